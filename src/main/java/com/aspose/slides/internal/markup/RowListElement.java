/*
 * Keeps an ordered list of TableRow2 children of a row list element and writes them back in the
 * same order. The reading constructor starts with an empty list, and forEachChild hands each child
 * to the handler, which builds a TableRow2 from the reader for every row child and appends it,
 * returning false for other names. Rows added with addRow join the same list.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.AttributeNames;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class RowListElement extends XmlElement
{
    /**
     * Never null after either constructor; list order is output order.
     */
    private List<TableRow2> rows;

    private static final AttributeNames attrNames = new AttributeNames("row");

    public RowListElement(final XmlReaderBase reader)
    {
        initList();
        forEachChild(reader,
            new ChildHandler()
            {
                @Override
                public boolean handle(XmlReaderBase childReader)
                {
                    switch (attrNames.indexOf(reader.getLocalName()))
                    {
                    case 0: /*row*/
                        TableRow2 row = new TableRow2(reader);
                        rows.addItem(row);
                        return true;

                    default:
                        return false;
                    }
                }
            });
    }

    public RowListElement()
    {
        initList();
    }

    private void initList()
    {
        rows = new List<TableRow2>();
    }

    @Override
    public void writeElement(String namespace, SignatureStream writer, String elemName)
    {
        writer.writeStartElement(namespace, elemName, null);
        Iterator<TableRow2> iterator = rows.iterator();
        try
        {
            while (iterator.hasNext())
            {
                TableRow2 row = iterator.next();
                // Each row is written with the ssml prefix and the name row, whatever namespace
                // the outer element uses.
                row.writeElement("ssml", writer, "row");
            }
        }
        finally
        {
            // Disposes the iterator in finally, only if it implements IDisposable, even when
            // writing a row throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Appends an empty row at the end and returns it for the caller to fill.
     */
    public final TableRow2 addRow()
    {
        TableRow2 row = new TableRow2();
        rows.addItem(row);
        return row;
    }

    /**
     * Rows come back as an array in insertion order.
     */
    public final TableRow2[] getRows()
    {
        return rows.toArray(new TableRow2[0]);
    }
}
