/*
 * Wraps a single byte value carried in the m:val attribute. The reading constructor parses that
 * attribute with XmlValueConverter.parseByte, then lets readChildren consume the rest of the
 * element. writeTo always emits m:val, so an instance whose value was never read or set writes the
 * field default of zero.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xmlio.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.ms.System.Xml.XmlValueConverter;

public class MathByteValElement extends XmlElement {
    //region Attributes

    private byte val;
    public final byte getVal() {
        return this.val;
    }

    public final void setVal(byte value) {
        this.val = value;
    }

    //endregion

    public MathByteValElement(XmlReaderBase reader) {

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Only m:val is recognised. Other attribute names return false and val keeps its
                // current value.
                switch (ATTR_KEYS.indexOf(name)) {
                    case 0:
                        val = XmlValueConverter.parseByte(value);
                        return true;
                }
                return false;
            }
        });

        // Runs after the attributes, because attributes must be read while the reader is still on
        // the start tag.
        readChildren(reader);
    }

    public MathByteValElement() {

    }

    @Override
    public void writeTo(final String nsUri, final MarkupWriter writer, String name) {
        writer.writeStartElement(nsUri, name, null);
        // Written unconditionally, with no default to compare against.
        writer.writeAttribute("m:val", XmlValueConverter.formatByte(val));
        writer.writeEndElement();
    }

    private static final StringSwitchMap ATTR_KEYS = new StringSwitchMap(
        "m:val"
    );
}
