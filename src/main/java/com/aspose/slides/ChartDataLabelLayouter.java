/*
 * Places chart data labels and draws their text. layoutDataLabels walks the prepared label items,
 * measures each label, centers it on its anchor (or moves it fully above or below the anchor),
 * positions it, and then passes the resulting integer bounds to layoutPointLabelBounds.
 * layoutPointLabelBounds converts those bounds to floats for layoutPointLabel. layoutPointLabel
 * builds the label string from series name, category, value and bubble size, fits the bounds
 * around an optional legend key, and paints the text through ShapePainter. The steps share state
 * through dataLabelLayout.labelFormatter.bounds: positioning writes it and later steps read it, so
 * positioning must run before layout.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.Color;
import com.aspose.slides.internal.drawing.Font;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.Rectangle;
import com.aspose.slides.internal.drawing.RectangleF;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.FloatExtensions;
import com.aspose.slides.ms.System.StringExtensions;

/**
 Lays out chart data labels.
*/
class ChartDataLabelLayouter {
	/**
	 Performs actual data labels layouting.
	*/
	static void layoutDataLabels(List<PointLabelItem> originalLabels,
		ChartContext2 chartContext) {
		// Fetched once and reused for measuring and for the per-point layout of every label item.
		List<ChartSeriesLayout> layoutSeries = chartContext.getSeriesList();
		for (int i = 0; i < originalLabels.size(); i++) {
			PointLabelItem pointLabelItem = originalLabels.get_Item(i);
			final int seriesIdx = pointLabelItem.getSeriesIndex();
			final int pointIdx = pointLabelItem.getPointIndex();
			PointF positionAnchor = pointLabelItem.getPosition().Clone();
			boolean adjustVertical = pointLabelItem.isAdjustVertical();
			boolean placeAbove = pointLabelItem.isPlaceAbove();
			DataLabelLayout2 dataLabelLayout =
				chartContext.getSeriesList().get_Item(seriesIdx).getPoints().get_Item(pointIdx)
					.getDataLabel();
			// The measurement receives the chart bounds width cast to an int, together with the
			// value axis, and returns the size the label text needs.
			SizeF requiredSize = DataLabelLayouter
				.measureDataLabel(layoutSeries, seriesIdx, pointIdx,
					TypeHelper.castToInt(Float.valueOf(chartContext.getChartBounds().getWidth()),
						13), chartContext, chartContext.getValueAxis())
				.Clone();
			// By default the label is centered on the anchor: an anchor (100, 50) with a 40x20
			// label gives offsets (80, 40).
			float offsetX = positionAnchor.getX() - requiredSize.getWidth() / 2f;
			float offsetY = positionAnchor.getY() - requiredSize.getHeight() / 2f;
			// For vertical adjustment the label edge touches the anchor instead: with the same
			// numbers, placeAbove gives offsetY 30 (bottom at 50) and otherwise 50 (top at 50).
			if (adjustVertical) {
				if (placeAbove) {
					offsetY = positionAnchor.getY() - requiredSize.getHeight();
				} else {
					offsetY = positionAnchor.getY();
				}
			}
			// The bounds read on the next lines come from dataLabelLayout.labelFormatter.bounds,
			// so this positioning call must come first.
			DataLabelLayouter.positionDataLabel(offsetX, offsetY,
				dataLabelLayout, requiredSize.Clone(), chartContext);
			// The item's layout offset travels down to the drawing call as its lastY argument.
			float layoutOffset = pointLabelItem.getLayoutOffset();
			layoutPointLabelBounds(layoutSeries, seriesIdx, pointIdx,
				dataLabelLayout.labelFormatter.bounds.Clone(), chartContext,
				chartContext.getValueAxis(), layoutOffset);
		}
	}

	/**
	 * Returns the horizontal center of the box and a point near its bottom edge, 4 units inside
	 * for placeAbove and 4 units below it otherwise; x=10, width=30, y=100, height=20 gives (25,
	 * 116) above and (25, 124) below.
	 */
	static PointF positionLabelAnchor(float x, float width, float y, float height,
		boolean placeAbove) {
		final float offsetByHalfWidth = width / 2f;
		final float offsetByMargin = 4f;
		float offsetByHeight = placeAbove ? height - offsetByMargin :
			height + offsetByMargin;
		return new PointF(x + offsetByHalfWidth, y + offsetByHeight);
	}

	/**
	 * Converts the integer bounds to a RectangleF and delegates to layoutPointLabel; lastY is
	 * passed through unchanged.
	 */
	static void layoutPointLabelBounds(List<ChartSeriesLayout> layoutSeries,
		final int seriesIdx, final int pointIdx, Rectangle rect,
		ChartContext2 chartContext, AxisFormatter groupAxis, float lastY) {
		RectangleF boundingBox = new RectangleF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
		layoutPointLabel(layoutSeries, seriesIdx, pointIdx, boundingBox.Clone(),
			chartContext, groupAxis, lastY);
	}

	/**
	 * Composes and draws one point's label inside boundingBox. It skips hidden or out-of-plot
	 * labels, derives the category, value and bubble texts, writes padded bounds into the label
	 * formatter, reserves space for a legend key, and then draws the joined text.
	 */
	static void layoutPointLabel(List<ChartSeriesLayout> layoutSeries,
		final int seriesIdx, final int pointIdx, RectangleF boundingBox,
		ChartContext2 chartContext, AxisFormatter groupAxis, float lastY) {
		ChartSeriesLayout seriesLayout = layoutSeries.get_Item(seriesIdx);
		DataPoint dataPointLayout = seriesLayout.getPoints().get_Item(pointIdx);
		DataLabelLayout2 dataLabelLayout = dataPointLayout.getDataLabel();

		// check for visibility of data label and return
		if (!dataLabelLayout.getDataLabel().isVisible() &&
				StringExtensions
					.isNullOrEmpty(dataLabelLayout.buildLabelText().getText())) {
			return;
		}

		// A NaN Y means the label has no manual offset; such a label is dropped when its box
		// starts above 0 or ends below the plot bottom.
		if (FloatExtensions.isNaN(dataLabelLayout.getDataLabel().getY()) &&
				(boundingBox.getY() < 0 ||
					boundingBox.getBottom() >
						(chartContext.getPlotY() + chartContext.getPlotHeight()))) {
			return;
		}

		// On 3D charts the box is passed through positionLabel and then replaced by the clamped
		// integer bounds it wrote.
		if (ChartTypeCharacterizer
			.is3DChart(chartContext.getChart().getType())) {
			positionLabel(boundingBox.getX(), boundingBox.getY(), dataLabelLayout,
				boundingBox.getSize().Clone(), chartContext);
			Rectangle bounds = dataLabelLayout.labelFormatter.bounds.Clone();
			boundingBox = new RectangleF(bounds.getX(), bounds.getY(), bounds.getWidth(),
				bounds.getHeight());
		}

		boolean hasCategories;
		List<CategoryItem> categories;
		List<CategoryItem> otherCategories;
		// Axis index 0 selects the primary categories and any other index selects the secondary
		// ones; hasCategories is true only for a non-null, non-empty collection.
		if (groupAxis.getAxisIndex() == 0) {
			IChartCategoryCollection chartCategoryCollection =
				chartContext.getChart().getChartData().getCategories();
			hasCategories = (chartCategoryCollection != null &&
					chartCategoryCollection.size() > 0);
			categories = chartContext.getCategoryItems();
			otherCategories = categories;
		} else {
			IChartCategoryCollection chartCategoryCollection =
				chartContext.getChart().getChartData()
					.getSecondaryCategories();
			hasCategories = (chartCategoryCollection != null &&
					chartCategoryCollection.size() > 0);
			categories = chartContext.getSecondaryCategoryItems();
			otherCategories = categories;
		}

		String labelFormat =
			dataLabelLayout.getDataLabel().getDataLabelFormat()
				.getNumberFormat();
		boolean isNegativeRed = false;
		// The number format counts as linked when the flag is set or when the format is exactly
		// "General".
		boolean linkedToSource = dataLabelLayout.getDataLabel()
			.getDataLabelFormat().isNumberFormatLinkedToSource() ||
			"General".equals(dataLabelLayout.getDataLabel()
				.getDataLabelFormat().getNumberFormat());

		String sseriesName = seriesLayout.getName();
		boolean categoryNegativeRed = false;

		String scategoryName;
		// The category text comes from one of three sources: the point's X value for X-coordinate
		// series, the category list when categories exist, or the group axis values otherwise.
		if (ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(seriesLayout
			.getSeries().getType())) {
			Double xVal = dataPointLayout.getXValue();
			scategoryName = DataLabelLayouter.formatValue(xVal, labelFormat,
				isNegativeRed);
			if (linkedToSource) {
				scategoryName = DataLabelLayouter
					.formatValue(xVal, dataPointLayout.getNumberFormat(),
						false);
				categoryNegativeRed = DataLabelLayouter
					.isNegativeRed(xVal, dataPointLayout.getNumberFormat());
			}
		} else if (hasCategories) {
			String categoryText = "";
			boolean negativeRed = false;
			// A point index past the end of the category list leaves the text empty and
			// negativeRed false.
			if (pointIdx < categories.size()) {
				categoryText = otherCategories.get_Item(pointIdx).getText();
				negativeRed =
					otherCategories.get_Item(pointIdx).isNegativeRed();
			}
			if (linkedToSource) {
				labelFormat = categoryText;
				isNegativeRed = negativeRed;
			}
			if (labelFormat == null) {
				labelFormat = groupAxis.getAxis().getNumberFormat();
			}
			if (pointIdx < categories.size()) {
				Object categoryValue = categories.get_Item(pointIdx).getValue();
				int categoryIndex =
					AxisScaleCalculator.toCategoryIndex(categoryValue, false);

				Object label = otherCategories.get_Item(pointIdx).getValue();
				// A value that toCategoryIndex maps to -1 yields an empty category name instead of
				// a formatted one.
				if (categoryIndex == -1) {
					scategoryName = StringExtensions.Empty;
				} else {
					scategoryName = DataLabelLayouter
						.formatValue(label, labelFormat, isNegativeRed);
				}
				if (linkedToSource) {
					categoryNegativeRed = DataLabelLayouter.isNegativeRed(
						categoryValue, labelFormat);
				}
			} else {
				scategoryName = StringExtensions.Empty;
			}
		} else {
			// Without categories, the group axis value at the point index is formatted; an index
			// past the end gives an empty name.
			if (pointIdx >= groupAxis.values.size()) {
				scategoryName = StringExtensions.Empty;
			} else {
				scategoryName = DataLabelLayouter
					.formatValue(groupAxis.values.get_Item(pointIdx),
						labelFormat, isNegativeRed);
			}
			if (pointIdx < groupAxis.values.size() &&
					linkedToSource) {
				categoryNegativeRed = DataLabelLayouter.isNegativeRed(
					groupAxis.values.get_Item(pointIdx), labelFormat);
			}
		}

		AxisFormatter axisFormatter = AxisLabelLayout
			.getAxisForGroup(groupAxis);
		double value = dataPointLayout.getValue();
		// Logarithmic axes convert the value through scaleValue; linear axes multiply it by the
		// display-unit factor, so a factor of 0.001 turns 2500 into 2.5.
		if (axisFormatter.getAxis().isLogarithmic()) {
			value = axisFormatter.scaleValue(value);
		} else {
			value *= AxisLabelLayout.getDisplayUnitFactor(axisFormatter);
		}

		String sValue = DataLabelLayouter
			.formatValue(Double.valueOf(value), labelFormat,
				isNegativeRed);
		boolean setElementRed = false;
		// When linked, the series' default label format chooses between the point's source format
		// and its custom format; red coloring is always judged from the custom format.
		if (linkedToSource) {
			String format = dataLabelLayout.getDataLabel()
				.getParentSeries().getLabels().getDefaultDataLabelFormat()
				.isNumberFormatLinkedToSource() ?
				dataPointLayout.getSourceFormat() :
				dataPointLayout.getCustomFormat();
			sValue =
				DataLabelLayouter.formatValue(Double.valueOf(value),
					format, false);
			setElementRed = DataLabelLayouter
				.isNegativeRed(Double.valueOf(value),
					dataPointLayout.getCustomFormat());
		}
		// Bubble size is formatted from the raw value, which unlike value is not scaled by the
		// axis.
		String bubbleSize = DataLabelLayouter.formatValue(Double
			.valueOf(dataPointLayout.getRawValue()), labelFormat,
			isNegativeRed);
		if (linkedToSource) {
			bubbleSize = DataLabelLayouter
				.formatValue(bubbleSize, dataPointLayout.getDisplayFormat(),
					false);
		}

		// Stays empty when the format has no separator, so the label parts are joined directly.
		String vseparator = "";
		if (!StringExtensions
			.isNullOrEmpty(dataLabelLayout.getDataLabel().getDataLabelFormat()
				.getSeparator())) {
			vseparator = dataLabelLayout.getDataLabel().getDataLabelFormat()
				.getSeparator();
		}

		Font textFormat = dataLabelLayout.getFont();
		Color brush = dataLabelLayout.getTextColor().Clone();
		int angle = TypeHelper.castToInt(Float.valueOf(dataLabelLayout.getRotation()), 13);

		// size of the legend key
		SizeF actualSize = ChartLayoutHelper
			.getSeriesLabelSize(chartContext).Clone();

		int x = TypeHelper.castToInt(Float.valueOf(boundingBox.getX()), 13);
		int y = TypeHelper.castToInt(Float.valueOf(boundingBox.getY()), 13);
		int width = TypeHelper.castToInt(Float.valueOf(boundingBox.getWidth()), 13);
		int height = TypeHelper.castToInt(Float.valueOf(boundingBox.getHeight()), 13);

		IDataLabelFormat labelFormat1 =
			dataLabelLayout.getDataLabel().getDataLabelFormat();
		// The label frame is padded by 3 on each side: with x=50, y=20, width=60, height=15 and a
		// legend key, the bounds become (47, 17, 66, 21); without a key, x and width stay 50 and
		// 60.
		int headerBounds = 3;
		int boundsX = labelFormat1.getShowLegendKey() ? x - headerBounds : x;
		int boundsY = y - headerBounds;
		int boundsWidth = labelFormat1.getShowLegendKey() ? width + headerBounds * 2 : width;

		// fill data label bounds keeping the inner space for label key
		dataLabelLayout.labelFormatter.bounds = new Rectangle(boundsX, boundsY, boundsWidth,
			height + headerBounds * 2);
		// Recalculation follows the bounds assignment so the formatter works from the new frame.
		dataLabelLayout.labelFormatter.recalculate();

		// The legend key is laid out at the box's top-left using the series label size, and the
		// text area moves right by that width; a key 12 wide turns x=50, width=60 into x=62,
		// width=48.
		if (labelFormat1.getShowLegendKey()) {
			RectangleF adaptedDataPointBox =
				new RectangleF(boundingBox.getX(), boundingBox.getY(),
					actualSize.getWidth(), actualSize.getHeight());
			ChartLayoutHelper
				.layoutDataPoint(adaptedDataPointBox.Clone(), seriesLayout,
					dataPointLayout);
			x = x + TypeHelper.castToInt(Float.valueOf(actualSize.getWidth()), 13);
			width = width - TypeHelper.castToInt(Float.valueOf(actualSize.getWidth()), 13);
		}

		// show all other fields as one name line
		String labelBuilder = StringExtensions.Empty;
		// The text is composed only when the label has no built text. The parts come in the order
		// series name, category, value, bubble size, and a separator goes before a part only if
		// something precedes it; series "S1", value "5" and separator ", " give "S1, 5".
		if (StringExtensions
			.isNullOrEmpty(dataLabelLayout.buildLabelText().getText())) {
			if (labelFormat1.getShowSeriesName()) {
				labelBuilder = StringExtensions.concat(labelBuilder, sseriesName);
			}

			if (labelFormat1.getShowCategoryName()) {
				if (!StringExtensions.isNullOrEmpty(labelBuilder)) {
					labelBuilder =
						StringExtensions.concat(labelBuilder, vseparator);
				}
				labelBuilder = StringExtensions.concat(labelBuilder, scategoryName);
			}

			if (labelFormat1.getShowValue()) {
				if (!StringExtensions.isNullOrEmpty(labelBuilder)) {
					labelBuilder =
						StringExtensions.concat(labelBuilder, vseparator);
				}
				labelBuilder = StringExtensions.concat(labelBuilder, sValue);
			}
			// Bubble size is appended only for bubble series, even if the format asks to show it.
			if (labelFormat1.getShowBubbleSize() &&
					ChartTypeCharacterizer.isChartTypeBubble(
						seriesLayout.getSeries().getType())) {
				if (!StringExtensions.isNullOrEmpty(labelBuilder)) {
					labelBuilder =
						StringExtensions.concat(labelBuilder, vseparator);
				}
				labelBuilder = StringExtensions.concat(labelBuilder, bubbleSize);
			}
		} else {
			labelBuilder = dataLabelLayout.buildLabelText().getText();
		}
		Rectangle bounds = new Rectangle(x, y, width, height);
		// Either red flag overrides the label color with red before drawing.
		if (categoryNegativeRed || setElementRed) {
			Color red = Color.getRed();
			red.CloneTo(brush);
		}

		// The text is drawn inside the bounds left after the legend key, using the label's
		// placement, anchor and rotation.
		ShapePainter.drawLabel(
			new TextLabelInfo(labelBuilder, RectangleF.fromRectangle(bounds).Clone(),
				2, 1, textFormat,
				brush.Clone()),
			new LabelPlacementInfo(dataLabelLayout.getPlacement(),
				dataLabelLayout.getAnchor(), angle), chartContext, lastY);
	}

	/**
	 * Writes integer label bounds into the label formatter. A label with a valid position keeps
	 * its place and is only narrowed at the chart's right edge. Otherwise the label is first kept
	 * inside the plot area and then shifted by its X/Y fractions of the plot size.
	 */
	private static void positionLabel(float x, float y,
		DataLabelLayout2 dataLabelLayout, SizeF size,
		ChartContext2 chartContext) {
		// Coordinates are floored and the size is ceiled: x=90.6 and width=20.2 give x=90 and
		// width=21; if the chart ends at 100, the right edge 111 exceeds it by 11, so the width
		// drops to 10.
		if (dataLabelLayout.hasValidPosition()) {
			dataLabelLayout.labelFormatter.bounds =
				new Rectangle(MathUtil.floorToInt(x), MathUtil.floorToInt(y),
					MathUtil.ceilToInt(size.getWidth()), MathUtil
					.ceilToInt(size.getHeight()));

			float rightBound =
				(float) dataLabelLayout.labelFormatter.bounds.getX() +
					dataLabelLayout.labelFormatter.bounds.getWidth();
			float areaBound = chartContext.getChart().getX() +
				chartContext.getChart().getWidth();
			if (rightBound > areaBound) {
				dataLabelLayout.labelFormatter.bounds.setWidth(TypeHelper.castToInt(
					Float.valueOf(dataLabelLayout.labelFormatter.bounds.getWidth() -
						(rightBound - areaBound)), 13));
			}
		} else {
			// Negative coordinates are moved to the plot origin before the fit checks below.
			if (x < 0) {
				x = chartContext.getPlotX();
			}
			if (y < 0) {
				y = chartContext.getPlotY();
			}

			// A label that would pass the plot's right or bottom edge is pulled back so that its
			// far edge lines up with that edge.
			if (x + size.getWidth() <=
					(chartContext.getPlotX() + chartContext.getPlotWidth())) {
			} else {
				x = chartContext.getPlotWidth() - size.getWidth() +
					chartContext.getPlotX();
			}
			if (y + size.getHeight() <=
					(chartContext.getPlotY() + chartContext.getPlotHeight())) {
			} else {
				y = chartContext.getPlotHeight() - size.getHeight() +
					chartContext.getPlotY();
			}

			// The deltas are fractions of the plot size: a plot 400 wide with xDelta 0.05 shifts
			// the label right by 20.
			float xDelta = dataLabelLayout.getDataLabel().getX();
			float yDelta = dataLabelLayout.getDataLabel().getY();

			// For bar charts a reversed value axis flips the vertical shift and a reversed cross
			// axis flips the horizontal one; for column charts below, the roles are swapped.
			if (ChartTypeCharacterizer
				.isChartTypeBar(dataLabelLayout.getChartInfo().getChart()
					.getType())) {
				if (dataLabelLayout.getChartInfo()
					.getValueAxis().getAxis() != null &&
					dataLabelLayout.getChartInfo()
						.getValueAxis().getAxis()
						.isPlotOrderReversed()) {
					yDelta *= -1;
				}

				if (dataLabelLayout.getChartInfo()
					.getCrossAxis().getAxis() != null &&
					dataLabelLayout.getChartInfo()
						.getCrossAxis().getAxis()
						.isPlotOrderReversed()) {
					xDelta *= -1;
				}
			}
			if (ChartTypeCharacterizer
				.isChartTypeColumn(dataLabelLayout.getChartInfo().getChart()
					.getType())) {
				if (dataLabelLayout.getChartInfo()
					.getValueAxis().getAxis() != null &&
					dataLabelLayout.getChartInfo()
						.getValueAxis().getAxis()
						.isPlotOrderReversed()) {
					xDelta *= -1;
				}
				if (dataLabelLayout.getChartInfo()
					.getCrossAxis().getAxis() != null &&
					dataLabelLayout.getChartInfo()
						.getCrossAxis().getAxis()
						.isPlotOrderReversed()) {
					yDelta *= -1;
				}
			}

			// correct label positioning
			dataLabelLayout.labelFormatter.bounds =
				new Rectangle(TypeHelper
					.castToInt(Float.valueOf(MathUtil.floorToInt(x) +
						chartContext.getPlotWidth() * xDelta), 13),
					MathUtil.floorToInt(y) + TypeHelper
						.castToInt(Float.valueOf(chartContext.getPlotHeight() * yDelta),
							13), MathUtil
					.ceilToInt(size.getWidth()),
					MathUtil.ceilToInt(size.getHeight()));
		}
	}
}
