/*
 * Turns a stacked series into percent shares: accumulateValues sums the absolute point values into
 * the accumulated sum and sets each shape's ratio against the passed total.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.MathHelper;

class StackedPercentSeries extends StackedSeriesBase
{
	
	public StackedPercentSeries(double originalsum, ChartSeries originalSeries, DataPoint[] items)
	{
		super(originalsum, originalSeries, items);
		
	}

	@Override
	protected void accumulateValues(double totalValue, ShapeBase[] childNodes)
	{
		total = totalValue;
		setAccumulatedSum(0.0);

		for (int i = 0; i < childNodes.length; i++)
		{
			ShapeBase shp = childNodes[i];

			// Negative points count by their magnitude, so -3 and 3 each add 3 to the sum.
			double value = MathHelper.abs(shp.getValue());

			setAccumulatedSum(getAccumulatedSum() + value);

			// each point keeps its share of the total
			shp.setRatio(value / totalValue);
		}
	}

}
