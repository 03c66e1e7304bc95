/*
 * Holds one string taken from an element's Algorithm attribute and writes it back as an empty
 * element that carries only that attribute. The reading constructor stores the attribute and then
 * skips the rest of the element. The no-arg constructor leaves the value null until parseLong
 * assigns it.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;

public class AlgorithmElement2 extends XmlElement
{
    private String algorithm;

    public AlgorithmElement2(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
    {
        forEachAttribute(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                // Case 0 is the map's only name; any other attribute returns false and is not
                // stored.
                switch (algorithmName.indexOf(name)) {
                    case 0:
                        {
                            algorithm = value;
                            return true;
                        }

                    default:
                        {
                            return false;
                        }

                }
            }

        });
        // Runs after the attributes are read, so child content is passed over rather than parsed.
        skipElement(reader);
    }

    public AlgorithmElement2()
    {
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // The attribute is written unconditionally, with whatever value the field holds.
        writer.writeAttribute("Algorithm", algorithm);
        writer.writeEndElement();
    }

    public final void parseLong(String value)
    {
        this.algorithm = value;
    }

    private static final com.aspose.slides.internal.util.StringSwitchMap algorithmName = new com.aspose.slides.internal.util.StringSwitchMap("Algorithm");
}
