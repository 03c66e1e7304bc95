/*
 * Reads and writes a list element whose children are Entry items. The reader constructor starts
 * with an empty list, and through readChildren it builds an Entry from the reader for each child
 * whose local name matches the single key. Each Entry is appended in document order, and other
 * children make the handler return false. write emits the element and then each entry in stored
 * order. There is no accessor or add method, so the list's content comes only from parsing.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.common.KeyTable;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.internal.common.TypeHelper;

import java.util.Iterator;

public class EntryList extends XmlElement
{
    public EntryList(final XmlReaderBase reader)
    {
        initEntries();
        readChildren(reader, new XmlElement.ChildHandler()
        {
            @Override
            public boolean handle(XmlReaderBase xmlReader)
            {
                switch (keys.indexOf(reader.getLocalName()))
                {
                    case 0:
                    {
                        Entry entry = new Entry(reader);
                        // Repeated children accumulate rather than replace each other, and write
                        // reproduces their document order.
                        entries.addItem(entry);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * The list starts empty, so write then emits only a bare element.
     */
    public EntryList()
    {
        initEntries();
    }

    private void initEntries()
    {
        entries = new List<Entry>();
    }

    @Override
    public void write(String name, XmlWriter writer, String defaultNamespace)
    {
        writer.startElement(name, defaultNamespace, null);
        // The try/finally disposes the iterator when it implements IDisposable, even if an entry's
        // write throws.
        Iterator<Entry> iterator = entries.iterator();
        try
        {
            while (iterator.hasNext())
            {
                Entry entry = iterator.next();
                entry.write("", writer, "");
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }
        writer.endElement();
    }

    private List<Entry> entries;
    private static final KeyTable keys = new KeyTable("");
}
