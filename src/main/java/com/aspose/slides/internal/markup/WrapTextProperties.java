/*
 * Reads and writes a text-wrap element made of a wrap type, optional left and right distances and
 * a nested wrap polygon. Construction runs resetDefaults, then the attribute handler, then the
 * child handler. Both handlers use one shared key map: its first three entries are attribute names
 * and its fourth is the child name.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xmlio.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.ms.System.Xml.XmlValueConvert;

public class WrapTextProperties
    extends XmlElement
{
    private int wrapText;

    /**
     * Held as a long so the full unsigned 32-bit range fits; 0xFFFFFFFF is set aside to mean
     * unset.
     */
    private long distL;

    private long distR;

    private WrapPolygon wrapPolygon;

    public WrapTextProperties(XmlReaderBase reader)
    {
        resetDefaults();

        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean onAttribute(String name, String value)
            {
                switch (wrapKeys.lookup(name))
                {
                    case 0:
                        wrapText = WrapTextType.parse(value);
                        return true;
                    case 1:
                        // Only keys 0 to 2 are handled here and key 3 only in the child handler.
                        // So a "wrapPolygon" attribute or a "distL" child is not accepted.
                        distL = parseUnsignedInt(value);
                        return true;
                    case 2:
                        distR = parseUnsignedInt(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new ChildHandler()
        {
            @Override
            public boolean onChild(XmlReaderBase q)
            {
                switch (wrapKeys.lookup(reader.getLocalName()))
                {
                    case 3:
                        wrapPolygon = new WrapPolygon(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public WrapTextProperties()
    {
        resetDefaults();
        // Only this constructor creates a polygon; the reading constructor takes it from a
        // "wrapPolygon" child.
        wrapPolygon = new WrapPolygon();
    }

    private void resetDefaults()
    {
        wrapText = 0;
        // 0xFFFFFFFF marks a distance that is not set
        distL = 0xFFFFFFFFL;
        distR = 0xFFFFFFFFL;
    }

    @Override
    public void write(String namespace, MarkupWriter writer, String name)
    {
        writer.writeStartElement(namespace, name, null);

        writer.writeAttribute("wrapText", WrapTextType.format(wrapText));

        // The low 32 bits are compared with the unset marker, so a parsed distance of 91440 is
        // written while the reset value is left out.
        if ((distL & 0xFFFFFFFFL) != 0xFFFFFFFFL)
        {
            writer.writeAttribute("distL", XmlValueConvert.toText(distL));
        }

        if ((distR & 0xFFFFFFFFL) != 0xFFFFFFFFL)
        {
            writer.writeAttribute("distR", XmlValueConvert.toText(distR));
        }

        wrapPolygon.write("", writer, "wrapPolygon");

        writer.writeEndElement();
    }

    private static final StringSwitchMap wrapKeys = new StringSwitchMap("wrapText", "distL", "distR", "wrapPolygon");
}
