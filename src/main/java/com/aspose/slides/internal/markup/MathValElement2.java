/*
 * Holds a byte read from an m:val attribute and writes it back as an element with that one
 * attribute. Neither constructor sets a default, so without m:val the value stays at the byte
 * field default of 0, and writeElement emits m:val on every call.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.AttributeNames;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class MathValElement2 extends XmlElement
{
    private byte value;

    /**
     * The lookup key includes the m: prefix, so attribute names are matched in their prefixed
     * form.
     */
    private static final AttributeNames attrNames = new AttributeNames("m:val");

    public MathValElement2(final XmlReaderBase reader)
    {
        forEachAttribute(reader,
            new AttributeHandler()
            {
                @Override
                public boolean handle(String attrName, String attrValue)
                {
                    switch (attrNames.indexOf(attrName))
                    {
                    case 0: /*m:val*/
                        // XmlConvert.parseByte turns the text into a byte, for example "3" gives
                        // 3.
                        value = XmlConvert.parseByte(attrValue);
                        return true;

                    default:
                        return false;
                    }
                }
            });
        skipElement(reader);
    }

    public MathValElement2()
    {
    }

    @Override
    public void writeElement(String namespace, SignatureStream writer, String elemName)
    {
        writer.writeStartElement(namespace, elemName, null);
        writer.writeAttribute("m:val", XmlConvert.formatByte(value));
        writer.writeEndElement();
    }

    public final byte getValue()
    {
        return value;
    }

    /**
     * No range check beyond what the byte type allows.
     */
    public final void setValue(byte value)
    {
        this.value = value;
    }
}
