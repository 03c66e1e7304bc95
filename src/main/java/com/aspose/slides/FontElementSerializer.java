/*
 * Moves table-style text settings between a TableStyleSection and its XML element data in both
 * directions. writeFontData reads the element into the section: it records which font choice is
 * present as a kind byte, then copies color, bold, italic and the extension list. readFontData
 * does the reverse, filling an element obtained from a supplier according to the section's stored
 * kind.
 */
package com.aspose.slides;

class FontElementSerializer
{

	/**
	 * Maps an element name to a case index: "font" to 0 and "fontRef" to 1.
	 */
	private static final com.aspose.slides.internal.common.StringSwitchMap fontElementNames = new com.aspose.slides.internal.common.StringSwitchMap("font", "fontRef");

	public static void writeFontData(TableStyleSection section, com.aspose.slides.internal.xmldata.TableStyleTextStyleElementData fontElementData)
	{
		// A null element leaves the section untouched, including its font kind.
		if (fontElementData == null)
			return;

		com.aspose.slides.internal.xmldata.NamedElement fontData = fontElementData.getFontChoice();
		// font kind: 0 - none, 1 - explicit font, 2 - font reference
		if (fontData == null)
		{
			section.setFontKind((byte)0);
		}
		else
		{
			// A "font" element sets kind 1 and converts its font data into the section's font. A
			// "fontRef" element sets kind 2 and keeps the reference color and index. Any other
			// name throws.
			switch (FontElementSerializer.fontElementNames.indexOf(fontData.getName()))
			{
					case 0:
					{
						com.aspose.slides.internal.xmldata.FontElementData font = (com.aspose.slides.internal.xmldata.FontElementData)fontData.getValue();
						section.setFontKind((byte)1);
						FontDataConverter.toSection(section.getFont(), font);
						break;
					}
					case 1:
					{
						com.aspose.slides.internal.xmldata.FontReferenceElementData fontReference = (com.aspose.slides.internal.xmldata.FontReferenceElementData)fontData.getValue();
						section.setFontKind((byte)2);
						ShadowColorHelper.copyColor(section.getFontRefColor(), fontReference.getColor());
						section.setFontRefIndex(fontReference.getIndex());
						break;
					}
				default:
					throw new com.aspose.slides.exceptions.Exception(com.aspose.slides.ms.System.StringHelper.concat(new String[] {}));
			}
		}
		// These shared properties are copied after the switch for every kind, so a section with no
		// font choice still gets color and style.
		ShadowColorHelper.copyColor(section.getColor(), fontElementData.getColor());
		section.setBold((byte)fontElementData.getBold());
		section.setItalic((byte)fontElementData.getItalic());
		section.getExtensionList().setValue(fontElementData.getExtensionList());
	}

	public static void readFontData(TableStyleSection section, final com.aspose.slides.internal.delegates.Func<com.aspose.slides.internal.xmldata.TableStyleTextStyleElementData> elementSupplier)
	{
		// The supplier is invoked only after this check, so sections without a text style never
		// produce element data.
		if (!section.hasTextStyle())
			return;

		final com.aspose.slides.internal.xmldata.TableStyleTextStyleElementData fontElementData = elementSupplier.invoke();
		// Kind 0 or any unlisted value writes neither a font nor a font reference, only the shared
		// properties below. Cases 1 and 2 read an existing "font" or "fontRef" child from the
		// supplied element.
		switch (section.getFontKind())
		{
			case 1:
			{
				com.aspose.slides.internal.xmldata.FontElementData font = (com.aspose.slides.internal.xmldata.FontElementData)fontElementData.getChild("font").getValue();
				FontDataConverter.toElement(section.getFont(), font);
				break;
			}
			case 2:
			{
				final com.aspose.slides.internal.xmldata.FontReferenceElementData fontReference = (com.aspose.slides.internal.xmldata.FontReferenceElementData)fontElementData.getChild("fontRef").getValue();
				// The adder lets writeColor create the color child on the font reference by name.
				// Its id pairs the reference's identity hash with a fixed method label.
				ShadowColorHelper.writeColor(section.getFontRefColor(), new com.aspose.slides.internal.xmldata.NamedElement.Adder()
				{
					@Override
					public String getDelegateId()
					{
						return System.identityHashCode(fontReference) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_FontReferenceElementData.AddColor(System.String)";
					}

					@Override
					public com.aspose.slides.internal.xmldata.NamedElement add(String name)
					{
						return fontReference.addColor(name);
					}
				});
				fontReference.setIndex(section.getFontRefIndex());
				break;
			}
		}
		ShadowColorHelper.writeColor(section.getColor(), new com.aspose.slides.internal.xmldata.NamedElement.Adder()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(fontElementData) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleTextStyleElementData.AddColor(System.String)";
			}

			@Override
			public com.aspose.slides.internal.xmldata.NamedElement add(String name)
			{
				return fontElementData.addColor(name);
			}
		});
		fontElementData.setBold(section.getBold());
		fontElementData.setItalic(section.getItalic());
		fontElementData.setExtensionList(section.getExtensionList().getValue());
	}
}
