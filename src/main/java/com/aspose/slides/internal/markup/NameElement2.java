/*
 * Keeps the svg:name attribute of an element as a string and writes it back only if it was
 * present.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReader;

public class NameElement2 extends XmlElement {
    /**
     * Null when absent. The handler's name parameter shadows this field, which is why
     * NameElement2.this is used to assign it.
     */
    private String name;

    private static final com.aspose.slides.internal.runtime.StringSwitchMap nameMatcher = new com.aspose.slides.internal.runtime.StringSwitchMap("svg:name");

    public NameElement2(final XmlReader reader) {
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Other attributes return false; they are not kept and are not written back.
                switch (NameElement2.nameMatcher.indexOf(name)) {
                    case 0:
                        NameElement2.this.name = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipElement(reader);
    }

    public NameElement2() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // A null value means svg:name was missing, so an element read without it is written
        // without it.
        if (name != null)
            writer.writeAttribute("svg:name", name);
        writer.writeEndElement();
    }
}
