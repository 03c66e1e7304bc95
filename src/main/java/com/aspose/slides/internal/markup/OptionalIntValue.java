/*
 * Wraps a single integer "val" attribute converted through OptionalIntCodec, starting at -1 when
 * no attribute supplies a value.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.NameTable;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class OptionalIntValue extends XmlElement {
	private int value;

	public OptionalIntValue(XmlReaderBase reader) {
		// The reset comes first, so a missing val leaves -1 instead of Java's default 0.
		resetDefaults();
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
					case 0:
						OptionalIntValue.this.value = OptionalIntCodec.parse(value);
						return true;
				}
				return false;
			}
		});
		readEnd(reader);
	}

	public OptionalIntValue() {
		resetDefaults();
	}

	private void resetDefaults() {
		this.value = -1;
	}

	@Override
	public void write(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// val is always written, even while the field still holds -1; OptionalIntCodec.format
		// decides the text for that case.
		writer.writeAttribute("val", OptionalIntCodec.format(this.value));
		writer.writeEndElement();
	}

	public final int getValue() {
		return this.value;
	}

	public final void setValue(int value) {
		this.value = value;
	}

	private static final NameTable attributeNames = new NameTable(new String[] { "val" });
}
