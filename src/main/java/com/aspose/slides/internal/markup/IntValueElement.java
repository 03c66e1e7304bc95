/*
 * Holds a single integer read from and written to an m:val attribute. It defaults to 0 when the
 * attribute is absent or the element is built empty.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.MarkupWriter;

public class IntValueElement extends XmlElement {
    private int value;


    public IntValueElement(final XmlReaderBase reader) {
        init();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch(attributeKeys.indexOf(name)) {
                    case 0:
                        // The qualified this is needed because the handler parameter named value
                        // shadows the field.
                        IntValueElement.this.value = IntConverter.parse(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        readContent(reader);
    }


    public IntValueElement() {
        init();
    }


    private void init() {
        value = 0;
    }


    @Override
    public void writeElement(String ns, MarkupWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        // The attribute is always written, so a default of 0 comes out as an explicit value rather
        // than being omitted.
        writer.writeAttributeString("m:val", IntConverter.format(value));
        writer.writeEndElement();
    }


    public final int getValue() { return value; }


    public final void setValue(int value) {
        this.value = value;
    }


    private static final StringSwitchMap attributeKeys = new StringSwitchMap(
        "m:val");
}
