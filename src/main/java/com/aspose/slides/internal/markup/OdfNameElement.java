/*
 * Stores the value of a "text:name" attribute and writes it back as an empty element with that
 * attribute. The reading constructor skips any content after the attributes; the no-arg
 * constructor leaves the name null.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;

public class OdfNameElement extends XmlElement
{
    private String name;

    public OdfNameElement(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
    {
        forEachAttribute(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String attrName, String value)
            {
                // Case 0 is "text:name"; other attributes return false.
                switch (nameAttrName.indexOf(attrName)) {
                    case 0:
                        {
                            name = value;
                            return true;
                        }

                    default:
                        {
                            return false;
                        }

                }
            }

        });
        skipElement(reader);
    }

    public OdfNameElement()
    {
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // Written unconditionally with whatever name the field holds.
        writer.writeAttribute("text:name", name);
        writer.writeEndElement();
    }

    private static final com.aspose.slides.internal.util.StringSwitchMap nameAttrName = new com.aspose.slides.internal.util.StringSwitchMap("text:name");
}
