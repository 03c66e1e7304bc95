/*
 * Holds one string read from a single recognised attribute. It is exposed through getValue and
 * setValue and written back as an attribute when non-null.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ValueElement extends XmlElement {
	/**
	 * Null until read or set. write omits the attribute while it is null.
	 */
	private String target;
	private final static com.aspose.slides.internal.runtime.StringSwitchMap attributeNames = new com.aspose.slides.internal.runtime.StringSwitchMap("");
	/**
	 * Stores the matched attribute, then calls readContent for the rest of the element.
	 */
	public ValueElement(XmlReaderBase reader) {
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String val) {
				switch (attributeNames.of(name)) { 
				case 0:
					target = val;
					return true;
				default:
					return false;
				}
			}
		});

		readContent(reader);
	}

	public ValueElement() {
	}

	@Override
	public void write(String prefix, MarkupWriter writer, String elementName) {
		writer.writeStartElement(prefix, elementName, null);

		if (target != null) {
			writer.writeAttribute("", target);
		}

        writer.writeEndElement();
	}

	public final String getValue() {
		return target;
	}
	
	/**
	 * Setting null makes write leave the attribute out.
	 */
	public final void setValue(String value) {
		target = value;
	}
}
