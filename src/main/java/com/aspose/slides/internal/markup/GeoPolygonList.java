/*
 * Holds the GeoPolygon children of one element and writes them back in order. The reader
 * constructor starts with an empty list, and readChildren passes each child to the handler. The
 * handler builds a GeoPolygon from the reader whenever the child's local name matches the key, and
 * appends it. write opens the element and writes each polygon, passing the key string as the
 * default-namespace argument. Without a reader the list stays empty and write emits a bare
 * element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.common.KeyTable;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.internal.common.TypeHelper;

import java.util.Iterator;

public class GeoPolygonList extends XmlElement
{
    public GeoPolygonList(final XmlReaderBase reader)
    {
        initPolygons();
        readChildren(reader, new XmlElement.ChildHandler()
        {
            @Override
            public boolean handle(XmlReaderBase xmlReader)
            {
                switch (keys.indexOf(reader.getLocalName()))
                {
                    case 0:
                    {
                        GeoPolygon geoPolygon = new GeoPolygon(reader);
                        // Every matching child is added, so duplicate polygons remain separate
                        // entries in document order.
                        polygons.addItem(geoPolygon);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public GeoPolygonList()
    {
        initPolygons();
    }

    private void initPolygons()
    {
        polygons = new List<GeoPolygon>();
    }

    @Override
    public void write(String name, XmlWriter writer, String defaultNamespace)
    {
        writer.startElement(name, defaultNamespace, null);
        // The finally block disposes an IDisposable iterator whether or not a polygon's write
        // throws.
        Iterator<GeoPolygon> iterator = polygons.iterator();
        try
        {
            while (iterator.hasNext())
            {
                GeoPolygon geoPolygon = iterator.next();
                geoPolygon.write("", writer, "geoPolygon");
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }
        writer.endElement();
    }

    private List<GeoPolygon> polygons;
    private static final KeyTable keys = new KeyTable("geoPolygon");
}
