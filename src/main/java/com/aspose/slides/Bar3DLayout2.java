/*
 * Lays out and draws horizontal 3D bar charts in three modes: clustered, stacked and
 * percent-stacked. Each mode sends category axes of type 1 to a sibling method that places bars by
 * base-unit position instead of by point index. Every layout method gets slot geometry from the
 * wall context, maps each point's value to an offset along the wall's depth offset, and calls
 * drawBarShape, which picks drawBox3D or drawRoundBar from the series' bar 3D shape; those attach
 * faces and segment pairs to the ChartPoint. The stacked modes first gather BarSegment objects per
 * category and order them with insertSegment before drawing. Every mode records one LabelInfo per
 * drawn point and calls layoutLabels once, after all shapes.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.paths.TextLine;
import com.aspose.slides.internal.runtime.TypeConversion;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.SystemArray;
import com.aspose.slides.ms.System.SystemMath;

import java.util.Iterator;

/**
 * 3D bar chart layout engine.
 *
 * - Clustered: bars of all series side by side within a category slot
 * - Stacked: segments of all series stacked along the value axis
 * - PercentStacked: segments scaled to the category sum
 *
 * Each variant has a separate path for date category axes.
 */
class Bar3DLayout2 {
	/**
	 * Lays out clustered bars for a 3D chart.
	 *
	 * Behavior:
	 * - Creates a slot per category, the bar gap is scaled by the series group gap width
	 * - Distributes the series bars within the slot by series position
	 * - Draws each point and collects label info
	 */
	static void layoutClusteredBars(
        float depthTop, double axisStart, int barCount, ChartRenderContext context) {

		List<ChartSeriesLayout> series = context.getSeriesList();
        int seriesCount = series.size();
        AxisContext categoryAxis = context.getCategoryAxis();
        AxisContext valueAxis = context.getValueAxis();

        // A category axis type of 1 hands the whole layout to the unit-based variant with the same
        // depthTop and axisStart, and returns before any slot geometry is computed here.
        if (context.getCategoryAxis().getAxis().getCategoryAxisType() == 1) {
            layoutBarsAtCategories(depthTop, axisStart, context);
            return;
        }

		List<LabelInfo> labelInfos = new List<LabelInfo>();
		// Wall height is split evenly among the categories: a height of 300 with barCount 3 gives
		// slots 100 high.
		float slotHeight = context.getWallContext().getHeight() / barCount;
		// Thickness of a single bar, passing the series count so that all series bars fit side by
		// side inside one category slot.
		float slotThickness = context.getWallContext().computeSlotWidth(true, barCount, seriesCount);
        float depthThickness = context.getWallContext().getDepthGap();
		// The padding before the first bar is the slot thickness scaled by the gap width of the
		// first chart series' group, read as a percentage; with thickness 20 and gap width 150 it
		// is 30. This read requires the chart data to contain at least one series.
		float barSize = slotThickness *
				TypeConversion.toFloat(context.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth(), 8) / 100f;

		for (int slotIndex = 0; slotIndex < barCount; slotIndex++) {
			// Builds a fresh list on each category, so the reverse below reorders only this copy
			// and leaves the context's series list unchanged.
			List<ChartSeriesLayout> categoryList = new List<ChartSeriesLayout>();
			for (int k = 0; k < series.size(); k++) {
				categoryList.addItem(series.get_Item(k));
			}
			// With a reversed category axis the series order inside each slot is flipped, keeping
			// the series sequence consistent with the mirrored point order.
			if (categoryAxis.getAxis().isPlotOrderReversed()) {
				categoryList.reverse();
			}
			for (int j = 0; j < categoryList.size(); j++) {
				ChartSeriesLayout seriesRef = categoryList.get_Item(j);
				int seriesIdx = seriesRef.getIndex();

				// Vertical center of this bar, measured down from the wall top by whole slots,
				// half the gap padding and one bar thickness per earlier series; top 400,
				// slotHeight 100, barSize 30, slotThickness 20, slotIndex 1, j 2 gives 400 - (100
				// + 15 + 40) = 245.
				float centerY = context.getWallContext().getTop() - (slotHeight * slotIndex + barSize / 2f + j * slotThickness);

				List<ChartPoint> pointList = seriesRef.getPoints();
				// Slot positions are fixed, but with a reversed category axis the point shown in a
				// slot is mirrored: with barCount 5, slot 0 shows point 4. Each series needs at
				// least barCount points for this lookup.
				int pointIndex = slotIndex;
				if (categoryAxis.getAxis().isPlotOrderReversed()) {
					pointIndex = barCount - 1 - pointIndex;
				}
				ChartPoint point = pointList.get_Item(pointIndex);
				// Null or empty points draw nothing and record no label, yet their bar position
				// stays reserved because centerY depends only on j.
				if (point == null || point.isEmpty()) {
					continue;
				}
                // Bar length along the depth direction: the scaled value minus axisStart, as a
                // fraction of the value axis range, times the wall's depth offset. A scaled value
                // of 50 with axisStart 0, range 0..100 and depth offset 200 gives 100.
                float offset = (float) (valueAxis.scaleValue(point.getValue()) - axisStart) / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())
                        * context.getWallContext().getDepthOffset();
                // A reversed value axis makes the bar grow the other way from depthTop.
                if (valueAxis.getAxis().isPlotOrderReversed()) {
                    offset = -offset;
                }

				// NaN is passed as the stack end value; drawBarShape reads stackValue only in
				// branches where the series type is stacked or percent-stacked.
				drawBarShape(point, centerY, slotThickness, depthThickness, depthTop, offset, Double.NaN,  context);


				// The anchor lies at the outer end of the bar, depthTop + offset, so the label
				// follows the bar's length and direction.
				PointF corner = computeClusteredLabelAnchor(
						context,
						centerY, slotThickness, depthThickness, depthTop, offset);
				PointF boundEnd = corner.getSize();

				// The label is keyed by the series' own index and by the mirrored point index, so
				// layoutLabels finds the point that was actually drawn in this slot.
				labelInfos.addItem(new LabelInfo(seriesIdx, pointIndex, boundEnd.getSize(), 0));
			}
		}

		// Labels are placed only after every bar of every category has been drawn.
		layoutLabels(labelInfos, context);
	}

	/**
	 * Variant of clustered layout when category axis is date-based.
	 * Uses a different slot calculation and spreads bars across date buckets
	 */
    private static void layoutBarsAtCategories(
            float depthTop, double axisStart, ChartRenderContext context) {

		List<ChartSeriesLayout> series = context.getSeriesList();
		ChartWallRenderContext wallContext = context.getWallContext();
        int seriesCount = series.size();
		AxisContext categoryAxis = context.getCategoryAxis();
		AxisContext valueAxis = context.getValueAxis();

		List<LabelInfo> labelInfos = new List<LabelInfo>();
		// The axis bounds are converted to ints and counted in base units; adding one turns the
		// unit distance into a slot count, so a distance of 4 units gives 5 slots.
		int lowBorder = TypeConversion.toInt(categoryAxis.getMaxValue(), 14);
		int highBorder = TypeConversion.toInt(categoryAxis.getMinValue(), 14);
        int unitId = categoryAxis.getAxis().getBaseUnitScale();
        int categoryCount = AxisLabelLayout.countUnitsBetween(unitId, lowBorder, highBorder, lowBorder, false) + 1;
		// Slots follow units of the axis range, not data points, so a unit with no category stays
		// an empty gap in the plot.
		float slotHeight = wallContext.getHeight() / categoryCount;
		float slotThickness = context.getWallContext().computeSlotWidth(true, categoryCount, seriesCount);
        float depthThickness = context.getWallContext().getDepthGap();
		float barSize = slotThickness *
				TypeConversion.toFloat(context.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth(), 8) / 100f;

        // The number of drawn categories comes from the category index list, independent of
        // categoryCount, and each series must hold that many points.
        List<Integer> catIndices = AxisScaleCalculator.toCategoryIndices(context.getCategories(), false);
        int pointsCount = catIndices.size();

		for (int i = 0; i < pointsCount; i++) {
			// The slot for a category is found by counting base units from the axis minimum to the
			// start of the category's period. With slotHeight 50, a category 3 units in and
			// barSize 30, this gives 165 before the top is subtracted.
			float centerY = slotHeight * AxisLabelLayout.countUnitsBetween(unitId, AxisLabelLayout.getPeriodStart(unitId, catIndices.get_Item(i), false), TypeConversion.toInt(categoryAxis.getMinValue(), 14),
                    TypeConversion.toInt(categoryAxis.getMaxValue(), 14), false) + barSize / 2f;

			// One bar thickness is added here because the series loop subtracts it before placing
			// each bar, so the first series lands at top - centerY: top 400, centerY 165 and
			// thickness 20 give 255, then 235 for series 0 and 215 for series 1.
			centerY = wallContext.getTop() - centerY + slotThickness;
			// This path uses the series list as given and never reverses it; only the point index
			// is mirrored below.
			List<ChartSeriesLayout> categoryList = series;
			for (int j = 0; j < categoryList.size(); j++) {
				ChartSeriesLayout categoryReference = categoryList.get_Item(j);
				int seriesIndex = categoryReference.getIndex();

				// The step is taken before the empty-point check, so a skipped point still keeps
				// its bar position and the following series do not move up.
				centerY -= slotThickness;

				List<ChartPoint> points = categoryReference.getPoints();
				int pointIndex = i;
				if (categoryAxis.getAxis().isPlotOrderReversed()) {
					// Mirroring here uses the number of category indices rather than a slot count.
					pointIndex = pointsCount - 1 - pointIndex;
				}
				ChartPoint point = points.get_Item(pointIndex);
				if (point == null || point.isEmpty()) {
					continue;
				}

                float offset = (float) (valueAxis.scaleValue(point.getValue()) - axisStart) / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())
                        * context.getWallContext().getDepthOffset();
                if (valueAxis.getAxis().isPlotOrderReversed()) {
                    offset = -offset;
                }

				drawBarShape(point, centerY, slotThickness, depthThickness, depthTop, offset, Double.NaN, context);

				PointF corner = computeClusteredLabelAnchor(
						context,
						centerY, slotThickness, depthThickness, depthTop, offset);

				PointF boundSize = corner.getSize();
				labelInfos.addItem(new LabelInfo(seriesIndex, pointIndex, boundSize.getSize(), 0));
			}
		}

		layoutLabels(labelInfos, context);
	}

	/**
	 * Layout for stacked bars across categories (3D).
	 *
	 * Logic:
	 * - For each category, iterate series and compute segment start/end offsets
	 * - Segments are sorted by their end position and drawn in that order
	 * - Collect label positions for later placement
	 */
	static void layoutStackedBars(
			double axisStart, int pointsCount, ChartRenderContext context) {

		List<ChartSeriesLayout> series = context.getSeriesList();
		AxisContext categoryAxis = context.getCategoryAxis();
		AxisContext valueAxis = context.getValueAxis();

        // depthTop is where value zero lies along the wall. With min -50, max 150, depth offset
        // 200 and wall left 10, a reversed axis gives 10 + 0.75 * 200 = 160, and a forward axis
        // gives 10 + 200 - 150 = 60, i.e. 50 units to the right of the wall's left edge.
        float depthTop = 0f;
        if (valueAxis.getAxis().isPlotOrderReversed()) {
            depthTop = context.getWallContext().getLeft() +
                    (float) SystemMath.abs(valueAxis.getMaxValue()/(float) (valueAxis.getMaxValue() - valueAxis.getMinValue())) * context.getWallContext().getDepthOffset();
		} else {
            depthTop = context.getWallContext().getLeft() +
                    context.getWallContext().getDepthOffset() - (float) valueAxis.getMaxValue()/(float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * context.getWallContext().getDepthOffset();
		}

		// depthTop is computed before the branch because the unit-based variant receives it as a
		// parameter instead of computing it again.
		if (context.getCategoryAxis().getAxis().getCategoryAxisType() == 1) {
            layoutStackedBarsAtCategories(depthTop, axisStart, context);
			return;
		}

		List<LabelInfo> labelInfos = new List<LabelInfo>();
		float slotHeight = context.getWallContext().getHeight() / pointsCount;
		// A series count of 1 is passed because all stacked segments of a category share one bar
		// thickness.
		float slotThickness = context.getWallContext().computeSlotWidth(true, pointsCount, 1);
        float depthThickness = context.getWallContext().getDepthGap();

		float barSize = slotThickness *
				TypeConversion.toFloat(context.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth(), 8) / 100f;

        for (int i = 0; i < pointsCount; i++) {

			// Holds the segments of the current category in drawing order; it is cleared after the
			// category is drawn.
			List<BarSegment> segmentList = new List<BarSegment>();
			List<ChartSeriesLayout> categories = series;
			for (int j = 0; j < categories.size(); j++) {
				ChartSeriesLayout seriesRef = categories.get_Item(j);
				int seriesIndex = seriesRef.getIndex();

                // All series of a category share this center, since stacked segments line up along
                // the depth direction rather than side by side.
                float centerY = context.getWallContext().getTop() - (slotHeight * i + barSize / 2f);

				List<ChartPoint> points = seriesRef.getPoints();
				int pointIndex = i;
				if (categoryAxis.getAxis().isPlotOrderReversed()) {
					pointIndex = pointsCount - 1 - pointIndex;
				}
				ChartPoint point = points.get_Item(pointIndex);
				if (point == null || point.isEmpty()) {
					continue;
				}

				// computeSegment writes its results back through one-element arrays, which act as
				// out parameters; start is seeded with the point value and end with 0.
				double value = point.getValue();
				double start = value, end = 0;
				double[] startRef = { start };
				double[] endRef = { end };
				boolean valid = MathUtil.computeSegment(
						startRef, endRef, categories, j, pointIndex, valueAxis.getMaxValue(), valueAxis.getMinValue());
				start = startRef[0];
				end = endRef[0];

				// When computeSegment reports the segment as invalid, the point draws nothing and
				// records no label.
				if (!valid) {
					continue;
				}

                // start is scaled as the segment's length and end as the position the stack
                // reaches after it, both relative to the value range times the depth offset.
                float segmentSize = (float) start / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())
                        * context.getWallContext().getDepthOffset();
                float endOffset = (float) end / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())
                        * context.getWallContext().getDepthOffset();

				float segmentStart;
                if (valueAxis.getAxis().isPlotOrderReversed()) {
					// Mirrored for a reversed axis: with depthTop 160, end offset 80 and length
					// 30, the segment begins at 110 with size -30, so it covers 80..110 to the
					// left of zero.
					segmentStart = depthTop - (endOffset - segmentSize);
					segmentSize = -(segmentSize);
				} else {
					// The segment begins at end minus length past zero: depthTop 60, end offset 80
					// and length 30 give start 110, covering 110..140.
					segmentStart = depthTop + (endOffset - segmentSize);
					// keep the segment inside the wall
					if (segmentStart < context.getWallContext().getLeft()) {
						// Clipping at the wall's left edge: a start of 4 with size 30 and wall
						// left 10 becomes a start of 10 with size 24, so the far end stays at 34.
						segmentSize -= context.getWallContext().getLeft() - segmentStart;
						segmentStart = context.getWallContext().getLeft();
					}
				}

				// The slot's vertical center goes into the centerX field and the depth start into
				// baseY; the draw loop reads them back in the same argument positions, and end
				// becomes the stack value used for tapering.
				BarSegment segment = new BarSegment(point, centerY, segmentStart, segmentSize, end);
				// insertSegment keeps the list ordered by each segment's far edge, baseY + size,
				// with start as the tie-breaker.
				insertSegment(start, segment, segmentList, valueAxis);
				// The label anchor is computed from the segment's geometry right away, even though
				// the segment itself is drawn only after the whole category has been sorted.
				PointF corner = computeStackedLabelAnchor(
						context,
						centerY, slotThickness, depthThickness, segmentStart, segmentSize);
				PointF boundSize = corner.getSize();

				labelInfos.addItem(new LabelInfo(seriesIndex, pointIndex, boundSize.getSize(), 0));
			}
            // Segments are drawn in the order insertSegment built, from the smallest far edge to
            // the largest.
            for (int idx = 0; idx < segmentList.size(); idx++) {
                BarSegment segment = segmentList.get_Item(idx);
                drawBarShape(segment.getPoint(), segment.getCenterX(),
                        slotThickness, depthThickness, segment.getBaseY(), segment.getSize(), segment.getValue(), context);
            }
            // This only empties the per-category list; it is recreated at the top of the next
            // iteration anyway.
            segmentList.clear();
		}

		layoutLabels(labelInfos, context);
	}

	/**
	 * Stacked layout for date-axis categories (3D).
	 */
    private static void layoutStackedBarsAtCategories(
            float depthTop, double axisStart, ChartRenderContext context) {

        List<ChartSeriesLayout> series = context.getSeriesList();
		AxisContext categoryAxis = context.getCategoryAxis();
		AxisContext valueAxis = context.getValueAxis();

		List<LabelInfo> labelInfos = new List<LabelInfo>();
        int lowerBorder = TypeConversion.toInt(categoryAxis.getMaxValue(), 14);
        int higherBorder = TypeConversion.toInt(categoryAxis.getMinValue(), 14);
        int unitId = categoryAxis.getAxis().getBaseUnitScale();
        // Same unit-based slot count as the clustered variant: base-unit distance between the
        // converted axis bounds plus one.
        int categoryCount = AxisLabelLayout.countUnitsBetween(unitId, lowerBorder, higherBorder, lowerBorder, false) + 1;
		float slotHeight = context.getWallContext().getHeight() / categoryCount;
		// One bar thickness per slot, since stacked segments share a single bar.
		float slotThickness = context.getWallContext().computeSlotWidth(true, categoryCount, 1);
        float depthThickness = context.getWallContext().getDepthGap();

		float barSize = slotThickness *
				TypeConversion.toFloat(context.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth(), 8) / 100f;

        List<Integer> catIndices = AxisScaleCalculator.toCategoryIndices(context.getCategories(), false);
        int pointsCount = catIndices.size();

        for (int i = 0; i < pointsCount; i++) {
			List<BarSegment> segmentList = new List<BarSegment>();
            // The vertical center is computed once per category, before the series loop, and
            // shared by all its segments; unlike the clustered variant there is no extra thickness
            // step.
            float centerY = slotHeight *
                    AxisLabelLayout.countUnitsBetween(unitId, AxisLabelLayout.getPeriodStart(unitId, catIndices.get_Item(i), false),
                            TypeConversion.toInt(categoryAxis.getMinValue(), 14), TypeConversion.toInt(categoryAxis.getMaxValue(), 14), false) + barSize / 2f;
			centerY = context.getWallContext().getTop() - centerY;
			List<ChartSeriesLayout> categories = series;
			for (int j = 0; j < categories.size(); j++) {
				ChartSeriesLayout seriesRef = categories.get_Item(j);
				int seriesIndex = seriesRef.getIndex();

				List<ChartPoint> points = seriesRef.getPoints();
				int pointIndex = i;
				if (categoryAxis.getAxis().isPlotOrderReversed()) {
					// The point index is mirrored against the number of category indices when the
					// category axis is reversed.
					pointIndex = pointsCount - 1 - pointIndex;
				}
				ChartPoint point = points.get_Item(pointIndex);
				if (point == null || point.isEmpty()) {
					continue;
				}

				double value = point.getValue();
				double start = value, end = 0;
				double[] startRef = { start };
				double[] endRef = { end };
				// Same out-parameter call as in the index-based stacked layout; an invalid result
				// skips the point and its label.
				boolean valid = MathUtil.computeSegment(
						startRef, endRef, categories, j, pointIndex, valueAxis.getMaxValue(), valueAxis.getMinValue());
				start = startRef[0];
				end = endRef[0];

				if (!valid) {
					continue;
				}

                float segmentSize = (float) start / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())
                        * context.getWallContext().getDepthOffset();
                float endOffset = (float) end / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())
                        * context.getWallContext().getDepthOffset();

				float segmentStart;
                if (valueAxis.getAxis().isPlotOrderReversed()) {
					// This variant places segments like the index-based stacked layout but does
					// not clip them at the wall's left edge.
					segmentStart = depthTop - (endOffset - segmentSize);
					segmentSize = -(segmentSize);
				} else {
					segmentStart = depthTop + (endOffset - segmentSize);
				}

				BarSegment segment = new BarSegment(point, centerY, segmentStart, segmentSize, end);
                // The sort key is the segment's far edge; start breaks ties between equal edges.
                insertSegment(start, segment, segmentList, valueAxis);

				PointF boundEnd = computeStackedLabelAnchor(
						context,
						centerY, slotThickness, depthThickness, segmentStart, segmentSize);
				PointF boundSize = boundEnd.getSize();

				labelInfos.addItem(new LabelInfo(seriesIndex, pointIndex, boundSize.getSize(), 0));
			}

            // Draws the category's segments in sorted order, passing each segment's stack end
            // value for tapering.
            for (int idx = 0; idx < segmentList.size(); idx++) {
                BarSegment segment = segmentList.get_Item(idx);
                drawBarShape(segment.getPoint(), segment.getCenterX(),
                        slotThickness, depthThickness, segment.getBaseY(), segment.getSize(), segment.getValue(), context);
            }
            segmentList.clear();
		}

		layoutLabels(labelInfos, context);
	}

	/**
	 * Percent-stacked variant. Similar to normal stacked but segments are scaled to the category sum.
	 */
    static void layoutPercentStackedBars(
            double axisStart, int pointsCount, ChartRenderContext context) {

		List<ChartSeriesLayout> categories = context.getSeriesList();
		AxisContext categoryAxis = context.getCategoryAxis();
		AxisContext valueAxis = context.getValueAxis();

		 // Zero lies at min/range of the depth offset from the wall's left edge: with min 0 it
		 // lies at the left edge, and with min -25 and max 75 it lies a quarter of the depth
		 // offset to the right. A reversed axis measures with max instead.
		 float depthTop = 0f;
        if (valueAxis.getAxis().isPlotOrderReversed()) {
            depthTop = context.getWallContext().getLeft() +
                  (float) SystemMath.abs(valueAxis.getMaxValue() / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())) * context.getWallContext().getDepthOffset();
         } else {
            depthTop = context.getWallContext().getLeft() +
                   (float) SystemMath.abs(valueAxis.getMinValue() / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())) * context.getWallContext().getDepthOffset();
        }

		// As in the other layouts, category axis type 1 goes to the unit-based variant, which
		// receives the depthTop computed above.
		if (context.getCategoryAxis().getAxis().getCategoryAxisType() == 1) {
            layoutPercentBarsAtCategories(depthTop, axisStart, context);
			return;
		}

		List<LabelInfo> labelInfos = new List<LabelInfo>();
		float slotHeight = context.getWallContext().getHeight() / pointsCount;
		float slotThickness = context.getWallContext().computeSlotWidth(true, pointsCount, 1);
        float depthThickness = context.getWallContext().getDepthGap();

		float barSize = slotThickness *
				TypeConversion.toFloat(context.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth(), 8) / 100f;

        for (int i = 0; i < pointsCount; i++) {
			List<BarSegment> segmentList = new List<BarSegment>();
			List<ChartSeriesLayout> categoryList = categories;
			for (int j = 0; j < categoryList.size(); j++) {
				ChartSeriesLayout series = categoryList.get_Item(j);
				int seriesIndex = series.getIndex();

				float centerY = context.getWallContext().getTop() - (slotHeight * i + barSize / 2f);

				List<ChartPoint> points = series.getPoints();
				int pointIndex = i;
				if (categoryAxis.getAxis().isPlotOrderReversed()) {
					pointIndex = pointsCount - 1 - pointIndex;
				}
				ChartPoint point = points.get_Item(pointIndex);
				if (point == null || point.isEmpty()) {
					continue;
				}

				// Total of the category across all series; a zero total skips every point of the
				// category and records no labels.
				double sum = MathUtil.getSumAt(categoryList, pointIndex);
				if (sum != 0) {
					double value = point.getValue();
					// Both out values are seeded with the point value before computePercentSegment
					// replaces them.
					double segmentStart = value, segmentEnd = value;
					double[] startBoxed = { segmentStart };
					double[] endBoxed = { segmentEnd };
					boolean computed = MathUtil.computePercentSegment(
							startBoxed, endBoxed, categoryList, j, pointIndex, sum, valueAxis);
					segmentStart = startBoxed[0];
					segmentEnd = endBoxed[0];
					if (computed) {
                        // Converts to percent of the category total before mapping to depth: a
                        // value of 30 with sum 120 is 25 percent, which with range 0..100 and
                        // depth offset 200 gives 50.
                        float segmentSize = (float) segmentStart * 100f / (float) sum / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())
                                * context.getWallContext().getDepthOffset();
                        float endOffset = (float) segmentEnd * 100f / (float) sum / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())
                                * context.getWallContext().getDepthOffset();

						float baseY;
                        if (valueAxis.getAxis().isPlotOrderReversed()) {
							// A reversed axis mirrors the segment around depthTop and makes its
							// size negative, as in the plain stacked layout.
							baseY = depthTop - (endOffset - segmentSize);
							segmentSize = -(segmentSize);
						} else {
							baseY = depthTop + (endOffset - segmentSize);
						}

						// segmentEnd becomes the segment's stack value, which drawBarShape uses to
						// taper shaped bars.
						BarSegment segment = new BarSegment(point, centerY, baseY, segmentSize, segmentEnd);
                        // segmentStart breaks ties when two segments share a far edge.
                        insertSegment(segmentStart, segment, segmentList, valueAxis);

						// The label anchor comes from the segment's midpoint, using the scaled
						// percent geometry.
						PointF boundEnd = computeStackedLabelAnchor(
								context,
								centerY, slotThickness, depthThickness, baseY, segmentSize);
						PointF boundSize = boundEnd.getSize();

						labelInfos.addItem(new LabelInfo(seriesIndex, pointIndex, boundSize.getSize(), 0));
					}
				}
			}

            // Draws the sorted segments of the category, then clears the list.
            for (int idx = 0; idx < segmentList.size(); idx++) {
                BarSegment segment = segmentList.get_Item(idx);
                drawBarShape(segment.getPoint(), segment.getCenterX(),
                        slotThickness, depthThickness, segment.getBaseY(), segment.getSize(), segment.getValue(), context);
            }
            segmentList.clear();
		}

		layoutLabels(labelInfos, context);
	}

	/**
	 * Percent-stacked layout for date-axis categories.
	 */
	private static void layoutPercentBarsAtCategories(
			float depthTop, double axisStart, ChartRenderContext context) {

		List<ChartSeriesLayout> series = context.getSeriesList();
		AxisContext categoryAxis = context.getCategoryAxis();
		AxisContext valueAxis = context.getValueAxis();

		List<LabelInfo> labelInfos = new List<LabelInfo>();
        int lowerBorder = TypeConversion.toInt(categoryAxis.getMaxValue(), 14);
        int higherBorder = TypeConversion.toInt(categoryAxis.getMinValue(), 14);
        int unitId = categoryAxis.getAxis().getBaseUnitScale();
        // Slot count for the unit-based percent layout: base-unit distance plus one, the same as
        // in the other unit-based variants.
        int categoryCount = AxisLabelLayout.countUnitsBetween(unitId, lowerBorder, higherBorder, lowerBorder, false) + 1;
		float slotHeight = context.getWallContext().getHeight() / categoryCount;
		float slotThickness = context.getWallContext().computeSlotWidth(true, categoryCount, 1);
        float depthThickness = context.getWallContext().getDepthGap();

		float barSize = slotThickness *
				TypeConversion.toFloat(context.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth(), 8) / 100f;

        List<Integer> catIndices = AxisScaleCalculator.toCategoryIndices(context.getCategories(), false);
        int pointsCount = catIndices.size();

		for (int i = 0; i < pointsCount; i++) {
			List<BarSegment> segmentList = new List<BarSegment>();
            // The center comes from the category period's unit distance from the axis minimum plus
            // half the gap padding, and is shared by all series of the category.
            float centerY = slotHeight *
                    AxisLabelLayout.countUnitsBetween(unitId, AxisLabelLayout.getPeriodStart(unitId, catIndices.get_Item(i), false),
                            TypeConversion.toInt(categoryAxis.getMinValue(), 14), TypeConversion.toInt(categoryAxis.getMaxValue(), 14), false) + barSize / 2f;

			centerY = context.getWallContext().getTop() - centerY;
			List<ChartSeriesLayout> categoryList = series;
			for (int j = 0; j < categoryList.size(); j++) {
				ChartSeriesLayout seriesLayout = categoryList.get_Item(j);
				int seriesIndex = seriesLayout.getIndex();

				List<ChartPoint> points = seriesLayout.getPoints();
				int pointIndex = i;
				if (categoryAxis.getAxis().isPlotOrderReversed()) {
					pointIndex = pointsCount - 1 - pointIndex;
				}
				ChartPoint point = points.get_Item(pointIndex);
				if (point == null || point.isEmpty()) {
					continue;
				}

				// A zero category total skips the point entirely, as in the index-based percent
				// layout.
				double sum = MathUtil.getSumAt(categoryList, pointIndex);
				if (sum != 0) {
					double value = point.getValue();
					double segmentStart = value, segmentEnd = value;
					double[] startBoxed = { segmentStart };
					double[] endBoxed = { segmentEnd };
					boolean computed = MathUtil.computePercentSegment(
							startBoxed, endBoxed, categoryList, j, pointIndex, sum, valueAxis);
					segmentStart = startBoxed[0];
					segmentEnd = endBoxed[0];
					if (computed) {

                        // Same percent scaling as the index-based variant: value * 100 / sum over
                        // the value range times the depth offset.
                        float segmentSize = (float) segmentStart * 100f / (float) sum / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())
                                * context.getWallContext().getDepthOffset();
                        float endOffset = (float) segmentEnd * 100f / (float) sum / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())
                                * context.getWallContext().getDepthOffset();

						float baseY;
                        if (valueAxis.getAxis().isPlotOrderReversed()) {
							baseY = depthTop - (endOffset - segmentSize);
							segmentSize = -(segmentSize);
						} else {
							baseY = depthTop + (endOffset - segmentSize);
						}

						BarSegment segment = new BarSegment(point, centerY, baseY, segmentSize, segmentEnd);
                        // Sorted by far edge, with segmentStart as the tie-breaker.
                        insertSegment(segmentStart, segment, segmentList, valueAxis);

						PointF boundEnd = computeStackedLabelAnchor(
								context,
								centerY, slotThickness, depthThickness, baseY, segmentSize);
						PointF boundSize = boundEnd.getSize();

						labelInfos.addItem(new LabelInfo(seriesIndex, pointIndex, boundSize.getSize(), 0));
					}
				}
			}

            // Draws this category's segments in sorted order.
            for (int idx = 0; idx < segmentList.size(); idx++) {
                BarSegment segment = segmentList.get_Item(idx);
                drawBarShape(segment.getPoint(), segment.getCenterX(),
                        slotThickness, depthThickness, segment.getBaseY(), segment.getSize(), segment.getValue(), context);
            }
            segmentList.clear();
		}

		layoutLabels(labelInfos, context);
	}

	/**
	 * Inserts a segment into ordered segments list according to comparison with existing segments.
	 */
    private static void insertSegment(
            double value,
            BarSegment currentSegment,
            List<BarSegment> segmentList,
            AxisContext axis) {
        // The sort key is the far edge of the segment, which for a negative size lies to the left
        // of baseY.
        float currentSegmentEndY = currentSegment.getBaseY() + currentSegment.getSize();

        if (segmentList.size() != 0) {
            for (int i = 0; i < segmentList.size(); i++) {
                BarSegment segment = segmentList.get_Item(i);
                float segmentEndY = segment.getBaseY() + segment.getSize();
                // Inserts before the first entry with a larger far edge; for edges [50, 80] a new
                // edge of 60 goes to index 1.
                if (currentSegmentEndY < segmentEndY) {
                    segmentList.insertItem(i, currentSegment);
                    return;
                } else if (currentSegmentEndY == segmentEndY) {
                    if (axis.getAxis().isPlotOrderReversed()) {
                        if (value > 0) {
                            segmentList.insertItem(i, currentSegment);
                            return;
                        } else {
                            segmentList.insertItem(i + 1, currentSegment);
                            return;
                        }
                    } else if (value < 0) {
                            segmentList.insertItem(i, currentSegment);
                            return;
                        } else {
                            segmentList.insertItem(i + 1, currentSegment);
                            return;
                    }
                } else if (i == segmentList.size() - 1) {
                    segmentList.addItem(currentSegment);
                    return;
                }
            }
        } else {
            // The first segment of a category is added directly.
            segmentList.addItem(currentSegment);
        }
    }

    /**
     * Computes the label anchor at the end of a clustered bar.
     * Delegates to BarLayoutEngine.computeRotatedBarCorner with correct corner indices.
     */
	private static PointF computeClusteredLabelAnchor(
	        ChartRenderContext context,
	        float centerY, float slotThickness, float depthThickness,
	        float depthTop, float offset) {
		PointF boundEnd = new PointF();
		// position is the bar's outer end; the corner function takes twice its distance from the
		// wall center, so a position 15 left of center passes 30.
		float position = depthTop + offset;
        // Left of the wall center, corner 0 is used when the bar grows to the left of depthTop and
        // corner 3 otherwise; right of center the pair is 1 and 2.
        if (position <= context.getWallContext().getCenterX()) {
            float pos = 2f * (context.getWallContext().getCenterX() - position);
            BarLayoutEngine.computeRotatedBarCorner(context,
                    centerY, pos, depthThickness, depthTop > position ? 0 : 3).copyTo(boundEnd);
        } else {
            float pos = 2f * (position - context.getWallContext().getCenterX());
            BarLayoutEngine.computeRotatedBarCorner(context,
                    centerY, pos, depthThickness, depthTop > position ? 1 : 2).copyTo(boundEnd);
        }

		// The Y comes from a separate corner call with length 1 and corner 0 at the same centerY,
		// so it is independent of the bar's length.
		PointF bound1 = BarLayoutEngine.computeRotatedBarCorner(context,
							centerY, 1, depthThickness, 0).getSize();
		// Projection of the bar depth for the view rotation in degrees: depth 20 at 30 degrees
		// gives 10.
		float depthProjection = depthThickness * (float) SystemMath.sin(context.getViewRotation() * Math.PI / 180.0);
		// The anchor drops by half the thickness plus the projected depth: thickness 20 and
		// projection 10 lower it by 15.
		return new PointF(boundEnd.getX(), bound1.getY() - (slotThickness + depthProjection) / 2f);
	}

    /**
     * Computes the label anchor at the middle of a stacked bar segment.
     * Delegates to BarLayoutEngine.computeRotatedBarCorner with correct corner indices.
     */
	private static PointF computeStackedLabelAnchor(
            ChartRenderContext context,
    		float centerY, float slotThickness, float depthThickness,
            float pos, float size) {
        // Midpoint of the segment; this also holds for a negative size, where pos is the right
        // end: pos 110 with size -30 gives 95.
        float position = pos + size / 2;
        // Corner 0 is used left of the wall center and corner 1 right of it, with twice the
        // distance from center, and the center is shifted up by half a bar thickness.
        if (position <= context.getWallContext().getCenterX()) {
            return BarLayoutEngine.computeRotatedBarCorner(context,
                    centerY - slotThickness / 2, 2f * (context.getWallContext().getCenterX() - position), depthThickness, 0);
        } else {
            return BarLayoutEngine.computeRotatedBarCorner(context,
                    centerY - slotThickness / 2, 2f * (position - context.getWallContext().getCenterX()), depthThickness, 1);
        }
    }

	/**
	 * Places labels for bars: measures and lays out labels for recorded label infos.
     * Delegates to LabelTextFormatter for the measuring and the layout.
	 */
    private static void layoutLabels(List<LabelInfo> labelInfos, ChartRenderContext context) {
        List<ChartSeriesLayout> series = context.getSeriesList();

        for (int i = 0; i < labelInfos.size(); i++) {
			LabelInfo labelInfo = labelInfos.get_Item(i);
			int seriesIdx = labelInfo.getSeriesIndex();
			int pointIdx = labelInfo.getPointIndex();
			// Each stored position is the anchor computed while the bars were laid out.
			PointF position = labelInfo.getPosition().getSize();

            // Measure the label text for the anchor point calculation
            SizeF textMeasure = LabelTextFormatter.measureDataLabel(
                   series, seriesIdx, pointIdx, TypeConversion.toInt(context.getWallContext().getDepthOffset(), 13), context, context.getCategoryAxis()).getSize();

            // Compute the label anchor point (center of measured text bounds)
            PointF anchorPoint = new Bounds(
                position.getX(), position.getY(),
                textMeasure.getWidth(), textMeasure.getHeight()).getCenter();

            // Lay out the label at the anchor point
            LabelTextFormatter.layoutDataLabel(series, seriesIdx, pointIdx, anchorPoint, context, context.getCategoryAxis());
		}
	}

	/**
	 * Draws a single bar in the 3D shape set on its series; stackValue is the stack end value
	 * used to taper stacked shapes.
	 */
	private static void drawBarShape(
			ChartPoint point,
			float centerY, float slotThickness, float depthThickness,
			float centerX, float size,
			double stackValue, ChartRenderContext context) {
		// The shape comes from the point's own series, so series in one group can draw different
		// shapes.
		ChartSeriesLayout seriesLayout = point.getSeries();
		// Both scales start at 1, a full cross-section at both ends; cases 0 and 3 keep them
		// unchanged.
		double endScale = 1.0;
		double startScale = 1.0;
		// Shape codes 0 to 5 are handled and any other value draws nothing. Codes 0, 4 and 5 draw
		// boxes; codes 1, 2 and 3 draw round bars.
		switch (seriesLayout.getChartSeries().getBar3DShape()) {
			case 0:
				drawBox3D(point, context, centerY, slotThickness, depthThickness, centerX, size, (float) endScale, (float) startScale);
				break;
			case 1:
				{
					double tipScale;
					// An unstacked series gets tip scale 0, so the bar narrows from full size at
					// its start to nothing at its end.
					if (!ChartTypeCharacterizer.isPercentStacked(seriesLayout.getChartSeries().getType())
							&& !ChartTypeCharacterizer.isStacked(seriesLayout.getChartSeries().getType())) {
						tipScale = 0.0;
					} else {
						double positiveTotal = 0.0, negativeTotal = 0.0;
						double[] positiveRef = { positiveTotal };
						double[] negativeRef = { negativeTotal };
						// Totals of the positive and negative stacks at this point index come back
						// through the one-element arrays.
						BarLayoutEngine.getStackTotals(seriesLayout.getSeriesGroup().getSeriesLayouts(), point.getIndex(), positiveRef, negativeRef);
						positiveTotal = positiveRef[0];
						negativeTotal = negativeRef[0];
						if (point.getValue() > 0.0) {
							// The whole stack tapers as one shape from its total down to zero.
							// With a positive total of 100, a first segment ending at 40 gets
							// start 1.0 and tip 0.6, and a segment of 30 ending at 70 gets start
							// 0.6 and tip 0.3. A zero total gives 1.
							tipScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - stackValue) / positiveTotal;
							startScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - (stackValue - point.getValue())) / positiveTotal;
						} else {
							tipScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - stackValue) / negativeTotal;
							startScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - (stackValue - point.getValue())) / negativeTotal;
						}
					}
					drawRoundBar(point, context, centerY, slotThickness, depthThickness, centerX, size, (float) tipScale, (float) startScale);
					break;
				}
			case 2:
				{
					double tipScale;
					double baseScale;
					// Percent-stacked series take their totals from getPercentStackTotals, plain
					// stacked ones from getStackTotals, and unstacked ones from computeShapeScale
					// for the tip with a full base.
					if (ChartTypeCharacterizer.isPercentStacked(seriesLayout.getChartSeries().getType())) {
						double positiveTotal = 0.0, negativeTotal = 0.0;
						double[] positiveRef = { positiveTotal };
						double[] negativeRef = { negativeTotal };
						BarLayoutEngine.getPercentStackTotals(seriesLayout.getSeriesGroup().getSeriesLayouts(), point.getIndex(), positiveRef, negativeRef, context);
						positiveTotal = positiveRef[0];
						negativeTotal = negativeRef[0];
						if (point.getValue() > 0.0) {
							tipScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - stackValue) / positiveTotal;
							baseScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - (stackValue - point.getValue())) / positiveTotal;
						} else {
							tipScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - stackValue) / negativeTotal;
							baseScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - (stackValue - point.getValue())) / negativeTotal;
						}
					} else if (ChartTypeCharacterizer.isStacked(seriesLayout.getChartSeries().getType())) {
						double positiveTotal = 0.0, negativeTotal = 0.0;
						double[] positiveRef = { positiveTotal };
						double[] negativeRef = { negativeTotal };
						BarLayoutEngine.getStackTotals(seriesLayout.getSeriesGroup().getSeriesLayouts(), point.getIndex(), positiveRef, negativeRef);
						positiveTotal = positiveRef[0];
						negativeTotal = negativeRef[0];
						if (point.getValue() > 0.0) {
							tipScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - stackValue) / positiveTotal;
							baseScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - (stackValue - point.getValue())) / positiveTotal;
						} else {
							tipScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - stackValue) / negativeTotal;
							baseScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - (stackValue - point.getValue())) / negativeTotal;
						}
					} else {
						// For an unstacked bar the tip scale comes from BarLayoutEngine, and the
						// base keeps its full cross-section.
						tipScale = (float) BarLayoutEngine.computeShapeScale(point, context);
						baseScale = 1.0;
					}
					drawRoundBar(point, context, centerY, slotThickness, depthThickness, centerX, size, (float) tipScale, (float) baseScale);
					break;
				}
			case 3:
				// A round bar with both scales at 1, so both end outlines have the full size.
				drawRoundBar(point, context, centerY, slotThickness, depthThickness, centerX, size, (float) endScale, (float) startScale);
				break;
			case 4:
				{
					double tipScale;
					// Box counterpart of case 1: an unstacked bar narrows to a point, a stacked
					// one tapers with its stack, using getStackTotals for both stacked kinds.
					if (!ChartTypeCharacterizer.isPercentStacked(seriesLayout.getChartSeries().getType())
							&& !ChartTypeCharacterizer.isStacked(seriesLayout.getChartSeries().getType())) {
						tipScale = 0.0;
					} else {
						double positiveTotal = 0.0, negativeTotal = 0.0;
						double[] positiveRef = { positiveTotal };
						double[] negativeRef = { negativeTotal };
						BarLayoutEngine.getStackTotals(seriesLayout.getSeriesGroup().getSeriesLayouts(), point.getIndex(), positiveRef, negativeRef);
						positiveTotal = positiveRef[0];
						negativeTotal = negativeRef[0];
						if (point.getValue() > 0.0) {
							tipScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - stackValue) / positiveTotal;
							startScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - (stackValue - point.getValue())) / positiveTotal;
						} else {
							tipScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - stackValue) / negativeTotal;
							startScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - (stackValue - point.getValue())) / negativeTotal;
						}
					}
					drawBox3D(point, context, centerY, slotThickness, depthThickness, centerX, size, (float) tipScale, (float) startScale);
					break;
				}
			case 5:
				{
					double tipScale;
					double baseScale;
					// Box counterpart of case 2, with the same three ways of choosing totals.
					if (ChartTypeCharacterizer.isPercentStacked(seriesLayout.getChartSeries().getType())) {
						double positiveTotal = 0.0, negativeTotal = 0.0;
						double[] positiveRef = { positiveTotal };
						double[] negativeRef = { negativeTotal };
						BarLayoutEngine.getPercentStackTotals(seriesLayout.getSeriesGroup().getSeriesLayouts(), point.getIndex(), positiveRef, negativeRef, context);
						positiveTotal = positiveRef[0];
						negativeTotal = negativeRef[0];
						if (point.getValue() > 0.0) {
							tipScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - stackValue) / positiveTotal;
							baseScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - (stackValue - point.getValue())) / positiveTotal;
						} else {
							tipScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - stackValue) / negativeTotal;
							baseScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - (stackValue - point.getValue())) / negativeTotal;
						}
					} else if (ChartTypeCharacterizer.isStacked(seriesLayout.getChartSeries().getType())) {
						double positiveTotal = 0.0, negativeTotal = 0.0;
						double[] positiveRef = { positiveTotal };
						double[] negativeRef = { negativeTotal };
						BarLayoutEngine.getStackTotals(seriesLayout.getSeriesGroup().getSeriesLayouts(), point.getIndex(), positiveRef, negativeRef);
						positiveTotal = positiveRef[0];
						negativeTotal = negativeRef[0];
						if (point.getValue() > 0.0) {
							tipScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - stackValue) / positiveTotal;
							baseScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - (stackValue - point.getValue())) / positiveTotal;
						} else {
							tipScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - stackValue) / negativeTotal;
							baseScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - (stackValue - point.getValue())) / negativeTotal;
						}
					} else {
						tipScale = (float) BarLayoutEngine.computeShapeScale(point, context);
						baseScale = 1.0;
					}
					drawBox3D(point, context, centerY, slotThickness, depthThickness, centerX, size, (float) tipScale, (float) baseScale);
					break;
				}
			default:
				break;
		}
	}

	/**
	 * Draws a 3D box for a single bar and sets geometry for the point (faces used in rendering).
	 */
	private static void drawBox3D(
            ChartPoint point, ChartRenderContext context,
			float centerY, float slotThickness, float depthThickness,
			float centerX, float size,
			float sizeFactor, float sizeFactor1) {
		// Eight corners: indices 0 to 3 trace one side of the bar's thickness and 4 to 7 the
		// parallel side, offset by width in Y.
		PointF[] points = (PointF[]) SystemArray.toJavaArray(
				SystemArray.createInstance(TypeConversion.typeOf(PointF.class), 8));
        float cY = context.getWallContext().getCenterX();
		float iY = centerX;
		int j = 3;
		PointF.EMPTY.getSize();
		// The first pass uses the start scale. With slot thickness 20 and scale 0.5, depthB moves
		// 5 below centerY and width becomes 10, so the narrowed section stays centered within the
		// full 20.
		float depthT = depthThickness * sizeFactor1;
		float width = slotThickness * sizeFactor1;
		float depthB = centerY - slotThickness * (1f - sizeFactor1) / 2f;

		// first pass: corners at the bar start, second pass: corners at the bar end
		for (int i = 0; i < 2; i++) {
            // Left of the wall center corners 0 and 3 are used, right of it 1 and 2, with twice
            // the distance from center as the length.
            if (iY <= cY) {
                float pos = 2f * (cY - iY);
                BarLayoutEngine.computeRotatedBarCorner(context,
                        depthB, pos, depthT, 0).copyTo(points[i]);
                points[i + 4].setX(points[i].getX());
				points[i + 4].setY(points[i].getY() - width);

                BarLayoutEngine.computeRotatedBarCorner(context,
                         depthB, pos, depthT, 3).copyTo(points[i + j]);
                points[i + j + 4].setX(points[i + j].getX());
				points[i + j + 4].setY(points[i + j].getY() - width);
			} else {
                float pos = 2f * (iY - cY);
                BarLayoutEngine.computeRotatedBarCorner(context,
                        depthB, pos, depthT, 1).copyTo(points[i]);
                points[i + 4].setX(points[i].getX());
				points[i + 4].setY(points[i].getY() - width);

                BarLayoutEngine.computeRotatedBarCorner(context,
                        depthB, pos, depthT, 2).copyTo(points[i + j]);
                points[i + j + 4].setX(points[i + j].getX());
				points[i + j + 4].setY(points[i + j].getY() - width);
			}

			// After the start pass, j becomes 1, so the end pass writes indices 1, 2, 5 and 6
			// while the start pass wrote 0, 3, 4 and 7. iY moves to the bar end and the end scale
			// takes over.
			j = 1;
			iY += size;
			depthB = centerY - slotThickness * (1f - sizeFactor) / 2f;
			depthT = depthThickness * sizeFactor;
			width = slotThickness * sizeFactor;
		}

		// A zero-length bar gets no long faces; the faces span the start corners 0, 4 and the end
		// corners 1, 5, with the face on the offset side shaded at 2/3.
		if (size != 0) {
			TextLine top = new TextLine();
			top.setPoints(new PointF[] { points[0], points[1], points[5], points[4] });
			point.setTopFace(top);
			TextLine bottom = new TextLine();
			bottom.setPoints(new PointF[] { points[4], points[5], points[6], points[7] });
            point.addShadedFace(bottom, 2/3f);
			point.addFace(top);
			point.addFace(bottom);
		}

        // The cap is chosen by direction: a positive size shows the end cap (1, 2, 6, 5) at shade
        // 0.5, a negative size shows the start cap at shade 0, and zero length shows the start cap
        // at 0.5.
        if (size > 0) {
			TextLine end1 = new TextLine();
			end1.setPoints(new PointF[] { points[1], points[2], points[6], points[5] });
			point.addShadedFace(end1, 0.5f);
			point.addFace(end1);
        } else if (size < 0) {
            TextLine start = new TextLine();
            start.setPoints(new PointF[] { points[0], points[3], points[7], points[4] });
            point.addShadedFace(start, 0f);
            point.addFace(start);
        } else {
            TextLine start = new TextLine();
            start.setPoints(new PointF[] { points[0], points[3], points[7], points[4] });
            point.addShadedFace(start, .5f);
            point.addFace(start);
        }
	}

	/**
	 * Draws a bar with a round cross-section; the outline at the bar start and end is sampled per degree.
	 */
    private static void drawRoundBar(
				ChartPoint point, ChartRenderContext context,
				float centerY, float slotThickness, float depthThickness,
				float centerX, float size,
				float sizeFactor, float sizeFactor1) {
		float iY = centerX;
        float cY = context.getWallContext().getCenterX();
		// Outline points keyed by whole degrees 0 to 360; leftEdge is the bar's start and
		// rightEdge its end.
		Dictionary<Integer, PointF> leftEdge = new Dictionary<Integer, PointF>();
		Dictionary<Integer, PointF> rightEdge = new Dictionary<Integer, PointF>();
		// depthB is half a slot thickness below centerY, the center line of the round
		// cross-section.
		float depthB = centerY - slotThickness / 2;

		// A quarter turn is sampled and mirrored into four keys, i, 180 - i, 180 + i and 360 - i,
		// which together fill every degree from 0 to 360. This gives 361 keys, since 0 and 360 are
		// distinct.
		for (int i = 0; i <= 90; i++) {

			// The cosine shortens the depth toward 90 degrees while the sine spreads the points
			// across the slot thickness, tracing an ellipse scaled by the start factor.
			float depthT = (float) (depthThickness * sizeFactor1 * SystemMath.cos(i * Math.PI / 180));
			float pointOffset = (float) (depthB - slotThickness * sizeFactor1 / 2 * SystemMath.sin(i * Math.PI / 180));
			float pointOffset1 = (float) (depthB + slotThickness * sizeFactor1 / 2 * SystemMath.sin(i * Math.PI / 180));

            if (iY <= cY) {
                float pos = 2f * (cY - iY);
				// The containsKey guards drop the duplicate keys that arise at i = 0 (180 twice)
				// and i = 90 (90 and 270 twice).
				if (!leftEdge.containsKey(180 - i)) {
                    leftEdge.addItem(180 - i, BarLayoutEngine.computeRotatedBarCorner(context,
									pointOffset, pos, depthT, 0).getSize());
				}
				if (!leftEdge.containsKey(180 + i)) {
                    leftEdge.addItem(180 + i, BarLayoutEngine.computeRotatedBarCorner(context,
									pointOffset1, pos, depthT, 0).getSize());
				}
                if (!leftEdge.containsKey(i)) {
                    leftEdge.addItem(i, BarLayoutEngine.computeRotatedBarCorner(context,
							        pointOffset, pos, depthT, 3).getSize());
				}
				if (!leftEdge.containsKey(360 - i)) {
                    leftEdge.addItem(360 - i, BarLayoutEngine.computeRotatedBarCorner(context,
                                    pointOffset1, pos, depthT, 3).getSize());
				}
			} else {
                float pos = 2f * (iY - cY);
				if (!leftEdge.containsKey(180 - i)) {
                    leftEdge.addItem(180 - i, BarLayoutEngine.computeRotatedBarCorner(context,
									pointOffset, pos, depthT, 1).getSize());
				}
				if (!leftEdge.containsKey(180 + i)) {
                    leftEdge.addItem(180 + i, BarLayoutEngine.computeRotatedBarCorner(context,
									pointOffset1, pos, depthT, 1).getSize());
				}
                if (!leftEdge.containsKey(i)) {
                    leftEdge.addItem(i, BarLayoutEngine.computeRotatedBarCorner(context,
                                    pointOffset, pos, depthT, 2).getSize());
				}
				if (!leftEdge.containsKey(360 - i)) {
                    leftEdge.addItem(360 - i, BarLayoutEngine.computeRotatedBarCorner(context,
                                    pointOffset1, pos, depthT, 2).getSize());
				}
			}

			// The end outline is sampled at iY + size with the end scale, and its side of the wall
			// center is chosen independently of the start.
			float endY = iY + size;
			depthT = (float) (depthThickness * sizeFactor * SystemMath.cos(i * Math.PI / 180));
			pointOffset = (float) (depthB - slotThickness * sizeFactor / 2 * SystemMath.sin(i * Math.PI / 180));
			pointOffset1 = (float) (depthB + slotThickness * sizeFactor / 2 * SystemMath.sin(i * Math.PI / 180));

            if (endY <= cY) {
                float pos = 2f * (cY - endY);
				if (!rightEdge.containsKey(180 - i)) {
                    rightEdge.addItem(180 - i, BarLayoutEngine.computeRotatedBarCorner(context,
									pointOffset, pos, depthT, 0).getSize());
				}
				if (!rightEdge.containsKey(180 + i)) {
                    rightEdge.addItem(180 + i, BarLayoutEngine.computeRotatedBarCorner(context,
									pointOffset1, pos, depthT, 0).getSize());
				}
				if (!rightEdge.containsKey(i)) {
                    rightEdge.addItem(i, BarLayoutEngine.computeRotatedBarCorner(context,
									pointOffset, pos, depthT, 3).getSize());
				}
				if (!rightEdge.containsKey(360 - i)) {
                    rightEdge.addItem(360 - i, BarLayoutEngine.computeRotatedBarCorner(context,
                                    pointOffset1, pos, depthT, 3).getSize());
				}
			} else {
                float pos = 2f * (endY - cY);
				if (!rightEdge.containsKey(180 - i)) {
                    rightEdge.addItem(180 - i, BarLayoutEngine.computeRotatedBarCorner(context,
									pointOffset, pos, depthT, 1).getSize());
				}
				if (!rightEdge.containsKey(180 + i)) {
                    rightEdge.addItem(180 + i, BarLayoutEngine.computeRotatedBarCorner(context,
									pointOffset1, pos, depthT, 1).getSize());
				}
				if (!rightEdge.containsKey(i)) {
                    rightEdge.addItem(i, BarLayoutEngine.computeRotatedBarCorner(context,
									pointOffset, pos, depthT, 2).getSize());
				}
				if (!rightEdge.containsKey(360 - i)) {
                    rightEdge.addItem(360 - i, BarLayoutEngine.computeRotatedBarCorner(context,
                                    pointOffset1, pos, depthT, 2).getSize());
				}
			}
		}

		PointF leftStartPoint = new PointF();
		PointF leftEndPoint = new PointF();
		PointF[] leftStartRef = { leftStartPoint };
		PointF[] leftEndRef = { leftEndPoint };
		int[] leftStartIdxRef = { 0 };
		int[] leftEndIdxRef = { 0 };

		// The max-Y point and key go into leftStart and the min-Y point and key into leftEnd; the
		// same holds for the right outline below.
		findExtremePoints(leftEdge, leftStartRef, leftEndRef, leftStartIdxRef, leftEndIdxRef);

		leftStartRef[0].copyTo(leftStartPoint);
		leftEndRef[0].copyTo(leftEndPoint);
		int leftStartIdx = leftStartIdxRef[0];
		int leftEndIdx = leftEndIdxRef[0];

		PointF rightStartPoint = new PointF();
		PointF rightEndPoint = new PointF();
		PointF[] rightStartRef = { rightStartPoint };
		PointF[] rightEndRef = { rightEndPoint };
		int[] rightStartIdxRef = { 0 };
		int[] rightEndIdxRef = { 0 };

		findExtremePoints(rightEdge, rightStartRef, rightEndRef, rightStartIdxRef, rightEndIdxRef);

		rightStartRef[0].copyTo(rightStartPoint);
		rightEndRef[0].copyTo(rightEndPoint);
		int rightStartIdx = rightStartIdxRef[0];
		int rightEndIdx = rightEndIdxRef[0];

		if (size != 0) {
			// l and v bound the half-turn from 90 to 270 degrees, shifted back by the view
			// rotation, over which side faces are built.
			int l = 90, v = 270;
			float m = 0.5f;
			int rot = context.getViewRotation();

			float incr = 11.75f;
			float ang;

			// side faces between the two outlines, walking the visible half of the circle
			for (float k = (float) l - rot; k <= (float) v - rot; k = k + (ang - incr) + incr) {
				PointF startPoint;
				PointF endPoint;

				// Keys are read at the truncated start angle modulo 360.
				int startKey = TypeConversion.toInt(k % 360, 13);
                startPoint = leftEdge.get_Item(startKey).getSize();
				endPoint = rightEdge.get_Item(startKey).getSize();
                // The first face starts at the min-Y points of both outlines rather than at the
                // sampled key.
                if ((k == l - rot)) {
					leftEndPoint.copyTo(startPoint);
					rightEndPoint.copyTo(endPoint);
				}

				ang = incr;
                // Faces are normally 11.75 degrees wide, and twice that at the offsets 30
                // (rotation up to 30), 75 or 120 (rotation over 30) from 90 degrees.
                if ((k - l == 30 && rot <= 30) || k - l == 75 || (k - l == 120 && rot > 30)) {
					ang *= 2;
				}
                // The first face absorbs the rotation's remainder: rotation 20 starts at k = 70
                // with ang = 20 % 11.75 = 8.25, so the next face starts at 78.25.
                if ((k == l - rot && rot % incr != 0)) {
					ang = rot % incr;
				}

                PointF endPoint1, startPoint1;
                // A face that would pass the end of the half-turn is clamped to the key at 270
                // minus the rotation.
                endPoint1 = (k + ang > v - rot) ? leftEdge.get_Item((v - rot) % 360).getSize()
                        : leftEdge.get_Item(TypeConversion.toInt((k + ang) % 360, 13)).getSize();

				startPoint1 = (k + ang > v - rot) ? rightEdge.get_Item((v - rot) % 360).getSize()
                        : rightEdge.get_Item(TypeConversion.toInt((k + ang) % 360, 13)).getSize();

                // The last face ends at the max-Y points of both outlines.
                if (k + ang >= v - rot) {
					leftStartPoint.copyTo(endPoint1);
					rightStartPoint.copyTo(startPoint1);
				}

				TextLine face = new TextLine();

				PointF[] intermPoints = (PointF[]) SystemArray.toJavaArray(
						SystemArray.createInstance(TypeConversion.typeOf(PointF.class), TypeConversion.toInt(ang, 13) + 1));
				for (int i = 0, j = TypeConversion.toInt(k, 13); j <= TypeConversion.toInt(k, 13) +
						TypeConversion.toInt(ang, 13); i++, j++) {
                    leftEdge.get_Item(j % 360).copyTo(intermPoints[i]);
				}
				// The face is a quadrilateral: along the start outline from k to k + ang, across
				// to the end outline, back along it, and across to the start.
				face.addSegment(startPoint.getSize(), endPoint1.getSize());
				face.addSegment(endPoint1.getSize(), startPoint1.getSize());
				intermPoints = (PointF[]) SystemArray.toJavaArray(
						SystemArray.createInstance(TypeConversion.typeOf(PointF.class), TypeConversion.toInt(ang, 13) + 1));
				for (int i = 0, j = TypeConversion.toInt(k, 13) + TypeConversion.toInt(ang, 13); j >= TypeConversion.toInt(k, 13); i++, j--) {
                    rightEdge.get_Item(j % 360).copyTo(intermPoints[i]);
				}
				face.addSegment(startPoint1.getSize(), endPoint.getSize());
				face.addSegment(endPoint.getSize(), startPoint.getSize());

				float shade;
                // For rotations 0 to 30 the shade rises from 11/12 to 1 at 30 degrees past 90 and
                // then falls; otherwise it rises from 2/3 to 1 at 120 past 90. At rotation 20 the
                // first face has k - l = -20 and shade about 0.889.
                if (rot >= 0 && rot <= 30) {
                    if (k - l <= 30)
						shade = 11f / 12f + m * ((k - l) / 180f);
					else
						shade = 13f / 12f - m * ((k - l) / 180f);
                } else if (k - l <= 120)
					shade = 0.6666666f + m * ((k - l) / 180f);
				else
					shade = 4f / 3f - m * ((k - l) / 180f);

				// A shade of exactly 1 (for example at k - l = 30 with rotation 0) is lowered by
				// 1/90 to about 0.989.
				if (shade == 1.0f)
					shade -= 0.011111111f;
				point.addShadedFace(face, shade);
			}
		}

		PointF[] leftPoints = (PointF[]) SystemArray.toJavaArray(
				SystemArray.createInstance(TypeConversion.typeOf(PointF.class), leftEdge.size()));
        PointF[] rightPoints = (PointF[]) SystemArray.toJavaArray(
				SystemArray.createInstance(TypeConversion.typeOf(PointF.class), rightEdge.size()));

		// Reads keys 0 to 360 in order, so each polyline follows the outline by angle whatever the
		// insertion order was; both maps hold exactly those 361 keys.
		for (int i = 0; i <= 360; i++) {
			leftEdge.get_Item(i).copyTo(leftPoints[i]);
            rightEdge.get_Item(i).copyTo(rightPoints[i]);
		}

		TextLine leftEdgePolyline = new TextLine();
		leftEdgePolyline.setPointArray(leftPoints);
        TextLine rightEdgePolyline = new TextLine();
        rightEdgePolyline.setPointArray(rightPoints);

		// In a non-zero shape mode the visible end cap is drawn as a face: the end outline at 0.70
		// for positive size, the start outline at 0 for negative size, and the start outline at
		// 0.70 for zero length.
		if (context.getShapeMode() != 0) {
			if (size > 0) {
                point.addShadedFace(rightEdgePolyline, .70f);
                point.addFace(rightEdgePolyline);
				// Fills the arc between the start outline's extreme keys found by
				// findExtremePoints.
				BarLayoutEngine.fillArcRange(point, leftStartIdx, leftEndIdx, leftEdge);
            } else if (size < 0) {
                point.addShadedFace(leftEdgePolyline, 0f);
                point.addFace(leftEdgePolyline);
                BarLayoutEngine.fillArcRange(point, leftStartIdx, leftEndIdx, rightEdge);
            } else {
                point.addShadedFace(leftEdgePolyline, .70f);
                point.addFace(leftEdgePolyline);
            }
		}
		else {
			// In shape mode 0 no caps are filled; each outline contributes only the segment
			// between its min-Y and max-Y points.
			point.addSegmentPair(
					new PointF(leftEndPoint.getX(), leftEndPoint.getY()),
					new PointF(leftStartPoint.getX(), leftStartPoint.getY()));
			point.addSegmentPair(
					new PointF(rightEndPoint.getX(), rightEndPoint.getY()),
					new PointF(rightStartPoint.getX(), rightStartPoint.getY()));
		}
        // For a non-zero length, the silhouette lines join the min-Y points of both outlines and
        // the max-Y points of both outlines.
        if (size != 0) {
			point.addSegmentPair(
					new PointF(leftEndPoint.getX(), leftEndPoint.getY()),
					new PointF(rightEndPoint.getX(), rightEndPoint.getY()));
			point.addSegmentPair(
					new PointF(leftStartPoint.getX(), leftStartPoint.getY()),
					new PointF(rightStartPoint.getX(), rightStartPoint.getY()));
		}
	}

    /**
     * Finds the points with the largest and the smallest Y and their keys.
     */
    private static void findExtremePoints(Dictionary<Integer, PointF> points,
                                          PointF[] maxYPoint,
                                          PointF[] minYPoint,
                                          int[] maxYIndex,
                                          int[] minYIndex) {
        // Both results are first set to EMPTY; the areEqual checks below then make the first entry
        // seed both extremes.
        PointF.EMPTY.copyTo(maxYPoint[0]);
        PointF.EMPTY.copyTo(minYPoint[0]);
        maxYIndex[0] = 0;
        minYIndex[0] = 0;
        Iterator iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<Integer, PointF> pair = (KeyValuePair<Integer, PointF>) iterator.next();
                // The strict comparisons keep the first key met in iteration order when several
                // points share the extreme Y.
                if (PointF.areEqual(maxYPoint[0], PointF.EMPTY) || pair.getValue().getY() > maxYPoint[0].getY()) {
                    pair.getValue().copyTo(maxYPoint[0]);
                    maxYIndex[0] = pair.getKey();
                }
                if (PointF.areEqual(minYPoint[0], PointF.EMPTY) || pair.getValue().getY() < minYPoint[0].getY()) {
                    pair.getValue().copyTo(minYPoint[0]);
                    minYIndex[0] = pair.getKey();
                }
            }
        } finally {
            // The iterator is disposed if it implements IDisposable, even when the loop throws.
            if (TypeConversion.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

	/**
	 * A stacked bar segment waiting to be drawn in end-position order.
	 */
	private static class BarSegment {
		/**
		 * The point whose series shape and faces receive the drawing.
		 */
		private ChartPoint point;
		/**
		 * Holds the slot's vertical center, passed to drawBarShape as its centerY argument.
		 */
		private float centerX;
		/**
		 * Depth position where the segment starts; with size it gives the far edge insertSegment
		 * sorts on.
		 */
		private float baseY;
		/**
		 * Signed depth length; negative when the value axis is reversed.
		 */
		private float size;
        /**
         * Stack end value passed to drawBarShape to taper shaped bars.
         */
        private double value;

        public BarSegment(
				ChartPoint point,
                float centerX, float baseY, float size, double value) {
			this.point = point;
			this.centerX = centerX;
			this.baseY = baseY;
			this.size = size;
            this.value = value;
		}

		public final ChartPoint getPoint() {
			return this.point;
		}

		public final float getCenterX() {
			return this.centerX;
		}

		public final float getBaseY() {
			return this.baseY;
		}

		public final float getSize() {
			return this.size;
		}

        public final double getValue() {
            return this.value;
        }
	}
}
