/*
 * Gathers CellWatch children into a list while reading and writes them back, in list order, inside
 * one wrapping element named by the caller. A child counts only when the reader's current local
 * name maps to "cellWatch". Both constructors start from an empty list through reset.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.util.NameMap;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class CellWatches extends XmlElement {
    public CellWatches(XmlReaderBase reader) {
        reset();
        readChildren(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase child) {
                // The key comes from the reader's current node name rather than from the child
                // parameter; any name other than "cellWatch" returns false.
                int key = nameKey.indexOf(reader.getLocalName());
                switch (key) {
                case 0:
                    items.addItem(new CellWatch(reader));
                    return true;
                }
                return false;
            }
        });
    }

    public CellWatches() {
        reset();
    }

    private void reset() {
        items = new List<CellWatch>();
    }

    @Override
    public void writeElement(String element, XmlWriter writer, String elementNS) {
        writer.writeStartElement(element, elementNS, (String) null);
        // The finally block disposes the iterator when it implements IDisposable, even if writing
        // a child throws.
        Iterator<CellWatch> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("ssml", writer, "cellWatch");
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    private List<CellWatch> items;

    private static final NameMap nameKey = new NameMap("cellWatch");
}
