/*
 * Holds one byte read from a "val" attribute and writes it back as an empty element carrying that
 * attribute. The value starts at 2 from reset, and the accessors let callers read or replace it.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.NameMap;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ByteValue2 extends XmlElement {
    public ByteValue2(XmlReaderBase reader) {
        // reset runs before the attributes are read, so an element with no "val" attribute keeps
        // the value 2.
        reset();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                int key = nameKey.indexOf(name);
                switch (key) {
                case 0:
                    // XmlConvert.parseByte turns the attribute text into the stored byte.
                    ByteValue2.this.value = XmlConvert.parseByte(value);
                    return true;
                }
                return false;
            }
        });
        readChildren(reader);
    }

    public ByteValue2() {
        reset();
    }

    private void reset() {
        value = 2;
    }

    @Override
    public void writeElement(String element, XmlWriter writer, String elementNS) {
        writer.writeStartElement(element, elementNS, (String) null);
        // The attribute is written on every call, even while the value is still the default 2.
        writer.writeAttribute("val", XmlConvert.format(value));
        writer.writeEndElement();
    }

    public final byte getValue() {
        return value;
    }

    public final void setValue(byte value) {
        this.value = value;
    }

    private byte value;

    private static final NameMap nameKey = new NameMap("val");
}
