/*
 * Reads and writes an element with an optional text:fixed flag and a text body. The constructor
 * parses the flag, then gathers the body's text nodes into content and skips child elements whole.
 * writeTo writes the flag only when it is set, followed by the gathered text, so nested markup
 * from the input is not written back out.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.KeyIndex;
import com.aspose.slides.internal.output.MarkupWriter;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class OdfFixedValue extends XmlElement {

    /**
     * 0xFF is the unset sentinel; 1 writes "true" and any other value writes "false".
     */
    private byte fixed;

    private String content;

    private final static KeyIndex ATTR_KEYS = new KeyIndex("text:fixed");

    public OdfFixedValue(XmlReaderBase reader) {
        setDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean onAttribute(String name, String value) {
                switch (ATTR_KEYS.indexOf(name)) {
                    case 0:
                    {
                        fixed = XmlElement.parseBoolean(value);
                        return true;
                    }
                    default:
                    {
                        return false;
                    }
                }
            }
        });

        if (reader.isEmptyElement())
            return;

        String endName = reader.getLocalName();
        // True right after reader.skip(), which leaves the reader on the following node; the loop
        // then examines that node instead of reading past it.
        boolean advanced = false;
        // gather text content up to the end tag, skipping child elements
        while (true) {
            if (!(advanced && !reader.isEof())
                    && !reader.read())
                break;
            advanced = false;

            // Stops at this element's own end tag; node type 15 is an end element.
            if (reader.getNodeType() == 15
                    && StringHelper.areEqual(reader.getLocalName(), endName))
                break;

            if (reader.getNodeType() == 1) {
                // The switch has no cases, so every child element is skipped with its content and
                // adds no text.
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
                // Text and both whitespace node types are appended in order, so whitespace between
                // words is kept.
                content = StringHelper.concat(content, reader.getValue());
            }
        }
    }

    public OdfFixedValue() {
        setDefaults();
    }

    private void setDefaults() {
        fixed = (byte)0xFF;
    }

    @Override
    public void writeTo(String prefix, MarkupWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        if (fixed != (byte)0xFF) {
            writer.writeAttributeString("text:fixed", fixed == 1 ? "true" : "false");
        }

        if (content != null) {
            writer.writeString(content);
        }

        writer.writeEndElement();
    }

}
