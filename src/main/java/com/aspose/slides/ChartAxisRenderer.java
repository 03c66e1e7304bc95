/*
 * Renders chart axes: an upright value axis, a flat value axis, category axes laid out
 * horizontally or vertically with date-based variants, a paired duplicate category axis, and the
 * major and minor tick marks of each. Every drawing entry point takes its axis line from
 * ChartLayoutManager's rotated bounds and draws it through the AxisFormatter. It then places each
 * label box with TextMeasurer.placeRotatedShape and ends with a private tick-mark routine.
 * measureCategoryLabels stores the largest label size in the formatter's textWidth and textHeight,
 * which the drawing methods later read to size label boxes, so it has to run before them.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.Size;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.runtime.Struct;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.Convert;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.SystemMath;

/**
 * Holds only static routines and no fields. The Struct hooks at the end therefore copy nothing,
 * and every two non-null instances compare equal.
 */
class ChartAxisRenderer extends Struct {
    public ChartAxisRenderer() {
    }

    /**
     * Measures every category label and returns the widest width and the tallest height found,
     * also storing both on categoryAxis. Each label gets a frame one label-spacing wide and half
     * the plot high. Example: a plot 400 wide with 8 categories and a tick label spacing of 2
     * gives a frame 100 wide, and a plot 300 high gives a frame 150 high. categoryAxis.values is
     * read by category position, so it needs at least categories.size() entries.
     */
    static Size measureCategoryLabels(List<Object> categories, Rectangle2 plot, AxisFormatter categoryAxis) {
        // The null check comes first, so the tick-label-position read never runs on a missing
        // axis. A tick label position of 3 or an empty category list return a zero size. In that
        // case textWidth, textHeight and the average character width are left as they were.
        if ((categoryAxis.getAxis() == null)
                || (categoryAxis.getAxis().getTickLabelPosition() == 3)
                || (categories.size() == 0)) {
            return new Size(0, 0);
        }

        // Divisor for the average character width set on the first pass: the width of "a" times
        // the label offset, divided by this value.
        int aveInMinorUnits = 250;

        SizeF area = new SizeF(0, 0);
        int count = categories.size();
        // count is at least 1 here because an empty list returned above, so this per-category
        // width is always finite.
        float s = (float)plot.getWidth() / count;
        // The drawing methods skip labels whose index is not a multiple of the tick label spacing.
        // The frame spans that many category widths, so each shown label may use the room of the
        // skipped ones.
        area.setWidth(s * (float)categoryAxis.getTickLabelSpacing());
        area.setHeight(plot.getHeight() * 0.5f);

        // Width and height maxima are tracked separately, so the result can pair the width of one
        // label with the height of another.
        int maxWidth = 0;
        int maxHeight = 0;

        for (int i = 0; i < categories.size(); i++)
        {
            String label = "";

            // Each label is formatted as the axis prints it, then measured at the axis rotation
            // inside a copy of the frame. The size therefore reflects the angle and the frame
            // bounds, not just the string.
            Size size = TextMeasurer.measureTextInFrame(AxisLabelLayout.formatValueForAxis(categoryAxis.values.get_Item(i),
                            categoryAxis), categoryAxis.getRotationAngle2(), categoryAxis.getScaledTextFormat(),
                    area.copy(), 1, 1).getSize();

            if (size.getWidth() > maxWidth)
                maxWidth = size.getWidth();
            if (size.getHeight() > maxHeight)
                maxHeight = size.getHeight();

            // Only on the first label, the width of a single "a" is measured in a frame as large
            // as the whole plot. It is then scaled by the label offset and divided by
            // aveInMinorUnits. Example: a width of 10 with a label offset of 100 gives 1000 / 250
            // = 4.
            if (i == 0)
            {
                categoryAxis.setAverageCharWidth(TextMeasurer.measureTextInFrame("a", categoryAxis.getRotationAngle2(),
                        categoryAxis.getScaledTextFormat(), plot.getSize().toSizeF(), 1, 1)
                                .getSize().getWidth() * categoryAxis.getLabelOffset() / aveInMinorUnits);
            }
        }

        // These fields outlive the call. The drawing routines below size and offset label boxes
        // from textWidth and textHeight, so they see whatever the last measurement stored here.
        categoryAxis.textWidth = maxWidth;
        categoryAxis.textHeight = maxHeight;

        // The same maxima are also returned as a Size for the caller's layout.
        return new Size(maxWidth, maxHeight);
    }

    /**
     * Draws an upright value axis in four steps: the axis line from the rotated corner up the full
     * wall height, a label at each value that lies one minor unit from its neighbour, a major tick
     * at each such value, then minor ticks over the whole span. Labels go right of the axis when
     * it lies right of the wall centre, and left otherwise. The first data point of the first
     * series is read, so at least one series with one point must exist.
     */
    static void drawVerticalValueAxis(AxisFormatter valueAxis, ChartContext2 chartContext) {
        ChartWallRenderContext wallContext = chartContext.getWallContext();
        // The rotated corner is the bottom end of the axis. Screen y grows downward, so the top of
        // the axis is at origin y minus the wall height.
        PointF origin = ChartLayoutManager.getRotatedCorner(chartContext).copy();

        valueAxis.drawLine(origin.getX(), origin.getY(),
            origin.getX(), origin.getY() - wallContext.getHeight());

        // number format of the first data point
        String numberFormat = ((DataPoint)((ChartSeriesLayout)chartContext.getSeriesList().get_Item(0)).getPoints().get_Item(0)).getLabelText();
        // Passed as the third argument of formatValue for every linked label; it is never changed
        // in this method.
        boolean sourceLinked = false;

        float labelOffset = 0;
        // alignPos stays 2 for labels left of the axis and becomes 0 for labels right of it. It is
        // handed to placeRotatedShape together with each label box.
        int alignPos = 2;
        // The gap between the axis and the label box is the same scaled large-tick length that
        // drawMajorTickMarks uses. The box therefore begins exactly where a major tick ends.
        float majorLength = AxisLabelLayout.scaleLargeTick(valueAxis.getScaledTextFormat().getFontHeight());

        float textx;

        // When the axis lies right of the wall centre, the box starts majorLength right of the
        // axis. Otherwise its right edge ends majorLength left of it. Example: axis x 50,
        // textWidth 30 and majorLength 5 give a box from 15 to 45.
        if (origin.getX() > chartContext.getWallContext().getCenterX())
        {
            alignPos = 0;
            textx = origin.getX() + majorLength;
        }
        else
        {
            textx = origin.getX() - valueAxis.textWidth - majorLength;
        }

        // get real number of labels
        List values = valueAxis.values;
        // In logarithmic mode the limits and the minor unit pass through toLogScale. Each entry of
        // values is used unconverted for its position and passes through toLogScaleValue only for
        // its printed number. The position ratio below therefore needs values already on the same
        // scale as these limits.
        double maxLabel = valueAxis.getAxis().isLogarithmic() ? valueAxis.toLogScale(valueAxis.getMaxValue()) : valueAxis.getMaxValue();
        double minLabel = valueAxis.getAxis().isLogarithmic() ? valueAxis.toLogScale(valueAxis.getMinValue()) : valueAxis.getMinValue();
        double minorUnit = valueAxis.getAxis().isLogarithmic() ? valueAxis.toLogScale(valueAxis.getMinorUnit()) : valueAxis.getMinorUnit();

        // Each entry of values is read as a double through TypeHelper.castTo before any test.
        for (int i = 0; i < valueAxis.values.size(); i++)
        {
            double value = TypeHelper.castTo(valueAxis.values.get_Item(i), double.class).doubleValue();
            double labelVal = valueAxis.getAxis().isLogarithmic() ? valueAxis.toLogScaleValue(value) : value;

            // minorInMajor is the gap from this value to a neighbour: the previous one when i is 2
            // or more, the next one for i of 0 or 1, and minorUnit itself when no next value
            // exists. Example: values 0, 10, 20, 30 with minor unit 10 keep all four. Values 0, 5,
            // 10 keep none, because every gap is 5. A list of one value is kept through the
            // fallback.
            double minorInMajor = 0;
            if (i - 1 > 0)
            {
                minorInMajor = SystemMath.abs(MathUtil.difference(value, TypeHelper.castTo(values.get_Item(i - 1), double.class).doubleValue()));
            }
            else if (i + 1 >= values.size())
            {
                minorInMajor = minorUnit;
            }
            else
            {
                minorInMajor = SystemMath.abs(MathUtil.difference(value, TypeHelper.castTo(values.get_Item(i + 1), double.class).doubleValue()));
            }

            // The comparison is exact on doubles, so a gap that differs from minorUnit only by
            // rounding also skips both the label and its major tick.
            if (minorInMajor != minorUnit)
            {
                continue;
            }

            // find y coordinates of labels
            float vy = (float)((value - minLabel) / (maxLabel - minLabel) * chartContext.getWallContext().getHeight());
            if (!valueAxis.getAxis().isPlotOrderReversed())
                vy = origin.getY() - vy;
            else
                vy = origin.getY() - wallContext.getHeight() + vy;

            // A tick label position of 3 draws the major tick at this value but no label.
            if (valueAxis.getAxis().getTickLabelPosition() == 3)
            {
                drawMajorTickMarks(origin.getX(), vy, valueAxis);
                continue;
            }

            // build labels
            String label = "";

            // For chart type 73 the first series' type, not the chart type, decides the percent
            // check. In a percent chart the value is divided by 100 and shown with "0%", so 50
            // prints as 50%. numberFormat then stays "0%" for all later iterations.
            if (ChartTypeCharacterizer.isPercentType(chartContext.getChart().getType() != 73 ? chartContext.getChart().getType()
                    : chartContext.getChart().getChartData().getSeries().get_Item(0).getType()))
            {
                labelVal /= 100;
                numberFormat = "0%";
            }

            // The display-unit factor scales only linear values; logarithmic labels keep the
            // number from toLogScaleValue.
            labelVal = valueAxis.getAxis().isLogarithmic() ? labelVal : labelVal * AxisLabelLayout.getDisplayUnitFactor(valueAxis);

            // applyNegativeColor receives a copy of the colour, and its result is applied back
            // onto color. Whatever colour it picks for this value is then passed on to placement.
            ArgbColor color = valueAxis.getChartTextFormat().getColor();
            // With a linked number format, the text and colour come from the first point's format,
            // or from "0%" set above. Otherwise the axis's own number format drives both.
            if (valueAxis.isNumberFormatLinked())
            {
                label = DataLabelLayouter.formatValue(Double.valueOf(labelVal), numberFormat, sourceLinked);
                DataLabelLayouter.applyNegativeColor(Double.valueOf(labelVal), numberFormat, color.copy()).applyColor(color);
            }
            else
            {
                label = AxisLabelLayout.formatValueForAxis(Double.valueOf(labelVal), valueAxis);
                DataLabelLayouter.applyNegativeColor(Double.valueOf(labelVal), valueAxis.getAxis().getNumberFormat(),
                        color.copy()).applyColor(color);
            }

            // The box is textWidth by textHeight and centred vertically on vy. Example: vy 100 and
            // textHeight 12 give a box from 94 to 106.
            Bounds bounds = new Bounds(textx, vy - valueAxis.textHeight / 2.0f,
                valueAxis.textWidth, valueAxis.textHeight);

            // The bounds go through Rectangle2 and back before placement. The text uses the axis
            // rotation and getTextFormat, not the scaled format used for lengths, and alignPos
            // chooses the side computed above.
            TextMeasurer.placeRotatedShape(
                Bounds.fromRectangle(Rectangle2.fromRectangle(bounds.toRectangle())).toRectangle(),
                label, valueAxis.getRotationAngle2(), valueAxis.getTextFormat(),
                color.copy(), alignPos, 2, chartContext);

            // A major tick is drawn only for a value that passed the gap filter, after its label.
            drawMajorTickMarks(origin.getX(), vy, valueAxis);
        }

        // Minor ticks cover the span from the top of the axis to its bottom, regardless of which
        // labels were drawn.
        drawMinorTickMarks(origin.getX(), origin.getY() - wallContext.getHeight(), origin.getY(), valueAxis);
    }

    /**
     * Draws one major tick across an upright axis at (x, y), with the large-tick length scaled
     * from the font height. Nothing is drawn when the major tick setting is 2 or the axis is
     * hidden.
     */
    private static void drawMajorTickMarks(float x, float y, AxisFormatter axisFormatter) {
        if (axisFormatter.getAxis().getMajorTickMark() == 2 || !axisFormatter.getAxis().isVisible())
            return;

        ChartContext2 chartContext = axisFormatter.getChartContext();
        boolean outer = false;
        boolean inner = false;
        // Setting 0 marks both sides. Setting 1 marks the right side, or the left side when the
        // axis lies right of the wall centre, and setting 3 does the reverse. Any other value
        // leaves both flags false and draws nothing.
        switch (axisFormatter.getAxis().getMajorTickMark())
        {
            case 0:
                outer = inner = true;
                break;
            case 1:
                inner = true;
                if (x > chartContext.getWallContext().getCenterX())
                {
                    inner = false;
                    outer = true;
                }
                break;
            case 3:
                outer = true;
                if (x > chartContext.getWallContext().getCenterX())
                {
                    outer = false;
                    inner = true;
                }
                break;
            default:
                break;
        }

        float tickMarkLength = AxisLabelLayout.scaleLargeTick(axisFormatter.getScaledTextFormat().getFontHeight());
        // inner runs from the axis to the right, and outer from the left up to the axis.
        if (inner) axisFormatter.drawLine(x, y, x + tickMarkLength, y);
        if (outer) axisFormatter.drawLine(x - tickMarkLength, y, x, y);
    }

    /**
     * Draws minor ticks on an upright axis between yt (top) and yb (bottom), choosing sides as
     * drawMajorTickMarks does. The spacing is the major unit as a share of the value range, times
     * the span. Example: major unit 20, range 0 to 100 and span 200 give 40. With a non-empty
     * range, getMajorUnit must be nonzero, since the loop ends only once y leaves the span.
     */
    private static void drawMinorTickMarks(float xpos, float yt, float yb, AxisFormatter axisFormatter) {
        if (axisFormatter.getAxis().getMinorTickMark() == 2
                || !axisFormatter.getAxis().isVisible())
            return;

        ChartContext2 chartContext = axisFormatter.getChartContext();

        boolean outer = false;
        boolean inner = false;
        switch (axisFormatter.getAxis().getMinorTickMark())
        {
            case 0:
                outer = inner = true;
                break;
            case 1:
                inner = true;
                if (xpos > chartContext.getWallContext().getCenterX())
                {
                    inner = false;
                    outer = true;
                }
                break;
            case 3:
                outer = true;
                if (xpos > chartContext.getWallContext().getCenterX())
                {
                    outer = false;
                    inner = true;
                }
                break;
            default:
                break;
        }

        // dy is positive here and takes its direction in the branch below.
        float dy = (float)((axisFormatter.getMajorUnit() / (axisFormatter.getMaxValue() - axisFormatter.getMinValue()))
            * (yb - yt));
        float y;

        // In normal order the walk goes up from the bottom with a negative step; in reversed order
        // it goes down from the top.
        if (!axisFormatter.getAxis().isPlotOrderReversed())
        {
            y = yb;
            dy = -dy;
        }
        else
        {
            y = yt;
        }

        // Minor ticks use the small-tick length scaled from the font height.
        float length = AxisLabelLayout.scaleSmallTick(axisFormatter.getScaledTextFormat().getFontHeight());

        // The first tick is drawn before the range test, so the starting end is always marked. The
        // loop stops at the first y outside the closed range from yt to yb.
        while (true)
        {
            if (inner) axisFormatter.drawLine(xpos, y, xpos + length, y);
            if (outer) axisFormatter.drawLine(xpos - length, y, xpos, y);

            y += dy;

            if (yt <= y && y <= yb)
                continue;
            else
                break;
        }
    }

    /**
     * Draws a horizontal, possibly tilted, category axis in order: the axis line, any raised line
     * where the value axis crosses, one label per category slot, the tick marks and any
     * multi-level label rows. A category axis type of 1 is handed to drawDateCategoryAxis instead.
     * categoryDivisor sets how many parts the line is split into. Label boxes take their size from
     * the formatter's slotWidth and slotHeight.
     */
    static void drawHorizontalCategoryAxis(int categoryDivisor, Rectangle2 plot, boolean stacked, AxisFormatter axisFormatter,
                   ChartContext2 chartContext) {
        if (axisFormatter.getAxis().getCategoryAxisType() == 1)
        {
            drawDateCategoryAxis(axisFormatter, chartContext);
            return;
        }

        // linePts[0] and linePts[1] are the rotated start and end of the axis line. The code below
        // moves their y in place when labels follow the crossing line.
        PointF[] linePts = ChartLayoutManager.getRotatedBounds(chartContext);

        double max = chartContext.getCategoryAxis().getScaleMax();
        double min = chartContext.getCategoryAxis().getScaleMin();
        double cross = chartContext.getCategoryAxis().getScaleCross();

        boolean atEnd = (chartContext.getCategoryAxis().getMinValue() == chartContext.getCategoryAxis().getCrossValue());

        // dev is how far the crossing lies from the start of the scale. It is measured from the
        // maximum when the plot order is reversed.
        double dev = 0.0;
        if (chartContext.getCategoryAxis().getAxis().isPlotOrderReversed())
            dev = max - cross;
        else
            dev = cross - min;

        // yvalue is that distance as a share of the scale, times the wall height, converted to
        // int. Example: scale 0 to 10, crossing at 2.5 and wall height 200 give 50 units above the
        // base line.
        int yvalue = TypeHelper.convert(Double.valueOf(dev / (max - min) * chartContext.getWallContext().getHeight()), 14);

        // height position of horizontal axis
        if (yvalue != 0)
            axisFormatter.drawLine(linePts[0].getX(), linePts[0].getY() - yvalue,
                         linePts[1].getX(), linePts[1].getY() - yvalue);

        // The base line at the bottom of the wall is drawn only when the cross offset is zero or
        // more.
        if (chartContext.getCrossOffset() >= 0)
            axisFormatter.drawLine(linePts[0].getX(), linePts[0].getY(),
                          linePts[1].getX(), linePts[1].getY());

        // Tick label position 2 moves both end points up by yvalue. Labels, slot geometry and the
        // label-row baseline below then follow the crossing line instead of the base line.
        if (axisFormatter.getAxis().getTickLabelPosition() == 2)
        {
            linePts[0].setY(linePts[0].getY() - yvalue);
            linePts[1].setY(linePts[1].getY() - yvalue);
        }

        // Category items supply the text and selection flag for linked formats; the code checks
        // each index against their count before a lookup.
        List categories = chartContext.getCategoryItems();

        // vertical indent for categories lables
        float vertOffset = axisFormatter.getTickMarkLength();
        // Unless labels are hidden (position 3), the label gap is the formatter's tick mark length
        // plus the large and small tick lengths for this font height.
        if (axisFormatter.getAxis().getTickLabelPosition() != 3)
        {
            float textHeight = axisFormatter.getScaledTextFormat().getFontHeight();
            vertOffset += AxisLabelLayout.scaleLargeTick(textHeight) + AxisLabelLayout.scaleSmallTick(textHeight);
        }

        // between is set for axes drawn between categories and for charts with a data table. It
        // decides both the slot count and the label layout below.
        boolean between = axisFormatter.isAxisBetweenCategories() || chartContext.getChart().hasDataTable();
        int seriesCount;
        if (between)
            seriesCount = categoryDivisor;
        else
        {
            // Without between, labels sit on tick points, so n categories span n - 1 intervals. A
            // single category keeps 1 interval so the step below is not a division by zero.
            // Example: 5 categories give 5 slots when between and 4 intervals otherwise.
            seriesCount = categoryDivisor - 1;
            if (seriesCount == 0)
                seriesCount = 1;
        }

        // Tilt of the axis line from horizontal, between 0 and pi/2. It is pi/2 for a vertical
        // line and otherwise the arctangent of the absolute slope. Branches below compare it with
        // pi/4 to choose a shallow or a steep layout.
        double rotationAngle = linePts[1].getX() == linePts[0].getX()
            ? 1.5707963267948966
            : SystemMath.atan(SystemMath.abs((linePts[0].getY() - linePts[1].getY()) / (linePts[1].getX() - linePts[0].getX())));

        double rotationAngleDeg = 180 * rotationAngle / 3.141592653589793;

        // horizontal spacing between categories
        float dxSlot = (linePts[1].getX() - linePts[0].getX()) / seriesCount;
        // vertical spacing between categories
        float dySlot = (linePts[1].getY() - linePts[0].getY()) / seriesCount;

        // A point denoting the next label position
        PointF labelPos = PointF.EMPTY.copy();

        // i counts slots from linePts[0], and j is the data index shown in slot i. With reversed
        // plot order j counts from the end. Example: 4 slots in reversed order map slot 0 to index
        // 3.
        for (int i = 0; i < categoryDivisor; i++)
        {
            int j = i;
            if (axisFormatter.getAxis().isPlotOrderReversed())
                j = categoryDivisor - 1 - i;

            // label string
            String label = "";

            // The colour is read for each category, and applyNegativeColor may adjust it for this
            // label.
            ArgbColor argbColor = axisFormatter.getChartTextFormat().getColor();

            // A slot past the end of values keeps an empty label, but still gets a box when it
            // passes the spacing test.
            if (j < axisFormatter.values.size())
            {
                // The axis format gives the first text and colour. A linked format with categories
                // present replaces both just below.
                label = AxisLabelLayout.formatValueForAxis(axisFormatter.values.get_Item(j), axisFormatter);
                DataLabelLayouter.applyNegativeColor(axisFormatter.values.get_Item(j), axisFormatter.getAxis().getNumberFormat(), argbColor.copy()).applyColor(argbColor);

                // With a linked format, the category's text and selection flag feed formatValue
                // and the colour choice. A j beyond the category list uses an empty name and
                // false.
                if (axisFormatter.isNumberFormatLinked() == true && categories.size() > 0)
                {
                    String categoryName = "";
                    boolean selected = false;
                    categoryName = (j < categories.size()) ? ((CategoryItem)categories.get_Item(j)).getText() : "";
                    selected = (j < categories.size()) ? ((CategoryItem)categories.get_Item(j)).isSelected() : false;
                    label = DataLabelLayouter.formatValue(axisFormatter.values.get_Item(j), categoryName, selected);
                    DataLabelLayouter.applyNegativeColor(axisFormatter.values.get_Item(j), categoryName, argbColor.copy()).applyColor(argbColor);
                }
            }

            // draw label
            if (axisFormatter.getAxis().getTickLabelPosition() != 3)
            {
                // Spacing is tested on the data index j, so the shown labels are indices 0, s, 2s
                // and so on, whatever the plot order. Example: spacing 3 shows indices 0, 3 and 6.
                if (j % axisFormatter.getTickLabelSpacing() != 0)
                    continue;

                // the rectangle containing the label
                Bounds rect = new Bounds(0, 0, 0, 0);
                // vertical is set only in the flat between-categories case below. That is the only
                // case that can reach drawRotatedAxisLabel.
                boolean vertical = false;

                // Between categories, each label box covers a whole slot, from one tick to the
                // next.
                if (between)
                {
                    // mark line between categories - label position in the middle
                    if (chartContext.getCrossOffset() >= 0)
                    {
                        // Flat line: the box sits vertOffset below the line and spans slot i. When
                        // the line runs right to left (negative dxSlot), the (i + 1) term gives
                        // the box's left edge. Example: start x 100 with dxSlot 50 puts slot 2 at
                        // 200 to 250, and dxSlot -50 puts slot 0 at 50 to 100.
                        if (linePts[0].getY() == linePts[1].getY())
                        {
                            rect.setX(dxSlot < 0
                                    ? linePts[0].getX() + (i + 1) * dxSlot
                                    : linePts[0].getX() + i * dxSlot);
                            // Below the line means a larger screen y, so vertOffset is added.
                            rect.setY(linePts[0].getY() + vertOffset);
                            rect.setWidth(SystemMath.abs(dxSlot));
                            rect.setHeight(axisFormatter.slotHeight);
                            vertical = true;

                            // labelPos is the slot centre on the box's top edge, and
                            // drawRotatedAxisLabel uses it as the anchor.
                            labelPos.setX(dxSlot < 0 ? rect.getX() - dxSlot / 2 : rect.getX() + dxSlot / 2);
                            labelPos.setY(rect.getY());
                        }
                        else if (rotationAngle <= 0.7853981633974483)
                        {
                            // left to right
                            rect.setX(dxSlot < 0
                                    ? linePts[0].getX() + (i + 1) * dxSlot
                                    : linePts[0].getX() + i * dxSlot);
                            // Shallow tilt up to pi/4: the box is one slot wide. Picking i or i +
                            // 1 by the sign of each step puts x at the slot's left end and y at
                            // its lower end, the larger screen y.
                            rect.setY(dySlot > 0
                                    ? linePts[0].getY() + (i + 1) * dySlot
                                    : linePts[0].getY() + i * dySlot);
                            rect.setWidth(SystemMath.abs(dxSlot));
                            rect.setHeight(axisFormatter.slotHeight);
                        }
                        else
                        {
                            // bottom to top
                            rect.setX(dySlot > 0
                                    ? linePts[0].getX() + i * dxSlot
                                    : linePts[0].getX() + (i + 1) * dxSlot);
                            // Steep tilt: the box sits beside the line, pushed out by vertOffset
                            // times sin(angle). When dxSlot * dySlot is positive the box goes left
                            // of the line, so slotWidth is also subtracted to make it end at the
                            // offset.
                            rect.setX(dxSlot * dySlot <= 0
                                    ? rect.getX() + vertOffset * (float)SystemMath.sin(rotationAngle)
                                    : rect.getX() - vertOffset * (float)SystemMath.sin(rotationAngle) - axisFormatter.slotWidth);
                            rect.setY(dySlot > 0
                                    ? linePts[0].getY() + i * dySlot
                                    : linePts[0].getY() + (i + 1) * dySlot);
                            // Adding half of (|dySlot| - slotHeight) times sin(angle) centres the
                            // box vertically within its slot.
                            rect.setY(rect.getY() + (SystemMath.abs(dySlot) - axisFormatter.slotHeight) * (float)SystemMath.sin(
                                    rotationAngle) / 2);
                            rect.setWidth(axisFormatter.slotWidth);
                            rect.setHeight(axisFormatter.slotHeight);
                        }
                    }
                    else
                    {
                        // With a negative cross offset, a box is placed only when the crossing is
                        // not at the scale start (atEnd false) and the tick label position is 2.
                        // The box then sits above the shifted line.
                        if (!atEnd && axisFormatter.getAxis().getTickLabelPosition() == 2)
                        {
                            if (linePts[0].getY() == linePts[1].getY())
                            {
                                // The sign test still gives the slot's left edge, as in the case
                                // below the line.
                                rect.setX(dxSlot > 0
                                        ? linePts[0].getX() + i * dxSlot
                                        : linePts[0].getX() + (i + 1) * dxSlot);
                                // The box's bottom ends vertOffset above the line: its top is the
                                // line y minus slotHeight minus vertOffset.
                                rect.setY(linePts[0].getY() - axisFormatter.slotHeight - vertOffset);
                                rect.setWidth(SystemMath.abs(dxSlot));
                                rect.setHeight(axisFormatter.slotHeight);
                            }
                            else if (rotationAngle <= 0.7853981633974483)
                            {
                                // left to right
                                rect.setX(dxSlot < 0
                                        ? linePts[0].getX() + (i + 1) * dxSlot
                                        : linePts[0].getX() + i * dxSlot);
                                // y picks the slot end with the smaller screen y, and the box is
                                // then lifted by its own height so it ends at the line.
                                rect.setY(dySlot < 0
                                        ? linePts[0].getY() + (i + 1) * dySlot
                                        : linePts[0].getY() + i * dySlot);
                                rect.setY(rect.getY() - axisFormatter.slotHeight);
                                rect.setWidth(SystemMath.abs(dxSlot));
                                rect.setHeight(axisFormatter.slotHeight);
                            }
                            else
                            {
                                // bottom to top
                                rect.setX(dySlot < 0
                                        ? linePts[0].getX() + i * dxSlot
                                        : linePts[0].getX() + (i + 1) * dxSlot);
                                // The side test is the mirror of the below-the-line case: a
                                // non-negative dxSlot * dySlot now puts the box right of the line.
                                rect.setX(dxSlot * dySlot >= 0
                                        ? rect.getX() + vertOffset * (float)SystemMath.sin(rotationAngle)
                                        : rect.getX() - vertOffset * (float)SystemMath.sin(rotationAngle) - axisFormatter.slotWidth);
                                rect.setY(dySlot < 0
                                        ? linePts[0].getY() + i * dySlot
                                        : linePts[0].getY() + (i + 1) * dySlot);
                                // Half the leftover slot height times sin(angle) is subtracted to
                                // centre the box, and the next step lifts it by its own height.
                                rect.setY(rect.getY() - (SystemMath.abs(dySlot) - axisFormatter.slotHeight) * (float)
                                        SystemMath.sin(rotationAngle) / 2);
                                rect.setY(rect.getY() - axisFormatter.slotHeight);
                                rect.setWidth(axisFormatter.slotWidth);
                                rect.setHeight(axisFormatter.slotHeight);
                            }
                        }
                    }
                }
                else // !between
                {
                    // Not between: labels are centred on tick points, so each box is one slot wide
                    // and reaches half a slot to either side of point i.
                    if (chartContext.getCrossOffset() >= 0)
                    {
                        // Flat line: x is point i minus half a slot, written by the sign of
                        // dxSlot. Example: start 100, dxSlot 50 and i of 2 give a box from 175 to
                        // 225, centred on 200.
                        if (linePts[0].getY() == linePts[1].getY())
                        {
                            // label position - top of line with mark
                            rect.setX(dxSlot < 0
                                    ? linePts[0].getX() + i * dxSlot + dxSlot / 2
                                    : linePts[0].getX() + i * dxSlot - dxSlot / 2);
                            rect.setY(linePts[0].getY() + vertOffset);
                            rect.setWidth(SystemMath.abs(dxSlot));
                            rect.setHeight(axisFormatter.slotHeight);
                        }
                        else if (rotationAngle <= 0.7853981633974483)
                        {
                            // Shallow tilt: the box is centred on point i using |dxSlot| / 2, with
                            // its top vertOffset below the point.
                            rect.setX(linePts[0].getX() + i * dxSlot - SystemMath.abs(dxSlot) / 2);
                            rect.setY(linePts[0].getY() + i * dySlot + vertOffset);
                            rect.setWidth(SystemMath.abs(dxSlot));
                            rect.setHeight(axisFormatter.slotHeight);
                        }
                        else
                        {
                            // bottom to top
                            rect.setX(linePts[0].getX() + i * dxSlot);
                            // Steep tilt: the side rule matches the between case. y is centred on
                            // the point by subtracting half of slotHeight on the next line.
                            rect.setX(dxSlot * dySlot <= 0
                                    ? rect.getX() + vertOffset * (float)SystemMath.sin(rotationAngle)
                                    : rect.getX() - vertOffset * (float)SystemMath.sin(rotationAngle) - axisFormatter.slotWidth);
                            rect.setY(linePts[0].getY() + i * dySlot - axisFormatter.slotHeight / 2.0f);
                            rect.setWidth(axisFormatter.slotWidth);
                            rect.setHeight(axisFormatter.slotHeight);
                        }
                    }
                    else
                    {
                        // As in the between case, a box above the shifted line needs atEnd false
                        // and tick label position 2.
                        if (!atEnd && axisFormatter.getAxis().getTickLabelPosition() == 2)
                        {
                            if (linePts[0].getY() == linePts[1].getY())
                            {
                                // label position
                                rect.setX(dxSlot > 0
                                        ? linePts[0].getX() + i * dxSlot - dxSlot / 2
                                        : linePts[0].getX() + i * dxSlot + dxSlot / 2);
                                // The box's bottom ends vertOffset above the line, centred on the
                                // tick point.
                                rect.setY(linePts[0].getY() - axisFormatter.slotHeight - vertOffset);
                                rect.setWidth(SystemMath.abs(dxSlot));
                                rect.setHeight(axisFormatter.slotHeight);
                            }
                            else if (rotationAngle <= 0.7853981633974483)
                            {
                                rect.setX(linePts[0].getX() + i * dxSlot - SystemMath.abs(dxSlot) / 2);
                                rect.setY(linePts[0].getY() + i * dySlot);
                                // The box is lifted by its height plus vertOffset, so it ends
                                // vertOffset above point i.
                                rect.setY(rect.getY() - (axisFormatter.slotHeight + vertOffset));
                                rect.setWidth(SystemMath.abs(dxSlot));
                                rect.setHeight(axisFormatter.slotHeight);
                            }
                            else
                            {
                                // bottom to top
                                rect.setX(linePts[0].getX() + i * dxSlot);
                                // The side test is mirrored for labels above the line; y is still
                                // centred on the tick point.
                                rect.setX(dxSlot * dySlot >= 0
                                        ? rect.getX() + vertOffset * (float)SystemMath.sin(rotationAngle)
                                        : rect.getX() - vertOffset * (float)SystemMath.sin(rotationAngle) - axisFormatter.slotWidth);
                                rect.setY(linePts[0].getY() + i * dySlot - axisFormatter.slotHeight / 2.0f);
                                rect.setWidth(axisFormatter.slotWidth);
                                rect.setHeight(axisFormatter.slotHeight);
                            }
                        }
                    }
                }

                // Boxes go to placeRotatedShape unless the flat between-categories layout meets a
                // text angle other than 0, 90 or -90. In that case the label is drawn through
                // drawRotatedAxisLabel at labelPos, with a slotWidth by slotHeight size.
                if (axisFormatter.getRotationAngle2() == 0 || axisFormatter.getRotationAngle2() == 90
                        || axisFormatter.getRotationAngle2() == -90 || vertical == false)
                {
                    TextMeasurer.placeRotatedShape(
                            Bounds.fromRectangle(Rectangle2.fromRectangle(rect.toRectangle())).toRectangle(),
                            label, axisFormatter.getRotationAngle2(), axisFormatter.getTextFormat(),
                            argbColor.copy(), 1, 2, chartContext);
                }
                else
                    AxisLabelLayout.drawRotatedAxisLabel(label, labelPos.copy(),
                        new SizeF(axisFormatter.slotWidth, axisFormatter.slotHeight), argbColor.copy(),
                        axisFormatter);
            }
        }

        // draw tick marks
        drawGridTickMarks(yvalue, categoryDivisor, axisFormatter);
        // Ticks are drawn only after all labels. drawGridTickMarks fetches the bounds again and
        // uses yvalue for a second pass at the crossing line. Label rows come from the context.
        List[] labelRows = chartContext.getLabelRows();

        // The baseline for label rows; after a position-2 shift it is the raised line.
        float pointToDrawSeriesNameLabel = linePts[0].getY();
        int rowStep = 1;

        // Label rows are laid out only when rows exist, categories exist, labels are shown and the
        // line is flat.
        if ((labelRows != null) && labelRows.length > 0)
        {
            if (categories.size() > 0)
            {
                if (axisFormatter.getAxis().getTickLabelPosition() != 3)
                {
                    float rowX;
                    // Rows start at the left end of the line, or at the right end when the plot
                    // order is reversed.
                    if (!axisFormatter.getAxis().isPlotOrderReversed())
                        rowX = linePts[0].getX();
                    else
                        rowX = linePts[1].getX();

                    // Rows start below the single-level labels: one vertOffset per row plus one
                    // more, plus the label height. Example: base 300, vertOffset 10, two rows and
                    // textHeight 12 give 342.
                    float rowY = pointToDrawSeriesNameLabel + vertOffset * (labelRows.length + 1)
                        + axisFormatter.textHeight;
                    boolean horizontal = false;

                    // Only a flat axis line gets label rows; a tilted line skips them.
                    if (linePts[0].getY() == linePts[1].getY())
                    {
                        AxisLabelLayout.layoutSeriesLabelsHorizontal(labelRows, rowX, rowY, vertOffset, horizontal,
                                dxSlot, rowStep, pointToDrawSeriesNameLabel, plot.getRectangle(), stacked,
                                axisFormatter);
                    }
                }
            }
        }
    }

    /**
     * Date form of drawHorizontalCategoryAxis, with the same line and crossing logic. The crossing
     * share comes from the category axis's min, max and cross values, and the slots come from
     * getBaseUnit. One box is placed per entry of values with no spacing filter. Boxes use
     * textWidth and textHeight, and drawScaledTickMarks draws the ticks.
     */
    private static void drawDateCategoryAxis(AxisFormatter axisFormatter, ChartContext2 chartContext) {
        PointF[] linePts = ChartLayoutManager.getRotatedBounds(chartContext);

        // dev uses the axis min, max and cross values, not the scale values used by the non-date
        // axis.
        double dev = 0.0;
        if (chartContext.getCategoryAxis().getAxis().isPlotOrderReversed())
            dev = chartContext.getCategoryAxis().getMaxValue() - chartContext.getCategoryAxis().getCrossValue();
        else
            dev = chartContext.getCategoryAxis().getCrossValue() - chartContext.getCategoryAxis().getMinValue();

        // Example: min 0, max 100, cross 25 and wall height 200 give a yvalue of 50.
        int yvalue = TypeHelper.convert(Double.valueOf(dev / (chartContext.getCategoryAxis().getMaxValue() - chartContext.getCategoryAxis().getMinValue())
            * chartContext.getWallContext().getHeight()), 14);

        // height position of horizontal axis
        if (yvalue != 0)
            axisFormatter.drawLine(linePts[0].getX(), linePts[0].getY() - yvalue,
                         linePts[1].getX(), linePts[1].getY() - yvalue);

        // As in the non-date axis, the base line needs a cross offset of zero or more, and the
        // raised line needs a nonzero yvalue.
        if (chartContext.getCrossOffset() >= 0)
            axisFormatter.drawLine(linePts[0].getX(), linePts[0].getY(),
                          linePts[1].getX(), linePts[1].getY());

        // Position 2 lifts both end points to the crossing line before any label geometry is
        // computed.
        if (axisFormatter.getAxis().getTickLabelPosition() == 2)
        {
            linePts[0].setY(linePts[0].getY() - yvalue);
            linePts[1].setY(linePts[1].getY() - yvalue);
        }

        List categories = chartContext.getCategoryItems();

        // vertical indent for categories lables
        float vertOffset = axisFormatter.getTickMarkLength();
        // The label gap is built as in drawHorizontalCategoryAxis.
        if (axisFormatter.getAxis().getTickLabelPosition() != 3)
        {
            float textHeight = axisFormatter.getScaledTextFormat().getFontHeight();
            vertOffset += AxisLabelLayout.scaleLargeTick(textHeight) + AxisLabelLayout.scaleSmallTick(textHeight);
        }

        // Same tilt measure as the non-date axis: pi/2 for a vertical line, otherwise the
        // arctangent of the absolute slope.
        double rotationAngle = linePts[1].getX() == linePts[0].getX()
            ? 1.5707963267948966
            : SystemMath.atan(SystemMath.abs((linePts[0].getY() - linePts[1].getY())
                    / (linePts[1].getX() - linePts[0].getX())));
        // between keeps the same meaning here, but the slot count comes from the base unit
        // instead.
        boolean between = axisFormatter.isAxisBetweenCategories() || chartContext.getChart().hasDataTable();
        // The slot count is the formatter's base unit, not the number of labels, so label i lands
        // on slot i of that grid.
        int seriesCount1 = axisFormatter.getBaseUnit();

        // horizontal spacing between categories
        float dxSlot = (linePts[1].getX() - linePts[0].getX()) / seriesCount1;
        // vertical spacing between categories
        float dySlot = (linePts[1].getY() - linePts[0].getY()) / seriesCount1;

        List values = axisFormatter.values;

        // draw 'date' labels
        for (int i = 0; i < values.size(); i++)
        {
            // tickNumber reverses which entry is shown for reversed plot order, while the box
            // position still follows i, so slot 0 shows the last entry.
            int tickNumber = i;
            if (axisFormatter.getAxis().isPlotOrderReversed())
                tickNumber = values.size() - 1 - i;

            Convert.toInt32(axisFormatter.values.get_Item(i));
            // label string
            String label = "";

            // The colour is read per label and may be adjusted by applyNegativeColor for that
            // label only.
            ArgbColor argbColor = axisFormatter.getChartTextFormat().getColor();

            if (tickNumber < axisFormatter.values.size())
            {
                label = AxisLabelLayout.formatValueForAxis(axisFormatter.values.get_Item(tickNumber), axisFormatter);
                DataLabelLayouter.applyNegativeColor(axisFormatter.values.get_Item(tickNumber), axisFormatter.getAxis().getNumberFormat(), argbColor.copy()).applyColor(argbColor);

                // With a linked format and categories present, the category text and selection
                // flag replace the axis-formatted text and colour.
                if (axisFormatter.isNumberFormatLinked() == true && categories.size() > 0)
                {
                    String categoryName = "";
                    boolean selected = false;
                    categoryName = (tickNumber < categories.size()) ? ((CategoryItem)categories.get_Item(tickNumber)).getText()
                        : "";
                    selected = (tickNumber < categories.size()) && ((CategoryItem)categories.get_Item(tickNumber)).isSelected();
                    label = DataLabelLayouter.formatValue(axisFormatter.values.get_Item(tickNumber), categoryName, selected);
                    DataLabelLayouter.applyNegativeColor(axisFormatter.values.get_Item(tickNumber), categoryName, argbColor.copy()).applyColor(argbColor);
                }
            }

            // Unlike the non-date axis there is no spacing filter, so every entry of values gets a
            // box unless the position is 3.
            if (axisFormatter.getAxis().getTickLabelPosition() != 3)
            {
                // the rectangle containing the label
                Bounds rect = new Bounds(0, 0, 0, 0);

                // Between categories the box spans a slot. Here the widths in the tilted cases
                // come from textWidth instead of the slot.
                if (between)
                {
                    // mark line between categories - label position in the middle
                    if (chartContext.getCrossOffset() >= 0)
                    {
                        // Flat line: the box is one slot wide and textHeight high, vertOffset
                        // below the line.
                        if (linePts[0].getY() == linePts[1].getY())
                        {
                            rect.setX(dxSlot < 0
                                    ? linePts[0].getX() + (i + 1) * dxSlot
                                    : linePts[0].getX() + i * dxSlot);
                            rect.setY(linePts[0].getY() + vertOffset);
                            rect.setWidth(SystemMath.abs(dxSlot));
                            rect.setHeight(axisFormatter.textHeight);
                        }
                        else if (rotationAngle <= 0.7853981633974483)
                        {
                            // left to right
                            rect.setX(dxSlot < 0
                                    ? linePts[0].getX() + (i + 1) * dxSlot
                                    : linePts[0].getX() + i * dxSlot);
                            // Shallow tilt: y picks the lower slot end, and the box takes the
                            // measured text size.
                            rect.setY(dySlot > 0
                                    ? linePts[0].getY() + (i + 1) * dySlot
                                    : linePts[0].getY() + i * dySlot);
                            rect.setWidth(axisFormatter.textWidth);
                            rect.setHeight(axisFormatter.textHeight);
                        }
                        else
                        {
                            // bottom to top
                            rect.setX(dySlot > 0
                                    ? linePts[0].getX() + i * dxSlot
                                    : linePts[0].getX() + (i + 1) * dxSlot);
                            // Steep tilt: the box is pushed beside the line by vertOffset times
                            // sin(angle), and textWidth is subtracted when it goes left.
                            rect.setX(dxSlot * dySlot <= 0
                                    ? rect.getX() + vertOffset * (float)SystemMath.sin(rotationAngle)
                                    : rect.getX() - vertOffset * (float)SystemMath.sin(rotationAngle) - axisFormatter.textWidth);
                            rect.setY(dySlot > 0
                                    ? linePts[0].getY() + i * dySlot
                                    : linePts[0].getY() + (i + 1) * dySlot);
                            rect.setY(rect.getY() + (SystemMath.abs(dySlot) - axisFormatter.textHeight) * (float)SystemMath.sin(
                                    rotationAngle) / 2);
                            rect.setWidth(axisFormatter.textWidth);
                            rect.setHeight(axisFormatter.textHeight);
                        }
                    }
                    else
                    {
                        // The raised-label case requires a nonzero dev, meaning the crossing is
                        // not at the scale start, and tick label position 2.
                        if (dev != 0.0 && axisFormatter.getAxis().getTickLabelPosition() == 2)
                        {
                            if (linePts[0].getY() == linePts[1].getY())
                            {
                                rect.setX(dxSlot > 0
                                        ? linePts[0].getX() + i * dxSlot
                                        : linePts[0].getX() + (i + 1) * dxSlot);
                                // The box's bottom ends vertOffset above the shifted line.
                                rect.setY(linePts[0].getY() - axisFormatter.textHeight - vertOffset);
                                rect.setWidth(axisFormatter.textWidth);
                                rect.setHeight(axisFormatter.textHeight);
                            }
                            else if (rotationAngle <= 0.7853981633974483)
                            {
                                // left to right
                                rect.setX(dxSlot < 0
                                        ? linePts[0].getX() + (i + 1) * dxSlot
                                        : linePts[0].getX() + i * dxSlot);
                                rect.setY(dySlot < 0
                                        ? linePts[0].getY() + (i + 1) * dySlot
                                        : linePts[0].getY() + i * dySlot);
                                // The box is lifted by its own height so it ends at the line.
                                rect.setY(rect.getY() - axisFormatter.textHeight);
                                rect.setWidth(axisFormatter.textWidth);
                                rect.setHeight(axisFormatter.textHeight);
                            }
                            else
                            {
                                // bottom to top
                                rect.setX(dySlot < 0
                                        ? linePts[0].getX() + i * dxSlot
                                        : linePts[0].getX() + (i + 1) * dxSlot);
                                rect.setX(dxSlot * dySlot >= 0
                                        ? rect.getX() + vertOffset * (float)SystemMath.sin(rotationAngle)
                                        : rect.getX() - vertOffset * (float)SystemMath.sin(rotationAngle) - axisFormatter.textWidth);
                                rect.setY(dySlot < 0
                                        ? linePts[0].getY() + i * dySlot
                                        : linePts[0].getY() + (i + 1) * dySlot);
                                rect.setY(rect.getY() - (SystemMath.abs(dySlot) - axisFormatter.textHeight) * (float)
                                        SystemMath.sin(rotationAngle) / 2);
                                // After centring, the box is lifted by textHeight so it sits above
                                // the line.
                                rect.setY(rect.getY() - axisFormatter.textHeight);
                                rect.setWidth(axisFormatter.textWidth);
                                rect.setHeight(axisFormatter.textHeight);
                            }
                        }
                    }
                }
                else // !is between
                {
                    // Not between: boxes are centred on tick points, as in the non-date axis.
                    if (chartContext.getCrossOffset() >= 0)
                    {
                        if (linePts[0].getY() == linePts[1].getY())
                        {
                            // label position
                            rect.setX(dxSlot < 0
                                    ? linePts[0].getX() + i * dxSlot + dxSlot / 2
                                    : linePts[0].getX() + i * dxSlot - dxSlot / 2);
                            // Flat line: the box is centred half a slot around point i, vertOffset
                            // below it.
                            rect.setY(linePts[0].getY() + vertOffset);
                            rect.setWidth(SystemMath.abs(dxSlot));
                            rect.setHeight(axisFormatter.textHeight);
                        }
                        else if (rotationAngle <= 0.7853981633974483)
                        {
                            rect.setX(linePts[0].getX() + i * dxSlot - SystemMath.abs(dxSlot) / 2);
                            rect.setY(linePts[0].getY() + i * dySlot + vertOffset);
                            rect.setWidth(SystemMath.abs(dxSlot));
                            rect.setHeight(axisFormatter.textHeight);
                        }
                        else
                        {
                            // bottom to top
                            rect.setX(linePts[0].getX() + i * dxSlot);
                            rect.setX(dxSlot * dySlot <= 0
                                    ? rect.getX() + vertOffset * (float)SystemMath.sin(rotationAngle)
                                    : rect.getX() - vertOffset * (float)SystemMath.sin(rotationAngle) - axisFormatter.textWidth);
                            // Steep tilt: y is centred on the point by subtracting half of
                            // textHeight.
                            rect.setY(linePts[0].getY() + i * dySlot - axisFormatter.textHeight / 2.0f);
                            rect.setWidth(axisFormatter.textWidth);
                            rect.setHeight(axisFormatter.textHeight);
                        }
                    }
                    else
                    {
                        // As above, labels over the shifted line need a nonzero dev and position
                        // 2.
                        if (dev != 0.0 && axisFormatter.getAxis().getTickLabelPosition() == 2)
                        {
                            if (linePts[0].getY() == linePts[1].getY())
                            {
                                // label position
                                rect.setX(dxSlot > 0
                                        ? linePts[0].getX() + i * dxSlot - dxSlot / 2
                                        : linePts[0].getX() + i * dxSlot + dxSlot / 2);
                                rect.setY(linePts[0].getY() - axisFormatter.textHeight - vertOffset);
                                rect.setWidth(SystemMath.abs(dxSlot));
                                rect.setHeight(axisFormatter.textHeight);
                            }
                            else if (rotationAngle <= 0.7853981633974483)
                            {
                                rect.setX(linePts[0].getX() + i * dxSlot - SystemMath.abs(dxSlot) / 2);
                                rect.setY(linePts[0].getY() + i * dySlot);
                                // The box is lifted by its height plus vertOffset, so it ends
                                // vertOffset above point i.
                                rect.setY(rect.getY() - (axisFormatter.textHeight + vertOffset));
                                rect.setWidth(SystemMath.abs(dxSlot));
                                rect.setHeight(axisFormatter.textHeight);
                            }
                            else
                            {
                                // bottom to top
                                rect.setX(linePts[0].getX() + i * dxSlot);
                                rect.setX(dxSlot * dySlot >= 0
                                        ? rect.getX() + vertOffset * (float)SystemMath.sin(rotationAngle)
                                        : rect.getX() - vertOffset * (float)SystemMath.sin(rotationAngle) - axisFormatter.textWidth);
                                rect.setY(linePts[0].getY() + i * dySlot - axisFormatter.textHeight / 2.0f);
                                rect.setWidth(axisFormatter.textWidth);
                                rect.setHeight(axisFormatter.textHeight);
                            }
                        }
                    }
                }

                // Every date label is placed directly, with no drawRotatedAxisLabel fallback.
                TextMeasurer.placeRotatedShape(
                    Bounds.fromRectangle(Rectangle2.fromRectangle(
                          rect.toRectangle())).toRectangle(),
                    label, axisFormatter.getRotationAngle2(), axisFormatter.getTextFormat(),
                    argbColor.copy(), 1, 2,
                    chartContext);
            }
        }

        // draw tick marks
        drawScaledTickMarks(yvalue, axisFormatter);
    }

    /**
     * Draws major and minor ticks along a category axis line, spaced by slot. A second pass runs
     * at the crossing line when yvalue is positive. On a shallow line the marks are vertical
     * strokes stepped along x; on a steep line they are horizontal strokes stepped along y.
     */
    private static void drawGridTickMarks(int yvalue, int categoryDivisor, AxisFormatter axisFormatter) {
        ChartContext2 context = axisFormatter.getChartContext();

        // Returns when both settings are 2, or when the axis is hidden; && binds tighter than ||.
        if ((axisFormatter.getAxis().getMajorTickMark() == 2)
            && (axisFormatter.getAxis().getMinorTickMark() == 2)
            || !axisFormatter.getAxis().isVisible())
        {
            return;
        }

        // hmajor and hminor are the large and small tick lengths scaled from the font height.
        float hmajor = AxisLabelLayout.scaleLargeTick(axisFormatter.getScaledTextFormat().getFontHeight());
        float hminor = AxisLabelLayout.scaleSmallTick(axisFormatter.getScaledTextFormat().getFontHeight());

        boolean between = axisFormatter.isAxisBetweenCategories() || axisFormatter.getChartContext().getChart().hasDataTable();

        PointF[] linePts;

        // Axis index 4 uses the paired bounds from getRotatedBoundsPair and always counts slots as
        // between categories.
        if (axisFormatter.getAxisIndex() == 4)
        {
            linePts = ChartLayoutManager.getRotatedBoundsPair(context);
            between = true;
        }
        else
        {
            linePts = ChartLayoutManager.getRotatedBounds(context);
        }

        double angle = linePts[1].getX() == linePts[0].getX()
            ? 1.5707963267948966
            : SystemMath.atan(SystemMath.abs((linePts[0].getY() - linePts[1].getY())
                    / (linePts[1].getX() - linePts[0].getX())));

        // The slot count follows the rule of drawHorizontalCategoryAxis, so ticks line up with the
        // label slots there.
        int seriesCount;
        if (between)
            seriesCount = categoryDivisor;
        else
        {
            seriesCount = categoryDivisor - 1;
            if (seriesCount == 0)
                seriesCount = 1;
        }

        // With a negative cross offset and a positive yvalue, the marks move to the crossing line
        // and yvalue drops to 0, so only one pass runs. Otherwise a positive yvalue triggers a
        // second pass at the end of the loop.
        if ((context.getCrossOffset() < 0) && (yvalue > 0))
        {
            // moving the axis down
            linePts[0].setY(linePts[0].getY() - yvalue);
            linePts[1].setY(linePts[1].getY() - yvalue);

            yvalue = 0;
        }

        PointF inpt1 = new PointF();
        PointF inpt2 = new PointF();

        // Up to pi/4 the line counts as shallow and the marks are vertical strokes; the else
        // branch draws horizontal strokes for steep lines.
        if (angle <= 0.7853981633974483)
        {
            while (true)
            {
                boolean draw1 = false;
                boolean draw2 = false;
                // Setting 0 draws up and down (draw1 up, draw2 down). Setting 1 draws up with a
                // cross offset of zero or more and down otherwise, and setting 3 does the reverse.
                switch (axisFormatter.getAxis().getMajorTickMark())
                {
                    case 0:
                        draw1 = draw2 = true;
                        break;
                    case 1:
                        if (context.getCrossOffset() >= 0)
                            draw1 = true;
                        else
                            draw2 = true;
                        break;
                    case 3:
                        if (context.getCrossOffset() >= 0)
                            draw2 = true;
                        else
                            draw1 = true;
                        break;
                    default:
                        break;
                }

                // With reversed plot order the walk goes from linePts[1] to linePts[0], so the
                // first tick sits at the reversed start.
                if (!axisFormatter.getAxis().isPlotOrderReversed())
                {
                    linePts[0].copyTo(inpt1);
                    linePts[1].copyTo(inpt2);
                }
                else
                {
                    linePts[1].copyTo(inpt1);
                    linePts[0].copyTo(inpt2);
                }

                // Step per slot. When both steps are 0 the pass stops, since x would never move.
                float dxStep = (inpt2.getX() - inpt1.getX()) / seriesCount;
                float dyStep = (inpt2.getY() - inpt1.getY()) / seriesCount;
                if ((dxStep == 0) && (dyStep == 0))
                {
                    break;
                }

                float x = inpt1.getX();
                float y = inpt1.getY();

                // The loop continues while x lies between the end points in either direction, or
                // rounds to either end point. The rounding clause lets the far-end tick through
                // when float drift carries x slightly past it. Example: end points 0 and 100 with
                // three steps of 33.33 may reach 100.0001 and still draw.
                while (inpt1.getX() <= x && x <= inpt2.getX() || inpt1.getX() >= x && x >= inpt2.getX()
                        || SystemMath.round(x) == SystemMath.round(inpt1.getX())
                        || SystemMath.round(x) == SystemMath.round(inpt2.getX()))
                {
                    if (draw1)
                        axisFormatter.drawLine(x, y - hmajor, x, y);
                    if (draw2)
                        axisFormatter.drawLine(x, y, x, y + hmajor);

                    // The stride is getTickMarkType slots, which must be nonzero for x to leave
                    // the span.
                    x += axisFormatter.getTickMarkType() * dxStep;
                    y += axisFormatter.getTickMarkType() * dyStep;
                }

                // The flags are cleared before the minor setting is read, so major choices do not
                // leak into minor marks.
                draw1 = false;
                draw2 = false;
                switch (axisFormatter.getAxis().getMinorTickMark())
                {
                    case 0:
                        draw1 = draw2 = true;
                        break;
                    case 1:
                        if (context.getCrossOffset() >= 0)
                            draw1 = true;
                        else
                            draw2 = true;
                        break;
                    case 3:
                        if (context.getCrossOffset() >= 0)
                            draw2 = true;
                        else
                            draw1 = true;
                        break;
                    default:
                        break;
                }

                // Minor marks start half a stride in, between the major marks.
                x = inpt1.getX() + axisFormatter.getTickMarkType() * dxStep / 2;
                y = inpt1.getY() + axisFormatter.getTickMarkType() * dyStep / 2;

                while (inpt1.getX() <= x && x <= inpt2.getX() || inpt1.getX() >= x && x >= inpt2.getX()
                        || SystemMath.round(x) == SystemMath.round(inpt1.getX())
                        || SystemMath.round(x) == SystemMath.round(inpt2.getX()))
                {
                    if (draw1)
                        axisFormatter.drawLine(x, y - hminor, x, y);
                    if (draw2)
                        axisFormatter.drawLine(x, y, x, y + hminor);

                    // without major marks, minor marks are also drawn at the half steps
                    if (axisFormatter.getAxis().getMajorTickMark() == 2)
                    {
                        // nextX is half a stride past x. After drawing there, x is set back so
                        // that the step below still moves one full stride. Example: with a stride
                        // of 50 starting at 25, minors fall at 25, 50, 75 and 100.
                        float nextX = x + axisFormatter.getTickMarkType() * dxStep / 2;
                        float nextY = y + axisFormatter.getTickMarkType() * dyStep / 2;

                        // The half-step mark is drawn only when nextY lies within the end points'
                        // y range or rounds to one of them.
                        if (inpt1.getY() <= nextY && nextY <= inpt2.getY() || inpt1.getY() >= nextY && nextY >= inpt2.getY()
                                || SystemMath.round(nextY) == SystemMath.round(inpt1.getY())
                                || SystemMath.round(nextY) == SystemMath.round(inpt2.getY()))
                        {
                            if (draw1)
                                axisFormatter.drawLine(nextX, nextY - hminor, nextX, nextY);
                            if (draw2)
                                axisFormatter.drawLine(nextX, nextY, nextX, nextY + hminor);
                        }

                        x = nextX - axisFormatter.getTickMarkType() * dxStep / 2;
                        y = nextY - axisFormatter.getTickMarkType() * dyStep / 2;
                    }

                    x += axisFormatter.getTickMarkType() * dxStep;
                    y += axisFormatter.getTickMarkType() * dyStep;
                }

                // When yvalue is positive, both end points are lifted to the crossing line and the
                // whole pass repeats once with yvalue set to 0.
                if (yvalue > 0)
                {
                    // draw tick marks in cross point
                    linePts[0].setY(linePts[0].getY() - yvalue);
                    linePts[1].setY(linePts[1].getY() - yvalue);

                    yvalue = 0;
                    continue;
                }

                break;
            }
        }
        else
        {
            while (true)
            {
                boolean draw1 = false;
                boolean draw2 = false;
                // On a steep line the side follows the chart rotation. For rotations from 90 up to
                // 225, or 270 and above, setting 1 draws left (draw2) and setting 3 draws right
                // (draw1); other rotations give the reverse.
                switch (axisFormatter.getAxis().getMajorTickMark())
                {
                    case 0:
                        draw1 = draw2 = true;
                        break;
                    case 1:
                        if (context.getRotation() >= 90
                                && (context.getRotation() < 225 || context.getRotation() >= 270))
                            draw2 = true;
                        else
                            draw1 = true;
                        break;
                    case 3:
                        if (context.getRotation() >= 90
                                && (context.getRotation() < 225 || context.getRotation() >= 270))
                            draw1 = true;
                        else
                            draw2 = true;
                        break;
                    default:
                        break;
                }

                if (!axisFormatter.getAxis().isPlotOrderReversed())
                {
                    linePts[0].copyTo(inpt1);
                    linePts[1].copyTo(inpt2);
                }
                else
                {
                    linePts[1].copyTo(inpt1);
                    linePts[0].copyTo(inpt2);
                }

                // Same degenerate-line exit as the shallow branch.
                float dxStep = (inpt2.getX() - inpt1.getX()) / seriesCount;
                float dyStep = (inpt2.getY() - inpt1.getY()) / seriesCount;
                if ((dxStep == 0) && (dyStep == 0))
                {
                    break;
                }

                float x = inpt1.getX();
                float y = inpt1.getY();

                // The steep branch tests y against the end points, with the same rounding
                // allowance at both ends.
                while (inpt1.getY() <= y && y <= inpt2.getY() || inpt1.getY() >= y && y >= inpt2.getY()
                        || SystemMath.round(y) == SystemMath.round(inpt1.getY())
                        || SystemMath.round(y) == SystemMath.round(inpt2.getY()))
                {
                    if (draw1)
                    {
                        axisFormatter.drawLine(x, y, x + hmajor, y);
                    }

                    if (draw2)
                    {
                        axisFormatter.drawLine(x - hmajor, y, x, y);
                    }

                    x += axisFormatter.getTickMarkType() * dxStep;
                    y += axisFormatter.getTickMarkType() * dyStep;
                }

                draw1 = false;
                draw2 = false;
                switch (axisFormatter.getAxis().getMinorTickMark())
                {
                    case 0:
                        draw1 = draw2 = true;
                        break;
                    case 1:
                        if (context.getRotation() >= 90
                                && (context.getRotation() < 225 || context.getRotation() >= 270))
                            draw2 = true;
                        else
                            draw1 = true;
                        break;
                    case 3:
                        if (context.getRotation() >= 90
                                && (context.getRotation() < 225 || context.getRotation() >= 270))
                            draw1 = true;
                        else
                            draw2 = true;
                        break;
                    default:
                        break;
                }

                // Minor marks begin half a stride from the start, as in the shallow branch.
                x = inpt1.getX() + axisFormatter.getTickMarkType() * dxStep / 2;
                y = inpt1.getY() + axisFormatter.getTickMarkType() * dyStep / 2;

                while (inpt1.getY() <= y && y <= inpt2.getY() || inpt1.getY() >= y && y >= inpt2.getY()
                        || SystemMath.round(y) == SystemMath.round(inpt1.getY())
                        || SystemMath.round(y) == SystemMath.round(inpt2.getY()))
                {
                    if (draw1)
                    {
                        axisFormatter.drawLine(x, y, x + hminor, y);
                    }

                    if (draw2)
                    {
                        axisFormatter.drawLine(x - hminor, y, x, y);
                    }

                    // without major marks, minor marks are also drawn at the half steps
                    if (axisFormatter.getAxis().getMajorTickMark() == 2)
                    {
                        // The half-step trick matches the shallow branch: draw at nextY, then step
                        // back so the stride below stays a full stride.
                        float nextX = x + axisFormatter.getTickMarkType() * dxStep / 2;
                        float nextY = y + axisFormatter.getTickMarkType() * dyStep / 2;

                        if (inpt1.getY() <= nextY && nextY <= inpt2.getY() || inpt1.getY() >= nextY && nextY >= inpt2.getY()
                                || SystemMath.round(nextY) == SystemMath.round(inpt1.getY())
                                || SystemMath.round(nextY) == SystemMath.round(inpt2.getY()))
                        {
                            if (draw1)
                            {
                                axisFormatter.drawLine(nextX, nextY, nextX + hminor, nextY);
                            }

                            if (draw2)
                            {
                                axisFormatter.drawLine(nextX - hminor, nextY, nextX, nextY);
                            }
                        }

                        x = nextX - axisFormatter.getTickMarkType() * dxStep / 2;
                        y = nextY - axisFormatter.getTickMarkType() * dyStep / 2;
                    }

                    x += axisFormatter.getTickMarkType() * dxStep;
                    y += axisFormatter.getTickMarkType() * dyStep;
                }

                // A second pass at the crossing line, as in the shallow branch.
                if (yvalue > 0)
                {
                    // draw tick marks in cross point
                    linePts[0].setY(linePts[0].getY() - yvalue);
                    linePts[1].setY(linePts[1].getY() - yvalue);

                    yvalue = 0;
                    continue;
                }

                break;
            }
        }
    }

    /**
     * Date form of drawGridTickMarks. The line is split into base-unit steps, and each stride is a
     * number of base units derived from the date settings. There is no zero-step exit, so each
     * stride must be nonzero for the loops to end.
     */
    private static void drawScaledTickMarks(int yvalue, AxisFormatter axisFormatter) {
        ChartContext2 context = axisFormatter.getChartContext();

        if ((axisFormatter.getAxis().getMajorTickMark() == 2)
            && (axisFormatter.getAxis().getMinorTickMark() == 2)
            || !axisFormatter.getAxis().isVisible())
        {
            return;
        }

        float hmajor = AxisLabelLayout.scaleLargeTick(axisFormatter.getScaledTextFormat().getFontHeight());
        float hminor = AxisLabelLayout.scaleSmallTick(axisFormatter.getScaledTextFormat().getFontHeight());

        PointF[] linePts = ChartLayoutManager.getRotatedBounds(context);

        double angle = linePts[1].getX() == linePts[0].getX()
            ? 1.5707963267948966
            : SystemMath.atan(SystemMath.abs((linePts[0].getY() - linePts[1].getY())
                    / (linePts[1].getX() - linePts[0].getX())));

        PointF inpt1 = new PointF();
        PointF inpt2 = new PointF();

        // mm is the base unit scale passed to every countUnitsBetween call below.
        int mm = axisFormatter.getAxis().getBaseUnitScale();

        // Steps are counted in base units, not in category slots.
        int seriesCount = axisFormatter.getBaseUnit();

        // Same cross-offset rule as drawGridTickMarks: move to the crossing line and run one pass
        // only.
        if ((context.getCrossOffset() < 0) && (yvalue > 0))
        {
            // moving the axis down
            linePts[0].setY(linePts[0].getY() - yvalue);
            linePts[1].setY(linePts[1].getY() - yvalue);

            yvalue = 0;
        }

        if (angle <= 0.7853981633974483)
        {
            while (true)
            {
                boolean draw1 = false;
                boolean draw2 = false;
                // The side rules for a shallow line match drawGridTickMarks; draw1 goes up and
                // draw2 goes down.
                switch (axisFormatter.getAxis().getMajorTickMark())
                {
                    case 0:
                        draw1 = true;
                        draw2 = true;
                        break;
                    case 1:
                        if (context.getCrossOffset() >= 0)
                        {
                            draw1 = true;
                            draw2 = false;
                        }
                        else
                        {
                            draw1 = false;
                            draw2 = true;
                        }

                        break;
                    case 3:
                        if (context.getCrossOffset() >= 0)
                        {
                            draw1 = false;
                            draw2 = true;
                        }
                        else
                        {
                            draw1 = true;
                            draw2 = false;
                        }

                        break;
                    default:
                        break;
                }

                if (!axisFormatter.getAxis().isPlotOrderReversed())
                {
                    linePts[0].copyTo(inpt1);
                    linePts[1].copyTo(inpt2);
                }
                else
                {
                    linePts[1].copyTo(inpt1);
                    linePts[0].copyTo(inpt2);
                }

                // Per-unit step along the line from the chosen start to the other end.
                float dxStep = (inpt2.getX() - inpt1.getX()) / seriesCount;
                float dyStep = (inpt2.getY() - inpt1.getY()) / seriesCount;

                float x = inpt1.getX();
                float y = inpt1.getY();

                while (inpt1.getX() <= x && x <= inpt2.getX() || inpt1.getX() >= x && x >= inpt2.getX()
                        || SystemMath.round(x) == SystemMath.round(inpt1.getX())
                        || SystemMath.round(x) == SystemMath.round(inpt2.getX()))
                {
                    if (draw1)
                        axisFormatter.drawLine(x, y - hmajor, x, y);
                    if (draw2)
                        axisFormatter.drawLine(x, y, x, y + hmajor);

                    // The major stride is dxStep times the count that countUnitsBetween returns.
                    // That count is taken, within the minimum and maximum, for the date
                    // addUnitsToDate reaches from the minimum by the minor unit in category-scale
                    // units. The same count scales dyStep on the next statement.
                    x += dxStep
                        * AxisLabelLayout.countUnitsBetween(mm,
                            AxisLabelLayout.addUnitsToDate(
                                axisFormatter.getAxis().getBaseUnitScale(),
                                axisFormatter.getCategoryScale(),
                                TypeHelper.convert(Double.valueOf(axisFormatter.getMinorUnit()), 14),
                                TypeHelper.convert(Double.valueOf(axisFormatter.getMinValue()), 14), false),
                            TypeHelper.convert(Double.valueOf(axisFormatter.getMinValue()), 14),
                            TypeHelper.convert(Double.valueOf(axisFormatter.getMaxValue()), 14), false);

                    y += dyStep
                        * AxisLabelLayout.countUnitsBetween(mm,
                            AxisLabelLayout.addUnitsToDate(
                                axisFormatter.getAxis().getBaseUnitScale(),
                                axisFormatter.getCategoryScale(),
                                TypeHelper.convert(Double.valueOf(axisFormatter.getMinorUnit()), 14),
                                TypeHelper.convert(Double.valueOf(axisFormatter.getMinValue()), 14), false),
                            TypeHelper.convert(Double.valueOf(axisFormatter.getMinValue()), 14),
                            TypeHelper.convert(Double.valueOf(axisFormatter.getMaxValue()), 14), false);
                }

                draw1 = false;
                draw2 = false;
                switch (axisFormatter.getAxis().getMinorTickMark())
                {
                    case 0:
                        draw1 = true;
                        draw2 = true;
                        break;
                    case 1:
                        if (context.getCrossOffset() >= 0)
                        {
                            draw1 = true;
                            draw2 = false;
                        }
                        else
                        {
                            draw1 = false;
                            draw2 = true;
                        }

                        break;
                    case 3:
                        if (context.getCrossOffset() >= 0)
                        {
                            draw1 = false;
                            draw2 = true;
                        }
                        else
                        {
                            draw1 = true;
                            draw2 = false;
                        }

                        break;
                    default:
                        break;
                }

                // Minor marks restart at the first end point, not half a stride in.
                x = inpt1.getX();
                y = inpt1.getY();

                while (inpt1.getX() <= x && x <= inpt2.getX() || inpt1.getX() >= x && x >= inpt2.getX()
                        || SystemMath.round(x) == SystemMath.round(inpt1.getX())
                        || SystemMath.round(x) == SystemMath.round(inpt2.getX()))
                {
                    if (draw1)
                    {
                        axisFormatter.drawLine(x, y - hminor, x, y);
                    }

                    if (draw2)
                    {
                        axisFormatter.drawLine(x, y, x, y + hminor);
                    }

                    // The minor stride uses the tick mark factor and the major unit in place of
                    // the category scale and the minor unit.
                    x += dxStep
                            * AxisLabelLayout.countUnitsBetween(mm,
                            AxisLabelLayout.addUnitsToDate(
                                    axisFormatter.getAxis().getBaseUnitScale(),
                                    axisFormatter.getTickMarkFactor(),
                                    TypeHelper.convert(Double.valueOf(axisFormatter.getMajorUnit()), 14),
                                    TypeHelper.convert(Double.valueOf(axisFormatter.getMinValue()), 14),
                                    false), TypeHelper.convert(Double.valueOf(axisFormatter.getMinValue()), 14),
                            TypeHelper.convert(Double.valueOf(axisFormatter.getMaxValue()), 14), false);

                    y += dyStep
                            * AxisLabelLayout.countUnitsBetween(mm,
                            AxisLabelLayout.addUnitsToDate(
                                    axisFormatter.getAxis().getBaseUnitScale(),
                                    axisFormatter.getTickMarkFactor(),
                                    TypeHelper.convert(Double.valueOf(axisFormatter.getMajorUnit()), 14),
                                    TypeHelper.convert(Double.valueOf(axisFormatter.getMinValue()), 14),
                                    false), TypeHelper.convert(Double.valueOf(axisFormatter.getMinValue()), 14),
                            TypeHelper.convert(Double.valueOf(axisFormatter.getMaxValue()), 14), false);
                }

                // A positive yvalue lifts the end points to the crossing line for one more pass.
                if (yvalue > 0)
                {
                    // draw tick marks in cross point
                    linePts[0].setY(linePts[0].getY() - yvalue);
                    linePts[1].setY(linePts[1].getY() - yvalue);

                    yvalue = 0;
                    continue;
                }

                break;
            }
        }
        else
        {
            while (true)
            {
                boolean draw1 = false;
                boolean draw2 = false;
                // On a steep line the side depends on the chart rotation, as in drawGridTickMarks;
                // draw1 goes right and draw2 goes left.
                switch (axisFormatter.getAxis().getMajorTickMark())
                {
                    case 0:
                        draw1 = true;
                        draw2 = true;
                        break;
                    case 1:
                        if (context.getRotation() >= 90
                                && (context.getRotation() < 225 || context.getRotation() >= 270))
                        {
                            draw1 = false;
                            draw2 = true;
                        }
                        else
                        {
                            draw1 = true;
                            draw2 = false;
                        }

                        break;
                    case 3:
                        if (context.getRotation() >= 90
                                && (context.getRotation() < 225 || context.getRotation() >= 270))
                        {
                            draw1 = true;
                            draw2 = false;
                        }
                        else
                        {
                            draw1 = false;
                            draw2 = true;
                        }

                        break;
                    default:
                        break;
                }

                if (!axisFormatter.getAxis().isPlotOrderReversed())
                {
                    linePts[0].copyTo(inpt1);
                    linePts[1].copyTo(inpt2);
                }
                else
                {
                    linePts[1].copyTo(inpt1);
                    linePts[0].copyTo(inpt2);
                }

                float dxStep = (inpt2.getX() - inpt1.getX()) / seriesCount;
                float dyStep = (inpt2.getY() - inpt1.getY()) / seriesCount;

                float x = inpt1.getX();
                float y = inpt1.getY();

                // Steep marks are stepped along y, with the rounding allowance at both ends.
                while (inpt1.getY() <= y && y <= inpt2.getY() || inpt1.getY() >= y && y >= inpt2.getY()
                        || SystemMath.round(y) == SystemMath.round(inpt1.getY())
                        || SystemMath.round(y) == SystemMath.round(inpt2.getY()))
                {
                    if (draw1)
                    {
                        axisFormatter.drawLine(x, y, x + hmajor, y);
                    }

                    if (draw2)
                    {
                        axisFormatter.drawLine(x - hmajor, y, x, y);
                    }

                    x += dxStep
                            * AxisLabelLayout.countUnitsBetween(mm,
                            AxisLabelLayout.addUnitsToDate(
                                    axisFormatter.getAxis().getBaseUnitScale(),
                                    axisFormatter.getCategoryScale(),
                                    TypeHelper.convert(Double.valueOf(axisFormatter.getMinorUnit()), 14),
                                    TypeHelper.convert(Double.valueOf(axisFormatter.getMinValue()), 14),
                                    false), TypeHelper.convert(Double.valueOf(axisFormatter.getMinValue()), 14),
                            TypeHelper.convert(Double.valueOf(axisFormatter.getMaxValue()), 14), false);

                    y += dyStep
                            * AxisLabelLayout.countUnitsBetween(mm,
                            AxisLabelLayout.addUnitsToDate(
                                    axisFormatter.getAxis().getBaseUnitScale(),
                                    axisFormatter.getCategoryScale(),
                                    TypeHelper.convert(Double.valueOf(axisFormatter.getMinorUnit()), 14),
                                    TypeHelper.convert(Double.valueOf(axisFormatter.getMinValue()), 14),
                                    false), TypeHelper.convert(Double.valueOf(axisFormatter.getMinValue()), 14),
                            TypeHelper.convert(Double.valueOf(axisFormatter.getMaxValue()), 14), false);
                }

                draw1 = false;
                draw2 = false;
                switch (axisFormatter.getAxis().getMinorTickMark())
                {
                    case 0:
                        draw1 = true;
                        draw2 = true;
                        break;
                    case 1:
                        if (context.getRotation() >= 90
                                && (context.getRotation() < 225 || context.getRotation() >= 270))
                        {
                            draw1 = false;
                            draw2 = true;
                        }
                        else
                        {
                            draw1 = true;
                            draw2 = false;
                        }

                        break;
                    case 3:
                        if (context.getRotation() >= 90
                                && (context.getRotation() < 225 || context.getRotation() >= 270))
                        {
                            draw1 = true;
                            draw2 = false;
                        }
                        else
                        {
                            draw1 = false;
                            draw2 = true;
                        }

                        break;
                    default:
                        break;
                }

                x = inpt1.getX();
                y = inpt1.getY();

                while (inpt1.getY() <= y && y <= inpt2.getY() || inpt1.getY() >= y && y >= inpt2.getY()
                        || SystemMath.round(y) == SystemMath.round(inpt1.getY())
                        || SystemMath.round(y) == SystemMath.round(inpt2.getY()))
                {
                    if (draw1)
                    {
                        axisFormatter.drawLine(x, y, x + hminor, y);
                    }

                    if (draw2)
                    {
                        axisFormatter.drawLine(x - hminor, y, x, y);
                    }

                    x += dxStep
                            * AxisLabelLayout.countUnitsBetween(mm,
                            AxisLabelLayout.addUnitsToDate(
                                    axisFormatter.getAxis().getBaseUnitScale(),
                                    axisFormatter.getTickMarkFactor(),
                                    TypeHelper.convert(Double.valueOf(axisFormatter.getMajorUnit()), 14),
                                    TypeHelper.convert(Double.valueOf(axisFormatter.getMinValue()), 14),
                                    false), TypeHelper.convert(Double.valueOf(axisFormatter.getMinValue()), 14),
                            TypeHelper.convert(Double.valueOf(axisFormatter.getMaxValue()), 14), false);

                    y += dyStep
                            * AxisLabelLayout.countUnitsBetween(mm,
                            AxisLabelLayout.addUnitsToDate(
                                    axisFormatter.getAxis().getBaseUnitScale(),
                                    axisFormatter.getTickMarkFactor(),
                                    TypeHelper.convert(Double.valueOf(axisFormatter.getMajorUnit()), 14),
                                    TypeHelper.convert(Double.valueOf(axisFormatter.getMinValue()), 14),
                                    false), TypeHelper.convert(Double.valueOf(axisFormatter.getMinValue()), 14),
                            TypeHelper.convert(Double.valueOf(axisFormatter.getMaxValue()), 14), false);
                }

                // Second pass at the crossing line for the steep branch.
                if (yvalue > 0)
                {
                    // draw tick marks in cross point
                    linePts[0].setY(linePts[0].getY() - yvalue);
                    linePts[1].setY(linePts[1].getY() - yvalue);

                    yvalue = 0;
                    continue;
                }

                break;
            }
        }
    }

    /**
     * Draws a flat value axis: its line, a label at each value lying one minor unit from its
     * neighbour, and then all tick marks. The line and labels go along the bottom of the wall, or
     * along the top when the crossing axis is reversed or has cross type 1. The first data point
     * of the first series is read, so one must exist.
     */
    static void drawAxisLine(AxisFormatter valueAxis) {
        ChartContext2 chartContext = valueAxis.getChartContext();

        // For chart type 73 the first series' type stands in for the chart type in the percent
        // check below.
        int type = (chartContext.getChart().getType() != 73 ? chartContext.getChart().getType()
            : chartContext.getChart().getChartData().getSeries().get_Item(0).getType());

        PointF[] linePts = ChartLayoutManager.getRotatedBounds(chartContext);

        // In the normal case the line joins points 0 and 1. Otherwise it joins points 2 and 3,
        // raised by the wall height.
        if (valueAxis.getChartContext().getCrossAxis().getAxis().isPlotOrderReversed() == false
            && valueAxis.getChartContext().getCrossAxis().getAxis().getCrossType() != 1)
        {
            valueAxis.drawLine(linePts[0].getX(), linePts[0].getY(),
                linePts[1].getX(), linePts[1].getY());
        }
        else
        {
            valueAxis.drawLine(linePts[2].getX(), linePts[2].getY() - chartContext.getWallContext().getHeight(),
                linePts[3].getX(), linePts[3].getY() - chartContext.getWallContext().getHeight());
        }

        // number format of the first data point
        String numberFormat = ((DataPoint)((ChartSeriesLayout)valueAxis.getChartContext().getSeriesList().get_Item(0)).getPoints().get_Item(0)).getLabelText();
        // Passed unchanged as the third argument of formatValue.
        boolean sourceLinked = false;

        float labelOffset = 0;

        float y = 0;
        if (valueAxis.getChartContext().getCrossAxis().getAxis().isPlotOrderReversed() == false
            && valueAxis.getChartContext().getCrossAxis().getAxis().getCrossType() != 1)
        {
            // In the bottom case, label boxes start one large-tick length below the line.
            y = linePts[0].getY() + AxisLabelLayout.scaleLargeTick(valueAxis.getScaledTextFormat().getFontHeight());
        }
        else
        {
            // In the top case, labels end one large-tick length above the raised line, so the box
            // top is also lifted by the label height.
            y = linePts[2].getY() - chartContext.getWallContext().getHeight()
                - AxisLabelLayout.scaleLargeTick(valueAxis.getScaledTextFormat().getFontHeight())
                - valueAxis.getLabelSize().getHeight();
        }

        // get real number of labels
        List values = valueAxis.values;
        // The log handling matches drawVerticalValueAxis: limits and minor unit are converted, and
        // entries are positioned as stored.
        double maxLabel = valueAxis.getAxis().isLogarithmic() ? valueAxis.toLogScale(valueAxis.getMaxValue()) : valueAxis.getMaxValue();
        double minLabel = valueAxis.getAxis().isLogarithmic() ? valueAxis.toLogScale(valueAxis.getMinValue()) : valueAxis.getMinValue();
        double minorUnit = valueAxis.getAxis().isLogarithmic() ? valueAxis.toLogScale(valueAxis.getMinorUnit()) : valueAxis.getMinorUnit();

        for (int i = 0; i < valueAxis.values.size(); i++)
        {
            double value = TypeHelper.castTo(valueAxis.values.get_Item(i), double.class).doubleValue();
            double labelVal = valueAxis.getAxis().isLogarithmic() ? valueAxis.toLogScaleValue(value) : value;

            double minorInMajor = 0;
            // The same neighbour-gap filter as drawVerticalValueAxis: a value gets a label only
            // when its gap equals minorUnit exactly.
            if (i - 1 > 0)
            {
                minorInMajor = SystemMath.abs(MathUtil.difference(value, TypeHelper.castTo(values.get_Item(i - 1), double.class).doubleValue()));
            }
            else if (i + 1 >= values.size())
            {
                minorInMajor = minorUnit;
            }
            else
            {
                minorInMajor = SystemMath.abs(MathUtil.difference(value, TypeHelper.castTo(values.get_Item(i + 1), double.class).doubleValue()));
            }

            if (minorInMajor != minorUnit)
            {
                continue;
            }

            // find the x-position of the label
            float x = (float)((value - minLabel) / (maxLabel - minLabel) * chartContext.getWallContext().getWidth3D());

            // x is the share of the value range times getWidth3D, measured from the left end, or
            // back from the right end when the value axis is reversed. Example: range 0 to 50,
            // value 10 and width 250 give 50 from that end.
            if (valueAxis.getChartContext().getCrossAxis().getAxis().isPlotOrderReversed() == false
                && valueAxis.getChartContext().getCrossAxis().getAxis().getCrossType() != 1)
            {
                if (!valueAxis.getAxis().isPlotOrderReversed())
                    x = linePts[0].getX() + x;
                else
                    x = linePts[1].getX() - x;
            }
            else
            {
                if (!valueAxis.getAxis().isPlotOrderReversed())
                    x = linePts[2].getX() + x;
                else
                    x = linePts[3].getX() - x;
            }

            // Position 3 skips the label. Unlike drawVerticalValueAxis no tick is drawn here; all
            // ticks come from drawAxisTickMarks afterwards.
            if (valueAxis.getAxis().getTickLabelPosition() == 3)
            {
                continue;
            }

            String label = "";

            // A percent chart divides by 100 and switches numberFormat to "0%" for this and all
            // later labels.
            if (ChartTypeCharacterizer.isPercentType(type))
            {
                labelVal /= 100;
                numberFormat = "0%";
            }

            // The display-unit factor scales linear labels only.
            labelVal = valueAxis.getAxis().isLogarithmic() ? labelVal : labelVal * AxisLabelLayout.getDisplayUnitFactor(valueAxis);

            ArgbColor color = valueAxis.getChartTextFormat().getColor();

            // A linked format uses the first point's format for text and colour; otherwise the
            // axis format is used.
            if (valueAxis.isNumberFormatLinked())
            {
                label = DataLabelLayouter.formatValue(Double.valueOf(labelVal), numberFormat, sourceLinked);
                DataLabelLayouter.applyNegativeColor(Double.valueOf(labelVal), numberFormat, color.copy()).applyColor(color);
            }
            else
            {
                label = AxisLabelLayout.formatValueForAxis(Double.valueOf(labelVal), valueAxis);
                DataLabelLayouter.applyNegativeColor(Double.valueOf(labelVal), valueAxis.getAxis().getNumberFormat(),
                        color.copy()).applyColor(color);
            }

            // centering label over min,max values
            Bounds rectf = new Bounds(x - valueAxis.textWidth / 2.0f,
                y, valueAxis.textWidth, valueAxis.textHeight);

            // The box is textWidth wide, centred on x, and placed at the y chosen for the bottom
            // or top case.
            TextMeasurer.placeRotatedShape(
                Bounds.fromRectangle(Rectangle2.fromRectangle(rectf.toRectangle())).toRectangle(),
                label, valueAxis.getRotationAngle2(), valueAxis.getTextFormat(),
                color.copy(), 1, 1,
                chartContext);
        }

        // draw tick marks
        drawAxisTickMarks(valueAxis);
    }

    /**
     * Draws ticks for the flat value axis along points 0 and 1 of the rotated bounds, whatever
     * edge drawAxisLine used for the line. Only a hidden axis stops it early. A major setting of 2
     * skips the major loop, and a minor setting of 2 returns before the minor loop.
     */
    private static void drawAxisTickMarks(AxisFormatter valueAxis) {
        if (!valueAxis.getAxis().isVisible())
            return;

        PointF[] linePts = ChartLayoutManager.getRotatedBounds(valueAxis.getChartContext());

        PointF inpt1 = new PointF();
        PointF inpt2 = new PointF();

        boolean draw1 = false;
        boolean draw2 = false;

        // Reversed plot order walks from point 1 back to point 0.
        if (!valueAxis.getAxis().isPlotOrderReversed())
        {
            linePts[0].copyTo(inpt1);
            linePts[1].copyTo(inpt2);
        }
        else
        {
            linePts[1].copyTo(inpt1);
            linePts[0].copyTo(inpt2);
        }

        // Pixels per value unit along x. Example: range 0 to 100 across 200 pixels gives 2, and a
        // minor unit of 20 then spaces major marks 40 apart.
        float dyStep = (float)((inpt2.getX() - inpt1.getX()) / (valueAxis.getMaxValue() - valueAxis.getMinValue()));

        if (valueAxis.getAxis().getMajorTickMark() != 2)
        {
            // Setting 0 draws both ways, 1 draws up from the line (draw1), 3 draws down (draw2),
            // and any other value draws nothing.
            switch (valueAxis.getAxis().getMajorTickMark())
            {
                case 0:
                    draw1 = draw2 = true;
                    break;
                case 1:
                    draw1 = true;
                    break;
                case 3:
                    draw2 = true;
                    break;
                default:
                    break;
            }

            float x = inpt1.getX();
            float y = inpt1.getY();

            float len = AxisLabelLayout.scaleLargeTick(valueAxis.getScaledTextFormat().getFontHeight());
            // The loop continues while x lies between the end points or rounds to one, which keeps
            // the far-end mark despite float drift.
            while (inpt1.getX() <= x && x <= inpt2.getX() || inpt1.getX() >= x && x >= inpt2.getX()
                    || SystemMath.round(x) == SystemMath.round(inpt1.getX())
                    || SystemMath.round(x) == SystemMath.round(inpt2.getX()))
            {
                if (draw1)
                {
                    valueAxis.drawLine(x, y - len, x, y);
                }

                if (draw2)
                {
                    valueAxis.drawLine(x, y, x, y + len);
                }

                // Major marks advance by the minor unit, and minor marks below advance by the
                // major unit. Each product must be nonzero for its loop to end.
                x += dyStep * (float)valueAxis.getMinorUnit();
            }
        }

        if (valueAxis.getAxis().getMinorTickMark() == 2)
            return;

        boolean draw3 = false;
        boolean draw4 = false;
        // The minor side rules match the major ones: 1 draws up, 3 draws down and 0 draws both.
        switch (valueAxis.getAxis().getMinorTickMark())
        {
            case 0:
                draw3 = draw4 = true;
                break;
            case 1:
                draw3 = true;
                break;
            case 3:
                draw4 = true;
                break;
            default:
                break;
        }

        float x = inpt1.getX();
        float y = inpt1.getY();

        // Minor marks use the small-tick length and start again at the first end point.
        float len = AxisLabelLayout.scaleSmallTick(valueAxis.getScaledTextFormat().getFontHeight());
        while (inpt1.getX() <= x && x <= inpt2.getX() || inpt1.getX() >= x && x >= inpt2.getX()
                || SystemMath.round(x) == SystemMath.round(inpt1.getX())
                || SystemMath.round(x) == SystemMath.round(inpt2.getX()))
        {
            if (draw3)
            {
                valueAxis.drawLine(x, y - len, x, y);
            }

            if (draw4)
            {
                valueAxis.drawLine(x, y, x, y + len);
            }

            x += dyStep * (float)valueAxis.getMajorUnit();
        }
    }

    /**
     * Draws an upright category axis. It draws the axis line and any crossing line, then one label
     * per category band to the left of the axis, then the ticks from drawMajorMinorTicks, then any
     * multi-level label rows. A category axis type of 1 goes to drawDateCategoryLabels instead.
     * categoryDivisor splits the wall height into equal bands.
     */
    static void drawVerticalCategoryAxis(int categoryDivisor, Rectangle2 plot, AxisFormatter axisFormatter,
                   ChartContext2 chartContext) {
        if (axisFormatter.getAxis().getCategoryAxisType() == 1)
        {
            drawDateCategoryLabels(axisFormatter, chartContext);
            return;
        }

        PointF[] linePts = ChartLayoutManager.getRotatedBounds(chartContext);

        // dev is the crossing's distance from the scale start, taken from the maximum when the
        // category axis is reversed.
        double dev = 0.0;
        if (chartContext.getCategoryAxis().getAxis().isPlotOrderReversed())
            dev = chartContext.getCategoryAxis().getMaxValue() - chartContext.getCategoryAxis().getCrossValue();
        else
            dev = chartContext.getCategoryAxis().getCrossValue() - chartContext.getCategoryAxis().getMinValue();

        // yOffset holds a horizontal distance: the crossing share times getWidth3D, converted to
        // int. Example: min 0, max 4, cross 1 and width 200 give 50.
        int yOffset = TypeHelper.convert(Double.valueOf(dev / (chartContext.getCategoryAxis().getMaxValue() - chartContext.getCategoryAxis().getMinValue())
            * chartContext.getWallContext().getWidth3D()), 14);

        // A nonzero yOffset draws an upright line, one wall height tall, at the crossing x.
        if (yOffset != 0)
            axisFormatter.drawLine(linePts[0].getX() + yOffset, linePts[0].getY(),
                         linePts[0].getX() + yOffset, linePts[0].getY() - chartContext.getWallContext().getHeight());

        // The base line at the left is drawn only when the cross offset is zero or more.
        if (chartContext.getCrossOffset() >= 0)
            axisFormatter.drawLine(linePts[0].getX(), linePts[0].getY(),
                          linePts[0].getX(), linePts[0].getY() - chartContext.getWallContext().getHeight());

        // Position 2 moves the reference x to the crossing line, so label boxes and label rows
        // follow it.
        if (axisFormatter.getAxis().getTickLabelPosition() == 2)
        {
            linePts[0].setX(linePts[0].getX() + yOffset);
        }

        float vertOffset = 0;
        // The gap from axis to label is the tick mark length, plus the scaled large and small tick
        // lengths unless labels are hidden.
        float labelHeight = axisFormatter.getTickMarkLength();

        if (axisFormatter.getAxis().getTickLabelPosition() != 3)
        {
            float textHeight = axisFormatter.getScaledTextFormat().getFontHeight();
            labelHeight += AxisLabelLayout.scaleLargeTick(textHeight) + AxisLabelLayout.scaleSmallTick(textHeight);
        }

        int alignPos = 2;
        // Label boxes end labelHeight left of the axis, so their left edge is the axis x minus
        // slotWidth minus labelHeight.
        float labelXOffset = linePts[0].getX() - axisFormatter.slotWidth - labelHeight;

        // Each category gets an equal band of the wall height. Example: height 300 with 3
        // categories gives bands of 100, so band 1 is centred 150 above the base.
        float rowHeight = (chartContext.getWallContext().getHeight()) / (categoryDivisor);
        List categories = chartContext.getCategoryItems();
        // The category-based format applies only when the number format is linked and categories
        // exist.
        boolean useCategoryFormat = axisFormatter.isNumberFormatLinked() && categories.size() > 0;

        // draw labels and minor tick marks
        for (int i = 0; i < categoryDivisor; i++)
        {
            double yposCenterOfRow = (double)(i * rowHeight) + rowHeight / 2;

            float y = 0;

            // Reversed order counts bands down from the top, and normal order counts up from the
            // bottom. Subtracting half of slotHeight centres the box on the band.
            if (axisFormatter.getAxis().isPlotOrderReversed())
            {
                y = (float)(linePts[0].getY() - chartContext.getWallContext().getHeight() + yposCenterOfRow) - axisFormatter.slotHeight / 2.0f;
            }
            else
            {
                y = (float)(linePts[0].getY() - yposCenterOfRow) - axisFormatter.slotHeight / 2.0f;
            }

            // Position 3, a band index off the spacing grid, or an index with no value each skip
            // the label.
            if (axisFormatter.getAxis().getTickLabelPosition() == 3)
            {
                continue;
            }

            if (i % axisFormatter.getTickLabelSpacing() != 0)
            {
                continue;
            }

            if (i >= axisFormatter.values.size())
            {
                continue;
            }

            // label string
            String label = "";

            ArgbColor argbColor = axisFormatter.getChartTextFormat().getColor();

            // The axis format gives the text and colour unless the category format applies.
            if (!useCategoryFormat)
            {
                label = AxisLabelLayout.formatValueForAxis(axisFormatter.values.get_Item(i), axisFormatter);
                DataLabelLayouter.applyNegativeColor(axisFormatter.values.get_Item(i), axisFormatter.getAxis().getNumberFormat(), argbColor.copy()).applyColor(argbColor);
            }
            else
            {
                String categoryName = "";
                boolean selected = false;
                // The category text and selection flag default to empty and false when i is past
                // the category list.
                categoryName = (i < categories.size()) ? ((CategoryItem)categories.get_Item(i)).getText() : "";
                selected = (i < categories.size()) && ((CategoryItem)categories.get_Item(i)).isSelected();
                label = DataLabelLayouter.formatValue(axisFormatter.values.get_Item(i), categoryName, selected);
                DataLabelLayouter.applyNegativeColor(axisFormatter.values.get_Item(i), categoryName, argbColor.copy()).applyColor(argbColor);
            }

            // draw label
            TextMeasurer.placeRotatedShape(
                Bounds.fromRectangle(Rectangle2.fromRectangle(
                      new Bounds(labelXOffset, y, axisFormatter.slotWidth, axisFormatter.slotHeight).toRectangle())).toRectangle(),
                label, axisFormatter.getRotationAngle2(), axisFormatter.getTextFormat(),
                argbColor.copy(), alignPos, 2,
                chartContext);
        }

        // draw ticks on vertical axis
        drawMajorMinorTicks(yOffset, categoryDivisor, axisFormatter);
        // Label rows are laid out only when rows exist, categories exist and labels are shown.
        List[] labelRows = chartContext.getLabelRows();

        float y1 = linePts[0].getY();

        boolean horizontal = true;

        if ((labelRows != null) && labelRows.length > 0)
        {
            if (categories.size() > 0)
            {
                if (axisFormatter.getAxis().getTickLabelPosition() != 3)
                {
                    float labella = 0;
                    // labella is the bottom of the axis, or its top when the plot order is
                    // reversed.
                    if (!axisFormatter.getAxis().isPlotOrderReversed())
                        labella = y1;
                    else
                        labella = y1 - chartContext.getWallContext().getHeight();

                    // Rows extend left of the labels: one labelHeight per row plus one, plus
                    // textWidth. Example: axis x 200, labelHeight 10, two rows and textWidth 40
                    // give 130.
                    float rowX = linePts[0].getX() - labelHeight * (labelRows.length + 1)
                        - axisFormatter.textWidth;
                    float rowY = linePts[0].getX();

                    AxisLabelLayout.layoutSeriesLabelsVertical(labelRows, horizontal, rowHeight, plot.getRectangle(),
                        labelHeight, rowY, rowX, labella, axisFormatter);
                }
            }
        }
    }

    /**
     * Date form of drawVerticalCategoryAxis. The wall height is split into one band per date unit
     * between the limits, and each value's label is placed in the band of its own unit count. Gaps
     * between dates therefore leave empty bands. drawScaledMinorTicks draws the ticks.
     */
    private static void drawDateCategoryLabels(AxisFormatter axisFormatter, ChartContext2 chartContext) {
        ChartWallRenderContext wallContext = chartContext.getWallContext();
        PointF[] linePts = ChartLayoutManager.getRotatedBounds(chartContext);

        double dev = 0.0;
        if (chartContext.getCategoryAxis().getAxis().isPlotOrderReversed())
            dev = chartContext.getCategoryAxis().getMaxValue() - chartContext.getCategoryAxis().getCrossValue();
        else
            dev = chartContext.getCategoryAxis().getCrossValue() - chartContext.getCategoryAxis().getMinValue();

        // The crossing offset is the same share-of-range times getWidth3D as in
        // drawVerticalCategoryAxis.
        int yOffset = TypeHelper.convert(Double.valueOf(dev / (chartContext.getCategoryAxis().getMaxValue() - chartContext.getCategoryAxis().getMinValue())
            * chartContext.getWallContext().getWidth3D()), 14);

        if (yOffset != 0)
            axisFormatter.drawLine(linePts[0].getX() + yOffset, linePts[0].getY(),
                         linePts[0].getX() + yOffset, linePts[0].getY() - chartContext.getWallContext().getHeight());

        if (chartContext.getCrossOffset() >= 0)
            axisFormatter.drawLine(linePts[0].getX(), linePts[0].getY(),
                          linePts[0].getX(), linePts[0].getY() - chartContext.getWallContext().getHeight());

        // Position 2 moves the label reference x to the crossing line.
        if (axisFormatter.getAxis().getTickLabelPosition() == 2)
        {
            linePts[0].setX(linePts[0].getX() + yOffset);
        }

        List values = axisFormatter.values;
        float vertOffset = 0;
        float labelHeight = axisFormatter.getTickMarkLength();
        // Half the measured text height, used to centre each box on its band.
        float slotCenterOffset = axisFormatter.textHeight / 2.0f;

        // label centering parameters
        int alignPos = 2;
        // Boxes end labelHeight left of the axis. Here the gap is only the tick mark length,
        // without the font-based extra.
        float labelXOffset = linePts[0].getX() - axisFormatter.textWidth - labelHeight;

        List categories = chartContext.getCategoryItems();
        boolean useCategoryFormat = axisFormatter.isNumberFormatLinked() && categories.size() > 0;

        // Both limits are converted to int for the date unit arithmetic.
        int maxLabel = TypeHelper.convert(Double.valueOf(axisFormatter.getMaxValue()), 14);
        int minLabel = TypeHelper.convert(Double.valueOf(axisFormatter.getMinValue()), 14);
        int mm = axisFormatter.getAxis().getBaseUnitScale();

        // total number of labels
        int stripsQuantily2 = AxisLabelLayout.countUnitsBetween(mm, maxLabel, minLabel, maxLabel, false) + 1;

        // The band count is countUnitsBetween for the maximum, plus one; the wall height is split
        // evenly across those bands.
        float rowHeight = (wallContext.getHeight()) / (stripsQuantily2);

        // draw labels and minor tick marks
        for (int i = 0; i < values.size(); i++)
        {
            // A value's band index is its unit count from the minimum, and y is that band's
            // centre, measured from the top when the plot order is reversed.
            float yposCenterOfRow = rowHeight * AxisLabelLayout.countUnitsBetween(mm, Convert.toInt32(axisFormatter.values.get_Item(i)),
                minLabel, maxLabel, false) + rowHeight / 2;
            float y = axisFormatter.getAxis().isPlotOrderReversed()
                ? linePts[0].getY() - chartContext.getWallContext().getHeight() + yposCenterOfRow
                : linePts[0].getY() - yposCenterOfRow;

            // Position 3 hides every label, and only entries whose index is a multiple of the
            // spacing are shown.
            if (axisFormatter.getAxis().getTickLabelPosition() == 3)
            {
                continue;
            }

            if (i % axisFormatter.getTickLabelSpacing() != 0)
            {
                continue;
            }

            if (i >= axisFormatter.values.size())
            {
                continue;
            }

            // label string
            String label = "";
            int tickNumber = i;

            ArgbColor argbColor = axisFormatter.getChartTextFormat().getColor();

            // The axis format is used unless the number format is linked and categories exist.
            if (!useCategoryFormat)
            {
                label = AxisLabelLayout.formatValueForAxis(axisFormatter.values.get_Item(tickNumber), axisFormatter);
                DataLabelLayouter.applyNegativeColor(axisFormatter.values.get_Item(tickNumber),
                        axisFormatter.getAxis().getNumberFormat(), argbColor.copy())
                        .applyColor(argbColor);
            }
            else
            {
                String categoryName = "";
                boolean selected = false;
                // The category text and selection flag default to empty and false for an index
                // past the category list.
                categoryName = (tickNumber < categories.size()) ? ((CategoryItem)categories.get_Item(tickNumber)).getText() : "";
                selected = (tickNumber < categories.size()) && ((CategoryItem)categories.get_Item(tickNumber)).isSelected();
                label = DataLabelLayouter.formatValue(axisFormatter.values.get_Item(tickNumber), categoryName, selected);
                DataLabelLayouter.applyNegativeColor(axisFormatter.values.get_Item(tickNumber), categoryName, argbColor.copy()).applyColor(argbColor);
            }

            // draw label
            TextMeasurer.placeRotatedShape(
                Bounds.fromRectangle(Rectangle2.fromRectangle(
                      new Bounds(labelXOffset, y - slotCenterOffset, axisFormatter.textWidth, axisFormatter.textHeight).toRectangle())).toRectangle(),
                label, axisFormatter.getRotationAngle2(), axisFormatter.getTextFormat(),
                argbColor.copy(), alignPos, 2,
                chartContext);
        }

        // draw ticks on vertical axis
        drawScaledMinorTicks(yOffset, axisFormatter);
    }

    /**
     * Draws major and minor ticks on an upright category axis split into quantily equal bands. A
     * second pass runs at the crossing line when yOffset is positive. Major marks fall on band
     * edges, and each minor mark falls half a stride before a major position. Both kinds use the
     * large-tick length.
     */
    private static void drawMajorMinorTicks(int yOffset, int quantily, AxisFormatter axisFormatter) {
        ChartContext2 context = axisFormatter.getChartContext();
        ChartWallRenderContext wallContext = context.getWallContext();

        if ((axisFormatter.getAxis().getMajorTickMark() == 2)
            && (axisFormatter.getAxis().getMinorTickMark() == 2)
            || !axisFormatter.getAxis().isVisible())
        {
            return;
        }

        PointF[] linePts = ChartLayoutManager.getRotatedBounds(context);

        PointF inpt1 = new PointF();
        PointF inpt2 = new PointF();

        while (true)
        {
            boolean draw1 = false;
            boolean draw2 = false;
            // draw1 draws right of the axis and draw2 left. Setting 0 draws both sides, 1 draws
            // right, 3 draws left, and any other value draws nothing.
            switch (axisFormatter.getAxis().getMajorTickMark())
            {
                case 0:
                    draw1 = draw2 = true;
                    break;
                case 1:
                    draw1 = true;
                    break;
                case 3:
                    draw2 = true;
                    break;
                default:
                    break;
            }
            boolean draw3 = false;
            boolean draw4 = false;
            // Minor sides follow the same rule through draw3 (right) and draw4 (left).
            switch (axisFormatter.getAxis().getMinorTickMark())
            {
                case 0:
                    draw3 = draw4 = true;
                    break;
                case 1:
                    draw3 = true;
                    break;
                case 3:
                    draw4 = true;
                    break;
                default:
                    break;
            }

            // Reversed order walks from the top down to the base; otherwise from the base up to
            // the top.
            if (axisFormatter.getAxis().isPlotOrderReversed() == true)
            {
                inpt1 = new PointF(linePts[0].getX(),
                    linePts[0].getY() - wallContext.getHeight());
                inpt2 = new PointF(linePts[0].getX(),
                    linePts[0].getY());
            }
            else
            {
                inpt1 = new PointF(linePts[0].getX(), linePts[0].getY());
                inpt2 = new PointF(linePts[0].getX(), linePts[0].getY() - wallContext.getHeight());
            }

            // Band height along the walk, negative when walking upward. Example: height 300 and
            // quantily 3 give -100.
            float dyStep = (inpt2.getY() - inpt1.getY()) / quantily;

            float x = inpt1.getX();
            float y = inpt1.getY();

            float hmajor = AxisLabelLayout.scaleLargeTick(axisFormatter.getScaledTextFormat().getFontHeight());

            // The stride is getTickMarkType bands and must be nonzero for y to leave the span. The
            // test keeps y within the end points or rounding to one of them.
            for (; inpt1.getY() <= y && y <= inpt2.getY() || inpt1.getY() >= y && y >= inpt2.getY()
                    || SystemMath.round(y) == SystemMath.round(inpt1.getY())
                    || SystemMath.round(y) == SystemMath.round(inpt2.getY()); y += axisFormatter.getTickMarkType() * dyStep)
            {
                if (inpt1.getY() <= y && y <= inpt2.getY() || inpt1.getY() >= y && y >= inpt2.getY()
                        || SystemMath.round(y) == SystemMath.round(inpt1.getY())
                        || SystemMath.round(y) == SystemMath.round(inpt2.getY()))
                {
                    if (draw1)
                    {
                        axisFormatter.drawLine(x, y, x + hmajor, y);
                    }
                    if (draw2)
                    {
                        axisFormatter.drawLine(x - hmajor, y, x, y);
                    }
                }

                // minorY lies half a stride back from y. At the start it falls outside the span
                // and is dropped, unless it rounds to an end point.
                float minorY = y - axisFormatter.getTickMarkType() * dyStep / 2;
                if (inpt1.getY() <= minorY && minorY <= inpt2.getY() || inpt1.getY() >= minorY && minorY >= inpt2.getY()
                        || SystemMath.round(minorY) == SystemMath.round(inpt1.getY())
                        || SystemMath.round(minorY) == SystemMath.round(inpt2.getY()))
                {
                    if (draw3)
                    {
                        axisFormatter.drawLine(x, minorY, x + hmajor, minorY);
                    }
                    if (draw4)
                    {
                        axisFormatter.drawLine(x - hmajor, minorY, x, minorY);
                    }
                }
            }

            // add one more ticks
            if ((axisFormatter.getTickMarkType() * dyStep) > (inpt2.getY() - inpt1.getY()))
            {
                // When the stride exceeds the signed span, one more minor mark is tried half a
                // stride back from where the loop stopped, subject to the same range test.
                float minorY = y - axisFormatter.getTickMarkType() * dyStep / 2;

                if (inpt1.getY() <= minorY && minorY <= inpt2.getY() || inpt1.getY() >= minorY && minorY >= inpt2.getY()
                        || SystemMath.round(minorY) == SystemMath.round(inpt1.getY())
                        || SystemMath.round(minorY) == SystemMath.round(inpt2.getY()))
                {
                    if (draw3)
                    {
                        axisFormatter.drawLine(x, minorY, x + hmajor, minorY);
                    }
                    if (draw4)
                    {
                        axisFormatter.drawLine(x - hmajor, minorY, x, minorY);
                    }
                }
            }

            // A positive yOffset moves the axis x to the crossing line and repeats the pass once
            // with yOffset set to 0.
            if (yOffset > 0)
            {
                // draw tick marks in cross point
                linePts[0].setX(linePts[0].getX() + yOffset);

                yOffset = 0;
                continue;
            }

            break;
        }
    }

    /**
     * Date form of drawMajorMinorTicks. The span is split into units, and strides come from the
     * date settings. Major marks use the large-tick length and minor marks use the small one.
     * There is no zero-step exit, so each stride must be nonzero for its loop to end.
     */
    private static void drawScaledMinorTicks(int yOffset, AxisFormatter axisFormatter) {
        ChartContext2 context = axisFormatter.getChartContext();
        ChartWallRenderContext wallContext = context.getWallContext();

        if ((axisFormatter.getAxis().getMajorTickMark() == 2)
            && (axisFormatter.getAxis().getMinorTickMark() == 2)
            || !axisFormatter.getAxis().isVisible())
        {
            return;
        }

        PointF[] linePts = ChartLayoutManager.getRotatedBounds(context);

        PointF inpt1 = new PointF();
        PointF inpt2 = new PointF();

        while (true)
        {
            boolean draw1 = false;
            boolean draw2 = false;
            // The side rules match drawMajorMinorTicks: draw1 and draw3 draw right of the axis,
            // draw2 and draw4 left.
            switch (axisFormatter.getAxis().getMajorTickMark())
            {
                case 0:
                    draw1 = draw2 = true;
                    break;
                case 1:
                    draw1 = true;
                    break;
                case 3:
                    draw2 = true;
                    break;
                default:
                    break;
            }
            boolean draw3 = false;
            boolean draw4 = false;
            switch (axisFormatter.getAxis().getMinorTickMark())
            {
                case 0:
                    draw3 = draw4 = true;
                    break;
                case 1:
                    draw3 = true;
                    break;
                case 3:
                    draw4 = true;
                    break;
                default:
                    break;
            }

            // Reversed order starts at the top, and normal order starts at the base.
            if (axisFormatter.getAxis().isPlotOrderReversed() == true)
            {
                inpt1 = new PointF(linePts[0].getX(),
                    linePts[0].getY() - wallContext.getHeight());
                inpt2 = new PointF(linePts[0].getX(),
                    linePts[0].getY());
            }
            else
            {
                inpt1 = new PointF(linePts[0].getX(), linePts[0].getY());
                inpt2 = new PointF(linePts[0].getX(), linePts[0].getY() - wallContext.getHeight());
            }

            int mm = axisFormatter.getAxis().getBaseUnitScale();
            double quantity;
            // For axis index 0 with category axis type 1, the span is split into the date unit
            // count plus one. Otherwise it is split by max minus min.
            if (axisFormatter.getAxisIndex() == 0 && axisFormatter.getAxis().getCategoryAxisType() == 1)
            {
                quantity = AxisLabelLayout.countUnitsBetween(mm, TypeHelper.convert(Double.valueOf(axisFormatter.getMaxValue()), 14),
                    TypeHelper.convert(Double.valueOf(axisFormatter.getMinValue()), 14),
                    TypeHelper.convert(Double.valueOf(axisFormatter.getMaxValue()), 14), false) + 1.0;
            }
            else
            {
                quantity = axisFormatter.getMaxValue() - axisFormatter.getMinValue();
            }

            // Pixels per unit along the walk; negative when walking upward.
            float dyStep = (float)((inpt2.getY() - inpt1.getY()) / quantity);

            float x = inpt1.getX();
            float y = inpt1.getY();

            float hmajor = AxisLabelLayout.scaleLargeTick(axisFormatter.getScaledTextFormat().getFontHeight());

            while (inpt1.getY() <= y && y <= inpt2.getY() || inpt1.getY() >= y && y >= inpt2.getY()
                    || SystemMath.round(y) == SystemMath.round(inpt1.getY())
                    || SystemMath.round(y) == SystemMath.round(inpt2.getY()))
            {
                if (draw1)
                {
                    axisFormatter.drawLine(x, y, x + hmajor, y);
                }
                if (draw2)
                {
                    axisFormatter.drawLine(x - hmajor, y, x, y);
                }
                // The major stride is dyStep times the unit count derived from the minor unit and
                // the category scale, starting at the minimum.
                y += dyStep
                    * AxisLabelLayout.countUnitsBetween(mm,
                        AxisLabelLayout.addUnitsToDate(
                            axisFormatter.getAxis().getBaseUnitScale(),
                            axisFormatter.getCategoryScale(),
                            TypeHelper.convert(Double.valueOf(axisFormatter.getMinorUnit()), 14),
                            TypeHelper.convert(Double.valueOf(axisFormatter.getMinValue()), 14), false),
                        TypeHelper.convert(Double.valueOf(axisFormatter.getMinValue()), 14),
                        TypeHelper.convert(Double.valueOf(axisFormatter.getMaxValue()), 14), false);
            }

            // Minor marks start again at the first end point.
            float minorX = inpt1.getX();
            float minorY = inpt1.getY();
            float hminor = AxisLabelLayout.scaleSmallTick(axisFormatter.getScaledTextFormat().getFontHeight());

            while (inpt1.getY() <= minorY && minorY <= inpt2.getY() || inpt1.getY() >= minorY && minorY >= inpt2.getY()
                    || SystemMath.round(minorY) == SystemMath.round(inpt1.getY())
                    || SystemMath.round(minorY) == SystemMath.round(inpt2.getY()))
            {
                if (draw3)
                {
                    axisFormatter.drawLine(minorX, minorY, minorX + hminor, minorY);
                }
                if (draw4)
                {
                    axisFormatter.drawLine(minorX - hminor, minorY, minorX, minorY);
                }
                // The minor stride uses the tick mark factor and the major unit.
                minorY += dyStep
                    * AxisLabelLayout.countUnitsBetween(mm,
                        AxisLabelLayout.addUnitsToDate(
                            axisFormatter.getAxis().getBaseUnitScale(),
                            axisFormatter.getTickMarkFactor(),
                            TypeHelper.convert(Double.valueOf(axisFormatter.getMajorUnit()), 14),
                            TypeHelper.convert(Double.valueOf(axisFormatter.getMinValue()), 14), false),
                        TypeHelper.convert(Double.valueOf(axisFormatter.getMinValue()), 14),
                        TypeHelper.convert(Double.valueOf(axisFormatter.getMaxValue()), 14), false);
            }

            // A positive yOffset repeats the pass once at the crossing line.
            if (yOffset > 0)
            {
                // draw tick marks in cross point
                linePts[0].setX(linePts[0].getX() + yOffset);

                yOffset = 0;
                continue;
            }

            break;
        }
    }

    /**
     * Draws a duplicate category axis along the paired bounds. It draws the line and any crossing
     * line, then one label per entry of values, then the ticks through drawGridTickMarks with
     * values.size() as the slot count. Labels skip the date and data-table handling of
     * drawHorizontalCategoryAxis, and each box takes the measured text size.
     */
    static void drawDuplicateCategoryAxis(AxisFormatter axisFormatter, ChartContext2 chartContext) {
        PointF[] linePts = ChartLayoutManager.getRotatedBoundsPair(chartContext);

        double max = chartContext.getCategoryAxis().getScaleMax();
        double min = chartContext.getCategoryAxis().getScaleMin();
        double cross = chartContext.getCategoryAxis().getScaleCross();

        boolean atEnd = (chartContext.getCategoryAxis().getMinValue() == chartContext.getCategoryAxis().getCrossValue());

        double dev = 0.0;
        if (chartContext.getCategoryAxis().getAxis().isPlotOrderReversed())
            dev = max - cross;
        else
            dev = cross - min;

        // yvalue is the crossing share of the scale times the wall height, as in
        // drawHorizontalCategoryAxis.
        int yvalue = TypeHelper.convert(Double.valueOf(dev / (max - min) * chartContext.getWallContext().getHeight()), 14);

        // height position of horizontal axis
        if (yvalue != 0)
            axisFormatter.drawLine(linePts[0].getX(), linePts[0].getY() - yvalue,
                         linePts[1].getX(), linePts[1].getY() - yvalue);

        if (chartContext.getCrossOffset() >= 0)
            axisFormatter.drawLine(linePts[0].getX(), linePts[0].getY(),
                          linePts[1].getX(), linePts[1].getY());

        // Position 2 lifts the end points so labels follow the crossing line.
        if (axisFormatter.getAxis().getTickLabelPosition() == 2)
        {
            linePts[0].setY(linePts[0].getY() - yvalue);
            linePts[1].setY(linePts[1].getY() - yvalue);
        }

        // The label gap is only the tick mark length, without the font-based extra added by the
        // other category axes.
        float vertOffset = axisFormatter.getTickMarkLength();

        double rotationAngle = linePts[1].getX() == linePts[0].getX()
            ? 1.5707963267948966
            : SystemMath.atan(SystemMath.abs((linePts[0].getY() - linePts[1].getY())
                    / (linePts[1].getX() - linePts[0].getX())));

        // There is one slot per entry of values, so a single entry makes the whole line one slot.
        float dxSlot = (linePts[1].getX() - linePts[0].getX()) / axisFormatter.values.size();
        float dySlot = (linePts[1].getY() - linePts[0].getY()) / axisFormatter.values.size();

        for (int i = 0; i < axisFormatter.values.size(); i++)
        {
            // j reverses the data index for reversed plot order while i keeps the slot position.
            int j = i;
            if (axisFormatter.getAxis().isPlotOrderReversed())
                j = axisFormatter.values.size() - 1 - i;

            String text = "";
            // The label is formatted for every index, even for those the spacing test then skips.
            String label = AxisLabelLayout.formatValueForAxis(axisFormatter.values.get_Item(j), axisFormatter);

            // Position 3 and indices off the spacing grid place no label.
            if (axisFormatter.getAxis().getTickLabelPosition() != 3 && j % axisFormatter.getTickLabelSpacing() == 0)
            {
                Bounds rect = new Bounds(0, 0, 0, 0);

                // With a cross offset of zero or more, boxes sit below the line using the
                // between-categories slot rules.
                if (chartContext.getCrossOffset() >= 0)
                {
                    if (linePts[0].getY() == linePts[1].getY())
                    {
                        rect.setX(dxSlot < 0
                                ? linePts[0].getX() + (i + 1) * dxSlot
                                : linePts[0].getX() + i * dxSlot);
                        rect.setY(linePts[0].getY() + vertOffset);
                        rect.setWidth(SystemMath.abs(dxSlot));
                        rect.setHeight(axisFormatter.textHeight);
                    }
                    else if (rotationAngle <= 0.7853981633974483)
                    {
                        // left to right
                        rect.setX(dxSlot < 0
                                ? linePts[0].getX() + (i + 1) * dxSlot
                                : linePts[0].getX() + i * dxSlot);
                        rect.setY(dySlot > 0
                                ? linePts[0].getY() + (i + 1) * dySlot
                                : linePts[0].getY() + i * dySlot);
                        rect.setWidth(SystemMath.abs(dxSlot));
                        rect.setHeight(axisFormatter.textHeight);
                    }
                    else
                    {
                        // bottom to top
                        rect.setX(dySlot > 0
                                ? linePts[0].getX() + i * dxSlot
                                : linePts[0].getX() + (i + 1) * dxSlot);
                        rect.setX(dxSlot * dySlot <= 0
                                ? rect.getX() + vertOffset * (float)SystemMath.sin(rotationAngle)
                                : rect.getX() - vertOffset * (float)SystemMath.sin(rotationAngle) - axisFormatter.textWidth);
                        rect.setY(dySlot > 0
                                ? linePts[0].getY() + i * dySlot
                                : linePts[0].getY() + (i + 1) * dySlot);
                        rect.setY(rect.getY() + (SystemMath.abs(dySlot) - axisFormatter.textHeight)
                                * (float)SystemMath.sin(rotationAngle) / 2);
                        rect.setWidth(axisFormatter.textWidth);
                        rect.setHeight(axisFormatter.textHeight);
                    }
                }
                else if (!atEnd && axisFormatter.getAxis().getTickLabelPosition() == 2)
                {
                    // Otherwise boxes sit above the shifted line, but only when the crossing is
                    // not at the scale start and the position is 2.
                    if (linePts[0].getY() == linePts[1].getY())
                    {
                        rect.setX(dxSlot > 0
                                ? linePts[0].getX() + i * dxSlot
                                : linePts[0].getX() + (i + 1) * dxSlot);
                        rect.setY(linePts[0].getY() - axisFormatter.textHeight - vertOffset);
                        rect.setWidth(SystemMath.abs(dxSlot));
                        rect.setHeight(axisFormatter.textHeight);
                    }
                    else if (rotationAngle <= 0.7853981633974483)
                    {
                        // left to right
                        rect.setX(dxSlot < 0
                                ? linePts[0].getX() + (i + 1) * dxSlot
                                : linePts[0].getX() + i * dxSlot);
                        rect.setY(dySlot < 0
                                ? linePts[0].getY() + (i + 1) * dySlot
                                : linePts[0].getY() + i * dySlot);
                        rect.setY(rect.getY() - axisFormatter.textHeight);
                        rect.setWidth(SystemMath.abs(dxSlot));
                        rect.setHeight(axisFormatter.textHeight);
                    }
                    else
                    {
                        // bottom to top
                        rect.setX(dySlot < 0
                                ? linePts[0].getX() + i * dxSlot
                                : linePts[0].getX() + (i + 1) * dxSlot);
                        rect.setX(dxSlot * dySlot >= 0
                                ? rect.getX() + vertOffset * (float)SystemMath.sin(rotationAngle)
                                : rect.getX() - vertOffset * (float)SystemMath.sin(rotationAngle) - axisFormatter.textWidth);
                        rect.setY(dySlot < 0
                                ? linePts[0].getY() + i * dySlot
                                : linePts[0].getY() + (i + 1) * dySlot);
                        rect.setY(rect.getY() - (SystemMath.abs(dySlot) - axisFormatter.textHeight)
                                * (float)SystemMath.sin(rotationAngle) / 2);
                        rect.setY(rect.getY() - axisFormatter.textHeight);
                        rect.setWidth(axisFormatter.textWidth);
                        rect.setHeight(axisFormatter.textHeight);
                    }
                }

                // Whatever branch ran, the box size is reset here to the measured text size. The
                // slot-based widths above therefore affect only x and y.
                rect.setWidth(axisFormatter.textWidth);
                rect.setHeight(axisFormatter.textHeight);
                // The formatter's colour is passed directly, with no negative-value adjustment.
                TextMeasurer.placeRotatedShape(
                    Bounds.fromRectangle(Rectangle2.fromRectangle(rect.toRectangle())).toRectangle(),
                    label, axisFormatter.getRotationAngle2(), axisFormatter.getTextFormat(),
                    axisFormatter.getChartTextFormat().getColor(), 1, 2, chartContext);
            }
        }

        // Ticks use values.size() as the slot count; drawGridTickMarks switches to the paired
        // bounds when the axis index is 4.
        drawGridTickMarks(yvalue, axisFormatter.values.size(), axisFormatter);
    }

    /**
     * There are no fields, so nothing is copied.
     */
    public void copyTo(ChartAxisRenderer renderer) {
    }

    /**
     * Returns a new instance; with no state, it is equal to this one.
     */
    public ChartAxisRenderer deepClone() {
        ChartAxisRenderer renderer = new ChartAxisRenderer();
        copyTo(renderer);
        return renderer;
    }

    @Override
    public Object clone() {
        return deepClone();
    }

    /**
     * With no fields to compare, any two instances count as equal.
     */
    private boolean equalsTo(ChartAxisRenderer renderer) {
        return true;
    }

    /**
     * A null argument gives false, the same reference gives true, and another type gives false.
     * Every other ChartAxisRenderer is equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof ChartAxisRenderer)) {
            return false;
        }
        return equalsTo((ChartAxisRenderer) obj);
    }

    /**
     * Routes to deepClone, like clone.
     */
    @Override
    public Object Clone() {
        return deepClone();
    }

    /**
     * The cast throws ClassCastException for an argument of another type, and the copy itself
     * changes nothing.
     */
    @Override
    public void CloneTo(Object o) {
        copyTo((ChartAxisRenderer) o);
    }
}
