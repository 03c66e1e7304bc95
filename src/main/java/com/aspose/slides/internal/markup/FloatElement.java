/*
 * Holds a float read from a single attribute and written back scaled by 1000. On read, a value
 * ending in '%' is parsed as a decimal number as it stands. Any other value is parsed as an
 * integer and divided by 1000. Both constructors start from NaN, and write emits the attribute
 * only when the value is not NaN.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.xmlwriter.MarkupWriter;

public class FloatElement extends XmlElement
{
    private float value;


    public FloatElement(final XmlReaderBase reader)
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
                        // A trailing '%' means the number is taken as is; otherwise it is in thousandths.
                        FloatElement.this.value = value.charAt(value.length() - 1) == '%' ? (float)XmlConvert.toDouble(StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.toInt32(value) / 1000F;
                        // Examples: "50%" gives 50.0 and "50000" also gives 50.0; "12.5%" gives
                        // 12.5.
                        return true;
                    default:
                        return false;
                }
            }
        }
        );
        readContent(reader);
    }


    public FloatElement()
    {
        init();
    }


    private void init()
    {
        // NaN marks the value as unset; write tests it with FloatHelper.isNaN, because NaN never
        // compares equal to itself.
        value = (0.0F / 0.0F);
    }


    private static final StringSwitchMap nameMatcher = new StringSwitchMap("");


    @Override
    public void write(String namespace, MarkupWriter writer, String name)
    {
        writer.writeStartElement(namespace, name, null);
        if (!FloatHelper.isNaN(value))
        {
            if (writer.percentFormat)
            {
                writer.writeAttribute("", StringHelper.concatAll(new String[0]));
            } else
            {
                // Example: 0.25 becomes 250, while 0.0004 gives 0.4 and rounds to 0, so anything
                // finer than a thousandth is lost.
                writer.writeAttribute("", XmlConvert.toString(TypeHelper.castToDouble(Double.valueOf(MathHelper.round(value * 1000.0F)), 14)));
            }
        }
        writer.writeEndElement();
    }


    public final float getValue()
    {
        return value;
    }


    public final void setValue(float tmp)
    {
        value = tmp;
    }
}
