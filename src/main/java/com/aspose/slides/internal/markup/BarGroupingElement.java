/*
 * Holds one enumerated grouping value for a bar element, read from and written back to its "val"
 * attribute through GroupingConverter. Both constructors start from the value parsed from
 * "clustered", so an element read without a "val" attribute keeps that default, and write emits
 * the attribute on every call.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xmlwriter.MarkupWriter;

public class BarGroupingElement extends XmlElement
{
    private int value;


    public BarGroupingElement(final XmlReaderBase reader)
    {
        init();
        readAttributes(reader, new AttributeHandler()
        {

            @Override
            public boolean handle(String name, String value)
            {
                switch (nameMatcher.indexOf(name))
                {
                    case 0:
                        BarGroupingElement.this.value = GroupingConverter.parse(value);
                        return true;
                    default:
                        return false;
                }
            }
        }
        );
        readContent(reader);
    }


    public BarGroupingElement()
    {
        init();
    }


    private void init()
    {
        // The default comes from GroupingConverter, so it stays in step with that converter's
        // mapping of names to ints.
        value = GroupingConverter.parse("clustered");
    }


    private static final StringSwitchMap nameMatcher = new StringSwitchMap("val");


    @Override
    public void write(String namespace, MarkupWriter writer, String name)
    {
        writer.writeStartElement(namespace, name, null);
        // Written even when the value is still the default, so the output always carries a val
        // attribute.
        writer.writeAttribute("val", GroupingConverter.format(value));
        writer.writeEndElement();
    }


    public final int getValue()
    {
        return value;
    }


    public final void setValue(int tmp)
    {
        value = tmp;
    }
}
