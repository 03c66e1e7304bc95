/*
 * Holds a radius read from a rad attribute, stored as the integer attribute divided by 12700 and
 * multiplied back on write. Both constructors start at 0, and zero is left out of the output, so a
 * missing rad and rad="0" write the same bare element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.AttributeNames;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class RadiusElement extends XmlElement
{
    private double radius;

    private static final AttributeNames attrNames = new AttributeNames("rad");

    public RadiusElement(final XmlReaderBase reader)
    {
        resetRadius();
        forEachAttribute(reader,
            new AttributeHandler()
            {
                @Override
                public boolean handle(String attrName, String attrValue)
                {
                    switch (attrNames.indexOf(attrName))
                    {
                    case 0: /*rad*/
                        // Parsed as a long before the division: rad="25400" gives 2.0 and
                        // rad="6350" gives 0.5.
                        radius = XmlConvert.parseLong(attrValue) / 12700.0d;
                        return true;

                    default:
                        return false;
                    }
                }
            });
        skipElement(reader);
    }

    public RadiusElement()
    {
        resetRadius();
    }

    private void resetRadius()
    {
        radius = 0.0;
    }

    @Override
    public void writeElement(String namespace, SignatureStream writer, String elemName)
    {
        writer.writeStartElement(namespace, elemName, null);
        if (radius != 0.0)
        {
            // Example: 2.0 writes 25400 and 0.5 writes 6350; the product is rounded, so a radius
            // of 1.00001 gives 12700.127 and writes 12700.
            writer.writeAttribute("rad", XmlConvert.formatXml(TypeHelper.formatDoubleText(Double.valueOf(MathHelper.round(radius * 12700.0)), 14)));
        }
        writer.writeEndElement();
    }
}
