/*
 * Converts a "w:val" attribute to an int code through WValueConverter and writes it back through
 * the same converter as an empty element. 0 is treated as no value: reset sets it for both
 * constructors, and writing then leaves the attribute out.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.NameMap;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class WValueEnum extends XmlElement {
    public WValueEnum(XmlReaderBase reader) {
        reset();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                int key = nameKey.indexOf(name);
                switch (key) {
                case 0:
                    // The name map entry checked here is "w_Val"; any other name returns false.
                    WValueEnum.this.value = WValueConverter.parse(value);
                    return true;
                }
                return false;
            }
        });
        readChildren(reader);
    }

    public WValueEnum() {
        reset();
    }

    private void reset() {
        value = 0;
    }

    @Override
    public void writeElement(String element, XmlWriter writer, String elementNS) {
        writer.writeStartElement(element, elementNS, (String) null);
        // A code of 0 leaves out "w:val", so an attribute whose parsed code is 0 is not written
        // back.
        if (value != 0) {
            writer.writeAttribute("w:val", WValueConverter.format(value));
        }
        writer.writeEndElement();
    }

    private int value;

    private static final NameMap nameKey = new NameMap("w_Val");
}
