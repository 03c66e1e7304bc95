/*
 * Carries a number format code and a three-state "sourceLinked" flag for an element read from and
 * written to XML. Both constructors call resetDefaults first, so the flag starts unset. The
 * reader's attribute handler then overwrites either field when its attribute is present.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xmlio.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class DataLabel
    extends XmlElement
{
    private String formatCode;

    /**
     * Holds -1 when unset and 1 for true. write turns any other value, such as 0 or 2, into "0".
     */
    private byte sourceLinked;

    public DataLabel(XmlReaderBase reader)
    {
        // Must run before readAttributes, so that an absent attribute leaves -1 rather than the
        // Java default of 0.
        resetDefaults();

        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean onAttribute(String name, String value)
            {
                switch (keys.lookup(name))
                {
                    case 0:
                        formatCode = value;
                        return true;
                    case 1:
                        sourceLinked = parseBoolByte(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipContent(reader);
    }

    public DataLabel()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        // -1 means the attribute is not set
        sourceLinked = -1;
    }

    @Override
    public void write(String namespace, MarkupWriter writer, String name)
    {
        writer.writeStartElement(namespace, name, null);

        // Unlike sourceLinked, formatCode has no unset check and is written every time.
        writer.writeAttribute("formatCode", formatCode);

        if (sourceLinked != -1)
        {
            writer.writeAttribute("sourceLinked", sourceLinked == 1 ? "1" : "0");
        }

        writer.writeEndElement();
    }

    public final String getFormatCode()
    {
        return formatCode;
    }

    public final void setFormatCode(String value)
    {
        formatCode = value;
    }

    public final byte getSourceLinked()
    {
        return sourceLinked;
    }

    public final void setSourceLinked(byte value)
    {
        sourceLinked = value;
    }

    private static final StringSwitchMap keys = new StringSwitchMap("formatCode", "sourceLinked");
}
