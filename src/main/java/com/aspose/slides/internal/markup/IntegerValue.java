/*
 * Holds a single 32-bit integer, parsed with XmlConvert.parseInt32 and written back with
 * formatInt32 as the element's one attribute.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class IntegerValue extends XmlElement {
    /**
     * Stays 0, Java's field default, when no matching attribute is read or when the no-arg
     * constructor is used.
     */
    private int value;

    private static final StringSwitchMap attributeKeys = new StringSwitchMap( "");

    public IntegerValue(XmlReaderBase reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String val) {
                switch (attributeKeys.indexOf(name)) {
                    case 0:
                        value = XmlConvert.parseInt32(val);
                        return true;
                    default:
                        return false;
                }
            }
        });
        readContent(reader);
    }

    public IntegerValue() {
    }

    @Override
    public void writeElement(String name, MarkupWriter writer, String ns) {
        writer.writeStartElement(name, ns, null);
        // The value is always written, so a default instance emits 0 instead of leaving the
        // attribute out.
        writer.writeAttribute("", XmlConvert.formatInt32(this.value));
        writer.writeEndElement();
    }
}
