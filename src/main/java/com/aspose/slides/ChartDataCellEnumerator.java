/*
 * Walks a list of chart data cells by index, starting before the first cell; each read through
 * getCurrent or next moves the position forward, and reset rewinds it.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.IndexOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;

class ChartDataCellEnumerator implements IGenericEnumerator<Object> {
    private int position = -1;

    private List<ChartDataCell> items;

    ChartDataCellEnumerator(List<ChartDataCell> items) {
        this.items = items;
    }

    public Object next() {
        return getCurrent();
    }

    /**
     * Moves forward first and then reads, so the first call returns index 0. A read past the end
     * surfaces as InvalidOperationException wrapping the index error.
     */
    public final IChartDataCell getCurrent() {
        try {
            position++;
            return items.get_Item(position);
        } catch (IndexOutOfRangeException ex) {
            throw new InvalidOperationException(ex.getMessage(), ex);
        }
    }

    public final boolean hasNext() {
        int next = position;
        next++;
        return (next < items.size());
    }

    public final void reset() {
        position = -1;
    }

    @Override
    public final void dispose() {

    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
