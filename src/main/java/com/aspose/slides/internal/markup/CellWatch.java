/*
 * Keeps the text of an "r" attribute as a string and writes it back as an empty element with that
 * one attribute.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.NameMap;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class CellWatch extends XmlElement {
    public CellWatch(XmlReaderBase reader) {
        // No reset or initializer runs here, so value stays null when the element has no "r"
        // attribute.
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                int key = nameKey.indexOf(name);
                switch (key) {
                case 0:
                    CellWatch.this.value = value;
                    return true;
                }
                return false;
            }
        });
        readChildren(reader);
    }

    public CellWatch() {
    }

    @Override
    public void writeElement(String element, XmlWriter writer, String elementNS) {
        writer.writeStartElement(element, elementNS, (String) null);
        // Written on every call with whatever value holds; no default is substituted.
        writer.writeAttribute("r", value);
        writer.writeEndElement();
    }

    private String value;

    private static final NameMap nameKey = new NameMap("r");
}
