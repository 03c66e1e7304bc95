/*
 * Stores a length that the markup keeps as a number scaled by 12700. Reading divides the attribute
 * by 12700, and writing multiplies back, rounds and formats the result. Both constructors start
 * from NaN, so an element whose attribute was never read or set still holds NaN.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.xmlwriter.MarkupWriter;

public class EmuLengthElement extends XmlElement
{

    public EmuLengthElement(final XmlReaderBase reader)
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
                        // Example: an attribute of 25400 gives 2.0, and 6350 gives 0.5; fractions
                        // survive because the division is done in double.
                        lengthPoints = XmlConvert.toDouble(value) / 12700D;
                        return true;
                    default:
                        return false;
                }
            }
        }
        );
        readContent(reader);
    }


    public EmuLengthElement()
    {
        init();
    }


    private void init()
    {
        // 0.0/0.0 is NaN, which marks the length as not yet set.
        lengthPoints = (0.0D / 0.0D);
    }


    private static final StringSwitchMap nameMatcher = new StringSwitchMap("");


    @Override
    public void write(String namespace, MarkupWriter writer, String name)
    {
        writer.writeStartElement(namespace, name, null);
        // Rounding makes the written value whole: 2.5 times 12700 is 31750 exactly, while 0.00001
        // gives 0.127, which rounds to 0.
        writer.writeAttribute("", XmlConvert.toString(TypeHelper.unboxToDouble(Double.valueOf(MathHelper.round(lengthPoints * 12700D)), 14)));
        writer.writeEndElement();
    }


    private double lengthPoints;


    public final double getLengthPoints()
    {
        return lengthPoints;
    }


    public final void setLengthPoints(double tmp)
    {
        lengthPoints = tmp;
    }
}
