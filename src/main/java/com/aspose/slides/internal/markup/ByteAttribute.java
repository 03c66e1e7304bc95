/*
 * Holds one byte read from a single XML attribute and writes it back as an element. The reader
 * constructor first resets the value to zero. readAttributes then passes each attribute through
 * the handler, which converts the one recognized attribute with XmlConvert.toByte, and readEnd
 * finishes the element. write emits the attribute only when the value is nonzero.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.KeyTable;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.xml.XmlWriter;

public class ByteAttribute extends XmlElement
{
    public ByteAttribute(XmlReaderBase reader)
    {
        initValue();
        readAttributes(reader, new XmlElement.AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                // keys holds a single name, so index 0 is the only case handled; any other
                // attribute returns false and is left to readAttributes.
                switch (keys.indexOf(name))
                {
                    case 0:
                    {
                        ByteAttribute.this.value = XmlConvert.toByte(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        readEnd(reader);
    }

    public ByteAttribute()
    {
        initValue();
    }

    private void initValue()
    {
        value = 0;
    }

    @Override
    public void write(String name, XmlWriter writer, String defaultNamespace)
    {
        writer.startElement(name, defaultNamespace, null);
        // Masking with 0xff tests the unsigned byte. The default zero is omitted, while (byte)-1
        // becomes 0xff and is written.
        if ((value & 0xff) != 0)
            writer.attribute("", XmlConvert.toString(value));
        writer.endElement();
    }

    public final byte getValue()
    {
        return value;
    }

    public final void setValue(byte value)
    {
        this.value = value;
    }

    private byte value;
    private static final KeyTable keys = new KeyTable("");
}
