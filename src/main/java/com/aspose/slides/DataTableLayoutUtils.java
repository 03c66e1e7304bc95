/*
 * Sizes a chart's data table and then takes its room from the plot area. layoutDataTable measures
 * the legend and the label rows through measureLabelsHeight, which relies on measureTextSize and
 * measureLabelSize. It stores the results in the chart's ChartDataContext as item index, theme
 * height, text style and point index. adjustDataTableBounds later reads the item index and text
 * style back, so it must run after layoutDataTable for the same context, and it resizes
 * plotBounds[0] in place before laying out data points. Both steps return at once when their
 * bounds are empty or the chart has no data table.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class DataTableLayoutUtils
{
	static void layoutDataTable(ChartRenderContext context)
	{
		if (LayoutMath.isEmpty(context.layout.bounds.copy()))
		{
			return;
		}
		if (!context.getChart().hasDataTable())
		{
			return;
		}
		ChartDataContext dataContext = context.getDataContext();
		com.aspose.slides.internal.drawing.Size legendTextSize = ChartDataTableRenderer2.measureLegend(context).copy();
		int labelHeight = measureLabelsHeight(context.layout.bounds.copy(), context);
		int tableHeight = labelHeight + legendTextSize.getHeight();
		// When the table would take more than half the chart height, the stored heights are scaled
		// to 90%. For example, labelHeight 80 and legend height 40 give tableHeight 120; with
		// chart height 200 the test 240 > 200 holds, so 108 is stored as the theme height and 36
		// as the legend height.
		if (tableHeight * 2 > context.getChart().getHeight())
		{
			// The unscaled label height is stored in both branches; adjustDataTableBounds reads it
			// back through getItemIndex.
			dataContext.setItemIndex(labelHeight);
			dataContext.chartTheme.setHeight(com.aspose.slides.internal.runtime.TypeHelper.toInt32(Float.valueOf(tableHeight * 0.9f), 13));
			dataContext.applyTextStyle(new com.aspose.slides.internal.drawing.Size(legendTextSize.getWidth(), com.aspose.slides.internal.runtime.TypeHelper.toInt32(Double.valueOf(legendTextSize.getHeight() * 0.9), 14)));
		}
		else
		{
			dataContext.setItemIndex(labelHeight);
			dataContext.chartTheme.setHeight(tableHeight);
			dataContext.applyTextStyle(legendTextSize.copy());
		}
	}

	/**
	 * Changes plotBounds[0] in place, so the caller sees the new bounds through the array it
	 * passed.
	 */
	static void adjustDataTableBounds(ChartRenderContext context, com.aspose.slides.internal.drawing.Rectangle2[] plotBounds)
	{
		byte x = context.getChart().getRotation3D().getRotationX();
		boolean isTypeBar = ChartTypeCharacterizer.isChartTypeBar(context.getChart().getType());
		boolean isLocationAuto = com.aspose.slides.internal.runtime.TypeHelper.tryCast(context.getChart().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated();
		if (LayoutMath.isEmpty(plotBounds[0].copy()))
		{
			return;
		}
		if (!context.getChart().hasDataTable())
		{
			return;
		}
		ChartDataContext dataContext = context.getDataContext();
		com.aspose.slides.internal.drawing.Size textSize = dataContext.getTextStyle().copy();
		int labelHeight = dataContext.getItemIndex();
		// Rotated 3D charts that are not bar charts also reserve the text width horizontally and a
		// 2-unit gap vertically.
		if (x > 0 && !isTypeBar)
		{
			int tableHeight = labelHeight + textSize.getHeight();
			// A manually placed plot area with layout target type 0 grows by the table size;
			// otherwise it shrinks. For example, height 300, label height 60 and text height 20
			// give tableHeight 80, and the shrink path leaves 300 - 82 = 218.
			if ((!isLocationAuto && (context.getChart().getPlotArea().getLayoutTargetType() == 0)))
			{
				plotBounds[0].setHeight(plotBounds[0].getHeight() + (tableHeight + 2));
				plotBounds[0].setX(plotBounds[0].getX() - textSize.getWidth());
				plotBounds[0].setWidth(plotBounds[0].getWidth() + textSize.getWidth());
			}
			else
			{
				plotBounds[0].setHeight(plotBounds[0].getHeight() - (tableHeight + 2));
				plotBounds[0].setX(plotBounds[0].getX() + textSize.getWidth());
				plotBounds[0].setWidth(plotBounds[0].getWidth() - textSize.getWidth());
			}
			// In this branch, data points are laid out again only for automatic placement or
			// target type 1; the plain branch below always lays them out.
			if (isLocationAuto || context.getChart().getPlotArea().getLayoutTargetType() == 1)
			{
				Chart3DPointLayout.layoutDataPoints(context, isTypeBar, plotBounds[0].copy());
			}
		}
		else
		{
			int tableHeight = labelHeight + textSize.getHeight();

			if ((!isLocationAuto && (context.getChart().getPlotArea().getLayoutTargetType() == 0)))
			{
				plotBounds[0].setHeight(plotBounds[0].getHeight() + tableHeight);
			}
			else
			{
				plotBounds[0].setHeight(plotBounds[0].getHeight() - tableHeight);
			}
			Chart3DPointLayout.layoutDataPoints(context, isTypeBar, plotBounds[0].copy());
		}
	}

	/**
	 * Returns the height of the category row plus one row per series. As a side effect, it stores
	 * the category-row height through setPointIndex.
	 */
	private static int measureLabelsHeight(com.aspose.slides.internal.drawing.Rectangle2 rect, ChartRenderContext context)
	{
		ChartDataContext dataContext = context.getDataContext();
		com.aspose.slides.internal.drawing.Font font = dataContext.getChartFont();
		List items = context.getCategoryItems();
		List[] seriesItems = context.getSeriesItems();
		// With category data, the width per category is the rect width divided by the category
		// count; without it, the item count itself is used.
		float lineCount = context.getRenderInfo().getCategoryData() != null ? ((float)rect.getWidth() /
				context.getRenderInfo().categoryList.size()) : items.size();

		// Measure single char for spacing
		com.aspose.slides.internal.drawing.PointF2 space = com.aspose.slides.internal.drawing.PointF2.EMPTY.copy();
		int maxCharHeight = 0;
		Iterator item = items.iterator();
		try
		{
			while (item.hasNext())
			{
				CategoryValueItem ci = (CategoryValueItem)item.next();
				String labelText = LabelTextFormatter.formatValue(ci.getValue(),
						ci.getLabel(), ci.isHidden());
				if (!com.aspose.slides.ms.System.Strings.isNullOrEmpty(labelText))
				{
					com.aspose.slides.internal.drawing.PointF2 charSize = measureTextSize(
							com.aspose.slides.ms.System.CharHelper.toString(labelText.
							charAt(0)), dataContext).copy();
					// The first character's measured X extent is scaled by resolution/300 and
					// truncated to int. The largest value wins, and its raw size is kept in space
					// for the padding below.
					int docHeight = com.aspose.slides.internal.runtime.TypeHelper.toInt32(Float.valueOf(charSize.getX() * context.getRenderInfo().getResolution() / 300.0F), 13);
					if (docHeight > maxCharHeight)
					{
						charSize.copyTo(space);
						maxCharHeight = docHeight;
					}
				}
			}
		}
		finally
		{
			// The iterator is disposed only when it implements IDisposable, and this happens even
			// if formatting or measuring throws.
			if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(item, IDisposable.class))
			{
				((IDisposable)item).dispose();
			}
		}

		// Layout box for measuring labels: lineCount less twice the widest character, by half the
		// rect height.
		com.aspose.slides.internal.drawing.PointF2 countSize = new com.aspose.slides.internal.drawing.PointF2(lineCount - (space.getX() * (float)2.0), rect.getHeight() / (float)2.0);
		int totalLabelHeight = maxCharHeight;
		com.aspose.slides.internal.drawing.Size maxValueSize = new com.aspose.slides.internal.drawing.Size(0, 0);


		if (items.size() > 0)
		{
			for (int index = 0; index < items.size(); index++)
			{
				CategoryValueItem ci = (CategoryValueItem)items.get_Item(index);
				String label = LabelTextFormatter.formatValue(ci.getValue(),
						ci.getLabel(), ci.isHidden());
				com.aspose.slides.internal.drawing.Size textSize = TextRenderer.measureTextLayout(label,
						0, font, countSize.copy(), 1, 1, true).
						copy();
				if (textSize.getWidth() > maxValueSize.getWidth())
				{
					maxValueSize.setWidth(textSize.getWidth());
				}
				if (textSize.getHeight() > maxValueSize.getHeight())
				{
					maxValueSize.setHeight(textSize.getHeight());
				}
			}
		}
		else
		{
			// With no categories, a sample string is measured so that the row still gets a height.
			TextRenderer.measureTextInFrame("123", 0, font, countSize.copy(), 1, 1).copyTo(maxValueSize);
		}

		totalLabelHeight += maxValueSize.getHeight();
		// The stored category-row height is the widest character height plus the tallest label;
		// the series rows added next are not part of this stored value.
		dataContext.setPointIndex(totalLabelHeight);
		int itemsHeight = 0;
		// Series rows count only when categories exist. Example: maxCharHeight 10, tallest
		// category label 14, and two series with label height 12 each; 24 is stored, and the
		// method returns 24 + 20 + 24 = 68.
		if (seriesItems != null && seriesItems.length > 0 && items.size() > 0)
		{
			totalLabelHeight += maxCharHeight * seriesItems.length;
			for (int si = 0; si < seriesItems.length; si++)
			{
				com.aspose.slides.internal.drawing.Size textSize = measureLabelSize(seriesItems[si], 0,
						dataContext, countSize.copy()).copy();
				itemsHeight += textSize.getHeight();
			}
		}
		return totalLabelHeight + itemsHeight;
	}

	/**
	 * Returns the largest width and the largest height among the formatted labels. The two are
	 * taken independently, so they may come from different labels; an empty list gives (0, 0).
	 */
	static com.aspose.slides.internal.drawing.Size measureLabelSize(List<CategoryValueItem> items, int style,
														 ChartDataContext dataContext, com.aspose.slides.internal.drawing.PointF2 countSize)
	{
		int maxWidth = 0;
		int maxHeight = 0;
		for (int index = 0; index < items.size(); index++)
		{
			CategoryValueItem ci = items.get_Item(index);
			String labelText = LabelTextFormatter.formatValue(ci.getValue(),
					ci.getLabel(), ci.isHidden());
			com.aspose.slides.internal.drawing.Size textSize =
					TextRenderer.measureTextInFrame(labelText, style, dataContext.
							getChartFont(), countSize.copy(), 1, 1).
							copy();
			if (textSize.getWidth() > maxWidth)
			{
				maxWidth = textSize.getWidth();
			}
			if (textSize.getHeight() > maxHeight)
			{
				maxHeight = textSize.getHeight();
			}
		}
		return new com.aspose.slides.internal.drawing.Size(maxWidth, maxHeight);
	}

	/**
	 * Measures text in the chart font on a graphics surface over a 1x1 text range and rounds both
	 * dimensions up, so 7.2 by 11.01 becomes 8 by 12. The graphics is disposed before the range,
	 * each in its own finally.
	 */
	static com.aspose.slides.internal.drawing.PointF2 measureTextSize(String text, ChartDataContext dataContext)
	{
		com.aspose.slides.internal.drawing.TextRange txt = new com.aspose.slides.internal.drawing.TextRange(1, 1);
		try
		{
			com.aspose.slides.internal.drawing.Graphics portion = com.aspose.slides.internal.drawing.Graphics.create(txt);
			try
			{
				com.aspose.slides.internal.drawing.PointF2 size = portion.measureString(text,
						dataContext.getChartFont()).copy();
				return new com.aspose.slides.internal.drawing.PointF2((float)com.aspose.slides.ms.System.MathHelper.ceiling((double)size.getX()), (float)com.aspose.slides.ms.System.MathHelper.ceiling((double)size.getY()));
			}
			finally
			{
				if (portion != null)
				{
					portion.dispose();
				}
			}
		}
		finally
		{
			if (txt != null)
			{
				txt.dispose();
			}
		}
	}
}
