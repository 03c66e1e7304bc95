/*
 * Keeps the text:name attribute of an element and writes it back as the element's only attribute.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.AttributeNames;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class NameElement5 extends XmlElement
{
    /**
     * Stays null until a text:name attribute is read; the no-argument constructor leaves it null.
     */
    private String name;

    /**
     * The key carries the text: prefix, so names are matched in prefixed form.
     */
    private static final AttributeNames attrNames = new AttributeNames("text:name");

    public NameElement5(final XmlReaderBase reader)
    {
        forEachAttribute(reader,
            new AttributeHandler()
            {
                @Override
                public boolean handle(String attrName, String attrValue)
                {
                    switch (attrNames.indexOf(attrName))
                    {
                    case 0: /*text:name*/
                        name = attrValue;
                        return true;

                    default:
                        return false;
                    }
                }
            });
        skipElement(reader);
    }

    public NameElement5()
    {
    }

    @Override
    public void writeElement(String namespace, SignatureStream writer, String elemName)
    {
        writer.writeStartElement(namespace, elemName, null);
        // Written on every call without a presence test.
        writer.writeAttribute("text:name", name);
        writer.writeEndElement();
    }
}
