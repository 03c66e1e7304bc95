/*
 * Reads an optional "text:fixed" attribute into a three-state byte, collects the element's text
 * content, then writes both back. reset sets the flag to -1 to mean absent; on write, -1 drops the
 * attribute, 1 becomes "true" and any other value becomes "false". Child elements are skipped
 * while reading, so only text survives a round trip.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.NameMap;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class TextFixed extends XmlElement {
    public TextFixed(XmlReaderBase reader) {
        reset();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                int key = nameKey.indexOf(name);
                switch (key) {
                case 0:
                    TextFixed.this.fixedFlag = parseByte(value);
                    return true;
                }
                return false;
            }
        });
        // An empty element has no content and no end tag, so reading stops after the attributes.
        if (reader.isEmptyElement()) {
            return;
        }
        String elementLocalName = reader.getLocalName();
        boolean needRead = false;
        // Collect the text content up to the matching end element; child elements are skipped
        while (needRead && !reader.isEndOfFile() || reader.read()) {
            // Stops at the end node whose local name matches this element's name, which was
            // captured before the loop.
            if (reader.getNodeType() == 15 && StringHelper.areEqual(reader.getLocalName(), elementLocalName)) {
                break;
            }
            needRead = false;
            if (reader.getNodeType() == 1) {
                int childKey = nameKey.indexOf(reader.getLocalName());
                switch (childKey) {
                default:
                    // The switch has only a default, so every child element is skipped; needRead
                    // then keeps the loop test from calling read, so the node the reader stands on
                    // after skip is examined directly.
                    reader.skip();
                    needRead = true;
                    continue;
                }
            }
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                    // Text pieces are appended in document order; extraText stays null when the
                    // element held none, and writeElement then writes no text.
                    extraText = StringHelper.concat(extraText, reader.getValue());
                continue;
            }
        }
    }

    public TextFixed() {
        reset();
    }

    private void reset() {
        fixedFlag = -1;
    }

    @Override
    public void writeElement(String element, XmlWriter writer, String elementNS) {
        writer.writeStartElement(element, elementNS, (String) null);
        if (fixedFlag != -1) {
            writer.writeAttribute("text:fixed", fixedFlag == 1 ? "true" : "false");
        }
        if (extraText != null) {
            writer.writeText(extraText);
        }
        writer.writeEndElement();
    }

    private byte fixedFlag;
    private String extraText;

    private static final NameMap nameKey = new NameMap("text:fixed");
}
