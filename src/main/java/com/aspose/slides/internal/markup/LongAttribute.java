/*
 * Holds a long read from a val attribute and writes it back as a single-attribute element. No
 * initializer runs, so value starts at Java's default 0L and stays there when the attribute is
 * absent. The reader constructor parses val with XmlElement.parseLong and then calls readEnd to
 * move past the element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.KeyTable;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.xml.XmlWriter;

public class LongAttribute extends XmlElement
{
    public LongAttribute(XmlReaderBase reader)
    {
        readAttributes(reader, new XmlElement.AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (keys.indexOf(name))
                {
                    case 0:
                    {
                        LongAttribute.this.value = XmlElement.parseLong(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        readEnd(reader);
    }

    public LongAttribute()
    {
    }

    @Override
    public void write(String name, XmlWriter writer, String defaultNamespace)
    {
        writer.startElement(name, defaultNamespace, null);
        // val is written for every value, so a zero long is written rather than omitted.
        writer.attribute("val", XmlConvert.toString(value));
        writer.endElement();
    }

    public final long getValue()
    {
        return value;
    }

    public final void setValue(long value)
    {
        this.value = value;
    }

    private long value;
    private static final KeyTable keys = new KeyTable("val");
}
