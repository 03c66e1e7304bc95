/*
 * Reads a single string from one recognised attribute and writes it back as a w:val attribute on
 * an otherwise empty element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class TextValueElement extends XmlElement {
	private String value;
	private final static com.aspose.slides.internal.runtime.StringSwitchMap attributeNames = new com.aspose.slides.internal.runtime.StringSwitchMap("w_Val");
	/**
	 * Only the attribute matched by attributeNames is stored. readContent is called after the
	 * attributes.
	 */
	public TextValueElement(XmlReaderBase reader) {
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String val) {
				switch (attributeNames.of(name)) { 
				case 0:
					value = val;
					return true;
				default:
					return false;
				}
			}
		});

		readContent(reader);
	}

	/**
	 * Leaves value null, for building the element in code.
	 */
	public TextValueElement() {
	}

	@Override
	public void write(String prefix, MarkupWriter writer, String elementName) {
		writer.writeStartElement(prefix, elementName, null);

		writer.writeAttribute("w:val", value);
        writer.writeEndElement();
	}
}
