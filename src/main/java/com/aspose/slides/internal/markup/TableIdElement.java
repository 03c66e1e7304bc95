/*
 * Reads a table id string from the table:id attribute and writes it back under the same name on an
 * empty element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.AttributeKeys;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class TableIdElement extends XmlElement {
	private String tableId;

	private static final AttributeKeys attributeKeys = new AttributeKeys("table:id");

	public TableIdElement(XmlReaderBase reader) {

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {

				// Only table:id is taken; any other attribute is reported back as unhandled.
				switch (attributeKeys.indexOf(name)) {
				case 0:
					tableId = value;

					return true;

				default:
					return false;
				}
			}
		});

		// Called after the attributes are processed, as in the other single-attribute elements.
		readContent(reader);
	}

	public TableIdElement() {

	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);

		// Always written; an empty-constructed element passes null as the id.
		writer.writeAttributeString("table:id", tableId);

		writer.writeEndElement();
	}

}
