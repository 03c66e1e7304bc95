/*
 * Computes the projected geometry of bar charts, attaches faces, edges, outlines and fills to each
 * DataPoint, and then places that point's data label. There are five layout entry points:
 * clustered, stacked, percent-stacked, 3D clustered and 3D stacked. Each one hands off to a
 * date-axis variant when the category axis type is 1. Each derives slot widths from the plot area
 * and gap settings, and visits categories and series in an order set by rotation and reversed plot
 * order. The first three shape bars through layoutBarShape; the 3D ones use
 * layoutClusteredBarShape, or computeBarCorners with connectBarOutlines. Every corner and label
 * anchor comes from computeRotatedBarCorner.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.graphics.TextLine;
import com.aspose.slides.internal.runtime.Struct;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.SystemMath;

import java.util.Iterator;

/**
 * Has no instance fields, and all layout work is done by static methods. The Struct copy and
 * equality members at the end therefore copy nothing, and they treat every instance of this type
 * as equal.
 */
class BarLayoutEngine extends Struct
{
    public BarLayoutEngine()
    {
    }

    // --- Clustered (non-stacked) bars ---
    static void layoutClusteredBars(float axisPosition, double pivot, int clusters, ChartContext2 ctx)
    {
        // Lays out one bar per series inside every category cluster, side by side, and queues one
        // label per drawn bar. axisPosition is the coordinate that bars start from and is passed
        // to layoutBarShape as its start coordinate. pivot is the value at which a bar's length is
        // zero.
        List<ChartSeriesLayout> serieses = ctx.getSeriesList();
        int seriesCount = serieses.size();

        AxisFormatter categoryAxisFormatter = ctx.getCategoryAxis();
        AxisFormatter valueAxisFormatter = ctx.getValueAxis();
        // Category axis type 1 is handed to layoutClusteredBarsOnDateAxis, which takes its cluster
        // count from time units instead of the clusters argument. The return keeps the
        // category-indexed path below from also running.
        if (ctx.getCategoryAxis().getAxis().getCategoryAxisType() == 1)
        {
            layoutClusteredBarsOnDateAxis(axisPosition, pivot, ctx);
            return;
        }

        List<DataLabelEntry> labels = new List<DataLabelEntry>();

        // Calculate slot sizes.
        float catW = ctx.getPlotArea().getWidth() / clusters;
        // catW is the full width of one category. slotW is the per-series slot from the plot
        // area's slot sizing for this cluster and series count. barWidth is the plot-area
        // thickness, which layoutBarShape uses as the bar's extent along depth.
        float slotW = ctx.getPlotArea().getSlotSize(false, clusters, seriesCount);
        float barWidth = ctx.getPlotArea().getThickness();

        // Gap width is masked to its low 16 bits, so it is read as a non-negative percentage of
        // one slot; half of it is placed before the first slot. With slotW 20 and a gap width of
        // 150, space is 30 and the first bar starts 15 units into its category.
        float space = slotW * (ctx.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xffff) / 100f;

        for (int ci = 0; ci < clusters; ci++)
        {
            int clusterIndex = ci;
            // Past 180 degrees of rotation the clusters are visited last to first: with 4
            // clusters, ci 0 maps to cluster 3 and ci 3 maps to cluster 0.
            if (ctx.getRotation() > 180)
                clusterIndex = clusters - 1 - ci;

            // runningPivot starts at 1 for each cluster and travels by a one-element array.
            // layoutBarShape may read it as the taper ratio for a zero-value bar, and the caller
            // copies back whatever the array holds afterwards.
            double runningPivot = 1.0;
            for (int si = 0; si < serieses.size(); si++)
            {
                int seriesIndex = si;
                // Past 180 degrees the series order flips as well, so the last series takes the
                // first slot position in the loop.
                if (ctx.getRotation() > 180)
                    seriesIndex = serieses.size() - 1 - si;

                ChartSeriesLayout s = serieses.get_Item(seriesIndex);
                int oi = s.getIndex();

                // The bar's left edge is the plot left, plus all categories before it, plus half
                // the gap, plus one slot per earlier series. Example: plot left 50, catW 100,
                // cluster 2, space 30, series 1 and slotW 20 give 50 + 200 + 15 + 20 = 285.
                float left = ctx.getPlotArea().getLeft() + (catW * clusterIndex + space / 2f + seriesIndex * slotW);
                List<DataPoint> pts = s.getPoints();

                int categoryIndex = clusterIndex;

                // A reversed category axis reads data point clusters - 1 - k for screen cluster k.
                // The data order flips while the screen positions stay put.
                if (categoryAxisFormatter.getAxis().isPlotOrderReversed())
                    categoryIndex = clusters - 1 - clusterIndex;

                // A series with fewer points than the cluster count contributes no bar for the
                // categories it lacks.
                if (categoryIndex > s.getPoints().size() - 1)
                    continue;
                DataPoint pt = pts.get_Item(categoryIndex);
                // Null and hidden points leave an empty slot. The slot stays reserved because left
                // was already computed from seriesIndex.
                if (pt == null || pt.isHidden())
                    continue;

                // The bar length is MathUtil.difference of pivot and the axis-scaled value, as a
                // fraction of the axis span, times the plot scale. A difference of 25 on a 0 to
                // 100 axis with scale 400 gives 100.
                float size = (float) MathUtil.difference(pivot, valueAxisFormatter.scaleValue(pt.getValue())) / (float) (valueAxisFormatter.getMaximum() - valueAxisFormatter.getMinimum()) * ctx.getPlotArea().getScale();
                // A reversed value axis flips the sign, so the bar grows the opposite way from
                // axisPosition.
                if (valueAxisFormatter.getAxis().isPlotOrderReversed())
                    size = -size;

                // Double.NaN as displayPivot marks a bar with no stack position. The one-element
                // array lets layoutBarShape report a runningPivot back to this loop.
                double[] rpRef = {runningPivot};
                BarLayoutEngine.layoutBarShape(pt, left, slotW, barWidth, axisPosition, size, Double.NaN, rpRef, ctx);
                runningPivot = rpRef[0];

                // data label center
                boolean toBottom = (MathUtil.difference(size, 0.0) <= 0.0);
                // toBottom is true when the difference of size and 0 is zero or less.
                // computeLabelAnchor then subtracts its 8-unit margin instead of adding it, and
                // the same flag is stored in the label entry.
                PointF center = BarLayoutEngine.computeLabelAnchor(ctx, left, slotW, axisPosition, size, toBottom).copy();

                // The entry stores the series' own index from getIndex, and drawDataLabels uses
                // that value to index ctx.getSeriesList(). The two numberings must therefore
                // agree.
                labels.addItem(new DataLabelEntry(oi, categoryIndex, center.copy(), toBottom));
            }

        }
        // All labels gathered for the chart are placed in one pass, after every bar has been
        // shaped.
        BarLayoutEngine.drawDataLabels(labels, ctx);
    }

    private static void layoutClusteredBarsOnDateAxis(float axisPosition, double pivot, ChartContext2 ctx)
    {
        // Date-axis form of layoutClusteredBars. Clusters are whole time units from the axis
        // minimum to the maximum, and each existing category is placed at its own unit offset, so
        // units without a category stay empty.
        List<ChartSeriesLayout> serieses = ctx.getSeriesList();
        int seriesCount = serieses.size();

        AxisFormatter categoryAxisFormatter = ctx.getCategoryAxis();
        AxisFormatter valueAxisFormatter = ctx.getValueAxis();


        List<DataLabelEntry> labels = new List<DataLabelEntry>();

        // Calculate slot sizes.
        int oMax = TypeHelper.toInt32(Double.valueOf(categoryAxisFormatter.getMaximum()), 14), oMin = TypeHelper.toInt32(Double.valueOf(categoryAxisFormatter.getMinimum()), 14);
        // The cluster count is the unit offset of oMax relative to oMin, plus one, so both end
        // units get a slot. oMax and oMin are the category axis bounds converted to int just
        // above.
        int timeUnit = categoryAxisFormatter.getAxis().getBaseUnitScale();
        int clusters = AxisLabelLayout.getUnitOffset(timeUnit, oMax, oMin, oMax, false) + 1;

        // Once the cluster count is known, category, slot and thickness sizes are computed exactly
        // as in layoutClusteredBars.
        float catW = ctx.getPlotArea().getWidth() / clusters;
        float slotW = ctx.getPlotArea().getSlotSize(false, clusters, seriesCount);
        float barWidth = ctx.getPlotArea().getThickness();

        // Same 16-bit gap-width handling as the category path: half of the gap precedes the first
        // slot.
        float space = slotW * (ctx.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xffff) / 100f;

        // fillClusters counts only the categories that exist, which can be fewer than clusters;
        // the loop visits these, not every unit.
        List<Integer> categories = AxisScaleCalculator.toCategoryIndices(ctx.getCategories(), false);
        int fillClusters = categories.size();
        for (int ci = 0; ci < fillClusters; ci++)
        {
            int categoryIndex = ci;
            // Past 180 degrees the categories are visited in reverse, using fillClusters as the
            // bound.
            if (ctx.getRotation() > 180)
                categoryIndex = fillClusters - 1 - ci;

            // The category's unit value becomes an offset from oMin, and the left edge is that
            // many category widths past the plot left plus half the gap. With catW 10, offset 7,
            // plot left 40 and space 6, left is 70 + 43 = 113.
            int clusterIndex = AxisLabelLayout.toUnitValue(timeUnit, categories.get_Item(categoryIndex), false);
            float left = catW * AxisLabelLayout.getUnitOffset(timeUnit, clusterIndex, oMin, oMax, false) + (ctx.getPlotArea().getLeft() + space / 2f);

            double runningPivot = 1.0;
            for (int si = 0; si < serieses.size(); si++)
            {
                int seriesIndex = si;
                if (ctx.getRotation() > 180)
                    seriesIndex = serieses.size() - 1 - si;

                ChartSeriesLayout s = serieses.get_Item(seriesIndex);
                int oi = s.getIndex();

                // Each series moves one slot to the right of the category's left edge.
                float l = left + slotW * seriesIndex;
                List<DataPoint> pts = s.getPoints();

                int pointIndex = categoryIndex;
                // A reversed category axis mirrors the point index within fillClusters.
                if (categoryAxisFormatter.getAxis().isPlotOrderReversed())
                    pointIndex = fillClusters - 1 - categoryIndex;

                // Points are read by pointIndex with no bound check against the series length, so
                // every series is expected to hold fillClusters points.
                DataPoint pt = pts.get_Item(pointIndex);
                if (pt == null || pt.isHidden())
                    continue;

                // The length is computed as in layoutClusteredBars: the pivot-to-value difference
                // over the axis span, times the plot scale, with the sign flipped on a reversed
                // value axis.
                float size = (float) MathUtil.difference(pivot, valueAxisFormatter.scaleValue(pt.getValue())) / (float) (valueAxisFormatter.getMaximum() - valueAxisFormatter.getMinimum()) * ctx.getPlotArea().getScale();
                if (valueAxisFormatter.getAxis().isPlotOrderReversed())
                    size = -size;

                // Same runningPivot hand-off as the category path; displayPivot NaN marks a
                // non-stacked bar.
                double[] rpRef = {runningPivot};
                BarLayoutEngine.layoutBarShape(pt, l, slotW, barWidth, axisPosition, size, Double.NaN, rpRef, ctx);
                runningPivot = rpRef[0];

                // data label center
                boolean toBottom = (MathUtil.difference(size, 0.0) < 0.0);
                // Here toBottom uses a strict less-than, so a zero-length bar takes the upward
                // margin, whereas layoutClusteredBars treats zero as downward.
                PointF center = BarLayoutEngine.computeLabelAnchor(ctx, l, slotW, axisPosition, size, toBottom).copy();

                labels.addItem(new DataLabelEntry(oi, pointIndex, center.copy(), toBottom));
            }
        }
        // Labels are placed together after all clusters have been shaped.
        BarLayoutEngine.drawDataLabels(labels, ctx);
    }


    // --- Stacked bars ---
    static void layoutStackedBars(double pivot, int clusters, ChartContext2 ctx)
    {
        // Draws one bar per cluster, built from every series' segment for that category. For each
        // cluster it computes segment geometry for every visible point and keeps the segments
        // ordered by insertSegmentSorted. It then shapes them in that order and places that
        // cluster's labels. Unlike the clustered layout, it derives its own axisPosition from the
        // stacking base line.
        List<ChartSeriesLayout> serieses = ctx.getSeriesList();

        AxisFormatter categoryAxisFormatter = ctx.getCategoryAxis();
        AxisFormatter valueAxisFormatter = ctx.getValueAxis();

        double basePivot = 0;
        // base line: axis minimum for sign pattern 1, axis maximum for sign pattern 2, else zero
        int signPattern = AxisScaleCalculator.getSignPattern(serieses);
        if (signPattern == 1)
            basePivot = valueAxisFormatter.getMinimum();
        else if (signPattern == 2)
            basePivot = valueAxisFormatter.getMaximum();

        // axisPosition is the coordinate of the base line, computed before the date-axis hand-off
        // so that the date variant receives it.
        float axisPosition = 0;
        // Not reversed: the plot bottom minus the base line's distance from the axis minimum, as a
        // share of the span, times the scale. With bottom 500, minimum -20, maximum 80, basePivot
        // 0 and scale 300 this gives 500 - 0.2 * 300 = 440. A reversed axis measures from the
        // maximum instead.
        if (valueAxisFormatter.getAxis().isPlotOrderReversed())
            axisPosition = ctx.getPlotArea().getBottom() - (float) SystemMath.abs((valueAxisFormatter.getMaximum() - basePivot) / (float) (valueAxisFormatter.getMaximum() - valueAxisFormatter.getMinimum())) * ctx.getPlotArea().getScale();
        else
            axisPosition = ctx.getPlotArea().getBottom() - (float) SystemMath.abs((valueAxisFormatter.getMinimum() - basePivot) / (float) (valueAxisFormatter.getMaximum() - valueAxisFormatter.getMinimum())) * ctx.getPlotArea().getScale();


        // Category axis type 1 continues in layoutStackedBarsOnDateAxis with the axisPosition just
        // computed.
        if (ctx.getCategoryAxis().getAxis().getCategoryAxisType() == 1)
        {
            layoutStackedBarsOnDateAxis(axisPosition, pivot, ctx);
            return;
        }

        List<DataLabelEntry> labels = new List<DataLabelEntry>();

        // Calculate slot sizes.
        float catW = ctx.getPlotArea().getWidth() / clusters;
        // All series share one slot per cluster, so getSlotSize is asked for a single series.
        float slotW = ctx.getPlotArea().getSlotSize(false, clusters, 1);
        float barWidth = ctx.getPlotArea().getThickness();

        // The gap percentage is again masked to 16 bits; half of it offsets each stacked bar
        // inside its category.
        float space = slotW * (ctx.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xffff) / 100f;

        for (int ci = 0; ci < clusters; ci++)
        {
            int clusterIndex = ci;
            if (ctx.getRotation() > 180)
                clusterIndex = clusters - 1 - ci;

            // There is no per-series offset: every segment of the cluster shares this left edge.
            float left = ctx.getPlotArea().getLeft() + catW * clusterIndex + space / 2f;
            // sort collects this cluster's segments in the order they will be shaped. It is
            // cleared after each cluster.
            List<StackedSegment> sort = new List<StackedSegment>();
            for (int si = 0; si < serieses.size(); si++)
            {
                ChartSeriesLayout s = serieses.get_Item(si);
                int oi = s.getIndex();

                List<DataPoint> pts = s.getPoints();
                int categoryIndex = clusterIndex;
                // A reversed category axis mirrors which data point feeds screen cluster
                // clusterIndex.
                if (categoryAxisFormatter.getAxis().isPlotOrderReversed())
                    categoryIndex = clusters - 1 - clusterIndex;
                DataPoint pt = pts.get_Item(categoryIndex);

                // Null or hidden points add neither a segment nor a label.
                if (pt == null || pt.isHidden())
                    continue;

                // pivotPositive starts as the raw value and pivotNegative at 0. computeStackPivots
                // rewrites both through one-element arrays, from this category's stack and the
                // axis bounds, and its boolean result decides whether a segment is produced.
                double pivotPositive = pt.getValue();

                double pivotNegative = 0;

                // The one-element arrays stand in for by-reference arguments; the values are
                // copied back right after the call.
                double[] ppRef = new double[]{pivotPositive};
                double[] pnRef = new double[]{pivotNegative};
                boolean posNeg = MathUtil.computeStackPivots(ppRef, pnRef, serieses, si, categoryIndex, valueAxisFormatter.getMaximum(), valueAxisFormatter.getMinimum());
                pivotPositive = ppRef[0];
                pivotNegative = pnRef[0];

                // Only stack positions accepted by computeStackPivots become segments and labels.
                if (posNeg)
                {
                    // For the first series in the list, pivotPositive is measured from the base
                    // line. Its segment therefore starts at the axis minimum or maximum, rather
                    // than at zero, whenever the sign pattern is 1 or 2.
                    if (signPattern == 1 && si == 0)
                        pivotPositive -= basePivot;
                    else if (signPattern == 2 && si == 0)
                        pivotPositive -= basePivot;

                    // Both pivots become lengths: pivotPositive as it is, and pivotNegative
                    // measured from basePivot. With span 100, scale 300, basePivot 0,
                    // pivotPositive 20 and pivotNegative 50, sizePositive is 60 and sizeNegative
                    // is 150.
                    float sizePositive = (float) pivotPositive / (float) (valueAxisFormatter.getMaximum() - valueAxisFormatter.getMinimum()) * ctx.getPlotArea().getScale();
                    float sizeNegative = (float) (pivotNegative - basePivot) / (float) (valueAxisFormatter.getMaximum() - valueAxisFormatter.getMinimum()) * ctx.getPlotArea().getScale();

                    float size;
                    // size becomes the segment's start coordinate. Not reversed: 440 - (150 - 60)
                    // = 350, and sizePositive becomes -60, so the segment runs from 350 to 290. A
                    // reversed axis adds the difference instead and keeps the sign.
                    if (valueAxisFormatter.getAxis().isPlotOrderReversed())
                        size = axisPosition + (sizeNegative - sizePositive);
                    else
                    {
                        size = axisPosition - (sizeNegative - sizePositive);
                        sizePositive = -sizePositive;
                    }

                    // The segment stores its start coordinate as top, its signed length as size,
                    // and pivotNegative as value; that value becomes layoutBarShape's
                    // displayPivot. insertSegmentSorted places the segment by its end coordinate,
                    // top + size.
                    BarLayoutEngine.insertSegmentSorted(pivotPositive, new StackedSegment(pt, left, size, sizePositive, pivotNegative), sort, valueAxisFormatter);

                    // data label center
                    PointF center = BarLayoutEngine.computeCircularLabelPoint(ctx, left, slotW, barWidth, size, sizePositive).copy();
                    // The label anchor is the middle of the segment, the start plus half the
                    // signed length. It is computed before sorting and added without a toBottom
                    // flag.
                    labels.addItem(new DataLabelEntry(oi, categoryIndex, center.copy()));
                }
            }
            // Sorted segments are shaped in list order. Each reads the runningPivot that the
            // previous call left in the shared array.
            double runningPivot = 1.0;
            for (int si = 0; si < sort.size(); si++)
            {
                StackedSegment ss = sort.get_Item(si);
                double[] rpRef = {runningPivot};
                BarLayoutEngine.layoutBarShape(ss.getPoint(), ss.getLeft(), slotW, barWidth, ss.getTop(), ss.getSize(), ss.getValue(), rpRef, ctx);
                runningPivot = rpRef[0];
            }
            // Segments and labels are cleared per cluster, so labels are placed cluster by cluster
            // rather than all at the end.
            sort.clear();
            // Labels for this cluster are placed only after all of its segments are shaped.
            BarLayoutEngine.drawDataLabels(labels, ctx);
            labels.clear();
        }
    }

    private static void layoutStackedBarsOnDateAxis(float axisPosition, double pivot, ChartContext2 ctx)
    {
        // Date-axis form of layoutStackedBars. The per-cluster stacking is the same, but clusters
        // and left edges come from time-unit offsets, as in layoutClusteredBarsOnDateAxis, and
        // axisPosition is supplied by the caller.
        List<ChartSeriesLayout> serieses = ctx.getSeriesList();

        AxisFormatter categoryAxisFormatter = ctx.getCategoryAxis();
        AxisFormatter valueAxisFormatter = ctx.getValueAxis();


        List<DataLabelEntry> labels = new List<DataLabelEntry>();

        // Calculate slot sizes.
        int oMax = TypeHelper.toInt32(Double.valueOf(categoryAxisFormatter.getMaximum()), 14), oMin = TypeHelper.toInt32(Double.valueOf(categoryAxisFormatter.getMinimum()), 14);
        int timeUnit = categoryAxisFormatter.getAxis().getBaseUnitScale();
        // The cluster count is the number of whole units from oMin to oMax, plus one.
        int clusters = AxisLabelLayout.getUnitOffset(timeUnit, oMax, oMin, oMax, false) + 1;

        float catW = ctx.getPlotArea().getWidth() / clusters;
        // One shared slot per cluster, because the series stack rather than sit side by side.
        float slotW = ctx.getPlotArea().getSlotSize(false, clusters, 1);
        float barWidth = ctx.getPlotArea().getThickness();

        float space = slotW * (ctx.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xffff) / 100f;

        // Only existing categories are visited; their position along the axis comes from the unit
        // offset below.
        List<Integer> categories = AxisScaleCalculator.toCategoryIndices(ctx.getCategories(), false);
        int fillClusters = categories.size();
        for (int ci = 0; ci < fillClusters; ci++)
        {
            int categoryIndex = ci;
            if (ctx.getRotation() > 180)
                categoryIndex = fillClusters - 1 - ci;

            int clusterIndex = AxisLabelLayout.toUnitValue(timeUnit, categories.get_Item(categoryIndex), false);
            // The left edge is the unit offset of the category times the category width, plus the
            // plot left and half the gap.
            float left = catW * AxisLabelLayout.getUnitOffset(timeUnit, clusterIndex, oMin, oMax, false) + (ctx.getPlotArea().getLeft() + space / 2f);
            // A fresh segment list per category; it is cleared again after shaping.
            List<StackedSegment> sort = new List<StackedSegment>();
            for (int si = 0; si < serieses.size(); si++)
            {
                ChartSeriesLayout s = serieses.get_Item(si);
                int oi = s.getIndex();

                List<DataPoint> pts = s.getPoints();
                int pointIndex = categoryIndex;
                if (categoryAxisFormatter.getAxis().isPlotOrderReversed())
                    pointIndex = fillClusters - 1 - categoryIndex;
                DataPoint pt = pts.get_Item(pointIndex);

                if (pt == null || pt.isHidden())
                    continue;

                // pivotPositive starts at the point's value and pivotNegative at 0.0, before
                // computeStackPivots rewrites them.
                double pivotPositive = pt.getValue();

                double pivotNegative = 0.0;

                double[] ppRef = new double[]{pivotPositive};
                double[] pnRef = new double[]{pivotNegative};
                // The stack pivots are computed for pointIndex, the possibly mirrored data index,
                // not the visit order.
                boolean posNeg = MathUtil.computeStackPivots(ppRef, pnRef, serieses, si, pointIndex, valueAxisFormatter.getMaximum(), valueAxisFormatter.getMinimum());
                pivotPositive = ppRef[0];
                pivotNegative = pnRef[0];

                if (posNeg)
                {
                    // Here pivotNegative is scaled without a base-line offset, and no first-series
                    // adjustment is made before scaling.
                    float sizePositive = (float) pivotPositive / (float) (valueAxisFormatter.getMaximum() - valueAxisFormatter.getMinimum()) * ctx.getPlotArea().getScale();
                    float sizeNegative = (float) pivotNegative / (float) (valueAxisFormatter.getMaximum() - valueAxisFormatter.getMinimum()) * ctx.getPlotArea().getScale();

                    float size;
                    // Start coordinate and sign handling match layoutStackedBars: not reversed
                    // subtracts the difference from axisPosition and negates sizePositive.
                    if (valueAxisFormatter.getAxis().isPlotOrderReversed())
                        size = axisPosition + (sizeNegative - sizePositive);
                    else
                    {
                        size = axisPosition - (sizeNegative - sizePositive);
                        sizePositive = -sizePositive;
                    }

                    // The segment is queued with pivotNegative as its value, which later becomes
                    // the displayPivot for taper ratios.
                    BarLayoutEngine.insertSegmentSorted(pivotPositive, new StackedSegment(pt, left, size, sizePositive, pivotNegative), sort, valueAxisFormatter);

                    // data label center
                    PointF center = BarLayoutEngine.computeCircularLabelPoint(ctx, left, slotW, barWidth, size, sizePositive).copy();
                    // The label anchor is the segment middle from computeCircularLabelPoint.
                    labels.addItem(new DataLabelEntry(oi, pointIndex, center.copy()));
                }
            }
            // runningPivot restarts at 1 for each category and is threaded through the sorted
            // segments.
            double runningPivot = 1.0;
            for (int si = 0; si < sort.size(); si++)
            {
                StackedSegment ss = sort.get_Item(si);
                double[] rpRef = {runningPivot};
                BarLayoutEngine.layoutBarShape(ss.getPoint(), ss.getLeft(), slotW, barWidth, ss.getTop(), ss.getSize(), ss.getValue(), rpRef, ctx);
                runningPivot = rpRef[0];
            }
            // Per-category cleanup: segments are dropped and this category's labels are placed
            // before the next category.
            sort.clear();
            BarLayoutEngine.drawDataLabels(labels, ctx);
            labels.clear();
        }
    }


    // --- Percent-stacked bars ---
    static void layoutPercentStackedBars(double pivot, int clusters, ChartContext2 ctx)
    {
        // Stacks segments as shares of each category's total, so a full stack covers 100 units of
        // the value axis. Cluster handling, segment sorting and per-cluster label placement follow
        // layoutStackedBars. Categories whose values sum to zero draw nothing.
        List<ChartSeriesLayout> serieses = ctx.getSeriesList();

        AxisFormatter categoryAxisFormatter = ctx.getCategoryAxis();
        AxisFormatter valueAxisFormatter = ctx.getValueAxis();

        float axisPosition = 0;
        // axisPosition is measured from zero: the plot bottom minus |maximum| (reversed) or
        // |minimum| over the span, times the scale. With minimum 0 and maximum 100 it sits at the
        // bottom of the plot.
        if (ctx.getValueAxis().getAxis().isPlotOrderReversed())
            axisPosition = ctx.getPlotArea().getBottom() - (float) SystemMath.abs(valueAxisFormatter.getMaximum() / (float) (valueAxisFormatter.getMaximum() - valueAxisFormatter.getMinimum())) * ctx.getPlotArea().getScale();
        else
            axisPosition = ctx.getPlotArea().getBottom() - (float) SystemMath.abs(valueAxisFormatter.getMinimum() / (float) (valueAxisFormatter.getMaximum() - valueAxisFormatter.getMinimum())) * ctx.getPlotArea().getScale();

        // Category axis type 1 continues in layoutPercentStackedBarsOnDateAxis with this
        // axisPosition.
        if (ctx.getCategoryAxis().getAxis().getCategoryAxisType() == 1)
        {
            layoutPercentStackedBarsOnDateAxis(axisPosition, pivot, ctx);
            return;
        }

        List<DataLabelEntry> labels = new List<DataLabelEntry>();

        // Calculate slot sizes.
        float catW = ctx.getPlotArea().getWidth() / clusters;
        // One slot per cluster, shared by all stacked series.
        float slotW = ctx.getPlotArea().getSlotSize(false, clusters, 1);
        float barWidth = ctx.getPlotArea().getThickness();

        float space = slotW * (ctx.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xffff) / 100f;

        for (int ci = 0; ci < clusters; ci++)
        {
            int clusterIndex = ci;
            if (ctx.getRotation() > 180)
                clusterIndex = clusters - 1 - ci;

            float left = ctx.getPlotArea().getLeft() + catW * clusterIndex + space / 2f;
            // Segments of this cluster, ordered by insertSegmentSorted.
            List<StackedSegment> sort = new List<StackedSegment>();
            for (int si = 0; si < serieses.size(); si++)
            {
                ChartSeriesLayout s = serieses.get_Item(si);
                int oi = s.getIndex();

                List<DataPoint> pts = s.getPoints();

                int categoryIndex = clusterIndex;
                if (categoryAxisFormatter.getAxis().isPlotOrderReversed())
                    categoryIndex = clusters - 1 - clusterIndex;
                DataPoint pt = pts.get_Item(categoryIndex);

                if (pt == null || pt.isHidden())
                    continue;

                // groupSum is the category total from MathUtil.sumCategory.
                double groupSum = MathUtil.sumCategory(serieses, categoryIndex);
                // A zero total skips the point, which also keeps the percentage divisions below
                // from dividing by zero.
                if (groupSum != 0.0)
                {
                    double pivotPositive = 0.0;

                    pivotPositive = pt.getValue();

                    // pivotNegative starts equal to the value here, not 0.
                    // computePercentStackPivots then rewrites both pivots using groupSum and the
                    // value-axis formatter.
                    double pivotNegative = pivotPositive;

                    double[] ppRef = new double[]{pivotPositive};
                    double[] pnRef = new double[]{pivotNegative};
                    // A false result means no segment and no label for this point.
                    boolean posNeg = (MathUtil.computePercentStackPivots(ppRef, pnRef, serieses, si, categoryIndex, groupSum, valueAxisFormatter));
                    pivotPositive = ppRef[0];
                    pivotNegative = pnRef[0];

                    // Only accepted stack positions become segments.
                    if (posNeg)
                    {
                        // Each pivot becomes a percentage of groupSum and then a length. With
                        // pivot 30, groupSum 60, span 100 and scale 300: 30 * 100 / 60 = 50
                        // percent, and 50 / 100 * 300 = 150.
                        float sizePositive = (float) pivotPositive * 100.0F / (float) groupSum / (float) (valueAxisFormatter.getMaximum() - valueAxisFormatter.getMinimum()) * ctx.getPlotArea().getScale();
                        float sizeNegative = (float) pivotNegative * 100.0F / (float) groupSum / (float) (valueAxisFormatter.getMaximum() - valueAxisFormatter.getMinimum()) * ctx.getPlotArea().getScale();

                        float size;
                        // The start coordinate is axisPosition shifted by the difference of the
                        // two lengths; the sign handling matches the other stacked layouts.
                        if (valueAxisFormatter.getAxis().isPlotOrderReversed())
                            size = axisPosition + (sizeNegative - sizePositive);
                        else
                        {
                            size = axisPosition - (sizeNegative - sizePositive);
                            sizePositive = -sizePositive;
                        }

                        // The segment keeps pivotNegative, still in data units, as its value for
                        // layoutBarShape.
                        BarLayoutEngine.insertSegmentSorted(pivotPositive, new StackedSegment(pt, left, size, sizePositive, pivotNegative), sort, valueAxisFormatter);

                        // data label center
                        PointF center = BarLayoutEngine.computeCircularLabelPoint(ctx, left, slotW, barWidth, size, sizePositive).copy();
                        labels.addItem(new DataLabelEntry(oi, categoryIndex, center.copy()));
                    }
                }
            }
            // Sorted segments are shaped in order, sharing one runningPivot array value per
            // cluster.
            double runningPivot = 1.0;
            for (int si = 0; si < sort.size(); si++)
            {
                StackedSegment ss = sort.get_Item(si);
                double[] rpRef = {runningPivot};
                BarLayoutEngine.layoutBarShape(ss.getPoint(), ss.getLeft(), slotW, barWidth, ss.getTop(), ss.getSize(), ss.getValue(), rpRef, ctx);
                runningPivot = rpRef[0];
            }
            // Segments and labels are cleared after each cluster, so every cluster's labels are
            // placed right after its bar.
            sort.clear();
            BarLayoutEngine.drawDataLabels(labels, ctx);
            labels.clear();
        }
    }

    private static void layoutPercentStackedBarsOnDateAxis(float axisPosition, double pivot, ChartContext2 ctx)
    {
        // Date-axis form of layoutPercentStackedBars. Categories sit at their time-unit offsets,
        // and each is stacked as percentages of its own total.
        List<ChartSeriesLayout> serieses = ctx.getSeriesList();

        AxisFormatter categoryAxisFormatter = ctx.getCategoryAxis();
        AxisFormatter valueAxisFormatter = ctx.getValueAxis();

        List<DataLabelEntry> labels = new List<DataLabelEntry>();

        // Calculate slot sizes.
        int oMax = TypeHelper.toInt32(Double.valueOf(categoryAxisFormatter.getMaximum()), 14), oMin = TypeHelper.toInt32(Double.valueOf(categoryAxisFormatter.getMinimum()), 14);
        int timeUnit = categoryAxisFormatter.getAxis().getBaseUnitScale();
        // Cluster count from the unit span between the converted axis bounds, plus one for the
        // last unit.
        int clusters = AxisLabelLayout.getUnitOffset(timeUnit, oMax, oMin, oMax, false) + 1;

        float catW = ctx.getPlotArea().getWidth() / clusters;
        float slotW = ctx.getPlotArea().getSlotSize(false, clusters, 1);
        float barWidth = ctx.getPlotArea().getThickness();

        float space = slotW * (ctx.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xffff) / 100f;

        // Only existing categories are drawn; unit positions without a category stay empty.
        List<Integer> categories = AxisScaleCalculator.toCategoryIndices(ctx.getCategories(), false);
        int fillClusters = categories.size();
        for (int ci = 0; ci < fillClusters; ci++)
        {
            int categoryIndex = ci;
            if (ctx.getRotation() > 180)
                categoryIndex = fillClusters - 1 - ci;

            int clusterIndex = AxisLabelLayout.toUnitValue(timeUnit, categories.get_Item(categoryIndex), false);
            // The left edge is computed from the category's unit offset, as in the other date-axis
            // layouts.
            float left = catW * AxisLabelLayout.getUnitOffset(timeUnit, clusterIndex, oMin, oMax, false) + (ctx.getPlotArea().getLeft() + space / 2f);
            List<StackedSegment> sort = new List<StackedSegment>();
            for (int si = 0; si < serieses.size(); si++)
            {
                ChartSeriesLayout s = serieses.get_Item(si);
                int oi = s.getIndex();

                List<DataPoint> pts = s.getPoints();

                int pointIndex = categoryIndex;
                if (categoryAxisFormatter.getAxis().isPlotOrderReversed())
                    pointIndex = fillClusters - 1 - categoryIndex;
                DataPoint pt = pts.get_Item(pointIndex);

                if (pt == null || pt.isHidden())
                    continue;

                // The total is taken for pointIndex, the mirrored data index when the category
                // axis is reversed.
                double groupSum = MathUtil.sumCategory(serieses, pointIndex);
                // A zero total skips the point and avoids dividing by zero below.
                if (groupSum != 0.0)
                {
                    double pivotPositive = 0.0;

                    pivotPositive = pt.getValue();

                    // As in the category path, pivotNegative starts equal to the value before
                    // computePercentStackPivots rewrites it.
                    double pivotNegative = pivotPositive;

                    double[] ppRef = new double[]{pivotPositive};
                    double[] pnRef = new double[]{pivotNegative};
                    boolean posNeg = MathUtil.computePercentStackPivots(ppRef, pnRef, serieses, si, pointIndex, groupSum, valueAxisFormatter);
                    pivotPositive = ppRef[0];
                    pivotNegative = pnRef[0];

                    if (posNeg)
                    {
                        // The pivots become percentages of groupSum, then lengths on the value
                        // axis.
                        float sizePositive = (float) pivotPositive * 100.0F / (float) groupSum / (float) (valueAxisFormatter.getMaximum() - valueAxisFormatter.getMinimum()) * ctx.getPlotArea().getScale();
                        float sizeNegative = (float) pivotNegative * 100.0F / (float) groupSum / (float) (valueAxisFormatter.getMaximum() - valueAxisFormatter.getMinimum()) * ctx.getPlotArea().getScale();

                        float size;
                        if (valueAxisFormatter.getAxis().isPlotOrderReversed())
                            size = axisPosition + (sizeNegative - sizePositive);
                        else
                        {
                            size = axisPosition - (sizeNegative - sizePositive);
                            sizePositive = -sizePositive;
                        }

                        // Queue the segment in end-coordinate order.
                        BarLayoutEngine.insertSegmentSorted(pivotPositive, new StackedSegment(pt, left, size, sizePositive, pivotNegative), sort, valueAxisFormatter);

                        // data label center
                        PointF center = BarLayoutEngine.computeCircularLabelPoint(ctx, left, slotW, barWidth, size, sizePositive).copy();
                        labels.addItem(new DataLabelEntry(oi, pointIndex, center.copy()));
                    }
                }
            }
            // Shape this category's segments in sorted order.
            double runningPivot = 1.0;
            for (int si = 0; si < sort.size(); si++)
            {
                StackedSegment ss = sort.get_Item(si);
                double[] rpRef = {runningPivot};
                BarLayoutEngine.layoutBarShape(ss.getPoint(), ss.getLeft(), slotW, barWidth, ss.getTop(), ss.getSize(), ss.getValue(), rpRef, ctx);
                runningPivot = rpRef[0];
            }
            // Clear per-category state after placing its labels.
            sort.clear();
            BarLayoutEngine.drawDataLabels(labels, ctx);
            labels.clear();
        }
    }

    // --- 3D clustered bars ---
    static void layoutClustered3DBars(float axisPosition, double pivot, int categoryCount, ChartContext2 ctx)
    {
        // Shapes each visible point as a 3D bar, placed across the plot by category and along
        // depth by series, and places its label right away. For rotations in [0, 90) and [180,
        // 270) series form the outer loop; for [90, 180) and [270, 360) categories do. A rotation
        // outside [0, 360) matches neither branch and draws nothing.
        List<ChartSeriesLayout> serieses = ctx.getSeriesList();
        AxisFormatter categoryAxisFormatter = ctx.getCategoryAxis();
        AxisFormatter valueAxisFormatter = ctx.getValueAxis();

        if (ctx.getCategoryAxis().getAxis().getCategoryAxisType() == 1)
        {
            layoutClustered3DBarsOnDateAxis(axisPosition, pivot, ctx);
            return;
        }

        // depthThickness is the elevation ratio as a fraction. Gap depth and gap width are masked
        // to 16 bits and divided by 100, so 150 becomes 1.5.
        float depthThickness = (float)(ctx.getElevationRatio()) / (float)(100.0);
        /* calculate space  b/w each slot */
        float gapDepth = ((float)(((ctx.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff))) / (float)(100.0));
        // gapWidth is read from the first series' group, so all series here share one gap width.
        float gapWidth = ((float)(((ctx.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xffff))) / (float)(100.0));

        List<DataLabelEntry> labels = new List<DataLabelEntry>();
        // calculate slot size
        float categorySize = ctx.getPlotArea().getWidth() / categoryCount;
        // A category holds one slot plus its gap: slotSize = categorySize / (1 + gapWidth) and
        // space = slotSize * gapWidth, which add back to categorySize. With categorySize 100 and
        // gapWidth 1.5, slotSize is 40 and space is 60.
        float slotSize = (categorySize / (1 + gapWidth));
        float space = slotSize * (gapWidth);
        // maxSize is one bar's extent along depth: the category width times depthThickness, shrunk
        // by the depth gap. With 100, 0.5 and 1.5 it is 20.
        float maxSize = (categorySize * depthThickness) / (1 + gapDepth);

        // In these rotation ranges whole series are processed one after another.
        if (((ctx.getRotation() >= 0 && ctx.getRotation() < 90) || (ctx.getRotation() >= 180 && ctx.getRotation() < 270)))
        {
            for (int i = 0; i < serieses.size(); i++)
            {
                // serIndex starts from the last series. For [180, 270) it is mirrored back to i,
                // and a reversed series axis mirrors it once more. With 3 series and i 0: 2 at
                // first, then 0 in that rotation range.
                int serIndex = serieses.size() - 1 - i;

                if (ctx.getRotation() >= 180 && ctx.getRotation() < 270)
                    serIndex = serieses.size() - 1 - serIndex;

                if (ctx.getSeriesAxis().getAxis().isPlotOrderReversed())
                    serIndex = serieses.size() - 1 - serIndex;

                ChartSeriesLayout series = serieses.get_Item(serIndex);
                // si is the series' own index. si + 1 is passed as a 1-based position along depth,
                // and si also indexes the label entry.
                int si = series.getIndex();
                List<DataPoint> pts = series.getPoints();

                for (int j = 0; j < categoryCount; j++)
                {
                    int _cat = j;
                    // In [180, 270) categories are visited from last to first.
                    if (ctx.getRotation() >= 180 && ctx.getRotation() < 270)
                        _cat = categoryCount - 1 - _cat;

                    // The left edge is the category start plus half the gap, so the slot sits
                    // centred in its category.
                    float left = ctx.getPlotArea().getLeft() + (categorySize * _cat + space / 2);
                    int categoryIndex = _cat;
                    if (categoryAxisFormatter.getAxis().isPlotOrderReversed())
                        categoryIndex = categoryCount - 1 - _cat;
                    // Points are read by category with no bound check, so every series is expected
                    // to hold categoryCount points.
                    DataPoint pt = pts.get_Item(categoryIndex);
                    if (pt == null || pt.isHidden())
                        continue;

                    // calculate size.
                    float size = (float) MathUtil.difference(pivot, valueAxisFormatter.scaleValue(pt.getValue())) / (float)(valueAxisFormatter.getMaximum() - valueAxisFormatter.getMinimum()) * ctx.getPlotArea().getScale();
                    // size is the signed bar length from the pivot, as in layoutClusteredBars, and
                    // a reversed value axis flips it.
                    if (valueAxisFormatter.getAxis().isPlotOrderReversed())
                        size = -size;

                    // create the polygons and assign them to the bar.
                    BarLayoutEngine.layoutClusteredBarShape(pt, axisPosition, size, left, slotSize, maxSize, si + 1, serieses.size(), ctx);

                    // data label center
                    boolean toBottom = (MathUtil.difference(size, 0.0) < 0.0);
                    // The label anchor sits 8 units past the bar end, at an offset across the slot
                    // and along depth chosen by rotation octant; see computeLabelCorner.
                    PointF center = BarLayoutEngine.computeLabelCorner(axisPosition, size, left, slotSize, maxSize, si + 1, serieses.size(), toBottom, ctx).copy();

                    // data label polygons
                    labels.clear();
                    // The list is cleared and refilled with one entry, so each label is placed as
                    // soon as its bar is shaped.
                    labels.addItem(new DataLabelEntry(si, categoryIndex, center.copy(), toBottom));
                    BarLayoutEngine.drawDataLabels(labels, ctx);
                }

            }
        }
        else if (((ctx.getRotation() >= 90 && ctx.getRotation() < 180) || (ctx.getRotation() >= 270 && ctx.getRotation() < 360)))
        {
            // In these rotation ranges each category is completed across all series before the
            // next one.
            for (int j = 0; j < categoryCount; j++)
            {
                int _cat = j;
                if (ctx.getRotation() >= 270 && ctx.getRotation() < 360)
                    _cat = categoryCount - 1 - _cat;

                // The series order is front to back here, mirrored for [270, 360) and again for a
                // reversed series axis.
                for (int i = 0; i < serieses.size(); i++)
                {
                    // With 3 series in [270, 360), i 0 maps to 2, and a reversed series axis turns
                    // that back into 0.
                    int serIndex = i;
                    if (ctx.getRotation() >= 270 && ctx.getRotation() < 360)
                        serIndex = serieses.size() - 1 - serIndex;

                    if (ctx.getSeriesAxis().getAxis().isPlotOrderReversed())
                        serIndex = serieses.size() - 1 - serIndex;

                    ChartSeriesLayout serie = serieses.get_Item(serIndex);
                    int si = serie.getIndex();
                    // Every series in the category shares the same left edge; depth separation
                    // comes from si + 1.
                    float left = ctx.getPlotArea().getLeft() + (categorySize * _cat + space / 2);

                    List<DataPoint> pts = serie.getPoints();
                    int categoryIndex = _cat;
                    if (categoryAxisFormatter.getAxis().isPlotOrderReversed())
                        categoryIndex = categoryCount - 1 - _cat;
                    DataPoint pt = pts.get_Item(categoryIndex);

                    if (pt == null || pt.isHidden())
                        continue;

                    float size = (float) MathUtil.difference(pivot, valueAxisFormatter.scaleValue(pt.getValue())) / (float)(valueAxisFormatter.getMaximum() - valueAxisFormatter.getMinimum()) * ctx.getPlotArea().getScale();
                    if (valueAxisFormatter.getAxis().isPlotOrderReversed())
                        size = -size;

                    BarLayoutEngine.layoutClusteredBarShape(pt, axisPosition, size, left, slotSize, maxSize, si + 1, serieses.size(), ctx);

                    // data label center
                    boolean toBottom = (MathUtil.difference(size, 0.0) < 0.0);
                    // Same label anchor rule as the first branch.
                    PointF center = BarLayoutEngine.computeLabelCorner(axisPosition, size, left, slotSize, maxSize, si + 1, serieses.size(), toBottom, ctx).copy();

                    // data label polygons
                    labels.clear();
                    // One label per bar, placed immediately.
                    labels.addItem(new DataLabelEntry(si, categoryIndex, center.copy(), toBottom));
                    BarLayoutEngine.drawDataLabels(labels, ctx);
                }
            }
        }
    }

    private static void layoutClustered3DBarsOnDateAxis(float axisPosition, double pivot, ChartContext2 ctx)
    {
        // Date-axis form of layoutClustered3DBars. Category slots are whole time units between the
        // axis bounds, and each existing category is placed at its unit offset; loop order,
        // shaping and labels follow the category version.
        List<ChartSeriesLayout> serieses = ctx.getSeriesList();

        AxisFormatter categoryAxisFormatter = ctx.getCategoryAxis();
        AxisFormatter valueAxisFormatter = ctx.getValueAxis();
        // The series-axis formatter is fetched once, and its reversed flag mirrors serIndex in
        // both branches.
        AxisFormatter seriesAxisFormatter = ctx.getSeriesAxis();

        float depthThickness = (float)(ctx.getElevationRatio()) / (float)(100.0);

        /* calculate space  b/w each slot */
        float gapDepth = ((float)(((ctx.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff))) / (float)(100.0));
        float gapWidth = ((float)(((ctx.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xffff))) / (float)(100.0));
        List<DataLabelEntry> labels = new List<DataLabelEntry>();

        // calculate slot size
        int oMax = TypeHelper.toInt32(Double.valueOf(categoryAxisFormatter.getMaximum()), 14), oMin = TypeHelper.toInt32(Double.valueOf(categoryAxisFormatter.getMinimum()), 14);
        int timeUnit = categoryAxisFormatter.getAxis().getBaseUnitScale();
        // categoryCount is the unit span from oMin to oMax plus one; it sets the width of every
        // category, not the number of bars drawn.
        int categoryCount = AxisLabelLayout.getUnitOffset(timeUnit, oMax, oMin, oMax, false) + 1;

        float categorySize = ctx.getPlotArea().getWidth() / categoryCount;
        float slotSize = (categorySize / (1 + gapWidth));
        float space = slotSize * (gapWidth);
        float maxSize = (categorySize * depthThickness) / (1 + gapDepth);

        // fillCategories is the number of categories that actually exist and bounds both loops.
        List<Integer> categories = AxisScaleCalculator.toCategoryIndices(ctx.getCategories(), false);
        int fillCategories = categories.size();

        // The rotation quadrants pick the loop nesting, as in layoutClustered3DBars.
        if (((ctx.getRotation() >= 0 && ctx.getRotation() < 90) || (ctx.getRotation() >= 180 && ctx.getRotation() < 270)))
        {
            for (int i = 0; i < serieses.size(); i++)
            {
                // Series order: last first, mirrored in [180, 270) and again by a reversed series
                // axis.
                int serIndex = serieses.size() - 1 - i;
                if (ctx.getRotation() >= 180 && ctx.getRotation() < 270)
                    serIndex = serieses.size() - 1 - serIndex;

                if (seriesAxisFormatter.getAxis().isPlotOrderReversed())
                    serIndex = serieses.size() - 1 - serIndex;

                ChartSeriesLayout series = serieses.get_Item(serIndex);
                int si = series.getIndex();
                List<DataPoint> pts = series.getPoints();

                for (int j = 0; j < fillCategories; j++)
                {
                    int _cat = j;
                    if (ctx.getRotation() >= 180 && ctx.getRotation() < 270)
                        _cat = fillCategories - 1 - _cat;

                    // The left edge comes from the category's unit offset from oMin, plus half the
                    // gap.
                    float left = ctx.getPlotArea().getLeft() + categorySize * AxisLabelLayout.getUnitOffset(timeUnit, AxisLabelLayout.toUnitValue(timeUnit, categories.get_Item(_cat), false), oMin, oMax, false) + space / 2f;
                    int categoryIndex = _cat;
                    if (categoryAxisFormatter.getAxis().isPlotOrderReversed())
                        categoryIndex = fillCategories - 1 - _cat;

                    DataPoint pt = pts.get_Item(categoryIndex);
                    if (pt == null || pt.isHidden())
                        continue;

                    float size = (float) MathUtil.difference(pivot, valueAxisFormatter.scaleValue(pt.getValue())) / (float)(valueAxisFormatter.getMaximum() - valueAxisFormatter.getMinimum()) * ctx.getPlotArea().getScale();
                    if (valueAxisFormatter.getAxis().isPlotOrderReversed())
                        size = -size;

                    BarLayoutEngine.layoutClusteredBarShape(pt, axisPosition, size, left, slotSize, maxSize, si + 1, serieses.size(), ctx);

                    // data label center
                    boolean toBottom = (MathUtil.difference(size, 0.0) < 0.0);
                    PointF center = BarLayoutEngine.computeLabelCorner(axisPosition, size, left, slotSize, maxSize, si + 1, serieses.size(), toBottom, ctx).copy();

                    // data label polygons
                    labels.clear();
                    labels.addItem(new DataLabelEntry(si, categoryIndex, center.copy(), toBottom));
                    BarLayoutEngine.drawDataLabels(labels, ctx);
                }

            }
        }
        else if (((ctx.getRotation() >= 90 && ctx.getRotation() < 180) || (ctx.getRotation() >= 270 && ctx.getRotation() < 360)))
        {
            // Categories outer, series inner, for [90, 180) and [270, 360).
            for (int j = 0; j < fillCategories; j++)
            {
                int _cat = j;
                if (ctx.getRotation() >= 270 && ctx.getRotation() < 360)
                    _cat = fillCategories - 1 - _cat;

                // The left edge is computed once per category and shared by all series.
                float left = ctx.getPlotArea().getLeft() + categorySize * AxisLabelLayout.getUnitOffset(timeUnit, AxisLabelLayout.toUnitValue(timeUnit, categories.get_Item(_cat), false), oMin, oMax, false) + space / 2f;

                for (int i = 0; i < serieses.size(); i++)
                {
                    int serIndex = i;
                    if (ctx.getRotation() >= 270 && ctx.getRotation() < 360)
                        serIndex = serieses.size() - 1 - serIndex;

                    if (seriesAxisFormatter.getAxis().isPlotOrderReversed())
                        serIndex = serieses.size() - 1 - serIndex;

                    ChartSeriesLayout series = serieses.get_Item(serIndex);
                    int si = series.getIndex();
                    List<DataPoint> pts = series.getPoints();

                    int categoryIndex = _cat;
                    if (categoryAxisFormatter.getAxis().isPlotOrderReversed())
                        categoryIndex = fillCategories - 1 - _cat;

                    DataPoint pt = pts.get_Item(categoryIndex);
                    if (pt == null || pt.isHidden())
                        continue;

                    float size = (float) MathUtil.difference(pivot, valueAxisFormatter.scaleValue(pt.getValue())) / (float)(valueAxisFormatter.getMaximum() - valueAxisFormatter.getMinimum()) * ctx.getPlotArea().getScale();
                    if (valueAxisFormatter.getAxis().isPlotOrderReversed())
                        size = -size;

                    BarLayoutEngine.layoutClusteredBarShape(pt, axisPosition, size, left, slotSize, maxSize, si + 1, serieses.size(), ctx);

                    // data label center
                    boolean toBottom = (MathUtil.difference(size, 0.0) < 0.0);
                    PointF center = BarLayoutEngine.computeLabelCorner(axisPosition, size, left, slotSize, maxSize, si + 1, serieses.size(), toBottom, ctx).copy();

                    // data label polygons
                    labels.clear();
                    labels.addItem(new DataLabelEntry(si, categoryIndex, center.copy(), toBottom));
                    BarLayoutEngine.drawDataLabels(labels, ctx);

                }
            }
        }
    }

    // --- 3D stacked bars ---
    static void layoutStacked3DBars(float axisPosition, double pivot, int categoryCount, ChartContext2 ctx)
    {
        // Builds a two-point bar end per point, using computeBarCorners, and joins the bars of
        // each series along the categories with connector faces. Labels are placed series by
        // series. Bar lengths use the axis scale bounds, and the pivot is converted to log scale
        // when the value axis is logarithmic.
        List<ChartSeriesLayout> serieses = ctx.getSeriesList();
        AxisFormatter categoryAxisFormatter = ctx.getCategoryAxis();
        AxisFormatter valueAxisFormatter = ctx.getValueAxis();

        if (ctx.getCategoryAxis().getAxis().getCategoryAxisType() == 1)
        {
            layoutStacked3DBarsOnDateAxis(axisPosition, pivot, ctx);
            return;
        }

        float depthThickness = (float)(ctx.getElevationRatio()) / (float)(100.0);
        /* calculate space  b/w each slot */
        float gapDepth = ((float)(((ctx.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff))) / (float)(100.0));

        List<DataLabelEntry> labels = new List<DataLabelEntry>();

        // max and min are the scale bounds rather than getMaximum and getMinimum, so lengths match
        // scaleValue results.
        double max = valueAxisFormatter.getScaleMaximum(), min = valueAxisFormatter.getScaleMinimum();
        // On a logarithmic axis the pivot goes through toLogScale so that it is in the same space
        // as the scaled point values.
        double posPivot = valueAxisFormatter.getAxis().isLogarithmic() ? valueAxisFormatter.toLogScale(pivot) : pivot;

        // format is true when the category axis crosses between categories or the chart has a data
        // table.
        boolean format = categoryAxisFormatter.isCrossBetween() || ctx.getChart().hasDataTable();
        // With format, each category gets a full width and bars sit at category centres. Without
        // it, the width is split into categoryCount - 1 intervals (at least 1) and bars sit on the
        // boundaries. With width 300 and 4 categories: 75 per category or 100 per interval.
        int categoryCountToPlot = format ? categoryCount : ((categoryCount - 1) != 0 ? categoryCount - 1 : 1);
        // calculate slot size
        float categorySize = ctx.getPlotArea().getWidth() / categoryCountToPlot;
        // maxSize is one bar's depth: the category width times the elevation ratio, reduced by the
        // depth gap.
        float maxSize = (categorySize * depthThickness) / (1 + gapDepth);
        // sort holds one entry per visited category of the current series; a null marks a missing
        // point.
        List<BarPolygonEntry> sort = new List<BarPolygonEntry>();
        // Both branches process whole series; only the series visiting order differs with
        // rotation.
        if (((ctx.getRotation() >= 0 && ctx.getRotation() < 90) || (ctx.getRotation() >= 180 && ctx.getRotation() < 270)))
        {
            for (int i = 0; i < serieses.size(); i++)
            {
                // Last series first, mirrored in [180, 270) and again for a reversed series axis.
                int serIndex = serieses.size() - 1 - i;
                if (ctx.getRotation() >= 180 && ctx.getRotation() < 270)
                    serIndex = serieses.size() - 1 - serIndex;

                if (ctx.getSeriesAxis().getAxis().isPlotOrderReversed())
                    serIndex = serieses.size() - 1 - serIndex;

                ChartSeriesLayout series = serieses.get_Item(serIndex);
                int si = series.getIndex();
                List<DataPoint> pts = series.getPoints();

                for (int j = 0; j < categoryCount; j++)
                {
                    int _cat = j;

                    if (ctx.getRotation() >= 180 && ctx.getRotation() < 270)
                        _cat = categoryCount - 1 - _cat;

                    // The bar position is the category boundary, moved half a category forward
                    // when format is set.
                    float left = ctx.getPlotArea().getLeft() + (categorySize * _cat);
                    // With categorySize 75 and _cat 2, left becomes plot left + 150 + 37.5.
                    if (format)
                        left = left + categorySize / 2;

                    int categoryIndex = _cat;
                    if (categoryAxisFormatter.getAxis().isPlotOrderReversed())
                        categoryIndex = categoryCount - 1 - _cat;

                    DataPoint pt = pts.get_Item(categoryIndex);
                    // Only visible points produce geometry and a label; others leave a null that
                    // breaks the connector chain.
                    if (pt != null && !pt.isHidden())
                    {
                        // calculate size.
                        float size = (float)(posPivot - valueAxisFormatter.scaleValue(pt.getValue())) / (float)(max - min) * ctx.getPlotArea().getScale();
                        // The length is (posPivot - scaled value) / (max - min) times the scale,
                        // flipped on a reversed value axis.
                        if (valueAxisFormatter.getAxis().isPlotOrderReversed())
                            size = -size;

                        // computeBarCorners returns the near and far depth points of the bar end,
                        // and the entry keeps them for connectBarOutlines.
                        BarPolygonEntry ss = new BarPolygonEntry(pt, BarLayoutEngine.computeBarCorners(axisPosition, size, left, maxSize, si + 1, serieses.size(), ctx));
                        sort.addItem(ss);

                        // The label anchors at the first of the two points for rotations below 90
                        // or from 270 on, and at the second otherwise.
                        int bn = (ctx.getRotation() < 90 || ctx.getRotation() >= 270) ? 0 : 1;
                        labels.addItem(new DataLabelEntry(si, categoryIndex, ss.getPolygons()[bn].copy()));
                    }
                    else
                        sort.addItem(null);
                }
                // Each series' bars are joined left to right in visiting order, and the list is
                // cleared before the next series.
                BarLayoutEngine.connectBarOutlines(ctx, sort);
                // Clearing here keeps connectors from joining the last bar of one series to the
                // first of the next.
                sort.clear();

                // This series' labels are placed before the next series is processed.
                BarLayoutEngine.drawDataLabels(labels, ctx);
                labels.clear();
            }
        }
        else if (((ctx.getRotation() >= 90 && ctx.getRotation() < 180) || (ctx.getRotation() >= 270 && ctx.getRotation() < 360)))
        {
            // Series front to back, mirrored in [270, 360) and by a reversed series axis.
            for (int i = 0; i < serieses.size(); i++)
            {
                int serIndex = i;
                if (ctx.getRotation() >= 270 && ctx.getRotation() < 360)
                    serIndex = serieses.size() - 1 - serIndex;

                if (ctx.getSeriesAxis().getAxis().isPlotOrderReversed())
                    serIndex = serieses.size() - 1 - serIndex;

                ChartSeriesLayout series = serieses.get_Item(serIndex);
                int si = series.getIndex();
                List<DataPoint> pts = series.getPoints();

                for (int j = 0; j < categoryCount; j++)
                {
                    int _cat = j;

                    if (ctx.getRotation() >= 270 && ctx.getRotation() < 360)
                        _cat = categoryCount - 1 - _cat;

                    float left = ctx.getPlotArea().getLeft() + (categorySize * _cat);
                    if (format)
                        left = left + categorySize / 2;

                    int categoryIndex = _cat;
                    if (categoryAxisFormatter.getAxis().isPlotOrderReversed())
                        categoryIndex = categoryCount - 1 - _cat;

                    DataPoint pt = pts.get_Item(categoryIndex);
                    if (pt != null && !pt.isHidden())
                    {
                        float size = (float)(posPivot - valueAxisFormatter.scaleValue(pt.getValue())) / (float)(max - min) * ctx.getPlotArea().getScale();
                        if (valueAxisFormatter.getAxis().isPlotOrderReversed())
                            size = -size;

                        // In this branch only visible points are added, so a missing point does
                        // not insert a null between its neighbours.
                        BarPolygonEntry ss = new BarPolygonEntry(pt, computeBarCorners(axisPosition, size, left, maxSize, si + 1, serieses.size(), ctx));
                        sort.addItem(ss);

                        int bn = (ctx.getRotation() < 90 || ctx.getRotation() >= 270) ? 0 : 1;
                        labels.addItem(new DataLabelEntry(si, categoryIndex, ss.getPolygons()[bn].copy()));
                    }
                }
                // Connectors for this series, then the list is reset.
                BarLayoutEngine.connectBarOutlines(ctx, sort);
                sort.clear();

                BarLayoutEngine.drawDataLabels(labels, ctx);
                labels.clear();
            }
        }
    }

    private static void layoutStacked3DBarsOnDateAxis(float axisPosition, double pivot, ChartContext2 ctx)
    {
        // Date-axis form of layoutStacked3DBars. Each existing category is placed at its time-unit
        // offset, bars are joined per series with connectors, and labels are placed per series.
        // Lengths use getMaximum and getMinimum and the pivot as passed.
        List<ChartSeriesLayout> serieses = ctx.getSeriesList();
        AxisFormatter categoryAxisFormatter = ctx.getCategoryAxis();
        AxisFormatter valueAxisFormatter = ctx.getValueAxis();

        float depthThickness = (float)(ctx.getElevationRatio()) / (float)(100.0);
        /* calculate space  b/w each slot */
        float gapDepth = ((float)(((ctx.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff))) / (float)(100.0));

        List<DataLabelEntry> labels = new List<DataLabelEntry>();

        // calculate slot size
        int timeUnit = categoryAxisFormatter.getAxis().getBaseUnitScale();
        // categoryCount comes from the category formatter and sets each category's width.
        int categoryCount = categoryAxisFormatter.getCategoryCount();
        // format moves each bar to the middle of its category, as in layoutStacked3DBars.
        boolean format = categoryAxisFormatter.isCrossBetween() || ctx.getChart().hasDataTable();
        // Plot width divided by categoryCount; there is no count-minus-one interval mode here.
        float categorySize = ctx.getPlotArea().getWidth() / categoryCount;
        float maxSize = (categorySize * depthThickness) / (1 + gapDepth);

        List<BarPolygonEntry> sort = new List<BarPolygonEntry>();
        // fillCategories is the number of existing categories to draw.
        List<Integer> categories = AxisScaleCalculator.toCategoryIndices(ctx.getCategories(), false);
        int fillCategories = categories.size();
        if (((ctx.getRotation() >= 0 && ctx.getRotation() < 90) || (ctx.getRotation() >= 180 && ctx.getRotation() < 270)))
        {
            for (int i = 0; i < serieses.size(); i++)
            {
                int serIndex = serieses.size() - 1 - i;
                if (ctx.getRotation() >= 180 && ctx.getRotation() < 270)
                    serIndex = serieses.size() - 1 - serIndex;

                if (ctx.getSeriesAxis().getAxis().isPlotOrderReversed())
                    serIndex = serieses.size() - 1 - serIndex;

                ChartSeriesLayout series = serieses.get_Item(serIndex);
                int si = series.getIndex();
                List<DataPoint> pts = series.getPoints();

                for (int j = 0; j < fillCategories; j++)
                {
                    int _cat = j;
                    if (ctx.getRotation() >= 180 && ctx.getRotation() < 270)
                        _cat = fillCategories - 1 - _cat;

                    // The unit offset is taken between the category axis minimum and maximum, both
                    // converted to int again on each visit.
                    float left = ctx.getPlotArea().getLeft() + categorySize * AxisLabelLayout.getUnitOffset(timeUnit,
                            AxisLabelLayout.toUnitValue(timeUnit, categories.get_Item(_cat), false),
                            TypeHelper.toInt32(Double.valueOf(categoryAxisFormatter.getMinimum()), 14),
                            TypeHelper.toInt32(Double.valueOf(categoryAxisFormatter.getMaximum()), 14), false);
                    if (format)
                        left = left + categorySize / 2;

                    int categoryIndex = _cat;
                    if (categoryAxisFormatter.getAxis().isPlotOrderReversed())
                        categoryIndex = fillCategories - 1 - _cat;

                    // Hidden or null points add a null entry in this branch, so no connector spans
                    // them.
                    DataPoint pt = pts.get_Item(categoryIndex);
                    if (pt != null && !pt.isHidden())
                    {
                        // calculate size.
                        float size = (float)(pivot - valueAxisFormatter.scaleValue(pt.getValue())) / (float)(valueAxisFormatter.getMaximum() - valueAxisFormatter.getMinimum()) * ctx.getPlotArea().getScale();
                        if (valueAxisFormatter.getAxis().isPlotOrderReversed())
                            size = -size;

                        // The bar end's two depth points come from computeBarCorners with the
                        // series' 1-based position.
                        BarPolygonEntry ss = new BarPolygonEntry(
                                pt, BarLayoutEngine.computeBarCorners(axisPosition, size, left, maxSize, si + 1, serieses.size(), ctx));
                        sort.addItem(ss);

                        int bn = (ctx.getRotation() < 90 || ctx.getRotation() >= 270) ? 0 : 1;
                        labels.addItem(new DataLabelEntry(si, categoryIndex, ss.getPolygons()[bn].copy()));
                    }
                    else
                        sort.addItem(null);
                }
                // Join this series' bars, then clear for the next series.
                BarLayoutEngine.connectBarOutlines(ctx, sort);
                sort.clear();

                BarLayoutEngine.drawDataLabels(labels, ctx);
                labels.clear();
            }
        }
        else if (((ctx.getRotation() >= 90 && ctx.getRotation() < 180) || (ctx.getRotation() >= 270 && ctx.getRotation() < 360)))
        {
            for (int i = 0; i < serieses.size(); i++)
            {
                int serIndex = i;
                if (ctx.getRotation() >= 270 && ctx.getRotation() < 360)
                    serIndex = serieses.size() - 1 - serIndex;

                if (ctx.getSeriesAxis().getAxis().isPlotOrderReversed())
                    serIndex = serieses.size() - 1 - serIndex;

                ChartSeriesLayout series = serieses.get_Item(serIndex);
                int si = series.getIndex();
                List<DataPoint> pts = series.getPoints();

                for (int j = 0; j < fillCategories; j++)
                {
                    int _cat = j;
                    if (ctx.getRotation() >= 270 && ctx.getRotation() < 360)
                        _cat = fillCategories - 1 - _cat;

                    // Same unit-offset position as in the first branch.
                    float left = ctx.getPlotArea().getLeft() + categorySize * AxisLabelLayout.getUnitOffset(timeUnit,
                            AxisLabelLayout.toUnitValue(timeUnit, categories.get_Item(_cat), false),
                            TypeHelper.toInt32(Double.valueOf(categoryAxisFormatter.getMinimum()), 14),
                            TypeHelper.toInt32(Double.valueOf(categoryAxisFormatter.getMaximum()), 14), false);
                    if (format)
                        left = left + categorySize / 2;

                    int categoryIndex = _cat;
                    if (categoryAxisFormatter.getAxis().isPlotOrderReversed())
                        categoryIndex = fillCategories - 1 - _cat;

                    DataPoint pt = pts.get_Item(categoryIndex);
                    if (pt != null && !pt.isHidden())
                    {
                        // calculate size.
                        float size = (float)(pivot - valueAxisFormatter.scaleValue(pt.getValue())) / (float)(valueAxisFormatter.getMaximum() - valueAxisFormatter.getMinimum()) * ctx.getPlotArea().getScale();
                        if (valueAxisFormatter.getAxis().isPlotOrderReversed())
                            size = -size;

                        BarPolygonEntry ss = new BarPolygonEntry(
                           pt, BarLayoutEngine.computeBarCorners(axisPosition, size, left, maxSize, si + 1, serieses.size(), ctx));
                        sort.addItem(ss);

                        int bn = (ctx.getRotation() < 90 || ctx.getRotation() >= 270) ? 0 : 1;
                        labels.addItem(new DataLabelEntry(si, categoryIndex, ss.getPolygons()[bn].copy()));
                    }
                }
                BarLayoutEngine.connectBarOutlines(ctx, sort);
                sort.clear();

                BarLayoutEngine.drawDataLabels(labels, ctx);
                labels.clear();
            }
        }
    }

    /**
     * Inserts segment into collection, ordered by its end coordinate top + size converted to int.
     * The order is descending when the chart elevation is 0 or more and ascending otherwise. On
     * equal ends the segment goes before or after the match, depending on the sign of addedValue
     * and whether the value axis is reversed. If no earlier position fits, it is appended.
     */
    private static void insertSegmentSorted(double addedValue, StackedSegment segment, List<StackedSegment> collection, AxisFormatter axisFormatter)
    {

        // The chart context is reached through the formatter, and only its elevation is read.
        ChartContext2 ctx = axisFormatter.getChartContext();

        // pp is the new segment's end coordinate plus 0.5 converted to int; p11 below is the same
        // for each stored segment.
        int pp = TypeHelper.toInt32(Float.valueOf(segment.getTop() + segment.getSize() + 0.5f), 13);
        // The first segment of a cluster starts the list.
        if (collection.size() == 0)
            collection.addItem(segment);
        else
        {
            for (int j = 0; j < collection.size(); j++)
            {
                StackedSegment ss = collection.get_Item(j);
                int p11 = TypeHelper.toInt32(Float.valueOf(ss.getTop() + ss.getSize() + 0.5f), 13);

                // Elevation 0 or more keeps larger end coordinates first.
                if (ctx.getElevation() >= 0)
                {
                    // Example with elevation 10, stored ends [300, 200] and new end 250: at j 0
                    // neither test holds; at j 1, 250 > 200 inserts at 1, giving [300, 250, 200].
                    if (pp > p11)
                    {
                        collection.insertItem(j, segment);
                        break;
                    }
                    else if (pp == p11)
                    {
                        // Ties on an unreversed axis put a negative addedValue in front of the
                        // match and any other value after it; a reversed axis does the same for
                        // positive values.
                        if (axisFormatter.getAxis().isPlotOrderReversed())
                        {
                            if (addedValue > 0.0)
                            {
                                collection.insertItem(j, segment);
                                break;
                            }
                            else
                            {
                                collection.insertItem(j + 1, segment);
                                break;
                            }
                        }
                        else
                        {
                            if (addedValue < 0.0)
                            {
                                collection.insertItem(j, segment);
                                break;
                            }
                            else
                            {
                                collection.insertItem(j + 1, segment);
                                break;
                            }
                        }
                    }
                    else if (j == collection.size() - 1)
                    {
                        // Reached only when the new end is smaller than every stored one. The
                        // break matters, because the list has just grown.
                        collection.addItem(segment);
                        break;
                    }
                }
                else
                {
                    // Negative elevation mirrors the order: smaller ends first, with the tie rules
                    // swapped.
                    if (pp < p11)
                    {
                        collection.insertItem(j, segment);
                        break;
                    }
                    else if (pp == p11)
                    {
                        // Reversed axis under negative elevation: a negative addedValue goes in
                        // front of an equal end.
                        if (axisFormatter.getAxis().isPlotOrderReversed())
                        {
                            if (addedValue < 0.0)
                            {
                                collection.insertItem(j, segment);
                                break;
                            }
                            else
                            {
                                collection.insertItem(j + 1, segment);
                                break;
                            }
                        }
                        else
                        {
                            if (addedValue > 0.0)
                            {
                                collection.insertItem(j, segment);
                                break;
                            }
                            else
                            {
                                collection.insertItem(j + 1, segment);
                                break;
                            }
                        }
                    }
                    else if (j == collection.size() - 1)
                    {
                        collection.addItem(segment);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the label anchor of a clustered bar. Horizontally it is the middle of its slot.
     * Vertically it is xw plus top, moved 8 units further (top - 8 when toBottom, top + 8
     * otherwise). The depth offset passed is 0, so the anchor lies on the front plane.
     */
    private static PointF computeLabelAnchor(ChartContext2 ctx, float left, float categorySize, float xw, float top, boolean toBottom)
    {
        float labelOffsetLeft = categorySize / 2f;

        // The 8-unit margin keeps the anchor clear of the bar end.
        float labelMargin = 8f;
        float labelOffsetTop;
        if (toBottom)
            labelOffsetTop = top - labelMargin;
        else
            labelOffsetTop = top + labelMargin;

        // The horizontal side test uses the plot area's axis position.
        final float plotAreaLeft = ctx.getPlotArea().getAxisPosition();
        final float leftWithOffset = (left + labelOffsetLeft);

        // computeRotatedBarCorner puts corners 0 and 1 half the given width either side of the
        // plot centre, so passing twice the distance from the axis position reproduces that
        // distance. The side picks the corner: a slot centre 30 units left of the axis gives width
        // 60 and corner 0.
        if (leftWithOffset <= plotAreaLeft)
        {
            return computeRotatedBarCorner(ctx, xw + labelOffsetTop, 2 * (plotAreaLeft - leftWithOffset), 0, 0);
        }
        return computeRotatedBarCorner(ctx, xw + labelOffsetTop, 2 * (leftWithOffset - plotAreaLeft), 0, 1);
    }

    /**
     * Returns the label anchor of a stacked segment, at the middle of its length (top + height /
     * 2). The rotation octant decides where across the slot it sits (middle, right edge or left
     * edge) and whether the depth offset xw is kept. In octants 3 and 4 it also switches to
     * corners 3 and 2 instead of 0 and 1.
     */
    static PointF computeCircularLabelPoint(ChartContext2 ctx, float left, float categorySize, float xw, float top, float height)
    {
        // rot is the 45-degree octant from 0 to 8; a rotation of 360 gives 8, which is handled
        // like 0.
        int rot = ctx.getRotation() / 45;
        float labelOffsetLeft = 0;
        float labelOffsetHeight = 0;
        switch (rot)
        {
        case 0:
        case 8:
            labelOffsetLeft = categorySize / 2f;
            break;
        // Octants whose anchor moves to a slot edge also drop the depth offset by setting xw to 0.
        case 1:
            labelOffsetLeft = categorySize;
            xw = 0;
            break;
        case 2:
            labelOffsetLeft = categorySize;
            xw = 0;
            break;
        // In octants 3 and 4 labelOffsetHeight acts only as a flag that switches the corner pair
        // used below.
        case 3:
            labelOffsetLeft = categorySize / 2f;
            labelOffsetHeight = 1;
            break;
        case 4:
            labelOffsetLeft = categorySize / 2f;
            labelOffsetHeight = 2;
            break;
        // Octants 5 and 6 anchor at the slot's left edge with no depth offset.
        case 5:
            labelOffsetLeft = 0;
            xw = 0;
            break;
        case 6:
            labelOffsetLeft = 0;
            xw = 0;
            break;
        case 7:
            labelOffsetLeft = categorySize / 2f;
            break;
        default:
            break;
        }

        // As in computeLabelAnchor, the distance from the axis position is doubled and its side
        // selects the corner.
        final float plotAreaLeft = ctx.getPlotArea().getAxisPosition();
        final float leftWithOffset = (left + labelOffsetLeft);
        // Left of or on the axis: corner 0, or corner 3 when the octant flag is set; otherwise
        // corner 1 or 2.
        if (leftWithOffset <= plotAreaLeft)
        {
            return computeRotatedBarCorner(ctx, top + height / 2f, 2 * (plotAreaLeft - leftWithOffset), xw, labelOffsetHeight == 0 ? 0 : 3);
        }
        return computeRotatedBarCorner(ctx, top + height / 2f, 2 * (leftWithOffset - plotAreaLeft), xw, labelOffsetHeight == 0 ? 1 : 2);
    }

    /**
     * Places each queued label. It looks the point up by the stored series and point indices,
     * measures the label against the plot width and aligns the box to the stored position. Entries
     * must hold valid indices into ctx.getSeriesList() and that series' points.
     */
    static void drawDataLabels(List<DataLabelEntry> labels, ChartContext2 ctx)
    {
        List<ChartSeriesLayout> seriesList = ctx.getSeriesList();

        for (int listIndex = 0; listIndex < labels.size(); listIndex++)
        {
            DataLabelEntry cc = labels.get_Item(listIndex);
            int seriesIndex = cc.getSeriesIndex();
            int pointIndex = cc.getPointIndex();
            PointF center = cc.getPosition().copy();
            boolean shifted = cc.isShifted();
            boolean toBottom = cc.isNegative();

            // The stored series index is used directly as a list position in ctx.getSeriesList().
            ChartSeriesLayout serie = ctx.getSeriesList().get_Item(seriesIndex);
            DataPoint point = serie.getPoints().get_Item(pointIndex);
            DataLabel label = point.getLabel();

            // measureLabel receives the plot width, converted to int, as its width limit.
            SizeF labelSize = DataLabelLayouter.measureLabel(seriesList, seriesIndex, pointIndex,
                    TypeHelper.toInt32(Float.valueOf(ctx.getPlotArea().getWidth()), 13), ctx, ctx.getCategoryAxis()).getSize();

            // By default the box is centred on the anchor: a 40 by 20 label at (100, 50) gets left
            // 80 and top 40.
            float left = center.getX() - labelSize.getWidth() / 2f;
            float top = center.getY() - labelSize.getHeight() / 2f;
            // Shifted entries stay centred horizontally but align by an edge: when isNegative is
            // set the box ends at the anchor's y, otherwise it starts there. With the 20-high
            // label at y 50, top is 30 or 50.
            if (shifted)
            {
                if (toBottom)
                    top = center.getY() - labelSize.getHeight();
                else
                    top = center.getY();
            }

            // placeLabel receives the computed box origin and the measured orientation.
            DataLabelLayouter.placeLabel(left, top, label, labelSize.getOrientation(), ctx);

            // The label formatter's layout info is applied after the box has been placed.
            DataLabelLayouter.applyLabelLayout(seriesList, seriesIndex, pointIndex, label.labelFormatter.format.getLayoutInfo(), ctx, ctx.getCategoryAxis());
        }
    }

    /**
     * Turns one bar into faces according to its series' 3D shape code; b is the left edge, a the
     * slot width, h the thickness along depth, top the start coordinate and size the signed
     * length. min and max are width ratios at the far end and at the start. Codes 0 and 3 keep
     * both at 1; codes 1, 2, 4 and 5 derive them from stack totals or computeBarValueRatio. Other
     * codes add nothing.
     */
    private static void layoutBarShape(DataPoint bar, float b, float a, float h, float top, float size, double displayPivot,
                                       double[] runningPivot, ChartContext2 ctx)
    {
        ChartSeriesLayout sl = bar.getSeriesLayout();
        // Defaults of 1 and 1 give a full-width bar at both ends.
        double min = 1, max = 1;

        // Codes 0, 4 and 5 build boxes with layoutBoxFaces; codes 1, 2 and 3 build rounded bars
        // with layoutCylinderFaces.
        switch (sl.getSeries().getBar3DShape())
        {
            // Code 0: a plain box with equal ends.
            case 0:
                BarLayoutEngine.layoutBoxFaces(bar, ctx, b, a, h, top, size, (float)(min), (float)(max));
                break;
            case 1:
            {
                // Code 1: outside stacked and percent-stacked types the far end narrows to 0.
                // Stacked types take their ratios from this category's positive and negative
                // totals.
                if (!ChartTypeCharacterizer.isStackedType(sl.getSeries().getType())
                        && !ChartTypeCharacterizer.isPercentStackedType(sl.getSeries().getType()))
                {
                    min = 0;
                }
                else
                {
                    // The totals arrive through one-element arrays, both reset to 0 by
                    // sumPositiveNegative.
                    double[] ppRef = new double[]{0.0};
                    double[] npRef = new double[]{0.0};
                    BarLayoutEngine.sumPositiveNegative(sl.getChart().getSeriesList(), bar.getCategoryIndex(), ppRef, npRef);
                    double pPivot = ppRef[0];
                    double nPivot = npRef[0];
                    // A zero-value bar reuses runningPivot for both ends, so it takes the ratio
                    // held in the shared array.
                    if (bar.getValue() == 0.0)
                    {
                        min = (runningPivot[0]);
                        max = (runningPivot[0]);
                    }
                    else if (bar.getValue() > 0)
                    {
                        // Positive bars: the start ratio is the fraction of the positive total
                        // beyond displayPivot, and the end ratio the fraction beyond displayPivot
                        // minus the value. With pPivot 100, displayPivot 60 and value 20, min is
                        // 0.4 and max 0.6. A zero total falls back to 1.
                        min = (pPivot == 0 ? 1 : (pPivot - displayPivot) / (pPivot));
                        max = (pPivot == 0 ? 1 : (pPivot - (displayPivot - bar.getValue())) / (pPivot));
                    }
                    else
                    {
                        // Negative bars use the negative total the same way: nPivot -100,
                        // displayPivot -60 and value -20 give 0.4 and 0.6.
                        min = (nPivot == 0 ? 1 : (nPivot - displayPivot) / (nPivot));
                        max = (nPivot == 0 ? 1 : (nPivot - (displayPivot - bar.getValue())) / (nPivot));
                    }
                }
                BarLayoutEngine.layoutCylinderFaces(bar, ctx, b, a, h, top, size, (float)(min), (float)(max));
                break;
            }
            case 2:
            {
                // Code 2, stacked: the totals are the largest positive and most negative category
                // sums over the whole chart, from computeMaxStack, so every stack tapers against
                // one common extreme.
                if (ChartTypeCharacterizer.isStackedType(sl.getSeries().getType()))
                {
                    double[] ppRef = new double[]{0.0};
                    double[] npRef = new double[]{0.0};
                    BarLayoutEngine.computeMaxStack(sl.getChart().getSeriesList(), bar.getCategoryIndex(), ppRef, npRef, ctx);
                    double pPivot = ppRef[0];
                    double nPivot = npRef[0];
                    if (bar.getValue() == 0.0)
                    {
                        min = (runningPivot[0]);
                        max = (runningPivot[0]);
                    }
                    else if (bar.getValue() > 0)
                    {
                        min = (pPivot == 0 ? 1 : (pPivot - displayPivot) / (pPivot));
                        max = (pPivot == 0 ? 1 : (pPivot - (displayPivot - bar.getValue())) / (pPivot));
                    }
                    else
                    {
                        min = (nPivot == 0 ? 1 : (nPivot - displayPivot) / (nPivot));
                        max = (nPivot == 0 ? 1 : (nPivot - (displayPivot - bar.getValue())) / (nPivot));
                    }
                }
                else if (ChartTypeCharacterizer.isPercentStackedType(sl.getSeries().getType()))
                {
                    // Code 2, percent-stacked: the totals of this category only, as in code 1.
                    double[] ppRef = new double[]{0.0};
                    double[] npRef = new double[]{0.0};
                    BarLayoutEngine.sumPositiveNegative(sl.getChart().getSeriesList(), bar.getCategoryIndex(), ppRef, npRef);
                    double pPivot = ppRef[0];
                    double nPivot = npRef[0];
                    if (bar.getValue() == 0.0)
                    {
                        min = (runningPivot[0]);
                        max = (runningPivot[0]);
                    }
                    else if (bar.getValue() > 0)
                    {
                        min = (pPivot == 0 ? 1 : (pPivot - displayPivot) / (pPivot));
                        max = (pPivot == 0 ? 1 : (pPivot - (displayPivot - bar.getValue())) / (pPivot));
                    }
                    else
                    {
                        min = (nPivot == 0 ? 1 : (nPivot - displayPivot) / (nPivot));
                        max = (nPivot == 0 ? 1 : (nPivot - (displayPivot - bar.getValue())) / (nPivot));
                    }
                }
                else
                {
                    // Code 2, other types: the start stays at full width and the far end takes
                    // computeBarValueRatio, cast through float.
                    min = (float)(computeBarValueRatio(bar, ctx));
                    max = 1;
                }
                BarLayoutEngine.layoutCylinderFaces(bar, ctx, b, a, h, top, size, (float)(min), (float)(max));
                break;
            }
            // Code 3: a rounded bar with equal ends.
            case 3:
                BarLayoutEngine.layoutCylinderFaces(bar, ctx, b, a, h, top, size, (float)(min), (float)(max));
                break;
            case 4:
            {
                // Code 4, stacked: the ratios are measured from the stacking base line, which is
                // the axis minimum or maximum for sign patterns 1 and 2 and zero otherwise.
                if (ChartTypeCharacterizer.isStackedType(sl.getSeries().getType()))
                {
                    // baseS is the first series in the list, compared by reference with this bar's
                    // series below.
                    ChartSeriesLayout baseS = ctx.getSeriesList().get_Item(0);

                    // base line: axis minimum for sign pattern 1, axis maximum for sign pattern 2, else zero
                    int signPattern = AxisScaleCalculator.getSignPattern(ctx.getSeriesList());
                    // basePivot follows the same sign-pattern rule as layoutStackedBars.
                    double basePivot = 0;
                    if (signPattern == 1)
                        basePivot = ctx.getValueAxis().getMinimum();
                    else if (signPattern == 2)
                        basePivot = ctx.getValueAxis().getMaximum();

                    double[] ppRef = new double[]{0.0};
                    double[] npRef = new double[]{0.0};
                    BarLayoutEngine.sumPositiveNegative(sl.getChart().getSeriesList(), bar.getCategoryIndex(), ppRef, npRef);
                    double pPivot = ppRef[0];
                    double nPivot = npRef[0];
                    if (bar.getValue() == 0.0)
                    {
                        min = (runningPivot[0]);
                        max = (runningPivot[0]);
                    }
                    else if (bar.getValue() > 0)
                    {
                        double _pivot = bar.getValue();
                        // Only the first series' bar subtracts basePivot from its value, while
                        // every bar's denominator does. With pPivot 120, basePivot 20,
                        // displayPivot 80 and a first-series value of 50: _pivot is 30, min (120 -
                        // 80) / 100 = 0.4, and max (120 - 50) / 100 = 0.7.
                        if (sl == baseS)
                            _pivot = bar.getValue() - basePivot;
                        // A zero total again falls back to ratio 1 for both ends.
                        min = (pPivot == 0 ? 1 : (pPivot - displayPivot) / (pPivot - basePivot));
                        max = (pPivot == 0 ? 1 : (pPivot - (displayPivot - _pivot)) / (pPivot - basePivot));
                    }
                    else
                    {
                        double _pivot = bar.getValue();
                        if (sl == baseS)
                            _pivot = bar.getValue() - basePivot;
                        min = (nPivot == 0 ? 1 : (nPivot - displayPivot) / (nPivot - basePivot));
                        max = (nPivot == 0 ? 1 : (nPivot - (displayPivot - _pivot)) / (nPivot - basePivot));
                    }
                }
                else if (ChartTypeCharacterizer.isPercentStackedType(sl.getSeries().getType()))
                {
                    // Code 4, percent-stacked: per-category totals without a base-line offset.
                    double[] ppRef = new double[]{0.0};
                    double[] npRef = new double[]{0.0};
                    BarLayoutEngine.sumPositiveNegative(sl.getChart().getSeriesList(), bar.getCategoryIndex(), ppRef, npRef);
                    double pPivot = ppRef[0];
                    double nPivot = npRef[0];
                    if (bar.getValue() == 0.0)
                    {
                        min = (runningPivot[0]);
                        max = (runningPivot[0]);
                    }
                    else if (bar.getValue() > 0)
                    {
                        min = (pPivot == 0 ? 1 : (pPivot - displayPivot) / (pPivot));
                        max = (pPivot == 0 ? 1 : (pPivot - (displayPivot - bar.getValue())) / (pPivot));
                    }
                    else
                    {
                        min = (nPivot == 0 ? 1 : (nPivot - displayPivot) / (nPivot));
                        max = (nPivot == 0 ? 1 : (nPivot - (displayPivot - bar.getValue())) / (nPivot));
                    }
                }
                else
                {
                    // Code 4, other types: the box narrows to 0 at the far end and keeps full
                    // width at the start.
                    min = 0;
                }
                BarLayoutEngine.layoutBoxFaces(bar, ctx, b, a, h, top, size, (float)(min), (float)(max));
                break;
            }
            case 5:
            {
                // Code 5 uses code 2's ratio rules but builds a box instead of a rounded bar.
                if (ChartTypeCharacterizer.isStackedType(sl.getSeries().getType()))
                {
                    double[] ppRef = new double[]{0.0};
                    double[] npRef = new double[]{0.0};
                    BarLayoutEngine.computeMaxStack(sl.getChart().getSeriesList(), bar.getCategoryIndex(), ppRef, npRef, ctx);
                    double pPivot = ppRef[0];
                    double nPivot = npRef[0];
                    if (bar.getValue() == 0.0)
                    {
                        min = (runningPivot[0]);
                        max = (runningPivot[0]);
                    }
                    else if (bar.getValue() > 0)
                    {
                        min = (pPivot == 0 ? 1 : (pPivot - displayPivot) / (pPivot));
                        max = (pPivot == 0 ? 1 : (pPivot - (displayPivot - bar.getValue())) / (pPivot));
                    }
                    else
                    {
                        min = (nPivot == 0 ? 1 : (nPivot - displayPivot) / (nPivot));
                        max = (nPivot == 0 ? 1 : (nPivot - (displayPivot - bar.getValue())) / (nPivot));
                    }
                }
                else if (ChartTypeCharacterizer.isPercentStackedType(sl.getSeries().getType()))
                {
                    double[] ppRef = new double[]{0.0};
                    double[] npRef = new double[]{0.0};
                    BarLayoutEngine.sumPositiveNegative(sl.getChart().getSeriesList(), bar.getCategoryIndex(), ppRef, npRef);
                    double pPivot = ppRef[0];
                    double nPivot = npRef[0];
                    if (bar.getValue() == 0.0)
                    {
                        min = (runningPivot[0]);
                        max = (runningPivot[0]);
                    }
                    else if (bar.getValue() > 0)
                    {
                        min = (pPivot == 0 ? 1 : (pPivot - displayPivot) / (pPivot));
                        max = (pPivot == 0 ? 1 : (pPivot - (displayPivot - bar.getValue())) / (pPivot));
                    }
                    else
                    {
                        min = (nPivot == 0 ? 1 : (nPivot - displayPivot) / (nPivot));
                        max = (nPivot == 0 ? 1 : (nPivot - (displayPivot - bar.getValue())) / (nPivot));
                    }
                }
                else
                {
                    // Code 5, other types: the far-end ratio from computeBarValueRatio, full width
                    // at the start.
                    min = (float)(computeBarValueRatio(bar, ctx));
                    max = 1;
                }
                BarLayoutEngine.layoutBoxFaces(bar, ctx, b, a, h, top, size, (float)(min), (float)(max));
                break;
            }
            // Unknown shape codes add no geometry to the point.
            default:
                break;
        }
    }

    /**
     * Projects a flat parallelogram centred horizontally on the plot and vertically on b, and
     * returns one of its four corners. top is the extent that runs straight across, size the one
     * that is slanted by rotation and elevation; octants 1, 2, 5 and 6 swap these roles. Corners
     * sit half an extent from the centre, so callers pass doubled distances.
     */
    static PointF computeRotatedBarCorner(ChartContext2 ctx, float b, float top, float size, int cornerIndex)
    {
        // The centre's x is the middle of the plot area's width; its y is b.
        PointF topX = new PointF(ctx.getPlotArea().getLeft() + (ctx.getPlotArea().getWidth() / 2.0f), b);
        // rotation folded into the 0..45 degree range
        int mod = ctx.getRotation() % 90;
        if (mod >= 45)
            mod = 90 - mod;

        // rot is the octant from 0 to 8. In octants 0, 3, 4, 7 and 8 top runs straight across and
        // size is slanted; in the rest the roles swap.
        int rot = ctx.getRotation() / 45;
        float right;
        float left;
        switch (rot)
        {
        case 0:
        case 3:
        case 4:
        case 7:
        case 8:
            right = top;
            left = size;
            break;
        default:
            right = size;
            left = top;
            break;
        }

        // The slanted extent moves sideways by sin of the folded angle and vertically by sin of
        // the elevation: with left 40, folded angle 20 and elevation 15, moveX is about 13.7 and
        // moveY about 10.4.
        float moveX = left * (float) SystemMath.sin(mod * Math.PI / 180.0);
        // Elevation is not folded, so a negative elevation makes moveY negative and flips the
        // slant vertically.
        float moveY = left * (float) SystemMath.sin(ctx.getElevation() * Math.PI / 180.0);

        // The four array elements are then set in place through setX and setY.
        PointF[] corners = (PointF[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.typeOf(PointF.class), 4));

        switch (rot)
        {
        // Octant 0 with right 100, moveX 13.7 and moveY 10.4: corners 0 and 1 lie at x offsets
        // -56.8 and +43.2 with y = b + 5.2, and corners 3 and 2 at -43.2 and +56.8 with y = b -
        // 5.2.
        case 0:
        case 8:
            corners[0].setX(topX.getX() - (right + moveX) / 2.0f);
            corners[1].setX(corners[0].getX() + right);
            corners[2].setX(corners[1].getX() + moveX);
            corners[3].setX(corners[0].getX() + moveX);
            corners[0].setY(topX.getY() + moveY / 2.0f);
            corners[1].setY(corners[0].getY());
            corners[2].setY(corners[1].getY() - moveY);
            corners[3].setY(corners[2].getY());
            break;
        // The other octants assign the same construction's points to different corner numbers;
        // from octant 4 on the corners are built from the right side of the centre.
        case 1:
            corners[0].setX(topX.getX() - (right + moveX) / 2.0f);
            corners[1].setX(corners[0].getX() + moveX);
            corners[2].setX(corners[1].getX() + right);
            corners[3].setX(corners[0].getX() + right);
            corners[0].setY(topX.getY() - moveY / 2.0f);
            corners[1].setY(corners[0].getY() + moveY);
            corners[2].setY(corners[1].getY());
            corners[3].setY(corners[0].getY());
            break;
        case 2:
            corners[1].setX(topX.getX() - (right + moveX) / 2.0f);
            corners[0].setX(corners[1].getX() + moveX);
            corners[2].setX(corners[1].getX() + right);
            corners[3].setX(corners[0].getX() + right);
            corners[0].setY(topX.getY() - moveY / 2.0f);
            corners[1].setY(corners[0].getY() + moveY);
            corners[2].setY(corners[1].getY());
            corners[3].setY(corners[0].getY());
            break;
        case 3:
            corners[1].setX(topX.getX() - (right + moveX) / 2.0f);
            corners[0].setX(corners[1].getX() + right);
            corners[2].setX(corners[1].getX() + moveX);
            corners[3].setX(corners[2].getX() + right);
            corners[0].setY(topX.getY() - moveY / 2.0f);
            corners[1].setY(corners[0].getY());
            corners[2].setY(corners[1].getY() + moveY);
            corners[3].setY(corners[2].getY());
            break;
        // Octant 4 starts corner 0 right of the centre and steps left, mirroring octant 3.
        case 4:
            corners[0].setX(topX.getX() + (right + moveX) / 2.0f);
            corners[1].setX(corners[0].getX() - right);
            corners[2].setX(corners[1].getX() - moveX);
            corners[3].setX(corners[2].getX() + right);
            corners[0].setY(topX.getY() - moveY / 2.0f);
            corners[1].setY(corners[0].getY());
            corners[2].setY(corners[1].getY() + moveY);
            corners[3].setY(corners[2].getY());
            break;
        case 5:
            corners[0].setX(topX.getX() + (right + moveX) / 2.0f);
            corners[1].setX(corners[0].getX() - moveX);
            corners[2].setX(corners[1].getX() - right);
            corners[3].setX(corners[0].getX() - right);
            corners[0].setY(topX.getY() + moveY / 2.0f);
            corners[1].setY(corners[0].getY() - moveY);
            corners[2].setY(corners[1].getY());
            corners[3].setY(corners[0].getY());
            break;
        case 6:
            corners[1].setX(topX.getX() + (right + moveX) / 2.0f);
            corners[0].setX(corners[1].getX() - moveX);
            corners[2].setX(corners[1].getX() - right);
            corners[3].setX(corners[0].getX() - right);
            corners[0].setY(topX.getY() + moveY / 2.0f);
            corners[1].setY(corners[0].getY() - moveY);
            corners[2].setY(corners[1].getY());
            corners[3].setY(corners[0].getY());
            break;
        case 7:
            corners[1].setX(topX.getX() + (right + moveX) / 2.0f);
            corners[0].setX(corners[1].getX() - right);
            corners[2].setX(corners[1].getX() - moveX);
            corners[3].setX(corners[2].getX() - right);
            corners[0].setY(topX.getY() + moveY / 2.0f);
            corners[1].setY(corners[0].getY());
            corners[2].setY(corners[1].getY() - moveY);
            corners[3].setY(corners[2].getY());
            break;
        default:
            break;
        }

        // Only the requested corner is returned; the other three are discarded.
        return corners[cornerIndex];
    }

    /**
     * Returns the near and far depth points of one 3D stacked bar's end. axisPosition plus b gives
     * the end coordinate, a is the horizontal position and h the bar depth. Series in the front
     * half, with the series axis not reversed, are offset to one side of the depth centre with
     * corner 0 or 1; the rest go to the other side with corner 3 or 2.
     */
    static PointF[] computeBarCorners(float axisPosition, float b, float a, float h, int seriesIndex, int seriesCount, ChartContext2 ctx)
    {
        // maxSize here is the bar depth times the gap-depth percentage, the space between series
        // rows.
        float maxSize = (h * (ctx.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff)) / 100f;
        PointF[] barPoints = (PointF[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.typeOf(PointF.class), 2));

        // maxDepth is the plot axis position; the side of a relative to it picks corner 0 or 1 (3
        // or 2).
        float maxDepth = ctx.getPlotArea().getAxisPosition();
        // Each series gets an equal share of the plot's depth extent.
        float slotSize = ctx.getPlotArea().getDepthExtent() / seriesCount;
        float halfCount = seriesCount / 2.0f;

        // A reversed series axis mirrors the 1-based index (1 becomes seriesCount) and always
        // sends the bar to the second branch.
        if (ctx.getSeriesAxis().getAxis().isPlotOrderReversed())
            seriesIndex = seriesCount + 1 - seriesIndex;
        // Front half: 1-based index up to half the count, for example indices 1 and 2 of 4.
        if (seriesIndex <= halfCount && !ctx.getSeriesAxis().getAxis().isPlotOrderReversed())
        {
            // ta is the doubled depth offset of the near point, and the far point lies 2h further
            // in. With 4 series, index 1, share 10, h 6 and maxSize 9: ta = (10 + 4.5 + 6) * 2 =
            // 41 and the far point uses 29.
            float ta = ((halfCount - seriesIndex) * slotSize + maxSize / 2 + h) * 2;

            // The horizontal distance from the axis position is doubled, as
            // computeRotatedBarCorner expects.
            if (a <= maxDepth)
            {
                float height = 2 * (maxDepth - a);
                computeRotatedBarCorner(ctx, axisPosition + b, height, ta, 0).copyTo(barPoints[0]);
                computeRotatedBarCorner(ctx, axisPosition + b, height, ta - h * 2, 0).copyTo(barPoints[1]);
            }
            else
            {
                float height = 2 * (a - maxDepth);
                computeRotatedBarCorner(ctx, axisPosition + b, height, ta, 1).copyTo(barPoints[0]);
                computeRotatedBarCorner(ctx, axisPosition + b, height, ta - h * 2, 1).copyTo(barPoints[1]);
            }
        }
        else
        {
            // Back half: a negative-to-positive offset from the centre, with the far point 2h
            // further out, using corners 3 and 2.
            float ta = ((seriesIndex - halfCount) * slotSize - maxSize / 2 - h) * 2;

            if (a <= maxDepth)
            {
                float height = 2 * (maxDepth - a);
                computeRotatedBarCorner(ctx, axisPosition + b, height, ta, 3).copyTo(barPoints[0]);
                computeRotatedBarCorner(ctx, axisPosition + b, height, ta + h * 2, 3).copyTo(barPoints[1]);
            }
            else
            {
                float height = 2 * (a - maxDepth);
                computeRotatedBarCorner(ctx, axisPosition + b, height, ta, 2).copyTo(barPoints[0]);
                computeRotatedBarCorner(ctx, axisPosition + b, height, ta + h * 2, 2).copyTo(barPoints[1]);
            }
        }

        return barPoints;
    }

    /**
     * Dispatches a 3D clustered bar by its series' 3D shape code. Codes 0 and 4 go to
     * layoutSeriesBoxFaces with taper 1 and 0; codes 1 and 3 go to layoutCylinderBody with far-end
     * ratio 0 and 1. Any other code adds no geometry. The parameters arrive as axisPosition,
     * length, left, slot width and bar depth.
     */
    private static void layoutClusteredBarShape
            (
                    DataPoint bar,
                    float b,
                    float a,
                    float h,
                    float top,
                    float size,
                    int seriesIndex,
                    int seriesCount,
                    ChartContext2 ctx
            )
    {
        // Codes 2 and 5, which layoutBarShape handles, fall to the default here and produce
        // nothing.
        switch (bar.getSeriesLayout().getSeries().getBar3DShape())
        {
            case 0:
                BarLayoutEngine.layoutSeriesBoxFaces(bar, b, a, h, top, size, seriesIndex, seriesCount, 1F, ctx);
                break;
            case 1:
                BarLayoutEngine.layoutCylinderBody(bar, b, a, h, top, size, seriesIndex, seriesCount, 0F, ctx);
                break;
            case 3:
                BarLayoutEngine.layoutCylinderBody(bar, b, a, h, top, size, seriesIndex, seriesCount, 1F, ctx);
                break;
            case 4:
                BarLayoutEngine.layoutSeriesBoxFaces(bar, b, a, h, top, size, seriesIndex, seriesCount, 0F, ctx);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the eight corners of a 3D clustered box, then hands them to fillBarFaces. Corners 0
     * to 3 lie at the axis position, and 4 to 7 are moved by size along y. taper scales the far
     * face: 1 keeps it as wide and deep as the base, while 0 collapses it to the middle of the
     * slot and of the bar depth.
     */
    private static void layoutSeriesBoxFaces(DataPoint bar, float axisPosition, float size, float left, float slotSize, float maxSize,
                                             int seriesIndex, int seriesCount, float taper, ChartContext2 ctx)
    {
        // depth is the spacing between series rows: maxSize times the gap-depth percentage.
        float depth = maxSize * (ctx.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff) / 100f;
        PointF[] corners = (PointF[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.typeOf(PointF.class), 8));
        float axisDepth = ctx.getPlotArea().getAxisPosition();
        float baseDepth = left;
        // The far face starts inset by slotSize * (1 - taper) / 2: with slotSize 40 and taper 0 it
        // starts 20 in, at the slot centre.
        float topDepth = left + slotSize * (1 - taper) / 2;
        // categorySize here is each series' share of the depth extent, not a category width.
        float categorySize = ctx.getPlotArea().getDepthExtent() / seriesCount;
        float zero = seriesCount / 2.0f;

        // A reversed series axis mirrors the 1-based index, which also rules out depthCondition.
        if (ctx.getSeriesAxis().getAxis().isPlotOrderReversed())
            seriesIndex = seriesCount + 1 - seriesIndex;
        // depthCondition holds for front-half series: 1-based index up to half the count, with the
        // axis not reversed.
        boolean depthCondition = seriesIndex <= zero && !ctx.getSeriesAxis().getAxis().isPlotOrderReversed();
        // depthOffset is the doubled distance of the bar's front from the depth centre. With 4
        // series, index 1, share 10, depth 9 and maxSize 6 it is (-10 - 4.5 - 6) * 2 = -41,
        // negated to 41 for the front half.
        float depthOffset = ((seriesIndex - zero) * categorySize - depth / 2 - maxSize) * 2;
        int side;
        // side and side1 are the corner pair for points left and right of the axis position: 0 and
        // 1 in the front half, 3 and 2 behind it.
        int side1;
        if (depthCondition)
        {
            depthOffset = -depthOffset;
            side = 0;
            side1 = 1;
        }
        else
        {
            side = 3;
            side1 = 2;
        }

        // faces
        int face = 3;
        PointF m = PointF.EMPTY.copy();
        // Two passes cover the slot's left and then right edge. face is 3 and then 1, so base
        // corners fill 0 and 3, then 1 and 2, and far corners fill 4 and 7, then 5 and 6.
        for (int i = 0; i < 2; i++)
        {
            // The side of the axis position decides which corner of the projected parallelogram is
            // taken.
            if (baseDepth <= axisDepth)
            {
                float deltaDepth = 2 * (axisDepth - baseDepth);
                computeRotatedBarCorner(ctx, axisPosition, deltaDepth, depthOffset, side).copyTo(corners[i]);
                float backOffset;
                // The back corner is one bar depth, doubled, from the front one: toward smaller
                // offsets in the front half, toward larger ones otherwise.
                if (depthCondition)
                    backOffset = depthOffset - maxSize * 2;
                else
                    backOffset = depthOffset + maxSize * 2;
                computeRotatedBarCorner(ctx, axisPosition, deltaDepth, backOffset, side).copyTo(corners[i + face]);
            }
            else
            {
                float deltaDepth = 2 * (baseDepth - axisDepth);
                computeRotatedBarCorner(ctx, axisPosition, deltaDepth, depthOffset, side1).copyTo(corners[i]);
                float backOffset;
                if (depthCondition)
                    backOffset = depthOffset - maxSize * 2;
                else
                    backOffset = depthOffset + maxSize * 2;
                computeRotatedBarCorner(ctx, axisPosition, deltaDepth, backOffset, side1).copyTo(corners[i + face]);
            }

            // topOffset starts from the same front offset as the base before offsetForDepth moves
            // it.
            float topOffset = ((seriesIndex - zero) * categorySize - depth / 2 - maxSize) * 2;
            if (depthCondition)
                topOffset = -topOffset;

            if (topDepth <= axisDepth)
            {
                float deltaDepth = 2 * (axisDepth - topDepth);
                // offsetForDepth moves the far face by maxSize * (1 - taper) toward the middle of
                // the bar depth; far corners then gain size on y.
                computeRotatedBarCorner(ctx, axisPosition, deltaDepth, offsetForDepth(topOffset, depthCondition, maxSize, taper), side).copyTo(m);
                corners[i + 4].setX(m.getX());
                corners[i + 4].setY(m.getY() + size);
                // Only a full-width far face gets a separate back corner. With taper 0 both far
                // corners of a pass share one depth offset and coincide.
                if (taper == 1F)
                {
                    if (depthCondition)
                        topOffset -= maxSize * 2;
                    else
                        topOffset += maxSize * 2;
                }
                computeRotatedBarCorner(ctx, axisPosition, deltaDepth, offsetForDepth(topOffset, depthCondition, maxSize, taper), side).copyTo(m);
                corners[i + face + 4].setX(m.getX());
                corners[i + face + 4].setY(m.getY() + size);
            }
            else
            {
                float deltaDepth = 2 * (topDepth - axisDepth);
                computeRotatedBarCorner(ctx, axisPosition, deltaDepth, offsetForDepth(topOffset, depthCondition, maxSize, taper), side1).copyTo(m);
                corners[i + 4].setX(m.getX());
                corners[i + 4].setY(m.getY() + size);
                if (taper == 1F)
                {
                    if (depthCondition)
                        topOffset -= maxSize * 2;
                    else
                        topOffset += maxSize * 2;
                }
                computeRotatedBarCorner(ctx, axisPosition, deltaDepth, offsetForDepth(topOffset, depthCondition, maxSize, taper), side1).copyTo(m);
                corners[i + face + 4].setX(m.getX());
                corners[i + face + 4].setY(m.getY() + size);
            }
            // From here on, corner indices use the second-pass layout.
            face = 1;

            // Advance to the slot's right edge: the base moves a whole slot and the far face
            // slotSize * taper, so with taper 0 the far face stays at the slot centre.
            baseDepth += slotSize;
            topDepth += slotSize * taper;
            depthOffset = ((seriesIndex - zero) * categorySize - depth / 2 - maxSize) * 2;
            if (depthCondition)
                depthOffset = -depthOffset;
        }

        // fillBarFaces receives size as its length, so a zero-length bar becomes a single face.
        BarLayoutEngine.fillBarFaces(ctx, bar, corners, size);
    }

    /**
     * Samples a 3D clustered rounded bar's two end rings at whole degrees 0 to 180 and at the
     * mirrored keys 360 - d. corners holds the ring at axis position b; corners2 holds the ring
     * moved by the length a, with its radius scaled by min. Both go to applyGradientFill. min 0
     * shrinks the far ring to a point, and 1 keeps the rings equal. The remaining parameters are
     * left h, slot width top and depth size.
     */
    private static void layoutCylinderBody
            (DataPoint bar, float b,
             float a, float h, float top, float size, int seriesIndex, int seriesCount,
             float min, ChartContext2 ctx)
    {
        // maxDepth is the plot axis position and decides the corner pair for each sample.
        float maxDepth = ctx.getPlotArea().getAxisPosition();
        Dictionary<Integer, PointF> corners = new Dictionary <Integer, PointF>();
        Dictionary<Integer, PointF> corners2 = new Dictionary <Integer, PointF>();
        // c is the slot's centre across the plot, and the ring reaches top / 2 either side of it.
        float c = h + top / 2;
        // depth is the spacing between series rows, size times the gap-depth percentage.
        float depth = size * (ctx.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff) / 100.0f;
        float categorySize = ctx.getPlotArea().getDepthExtent() / seriesCount;
        float zero = seriesCount / 2.0f;

        if (ctx.getSeriesAxis().getAxis().isPlotOrderReversed())
            seriesIndex = seriesCount + 1 - seriesIndex;
        boolean depthCondition = seriesIndex <= zero && !ctx.getSeriesAxis().getAxis().isPlotOrderReversed();
        // depthOffset is the doubled distance of the ring's centre from the depth centre, negated
        // below for front-half series.
        float depthOffset = ((seriesIndex - zero) * categorySize - depth / 2 - size / 2) * 2;

        // Selecting the blind sides of the cylinder.
        int side;
        int side1;
        if (depthCondition)
        {
            depthOffset = -depthOffset;
            side = 0;
            side1 = 1;
        }
        else
        {
            side = 3;
            side1 = 2;
        }

        // halfAngle bounds the loop: sampling 0 to 180 and mirroring covers the whole ring.
        float halfAngle = 180;
        float st, ct;
        // For degree d, ct is the point across the slot (c + top / 2 * cos d) and st the depth
        // swing (size * sin d). Keys d and 360 - d share ct but lie on opposite sides in depth
        // through offsetForSide. With top 40 and d 60, ct is c + 10.
        for (int degreeInt = 0; degreeInt <= halfAngle; degreeInt++)
        {
            double degree = degreeInt * Math.PI / 180.0;
            st = (float)(size * SystemMath.sin(degree));
            ct = (float)(c + top / 2 * SystemMath.cos(degree));

            // The side of the axis position picks side or side1 for this sample's corner.
            if (ct <= maxDepth)
            {
                float deltaDepth = 2 * (maxDepth - ct);
                // containsKey skips repeats: d = 180 maps both keys to 180, so each dictionary
                // ends with the 361 keys 0 to 360 that applyGradientFill requires.
                if (!corners.containsKey(360 - degreeInt))
                    corners.addItem(360 - degreeInt, BarLayoutEngine.computeRotatedBarCorner(ctx, b, deltaDepth, BarLayoutEngine.offsetForSide(360 - degreeInt, depthCondition, depthOffset, st), side).copy());
                if (!corners.containsKey(degreeInt))
                    corners.addItem(degreeInt, BarLayoutEngine.computeRotatedBarCorner(ctx, b, deltaDepth, BarLayoutEngine.offsetForSide(degreeInt, depthCondition, depthOffset, st), side).copy());

            }
            else
            {
                float deltaDepth = 2 * (ct - maxDepth);
                if (!corners.containsKey(360 - degreeInt))
                    corners.addItem(360 - degreeInt, BarLayoutEngine.computeRotatedBarCorner(ctx, b, deltaDepth, BarLayoutEngine.offsetForSide(360 - degreeInt, depthCondition, depthOffset, st), side1).copy());
                if (!corners.containsKey(degreeInt))
                    corners.addItem(degreeInt, BarLayoutEngine.computeRotatedBarCorner(ctx, b, deltaDepth, BarLayoutEngine.offsetForSide(degreeInt, depthCondition, depthOffset, st), side1).copy());
            }

            // The far ring reuses the angle with both the radius and the depth swing scaled by
            // min.
            ct = (float)(c + top / 2 * min * SystemMath.cos(degree));
            st = (float)(size * min * SystemMath.sin(degree));

            if (ct <= maxDepth)
            {
                float deltaDepth = 2 * (maxDepth - ct);
                if (!corners2.containsKey(360 - degreeInt))
                {
                    PointF _corner = BarLayoutEngine.computeRotatedBarCorner(ctx, b, deltaDepth, BarLayoutEngine.offsetForSide(360 - degreeInt, depthCondition, depthOffset, st), side).copy();
                    // Far-ring points move by a along y, the bar length.
                    _corner.setY(_corner.getY() + a);
                    corners2.addItem(360 - degreeInt, _corner.copy());
                }
                if (!corners2.containsKey(degreeInt))
                {
                    PointF _corner = BarLayoutEngine.computeRotatedBarCorner(ctx, b, deltaDepth, BarLayoutEngine.offsetForSide(degreeInt, depthCondition, depthOffset, st), side).copy();
                    _corner.setY(_corner.getY() + a);
                    corners2.addItem(degreeInt, _corner.copy());
                }
            }
            else
            {
                float deltaDepth = 2 * (ct - maxDepth);
                if (!corners2.containsKey(360 - degreeInt))
                {
                    PointF _corner = BarLayoutEngine.computeRotatedBarCorner(ctx, b, deltaDepth, BarLayoutEngine.offsetForSide(360 - degreeInt, depthCondition, depthOffset, st), side1).copy();
                    _corner.setY(_corner.getY() + a);
                    corners2.addItem(360 - degreeInt, _corner.copy());
                }
                if (!corners2.containsKey(degreeInt))
                {
                    PointF _corner = BarLayoutEngine.computeRotatedBarCorner(ctx, b, deltaDepth, BarLayoutEngine.offsetForSide(degreeInt, depthCondition, depthOffset, st), side1).copy();
                    _corner.setY(_corner.getY() + a);
                    corners2.addItem(degreeInt, _corner.copy());
                }

            }
        }
        // The length a decides which ring applyGradientFill treats as the visible end.
        BarLayoutEngine.applyGradientFill(bar, corners, corners2, a);
    }

    /**
     * Adds or subtracts the depth swing st so that keys up to 180 and keys above it land on
     * opposite sides; front-half series reverse the direction. With depthOffset 41, st 5 and the
     * front half, key 90 gives 36 and key 270 gives 46.
     */
    private static float offsetForSide(int degreeInt, boolean depthCondition, float depthOffset, float st)
    {
        if (depthCondition)
        {
            if (degreeInt <= 180)
                return depthOffset - st;
            else
                return depthOffset + st;
        }
        else
        {
            if (degreeInt <= 180)
                return depthOffset + st;
            else
                return depthOffset - st;
        }
    }

    /**
     * Moves depthOffset by st * (1 - max), toward smaller values when depthCondition holds.
     * Callers pass maxSize as st and taper as max, so taper 1 leaves it unchanged and taper 0
     * moves it by a full maxSize.
     */
    private static float offsetForDepth(float depthOffset, boolean depthCondition, float st, float max)
    {
        if (depthCondition)
            return depthOffset - st * (1 - max);
        else
            return depthOffset + st * (1 - max);
    }

    /**
     * Joins each consecutive pair of non-null entries in sort with a connector face from
     * drawConnectorLine, attached to the later point. A null entry resets the previous polygon, so
     * bars on either side of it are not joined. Fewer than two entries do nothing.
     */
    private static void connectBarOutlines(ChartContext2 ctx, List<BarPolygonEntry> sort)
    {
        if (sort.size() > 1)
        {
            PointF[] polygon1 = null;
            int p;
            for (p = 0; p < sort.size(); p++)
            {
                if (sort.get_Item(p) != null)
                {
                    polygon1 = sort.get_Item(p).getPolygons();
                    // p moves past the first non-null entry before the break, so the joining loop
                    // starts at its successor. With no non-null entry p equals the size and
                    // nothing is joined.
                    p++;
                    break;
                }
            }

            PointF[] polygon2;
            // polygon1 always holds the previous bar end, or null right after a gap.
            for (int idx = p; idx < sort.size(); idx++)
            {
                if (sort.get_Item(idx) != null)
                {
                    BarPolygonEntry polygon = sort.get_Item(idx);
                    DataPoint point = polygon.getPoint();
                    polygon2 = polygon.getPolygons();
                    BarLayoutEngine.drawConnectorLine(ctx, point, polygon1, polygon2);
                    polygon1 = polygon2;
                }
                else
                    polygon1 = null;
            }
        }
    }

    /**
     * Adds the quadrilateral A0, B0, B1, A1 between two bar ends as a face, plus its four edges,
     * to point when all three are present. The face alpha is 1 or 2/3 depending on the view. At
     * rotations 0, 360 and 180 it depends on the vertical order of B1 and B0; at 90 and 270 on B0
     * against A0; otherwise on which side of line A1-B1 point B0 falls.
     */
    private static void drawConnectorLine(ChartContext2 ctx, DataPoint point, PointF[] A, PointF[] B)
    {
        if (A != null && B != null && point != null)
        {
            TextLine lines = new TextLine();
            lines.addPolygon(new PointF[]{A[0], B[0], B[1], A[1]});
            lines.closeFigure();

            float alpha = 1;

            // At 0 or 360, alpha is 2/3 when B1's y exceeds B0's; at 180 it is 2/3 only when it
            // does not.
            if (ctx.getRotation() == 0 || ctx.getRotation() == 360 || ctx.getRotation() == 180)
            {
                if (B[1].getY() > B[0].getY())
                {
                    if (ctx.getRotation() == 0 || ctx.getRotation() == 360)
                        alpha = (2f / 3f);
                }
                else
                {
                    if (ctx.getRotation() == 0 || ctx.getRotation() == 360)
                        alpha = (float)(1);
                    else
                        alpha = (2f / 3f);
                }
            }
            else if (ctx.getRotation() == 90 || ctx.getRotation() == 270)
                alpha = B[0].getY() > A[0].getY() ? 1 : (2f / 3f);
            else
            {
                // The line test needs A1 and B1 to differ in both coordinates; otherwise alpha
                // stays 1.
                if (A[1].getX() != B[1].getX() && A[1].getY() != B[1].getY())
                {
                    // line y = m * x + c through A[1] and B[1], with the y axis pointing up
                    float origin = 0;
                    // y values are negated (origin - y) so the line is fitted with y pointing up.
                    // With A1 (0, 10) and B1 (10, 0): m = (-10 - 0) / (0 - 10) = 1 and c = 0 - 0 -
                    // 10 = -10.
                    float m = (origin - A[1].getY() - (origin - B[1].getY())) / (A[1].getX() - B[1].getX());
                    float c = origin - B[1].getY() - m * B[1].getX();

                    // which side of that line the point B[0] lies on
                    float dy = origin - B[0].getY();
                    // B0 at (5, 0) gives dy 0 and lineY -5, so dy > lineY and, for rotations
                    // between 0 and 90 or between 270 and 360, alpha drops to 2/3.
                    float lineY = m * B[0].getX() + c;
                    if ((ctx.getRotation() > 0 && ctx.getRotation() < 90) || (ctx.getRotation() > 270 && ctx.getRotation() < 360))
                    {
                        if (dy > lineY)
                            alpha = 2f / 3f;
                    }
                    else if (ctx.getRotation() > 90 && ctx.getRotation() < 270)
                    {
                        if (dy < lineY)
                            alpha = 2f / 3f;
                    }
                }
            }

            // The face is added with the chosen alpha before its outline edges.
            point.addFace(lines, alpha);

            // Edges are added from copies, so later changes to the polygon points do not reach the
            // stored edges.
            point.addEdge(A[0].copy(), B[0].copy());
            point.addEdge(B[0].copy(), B[1].copy());
            point.addEdge(B[1].copy(), A[1].copy());
            point.addEdge(A[1].copy(), A[0].copy());
        }
    }

    /**
     * Returns the label anchor of a 3D clustered bar. It lies 8 units past the bar end along the
     * value direction, moved across the slot and into the depth by amounts set per rotation
     * octant, and projected with the same front-half or back-half corner pairs as the bar. The
     * parameters arrive as axisPosition, length b, left a, slot width h and bar depth top.
     */
    private static PointF computeLabelCorner(float axisPosition, float b, float a, float h, float top, int seriesIndex, int seriesCount, boolean toBottom, ChartContext2 ctx)
    {
        // The octant from 0 to 8 sets dx, the move across the slot (middle, right edge or left
        // edge), and dy, a pull toward the depth centre of half or all of the bar depth.
        int bar = ctx.getRotation() / 45;
        float dx, dy;
        dx = dy = 0;
        switch (bar)
        {
            case 0:
            case 8:
                dx = h / 2;
                break;
            case 1:
                dx = h;
                dy = top / 2;
                break;
            case 2:
                dx = h;
                dy = top / 2;
                break;
            case 3:
                dx = h / 2;
                dy = top;
                break;
            case 4:
                dx = h / 2;
                dy = top;
                break;
            case 5:
                dx = 0;
                dy = top / 2;
                break;
            case 6:
                dx = 0;
                dy = top / 2;
                break;
            case 7:
                dx = h / 2;
                break;
            default:
                break;
        }

        float maxDepth = ctx.getPlotArea().getAxisPosition();
        // triangleXDelta is the anchor's position across the plot before the side test against the
        // axis position.
        float triangleXDelta = a + dx;

        // The 8-unit margin moves the anchor past the bar end, subtracted when toBottom.
        float labelMargin = 8f;
        float triangleYDelta;
        if (toBottom)
            triangleYDelta = b - labelMargin;
        else
            triangleYDelta = b + labelMargin;

        PointF center = new PointF();
        // depth is the row spacing from the gap-depth percentage, as in layoutCylinderBody.
        float depth = top * (ctx.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff) / 100.0f;

        float categorySize = ctx.getPlotArea().getDepthExtent() / seriesCount;
        float zero = seriesCount / 2.0f;


        if (ctx.getSeriesAxis().getAxis().isPlotOrderReversed())
            seriesIndex = seriesCount + 1 - seriesIndex;
        // The front or back half is chosen the same way as for the bar, so the label lands on its
        // own bar's row.
        if (seriesIndex <= zero && !ctx.getSeriesAxis().getAxis().isPlotOrderReversed())
        {
            // Front half: z is the doubled distance from the depth centre, pulled inward by dy.
            // With 4 series, index 1, share 10, depth 9, top 6 and dy 3 it is (10 + 4.5 + 6 - 3) *
            // 2 = 35.
            float z = ((zero - seriesIndex) * categorySize + depth / 2 + top - dy) * 2;

            if (triangleXDelta <= maxDepth)
            {
                computeRotatedBarCorner(ctx, axisPosition + triangleYDelta, 2 * (maxDepth - triangleXDelta), z, 0).copyTo(center);
            }
            else
            {
                computeRotatedBarCorner(ctx, axisPosition + triangleYDelta, 2 * (triangleXDelta - maxDepth), z, 1).copyTo(center);
            }
        }
        else
        {
            // Back half: the same distance on the other side, with dy again pulling toward the
            // centre.
            float z = ((seriesIndex - zero) * categorySize - depth / 2 - top + dy) * 2;

            if (triangleXDelta <= maxDepth)
            {
                computeRotatedBarCorner(ctx, axisPosition + triangleYDelta, 2 * (maxDepth - triangleXDelta), z, 3).copyTo(center);

            }
            else
            {
                computeRotatedBarCorner(ctx, axisPosition + triangleYDelta, 2 * (triangleXDelta - maxDepth), z, 2).copyTo(center);
            }
        }
        return center;
    }


    /**
     * Returns the far-end width ratio for a non-stacked tapered bar: how much of the largest
     * excursion on the point's side of the value-axis crossing remains beyond the point. Every
     * series is scanned at every point index of the point's series to find posMax and negMax. With
     * crossing 0, posMax 80 and a scaled value of 20: (80 - 20) / 80 = 0.75. A zero maximum gives
     * 1.
     */
    static double computeBarValueRatio(DataPoint point, ChartContext2 ctx)
    {
        double posMax = 0;
        double negMax = 0;
        double centralValue = ctx.getValueAxis().getCrossValue();

        List<ChartSeriesLayout> seriesList = ctx.getSeriesList();
        // Other series are read at the same indices, so they are expected to hold as many points
        // as this one.
        for (int barIndex = 0; barIndex < point.getSeriesLayout().getPoints().size(); barIndex++)
        {
            for (int i = 0; i < seriesList.size(); i++)
            {
                DataPoint sd = seriesList.get_Item(i).getPoints().get_Item(barIndex);
                if (sd != null)
                {
                    double value = sd.getValue();
                    if (value > centralValue)
                    {
                        if (posMax < value - centralValue)
                        {
                            posMax = value - centralValue;
                        }
                    }
                    if (value < centralValue)
                    {
                        if (negMax < centralValue - value)
                            negMax = centralValue - value;
                    }
                }
            }
        }

        // The point's own value goes through scaleValue, while the maxima above use raw values.
        double markerSize = ctx.getValueAxis().scaleValue(point.getValue());
        double ratio = 0;
        // A value equal to the crossing counts as positive.
        if (point.getValue() >= centralValue)
            ratio = (posMax == 0) ? 1 : (posMax - (markerSize - centralValue)) / posMax;
        else
            ratio = (negMax == 0) ? 1 : (negMax - (centralValue - markerSize)) / negMax;

        return ratio;
    }

    /**
     * Writes, through one-element arrays, the sum of positive values and the sum of negative
     * values at categoryIndex over all series; zeros add to neither. Values 3, -2 and 5 give 8 and
     * -2. Every series needs a non-null point at that index.
     */
    static void sumPositiveNegative(List<ChartSeriesLayout> serieses, int categoryIndex, double[] positiveSum, double[] negativeSum)
    {
        positiveSum[0] = negativeSum[0] = 0;

        for (int i = 0; i < serieses.size(); i++)
        {
            ChartSeriesLayout s = serieses.get_Item(i);
            List<DataPoint> pts = s.getPoints();

            DataPoint pt = pts.get_Item(categoryIndex);
            double value = pt.getValue();
            if (value > 0)
                positiveSum[0] += value;
            if (value < 0)
                negativeSum[0] += value;
        }
    }

    /**
     * Finds, over every category counted by ChartContext2.countCategories, the largest positive
     * stack sum and the most negative one. Category sums (8, -2) and (5, -6) give 8 and -6. Both
     * results start at 0, so all-negative data leaves positiveSum at 0.
     */
    static void computeMaxStack(List<ChartSeriesLayout> serieses, int clusters, double[] positiveSum, double[] negativeSum, ChartContext2 ctx)
    {
        positiveSum[0] = negativeSum[0] = 0;
        // Each category is summed with sumPositiveNegative, and the results are kept only when
        // they extend the extremes.
        int categoryCount = ChartContext2.countCategories(serieses);

        for (int categoryIndex = 0; categoryIndex < categoryCount; categoryIndex++)
        {
            double pSum = 0;
            double nSum = 0;
            double[] psRef = {pSum};
            double[] nsRef = {nSum};
            BarLayoutEngine.sumPositiveNegative(serieses, categoryIndex, psRef, nsRef);
            pSum = psRef[0];
            nSum = nsRef[0];
            if (pSum > positiveSum[0])
                positiveSum[0] = pSum;
            if (nSum < negativeSum[0])
                negativeSum[0] = nSum;
        }
    }

    // For other shapes.
    private static void layoutBoxFaces(DataPoint bar, ChartContext2 ctx, float b, float a, float h, float top, float size, float min, float max)
    {
        // Builds the eight corners of a box for layoutBarShape. Corners 0 to 3 lie at top, with
        // width a * max and depth h * max; corners 4 to 7 are moved by size, with width a * min
        // and depth h * min. Each face is centred in the slot. With b 100, a 40, max 1 and min
        // 0.5, the start face spans 100 to 140 and the far face 110 to 130.
        PointF[] corners = (PointF[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.typeOf(PointF.class), 8));
        float axisDepth = ctx.getPlotArea().getAxisPosition();

        // side is 3 in the first pass and 1 in the second, so the start face fills corners 0 and
        // 3, then 1 and 2.
        int side = 3;
        PointF m = PointF.EMPTY.copy();

        // Each face is inset by half of its missing width so it stays centred in the slot.
        float minDepth = b + a * (1 - min) / 2;
        float maxDepth = b + a * (1 - max) / 2;

        // faces
        for (int i = 0; i < 2; i++)
        {
            // The side of the axis position picks corners 0 and 3 or corners 1 and 2 of the
            // projection.
            if (maxDepth <= axisDepth)
            {
                float pz = 2 * (axisDepth - maxDepth);
                computeRotatedBarCorner(ctx, top, pz, h * max, 0).copyTo(corners[i]);
                computeRotatedBarCorner(ctx, top, pz, h * max, 3).copyTo(corners[i + side]);

            }
            else
            {
                float pz = 2 * (maxDepth - axisDepth);
                computeRotatedBarCorner(ctx, top, pz, h * max, 1).copyTo(corners[i]);
                computeRotatedBarCorner(ctx, top, pz, h * max, 2).copyTo(corners[i + side]);
            }

            if (minDepth <= axisDepth)
            {
                float pz = 2 * (axisDepth - minDepth);
                computeRotatedBarCorner(ctx, top, pz, h * min, 0).copyTo(m);
                corners[i + 4].setX(m.getX());
                corners[i + 4].setY(m.getY() + size);

                computeRotatedBarCorner(ctx, top, pz, h * min, 3).copyTo(m);
                corners[i + side + 4].setX(m.getX());
                corners[i + side + 4].setY(m.getY() + size);
            }
            else
            {
                float pz = 2 * (minDepth - axisDepth);
                computeRotatedBarCorner(ctx, top, pz, h * min, 1).copyTo(m);
                corners[i + 4].setX(m.getX());
                corners[i + 4].setY(m.getY() + size);

                computeRotatedBarCorner(ctx, top, pz, h * min, 2).copyTo(m);
                corners[i + side + 4].setX(m.getX());
                corners[i + side + 4].setY(m.getY() + size);

            }
            // Second pass: the right edge of each face, each advanced by its own width.
            side = 1;

            maxDepth += a * max;
            minDepth += a * min;
        }
        // size is passed on as the length, so a zero-length bar becomes a single face.
        BarLayoutEngine.fillBarFaces(ctx, bar, corners, size);
    }

    /**
     * Rounded counterpart of layoutBoxFaces. It samples the start ring (radius a * max / 2 across,
     * h * max along depth) at top and the far ring (scaled by min and moved by size) at keys 0 to
     * 360, then passes both to applyGradientFill. Keys above 180 use corner 0 or 1 and the others
     * 3 or 2, depending on the sample's side of the axis position.
     */
    private static void layoutCylinderFaces(DataPoint bar, ChartContext2 ctx, float b, float a, float h, float top, float size, float min, float max)
    {
        float axisDepth = ctx.getPlotArea().getAxisPosition();
        Dictionary<Integer, PointF> corners = new Dictionary<Integer, PointF>();
        Dictionary<Integer, PointF> corners2 = new Dictionary<Integer, PointF>();
        // c is the centre of the slot across the plot.
        float c = b + a / 2;
        for (int degreeInt = 0; degreeInt <= 180; degreeInt++)
        {
            double degree = degreeInt * Math.PI / 180.0;
            float st = (float)(h * SystemMath.sin(degree));
            // With a 40 and max 1, the start ring reaches 20 either side of c; at 90 degrees ct
            // equals c and st reaches h.
            float ct = (float)(c + a * max / 2 * SystemMath.cos(degree));
            // The side of the axis position picks the corner pair, and the doubled distance feeds
            // computeRotatedBarCorner.
            if (ct <= axisDepth)
            {
                float deltaDepth = 2 * (axisDepth - ct);
                if (!corners.containsKey(360 - degreeInt))
                    corners.addItem(360 - degreeInt, computeRotatedBarCorner(ctx, top, deltaDepth, st * max, 0).copy());
                if (!corners.containsKey(degreeInt))
                    corners.addItem(degreeInt, computeRotatedBarCorner(ctx, top, deltaDepth, st * max, 3).copy());
            }
            else
            {
                float deltaDepth = 2 * (ct - axisDepth);
                if (!corners.containsKey(360 - degreeInt))
                    corners.addItem(360 - degreeInt, computeRotatedBarCorner(ctx, top, deltaDepth, st * max, 1).copy());
                if (!corners.containsKey(degreeInt))
                    corners.addItem(degreeInt, computeRotatedBarCorner(ctx, top, deltaDepth, st * max, 2).copy());
            }

            // The far ring uses min for both its radius and its depth swing.
            float ct2 = (float)(c + a * min / 2 * SystemMath.cos(degree));
            if (ct2 <= axisDepth)
            {
                float deltaDepth = 2 * (axisDepth - ct2);
                if (!corners2.containsKey(360 - degreeInt))
                {
                    PointF _corner = computeRotatedBarCorner(ctx, top, deltaDepth, st * min, 0).copy();
                    // Far-ring points are moved by the bar length along y.
                    _corner.setY(_corner.getY() + size);
                    corners2.addItem(360 - degreeInt, _corner.copy());
                }
                if (!corners2.containsKey(degreeInt))
                {
                    PointF _corner = computeRotatedBarCorner(ctx, top, deltaDepth, st * min, 3).copy();
                    _corner.setY(_corner.getY() + size);
                    corners2.addItem(degreeInt, _corner.copy());
                }
            }
            else
            {
                float deltaDepth = 2 * (ct2 - axisDepth);
                if (!corners2.containsKey(360 - degreeInt))
                {
                    PointF _corner = computeRotatedBarCorner(ctx, top, deltaDepth, st * min, 1).copy();
                    _corner.setY(_corner.getY() + size);
                    corners2.addItem(360 - degreeInt, _corner.copy());
                }
                if (!corners2.containsKey(degreeInt))
                {
                    PointF _corner = computeRotatedBarCorner(ctx, top, deltaDepth, st * min, 2).copy();
                    _corner.setY(_corner.getY() + size);
                    corners2.addItem(degreeInt, _corner.copy());
                }
            }
        }
        BarLayoutEngine.applyGradientFill(bar, corners, corners2, size);
    }

    /**
     * Registers a box's edges and faces on bar. The start face's four edges are always added. When
     * the length in top is nonzero, the far face and four joining edges follow, then two side
     * quads picked by the rotation band, and finally one end cap picked by elevation sign and bar
     * direction.
     */
    private static void fillBarFaces(ChartContext2 ctx, DataPoint bar, PointF[] corners, float top)
    {
        new TextLine().addPolygon(corners);
        // Edges are stored from copies of the corner points.
        bar.addEdge(corners[0].copy(), corners[1].copy());
        bar.addEdge(corners[1].copy(), corners[2].copy());
        bar.addEdge(corners[2].copy(), corners[3].copy());
        bar.addEdge(corners[0].copy(), corners[3].copy());
        // A nonzero length adds the far face's edges and the four edges that join it to the start
        // face.
        if (top != 0)
        {
            bar.addEdge(corners[4].copy(), corners[5].copy());
            bar.addEdge(corners[5].copy(), corners[6].copy());
            bar.addEdge(corners[6].copy(), corners[7].copy());
            bar.addEdge(corners[4].copy(), corners[7].copy());

            bar.addEdge(corners[0].copy(), corners[4].copy());
            bar.addEdge(corners[1].copy(), corners[5].copy());
            bar.addEdge(corners[2].copy(), corners[6].copy());
            bar.addEdge(corners[3].copy(), corners[7].copy());
        }

        // left & right aspect
        TextLine side;

        // For a box with length, the side faces depend on rotation band and the end cap on
        // elevation.
        if (top != 0)
        {
            // Each 45-degree band uses two adjacent side quads: the one set as the bar's path is
            // the full face, and the other is added at alpha 1/2; both are outlined.
            if (ctx.getRotation() <= 45 || ctx.getRotation() == 360)
            {
                TextLine sideF = new TextLine();
                sideF.addPolygon(new PointF[]{corners[0], corners[1], corners[5], corners[4]});
                bar.setPath(sideF);
                side = new TextLine();
                side.addPolygon(new PointF[]{corners[1], corners[2], corners[6], corners[5]});
                bar.addFace(side, 1 / 2f);
                bar.addOutline(sideF);
                bar.addOutline(side);
            }
            else if (ctx.getRotation() > 45 && ctx.getRotation() <= 90)
            {
                TextLine sideF = new TextLine();
                sideF.addPolygon(new PointF[]{corners[1], corners[2], corners[6], corners[5]});
                bar.setPath(sideF);
                side = new TextLine();
                side.addPolygon(new PointF[]{corners[0], corners[1], corners[5], corners[4]});
                bar.addFace(side, 1 / 2f);
                bar.addOutline(sideF);
                bar.addOutline(side);
            }
            else if (ctx.getRotation() > 90 && ctx.getRotation() <= 135)
            {
                TextLine sideF = new TextLine();
                sideF.addPolygon(new PointF[]{corners[1], corners[2], corners[6], corners[5]});
                bar.setPath(sideF);
                side = new TextLine();
                side.addPolygon(new PointF[]{corners[2], corners[3], corners[7], corners[6]});
                bar.addFace(side, 1 / 2f);
                bar.addOutline(sideF);
                bar.addOutline(side);
            }
            else if (ctx.getRotation() > 135 && ctx.getRotation() <= 180)
            {
                TextLine sideF = new TextLine();
                sideF.addPolygon(new PointF[]{corners[2], corners[3], corners[7], corners[6]});
                bar.setPath(sideF);
                side = new TextLine();
                side.addPolygon(new PointF[]{corners[1], corners[2], corners[6], corners[5]});
                bar.addFace(side, 1 / 2f);
                bar.addOutline(sideF);
                bar.addOutline(side);
            }
            else if (ctx.getRotation() > 180 && ctx.getRotation() <= 225)
            {
                TextLine sideF = new TextLine();
                sideF.addPolygon(new PointF[]{corners[2], corners[3], corners[7], corners[6]});
                bar.setPath(sideF);
                side = new TextLine();
                side.addPolygon(new PointF[]{corners[3], corners[0], corners[4], corners[7]});
                bar.addFace(side, 1 / 2f);
                bar.addOutline(sideF);
                bar.addOutline(side);
            }
            else if (ctx.getRotation() > 225 && ctx.getRotation() <= 270)
            {
                TextLine sideF = new TextLine();
                sideF.addPolygon(new PointF[]{corners[3], corners[0], corners[4], corners[7]});
                bar.setPath(sideF);
                side = new TextLine();
                side.addPolygon(new PointF[]{corners[2], corners[3], corners[7], corners[6]});
                bar.addFace(side, 1 / 2f);
                bar.addOutline(sideF);
                bar.addOutline(side);
            }
            else if (ctx.getRotation() > 270 && ctx.getRotation() <= 315)
            {
                TextLine sideF = new TextLine();
                sideF.addPolygon(new PointF[]{corners[3], corners[0], corners[4], corners[7]});
                bar.setPath(sideF);
                side = new TextLine();
                side.addPolygon(new PointF[]{corners[0], corners[1], corners[5], corners[4]});
                bar.addFace(side, 1 / 2f);
                bar.addOutline(sideF);
                bar.addOutline(side);
            }
            else if (ctx.getRotation() > 315 && ctx.getRotation() < 360)
            {
                TextLine sideF = new TextLine();
                sideF.addPolygon(new PointF[]{corners[0], corners[1], corners[5], corners[4]});
                bar.setPath(sideF);
                side = new TextLine();
                side.addPolygon(new PointF[]{corners[3], corners[0], corners[4], corners[7]});
                bar.addFace(side, 1 / 2f);
                bar.addOutline(sideF);
                bar.addOutline(side);
            }

            // Top & Bottom aspect
            if (ctx.getElevation() > 0)
            {
                // Positive elevation shows the start face of a positive-length bar, or the far
                // face of a negative one, at alpha 2/3. Negative elevation shows the opposite face
                // at 1/3. Zero elevation adds no end cap.
                if (top > 0)
                {
                    side = new TextLine();
                    side.addPolygon(new PointF[]{corners[0], corners[1], corners[2], corners[3]});
                    bar.addFace(side, (float)(2) / 3f);
                    bar.addOutline(side);
                }
                else
                {
                    side = new TextLine();
                    side.addPolygon(new PointF[]{corners[4], corners[5], corners[6], corners[7]});
                    bar.addFace(side, (float)(2) / 3f);
                    bar.addOutline(side);
                }
            }
            else if (ctx.getElevation() < 0)
            {
                if (top > 0)
                {
                    side = new TextLine();
                    side.addPolygon(new PointF[]{corners[4], corners[5], corners[6], corners[7]});
                    bar.addFace(side, (float)(1) / 3f);
                    bar.addOutline(side);
                }
                else
                {
                    side = new TextLine();
                    side.addPolygon(new PointF[]{corners[0], corners[1], corners[2], corners[3]});
                    bar.addFace(side, (float)(1) / 3f);
                    bar.addOutline(side);
                }
            }
        }
        else
        {
            // Zero length: only the start face, at alpha 2/3 for positive elevation and 1/3
            // otherwise.
            side = new TextLine();
            side.addPolygon(new PointF[]{corners[0], corners[1], corners[2], corners[3]});
            if (ctx.getElevation() > 0)
                bar.addFace(side, (float)(2) / 3f);
            else
                bar.addFace(side, (float)(1) / 3f);

            bar.addOutline(side);
        }
    }

    // Gradient shade surface.
    private static void applyGradientFill(DataPoint bar, Dictionary<Integer, PointF> corners, Dictionary<Integer, PointF> corners2, float top)
    {
        // Draws a rounded bar from two rings that must both hold keys 0 to 360. It walks keys from
        // 180 + rotation to 360 + rotation (modulo 360) to build one closed outline, sets it as
        // the bar's path and fills it with a three-stop gradient from the bar colour. It then adds
        // one ring as an end face, plus outlines and silhouette lines, chosen by elevation and the
        // sign of top, the length.
        ChartContext2 ctx = bar.getSeriesLayout().getChart();
        final int arc = 360;
        final int rotation = ctx.getRotation();
        PointF min = new PointF();
        PointF max = new PointF();
        int ix = 0;
        int iy = 0;

        PointF[] minRef = {min};
        PointF[] maxRef = {max};
        int[] ixRef = {ix};
        int[] iyRef = {iy};
        // ix and iy are the keys of the start-ring points with the greatest and least x; min and
        // max hold those points.
        BarLayoutEngine.findExtremePoints(corners, minRef, maxRef, ixRef, iyRef);
        minRef[0].copyTo(min);
        maxRef[0].copyTo(max);
        ix = ixRef[0];
        iy = iyRef[0];

        PointF min2 = new PointF();
        PointF max2 = new PointF();
        int ix2 = 0;
        int iy2 = 0;

        PointF[] min2Ref = {min2};
        PointF[] max2Ref = {max2};
        int[] ix2Ref = {ix2};
        int[] iy2Ref = {iy2};
        // The same extremes are found for the far ring, in min2 and max2.
        BarLayoutEngine.findExtremePoints(corners2, min2Ref, max2Ref, ix2Ref, iy2Ref);
        min2Ref[0].copyTo(min2);
        max2Ref[0].copyTo(max2);
        ix2 = ix2Ref[0];
        iy2 = iy2Ref[0];

        // 181 steps fill the 360-element array from both ends: far-ring points from index 0 upward
        // and start-ring points from index 359 downward.
        PointF[] _p = (PointF[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.typeOf(PointF.class), 360));
        int _i = 0;
        // With rotation 20, keys 200 to 359 and then 0 to 20 are visited.
        for (float p = arc / 2 + rotation; p <= arc + rotation; p++)
        {
            // p modulo 360 turns the walk back into a dictionary key.
            int _j = TypeHelper.toInt32(Float.valueOf(p % arc), 13);

            PointF _p1 = corners.get_Item(_j).copy();
            corners2.get_Item(_j).copy().copyTo(_p[_i]);
            _p1.copyTo(_p[_p.length - 1 - _i]);
            _i++;
        }
        // The outline becomes the bar's path; a second path with the same points receives the
        // gradient fill.
        TextLine path2 = new TextLine();
        path2.addPolygon(_p);
        bar.setPath(path2);

        TextLine side = new TextLine();
        side.addPolygon(_p);

        // The fill is a new FillFormat built from the bar's fill format and switched to a
        // gradient. The stops run from a dark stop, through the bar colour at alpha 130, to
        // transparent white.
        FillFormat fillFormat = new FillFormat(bar.getFillFormat());
        fillFormat.setFillType((byte)(2));
        fillFormat.getGradientFormat().setGradientShape((byte)(0));
        fillFormat.getGradientFormat().setLinearGradientAngle(0);

        // Only the red, green and blue channels of the bar colour are used; the stop's alpha is
        // fixed at 130.
        ArgbColor c = bar.getFillFormat().getColor().copy();
        // Rotation bands set the dark stop's alpha and position. It sits at 0, except in [30, 160)
        // where the stops are mirrored. Its alpha is 170 in [200, 240) and [320, 340), 200 in
        // (240, 320), and 143 elsewhere. A rotation of exactly 240 matches no bounded band and
        // takes the final branch.
        if (ctx.getRotation() >= 0 && ctx.getRotation() < 30)
        {
            ((GradientStopCollection)fillFormat.getGradientFormat().getGradientStops()).addStop(0, ArgbColor.fromArgb(143, 0, 0, 0).copy());
            ((GradientStopCollection)fillFormat.getGradientFormat().getGradientStops()).addStop(0.64F, ArgbColor.fromArgb(130, c.getRed() & 0xff,
                    c.getGreen() & 0xff,
                    c.getBlue() & 0xff).copy());
            ((GradientStopCollection)fillFormat.getGradientFormat().getGradientStops()).addStop(1f, ArgbColor.fromArgb(0, 255,
                    255,
                    255).copy());
        }
        else if (ctx.getRotation() >= 30 && ctx.getRotation() < 160)
        {
            ((GradientStopCollection)fillFormat.getGradientFormat().getGradientStops()).addStop(1f, ArgbColor.fromArgb(143, 0, 0, 0).copy());
            ((GradientStopCollection)fillFormat.getGradientFormat().getGradientStops()).addStop(0.36F, ArgbColor.fromArgb(130, c.getRed() & 0xff,
                    c.getGreen() & 0xff,
                    c.getBlue() & 0xff).copy());
            ((GradientStopCollection)fillFormat.getGradientFormat().getGradientStops()).addStop(0f, ArgbColor.fromArgb(0, 255,
                    255,
                    255).copy());
        }
        else if (ctx.getRotation() >= 160 && ctx.getRotation() < 200)
        {
            ((GradientStopCollection)fillFormat.getGradientFormat().getGradientStops()).addStop(0, ArgbColor.fromArgb(143, 0, 0, 0).copy());
            ((GradientStopCollection)fillFormat.getGradientFormat().getGradientStops()).addStop(0.64F, ArgbColor.fromArgb(130, c.getRed() & 0xff,
                    c.getGreen() & 0xff,
                    c.getBlue() & 0xff).copy());
            ((GradientStopCollection)fillFormat.getGradientFormat().getGradientStops()).addStop(1f, ArgbColor.fromArgb(0, 255,
                    255,
                    255).copy());
        }
        else if (ctx.getRotation() >= 200 && ctx.getRotation() < 240)
        {
            ((GradientStopCollection)fillFormat.getGradientFormat().getGradientStops()).addStop(0, ArgbColor.fromArgb(170, 0, 0, 0).copy());
            ((GradientStopCollection)fillFormat.getGradientFormat().getGradientStops()).addStop(0.64F, ArgbColor.fromArgb(130, c.getRed() & 0xff,
                    c.getGreen() & 0xff,
                    c.getBlue() & 0xff).copy());
            ((GradientStopCollection)fillFormat.getGradientFormat().getGradientStops()).addStop(1f, ArgbColor.fromArgb(0, 255,
                    255,
                    255).copy());
        }
        else if (ctx.getRotation() > 240 && ctx.getRotation() < 320)
        {
            ((GradientStopCollection)fillFormat.getGradientFormat().getGradientStops()).addStop(0, ArgbColor.fromArgb(200, 0, 0, 0).copy());
            ((GradientStopCollection)fillFormat.getGradientFormat().getGradientStops()).addStop(0.64F, ArgbColor.fromArgb(130, c.getRed() & 0xff,
                    c.getGreen() & 0xff,
                    c.getBlue() & 0xff).copy());
            ((GradientStopCollection)fillFormat.getGradientFormat().getGradientStops()).addStop(1f, ArgbColor.fromArgb(0, 255,
                    255,
                    255).copy());
        }
        else if (ctx.getRotation() >= 320 && ctx.getRotation() < 340)
        {
            ((GradientStopCollection)fillFormat.getGradientFormat().getGradientStops()).addStop(0, ArgbColor.fromArgb(170, 0, 0, 0).copy());
            ((GradientStopCollection)fillFormat.getGradientFormat().getGradientStops()).addStop(0.64F, ArgbColor.fromArgb(130, c.getRed() & 0xff,
                    c.getGreen() & 0xff,
                    c.getBlue() & 0xff).copy());
            ((GradientStopCollection)fillFormat.getGradientFormat().getGradientStops()).addStop(1f, ArgbColor.fromArgb(0, 255,
                    255,
                    255).copy());
        }
        else
        {
            ((GradientStopCollection)fillFormat.getGradientFormat().getGradientStops()).addStop(0, ArgbColor.fromArgb(143, 0, 0, 0).copy());
            ((GradientStopCollection)fillFormat.getGradientFormat().getGradientStops()).addStop(0.64F, ArgbColor.fromArgb(130, c.getRed() & 0xff,
                    c.getGreen() & 0xff,
                    c.getBlue() & 0xff).copy());
            ((GradientStopCollection)fillFormat.getGradientFormat().getGradientStops()).addStop(1f, ArgbColor.fromArgb(0, 255,
                    255,
                    255).copy());
        }

        // The gradient path is filled right away with no outline colour.
        ChartPathRenderer.fillPath(ArgbColor.EMPTY.copy(), bar.getSeriesLayout().getChart(), side, fillFormat, 1, null);

        // back aspect

        TextLine sideGabba1 = new TextLine();
        // One open polyline per ring is built for the end faces.
        TextLine sideGabba2 = new TextLine();

        // Both arrays are sized from corners.size(), which the loop below, running from 0 to 360,
        // requires to be 361.
        PointF[] sideGabbaPoint1 = (PointF[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.typeOf(PointF.class), corners.size()));
        PointF[] sideGabbaPoint2 = (PointF[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.typeOf(PointF.class), corners.size()));

        for (int i = 0; i <= 360; i++)
        {
            corners.get_Item(i).copyTo(sideGabbaPoint1[i]);
            corners2.get_Item(i).copyTo(sideGabbaPoint2[i]);
        }
        sideGabba1.addLines(sideGabbaPoint1);
        sideGabba2.addLines(sideGabbaPoint2);

        // Positive elevation shows the start ring for a positive length and the far ring for a
        // negative one, at alpha 0.7, and outlines the arc of the other ring between its extremes.
        // Negative elevation swaps the rings at alpha 1/3.
        if (ctx.getElevation() > 0)
        {
            if (top < 0)
            {
                bar.addFace(sideGabba2, 0.7f);
                bar.addOutline(sideGabba2);

                applyScaledLine(bar, ix, iy, corners);
            }
            else if (top > 0)
            {
                bar.addFace(sideGabba1, 0.7f);
                bar.addOutline(sideGabba1);

                applyScaledLine(bar, ix, iy, corners2);
            }
            else
            {
                bar.addFace(sideGabba1, 0.7f);
                bar.addOutline(sideGabba1);
            }
        }
        else if (ctx.getElevation() < 0)
        {
            // Negative elevation with a negative length shows the start ring and outlines the far
            // ring's arc.
            if (top < 0)
            {
                bar.addFace(sideGabba1, 1f / 3f);
                bar.addOutline(sideGabba1);

                applyScaledLine(bar, ix, iy, corners2);
            }
            else if (top > 0)
            {
                bar.addFace(sideGabba2, 1f / 3f);
                bar.addOutline(sideGabba2);

                applyScaledLine(bar, ix, iy, corners);
            }
            else
            {
                bar.addFace(sideGabba1, 1f / 3f);
                bar.addOutline(sideGabba1);
            }
        }
        else
        {
            // Zero elevation adds only the straight lines between each ring's extreme points.
            side = new TextLine();
            side.addLine(max.getX(), max.getY(), min.getX(), min.getY());
            side.addLine(max2.getX(), max2.getY(), min2.getX(), min2.getY());
            bar.addOutline(side);
        }

        // A nonzero length adds the two silhouette lines joining the extreme points of the two
        // rings.
        if (top != 0)
        {
            // outline the two vertical edges of the side wall
            side = new TextLine();
            side.startFigure();
            side.addLine(max.getX(), max.getY(), max2.getX(), max2.getY());
            side.startFigure();
            side.addLine(min.getX(), min.getY(), min2.getX(), min2.getY());
            bar.addOutline(side);
        }
    }

    /**
     * Scans a ring and returns, through one-element arrays, the point with the greatest x as min
     * with its key in ix, and the point with the least x as max with its key in iy.
     */
    private static void findExtremePoints(Dictionary<Integer, PointF> corners, PointF[] min, PointF[] max, int[] ix, int[] iy)
    {
        PointF.EMPTY.copyTo(min[0]);
        PointF.EMPTY.copyTo(max[0]);
        ix[0] = iy[0] = 0;
        Iterator iterator = corners.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair p = (KeyValuePair) iterator.next();
                // While a result still equals PointF.EMPTY, the current entry is taken without
                // comparison.
                if (PointF.areEqual(min[0], PointF.EMPTY) || ((PointF) p.getValue()).getX() > min[0].getX())
                {
                    ((PointF) p.getValue()).copyTo(min[0]);
                    ix[0] = (Integer) p.getKey();
                }
                if (PointF.areEqual(max[0], PointF.EMPTY) || ((PointF) p.getValue()).getX() < max[0].getX())
                {
                    ((PointF) p.getValue()).copyTo(max[0]);
                    iy[0] = (Integer) p.getKey();
                }
            }
        }
        finally
        {
            // The iterator is disposed in finally when it implements IDisposable.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }

    /**
     * Outlines the ring arc from key iy to key ix, wrapping past 360 when iy is larger.
     */
    static void applyScaledLine(DataPoint bar, int ix, int iy, Dictionary<Integer, PointF> corners)
    {
        // With iy 300 and ix 60, ix becomes 420, and the 121 points are keys 300 to 359 followed
        // by 0 to 60.
        if (iy > ix)
            ix += 360;
        // The array holds one point per key from iy to ix inclusive.
        PointF[] _p = (PointF[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.typeOf(PointF.class), SystemMath.absInt(ix - iy + 1)));
        int _i = 0;
        for (int p = iy; p <= ix; p++)
        {
            corners.get_Item(p % 360).copyTo(_p[_i]);
            _i++;
        }
        TextLine side = new TextLine();
        side.addLines(_p);
        bar.addOutline(side);
    }

    /**
     * With no fields there is nothing to copy.
     */
    public void copyFrom(BarLayoutEngine targetObj)
    {
        // sync fields: empty
    }

    /**
     * Returns a fresh instance; copyFrom adds nothing for this field-less type.
     */
    public BarLayoutEngine copy()
    {
        BarLayoutEngine targetObj = new BarLayoutEngine();
        copyFrom(targetObj);
        return targetObj;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    /**
     * A target of another type fails the cast with ClassCastException.
     */
    @Override
    public void CloneTo(Object target)
    {
        copyFrom((BarLayoutEngine) target);
    }

    /**
     * With no fields, any two instances are equivalent.
     */
    private boolean isEquivalent(BarLayoutEngine that)
    {
        return true;
    }

    /**
     * True for the same reference or any other BarLayoutEngine, and false for null and for other
     * types.
     */
    @Override
    public boolean equals(Object o)
    {
        if (ObjectHelper.referenceEquals(null, o))
            return false;
        if (ObjectHelper.referenceEquals(this, o))
            return true;

        if (!(o instanceof BarLayoutEngine))
            return false;

        return isEquivalent((BarLayoutEngine)o);
    }

    /**
     * Pairs a data point with the two-point bar end from computeBarCorners, for use by
     * connectBarOutlines.
     */
    private static class BarPolygonEntry
    {
        private DataPoint point;
        private PointF[] polygons;

        /**
         * The array is stored as passed, and getPolygons returns that same array.
         */
        public BarPolygonEntry(DataPoint point, PointF[] polygons)
        {
            this.point = point;
            this.polygons = polygons;
        }

        public final DataPoint getPoint()
        {
            return point;
        }

        /**
         * Stacked 3D labels read element 0 or 1 of this array, depending on rotation.
         */
        public final PointF[] getPolygons()
        {
            return polygons;
        }

    }

    /**
     * One stacked segment waiting to be shaped after sorting.
     */
    private static class StackedSegment
    {
        private DataPoint point;
        /**
         * left is the bar's left edge, shared by every segment of the cluster.
         */
        private float left;
        /**
         * top is the segment's start coordinate, computed by the stacking code from axisPosition.
         */
        private float top;
        /**
         * size is the signed length from top; insertSegmentSorted orders segments by top + size.
         */
        private float size;
        /**
         * value is the pivotNegative from stacking, passed to layoutBarShape as displayPivot.
         */
        private double value;

        public StackedSegment(DataPoint point, float left, float top, float size, double value)
        {
            this.point = point;
            this.left = left;
            this.top = top;
            this.size = size;
            this.value = value;
        }

        public final DataPoint getPoint()
        {
            return point;
        }

        public final float getLeft()
        {
            return left;
        }

        public final float getTop()
        {
            return top;
        }

        public final float getSize()
        {
            return size;
        }

        public final double getValue()
        {
            return value;
        }
    }
}
