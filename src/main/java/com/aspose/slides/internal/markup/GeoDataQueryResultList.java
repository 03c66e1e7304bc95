/*
 * Reads child elements named geoDataEntityQueryResult into an ordered list of GeoDataQueryResult
 * objects and writes them back in the same order under that tag. Both constructors create the list
 * first, so writeElement can always iterate it, and with no children it writes an empty element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.common.DictionaryInt;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class GeoDataQueryResultList extends XmlElement {
    public GeoDataQueryResultList(XmlReaderBase reader) {
        initItems();
        forEachChild(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase r) {
                // Each match is parsed by GeoDataQueryResult's own reader constructor and
                // appended; other children return false.
                switch (keyName.indexOf(reader.getLocalName())) {
                    case 0: {
                        GeoDataQueryResult item = new GeoDataQueryResult(reader);
                        items.addItem(item);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public GeoDataQueryResultList() {
        initItems();
    }

    private static final DictionaryInt keyName = new DictionaryInt("geoDataEntityQueryResult");

    private List<GeoDataQueryResult> items;

    private void initItems() {
        items = new List<GeoDataQueryResult>();
    }

    @Override
    public void writeElement(String prefix, SignatureStream stream, String tagName) {
        stream.writeStartElement(prefix, tagName, null);
        for (GeoDataQueryResult item : items) {
            // Children are written with an empty prefix, whatever prefix they were read with.
            item.writeElement("", stream, "geoDataEntityQueryResult");
        }
        stream.writeEndElement();
    }
}
