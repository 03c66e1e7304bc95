/*
 * Stores one numeric "val" attribute with a default of 150. It is parsed as an unsigned 16-bit
 * value and written only when it differs from that default.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xmlio.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.ms.System.Xml.XmlValueConvert;

public class IntValueElement5 extends XmlElement
{
    private int value;

    public IntValueElement5(XmlReaderBase reader)
    {
        resetDefaults();

        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean onAttribute(String name, String value)
            {
                switch (keys.lookup(name))
                {
                    case 0:
                        // The attribute text is converted as an unsigned 16-bit number before it
                        // is stored in the int field.
                        IntValueElement5.this.value = XmlValueConvert.toUInt16(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipContent(reader);
    }

    public IntValueElement5()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        // Both constructors set 150 first, so an element with no "val" attribute reads back as 150
        // and writes no attribute.
        value = 150;
    }

    @Override
    public void write(String namespace, MarkupWriter writer, String name)
    {
        writer.writeStartElement(namespace, name, null);

        // Only the low 16 bits are compared, so a set value of 65686 (150 + 65536) also counts as
        // the default and is left out.
        if ((value & 0xFFFF) != 150)
        {
            writer.writeAttribute("val", XmlValueConvert.toText(value));
        }

        writer.writeEndElement();
    }

    public final int getValue()
    {
        return value;
    }

    public final void setValue(int value)
    {
        this.value = value;
    }

    private static final StringSwitchMap keys = new StringSwitchMap("val");
}
