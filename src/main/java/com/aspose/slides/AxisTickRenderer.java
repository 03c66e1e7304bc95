/*
 * Draws the axis lines, tick labels and tick marks on a 3D chart wall for three kinds of axis:
 * value, category and series (depth). Each entry method reads wall geometry and 3D rotation from
 * the shared ChartRenderContext. It derives a depth shift that it passes to every
 * AxisContext.drawLine and LabelRenderer.drawLabel call, then places one label per entry of
 * axisRenderContext.values. renderValueAxis calls renderMajorTicks for each labelled value and
 * ends with renderMinorTicks; renderCategoryAxis ends with renderGridTicks. Every TextLine path is
 * built, drawn and disposed inside a try/finally.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.RectangleF;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.drawing.TextFormatOptions;
import com.aspose.slides.internal.drawing.TextMeasurer;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.MathUtils;
import com.aspose.slides.ms.System.StringUtils;

/**
 * Holds only the chart context; all per-axis data (values, label sizes, fonts, tick settings)
 * comes in through the AxisContext argument of each render method.
 */
class AxisTickRenderer {

    /**
     * Chart-wide render state read by every method: the chart model, wall geometry, series list,
     * value scale and category items.
     */
    private final ChartRenderContext context;

    public AxisTickRenderer(ChartRenderContext context) {
        this.context = context;
    }

    /**
     * Draws the vertical value axis at the wall's left edge. For each value that passes the
     * spacing test below, it draws a label left of the axis and a major tick, then minor ticks
     * over the whole axis height. Series 0 and its point 0 are read unconditionally, so at least
     * one series with one point must exist.
     */
    final void renderValueAxis(AxisContext axisRenderContext) {
        IRotation3D threeD = context.getChart().getRotation3D();

        // Masking with 0xFFFF keeps the low 16 bits as a non-negative number, so the comparison
        // with 180 below treats the rotation as unsigned.
        int rotationY = threeD.getRotationY() & 0xFFFF;
        // Depth of the plotted series, scaled by the depth percentage; for example, wall depth 40
        // at 150 percent gives 60.
        float Daa = (context.getWallContext().getDepth() * ((threeD.getDepthPercents() & 0xFFFF) / 100f));
        // Extra depth from the gap depth of series 0's group; with the 60 above and a gap depth of
        // 50, this adds 30.
        float Daaa = Daa * ((context.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xFFFF) / (float) 100);
        // The depth shift is the sum (90 in the example), used only while rotationY is at most
        // 180; the next line also zeroes it when axes are not right-angled.
        float Daaaa = rotationY <= 180 ? (Daa + Daaa) : 0;
        Daaaa = !threeD.getRightAngleAxes() ? 0 : Daaaa;

        ChartWallRenderContext wall = context.getWallContext();

        // Width is the wall's depth offset and height its base width, so the axis below runs from
        // wall.getTop() - baseWidth up to wall.getTop(), which acts as the baseline where the
        // minimum value sits.
        RectangleF rc = new RectangleF(wall.getLeft(), wall.getTop(), wall.getDepthOffset(), wall.getBaseWidth());

        TextLine axisLine = new TextLine();
        try {
            PointF p0 = new PointF(rc.getX(), rc.getY() - rc.getHeight());
            PointF p1 = new PointF(rc.getX(), rc.getY());

            axisLine.addLine(p0.getPoint(), p1.getPoint());
            // Draws the axis line with the depth shift computed above as the second offset, the
            // same shift that every label and tick of this axis receives.
            axisRenderContext.drawLine(axisLine, 0, Daaaa);
        } finally {
            if (axisLine != null) {
                axisLine.dispose();
            }
        }

        PointF startPoint = new PointF(rc.getX(), rc.getY());

        // The text of series 0's first point is used as the number format only when the axis
        // format is linked to the source; percent charts overwrite it with "0%", and that value
        // then stays for all later iterations.
        String numberFormat = ((PointRenderInfo) ((SeriesRenderInfo) context.getSeriesList().get_Item(0)).getPoints()
                .get_Item(0)).getText();
        // Always false here and passed to formatValue as the source-linked flag.
        boolean sourceLinked = false;

        float tickSize = AxisUtils.scaleLargeTick(axisRenderContext.getFont().getFontHeight());
        // Left edge of every label: axis x minus the label width minus the large tick length, so a
        // label ends where a left-side major tick ends.
        float x = startPoint.getX() - axisRenderContext.labelWidth - tickSize;
        List values = axisRenderContext.values;

        // On logarithmic axes the bounds and major unit are moved into log space, matching values
        // that are read from the list and turned back with fromLog for display.
        double maxVal = axisRenderContext.getAxis().isLogarithmic()
                ? axisRenderContext.toLog(axisRenderContext.getMaximum())
                : axisRenderContext.getMaximum();
        double minVal = axisRenderContext.getAxis().isLogarithmic()
                ? axisRenderContext.toLog(axisRenderContext.getMinimum())
                : axisRenderContext.getMinimum();
        double majorUnit = axisRenderContext.getAxis().isLogarithmic()
                ? axisRenderContext.toLog(axisRenderContext.getMajorUnit())
                : axisRenderContext.getMajorUnit();

        for (int index = 0; index < axisRenderContext.values.size(); ++index) {
            double value = TypeHelper.cast(axisRenderContext.values.get_Item(index), double.class).doubleValue();
            double displayValue = axisRenderContext.getAxis().isLogarithmic() ? axisRenderContext.fromLog(value) : value;

            // Only values that lie one major unit away from a neighbour get a label and a tick
            boolean condition = index - 1 > 0
                    ? MathUtils.abs(LayoutMath.difference(value, TypeHelper.cast
                    (values.get_Item(index - 1), double.class).doubleValue())) == majorUnit
                    : index + 1 >= values.size()
                    || MathUtils.abs(LayoutMath.difference(value, TypeHelper.cast(values.get_Item(index + 1),
                    double.class).doubleValue())) == majorUnit;

            if (condition) {
                // Linear position of the value along the axis height; for example, min 0, max 100,
                // value 25 and baseWidth 200 give y = 50.
                float y = (float) ((value - minVal) / (maxVal - minVal)
                        * context.getWallContext().getBaseWidth());

                // Converts to screen y. Normally the value grows upward from the baseline; when
                // reversed, it grows downward from the top. With startY 300 and y 50, k is 250
                // normally and 150 reversed.
                float k = 0;
                if (!axisRenderContext.getAxis().isPlotOrderReversed()) {
                    k = startPoint.getY() - y;
                } else {
                    k = startPoint.getY() - wall.getBaseWidth() + y;
                }

                // Tick label position 3 suppresses the label only; the major tick below is still
                // drawn.
                if (axisRenderContext.getAxis().getTickLabelPosition() != 3) {
                    // When the chart's own type is 73, the type of series 0 decides whether the
                    // chart counts as a percent chart.
                    if (ChartTypeCharacterizer
                            .isPercentChart(context.getChart().getType() != 73
                                    ? context.getChart().getType()
                                    : context.getChart().getChartData().getSeries()
                                    .get_Item(0).getType())) {
                        // Percent charts store whole percentages, so 25 becomes 0.25 and is shown
                        // through "0%" as 25%.
                        displayValue = displayValue / 100;
                        numberFormat = "0%";
                    }

                    // The display-unit factor is applied only on linear axes; log values are shown
                    // as they are.
                    displayValue = axisRenderContext.getAxis().isLogarithmic()
                            ? displayValue
                            : displayValue * AxisUtils.getDisplayUnitFactor(axisRenderContext);

                    ArgbColor color = axisRenderContext.getChartTextFormat().getColor();

                    String valueText;
                    // A linked format uses the series point's format text; otherwise the axis
                    // formats the value itself. In both branches the negative-number color rule
                    // for the chosen format is applied to color, whose ARGB goes to drawLabel.
                    if (axisRenderContext.isNumberFormatLinked()) {
                        valueText = LabelTextFormatter.formatValue(Double.valueOf(displayValue), numberFormat, sourceLinked);
                        LabelTextFormatter.applyNegativeColor(Double.valueOf(displayValue), numberFormat, color.getArgb())
                                .applyColor(
                                        color);
                    } else {
                        valueText = AxisUtils.formatValueForAxis(Double.valueOf(displayValue), axisRenderContext);
                        LabelTextFormatter
                                .applyNegativeColor(Double.valueOf(displayValue), axisRenderContext.getAxis().getNumberFormat(),
                                        color.getArgb()).applyColor(color);
                    }

                    // Centres the label box on the tick; with k 250 and labelHeight 20, the box
                    // top is 240.
                    float tickLabelOffset = k - (axisRenderContext.labelHeight / 2);

                    RectangleF labelRect = new RectangleF(x, tickLabelOffset,
                            axisRenderContext.labelWidth,
                            axisRenderContext.labelHeight);

                    LabelRenderer.drawLabel(labelRect.getRect(), valueText,
                            axisRenderContext.getRotationAngle2(),
                            axisRenderContext.getTextFormat(), color.getArgb(),
                            1, 2,
                            context, Daaaa);
                }

                // Each labelled value gets a major tick at the axis x and the same screen y as its
                // label.
                renderMajorTicks(startPoint.getX(), k, axisRenderContext, Daaaa);
            }
        }

        // Minor ticks cover the full axis span from its top (startY - baseWidth) to its baseline,
        // independent of which values got labels.
        renderMinorTicks(startPoint.getX(), startPoint.getY() - wall.getBaseWidth(),
                startPoint.getY(), axisRenderContext, Daaaa);
    }

    /**
     * Draws the horizontal category axis along the wall baseline, an extra line where the value
     * axis crosses, one label per category slot, and finally the grid ticks. A category axis type
     * of 1 throws NotImplementedException before anything is drawn.
     */
    final void renderCategoryAxis(AxisContext axisRenderContext) {
        if (axisRenderContext.getAxis().getCategoryAxisType() == 1) {
            throw new NotImplementedException("CategoryAxisType.Date is not implemented");
        }

        int catNumber = ChartRenderContext.countCategories(context.getSeriesList());

        IRotation3D threeD = context.getChart().getRotation3D();

        float rotationX = threeD.getRotationX();

        // Unlike the value axis, this depth shift does not depend on rotationY; it is only zeroed
        // when axes are not right-angled.
        float Daa = (context.getWallContext().getDepth() * ((threeD.getDepthPercents() & 0xFFFF) / 100f));
        float Daaa = Daa * ((context.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xFFFF) / (float) 100);

        ChartWallRenderContext wall = context.getWallContext();

        RectangleF rc = new RectangleF(wall.getLeft(), wall.getTop(), wall.getDepthOffset(), wall.getBaseWidth());

        float Daaaa = Daa + Daaa;
        Daaaa = !context.getChart().getRotation3D().getRightAngleAxes() ? 0 : Daaaa;

        PointF p0 = new PointF(context.getWallContext().getLeft(), context.getWallContext().getTop());
        PointF p1 = new PointF(context.getWallContext().getLeft() + context.getWallContext().getDepthOffset(), context.getWallContext().getTop());

        double valueMax = context.getValueScale().getMax();
        double valueMin = context.getValueScale().getMin();
        double baseCrossValue = context.getValueScale().getCrossValue();

        boolean isBaseOnFloor = context.getValueScale().getOrigin() == context.getValueScale().getFloor();

        // Pixel distance from the wall baseline to the value axis's cross value, converted to int
        // through TypeHelper.cast. With min 0, max 100, cross 25 and baseWidth 200, it is 50
        // normally and (100-25)/100*200 = 150 when the value axis is reversed.
        int baseCross = TypeHelper.cast(Double.valueOf(
                context.getValueScale().getAxis().isPlotOrderReversed()
                        ? (valueMax - baseCrossValue) / (valueMax - valueMin) * context.getWallContext().getBaseWidth()
                        : (baseCrossValue - valueMin) / (valueMax - valueMin) * context.getWallContext().getBaseWidth()),
                14);

        // A non-zero distance means the crossing is off the baseline, which adds a second axis
        // line and moves ticks and labels.
        boolean isBaseCrossed = baseCross != 0;

        // Vertical anchor for the labels; with tick label position 2 it follows the crossing line
        // instead of the wall baseline.
        float tail = context.getWallContext().getTop();
        if (axisRenderContext.getAxis().getTickLabelPosition() == 2) {
            tail -= baseCross;
        }

        // The axis line and the crossing line are drawn only when rotationX is non-negative;
        // labels and ticks are still handled below.
        if (rotationX >= 0) {
            TextLine catLine = new TextLine();
            try {
                catLine.addLine(wall.getLeft(), wall.getTop(), wall.getLeft() + wall.getDepthOffset(), wall.getTop());
                axisRenderContext.drawLine(catLine, 0, Daaaa);
            } finally {
                if (catLine != null) {
                    catLine.dispose();
                }
            }

            // Draw line for base value
            if (isBaseCrossed) {
                TextLine axisBaseLine = new TextLine();
                try {
                    axisBaseLine.addLine(wall.getLeft(), wall.getTop() - baseCross, wall.getLeft() + wall.getDepthOffset(),
                            wall.getTop() - baseCross);
                    axisRenderContext.drawLine(axisBaseLine, 0, Daaaa);
                } finally {
                    if (axisBaseLine != null) {
                        axisBaseLine.dispose();
                    }
                }
            }
        }

        if (axisRenderContext.getAxis().getTickLabelPosition() == 2) {
            p0.setY(p0.getY() - baseCross);
            p1.setY(p1.getY() - baseCross);
        }

        List categories = context.getCategoryItems();

        // Gap between the axis and the labels, grown by one large and one small tick length
        // whenever labels are shown, so labels clear the tick marks.
        float offset = axisRenderContext.getLabelOffset();
        if (axisRenderContext.getAxis().getTickLabelPosition() != 3) {
            float fontHeight = axisRenderContext.getFont().getFontHeight();
            offset = offset + AxisUtils.scaleLargeTick(fontHeight) + AxisUtils.scaleSmallTick(fontHeight);
        }

        // Between categories (or with a data table), each category owns a slot of width/catNumber.
        // Otherwise categories sit on tick marks and the width splits into catNumber-1 intervals,
        // using 1 for a single category. Width 300 with 4 categories gives a step of 75 between
        // and 100 on ticks.
        boolean isAxisBetweenCategories =
                axisRenderContext.isAxisBetweenCategories() || context.getChart().hasDataTable();

        int intervalDivider =
                isAxisBetweenCategories ? catNumber : (catNumber - 1 == 0 ? 1 : catNumber - 1);

        PointF firstCatLabelPos = new PointF(context.getWallContext().getLeft(), tail);

        float stepValue = rc.getWidth() / (float) intervalDivider;

        for (int index = 0; index < catNumber; index++) {
            int realIndex = index;
            // Reversed order mirrors the index, so the last category is drawn in the first slot.
            if (axisRenderContext.getAxis().isPlotOrderReversed()) {
                realIndex = (catNumber - 1) - index;
            }

            String labelText = StringUtils.EMPTY;

            ArgbColor color = axisRenderContext.getChartTextFormat().getColor();

            // Categories beyond the end of the value list keep an empty label.
            if (realIndex < axisRenderContext.values.size()) {
                labelText = AxisUtils.formatValueForAxis(axisRenderContext.values.get_Item(realIndex),
                        axisRenderContext);
                LabelTextFormatter
                        .applyNegativeColor(axisRenderContext.values.get_Item(realIndex),
                                axisRenderContext.getAxis().getNumberFormat(), color.getArgb())
                        .applyColor(color);

                // With a linked format, each category's own text serves as the number format and
                // its visibility flag as the source flag; indexes past the category list fall back
                // to an empty format and false.
                if (axisRenderContext.isNumberFormatLinked() &&
                        categories.size() > 0) {
                    String numberFormat = realIndex < categories.size()
                            ? ((CategoryValueItem) categories.get_Item(realIndex)).getText()
                            : StringUtils.EMPTY;
                    boolean sourceFormat = realIndex < categories.size()
                            ? ((CategoryValueItem) categories.get_Item(realIndex)).isVisible()
                            : false;

                    labelText = LabelTextFormatter
                            .formatValue(axisRenderContext.values.get_Item(realIndex), numberFormat, sourceFormat);
                    LabelTextFormatter
                            .applyNegativeColor(axisRenderContext.values.get_Item(realIndex), numberFormat,
                                    color.getArgb()).applyColor(color);
                }
            }

            if (axisRenderContext.getAxis().getTickLabelPosition() != 3) {
                // Only every n-th category by realIndex is labelled; spacing 2 labels indexes 0,
                // 2, 4 and so on.
                if (realIndex % axisRenderContext.getTickLabelSpacing() == 0) {
                    RectangleF Da = new RectangleF(0, 0, 0, 0);
                    if (rotationX >= 0) {
                        // Slot start on the x axis. A negative step uses (index+1)*step so the box
                        // still starts at its left edge, and the width is taken as the absolute
                        // step.
                        Da.setX(stepValue < 0 ? (firstCatLabelPos.getX() + ((index + 1) * stepValue)) :
                                (firstCatLabelPos
                                        .getX() + (index * stepValue)));

                        // Categories on ticks centre their label on the tick: left 100, step 100
                        // and index 2 give 300, shifted to 250, so the 100-wide box centres at
                        // 300.
                        if (!isAxisBetweenCategories) {
                            Da.setX(Da.getX() - (stepValue / 2));
                        }

                        Da.setY(firstCatLabelPos.getY() + offset);
                        Da.setWidth(MathUtils.abs(stepValue));
                        Da.setHeight(axisRenderContext.labelGap);
                    } else if (rotationX < 0 && !isBaseOnFloor && axisRenderContext.getAxis().getTickLabelPosition() == 2) {
                        Da.setX(stepValue > 0 ? (firstCatLabelPos
                                .getX() + (index * stepValue)) :
                                (firstCatLabelPos.getX() + ((index + 1) * stepValue)));
                        Da.setY(firstCatLabelPos.getY() - axisRenderContext.labelGap - offset);
                        Da.setWidth(MathUtils.abs(stepValue));
                        Da.setHeight(axisRenderContext.labelGap);
                    }

                    int angle = axisRenderContext.getRotationAngle2();
                    // Without right-angle axes and without a crossing, the angle comes from
                    // rotationX, the axis rotation and half the perspective, choosing whichever
                    // extreme has the larger magnitude. For example, rotationX -30, axis angle 0
                    // and perspective 30 give pAngle 15 and nAngle -30, so -30 is used.
                    if (threeD.getRightAngleAxes() == false && !isBaseCrossed) {
                        int pAngle = TypeHelper.cast(Float.valueOf(
                                MathUtils.max(rotationX, MathUtils.max(axisRenderContext.getRotationAngle2(), (threeD.getPerspective() & 0xFF) / 2))),
                                13);

                        int nAngle = TypeHelper.cast(Float.valueOf(
                                MathUtils.min(rotationX, (float) MathUtils.min(axisRenderContext.getRotationAngle2(), (threeD.getPerspective() & 0xFF) / 2))),
                                13);

                        angle = MathUtils.abs(pAngle) > MathUtils.abs(nAngle) ? pAngle : nAngle;
                    }

                    // Rotated labels are measured first so that their box can be placed from the
                    // measured size.
                    if (angle != 0) {
                        PointF location = Da.getLocation().getPoint();
                        SizeF textSize = new SizeF();

                        TextRange tr = new TextRange(1, 1);
                        try {
                            TextMeasurer textMeasurer = TextMeasurer.create(tr);
                            try {
                                new TextFormatOptions(TextFormatOptions.defaultOptions()).setAlignment(3);

                                textMeasurer.measure(labelText, axisRenderContext.getFont(),
                                        location.getPoint(),
                                        new TextFormatOptions(TextFormatOptions.defaultOptions())).copyTo(textSize);
                            } finally {
                                if (textMeasurer != null) {
                                    textMeasurer.dispose();
                                }
                            }
                        } finally {
                            if (tr != null) {
                                tr.dispose();
                            }
                        }

                        // Projected horizontal extent of the rotated text: width*cos + height*sin.
                        // Text 40 wide and 10 high gives 10 at 90 degrees and about 39.6 at 30
                        // degrees.
                        double angleRad = (MathUtils.abs(angle) / 180.0) * Math.PI;
                        float textHeight = (float) ((textSize.getWidth() * MathUtils.cos(angleRad)) +
                                (textSize.getHeight() * MathUtils.sin(angleRad)));

                        // The box keeps the unrotated measured size; only its x moves with the
                        // angle.
                        float fBeta = textSize.getWidth();
                        float fAlpha = textSize.getHeight();

                        float sBetaPos = location.getX();
                        float sAlphaPos = location.getY();

                        // Only for axis position 0: positive angles end the projected text at the
                        // slot centre, ±90 centres it, and negative angles start it at the slot
                        // centre.
                        if (axisRenderContext.getAxis().getPosition() == 0) {
                            if (angle > 0) {
                                if (angle == 90 || angle == -90) {
                                    sBetaPos = location.getX() + stepValue / 2 - textHeight / 2;
                                } else {
                                    sBetaPos = location.getX() + stepValue / 2 - textHeight;
                                }
                            } else if (angle == 0) {
                                sBetaPos = location.getX() + stepValue / 2 - textHeight / 2;
                            } else {
                                sBetaPos = location.getX() + stepValue / 2;
                            }
                        }

                        // The alignment code passed to drawLabel follows the sign of the angle: 2
                        // for positive, 0 for negative.
                        int alignment = 1;
                        if (angle > 0) {
                            alignment = 2;
                        } else if (angle < 0) {
                            alignment = 0;
                        }

                        LabelRenderer.drawLabel(new RectangleF(new PointF(sBetaPos, sAlphaPos),
                                new SizeF(fBeta, fAlpha)), labelText, angle,
                                axisRenderContext.getTextFormat(), color.getArgb(),
                                alignment, 2,
                                context, Daaaa);
                    } else {
                        // Unrotated labels are drawn straight into the slot box computed above.
                        LabelRenderer.drawLabel(RectangleF.create(Rectangle2.fromBounds(Da.getRect())).getRect(),
                                labelText,
                                angle, axisRenderContext.getTextFormat(), color.getArgb(),
                                1,
                                2, context, Daaaa);
                    }
                }
            }
        }

        // Tick marks are drawn after all labels, using the same crossing distance and category
        // count.
        renderGridTicks(baseCross, catNumber, axisRenderContext, Daaaa);
    }

    /**
     * Draws labels along the depth axis, one per entry in values, beside the wall's depth end or
     * its left side. When the chart has a 3D layout it also draws short axis stubs at the baseline
     * and at the value axis crossing.
     */
    final void renderSeriesAxis(AxisContext axisRenderContext) {
        double valueMax = context.getValueScale().getMax();
        double valueMin = context.getValueScale().getMin();

        double baseCrossValue = context.getValueScale().getCrossValue();

        // Same crossing distance as in renderCategoryAxis: the pixel height of the value axis
        // cross value above the baseline.
        int baseCross = TypeHelper.cast(Double.valueOf(context.getValueScale().getAxis().isPlotOrderReversed()
                        ? (valueMax - baseCrossValue) / (valueMax - valueMin) * context.getWallContext().getBaseWidth()
                        : (baseCrossValue - valueMin) / (valueMax - valueMin) * context.getWallContext().getBaseWidth()),
                14);
        boolean isBaseCrossed = baseCross != 0;

        IRotation3D threeD = context.getChart().getRotation3D();

        float rotationY = threeD.getRotationY() & 0xFFFF;

        float serPos = context.getWallContext().getLeft() + context.getWallContext().getDepthOffset();
        float textPos = context.getWallContext().getTop();

        float horizontalOffset = axisRenderContext.getLabelOffset();

        // With rotationY above 180, labels move to the left of the wall, one label width plus the
        // label offset away.
        if (rotationY > 180) {
            serPos = context.getWallContext().getLeft() - axisRenderContext.labelWidth - horizontalOffset;
        }

        if (axisRenderContext.getAxis().getTickLabelPosition() == 2) {
            textPos -= baseCross;
        }

        float depthPercents = (threeD.getDepthPercents() & 0xFFFF) / 100f;
        float gapDepth = ((context.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xFFFF) / 100f);

        // Daa is the per-series depth and Daaa the total depth, which equals baseDepth *
        // depthPercents. For example, baseDepth 100, 120 percent and gap 150 percent give Daa =
        // 120/2.5 = 48 and Daaa = 48 + 72 = 120.
        float Daa = (context.getWallContext().getBaseDepth() * depthPercents) / (1 + gapDepth);
        float Daaa = Daa + (Daa * gapDepth);

        boolean noDepth = !ChartHelper.hasThreeDLayout(context.getChart());

        if (!noDepth) {
            ChartWallRenderContext wall = context.getWallContext();

            // draw axis line
            TextLine axisLine = new TextLine();
            try {
                // A 1-unit vertical stub marks the axis at the baseline. When the base is crossed,
                // a second stub at the crossing height is added as its own figure.
                axisLine.addLine(wall.getLeft() + wall.getDepthOffset(), wall.getTop(),
                        wall.getLeft() + wall.getDepthOffset(), wall.getTop() + 1);

                if (isBaseCrossed) {
                    axisLine.startFigure();
                    axisLine.addLine(wall.getLeft() + wall.getDepthOffset(), wall.getTop() - baseCross,
                            wall.getLeft() + wall.getDepthOffset(), wall.getTop() + 1 - baseCross);
                    axisLine.startFigure();
                }

                // Right-angle axes shift the stubs by the full depth in both offsets; otherwise
                // only the first offset is used.
                if (threeD.getRightAngleAxes()) {
                    axisRenderContext.drawLine(axisLine, Daaa, Daaa);
                } else {
                    axisRenderContext.drawLine(axisLine, Daaa, 0);
                }
            } finally {
                if (axisLine != null) {
                    axisLine.dispose();
                }
            }
        }

        // Depth step between labels. With depth, first and last sit at 0 and Daaa (Daaa 120 and 4
        // series give 40), and a single series divides by 1. Without depth, the depth is split
        // into n equal slots.
        float ed = noDepth ? (Daaa / axisRenderContext.values.size())
                : (Daaa / (axisRenderContext.values.size() - 1 == 0 ? 1 : axisRenderContext.values.size() - 1));

        for (int index = 0; index < axisRenderContext.values.size(); index++) {

            float D = 0;

            if (!noDepth) {
                // Depth offset passed to drawLabel, reduced by half the label height to centre the
                // label; non-right-angle axes subtract the full depth as well.
                D = ((ed * index) - (axisRenderContext.labelHeight / 2));
                if (threeD.getRightAngleAxes() == false) {
                    D = ((ed * index) - (axisRenderContext.labelHeight / 2)) - Daaa;
                }
            } else {
                // Without depth, labels sit at slot centres: ed/2 + ed*index. Without right-angle
                // axes the order is counted from the last slot and the value is negated.
                D = ((ed / 2) + (ed * index) - (axisRenderContext.labelHeight / 2));
                if (threeD.getRightAngleAxes() == false) {
                    D = -((ed / 2) + (ed * ((axisRenderContext.values.size() - 1) - index)));
                }
            }

            // When labels are on the left side (rotationY above 180), the offset is simply the end
            // of each depth slot.
            D = rotationY > 180 ? (ed * (index + 1)) : D;

            int realIndex;
            // Not reversed reads values back to front, so the series in front gets the last value;
            // reversed reads them in list order.
            realIndex = axisRenderContext.getAxis().isPlotOrderReversed() ? index :
                    ((axisRenderContext.values.size() - 1) - index);
            String labelText = AxisUtils.formatValueForAxis(axisRenderContext.values.get_Item(realIndex),
                    axisRenderContext);

            if (axisRenderContext.getAxis().getTickLabelPosition() != 3) {
                // Same spacing filter as the category axis, applied to realIndex.
                if (realIndex % axisRenderContext.getTickLabelSpacing() == 0) {
                    LabelRenderer.drawLabel(RectangleF.create(
                                    Rectangle2.fromBounds(new RectangleF(serPos, textPos, axisRenderContext.labelWidth,
                                            axisRenderContext.labelHeight).getRect())).getRect(), labelText,
                            axisRenderContext.getRotationAngle2(),
                            axisRenderContext.getTextFormat(),
                            axisRenderContext.getChartTextFormat().getColor(), 1,
                            2, context, D);
                }
            }
        }
    }

    /**
     * Draws one horizontal major tick for the value axis at (x, y), on the right, left or both
     * sides of the axis. Tick mark code 2 and an invisible axis draw nothing.
     */
    private void renderMajorTicks(
            float x,
            float y,
            AxisContext axisRenderContext,
            float Daa) {
        int majorTickMark = axisRenderContext.getAxis().getMajorTickMark();

        if (majorTickMark == 2 || !axisRenderContext.getAxis().isVisible()) {
            return;
        }

        ChartRenderContext chartRenderContext = axisRenderContext.getChartContext();

        boolean drawRightTick = false;
        boolean drawLeftTick = false;

        // Code 0 draws both sides. Code 1 draws on the right unless x lies right of the wall
        // centre, then on the left; code 3 is its mirror. Any other code draws nothing.
        switch (majorTickMark) {
            case 0:
                drawRightTick = true;
                drawLeftTick = true;
                break;
            case 1:
                drawRightTick = true;
                if (x > chartRenderContext.getWallContext().getCenterX()) {
                    drawRightTick = false;
                    drawLeftTick = true;
                }
                break;
            case 3:
                drawLeftTick = true;
                if (x > chartRenderContext.getWallContext().getCenterX()) {
                    drawLeftTick = false;
                    drawRightTick = true;
                }
                break;
            default:
                break;
        }

        // Same scaled length as the one used at the label position, so left ticks reach exactly to
        // the label boxes.
        float tickLength = AxisUtils.scaleLargeTick(axisRenderContext.getFont().getFontHeight());

        if (drawRightTick) {
            TextLine majorTickRight = new TextLine();
            try {
                majorTickRight.addLine(x, y, x + tickLength, y);
                axisRenderContext.drawLine(majorTickRight, 0, Daa);
            } finally {
                if (majorTickRight != null) {
                    majorTickRight.dispose();
                }
            }
        }

        if (drawLeftTick) {
            TextLine majorTickLeft = new TextLine();
            try {
                majorTickLeft.addLine(x - tickLength, y, x, y);
                axisRenderContext.drawLine(majorTickLeft, 0, Daa);
            } finally {
                if (majorTickLeft != null) {
                    majorTickLeft.dispose();
                }
            }
        }
    }

    /**
     * Steps minor ticks along the value axis between startPointY (top) and endPointY (baseline),
     * drawn on the sides chosen by the same rule as major ticks.
     */
    private void renderMinorTicks(
            float x,
            float startPointY,
            float endPointY,
            AxisContext axisRenderContext,
            float Daa) {
        int minorTickMark = axisRenderContext.getAxis().getMinorTickMark();

        if (minorTickMark == 2 || !axisRenderContext.getAxis().isVisible()) {
            return;
        }

        ChartRenderContext chartRenderContext = axisRenderContext.getChartContext();

        boolean drawRightTick = false;
        boolean drawLeftTick = false;

        switch (minorTickMark) {
            case 0:
                drawRightTick = true;
                drawLeftTick = true;
                break;
            case 1:
                drawRightTick = true;
                if (x > chartRenderContext.getWallContext().getCenterX()) {
                    drawRightTick = false;
                    drawLeftTick = true;
                }
                break;
            case 3:
                drawLeftTick = true;
                if (x > chartRenderContext.getWallContext().getCenterX()) {
                    drawLeftTick = false;
                    drawRightTick = true;
                }
                break;
            default:
                break;
        }

        // Screen distance of one minor unit, from the raw (not log-converted) bounds: minor unit
        // 5, range 100 and span 200 give 10.
        float scaler = (float) ((axisRenderContext.getMinorUnit() /
                (axisRenderContext.getMaximum() - axisRenderContext.getMinimum())) * (endPointY - startPointY));

        float v;

        // Normally ticks start at the baseline and step upward (negative step); reversed axes
        // start at the top and step down.
        if (!axisRenderContext.getAxis().isPlotOrderReversed()) {
            v = endPointY;
            scaler = -scaler;
        } else {
            v = startPointY;
        }

        float tickLength = AxisUtils.scaleSmallTick(axisRenderContext.getFont().getFontHeight());

        // The do-while draws the first tick before testing, then stops once v leaves [startPointY,
        // endPointY]. With start 100, end 300 and step 10 it draws at 300, 290, down to 100 when
        // the steps are exact.
        do {
            if (drawRightTick) {
                TextLine minorTickRight = new TextLine();
                try {
                    minorTickRight.addLine(x, v, x + tickLength, v);
                    axisRenderContext.drawLine(minorTickRight, 0, Daa);
                } finally {
                    if (minorTickRight != null) {
                        minorTickRight.dispose();
                    }
                }
            }

            if (drawLeftTick) {
                TextLine minorTickLeft = new TextLine();
                try {
                    minorTickLeft.addLine(x - tickLength, v, x, v);
                    axisRenderContext.drawLine(minorTickLeft, 0, Daa);
                } finally {
                    if (minorTickLeft != null) {
                        minorTickLeft.dispose();
                    }
                }
            }

            v += scaler;
        } while (startPointY <= v && v <= endPointY);
    }

    /**
     * Draws the major and minor tick marks along the category axis at the baseline, or at the
     * crossing line when one is set. Axis index 4 throws NotImplementedException; an invisible
     * axis, or one with both tick codes 2, draws nothing.
     */
    private void renderGridTicks(int baseCross, int catNumber, AxisContext axisRenderContext, float da) {
        if (axisRenderContext.getAxisIndex() == 4) {
            throw new NotImplementedException("axisRenderContext.AxisType == ChartAxisType.Series");
        }

        ChartRenderContext chartRenderContext = axisRenderContext.getChartContext();

        if ((axisRenderContext.getAxis().getMajorTickMark() == 2 && axisRenderContext.getAxis().getMinorTickMark() == 2) ||
                !axisRenderContext.getAxis().isVisible()) {
            return;
        }

        float rotationX = chartRenderContext.getChart().getRotation3D().getRotationX();

        float extraMajorTickLength = AxisUtils.scaleLargeTick(axisRenderContext.getFont().getFontHeight());
        float extraMinorTickLength = AxisUtils.scaleSmallTick(axisRenderContext.getFont().getFontHeight());

        // True for axes between categories or charts with a data table, and chooses the same
        // divisor as the label slots in renderCategoryAxis.
        boolean hasDataTable = axisRenderContext.isAxisBetweenCategories()
                || axisRenderContext.getChartContext().getChart().hasDataTable();

        PointF p0 = new PointF(chartRenderContext.getWallContext().getLeft(), chartRenderContext.getWallContext().getTop());

        int intervalDivisor = hasDataTable ? catNumber : catNumber - 1 == 0 ? 1 : catNumber - 1;

        // With a negative rotationX, a crossing line is dropped: baseCross becomes 0, so ticks go
        // on the baseline and the loop below makes a single pass.
        if (rotationX < 0 && baseCross > 0) {
            p0.setY(p0.getY() - baseCross);
            baseCross = 0;
        }

        new PointF();
        new PointF();
        PointF axisStart;
        PointF axisEnd;

        // In reversed order, the ticks run from the right end of the axis back to the left end,
        // so the deltas are negative.
        if (!axisRenderContext.getAxis().isPlotOrderReversed()) {
            axisStart = new PointF(chartRenderContext.getWallContext().getLeft(), chartRenderContext.getWallContext().getTop() - baseCross);
            axisEnd = new PointF(chartRenderContext.getWallContext().getLeft() + chartRenderContext.getWallContext().getDepthOffset(), chartRenderContext.getWallContext().getTop() - baseCross);
        } else {
            axisStart = new PointF(chartRenderContext.getWallContext().getLeft() + chartRenderContext.getWallContext().getDepthOffset(), chartRenderContext.getWallContext().getTop() - baseCross);
            axisEnd = new PointF(chartRenderContext.getWallContext().getLeft(), chartRenderContext.getWallContext().getTop() - baseCross);
        }

        // Per-interval step along the axis; depth offset 300 with divisor 3 gives xDelta 100 (or
        // -100 when reversed) and yDelta 0.
        float xDelta = (axisEnd.getX() - axisStart.getX()) / intervalDivisor;
        float yDelta = (axisEnd.getY() - axisStart.getY()) / intervalDivisor;

        // Nothing to draw when the axis has zero length
        if (xDelta == 0 && yDelta == 0) {
            return;
        }

        // A positive baseCross leads to one more pass with baseCross reset to zero
        for (; baseCross >= 0; baseCross = 0) {
            boolean drawBottomMajorTick = false;
            boolean drawTopMajorTick = false;
            // Code 0 draws both sides. Code 1 draws on top when rotationX is non-negative and
            // below otherwise; code 3 is its mirror.
            switch (axisRenderContext.getAxis().getMajorTickMark()) {
                case 0:
                    drawTopMajorTick = true;
                    drawBottomMajorTick = true;
                    break;
                case 1:
                    if (rotationX >= 0) {
                        drawTopMajorTick = true;
                        break;
                    }
                    drawBottomMajorTick = true;
                    break;
                case 3:
                    if (rotationX >= 0) {
                        drawBottomMajorTick = true;
                        break;
                    }
                    drawTopMajorTick = true;
                    break;
                default:
                    break;
            }

            float x = axisStart.getX();
            float y = axisStart.getY();

            // Continues while x lies between the ends in either direction, or rounds to either
            // end, which keeps the last tick despite float drift. Start 100, end 400 and step 100
            // with tick mark type 1 give ticks at 100, 200, 300 and 400.
            while ((axisStart.getX() <= x && x <= axisEnd.getX()) ||
                    axisStart.getX() >= x && x >= axisEnd.getX() ||
                    MathUtils.round(x) == MathUtils.round(axisStart.getX()) ||
                    MathUtils.round(x) == MathUtils.round(axisEnd.getX())) {
                // Draw major tick marks
                if (drawTopMajorTick) {
                    TextLine majorTickTop = new TextLine();
                    try {
                        majorTickTop.addLine(x, y - extraMajorTickLength, x, y);
                        axisRenderContext.drawLine(majorTickTop, 0, da);
                    } finally {
                        if (majorTickTop != null) {
                            majorTickTop.dispose();
                        }
                    }
                }

                if (drawBottomMajorTick) {
                    TextLine majorTickBottom = new TextLine();
                    try {
                        majorTickBottom.addLine(x, y, x, y + extraMajorTickLength);
                        axisRenderContext.drawLine(majorTickBottom, 0, da);
                    } finally {
                        if (majorTickBottom != null) {
                            majorTickBottom.dispose();
                        }
                    }
                }

                // Advance to the next tick
                x = x + (axisRenderContext.getTickMarkType() * xDelta);
                y = y + (axisRenderContext.getTickMarkType() * yDelta);
            }

            boolean drawBottomMinorTick = false;
            boolean drawTopMinorTick = false;
            switch (axisRenderContext.getAxis().getMinorTickMark()) {
                case 0:
                    drawTopMinorTick = true;
                    drawBottomMinorTick = true;
                    break;
                case 1:
                    if (rotationX >= 0) {
                        drawTopMinorTick = true;
                        break;
                    }
                    drawBottomMinorTick = true;
                    break;
                case 3:
                    if (rotationX >= 0) {
                        drawBottomMinorTick = true;
                        break;
                    }
                    drawTopMinorTick = true;
                    break;
                default:
                    break;
            }

            // Minor ticks start half a step in, at the middle of each interval: 150, 250 and 350
            // in the example above.
            float innerX = axisStart.getX() + ((axisRenderContext.getTickMarkType() * xDelta) / 2F);
            float innerY = axisStart.getY() + ((axisRenderContext.getTickMarkType() * yDelta) / 2F);

            while ((axisStart.getX() <= innerX && innerX <= axisEnd.getX()) ||
                    axisStart.getX() >= innerX && innerX >= axisEnd.getX() ||
                    MathUtils.round(innerX) == MathUtils.round(axisStart.getX()) ||
                    MathUtils.round(innerX) == MathUtils.round(axisEnd.getX())) {
                // Draw minor tick marks
                if (drawTopMinorTick) {
                    TextLine minorTickTop = new TextLine();
                    try {
                        minorTickTop.addLine(innerX, innerY - extraMinorTickLength, innerX, innerY);
                        axisRenderContext.drawLine(minorTickTop, 0, da);
                    } finally {
                        if (minorTickTop != null) {
                            minorTickTop.dispose();
                        }
                    }
                }

                if (drawBottomMinorTick) {
                    TextLine minorTickBottom = new TextLine();
                    try {
                        minorTickBottom.addLine(innerX, innerY, innerX, innerY + extraMinorTickLength);
                        axisRenderContext.drawLine(minorTickBottom, 0, da);
                    } finally {
                        if (minorTickBottom != null) {
                            minorTickBottom.dispose();
                        }
                    }
                }

                // With major tick code 2, an extra minor tick is placed one half-step further, at
                // the major position. Because the y test is checked instead of x, it passes on a
                // horizontal axis. innerX is then restored before the normal advance: 150 draws
                // 150 and 200, then moves to 250.
                if (axisRenderContext.getAxis().getMajorTickMark() == 2) {
                    float shiftedX = innerX + (axisRenderContext.getTickMarkType() * xDelta) / 2F;
                    float shiftedY = innerY + (axisRenderContext.getTickMarkType() * yDelta) / 2F;

                    if ((axisStart.getY() <= shiftedY && shiftedY <= axisEnd.getY()) ||
                            axisStart.getY() >= shiftedY && shiftedY >= axisEnd.getY() ||
                            MathUtils.round(shiftedY) == MathUtils.round(axisStart.getY()) ||
                            MathUtils.round(shiftedY) == MathUtils.round(axisEnd.getY())) {
                        if (drawTopMinorTick) {
                            TextLine minorTickTop = new TextLine();
                            try {
                                minorTickTop.addLine(shiftedX, shiftedY - extraMinorTickLength, shiftedX, shiftedY);
                                axisRenderContext.drawLine(minorTickTop, 0, da);
                            } finally {
                                if (minorTickTop != null) {
                                    minorTickTop.dispose();
                                }
                            }
                        }

                        if (drawBottomMinorTick) {
                            TextLine minorTickBottom = new TextLine();
                            try {
                                minorTickBottom.addLine(shiftedX, shiftedY, shiftedX, shiftedY + extraMinorTickLength);
                                axisRenderContext.drawLine(minorTickBottom, 0, da);
                            } finally {
                                if (minorTickBottom != null) {
                                    minorTickBottom.dispose();
                                }
                            }
                        }
                    }

                    innerX = shiftedX - (axisRenderContext.getTickMarkType() * xDelta) / 2F;
                    innerY = shiftedY - (axisRenderContext.getTickMarkType() * yDelta) / 2F;
                }

                // Advance to the next tick
                innerX = innerX + (axisRenderContext.getTickMarkType() * xDelta);
                innerY = innerY + (axisRenderContext.getTickMarkType() * yDelta);
            }

            // Ends after the first pass unless baseCross is still positive; the loop update then
            // resets it to 0 for one more pass.
            if (baseCross <= 0) {
                break;
            }

            p0.setY(p0.getY() - baseCross);
        }
    }
}
