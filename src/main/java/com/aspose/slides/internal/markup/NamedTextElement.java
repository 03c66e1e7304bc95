/*
 * Captures the text:name attribute of an element, ignores its content, and writes that name back
 * as the only attribute of an empty element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class NamedTextElement extends XmlElement
{
    /**
     * Null until the attribute is read; the no-argument constructor leaves it null, and
     * writeElement passes it to writeAttributeString without a check.
     */
    private String name;

    private final static StringSwitchMap attributeNames = new StringSwitchMap("text:name");

    public NamedTextElement(XmlReaderBase reader)
    {
        forEachAttribute(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String qname, String value)
            {
                switch (attributeNames.indexOf(qname))
                {
                    case 0:
                        name = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    public NamedTextElement()
    {
    }

    @Override
    public void writeElement(String elementName, SignatureStream ss, String prefix)
    {
        ss.writeStartElement(elementName, prefix, null);

        ss.writeAttributeString("text:name", name);

        ss.writeEndElement();
    }
}
