/*
 * Holds the resolved fill values for a list of fill formats, one entry per format, in the same
 * order. Entries are built in one of two ways: from a FillFormatCollection, by seeding fixed
 * defaults and then merging each format on top, or from another collection of the same kind
 * through copyFrom, which resizes the list in place and reuses existing entries after resetting
 * them. The list is then applied to a slide entry by entry, or compared position by position.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

final class FillFormatEffectiveDataCollection extends EffectiveDataBase<FillFormatCollection, FillFormatEffectiveDataCollection> implements IFillFormatCollectionEffectiveData
{
    /**
     * Every constructor assigns a list, possibly empty, so this is non-null after construction.
     */
    List<IFillFormatEffectiveData> items;

    FillFormatEffectiveDataCollection()
    {
        items = new List<IFillFormatEffectiveData>();
    }

    FillFormatEffectiveDataCollection(FillFormatCollection values)
    {
        // A null or empty source gives an empty list instead of failing.
        if (values != null && values.size() > 0)
        {
            items = new List<IFillFormatEffectiveData>();
            for (int i = 0; i < values.size(); ++i)
            {
                FillFormatEffectiveData fill = new FillFormatEffectiveData((FillFormat) null);
                // defaults applied before the format is merged in
                fill.fillType = 1;
                fill.rotateWithShape = 1;

                fill.getSolidFillData().setColor(com.aspose.slides.internal.drawing.ArgbColor.getForeDefault().toColor());
                fill.getPatternFillData().foreColor.setColor(com.aspose.slides.internal.drawing.ArgbColor.getForeDefault().toColor());
                fill.getPatternFillData().backColor.setColor(com.aspose.slides.internal.drawing.ArgbColor.getBackDefault().toColor());
                fill.getGradientFillData().gradientType = 0;
                fill.getPictureFillData();

                // mergeFormat runs last, so the format is applied over the seeded defaults.
                fill.mergeFormat((FillFormat) values.get_Item(i));

                items.addItem(fill);
            }
        }
        else
        {
            items = new List<IFillFormatEffectiveData>();
        }
    }

    @Override
    public final IFillFormatEffectiveData get_Item(int index)
    {
        return items.get_Item(index);
    }

    @Override
    public final IGenericEnumerator<IFillFormatEffectiveData> iterator()
    {
        return items.iterator();
    }

    @Override
    public final IGenericEnumerator<IFillFormatEffectiveData> iteratorJava()
    {
        return items.iteratorJava();
    }

    @Override
    public final int size()
    {
        return items.size();
    }

    @Override
    public final void copyTo(com.aspose.slides.ms.System.Array array, int index)
    {
        items.copyTo(array, index);
    }

    @Override
    public final boolean isSynchronized()
    {
        return false;
    }

    @Override
    public final Object getSyncRoot()
    {
        return this;
    }

    final void copyFrom(CellFormatBase effectiveData)
    {
        if (effectiveData == null)
        {
            return;
        }
        // The argument must actually be a FillFormatEffectiveDataCollection; any other
        // CellFormatBase fails this cast with ClassCastException.
        FillFormatEffectiveDataCollection propertyValueSet = (FillFormatEffectiveDataCollection) effectiveData;
        // Surplus entries are trimmed first so the loop below only ever has to grow the list; for
        // example, 5 entries against a source of 3 removes indices 3 and 4.
        if (items.size() > propertyValueSet.items.size())
        {
            items.removeRange(propertyValueSet.items.size(), items.size() - propertyValueSet.items.size());
        }
        for (int i = 0; i < propertyValueSet.items.size(); ++i)
        {
            // Appending when i equals the current size grows the list by one slot per step. With 2
            // entries and a source of 4, indices 0 and 1 are reset and reused, while 2 and 3 are
            // new.
            if (i == items.size())
            {
                items.addItem(new FillFormatEffectiveData((FillFormat) null));
            }
            else
            {
                ((FillFormatEffectiveData) items.get_Item(i)).reset();
            }
            ((FillFormatEffectiveData) items.get_Item(i)).applyEffective((FillFormatEffectiveData) propertyValueSet.items.get_Item(i));
        }
    }

    @Override
    void copyFrom(CellFormatBase effectiveData, FillFormatCollection formatCollection)
    {
        // Order matters: the collection pass runs second, so its size decides the final number of
        // entries.
        copyFrom(effectiveData);
        copyFromCollection(formatCollection);
    }

    final void copyFromCollection(FillFormatCollection fillFormatCollection)
    {
        // The collection must not be null; its size drives the same trim-then-grow resizing as
        // copyFrom.
        if (items.size() > fillFormatCollection.size())
        {
            items.removeRange(fillFormatCollection.size(), items.size() - fillFormatCollection.size());
        }
        for (int i = 0; i < fillFormatCollection.size(); ++i)
        {
            if (i == items.size())
            {
                items.addItem(new FillFormatEffectiveData((FillFormat) null));
            }
            else
            {
                ((FillFormatEffectiveData) items.get_Item(i)).reset();
            }
            FillFormatEffectiveData fill = (FillFormatEffectiveData) items.get_Item(i);
            // defaults applied before the format is merged in
            fill.fillType = 1;
            fill.rotateWithShape = 1;

            fill.getSolidFillData().setColor(com.aspose.slides.internal.drawing.ArgbColor.getForeDefault().toColor());
            fill.getPatternFillData().foreColor.setColor(com.aspose.slides.internal.drawing.ArgbColor.getForeDefault().toColor());
            fill.getPatternFillData().backColor.setColor(com.aspose.slides.internal.drawing.ArgbColor.getBackDefault().toColor());
            fill.getGradientFillData().gradientType = 0;
            fill.getPictureFillData();

            fill.mergeFormat((FillFormat) fillFormatCollection.get_Item(i));
        }
    }

    @Override
    void applyToSlide(IBaseSlide slide, ColorKey key)
    {
        // Entries are applied in list order, and the iterator is disposed in finally when it
        // implements IDisposable, even if an entry throws.
        Iterator iterator = items.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((FillFormatEffectiveData) iterator.next()).applyToSlide(slide, key);
            }
        }
        finally
        {
            if (com.aspose.slides.internal.runtime.TypeHelper.isAssignable(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    boolean isEqualTo(FillFormatEffectiveDataCollection other)
    {
        if (other == null)
        {
            return false;
        }
        // Equality is positional and uses each entry's equals, so the same fills in a different
        // order, such as [A, B] against [B, A], compare unequal.
        if (items.size() != other.items.size())
        {
            return false;
        }
        for (int i = 0; i < items.size(); ++i)
        {
            if (!items.get_Item(i).equals(other.items.get_Item(i)))
            {
                return false;
            }
        }
        return true;
    }
}
