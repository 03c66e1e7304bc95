/*
 * Stores a percentage as a float read from a "val" attribute. The attribute is given either with a
 * trailing percent sign or in thousandths, and write always puts the value back in thousandths.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.NameTable;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class PercentValue4 extends XmlElement {
	private float value;

	public PercentValue4(XmlReaderBase reader) {
		initValue();
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
					case 0:
						// "50%" and "50000" both give 50
						PercentValue4.this.value = (value
								.charAt(value.length() - 1) == '%')
										? ((float) XmlConvert.parseDouble(StringHelper.substring(value, 0, value.length() - 1)))
										: (XmlConvert.parseFloat(value) / 1000.0F);
						return true;
				}
				return false;
			}
		});
		readEnd(reader);
	}

	public PercentValue4() {
		initValue();
	}

	private void initValue() {
		// NaN stands for "not set", and getValue returns it unchanged, so callers test with
		// Float.isNaN.
		this.value = Float.NaN;
	}

	@Override
	public void write(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// With the writer's emitEmpty flag set, val is built by concatenating no strings and the
		// stored value is not used. Otherwise the value is scaled back to thousandths, rounded and
		// written as a double, so 12.5 becomes 12500.
		if (writer.emitEmpty) {
			writer.writeAttribute("val", StringHelper.concatAll(new String[0]));
		} else {
			// type code 14 converts to double
			writer.writeAttribute("val", XmlConvert.formatDouble(TypeHelper.changeType(
					Double.valueOf(MathHelper.round((this.value * 1000.0F))), 14)));
		}
		writer.writeEndElement();
	}

	public final float getValue() {
		return this.value;
	}

	public final void setValue(float value) {
		this.value = value;
	}

	private static final NameTable attributeNames = new NameTable(new String[] { "val" });
}
