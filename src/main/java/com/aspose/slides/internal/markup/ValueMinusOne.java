/*
 * Keeps an optional integer "val" attribute and uses -1 to mean absent. reset stores -1, reading
 * parses the text with XmlConvert.parseInt32, and writing leaves the attribute out while the value
 * is -1.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.NameMap;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ValueMinusOne extends XmlElement {
    public ValueMinusOne(XmlReaderBase reader) {
        reset();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                int key = nameKey.indexOf(name);
                switch (key) {
                case 0:
                    ValueMinusOne.this.value = XmlConvert.parseInt32(value);
                    return true;
                }
                return false;
            }
        });
        readChildren(reader);
    }

    public ValueMinusOne() {
        reset();
    }

    private void reset() {
        value = -1;
    }

    @Override
    public void writeElement(String element, XmlWriter writer, String elementNS) {
        writer.writeStartElement(element, elementNS, (String) null);
        // For example, val="5" reads as 5 and is written back as "5", while val="-1" reads as -1
        // and is dropped, the same as having no attribute.
        if (value != -1) {
            writer.writeAttribute("val", XmlConvert.formatInt32(value));
        }
        writer.writeEndElement();
    }

    private int value;

    private static final NameMap nameKey = new NameMap("val");
}
