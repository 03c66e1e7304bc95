/*
 * Round-trips one text:id attribute. The reading constructor keeps its value as id, ignores other
 * attributes and leaves the rest of the element to readContent. writeElement writes id back under
 * the same name inside the element the caller names.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.lang.StringSwitchMap;
import com.aspose.slides.internal.writing.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class TextIdElement extends XmlElement {
    private String id;

    private static final StringSwitchMap attributeKeys = new StringSwitchMap("text:id");

    public TextIdElement(XmlReaderBase reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeKeys.indexOf(name)) {
                    case 0: {
                        id = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });

        readContent(reader);
    }

    public TextIdElement() {
    }

    @Override
    public void writeElement(String ns, MarkupWriter writer, String localName) {
        writer.writeStartElement(ns, localName, null);

        // id has neither a getter nor a setter, so only a parsed value is written, or null when
        // the no-argument constructor was used.
        writer.writeAttribute("text:id", id);

        writer.writeEndElement();
    }

}
