/*
 * Carries one spid attribute value as a string, read when the element is parsed and written back
 * unchanged.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ShapeId2 extends XmlElement {
    /**
     * Stays null when no spid attribute is read or when the no-arg constructor is used; this class
     * has no setter.
     */
    private String spid;

    private static final StringSwitchMap attributeKeys = new StringSwitchMap( "spid");

    public ShapeId2(XmlReaderBase reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String val) {
                switch (attributeKeys.indexOf(name)) {
                    case 0:
                        spid = val;
                        return true;
                    default:
                        return false;
                }
            }
        });
        readContent(reader);
    }

    public ShapeId2() {
    }

    @Override
    public void writeElement(String name, MarkupWriter writer, String ns) {
        writer.writeStartElement(name, ns, null);
        // Written on every call, whether or not spid was ever set.
        writer.writeAttribute("spid", this.spid);
        writer.writeEndElement();
    }
}
