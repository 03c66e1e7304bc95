/*
 * Holds one integer read from a w_Val attribute with XmlConvert.parseInt and writes it as a w:val
 * attribute on an empty element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.AttributeKeys;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class WordValueElement2 extends XmlElement {
	/**
	 * Stays 0 when the attribute is absent or the empty constructor is used.
	 */
	private int value;

	private static final AttributeKeys attributeKeys = new AttributeKeys("w_Val");

	public WordValueElement2(XmlReaderBase reader) {
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {

				switch (attributeKeys.indexOf(name)) {
				case 0:
					// For w_Val="7" this stores 7, and writeTo emits w:val="7".
					WordValueElement2.this.value = XmlConvert.parseInt(value);

					return true;

				default:
					return false;
				}
			}
		});
		readContent(reader);
	}

	public WordValueElement2() {

	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);

		// Always written, so an unset value yields w:val="0".
		writer.writeAttributeString("w:val", XmlConvert.formatInt(value));

		writer.writeEndElement();
	}

}
