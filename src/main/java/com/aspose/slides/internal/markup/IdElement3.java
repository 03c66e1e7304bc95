/*
 * Carries one id from an "id" attribute and writes it back as an empty element. The value is
 * parsed with parseUnsignedInt into a long and written with toStringUnsigned, so it is treated as
 * unsigned on both paths. When the attribute is absent, the field keeps Java's default of 0.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.Xml.XmlConvert;

public class IdElement3 extends XmlElement
{
    private long id;

    public IdElement3(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
    {
        forEachAttribute(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                // Case 0 is "id"; other attribute names return false.
                switch (idName.indexOf(name)) {
                    case 0:
                        {
                            id = parseUnsignedInt(value);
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

    public IdElement3()
    {
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // The attribute is always written, so an element built with the no-arg constructor writes
        // id="0".
        writer.writeAttribute("id", XmlConvert.toStringUnsigned(id));
        writer.writeEndElement();
    }

    private static final com.aspose.slides.internal.util.StringSwitchMap idName = new com.aspose.slides.internal.util.StringSwitchMap("id");
}
