/*
 * Builds one layout line per visible series item for a trendline label. Each line's value is a
 * linear function of the item value, using coefficient 0 as the slope and coefficient 1 as the
 * offset. Its position is the item value, moved half a unit when points sit between categories on
 * an axis that is not a SpecialAxisLayout.
 */
package com.aspose.slides;

import com.aspose.slides.internal.types.TypeHelper;

class LineLayoutBuilder extends LineLayoutBase
{
	LineLayoutBuilder(TrendlineLabel label, ChartElementLayout layout)
	{
		super(label, layout);

		prepare();

		// prepare() runs first so the series data and coefficients are ready. Hidden items get no
		// line, so the line count can be smaller than the item count.
		for (int i = 0; i < getSeriesData().items.size(); i++)
		{
			if (getSeriesData().items.get_Item(i).getFormat().isHidden())
			{
				continue;
			}

			LayoutLine line = new LayoutLine();
			initializeLine(line);
			lines.addItem(line);
			// For example, coefficients {2, 1} and an item value of 3 give a line value of 2*3+1 =
			// 7.
			line.setValue(getCoefficients()[0] * getSeriesData().items.get_Item(i).getValue() + getCoefficients()[1]);
			line.setPosition(getSeriesData().items.get_Item(i).getValue());
			if (getSeriesData().getChart().axis.getProperties().isBetweenCategories() && !TypeHelper.isInstanceOf(getSeriesData().getChart().axis, SpecialAxisLayout.class))
			{
				line.setPosition(line.getPosition() + 0.5);
			}
		}
	}
}
