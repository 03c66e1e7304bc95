/*
 * Reads each database-range child as a DatabaseRangeItem, keeping document order. writeTo writes
 * them back in that order as table:database-range children. The list is private and this class
 * offers no accessor for it.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReader;

import java.util.Iterator;

public class DatabaseRangeList extends XmlElement {

    /**
     * Created empty by initItems in both constructors, so writeTo never iterates null. An element
     * with no matching children is written as an empty outer element.
     */
    private List<DatabaseRangeItem> items;

    private static final com.aspose.slides.internal.runtime.StringSwitchMap nameMatcher = new com.aspose.slides.internal.runtime.StringSwitchMap("database-range");

    public DatabaseRangeList(final XmlReader reader) {
        initItems();
        parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReader node) {
                // A child with any other local name returns false and is not added to items.
                switch (DatabaseRangeList.nameMatcher.indexOf(reader.getLocalName())) {
                    case 0:
                        DatabaseRangeItem item = new DatabaseRangeItem(reader);
                        items.addItem(item);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public DatabaseRangeList() {
        initItems();
    }

    private void initItems() {
        items = new List<DatabaseRangeItem>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        Iterator<DatabaseRangeItem> itEnum = items.iterator();
        try {
            while (itEnum.hasNext()) {
                DatabaseRangeItem item = itEnum.next();
                // The child prefix and name are fixed; only the outer element uses the prefix and
                // localName the caller passes.
                item.writeTo("table", writer, "database-range");
            }
        } finally {
            // Runs even when writing an item throws, and disposes the iterator only if it
            // implements IDisposable.
            if (com.aspose.slides.internal.runtime.Operators.isInstanceOf(itEnum, IDisposable.class))
                ((IDisposable) itEnum).dispose();
        }
        writer.writeEndElement();
    }
}
