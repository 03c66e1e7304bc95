/*
 * Holds an ordered list of grid columns, filled from gridCol children when read or by createCol.
 * Each one is written as a gridCol child in list order.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class GridColumns extends XmlElement {
    private List<GridColumn> cols;

    private static final StringSwitchMap elementKey = new StringSwitchMap( "gridCol");

    /**
     * The list is created before readChildren because the handler appends to it for each gridCol
     * child.
     */
    public GridColumns(XmlReaderBase reader) {
        initCols();
        readChildren(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase xmlReader) {
                switch (elementKey.indexOf(reader.getLocalName())) {
                    case 0: {
                        GridColumn gridColumn = new GridColumn(reader);
                        cols.addItem(gridColumn);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public GridColumns() {
        initCols();
    }

    private void initCols() {
        cols = new List<GridColumn>();
    }

    @Override
    public void writeElement(String name, MarkupWriter writer, String ns) {
        writer.writeStartElement(name, ns, null);
        Iterator iterator = cols.iterator();
        try {
            // Each column is written with the same gridCol string that the constructor matches, so
            // the tag stays the same across read and write.
            while (iterator.hasNext()) {
                ((GridColumn) iterator.next()).writeElement("", writer, "gridCol");
            }
        } finally {
            if (Operators.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Appends after the existing columns, so a column created here is written after all parsed
     * ones.
     */
    public final GridColumn createCol() {
        GridColumn col = new GridColumn();
        cols.addItem(col);
        return col;
    }

    /**
     * Returns the columns as an array instead of exposing the list; new columns are added through
     * createCol.
     */
    public final GridColumn[] getCols() {
        return cols.toArray(new GridColumn[]{});
    }
}
