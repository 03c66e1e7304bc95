/*
 * Holds a byte code for a val attribute converted through VerticalAlignConverter, with -1 marking
 * that no value is set. Both constructors start at -1, the reading one replaces it when val is
 * present, and writeElement leaves val out while the value is still -1.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.AttributeNames;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class SignedByteValueElement extends XmlElement
{
    private byte value;

    private static final AttributeNames attrNames = new AttributeNames("val");

    public SignedByteValueElement(final XmlReaderBase reader)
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
                        // The text is mapped to a byte by parseAlign rather than parsed as a
                        // number.
                        value = VerticalAlignConverter.parseAlign(attrValue);
                        return true;

                    default:
                        return false;
                    }
                }
            });
        skipElement(reader);
    }

    public SignedByteValueElement()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        value = -1;
    }

    @Override
    public void writeElement(String namespace, SignatureStream writer, String elemName)
    {
        writer.writeStartElement(namespace, elemName, null);
        if (value != -1)
        {
            writer.writeAttribute("val", VerticalAlignConverter.formatAlign(value));
        }
        writer.writeEndElement();
    }

    /**
     * Returns -1 when no value is set.
     */
    public final byte getValue()
    {
        return value;
    }

    /**
     * Passing -1 clears the value, so the next write omits val.
     */
    public final void setValue(byte value)
    {
        this.value = value;
    }
}
