/*
 * Stores a percentage as a float, read from one attribute and written back as a whole number of
 * thousandths. The value starts as NaN, meaning unset. Reading accepts either a form with a
 * trailing percent sign or an integer in thousandths, and write multiplies by 1000 and rounds.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.TypeHelper;

public class PercentageValue extends XmlElement {
	public PercentageValue(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
		resetValue();
		readAttributes(reader, new XmlElement.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (keys.indexOf(name)) {
					case 0: {
						// Text ending in a percent sign is parsed as a double without the sign, so
						// 50% gives 50.0. Other text is an integer in thousandths, so 50000 /
						// 1000f also gives 50.0. An empty value has no last character, so charAt
						// throws.
						PercentageValue.this.value = value.charAt(value.length() - 1) == '%'
								? ((float) com.aspose.slides.ms.System.Xml.XmlConvert.toDouble(com.aspose.slides.ms.System.Strings.substring(value, 0, value.length() - 1)))
								: com.aspose.slides.ms.System.Xml.XmlConvert.toInt32(value) / 1000f;
						break;
					}
					default: {
						return false;
					}
				}

				return true;
			}
		});

		readContent(reader);
	}

	public PercentageValue() {
		resetValue();
	}

	private void resetValue() {
		// NaN marks a value that was never read or set.
		value = Float.NaN;
	}

	@Override
	public void write(String prefix, com.aspose.slides.internal.xml.XmlWriter writer, String override_LocalName) {
		writer.writeStartElement(prefix, override_LocalName, null);
		// When the writer is set to write empty values, the attribute gets an empty string instead
		// of the number.
		if (writer.writeEmptyValues) {
			writer.writeAttribute("", com.aspose.slides.ms.System.Strings.concat(new String[] {}));
		} else {
			// Scaling by 1000 and rounding turns 50.0 into 50000 and 12.3456 into 12346, so
			// precision finer than a thousandth is lost.
			writer.writeAttribute(
					"",
					com.aspose.slides.ms.System.Xml.XmlConvert.formatDouble(
							TypeHelper.toDouble(com.aspose.slides.ms.System.MathHelper.round(value * 1000), 14)));
		}
		writer.writeEndElement();
	}

	public final float getValue() {
		return value;
	}

	public final void setValue(float value) {
		this.value = value;
	}

	private float value;

	private static final com.aspose.slides.internal.util.StringSwitchMap keys = new com.aspose.slides.internal.util.StringSwitchMap("");
}
