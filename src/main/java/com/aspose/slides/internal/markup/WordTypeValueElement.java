/*
 * Holds a "w:type" enumeration and a "w:val" string. Each is written only when it differs from its
 * unset value, 0 for the type and null for the value.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xmlio.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class WordTypeValueElement
    extends XmlElement
{
    /**
     * 0 means unset: both constructors reset it to 0, and write omits "w:type" while it stays 0.
     */
    private int type;

    /**
     * Null unless read from the source. There are no accessors, so only the reading constructor
     * sets it.
     */
    private String value;

    public WordTypeValueElement(XmlReaderBase reader)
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
                        type = WordType.parse(value);
                        return true;
                    case 1:
                        // The outer class is named explicitly because the handler's value
                        // parameter shadows this field.
                        WordTypeValueElement.this.value = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipContent(reader);
    }

    public WordTypeValueElement()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        type = 0;
    }

    @Override
    public void write(String namespace, MarkupWriter writer, String name)
    {
        writer.writeStartElement(namespace, name, null);

        if (type != 0)
        {
            writer.writeAttribute("w:type", WordType.format(type));
        }

        if (value != null)
        {
            writer.writeAttribute("w:val", value);
        }

        writer.writeEndElement();
    }

    private static final StringSwitchMap keys = new StringSwitchMap("w_Type", "w_Val");
}
