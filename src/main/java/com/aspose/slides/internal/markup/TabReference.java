/*
 * Holds an optional unsigned 32-bit tab reference for a "text:tab-ref" attribute. The all-ones
 * value 0xffffffff is the unset marker: both constructors start with it, and reading replaces it
 * when the attribute matches. Writing leaves out the attribute while the marker remains.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class TabReference extends XmlElement {
    private long tabRef;

    private static final StringSwitchMap tabKeys = new StringSwitchMap("text:tab-ref");

    public TabReference(XmlReaderBase reader) {
        initialize();

        forEachAttribute(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String localName, final String value) {
                switch (tabKeys.indexOf(localName)) {
                    case 0:
                        // A parsed value of 4294967295 equals the marker, so it is later treated
                        // as unset and not written.
                        tabRef = parseUnsignedInt(value);
                        return true;
                }
                return false;
            }
        });

        skipElement(reader);
    }

    public TabReference() {
        initialize();
    }

    private void initialize() {
        tabRef = 0xffffffffL;
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // The mask limits the comparison to the low 32 bits.
        if ((tabRef & 0xffffffffL) != 0xffffffffL)
            writer.writeAttributeString("text:tab-ref", XmlConvert.toUInt32String(tabRef));
        writer.writeEndElement();
    }
}
