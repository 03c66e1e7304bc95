/*
 * Compares gradient stop collections by value: two collections are equal when they have the same
 * size and GradientStopHelper judges the stops at each index equal, so order matters. An empty
 * collection hashes to 0.
 */
package com.aspose.slides;

class GradientStopCollectionComparer extends ValueComparerBase<IGradientStopCollection, GradientStopCollectionComparer>
{
    public static final GradientStopCollectionComparer INSTANCE = new GradientStopCollectionComparer();

    @Override
    protected boolean stopsEqual(IGradientStopCollection a, IGradientStopCollection b)
    {
        if (a.size() != b.size())
            return false;
        for (int i = 0; i < a.size(); i++)
        {
            IGradientStop a1 = a.get_Item(i);
            IGradientStop b1 = b.get_Item(i);
            if (!(GradientStopHelper.INSTANCE.equals(a1, b1)))
                return false;
        }

        return true;
    }

    @Override
    protected int stopsHashCode(IGradientStopCollection obj)
    {
        if (obj.size() == 0)
            return 0;

        int hash = 17;

        for (int i = 0; i < obj.size(); i++)
        {
            IGradientStop s = obj.get_Item(i);
            // For stop hashes h1 and h2 the result is (17*486187739 + h1)*486187739 + h2, wrapping
            // on int overflow.
            hash = hash * 486187739 + GradientStopHelper.INSTANCE.hashStop(s);
        }

        return hash;
    }
}
