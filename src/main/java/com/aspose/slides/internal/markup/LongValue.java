/*
 * Reads a "val" attribute as a long and writes it back as an empty element with that attribute.
 * Once the object is built, the value can only be read.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.NameMap;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class LongValue extends XmlElement {
    public LongValue(XmlReaderBase reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                int key = nameKey.indexOf(name);
                switch (key) {
                case 0:
                    // parseLong is the inherited helper; when the attribute is missing, the field
                    // keeps Java's default of 0.
                    LongValue.this.value = parseLong(value);
                    return true;
                }
                return false;
            }
        });
        readChildren(reader);
    }

    public LongValue() {
    }

    @Override
    public void writeElement(String element, XmlWriter writer, String elementNS) {
        writer.writeStartElement(element, elementNS, (String) null);
        // Always written, so an element read without "val" is written back with the value 0.
        writer.writeAttribute("val", XmlConvert.format(value));
        writer.writeEndElement();
    }

    public final long getValue() {
        return value;
    }

    private long value;

    private static final NameMap nameKey = new NameMap("val");
}
