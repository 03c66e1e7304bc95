/*
 * Holds the string of a "text:name" attribute and writes it back as an empty element carrying only
 * that attribute.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.NameMap;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class TextName extends XmlElement {
    public TextName(XmlReaderBase reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // The name map holds only "text:name", so that is the one attribute consumed;
                // value stays null when it is absent.
                int key = nameKey.indexOf(name);
                switch (key) {
                case 0:
                    TextName.this.value = value;
                    return true;
                }
                return false;
            }
        });
        readChildren(reader);
    }

    public TextName() {
    }

    @Override
    public void writeElement(String element, XmlWriter writer, String elementNS) {
        writer.writeStartElement(element, elementNS, (String) null);
        // Written on every call with whatever value holds; no default is substituted.
        writer.writeAttribute("text:name", value);
        writer.writeEndElement();
    }

    private String value;

    private static final NameMap nameKey = new NameMap("text:name");
}
