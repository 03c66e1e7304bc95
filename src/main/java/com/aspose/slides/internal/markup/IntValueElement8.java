/*
 * Holds an int from a "val" attribute, with -1 meaning nothing was read, and writes it back as an
 * empty element with that attribute. Both constructors set -1 first, and getValue and setValue
 * give direct access to the number.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.Xml.XmlConvert;

public class IntValueElement8 extends XmlElement
{
    private int value;

    public IntValueElement8(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
    {
        // Sets the default before attributes are read, so a missing val leaves -1.
        resetValue();
        forEachAttribute(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (valName.indexOf(name)) {
                    case 0:
                        {
                            // The handler parameter shadows the field, so the qualified this is
                            // needed to store the parsed number.
                            IntValueElement8.this.value = XmlConvert.toInt32(value);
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

    public IntValueElement8()
    {
        resetValue();
    }

    private void resetValue()
    {
        value = -1;
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // Always written, so an unset value comes out as val="-1".
        writer.writeAttribute("val", XmlConvert.toString(value));
        writer.writeEndElement();
    }

    private static final com.aspose.slides.internal.util.StringSwitchMap valName = new com.aspose.slides.internal.util.StringSwitchMap("val");

    public final int getValue()
    {
        return value;
    }

    public final void setValue(int value)
    {
        this.value = value;
    }
}
