/*
 * Keeps one "val" attribute as an int, translated through ContextValueType.parse when read and
 * ContextValueType.format when written.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xmlio.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class PresentationContext2 extends XmlElement
{
    /**
     * Stays 0 when no "val" attribute is read, because this class has no resetDefaults step.
     */
    private int value;

    public PresentationContext2(XmlReaderBase reader)
    {
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean onAttribute(String name, String value)
            {
                switch (keys.lookup(name))
                {
                    case 0:
                        PresentationContext2.this.value = ContextValueType.parse(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Content after the attributes is skipped, so no children are kept.
        skipContent(reader);
    }

    public PresentationContext2()
    {
    }

    @Override
    public void write(String namespace, MarkupWriter writer, String name)
    {
        writer.writeStartElement(namespace, name, null);

        // Written every time, so a default-constructed element still emits "val" with whatever
        // format returns for 0.
        writer.writeAttribute("val", ContextValueType.format(value));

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
