/*
 * Reads and writes a single byte held in the m:val attribute. The reading constructor converts
 * that attribute with j4.z0, ignores every other attribute and then calls skipElement.
 * writeElement always emits m:val through j4.s1.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitch;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.Xml.j4;
import com.aspose.slides.ms.System.Xml.q0;

public class ByteValueElement5 extends XmlElement
{

    /**
     * Stays 0 when the element has no m:val attribute, because nothing else assigns it during
     * reading.
     */
    private byte value;

    private static final StringSwitch attributeKey
        = new StringSwitch("m:val");

    public ByteValueElement5(q0 reader)
    {
        super();
        forEachAttribute(reader, new AttributeHandler()
            {
                @Override
                public boolean handle(String attrName, String attrValue)
                {
                    switch (attributeKey.indexOf(attrName))
                    {
                    case 0:
                        value = j4.z0(attrValue);
                        return true;
                    }
                    
                    return false;
                }
            });

        // Called only once the attributes have been read; the element's content is not kept.
        skipElement(reader);
    }

    public ByteValueElement5()
    {
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        // Written even when value is 0, so a default-built element still carries m:val.
        writer.writeAttribute("m:val", j4.s1(value));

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

}
