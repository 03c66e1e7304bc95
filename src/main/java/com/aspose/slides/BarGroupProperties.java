/*
 * Lays out the category labels of a bar-style axis: it measures them, picks a rotation or a
 * coarser tick step until they fit, places each label next to its tick, and reports how far the
 * first and last labels reach past the drawing width. layoutItems drives the sequence: label
 * creation, then layoutLabels (which recurses through fitLabelsRotated or fitLabelsAuto), then
 * measurement, then computeBounds. Every position along the axis comes from valueToPosition, which
 * maps a category value to a fraction of the axis length and mirrors it when plot order is
 * reversed. The fitting methods change shared context state, such as rotation angle and units, and
 * then run again after each change.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.PointF2;
import com.aspose.slides.internal.lang.TypeHelper;
import com.aspose.slides.ms.System.MathHelper;

class BarGroupProperties extends AxisTickCalculator {

    BarGroupProperties(AxisContext axisContext) {
        super(axisContext);
    }

    @Override
    protected void isEffectivelyVisible() {
        initializeLabels();
    }

    @Override
    protected void layoutItems(RenderContext renderContext) {
        setAvailableWidth(renderContext.getWidth());
        resetLayout();
        // The width is recorded and the previous layout cleared before this check, so a zero-width
        // or zero-height area ends right after resetLayout with nothing placed.
        if ((renderContext.getWidth() == 0.0f) || (renderContext.getHeight() == 0.0f))
            return;
        prepareLayout(renderContext);
        // Labels are created before fitting so that layoutLabels measures real label text.
        createLabels();
        layoutLabels(renderContext);
        updateLabels(renderContext);
        // Each label is measured in a slot whose width is the whole width split evenly among the
        // labels, e.g. 600 wide with 12 labels gives 50 per label; the measured height plus the
        // label margin becomes the label area height.
        PointF2 measureResult =
            measureLabels(new RenderContext(renderContext.getWidth() / labels.size(), renderContext.getHeight())).getExtent();
        setLabelAreaHeight(measureResult.getY() + getLabelMargin());
        valueToPosition(measureResult.getX());
        // Bounds are computed last because they need the label widths produced by the steps above.
        computeBounds(renderContext);
    }

    final float getCategoryWidth() {
        // Category width is the axis length split by the number of tick steps at the base unit
        // scale; a 300-unit axis with 6 steps gives 50.
        int numberOfCategories = getTickStepCount(getContext().getAxis().getBaseUnitScale());
        return getAxisLength() / numberOfCategories;
    }

    @Override
    protected void layoutCategories(RenderContext renderContext) {
        float categoryWidth = getCategoryWidth();
        for (int i = 0; i < labels.size(); i++) {
            AxisLabelFormatter axisLabelFormatter = labels.get_Item(i);
            float tickPosition;
            // With the axis between categories the label sits in the middle of its category, half
            // a category width past the tick; otherwise it sits on the tick itself.
            if (getContext().getAxis().getAxisBetweenCategories())
                tickPosition = valueToPosition(((Integer) axisLabelFormatter.isEffectivelyVisible()).intValue()) + categoryWidth / 2;
            else
                tickPosition = valueToPosition(((Integer) axisLabelFormatter.isEffectivelyVisible()).intValue());
            // Unrotated and right-angle labels are centred on the tick, so tick 100 and width 40
            // give x 80. For other angles the label hangs to one side by the label offset, and the
            // side flips with both the sign of the angle and reversed plot order.
            if (getContext().getRotationAngle2() == 0 || getContext().getRotationAngle2() % 90 == 0)
                axisLabelFormatter.setX(tickPosition - axisLabelFormatter.getWidth() / 2);
            else if (getContext().getRotationAngle2() < 0)
                if (getParentCalculator().getContext().getAxis().isPlotOrderReversed())
                    axisLabelFormatter.setX(tickPosition - axisLabelFormatter.getWidth() + getLabelOffset());
                else
                    axisLabelFormatter.setX(tickPosition - getLabelOffset());
            else if (getParentCalculator().getContext().getAxis().isPlotOrderReversed())
                axisLabelFormatter.setX(tickPosition - getLabelOffset());
            else
                axisLabelFormatter.setX(tickPosition - axisLabelFormatter.getWidth() + getLabelOffset());
            // Orientation 0 puts the label one margin below the top; any other orientation aligns
            // its bottom one margin above the area's height.
            axisLabelFormatter.setY(getOrientation() == 0
                ? getLabelMargin()
                : getHeight() - getLabelMargin() - axisLabelFormatter.getHeight());
        }
        // Trend labels are refreshed only after every axis label has its position.
        TrendLabelBase[] trendLabels = getTrendLabels();
        for (TrendLabelBase label : trendLabels) {
            label.updateLayout();
        }
    }

    protected final void layoutLabels(RenderContext renderContext) {
        // Nothing is fitted when the axis is hidden or its tick label position is 3.
        if (!getContext().getAxis().isVisible() || getContext().getAxis().getTickLabelPosition() == 3)
            return;
        // A visible context fits labels by changing rotation; otherwise fitting changes the tick
        // step and units.
        if (getContext().isVisible())
            fitLabelsRotated(renderContext, getContext().getAxis().getBaseUnitScale());
        else
            fitLabelsAuto(renderContext, getContext().getAxis().getBaseUnitScale());
    }

    protected final void fitLabelsRotated(RenderContext renderContext, int baseUnitScale) {
        float categoryWidth = 0f;
        // labelHeight holds the width of one tick slot, the width divided by the tick count: 400
        // over 10 ticks gives 40.
        float labelHeight = scaleTo(renderContext, getTickCount()).getWidth();
        // labelWidth is the extent a label takes along the axis at the current rotation, measured
        // against the whole chart size.
        float labelWidth =
            measureLabelExtent(new RenderContext(getContext().getChartContext().getWidth(), getContext().getChartContext().getHeight()));
        // Horizontal labels that need more than the slot after a 20% allowance switch to 45
        // degrees and are fitted again; with a 40 slot, a 36-wide label gives 43.2 and rotates.
        if (getContext().getRotationAngle2() == 0 || getContext().getRotationAngle2() % 180 == 0) {
            if (labelWidth * 1.20d > labelHeight) {
                getContext().setRotationAngle(45);
                fitLabelsRotated(renderContext, baseUnitScale);
            }
        } else if (getContext().getRotationAngle2() % 90 == 0) {
            // Vertical labels collide when the text height exceeds the slot by more than 14%. With
            // both units automatic the step advances and rotation returns to 0 before refitting;
            // with only the major unit automatic the major units are cut down to fit.
            if (getContext().getTextFormat().getHeight() > labelHeight * 1.14f) {
                if (getContext().getAxis().isAutomaticMajorUnit() && getContext().getAxis().isAutomaticMinorUnit()) {
                    int[] ref_baseUnitScale = {baseUnitScale};
                    advanceStepState(ref_baseUnitScale);
                    baseUnitScale = ref_baseUnitScale[0];
                    getContext().setRotationAngle(0);
                    fitLabelsRotated(renderContext, baseUnitScale);
                } else if (getContext().getAxis().isAutomaticMajorUnit() && !getContext().getAxis().isAutomaticMinorUnit()) {
                    int majorUnits = getTickCount();
                    // categoryWidth here counts how many labels fit across the width, and the
                    // major units are divided by it, rounding up: 10 ticks, width 300 and labels
                    // 70 wide give 4 labels, and 10 over 4 rounds up to 3.
                    categoryWidth = renderContext.getWidth() / labelWidth;
                    // Clamping to 1 keeps the division away from zero when not even one label
                    // fits.
                    int div = Math.max(1, TypeHelper.castToInt(categoryWidth, 13));
                    if (majorUnits % div == 0)
                        majorUnits /= div;
                    else
                        majorUnits = majorUnits / div + 1;
                    setUnitsForMinimum(majorUnits);
                    getContext().setRotationAngle(0);
                    fitLabelsRotated(renderContext, baseUnitScale);
                }
            }
        } else if (labelWidth * 0.885d > labelHeight) {
            getContext().setRotationAngle(90);
            fitLabelsRotated(renderContext, baseUnitScale);
        }
    }

    /**
     * A horizontal label uses its measured width, a vertical one 1.3 times its bounds height, and
     * any other angle the font height divided by the sine of the angle.
     */
    private float measureLabelExtent(RenderContext renderContext) {
        float result;
        if (getContext().getRotationAngle2() == 0 || getContext().getRotationAngle2() % 180 == 0)
            result = measureLabelWidth(renderContext);
        else if (getContext().getRotationAngle2() % 90 == 0)
            result = measureLabelBounds(renderContext).getHeight() * 1.3f;
        else
            result = measureRotatedExtent();
        return result;
    }

    @Override
    protected RenderContext scaleTo(RenderContext renderContext, int baseUnitScale) {
        // Slot size for one step: the width divided by the step count, with the height reduced by
        // the label margin; 600 wide with 12 steps gives a slot 50 wide.
        RenderContext drawRegionContext = new RenderContext((float) ((double) renderContext.getWidth() / baseUnitScale),
            renderContext.getHeight() - getLabelMargin());
        return drawRegionContext;
    }

    private float measureRotatedExtent() {
        // Font height over the sine of the absolute angle, converted from degrees to radians: a
        // height of 10 at 45 degrees gives about 14.1, and at 30 degrees 20. Only angles that are
        // not multiples of 90 reach this, so the sine is never zero.
        return (float) (getContext().getTextFormat().getFontHeight() /
            MathHelper.sin(MathHelper.abs(getContext().getRotationAngle2()) * Math.PI / 180));
    }

    protected final void fitLabelsAuto(RenderContext renderContext, int baseUnitScale) {
        RenderContext chartEffectiveSize =
            new RenderContext(getContext().getChartContext().getWidth(), getContext().getChartContext().getHeight());
        int startPointTickIndex = TypeHelper.castToInt(getContext().getMinimum(), 14);
        // startPointTickPosition is the distance along the axis from the first tick to the next
        // major tick, the room one label has.
        float startPointTickPosition = valueToPosition(
            AxisLabelLayout.getNextTickValue(getContext().getAxis().getBaseUnitScale(), getContext().getMajorUnitScale(),
                TypeHelper.castToInt(getContext().getMajorUnit(), 14), startPointTickIndex, false)) - valueToPosition(
            startPointTickIndex);
        float labelWidth = measureLabelExtent(chartEffectiveSize);
        // With both units automatic, a label that is too wide advances the step and the method
        // runs again, recomputing spacing and extent. The allowed share of the spacing is 85% for
        // horizontal labels and all of it for vertical ones; for diagonal labels the extent is
        // first scaled by 0.885.
        if (getContext().isAutoMajorUnit() && getContext().isAutoMinorUnit()) {
            if ((getContext().getRotationAngle2() == 0 || getContext().getRotationAngle2() % 180 == 0) &&
                labelWidth > startPointTickPosition * 0.85f) {
                int[] ref_baseUnitScale = {baseUnitScale};
                advanceStepState(ref_baseUnitScale);
                baseUnitScale = ref_baseUnitScale[0];
                fitLabelsAuto(renderContext, baseUnitScale);
            } else if (getContext().getRotationAngle2() % 90 == 0 && labelWidth > startPointTickPosition) {
                int[] ref_baseUnitScale2 = {baseUnitScale};
                advanceStepState(ref_baseUnitScale2);
                baseUnitScale = ref_baseUnitScale2[0];
                fitLabelsAuto(renderContext, baseUnitScale);
            } else if (labelWidth * 0.885d > startPointTickPosition) {
                int[] ref_baseUnitScale3 = {baseUnitScale};
                advanceStepState(ref_baseUnitScale3);
                baseUnitScale = ref_baseUnitScale3[0];
                fitLabelsAuto(renderContext, baseUnitScale);
            }
        } else if (!getContext().isAutoMajorUnit() && getContext().isAutoMinorUnit()) {
            // A fixed major unit is halved with integer truncation and kept at least 1: 5 becomes
            // 2, and 1 stays 1.
            getContext().setMajorUnit((TypeHelper.castToInt(getContext().getMajorUnit() / 2, 14) == 0)
                ? 1.0d
                : (double) TypeHelper.castToInt(getContext().getMajorUnit() / 2, 14));
            getContext().setMajorUnitScale(getContext().getMajorUnitScale());
        } else if (getContext().isAutoMajorUnit() && !getContext().isAutoMinorUnit() &&
            labelWidth > startPointTickPosition) {
            // With only the minor unit fixed, the minor step count is divided, rounding up, by how
            // many labels fit across the width, and the major unit then stops being automatic.
            int minorUnits = getTickStepCount(getContext().getAxis().getMinorUnitScale());
            float categoryWidth = renderContext.getWidth() / labelWidth;
            int div = Math.max(1, TypeHelper.castToInt(categoryWidth, 13));
            if (minorUnits % div == 0)
                minorUnits /= div;
            else
                minorUnits = minorUnits / div + 1;
            setUnitsForDays(minorUnits);
            getContext().setAutoMajorUnit(false);
        }
    }

    @Override
    float valueToPosition(double value) {
        int startPointTickIndex = TypeHelper.castToInt(getContext().getMinimum(), 14);
        int tickStepCount = getTickStepCount(getContext().getAxis().getBaseUnitScale());
        // getTickIndex gives the tick's index counted from the axis minimum, and that index over
        // the step count is the fraction of the axis length: index 3 of 12 on a 240 axis gives 60,
        // or 180 with reversed plot order.
        int tickPosition =
            AxisLabelLayout.getTickIndex(getContext().getAxis().getBaseUnitScale(), TypeHelper.castToInt(value, 14),
                startPointTickIndex,
                TypeHelper.castToInt(getContext().getMaximum(), 14), false);
        float tickNormalizedPosition;
        if (getContext().getAxis().isPlotOrderReversed())
            tickNormalizedPosition = getAxisLength() - tickPosition / (float) tickStepCount * getAxisLength();
        else
            tickNormalizedPosition = tickPosition / (float) tickStepCount * getAxisLength();
        return tickNormalizedPosition;
    }

    @Override
    public PointF2 getSize() {
        return computeSize();
    }

    @Override
    protected void computeBounds(RenderContext renderContext) {
        // Overflows are reset first so that an axis without labels reports none.
        leftOverflow = 0;
        rightOverflow = 0;
        if (!hasLabels())
            return;
        final PointF2 LoPoint = null;
        final PointF2 HiPoint = null;
        float drawRegionPointsLeft = 0f;
        float drawRegionPointsRight = 0f;
        float categoryWidth = getCategoryWidth();
        // The first and last labels are taken by index, which relies on the hasLabels check above
        // to rule out an empty list.
        AxisLabelFormatter firstLabel = labels.get_Item(0);
        AxisLabelFormatter lastLabel = labels.get_Item(labels.size() - 1);
        float firstLabelCoord, lastLabelCoord;
        if (getContext().getAxis().getAxisBetweenCategories()) {
            firstLabelCoord = valueToPosition(((Integer) firstLabel.isEffectivelyVisible()).intValue()) + categoryWidth / 2;
            lastLabelCoord = valueToPosition(((Integer) lastLabel.isEffectivelyVisible()).intValue()) + categoryWidth / 2;
        } else {
            firstLabelCoord = valueToPosition(((Integer) firstLabel.isEffectivelyVisible()).intValue());
            lastLabelCoord = valueToPosition(((Integer) lastLabel.isEffectivelyVisible()).intValue());
        }
        // For unrotated labels the bounds lie half the first and last label widths either side of
        // their coordinates; a first label at 10 that is 40 wide reaches -10.
        if (getContext().getRotationAngle2() == 0) {
            drawRegionPointsLeft = firstLabelCoord - firstLabel.getWidth() / 2;
            drawRegionPointsRight = lastLabelCoord + lastLabel.getWidth() / 2;
        } else if (getContext().getRotationAngle2() % 90 != 0) {
            float labelTextHeight = getContext().getLabelFormat().getHeight();
            float dx = MathHelper.abs(getContext().getRotationAngle2() / 90f * labelTextHeight);
            if (getContext().getRotationAngle2() > 0) {
                float drawRegionPointsLeftTemp = firstLabelCoord + getLabelOffset() - firstLabel.getWidth();
                drawRegionPointsRight = lastLabelCoord + getLabelOffset() + dx;
                drawRegionPointsLeft = drawRegionPointsLeftTemp + dx;
            } else {
                drawRegionPointsLeft = firstLabelCoord + getLabelOffset() * -1 - dx;
                drawRegionPointsRight = lastLabelCoord - getLabelOffset() + lastLabel.getWidth() - dx;
            }
        }
        // Only the part below 0 on the left or beyond the width on the right counts, so the -10
        // above gives a left overflow of 10.
        if (drawRegionPointsLeft < 0)
            leftOverflow = drawRegionPointsLeft * -1;
        if (drawRegionPointsRight > renderContext.getWidth())
            rightOverflow = drawRegionPointsRight - renderContext.getWidth();
        // For an area chart with unrotated labels and an automatically placed plot area, the right
        // overflow is made equal to the left one.
        if (ChartTypeCharacterizer.isChartTypeArea(getContext().getAxis().getChart().getType()) &&
            getContext().getRotationAngle2() == 0 &&
            TypeHelper.asType(getContext().getChartContext().getChart().getPlotArea(), ChartPlotArea.class)
                .isLocationAutocalculated())
            rightOverflow = leftOverflow;
    }

    /**
     * Builds a temporary label for the axis minimum, takes the height of the extent that
     * applyPosition returns, and passes the label to releaseLabel once it is measured.
     */
    protected final float measureLabelWidth(RenderContext renderContext) {
        AxisLabelFormatter originalText = createLabel(getContext().getMinimum());
        float result = originalText.applyPosition(renderContext).getHeight();
        releaseLabel(originalText);
        return result;
    }
}
