/*
 * Reads a "w:val" attribute as an int with XmlConvert.parseInt32 and writes it back with
 * XmlConvert.formatInt32. 0 serves as no value: reset sets it for both constructors, and writing
 * leaves the attribute out.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.NameMap;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class WValueInteger extends XmlElement {
    public WValueInteger(XmlReaderBase reader) {
        reset();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                int key = nameKey.indexOf(name);
                switch (key) {
                case 0:
                    // Matched through the single name map entry "w_Val"; any other attribute name
                    // returns false.
                    WValueInteger.this.value = XmlConvert.parseInt32(value);
                    return true;
                }
                return false;
            }
        });
        readChildren(reader);
    }

    public WValueInteger() {
        reset();
    }

    private void reset() {
        value = 0;
    }

    @Override
    public void writeElement(String element, XmlWriter writer, String elementNS) {
        writer.writeStartElement(element, elementNS, (String) null);
        // For example, w:val="12" reads as 12 and is written back as "12", while w:val="0" reads
        // as 0 and is dropped, the same as a missing attribute.
        if (value != 0) {
            writer.writeAttribute("w:val", XmlConvert.formatInt32(value));
        }
        writer.writeEndElement();
    }

    private int value;

    private static final NameMap nameKey = new NameMap("w_Val");
}
