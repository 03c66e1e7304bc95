/*
 * Reads an element's style:num-format and style:num-letter-sync attributes plus its text content,
 * and writes all three back. Letter sync is kept as a byte with -1 meaning unset. writeTo writes
 * "true" for 1 and "false" for any other value that is set.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReader;

public class NumberFormatElement2 extends XmlElement {
    private String format;

    /**
     * -1 marks the attribute as absent; when the attribute is present, parseByte supplies the
     * value.
     */
    private byte letterSync;

    private String text;

    private static final com.aspose.slides.internal.runtime.StringSwitchMap nameMatcher = new com.aspose.slides.internal.runtime.StringSwitchMap(
            "style:num-format", "style:num-letter-sync");

    public NumberFormatElement2(final XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (NumberFormatElement2.nameMatcher.indexOf(name)) {
                    case 0:
                        format = value;
                        return true;
                    case 1:
                        letterSync = parseByte(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        if (reader.isEmptyElement()) {
            // An empty element has no text and no end tag, so returning here leaves the reader
            // where the attributes left it.
            return;
        }
        String origName = reader.getLocalName();
        // Set after reader.skip(), which has already advanced past the child; while skip is true
        // and the reader is not at EOF, the loop test does not call read() again, so no node is
        // lost.
        boolean skip = false;
        // Collect the element's text up to its end tag; child elements are skipped.
        while ((skip && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !com.aspose.slides.ms.System.StringHelper
                .areEqual(reader.getLocalName(), origName))) {
            skip = false;
            if (reader.getNodeType() == 1)
                switch (nameMatcher.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        skip = true;
                        continue;
                }
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
                text = com.aspose.slides.ms.System.StringHelper.concat(text, reader.getValue());
        }
    }

    public NumberFormatElement2() {
        initDefaults();
    }

    private void initDefaults() {
        letterSync = -1;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (format != null)
            writer.writeAttribute("style:num-format", format);
        if (letterSync != -1)
            writer.writeAttribute("style:num-letter-sync", (letterSync == 1) ? "true" : "false");
        // Null text, from an empty element or one with no text nodes, writes no content.
        if (text != null)
            writer.writeString(text);
        writer.writeEndElement();
    }
}
