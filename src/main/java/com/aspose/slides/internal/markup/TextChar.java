/*
 * Holds the string of a "char" attribute; the reading constructor, setValue and getValue share the
 * one field, and write emits it as char again.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.NameTable;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class TextChar extends XmlElement {
	private String value;

	public TextChar(XmlReaderBase reader) {
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
					case 0:
						TextChar.this.value = value;
						return true;
				}
				return false;
			}
		});
		// No child content is read: after the attribute pass the reader goes straight to readEnd.
		readEnd(reader);
	}

	public TextChar() {
	}

	@Override
	public void write(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		writer.writeAttribute("char", this.value);
		writer.writeEndElement();
	}

	public final String getValue() {
		return this.value;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	private static final NameTable attributeNames = new NameTable(new String[] { "char" });
}
