/*
 * Computes and paints the bar bands of clustered and stacked bar charts drawn at a rotation angle
 * and elevation, along with the positions of their data labels. The entry points turn each
 * category's value into an offset or level on the value axis and ask BarLayoutEngine or
 * createBarCorners for the two corner points of a bar edge at that level. Clustered layouts hand
 * one series' base and value rows to resolveSegmentCrossings, which paints faces, walls and a
 * strip, and then draw that series' labels. Stacked layouts build a base row plus one row per
 * series, paint them all through shadeSeriesBands, and then draw every label in one call. When the
 * category axis reports type 1, positions come from AxisLabelLayout period offsets instead of even
 * spacing, and the struct's copy and equality members treat every instance alike.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.rendering.TextLine;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.drawing.PointF;

/**
 * Holds no instance or static fields. All layout work happens in static methods that receive
 * everything through the ChartContext2 argument.
 */
class ClusteredBarLayout extends com.aspose.slides.internal.runtime.Struct {
    public ClusteredBarLayout() {
    }

    /**
     * Lays out clustered bars with evenly spaced slots and paints each series in an order chosen
     * by the rotation angle. seriesCount is the number of points read from every series, so each
     * series must hold at least that many entries. For each series it builds base and value corner
     * pairs, paints them, and then draws that series' labels, so one series' labels are emitted
     * before the next series is painted.
     */
    static void layoutClusteredBars(float zeroPosition, double crossingPoint, int seriesCount,
                                    ChartContext2 context) {
        // With fewer than two points no interval between neighbouring slots exists, so nothing is
        // drawn or labelled.
        if (seriesCount < 2)
            return;
        List<ChartSeriesLayout> visibleSeries = context.getSeriesLayouts();
        AxisFormatter valueAxis = context.getValueAxis();

        // Type 1 axes are handed to layoutCategoryBars, which takes its point count from the
        // category data and does not read seriesCount.
        if (context.getCategoryAxis().getAxis().getCategoryAxisType() == 1) {
            layoutCategoryBars(zeroPosition, crossingPoint, context);
            return;
        }

        // Gap width is held as a percentage; for example, 150 becomes 1.5.
        float gapWidth = context.getGapWidth() / (float)100;
        // Only the low 16 bits of the gap depth of the first series' group are used, again as a
        // fraction (150 gives 1.5). This read assumes the chart has at least one series.
        float gapDepth = (context.getChart().getChartData().getSeries().get_Item(0)
                .getParentSeriesGroup().getGapDepth() & 0x0000ffff) / (float)100;

        List<DataLabelEntry> dataLabels = new List<DataLabelEntry>();
        // An extra slot is reserved when the category axis sits between categories or a data table
        // is shown. It shifts every bar half a slot to the right and changes how many parts the
        // width is split into.
        int numberOfExtraEmptyBars = context.getCategoryAxis().isAxisBetweenCategories()
                || context.getChart().hasDataTable()
                ? 1
                : 0;

        // Without the extra slot, n points span n - 1 intervals, so the first and last points sit
        // on the plot edges; for example, 5 points give 4 intervals. With the extra slot, 5 points
        // get 5 slots.
        int number_of_real_bars = (numberOfExtraEmptyBars == 0)
                ? ((seriesCount - 1 == 0) ? 1 : seriesCount - 1)
                : seriesCount;

        float categoryWidth = context.getPlotArea().getWidth() / number_of_real_bars;
        // For example, a 400-wide plot with 4 intervals gives categoryWidth 100. With gapWidth 1.5
        // and gapDepth 1.5 the bar width is 100 * 1.5 / 2.5 = 60.
        float barWidth = categoryWidth * gapWidth / (1 + gapDepth);
        // Reused for every series. For each point it receives the base corners and the value
        // corners, followed by a null marker when the point is null or empty.
        // resolveSegmentCrossings reads the list in exactly that shape.
        List<PointF[]> series_rects = new List<PointF[]>();

        List<ChartSeriesLayout> seriesOrderList = visibleSeries;
        // Angles in [0, 90) and [180, 270) take this branch, and angles in [90, 180) and [270,
        // 360) take the next. Any other angle, including 360 and negatives, lays out nothing.
        if ((context.getRotationAngle() >= 0 && context.getRotationAngle() < 90) ||
                (context.getRotationAngle() >= 180 && context.getRotationAngle() < 270)) {
            for (int s = 0; s < seriesOrderList.size(); s++) {
                // Series run back to front here. In [180, 270) the index is flipped back to
                // front-to-back, and a reversed series axis flips it once more. For example, with
                // 3 series at angle 200, s = 0 gives 2 and then 0.
                int seriesIndex = seriesOrderList.size() - 1 - s;
                if (context.getRotationAngle() >= 180 && context.getRotationAngle() < 270) {
                    seriesIndex = seriesOrderList.size() - 1 - seriesIndex;
                }
                if (context.getSeriesAxis().getAxis().isPlotOrderReversed())
                    seriesIndex = seriesOrderList.size() - 1 - seriesIndex;

                ChartSeriesLayout series = seriesOrderList.get_Item(seriesIndex);
                // seriesNumber is the series' own index, not its place in the drawing order. It is
                // passed, plus one, to computeBarCorners together with the series total, and it
                // tags the labels.
                int seriesNumber = series.getIndex();
                List<DataPoint> points = series.getPoints();
                // Tracks the last non-empty point met in this series; that point fills and strokes
                // the whole band. If it stays null the series is not painted.
                DataPoint lastPoint = null;

                for (int catIndex = 0; catIndex < seriesCount; catIndex++) {
                    int idx = catIndex;
                    // In [180, 270) the slots are walked right to left, so slot seriesCount - 1
                    // comes first.
                    if (context.getRotationAngle() >= 180 && context.getRotationAngle() < 270)
                        idx = seriesCount - 1 - idx;

                    // Slot 0 sits on the plot's left edge and each later slot is one categoryWidth
                    // further. For example, left 50, width 100 and idx 2 give 250, or 300 with the
                    // half-slot shift below.
                    float xpos = context.getPlotArea().getLeft() +
                            (categoryWidth * idx);

                    if (numberOfExtraEmptyBars == 1)
                        xpos = xpos + (categoryWidth / 2);

                    // A reversed category axis reads point seriesCount - 1 - idx for slot idx, so
                    // the last point is drawn in the leftmost slot.
                    int plotIndex = idx;
                    if (context.getCategoryAxis().getAxis().isPlotOrderReversed())
                        plotIndex = seriesCount - 1 - idx;

                    DataPoint dataPoint = (DataPoint)(points.get_Item(plotIndex));
                    double ypos = 0d;
                    // Null and empty points keep ypos at 0, so their value corners are laid out as
                    // if the value were zero. They also leave lastPoint unchanged.
                    if ((dataPoint != null) && (!(dataPoint.isEmpty()))) {
                        ypos = dataPoint.getValue();
                        lastPoint = dataPoint;
                    }

                    // Scales the distance from crossingPoint into plot units. With crossing 0,
                    // value 25, axis 0..100 and height 200, yoffset is (0 - 25) / 100 * 200 = -50,
                    // so values above the crossing give negative offsets.
                    float yoffset = (float)(crossingPoint - ypos) /
                            (float)(valueAxis.getMaximum() - valueAxis.getMinimum()) *
                            context.getPlotArea().getHeight();

                    // A reversed value axis mirrors the offset around the base.
                    if (context.getValueAxis().getAxis().isPlotOrderReversed())
                        yoffset = -yoffset;

                    // rect1 is the corner pair at offset 0 (the base) and rect2 is the pair at the
                    // value. Both are added even for empty points, so every point contributes
                    // exactly one pair.
                    final PointF[] rect1 =BarLayoutEngine.computeBarCorners(zeroPosition, 0, xpos, barWidth, seriesNumber + 1, seriesOrderList.size(),
                                    context);
                    series_rects.addItem(rect1);
                    final PointF[] rect2 =BarLayoutEngine.computeBarCorners(zeroPosition, yoffset, xpos, barWidth,seriesNumber + 1, seriesOrderList.size(),
                                    context);
                    series_rects.addItem(rect2);

                    // The null marker follows the pair of an empty point; resolveSegmentCrossings
                    // steps over it, and no label is queued for that point.
                    if ((dataPoint == null) || (dataPoint.isEmpty())) {
                        series_rects.addItem(null);
                    } else {
                        PointF label_offset = new PointF(0, 0);
                        // Labels sit halfway along the bar edge: the base and value corners are
                        // averaged, using corner 1 for angles in [90, 270) and corner 0 otherwise.
                        if ((context.getRotationAngle() >= 90) &&
                                (context.getRotationAngle() < 270)) {
                            label_offset.setX(
                                    (rect1[1].getX() +
                                            rect2[1].getX()) / 2);
                            label_offset.setY(
                                    (rect1[1].getY() +
                                            rect2[1].getY()) / 2);
                        } else {
                            label_offset.setX(
                                    (rect1[0].getX() +
                                            rect2[0].getX()) / 2);
                            label_offset.setY(
                                    (rect1[0].getY() +
                                            rect2[0].getY()) / 2);
                        }
                        // Each entry stores seriesNumber and plotIndex (the point read, not the
                        // slot) together with a copy of the offset.
                        dataLabels.addItem(new DataLabelEntry(
                                seriesNumber, plotIndex,
                                label_offset.copy()));
                    }
                }
                // Paints this series before the next one is touched, so series are drawn in the
                // order chosen above.
                resolveSegmentCrossings(context, lastPoint, series_rects);
                // Both lists are cleared so the next series starts empty; otherwise its rows would
                // be paired with this series' entries.
                series_rects.clear();
                BarLayoutEngine.drawDataLabels(dataLabels,
                        context);
                dataLabels.clear();
            }
        } else if ((context.getRotationAngle() >= 90 && context.getRotationAngle() < 180) ||
                (context.getRotationAngle() >= 270 && context.getRotationAngle() < 360)) {
            // Mirror of the branch above. Series run front to back, flipped for [270, 360) and
            // again for a reversed series axis, and slots run right to left in [270, 360). The
            // per-point steps are identical.
            for (int s = 0; s < seriesOrderList.size(); s++) {
                int seriesIndex = s;
                if (context.getRotationAngle() >= 270 && context.getRotationAngle() < 360)
                    seriesIndex = seriesOrderList.size() - 1 - seriesIndex;
                if (context.getSeriesAxis().getAxis().isPlotOrderReversed())
                    seriesIndex = seriesOrderList.size() - 1 - seriesIndex;

                ChartSeriesLayout series = seriesOrderList.get_Item(seriesIndex);
                int seriesNumber = series.getIndex();
                List<DataPoint> points = series.getPoints();
                DataPoint lastPoint = null;

                for (int catIndex = 0; catIndex < seriesCount; catIndex++) {
                    int idx = catIndex;
                    if (context.getRotationAngle() >= 270 &&
                            context.getRotationAngle() < 360)
                        idx = seriesCount - 1 - idx;

                    float xpos = context.getPlotArea().getLeft() +
                            (categoryWidth * idx);

                    if (numberOfExtraEmptyBars == 1)
                        xpos = xpos + (categoryWidth / 2);

                    int plotIndex = idx;
                    if (context.getCategoryAxis().getAxis().isPlotOrderReversed())
                        plotIndex = seriesCount - 1 - idx;

                    DataPoint dataPoint = points.get_Item(plotIndex);
                    double ypos = 0d;
                    if ((dataPoint != null) && (!dataPoint.isEmpty())) {
                        ypos = dataPoint.getValue();
                        lastPoint = dataPoint;
                    }

                    float yoffset = (float)(crossingPoint - ypos) /
                            (float)(valueAxis.getMaximum() -
                                    valueAxis.getMinimum()) * context.getPlotArea().getHeight();

                    if (context.getValueAxis().getAxis().isPlotOrderReversed())
                        yoffset = -yoffset;

                    final PointF[] rect1 =
                            BarLayoutEngine.computeBarCorners(zeroPosition, 0, xpos, barWidth,
                                    seriesNumber + 1, seriesOrderList.size(),
                                    context);
                    series_rects.addItem(rect1);
                    final PointF[] rect2 = BarLayoutEngine.computeBarCorners(zeroPosition, yoffset, xpos, barWidth,
                                    seriesNumber + 1, seriesOrderList.size(),
                                    context);
                    series_rects.addItem(rect2);

                    if ((dataPoint == null) || (dataPoint.isEmpty())) {
                        series_rects.addItem(null);
                    } else {
                        PointF label_offset =
                                new PointF(0, 0);
                        if ((context.getRotationAngle() >= 90) &&
                                (context.getRotationAngle() < 270)) {
                            label_offset.setX(
                                    (rect1[1].getX() +
                                            rect2[1].getX()) / 2);
                            label_offset.setY(
                                    (rect1[1].getY() +
                                            rect2[1].getY()) / 2);
                        } else {
                            label_offset.setX(
                                    (rect1[0].getX() +
                                            rect2[0].getX()) / 2);
                            label_offset.setY(
                                    (rect1[0].getY() +
                                            rect2[0].getY()) / 2);
                        }
                        dataLabels.addItem(new DataLabelEntry(
                                seriesNumber, plotIndex,
                                label_offset.copy()));
                    }
                }
                resolveSegmentCrossings(context, lastPoint, series_rects);
                series_rects.clear();
                BarLayoutEngine.drawDataLabels(dataLabels,
                        context);
                dataLabels.clear();
            }
        }
    }

    /**
     * Counterpart of layoutClusteredBars for category axis type 1. The point count is the size of
     * the index list built from the category data, the width is split into getBaseUnit() slots,
     * and each slot's position comes from AxisLabelLayout period offsets given the axis minimum
     * and maximum. Ordering, offsets, labels and painting follow the clustered method step for
     * step.
     */
    private static void layoutCategoryBars(float zeroPosition, double crossingPoint,
                                           ChartContext2 context) {

        List<ChartSeriesLayout> sortedSeries = context.getSeriesLayouts();
        AxisFormatter categoryAxis = context.getCategoryAxis();
        AxisFormatter valueAxis = context.getValueAxis();

        float gapWidth = context.getGapWidth() / (float) 100;
        float gapDepth = (context.getChart().getChartData().getSeries().get_Item(0)
                .getParentSeriesGroup().getGapDepth() & 0x0000ffff) / (float) 100;

        List<DataLabelEntry> dataLabels = new List<DataLabelEntry>();
        // Scale passed unchanged to both AxisLabelLayout calls below.
        int baseUnit = categoryAxis.getAxis().getBaseUnitScale();
        int numberOfExtraEmptyBars = context.getCategoryAxis().isAxisBetweenCategories()
                || context.getChart().hasDataTable()
                ? 1
                : 0;
        // Unlike the even path, this slot count is not reduced by one when there is no extra slot.
        // A zero count would make categoryWidth non-finite.
        int number_of_real_bars = context.getCategoryAxis().getBaseUnit();

        float categoryWidth = context.getPlotArea().getWidth() / number_of_real_bars;
        float barWidth = categoryWidth * gapWidth / (1 + gapDepth);
        List<PointF[]> series_rects = new List<PointF[]>();

        List<ChartSeriesLayout> seriesOrderList = sortedSeries;
        // Holds one entry per category; each entry feeds getPeriodStart.
        List<Integer> dates_order =
                AxisScaleCalculator.toCategoryIndices(context.getCategoryData(), false);
        // The list size replaces the seriesCount of the even path and bounds every inner loop and
        // index flip below.
        int seriesCount = dates_order.size();

        // Same angle split and series order as layoutClusteredBars.
        if ((context.getRotationAngle() >= 0 && context.getRotationAngle() < 90) ||
                (context.getRotationAngle() >= 180 && context.getRotationAngle() < 270)) {
            for (int s = 0; s < seriesOrderList.size(); s++) {
                int seriesIndex = seriesOrderList.size() - 1 - s;
                if (context.getRotationAngle() >= 180 && context.getRotationAngle() < 270)
                    seriesIndex = seriesOrderList.size() - 1 - seriesIndex;
                if (context.getSeriesAxis().getAxis().isPlotOrderReversed())
                    seriesIndex = seriesOrderList.size() - 1 - seriesIndex;

                ChartSeriesLayout series = seriesOrderList.get_Item(seriesIndex);
                int seriesNumber = series.getIndex();
                List<DataPoint> points = series.getPoints();
                DataPoint lastPoint = null;

                for (int catIndex = 0; catIndex < seriesCount; catIndex++) {
                    int idx = catIndex;
                    if ((context.getRotationAngle() >= 180) &&
                            (context.getRotationAngle() < 270))
                        idx = seriesCount - 1 - idx;

                    // The slot position is categoryWidth times the offset that getPeriodOffset
                    // returns for the entry's period start. An offset of 3 with categoryWidth 20
                    // puts the bar 60 to the right of the plot's left edge, before any half-slot
                    // shift.
                    float position = categoryWidth * AxisLabelLayout.getPeriodOffset(baseUnit,
                            AxisLabelLayout.getPeriodStart(baseUnit, dates_order.get_Item(idx), false),
                            TypeHelper.convertTo(Double.valueOf(categoryAxis.getMinimum()), 14),
                            TypeHelper.convertTo(Double.valueOf(categoryAxis.getMaximum()), 14), false);
                    float xpos = context.getPlotArea().getLeft() + position;

                    if (numberOfExtraEmptyBars == 1)
                        xpos += categoryWidth / 2;

                    // The flip uses the list size, so idx and plotIndex stay within the range of
                    // dates_order and the series points.
                    int plotIndex = idx;
                    if (context.getCategoryAxis().getAxis().isPlotOrderReversed())
                        plotIndex = seriesCount - 1 - idx;

                    DataPoint dataPoint = points.get_Item(plotIndex);
                    double ypos = 0d;
                    if ((dataPoint != null) && (!(dataPoint.isEmpty()))) {
                        ypos = dataPoint.getValue();
                        lastPoint = dataPoint;
                    }

                    float yoffset = (float)(crossingPoint - ypos) /
                            (float)(valueAxis.getMaximum() - valueAxis.getMinimum()) *
                            context.getPlotArea().getHeight();

                    if (context.getValueAxis().getAxis().isPlotOrderReversed())
                        yoffset = -yoffset;

                    final PointF[] rect1 = BarLayoutEngine.computeBarCorners(zeroPosition, 0, xpos, barWidth, seriesNumber + 1,
                            seriesOrderList.size(), context);
                    series_rects.addItem(rect1);
                    final PointF[] rect2 = BarLayoutEngine.computeBarCorners(zeroPosition, yoffset, xpos, barWidth, seriesNumber + 1,
                            seriesOrderList.size(), context);
                    series_rects.addItem(rect2);

                    if ((dataPoint == null) || (dataPoint.isEmpty())) {
                        series_rects.addItem(null);
                    } else {
                        PointF label_offset = new PointF(0, 0);
                        if ((context.getRotationAngle() >= 90) &&
                                (context.getRotationAngle() < 270)) {
                            label_offset.setX((rect1[1].getX() + rect2[1].getX()) / 2);
                            label_offset.setY((rect1[1].getY() + rect2[1].getY()) / 2);

                        } else {
                            label_offset.setX((rect1[0].getX() + rect2[0].getX()) / 2);
                            label_offset.setY((rect1[0].getY() + rect2[0].getY()) / 2);
                        }
                        dataLabels.addItem(new DataLabelEntry(
                                seriesNumber, plotIndex,
                                label_offset.copy()));
                    }
                }
                resolveSegmentCrossings(context, lastPoint, series_rects);
                series_rects.clear();
                BarLayoutEngine.drawDataLabels(dataLabels,
                        context);
                dataLabels.clear();
            }
        } else if ((context.getRotationAngle() >= 90 && context.getRotationAngle() < 180) ||
                (context.getRotationAngle() >= 270 && context.getRotationAngle() < 360)) {
            // Second angle range, with the same series and slot order as the matching branch of
            // layoutClusteredBars.
            for (int s = 0; s < seriesOrderList.size(); s++) {

                int seriesIndex = s;
                if (context.getRotationAngle() >= 270 && context.getRotationAngle() < 360)
                    seriesIndex = seriesOrderList.size() - 1 - seriesIndex;
                if (context.getSeriesAxis().getAxis().isPlotOrderReversed())
                    seriesIndex = seriesOrderList.size() - 1 - seriesIndex;

                ChartSeriesLayout series = seriesOrderList.get_Item(seriesIndex);
                int seriesNumber = series.getIndex();
                List<DataPoint> points = series.getPoints();
                DataPoint lastPoint = null;

                for (int catIndex = 0; catIndex < seriesCount; catIndex++) {
                    int idx = catIndex;
                    if (context.getRotationAngle() >= 270 &&
                            context.getRotationAngle() < 360)
                        idx = seriesCount - 1 - idx;

                    // Same period-based position as in the branch above.
                    float position = categoryWidth *
                            AxisLabelLayout.getPeriodOffset(baseUnit,
                                    AxisLabelLayout.getPeriodStart(
                                        baseUnit,
                                        dates_order.get_Item(idx), false),
                                    TypeHelper.convertTo(Double.valueOf(categoryAxis.getMinimum()), 14),
                                    TypeHelper.convertTo(Double.valueOf(categoryAxis.getMaximum()), 14), false);
                    float xpos = context.getPlotArea().getLeft() + position;

                    if (numberOfExtraEmptyBars == 1)
                        xpos += categoryWidth / 2;

                    int plotIndex = idx;
                    if (context.getCategoryAxis().getAxis().isPlotOrderReversed())
                        plotIndex = seriesCount - 1 - idx;

                    DataPoint dataPoint = points.get_Item(plotIndex);
                    double ypos = 0d;
                    if ((dataPoint != null) && (!dataPoint.isEmpty())) {
                        ypos = dataPoint.getValue();
                        lastPoint = dataPoint;
                    }

                    float yoffset = (float)(crossingPoint - ypos) /
                            (float)(valueAxis.getMaximum() - valueAxis.getMinimum()) *
                            context.getPlotArea().getHeight();

                    if (context.getValueAxis().getAxis().isPlotOrderReversed())
                        yoffset = -yoffset;

                    final PointF[] rect1 = BarLayoutEngine.computeBarCorners(zeroPosition, 0, xpos, barWidth, seriesNumber + 1, seriesOrderList.size(), context);
                    series_rects.addItem(rect1);
                    final PointF[] rect2 = BarLayoutEngine.computeBarCorners(zeroPosition, yoffset, xpos, barWidth, seriesNumber + 1, seriesOrderList.size(),
                                    context);
                    series_rects.addItem(rect2);

                    if ((dataPoint == null) || (dataPoint.isEmpty())) {
                        series_rects.addItem(null);
                    } else {
                        PointF label_offset = new PointF(0, 0);
                        if ((context.getRotationAngle() >= 90) &&
                                (context.getRotationAngle() < 270)) {
                            label_offset.setX((rect1[1].getX() + rect2[1].getX()) / 2);
                            label_offset.setY((rect1[1].getY() + rect2[1].getY()) / 2);
                        } else {
                            label_offset.setX((rect1[0].getX() + rect2[0].getX()) / 2);
                            label_offset.setY((rect1[0].getY() + rect2[0].getY()) / 2);
                        }
                        dataLabels.addItem(new DataLabelEntry(
                                seriesNumber, plotIndex,
                                label_offset.copy()));
                    }
                }
                resolveSegmentCrossings(context, lastPoint, series_rects);
                series_rects.clear();
                BarLayoutEngine.drawDataLabels(dataLabels,
                        context);
                dataLabels.clear();
            }
        }
    }

    /**
     * Lays out stacked or percent-stacked bars with evenly spaced slots. It builds a base row at
     * zeroPosition and then, in list order, one row of corner pairs per series at that series'
     * cumulative level. shadeSeriesBands paints all rows together, and then every label is drawn
     * in one call. Unlike the clustered path, the series order does not depend on the rotation
     * angle.
     */
    static void layoutStackedBars(float zeroPosition, double crossingPoint, int seriesCount,
                                  boolean isPercentStacked, ChartContext2 context) {
        // Fewer than two points draw nothing. This guard runs before the category-axis check, so
        // on this route layoutStackedCategoryBars is reached only with at least two points.
        if (seriesCount < 2)
            return;
        List<ChartSeriesLayout> seriesList = context.getSeriesLayouts();

        AxisFormatter valueAxis = context.getValueAxis();
        if (context.getCategoryAxis().getAxis().getCategoryAxisType() == 1) {
            layoutStackedCategoryBars(zeroPosition, crossingPoint, isPercentStacked, context);
            return;
        }
        float gapWidth = context.getGapWidth() / (float) 100;
        float gapDepth = (context.getChart().getChartData().getSeries().get_Item(0)
                .getParentSeriesGroup().getGapDepth() & 0x0000ffff) / (float) 100;

        // Finds the screen y of value zero. getBottom() - getHeight() is the top edge, and zero
        // lies max/(max-min) of the height below it. For bottom 300, height 200 and axis -100..100
        // this gives 100 + 0.5 * 200 = 200; for axis 0..100 it gives 300. A reversed axis measures
        // the same share up from the bottom, giving 100 for 0..100.
        float valueAxisPosition;
        if (!context.getValueAxis().getAxis()
                .isPlotOrderReversed())

            valueAxisPosition = context.getPlotArea().getBottom()
                     - context.getPlotArea().getHeight()
                    + ((float)valueAxis.getMaximum() /
                    (float)(valueAxis.getMaximum()
                            - valueAxis.getMinimum())
                    * context.getPlotArea().getHeight());
        else
            valueAxisPosition = context.getPlotArea().getBottom()
                    -
                    (((float)valueAxis.getMaximum() /
                            (float)(valueAxis.getMaximum()
                                    - valueAxis.getMinimum())
                            * context.getPlotArea().getHeight()));

        List<DataLabelEntry> dataLabels = new List<DataLabelEntry>();
        int numberOfExtraEmptyBars = context.getCategoryAxis().isAxisBetweenCategories()
                || context.getChart().hasDataTable()
                ? 1
                : 0;
        // Same interval count as the clustered path: 5 points give 4 intervals without the extra
        // slot and 5 with it.
        int number_of_real_bars = (numberOfExtraEmptyBars == 0)
                ? (((seriesCount - 1) == 0) ? 1 : (seriesCount - 1))
                : seriesCount;

        float categoryWidth = context.getPlotArea().getWidth() / number_of_real_bars;
        float barWidth = categoryWidth * gapWidth /
                (1 + gapDepth);
        // Row 0 is the base and row s + 1 belongs to series s. Every row holds one corner pair per
        // slot, in slot order, so rows can be compared slot by slot.
        List<List<PointF[]>> series_rects = new List<List<PointF[]>>();

        // Base row at zeroPosition, spaced exactly like the series rows. It serves as the previous
        // row for the first series' labels.
        List<PointF[]> rect = new List<PointF[]>();
        for (int catIndex = 0; catIndex < seriesCount; catIndex++) {
            float xpos = context.getPlotArea().getLeft();
            xpos += categoryWidth * catIndex;

            if (numberOfExtraEmptyBars == 1) {
                xpos += (categoryWidth / 2);
            }
            rect.addItem(createBarCorners(context, xpos, barWidth, zeroPosition));
        }
        series_rects.addItem(rect);
        List<PointF[]> prev_series_rects = null;

        List<ChartSeriesLayout> seriesOrderList = seriesList;
        // lastPoints[s] is the last non-empty point of series s, or null if it has none.
        // shadeSeriesBands uses it to fill the band between rows s and s + 1.
        DataPoint[] lastPoints = new DataPoint[
                seriesOrderList.size()];

        for (int s = 0; s < seriesOrderList.size(); s++) {
            ChartSeriesLayout series = seriesOrderList.get_Item(s);
            int seriesNumber = series.getIndex();
            int seriesIndex = s;
            List<DataPoint> points = series.getPoints();

            List<PointF[]> current_rect =
                    new List<PointF[]>();
            // Only the first series looks back at the base row; later series use the row stored at
            // the end of the previous iteration.
            if (s == 0)
                prev_series_rects = rect;
            for (int catIndex = 0; catIndex < seriesCount; catIndex++) {
                int idx = catIndex;
                float xpos = context.getPlotArea().getLeft();

                xpos += (categoryWidth * idx);

                if (numberOfExtraEmptyBars == 1) {
                    xpos += categoryWidth / 2;
                }

                // Only the point read is flipped. Positions and row entries stay in slot order, so
                // a reversed axis places the last point in slot 0.
                int plotIndex = idx;
                if (context.getCategoryAxis().getAxis().isPlotOrderReversed())
                    plotIndex = seriesCount - 1 - idx;

                DataPoint dataPoint = points.get_Item(plotIndex);
                double ypos = 0d;
                double sum = 0d;
                // The level of a non-empty point is its own value plus the values of all earlier
                // series at the same point; for example, 30 stacked on 10 and 20 gives 60. Null
                // earlier points add nothing. An empty current point keeps ypos at 0 and leaves
                // lastPoints unchanged.
                if ((dataPoint != null) && (!dataPoint.isEmpty())) {
                    lastPoints[s] = dataPoint;
                    ypos = dataPoint.getValue();
                    for (int i = 0; i < seriesIndex; i++) {
                        ChartSeriesLayout seriesTmp = seriesOrderList.get_Item(i);
                        List<DataPoint> points_tmp = seriesTmp.getPoints();
                        DataPoint dp = points_tmp.get_Item(plotIndex);
                        if (dp != null) {
                            ypos += dp.getValue();
                        }
                    }
                }

                // Totals the absolute values of all series at this point, for percent stacking;
                // values 30 and -10 give 40.
                for (int i = 0; i < seriesOrderList.size(); i++) {
                    ChartSeriesLayout serie = seriesOrderList.get_Item(i);
                    List<DataPoint> points_tmp = serie.getPoints();
                    DataPoint dp = points_tmp.get_Item(plotIndex);
                    if (dp != null)
                        sum +=
                                com.aspose.slides.ms.System.MathHelper.abs(dp.getValue());
                }

                float yoffset = 0;
                float factor = 0;
                // Plain stacking scales |ypos| by the axis span, so 60 on a 0..100 axis gives 0.6.
                // Percent stacking first turns |ypos| into a share of the sum times 100. With
                // values 30 and 10, the second series has ypos 40 and factor 40 * 100 / 40 / 100 =
                // 1.0, while the first has 0.75.
                if (!isPercentStacked) {
                    factor = (float)com.aspose.slides.ms.System.MathHelper.abs(ypos) /
                            (float)(valueAxis.getMaximum() -
                                    valueAxis.getMinimum());
                } else {
                    // A category whose series all sum to zero keeps its row entry at zero height in
                    // percent mode.
                    if (sum != 0)
                    factor = ((float)com.aspose.slides.ms.System.MathHelper.abs(ypos) * 100 /
                            (float)sum) /
                            (float)(valueAxis.getMaximum() -
                                    valueAxis.getMinimum());
                }
                yoffset = factor *
                        context.getPlotArea().getHeight();

                // yoffset becomes an absolute y level here, not an offset. Positive levels go up
                // from the zero line (smaller y) and zero or negative levels go down, swapped for
                // a reversed axis. With the zero line at 300, factor 0.6 and height 200, a
                // positive level lands at 300 - 120 = 180. An empty point ends on the zero line.
                if (!(context.getValueAxis().getAxis()
                        .isPlotOrderReversed()))
                {
                    if (ypos <= 0)
                        yoffset += valueAxisPosition;
                    else
                        yoffset = valueAxisPosition - yoffset;
                }
                else
                {
                    if (ypos <= 0)
                        yoffset = valueAxisPosition - yoffset;
                    else
                        yoffset += valueAxisPosition;
                }

                // The pair is stored for empty points too, so every row keeps one entry per slot
                // and catIndex indexes all rows alike.
                final PointF[] series_rect = createBarCorners(context, xpos, barWidth, yoffset);
                current_rect.addItem(series_rect);

                if ((dataPoint == null) || (dataPoint.isEmpty())) {
                    continue;
                }
                PointF label_offset = new PointF(0, 0);
                // The label takes its x from this row's corner and its y halfway between the
                // previous row and this row, which places it in the middle of this series'
                // segment. The previous row is read by slot, not by plotIndex.
                final PointF[] prev_rect = prev_series_rects.get_Item(catIndex);
                if ((context.getRotationAngle() >= 90) &&
                        (context.getRotationAngle() < 270)) {
                    label_offset
                            .setX((series_rect[1].getX()));

                    label_offset.setY(
                            (prev_rect[1].getY() + series_rect[1].getY()) / 2);
                } else {
                    label_offset
                            .setX((series_rect[0].getX()));

                    label_offset.setY(
                            (prev_rect[0].getY() + series_rect[0].getY()) / 2);
                }

                dataLabels.addItem(new DataLabelEntry(seriesNumber,
                        plotIndex, label_offset.copy()));
            }
            // The finished row is appended and becomes the previous row for the next series.
            series_rects.addItem(current_rect);
            prev_series_rects = current_rect;
        }
        // Rows are painted only after every series is laid out, and all labels follow in a single
        // call.
        shadeSeriesBands(lastPoints, series_rects, context);
        BarLayoutEngine.drawDataLabels(dataLabels,
                context);
    }

    /**
     * Stacked counterpart of layoutCategoryBars. Slot positions come from AxisLabelLayout period
     * offsets of the category index list, and the width is split into getBaseUnit() slots.
     * Stacking, percent handling, row building and painting match layoutStackedBars. This method
     * has no point-count guard of its own.
     */
    static void layoutStackedCategoryBars(float zeroPosition, double crossingPoint,
                                          boolean isPercentStacked, ChartContext2 context) {

        List<ChartSeriesLayout> seriesList = context.getSeriesLayouts();

        AxisFormatter valueAxis = context.getValueAxis();
        AxisFormatter categoryAxis = context.getCategoryAxis();

        float gapWidth = context.getGapWidth() / (float) 100;
        float gapDepth =
                (context.getChart().getChartData().getSeries()
                        .get_Item(0).getParentSeriesGroup()
                        .getGapDepth() & 0x0000ffff) / (float) 100;

        // Same zero-line level as in layoutStackedBars.
        float valueAxisPosition;
        if (!context.getValueAxis().getAxis()
                .isPlotOrderReversed())
            valueAxisPosition =
                    context.getPlotArea().getBottom()
                            - context.getPlotArea().getHeight()
                            +
                            (((float)
                                    valueAxis.getMaximum()
                                    / (float)
                                    (valueAxis.getMaximum() -
                                            valueAxis.getMinimum()))
                                    *
                                    context.getPlotArea().getHeight());
        else
            valueAxisPosition =
                    context.getPlotArea().getBottom() -
                            (((float)valueAxis.getMaximum() /
                                    (float)(valueAxis.getMaximum() -
                                            valueAxis.getMinimum())) *
                                    context.getPlotArea().getHeight());

        List<DataLabelEntry> dataLabels = new List<DataLabelEntry>();
        int baseUnit = categoryAxis.getAxis().getBaseUnitScale();
        int numberOfExtraEmptyBars = context.getCategoryAxis().isAxisBetweenCategories()
                || context.getChart().hasDataTable()
                ? 1
                : 0;
        // Slot count comes from getBaseUnit(), as in layoutCategoryBars, without the minus-one
        // rule of the even path.
        int number_of_real_bars = context.getCategoryAxis().getBaseUnit();

        float categoryWidth = context.getPlotArea().getWidth() / number_of_real_bars;
        float barWidth = categoryWidth * gapWidth /
                (1 + gapDepth);

        List<Integer> dates_order =
                AxisScaleCalculator.toCategoryIndices(context.getCategoryData(), false);
        // The list size is the point count for every loop below, including the plotIndex flip for
        // a reversed category axis.
        int seriesCount = dates_order.size();

        List<List<PointF[]>> series_rects = new List<List<PointF[]>>();

        List<PointF[]> rect = new List<PointF[]>();
        // Base row with one pair per list entry at zeroPosition, positioned the same way as the
        // series rows below so that slots line up.
        for (int catIndex = 0; catIndex < seriesCount; catIndex++) {
            int idx = catIndex;

            float position =
                    categoryWidth *
                            AxisLabelLayout.getPeriodOffset(baseUnit,
                                    AxisLabelLayout.getPeriodStart(
                                        baseUnit,
                                        dates_order.get_Item(idx), false),
                                    TypeHelper.convertTo(Double.valueOf(categoryAxis.getMinimum()), 14),
                                    TypeHelper.convertTo(Double.valueOf(categoryAxis.getMaximum()), 14),
                                    false);

            float xpos = context.getPlotArea().getLeft() + position;
            if (numberOfExtraEmptyBars == 1) {
                xpos += (categoryWidth / 2);
            }
            rect.addItem(createBarCorners(context, xpos, barWidth, zeroPosition));
        }

        series_rects.addItem(rect);
        List<PointF[]> prev_series_rects = null;

        List<ChartSeriesLayout> seriesOrderList = seriesList;
        DataPoint[] lastPoints = new DataPoint[
                seriesOrderList.size()];

        for (int s = 0;
             s < seriesOrderList.size(); s++) {
            ChartSeriesLayout series = seriesOrderList.get_Item(s);
            int seriesNumber = series.getIndex();
            int seriesIndex = s;
            List<DataPoint> points = series.getPoints();

            List<PointF[]> current_rect =
                    new List<PointF[]>();

            if (s == 0)
                prev_series_rects = rect;

            for (int catIndex = 0; catIndex < seriesCount; catIndex++) {
                int idx = catIndex;

                // Recomputed for every series although it depends only on the slot, so the values
                // match the base row's.
                float position =
                        categoryWidth *
                                AxisLabelLayout.getPeriodOffset(baseUnit,
                                        AxisLabelLayout.getPeriodStart(
                                            baseUnit,
                                            dates_order.get_Item(idx), false),
                                        TypeHelper.convertTo(Double.valueOf(categoryAxis.getMinimum()), 14),
                                        TypeHelper.convertTo(Double.valueOf(categoryAxis.getMaximum()), 14),
                                        false);

                float xpos = context.getPlotArea().getLeft() + position;

                if (numberOfExtraEmptyBars == 1) {
                    xpos += categoryWidth / 2;
                }

                int plotIndex = idx;
                if (context.getCategoryAxis().getAxis().isPlotOrderReversed())
                    plotIndex = seriesCount - 1 - idx;

                // From here on, stacking, the percent share and level placement repeat
                // layoutStackedBars step for step.
                DataPoint dataPoint = points.get_Item(plotIndex);
                double ypos = 0d;
                double sum = 0d;
                if ((dataPoint != null) && (!(dataPoint.isEmpty()))) {
                    lastPoints[s] = dataPoint;
                    ypos = dataPoint.getValue();
                    for (int i = 0; i < seriesIndex; i++) {
                        ChartSeriesLayout layout = seriesOrderList.get_Item(i);
                        List<DataPoint> points_tmp = layout.getPoints();
                        DataPoint dp = points_tmp.get_Item(plotIndex);
                        if (dp != null) {
                            ypos += dp.getValue();
                        }
                    }
                }

                for (int i = 0; i < seriesOrderList.size(); i++) {
                    ChartSeriesLayout layout = seriesOrderList.get_Item(i);
                    List<DataPoint> points_tmp = layout.getPoints();
                    DataPoint dp = points_tmp.get_Item(plotIndex);
                    // Every present point is summed, whatever the state of the current series'
                    // point.
                    if (dp != null) {
                        sum += com.aspose.slides.ms.System.MathHelper.abs(dp.getValue());
                    }
                }

                float factor = 0;
                if (!isPercentStacked) {
                    factor = (float)com.aspose.slides.ms.System.MathHelper.abs(ypos) / (float)(valueAxis.getMaximum() - valueAxis.getMinimum());
                } else {
                    // A zero sum keeps the row entry at zero height.
                    if (sum != 0)
                        factor = (((float)com.aspose.slides.ms.System.MathHelper.abs(ypos) * 100 / (float)sum) / (float)(valueAxis.getMaximum() - valueAxis.getMinimum()));
                }

                float yoffset = factor * context.getPlotArea().getHeight();

                if (!context.getValueAxis().getAxis()
                        .isPlotOrderReversed()) {
                    if (ypos <= 0)
                        yoffset += valueAxisPosition;
                    else
                        yoffset = valueAxisPosition - yoffset;
                } else {
                    if (ypos <= 0)
                        yoffset = valueAxisPosition - yoffset;
                    else
                        yoffset += valueAxisPosition;
                }

                final PointF[] series_rect = createBarCorners(context, xpos, barWidth,
                        yoffset);
                current_rect.addItem(series_rect);

                if ((dataPoint == null) || (dataPoint.isEmpty())) {
                    continue;
                }
                PointF label_offset = new PointF(0, 0);
                // Reads the previous row's pair at this slot; for the first series that row is the
                // base row.
                final PointF[] prev_rect = TypeHelper.castTo(prev_series_rects.get_Item(catIndex), PointF[].class);
                if ((context.getRotationAngle() >= 90) &&
                        (context.getRotationAngle() < 270)) {
                    label_offset
                            .setX((series_rect[1].getX()));

                    label_offset.setY(
                            (prev_rect[1].getY() + series_rect[1].getY()) / 2);
                } else {
                    label_offset
                            .setX((series_rect[0].getX()));

                    label_offset.setY(
                            (prev_rect[0].getY() + series_rect[0].getY()) / 2);
                }
                dataLabels.addItem(new DataLabelEntry(seriesNumber,
                        plotIndex, label_offset.copy()));

            }
            // Updating the previous row before appending has the same effect as the reverse order
            // used in layoutStackedBars.
            prev_series_rects = current_rect;
            series_rects.addItem(current_rect);
        }
        shadeSeriesBands(lastPoints, series_rects, context);
        BarLayoutEngine.drawDataLabels(dataLabels,
                context);
    }

    /**
     * Paints one clustered series from its list of base and value corner pairs. For each pair of
     * neighbouring points it draws either one pair of faces or, when the value edges cross the
     * base edges, two pairs split at the crossing points; it then draws the series strip.
     * lastPoint does all the filling and stroking.
     */
    private static void resolveSegmentCrossings(ChartContext2 context,

                                                DataPoint lastPoint, List<PointF[]> seriesRects) {

        // At least two points (four entries) are needed to form one interval. A series with no
        // non-empty point has a null lastPoint and is not painted.
        if ((seriesRects.size() < 4) || (lastPoint == null))
            return;

        // Null entries mark empty categories and are skipped. Each remaining pair is read as the
        // base row and the value row of one category, so count is the number of categories. For
        // example, 10 non-null entries give 5 categories.
        int count = 0;
        for (int i = 0; i < seriesRects.size(); i++) {
            if (seriesRects.get_Item(i) != null)
                count++;
        }
        count /= 2;
        // These arrays hold corners of segment rows for every category
        PointF[] previousS0 = (PointF[]) com.aspose.slides.ms.System.ArrayHelper.toJavaArray(
                com.aspose.slides.ms.System.ArrayHelper.createInstance(TypeHelper.typeOf(PointF.class), count));
        PointF[] previousS1 = (PointF[]) com.aspose.slides.ms.System.ArrayHelper.toJavaArray(
                com.aspose.slides.ms.System.ArrayHelper.createInstance(TypeHelper.typeOf(PointF.class), count));
        PointF[] nextS0 = (PointF[]) com.aspose.slides.ms.System.ArrayHelper.toJavaArray(
                com.aspose.slides.ms.System.ArrayHelper.createInstance(TypeHelper.typeOf(PointF.class), count));
        PointF[] nextS1 = (PointF[]) com.aspose.slides.ms.System.ArrayHelper.toJavaArray(
                com.aspose.slides.ms.System.ArrayHelper.createInstance(TypeHelper.typeOf(PointF.class), count));

        // Store borders of segment rows into arrays
        int j = 0;
        // Each non-null entry starts a pair, and ++i consumes its partner, so the null marker
        // after an empty point's pair comes up as the next i and is stepped over. S0 and S1 are
        // corners 0 and 1; previous is the base row and next is the value row.
        for (int i = 0; i < seriesRects.size(); i++) {
            PointF[] previous = seriesRects.get_Item(i);
            if (previous == null)
                continue;
            PointF[] next = (seriesRects.get_Item(++i));

            previous[0].cloneTo(previousS0[j]);
            previous[1].cloneTo(previousS1[j]);
            next[0].cloneTo(nextS0[j]);
            next[1].cloneTo(nextS1[j++]);
        }

        // Find crossings and draw bar segment
        for (int c = 1; c < count; c++) {
            // Eight corners per interval: entries 0 to 3 form the base face and 4 to 7 the value
            // face. Each face is listed as corner 0 at c-1, corner 0 at c, corner 1 at c, and
            // corner 1 at c-1.
            PointF[] c_rect = (PointF[]) com.aspose.slides.ms.System.ArrayHelper.toJavaArray(
                    com.aspose.slides.ms.System.ArrayHelper.createInstance(TypeHelper.typeOf(PointF.class), 8));
            PointF p = new PointF();
            PointF p2 = new PointF();
            final PointF[] p3 = {p};
            // Tests whether the base's corner-0 edge and the value's corner-0 edge cross strictly
            // between slots c-1 and c.
            final boolean upperIntersect =
                     intersectSegments(
                            previousS0[c - 1].copy(),
                            previousS0[c + 0 + 0].copy(),
                            nextS0[c - 1].copy(),
                            nextS0[c + 0 + 0+ 0].copy(),
                            p3);
            p3[0].cloneTo(p);
            // With no crossing, the whole interval is drawn as one pair of faces.
            if (!upperIntersect) {
                // Do rect
                previousS0[c - 1].cloneTo(c_rect[0]);
                previousS0[c + 0 + 0].cloneTo(c_rect[1]);
                previousS1[c + 0 + 0].cloneTo(c_rect[2]);
                previousS1[c - 1].cloneTo(c_rect[3]);

                nextS0[c - 1].cloneTo(c_rect[4]);
                nextS0[c + 0 + 0].cloneTo(c_rect[5]);
                nextS1[c + 0 + 0].cloneTo(c_rect[6]);
                nextS1[c - 1].cloneTo(c_rect[7]);

                shadeQuad(context, lastPoint, c_rect);
                continue;
            }
            final PointF[] p4 = {p2};
            // After a corner-0 crossing the corner-1 edges are tested too. If they do not also
            // cross, neither branch runs and this interval gets no faces.
            final boolean lowerIntersect =
                     intersectSegments(
                            previousS1[c - 1].copy(),
                            previousS1[c + 0 + 0].copy(),
                            nextS1[c - 1].copy(),
                            nextS1[c + 0 + 0 + 0].copy(),
                            p4);
            p4[0].cloneTo(p2);
            // When both edges cross, the interval is split at p (corner 0) and p2 (corner 1). One
            // part runs from slot c-1 to the crossing and the other from the crossing to slot c,
            // and each is drawn by shadeQuad. c_rect is overwritten in place after the first call.
            if (lowerIntersect) {
                // Store first quad
                previousS0[c - 1].cloneTo(c_rect[0]);
                p.cloneTo(c_rect[1]);
                p2.cloneTo(c_rect[2]);
                previousS1[c - 1].cloneTo(c_rect[3]);

                nextS0[c - 1].cloneTo(c_rect[4]);
                p.cloneTo(c_rect[5]);
                p2.cloneTo(c_rect[6]);
                nextS1[c - 1].cloneTo(c_rect[7]);

                shadeQuad(context, lastPoint, c_rect);

                // Store second quad
                p.cloneTo(c_rect[0]);
                previousS0[c].cloneTo(c_rect[1]);
                previousS1[c].cloneTo(c_rect[2]);
                p2.cloneTo(c_rect[3]);

                p.cloneTo(c_rect[4]);
                nextS0[c].cloneTo(c_rect[5]);
                nextS1[c].cloneTo(c_rect[6]);
                p2.cloneTo(c_rect[7]);

                shadeQuad(context, lastPoint, c_rect);
            }
        }

        // Shade series rows
        shadeStrip(context, lastPoint, previousS0, previousS1, nextS0, nextS1);
    }

    /**
     * Intersects the lines through p1-p2 and p3-p4 and reports whether the crossing lies strictly
     * inside both x ranges, with both segments running in the same x direction. result[0] always
     * receives a new point, which stays (0, 0) on the early returns. Example: (0,0)-(10,10) and
     * (0,10)-(10,0) have slopes 1 and -1 and offsets 0 and 10, so x = (10 - 0) / (1 + 1) = 5, y =
     * 5, and the result is true.
     */
    private static boolean intersectSegments(
            PointF p1, PointF p2, PointF p3, PointF p4,
            PointF[] result) {
        result[0] = new PointF(0, 0);
        // Vertical segments have no slope in this slope-offset form, so they never count as
        // crossing.
        if (p1.getX() == p2.getX())
            return false;

        if (p3.getX() == p4.getX())
            return false;

        float d1 = (p1.getY() - p2.getY()) /
                (p1.getX() - p2.getX());
        float o1 = p1.getY() - d1 * p1.getX();
        float d2 = (p3.getY() - p4.getY()) /
                (p3.getX() - p4.getX());
        float o2 = p3.getY() - d2 * p3.getX();
        // Equal slopes, whether parallel or on the same line, give no single crossing and return
        // false.
        boolean parralel = d1 == d2;
        if (parralel)
            return false;

        result[0].setX((o2 - o1) / (d1 - d2));
        result[0].setY(d1 * result[0].getX() + o1);
        // The tests are strict, so a crossing exactly at an end point is not reported. A pair in
        // which one segment runs left to right and the other right to left also returns false.
        boolean intersect1 = ((p1.getX() < result[0].getX()) &&
                (p2.getX() > result[0].getX()) &&
                (p3.getX() < result[0].getX()) &&
                (p4.getX() > result[0].getX()));
        boolean intersect2 = ((p1.getX() > result[0].getX()) &&
                (p2.getX() < result[0].getX()) &&
                (p3.getX() > result[0].getX()) &&
                (p4.getX() < result[0].getX()));
        return intersect1 || intersect2;
    }

    /**
     * Draws the two four-corner faces held in an eight-point array (base face rect[0..3] and value
     * face rect[4..7]) at 2/3 shade, then one side wall through corners 1, 2, 6 and 5 at half
     * shade. The elevation sign, together with which face lies lower on screen, decides which face
     * is painted first.
     */
    private static void shadeQuad(ChartContext2 context, DataPoint dataPoint,
                                  PointF[] rect) {
        final TextLine triangle1 =  new TextLine();
        triangle1.setPoints(rect);

        // The summed y of each face's corners compares their vertical placement; a larger sum
        // means the face lies lower on screen. For example, base y values of 300 each (sum 1200)
        // against value y values of 180 (sum 720) make p1 true.
        final float sum1 = rect[0].getY() + rect[1].getY() + rect[2].getY() +rect[3].getY();
        final float sum2 = rect[4].getY() + rect[5].getY() + rect[6].getY() +rect[7].getY();

        final boolean p1 = sum1 > sum2;
        // With positive elevation the lower face is painted first and the upper face after it. At
        // zero or negative elevation the upper face is painted first.
        if (context.getElevation() > 0) {
            if (p1) {
                final TextLine tl = new TextLine();
                tl.setPoints(new PointF[]
                        { rect[0], rect[1], rect[2], rect[3]});
                dataPoint.fillShaded(tl, 2f / 3f);
                dataPoint.stroke(tl);
                final TextLine tl2 = new TextLine();
                tl2.setPoints(new PointF[]
                        { rect[4], rect[5], rect[6], rect[7]});
                dataPoint.fillShaded(tl2, 2f / 3f);
                dataPoint.stroke(tl2);
            } else {
                final TextLine tl2 = new TextLine();
                tl2.setPoints(new PointF[]
                        { rect[4], rect[5], rect[6], rect[7]});
                dataPoint.fillShaded(tl2, 2f / 3f);
                dataPoint.stroke(tl2);
                final TextLine tl = new TextLine();
                tl.setPoints(new PointF[]
                        { rect[0], rect[1], rect[2], rect[3]});
                dataPoint.fillShaded(tl, 2f / 3f);
                dataPoint.stroke(tl);
            }
        } else {
            if (!p1) {
                final TextLine tl = new TextLine();
                tl.setPoints(new PointF[]
                        { rect[0], rect[1], rect[2], rect[3] });
                dataPoint.fillShaded(tl, 2f / 3f);
                dataPoint.stroke(tl);
                final TextLine tl2 = new TextLine();
                tl2.setPoints(new PointF[]
                        { rect[4], rect[5], rect[6], rect[7]});
                dataPoint.fillShaded(tl2, 2f / 3f);
                dataPoint.stroke(tl2);
            } else {
                final TextLine tl2 = new TextLine();
                tl2.setPoints(new PointF[]
                        { rect[4], rect[5], rect[6],  rect[7]});
                dataPoint.fillShaded(tl2, 2f / 3f);
                dataPoint.stroke(tl2);
                final TextLine tl = new TextLine();
                tl.setPoints(new PointF[]
                        { rect[0], rect[1], rect[2], rect[3] });
                dataPoint.fillShaded(tl, 2f / 3f);
                dataPoint.stroke(tl);
            }
        }

        // Shade side walls
        if ((context.getRotationAngle() > 90) && (context.getRotationAngle() != 360)) {
            // Every branch draws the same wall with the same shade. The only angles that get no
            // wall are those above 360.
            final TextLine tl;
            if ((context.getRotationAngle() > 90) && (context.getRotationAngle() <= 180)) {
                tl = new TextLine();
                tl.setPoints(new PointF[]
                        { rect[1], rect[2], rect[6], rect[5] });
                dataPoint.fillShaded(tl, 0.5f);
                dataPoint.stroke(tl);
            } else if ((context.getRotationAngle() > 180) && (context.getRotationAngle() <= 270)) {
                tl = new TextLine();
                tl.setPoints(new PointF[]
                        { rect[1], rect[2], rect[6], rect[5] });
                dataPoint.fillShaded(tl, 0.5f);
                dataPoint.stroke(tl);
            } else if ((context.getRotationAngle() > 270) && (context.getRotationAngle() < 360)) {
                tl = (new TextLine());
                tl.setPoints(new PointF[]
                        { rect[1], rect[2], rect[6], rect[5]});
                dataPoint.fillShaded(tl, 0.5f);
                dataPoint.stroke(tl);
            }
        } else {
            final TextLine tl =   new TextLine();
            tl.setPoints(new PointF[]
                    { rect[1], rect[2], rect[6], rect[5] });
            dataPoint.fillShaded(tl, 0.5f);
            dataPoint.stroke(tl);
        }
    }

    /**
     * Fills one polygon that joins all base-row corners left to right and all value-row corners
     * right to left, closing the outline around the series strip. Corner 1 is used for angles in
     * (90, 270], and corner 0 for angles up to 90 and in (270, 360]. Angles above 360 draw
     * nothing, and the fill is plain rather than shaded.
     */
    private static void shadeStrip(ChartContext2 context, DataPoint lastPoint,
                                   PointF[] previousS0, PointF[]previousS1, PointF[] nextS0, PointF[] nextS1) {
        // Shade series strip
        if ((context.getRotationAngle() > 90) && (context.getRotationAngle() != 360) &&
                ((context.getRotationAngle() <= 270) || (context.getRotationAngle() >= 360))) {
            if ((context.getRotationAngle() > 90) && (context.getRotationAngle() <= 180) ||
                    (context.getRotationAngle() > 180) && (context.getRotationAngle() <= 270)) {
                // With 3 points the region has 6 entries: base corners for points 0, 1 and 2 in
                // entries 0 to 2, and value corners for points 2, 1 and 0 in entries 3 to 5.
                final PointF[] region = (PointF[])(PointF[]) com.aspose.slides.ms.System.ArrayHelper.toJavaArray(
                        com.aspose.slides.ms.System.ArrayHelper.createInstance(TypeHelper.typeOf(PointF.class), previousS1.length * 2));
                for (int i = 0; i < previousS1.length; i++) {
                    previousS1[i].cloneTo(region[i]);
                    nextS1[i].cloneTo(region[region.length - 1 - i]);
                }
                final TextLine tl = new TextLine();
                tl.setPoints(region);
                lastPoint.fill(tl);
                lastPoint.stroke(tl);
            }
        } else {
            // Same outline, built from corner 0.
            final PointF[] region = (PointF[])(PointF[]) com.aspose.slides.ms.System.ArrayHelper.toJavaArray(
                    com.aspose.slides.ms.System.ArrayHelper.createInstance(TypeHelper.typeOf(PointF.class), previousS0.length * 2));
            for (int i = 0; i < previousS0.length; i++) {
                previousS0[i].cloneTo(region[i]);
                nextS0[i].cloneTo(region[region.length - 1 - i]);
            }
            final TextLine tl = new TextLine();
            tl.setPoints(region);
            lastPoint.fill(tl);
            lastPoint.stroke(tl);
        }
    }

    /**
     * Computes the two corners of a bar at the given position.
     */
    private static PointF[] createBarCorners(ChartContext2 context, float xpos,
                                             float barWidth, float yoffset) {
        PointF[] rect = (PointF[]) (PointF[])
                com.aspose.slides.ms.System.ArrayHelper.toJavaArray(
                        com.aspose.slides.ms.System.ArrayHelper.createInstance(TypeHelper.typeOf(PointF.class), 2));
        // valueAxisPosition here is the plot's horizontal centre. YPos is twice the horizontal
        // distance of xpos from it, so centre 200 and xpos 150 give 100. Positions on or left of
        // the centre take corner indices 0 and 3 from computeRotatedBarCorner, and positions right
        // of it take 1 and 2. yoffset is passed through unchanged: the stacked paths pass an
        // absolute level, and the base row passes zeroPosition.
        float valueAxisPosition = context.getPlotArea().getCenterX();
        if (xpos <= valueAxisPosition) {
            float YPos = 2 * (valueAxisPosition - xpos);
            BarLayoutEngine.computeRotatedBarCorner(context, yoffset, YPos,
                    barWidth, 0).cloneTo(rect[0]);
            BarLayoutEngine.computeRotatedBarCorner(context, yoffset, YPos,
                    barWidth, 3).cloneTo(rect[1]);
        } else {
            float YPos = 2 * (xpos - valueAxisPosition);
            BarLayoutEngine.computeRotatedBarCorner(context, yoffset, YPos,
                    barWidth, 1).cloneTo(rect[0]);
            BarLayoutEngine.computeRotatedBarCorner(context, yoffset, YPos,
                    barWidth, 2).cloneTo(rect[1]);
        }
        return rect;
    }

    /**
     * Paints the rows built by the stacked layouts, where row 0 is the base and row s + 1 is the
     * top of series s. It first draws faces between neighbouring slots of the base and topmost
     * rows, then an end face between each pair of neighbouring rows, then a strip polygon between
     * each pair. last_points supplies the point that fills each band, and all rows must have the
     * same number of entries.
     */
    private static void shadeSeriesBands(DataPoint[] last_points,
                                         List<List<PointF[]>> series_rects, ChartContext2 context) {
        // Needs the base row and at least one series row.
        if (series_rects.size() < 2)
            return;

        // Calculate polygon for every point to draw
        // series separation
        List<PointF[]> previousS = series_rects.get_Item(0);
        if ((series_rects.size() >= 2)) {
            // nextS is the topmost row; the first loop compares it only with the base row, never
            // with intermediate rows.
            List<PointF[]> nextS = series_rects.get_Item(series_rects.size() - 1);

            PointF[] crossingPoints = null;

            // One interval per pair of neighbouring slots, catIndex-1 and catIndex. A negative
            // elevation skips this whole pass.
            for (int catIndex = 1;
                 catIndex < previousS.size(); catIndex++) {

                DataPoint lastPoint;
                PointF[] previousRect;
                PointF[] nextRect;
                if (context.getElevation() >= 0) {
                    // series_rects.size() - 2 is the index of the last series, the one whose row
                    // is nextS.
                    lastPoint = last_points[series_rects.size() - 1 - 1];
                    // The one-element array returns the corner-0 and corner-1 crossings of the
                    // base and top rows for this interval.
                    final PointF[][] tmp = {crossingPoints};
                    boolean intersect =
                             intersectNeighbors(nextS,
                                    previousS, catIndex, tmp);
                    crossingPoints = tmp[0];
                    // With a normal value axis, a face is drawn only when the top row lies above
                    // the base at both slots. It spans the top row's corners at catIndex-1 and
                    // catIndex, and the loop moves on without using the crossing.
                    if (!(context.getValueAxis().getAxis()
                            .isPlotOrderReversed())) {
                        // stack upwards
                        if (isBelowNeighbors(nextS,
                                previousS, catIndex)) {
                            int idx = series_rects.size() - 1;
                            List<PointF[]> list = series_rects.get_Item(idx);

                            PointF[] po = (PointF[]) com.aspose.slides.ms.System.ArrayHelper.toJavaArray(
                                    com.aspose.slides.ms.System.ArrayHelper.createInstance(TypeHelper.typeOf(PointF.class), 4));
                            // next series
                            previousRect = TypeHelper.castTo(list.get_Item(catIndex - 1), PointF[].class);
                            previousRect[0].cloneTo(po[0]);
                            previousRect[1].cloneTo(po[1]);

                            nextRect = ((list.get_Item(catIndex)));
                            nextRect[1].cloneTo(po[2]);
                            nextRect[0].cloneTo(po[3]);
                            final TextLine tl = new TextLine();
                            tl.setPoints(po);
                            lastPoint.fillShaded(tl,
                                   2f / 3f);
                            lastPoint.stroke(tl);
                        }
                        continue;
                    }

                    // stack downwards
                    boolean has_gaps_upper =
                            intersect;
                    // With a reversed axis, only intervals where the corner-0 edges of the base
                    // and top rows cross get faces: one quad from slot catIndex-1 to the crossing
                    // and one from the crossing to slot catIndex.
                    if (has_gaps_upper) {
                        int idx = series_rects.size() - 1;
                        List<PointF[]> list = series_rects.get_Item(idx);
                        PointF[] po = (PointF[]) com.aspose.slides.ms.System.ArrayHelper.toJavaArray(
                                com.aspose.slides.ms.System.ArrayHelper.createInstance(TypeHelper.typeOf(PointF.class), 4));
                        previousRect = list.get_Item(catIndex - 1);
                        // If the crossing's y is not smaller than the top row's corner 0 at
                        // catIndex-1, the base row's pair supplies the outer corners; otherwise
                        // the top row's pair does. po[2] and po[3] are the corner-1 and corner-0
                        // crossings, which close the quad.
                        if (crossingPoints[0].getY() >= previousRect[0].getY()) {
                            PointF[] firstRect = previousS.get_Item(catIndex - 1);
                            firstRect[0].cloneTo(po[0]);
                            firstRect[1].cloneTo(po[1]);
                            crossingPoints[1].cloneTo(po[2]);
                            crossingPoints[0].cloneTo(po[3]);
                            final TextLine tl = new TextLine();
                            tl.setPoints(po);
                            lastPoint.fillShaded(tl,
                                   2f / 3f);
                            lastPoint.stroke(tl);
                        } else {
                            previousRect[0].cloneTo(po[0]);
                            previousRect[1].cloneTo(po[1]);
                            crossingPoints[1].cloneTo(po[2]);
                            crossingPoints[0].cloneTo(po[3]);
                            final TextLine tl = new TextLine();
                            tl.setPoints(po);
                            lastPoint.fillShaded(tl,
                                    2f / 3f);
                            lastPoint.stroke(tl);
                        }
                        // next series
                        nextRect = ((list.get_Item(catIndex)));
                        // Same choice for the catIndex side, compared against the top row's corner
                        // 0 at catIndex.
                        if (crossingPoints[0].getY() >= nextRect[0].getY()) {
                            PointF[] firstRect = previousS.get_Item(catIndex);
                            firstRect[0].cloneTo(po[0]);
                            firstRect[1].cloneTo(po[1]);
                            crossingPoints[1].cloneTo(po[2]);
                            crossingPoints[0].cloneTo(po[3]);
                            final TextLine tl = new TextLine();
                            tl.setPoints(po);
                            lastPoint.fillShaded(tl,
                                    2f / 3f);
                            lastPoint.stroke(tl);
                        } else {
                            nextRect[0].cloneTo(po[0]);
                            nextRect[1].cloneTo(po[1]);
                            crossingPoints[1].cloneTo(po[2]);
                            crossingPoints[0].cloneTo(po[3]);
                            final TextLine tl = new TextLine();
                            tl.setPoints(po);
                            lastPoint.fillShaded(tl,
                                    2f / 3f);
                            lastPoint.stroke(tl);
                        }
                    }
                }
            }

            // Shade the end faces between neighbouring series
            for (int s = 1; s < series_rects.size(); s++) {
                // Row s belongs to series s - 1, so the band between rows s - 1 and s is filled
                // with last_points[s - 1].
                DataPoint lastPoint = last_points[s - 1];
                previousS = series_rects.get_Item(s - 1);
                nextS = series_rects.get_Item(s);

                PointF[] previous = null;
                PointF[] next = null;
                // Up to 180 degrees the end face sits at the last slot; above 180 it sits at the
                // first slot.
                if (context.getRotationAngle() <= 180) {
                    previous =
                            ((previousS.get_Item(previousS.size() - 1)));
                    next = (
                            (nextS.get_Item(nextS.size() - 1)));
                } else {
                    previous = ((previousS.get_Item(0)));
                    next = ((nextS.get_Item(0)));
                }

                // Joins both corners of row s - 1 to those of row s, in reverse order so the
                // outline closes, and draws it at half shade.
                final TextLine tl = new TextLine();
                tl.setPoints(new PointF[]{
                        previous[0], previous[1],
                        next[1], next[0]});
                lastPoint.fillShaded(tl,
                        0.5f);
                lastPoint.stroke(tl);
            }

            // Shade the strip between neighbouring series
            for (int s = 1; s < series_rects.size(); s++) {
                DataPoint lastPoint = last_points[s - 1];
                previousS = series_rects.get_Item(s - 1);
                nextS = series_rects.get_Item(s);

                // Sized from nextS but filled by walking previousS, so both rows must have the
                // same length. Points of row s - 1 go forward and points of row s go backward, as
                // in shadeStrip.
                final PointF[] region = (PointF[])(PointF[]) com.aspose.slides.ms.System.ArrayHelper.toJavaArray(
                        com.aspose.slides.ms.System.ArrayHelper.createInstance(TypeHelper.typeOf(PointF.class), nextS.size() * 2));

                for (int x = 0; x < previousS.size(); x++) {
                    PointF[] previous = (previousS.get_Item(x));
                    PointF[] next = (nextS.get_Item(x));
                    // Corner 1 is used in (90, 270] and above 360, and corner 0 otherwise. Unlike
                    // shadeStrip, angles above 360 still draw here, using corner 1.
                    if ((context.getRotationAngle() > 90) &&
                            (context.getRotationAngle() != 360) &&
                            ((context.getRotationAngle() <= 270) ||
                                    (context.getRotationAngle() >= 360))) {
                        previous[1].cloneTo(region[x]);
                        next[1].cloneTo(region[region.length - x - 1]);
                    } else {
                        previous[0].cloneTo(region[x]);
                        next[0].cloneTo(region[region.length - x - 1]);
                    }
                }
                final TextLine tl = new TextLine();
                tl.setPoints(region);
                lastPoint.fill(tl);
                lastPoint.stroke(tl);
            }
        }
    }

    /**
     * Returns true when nextS's corner-0 y is strictly smaller than previousS's at both catIndex-1
     * and catIndex, which puts nextS above previousS across the interval on screen. A tie at
     * either slot returns false.
     */
    private static boolean isBelowNeighbors(List<PointF[]> nextS,
                                            List<PointF[]> previousS, int catIndex) {
        PointF[] pp = previousS.get_Item(catIndex - 1);
        PointF[] pn = previousS.get_Item(catIndex);
        PointF[] np = nextS.get_Item(catIndex - 1);
        PointF[] nn = nextS.get_Item(catIndex);

        PointF pP = pp[0].copy();
        PointF pN = pn[0].copy();
        PointF nP = np[0].copy();
        PointF nN = nn[0].copy();

        if ((nP.getY() < pP.getY()) &&
                (nN.getY() < pN.getY())) {
            return true;
        }
        return false;
    }

    // Calculates crossing points of 4 segments
    // in form of 2 points
    private static boolean intersectNeighbors(List<PointF[]> nextS,
                                              List<PointF[]> previousS, int catIndex,  PointF[][] arr) {
        // Reads the pairs at slots catIndex-1 and catIndex of both rows and intersects first the
        // corner-0 edges, then the corner-1 edges, using intersectSegments. arr[0] receives a new
        // two-point array holding the corner-0 crossing and then the corner-1 crossing, whether or
        // not they lie inside the interval; for a vertical or parallel edge that point is (0, 0).
        // Only the corner-0 result is returned.
        PointF[] pp = previousS.get_Item(catIndex - 1);
        PointF[] pn = previousS.get_Item(catIndex);
        PointF[] np = nextS.get_Item(catIndex - 1);
        PointF[] nn = nextS.get_Item(catIndex);

        PointF pP = pp[0].copy();
        PointF pN = pn[0].copy();
        PointF nP = np[0].copy();
        PointF nN = nn[0].copy();

        PointF p = new PointF();
        PointF p2 = new PointF();
        final PointF[] tmp = { p };
        boolean intersect =
                 intersectSegments(nP.copy(),
                        nN.copy(),
                        pP.copy(),
                        pN.copy(),
                        tmp);
        tmp[0].cloneTo(p);

        // The four working points are overwritten with the corner-1 points so the same call tests
        // the second pair of edges.
        pp[1].cloneTo(pP);
        pn[1].cloneTo(pN);
        np[1].cloneTo(nP);
        nn[1].cloneTo(nN);

        final PointF[] tmp2 = {p2};
        boolean intersect2 =
                intersectSegments(nP.copy(),
                        nN.copy(),
                        pP.copy(),
                        pN.copy(),
                        tmp2);
        tmp2[0].cloneTo(p2);
        arr[0] = (PointF[])(PointF[]) com.aspose.slides.ms.System.ArrayHelper.toJavaArray(
                com.aspose.slides.ms.System.ArrayHelper.createInstance(TypeHelper.typeOf(PointF.class), 2));
        p.cloneTo((arr[0][0]));
        p2.cloneTo((arr[0][1]));

        return intersect;
    }

    /**
     * There are no fields, so there is nothing to copy.
     */
    public void copyFrom(ClusteredBarLayout src) {
    }

    /**
     * Returns a new instance. copyFrom is called with that new instance as its source, which has
     * no effect because there is no state.
     */
    public ClusteredBarLayout copy() {
        ClusteredBarLayout n = new ClusteredBarLayout();
        copyFrom(n);
        return n;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * With no state to compare, any two instances count as the same.
     */
    private  boolean isSameState(ClusteredBarLayout m) {
        return true;
    }

    /**
     * Null or another type is unequal; any other ClusteredBarLayout is equal through isSameState.
     */
    @Override
    public boolean equals(Object obj) {
        if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(null, obj)) return false;
        if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(this, obj)) return true;
        if (!(obj instanceof ClusteredBarLayout)) return false;
        return isSameState(((ClusteredBarLayout) obj));
    }

    /**
     * Same as clone(): returns copy().
     */
    @Override
    public Object Clone() {
        return copy();
    }

    /**
     * Delegates to copyFrom; an argument that is not a ClusteredBarLayout makes the cast throw
     * ClassCastException.
     */
    @Override
    public void CloneTo(Object _out) {
        copyFrom((ClusteredBarLayout) _out);
    }
}
