/*
 * Lays out category labels along a vertical chart axis, counting positions in base units between
 * the axis minimum and maximum. measureLabels rebuilds the labels, chooses major and minor units,
 * sizes the label area and records start and end overflow. positionLabels then places each label
 * using valueToLength and getUnitLength, so it depends on the labels and axis length set by the
 * measuring pass. Secondary labels are repositioned after the main ones.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.runtime.TypeHelper;

class AxisLabelLayout3 extends AxisTickCalculator {
    AxisLabelLayout3(AxisContext locale) {
        super(locale);
    }

    @Override
    protected void isEffectivelyVisible(){
        resetLayout();
    }

    @Override
    protected void measureLabels(final RenderContext context) {
        // The order matters: labels are rebuilt before the interval is adjusted, and tick labels
        // are filled only after the units are fixed, so the measured bounds reflect the final
        // label set.
        clearLabels();
        buildCategoryLabels(context);        
        updateTickValues();
        resetAutoUnits();
        adjustLabelInterval(context);
        fillTickLabels(context);
        PointF mtrcs = measureLabelBounds(context).getSize();
        setLabelAreaWidth(mtrcs.getY() + getLabelPadding());
        setLabelAreaHeight(context.getHeight());
        valueToPosition(mtrcs.getX());
        computeLabelPadding(context);        
    }

    @Override
    protected void positionLabels(final RenderContext context) {
        double unit_length = getUnitLength();
        float tickNth = getAxis().getTickMarkSize().getLength() / 2;
        for (int ix = 0; ix < labels.size(); ix++) {
            final AxisLabelFormatter label = labels.get_Item(ix);
            float labelCh = label.getHeight();
            // Example: an axis length of 300 over 10 units gives a unit length of 30. A value two
            // units past the minimum yields 60, between-categories adds 15 for 75, and a reversed
            // plot order turns that into 225.
            float kk = valueToLength((double) ((Integer) label.getValue()).intValue());
            if (getAxis().isBetweenCategories() || getAxis().getChartInfo().getChart().hasDataTable())
                kk += (float) (unit_length / 2);
            if (getAxis().getAxisModel().isPlotOrderReversed())
                kk = getAxisLength() - kk;

            float labelK = 0;
            // Angles of 0 or any multiple of 90 centre the label on its point. Positive angles
            // offset by half the tick mark, negative ones by the label height less half the tick
            // mark. With kk 75 and height 12 at angle 0, Y becomes 300 - 81 = 219.
            if (getAxis().getRotationAngle() == 0 || getAxis().getRotationAngle() % 90 == 0)
                labelK = kk + labelCh / 2;
            else
                 if (getAxis().getRotationAngle() > 0)
                labelK = kk + tickNth;
            else
                labelK = kk - tickNth + labelCh;

            // Alignment 1 pushes the label against the far edge of the area; any other value keeps
            // it at the padding offset.
            label.setX((getLabelAlignment() == 1) ? (getAreaWidth() - getLabelPadding() - label.getWidth()) : getLabelPadding());
            label.setY(this.getAxisLength() - labelK);
        }

        for (TrendLabelBase label : getSecondaryLabels()) {
            label.updatePosition();
        }
    }

    private void adjustLabelInterval(final RenderContext context) {
        int unit = getTickStepCount(getAxis().getAxisModel().getBaseUnitScale());
        RenderContext ctx = scaleTo(context, unit);
        RenderContext ctx2 = new RenderContext(getAxis().getChartInfo().getPlotWidth(), getAxis().getChartInfo().getPlotHeight());
        float labelSize;
        if (getAxis().getRotationAngle() == 0)
            labelSize = getLastLabelHeight(ctx2);
        else if (getAxis().getRotationAngle() % 90 == 0)
            labelSize = getLastLabelHeight(ctx2);
        else {
            labelSize = measureLabelBounds(ctx2).getRotatedHeight();
        }
        // When both units are automatic and a label is larger than the slot width from scaleTo,
        // labels are thinned. For example, 31 steps, height 300 and label size 20 give room for
        // 15, so days becomes 31/15 rounded up, which is 3. Otherwise every base unit is labelled.
        if (getAxis().isMajorUnitAuto() && getAxis().isMinorUnitAuto()) {
            if (labelSize > ctx.getWidth()) {
                int days = getTickStepCount(getAxis().getAxisModel().getBaseUnitScale());
                int result = Math.max(1, TypeHelper.toInt(Float.valueOf(context.getHeight() / labelSize), 13));
                days = (days % result == 0) ? days / result : days / result + 1;
                setUnitsForDays(days);
            } else {
                getAxis().setMajorUnit(1.0);
                getAxis().setMinorUnit(1.0);
                getAxis().setMajorUnitScale(getAxis().getAxisModel().getBaseUnitScale());
                getAxis().setMinorUnitScale(getAxis().getAxisModel().getBaseUnitScale());
            }
        } else if (!getAxis().isMajorUnitAuto() && getAxis().isMinorUnitAuto()) {
            // A fixed major unit gets a minor unit of half its value, truncated to an integer,
            // with 1 as the floor: major 5 gives 2, and major 1 gives 1.
            getAxis().setMinorUnit((TypeHelper.toInt(Double.valueOf(getAxis().getMajorUnit() / 2.0), 14)) == 0 ? 1.0 : ((TypeHelper.toInt(Double.valueOf(getAxis().getMajorUnit() / 2.0), 14))));
            getAxis().setMinorUnitScale((getAxis().getMajorUnitScale()));
        } else if (getAxis().isMajorUnitAuto() && !getAxis().isMinorUnitAuto()) {

        }
    }

    @Override
    protected RenderContext scaleTo(final RenderContext context, final int count) {
        // Each slot is the height split evenly over count. Because this is float division, a count
        // of 0 yields an infinite or NaN height rather than an exception.
        float h = context.getHeight() / count;
        float w = context.getWidth() * 0.5f - getLabelPadding();
        return new RenderContext(w, h);
    }

    @Override
    protected void computeLabelPadding(final RenderContext context) {
        float tickNth = getAxis().getTickMarkSize().getLength() / 2;
        // Only rotated between-category labels measure overflow per label, from the slot centre
        // counted down from the context height. For example, height 300 and unit 30 put the first
        // label at 285, minus a half tick of 2 gives 283, and a label of height 25 reaching 308 on
        // a 300 axis sets endOverflow to 8.
        if (getAxis().isBetweenCategories() && getAxis().getRotationAngle() != 0) {
            float unit_length = getUnitLength();
            for (int ix = 0; ix < labels.size(); ix++) {
                final AxisLabelFormatter label = labels.get_Item(ix);
                float labelCh = label.getHeight();
                if (!label.isVisible())
                    continue;

                float bp = context.getHeight() - (unit_length * ix + unit_length / 2);
                if (getAxis().getRotationAngle() > 0) {
                    bp = bp - tickNth;
                    if (bp + labelCh > getAxisLength())
                        if (bp + labelCh - getAxisLength() > endOverflow)
                            endOverflow = bp + labelCh - getAxisLength();
                } else {
                    bp = bp + tickNth;
                    if (bp - labelCh < 0)
                        if ((bp - labelCh) * -1 > startOverflow)
                            startOverflow = (bp - labelCh) * -1;
                }
            }
        } else {
            this.startOverflow = tickNth;
            this.endOverflow = tickNth;
        }
    }


    @Override
    float valueToPosition(final double k) {
        int minimum = (TypeHelper.toInt(Double.valueOf(getAxis().getMinimum()), 14));
        int unit = getTickStepCount(getAxis().getAxisModel().getBaseUnitScale());

        int jj = AxisUtils.countUnitsBetween(getAxis().getAxisModel().getBaseUnitScale(), (TypeHelper.toInt(Double.valueOf(k), 14)), minimum,
                (TypeHelper.toInt(Double.valueOf(getAxis().getMaximum()), 14)), false);
        // Unlike valueToLength, the position is measured from the far end unless plot order is
        // reversed: 3 units of 10 on a 200 axis gives 140, or 60 when reversed.
        return !getAxis().getAxisModel().isPlotOrderReversed() ? getAxisLength() - (float) jj / unit * getAxisLength() : (float) jj / unit * getAxisLength();
    }

    final float valueToLength(final double k) {
        int minimum = (TypeHelper.toInt(Double.valueOf(getAxis().getMinimum()), 14));
        int unit = getTickStepCount(getAxis().getAxisModel().getBaseUnitScale());
        return (float) AxisUtils.countUnitsBetween(getAxis().getAxisModel().getBaseUnitScale(), (TypeHelper.toInt(Double.valueOf(k), 14)), minimum,
                (TypeHelper.toInt(Double.valueOf(getAxis().getMaximum()), 14)), false) / unit * getAxisLength();
    }

    final float getUnitLength() {
        int unit = getTickStepCount(getAxis().getAxisModel().getBaseUnitScale());
        return getAxisLength() / unit;
    }

    @Override
    public PointF getLayoutData() {
        return computeLayoutPoint();
    }


   
}
