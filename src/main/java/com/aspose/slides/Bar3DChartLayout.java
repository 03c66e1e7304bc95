/*
 * Lays out and renders 3-D bar charts in four variants: clustered, clustered by series, stacked
 * and 100% stacked. All four read the plot area, axes, rotation and series from one shared render
 * context. Each variant rejects a category axis of type 1, takes depth and gap values from the
 * first series' group, then walks categories and series and skips absent or empty points. For
 * every bar it builds a rectangle path, hands it to the point's render3D with a depth, a depth
 * position and an offset, and disposes the path in a finally block. The stacked variants collect a
 * band's segments sorted by right edge and draw them in an order chosen by the Y rotation. Label
 * anchors gathered along the way go to placeDataLabels only after every bar has been rendered.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.drawing2d.TextLine;

/**
 * Keeps no state besides the render context given at construction; every layout method reads from
 * it and ends by placing the labels it collected.
 */
class Bar3DChartLayout
{
	private final ChartRenderContext chart;

	public Bar3DChartLayout(ChartRenderContext chart)
	{
		this.chart = chart;
	}

	/**
	 * Gives each series its own step in depth: all series of a category share one vertical band
	 * and differ only in the depth position passed to render3D.
	 */
	final void layoutClusteredBar3D()
	{
		// Category axis type 1, which the message calls date or time, is refused before anything
		// is drawn.
		if (chart.getCategoryAxis().getAxis().getCategoryAxisType() == 1)
		{
			throw new NotImplementedException(
					"Not Implemented rendering date or time for 3-D Clustered Bar");
		}

		boolean isBarTypeClustered = ChartTypeCharacterizer.isChartTypeBar(chart.getChart().getType());

		// seriesCount receives getCategoryCount's result; it divides the plot height into bands
		// and bounds the loop over categories.
		int seriesCount = ChartRenderContext.getCategoryCount(chart.getSeriesList());

		// The plot area's left edge and width, with the chart type's bar flag, give the x
		// coordinate every rectangle below grows from, to the right or to the left.
		float axisCrossCoordinate = ObjectTypeHelper.getAxisCrossCoordinate(
				com.aspose.slides.internal.conversion.TypeConverter.convert(chart.getPlotArea().getLeft(), 13),
				com.aspose.slides.internal.conversion.TypeConverter.convert(chart.getPlotArea().getWidth(), 13),
				isBarTypeClustered, chart.getValueAxis());

		double valueAxisCrossing = chart.getValueAxis().getCrossesAt();

		List seriesList = chart.getSeriesList();
		AxisContext categoryAxis = chart.getCategoryAxis();
		AxisContext valueAxis = chart.getValueAxis();
		IRotation3D rotation3D = chart.getChart().getRotation3D();

		// Masking with 0xFFFF keeps the value as unsigned 16 bits, and dividing by 100 turns a
		// percent into a fraction, so 150 becomes 1.5.
		float depth = (float) (rotation3D.getDepthPercents() & 0xFFFF) / 100;
		float seriesGapDepth =
				(float) (chart.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xFFFF)
						/ 100;
		float seriesGapWidth =
				(float) (chart.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xFFFF)
						/ 100;

		// With a plot height of 300 and 3 categories each band is 100; a gap width of 1.5 then
		// gives bars 100 / 2.5 = 40 high and a gap of 60, half below the bar and half above.
		float barGroupHeight = chart.getPlotArea().getHeight() / seriesCount;
		float barSeriesHeight = barGroupHeight / (1 + seriesGapWidth);
		float barGroupGap = barSeriesHeight * seriesGapWidth;

		// Depth per series follows the same split: band 100, depth 1.0 and gap depth 1.5 give 100
		// * 1.0 / 2.5 = 40.
		float groupDepth = barGroupHeight * depth / (1 + seriesGapDepth);

		List<LabelInfo> allLabels = new List<LabelInfo>();

		// Series are laid out from the last to the first, each one a step further in depth.
		for (int i = 0; i < seriesList.size(); i++)
		{
			// Indexing from the end means the last series is handled at i = 0 and gets the first
			// depth step.
			SeriesLayoutData s = (SeriesLayoutData) seriesList.get_Item(seriesList.size() - 1 - i);
			int originalSeriesIndex = s.getIndex();
			List points = s.getPoints();

			// Each series advances by one step of groupDepth times (1 + gap depth), less half a
			// gap: with groupDepth 40 and gap 1.5 the step is 100, so i = 0 sits at 70 and i = 1
			// at 170.
			float pointPosition = (groupDepth + (groupDepth * seriesGapDepth)) * (i + 1) - (groupDepth * seriesGapDepth) / 2;
			if (!rotation3D.getRightAngleAxes())
			{
				// Without right-angle axes the positions run from zero into negative values: with
				// three series, i = 0 gets -230 and i = 2 gets -30.
				pointPosition = -(groupDepth + (groupDepth * seriesGapDepth)) * (seriesList.size() - 1 - i) - (groupDepth * seriesGapDepth) / 2;
			}

			for (int j = 0; j < seriesCount; j++)
			{
				int category = j;

				// This is the bar's lower edge in band j, half a gap above the band's bottom; the
				// rectangle extends upward from it by barSeriesHeight.
				float barSeriesYPosition =
						chart.getPlotArea().getBottom()
								- (barGroupHeight * category + barGroupGap / 2);

				int seriesCategory = category;

				// With a reversed category axis the first band draws the last point, so the band
				// index and the data index differ from here on.
				if (categoryAxis.getAxis().isPlotOrderReversed())
				{
					seriesCategory = seriesCount - 1 - category;
				}

				// A series with fewer points than categories leaves those bands empty for that
				// series.
				if (seriesCategory >= points.size())
				{
					continue;
				}

				ChartPoint point = null;

				if (seriesCategory < points.size())
				{
					point = (ChartPoint) points.get_Item(seriesCategory);
				}

				if (point == null || point.isEmpty())
				{
					continue;
				}

				// Length is the value's distance from the crossing as a share of the axis range,
				// times plot width: scaled value 50, crossing 0, range 0 to 100 and width 400 give
				// 200.
				float pointLength =
						(float) (valueAxis.scaleValue(point.getValue()) - valueAxisCrossing)
								/ (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())
								* chart.getPlotArea().getWidth();

				// Reversing the value axis mirrors the bar to the other side of the crossing
				// coordinate.
				if (valueAxis.getAxis().isPlotOrderReversed())
				{
					pointLength = -pointLength;
				}

				TextLine path = new TextLine();

				try
				{
					// The rectangle always gets a non-negative width: a negative length moves the
					// left edge back by that length and uses its absolute value.
					if (pointLength >= 0f)
					{
						path.addRectangle(new Bounds(
								axisCrossCoordinate,
								barSeriesYPosition - barSeriesHeight,
								pointLength,
								barSeriesHeight));
					}
					else
					{
						path.addRectangle(new Bounds(
								axisCrossCoordinate + pointLength,
								barSeriesYPosition - barSeriesHeight,
								-pointLength,
								barSeriesHeight));
					}

					// The flat rectangle is extruded by groupDepth at this series' depth position;
					// the finally block disposes the path even if rendering throws.
					point.render3D(path, groupDepth, pointPosition, new OffsetVector(1, 0));
				}
				finally
				{
					if (path != null) path.dispose();
				}

				// The label is laid out here only to learn its size for the anchor;
				// placeDataLabels lays it out again when placing it.
				SizeF labelSize = LabelTextFormatter.layoutLabel(
						seriesList,
						originalSeriesIndex,
						seriesCategory,
						com.aspose.slides.internal.conversion.TypeConverter.convert(chart.getPlotArea().getWidth(), 13),
						chart,
						chart.getCategoryAxis()).getSize();

				// The anchor sits past the bar's end by half the label height and is centred
				// vertically on the bar.
				PointF dataLabelCenterPosition = new PointF(
						axisCrossCoordinate + pointLength + labelSize.getHeight() / 2,
						barSeriesYPosition - barSeriesHeight / 2 - labelSize.getHeight() / 2);

				// Labels are gathered instead of placed at once, together with the depth position
				// their bar used.
				allLabels.addItem(new LabelInfo(originalSeriesIndex, seriesCategory, dataLabelCenterPosition.copy(), pointPosition));
			}
		}
		// Placement waits until every bar of the chart has been rendered.
		placeDataLabels(allLabels, chart);
	}

	/**
	 * Splits each category band into adjacent bars, one per series. Every bar shares one depth
	 * position and the full depth, unlike the depth-stepped layout above.
	 */
	final void layoutClusteredBarBySeries3D()
	{
		if (chart.getCategoryAxis().getAxis().getCategoryAxisType() == 1)
		{
			throw new NotImplementedException(
					"Not Implemented rendering date or time for 3-D Clustered Bar");
		}

		boolean isBarTypeClustered = ChartTypeCharacterizer.isChartTypeBar(chart.getChart().getType());

		int seriesCount = ChartRenderContext.getCategoryCount(chart.getSeriesList());

		float axisCrossCoordinate = ObjectTypeHelper.getAxisCrossCoordinate(
				com.aspose.slides.internal.conversion.TypeConverter.convert(chart.getPlotArea().getLeft(), 13),
				com.aspose.slides.internal.conversion.TypeConverter.convert(chart.getPlotArea().getWidth(), 13),
				isBarTypeClustered,
				chart.getValueAxis());

		double valueAxisCrossing = chart.getValueAxis().getCrossesAt();

		List seriesList = chart.getSeriesList();
		int seriesNumber = seriesList.size();
		AxisContext categoryAxis = chart.getCategoryAxis();
		AxisContext valueAxis = chart.getValueAxis();

		List<LabelInfo> allLabels = new List<LabelInfo>();

		float barGroupHeight = chart.getPlotArea().getHeight() / seriesCount;

		// getBarHeight receives both the band count and the series count to size a single bar.
		float barHeight = chart.getPlotArea().getBarHeight(true, seriesCount, seriesNumber);
		IRotation3D rotation3D = chart.getChart().getRotation3D();

		// Here depth is an absolute share of the plot area's depth, not a fraction: a plot depth
		// of 200 at 50 percent gives 100.
		float depth = chart.getPlotArea().getDepth() * ((float) (rotation3D.getDepthPercents() & 0xFFFF) / 100);
		// seriesWidth is the gap in a band, scaled from bar height: bar height 20 at a gap width
		// of 150 gives 30.
		float seriesWidth = barHeight * (float) (chart.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xFFFF) / 100f;
		float groupDepth = depth * ((float) (chart.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xFFFF) / 100f);
		// One depth position serves every bar: depth 100 with a gap depth of 50 percent gives
		// groupDepth 50 and a position of 125, or -25 without right-angle axes.
		float pointPosition = depth + groupDepth / 2f;
		if (!rotation3D.getRightAngleAxes())
		{
			pointPosition = -groupDepth / 2f;
		}

		for (int j = 0; j < seriesCount; j++)
		{

			List seriesBySeriesReversed = seriesList;
			// A reversed category axis also reverses the series order within a band, so the bars
			// inside it flip with the categories.
			boolean reverseSeries = categoryAxis.getAxis().isPlotOrderReversed();

			for (int i = 0; i < seriesBySeriesReversed.size(); i++)
			{
				SeriesLayoutData s = (SeriesLayoutData) seriesBySeriesReversed.get_Item(
						reverseSeries ? seriesBySeriesReversed.size() - 1 - i : i);
				int originalSeriesIndex = s.getIndex();

				// This is the bar's upper edge: bottom 400, band 100, seriesWidth 30, bar height
				// 20, j = 1 and i = 0 give 400 - (100 + 15 + 20) = 265, so the bar spans 265 to
				// 285.
				float barSeriesYPosition =
						(float) (chart.getPlotArea().getBottom() - (barGroupHeight * j + seriesWidth / 2 + barHeight * (i + 1)));

				List points = s.getPoints();

				int seriesCategory = j;

				if (categoryAxis.getAxis().isPlotOrderReversed())
				{
					seriesCategory = seriesCount - 1 - seriesCategory;
				}

				ChartPoint point = null;

				if (seriesCategory < points.size())
				{
					point = (ChartPoint) points.get_Item(seriesCategory);
				}

				if (point == null || point.isEmpty())
				{
					continue;
				}

				float pointLength =
						(float) (valueAxis.scaleValue(point.getValue()) - valueAxisCrossing)
								/ (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())
								* chart.getPlotArea().getWidth();

				if (valueAxis.getAxis().isPlotOrderReversed())
				{
					pointLength = -pointLength;
				}

				TextLine path = new TextLine();
				try
				{
					// As above, a negative length is drawn from its far end so the rectangle width
					// stays non-negative.
					if (pointLength >= 0f)
					{
						path.addRectangle(new Bounds(
								axisCrossCoordinate,
								barSeriesYPosition,
								pointLength,
								barHeight));
					}
					else
					{
						path.addRectangle(new Bounds(
								axisCrossCoordinate + pointLength,
								barSeriesYPosition,
								-pointLength,
								barHeight));
					}
					// The full depth is the extrusion here, and pointPosition is the same for
					// every bar.
					point.render3D(path, depth, pointPosition, new OffsetVector(1, 0));
				}
				finally
				{
					if (path != null) path.dispose();
				}

				SizeF labelSize = LabelTextFormatter.layoutLabel(seriesList,
						originalSeriesIndex,
						seriesCategory,
						com.aspose.slides.internal.conversion.TypeConverter.convert(chart.getPlotArea().getWidth(), 13),
						chart,
						chart.getCategoryAxis()).getSize();

				// The anchor is half a label height past the bar's end and is centred on the bar's
				// height.
				PointF dataLabelCenterPosition = new PointF(
						axisCrossCoordinate + pointLength + labelSize.getHeight() / 2,
						barSeriesYPosition + (barHeight - labelSize.getHeight()) / 2);

				allLabels.addItem(new LabelInfo(originalSeriesIndex, seriesCategory, dataLabelCenterPosition.copy(), pointPosition));
			}
		}
		placeDataLabels(allLabels, chart);
	}

	/**
	 * Stacks every series' segment for a category into one bar per band. It collects a band's
	 * segments first and renders them in an order that depends on the Y rotation.
	 */
	final void layoutStackedBar3D()
	{
		if (chart.getCategoryAxis().getAxis().getCategoryAxisType() == 1)
		{
			throw new NotImplementedException(
					"Not Implemented rendering date or time for 3-D Stacked Bar");
		}

		int seriesCount = ChartRenderContext.getCategoryCount(chart.getSeriesList());
		List seriesList = chart.getSeriesList();

		AxisContext categoryAxis = chart.getCategoryAxis();
		AxisContext valueAxis = chart.getValueAxis();

		float chartLeft = chart.getPlotArea().getLeft();
		float chartTop = chart.getPlotArea().getBottom();
		float chartHeight = chart.getPlotArea().getHeight();
		float chartWidth = chart.getPlotArea().getWidth();

		double maxX = valueAxis.getMaxValue();
		double minX = valueAxis.getMinValue();

		// valueAxisPos is the x where zero falls: with min -50, max 150, left 0 and width 400 it
		// is 400 - 0.75 * 400 = 100, and on a reversed axis it is 0.75 * 400 = 300.
		float valueAxisPos;
		if (valueAxis.getAxis().isPlotOrderReversed())
		{
			valueAxisPos = (float) (chartLeft + com.aspose.slides.ms.System.MathHelper.abs(maxX / (maxX - minX)) * chartWidth);
		}
		else
		{
			valueAxisPos = (float) (chartLeft + chartWidth - maxX / (maxX - minX) * chartWidth);
		}

		List<LabelInfo> allLabels = new List<LabelInfo>();

		float barGroupHeight = chartHeight / seriesCount;

		float barHeight = chart.getPlotArea().getBarHeight(true, seriesCount, 1);
		IRotation3D rotation3D = chart.getChart().getRotation3D();

		// The rotation is read as an unsigned angle; it only chooses the drawing order of segments
		// below.
		float rotateAngle = (float) (rotation3D.getRotationY() & 0xFFFF);
		float depth = chart.getPlotArea().getDepth() * ((float) (rotation3D.getDepthPercents() & 0xFFFF) / 100);
		float seriesWidth = barHeight * (float) (chart.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xFFFF) / 100f;
		float groupDepth = depth * ((float) (chart.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xFFFF) / 100f);
		float pointPosition = depth + groupDepth / 2f;
		if (!rotation3D.getRightAngleAxes())
		{
			pointPosition = -groupDepth / 2f;
		}

		for (int i = 0; i < seriesCount; i++)
		{
			List<BarSegment> segments = new List<BarSegment>();

			List seriesStack = seriesList;

			// Band i's bar top is seriesWidth / 2 below the band's upper edge: bottom 400, band
			// 100 and seriesWidth 30 give 400 - 85 = 315 for i = 0.
			float seriesYPosition = chartTop - (barGroupHeight * (i + 1) - seriesWidth / 2);

			for (int j = 0; j < seriesStack.size(); j++)
			{
				SeriesLayoutData s = (SeriesLayoutData) seriesStack.get_Item(j);
				int originalSeriesIndex = s.getIndex();
				List points = s.getPoints();
				int seriesCategory = i;

				if (categoryAxis.getAxis().isPlotOrderReversed())
				{
					seriesCategory = seriesCount - 1 - seriesCategory;
				}

				ChartPoint point = null;
				if (seriesCategory < points.size())
				{
					point = (ChartPoint) points.get_Item(seriesCategory);
				}

				if (point == null || point.isEmpty())
				{
					continue;
				}

				double xStart = point.getValue();

				// One-element arrays act as out parameters: computeStackRange writes the segment's
				// start and end values into them, and a false result skips the segment.
				double[] a = new double[] {xStart};
				double[] b = new double[] {0};

				boolean flag = LayoutMath.computeStackRange(a, b, seriesStack, j, seriesCategory, maxX, minX);
				xStart = a[0];
				double xEnd = b[0];

				if (!flag)
				{
					continue;
				}

				// Values become pixels by the axis ratio: start 20 and end 50 on a range of 200
				// and a width of 400 give 40 and 100.
				float seriesXStart = (float) (xStart) / (float) (maxX - minX) * chartWidth;
				float seriesXEnd = (float) (xEnd) / (float) (maxX - minX) * chartWidth;
				float seriesXPos;

				// On a reversed axis the position moves left of zero by the scaled span, and
				// seriesXStart is negated.
				if (valueAxis.getAxis().isPlotOrderReversed())
				{
					seriesXPos = valueAxisPos - (seriesXEnd - seriesXStart);
					seriesXStart = -seriesXStart;
				}
				else
				{
					seriesXPos = valueAxisPos + (seriesXEnd - seriesXStart);
					// A position left of the plot area is pulled back to its left edge, and
					// seriesXStart shrinks by the same overshoot.
					if (seriesXPos < chartLeft)
					{
						seriesXStart -= (chartLeft - seriesXPos);
						seriesXPos = chartLeft;
					}
				}

				// The unscaled end value travels with the segment for the offset calculation when
				// it is drawn.
				BarSegment currentSegment = new BarSegment(point, seriesYPosition,
						seriesXPos, seriesXStart, (float) (xEnd));
				// Insertion keeps this band's segments sorted by right edge, and the drawing loop
				// relies on that order.
				insertSegmentSorted(xStart, currentSegment, segments, valueAxis);

				SizeF labelSize = LabelTextFormatter.layoutLabel(seriesList, originalSeriesIndex, seriesCategory,
						com.aspose.slides.internal.conversion.TypeConverter.convert(chartWidth, 13),
						chart, chart.getCategoryAxis()).getSize();

				// x is seriesXPos plus half of seriesXStart less the label height, and y centres
				// the label's width within barHeight; placeDataLabels treats this point as the
				// label's top-left.
				PointF dataLabelCenterPosition =
						new PointF(seriesXPos + (seriesXStart - labelSize.getHeight()) / 2,
								seriesYPosition + (barHeight - labelSize.getWidth()) / 2);

				allLabels.addItem(new LabelInfo(originalSeriesIndex, seriesCategory, dataLabelCenterPosition.copy(), pointPosition));
			}
			// Segments are drawn in the order that suits the Y rotation of the view.
			for (int j = 0; j < segments.size(); j++)
			{
				BarSegment segment;

				// Up to 180 degrees the segments draw from the smallest right edge to the largest;
				// beyond that the order is reversed.
				if (rotateAngle <= 180f)
				{
					segment = segments.get_Item(j);
				}
				else
				{
					segment = segments.get_Item(segments.size() - 1 - j);
				}
				TextLine path = new TextLine();
				try
				{
					path.addRectangle(new Bounds(segment.getX(),
							segment.getY(),
							segment.getLength(),
							barHeight));
					float refValue = depth;
					// The calculator turns the point and its end value into the x and y offset for
					// render3D, in place of the fixed (1, 0) the clustered layouts use.
					SeriesPointCalculator c = new SeriesPointCalculator(segment.getPoint(), chart, segment.getEndValue());
					OffsetVector offsetVector = new OffsetVector(
							(float) (c.getOffsetX()),
							(float) (c.getOffsetY()));
					segment.getPoint().render3D(path, refValue, pointPosition, offsetVector);
				}
				finally
				{
					if (path != null) path.dispose();
				}
			}
			// A new list is created for the next band anyway, so clearing only empties this band's
			// segments.
			segments.clear();
		}
		placeDataLabels(allLabels, chart);
	}

	/**
	 * Follows the stacked layout's flow, but every value is scaled by its category's stack total,
	 * so each bar is a percent of that total.
	 */
	final void layoutPercentStackedBar3D()
	{
		if (chart.getCategoryAxis().getAxis().getCategoryAxisType() == 1)
		{
			throw new NotImplementedException(
					"Not Implemented rendering date or time for 3-D 100% Stacked Bar");
		}

		int seriesCount = ChartRenderContext.getCategoryCount(chart.getSeriesList());
		List seriesList = chart.getSeriesList();

		AxisContext categoryAxis = chart.getCategoryAxis();
		AxisContext valueAxis = chart.getValueAxis();

		float chartLeft = chart.getPlotArea().getLeft();
		float chartTop = chart.getPlotArea().getBottom();
		float chartHeight = chart.getPlotArea().getHeight();
		float chartWidth = chart.getPlotArea().getWidth();

		double maxX = valueAxis.getMaxValue();
		double minX = valueAxis.getMinValue();

		float valueAxisPos;
		if (valueAxis.getAxis().isPlotOrderReversed())
		{
			valueAxisPos = chartLeft + (float) com.aspose.slides.ms.System.MathHelper.abs(maxX / (maxX - minX)) * chartWidth;
		}
		else
		{
			// Zero sits at |min / (max - min)| of the width from the left: for an axis from 0 to
			// 100 that is the left edge itself.
			valueAxisPos = chartLeft + (float) com.aspose.slides.ms.System.MathHelper.abs(minX / (maxX - minX)) * chartWidth;
		}

		List<LabelInfo> allLabels = new List<LabelInfo>();

		float barGroupHeight = chartHeight / seriesCount;

		float barHeight = chart.getPlotArea().getBarHeight(true, seriesCount, 1);
		IRotation3D rotation3D = chart.getChart().getRotation3D();

		float rotateAngle = (float) (rotation3D.getRotationY() & 0xFFFF);
		float depth = chart.getPlotArea().getDepth() * ((float) (rotation3D.getDepthPercents() & 0xFFFF) / 100);
		float seriesWidth = barHeight * (float) (chart.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xFFFF) / 100f;
		float groupDepth = depth * ((float) (chart.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xFFFF) / 100f);
		float pointPosition = depth + groupDepth / 2f;
		if (!rotation3D.getRightAngleAxes())
		{
			pointPosition = -groupDepth / 2f;
		}

		for (int i = 0; i < seriesCount; i++)
		{
			List<BarSegment> segments = new List<BarSegment>();

			List seriesStack = seriesList;

			float seriesYPosition = chartTop - (barGroupHeight * (i + 1) - seriesWidth / 2);

			for (int j = 0; j < seriesStack.size(); j++)
			{
				SeriesLayoutData s = (SeriesLayoutData) seriesStack.get_Item(j);
				int originalSeriesIndex = s.getIndex();
				List points = s.getPoints();
				int seriesCategory = i;

				if (categoryAxis.getAxis().isPlotOrderReversed())
				{
					seriesCategory = seriesCount - 1 - seriesCategory;
				}

				ChartPoint point = null;
				if (seriesCategory < points.size())
				{
					point = (ChartPoint) points.get_Item(seriesCategory);
				}

				if (point == null || point.isEmpty())
				{
					continue;
				}

				// A zero total would divide by zero in the scaling below, so such a category is
				// skipped for every series.
				double pointStackSum = LayoutMath.getStackSum(seriesStack, seriesCategory);

				if (pointStackSum == 0)
				{
					continue;
				}

				double xStart = point.getValue();
				double xEnd = xStart;

				double[] a = new double[] {xStart};
				double[] b = new double[] {xEnd};

				// Here the out parameters are filled from the stack total and the value axis; a
				// false result drops the segment.
				boolean flag = LayoutMath.computePercentStackRange(a, b, seriesStack, j, seriesCategory, pointStackSum, valueAxis);
				xStart = a[0];
				xEnd = b[0];

				if (!flag)
				{
					continue;
				}

				// Values become a percent of the total, then pixels: a start of 30 out of a total
				// of 60 is 50 percent, which on a 0 to 100 axis of width 400 gives 200.
				float seriesXStart =
						(float) xStart * 100f / (float) pointStackSum / (float) (maxX - minX) * chartWidth;
				float seriesXEnd =
						(float) xEnd * 100f / (float) pointStackSum / (float) (maxX - minX) * chartWidth;
				float seriesXPos;

				if (valueAxis.getAxis().isPlotOrderReversed())
				{
					seriesXPos = valueAxisPos - (seriesXEnd - seriesXStart);
					seriesXStart = -seriesXStart;
				}
				else
				{
					// Unlike the stacked layout, a position left of the plot area is not clamped
					// here.
					seriesXPos = valueAxisPos + (seriesXEnd - seriesXStart);
				}

				BarSegment currentSegment = new BarSegment(point, seriesYPosition,
						seriesXPos, seriesXStart, (float) xEnd);
				insertSegmentSorted(xStart, currentSegment, segments, valueAxis);

				SizeF labelSize = LabelTextFormatter.layoutLabel(seriesList, originalSeriesIndex, seriesCategory,
						com.aspose.slides.internal.conversion.TypeConverter.convert(chart.getPlotArea().getWidth(), 13),
						chart, chart.getCategoryAxis()).getSize();

				PointF dataLabelCenterPosition =
						new PointF(seriesXPos + (seriesXStart - labelSize.getHeight()) / 2,
								seriesYPosition + (barHeight - labelSize.getWidth()) / 2);

				allLabels.addItem(new LabelInfo(originalSeriesIndex, seriesCategory, dataLabelCenterPosition.copy(), pointPosition));
			}
			// Segments are drawn in the order that suits the Y rotation of the view.
			for (int j = 0; j < segments.size(); j++)
			{
				BarSegment segment;
				if (rotateAngle <= 180f)
				{
					segment = segments.get_Item(j);
				}
				else
				{
					segment = segments.get_Item(segments.size() - 1 - j);
				}

				TextLine path = new TextLine();
				try
				{
					path.addRectangle(new Bounds(segment.getX(),
							segment.getY(),
							segment.getLength(),
							barHeight));
					float refValue = depth;
					SeriesPointCalculator c = new SeriesPointCalculator(segment.getPoint(), chart, segment.getEndValue());
					OffsetVector offsetVector = new OffsetVector(
							(float) (c.getOffsetX()),
							(float) (c.getOffsetY()));
					segment.getPoint().render3D(path, refValue, pointPosition, offsetVector);
				}
				finally
				{
					if (path != null) path.dispose();
				}
			}
			segments.clear();
		}
		placeDataLabels(allLabels, chart);
	}

	/**
	 * Places labels one at a time in list order; each stored anchor becomes the top-left of a
	 * rectangle sized by a fresh layout of the label text.
	 */
	private static void placeDataLabels(List<LabelInfo> allLabels, ChartRenderContext chart)
	{
		List seriesList = chart.getSeriesList();

		for (int i = 0; i < allLabels.size(); i++)
		{
			LabelInfo labelInfo = allLabels.get_Item(i);

			int seriesIndex = labelInfo.getSeriesIndex();
			int pointIndex = labelInfo.getPointIndex();

			PointF point = labelInfo.getPosition().copy();

			SizeF labelSize = LabelTextFormatter.layoutLabel(
					seriesList,
					seriesIndex, pointIndex,
					com.aspose.slides.internal.conversion.TypeConverter.convert(chart.getPlotArea().getWidth(), 13),
					chart, chart.getCategoryAxis()).getSize();

			Bounds labelPos = new Bounds(point.getX(), point.getY(), labelSize.getWidth(), labelSize.getHeight());

			// The stored depth position goes with the rectangle; it is the same value the label's
			// bar was rendered with.
			ChartDataLabelLayouter.placeLabel(
					seriesList,
					seriesIndex,
					pointIndex,
					labelPos.toRectangle(),
					chart,
					chart.getCategoryAxis(),
					labelInfo.getDepthPosition());
		}
	}

	// Keeps the segments ordered by their end coordinate.
	private void insertSegmentSorted(double resultStartAxisValue, BarSegment resultSegment,
	                                 List<BarSegment> currentSegments, AxisContext valueAxis)
	{
		// Ordering uses each segment's right edge, x plus length.
		float end = resultSegment.getX() + resultSegment.getLength();

		// The first segment of a band goes straight in.
		if (currentSegments.size() == 0)
		{
			currentSegments.addItem(resultSegment);
			return;
		}

		for (int i = 0; i < currentSegments.size(); i++)
		{
			BarSegment curSeg = currentSegments.get_Item(i);
			float curEnd = curSeg.getX() + curSeg.getLength();
			// The new segment goes before the first one that ends further right: with ends of 100
			// and 200, a segment ending at 150 lands at index 1.
			if (end < curEnd)
			{
				currentSegments.insertItem(i, resultSegment);
				return;
			}
			else if (end == curEnd)
			{
				// On equal right edges the sign of the start value decides: on a normal axis a
				// negative start goes first and any other after, and on a reversed axis a positive
				// start goes first.
				if (valueAxis.getAxis().isPlotOrderReversed())
				{
					if (resultStartAxisValue > 0)
					{
						currentSegments.insertItem(i, resultSegment);
					}
					else
					{
						currentSegments.insertItem(i + 1, resultSegment);
					}
				}
				else
				{
					if (resultStartAxisValue < 0)
					{
						currentSegments.insertItem(i, resultSegment);
					}
					else
					{
						currentSegments.insertItem(i + 1, resultSegment);
					}
				}
				return;
			}
			else if (i == currentSegments.size() - 1)
			{
				// Reaching the last segment without finding a larger or equal end means the new
				// one ends furthest right, so it is appended.
				currentSegments.addItem(resultSegment);
				return;
			}
		}
	}

}
