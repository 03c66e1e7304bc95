/*
 * Holds the ref attribute of an element as a string, read once from the reader and written back
 * unchanged.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReader;

public class ReferenceElement2 extends XmlElement {
    /**
     * Null if the attribute is absent. This class has no setter, so only the reading constructor
     * assigns it.
     */
    private String refValue;

    private static final com.aspose.slides.internal.runtime.StringSwitchMap nameMatcher = new com.aspose.slides.internal.runtime.StringSwitchMap("ref");

    public ReferenceElement2(final XmlReader reader) {
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ReferenceElement2.nameMatcher.indexOf(name)) {
                    case 0:
                        refValue = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Only attributes are consumed; skipElement handles the remaining content.
        skipElement(reader);
    }

    public ReferenceElement2() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Written without a null check, so the value that was read, or null if there was none,
        // goes straight to writeAttribute.
        writer.writeAttribute("ref", refValue);
        writer.writeEndElement();
    }

    public final String getRefValue() {
        return refValue;
    }
}
