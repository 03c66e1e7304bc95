/*
 * Collects the table-column children of one element in document order and writes them back as
 * table-column children in the same order.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class TableColumns extends XmlElement {
    /**
     * Only the reading constructor fills this list. With no create method or accessor here, a
     * default-constructed instance writes an empty element.
     */
    private List<TableColumn> columns;

    private static final StringSwitchMap elementKey = new StringSwitchMap( "table-column");

    public TableColumns(XmlReaderBase reader) {
        // The list must exist before readChildren, because the handler appends each parsed
        // TableColumn to it.
        initColumns();
        readChildren(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase xmlReader) {
                switch (elementKey.indexOf(reader.getLocalName())) {
                    case 0: {
                        TableColumn tableColumn = new TableColumn(reader);
                        columns.addItem(tableColumn);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public TableColumns() {
        initColumns();
    }

    private void initColumns() {
        columns = new List<TableColumn>();
    }

    @Override
    public void writeElement(String name, MarkupWriter writer, String ns) {
        writer.writeStartElement(name, ns, null);
        Iterator iterator = columns.iterator();
        try {
            // Each column is written with the table-column string that the constructor matches, so
            // the tag is kept through a read-then-write pass.
            while (iterator.hasNext()) {
                ((TableColumn) iterator.next()).writeElement("table", writer, "table-column");
            }
        } finally {
            if (Operators.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
