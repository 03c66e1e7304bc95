/*
 * Reads an int code from a w_Val attribute through WordEnumCodec and writes it back as w:val. When
 * the attribute is missing, the code defaults to 0.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReader;

public class WordValueElement extends XmlElement {
    private int value;

    private static final com.aspose.slides.internal.runtime.StringSwitchMap nameMatcher = new com.aspose.slides.internal.runtime.StringSwitchMap("w_Val");

    public WordValueElement(final XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (WordValueElement.nameMatcher.indexOf(name)) {
                    case 0:
                        // WordEnumCodec.parse converts the text to the stored int, and
                        // WordEnumCodec.format reverses it in writeTo.
                        WordValueElement.this.value = WordEnumCodec.parse(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Only attributes are consumed; skipElement handles the remaining content.
        skipElement(reader);
    }

    public WordValueElement() {
        initDefaults();
    }

    private void initDefaults() {
        value = 0;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Written even for the default 0, so an element read without the attribute comes back with
        // one.
        writer.writeAttribute("w:val", WordEnumCodec.format(value));
        writer.writeEndElement();
    }
}
