/*
 * Collects the GeoChildEntity children of one element. Parsing adds one entity for each child
 * whose local name is geoChildEntitiesQueryResult, in document order. writeElement writes the
 * container under the caller's prefix and each entity back as cx:geoChildEntitiesQueryResult. The
 * list is private and has no accessor, so entries reach the output only through the reader
 * constructor.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.util.NameTable;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class GeoChildEntityList extends XmlElement {
    public GeoChildEntityList(final XmlReaderBase reader) {
        // Creates the list first, because the forEachChild callback adds to it.
        initEntries();

        forEachChild(reader, current -> {
            // Only the local name is compared; any other child makes the callback return false.
            switch (KEY.indexOf(reader.getLocalName())) {
                case 0: {
                    GeoChildEntity geoChildEntity = new GeoChildEntity(reader);
                    entries.addItem(geoChildEntity);
                    return true;
                }
                default:
                    return false;
            }
        });
    }

    /**
     * Starts with an empty list, so this instance writes an element with no children.
     */
    public GeoChildEntityList() {
        initEntries();
    }

    private void initEntries() {
        entries = new List<GeoChildEntity>();
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        {
            Iterator iterator = entries.iterator();
            try {
                while (iterator.hasNext()) {
                    ((GeoChildEntity) iterator.next()).writeElement("cx", writer, "geoChildEntitiesQueryResult");
                }
            } finally {
                // Disposes an IDisposable iterator even when a child write throws.
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        writer.writeEndElement();
    }

    private List<GeoChildEntity> entries;

    private static final NameTable KEY = new NameTable("geoChildEntitiesQueryResult");
}
