/*
 * Stores an int read from a val attribute, defaulting to 0, and writes it back with val left out
 * when the value matches that default. Both constructors set 0 first, so a missing val keeps it,
 * and the handler parses val as an int and returns false for other names.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.AttributeNames;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ZeroDefaultIntElement extends XmlElement
{
    private int value;

    private static final AttributeNames attrNames = new AttributeNames("val");

    public ZeroDefaultIntElement(final XmlReaderBase reader)
    {
        initDefaults();
        forEachAttribute(reader,
            new AttributeHandler()
            {
                @Override
                public boolean handle(String attrName, String attrValue)
                {
                    switch (attrNames.indexOf(attrName))
                    {
                    case 0: /*val*/
                        value = XmlConvert.parseInt(attrValue);
                        return true;

                    default:
                        return false;
                    }
                }
            });
        skipElement(reader);
    }

    public ZeroDefaultIntElement()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        value = 0;
    }

    @Override
    public void writeElement(String namespace, SignatureStream writer, String elemName)
    {
        writer.writeStartElement(namespace, elemName, null);

        // Only the low 16 bits are tested: 0 is omitted and reads back as 0 from the default,
        // while 5 is written as val="5".
        if ((value & 0xFFFF) != 0)
        {
            writer.writeAttribute("val", XmlConvert.formatInt(value));
        }
        writer.writeEndElement();
    }

    public final int getValue()
    {
        return value;
    }

    /**
     * Any int is accepted; there is no range check.
     */
    public final void setValue(int value)
    {
        this.value = value;
    }
}
