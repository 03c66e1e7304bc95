/*
 * Reads the val attribute of an element into a string and writes it back as the only attribute of
 * an empty element with the given prefix and local name.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.util.StringSwitchMap;

public class FontNameElement extends XmlElement {
    private String value;
    private static final StringSwitchMap attributeKey = new StringSwitchMap("val");

    public FontNameElement(XmlReaderBase reader) {
        forEachAttribute(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Index 0 is val; other attribute names return false and leave the value
                // untouched.
                switch (attributeKey.indexOf(name)) {
                    case 0:
                        FontNameElement.this.value = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipElement(reader);
    }

    public FontNameElement() {
    }

    @Override
    public void writeElement(String prefix, SignatureStream stream, String localName) {
        stream.writeStartElement(prefix, localName, null);
        // val is written every time, whether or not the attribute was read.
        stream.writeAttribute("val", this.value);
        stream.writeEndElement();
    }
}
