/*
 * Stores an int read from a val attribute, defaulting to 75, and writes it back, leaving the
 * attribute out when the value matches that default. Both constructors set 75 first, so a missing
 * val keeps it, and the handler parses val with XmlConvert.parseInt and returns false for other
 * names.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.AttributeNames;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class IntAttributeElement extends XmlElement
{
    private int value;

    private static final AttributeNames attrNames = new AttributeNames("val");

    public IntAttributeElement(final XmlReaderBase reader)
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

    public IntAttributeElement()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        value = 75;
    }

    @Override
    public void writeElement(String namespace, SignatureStream writer, String elemName)
    {
        writer.writeStartElement(namespace, elemName, null);
        // Only the low 16 bits are compared: a value of 75 is omitted and reads back as 75 from
        // the default, while 100 is written as val="100".
        if ((value & 0xFFFF) != 75)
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
     * No range check; any int is stored.
     */
    public final void setValue(int value)
    {
        this.value = value;
    }
}
