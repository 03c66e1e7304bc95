/*
 * Lays out two lines across the visible range elements of one chart series: one at the element
 * with the lowest value and one at the element with the highest. It then hands the centres of the
 * two lines to the series through applyGroupLineDefault(). The lines exist only when the range
 * array is non-empty, and each hook checks markNeedsLayout() before it touches them.
 * onApplyLayout() finds the extremes, moves the lines relative to the Y axis crossing value, and
 * marks every child for update.
 */
package com.aspose.slides;

class SeriesRangeLayout extends TrendLabelBase {
    private LayoutLine minLine;
    private LayoutLine maxLine;
    private float baseline;
    private ChartElementBase2[] ranges;
    private ChartSeriesLayout series;
    private AxisBase originYAxis;

    public final boolean markNeedsLayout() {
        // True for a non-null, non-empty array. A null or empty array leaves minLine and maxLine
        // null.
        return this.ranges != null && this.ranges.length > 0;
    }

    public SeriesRangeLayout(ChartSeriesLayout series, ChartElementBase2[] rng, AxisBase originYAxis) {
        this.ranges = rng;
        this.series = series;
        this.originYAxis = originYAxis;
        if (markNeedsLayout()) {
            this.minLine = new LayoutLine();
            // NaN marks a line as not yet seeded; updateBounds() replaces it with the first
            // visible element's offset and position.
            this.minLine.setPosition(Float.NaN);
            this.maxLine = new LayoutLine();
            this.maxLine.setPosition(Float.NaN);
            copyBoundsTo(this.minLine);
            copyBoundsTo(this.maxLine);
        }
    }

    private void updateBounds() {
        // Null and hidden elements are skipped. The first visible element seeds both lines. Later
        // elements move minLine to an element whose value is below the line's current value, and
        // maxLine to one above it. NaN is set only in the constructor, so a later pass starts from
        // the previous positions.
        for (ChartElementBase2 element : this.ranges) {
            if (element != null && element.isVisible()) {
                if (com.aspose.slides.ms.System.Single.isNaN(this.minLine.getPosition())) {
                    this.minLine.setOffset(element.getOffset());
                    this.minLine.setPosition(element.getPosition());
                }
                if (element.getValue() < this.minLine.getValue()) {
                    this.minLine.setPosition(element.getPosition());
                }
                if (com.aspose.slides.ms.System.Single.isNaN(this.maxLine.getPosition())) {
                    this.maxLine.setOffset(element.getOffset());
                    this.maxLine.setPosition(element.getPosition());
                }
                if (element.getValue() > this.maxLine.getValue()) {
                    this.maxLine.setPosition(element.getPosition());
                }
            }
        }
    }

    @Override
    protected void onApplyStyle(LabelOptions labels) {
        if (markNeedsLayout()) {
            this.minLine.applyStyle(labels);
            this.maxLine.applyStyle(labels);
        }
    }

    @Override
    protected void onApplyLayout(LabelOptions labels) {
        if (markNeedsLayout()) {
            updateBounds();
            // Example with a crossing value of 0. Values 2 and 5 are both above it, so minLine
            // takes maxLine's position and the baseline becomes 0. Values -4 and -1 are both below
            // it, so the baseline is again 0. Mixed values -1 and 3 keep the baseline at 3.
            // maxLine then moves to the baseline in every case.
            float origin = this.originYAxis.getCrossValue();
            this.baseline = this.maxLine.getValue();
            if (this.minLine.getValue() > origin && this.maxLine.getValue() > origin) {
                this.minLine.setPosition(this.maxLine.getPosition());
                this.baseline = this.originYAxis.getCrossValue();
            }
            if (this.minLine.getValue() < origin && this.maxLine.getValue() < origin) {
                this.baseline = this.originYAxis.getCrossValue();
            }
            this.maxLine.setPosition(this.baseline);
        }
        // Children are marked even when there are no ranges to lay out.
        for (TrendLabelBase child : getChildren()) {
            child.markForUpdate();
        }
    }

    @Override
    protected void onRefresh() {
        if (markNeedsLayout()) {
            this.series.applyGroupLineDefault(this.minLine.getGeometry().getCenter(), this.maxLine.getGeometry().getCenter());
        }
    }
}
