/*
 * Wraps a "geoLocation" child element, read by local name and written back between this element's
 * own start and end tags.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xmlio.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class GeoLocationElement extends XmlElement
{
    /**
     * Null unless a "geoLocation" child was read; with several such children only the last is
     * kept. write leaves the child out while this is null.
     */
    private GeoLocation geoLocation;

    public GeoLocationElement(XmlReaderBase reader)
    {
        readChildren(reader, new ChildHandler()
        {
            @Override
            public boolean onChild(XmlReaderBase q)
            {
                switch (keys.lookup(reader.getLocalName()))
                {
                    case 0:
                        geoLocation = new GeoLocation(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public GeoLocationElement()
    {
    }

    @Override
    public void write(String namespace, MarkupWriter writer, String name)
    {
        writer.writeStartElement(namespace, name, null);

        if (geoLocation != null)
        {
            // The child is written with the fixed name "geoLocation" rather than the name passed
            // to this method.
            geoLocation.write("", writer, "geoLocation");
        }

        writer.writeEndElement();
    }

    private static final StringSwitchMap keys = new StringSwitchMap("geoLocation");
}
