/*
 * Holds one byte read from and written back as the "val" attribute of an XML element. The reading
 * constructor passes each attribute to the handler, which converts a matching "val" with
 * XmlValueConvert and returns false for any other name. It then skips the element's content. write
 * always emits "val", whatever the current value is.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xmlio.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.ms.System.Xml.XmlValueConvert;

public class ByteValueElement4
    extends XmlElement
{
    /**
     * Stays 0 when the empty constructor is used or when the source element has no "val"
     * attribute, and that 0 is then written out.
     */
    private byte value;

    public ByteValueElement4(XmlReaderBase reader)
    {
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean onAttribute(String name, String value)
            {
                switch (keys.lookup(name))
                {
                    case 0:
                        ByteValueElement4.this.value = XmlValueConvert.toByte(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipContent(reader);
    }

    public ByteValueElement4()
    {
    }

    @Override
    public void write(String namespace, MarkupWriter writer, String name)
    {
        writer.writeStartElement(namespace, name, null);

        writer.writeAttribute("val", XmlValueConvert.toText(value));

        writer.writeEndElement();
    }

    public final byte getValue()
    {
        return value;
    }

    public final void setValue(byte value)
    {
        this.value = value;
    }

    private static final StringSwitchMap keys = new StringSwitchMap("val");
}
