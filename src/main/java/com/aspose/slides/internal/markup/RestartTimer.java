/*
 * Holds a restart timeout, 300000 by default, read from a "restart" attribute as an unsigned
 * number. It is written back only when it differs from that default, so a default value produces
 * an element with no attribute.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.Xml.XmlConvert;

public class RestartTimer extends XmlElement
{
    private long timeout;

    public RestartTimer(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
    {
        // The default is set before parsing, so a missing attribute leaves 300000.
        resetDefaults();
        forEachAttribute(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (restartName.indexOf(name)) {
                    case 0:
                        {
                            timeout = parseUnsignedInt(value);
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

    public RestartTimer()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        timeout = 300000L;
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // Only the low 32 bits are compared. For example, 300000 omits the attribute, while 60000
        // writes restart="60000".
        if ((timeout & 0xFFFFFFFFL) != 300000L)
            writer.writeAttribute("restart", XmlConvert.toStringUnsigned(timeout));

        writer.writeEndElement();
    }

    private static final com.aspose.slides.internal.util.StringSwitchMap restartName = new com.aspose.slides.internal.util.StringSwitchMap("restart");
}
