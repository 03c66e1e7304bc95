/*
 * Holds a percentage as a fraction: val is divided by 100 on read, then multiplied by 100 and
 * rounded on write. Both constructors start at NaN, which stays when val is missing.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.AttributeNames;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class PercentValueElement extends XmlElement
{
    private float value;

    private static final AttributeNames attrNames = new AttributeNames("val");

    public PercentValueElement(final XmlReaderBase reader)
    {
        initDefaults();
        forEachAttribute(reader,
            new AttributeHandler()
            {
                @Override
                public boolean handle(String attrName, String attrValue)
                {
                    switch (attrNames.indexOf(attrName))
                    {
                    case 0: /*val*/
                        // Example: val="50" gives 0.5f and val="12.5" gives 0.125f.
                        value = XmlConvert.parseFloat(attrValue) / 100.0f;
                        return true;

                    default:
                        return false;
                    }
                }
            });
        skipElement(reader);
    }

    public PercentValueElement()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        value = Float.NaN;
    }

    @Override
    public void writeElement(String namespace, SignatureStream writer, String elemName)
    {
        writer.writeStartElement(namespace, elemName, null);
        // Example: 0.5f becomes 50 after the multiply and round, so val="50" is written; 0.123f
        // becomes 12.3 and rounds to 12, so detail below a whole percent is lost.
        writer.writeAttribute("val", XmlConvert.formatXml(TypeHelper.formatFloatText(Double.valueOf(MathHelper.round(value * 100.0f)), 14)));
        writer.writeEndElement();
    }

    public final float getValue()
    {
        return value;
    }

    /**
     * Takes a fraction, not a percent: pass 0.25f for 25.
     */
    public final void setValue(float value)
    {
        this.value = value;
    }
}
