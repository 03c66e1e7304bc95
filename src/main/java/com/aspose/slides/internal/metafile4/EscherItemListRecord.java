/*
 * Holds a list of fixed-size entries for a record body, with the body size derived from the entry
 * count. Reading appends parsed entries to the current list, and writing emits them in list order.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class EscherItemListRecord extends EscherListRecord {

    private List<EscherItemEntry> items = new List<EscherItemEntry>();

    public EscherItemListRecord(ColorSchemeRecord contextColorScheme) {
        super(contextColorScheme);
        getHeader().setRecordType(0xFA2);
    }

    /**
     * Reading stops once fewer than 6 bytes remain. For example, a header length of 20 reads
     * entries at 20, 14 and 8 and leaves 2 bytes unread. Entries are appended, so reading into a
     * non-empty list keeps the old ones.
     */
    @Override
    protected void readBody(BinaryReader aReader)
    {
        // each entry occupies 6 bytes
        for (int read = getHeader().getLength(); read > 5; read -= 6)
            items.addItem(new EscherItemEntry(aReader));
    }

    @Override
    public void writeBody(BinaryWriter aWriter)
    {
        Iterator iterator = items.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((EscherItemEntry) iterator.next()).write(aWriter);
            }
        }
        finally
        {
            // The iterator is disposed only if it implements IDisposable, and this happens even
            // when a write throws.
            if (TypeHelper.is(iterator, IDisposable.class)) { ((IDisposable)iterator).dispose(); }
        }
    }

    @Override
    public int getBodySize()
    {
        // Must match what writeBody emits, which is six bytes per entry.
        return items.size() * 6;
    }

    public final List<EscherItemEntry> getItems() {
        return items;
    }
    public final void setItems(List<EscherItemEntry> value) {
        items = value;
    }

    /**
     * A null list counts as empty, as does a list with no entries.
     */
    public final boolean isEmpty() {
        if (items == null) return true;
        if (items.size() < 1) return true;
        return false;
    }
}
