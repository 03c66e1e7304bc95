/*
 * Holds one integer parsed by IntValConverter from the single mapped attribute and writes it back,
 * formatted the same way, as w:val on an empty element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.util.StringSwitchMap;

public class IntValElement3 extends XmlElement {

    private static final StringSwitchMap attributeKey = new StringSwitchMap("w_Val");
    private int intValue;


    public IntValElement3(final XmlReaderBase reader) {
        // Resetting first means the value stays 0 when the attribute is absent.
        this.resetValue();
        forEachAttribute(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeKey.indexOf(name)) {
                    case 0:
                        intValue = IntValConverter.parse(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipElement(reader);
    }

    public IntValElement3() {
        this.resetValue();
    }

    private void resetValue() {
        intValue = 0;
    }

    @Override
    public void writeElement(String prefix, SignatureStream stream, String localName) {
        stream.writeStartElement(prefix, localName, null);
        // w:val is always written, so an element that was never read writes the formatted 0.
        stream.writeAttribute("w:val", IntValConverter.format(intValue));
        stream.writeEndElement();
    }

}
