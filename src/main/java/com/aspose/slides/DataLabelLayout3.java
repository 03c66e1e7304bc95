/*
 * Lays out one bar series with its bars running along the X axis. The constructor creates a
 * ValueLabelPositioner child for every chart point. For each point with a visible label it also
 * creates a LabelLeaderLineAnchor, plus a ChartLayoutInfo2 leader line when one applies.
 * layoutWithin gives each positioner its thickness from the group's item width and its overlap and
 * gap ratios. layoutItems then places bars from axis values in stackItems before positionLabels
 * places labels against those bars. The inherited lists positioners, dataLabels, labelLeaderLines
 * and leaderLines are filled in the constructor and read by every later pass.
 */
package com.aspose.slides;

import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/**
 * positioners holds one entry per point in iteration order, empty points included. dataLabels
 * holds entries only for visible labels, and labelLeaderLines is kept the same length as
 * dataLabels, so the two can be read by the same index.
 */
class DataLabelLayout3 extends ChartSeriesGroupBase {

    DataLabelLayout3(ChartLayoutContext context, ChartSeries series) {

        super(context, series);
        // Read once for the whole series: when the series' leader line has no defined format, no
        // point gets a leader line element, whatever its own show-leader-lines setting.
        boolean leaderLineFormatNotDefined = ((LineFormat) ((DataLabelCollection) series.getSeries().getLabels()).getLeaderLinesFormat()
                .getLine()).isFormatNotDefined();

        Iterator iterator = getChartSeries().getPoints().iterator();
        try {
            while (iterator.hasNext()) {
                ChartPoint chartPoint = (ChartPoint) iterator.next();
                // Every point gets a positioner, empty ones included, so the loop index used in
                // stackItems matches the point's slot.
                ValueLabelPositioner valueLabelPositioner = new ValueLabelPositioner(chartPoint);
                positioners.addItem(valueLabelPositioner);
                addChild(valueLabelPositioner);

                // Only non-empty points whose label info exists and is visible get a label anchor;
                // the short-circuit order means a null label info is skipped without being
                // dereferenced.
                if (!chartPoint.isEmpty() && chartPoint.getLabelInfo() != null && chartPoint.getLabelInfo().isVisible()) {
                    LabelLeaderLineAnchor labelLeaderLineAnchor = new LabelLeaderLineAnchor(valueLabelPositioner);
                    dataLabels.addItem(labelLeaderLineAnchor);
                    // A null placeholder keeps labelLeaderLines index-aligned with dataLabels; it
                    // is replaced below when this label gets a leader line.
                    labelLeaderLines.addItem(null);
                    addChild(labelLeaderLineAnchor);

                    // A leader line is added when its format is defined and either this point's
                    // own label format or the series' default label format shows leader lines, so
                    // the default alone is enough to switch it on.
                    if (!leaderLineFormatNotDefined && (chartPoint.getLabelInfo().getDataLabel().getDataLabelFormat().getShowLeaderLines()
                            || series.getSeries().getLabels().getDefaultDataLabelFormat().getShowLeaderLines())) {
                        ChartLayoutInfo2 seriesLine = new ChartLayoutInfo2(chartPoint);
                        leaderLines.addItem(seriesLine);
                        // Overwrites the placeholder just added for this label, which is the last
                        // slot of labelLeaderLines.
                        labelLeaderLines.set_Item(labelLeaderLines.size() - 1, seriesLine);
                        addChild(seriesLine);
                    }
                }
            }
        } finally {
            // The iterator is disposed in finally when it implements IDisposable, so this also
            // happens when creating a child throws.
            if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Called only after all positioners, anchors and leader lines exist.
        buildSeriesLines();
    }

    /**
     * Gives each non-empty bar its start and thickness within renderContext, then passes the same
     * context to updateAll.
     */
    @Override
    protected void layoutWithin(RenderContext renderContext) {
        setStart(renderContext.getStart());
        setLength(renderContext.getLength());
        // Null when the value axis is not a ValueAxisBase; it is dereferenced only for non-empty
        // points, because of the short-circuit below.
        ValueAxisBase valueAxisBase =
                TypeHelper.as(getGroupLayout().valueAxis, ValueAxisBase.class);

        for (int i = 0; i < positioners.size(); i++) {
            ValueLabelPositioner valueLabelPositioner = (ValueLabelPositioner) positioners.get_Item(i);

            // This reads as isEmpty() || (logarithmic && NaN value), since && binds tighter than
            // ||; the double negation leaves isEmpty() as it is. Points in either case get the
            // plain context and are hidden.
            if (!!valueLabelPositioner.getPoint().isEmpty() || valueAxisBase.getAxisInfo().getAxis().isLogarithmic()
                    && com.aspose.slides.ms.System.DoubleHelper.isNaN(valueLabelPositioner.getValue())) {
                positioners.get_Item(i).applyLayout(renderContext);
                positioners.get_Item(i).setVisible(false);
            } else {
                // The item width is shared by the n series of the group, with the overlapped parts
                // counted once and the gap added: v = itemWidth / (n - overlap*(n-1) + gap). With
                // itemWidth 60, n 2, overlap 0 and gap 1.5 the divisor is 3.5 and v is about
                // 17.14. With overlap 1 the divisor is 2.5 and v is 24.
                float v = getItemWidth()
                        / (getGroupLayout().items.size() - getOverlapRatio()
                        * (getGroupLayout().items.size() - 1) + getGapWidthRatio());
                valueLabelPositioner.applyLayout(new RenderContext(valueLabelPositioner.computeStart(renderContext), v));
            }
        }

        updateAll(renderContext);
    }

    /**
     * positionLabels reads the bar X, Y, width and height that stackItems has just set, so these
     * two calls must run in this order.
     */
    @Override
    protected void layoutItems(RenderContext renderContext) {
        stackItems();
        positionLabels(renderContext);
        finishLabelLayout();
        finishLineLayout();
        resetSeriesLines();

        for (ChartLayoutElement child : getChildren()) {
            child.markForUpdate();
        }
    }

    /**
     * Places each visible label relative to its bar and mirrors its offsets for reversed axes. It
     * then constrains the label to the plot bounds and may turn off its legend key past the axis
     * maximum. Finally it passes an anchor point, relative to the label's own position, to
     * applyShapeGeometry.
     */
    private void positionLabels(RenderContext renderContext) {
        // This series' position among the group's items; a value of -1 (absent) skips the
        // previous-item lookup below, just as 0 does.
        int index = getGroupLayout().items.indexOf(this);

        for (int i = 0; i < dataLabels.size(); i++) {
            // Each anchor's target is the ValueLabelPositioner it was built with in the
            // constructor, so this cast holds.
            ValueLabelPositioner valueLabelPositioner =
                    (ValueLabelPositioner) TypeHelper.as(dataLabels.get_Item(i), LabelLeaderLineAnchor.class).getTarget();
            LabelElement label = dataLabels.get_Item(i);

            // Horizontal placement by the point's label position code; any code other than 2, 3, 4
            // and 6 leaves X unchanged.
            switch (valueLabelPositioner.getPoint().getLabelInfo().getPosition()) {
                case 2:
                    // When the bar starts left of 0, the label is centred on the part from 0 to
                    // the bar end. For example, x -40, width 100 and label width 20 give 60/2 - 10
                    // = 20.
                    if (valueLabelPositioner.getX() < 0.0F) {
                        label.setX((valueLabelPositioner.getX() + valueLabelPositioner.getWidth()) / 2.0F - label.getWidth() / 2.0F);
                    } else {
                        label.setX(valueLabelPositioner.getX() + valueLabelPositioner.getWidth() / 2.0F - label.getWidth() / 2.0F);
                    }

                    break;
                case 3:
                    // When not reversed, the label's right edge sits on the bar end. When
                    // reversed, the label starts 3 units right of the bar's X, with a negative X
                    // clamped to 0 first.
                    if (!valueLabelPositioner.isPlotOrderReversedForLabel()) {
                        label.setX(valueLabelPositioner.getX() + valueLabelPositioner.getWidth() - label.getWidth());
                    } else {
                        label.setX((valueLabelPositioner.getX() > 0.0F
                                ? valueLabelPositioner.getX()
                                : 0.0F)
                                + 3.0F);
                    }

                    break;
                case 4:
                    // The label's left edge sits on the bar's X, or its right edge on the bar end
                    // when reversed.
                    if (!valueLabelPositioner.isPlotOrderReversedForLabel()) {
                        label.setX(valueLabelPositioner.getX());
                    } else {
                        label.setX(valueLabelPositioner.getX() + valueLabelPositioner.getWidth() - label.getWidth());
                    }

                    break;
                case 6:
                    // The label sits outside the bar: its right edge touches the bar's X, or its
                    // left edge starts at the bar end when reversed.
                    if (!valueLabelPositioner.isPlotOrderReversedForLabel()) {
                        label.setX(valueLabelPositioner.getX() - label.getWidth());
                    } else {
                        label.setX(valueLabelPositioner.getX() + valueLabelPositioner.getWidth());
                    }

                    break;
                default:
                    break;
            }

            // Every label is centred vertically on its bar, whatever its position code.
            label.setY(valueLabelPositioner.getY() + valueLabelPositioner.getHeight() / 2.0F - label.getHeight() / 2.0F);
            // The context must be a LabelSize here, otherwise this cast throws ClassCastException.
            // Its negated left and top give the origin of the plot bounds.
            LabelSize labelSize = (LabelSize) renderContext;
            com.aspose.slides.internal.drawing.LayoutRectangle plotBounds = new com.aspose.slides.internal.drawing.LayoutRectangle(-labelSize.getLeft(), -labelSize.getTop(),
                    getPlotArea().getWidth(), getPlotArea().getHeight());

            // Offsets are mirrored for each reversed axis. OffsetY2 can be negated twice: with a
            // reversed category axis and a flip-needing series type not reversed for this label,
            // it ends where it started.
            if (getGroupLayout().valueAxis.getAxisInfo().getAxis().isPlotOrderReversed()) {
                label.setOffsetX2(-label.getOffsetX2());
            }

            if (getGroupLayout().categoryAxis.getAxisInfo().getAxis().isPlotOrderReversed()) {
                label.setOffsetY2(-label.getOffsetY2());
            }

            if (ChartTypeCharacterizer
                    .needsFlippedLabelOffset(getChartSeries().getSeries().getType())
                    && !valueLabelPositioner.isPlotOrderReversedForLabel()) {
                label.setOffsetY2(-label.getOffsetY2());
            }

            // The constrained point replaces the X and Y computed above.
            com.aspose.slides.internal.drawing.LayoutPoint point =
                    label.constrainTo(new com.aspose.slides.internal.drawing.LayoutPoint(label.getX(), label.getY()), plotBounds.toBounds()).getPoint();
            label.setX(point.getX());
            label.setY(point.getY());
            // When labels over the axis maximum are not shown, the bar's base value v is compared
            // with the maximum v1. The base is the axis minimum for the first group item, or
            // otherwise the previous item's value at the same point index.
            if (!getChartSeries().getSeries().getChart().getShowDataLabelsOverMaximum()) {
                double v = TypeHelper.as(getGroupLayout().valueAxis, ValueAxisLayout.class).getMinimum();
                if (index > 0) {
                    ChartElementLayout chartElementLayout = getGroupLayout().items.get_Item(index - 1);
                    int pointIndex = TypeHelper.as(label, LabelLeaderLineAnchor.class).getTarget().getPoint().getIndex();

                    // Guards against a previous item with fewer positioners; in that case the axis
                    // minimum stays as the base.
                    if (chartElementLayout.positioners.size() - 1 >= pointIndex) {
                        v = chartElementLayout.positioners.get_Item(pointIndex).getValue();
                    }
                }

                double v1 = TypeHelper.as(getGroupLayout().valueAxis, ValueAxisLayout.class).getMaximum();

                // Switches on the label's own position code. Code 2 tests the bar midpoint against
                // v1, code 3 the base, and code 4 the value. With base 0 and maximum 100, a value
                // of 220 has midpoint 110 and loses its key under code 2, while 120 (midpoint 60)
                // keeps it.
                switch (label.getPosition()) {
                    case 2:
                        if (v + (valueLabelPositioner.getValue() - v) / 2.0D > v1) {
                            label.setLegendKeyVisible(false);
                        }
                        break;
                    case 3:
                        if (v > v1) {
                            label.setLegendKeyVisible(false);
                        }
                        break;
                    case 4:
                        if (valueLabelPositioner.getValue() > v1) {
                            label.setLegendKeyVisible(false);
                        }
                        break;
                }
            }

            // For series types other than 35 and 32, the anchor X is the bar end, pulled back 10
            // units when the bar is at least 10 wide. For example, bar x 50, width 80 and label x
            // 100 give 50 + 80 - 100 - 10 = 20.
            if (getChartSeries().getSeries().getType() != 35 && getChartSeries().getSeries().getType() != 32) {
                float x;
                float y;
                if (valueLabelPositioner.getWidth() >= 10.0F) {
                    x = valueLabelPositioner.getX() + valueLabelPositioner.getWidth() - label.getX() - 10.0F;
                } else {
                    x = valueLabelPositioner.getX() + valueLabelPositioner.getWidth() - label.getX();
                }

                // The anchor is the bar's vertical centre, relative to the label's top.
                y = valueLabelPositioner.getY() + valueLabelPositioner.getHeight() / 2.0F
                        - label.getY();
                label.applyShapeGeometry(new com.aspose.slides.internal.drawing.LayoutPoint(x, y));
            } else if (label.getLocation().getY()
                    < valueLabelPositioner.getLocation().getY()) {
                // For types 35 and 32, a label lying above the bar anchors at the bar's top
                // centre.
                label.applyShapeGeometry(new com.aspose.slides.internal.drawing.LayoutPoint(
                        valueLabelPositioner.getX() + valueLabelPositioner.getWidth() / 2.0F - label.getX(),
                        valueLabelPositioner.getY() - label.getY()));
            } else {
                // Otherwise the anchor is the bar's bottom centre.
                label.applyShapeGeometry(new com.aspose.slides.internal.drawing.LayoutPoint(
                        valueLabelPositioner.getX() + valueLabelPositioner.getWidth() / 2.0F - label.getX(),
                        valueLabelPositioner.getY() + valueLabelPositioner.getHeight()
                                - label.getY()));
            }
        }
    }

    /**
     * Places each bar: X comes from the value axis, and Y from its slot index, this series' index
     * in the group, and the overlap and gap ratios.
     */
    private void stackItems() {
        float v = getItemWidth();

        for (int i = 0; i < positioners.size(); i++) {
            ValueLabelPositioner valueLabelPositioner =
                    (ValueLabelPositioner) positioners.get_Item(i);

            // When reversed for the label, the bar ends at the value coordinate and extends left
            // by its width.
            if (!valueLabelPositioner.isPlotOrderReversedForLabel()) {
                positioners.get_Item(i).setX(getGroupLayout().valueAxis.valueToCoordinate(valueLabelPositioner.getValue()));
            } else {
                positioners.get_Item(i).setX(getGroupLayout().valueAxis.valueToCoordinate(valueLabelPositioner.getValue())
                        - positioners.get_Item(i).getWidth());
            }

            float v1 = valueLabelPositioner.getHeight() * getOverlapRatio();
            // gap = itemWidth*i + height*gapRatio/2 + groupIndex*(height - height*overlap). With
            // item width 60, i 2, height 20, gap ratio 1.5, overlap 0 and group index 1, this
            // gives 120 + 15 + 20 = 155.
            float gap = v * (float) i
                    + valueLabelPositioner.getHeight() * getGapWidthRatio() / 2.0F
                    + (float) getGroupLayout().items.indexOf(this)
                    * (valueLabelPositioner.getHeight() - v1);

            // When isBetweenCategories is false, slots shift back by half an item, so 155 becomes
            // 125.
            if (!getGroupLayout().categoryAxis.getAxisInfo().isBetweenCategories()) {
                gap -= v / 2.0F;
            }

            // A category axis that is not reversed is measured from the bottom: Y = height - gap -
            // bar height, so slot 0 ends up lowest.
            if (!getGroupLayout().categoryAxis.getAxisInfo().getAxis().isPlotOrderReversed()) {
                gap = getHeight() - gap - valueLabelPositioner.getHeight();
            }

            valueLabelPositioner.setY(gap);
        }
    }

    /**
     * The category slot length is the axis unit length or step width when the category axis is of
     * a matching type; otherwise it is this layout's height split evenly over the positioners.
     */
    protected final float getItemWidth() {
        if (TypeHelper.isInstance(getGroupLayout().categoryAxis, AxisTickCalculator.class)) {
            return TypeHelper.as(getGroupLayout().categoryAxis, AxisLabelLayout3.class).getUnitLength();
        } else if (TypeHelper.isInstance(getGroupLayout().categoryAxis, AreaChartGroup.class)) {
            return TypeHelper.as(getGroupLayout().categoryAxis, AreaChartGroup.class).getStepWidth();
        } else {
            // With no positioners, this float division gives infinity, or NaN for a zero height,
            // rather than throwing.
            return getHeight() / positioners.size();
        }
    }

    /**
     * Calls onAttach on each child built in the constructor.
     */
    @Override
    protected void refreshItems() {
        for (ChartLayoutElement child : getChildren()) {
            child.onAttach();
        }
    }
}
