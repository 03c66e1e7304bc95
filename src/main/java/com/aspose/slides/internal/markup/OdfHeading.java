/*
 * Holds a heading's text:id and outline level, and discards everything inside the element. The
 * reading constructor sets the level to unset, reads the two attributes and skips the body.
 * writeTo always writes text:id and writes the level only when it was set.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.KeyIndex;
import com.aspose.slides.internal.output.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlConvertHelper;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class OdfHeading extends XmlElement {

    private String elementId;

    /**
     * Stored in a long so the full unsigned 32-bit range fits without a sign.
     */
    private long outlineLevel;

    private final static KeyIndex ATTR_KEYS = new KeyIndex("text:id", "text:outline-level");

    public OdfHeading(XmlReaderBase reader) {
        setDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean onAttribute(String name, String value) {
                switch (ATTR_KEYS.indexOf(name)) {
                    case 0:
                    {
                        elementId = value;
                        return true;
                    }
                    case 1:
                    {
                        outlineLevel = XmlElement.parseUnsignedInt(value);
                        return true;
                    }
                    default:
                    {
                        return false;
                    }
                }
            }
        });

        skipContent(reader);
    }

    public OdfHeading() {
        setDefaults();
    }

    // 0xFFFFFFFF marks an unset outline level
    private void setDefaults() {
        outlineLevel = 0xFFFFFFFFL;
    }

    @Override
    public void writeTo(String prefix, MarkupWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        writer.writeAttributeString("text:id", elementId);
        // Masking to 32 bits compares only the low word with the sentinel: level 3 gives 3 and is
        // written as "3", while the default gives 0xFFFFFFFF and is left out.
        if ((outlineLevel & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeString("text:outline-level", XmlConvertHelper.formatLong(outlineLevel));
        }

        writer.writeEndElement();
    }

}
