/*
 * Keeps the optional number:calendar attribute of an element as raw text and writes it back. In
 * both directions the element has no content, because the reading constructor skips everything
 * after the attributes.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.common.DictionaryInt;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class CalendarStyleElement extends XmlElement {
    public CalendarStyleElement(XmlReaderBase reader) {
        forEachAttribute(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Only the qualified name "number:calendar" matches, and its text is stored
                // without parsing.
                switch (calendarKey.indexOf(name)) {
                    case 0: {
                        calendar = value;
                        return true;
                    }
                }
                return false;
            }
        });
        skipElement(reader);
    }

    public CalendarStyleElement() {
    }

    private static final DictionaryInt calendarKey = new DictionaryInt("number:calendar");

    private String calendar;

    @Override
    public void writeElement(String prefix, SignatureStream stream, String tagName) {
        stream.writeStartElement(prefix, tagName, null);
        // When no calendar was read or set, the element is written with no attributes at all.
        if (calendar != null) {
            // The attribute's prefix needs a namespace in scope, so the data-style namespace is
            // declared here only when the stream has no prefix bound to it yet.
            if (stream.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null) {
                stream.writeNamespace("", "", null,
                        "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
            }
            stream.writeAttribute("number:calendar", calendar);
        }
        stream.writeEndElement();
    }
}
