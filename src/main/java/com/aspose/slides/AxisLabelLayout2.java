/*
 * Measures the size of chart axis tick labels so that the plot layout can reserve room for them.
 * measureAxisLabels is the entry point. It zeroes its single-element output arrays and measures
 * the category axis, then the axis from getSecondaryAxis with measureValueLabels, then the primary
 * axis through measureAxisLabelsByAngle. measureAxisLabelsByAngle hands off to one of three
 * measurers: staggered, horizontal or rotated. These share helpers for slot sizing, label
 * formatting, multi-level category extents and edge-offset bookkeeping. The staggered and
 * horizontal measurers loop, measuring again whenever a helper has changed the axis through
 * setRotationAngle or setRotation. Results are written back onto the AxisContext objects as side
 * effects (label sizes, maxWidth, maxHeight, labelCenter, labelAnchor and label step), as well as
 * being returned.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.Rectangle;
import com.aspose.slides.internal.drawing.Size;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.Converter;
import com.aspose.slides.ms.System.MathHelper;

/**
 * Has no fields and only static methods; results travel through return values, single-element
 * output arrays and fields of the AxisContext arguments.
 */
class AxisLabelLayout2 {
    /**
     * The outputs are single-element arrays; the three Size elements are filled with copyTo, so
     * they must already be non-null. seriesByGroup[0] must hold at least one series, because only
     * its first entry is read for format and chart-type decisions.
     */
    static void measureAxisLabels(ChartRenderContext chartContext, List<ChartSeries>[] seriesByGroup, Rectangle plotRect, Size[] maxLabelSpace, Size[] vLabelSpace, Size[] hLabelSpace, int[] tickSpacing) {
        // Each output is reset before any measuring, so an axis that returns early from its
        // measurer still leaves a zero size rather than a stale one.
        Size.EMPTY.copyTo(maxLabelSpace[0]);
        Size.EMPTY.copyTo(vLabelSpace[0]);
        Size.EMPTY.copyTo(hLabelSpace[0]);
        tickSpacing[0] = 0;
        AxisContext vAxisCtx = chartContext.getPrimaryAxis();
        AxisContext hAxisCtx = chartContext.getSecondaryAxis();
        AxisContext axisCtx = null;
        boolean barMode = ChartTypeCharacterizer.isChartTypeBar(chartContext.getChart().getType());
        axisCtx = chartContext.getCategoryAxis();
        // The category axis is measured first, with its own values list and a copy of the plot
        // rectangle; the result becomes the horizontal label space.
        measureCategoryLabels(axisCtx.values, plotRect.copy(), axisCtx).copyTo(hLabelSpace[0]);
        // The axis from getSecondaryAxis goes through the value-label measurer, and only the first
        // series of group 0 supplies the number format and the percent-type check.
        measureValueLabels(hAxisCtx, seriesByGroup[0].get_Item(0), barMode).copyTo(maxLabelSpace[0]);
        // The measured size is also stored on the axis context, where later layout steps can read
        // it back.
        hAxisCtx.setLabelSize(maxLabelSpace[0].copy());
        // The resolved group index becomes the h argument of the angle-based measurer, which
        // derives its category count from it.
        int groupIdx = ChartRenderContext.resolveGroupIndex(chartContext.getAxisGroup());
        // The primary axis is measured last and its size is stored on its context the same way.
        // barMode decides whether labels stack vertically or run horizontally.
        measureAxisLabelsByAngle(vAxisCtx, plotRect.copy(), groupIdx, barMode, seriesByGroup[0].get_Item(0)).copyTo(vLabelSpace[0]);
        vAxisCtx.setLabelSize(vLabelSpace[0].copy());
        float fontSz = 0.0F;
        // When the primary axis has no axis object the font height stays 0, and both tick-length
        // helpers are then called with 0.
        if (vAxisCtx.getAxis() != null) {
            fontSz = (float) (vAxisCtx.getScaledTextFormat().getFontHeight());
        }
        // Tick spacing is the tick label position plus the scaled large and small tick lengths;
        // 0.5 is added before the cast to int.
        tickSpacing[0] = Operators.castToInt(Double.valueOf(vAxisCtx.getTickLabelPosition() + AxisUtils.scaleLargeTick(fontSz) + AxisUtils.scaleSmallTick(fontSz) + 0.5), 14);
        // Each level of a multi-level category list adds another copy of the base spacing. For
        // example, a base of 12 with two category lists becomes 12 + 12 * 2 = 36.
        if (chartContext.getCategoryLists() != null)
            tickSpacing[0] += (tickSpacing[0] * chartContext.getCategoryLists().length);
    }

    /**
     * Returns the largest width and largest height found over all category labels, each measured
     * in a frame one category slot wide. The maxima are also written to labelWidth and
     * labelHeight, and the label step is set from the width of "a".
     */
    static Size measureCategoryLabels(List<Object> catValues, Rectangle plotRect, AxisContext categoryAxisContext) {
        // A missing axis, tick label position 3 or an empty category list gives a zero size and
        // leaves labelWidth, labelHeight and the label step untouched.
        if (categoryAxisContext.getAxis() == null || categoryAxisContext.getAxis().getTickLabelPosition() == 3 || catValues.size() == 0) return new Size(0, 0);
        // Divisor for the label step. For example, a width of 10 for "a" at a label scale of 100
        // gives 1000 / 250 = 4.
        int m_ScaleFactor = 250;
        int labelMaxHeight = 0, labelMaxWidth = 0;
        Size categoryAxisSize;
        SizeF spacing = new SizeF(0.0F, 0.0F);
        int step = 1;
        int count = catValues.size();
        // Frame width is one category slot times the tick label spacing. For example, a 400-wide
        // plot with 8 categories and spacing 1 gives 50. The frame height is half the plot height.
        spacing.setWidth((float) plotRect.getWidth() / count * categoryAxisContext.getTickLabelSpacing());
        spacing.setHeight(plotRect.getHeight() * 0.5f);
        for (int i = 0; i < catValues.size(); i++) {
            // The label text is read from categoryAxisContext.values, while the loop bound comes
            // from catValues. The caller passes that same values list, so the indices line up.
            Size labelSize = TextMeasurer.measureTextInFrame(AxisUtils.formatValueForAxis(categoryAxisContext.values.get_Item(i), categoryAxisContext), categoryAxisContext.getRotationAngle2(), categoryAxisContext.getScaledTextFormat(), spacing.copy(), step, step).copy();
            if (labelSize.getWidth() > labelMaxWidth) labelMaxWidth = labelSize.getWidth();
            if (labelSize.getHeight() > labelMaxHeight) labelMaxHeight = labelSize.getHeight();
            // The label step is set only once, on the first category, from the size of "a"
            // measured inside the whole plot rectangle.
            if (i == 0) {
                categoryAxisContext.setLabelStep(TextMeasurer.measureTextInSize("a", categoryAxisContext.getRotationAngle2(), categoryAxisContext.getScaledTextFormat(), plotRect.getSize().copy(), step, step).copy().getWidth() * categoryAxisContext.getLabelScale() / m_ScaleFactor);
            }
        }
        // Width and height are independent maxima, so they may come from two different labels.
        categoryAxisContext.labelWidth = labelMaxWidth;
        categoryAxisContext.labelHeight = labelMaxHeight;
        categoryAxisSize = new Size(labelMaxWidth, labelMaxHeight);
        return categoryAxisSize;
    }

    /**
     * Formats each value-axis tick the way it will be drawn and returns the largest label width
     * and height. The width gets extra padding for non-bar charts and the height gets it for bar
     * charts. The chart series must have at least one point, because its first point supplies the
     * default number format.
     */
    static Size measureValueLabels(AxisContext valueAxisContext, ChartSeries chartSeries, boolean isBar) {
        ChartRenderContext chartContext = valueAxisContext.getChartContext();
        // A missing axis, a hidden axis or tick label position 3 returns a zero size without
        // touching labelWidth or labelHeight.
        if (valueAxisContext.getAxis() == null || !valueAxisContext.getAxis().isVisible() || valueAxisContext.getAxis().getTickLabelPosition() == 3) return new Size(0, 0);
        Size valueAxisSize;
        String format = ((ChartPoint) chartSeries.getPoints().get_Item(0)).getValueFormat();
        boolean isSource = false;
        int labelMaxHeight = 0, labelMaxWidth = 0;
        List values = valueAxisContext.values;
        double diff1, diff2, minVal;
        // On a logarithmic axis the minor unit is converted to log space, so it can be compared
        // with the neighbour differences computed below.
        if (valueAxisContext.getAxis().isLogarithmic()) {
            minVal = valueAxisContext.toLogValue(valueAxisContext.getMinorUnit());
        } else minVal = valueAxisContext.getMinorUnit();
        // Fixed divisor used only for the first two indices. Since diff2 / 1e-10 > 1E10 holds
        // exactly when diff2 > 1, those labels are skipped whenever diff2 exceeds 1.
        double minDiff = 1e-10;
        for (int i = 0; i < valueAxisContext.values.size(); i++) {
            // tmpValue keeps the raw value for the neighbour comparisons, while value may be moved
            // to log scale for formatting.
            double value = Operators.castTo(values.get_Item(i), double.class);
            double tmpValue = value;
            if (valueAxisContext.getAxis().isLogarithmic()) {
                value = valueAxisContext.scaleToLog(value);
            }
            // Indices 2 and up compare with the previous value and divide by minVal. Indices 0 and
            // 1 compare with the next value, when there is one, and divide by minDiff. A
            // single-value list skips both checks.
            if (i - 1 > 0) {
                diff1 = MathHelper.abs(MathUtil.diff(tmpValue, Operators.castTo(values.get_Item(i - 1), double.class)));
                diff2 = MathHelper.abs(MathUtil.diff(minVal, diff1));
                // A tick is skipped, and so never measured, when its difference from the minor
                // unit is more than 1E10 times the minor unit.
                if (diff2 / minVal > 1E10)
                    continue;
            } else if (i + 1 < values.size()) {
                diff1 = MathHelper.abs(MathUtil.diff(tmpValue, Operators.castTo(values.get_Item(i + 1), double.class)));
                diff2 = MathHelper.abs(MathUtil.diff(minVal, diff1));
                if (diff2 / minDiff > 1E10)
                    continue;
            }
            // For percent chart types each value is divided by 100 and formatted as "0%",
            // replacing the first point's format for the rest of the loop.
            if (ChartTypeCharacterizer.isPercentType(chartSeries.getSeries().getType())) {
                value /= 100;
                format = "0%";
            }
            double valueToFmt;
            // Logarithmic values are formatted as they are; linear values are first multiplied by
            // the display-unit factor.
            if (valueAxisContext.getAxis().isLogarithmic())
                valueToFmt = value;
            else
                valueToFmt = value * displayUnitScale(valueAxisContext);
            // A linked number format goes through the series format with isSource false; otherwise
            // the axis's own formatter is used.
            String valueStr = valueAxisContext.isNumberFormatLinked() ? LabelTextFormatter.formatValue(valueToFmt, format, isSource) : AxisUtils.formatValueForAxis(valueToFmt, valueAxisContext);
            // Each label is measured at the axis rotation, within the text measurer's overall
            // size, with a step of 1 in both directions.
            Size labelSize = TextMeasurer.measureTextInSize(
                    valueStr, valueAxisContext.getRotationAngle2(), valueAxisContext.getScaledTextFormat(),
                    chartContext.textRenderer.measurer.getSize().copy(), 1, 1).copy();
            if (labelSize.getWidth() > labelMaxWidth) labelMaxWidth = labelSize.getWidth();
            if (labelSize.getHeight() > labelMaxHeight) labelMaxHeight = labelSize.getHeight();
        }
        // Padding is two font-scale units, added to height for bar charts and to width otherwise.
        // For example, with a scale of 4 the padding is 2 * 4 + 0.5 = 8.5 before the int cast.
        float fScaleVal = labelFontScale(valueAxisContext.getScaledTextFormat().getFontHeight());
        if (isBar) {
            labelMaxHeight += Operators.castToInt(2 * fScaleVal + 0.5, 14);
        } else {
            labelMaxWidth += Operators.castToInt(2 * fScaleVal + 0.5, 14);
        }
        valueAxisContext.labelWidth = labelMaxWidth;
        valueAxisContext.labelHeight = labelMaxHeight;
        valueAxisSize = new Size(labelMaxWidth, labelMaxHeight);
        return valueAxisSize;
    }

    /**
     * Returns zero for a missing or hidden axis, tick label position 3 or an empty plot rectangle.
     * Otherwise it picks a measurer. A visible axis context goes to the staggered measurer. Angles
     * of 0, 90 and -90 go to the horizontal measurer, and any other angle goes to the rotated one.
     * h is passed through unchanged for deriving category counts.
     */
    static Size measureAxisLabelsByAngle(AxisContext vAxis, Rectangle plotRect, int h, boolean isChartTypeFlag, ChartSeries chartSeries) {
        if (vAxis.getAxis() == null ||
                !vAxis.getAxis().isVisible() ||
                vAxis.getAxis().getTickLabelPosition() == 3 ||
                MathUtil.isEmptyRect(plotRect.copy()))
            return new Size(0, 0);
        Size maxSafeSpaceSize;
        // For bar charts with a visible axis context, auto rotation is turned off before the
        // staggered measurer runs.
        if (isChartTypeFlag && vAxis.isVisible())
            vAxis.setAutoRotate(false);
        // The axis context's own isVisible decides the branch here, which is a separate check from
        // getAxis().isVisible() above.
        if (vAxis.isVisible()) {
            maxSafeSpaceSize = measureStaggeredLabels(vAxis, plotRect.copy(), h, isChartTypeFlag, chartSeries);
        } else if (vAxis.getRotationAngle2() == 0 || vAxis.getRotationAngle2() == 90 || vAxis.getRotationAngle2() == -90)
            maxSafeSpaceSize = measureHorizontalLabels(vAxis, plotRect.copy(), h, isChartTypeFlag, chartSeries);
        else
            maxSafeSpaceSize = measureRotatedLabels(vAxis, plotRect.copy(), h, isChartTypeFlag, chartSeries);
        return maxSafeSpaceSize;
    }

    /**
     * Measures every category label at the axis angle and tracks how far the labels spill past
     * either end of the axis. The maxima, widened by multi-level category extents, become the
     * returned size. The left and right spill are handed to applyLabelBounds.
     */
    private static Size measureRotatedLabels(AxisContext vAxis, Rectangle layoutRectangle, int h, boolean isChartTypeFlag, ChartSeries chartSeries) {
        ChartRenderContext chartContext = vAxis.getChartContext();
        boolean hasCatCross = false;
        // Category axis type 1 forces labels onto tick marks, resets the tick label spacing
        // through setRotationAngle(1) and makes every category count.
        if (vAxis.getAxis().getCategoryAxisType() == 1) {
            hasCatCross = true;
            vAxis.setAxisBetweenCategories(false);
            vAxis.setRotationAngle(1);
        }
        // A new List is built from the axis values, so the log rescaling below writes into that
        // list.
        List categories = new List(vAxis.values);
        if (vAxis.getAxis().isLogarithmic()) {
            for (int ii = 0; ii < categories.size(); ii++) {
                categories.set_Item(ii, vAxis.scaleToLog(Converter.toDouble(categories.get_Item(ii))));
            }
        }
        List catCollection;
        List[] catLists;
        // Axis index 0 reads the primary category collections; any other index reads the secondary
        // ones.
        if (vAxis.getAxisIndex() == 0) {
            catCollection = chartContext.getCategories();
            catLists = chartContext.getCategoryLists();
        } else {
            catCollection = chartContext.getSecondaryCategories();
            catLists = chartContext.getSecondaryCategoryLists();
        }
        int m_ScaleFactor = 300;
        // The first point's label format is the one used when x-value series are formatted from
        // source.
        String format = ((ChartPoint) chartSeries.getPoints().get_Item(0)).getLabelFormat();
        boolean isSource = false;
        // Scatter and bubble charts follow the axis's link flag. Other charts use the source
        // format when categories exist and the axis links to source, or when multi-level category
        // lists exist.
        if (ChartTypeCharacterizer.isChartTypeScatter(chartSeries.getSeries().getType()) ||
                ChartTypeCharacterizer.isChartTypeBubble(chartSeries.getSeries().getType())) {
            isSource = vAxis.isNumberFormatLinked();
        } else {
            if (vAxis.getAxis().isNumberFormatLinkedToSource() && catCollection.size() > 0)
                isSource = true;
            if (catLists != null && catLists.length > 0 && catCollection.size() > 0) isSource = true;
        }
        SizeF mt = new SizeF(0.0F, 0.0F);
        int nCats;
        // Labels on tick marks without a data table get one fewer slot, so each slot is wider. For
        // example, h = 5 gives 4 slots, and h = 1 gives 0, which is raised to 1 so it can be
        // divided by.
        if (!hasCatCross) {
            if (!vAxis.isAxisBetweenCategories() && !chartContext.getChart().hasDataTable()) {
                // -1 to allow for a label on the lower corner of the plot area
                nCats = h - 1;
                if (nCats == 0) nCats = 1;
            } else nCats = h;
        } else nCats = categories.size();
        float maxLabelWidth = 0, maxLabelHeight = 0;
        int spaceNeededLeft = 0;
        int spaceNeededRight = 0;
        float labelCenter = 0.5f;
        float dstSpaceNeeded;
        float labelSpacing;
        // Series that use x-value coordinates divide the extent by the number of values and add
        // the margin delta of "3". Other series divide by nCats and multiply by the tick label
        // spacing. For example, a width of 400 with nCats 4 and spacing 1 gives 100.
        if (ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(chartSeries.getSeries().getType())) {
            SizeF sizeOfAVector = TextMeasurer.measureMarginDelta("3", vAxis.getScaledTextFormat()).copy();
            if (isChartTypeFlag) {
                labelSpacing =
                        (float) layoutRectangle.getHeight() / categories.size() +
                                sizeOfAVector.getHeight();
            } else {
                labelSpacing =
                        (float) layoutRectangle.getWidth() / categories.size() +
                                sizeOfAVector.getWidth();
            }
        } else if (isChartTypeFlag) {
            labelSpacing =
                    (float) layoutRectangle.getHeight() / nCats * vAxis.getTickLabelSpacing();
        } else {
            labelSpacing =
                    (float) layoutRectangle.getWidth() / nCats * vAxis.getTickLabelSpacing();
        }
        Size textBoxSize = new Size(0, 0);
        // i counts from the near end of the axis and catIdx from the far end. Which one measures
        // the distance to a given edge depends on the position, plot order and rotation sign.
        for (int i = 0; i < categories.size(); i++) {
            int catIdx = categories.size() - 1 - i;
            SizeF[] mtRef = {mt};
            // The frame for this label is placed per category; the result arrives through the
            // single-element array and is copied back into mt.
            computeLabelPosition(
                    vAxis, layoutRectangle.copy(), isChartTypeFlag, categories, i, mtRef, labelCenter,
                    labelSpacing, labelCenter
            );
            mtRef[0].copyTo(mt);
            // The label step is derived once per call, from the box width of "a" divided by 300.
            if (i == 0) {
                TextMeasurer.measureTextBoxSize("a", vAxis.getScaledTextFormat()).copyTo(textBoxSize);
                vAxis.setLabelStep(textBoxSize.getWidth() * vAxis.getLabelScale() / m_ScaleFactor);
            }
            // The label text is formatted fresh on every call (no cache array is passed) and
            // measured at the axis angle inside the current frame.
            Size labelSize = TextMeasurer.measureTextInFrame(
                    formatCategoryLabel(
                            vAxis, chartSeries, 0, isSource, i, catCollection, categories, format,
                            null
                    ), vAxis.getRotationAngle2(), vAxis.getScaledTextFormat(), mt.copy(), 1, 1
            ).copy();
            if (labelSize.getWidth() > maxLabelWidth) {
                maxLabelWidth = labelSize.getWidth();
            }
            if (labelSize.getHeight() > maxLabelHeight) {
                maxLabelHeight = labelSize.getHeight();
            }
            // labelExtent is the running maximum up to this label, not the current label's own
            // size. It is width for horizontal layouts and height for bar charts.
            float labelExtent = maxLabelWidth;
            if (isChartTypeFlag) {
                labelExtent = maxLabelHeight;
            }

            // The same test runs for every position: spill occurs when the extent exceeds the
            // distance to the edge, which is index * spacing plus half a slot. Positions 0 and 1
            // assign spill to the left for positive angles, positions 2 and 3 for negative angles.
            // Any other position adds no spill.
            switch (
                    vAxis.getAxis()
                            .getPosition()) {
                case 0:
                    if (vAxis.getAxis().isPlotOrderReversed()) {
                        if (vAxis.getRotationAngle2() > 0) {
                            // For example, extent 130, index 0 and spacing 100 give 130 - 50 = 80
                            // of spill. The stored value only ever grows, so the final result is
                            // the largest spill seen.
                            if (labelExtent > (catIdx * labelSpacing + labelSpacing / 2)) {
                                dstSpaceNeeded = labelExtent - (catIdx * labelSpacing + labelSpacing / 2);
                                if (dstSpaceNeeded > spaceNeededLeft)
                                    spaceNeededLeft = Operators.castToInt(dstSpaceNeeded, 13);
                            }
                        } else if (labelExtent > (i * labelSpacing + labelSpacing / 2)
                                ) {
                            dstSpaceNeeded =
                                    labelExtent - (i * labelSpacing + labelSpacing / 2);
                            if (dstSpaceNeeded > spaceNeededRight)
                                spaceNeededRight = Operators.castToInt(dstSpaceNeeded, 13);
                        }
                    } else {
                        if (vAxis.getRotationAngle2() > 0) {
                            if (labelExtent > (i * labelSpacing + labelSpacing / 2)
                                    ) {
                                dstSpaceNeeded =
                                        labelExtent - (i * labelSpacing + labelSpacing / 2);
                                if (dstSpaceNeeded > spaceNeededLeft)
                                    spaceNeededLeft = Operators.castToInt(dstSpaceNeeded, 13);
                            }
                        } else if (labelExtent > (catIdx * labelSpacing + labelSpacing / 2)
                                ) {
                            dstSpaceNeeded =
                                    labelExtent - (catIdx * labelSpacing + labelSpacing / 2);
                            if (dstSpaceNeeded > spaceNeededRight)
                                spaceNeededRight = Operators.castToInt(dstSpaceNeeded, 13);
                        }
                    }
                    break;
                // Same rule as position 0.
                case 1:
                    if (vAxis.getAxis().isPlotOrderReversed()) {
                        if (vAxis.getRotationAngle2() > 0) {
                            if (labelExtent > (catIdx * labelSpacing + labelSpacing / 2)
                                    ) {
                                dstSpaceNeeded =
                                        labelExtent - (catIdx * labelSpacing + labelSpacing / 2);
                                if (dstSpaceNeeded > spaceNeededLeft)
                                    spaceNeededLeft = Operators.castToInt(dstSpaceNeeded, 13);
                            }
                        } else if (labelExtent > (i * labelSpacing + labelSpacing / 2)
                                ) {
                            dstSpaceNeeded =
                                    labelExtent - (i * labelSpacing + labelSpacing / 2);
                            if (dstSpaceNeeded > spaceNeededRight)
                                spaceNeededRight = Operators.castToInt(dstSpaceNeeded, 13);
                        }
                    } else {
                        if (vAxis.getRotationAngle2() > 0) {
                            if (labelExtent > (i * labelSpacing + labelSpacing / 2)
                                    ) {
                                dstSpaceNeeded =
                                        labelExtent - (i * labelSpacing + labelSpacing / 2);
                                if (dstSpaceNeeded > spaceNeededLeft)
                                    spaceNeededLeft = Operators.castToInt(dstSpaceNeeded, 13);
                            }
                        } else if (labelExtent > (catIdx * labelSpacing + labelSpacing / 2)
                                ) {
                            dstSpaceNeeded =
                                    labelExtent - (catIdx * labelSpacing + labelSpacing / 2);
                            if (dstSpaceNeeded > spaceNeededRight)
                                spaceNeededRight = Operators.castToInt(dstSpaceNeeded, 13);
                        }
                    }
                    break;
                // Same rule as position 0, with the angle test reversed to a negative angle.
                case 2:
                    if (vAxis.getAxis().isPlotOrderReversed()) {
                        if (vAxis.getRotationAngle2() < 0) {
                            if (labelExtent > (catIdx * labelSpacing + labelSpacing / 2)
                                    ) {
                                dstSpaceNeeded =
                                        labelExtent - (catIdx * labelSpacing + labelSpacing / 2);
                                if (dstSpaceNeeded > spaceNeededLeft)
                                    spaceNeededLeft = Operators.castToInt(dstSpaceNeeded, 13);
                            }
                        } else if (labelExtent > (i * labelSpacing + labelSpacing / 2)
                                ) {
                            dstSpaceNeeded =
                                    labelExtent - (i * labelSpacing + labelSpacing / 2);
                            if (dstSpaceNeeded > spaceNeededRight)
                                spaceNeededRight = Operators.castToInt(dstSpaceNeeded, 13);
                        }
                    } else {
                        if (vAxis.getRotationAngle2() < 0) {
                            if (labelExtent > (i * labelSpacing + labelSpacing / 2)
                                    ) {
                                dstSpaceNeeded =
                                        labelExtent - (i * labelSpacing + labelSpacing / 2);
                                if (dstSpaceNeeded > spaceNeededLeft)
                                    spaceNeededLeft = Operators.castToInt(dstSpaceNeeded, 13);
                            }
                        } else if (labelExtent > (catIdx * labelSpacing + labelSpacing / 2)
                                ) {
                            dstSpaceNeeded =
                                    labelExtent - (catIdx * labelSpacing + labelSpacing / 2);
                            if (dstSpaceNeeded > spaceNeededRight)
                                spaceNeededRight = Operators.castToInt(dstSpaceNeeded, 13);
                        }
                    }
                    break;
                // Same rule as position 2.
                case 3:
                    if (vAxis.getAxis().isPlotOrderReversed()) {
                        if (vAxis.getRotationAngle2() < 0) {
                            if (labelExtent > (catIdx * labelSpacing + labelSpacing / 2)
                                    ) {
                                dstSpaceNeeded =
                                        labelExtent - (catIdx * labelSpacing + labelSpacing / 2);
                                if (dstSpaceNeeded > spaceNeededLeft)
                                    spaceNeededLeft = Operators.castToInt(dstSpaceNeeded, 13);
                            }
                        } else if (labelExtent > (i * labelSpacing + labelSpacing / 2)
                                ) {
                            dstSpaceNeeded =
                                    labelExtent - (i * labelSpacing + labelSpacing / 2);
                            if (dstSpaceNeeded > spaceNeededRight)
                                spaceNeededRight = Operators.castToInt(dstSpaceNeeded, 13);
                        }
                    } else {
                        if (vAxis.getRotationAngle2() < 0) {
                            if (labelExtent > (i * labelSpacing + labelSpacing / 2)
                                    ) {
                                dstSpaceNeeded =
                                        labelExtent - (i * labelSpacing + labelSpacing / 2);
                                if (dstSpaceNeeded > spaceNeededLeft)
                                    spaceNeededLeft = Operators.castToInt(dstSpaceNeeded, 13);
                            }
                        } else if (labelExtent > (catIdx * labelSpacing + labelSpacing / 2)
                                ) {
                            dstSpaceNeeded =
                                    labelExtent - (catIdx * labelSpacing + labelSpacing / 2);
                            if (dstSpaceNeeded > spaceNeededRight)
                                spaceNeededRight = Operators.castToInt(dstSpaceNeeded, 13);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // The raw maxima are recorded before multi-level category extents are added to them.
        vAxis.maxWidth = maxLabelWidth;
        vAxis.maxHeight = maxLabelHeight;
        float[] outParam1 = new float[]{maxLabelWidth};
        float[] outParam2 = new float[]{maxLabelHeight};
        // Passes the maxima through single-element arrays, so computeLabelExtents can add the
        // heights or widths of the category-list levels.
        computeLabelExtents(
                vAxis, layoutRectangle.copy(), isChartTypeFlag, mt.copy(), outParam1, outParam2
        );
        maxLabelWidth = outParam1[0];
        maxLabelHeight = outParam2[0];
        // The edge spill feeds labelCenter and labelAnchor only when applyLabelBounds picks the
        // staggered-label branch.
        applyLabelBounds(
                vAxis, isChartTypeFlag, chartSeries, maxLabelWidth, maxLabelHeight, spaceNeededLeft, spaceNeededRight
        );
        // The float maxima are cast to int for the returned size.
        return new Size(Operators.castToInt(maxLabelWidth, 13),
                Operators.castToInt(maxLabelHeight, 13));
    }

    /**
     * Sets mt to the frame for label i. On the stacking axis the frame reaches from the far end
     * back to the middle of slot i (or slot catIdx), counted as dimension - index * spacing -
     * spacing / 2. The other dimension is the layout size times a fraction. Plot order and
     * rotation sign pick i or catIdx.
     */
    private static void computeLabelPosition(AxisContext vAxis, Rectangle layoutRectangle, boolean isChartTypeFlag, List<Object> categories, int i, SizeF[] mt, float labelCenter, float spacingUsed, float labelAnchor) {
        int catIdx = categories.size() - 1 - i;
        // Bar charts place frames down the height, with the width fixed at labelCenter of the
        // layout width. Other charts place them along the width, with the height fixed at
        // labelAnchor.
        if (isChartTypeFlag) {
            if (vAxis.getAxis().isPlotOrderReversed()) {
                if (vAxis.getRotationAngle2() > 0) {
                    mt[0].setWidth(layoutRectangle.getWidth() * labelCenter); // labelsX
                    mt[0].setHeight(
                            layoutRectangle.getHeight() - i * spacingUsed -
                                    spacingUsed / 2); // anchor bottom
                } else {
                    mt[0].setWidth(layoutRectangle.getWidth() * labelCenter); // labelsX
                    mt[0].setHeight(
                            layoutRectangle.getHeight() - catIdx * spacingUsed -
                                    spacingUsed / 2); // anchor bottom
                }
            } else {
                if (vAxis.getRotationAngle2() > 0) {
                    mt[0].setWidth(layoutRectangle.getWidth() * labelCenter); // labelsX
                    mt[0].setHeight(
                            layoutRectangle.getHeight() - catIdx * spacingUsed -
                                    spacingUsed / 2); // anchor bottom
                } else {
                    mt[0].setWidth(layoutRectangle.getWidth() * labelCenter); // labelsX
                    mt[0].setHeight(
                            layoutRectangle.getHeight() - i * spacingUsed -
                                    spacingUsed / 2); // anchor bottom
                }
            }
        } else {
            if (vAxis.getAxis().isPlotOrderReversed()) {
                if (vAxis.getRotationAngle2() > 0) {
                    mt[0].setWidth(
                            layoutRectangle.getWidth() - i * spacingUsed -
                                    spacingUsed / 2); // x anchor
                    mt[0].setHeight(layoutRectangle.getHeight() * labelAnchor); // labelsY
                } else {
                    mt[0].setWidth(
                            layoutRectangle.getWidth() - catIdx * spacingUsed -
                                    spacingUsed / 2); // x anchor
                    mt[0].setHeight(layoutRectangle.getHeight() * labelAnchor); // labelsY
                }
            } else {
                if (vAxis.getRotationAngle2() > 0) {
                    mt[0].setWidth(
                            layoutRectangle.getWidth() - catIdx * spacingUsed -
                                    spacingUsed / 2); // x anchor
                    mt[0].setHeight(layoutRectangle.getHeight() * labelAnchor); // labelsY
                } else {
                    mt[0].setWidth(
                            layoutRectangle.getWidth() - i * spacingUsed -
                                    spacingUsed / 2); // x anchor
                    mt[0].setHeight(layoutRectangle.getHeight() * labelAnchor); // labelsY
                }
            }
        }
        // Clamps the frame so it is never smaller than the fractional size. For example, width
        // 400, spacing 50 and index 7 give 400 - 350 - 25 = 25, which is raised to 400 * 0.5 =
        // 200.
        if (mt[0].getWidth() < layoutRectangle.getWidth() * labelCenter)
            mt[0].setWidth(layoutRectangle.getWidth() * labelCenter); //limit to rectangle
        if (mt[0].getHeight() < layoutRectangle.getHeight() * labelAnchor)
            mt[0].setHeight(layoutRectangle.getHeight() * labelAnchor); //limit to rectangle
    }

    /**
     * Always stores the label size on the axis. Axes that pass isLabelLayoutNeeded get labelCenter
     * and labelAnchor set to half the label extent on the stacking axis. Otherwise, when staggered
     * labels are needed, they take the left and right offsets. If neither applies, both are left
     * as they were.
     */
    private static void applyLabelBounds(AxisContext vAxis, boolean isChartTypeFlag, ChartSeries chartSeries, float maxLabelWidth, float maxLabelHeight, int offsetL, int offsetR) {
        vAxis.labelWidth = maxLabelWidth;
        vAxis.labelHeight = maxLabelHeight;
        if (isLabelLayoutNeeded(vAxis, chartSeries)) {
            if (isChartTypeFlag) vAxis.labelCenter = maxLabelHeight / 2f;
            else vAxis.labelCenter = maxLabelWidth / 2f;
            vAxis.labelAnchor = vAxis.labelCenter;
        } else if (AxisUtils.needsStaggeredLabels(vAxis, chartSeries)) {
            // The offsets are the per-edge values from the measurer, already swapped by the caller
            // when the plot order is reversed.
            vAxis.labelCenter = offsetL;
            vAxis.labelAnchor = offsetR;
        }
    }

    /**
     * Measures labels at 0 or ±90 degrees. The loop repeats while the step check or the spacing
     * adjustment changes the axis, and every pass after the first reuses the label strings cached
     * so far; an index not yet cached is formatted then.
     */
    private static Size measureHorizontalLabels(AxisContext vAxis, Rectangle layoutRectangle, int h, boolean isChartTypeFlag, ChartSeries chartSeries) {
        // Category axis type 1 forces labels onto tick marks, resets spacing through
        // setRotationAngle(1) and uses every category.
        boolean hasCatCross = false;
        if (vAxis.getAxis().getCategoryAxisType() == 1) {
            hasCatCross = true;
            vAxis.setAxisBetweenCategories(false);
            vAxis.setRotationAngle(1);
        }
        List categories = new List(vAxis.values);
        if (vAxis.getAxis().isLogarithmic()) {
            for (int ii = 0; ii < categories.size(); ii++) {
                categories.set_Item(ii, vAxis.scaleToLog(Converter.toDouble(categories.get_Item(ii))));
            }
        }
        ChartRenderContext chartContext = vAxis.getChartContext();
        List catCollection;
        List[] catLists;
        if (vAxis.getAxisIndex() == 0) {
            catCollection = chartContext.getCategories();
            catLists = chartContext.getCategoryLists();
        } else {
            catCollection = chartContext.getSecondaryCategories();
            catLists = chartContext.getSecondaryCategoryLists();
        }
        // computeLabelInterval's result can widen the slot beyond the tick label spacing in
        // checkHorizontalLabelStep.
        int catSkip = computeLabelInterval(vAxis);
        int m_ScaleFactor = 300;
        String format = ((ChartPoint) chartSeries.getPoints().get_Item(0)).getLabelFormat();
        boolean isSource = false;
        if (ChartTypeCharacterizer.isChartTypeScatter(chartSeries.getSeries().getType()) ||
                ChartTypeCharacterizer.isChartTypeBubble(chartSeries.getSeries().getType())) {
            isSource = vAxis.isNumberFormatLinked();
        } else {
            if (vAxis.getAxis().isNumberFormatLinkedToSource() && catCollection.size() > 0)
                isSource = true;
            if (catLists != null && catLists.length > 0 && catCollection.size() > 0) isSource = true;
        }
        SizeF mt = new SizeF(0.0F, 0.0F);
        // Without the type-1 override, the slot count comes from AxisContext.computeLabelSkip
        // using h.
        int nCats;
        if (!hasCatCross)
            nCats = AxisContext.computeLabelSkip(vAxis, h);
        else nCats = categories.size();
        // Slots under one unit wide raise labelSkip to 10 or 100, which is then used as the step
        // increment when labels do not fit.
        int labelSkip = computeLabelSkip(layoutRectangle.copy(), isChartTypeFlag, chartSeries, nCats);
        float labelCenter = 0.5f;
        float prevWidth = 0, prevHeight = 0;
        boolean secondPass = false;
        int xi = 0;
        // One cached string per category, filled on the first pass and read back on later passes
        // by formatCategoryLabel.
        String[] labelStrings = new String[categories.size()];
        float maxLabelWidth;
        float maxLabelHeight;
        int offsetL;
        int offsetR;
        // Each pass sizes the slot, measures the labels, then may adjust the spacing. A pass
        // restarts at once when the step check changed the axis.
        while (true) {
            SizeF[] mtRef = {mt};
            // The step check returns true after calling setRotationAngle with the tick label
            // spacing plus labelSkip.
            boolean stepChanged = checkHorizontalLabelStep(vAxis, layoutRectangle.copy(), isChartTypeFlag, chartSeries, mtRef, categories, labelCenter, nCats, labelSkip, catSkip);
            mtRef[0].copyTo(mt);
            if (stepChanged)
                continue;
            float[] widthRef = {0.0F};
            float[] heightRef = {0.0F};
            int[] offsetLRef = {0};
            int[] offsetRRef = {0};
            // The maxima and offsets start from zero on every pass, so each pass measures afresh;
            // only the label strings carry over.
            measureLabelSizes(vAxis, isChartTypeFlag, chartSeries, categories, xi, m_ScaleFactor, isSource, catCollection, format, labelStrings, mt.copy(), widthRef, heightRef, offsetLRef, offsetRRef);
            maxLabelWidth = widthRef[0];
            maxLabelHeight = heightRef[0];
            offsetL = offsetLRef[0];
            offsetR = offsetRRef[0];
            // xi counts completed passes; from 1 upward, formatCategoryLabel returns cached
            // strings and the label step is left alone.
            xi++;
            vAxis.maxHeight = maxLabelHeight;
            vAxis.maxWidth = maxLabelWidth;
            // Fixed spacing, or a pass after spacing was already reduced, ends the loop with this
            // pass's measurements.
            if (!vAxis.isTickLabelSpacingAuto() || secondPass)
                break;
            // The slot height is passed as the previous spacing, so adjustLabelSpacing compares it
            // with the same slot's width in non-bar layouts.
            float spacingUsed = mt.getHeight();
            float[] prevWidthRef = {prevWidth};
            float[] prevHeightRef = {prevHeight};
            float[] spacingRef = {spacingUsed};
            boolean[] secondPassRef = {secondPass};
            // nCats fills the catSkip parameter and labelSkip fills the nCats parameter of
            // adjustLabelSpacing. The returned flag tells whether the spacing changed.
            boolean adjusted = adjustLabelSpacing(vAxis, isChartTypeFlag, maxLabelWidth, prevWidthRef, maxLabelHeight, mt.copy(), nCats, labelSkip, prevHeightRef, spacingRef, secondPassRef);
            prevWidth = prevWidthRef[0];
            prevHeight = prevHeightRef[0];
            secondPass = secondPassRef[0];
            if (!adjusted)
                break;
        }
        // With reversed plot order the first category sits at the other end of the axis, so the
        // two edge offsets trade places.
        if (vAxis.getAxis().isPlotOrderReversed()) {
            int swapped = offsetL;
            offsetL = offsetR;
            offsetR = swapped;
        }
        float[] outParam1 = new float[]{maxLabelWidth};
        float[] outParam2 = new float[]{maxLabelHeight};
        // Multi-level category lists add the extent of each level to the matching maximum before
        // the bounds are applied.
        computeLabelExtents(
                vAxis, layoutRectangle.copy(), isChartTypeFlag, mt.copy(), outParam1, outParam2
        );
        maxLabelWidth = outParam1[0];
        maxLabelHeight = outParam2[0];
        applyLabelBounds(
                vAxis, isChartTypeFlag, chartSeries, maxLabelWidth, maxLabelHeight, offsetL, offsetR
        );
        return new Size(Operators.castToInt(maxLabelWidth, 13),
                Operators.castToInt(maxLabelHeight, 13));
    }

    /**
     * Measures every tick-label-spacing-th category in the textArea frame and writes the largest
     * width and height into the output arrays. The outputs must start at zero, because the method
     * only raises them. The edge offsets are half the first and last measured labels.
     */
    private static void measureLabelSizes(AxisContext vAxis, boolean isChartTypeFlag, ChartSeries chartSeries, List<Object> categories, int xi, int scaleFactor, boolean isSource, List<CategoryValueItem> catCollection, String format, String[] labelStrings, SizeF textArea, float[] maxLabelWidth, float[] maxLabelHeight, int[] offsetL, int[] offsetR) {
        ChartRenderContext chartContext = vAxis.getChartContext();
        Size labelSize = TextMeasurer.measureTextBoxSize("a", vAxis.getScaledTextFormat()).copy();
        // Stepping by tick label spacing measures only the labels that will be drawn. For example,
        // 10 categories at spacing 3 visit 0, 3, 6 and 9.
        for (int i = 0; i < categories.size(); i += vAxis.getTickLabelSpacing()) {
            // The label step is set only on the first pass: rounded "a" width * scale /
            // scaleFactor at angle 0, and 0 at any other angle.
            if (i == 0 && xi <= 0) {
                if (vAxis.getRotationAngle2() == 0) vAxis.setLabelStep(
                        MathUtil.roundToInt(
                                (double) (labelSize.getWidth() * vAxis.getLabelScale()) /
                                        scaleFactor));
                else vAxis.setLabelStep(0);
            }
            String labelString =
                    formatCategoryLabel(
                            vAxis, chartSeries, xi, isSource, i, catCollection, categories, format,
                            labelStrings
                    );
            // A null label is measured as an empty string.
            labelString = labelString == null ? "" : labelString;
            SizeF v1 = new SizeF();
            // Unrotated labels on non-bar charts use the shape-fit measurement with the unscaled
            // text format. All other labels are measured in the frame with the scaled format.
            if (vAxis.getRotationAngle2() == 0 && (!isChartTypeFlag))
                TextMeasurer.measureShapeFit(labelString, vAxis.getTextFormat(), chartContext, textArea.copy(), vAxis.getRotationAngle2()).copyTo(v1);
            else
                Size.toSizeF(TextMeasurer.measureTextInFrame(labelString, vAxis.getRotationAngle2(), vAxis.getScaledTextFormat(), textArea.copy(), 1, 1)).copyTo(
                        v1);

            if (v1.getWidth() > maxLabelWidth[0]) maxLabelWidth[0] = v1.getWidth();
            if (v1.getHeight() > maxLabelHeight[0]) maxLabelHeight[0] = v1.getHeight();

            // Left offset is half the first label along the stacking direction: height for bar
            // charts, width otherwise.
            if (i == 0) {
                if (isChartTypeFlag) offsetL[0] = Operators.castToInt(v1.getHeight(), 13) / 2;
                else offsetL[0] = Operators.castToInt(v1.getWidth(), 13) / 2;
            }
            // The right offset is set only when the step lands on the last index. For example, 10
            // categories at spacing 4 visit 0, 4 and 8, so the offset keeps its incoming value.
            if (i == categories.size() - 1) {
                if (isChartTypeFlag) offsetR[0] = Operators.castToInt(v1.getHeight(), 13) / 2;
                else offsetR[0] = Operators.castToInt(v1.getWidth(), 13) / 2;
            }
        }
    }

    /**
     * Sizes the frame mt for one label slot. With automatic spacing, when a single "a" does not
     * fit at angle 0 or ±90, it calls setRotationAngle with the spacing plus labelSkip and returns
     * true so the caller measures again. Otherwise it returns false.
     */
    private static boolean checkHorizontalLabelStep(AxisContext vAxis, Rectangle layoutRectangle, boolean isChartTypeFlag, ChartSeries chartSeries, SizeF[] mt, List<Object> categories, float labelCenter, int nCats, int labelSkip, int catSkip) {
        ChartRenderContext chartContext = vAxis.getChartContext();
        Size labelSize = TextMeasurer.measureTextBoxSize("a", vAxis.getScaledTextFormat()).copy();
        // X-value series use one slot per category value, widened by the rounded-up margin delta
        // of "3". No fit check is made on this path.
        if (ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(chartSeries.getSeries().getType())) {
            SizeF sizeOfAVector = TextMeasurer.measureMarginDelta("3", vAxis.getScaledTextFormat()).copy();
            if (isChartTypeFlag) {
                mt[0].setHeight((float) layoutRectangle.getHeight() / categories.size());
                mt[0].setWidth(layoutRectangle.getWidth() * labelCenter); // labelsX
                mt[0].setHeight(mt[0].getHeight() + MathUtil.ceilValue(sizeOfAVector.getHeight()));
            } else {
                mt[0].setWidth((float) layoutRectangle.getWidth() / categories.size());
                mt[0].setHeight(layoutRectangle.getHeight() * labelCenter); // labelsY
                mt[0].setWidth(mt[0].getWidth() + MathUtil.ceilValue(sizeOfAVector.getWidth()));
            }
        } else if (isChartTypeFlag) {
            // Bar slot height is the layout height split over nCats and multiplied by the tick
            // label spacing.
            mt[0].setHeight((float) layoutRectangle.getHeight() / nCats * vAxis.getTickLabelSpacing());
            // A manual plot area whose location is not autocalculated sets the frame width to the
            // plot-area width; otherwise the width is half the layout.
            if (!Operators.asType(chartContext.getChart().getPlotArea(), ChartPlotArea.class)
                    .isLocationAutocalculated() && vAxis.getChartContext().hasManualPlotArea()) {
                mt[0].setWidth(vAxis.getChartContext().getPlotAreaWidth());
            } else {
                mt[0].setWidth(layoutRectangle.getWidth() * labelCenter); // labelsX
            }
            // Checks apply only while the spacing is below nCats. At 0 degrees the slot is
            // compared with the height of "a", at ±90 with its width.
            if (vAxis.isTickLabelSpacingAuto()) {
                if (MathHelper.abs(vAxis.getRotationAngle2()) == 0 && vAxis.getTickLabelSpacing() < nCats) {
                    if (mt[0].getHeight() < labelSize.getHeight()) {
                        vAxis.setRotationAngle(vAxis.getTickLabelSpacing() + labelSkip);
                        return true;
                    }
                } else if (MathHelper.abs(vAxis.getRotationAngle2()) == 90 && mt[0].getHeight() < labelSize.getWidth() && vAxis.getTickLabelSpacing() < nCats) {
                    vAxis.setRotationAngle(vAxis.getTickLabelSpacing() + labelSkip);
                    return true;
                }
            }
        } else {
            // Horizontal slots use the larger of catSkip and the tick label spacing. For example,
            // width 400, nCats 20 and catSkip 3 give 400 / 20 * 3 = 60.
            if (catSkip > vAxis.getTickLabelSpacing())
                mt[0].setWidth((float) layoutRectangle.getWidth() / nCats * catSkip);
            else
                mt[0].setWidth((float) layoutRectangle.getWidth() / nCats * vAxis.getTickLabelSpacing());
            mt[0].setHeight(layoutRectangle.getHeight() * labelCenter); // labelsY
            // Horizontal layouts compare the slot width with the width of "a" at 0 degrees and
            // with its height at ±90; other angles never trigger a step change.
            if (vAxis.isTickLabelSpacingAuto()) {
                if (MathHelper.abs(vAxis.getRotationAngle2()) == 0) {
                    if (mt[0].getWidth() < labelSize.getWidth()) {
                        vAxis.setRotationAngle(vAxis.getTickLabelSpacing() + labelSkip);
                        return true;
                    }
                } else if (MathHelper.abs(vAxis.getRotationAngle2()) == 90 && mt[0].getWidth() < labelSize.getHeight()) {
                    vAxis.setRotationAngle(vAxis.getTickLabelSpacing() + labelSkip);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Derives a label interval from gaps of empty category values: the smallest rounded value of
     * above + 1 + below seen at any non-empty item after the first. It returns 1 when there are no
     * categories, only one, two adjacent non-empty values, or no gaps at all.
     */
    private static int computeLabelInterval(AxisContext vAxis) {
        ChartRenderContext chartContext = vAxis.getChartContext();
        List catCollection;
        boolean hasCategories;
        if (vAxis.getAxisIndex() == 0) {
            catCollection = chartContext.getCategories();
            hasCategories = chartContext.getCategories().size() > 0;
        } else {
            catCollection = chartContext.getSecondaryCategories();
            hasCategories = chartContext.getSecondaryCategories().size() > 0;
        }
        if (!hasCategories) return 1;
        // A single category needs no interval.
        if (catCollection.size() == 1) return 1;
        int labelSkip = 1;
        int midPoint = Integer.MAX_VALUE;
        float spaceAbove = 0, spaceBelow = 0;
        boolean countAbove = true;
        // Trace for A,"","",B,"","",C: A sets spaceAbove to 100. Two blanks make spaceBelow 2. At
        // B, spaceBelow becomes min(100, 1) = 1 and spaceAbove becomes 1, giving 3. Two more
        // blanks make spaceBelow 3. At C it becomes min(1, 1.5) = 1, giving 3 again, so the result
        // is 3.
        for (int i = 0; i < catCollection.size(); i++) {
            CategoryValueItem item = (CategoryValueItem) catCollection.get_Item(i);
            if (item.getValue() != null && !item.getValue().equals("")) {
                if (countAbove) {
                    // A non-empty first item counts as 100 cells of space above. Leading blanks
                    // count one each, so a first non-empty value after blanks also ends the
                    // counting of space above.
                    if (i == 0) spaceAbove = 100;
                    if (spaceAbove > 0) countAbove = false;
                    else return 1;
                } else {
                    if (i == catCollection.size()) spaceBelow = 100;
                    // Below-space is halved and capped by the above-space. Since spaceBelow is not
                    // reset, the blanks after this item add to it.
                    spaceBelow = (spaceAbove < (spaceBelow / 2f)) ? spaceAbove : spaceBelow / 2f;
                    spaceAbove = spaceBelow;
                    labelSkip = MathUtil.roundToInt(spaceAbove + 1 + spaceBelow);
                    // An interval of 1 or less ends the scan at once. For example, two adjacent
                    // non-empty values give round(0 + 1 + 0) = 1.
                    if (labelSkip <= 1) return 1;
                    if (labelSkip < midPoint) midPoint = labelSkip;
                }
            } else {
                if (countAbove) spaceAbove++;
                else spaceBelow++;
            }
        }
        // When no interval was recorded, for instance because all values are empty, the result
        // falls back to 1.
        if (midPoint == Integer.MAX_VALUE) midPoint = 1;
        return midPoint;
    }

    /**
     * Returns true when it changed the tick label spacing, so the caller should measure again. It
     * grows the spacing by nCats when the measurement changed and the label fills the slot within
     * 5 units while spacing is below catSkip. Otherwise it shrinks the spacing by nCats, to at
     * least 1, and raises autoRotate.
     */
    private static boolean adjustLabelSpacing(AxisContext vAxis, boolean isChartTypeFlag, float maxLabelWidth, float[] prevWidth, float maxLabelHeight, SizeF textSize, int catSkip, int nCats, float[] prevHeight, float[] spacingUsed, boolean[] autoRotate) {
        if (isChartTypeFlag) {
            // The grow branch runs only when width, height or slot size differ from the values
            // recorded on the last grow, which keeps identical measurements from growing the
            // spacing again.
            if (maxLabelWidth != prevWidth[0] || maxLabelHeight != prevHeight[0] || spacingUsed
                    [0] != textSize.getHeight()) {
                // For example, a slot height of 20 with a label height of 16 passes, because 16 >
                // 20 - 5.
                if (maxLabelHeight > (textSize.getHeight() - 5) && vAxis.getTickLabelSpacing() < catSkip) {
                    prevWidth[0] = maxLabelWidth;
                    prevHeight[0] = maxLabelHeight;
                    spacingUsed[0] = textSize.getHeight();
                    vAxis.setRotationAngle(vAxis.getTickLabelSpacing() + nCats);
                    return true;
                }
            }
            // Shrinking sets autoRotate, which the callers store as secondPass, so their next pass
            // ends without another adjustment.
            if (vAxis.getTickLabelSpacing() > 1) {
                vAxis.setRotationAngle(vAxis.getTickLabelSpacing() - nCats);
                if (vAxis.getTickLabelSpacing() < 1) vAxis.setRotationAngle(1);
                autoRotate[0] = true;
                return true;
            }
        } else {
            if (maxLabelWidth != prevWidth[0] || maxLabelHeight != prevHeight[0] || spacingUsed
                    [0] != textSize.getWidth()) {
                // Horizontal layouts apply the same rule to width. For example, a slot width of 60
                // with a label width of 58 passes, because 58 > 55.
                if (maxLabelWidth > (textSize.getWidth() - 5) && vAxis.getTickLabelSpacing() < catSkip) {
                    prevWidth[0] = maxLabelWidth;
                    prevHeight[0] = maxLabelHeight;
                    spacingUsed[0] = textSize.getWidth();
                    vAxis.setRotationAngle(vAxis.getTickLabelSpacing() + nCats);
                    return true;
                }
            }
            if (vAxis.getTickLabelSpacing() > 1) {
                vAxis.setRotationAngle(vAxis.getTickLabelSpacing() - nCats);
                if (vAxis.getTickLabelSpacing() < 1) vAxis.setRotationAngle(1);
                autoRotate[0] = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true after stepping the rotation up toward 90 degrees with setRotation, and false
     * when the angle is left unchanged. Bar charts step from 0 to 45 when the label is wide, and
     * from 45 to 90 when the angled label would be taller than the spacing. Other charts step by
     * the bShowLabels rule.
     */
    private static boolean shouldRotateLabels(AxisContext vAxis, boolean isChartTypeFlag, float maxLabelWidth, Size textSize, float maxLabelHeight, float spacingUsed, boolean bShowLabels) {
        double tempRadians;
        double cartDist;
        if (isChartTypeFlag) {
            // Bar labels wider than 1.5 times the text height are turned to 45 degrees first.
            if (vAxis.getRotationAngle2() == 0
                    && maxLabelWidth > (textSize.getHeight() * 1.5f)) {
                vAxis.setRotation(45);
                return true;
            } else if (vAxis.getRotationAngle2() == 45) {
                // At 45 degrees the angled height is h * sin + textHeight * cos. For example, h 20
                // and text height 10 give 0.7071 * 30 = 21.2, which exceeds a spacing of 20, so
                // the labels go to 90.
                tempRadians = MathHelper.abs(vAxis.getRotationAngle2()) / 180.0 * Math.PI;
                cartDist = maxLabelHeight * MathHelper.sin(tempRadians) +
                        textSize.getHeight() * MathHelper.cos(tempRadians);
                if (cartDist > spacingUsed) {
                    vAxis.setRotation(90);
                    return true;
                }
            }
        } else {
            // Without bShowLabels the angle steps 0 to 45 to 90, and other angles stay as they
            // are; with it, any angle other than 90 goes straight to 90.
            if (bShowLabels != true) {
                switch (vAxis.getRotationAngle2()
                ) {
                    case 0:
                        vAxis.setRotation(45);
                        return true;
                    case 45:
                        vAxis.setRotation(90);
                        return true;
                }
            } else if (vAxis.getRotationAngle2() !=
                    90) {
                vAxis.setRotation(90);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the cached string on later passes when one is stored. Otherwise the label is
     * formatted from the source format when source-linked, or by the axis formatter when not. The
     * result is stored in direct when that array is given.
     */
    private static String formatCategoryLabel(AxisContext vAxis, ChartSeries chartSeries, int xi, boolean isSource, int i, List<CategoryValueItem> catCollection, List<Object> categories, String format, String[] direct) {
        String labelString;
        if (xi > 0 && direct != null && direct[i] != null) {
            labelString = direct[i];
        } else {
            if (isSource) {
                String catFormat;
                boolean isDate;
                // Indices past the end of the category collection have no stored format and are
                // treated as non-date.
                if (i < catCollection.size()) {
                    catFormat =
                            catCollection.get_Item(i).getFormat();
                    isDate =
                            catCollection.get_Item(i).isDateValue();
                } else {
                    catFormat = "";
                    isDate = false;
                }
                // An empty or "General" category format falls back to the axis number format.
                if ("".equals(catFormat) || "General".equals(catFormat))
                    catFormat = vAxis.getAxis().getNumberFormat();
                // X-value series format the numeric category scaled by the display unit with the
                // series label format; other series use the category's format and its date flag.
                if (ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(chartSeries.getSeries().getType()))
                    labelString = LabelTextFormatter.formatValue(Operators.castTo(
                            categories.get_Item(i), double.class) * displayUnitScale(vAxis), format,
                            false);
                else
                    labelString = LabelTextFormatter.formatValue(categories.get_Item(i), catFormat, isDate);
            } else
                labelString = AxisUtils.formatValueForAxis(categories.get_Item(i), vAxis);
            if (direct != null) direct[i] = labelString;
        }
        return labelString;
    }

    /**
     * Only with multi-level category lists: resets spacing through setRotationAngle(1) and
     * measures every level in a frame one slot wide. Each level's largest label width (bar) or
     * height (otherwise) is added to the output maxima. Without lists the maxima pass through
     * unchanged.
     */
    private static void computeLabelExtents(AxisContext vAxis, Rectangle layoutRectangle, boolean isChartTypeFlag, SizeF textSize, float[] maxLabelWidth, float[] maxLabelHeight) {
        List categories;
        List[] catLists;
        if (vAxis.getAxisIndex() == 0) {
            categories = vAxis.getChartContext().getCategories();
            catLists = vAxis.getChartContext().getCategoryLists();
        } else {
            categories = vAxis.getChartContext().getSecondaryCategories();
            catLists = vAxis.getChartContext().getSecondaryCategoryLists();
        }
        if (catLists != null && catLists.length > 0 && categories.size() > 0) {
            vAxis.setRotationAngle(1);
            int angle = 0;
            // Bar levels are measured at 90 degrees, others at 0.
            if (isChartTypeFlag) angle = 90;
            for (int cl = 0; cl < catLists.length; cl++) {
                List catList = catLists[cl];
                if (isChartTypeFlag) {
                    // Each level gets its own slot size from its own length, with half the layout
                    // for the other dimension. For example, a 300-high layout over a 6-item level
                    // gives 50.
                    textSize.setHeight((float) layoutRectangle.getHeight() / catList.size());
                    textSize.setWidth(layoutRectangle.getWidth() * 0.5f);
                } else {
                    textSize.setWidth((float) layoutRectangle.getWidth() / catList.size());
                    textSize.setHeight(layoutRectangle.getHeight() * 0.5f);
                }
                Size lgLabelSize = measureLabelBlock(catList, angle, textSize.copy(), vAxis).copy();
                // The levels stack, so their extents add. For example, two levels 14 and 16 high
                // add 30 to the height.
                if (isChartTypeFlag)
                    maxLabelWidth[0] += (float) (lgLabelSize.getWidth());
                else
                    maxLabelHeight[0] += (float) (lgLabelSize.getHeight());
            }
        }
    }

    /**
     * Formats each item with its own format and date flag, measures it at rot in the frame, and
     * returns the largest width and height; an empty list gives zero. The frame is widened by 4
     * before measuring.
     */
    static Size measureLabelBlock(List<CategoryValueItem> catList, int rot, SizeF textAreaSize, AxisContext vAxis) {
        Size labelSize;
        Size rtnSize;
        textAreaSize.setWidth(textAreaSize.getWidth() + 4.0F);
        int maxWidth = 0, maxHeight = 0;
        for (int i = 0; i < catList.size(); i++) {
            CategoryValueItem mcp = catList.get_Item(i);
            labelSize = TextMeasurer.measureTextInFrame(LabelTextFormatter.formatValue(mcp.getValue(), mcp.getFormat(), mcp.isDateValue()), rot, vAxis.getScaledTextFormat(), textAreaSize.copy(), 1, 1).copy();
            if (labelSize.getWidth() > maxWidth) maxWidth = labelSize.getWidth();
            if (labelSize.getHeight() > maxHeight) maxHeight = labelSize.getHeight();
        }
        rtnSize = new Size(maxWidth, maxHeight);
        return rtnSize;
    }

    /**
     * Returns 1 normally. Slots under one unit along the stacking axis give 10, and under a tenth
     * of a unit give 100. For example, width 300 over 1000 slots gives 0.3, so 10; over 5000 slots
     * it gives 0.06, so 100. X-value series always give 1.
     */
    private static int computeLabelSkip(Rectangle layoutRectangle, boolean isChartTypeFlag, ChartSeries chartSeries, int nCatsOnAxis) {
        int labelSkip = 1;
        if (!ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(chartSeries.getSeries().getType())) {
            if (!isChartTypeFlag) {
                if (((float) layoutRectangle.getWidth() / (float) nCatsOnAxis) < 1) {
                    float temp = (((float) layoutRectangle.getWidth() / (float) nCatsOnAxis) * 10.0f);
                    labelSkip *= 10;
                    if (temp < 1) labelSkip *= 10;
                }
            } else {
                if (((float) layoutRectangle.getHeight() / (float) nCatsOnAxis) < 1) {
                    float temp = (((float) layoutRectangle.getHeight() / (float) nCatsOnAxis) * 10.0f);
                    labelSkip *= 10;
                    if (temp < 1) labelSkip *= 10;
                }
            }
        }
        return labelSkip;
    }

    /**
     * Scales a font height to layout units: for example, 10 * 0.4 at a default scale of 1 gives 4.
     */
    static float labelFontScale(float dim) {
        return dim * 0.4f * ChartScale.getDefaultScale();
    }

    /**
     * Returns 10 to the power minus (display unit + 1), or 1 for display unit 0 or no axis. For
     * example, display unit 2 gives 10^-3 = 0.001.
     */
    static double displayUnitScale(AxisContext go) {
        int CAPS;
        if (go.getAxis() == null) CAPS = 0;
        else if (go.getAxis().getDisplayUnit() == 0) CAPS = 0;
        else CAPS = go.getAxis().getDisplayUnit() + 1;
        return MathHelper.pow(10.0, -CAPS);
    }

    /**
     * Decides whether labels get centre anchoring in applyLabelBounds. It is false for a missing
     * axis, a hidden axis or tick label position 3. It is true for axis index 2 or 3, for scatter
     * and bubble series, and for radar series whose labels sit on tick marks at 0 degrees.
     */
    static boolean isLabelLayoutNeeded(AxisContext vAxis, ChartSeries chartSeries) {
        if (vAxis.getAxis() == null ||
                !vAxis.getAxis().isVisible() ||
                vAxis.getAxis().getTickLabelPosition() == 3)
            return false;

        if (vAxis.getAxisIndex() == 2 || vAxis.getAxisIndex() == 3 ||
                ChartTypeCharacterizer.isChartTypeScatter(chartSeries.getSeries().getType()) ||
                ChartTypeCharacterizer.isChartTypeBubble(chartSeries.getSeries().getType()))
            return true;
        else if (!vAxis.isAxisBetweenCategories() && vAxis.getRotationAngle2() == 0 &&
                ChartTypeCharacterizer.isChartTypeRadar(chartSeries.getSeries().getType())) return true;
        else return false;
    }

    /**
     * Measures labels for a visible axis context, looping until the slot, rotation and spacing
     * settle. Each pass measures every category, tracks the widest line and the tallest text, and
     * may rotate the labels, shrink a slot fraction or adjust spacing before repeating. The final
     * maxima, widened by multi-level extents, are returned, and the edge offsets go to
     * applyLabelBounds.
     */
    private static Size measureStaggeredLabels(AxisContext vAxis, Rectangle layoutRectangle, int h, boolean isChartTypeFlag, ChartSeries chartSeries) {
        ChartRenderContext chartContext = vAxis.getChartContext();
        boolean hasCatCross = false;
        boolean bHasSpreadCategories;
        // Category axis type 1 forces labels onto tick marks, resets spacing through
        // setRotationAngle(1) and uses every category.
        if (vAxis.getAxis().getCategoryAxisType() == 1) {
            hasCatCross = true;
            vAxis.setAxisBetweenCategories(false);
            vAxis.setRotationAngle(1);
        }
        List categories = new List(vAxis.values);
        if (vAxis.getAxis().isLogarithmic()) {
            for (int ii = 0; ii < categories.size(); ii++) {
                categories.set_Item(ii, vAxis.scaleToLog(Converter.toDouble(categories.get_Item(ii))));
            }
        }
        List catCollection;
        List[] catLists;
        if (vAxis.getAxisIndex() == 0) {
            catCollection = chartContext.getCategories();
            catLists = chartContext.getCategoryLists();
            // Spread categories means the chart data itself holds categories. Only then is each
            // label measured in its frame, and only then can the rotation step run.
            IChartCategoryCollection chartCategories = chartContext.getChart().getChartData().getCategories();
            bHasSpreadCategories =
                    chartCategories != null && chartCategories.size() > 0;
        } else {
            catCollection = chartContext.getSecondaryCategories();
            catLists = chartContext.getSecondaryCategoryLists();
            IChartCategoryCollection secondaryCategories = chartContext.getChart().getChartData().getSecondaryCategories();
            bHasSpreadCategories =
                    secondaryCategories != null && secondaryCategories.size() > 0;
        }
        boolean hasCatLists = catLists != null && catLists.length > 0;
        int catSkip = computeLabelInterval(vAxis);
        int m_ScaleFactor = 300;
        String format = ((ChartPoint) chartSeries.getPoints().get_Item(0)).getLabelFormat();
        // Unlike the other measurers, the source-format choice here depends only on the axis link
        // flag.
        boolean isSource = vAxis.isNumberFormatLinked();
        SizeF mt = new SizeF(0.0F, 0.0F);
        int nCats;
        if (!hasCatCross)
            nCats = AxisContext.computeLabelSkip(vAxis, h);
        else nCats = categories.size();
        int labelSkip = computeLabelSkip(layoutRectangle.copy(), isChartTypeFlag, chartSeries, nCats);
        // Slot fractions used for the frame's second dimension; each shrinks by a factor of 0.8
        // when labels leave plenty of room.
        float wSlot = 0.5f;
        float hSlot = 0.5f;
        float prevWidth = 0, prevHeight = 0, prevSpacing = 0;
        boolean secondPass = false;
        boolean is3D = ChartTypeCharacterizer.is3DChart(chartContext.getChart().getType());
        Size baseLabelSize = TextMeasurer.measureTextBoxSize("a", vAxis.getScaledTextFormat()).copy();
        int xi = 0;
        // measurements of the first pass, reused by later passes
        float[][] lblWidths = new float[categories.size()][2];
        // Box sizes are cached per category on the first pass when there are no spread categories,
        // and copied back on later passes.
        Size[] quadLblWidths = (Size[]) ArrayHelper.unboxArray(ArrayHelper.createInstance(Operators.typeOf(Size.class), categories.size()));
        String[] labelStrings = new String[categories.size()];
        float maxLabelWidth;
        float maxLabelHeight;
        int offsetL;
        int offsetR;

        while (true) {
            // Maxima and offsets are reset at the top of every pass, so a restarted pass never
            // keeps a size from a rejected layout.
            maxLabelWidth = 0;
            maxLabelHeight = 0;
            offsetL = 0;
            offsetR = 0;
            SizeF[] simpleMoveTest = {mt};
            float[] returnValue = new float[]{0.0F};
            // hSlot fills labelCenter and wSlot fills labelSpacing; returnValue receives the slot
            // size along the axis, which is compared below with the line width.
            boolean stepChanged = adjustStaggeredLabelStep(vAxis, layoutRectangle.copy(), isChartTypeFlag, chartSeries, simpleMoveTest, categories, hSlot, wSlot, nCats, labelSkip, catSkip, returnValue);
            simpleMoveTest[0].copyTo(mt);
            float lastHeight = returnValue[0];
            if (stepChanged)
                continue;

            // labels rotated by 45 degrees need their own spacing
            float angledSpacing = 0;
            if (vAxis.getRotationAngle2() == 45) {
                angledSpacing = computeLabelSpacing(
                        layoutRectangle.copy(), isChartTypeFlag, chartSeries, categories, nCats
                );
            }
            float tWidth = 0;
            float tHeight = 0;
            for (int i = 0; i < categories.size(); i += 1) {
                // At 45 degrees every label gets its own frame from computeLabelPosition using the
                // angled spacing; at other angles all labels share the frame from the step check.
                if (vAxis.getRotationAngle2() == 45) {
                    simpleMoveTest[0] = mt;
                    computeLabelPosition(
                            vAxis, layoutRectangle.copy(), isChartTypeFlag, categories, i, simpleMoveTest, hSlot,
                            angledSpacing, wSlot
                    );
                    simpleMoveTest[0].copyTo(mt);
                }
                if (i == 0) {
                    if (xi <= 0)
                        vAxis.setLabelStep(
                                baseLabelSize.getWidth() * vAxis.getLabelScale() / m_ScaleFactor);
                }
                String labelString =
                        formatCategoryLabel(
                                vAxis, chartSeries, xi, isSource, i, catCollection, categories,
                                format, labelStrings
                        );
                float x22;
                float labelHeight;
                // Line width and text extent are measured only on the first pass and cached in
                // lblWidths. The third argument of the line-width measurement is false for 3D
                // charts.
                if (xi <= 0) {
                    x22 = TextMeasurer.measureMaxLineWidth(labelString, vAxis.getScaledTextFormat(), !is3D);
                    labelHeight = (float) TextMeasurer.measureMaxTextSize(labelString, vAxis.getScaledTextFormat()).getWidth();
                    lblWidths[i][0] = x22;
                    lblWidths[i][1] = labelHeight;
                } else {
                    x22 = lblWidths[i][0];
                    labelHeight = lblWidths[i][1];
                }
                if (x22 > tWidth)
                    tWidth = x22;
                if (labelHeight > tHeight)
                    tHeight = labelHeight;
                Size labelSize2 = new Size(0, 0);

                // With spread categories the label is measured in its frame at the axis angle on
                // every pass; without them its plain box size is cached on the first pass.
                if (bHasSpreadCategories) {
                    TextMeasurer.measureTextInFrame(labelString, vAxis.getRotationAngle2(), vAxis.getScaledTextFormat(), mt.copy(), 1, 1).copyTo(labelSize2);
                } else if (xi <= 0) {
                    TextMeasurer.measureTextBoxSize(labelString, vAxis.getScaledTextFormat()).copyTo(labelSize2);
                    labelSize2.copyTo(quadLblWidths[i]);
                } else quadLblWidths[i].copyTo(labelSize2);

                if (labelSize2.getWidth() > maxLabelWidth) {
                    maxLabelWidth = labelSize2.getWidth();
                }
                if (labelSize2.getHeight() > maxLabelHeight) {
                    maxLabelHeight = labelSize2.getHeight();
                }
                // The left offset is half the first label's height for bar charts. Otherwise it is
                // 0.65 of its width, or at 45 degrees its width minus 0.6 of the angled spacing.
                if (i == 0) {
                    if (isChartTypeFlag) {
                        offsetL = labelSize2.getHeight() / 2;
                    } else {
                        // For example, a 100-wide label with angled spacing 50 gives 100 - 30 =
                        // 70.
                        if (vAxis.getRotationAngle2() == 45) {
                            offsetL =
                                    Operators.castToInt(labelSize2.getWidth() - angledSpacing * .6, 14);
                        } else
                            offsetL = Operators.castToInt(labelSize2.getWidth() * .65, 14);
                    }
                }
                if (i == categories.size() - 1) {
                    if (isChartTypeFlag) {
                        offsetR = labelSize2.getHeight() / 2;
                    } else offsetR = labelSize2.getWidth() / 2;
                }
            }
            xi++;
            // At 45 degrees the slot is recomputed from the space left after the widest label,
            // plus one "a" width, split over nCats. The line width is replaced by the width of "a"
            // at 45 degrees.
            if (vAxis.getRotationAngle2() == 45) {
                lastHeight = (layoutRectangle.getWidth() - maxLabelWidth + baseLabelSize.getWidth()) / nCats;
                tWidth =
                        TextMeasurer.measureTextInFrame("a", 45, vAxis.getScaledTextFormat(), mt.copy(), 1, 1).getWidth();
            }
            vAxis.maxHeight = maxLabelHeight;
            vAxis.maxWidth = maxLabelWidth;

            // When labels crowd their slot (line width above 80% of the slot) and the chart has
            // spread categories, a rotation step is tried; the pass repeats if the angle changed.
            if (bHasSpreadCategories && tWidth > (lastHeight * .8)) {
                if (shouldRotateLabels(
                        vAxis, isChartTypeFlag, maxLabelHeight, baseLabelSize.copy(), tHeight, maxLabelWidth, hasCatLists))
                    continue;
            } else {
                if (isChartTypeFlag) {
                    // A bar slot more than 2.5 label heights tall shrinks wSlot by 0.8 and
                    // repeats. For example, 0.5, 0.4, 0.32, 0.256, 0.2048, 0.16384, where the test
                    // stops.
                    if (mt.getHeight() / maxLabelHeight > 2.5 && wSlot > .2 && mt.getWidth() * .8 > tWidth) {
                        wSlot = .8f * wSlot;
                        continue;
                    }
                } else {
                    // Horizontal labels not at 45 degrees shrink hSlot while a slot exceeds twice
                    // the widest label: 0.5, 0.4, 0.32, 0.256, then stop.
                    if (vAxis.getRotationAngle2() != 45)
                        if (mt.getWidth() / maxLabelWidth > 2.0F && hSlot > 0.3) {
                            hSlot = hSlot * 4f / 5;
                            continue;
                        }
                }
            }
            // Automatic spacing gets at most one reduction, because a shrink sets secondPass. As
            // in the horizontal measurer, nCats and labelSkip fill the catSkip and nCats
            // parameters.
            if (vAxis.isTickLabelSpacingAuto() && !secondPass) {
                float[] prevWidthRef = new float[]{prevWidth};
                float[] prevHeightRef = new float[]{prevHeight};
                float[] prevSpacingRef = new float[]{prevSpacing};
                boolean[] secondPassRef = new boolean[]{secondPass};
                boolean ss = adjustLabelSpacing(
                        vAxis, isChartTypeFlag, maxLabelWidth, prevWidthRef, maxLabelHeight, mt.copy(), nCats, labelSkip, prevHeightRef, prevSpacingRef,
                        secondPassRef
                );
                prevWidth = prevWidthRef[0];
                prevHeight = prevHeightRef[0];
                prevSpacing = prevSpacingRef[0];
                secondPass = secondPassRef[0];
                if (ss)
                    continue;
            }
            break;
        }
        // Reversed plot order puts the first category at the other end, so the offsets are swapped
        // before the bounds are applied.
        if (vAxis.getAxis().isPlotOrderReversed()) {
            int swap;
            swap = offsetL;
            offsetL = offsetR;
            offsetR = swap;
        }
        float[] outParam1 = new float[]{maxLabelWidth};
        float[] outParam2 = new float[]{maxLabelHeight};
        computeLabelExtents(
                vAxis, layoutRectangle.copy(), isChartTypeFlag, mt.copy(), outParam1, outParam2
        );
        maxLabelWidth = outParam1[0];
        maxLabelHeight = outParam2[0];
        applyLabelBounds(
                vAxis, isChartTypeFlag, chartSeries, maxLabelWidth, maxLabelHeight, offsetL, offsetR
        );
        return new Size(Operators.castToInt(maxLabelWidth, 13),
                Operators.castToInt(maxLabelHeight, 13));
    }

    /**
     * Sizes the frame mt and reports the slot length along the axis through lastHeight. For bar
     * charts with automatic spacing it may call setRotationAngle with the spacing plus labelSkip
     * and return true, in which case lastHeight is left unset. Every other path returns false.
     */
    private static boolean adjustStaggeredLabelStep(AxisContext vAxis, Rectangle layoutRectangle, boolean isChartTypeFlag, ChartSeries chartSeries, SizeF[] mt, List<Object> categories, float labelCenter, float labelSpacing, int nCats, int labelSkip, int labelInterval, float[] lastHeight) {
        SizeF sizeOfAVector;
        Size labelSize = TextMeasurer.measureTextBoxSize("a", vAxis.getScaledTextFormat()).copy();
        // X-value series use one slot per category value plus the rounded-up margin delta of "3",
        // with no fit check.
        if (ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(chartSeries.getSeries().getType())) {
            sizeOfAVector =
                    TextMeasurer.measureMarginDelta("3", vAxis.getScaledTextFormat()).copy();
            if (isChartTypeFlag) {
                mt[0].setHeight((float) layoutRectangle.getHeight() / categories.size());
                mt[0].setWidth(layoutRectangle.getWidth() * labelCenter); // labelsX
                mt[0].setHeight(mt[0].getHeight() + (float) MathUtil.ceilValue(sizeOfAVector.getHeight()));
                lastHeight[0] = mt[0].getHeight();
            } else {
                mt[0].setWidth(
                        (float) layoutRectangle.getWidth() / categories.size());
                mt[0].setHeight(layoutRectangle.getHeight() * labelSpacing); // labelsY
                mt[0].setWidth((float) (mt[0].getWidth() + MathUtil.ceilValue(sizeOfAVector.getWidth())));
                lastHeight[0] = mt[0].getWidth();
            }
        } else {
            if (isChartTypeFlag) {
                mt[0].setHeight((float) layoutRectangle.getHeight() / nCats * vAxis.getTickLabelSpacing());
                mt[0].setWidth(layoutRectangle.getWidth() * labelCenter); // labelsX
                // Only bar charts check the fit here. At 0 degrees a slot shorter than the height
                // of "a" grows the step, and at ±90 one shorter than its width does, both only
                // while spacing is below nCats.
                if (vAxis.isTickLabelSpacingAuto()) {
                    if (MathHelper.abs(vAxis.getRotationAngle2()) == 0) {
                        if (vAxis.getTickLabelSpacing() < nCats) {
                            if (mt[0].getHeight() < labelSize.getHeight()) {
                                vAxis.setRotationAngle(vAxis.getTickLabelSpacing() + labelSkip);
                                return true;
                            }
                        }
                    } else if (MathHelper.abs(vAxis.getRotationAngle2()) ==
                            90) {
                        if (mt[0].getHeight() < labelSize.getWidth() && vAxis.getTickLabelSpacing() < nCats) {
                            vAxis.setRotationAngle(vAxis.getTickLabelSpacing() + labelSkip);
                            return true;
                        }
                    }
                }
                lastHeight[0] = mt[0].getHeight();
            } else {
                // Horizontal slots use the larger of labelInterval and the tick label spacing,
                // with no fit check. For example, 400 / 20 * 3 = 60 when the interval is 3.
                if (labelInterval > vAxis.getTickLabelSpacing())
                    mt[0].setWidth((float) layoutRectangle.getWidth() / nCats * labelInterval);
                else
                    mt[0].setWidth(
                            (float) layoutRectangle.getWidth() / nCats *
                                    vAxis.getTickLabelSpacing());
                mt[0].setHeight(layoutRectangle.getHeight() * labelSpacing); // labelsY
                lastHeight[0] = mt[0].getWidth();
            }
        }
        return false;
    }

    /**
     * Returns the plain slot size, without tick-label-spacing or margin adjustments: the stacking
     * dimension divided by the category-value count for x-value series, or by nCats otherwise. For
     * example, a width of 400 with nCats 8 gives 50.
     */
    private static float computeLabelSpacing(Rectangle layoutRectangle, boolean isChartTypeFlag, ChartSeries chartSeries, List<Object> categories, int nCats) {
        float spacingUsed;
        if (ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(chartSeries.getSeries().getType())) {
            if (isChartTypeFlag)
                spacingUsed = (layoutRectangle.getHeight() / (float) categories.size());
            else
                spacingUsed = (layoutRectangle.getWidth() / (float) categories.size());
        } else if (isChartTypeFlag) {
            spacingUsed = (layoutRectangle.getHeight() / (float) nCats);
        } else {
            spacingUsed = (layoutRectangle.getWidth() / (float) nCats);
        }
        return spacingUsed;
    }
}
