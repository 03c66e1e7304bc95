/*
 * Holds one byte read from the val attribute, with a default of 30, and writes it back only when
 * it differs from that default.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ByteValue extends XmlElement {
    private byte value;

    private static final StringSwitchMap valKey = new StringSwitchMap( "val");

    public ByteValue(XmlReaderBase reader) {
        initValue();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (valKey.indexOf(name)) {
                    case 0:
                        ByteValue.this.value = XmlConvert.parseByte(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        readContent(reader);
    }

    public ByteValue() {
        initValue();
    }

    /**
     * Both constructors set the default before any reading, so a missing val attribute leaves 30
     * in place.
     */
    private void initValue() {
        this.value = 30;
    }

    @Override
    public void writeElement(String name, MarkupWriter writer, String ns) {
        writer.writeStartElement(name, ns, null);
        // the default of 30 is not written
        if ((this.value & 0xff) != 30) {
            writer.writeAttribute("val", XmlConvert.formatByte(this.value));
        }
        writer.writeEndElement();
    }

    public final byte getValue() {
        return value;
    }

    public final void setValue(byte value) {
        this.value = value;
    }
}
