/*
 * Models a list element whose "ln" children each become a LineItem, kept in document order.
 * Parsing appends each match through forEachChild and ignores other children. Writing emits the
 * list element and then each line as "a:ln" in the same order. addLine appends a blank item and
 * returns it for the caller to fill in.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class LineList extends XmlElement
{
    private com.aspose.slides.Collections.Generic.List<LineItem> lines;

    public LineList(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
    {
        // The list must exist before the handler below adds to it.
        initList();
        forEachChild(reader, new ChildHandler()
        {
            @Override
            public boolean handle(com.aspose.slides.ms.System.Xml.XmlReaderBase cursor)
            {
                // The name is checked on the constructor's reader, not on the cursor argument.
                // Index 0 is "ln"; other names return false.
                switch (lnName.indexOf(reader.getLocalName())) {
                    case 0:
                        {
                            LineItem item = new LineItem(reader);
                            lines.addItem(item);
                            return true;
                        }

                    default:
                        {
                            return false;
                        }

                }
            }

        });
    }

    public LineList()
    {
        initList();
    }

    private void initList()
    {
        lines = new com.aspose.slides.Collections.Generic.List<LineItem>();
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        Iterator<LineItem> iterator = lines.iterator();
        try
        {
            while (iterator.hasNext())
            {
                iterator.next().writeElement("a", writer, "ln");
            }
        }
        finally
        {
            // Runs even if writing a line throws, and disposes the iterator only when it
            // implements IDisposable.
            if (com.aspose.slides.internal.util.TypeCheck.isInstance(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        writer.writeEndElement();
    }

    public final LineItem addLine()
    {
        LineItem item = new LineItem();
        lines.addItem(item);
        return item;
    }

    public final LineItem[] getLines()
    {
        // Returns the lines as an array in insertion order.
        return lines.toArray(new LineItem[] {});
    }

    private static final com.aspose.slides.internal.util.StringSwitchMap lnName = new com.aspose.slides.internal.util.StringSwitchMap("ln");
}
