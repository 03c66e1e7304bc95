/*
 * Wraps a single ColorContainer child. The reading constructor stores the child it matches, the
 * empty constructor creates a fresh container, and write emits the wrapper start tag, delegates
 * the body to that container, and closes the tag.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ColorWrapperElement extends XmlElement {
	private ColorContainer element;
	private final static com.aspose.slides.internal.runtime.StringSwitchMap attributeNames = new com.aspose.slides.internal.runtime.StringSwitchMap("");
	public ColorWrapperElement(XmlReaderBase reader) {
		readChildren(reader, new ChildHandler() {
			@Override
			public boolean handle(XmlReaderBase current) {
				// A later matching child replaces an earlier one, since only one container is
				// held.
				switch (attributeNames.of(reader.getLocalName())) { 
				case 0:
					element = new ColorContainer(reader);
					return true;
				default:
					return false;
				}
			}
		});
	}

	public ColorWrapperElement() {
		element = new ColorContainer();
	}

	@Override
	public void write(String prefix, MarkupWriter writer, String elementName) {
		writer.writeStartElement(prefix, elementName, null);

		element.write("", writer, "");
        writer.writeEndElement();
	}
}
