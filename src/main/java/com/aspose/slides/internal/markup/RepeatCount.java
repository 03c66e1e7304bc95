/*
 * Holds a count from a text:c attribute, with 4294967295 as the default when the attribute is
 * absent. The count is set only by parsing, since there is no setter, and writeElement leaves the
 * attribute out when the count equals that default.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class RepeatCount extends XmlElement {
   
    public RepeatCount(final XmlReaderBase reader) {

        initDefaults();

        readAttributes(reader, 
            new AttributeHandler() {
                @Override
                public boolean handle(String name, String value) {
                    switch (TEXT_C_NAME.indexOf(name)) {
                        case 0: {
                            count = parseLong(value);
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

    public RepeatCount() {
        initDefaults();
    }

    private void initDefaults() {
        // 4294967295 is 0xFFFFFFFF, the largest unsigned 32-bit number, held in a long so it stays
        // positive.
        count = 4294967295L;
    }

    public final long getCount() {
        return count;
    }

    @Override
    public void writeElement(String prefix, MarkupWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // the default value is not written
        if ((count & 0xFFFFFFFFL) != 4294967295L) {
            // Only the low 32 bits are compared; a parsed "3" is written as text:c="3", while the
            // default writes no attribute.
            writer.writeAttributeString("text:c", XmlConvert.toUnsignedString(count));
        }

        writer.writeEndElement();
    }

    private long count;

    private static final StringSwitchMap TEXT_C_NAME = new StringSwitchMap("text:c");
}
