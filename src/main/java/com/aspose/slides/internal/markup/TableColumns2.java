/*
 * Reads TableColumn children into a list and writes them back, in reading order, inside one
 * element named by the caller. A child counts only when the reader's current local name maps to
 * "table-column". Both constructors start from an empty list through reset.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.util.NameMap;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class TableColumns2 extends XmlElement {
    public TableColumns2(XmlReaderBase reader) {
        reset();
        readChildren(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase child) {
                // The key comes from the reader's current node name; any name other than
                // "table-column" returns false and is not collected.
                int key = nameKey.indexOf(reader.getLocalName());
                switch (key) {
                case 0:
                    items.addItem(new TableColumn(reader));
                    return true;
                }
                return false;
            }
        });
    }

    public TableColumns2() {
        reset();
    }

    private void reset() {
        items = new List<TableColumn>();
    }

    @Override
    public void writeElement(String element, XmlWriter writer, String elementNS) {
        writer.writeStartElement(element, elementNS, (String) null);
        Iterator<TableColumn> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                // Each column is written with "table" and "table-column" as its element and
                // namespace arguments.
                iterator.next().writeElement("table", writer, "table-column");
            }
        } finally {
            // Disposal sits in finally, so the iterator is released even if writing a column
            // throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    private List<TableColumn> items;

    private static final NameMap nameKey = new NameMap("table-column");
}
