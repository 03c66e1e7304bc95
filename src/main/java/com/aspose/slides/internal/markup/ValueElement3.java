/*
 * Holds one number from a "v" attribute, parsed as unsigned into a long and written back with
 * toStringUnsigned as an empty element. Without the attribute, or through the no-arg constructor,
 * it stays 0 and is still written.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.Xml.XmlConvert;

public class ValueElement3 extends XmlElement
{
    private long value;

    public ValueElement3(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
    {
        forEachAttribute(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                // Case 0 is "v"; any other attribute returns false.
                switch (vName.indexOf(name)) {
                    case 0:
                        {
                            // The handler parameter shadows the field, so the outer instance is
                            // named explicitly.
                            ValueElement3.this.value = parseUnsignedInt(value);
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

    public ValueElement3()
    {
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("v", XmlConvert.toStringUnsigned(value));
        writer.writeEndElement();
    }

    private static final com.aspose.slides.internal.util.StringSwitchMap vName = new com.aspose.slides.internal.util.StringSwitchMap("v");
}
