/*
 * Holds a double read from a val attribute and writes it back as a one-attribute element. The
 * value starts as NaN, so an element without the attribute leaves NaN in place. The reader
 * constructor parses the attribute with XmlElement.parseDouble and then calls readEnd. write
 * always emits val.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.KeyTable;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.xml.XmlWriter;

public class DoubleAttribute extends XmlElement
{
    public DoubleAttribute(XmlReaderBase reader)
    {
        initValue();
        readAttributes(reader, new XmlElement.AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (keys.indexOf(name))
                {
                    case 0:
                    {
                        DoubleAttribute.this.value = XmlElement.parseDouble(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        readEnd(reader);
    }

    public DoubleAttribute()
    {
        initValue();
    }

    private void initValue()
    {
        // NaN instead of 0 lets callers tell an unread value from a real 0.0; they must test it
        // with Double.isNaN, because NaN never equals itself.
        value = Double.NaN;
    }

    @Override
    public void write(String name, XmlWriter writer, String defaultNamespace)
    {
        writer.startElement(name, defaultNamespace, null);
        // There is no default check here, so val is written for every value, NaN included.
        writer.attribute("val", XmlConvert.format(value));
        writer.endElement();
    }

    public final double getValue()
    {
        return value;
    }

    public final void setValue(double value)
    {
        this.value = value;
    }

    private double value;
    private static final KeyTable keys = new KeyTable("val");
}
