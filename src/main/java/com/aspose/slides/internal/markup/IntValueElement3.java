/*
 * Reads an int from a w_Val attribute through IntCodec and writes it back as w:val. When the
 * attribute is missing, the value defaults to 0.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReader;

public class IntValueElement3 extends XmlElement {
    private int value;

    private static final com.aspose.slides.internal.runtime.StringSwitchMap nameMatcher = new com.aspose.slides.internal.runtime.StringSwitchMap("w_Val");

    public IntValueElement3(final XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (IntValueElement3.nameMatcher.indexOf(name)) {
                    case 0:
                        // IntCodec.parse converts the text, and IntCodec.format reverses the
                        // conversion in writeTo.
                        IntValueElement3.this.value = IntCodec.parse(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Only attributes are consumed; skipElement is left to handle the remaining content.
        skipElement(reader);
    }

    public IntValueElement3() {
        initDefaults();
    }

    private void initDefaults() {
        value = 0;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Written even when the value is the default 0, so an element read without the attribute
        // comes back with one.
        writer.writeAttribute("w:val", IntCodec.format(value));
        writer.writeEndElement();
    }
}
