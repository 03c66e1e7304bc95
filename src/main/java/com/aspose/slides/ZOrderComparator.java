/*
 * Sorts chart series items by the order value of their series, placing null items and items
 * without a series first.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.Int32Extensions;
import com.aspose.slides.ms.System.ObjectExtensions;

import java.util.Comparator;

class ZOrderComparator implements Comparator
{
    /**
     * Identical items, or items sharing the same series object (including both having none),
     * compare equal before any order value is read.
     */
    public final int compareItems(ChartSeriesItem x, ChartSeriesItem y)
    {
        if (ObjectExtensions.referenceEquals(x, y))
        {
            return 0;
        }
        else if (ObjectExtensions.referenceEquals(null, y))
        {
            return 1;
        }
        else if (ObjectExtensions.referenceEquals(null, x))
        {
            return -1;
        }

        if (ObjectExtensions.referenceEquals(x.getSeries(), y.getSeries()))
        {
            return 0;
        }
        else if (ObjectExtensions.referenceEquals(null, y.getSeries()))
        {
            return 1;
        }
        else if (ObjectExtensions.referenceEquals(null, x.getSeries()))
        {
            return -1;
        }

        return Int32Extensions.compare(x.getSeries().getOrder(), y.getSeries().getOrder());
    }

    @Override
    public int compare(Object x, Object y)
    {
        // Casts both arguments, so any other element type throws ClassCastException.
        return compareItems((ChartSeriesItem) x, (ChartSeriesItem) y);
    }
}
