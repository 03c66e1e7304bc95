/*
 * Lays out a chart's plot area by passing one working rectangle through a fixed series of steps.
 * The steps handle the manual plot position, chart title, legend, axis titles, value and category
 * ticks, an inset, the data table, axis labels, and finally axis and series-axis titles. Each step
 * edits the rectangle through a one-element array, and many report the current bounds to
 * Chart3DPointLayout.applyBounds. Later steps read chartCtx.getPlotRect() and
 * chartCtx.plotLayout.transformMatrix, so the call order in layoutChart must be kept. Value-axis
 * ticks are generated once and regenerated at most once when the labels are too large for the
 * plot.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.conversion.TypeHelper;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.ColorValue;
import com.aspose.slides.internal.drawing.FloatPoint;
import com.aspose.slides.internal.drawing.FloatSize;
import com.aspose.slides.internal.drawing.FontInfo;
import com.aspose.slides.internal.drawing.IntSize;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.SingleHelper;

import java.util.Iterator;

/**
 * Has no fields: every method works only on the ChartContext2, axis contexts and rectangles passed
 * to it.
 */
class ChartLayoutEngine
{
	/**
	 * Drives the whole layout; the first entry of the series list serves as the representative
	 * series for axis preparation, tick generation and label measurement.
	 */
	final void layoutChart(ChartContext2 chartCtx)
	{
		// Besides skipping charts with nothing to draw, this check guarantees that get_Item(0)
		// below has an element to read.
		if (chartCtx.getSeriesList().size() == 0 || ChartContext2.countVisibleSeries(chartCtx.getSeriesList()) == 0)
		{
			return;
		}

		List series = chartCtx.getSeriesList();
		AxisContext catAx = chartCtx.getCategoryAxis();
		AxisContext valAx = chartCtx.getValueAxis();
		ChartPlotArea userPlot = (ChartPlotArea)chartCtx.getChart().getPlotArea();

		MathUtil.prepareAxes(chartCtx.getSeriesList(), (ChartSeriesLayout)chartCtx.getSeriesList().get_Item(0), catAx, valAx);
		boolean isBar = ChartTypeCharacterizer.isChartTypeBar(chartCtx.getChart().getType());

		ChartSeriesLayout firstSeries = (ChartSeriesLayout)chartCtx.getSeriesList().get_Item(0);

		// Chart area with a fixed 11 px margin on each side
		Rectangle2 contentRect = new Rectangle2(TypeHelper.convert(Float.valueOf(chartCtx.getLeft()), 13) + 11, TypeHelper.convert(Float.valueOf(chartCtx.getTop()), 13) + 11, TypeHelper.convert(Float.valueOf(chartCtx.getWidth()), 13) - 22, TypeHelper.convert(Float.valueOf(chartCtx.getHeight()), 13) - 22);
		// Snapshot of the margin-reduced chart area, copied so that later edits to contentRect
		// leave it unchanged; its height is used below to rescale the value-label extent.
		Bounds boundsBeforeLayout = Bounds.fromRectangle(contentRect).copy();
		Rectangle2 tempRectHolder;

		// Single-element arrays pass the rectangle by reference
		Rectangle2[] plotHolderArr1 = new Rectangle2[1];
		plotHolderArr1[0] = contentRect;
		// setPlotAreaBounds edits the element's fields in place, so the result reaches contentRect
		// without replacing it.
		setPlotAreaBounds(chartCtx, plotHolderArr1);
		tempRectHolder = plotHolderArr1[0];
		tempRectHolder.copyFrom(contentRect);
		// From here on the working rectangle is the context's plot-layout rectangle, not the
		// margin-reduced chart area.
		contentRect.copyFrom(chartCtx.plotLayout.transformMatrix);

		plotHolderArr1[0] = contentRect;
		AxisScaleCalculator.layoutTitle(chartCtx, plotHolderArr1);
		tempRectHolder = plotHolderArr1[0];
		tempRectHolder.copyFrom(contentRect);

		plotHolderArr1[0] = contentRect;
		layoutLegend(chartCtx, plotHolderArr1);
		tempRectHolder = plotHolderArr1[0];
		tempRectHolder.copyFrom(contentRect);

		// The bounds left after title and legend are reported before the axis titles are measured,
		// because layoutTitles measures against the current rectangle.
		Chart3DPointLayout.applyBounds(chartCtx, isBar, contentRect.getBounds());

		plotHolderArr1[0] = contentRect;
		layoutTitles(chartCtx, plotHolderArr1);
		tempRectHolder = plotHolderArr1[0];
		tempRectHolder.copyFrom(contentRect);

		plotHolderArr1[0] = contentRect;
		ChartLayoutHelper.isEqualTo(plotHolderArr1, firstSeries);
		tempRectHolder = plotHolderArr1[0];
		tempRectHolder.copyFrom(contentRect);

		// With an auto-calculated location, every title, legend and axis-title adjustment made to
		// contentRect above is replaced by the plot-layout rectangle.
		if (userPlot.isLocationAutocalculated())
		{
			contentRect.copyFrom(chartCtx.plotLayout.transformMatrix);
		}

		double yMin = 0;
		double yMax = 0;

		double[] refYMin = new double[1];
		refYMin[0] = 0;
		double[] refYMax = new double[1];
		refYMax[0] = 0;

		// The minimum and maximum come back through the one-element arrays; both start at 0.
		AxisScaleCalculator.computeAxisRange(series, refYMin, refYMax, valAx);
		yMin = refYMin[0];
		yMax = refYMax[0];

		// A missing axis counts as automatic; both flags are captured here so they can be restored
		// if the ticks are regenerated below.
		boolean originalMajorUnitAuto = (valAx.getAxis() == null) || valAx.isAutoMajorUnit();
		boolean originalMinorUnitAuto = (valAx.getAxis() == null) || valAx.isAutoMinorUnit();

		AxisScaleCalculator.generateTicks(yMax, yMin, valAx.tickList, chartCtx.getChart().getType(), contentRect.getBounds(), isBar, (ChartSeriesLayout)series.get_Item(0), chartCtx.getValueAxis(), chartCtx.getValueAxis().getChartFont());

		AxisScaleCalculator.buildCategoryTicks(catAx.tickList, contentRect.getBounds(), chartCtx.getChart().getType(), series, isBar, catAx);

		// Must run after the category ticks are built and before label measurement, since it fills
		// the series-axis tick list that later steps measure and thin out.
		prepareCategoryAxis(chartCtx);

		plotHolderArr1[0] = contentRect;
		positionPlotInset(chartCtx, plotHolderArr1);
		tempRectHolder = plotHolderArr1[0];
		tempRectHolder.copyFrom(contentRect);

		// The data table is measured before adjustDataTableBounds takes its space from the
		// rectangle.
		DataTableLayoutUtils.layoutDataTable(chartCtx);

		plotHolderArr1[0] = contentRect;
		DataTableLayoutUtils.adjustDataTableBounds(chartCtx, plotHolderArr1);
		tempRectHolder = plotHolderArr1[0];
		tempRectHolder.copyFrom(contentRect);

		IntSize horzWidths = new IntSize();
		IntSize vertWidths = new IntSize();
		IntSize titleSizes = new IntSize();

		int maxValWidth = 0;
		List catAxisTickList = series;

		List[] refSeriesList = new List[1];
		refSeriesList[0] = catAxisTickList;
		IntSize[] refHorzWidths = new IntSize[1];
		refHorzWidths[0] = horzWidths;
		IntSize[] refVertWidths = new IntSize[1];
		refVertWidths[0] = vertWidths;
		IntSize[] refTitleSizes = new IntSize[1];
		refTitleSizes[0] = titleSizes;
		int[] refMaxValWidth = new int[1];
		refMaxValWidth[0] = maxValWidth;

		// Measures the axis labels against the current bounds; the widths, title sizes and maximum
		// column width come back through the reference arrays and are copied into the local
		// IntSize values below.
		AxisLabelLayout2.measureAxisLabels(chartCtx, refSeriesList, contentRect.getBounds(), refHorzWidths, refVertWidths, refTitleSizes, refMaxValWidth);

		catAxisTickList = refSeriesList[0];
		refHorzWidths[0].copyTo(horzWidths);
		refVertWidths[0].copyTo(vertWidths);
		refTitleSizes[0].copyTo(titleSizes);
		int maxColumnWidth = refMaxValWidth[0];

		plotHolderArr1[0] = contentRect;
		// positionAxes receives copies, so its 45-degree remeasurement of the category labels does
		// not change vertWidths, which positionTitles reads later.
		positionAxes(chartCtx, plotHolderArr1, horzWidths.copy(), vertWidths.copy(), titleSizes.copy(), maxColumnWidth);
		tempRectHolder = plotHolderArr1[0];
		tempRectHolder.copyFrom(contentRect);

		// Regenerates the value ticks when the labels need more room than the plot offers along
		// the value direction.
		if (valAx.getAxis() != null && valAx.getAxis().isVisible())
		{
			float catMaxWidth = AxisScaleCalculator.measureLabelExtent(isBar, (ChartSeriesLayout)chartCtx.getSeriesList().get_Item(0), contentRect.getBounds(), chartCtx.getValueAxis(), chartCtx.getValueAxis().getChartFont());
			int sType = chartCtx.getChart().getType();

			// For chart type 73 the first series' own type decides. For depth-scaled types and
			// types 3 and 4, the extent is scaled by how much the layout shrank the rectangle: a
			// height of 120 against an original 200 turns 300 into 180.
			if (ChartTypeCharacterizer.isDepthScaledType(sType != 73 ? sType : chartCtx.getChart().getChartData().getSeries().get_Item(0).getType()) || chartCtx.getChart().getType() == 4 || chartCtx.getChart().getType() == 3)
			{
				catMaxWidth = catMaxWidth * (contentRect.getHeight() / boundsBeforeLayout.getHeight());
			}

			// Bar types compare against the plot width, all others against its height.
			int chartHeight = (isBar) ? MathUtil.roundToInt(chartCtx.getPlotRect().getWidth()) : MathUtil.roundToInt(chartCtx.getPlotRect().getHeight());

			// Needs more than three ticks and a nonzero plot size. Example: 5 ticks, extent 300,
			// plot height 200 regenerates; with height 0 nothing happens.
			if (originalMajorUnitAuto && valAx.tickList.size() > 3 && catMaxWidth > chartHeight && chartHeight != 0)
			{
				valAx.tickList.clear();
				valAx.setAutoMajorUnit(originalMajorUnitAuto);
				valAx.setAutoMinorUnit(originalMinorUnitAuto);

				// Only values that were automatic are reset, so a user-set unit keeps its axis
				// settings.
				if (originalMajorUnitAuto)
				{
					valAx.setValueMin(0.0);
				}

				if (originalMinorUnitAuto)
				{
					valAx.setMinBound(0.0);
				}

				// The regeneration passes the first series' type where the first call passed the
				// chart type.
				AxisScaleCalculator.generateTicks(yMax, yMin, valAx.tickList, ((ChartSeriesLayout)chartCtx.getSeriesList().get_Item(0)).getSeries().getType(),
				 contentRect.getBounds(), isBar, (ChartSeriesLayout)chartCtx.getSeriesList().get_Item(0), valAx, valAx.getChartFont());
			}
		}

		// Thins the series-axis labels once the plot depth is known.
		applyAxisLayout2(chartCtx, isBar);

		plotHolderArr1[0] = contentRect;
		// Positions the titles using the label sizes measured before positionAxes, not the rotated
		// remeasurement made inside it.
		positionTitles(chartCtx, horzWidths.copy(), vertWidths.copy(), titleSizes.copy(), maxColumnWidth, plotHolderArr1);
		tempRectHolder = plotHolderArr1[0];
		tempRectHolder.copyFrom(contentRect);

		layoutDataTable(chartCtx);
		// Receives the final bounds of contentRect, despite the parameter's name.
		applyAxisLayout(chartCtx, Bounds.fromRectangle(contentRect).copy());
		clampAxisValues(chartCtx);
	}

	/**
	 * Only charts with a series axis and non-right-angle axes are affected; nothing happens while
	 * the depth width is at most four times the depth bottom.
	 */
	private void adjustFor3DLabels(ChartContext2 chartCtx, Rectangle2[] plotHolderArr1)
	{
		if (ChartHelper.hasSeriesAxis(chartCtx.getChart()) && !chartCtx.getChart().getRotation3D().getRightAngleAxes())
		{
			if (chartCtx.getDepthMetrics().getWidth() <= 4.0F * chartCtx.getDepthMetrics().getBottom())
			{
				return;
			}

			AxisContext catAx = chartCtx.getSeriesAxis();

			// Falls back to the axis default font when no chart font is set.
			FontInfo tempRangeText = catAx.getChartFont() != null ? catAx.getChartFont() : catAx.getDefaultFont();
			ColorValue rangeTextColor = catAx.getChartTextFormat().toArgbColor();

			// These two values are passed to measureLabel as its vertical-alignment and alignment
			// arguments, in that order.
			int tmpAngleCat = 1;
			int vertTypeCat = 2;

			// Starts from the already known maximum label width, so measuring can only widen the
			// result.
			float catRangeText = catAx.maxLabelWidth;

			Iterator valIterator = catAx.tickList.iterator();

			try
			{
				while (valIterator.hasNext())
				{
					Object tickValue = valIterator.next();

					// Each tick value is formatted as the axis shows it, then measured with the
					// axis rotation; the widest result is kept.
					FloatSize sizeCat = measureLabel(AxisLabelLayout.formatValueForAxis(tickValue, catAx), tempRangeText, rangeTextColor.toArgbColor(), catAx.getLabelRotation(), tmpAngleCat, vertTypeCat, chartCtx).copy();
					if (catRangeText < sizeCat.getWidth())
					{
						catRangeText = sizeCat.getWidth();
					}
				}
			}
			finally
			{
				// The iterator is disposed only if it implements IDisposable, even when measuring
				// throws.
				if (TypeHelper.isInstanceOf(valIterator, IDisposable.class))
				{
					((IDisposable)valIterator).dispose();
				}
			}

			// Replaces the holder element with a new rectangle: x and y move by half the label
			// width, the width shrinks by the full width and the height by half. A 40-unit label
			// gives x+20, y+20, width-40, height-20.
			plotHolderArr1[0] = new Rectangle2(TypeHelper.convert(Float.valueOf(plotHolderArr1[0].getX() + catRangeText / 2.0F), 13), TypeHelper.convert(Float.valueOf(plotHolderArr1[0].getY() + catRangeText / 2.0F), 13), TypeHelper.convert(Float.valueOf(plotHolderArr1[0].getWidth() - catRangeText), 13), TypeHelper.convert(Float.valueOf(plotHolderArr1[0].getHeight() - catRangeText / 2.0F), 13));
			Chart3DPointLayout.applyBounds(chartCtx, false, plotHolderArr1[0].getBounds());
		}
	}

	/**
	 * Measures a label by building a real label shape and laying out its text; the returned size
	 * is the text box plus margins after rotation.
	 */
	private FloatSize measureLabel(String text, FontInfo font, ColorValue color, float tAngle, int tVAlign, int tAlignment, ChartContext2 chartCtx)
	{
		AutoShape autoShape = ShapePainter.createLabelShape(text, font, color.toArgbColor(), tVAlign, tAlignment, chartCtx);
		TextLayoutHelper.layoutText(autoShape.getTextFrameImpl().textBody);
		Bounds scaledBounds = PointMath.toBounds(TextLayoutHelper.getTextBounds(autoShape.getTextFrameImpl().textBody)).copy();

		TextFrameFormat textFrmtFormat= (TextFrameFormat)autoShape.getTextFrameImpl().getTextFrameFormat();
		float textPaddingWidth = (float)(textFrmtFormat.getMargins().left + textFrmtFormat.getMargins().right);
		float textPaddingHeight = (float)(textFrmtFormat.getMargins().top + textFrmtFormat.getMargins().bottom);

		// A NaN margin sum is skipped, because adding NaN would make the whole size NaN. Example:
		// left 2 and right 2 widen a 50-unit text to 54.
		if (!SingleHelper.isNaN(textPaddingWidth))
		{
			scaledBounds.setWidth(scaledBounds.getWidth() + textPaddingWidth);
		}

		if (!SingleHelper.isNaN(textPaddingHeight))
		{
			scaledBounds.setHeight(scaledBounds.getHeight() + textPaddingHeight);
		}

		PathPoints rotatedBox = new PathPoints(scaledBounds.copy());

		// A zero angle skips the rotation and leaves the padded box as is.
		if (tAngle != 0.0F)
		{
			rotatedBox.rotate(tAngle);
		}

		// Text vertical types 3 to 6 get the shape's width and height swapped from the rotated
		// box; the returned size is not swapped.
		boolean isVerticalType = (textFrmtFormat.getTextVerticalType() == 4)
			|| (textFrmtFormat.getTextVerticalType() == 3)
			|| (textFrmtFormat.getTextVerticalType() == 5)
			|| (textFrmtFormat.getTextVerticalType() == 6);

		if (isVerticalType)
		{
			autoShape.setWidth((float)MathHelper.round((double)rotatedBox.getHeight()));
			autoShape.setHeight((float)MathHelper.round((double)rotatedBox.getWidth()));
		}
		else
		{
			autoShape.setWidth((float)MathHelper.round((double)rotatedBox.getWidth()));
			autoShape.setHeight((float)MathHelper.round((double)rotatedBox.getHeight()));
		}

		// The text is laid out again after resizing, but the returned size comes from rotatedBox,
		// computed before this call.
		TextLayoutHelper.layoutText(autoShape.getTextFrameImpl().textBody);
		return new FloatSize(rotatedBox.getWidth(), rotatedBox.getHeight());
	}

	/**
	 * Derives the axis scale factor from the value axis and does nothing when no axis is attached.
	 */
	private void clampAxisValues(ChartContext2 chartCtx)
	{
		if (chartCtx.getValueAxis().getAxis() == null)
		{
			return;
		}

		AxisContext ax = chartCtx.getValueAxis();
		double newScale = ax.getValueMin();
		double oldScale = ax.getValueMax();
		double baseLine = ax.getMinBound();

		// Cross type 1 starts from the maximum instead of the minimum.
		if (ax.getAxis().getCrossType() == 1)
		{
			newScale = oldScale;
		}

		// The upper clamp runs before the lower one, so when minBound exceeds the maximum the
		// bound wins. Example: min 5, max 3, bound 0 gives 3; max 10, bound 12 gives 12.
		if (newScale > oldScale)
		{
			newScale = oldScale;
		}

		if (newScale < baseLine)
		{
			newScale = baseLine;
		}

		// Logarithmic axes store the value after toLogValue, all others the plain value.
		ax.setScaleFactor((ax.getAxis().isLogarithmic()) ? (float)(ax.toLogValue(newScale)) : (float)newScale);
	}

	private void applyAxisLayout(ChartContext2 chartCtx, Bounds boundsBeforeLayout)
	{
		if (ChartHelper.requiresPlotAdjust(chartCtx.getChart()))
		{
			PlotAreaAdjuster.adjust(chartCtx, boundsBeforeLayout.copy());
		}
	}

	/**
	 * For non-bar charts with a visible series axis, clears series-axis labels that do not fit
	 * along the depth.
	 */
	private void applyAxisLayout2(ChartContext2 chartCtx, boolean isBar)
	{
		if (chartCtx.getSeriesAxis().getAxis() != null && chartCtx.getSeriesAxis().getAxis().isVisible() && !isBar)
		{
			// Both percentages are read as unsigned 16-bit values and divided by 100.
			float rotY = (chartCtx.getChart().getRotation3D().getDepthPercents() & 0xffff) / 100.0F;
			float gapD = (chartCtx.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff) / 100.0F;
			float firstPartSize = chartCtx.getPlotRect().getDepth() * rotY / (1.0F + gapD);
			// Equals the plot depth times rotY. Example: depth 100, depth percent 100, gap 150
			// gives first part 100/2.5 = 40 and second part 40 + 60 = 100.
			float secondPartSize = firstPartSize + firstPartSize * gapD;
			int valCount = chartCtx.getSeriesAxis().tickList.size();
			float textGap = 2.5f * chartCtx.getSeriesAxis().labelExtent;

			// Labels are spaced at 2.5 times the label extent; thinning starts only when all of
			// them together exceed the depth.
			if (valCount * textGap > secondPartSize)
			{
				// The visiting order is first tick, last tick, then the middle ticks, so the ends
				// are considered before the inner labels.
				List indexes = new List();
				indexes.addItem(0);
				indexes.addItem(valCount - 1);
				int i;
				for (i = 1; i < valCount - 1; i++)
				{
					indexes.addItem(i);
				}

				// Position 0, the first tick, is never cleared. Example: 6 ticks, gap 25, depth
				// 100 gives order [0,5,1,2,3,4]; positions 3 to 5 satisfy (i+1)*25 >= 100, so
				// ticks 2, 3 and 4 become null.
				for (i = 1; i < indexes.size(); i++)
				{
					if ((i + 1) * textGap >= secondPartSize)
					{
						// Entries are set to null rather than removed, so tick indexes and the
						// list size stay the same.
						chartCtx.getSeriesAxis().tickList.set_Item((Integer)indexes.get_Item(i), null);
					}
				}
			}
		}
	}

	/**
	 * Applies a manual plot-area position; auto-calculated locations keep the incoming rectangle.
	 */
	private void setPlotAreaBounds(ChartContext2 chartCtx, Rectangle2 [] plotHolderArr1)
	{
		ChartPlotArea plot = (ChartPlotArea)chartCtx.getChart().getPlotArea();
		if (plot.isLocationAutocalculated())
		{
			return;
		}

		int chartAreaWidth = TypeHelper.convert(Float.valueOf(chartCtx.getWidth()), 13);
		int chartAreaHeight = TypeHelper.convert(Float.valueOf(chartCtx.getHeight()), 13);

		// Example: left 0, width 400, plot x 0.1 and width 0.8 give x 20 and width 400*(0.05+0.8)
		// = 340.
		plotHolderArr1[0].setX(TypeHelper.convert(Float.valueOf(chartCtx.getLeft() + plot.getX() * chartAreaWidth / 2.0F), 13));
		plotHolderArr1[0].setY(TypeHelper.convert(Float.valueOf(chartCtx.getTop() + plot.getY() * chartAreaHeight / 2.0F), 13));
		plotHolderArr1[0].setWidth(TypeHelper.convert(Float.valueOf(chartAreaWidth * (plot.getX() / 2.0F + plot.getWidth())), 13));
		plotHolderArr1[0].setHeight(TypeHelper.convert(Float.valueOf(chartAreaHeight * (plot.getY() / 2.0F + plot.getHeight())), 13));

		// A rectangle that starts above or left of the chart is pulled back to the chart edge,
		// with its size adjusted by the old coordinate.
		if (plotHolderArr1[0].getY() < chartCtx.getTop())
		{
			plotHolderArr1[0].setHeight(plotHolderArr1[0].getHeight() + plotHolderArr1[0].getY());
			plotHolderArr1[0].setY(TypeHelper.convert(Float.valueOf(chartCtx.getTop()), 13));
		}

		if (plotHolderArr1[0].getX() < chartCtx.getLeft())
		{
			plotHolderArr1[0].setWidth(plotHolderArr1[0].getWidth() + plotHolderArr1[0].getX());
			plotHolderArr1[0].setX(TypeHelper.convert(Float.valueOf(chartCtx.getLeft()), 13));
		}

		// A rectangle that runs past the right or bottom edge is shifted back inside. Example: x
		// 100 with width 340 against a 400 right edge moves x to 60.
		if (plotHolderArr1[0].getWidth() + plotHolderArr1[0].getX() > chartCtx.getLeft() + chartAreaWidth)
		{
			plotHolderArr1[0].setX(TypeHelper.convert(Float.valueOf(chartCtx.getLeft()), 13) + chartAreaWidth - plotHolderArr1[0].getWidth());
		}

		if (plotHolderArr1[0].getHeight() + plotHolderArr1[0].getY() > chartCtx.getTop() + chartAreaHeight)
		{
			plotHolderArr1[0].setY(TypeHelper.convert(Float.valueOf(chartCtx.getTop()), 13) + chartAreaHeight - plotHolderArr1[0].getHeight());
		}

		// If it still overflows after shifting, the size is trimmed to end at the chart edge.
		if (plotHolderArr1[0].getRight() > chartCtx.getLeft() + chartCtx.getWidth())
		{
			plotHolderArr1[0].setWidth(TypeHelper.convert(Float.valueOf(chartCtx.getLeft()), 13) + TypeHelper.convert(Float.valueOf(chartCtx.getWidth()), 13) - plotHolderArr1[0].getX());
		}

		if (plotHolderArr1[0].getBottom() > chartCtx.getTop() + chartCtx.getHeight())
		{
			plotHolderArr1[0].setHeight(TypeHelper.convert(Float.valueOf(chartCtx.getTop()), 13) + TypeHelper.convert(Float.valueOf(chartCtx.getHeight()), 13) - plotHolderArr1[0].getY());
		}
	}

	private void layoutLegend(ChartContext2 chartCtx, Rectangle2 [] plotHolderArr1)
	{
		if (chartCtx.getChart().hasLegend())
		{
			// Chart types 30 and 27, and legends that use series entries, are laid out per series
			// from the first series.
			if (chartCtx.getChart().getType() == 30 || chartCtx.getChart().getType() == 27 || chartCtx.getLegendState().useSeriesEntries())
			{
				LegendLayout.layoutForSeries((ChartSeriesLayout)chartCtx.getSeriesList().get_Item(0), plotHolderArr1, chartCtx);
			}
			else
			{
				LegendLayout.layout(plotHolderArr1, chartCtx);
			}
		}
	}

	/**
	 * Reserves room for each axis title that exists and is visible, in the order category, value,
	 * series.
	 */
	private void layoutTitles(ChartContext2 chartCtx, Rectangle2 [] plotHolderArr1)
	{
		AxisContext catAx = chartCtx.getCategoryAxis();
		AxisContext valAx = chartCtx.getValueAxis();

		boolean isBar = ChartTypeCharacterizer.isChartTypeBar(chartCtx.getChart().getType());

		if (catAx.getAxis() != null && catAx.getAxis().hasTitle() && catAx.getAxis().isVisible())
		{
			layoutAxisTitle(catAx, plotHolderArr1, isBar, chartCtx);
		}

		if (valAx.getAxis() != null && valAx.getAxis().hasTitle() && valAx.getAxis().isVisible())
		{
			// A value-axis title with no rotation set gets 90 degrees before it is measured, so
			// its measured size reflects the rotation.
			if (SingleHelper.isNaN(valAx.getAxisTitle().getRotation()))
			{
				valAx.getAxisTitle().setRotation(90.0f);
			}

			layoutAxisTitle(valAx, plotHolderArr1, isBar, chartCtx);
		}

		if (chartCtx.getSeriesAxis().getAxis() != null && chartCtx.getSeriesAxis().getAxis().hasTitle() && chartCtx.getSeriesAxis().getAxis().isVisible())
		{
			// The series-axis title is measured within 80% of the current rectangle, and only its
			// width is taken from the rectangle.
			IntSize fakeConstraint = chartCtx.getSeriesAxis().getAxisTitle().measureTitle(new FloatSize(plotHolderArr1[0].getWidth() * 0.8f, plotHolderArr1[0].getHeight() * 0.8f).copy()).toSize();
			plotHolderArr1[0].setWidth(plotHolderArr1[0].getWidth() - fakeConstraint.getWidth());
			Chart3DPointLayout.applyBounds(chartCtx, isBar, plotHolderArr1[0].getBounds());
		}
	}

	private void positionPlotInset(ChartContext2 chartCtx, Rectangle2 [] plotHolderArr1)
	{
		// An empty rectangle is left untouched; otherwise 2 units come off each side. Example:
		// 100x50 at (10,10) becomes 96x46 at (12,12).
		if (!MathUtil.isEmptyRect((plotHolderArr1[0].getBounds())))
		{
			plotHolderArr1[0].setX(plotHolderArr1[0].getX() + 2);
			plotHolderArr1[0].setY(plotHolderArr1[0].getY() + 2);
			plotHolderArr1[0].setWidth(plotHolderArr1[0].getWidth() - 4);
			plotHolderArr1[0].setHeight(plotHolderArr1[0].getHeight() - 4);
			Chart3DPointLayout.applyBounds(chartCtx, ChartTypeCharacterizer.isChartTypeBar(chartCtx.getChart().getType()), plotHolderArr1[0].getBounds());
		}
	}

	/**
	 * Makes room for the series-, value- and category-axis labels; an empty rectangle is returned
	 * unchanged.
	 */
	private void positionAxes(ChartContext2 chartCtx, Rectangle2 [] plotHolderArr1, IntSize maxCatTextSize, IntSize maxValTextSize, IntSize titleSizes, int maxColumnWidth)
	{
		if (MathUtil.isEmptyRect(plotHolderArr1[0].getBounds()))
		{
			return;
		}

		float ry = chartCtx.getChart().getRotation3D().getRotationX();
		boolean isBar = ChartTypeCharacterizer.isChartTypeBar(chartCtx.getChart().getType());

		boolean isPlotUserDefined = false;

		if (TypeHelper.isOfType(chartCtx.getChart().getPlotArea(), ChartPlotArea.class))
		{
			isPlotUserDefined = ((ChartPlotArea)chartCtx.getChart().getPlotArea()).isLocationAutocalculated();
		}

		// When the location is not auto-calculated, both the working rectangle and the plot layout
		// grow by the title width plus the widest category label, and by the value-label height.
		if (!isPlotUserDefined)
		{
			plotHolderArr1[0].setWidth(plotHolderArr1[0].getWidth() + (titleSizes.getWidth() + maxCatTextSize.getWidth()));
			plotHolderArr1[0].setHeight(plotHolderArr1[0].getHeight() + maxValTextSize.getHeight());
			chartCtx.plotLayout.transformMatrix.setWidth(chartCtx.plotLayout.transformMatrix.getWidth() + (titleSizes.getWidth() + maxCatTextSize.getWidth()));
			chartCtx.plotLayout.transformMatrix.setHeight(chartCtx.plotLayout.transformMatrix.getHeight() + maxValTextSize.getHeight());
		}

		AxisContext catAx = chartCtx.getCategoryAxis();
		AxisContext valAx = chartCtx.getValueAxis();
		AxisContext seriesAx = chartCtx.getSeriesAxis();

		// Если есть ось серий
		if (seriesAx.getAxis() != null && seriesAx.getAxis().isVisible() && seriesAx.getAxis().getTickLabelPosition() != 3)
		{
			if (isBar && (chartCtx.getChart().getType() != 33 || (chartCtx.getChart().getSubType() != 3)))
			{
				// Integer arithmetic: spacing 150 and chart height 400 give 60000/4000 = 15 units.
				int fixSpaceHorzBar = seriesAx.getSpacing() * TypeHelper.convert(Float.valueOf(chartCtx.getHeight()), 13) / 4000;

				FloatPoint plotOffset = new FloatPoint(chartCtx.getPlotRect().getX(), chartCtx.getPlotRect().getY());
				int fullWidth = titleSizes.getWidth() + fixSpaceHorzBar;

				// Only acts when the gap between the plot's left edge and the rectangle's is
				// narrower than the needed width; layout target 0 without an auto location grows
				// leftward, any other case shrinks.
				if (TypeHelper.convert(Float.valueOf(plotOffset.getX() - plotHolderArr1[0].getX()), 13) < fullWidth)
				{
					if (!isPlotUserDefined && chartCtx.getChart().getPlotArea().getLayoutTargetType() == 0)
					{
						plotHolderArr1[0].setX(plotHolderArr1[0].getX() - fullWidth);
						plotHolderArr1[0].setWidth(plotHolderArr1[0].getWidth() + fullWidth);
					}
					else
					{
						plotHolderArr1[0].setX(plotHolderArr1[0].getX() + fullWidth);
						plotHolderArr1[0].setWidth(plotHolderArr1[0].getWidth() - fullWidth);
					}
				}

				if (isPlotUserDefined || chartCtx.getChart().getPlotArea().getLayoutTargetType() == 1)
				{
					Chart3DPointLayout.applyBounds(chartCtx, false, plotHolderArr1[0].getBounds());
				}
			}
			else
			{
				float plotRight = chartCtx.getPlotRect().getX() + chartCtx.getPlotRect().getWidth();
				// A negative value means the series-axis title would run past the rectangle's
				// right edge, so the width is cut by that amount.
				float depthStart = plotHolderArr1[0].getRight() - plotRight - titleSizes.getWidth();

				if (depthStart < 0.0F)
				{
					plotHolderArr1[0].setWidth(TypeHelper.convert(Float.valueOf(plotHolderArr1[0].getWidth() + depthStart), 13));
					Chart3DPointLayout.applyBounds(chartCtx, isBar, plotHolderArr1[0].getBounds());
				}
			}

			adjustFor3DLabels(chartCtx, plotHolderArr1);
		} // "Если есть ось серий"

		// Если есть значение оси
		if (valAx.getAxis() != null && valAx.getAxis().isVisible() && valAx.getAxis().getTickLabelPosition() != 3 && !chartCtx.getChart().hasDataTable())
		{
			if (!isBar)
			{
				float depth = 0;

				// The left margin is measured from the plot only for right-angle category charts
				// without a value title; it is used only if it exceeds 10% of the widest label.
				if (chartCtx.getChart().getRotation3D().getRightAngleAxes() && ChartHelper.isCategoryChartType(chartCtx.getChart().getType()) && !valAx.getAxis().hasTitle())
				{
					float avail = plotHolderArr1[0].getX() + chartCtx.getPlotRect().getLeftOffset() + maxCatTextSize.getWidth() - chartCtx.getPlotRect().getX();

					depth = (avail > maxCatTextSize.getWidth() * 0.1) ? avail : 0.0F;
				}
				else
				{
					depth = maxCatTextSize.getWidth();
				}

				if (depth > 0.0F)
				{
					// The depth is truncated to an integer before shifting, so a depth of 12.7
					// moves x by 12.
					plotHolderArr1[0].setX(plotHolderArr1[0].getX() + (int)depth);
					plotHolderArr1[0].setWidth(plotHolderArr1[0].getWidth() - (int)depth);
					Chart3DPointLayout.applyBounds(chartCtx, isBar, plotHolderArr1[0].getBounds());
				}
			}
			else
			{
				float catAxisBottom = plotHolderArr1[0].getBottom() - (chartCtx.getPlotRect().getY() + chartCtx.getPlotRect().getTopOffset() + maxCatTextSize.getHeight());

				// Only shrinks when the labels overhang the bottom and the X rotation is not
				// negative.
				if (catAxisBottom < 0.0F && ry >= 0.0F)
				{
					plotHolderArr1[0].setHeight(plotHolderArr1[0].getHeight() + (int)catAxisBottom);

					// Исправление для оси значений, расположенной вверху
					int position = valAx.getAxis().getPosition();
					// Precedence makes this position 3, or position 0 with reversed category
					// order; in those cases the rectangle also moves down by the overhang.
					if (position == 3 || position == 0 && catAx.getAxis().isPlotOrderReversed())
					{
						plotHolderArr1[0].setY(plotHolderArr1[0].getY() - (int)catAxisBottom);

						if (ChartHelper.hasSeriesAxis(chartCtx.getChart()))
						{
							plotHolderArr1[0].setHeight(plotHolderArr1[0].getHeight() - maxCatTextSize.getHeight() / 2);
						}
					}

					Chart3DPointLayout.applyBounds(chartCtx, isBar, plotHolderArr1[0].getBounds());
				}
			}
		}

		if (catAx.getAxis() != null && catAx.getAxis().isVisible() && catAx.getAxis().getTickLabelPosition() != 3 && !chartCtx.getChart().hasDataTable())
		{
			IntSize units = new IntSize(0, 0);
			float plotTop = chartCtx.getPlotRect().getY();

			if (!isBar)
			{
				// When all labels plus the gaps between them are wider than the plot, they are
				// rotated to 45 degrees and remeasured. Example: 10 labels of 40 with 5-unit gaps
				// need 445, more than a 400-unit plot.
				if (ChartHelper.isCategoryChartType(chartCtx.getChart().getType()) && (chartCtx.getChart().getRotation3D().getRightAngleAxes()) && (float)(catAx.tickList.size() * maxValTextSize.getWidth()) + (catAx.tickList.size() - 1) * maxColumnWidth > chartCtx.getPlotRect().getWidth())
				{
					chartCtx.getCategoryAxis().setRotationAngle(45);
					int visibleSeriesCount = ChartContext2.countVisibleSeries(chartCtx.getSeriesList());
					AxisLabelLayout2.measureTickLabels(catAx, plotHolderArr1[0].getBounds(), visibleSeriesCount, isBar, (ChartSeriesLayout)chartCtx.getSeriesList().get_Item(0)).copyTo(maxValTextSize);
					catAx.setLabelSize(maxValTextSize.copy());
				}

				int fixSpaceVert = maxValTextSize.getHeight() + maxColumnWidth;

				if (ry >= 0.0F)
				{
					// units stays 0x0, so this is the space from the plot's top offset to the
					// rectangle's bottom.
					float valAxBottom = plotHolderArr1[0].getBottom() - units.getHeight() - plotTop - chartCtx.getPlotRect().getTopOffset();

					if (valAxBottom < fixSpaceVert)
					{
						// Height shrinks by exactly the shortfall: needing 60 with 45 available
						// removes 15.
						plotHolderArr1[0].setHeight(plotHolderArr1[0].getHeight() - (int)(fixSpaceVert - valAxBottom));
						Chart3DPointLayout.applyBounds(chartCtx, isBar, plotHolderArr1[0].getBounds());
					}
				}
			}
			else
			{
				// With a series axis, half the title width is subtracted from the space needed.
				int fixSpaceHorz = maxValTextSize.getWidth() + maxColumnWidth - (ChartHelper.hasSeriesAxis(chartCtx.getChart()) ? titleSizes.getWidth() / 2 : 0);

				if (TypeHelper.convert(Float.valueOf(plotHolderArr1[0].getX() - (chartCtx.getPlotRect().getX() - chartCtx.getPlotRect().getLeftOffset())), 13) < fixSpaceHorz)
				{
					if (!isPlotUserDefined && chartCtx.getChart().getPlotArea().getLayoutTargetType() == 0)
					{
						plotHolderArr1[0].setX(plotHolderArr1[0].getX() - fixSpaceHorz);
						plotHolderArr1[0].setWidth(plotHolderArr1[0].getWidth() + fixSpaceHorz);
					}
					else
					{
						plotHolderArr1[0].setX(plotHolderArr1[0].getX() + fixSpaceHorz);
						plotHolderArr1[0].setWidth(plotHolderArr1[0].getWidth() - fixSpaceHorz);
					}
				}

				if (isPlotUserDefined || chartCtx.getChart().getPlotArea().getLayoutTargetType() == 1)
				{
					Chart3DPointLayout.applyBounds(chartCtx, isBar, plotHolderArr1[0].getBounds());
				}
			}
		}
	}

	/**
	 * Places the axis titles after the axes are final; the category and value calls both pass the
	 * category label size and the category grid-line size.
	 */
	private void positionTitles(ChartContext2 chartCtx, IntSize maxCatTextSize, IntSize maxValTextSize, IntSize titleSizes, int maxColumnWidth, Rectangle2 [] plotHolderArr1)
	{
		boolean isBar = ChartTypeCharacterizer.isChartTypeBar(chartCtx.getChart().getType());
		AxisContext catAx = chartCtx.getCategoryAxis();
		AxisContext valAx = chartCtx.getValueAxis();

		if (catAx.getAxis() != null && catAx.getAxis().hasTitle() && catAx.getAxis().isVisible())
		{
			layoutTitleText(catAx, plotHolderArr1[0].getBounds(), isBar, maxCatTextSize.copy(), catAx.getGridLineFormat().copy(), maxColumnWidth);
		}

		if (valAx.getAxis() != null && valAx.getAxis().hasTitle() && valAx.getAxis().isVisible())
		{
			layoutTitleText(valAx, plotHolderArr1[0].getBounds(), isBar, maxCatTextSize.copy(), catAx.getGridLineFormat().copy(), maxColumnWidth);
		}

		if (chartCtx.getSeriesAxis().getAxis() != null && chartCtx.getSeriesAxis().getAxis().hasTitle() && chartCtx.getSeriesAxis().getAxis().isVisible())
		{
			ChartTitleLayout titleOfAxisSeriesLayout = chartCtx.getSeriesAxis().getAxisTitle();
			IntSize fakeConstraint = titleOfAxisSeriesLayout.measureTitle(new FloatSize(plotHolderArr1[0].getWidth() * 0.8f, plotHolderArr1[0].getHeight() * 0.8f).copy()).toSize().copy();

			// The series-axis title sits at the plot layout's right edge, vertically offset from
			// the plot top by the title height minus half its own height.
			Rectangle2 plotRect = chartCtx.plotLayout.transformMatrix.getBounds();

			titleOfAxisSeriesLayout.formatHolder.transformMatrix.setX(plotRect.getRight());
			titleOfAxisSeriesLayout.formatHolder.transformMatrix.setY(TypeHelper.convert(Float.valueOf(chartCtx.getPlotRect().getY() + titleSizes.getHeight() - fakeConstraint.getHeight() / 2.0F), 13));
			titleOfAxisSeriesLayout.formatHolder.transformMatrix.setSize(fakeConstraint.copy());
		}
	}

	/**
	 * Places the data table below or across the plot; it does nothing when the chart has no data
	 * table.
	 */
	private void layoutDataTable(ChartContext2 chartCtx)
	{
		boolean isBar = ChartTypeCharacterizer.isChartTypeBar(chartCtx.getChart().getType());

		if (chartCtx.getChart().hasDataTable())
		{
			ChartDataContext tCtx = chartCtx.getDataTableContext();
			IntSize tableSize = tCtx.measureTable().toSize();
			int maxHeight = tCtx.getItemIndex();
			// The table height plus the value from getItemIndex gives the full height reserved for
			// the table.
			int fullDTHeight = tableSize.getHeight() + maxHeight;

			tCtx.plotLayout.setHeight(fullDTHeight);

			// For non-bar right-angle charts the table spans the plot width centred on the plot,
			// but only when the X rotation is positive; otherwise x, y and width are not set here.
			if (!isBar && chartCtx.getChart().getRotation3D().getRightAngleAxes())
			{
				float ry = chartCtx.getChart().getRotation3D().getRotationX();
				float ady = chartCtx.getPlotRect().getWidth();

				float b3dx = chartCtx.getPlotRect().getCenterX();
				float toff = chartCtx.getPlotRect().getY();

				FloatPoint upperLeft = new FloatPoint(b3dx - ady / 2.0F, toff);
				FloatPoint upperRight = new FloatPoint(b3dx + ady / 2.0F, toff);

				if (ry > 0.0F)
				{
					if (upperLeft.getX() < upperRight.getX())
					{
						tCtx.plotLayout.setX(TypeHelper.convert(Float.valueOf(upperLeft.getX()), 13));
						tCtx.plotLayout.setY(TypeHelper.convert(Float.valueOf(upperLeft.getY()), 13));
					}
					else
					{
						tCtx.plotLayout.setX(TypeHelper.convert(Float.valueOf(upperRight.getX()), 13));
						tCtx.plotLayout.setY(TypeHelper.convert(Float.valueOf(upperRight.getY()), 13));
					}

					tCtx.plotLayout.setWidth(TypeHelper.convert(Float.valueOf(MathHelper.abs(upperRight.getX() - upperLeft.getX())), 13));
				}
			}
			else
			{
				Rectangle2 plotRect = chartCtx.plotLayout.transformMatrix.getBounds();
				// Example: plot x 50, width 300, bottom 400 and a 60x40 table with item index 10
				// give x 110, y 350 and width 240.
				tCtx.plotLayout.setX(plotRect.getX() + tableSize.getWidth());
				tCtx.plotLayout.setY(plotRect.getBottom() - fullDTHeight);

				tCtx.plotLayout.setWidth(plotRect.getWidth() - tableSize.getWidth());
			}
		}
	}

	/**
	 * Sets a title's size and position from the final plot rectangle; axis type 2 uses the
	 * category label size and the opposite orientation.
	 */
	private void layoutTitleText(AxisContext ax, Rectangle2 plotHolder, boolean isBar, IntSize maxCatTextSize, IntSize tickDesiredSize, int maxColumnWidth)
	{
		boolean reverseSwitch = isBar;
		IntSize iJustMadeGarbage = IntSize.EMPTY.copy();
		ChartContext2 chartCtx = ax.getChartContext();

		if (ax.getAxisType() == 2)
		{
			maxCatTextSize.copyTo(iJustMadeGarbage);
			reverseSwitch = !isBar;
		}
		else
		{
			tickDesiredSize.copyTo(iJustMadeGarbage);
			// For other axes the grid-line size is used, widened by the column width unless the
			// tick label position is 3.
			if (ax.getAxis().getTickLabelPosition() != 3)
			{
				iJustMadeGarbage.setWidth(iJustMadeGarbage.getWidth() + maxColumnWidth);
			}
		}

		PlotLayout plot = ax.getAxisTitle().formatHolder;

		if (reverseSwitch)
		{
			// Side titles are measured within 80%x80% and placed left of the plot by the label
			// width.
			FloatSize constraint = new FloatSize(plotHolder.getWidth() * 0.8f, plotHolder.getHeight() * 0.8f);
			IntSize fakeConstraint = ax.getAxisTitle().measureTitle(constraint.copy()).toSize();
			plot.transformMatrix.setSize(fakeConstraint.copy());

			plot.transformMatrix.setX(TypeHelper.convert(Float.valueOf(chartCtx.getPlotRect().getX() - iJustMadeGarbage.getWidth()), 13));

			plot.transformMatrix.setY(TypeHelper.convert(Float.valueOf(chartCtx.getPlotRect().getY() - chartCtx.getPlotRect().getHeight() / 2.0F - fakeConstraint.getHeight()), 13));
		}
		else
		{
			// Horizontal titles are measured within 80%x70%; position 3 places them above the
			// plot, others below.
			FloatSize constraint = new FloatSize(plotHolder.getWidth() * 0.8f, plotHolder.getHeight() * 0.7f);
			IntSize fakeConstraint = ax.getAxisTitle().measureTitle(constraint.copy()).toSize();
			plot.transformMatrix.setSize(fakeConstraint.copy());

			if (ax.getAxis().getPosition() == 3)
			{
				plot.transformMatrix.setY(TypeHelper.convert(Float.valueOf(chartCtx.getPlotRect().getY() - chartCtx.getPlotRect().getHeight() - iJustMadeGarbage.getHeight() - 2.0F * maxColumnWidth - 4.0F), 13));
			}
			else
			{
				plot.transformMatrix.setY(TypeHelper.convert(Float.valueOf(chartCtx.getPlotRect().getY() + iJustMadeGarbage.getHeight() + maxColumnWidth), 13));
			}

			// Centred on the plot: center 200 and width 80 give x 160.
			plot.transformMatrix.setX(TypeHelper.convert(Float.valueOf(chartCtx.getPlotRect().getCenterX() - fakeConstraint.getWidth() / 2.0F), 13));
		}
	}

	/**
	 * Fills the series axis with one tick value per series, in series order, and sets its range;
	 * it does nothing without a series axis.
	 */
	private void prepareCategoryAxis(ChartContext2 chartCtx)
	{
		if (!ChartHelper.hasSeriesAxis(chartCtx.getChart()))
		{
			return;
		}

		AxisContext catAx = chartCtx.getSeriesAxis();

		List tickList = catAx.tickList;
		List series = chartCtx.getSeriesList();

		for (int i = 0; i < series.size(); i++)
		{
			// Appends without clearing, so tick values already in the list stay in front.
			tickList.addItem(((ChartSeriesLayout)series.get_Item(i)).getTickValue());
		}

		catAx.setMinValue(0.0);
		// Example: 3 series with major unit 1 give range 0 to 3 and minBound 0.5.
		catAx.setMaxValue((double)series.size());
		catAx.setValueMin((double)catAx.getMinorUnit());
		catAx.setMinBound(catAx.getMajorUnit() / 2.0);
	}

	/**
	 * Takes the title's space from the rectangle: side titles narrow it from the left, others take
	 * their height plus 2.
	 */
	private void layoutAxisTitle(AxisContext ax, Rectangle2 [] plotHolderArr1, boolean isBar, ChartContext2 chartCtx)
	{
		boolean reverseSwitch = isBar;

		if (ax.getAxisType() == 2)
		{
			reverseSwitch = !isBar;
		}

		ChartTitleLayout titleOfAxisLayout = ax.getAxisTitle();

		if (reverseSwitch)
		{
			IntSize fakeConstraint = titleOfAxisLayout.measureTitle(new FloatSize(plotHolderArr1[0].getWidth() * 0.8f, plotHolderArr1[0].getHeight() * 0.8f).copy()).toSize();
			plotHolderArr1[0].setX(plotHolderArr1[0].getX() + fakeConstraint.getWidth());
			plotHolderArr1[0].setWidth(plotHolderArr1[0].getWidth() - fakeConstraint.getWidth());
		}
		else
		{
			FloatSize constraint = new FloatSize(plotHolderArr1[0].getWidth() * 0.8f, plotHolderArr1[0].getHeight() * 0.7f);
			IntSize fakeConstraint = ax.getAxisTitle().measureTitle(constraint.copy()).toSize();

			if (ax.getAxis().getPosition() == 3)
			{
				// Position 3 also moves the top down. Example: an 18-unit title moves y by 20 and
				// reduces the height by 20.
				plotHolderArr1[0].setY(plotHolderArr1[0].getY() + (fakeConstraint.getHeight() + 2));
			}

			plotHolderArr1[0].setHeight(plotHolderArr1[0].getHeight() - (fakeConstraint.getHeight() + 2));
		}

		// The orientation flag, not the bar flag, is what gets passed to applyBounds here.
		Chart3DPointLayout.applyBounds(chartCtx, reverseSwitch, plotHolderArr1[0].getBounds());
	}
}
