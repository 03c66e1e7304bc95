/*
 * Keeps an ordered list of geoLocationQueryResult children and writes them back in list order. The
 * reading constructor lets readChildren drive the reader and calls the handler for each child
 * element. The handler builds a GeoLocationQueryResult for each matching child and returns false
 * for any other name. initItems runs before reading so the handler always has a list to add to.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.runtime.TypeCheck;
import com.aspose.slides.internal.xmlio.MarkupWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class GeoLocationQueryResultList extends XmlElement {
    private List<GeoLocationQueryResult> items;

    public GeoLocationQueryResultList(XmlReaderBase reader) {

        initItems();

        readChildElements(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase current) {
                // Only the single name in ATTR_KEYS is collected. Every other child name returns
                // false.
                switch (ATTR_KEYS.indexOf(reader.getLocalName())) {
                    case 0:
                        GeoLocationQueryResult item0 = new GeoLocationQueryResult(reader);
                        items.addItem(item0);
                        return true;
                }
                return false;
            }
        });
    }

    public GeoLocationQueryResultList() {

        initItems();
    }

    private void initItems() {
        items = new List<GeoLocationQueryResult>();
    }

    @Override
    public void writeTo(final String nsUri, final MarkupWriter writer, String name) {
        writer.writeStartElement(nsUri, name, null);
        // The finally block disposes the iterator only when it implements IDisposable. That
        // cleanup still runs if an item's writeTo throws.
        Iterator item0Iter = items.iterator();
        try {
            while (item0Iter.hasNext()) {
                GeoLocationQueryResult item0 = (GeoLocationQueryResult) item0Iter.next();
                // Every item is written with an empty namespace URI under the fixed name
                // geoLocationQueryResult.
                item0.writeTo("", writer, "geoLocationQueryResult");
            }
        } finally {
            if (TypeCheck.isInstance(item0Iter, IDisposable.class)) {
                ((IDisposable) item0Iter).dispose();
            }
        }
        writer.writeEndElement();
    }

    private static final StringSwitchMap ATTR_KEYS = new StringSwitchMap(
        "geoLocationQueryResult"
    );
}
