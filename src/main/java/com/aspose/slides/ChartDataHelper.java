/*
 * Base helpers for filling chart data from worksheet cell ranges. Subclasses override the two
 * populate/refresh hooks. The protected helpers grow or trim series and data-point collections to
 * a target count, classify cells as numeric, and find the first numeric row or column across
 * ranges. A single-column range is pushed into data points one cell at a time through a
 * CellPointFiller callback. Both numeric searches throw InvalidOperationException when no range
 * holds a numeric cell.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.ms.System.Decimal;
import com.aspose.slides.ms.System.Delegate;

abstract class ChartDataHelper
{
	/**
	 * Does nothing here; subclasses supply the logic that fills the chart data from the category
	 * ranges.
	 */
	void populateChartData(List<CellRange> categories, IChartData data)
	{
	}

	void refreshChartData(List<CellRange> categories, IChartData data)
	{
	}

	/**
	 * Removes series from the end until the count fits, then appends new ones. Each appended
	 * series copies the type of the current last series, or the parent chart's type when the
	 * collection is empty, so an empty collection must be a ChartSeriesCollection. A target of
	 * zero or less empties the collection.
	 */
	protected final void resizeSeriesCollection(int targetCount, IChartSeriesCollection seriesCollection)
	{
		while (seriesCollection.size() > targetCount)
		{
			seriesCollection.removeAt(seriesCollection.size() - 1);
		}

		while (seriesCollection.size() < targetCount)
		{
			if (seriesCollection.size() == 0)
			{
				seriesCollection.add(((ChartSeriesCollection)seriesCollection).getParentChart().getType());
			}
			else
			{
				seriesCollection.add(seriesCollection.get_Item(seriesCollection.size() - 1).getType());
			}
		}
	}

	protected static void resizeDataPoints(int targetCount, IChartSeries series)
	{
		while (series.getDataPoints().size() > targetCount)
		{
			series.getDataPoints().removeAt(series.getDataPoints().size() - 1);
		}

		// Growth goes through the implementation type, so the point collection must be a
		// ChartDataPointCollection.
		while (series.getDataPoints().size() < targetCount)
		{
			((ChartDataPointCollection)series.getDataPoints()).addDataPoint();
		}
	}

	protected static boolean isNumericCell(IChartDataCell cell)
	{
		if (cell == null)
		{
			return false;
		}

		Object obj = cell.getValue();
		if (obj == null)
		{
			return false;
		}

		// Only boxed integer, Decimal and floating types count; a string such as "5" or a boolean
		// is not numeric.
		if (!Operators.isInstance(obj, Byte.class)
			&& !Operators.isInstance(obj, Integer.class)
			&& !Operators.isInstance(obj, Short.class)
			&& !Operators.isInstance(obj, Long.class)
			&& !Operators.isInstance(obj, Decimal.class)
			&& !Operators.isInstance(obj, Double.class)
			&& !Operators.isInstance(obj, Float.class))
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Returns the smallest row index holding a numeric cell. Ranges are taken last to first and
	 * columns right to left, and each column contributes its topmost numeric row. Example: column
	 * B numeric at rows 3 and 4 and column C at row 2 gives 2.
	 */
	protected final int findFirstNumericIndex(List<CellRange> valueRanges, ChartDataWorkbook data)
	{
		boolean found = false;
		int firstIndex = Integer.MAX_VALUE;

		for (int iterator = valueRanges.size() - 1; iterator >= 0; iterator--)
		{
			for (int i = valueRanges.get_Item(iterator).getLastColumn();
				 i >= valueRanges.get_Item(iterator).getFirstColumn(); i--)
			{
				for (int j = valueRanges.get_Item(iterator).getFirstRow();
					 j <= valueRanges.get_Item(iterator).getLastRow(); j++)
				{
					boolean isNumeric = isNumericCell(data.getCell(valueRanges.get_Item(iterator).getWorksheetIndex(), j, i));

					if (isNumeric)
					{
						if (!found)
						{
							found = true;
						}
						if (j < firstIndex)
						{
							firstIndex = j;
						}
						// Lower rows in this column cannot beat the row just found.
						break;
					}
				}
			}
		}

		if (!found)
		{
			throw new InvalidOperationException("Numeric data not found");
		}
		return firstIndex;
	}

	/**
	 * Returns the smallest column index holding a numeric cell in any row. Example: in a range
	 * over columns 2–5 with numerics only at row 1 column 4 and row 2 column 3, the result is 3.
	 */
	protected final int findMinNumericIndex(List<CellRange> valueRanges, ChartDataWorkbook data)
	{
		int firstIndex = Integer.MAX_VALUE;

		for (int iterator = 0; iterator < valueRanges.size(); iterator++)
		{
			CellRange range = valueRanges.get_Item(iterator);

			// A range starting at or beyond the best column found so far cannot improve it.
			if (range.getFirstColumn() >= firstIndex)
			{
				continue;
			}

			for (int j = range.getFirstRow(); j <= range.getLastRow(); j++)
			{
				// The bound i < firstIndex ends each row's scan once it can no longer give a
				// smaller column.
				for (int i = range.getFirstColumn(); i <= range.getLastColumn() && i < firstIndex; i++)
				{
					if (isNumericCell(data.getCell(valueRanges.get_Item(iterator).getWorksheetIndex(), j, i)))
					{
						firstIndex = i;
						break;
					}
				}
			}
		}

		if (firstIndex == Integer.MAX_VALUE)
		{
			throw new InvalidOperationException("Numeric data not found");
		}
		return firstIndex;
	}

	/**
	 * Resizes the series to one point per row. The filler then gets the first-column cell of each
	 * row with the point at the same offset. The result is false in every case, and an empty range
	 * leaves the points untouched.
	 */
	static boolean fillSeriesPoints(ChartDataWorkbook data, IChartSeries series, CellRange values, CellPointFiller filler)
	{
		if (values.getRowCount() > 0)
		{
			resizeDataPoints(values.getRowCount(), series);
			ChartDataPointCollection dataPoints = (ChartDataPointCollection)series.getDataPoints();
			int iterator = 0;

			for (int col = values.getFirstRow(); col <= values.getLastRow(); col++)
			{
				filler.fillPoint(data.getCell(values.getWorksheetIndex(), col, values.getFirstColumn()),
					dataPoints.get_Item(iterator));
				iterator++;
			}
		}

		return false;
	}

	/**
	 * Callback that copies one cell's value into one data point.
	 */
	static abstract class CellPointFiller extends Delegate
	{
		public abstract void fillPoint(IChartDataCell singleCell, IChartDataPoint pt);
	}
}
