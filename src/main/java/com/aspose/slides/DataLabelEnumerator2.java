/*
 * Enumerates the data labels of a chart data point collection, returning each point's label in
 * index order.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.exceptions.IndexOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;

class DataLabelEnumerator2 implements IGenericEnumerator {
	DataLabelEnumerator2(IChartDataPointCollection labels) {
		this.labels = labels;
	}

	/**
	 * An index outside the collection becomes InvalidOperationException, for example when called
	 * before the first move.
	 */
	public final IDataLabel currentLabel() {
		try {
			return labels.get_Item(index).getLabel();
		} catch (IndexOutOfRangeException ex1) {
			throw new InvalidOperationException();
		}
	}

	/**
	 * Starts before the first point; advanced records that hasNext has already moved forward for
	 * the pending next call.
	 */
	private int index = -1;

	private boolean advanced;

	private IChartDataPointCollection labels;

	@Override
	public final boolean hasNext() {
		// hasNext moves the position forward once per item; repeated calls before next keep it.
		if (!advanced) {
			index++;
			advanced = true;
		}
		return index < labels.size();
	}

	@Override
	public final void reset() {
		index = -1;
		advanced = false;
	}

	@Override
	public final void dispose() {
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object next() {
		// next moves forward on its own only when hasNext was not called first, so both call
		// patterns reach index 0 for the first item.
		if (!advanced) {
			index++;
		}
		advanced = false;
		return this.currentLabel();
	}
}
