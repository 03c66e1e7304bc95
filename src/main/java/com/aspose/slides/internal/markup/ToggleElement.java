/*
 * Holds a boolean val that defaults to true and is written only when false. Both constructors set
 * true first, so a missing val reads as true, and writeElement then emits a bare element, which
 * reads back as true again.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.AttributeNames;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ToggleElement extends XmlElement
{
    private boolean value;

    private static final AttributeNames attrNames = new AttributeNames("val");

    public ToggleElement(final XmlReaderBase reader)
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
                        // XmlConvert.parseBoolean decides which attribute texts count as true.
                        value = XmlConvert.parseBoolean(attrValue);
                        return true;

                    default:
                        return false;
                    }
                }
            });
        skipElement(reader);
    }

    public ToggleElement()
    {
        resetValue();
    }

    private void resetValue()
    {
        value = true;
    }

    @Override
    public void writeElement(String namespace, SignatureStream writer, String elemName)
    {
        writer.writeStartElement(namespace, elemName, null);
        if (value != true)
        {
            // Writes the numeric form, so false gives val="0".
            writer.writeAttribute("val", value ? "1" : "0");
        }
        writer.writeEndElement();
    }
}
