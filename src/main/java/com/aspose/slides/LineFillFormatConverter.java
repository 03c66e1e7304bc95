/*
 * Converts a line fill between the parsed XML element form and an ILineFillFormat, in both
 * directions. writeFillFormat reads a named fill element into the format, and applyFillFormat
 * emits the format's current fill through a resolver that creates the matching element. Both use
 * the same numbering: fill type 0 is no fill, 1 solid, 2 gradient and 3 pattern, and -1 means no
 * fill is set.
 */
package com.aspose.slides;

class LineFillFormatConverter
{
	/**
	 * The order of these names gives the switch indexes in writeFillFormat, so index 2 for
	 * "gradFill" lines up with fill type 2.
	 */
	private static final com.aspose.slides.internal.runtime.StringSwitchMap fillTypeNames = new com.aspose.slides.internal.runtime.StringSwitchMap(
		("noFill"),
		("solidFill"),
		("gradFill"),
		("pattFill")
	);

	public static void writeFillFormat(ILineFillFormat format,
		final com.aspose.slides.internal.xmlparser.ElementData fill)
	{
		// A null element leaves the format exactly as it was.
		if (fill == null)
			return;
		// The type is reset to -1 before the switch, so an unknown element name throws after the
		// old type has already been cleared.
		format.setFillType((byte)-1);
		switch (fillTypeNames.indexOf(fill.getName()))
		{
			case 0:
				format.setFillType((byte)0);
				break;
			case 1:
			{
				final com.aspose.slides.internal.xmlparser.SolidFillData solidFillArguments =
					(com.aspose.slides.internal.xmlparser.SolidFillData)fill.getValue();
				format.setFillType((byte)1);
				ShadowColorHelper.copyColor(format.getSolidFillColor(),
					solidFillArguments.getColor());
				break;
			}
			case 2:
			{
				com.aspose.slides.internal.xmlparser.GradientFillData gradientFillArguments =
					(com.aspose.slides.internal.xmlparser.GradientFillData)fill.getValue();
				format.setFillType((byte)2);
				format.setRotateWithShape(gradientFillArguments.getRotateWithShape());
				GradientFillWriter.write(format.getGradientFormat(), gradientFillArguments);
				break;
			}
			case 3:
			{
				com.aspose.slides.internal.xmlparser.PatternFillData pattFillArguments =
					(com.aspose.slides.internal.xmlparser.PatternFillData)fill.getValue();
				format.setFillType((byte)3);
				PatternFillHelper.write(format.getPatternFormat(), pattFillArguments);
				break;
			}
			default:
				// Any element name outside the four known names ends up here.
				throw new com.aspose.slides.exceptions.Exception(com.aspose.slides.ms.System.StringHelper.concat(new String[]{}));
		}
	}

	public static void applyFillFormat(ILineFillFormat format, com.aspose.slides.internal.xmlparser.ElementData.Factory resolver)
	{
		// A format whose fill type is -1 produces no element at all.
		if (format.getFillType() == -1)
			return;

		switch (format.getFillType())
		{
			case 0:
			{
				resolver.resolve("noFill");
				break;
			}
			case 1:
			{
				final com.aspose.slides.internal.xmlparser.SolidFillData solidFillArguments = (com.aspose.slides.internal.xmlparser.SolidFillData)resolver.resolve("solidFill").getValue();
				// The colour is written through an adapter resolver, so each colour element the
				// helper asks for is added to this solid fill's data.
				ShadowColorHelper.saveColor(format.getSolidFillColor(), new com.aspose.slides.internal.xmlparser.ElementData.Factory() {

					@Override
					public String getDelegateId() {
						// The identity hash ties the delegate id to this particular solid fill
						// data object.
						return System.identityHashCode(solidFillArguments) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_SolidColorFillPropertiesElementData.AddColor(System.String)";
					}

					@Override
					public com.aspose.slides.internal.xmlparser.ElementData resolve(String value) {
						return solidFillArguments.addColor(value);
					}

				});
				break;
			}
			case 2:
			{
				com.aspose.slides.internal.xmlparser.GradientFillData gradientFillArguments = (com.aspose.slides.internal.xmlparser.GradientFillData)resolver.resolve("gradFill").getValue();
				GradientFillWriter.read(format.getGradientFormat(), gradientFillArguments);
				// The rotate flag is copied onto the element only after the gradient stops have
				// been read into it.
				gradientFillArguments.setRotateWithShape(format.getRotateWithShape());
				break;
			}
			case 3:
			{
				com.aspose.slides.internal.xmlparser.PatternFillData pattFillArguments = (com.aspose.slides.internal.xmlparser.PatternFillData)resolver.resolve("pattFill").getValue();
				PatternFillHelper.read(format.getPatternFormat(), pattFillArguments);
				break;
			}
			default:
				// Fill type values other than -1 to 3 are rejected with an exception.
				throw new com.aspose.slides.exceptions.Exception();
		}
	}
}
