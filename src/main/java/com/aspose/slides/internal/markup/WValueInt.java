/*
 * Converts a "w:val" attribute to an int through ValueConverter and writes it back through the
 * same converter as an empty element. The value 0 stands for no value: reset sets it for both
 * constructors, and writing leaves the attribute out.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.NameMap;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class WValueInt extends XmlElement {
    public WValueInt(XmlReaderBase reader) {
        reset();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                int key = nameKey.indexOf(name);
                switch (key) {
                case 0:
                    // Matched through the single name map entry "w_Val"; any other attribute name
                    // returns false.
                    WValueInt.this.value = ValueConverter.parse(value);
                    return true;
                }
                return false;
            }
        });
        readChildren(reader);
    }

    public WValueInt() {
        reset();
    }

    private void reset() {
        value = 0;
    }

    @Override
    public void writeElement(String element, XmlWriter writer, String elementNS) {
        writer.writeStartElement(element, elementNS, (String) null);
        // When the parsed value is 0, the attribute is dropped on write, exactly as if it had been
        // missing.
        if (value != 0) {
            writer.writeAttribute("w:val", ValueConverter.format(value));
        }
        writer.writeEndElement();
    }

    private int value;

    private static final NameMap nameKey = new NameMap("w_Val");
}
