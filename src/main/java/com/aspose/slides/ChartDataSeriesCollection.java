/*
 * Keeps an ordered list of chart data series (SheetResolver objects) that all belong to one
 * worksheet. createSeries picks a number for each new series: it starts one past the current
 * series count and skips any number an existing series already uses as its title, name or index.
 * That number becomes the new series' name, caption and index, and the series is then added to the
 * list. findSeries looks up a series by name, and iteration walks the backing list directly.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.model.FormatElement;
import com.aspose.slides.internal.model.ValueElement;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringExtensions;

import java.util.Iterator;

final class ChartDataSeriesCollection implements IGenericEnumerable<SheetResolver>
{
	ChartDataSeriesCollection(ChartDataWorksheet worksheet)
	{
		this.worksheet = worksheet;
	}

	private final List<SheetResolver> items = new List<SheetResolver>();
	private final ChartDataWorksheet worksheet;

	/**
	 * Appends the given series as-is, with none of the clash checks that createSeries performs.
	 */
	final void addSeries(SheetResolver series)
	{
		items.addItem(series);
	}

	@Override
	public final IGenericEnumerator<SheetResolver> iterator()
	{
		return items.iterator();
	}

	public final SheetResolver createSeries()
	{
		SheetResolver series = new SheetResolver(this.worksheet);
		// Example using indexes only: two series with indexes 3 and 5, and no clashing title or
		// name, give a base of 2. Candidate 3 clashes and candidate 4 is free, so 4 is used.
		long uniqueCellNumberBase = items.size();
		long uniqueCellNumber = uniqueCellNumberBase;
		boolean numberTaken = true;
		// try successive numbers until no existing series conflicts with the candidate
		while (numberTaken)
		{
			uniqueCellNumber++;
			numberTaken = false;
			Iterator<SheetResolver> iterator = items.iterator();
			try
			{
				while (iterator.hasNext())
				{
					SheetResolver predefinedSeries = iterator.next();
					// The candidate is compared as text against the title and name, and as a
					// number against the index. A clash on any one of the three rejects it.
					if (StringExtensions.areEqual(predefinedSeries.getDescriptor().getTitle(), emptyString + uniqueCellNumber) ||
						StringExtensions.areEqual(predefinedSeries.getDescriptor().getName(), emptyString + uniqueCellNumber) ||
						predefinedSeries.getDescriptor().getIndex() == uniqueCellNumber)
					{
						numberTaken = true;
						break;
					}
				}
			}
			finally
			{
				// Disposal runs in finally, so the iterator is released even when the scan breaks
				// out early on a clash.
				if (Operators.isInstance(iterator, IDisposable.class))
					((IDisposable) iterator).dispose();
			}
		}

		// Name, caption and index all take the same chosen number, so the series can later be
		// found by findSeries under that name.
		series.getDescriptor().setName(emptyString + uniqueCellNumber);
		series.getDescriptor().setCaption(emptyString + uniqueCellNumber);
		series.getDescriptor().setIndex(uniqueCellNumber);
		series.getDescriptor().setValueElement(new ValueElement());
		series.getDescriptor().setFormatElement(new FormatElement());
		series.getDescriptor().getOptions().setKind((byte) 0);
		series.getDescriptor().getOptions().setMode((byte) 0);
		series.getDescriptor().getOptions().setState((byte) 1);
		series.getDescriptor().getOptions().setStyle((byte) 0);

		// Adding the series raises the count, so the next call starts its search from a higher
		// base.
		items.addItem(series);
		return series;
	}

	/**
	 * Linear search that returns the first series whose name equals the argument, or null when
	 * none matches; the iterator is disposed even on an early return.
	 */
	final SheetResolver findSeries(String selectSeries)
	{
		Iterator<SheetResolver> iterator = items.iterator();
		try
		{
			while (iterator.hasNext())
			{
				SheetResolver series = iterator.next();
				if (StringExtensions.areEqual(series.getDescriptor().getName(), selectSeries))
					return series;
			}
			return null;
		}
		finally
		{
			if (Operators.isInstance(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	}

	private String emptyString = StringExtensions.concat(new String[] {});
}
