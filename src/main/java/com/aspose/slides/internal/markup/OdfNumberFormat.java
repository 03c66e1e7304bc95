/*
 * Represents a number-format element holding style:num-format, a style:num-letter-sync flag and
 * any text body. The constructor reads those two attributes, then walks the body. It collects text
 * and whitespace nodes into extraContent and skips child elements whole. writeTo writes the
 * attributes that were set, followed by the collected text.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.KeyIndex;
import com.aspose.slides.internal.output.MarkupWriter;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class OdfNumberFormat extends XmlElement {

    private String numFormat;

    /**
     * 0xFF means unset; 1 writes "true" and any other value writes "false".
     */
    private byte letterSync;

    /**
     * Null when the element is self-closing or has no text nodes; in that case nothing is written
     * between the tags.
     */
    private String extraContent;

    private final static KeyIndex ATTR_KEYS = new KeyIndex("style:num-format",
            "style:num-letter-sync");

    public OdfNumberFormat(XmlReaderBase reader) {
        setDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean onAttribute(String name, String value) {
                switch (ATTR_KEYS.indexOf(name)) {
                    case 0:
                    {
                        numFormat = value;
                        return true;
                    }
                    case 1:
                    {
                        letterSync = XmlElement.parseBoolean(value);
                        return true;
                    }
                    default:
                    {
                        return false;
                    }
                }
            }
        });

        // A self-closing element has no body and no end tag, so the text loop must not run.
        if (reader.isEmptyElement())
            return;

        String endName = reader.getLocalName();
        // Marks that reader.skip() has already moved to the next node, so the next pass uses that
        // node rather than calling read() again.
        boolean advanced = false;
        // gather text content up to the end tag, skipping child elements
        while (true) {
            if (!(advanced && !reader.isEof())
                    && !reader.read())
                break;
            advanced = false;

            if (reader.getNodeType() == 15
                    && StringHelper.areEqual(reader.getLocalName(), endName))
                break;

            if (reader.getNodeType() == 1) {
                // Child names are looked up in the attribute key table, but with only a default
                // branch every child is skipped regardless of its name.
                switch (ATTR_KEYS.indexOf(reader.getLocalName())) {
                    default:
                    {
                        reader.skip();
                        advanced = true;
                        break;
                    }
                }
            } else if (reader.getNodeType() == 3
            || reader.getNodeType() == 13
            || reader.getNodeType() == 14) {
                // Appends text, whitespace and significant-whitespace pieces in document order.
                extraContent = StringHelper.concat(extraContent, reader.getValue());
            }
        }
    }

    public OdfNumberFormat() {
        setDefaults();
    }

    private void setDefaults() {
        letterSync = (byte)0xFF;
    }

    @Override
    public void writeTo(String prefix, MarkupWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        if (numFormat != null) {
            writer.writeAttributeString("style:num-format", numFormat);
        }

        if (letterSync != (byte)0xFF) {
            writer.writeAttributeString("style:num-letter-sync", letterSync == 1 ? "true" : "false");
        }

        if (extraContent != null) {
            writer.writeString(extraContent);
        }

        writer.writeEndElement();
    }

}
