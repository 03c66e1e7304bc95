/*
 * Fills chart plot points. The code first derives an axis scale from the value range's span and
 * minimum, and from whether the chart type counts as a bar chart. It then virtualizes the series
 * at that scale and appends every produced point to the first point of the last series layout.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class ChartSeriesPopulator2
{
	private final ChartContext2 chart;
	public ChartSeriesPopulator2(ChartContext2 chart)
	{
		this.chart = chart;
	}
	final void populateSeries() {
		boolean vertical = ChartTypeCharacterizer.isChartTypeBar(chart.getChart().getType());
		// type code 13 denotes a single-precision float
		float scale =
			AxisScaleCalculator.calculateScale(
				Operators.unbox(Float.valueOf(chart.getValueRange().getMaximum() - chart.getValueRange().getMinimum()), 13),
				Operators.unbox(Float.valueOf(chart.getValueRange().getMinimum()), 13), vertical, chart.getScaleOptions());
		List<ChartSeriesLayout> seriesLayout = chart.getSeriesLayouts();
		SeriesVirtualizer seriesVirtualizer = new SeriesVirtualizer(chart);
		// Requires at least one series layout whose point list is non-empty, and that point must
		// be a DataPoint, or the cast fails.
		DataPoint targetPoint = (DataPoint) seriesLayout.get_Item(seriesLayout.size() - 1).getPoints().get_Item(0);
		Iterator iterator = seriesVirtualizer.virtualize(scale).iterator();
		try
		{
			while (iterator.hasNext())
			{
				targetPoint.addPoint((IPlotPoint) iterator.next());
			}
		}
		finally
		{
			// The iterator is disposed in finally, even if adding a point throws.
			if (Operators.isInstance(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	}
}
