/*
 * Reads one integer from a val attribute and writes it back as val on an otherwise empty element,
 * converting the text with XmlConvert in both directions.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.AttributeKeys;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class IntValueElement4 extends XmlElement {
	/**
	 * Stays 0 when the attribute is absent or the empty constructor is used, and that 0 is still
	 * written out as val.
	 */
	private int value;

	private static final AttributeKeys attributeKeys = new AttributeKeys("val");

	public IntValueElement4(XmlReaderBase reader) {
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {

				switch (attributeKeys.indexOf(name)) {
				case 0:
					// For val="12" this stores 12, which formatInt writes back as "12".
					IntValueElement4.this.value = XmlConvert.parseInt(value);

					return true;

				default:
					return false;
				}
			}
		});
		readContent(reader);
	}

	public IntValueElement4() {

	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);

		writer.writeAttributeString("val", XmlConvert.formatInt(value));

		writer.writeEndElement();
	}

}
