/*
 * Reads and writes a date style element carrying a number:style value and an optional
 * number:calendar string. Parsing converts the style through NumberStyles and write converts it
 * back, omitting each attribute while it holds its default.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class DateStyleElement extends XmlElement {
    private int numberStyle;
    private String calendar;
    /**
     * Parsed once from the name short. It serves both as the initial style and as the value write
     * leaves out, so an explicit short style is not written back.
     */
    public final static int defaultStyle = NumberStyles.parse("short");
    private final static com.aspose.slides.internal.runtime.StringSwitchMap attributeNames = new com.aspose.slides.internal.runtime.StringSwitchMap("number:style",
            "number:calendar");

    /**
     * reset runs first, so a missing number:style leaves the default in place. readContent is
     * called after the attributes.
     */
    public DateStyleElement(XmlReaderBase reader) {
        reset();
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.of(name)) {
                    case 0:
                        numberStyle = NumberStyles.parse(value);
                        return true;
                    case 1:
                        calendar = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        readContent(reader);
    }

    public DateStyleElement() {
        reset();
    }

    /**
     * Only the style is reset here. calendar stays null unless the attribute was read.
     */
    private void reset() {
        numberStyle = defaultStyle;
    }

    @Override
    public void write(String prefix, MarkupWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        if (numberStyle != defaultStyle) {
            writer.writeAttribute("number:style", NumberStyles.format(numberStyle));
        }

        // Before writing the calendar, checks whether the writer already has a prefix for the
        // data-style namespace, and writes an extra attribute only when it has none.
        if (calendar != null) {

            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null) {
                writer.writeAttributeString("", "", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
            }

            writer.writeAttribute("number:calendar", calendar);
        }

        writer.writeEndElement();
    }
}
