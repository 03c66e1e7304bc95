/*
 * Draws 3-D stacked and 3-D 100% stacked column charts one category at a time. For each category
 * it turns every visible point's stacked value into a bar segment with a y position and height,
 * and keeps the segments ordered by their bottom edge through insertSortedSegment. It then renders
 * the segments in that order, or in reverse when the X rotation is not positive, and lays out the
 * data labels collected for that category. The walk over categories runs backwards when the Y
 * rotation is over 180. A category axis of type 1 is rejected with NotImplementedException.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.graphics.TextLine;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.MathHelper;

class StackedColumnRenderer {
    private final ChartRenderContext chart;

    public StackedColumnRenderer(ChartRenderContext chart) {
        this.chart = chart;
    }

    final void renderStacked3D() {
        if (this.chart.getCategoryContext().getAxis().getCategoryAxisType() == 1) {
            throw new NotImplementedException("Not Implemented rendering date or time for 3-D Stacked Column Chart");
        }

        // count sets how many category slots the plot width is split into and how many points are
        // read from each series.
        int count = ChartRenderContext.countCategories(this.chart.getSeries());

        List<ChartSeriesLayout> series = this.chart.getSeries();
        AxisContext categoryAxis = this.chart.getCategoryContext();
        AxisContext valueAxis = this.chart.getValueContext();

        // The baseline is the axis minimum for sign pattern 1, the axis maximum for pattern 2 and
        // 0 otherwise; bars are measured from it.
        int signPattern = ObjectTypeHelper.getSignPattern(series);
        double minValue = 0;
        if (signPattern == 1) {
            minValue = valueAxis.getMinimum();
        } else if (signPattern == 2) {
            minValue = valueAxis.getMaximum();
        }

        float plotAreaHeight = this.chart.getPlotArea().getHeight();
        double vMax = valueAxis.getMaximum();
        double vMin = valueAxis.getMinimum();

        // The value span maps values to pixels, e.g. a 0..100 axis gives 100, so a value of 25 on
        // a 400-pixel plot becomes 100 pixels.
        float aspectRatio = (float) (vMax - vMin);

        float zeroY;
        if (valueAxis.getAxis().isPlotOrderReversed()) {
            // zeroY is the plot top shifted by the baseline's fraction of the span, e.g. a 0..100
            // axis with baseline 0 gives zeroY = top when the axis is not reversed and top -
            // height when it is.
            zeroY = this.chart.getPlotArea().getTop() - (float) MathHelper.abs((vMax - minValue) / aspectRatio) * plotAreaHeight;
        } else {
            zeroY = this.chart.getPlotArea().getTop() - (float) MathHelper.abs((vMin - minValue) / aspectRatio) * plotAreaHeight;
        }

        List<PointLabelItem> pointLabelItems = new List<PointLabelItem>();

        IRotation3D rotation3D = this.chart.getChartModel().getRotation3D();

        float categorySize = this.chart.getPlotArea().getWidth() / count;
        float barWidth = this.chart.getPlotArea().getCategorySize(false, count, 1);
        // The depth percent is masked to its low 16 bits as unsigned, e.g. a plot depth of 200 at
        // 150 percent gives a depth of 300.
        float depthPercent = rotation3D.getDepthPercents() & 0xFFFF;
        float plotAreaDepth = this.chart.getPlotArea().getDepth();
        float depth = plotAreaDepth * (depthPercent / 100);

        // The gap width is read from the first series' group, so the chart data needs at least one
        // series. A bar width of 40 with gap 150 gives 60, which shifts each bar's x by 30.
        int gapWidth = this.chart.getChartModel().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xFFFF;
        float shapeWidth = barWidth * gapWidth / 100;

        float gapDepth = depth * ((this.chart.getChartModel().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xFFFF) / 100.0F);

        float rotationY = rotation3D.getRotationY() & 0xFFFF;
        float rotationX = rotation3D.getRotationX();

        for (int i = 0; i < count; i++) {
            int index = i;
            // A Y rotation over 180 walks the categories from last to first, and x follows the
            // reversed index.
            if (rotationY > 180) {
                index = count - 1 - i;
            }

            float x = this.chart.getPlotArea().getLeft() + categorySize * index + shapeWidth / 2;

            List<StackedSegment> segments = new List<StackedSegment>();
            for (int j = 0; j < series.size(); j++) {
                ChartSeriesLayout layout = series.get_Item(j);
                int seriesIndex = layout.getIndex();
                List<DataPoint> points = layout.getPoints();
                int pointIndex = index;
                // A reversed category axis mirrors the point index again, so both reversals
                // together cancel out.
                if (categoryAxis.getAxis().isPlotOrderReversed()) {
                    pointIndex = count - 1 - index;
                }
                DataPoint point = points.get_Item(pointIndex);
                if (point != null && !point.isHidden()) {
                    double value = point.getValue();
                    // One-element arrays carry the stacked segment value and its base out of
                    // computeStackedValues; points are skipped when it returns false.
                    double[] yv = {value};
                    double[] yb = {0};
                    boolean stacked = LayoutMath.computeStackedValues(yv, yb, series, j, pointIndex, valueAxis.getMaximum(), valueAxis.getMinimum());
                    value = yv[0];
                    double baseValue = yb[0];
                    if (stacked) {
                        // Only the first series is shifted by the baseline, so the bottom segment
                        // starts at the axis limit instead of zero.
                        if (signPattern == 1 && j == 0) {
                            value -= minValue;
                        } else if (signPattern == 2 && j == 0) {
                            value -= minValue;
                        }
                        // Example on a 0..100 axis, 400 pixels tall, baseline 0: value 30 on base
                        // 20 gives barHeight 120 and baseY 80; when the axis is not reversed, y =
                        // zeroY - (80 - 120) = zeroY + 40 and the height becomes -120.
                        float barHeight = (float) value / aspectRatio * plotAreaHeight;
                        float baseY = (float) (baseValue - minValue) / aspectRatio * plotAreaHeight;
                        float y;
                        if (valueAxis.getAxis().isPlotOrderReversed()) {
                            y = zeroY + (baseY - barHeight);
                        } else {
                            y = zeroY - (baseY - barHeight);
                            barHeight = -barHeight;
                        }
                        insertSortedSegment(value, new StackedSegment(point, x, y, barHeight, baseValue), segments, valueAxis);

                        PointF labelPos = new PointF(x + barWidth / 2, y + barHeight / 2);
                        // Labels sit at the front of the bar depth plus half the gap when the axes
                        // are at right angles, and at minus half the gap otherwise; only the x of
                        // labelPos is used.
                        float pointLabelZ = depth + gapDepth / 2;
                        if (!rotation3D.getRightAngleAxes()) {
                            pointLabelZ = -gapDepth / 2;
                        }
                        pointLabelItems.addItem(new PointLabelItem(seriesIndex, pointIndex, labelPos.getX(), pointLabelZ));
                    }
                }
            }

            for (int j = 0; j < segments.size(); j++) {
                StackedSegment segment = segments.get_Item(j);
                // With an X rotation of zero or less, the sorted segments are drawn in reverse
                // order.
                if (rotationX <= 0) {
                    segment = segments.get_Item(segments.size() - 1 - j);
                }
                TextLine textLine = new TextLine();
                try {
                    // The rectangle starts at y plus height with the negated height, so a segment
                    // stored with height -120 gets a positive height of 120.
                    textLine.setBounds(new Rectangle2(TypeHelper.roundToInt(Float.valueOf(x), 13),
                            TypeHelper.roundToInt(Float.valueOf(segment.getY() + segment.getHeight()), 13),
                            TypeHelper.roundToInt(Float.valueOf(barWidth), 13),
                            -TypeHelper.roundToInt(Float.valueOf(segment.getHeight()), 13)));
                    float shapeDepth = depth + gapDepth / 2;
                    if (!rotation3D.getRightAngleAxes()) {
                        shapeDepth = -gapDepth / 2;
                    }

                    SeriesPointCalculator pointCalculator = new SeriesPointCalculator(segment.getPoint(), this.chart, segment.getValue());
                    OffsetVector pointOffset = new OffsetVector((float) pointCalculator.getX(),
                            (float) pointCalculator.getY());
                    segment.getPoint().render(textLine, depth, shapeDepth, pointOffset);
                } finally {
                    if (textLine != null) {
                        textLine.dispose();
                    }
                }
            }
            segments.clear();

            // Labels are laid out once per category and the list is then cleared, so each category
            // handles only its own labels.
            ChartDataLabelLayouter.layoutDataLabels(pointLabelItems, this.chart);
            pointLabelItems.clear();
        }
    }

    /**
     * Works like renderStacked3D, but each segment is scaled to its share of the category total,
     * and zeroY comes straight from the axis maximum or minimum with no baseline shift.
     */
    final void renderStacked3D100Percent() {
        if (this.chart.getCategoryContext().getAxis().getCategoryAxisType() == 1) {
            throw new NotImplementedException(
                    "Not Implemented rendering date or time for 3-D 100% Stacked Column Chart");
        }

        int count = ChartRenderContext.countCategories(this.chart.getSeries());

        List<ChartSeriesLayout> series = this.chart.getSeries();
        AxisContext categoryAxis = this.chart.getCategoryContext();
        AxisContext valueAxis = this.chart.getValueContext();

        float originY = this.chart.getPlotArea().getTop();
        float plotAreaHeight = this.chart.getPlotArea().getHeight();

        float aspectRatio = (float) (valueAxis.getMaximum() - valueAxis.getMinimum());
        
        float zeroY;
        if (this.chart.getValueContext().getAxis().isPlotOrderReversed()) {
            zeroY = originY - (float) MathHelper.abs(valueAxis.getMaximum() / aspectRatio) * plotAreaHeight;
        } else {
            zeroY = originY - (float) MathHelper.abs(valueAxis.getMinimum() / aspectRatio) * plotAreaHeight;
        }

        IRotation3D rotation3D = this.chart.getChartModel().getRotation3D();

        float categorySize = this.chart.getPlotArea().getWidth() / count;
        float barWidth = this.chart.getPlotArea().getCategorySize(false, count, 1);
        float depthPercent = rotation3D.getDepthPercents() & 0xFFFF;
        float plotAreaDepth = this.chart.getPlotArea().getDepth();
        float depth = plotAreaDepth * (depthPercent / 100);

        int gapWidth = this.chart.getChartModel().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xFFFF;
        float shapeWidth = barWidth * gapWidth / 100;

        float gapDepth = depth * ((this.chart.getChartModel().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xFFFF) / 100.0F);
        float rotationY = rotation3D.getRotationY() & 0xFFFF;
        float rotationX = rotation3D.getRotationX();

        float originX = this.chart.getPlotArea().getLeft();

        List<PointLabelItem> pointLabelItems = new List<PointLabelItem>();

        for (int i = 0; i < count; i++) {
            int index = i;
            if (rotationY > 180) {
                index = count - 1 - i;
            }

            float x = originX + categorySize * index + shapeWidth / 2;

            List<StackedSegment> segments = new List<StackedSegment>();

            for (int j = 0; j < series.size(); j++) {
                ChartSeriesLayout layout = series.get_Item(j);
                int seriesIndex = layout.getIndex();
                List<DataPoint> points = layout.getPoints();
                int pointIndex = index;
                if (categoryAxis.getAxis().isPlotOrderReversed()) {
                    pointIndex = count - 1 - index;
                }
                DataPoint point = points.get_Item(pointIndex);
                if (point == null || point.isHidden()) {
                    continue;
                }

                // Categories whose total is 0 are skipped for this series, which keeps the
                // division by maxValue below away from zero.
                double maxValue = LayoutMath.getCategoryTotal(series, pointIndex);
                if (maxValue == 0) {
                    continue;
                }
                double value = point.getValue();
                double[] yv = {value};
                // Unlike the plain stacked case, the base starts at the point value before
                // computeStackedPercentValues overwrites it.
                double[] yb = {value};
                boolean stacked = LayoutMath.computeStackedPercentValues(yv, yb, series, j, pointIndex, maxValue, valueAxis);
                value = yv[0];
                double baseValue = yb[0];

                if (!stacked) {
                    continue;
                }
                // The value becomes a percentage of the total and is then mapped to pixels, e.g.
                // 25 of 50 is 50 percent, which on a 0..100 axis 400 pixels tall gives 200 pixels.
                float barHeight = (float) value * 100 / (float) maxValue / aspectRatio * plotAreaHeight;
                float baseY = (float) baseValue * 100 / (float) maxValue / aspectRatio * plotAreaHeight;

                float y;
                if (valueAxis.getAxis().isPlotOrderReversed()) {
                    y = zeroY + (baseY - barHeight);
                } else {
                    y = zeroY - (baseY - barHeight);
                    barHeight = -barHeight;
                }

                insertSortedSegment(value, new StackedSegment(point, x, y, barHeight, baseValue), segments,
                        valueAxis);

                PointF labelPos = new PointF(x + barWidth / 2, y + barHeight / 2);
                float pointLabelZ = depth + gapDepth / 2;
                if (!rotation3D.getRightAngleAxes()) {
                    pointLabelZ = -gapDepth / 2;
                }
                pointLabelItems.addItem(new PointLabelItem(seriesIndex, pointIndex, labelPos.getX(), pointLabelZ));
            }

            for (int j = 0; j < segments.size(); j++) {
                StackedSegment segment = segments.get_Item(j);

                if (rotationX <= 0) {
                    segment = segments.get_Item(segments.size() - 1 - j);
                }

                TextLine textLine = new TextLine();
                try {
                    textLine.setBounds(new Rectangle2(TypeHelper.roundToInt(Float.valueOf(x), 13),
                            TypeHelper.roundToInt(Float.valueOf(segment.getY() + segment.getHeight()), 13),
                            TypeHelper.roundToInt(Float.valueOf(barWidth), 13),
                            -TypeHelper.roundToInt(Float.valueOf(segment.getHeight()), 13)));
                    float shapeDepth = depth + gapDepth / 2;
                    if (!rotation3D.getRightAngleAxes()) {
                        shapeDepth = -gapDepth / 2;
                    }

                    SeriesPointCalculator pointCalculator = new SeriesPointCalculator(segment.getPoint(), this.chart, segment.getValue());
                    OffsetVector pointOffset = new OffsetVector ((float) pointCalculator.getX(),
                            (float) pointCalculator.getY());
                    segment.getPoint().render(textLine, depth, shapeDepth, pointOffset);
                } finally {
                    if (textLine != null) {
                        textLine.dispose();
                    }
                }
            }
            segments.clear();

            ChartDataLabelLayouter.layoutDataLabels(pointLabelItems, this.chart);
            pointLabelItems.clear();
        }
    }

    /**
     * Keeps segments ordered by their rounded bottom edge (y + height), largest first, and inserts
     * each new segment before the first one whose edge is smaller. Example: with edges 300 and
     * 200, a new edge of 250 goes to index 1, and a new edge of 150 is appended at the end.
     */
    private void insertSortedSegment(double value, StackedSegment segment, List<StackedSegment> segments,
            AxisContext valueAxis) {
        if (segments.size() == 0) {
            segments.addItem(segment);
            return;
        }

        int y = TypeHelper.roundToInt(Float.valueOf(segment.getY() + segment.getHeight() + 0.5f), 13);
        for (int i = 0; i < segments.size(); i++) {
            StackedSegment next = segments.get_Item(i);
            int ny = TypeHelper.roundToInt(Float.valueOf(next.getY() + next.getHeight() + 0.5f), 13);
            if (y > ny) {
                segments.insertItem(i, segment);
                break;
            } else if (y == ny) {
                if (valueAxis.getAxis().isPlotOrderReversed()) {
                    if (value > 0) {
                        segments.insertItem(i, segment);
                    } else {
                        segments.insertItem(i + 1, segment);
                    }
                } else {
                    if (value < 0) {
                        segments.insertItem(i, segment);
                    } else {
                        segments.insertItem(i + 1, segment);
                    }
                }
                break;
            }
            // A segment whose edge is not larger than any existing edge ends up last.
            if (i == segments.size() - 1) {
                segments.addItem(segment);
                break;
            }
        }
    }
}
