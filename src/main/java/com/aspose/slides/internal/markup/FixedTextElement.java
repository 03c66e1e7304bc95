/*
 * Reads and writes a text element with an optional text:fixed flag and text content. The reading
 * constructor takes the flag from the attributes, then walks the content up to the matching end
 * tag, skipping any child elements and appending text and whitespace nodes to text. write emits
 * the flag only when it is set and the text only when it is present.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class FixedTextElement extends XmlElement {
    /**
     * -1 means unset; otherwise the field holds the result of parseFlag. write treats only 1 as
     * true.
     */
    private byte fixed;
    private String text;
    private final static com.aspose.slides.internal.runtime.StringSwitchMap attributeNames = new com.aspose.slides.internal.runtime.StringSwitchMap("text:fixed");

    public FixedTextElement(XmlReaderBase reader) {
        reset();
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.of(name)) {
                    case 0:
                        fixed = parseFlag(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // A self-closing element has no content or end tag to walk, so reading stops after the
        // attributes.
        if (reader.isEmptyElement()) {
            return;
        }

        String name = reader.getLocalName();
        boolean unknown = false;
        // node types: 1 element, 3 text, 13 whitespace, 14 significant whitespace, 15 end element
        while (unknown && !reader.isEndOfFile() || reader.read()) {
            // Stops only at an end tag whose local name matches this element, so the end tags of
            // skipped children do not end the loop.
            if (reader.getNodeType() == 15 && com.aspose.slides.ms.System.Strings.areEqual(reader.getLocalName(), name)) {
                break;
            }

            unknown = false;
            if (reader.getNodeType() == 1) {
                // The switch has only a default, so every child element is skipped whatever its
                // name.
                switch (attributeNames.of(reader.getLocalName())) {
                    default:
                        reader.skip();
                        unknown = true;
                        continue;
                }
            }

            if (reader.getNodeType() == 3 ||
                    reader.getNodeType() == 13 ||
                    reader.getNodeType() == 14) {
                // Text nodes are concatenated in order, so text split around a skipped child is
                // joined into one string.
                text = com.aspose.slides.ms.System.Strings.concat(text, reader.getValue());
            }
        }
    }

    public FixedTextElement() {
        reset();
    }

    private void reset() {
        fixed = -1;
    }

    @Override
    public void write(String prefix, MarkupWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        if (fixed != -1) {
            writer.writeAttribute("text:fixed", fixed == 1 ? "true" : "false");
        }

        if (text != null) {
            writer.writeString(text);
        }

        writer.writeEndElement();
    }
}
