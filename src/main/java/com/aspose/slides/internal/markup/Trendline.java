/*
 * Keeps the string of a "ref" attribute and writes it back as an empty element with that one
 * attribute; getRef gives read access.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.NameMap;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class Trendline extends XmlElement {
    public Trendline(XmlReaderBase reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Only the name at index 0, "ref", is consumed; with no initializer, ref stays
                // null when the attribute is missing.
                int key = nameKey.indexOf(name);
                switch (key) {
                case 0:
                    Trendline.this.ref = value;
                    return true;
                }
                return false;
            }
        });
        readChildren(reader);
    }

    public Trendline() {
    }

    @Override
    public void writeElement(String element, XmlWriter writer, String elementNS) {
        writer.writeStartElement(element, elementNS, (String) null);
        // Written on every call, including while ref is still null.
        writer.writeAttribute("ref", ref);
        writer.writeEndElement();
    }

    public final String getRef() {
        return ref;
    }

    private String ref;

    private static final NameMap nameKey = new NameMap("ref");
}
