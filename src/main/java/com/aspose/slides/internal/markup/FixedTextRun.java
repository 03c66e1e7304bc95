/*
 * Reads an element that carries an optional text:fixed attribute plus its text, keeping the flag
 * as a three-state byte and the text in extraValue. The constructor walks the reader by hand
 * instead of calling readContent, so it can gather text nodes while skipping child elements.
 * writeElement restores the attribute only when it was set and writes the gathered text as the
 * element content.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.lang.StringSwitchMap;
import com.aspose.slides.internal.writing.MarkupWriter;
import com.aspose.slides.ms.System.Strings;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class FixedTextRun extends XmlElement {
    /**
     * -1 means there was no text:fixed attribute; otherwise it holds the result of parseOnOff,
     * where 1 is written as true and any other value as false.
     */
    private byte fixedFlag;

    /**
     * Joins the text node values in the order they are met; it stays null when no text is found,
     * and then nothing is written.
     */
    private String extraValue;

    private static final StringSwitchMap attributeKeys = new StringSwitchMap("text:fixed");

    public FixedTextRun(XmlReaderBase reader) {
        resetFields();

        readAttributes(reader, new XmlElement.AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeKeys.indexOf(name)) {
                    case 0: {
                        fixedFlag = parseOnOff(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });

        // An empty element has no end tag, so waiting for one would read past this element.
        if (reader.isEmptyElement()) {
            return;
        }

        final String startName = reader.getLocalName();

        // Child elements are skipped; text content is collected until the matching end element.
        boolean hasIteration = false;
        // After skip() the reader already sits on the next node, so hasIteration makes this pass
        // check isEndOfFile instead of calling read(), which would drop that node.
        while ((hasIteration && !reader.isEndOfFile()) || reader.read()) {
            hasIteration = false;

            // Stops at the end tag whose local name equals the start name. For example, if element
            // a holds text x, an empty child b and text y, the loop gathers xy and ends at the end
            // tag of a.
            if (reader.getNodeType() == 15 && Strings.areEqual(reader.getLocalName(), startName)) {
                break;
            }

            if (reader.getNodeType() == 1) {
                // The switch has only a default case, so every child element is skipped together
                // with its subtree.
                switch (attributeKeys.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        hasIteration = true;
                        break;
                }

                continue;
            }

            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                extraValue = Strings.concat(extraValue, reader.getValue());
                continue;
            }
        }
    }

    public FixedTextRun() {
        resetFields();
    }

    private void resetFields() {
        fixedFlag = (byte) -1;
    }

    @Override
    public void writeElement(String ns, MarkupWriter writer, String localName) {
        writer.writeStartElement(ns, localName, null);

        // text:fixed
        if (fixedFlag != (byte) -1) {
            writer.writeAttribute("text:fixed", (fixedFlag == 1) ? "true" : "false");
        }

        if (this.extraValue != null) {
            writer.writeString(this.extraValue);
        }

        writer.writeEndElement();
    }

}
