/*
 * Holds a scale in percent, read from one attribute in either of two notations and written back in
 * thousandths. A value ending in '%' is read as a percentage. Any other value is read as an
 * integer in thousandths of a percent. Both notations map to the same float. write emits the
 * attribute only when the scale differs from the default of 100.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.KeyTable;
import com.aspose.slides.ms.System.MathUtil;
import com.aspose.slides.ms.System.StringUtil;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.internal.common.TypeHelper;

public class PercentScale extends XmlElement
{
    public PercentScale(XmlReaderBase reader)
    {
        initScale();
        readAttributes(reader, new XmlElement.AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (keys.indexOf(name))
                {
                    case 0:
                    {
                        // For "50%" the suffix is stripped and "50" is parsed as a double, giving
                        // 50.0f. For "50000", toInt gives 50000, and dividing by 1000.0f also
                        // gives 50.0f. An empty value makes charAt(-1) throw
                        // StringIndexOutOfBoundsException.
                        scale = value.charAt(value.length() - 1) == '%'
                            ? (float)XmlConvert.toDouble(StringUtil.substring(value, 0, value.length() - 1))
                            : XmlConvert.toInt(value) / 1000.0f;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        readEnd(reader);
    }

    public PercentScale()
    {
        initScale();
    }

    private void initScale()
    {
        scale = 100.0f;
    }

    @Override
    public void write(String name, XmlWriter writer, String defaultNamespace)
    {
        writer.startElement(name, defaultNamespace, null);
        // The comparison is exact, so a scale only near 100, such as 100.0001f, is still written.
        if (scale != 100.0f)
        {
            // When the writer's skipValues flag is set, the attribute is still emitted, but with
            // StringUtil.join of an empty array in place of the number.
            if (writer.skipValues)
                writer.attribute("", StringUtil.join(new String[]
                {
                }));
            else
                writer.attribute("", XmlConvert.format(TypeHelper.format(MathUtil.round(scale * 1000.0f), 14)));
        }
        writer.endElement();
    }

    public final float getScale()
    {
        return scale;
    }

    public final void setScale(float value)
    {
        scale = value;
    }

    private float scale;
    private static final KeyTable keys = new KeyTable("");
}
