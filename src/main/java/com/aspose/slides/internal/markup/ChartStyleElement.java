/*
 * Keeps the "chart:style-name" attribute of an element as a raw string, read through the attribute
 * lookup and written back only when it has been set.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xmlio.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ChartStyleElement
    extends XmlElement
{
    /**
     * Null until a "chart:style-name" attribute is read, and write leaves the attribute out while
     * it stays null. There is no setter, so only the reading constructor can fill it.
     */
    private String styleName;

    public ChartStyleElement(XmlReaderBase reader)
    {
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean onAttribute(String name, String value)
            {
                switch (keys.lookup(name))
                {
                    case 0:
                        styleName = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Children are not kept; skipContent discards whatever follows the attributes.
        skipContent(reader);
    }

    public ChartStyleElement()
    {
    }

    @Override
    public void write(String namespace, MarkupWriter writer, String name)
    {
        writer.writeStartElement(namespace, name, null);

        if (styleName != null)
        {
            writer.writeAttribute("chart:style-name", styleName);
        }

        writer.writeEndElement();
    }

    private static final StringSwitchMap keys = new StringSwitchMap("chart:style-name");
}
