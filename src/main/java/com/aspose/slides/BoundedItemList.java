/*
 * Keeps an ordered list of FormatInfo items with a capacity, which is 100 unless the constructor
 * is given one. The items can be read back as a typed enumerable. Trimming drops items from the
 * front once the list is over capacity.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;

final class BoundedItemList
{
    private final int capacity;
    private final List<FormatInfo> items = new List<FormatInfo>();

    public BoundedItemList()
    {
        this.capacity = 100;
    }

    public BoundedItemList(int capacity)
    {
        this.capacity = capacity;
    }

    public final void clear()
    {
        items.clear();
    }

    public final void add(FormatInfo i)
    {
        items.addItem(i);
    }

    public final com.aspose.slides.internal.colorparser.TypedEnumerable<FormatInfo> getItems()
    {
        return new com.aspose.slides.internal.colorparser.TypedEnumerable<FormatInfo>(FormatInfo.class, items);
    }

    public final void trimToCapacity()
    {
        // Each call removes at most one item, the first one. A list with capacity 100 and 102
        // items keeps 101 after one call.
        if (items.size() > capacity)
        {
            items.removeAt(0);
        }
    }
}
