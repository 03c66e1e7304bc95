/*
 * Reads one integer attribute through IntegerValueCodec, passes over the element's content, and
 * writes the integer back with the same codec. Zero is both the reset value and the value left out
 * on write, so an explicit zero in the input and an absent attribute both write the same empty
 * element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class MathIntValueElement extends XmlElement
{
    /**
     * 0 when unset, and setting 0 makes writeElement emit no attribute.
     */
    private int value;

    private final static StringSwitchMap attributeNames = new StringSwitchMap("m:val");

    public MathIntValueElement(XmlReaderBase reader)
    {
        resetValue();
        forEachAttribute(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String qname, String value)
            {
                switch (attributeNames.indexOf(qname))
                {
                    case 0:
                        MathIntValueElement.this.value = IntegerValueCodec.parse(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Runs after the attribute handler, so the value is captured before the reader moves past
        // this element.
        skipElement(reader);
    }

    public MathIntValueElement()
    {
        resetValue();
    }

    private void resetValue()
    {
        value = 0;
    }

    public final int getValue()
    {
        return value;
    }

    public final void setValue(int value)
    {
        this.value = value;
    }

    @Override
    public void writeElement(final String elementName, final SignatureStream ss, final String parentNamespace)
    {
        ss.writeStartElement(elementName, parentNamespace, null);

        if (value != 0)
            ss.writeAttributeString("m:val", IntegerValueCodec.format(value));

        ss.writeEndElement();
    }
}
