/*
 * Holds one double read from the val attribute of an XML element and writes it back as an element
 * with that single attribute. The reading constructor sets the value to NaN, then forEachAttribute
 * hands each attribute to the handler, which keeps val and returns false for any other name, and
 * the element is then skipped. The no-argument constructor gives a NaN value for building the
 * element in code.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.AttributeNames;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class DoubleValueElement3 extends XmlElement
{
    /**
     * NaN means no val attribute was read.
     */
    private double value;

    private static final AttributeNames attrNames = new AttributeNames("val");

    public DoubleValueElement3(final XmlReaderBase reader)
    {
        resetValue();
        forEachAttribute(reader,
            new AttributeHandler()
            {
                @Override
                public boolean handle(String attrName, String attrValue)
                {
                    switch (attrNames.indexOf(attrName))
                    {
                    case 0: /*val*/
                        value = XmlElement.parseDouble(attrValue);
                        return true;

                    default:
                        return false;
                    }
                }
            });
        skipElement(reader);
    }

    public DoubleValueElement3()
    {
        resetValue();
    }

    private void resetValue()
    {
        value = Double.NaN;
    }

    @Override
    public void writeElement(String namespace, SignatureStream writer, String elemName)
    {
        writer.writeStartElement(namespace, elemName, null);
        // val is written on every call, with no default test, so a NaN value is written too.
        writer.writeAttribute("val", XmlConvert.formatXml(value));
        writer.writeEndElement();
    }
}
