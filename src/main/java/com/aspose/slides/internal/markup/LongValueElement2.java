/*
 * Carries one long value read from a val attribute, exposes it through a getter and a setter, and
 * writes it back as val on an empty element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.AttributeKeys;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class LongValueElement2 extends XmlElement {
	private long value;

	private static final AttributeKeys attributeKeys = new AttributeKeys("val");

	public LongValueElement2(XmlReaderBase reader) {
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {

				switch (attributeKeys.indexOf(name)) {
				case 0:
					// Parsing goes through the unqualified parseLong helper, while writing uses
					// XmlConvert.formatLong; a val of "4294967296" is beyond int range and is kept
					// whole in the long field.
					LongValueElement2.this.value = parseLong(value);

					return true;

				default:
					return false;
				}
			}
		});
		readContent(reader);
	}

	public LongValueElement2() {

	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);

		// The attribute is always written, so an unset value becomes val="0".
		writer.writeAttributeString("val", XmlConvert.formatLong(value));

		writer.writeEndElement();
	}

	public final long getValue() {
		return value;
	}

	public final void setValue(long value) {
		this.value = value;
	}

}
