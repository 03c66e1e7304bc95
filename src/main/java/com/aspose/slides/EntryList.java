/*
 * Keeps an ordered, mutable list of IEntry items behind the MathTextContainer interface by
 * delegating each operation to one backing List. Typed methods such as appendEntry and getEntry do
 * the work. Each Object-typed interface method casts its argument to IEntry and forwards to the
 * matching typed method, so passing a non-null object that is not an IEntry throws
 * ClassCastException.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.List;

class EntryList implements MathTextContainer
{
    private final List<IEntry> entries = new List<IEntry>();

    public EntryList()
    {
    }

    @Override
    public final int size()
    {
        return entries.size();
    }

    @Override
    public final boolean isReadOnly()
    {
        // Always false: every mutating method here forwards straight to the backing list.
        return false;
    }

    public final void appendEntry(IEntry item)
    {
        entries.addItem(item);
    }

    @Override
    public final void clear()
    {
        entries.clear();
    }

    public final boolean containsEntry(IEntry item)
    {
        return entries.containsItem(item);
    }

    public final void copyEntriesTo(IEntry[] array, int arrayIndex)
    {
        entries.copyToTArray(array, arrayIndex);
    }

    public final boolean removeEntry(IEntry item)
    {
        return entries.removeItem(item);
    }

    @Override
    public final IGenericEnumerator<IEntry> iterator()
    {
        return entries.iterator();
    }

    public final IEntry getEntry(int index)
    {
        return entries.get_Item(index);
    }

    public final void setEntry(int index, IEntry value)
    {
        entries.set_Item(index, value);
    }

    public final int indexOfEntry(IEntry item)
    {
        return entries.indexOf(item);
    }

    public final void insertEntry(int index, IEntry item)
    {
        entries.insertItem(index, item);
    }

    @Override
    public final void removeAt(int index)
    {
        entries.removeAt(index);
    }

    @Override
    public void set_Item(int index, Object value)
    {
        // A null value passes the cast and reaches setEntry unchanged.
        setEntry(index, (IEntry) value);
    }

    @Override
    public Object get_Item(int index)
    {
        return getEntry(index);
    }

    @Override
    public void insertItem(int index, Object value)
    {
        insertEntry(index, (IEntry) value);
    }

    @Override
    public int indexOfItem(Object item)
    {
        return indexOfEntry((IEntry) item);
    }

    @Override
    public boolean removeItem(Object item)
    {
        return removeEntry((IEntry) item);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex)
    {
        // The array itself is cast to IEntry[], so its runtime type must be IEntry[] or a subtype;
        // an Object[] holding IEntry items still throws ClassCastException.
        copyEntriesTo((IEntry[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object item)
    {
        return containsEntry((IEntry) item);
    }

    @Override
    public void addItem(Object item)
    {
        appendEntry((IEntry) item);
    }
}
