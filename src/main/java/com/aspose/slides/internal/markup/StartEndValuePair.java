/*
 * Holds a start value and an end value read from two attributes of an element, each given either
 * as a percentage with a trailing % or as an integer in thousandths. Reading resets both to NaN,
 * overwrites each one found, and passes over the element's content. writeElement emits both
 * attributes, scaling by 1000 and rounding outside alternate format.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.common.TypeHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.ms.System.Xml.XmlValueConverter;

public class StartEndValuePair extends XmlElement
{
    /**
     * NaN when the attribute was absent; writeElement writes both values whether or not they were
     * read.
     */
    private float startValue;

    private float endValue;

    private final static StringSwitchMap attributeNames = new StringSwitchMap("", "");

    public StartEndValuePair(XmlReaderBase reader)
    {
        resetValues();
        forEachAttribute(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String qname, String value)
            {
                switch (attributeNames.indexOf(qname))
                {
                    case 0:
                        // "40%" strips the % and parses 40.0, while "40000" is parsed as a long
                        // and divided by 1000, also giving 40.0; an empty value makes charAt
                        // throw.
                        startValue = value.charAt(value.length() - 1) == '%'
                            ? (float) XmlValueConverter.toDouble(StringHelper.substring(value, 0, value.length() - 1))
                            : XmlValueConverter.toInt64(value) / 1000.0f;
                        return true;
                    case 1:
                        endValue = value.charAt(value.length() - 1) == '%'
                            ? (float) XmlValueConverter.toDouble(StringHelper.substring(value, 0, value.length() - 1))
                            : XmlValueConverter.toInt64(value) / 1000.0f;
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    public StartEndValuePair()
    {
        resetValues();
    }

    private void resetValues()
    {
        startValue = Float.NaN;
        endValue = Float.NaN;
    }

    public final float getStartValue()
    {
        return startValue;
    }

    public final void setStartValue(float value)
    {
        startValue = value;
    }

    public final float getEndValue()
    {
        return endValue;
    }

    public final void setEndValue(float value)
    {
        endValue = value;
    }

    @Override
    public void writeElement(final String elementName, final SignatureStream ss, final String parentNamespace)
    {
        ss.writeStartElement(elementName, parentNamespace, null);

        // Outside alternate format the float is scaled back to thousandths and rounded, so 12.345
        // becomes 12345.
        if (ss.alternateFormat)
            ss.writeAttributeString("", StringHelper.concatAll(new String[]{}));
        else
            ss.writeAttributeString("", XmlValueConverter.formatInt32(TypeHelper.castToInt32(MathHelper.round(startValue * 1000), 14)));

        // The end value takes the same alternateFormat branch, so both attributes share one format
        // in a single call.
        if (ss.alternateFormat)
            ss.writeAttributeString("", StringHelper.concatAll(new String[]{}));
        else
            ss.writeAttributeString("", XmlValueConverter.formatInt32(TypeHelper.castToInt32(MathHelper.round(endValue * 1000), 14)));

        ss.writeEndElement();
    }
}
