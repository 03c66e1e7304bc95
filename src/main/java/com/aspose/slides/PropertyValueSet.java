/*
 * Keeps a kind code and an array of theme entries taken from an AlignmentHolder, along with a
 * name-to-index dictionary that only takes part in comparison. copyFrom takes the kind and entries
 * from another set, and loadFrom then overlays whatever the holder sets. isEqualTo compares all
 * three parts.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.colorparser.MathUtil;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

final class PropertyValueSet extends EffectiveDataBase<AlignmentHolder, PropertyValueSet>
{
    /**
     * A value of -1 marks the kind as unset; the constructor starts there.
     */
    byte kind;
    public final byte getKind()
    {
        return kind;
    }

    ThemeEntry[] entries;
    /**
     * Neither copyFrom nor loadFrom assigns this dictionary; it is read only by isEqualTo.
     */
    Dictionary<String, Integer> nameToIndex;

    PropertyValueSet()
    {
        kind = -1;
        entries = null;
    }

    public final boolean isValid()
    {
        // Kinds 9 through 12 are the invalid ones; -1 and every other value count as valid.
        return kind != 9 && kind != 10 && kind != 11 && kind != 12;
    }

    final void copyFrom(CellFormatBase effectiveData)
    {
        PropertyValueSet propertyValueSet = (PropertyValueSet) effectiveData;
        kind = propertyValueSet.kind;
        // The source's array is shared by reference, not copied, so element changes made through
        // either set show in both.
        entries = propertyValueSet.entries;
    }

    @Override
    void copyFrom(CellFormatBase effectiveData, AlignmentHolder holder)
    {
        copyFrom(effectiveData);
        // Runs after copyFrom so the holder's values override the copied ones whenever the
        // holder's kind is set.
        loadFrom(holder);
    }

    final void loadFrom(AlignmentHolder holder)
    {
        // A holder kind of -1 leaves both kind and entries untouched. For example, a holder of
        // kind 3 with two entries replaces the kind and builds a new two-element array.
        if (holder.getKind() != -1)
        {
            kind = holder.getKind();
        }
        if (holder.getKind() != -1)
        {
            if (holder.entries != null)
            {
                entries = new ThemeEntry[holder.entries.length];
                for (int i = 0; i < entries.length; ++i)
                {
                    entries[i] = new ThemeEntry(holder.entries[i]);
                }
            }
            else
            {
                // A holder with a set kind but no entries clears any entries copied earlier.
                entries = null;
            }
        }
    }

    @Override
    boolean isEqualTo(PropertyValueSet other)
    {
        try
        {
            if (other == null)
            {
                return false;
            }
            if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(this, other))
            {
                return true;
            }
            // Entries are compared before the kind, and either mismatch returns false.
            if (!MathUtil.arrayEquals(entries, other.entries))
            {
                return false;
            }
        
            if (this.kind != other.kind)
            {
                return false;
            }

            // Two null dictionaries count as equal; one null and one present do not.
            if (this.nameToIndex == null && other.nameToIndex != null)
            {
                return false;
            }
            if (this.nameToIndex != null)
            {
                if (other.nameToIndex == null)
                {
                    return false;
                }
                else
                {
                    if (this.nameToIndex.size() != other.nameToIndex.size())
                    {
                        return false;
                    }

                    // Keys are checked in both directions, with values compared by equals. For
                    // example, {a:1, b:2} against {a:1, b:3} passes the size check but fails on
                    // key b.
                    Iterator iterator = this.nameToIndex.getKeys().iterator();
                    try
                    {
                        while (iterator.hasNext())
                        {
                            String key = (String) iterator.next();
                            if (!other.nameToIndex.containsKey(key))
                            {
                                return false;
                            }
                            else if (!this.nameToIndex.get_Item(key).equals(other.nameToIndex.get_Item(key)))
                            {
                                return false;
                            }
                        }
                    }
                    finally
                    {
                        if (TypeHelper.isAssignable(iterator, IDisposable.class))
                        {
                            ((IDisposable) iterator).dispose();
                        }
                    }
                    Iterator otherIterator = other.nameToIndex.getKeys().iterator();
                    try
                    {
                        while (otherIterator.hasNext())
                        {
                            String key = (String) otherIterator.next();
                            if (!this.nameToIndex.containsKey(key))
                            {
                                return false;
                            }
                            else if (!other.nameToIndex.get_Item(key).equals(this.nameToIndex.get_Item(key)))
                            {
                                return false;
                            }
                        }
                    }
                    finally
                    {
                        if (TypeHelper.isAssignable(otherIterator, IDisposable.class))
                        {
                            ((IDisposable) otherIterator).dispose();
                        }
                    }
                }
            }

            return true;
        }
        catch (RuntimeException e)
        {
            // Any runtime exception during comparison yields false instead of propagating.
            return false;
        }
    }
}
