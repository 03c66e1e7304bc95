/*
 * Draws chart grid lines, each one built as a TextLine in plot-area coordinates and handed to an
 * AxisFormatter to draw, with a depth offset for 3D placement. renderGridLines picks a routine per
 * axis from the chart type: drawWallGridLines draws horizontal lines spaced by plot height,
 * drawAxisGridLines draws vertical lines spaced by plot width, and drawSideGridLines draws lines
 * shifted step by step through the chart depth. All three share the chart context. Each routine
 * returns early unless major or minor grid lines are on with a positive step. Every TextLine is
 * disposed in a finally block after it is drawn.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.TextLine;
import com.aspose.slides.internal.numbers.Rounding;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.MathHelper;

class ChartGridRenderer {

    /**
     * Gives the chart model, the plot-area geometry and the three axis formatters to every drawing
     * routine.
     */
    private final ChartContext2 chart;

    public ChartGridRenderer(ChartContext2 chartContext2) {
        chart = chartContext2;
    }

    /**
     * Does nothing for chart types without axes. For non-bar charts the value axis gets horizontal
     * lines and the category axis gets vertical ones; bar charts swap the two routines. An axis is
     * skipped when its formatter has no axis.
     */
    final void renderGridLines() {
        if (ChartHelper.isChartTypeWithoutAxes(chart.getChart().getType()))
            return;

        boolean isBarChart = ChartTypeCharacterizer.isChartTypeBar(chart.getChart().getType());

        if (chart.getValueAxisFormatter().getAxis() != null) {
            if (!isBarChart) {
                drawWallGridLines(chart, chart.getValueAxisFormatter());
            } else {
                drawAxisGridLines(chart, chart.getValueAxisFormatter());
            }
        }

        if (chart.getCategoryAxisFormatter().getAxis() != null) {
            if (!isBarChart) {
                drawAxisGridLines(chart, chart.getCategoryAxisFormatter());
            } else {
                drawWallGridLines(chart, chart.getCategoryAxisFormatter());
            }
        }

        // The series axis always goes through drawSideGridLines, which then acts only for axis
        // index 4.
        if (chart.getSeriesAxisFormatter().getAxis() != null) {
            drawSideGridLines(chart, chart.getSeriesAxisFormatter());
        }
    }

    /**
     * Draws one horizontal line across the plot width per step from the axis minimum up to its
     * maximum, inclusive. Each major or minor line also draws a short tick at one plot edge,
     * placed at depth offset -depth.
     */
    private void drawWallGridLines(ChartContext2 chartContext, AxisFormatter axisFormatter) {
        float end = (float) axisFormatter.getMaximum();
        float start = (float) axisFormatter.getMinimum();

        // On a logarithmic axis the unit is first mapped with toLogScale, so steps are counted in
        // the same scale as the minimum and maximum.
        float majorStep = (float) (axisFormatter.getAxis().isLogarithmic() ? axisFormatter.toLogScale(axisFormatter.getMajorUnit()) : axisFormatter.getMajorUnit());
        float minorStep = (float) (axisFormatter.getAxis().isLogarithmic() ? axisFormatter.toLogScale(axisFormatter.getMinorUnit()) : axisFormatter.getMinorUnit());

        // Returns only when neither major nor minor lines qualify; a NaN step fails the "> 0" test
        // the same way zero does.
        if ((!axisFormatter.getAxis().getShowMajorGridLines() || !(majorStep > 0)) &&
                (!axisFormatter.getAxis().getShowMinorGridLines() || !(minorStep > 0))) {
            return;
        }

        IRotation3D rotation3D = chartContext.getChart().getRotation3D();
        // The mask reads the rotation as an unsigned 16-bit value, so it can be compared against
        // 180 to choose the edge used for ticks.
        int rotY = rotation3D.getRotationY() & 0xFFFF;
        // Depth is plot depth scaled by the depth percent, plus a gap that is a percent of that
        // scaled depth: depth 100 at 100% with gap depth 150 gives 100 + 150 = 250.
        float depth = chartContext.getPlotArea().getDepth() * ((rotation3D.getDepthPercents() & 0xFFFF) / 100f);
        // Reads the gap depth from the first series' group, so the chart must have at least one
        // series.
        float gapDepth = depth * ((chartContext.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xFFFF) / 100f);
        depth += gapDepth;
        float ex = 0;
        // Without right-angle axes the lines are shifted back by the full depth; with right-angle
        // axes the shift stays 0.
        if (!chartContext.getChart().getRotation3D().getRightAngleAxes())
            ex = -depth;

        float devider = (end - start);
        float startX = chartContext.getPlotArea().getLeft();
        float startY = chartContext.getPlotArea().getBottom();
        // Holds the plot width, which is used as the length of each horizontal line.
        float height = chartContext.getPlotArea().getWidth();
        // Value units per point vertically: minimum 0, maximum 100 and plot height 200 give kfY =
        // 2.
        float kfY = chartContext.getPlotArea().getHeight() / devider;
        if (axisFormatter.getAxis().getShowMajorGridLines() && majorStep > 0) {
            for (float k = start; k <= end; k += majorStep) {
                float delY = k - start;
                float xEnd = startX;
                float xStart = startX + height;

                // With bottom 300, kfY 2, start 0 and k = 25, the line sits at y0 = 300 - 50 =
                // 250, since y grows downward.
                float y0 = startY - (kfY * (delY));

                TextLine gridLine = new TextLine();
                try {
                    gridLine.addLine(xEnd, y0, xStart, y0);
                    axisFormatter.drawMajorGridLine(gridLine, 0, ex);
                } finally {
                    if (gridLine != null)
                        gridLine.dispose();
                }

                // At a rotation of 180 or more the tick moves from the left edge to the right
                // edge.
                if (rotY >= 180)
                    xEnd = startX + height;

                TextLine tickLine = new TextLine();
                try {
                    // The tick is a 0.5-long segment raised 0.5 above the grid line, drawn at
                    // depth -depth instead of 0.
                    tickLine.addLine(xEnd, y0 - 0.5f, xEnd + 0.5f, y0 - 0.5f);
                    axisFormatter.drawMajorGridLine(tickLine, -depth, ex);
                } finally {
                    if (tickLine != null)
                        tickLine.dispose();
                }
            }
        }

        if (axisFormatter.getAxis().getShowMinorGridLines() && minorStep > 0) {
            // Minor lines are stepped from the minimum like the major lines, so the two can
            // coincide at shared values.
            for (float k = start; k <= end; k += minorStep) {
                float delY = k - start;
                float xEnd = startX;
                float y0 = startY - (kfY * (delY));
                float xStart = startX + height;

                TextLine gridLine = new TextLine();
                try {
                    gridLine.addLine(xEnd, y0, xStart, y0);
                    axisFormatter.drawMinorGridLine(gridLine, 0, ex);
                } finally {
                    if (gridLine != null)
                        gridLine.dispose();
                }

                if (rotY >= 180)
                    xEnd = startX + height;

                TextLine tickLine = new TextLine();
                try {
                    // The minor tick is a vertical segment only 0.01 long at the chosen edge.
                    tickLine.addLine(xEnd, y0 + 0.01f, xEnd, y0);
                    axisFormatter.drawMinorGridLine(tickLine, -depth, ex);
                } finally {
                    if (tickLine != null)
                        tickLine.dispose();
                }
            }
        }
    }

    /**
     * Draws vertical lines spaced along the plot width, each with a short tick along the bottom
     * edge at depth -depth. Axis index 0 with category axis type 1 is handled as a date axis:
     * positions and steps are counted in the axis's base time units through AxisLabelLayout, with
     * values rounded to 14 digits first.
     */
    private void drawAxisGridLines(ChartContext2 chartContext, AxisFormatter axisFormatter) {
        double end = axisFormatter.getMaximum();
        double start = axisFormatter.getMinimum();

        // The major step stays a double, while the minor step is narrowed to float before being
        // widened again.
        double majorStep = axisFormatter.getAxis().isLogarithmic() ? axisFormatter.toLogScale(axisFormatter.getMajorUnit()) : axisFormatter.getMajorUnit();
        double minorStep = (float) (axisFormatter.getAxis().isLogarithmic() ? axisFormatter.toLogScale(axisFormatter.getMinorUnit()) : axisFormatter.getMinorUnit());

        if ((!axisFormatter.getAxis().getShowMajorGridLines() || !(majorStep > 0)) &&
                (!axisFormatter.getAxis().getShowMinorGridLines() || !(minorStep > 0))) {
            return;
        }

        IRotation3D rotation3D = chartContext.getChart().getRotation3D();
        float depth = chartContext.getPlotArea().getDepth() * ((rotation3D.getDepthPercents() & 0xFFFF) / 100f);
        float gapDepth = depth * ((chartContext.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xFFFF) / 100f);
        depth = depth + gapDepth;

        float ex = 0;
        if (!chartContext.getChart().getRotation3D().getRightAngleAxes())
            ex = -depth;

        int baseTimeScale = axisFormatter.getAxis().getBaseUnitScale();
        double devider = end - start;
        // date category axis: positions are counted in base time units
        if (axisFormatter.getAxisIndex() == 0 && axisFormatter.getAxis().getCategoryAxisType() == 1) {
            // For date axes the divider becomes the count of base units from start to end plus
            // one, instead of the raw value span.
            devider = AxisLabelLayout.countUnitsBetween(baseTimeScale, Rounding.round(Double.valueOf(end), 14),
                    Rounding.round(Double.valueOf(start), 14), Rounding.round(Double.valueOf(end), 14), false) + 1;
        }

        float startX = chartContext.getPlotArea().getLeft();
        float startY = chartContext.getPlotArea().getBottom();
        // Points per unit: a plot width of 400 with a divider of 4 gives 100, so a value 2 units
        // past the start lands at left + 200.
        float width = chartContext.getPlotArea().getWidth() / (float) devider;
        float height = chartContext.getPlotArea().getHeight();

        if (axisFormatter.getAxis().getShowMajorGridLines() && majorStep > 0) {
            double k = start;
            if (axisFormatter.getAxisIndex() == 0 && axisFormatter.getAxis().getCategoryAxisType() == 1) {
                // On a date axis the first major line is one major unit past the start, added in
                // the major unit scale, so no major line is drawn at the start itself.
                k = AxisLabelLayout.addUnitsToDate(axisFormatter.getAxis().getBaseUnitScale(), axisFormatter.getMajorUnitScale(),
                        Rounding.round(Double.valueOf(majorStep), 14), Rounding.round(Double.valueOf(start), 14), false);
            }
            while (k <= end || (axisFormatter.getAxisIndex() == 0 && axisFormatter.getAxis().getCategoryAxisType() == 1 && k <= end)) {
                double delX = k - start;
                if (axisFormatter.getAxisIndex() == 0 && axisFormatter.getAxis().getCategoryAxisType() == 1) {
                    // On a date axis the offset is the number of base units between start and k,
                    // not their raw difference.
                    delX = AxisLabelLayout.countUnitsBetween(baseTimeScale, Rounding.round(Double.valueOf(k), 14),
                            Rounding.round(Double.valueOf(start), 14), Rounding.round(Double.valueOf(end), 14), false);
                }

                float xStart = (float) (startX + (width * (delX)));
                float xEnd = (float) (startX + (width * (delX)));
                float yStart = startY;
                float yEnd = startY - height;
                TextLine gridLine = new TextLine();
                try {
                    gridLine.addLine(xStart, yStart, xEnd, yEnd);
                    axisFormatter.drawMajorGridLine(gridLine, 0, ex);
                } finally {
                    if (gridLine != null)
                        gridLine.dispose();
                }

                TextLine tickLine = new TextLine();
                try {
                    // The tick runs along the bottom edge and is as long as the major grid line's
                    // width, or 0.01 when there is no line format or its width is NaN.
                    tickLine.addLine(xStart, yStart, xStart + (axisFormatter.getAxis().getMajorGridLinesFormat().getLine() == null || DoubleHelper.isNaN(axisFormatter.getAxis().getMajorGridLinesFormat().getLine().getWidth()) ? 0.01f : (float) axisFormatter.getAxis().getMajorGridLinesFormat().getLine().getWidth()), yStart);
                    axisFormatter.drawMajorGridLine(tickLine, -depth, ex);
                } finally {
                    if (tickLine != null)
                        tickLine.dispose();
                }

                // Dates are advanced by calendar units through addUnitsToDate; other axes add the
                // step directly.
                if (axisFormatter.getAxisIndex() == 0 && axisFormatter.getAxis().getCategoryAxisType() == 1) {
                    k = AxisLabelLayout.addUnitsToDate(axisFormatter.getAxis().getBaseUnitScale(), axisFormatter.getMajorUnitScale(),
                            Rounding.round(Double.valueOf(majorStep), 14), Rounding.round(Double.valueOf(k), 14), false);
                } else {
                    k += majorStep;
                }
            }
        }

        if (axisFormatter.getAxis().getShowMinorGridLines() && minorStep > 0) {
            // Minor lines begin one minor step past the start on every axis type, so the start
            // position never gets a minor line.
            double k = start + minorStep;
            if (axisFormatter.getAxisIndex() == 0 && axisFormatter.getAxis().getCategoryAxisType() == 1) {
                k = AxisLabelLayout.addUnitsToDate(axisFormatter.getAxis().getBaseUnitScale(), axisFormatter.getMinorUnitScale(),
                        Rounding.round(Double.valueOf(minorStep), 14), Rounding.round(Double.valueOf(start), 14), false);
            }
            while (k <= end || (axisFormatter.getAxisIndex() == 0 && axisFormatter.getAxis().getCategoryAxisType() == 1 && k <= end)) {
                double delX = k - start;
                if (axisFormatter.getAxisIndex() == 0 && axisFormatter.getAxis().getCategoryAxisType() == 1) {
                    delX = AxisLabelLayout.countUnitsBetween(baseTimeScale, Rounding.round(Double.valueOf(k), 14),
                            Rounding.round(Double.valueOf(start), 14), Rounding.round(Double.valueOf(end), 14), false);
                }
                float xStart = (float) (startX + (width * (delX)));
                float xEnd = (float) (startX + (width * (delX)));
                float yStart = startY;
                float yEnd = startY - height;

                TextLine gridLine = new TextLine();
                try {
                    gridLine.addLine(xStart, yStart, xEnd, yEnd);
                    axisFormatter.drawMinorGridLine(gridLine, 0, ex);
                } finally {
                    if (gridLine != null)
                        gridLine.dispose();
                }

                TextLine tickLine = new TextLine();
                try {
                    // The tick length is the minor grid line width, or 0.01 when the format has no
                    // line or its width is NaN.
                    tickLine.addLine(xStart, yStart, xStart + (axisFormatter.getAxis().getMinorGridLinesFormat().getLine() == null || DoubleHelper.isNaN(axisFormatter.getAxis().getMinorGridLinesFormat().getLine().getWidth()) ? 0.01f : (float) axisFormatter.getAxis().getMinorGridLinesFormat().getLine().getWidth()), yStart);
                    axisFormatter.drawMinorGridLine(tickLine, -depth, ex);
                } finally {
                    if (tickLine != null)
                        tickLine.dispose();
                }

                if (axisFormatter.getAxisIndex() == 0 && axisFormatter.getAxis().getCategoryAxisType() == 1) {
                    k = AxisLabelLayout.addUnitsToDate(axisFormatter.getAxis().getBaseUnitScale(), axisFormatter.getMinorUnitScale(),
                            Rounding.round(Double.valueOf(minorStep), 14), Rounding.round(Double.valueOf(k), 14), false);
                } else {
                    k += minorStep;
                }
            }
        }
    }

    /**
     * Draws, for each step along the series axis, a vertical line at one side edge and a
     * horizontal line along the floor. Both are shifted into the depth in proportion to how far
     * the step is from the start. Minor lines are drawn before major lines here.
     */
    private void drawSideGridLines(ChartContext2 chartContextEx, AxisFormatter axisFormatter) {
        // Only the axis with index 4 gets side lines; any other formatter returns at once.
        if (axisFormatter.getAxisIndex() != 4) return;
        float end = (float) axisFormatter.getMaximum();
        float start = (float) axisFormatter.getMinimum();

        float majorStep = (float) (axisFormatter.getAxis().isLogarithmic() ? axisFormatter.toLogScale(axisFormatter.getMajorUnit()) : axisFormatter.getMajorUnit());
        float minorStep = (float) (axisFormatter.getAxis().isLogarithmic() ? axisFormatter.toLogScale(axisFormatter.getMinorUnit()) : axisFormatter.getMinorUnit());

        if ((!axisFormatter.getAxis().getShowMajorGridLines() || !(majorStep > 0)) &&
                (!axisFormatter.getAxis().getShowMinorGridLines() || !(minorStep > 0))) {
            return;
        }
        if (ChartHelper.trimsSeriesAxis(chartContextEx.getChart())) {
            // When the chart trims its series axis, the last position is pulled in by the smaller
            // of the two steps, removing the final line.
            end -= MathHelper.min(majorStep, minorStep);
        }
        IRotation3D rotation3D = chartContextEx.getChart().getRotation3D();
        float rotY = rotation3D.getRotationY() & 0xFFFF;
        float depth = chartContextEx.getPlotArea().getDepth() * ((rotation3D.getDepthPercents() & 0xFFFF) / 100f);
        float gapDepth = depth * ((chartContextEx.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xFFFF) / 100f);
        depth += gapDepth;
        // The depth shift is negative by default and becomes positive with right-angle axes.
        float ex = -depth;
        if (rotation3D.getRightAngleAxes())
            ex = depth;

        float devider = (end - start);
        float startX = chartContextEx.getPlotArea().getLeft();
        // The top edge of the plot: bottom minus height.
        float startY = chartContextEx.getPlotArea().getBottom() - chartContextEx.getPlotArea().getHeight();

        float endX = chartContextEx.getPlotArea().getLeft() + chartContextEx.getPlotArea().getWidth();
        float endY = chartContextEx.getPlotArea().getBottom();

        if (axisFormatter.getAxis().getShowMinorGridLines() && minorStep > 0) {

            for (float k = start; k <= end; k += minorStep) {
                float delY = k - start;
                // Depth shift for this step as a share of the whole span: start 0, end 3 and ex
                // 300 give ky = 100 at k = 1 and 300 at k = 3.
                float ky = (float) (delY * ex) / devider;

                TextLine sideLine = new TextLine();
                try {
                    // Below a rotation of 180 the side line runs down the left edge, otherwise
                    // down the right edge.
                    if (rotY < 180)
                        sideLine.addLine(startX, startY, startX, endY);
                    else
                        sideLine.addLine(endX, startY, endX, endY);
                    axisFormatter.drawMinorGridLine(sideLine, 0, ky);
                } finally {
                    if (sideLine != null)
                        sideLine.dispose();
                }

                TextLine floorLine = new TextLine();
                try {
                    // The floor line spans the full plot width at the bottom and gets the same
                    // depth shift as the side line.
                    floorLine.addLine(startX, endY, endX, endY);
                    axisFormatter.drawMinorGridLine(floorLine, 0, ky);
                } finally {
                    if (floorLine != null)
                        floorLine.dispose();
                }
            }
        }

        if (axisFormatter.getAxis().getShowMajorGridLines() && majorStep > 0) {
            for (float k = start; k <= end; k += majorStep) {
                float delY = k - start;
                float ky = (delY * ex) / devider;

                TextLine sideLine = new TextLine();
                try {
                    if (rotY < 180)
                        sideLine.addLine(startX, startY, startX, endY);
                    else
                        sideLine.addLine(endX, startY, endX, endY);
                    axisFormatter.drawMajorGridLine(sideLine, 0, ky);
                } finally {
                    if (sideLine != null)
                        sideLine.dispose();
                }

                TextLine floorLine = new TextLine();
                try {
                    floorLine.addLine(startX, endY, endX, endY);
                    axisFormatter.drawMajorGridLine(floorLine, 0, ky);
                } finally {
                    if (floorLine != null)
                        floorLine.dispose();
                }
            }
        }
    }
}
