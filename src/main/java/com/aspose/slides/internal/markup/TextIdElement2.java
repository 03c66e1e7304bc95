/*
 * Keeps the text:id attribute of an element and writes it back as the element's only attribute.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.AttributeNames;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class TextIdElement2 extends XmlElement
{
    /**
     * null until a text:id attribute is read; the no-argument constructor leaves it null.
     */
    private String id;

    /**
     * Matched in prefixed form, with the text: prefix included.
     */
    private static final AttributeNames attrNames = new AttributeNames("text:id");

    public TextIdElement2(final XmlReaderBase reader)
    {
        forEachAttribute(reader,
            new AttributeHandler()
            {
                @Override
                public boolean handle(String attrName, String attrValue)
                {
                    switch (attrNames.indexOf(attrName))
                    {
                    case 0: /*text:id*/
                        id = attrValue;
                        return true;

                    default:
                        return false;
                    }
                }
            });

        skipElement(reader);
    }

    public TextIdElement2()
    {
    }

    @Override
    public void writeElement(String namespace, SignatureStream writer, String elemName)
    {
        writer.writeStartElement(namespace, elemName, null);
        // Written on every call without a presence test.
        writer.writeAttribute("text:id", id);
        writer.writeEndElement();
    }
}
