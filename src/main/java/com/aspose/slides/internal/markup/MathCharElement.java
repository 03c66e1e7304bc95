/*
 * Holds a single character from an "m:val" attribute, where char 0 means no value. The reading
 * constructor chains to the no-arg one, then stores the converted character unless the attribute
 * is null or empty. Writing always emits m:val, as an empty string when the value is 0.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.Xml.XmlConvert;

public final class MathCharElement extends XmlElement
{
    private char value = 0;

    public MathCharElement(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
    {
        // Chains to the no-arg constructor, so value starts at 0 before the attributes are read.
        this();
        forEachAttribute(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (attrName.indexOf(name)) {
                    case 0:
                        {
                            // A null or empty attribute keeps the 0 default instead of being
                            // converted.
                            if (!com.aspose.slides.ms.System.StringUtils.isNullOrEmpty(value))
                                MathCharElement.this.value = XmlConvert.toChar(value);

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

    public MathCharElement()
    {
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // 0 is written as an empty string, and reading that output back gives 0 again.
        if (value != 0)
            writer.writeAttribute("m:val", XmlConvert.toString(value));
        else
            writer.writeAttribute("m:val", "");

        writer.writeEndElement();
    }

    private static final com.aspose.slides.internal.util.StringSwitchMap attrName = new com.aspose.slides.internal.util.StringSwitchMap("m:val");

    public final char getValue()
    {
        return value;
    }

    public final void setValue(char value)
    {
        this.value = value;
    }
}
