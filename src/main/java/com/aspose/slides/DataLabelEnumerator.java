/*
 * Walks a chart data point collection and yields the label of each point in index order. It starts
 * before the first point after construction or after reset.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.exceptions.IndexOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;

class DataLabelEnumerator implements IGenericEnumerator
{
	private int position = -1;
	private IChartDataPointCollection points;

	DataLabelEnumerator(IChartDataPointCollection points)
	{
		this.points = points;
	}

	/**
	 * Each call moves the position forward before reading, so getCurrent and next both use up a
	 * point. An IndexOutOfRangeException from the collection is rethrown as
	 * InvalidOperationException.
	 */
	public final IDataLabel getCurrent()
	{
		try
		{
			this.position++;
			return points.get_Item(this.position).getLabel();
		}
		catch (IndexOutOfRangeException e)
		{
			throw new InvalidOperationException();
		}
	}

	public final boolean hasNext()
	{
		int tempPosition = this.position;
		return ++tempPosition < points.size();
	}

	public final void reset()
	{
		this.position = -1;
	}

	public final void dispose()
	{
	}

	public void remove()
	{
		throw new UnsupportedOperationException();
	}

	public Object next()
	{
		return getCurrent();
	}
}
