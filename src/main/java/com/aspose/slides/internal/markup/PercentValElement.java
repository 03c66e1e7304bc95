/*
 * Holds a percentage from a val attribute, parsed as an unsigned 16-bit number, with 100 as the
 * default. Both constructors set 100 first and writeElement omits val for 100, so a missing
 * attribute stays missing after a read and write.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class PercentValElement extends XmlElement {
   
    public PercentValElement(final XmlReaderBase reader) {

        initDefaults();

        readAttributes(reader, 
            new AttributeHandler() {
                @Override
                public boolean handle(String name, String value) {
                    switch (VAL_NAME.indexOf(name)) {
                        case 0: {
                            // The text is parsed as an unsigned 16-bit number, which fits in the
                            // int field.
                            PercentValElement.this.value = XmlConvert.toUnsignedShort(value);
                            return true;
                        }

                        default: {
                            return false;
                        }
                    }
                }
            });

        readContent(reader);
    }

    public PercentValElement() {
        initDefaults();
    }

    private void initDefaults() {
        value = 100;
    }

    public final int getValue() {
        return value;
    }
    public final void setValue(int value) {
        this.value = value;
    }

    @Override
    public void writeElement(String prefix, MarkupWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // the default value is not written
        if ((value & 0xFFFF) != 100) {
            // Only the low 16 bits are compared, so setValue(65636), which is 65536 + 100, is also
            // treated as the default and not written, while 50 is written as val="50".
            writer.writeAttributeString("val", XmlConvert.toUnsignedString(value));
        }

        writer.writeEndElement();
    }

    private int value;

    private static final StringSwitchMap VAL_NAME = new StringSwitchMap("val");
}
