/*
 * Reads and writes a single byte in a val attribute. Zero is the default, and a zero value is left
 * out on output.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReader;

public class ByteValueElement extends XmlElement {
    private byte value;

    private static final com.aspose.slides.internal.runtime.StringSwitchMap nameMatcher = new com.aspose.slides.internal.runtime.StringSwitchMap("val");

    public ByteValueElement(final XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ByteValueElement.nameMatcher.indexOf(name)) {
                    case 0:
                        // XmlConvert.toByte parses the text. A missing attribute leaves the 0 set
                        // by initDefaults.
                        ByteValueElement.this.value = XmlConvert.toByte(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Only attributes are consumed; skipElement is left to handle the element's remaining
        // content.
        skipElement(reader);
    }

    public ByteValueElement() {
        initDefaults();
    }

    private void initDefaults() {
        value = 0;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Zero is omitted because it is the default. Value 0 writes an empty element, and reading
        // that element back yields 0 again; value 5 writes val="5".
        if (value != 0)
            writer.writeAttribute("val", XmlConvert.toString(value));
        writer.writeEndElement();
    }

    public final byte getValue() {
        return value;
    }

    public final void setValue(byte value) {
        this.value = value;
    }
}
