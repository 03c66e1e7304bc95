/*
 * Keeps one string attribute of an element and writes it back as w:original when a value is set,
 * otherwise as a bare element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.AttributeNames;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class OriginalRefElement extends XmlElement
{
    /**
     * null means no value; the no-argument constructor leaves it null.
     */
    private String original;

    private static final AttributeNames attrNames = new AttributeNames("w_Original");

    public OriginalRefElement(final XmlReaderBase reader)
    {
        forEachAttribute(reader,
            new AttributeHandler()
            {
                @Override
                public boolean handle(String attrName, String attrValue)
                {
                    switch (attrNames.indexOf(attrName))
                    {
                    case 0: /*w_Original*/
                        original = attrValue;
                        return true;

                    default:
                        return false;
                    }
                }
            });
        skipElement(reader);
    }

    public OriginalRefElement()
    {
    }

    @Override
    public void writeElement(String namespace, SignatureStream writer, String elemName)
    {
        writer.writeStartElement(namespace, elemName, null);
        // Skipping the attribute when null lets an unset object write just the empty element.
        if (original != null)
        {
            writer.writeAttribute("w:original", original);
        }
        writer.writeEndElement();
    }
}
