/*
 * Computes chart layout before drawing. arrangeChartLayout narrows one working Rectangle2 step by
 * step, reserving room for the title, legend, axis titles, axis labels and a data table, and
 * passes each stage to PlotAreaLayout.applyBounds and the context's plotArea.bounds.
 * drawChartElements runs that pass, then dispatches on the chart type code to a layout engine and
 * arranges axes, titles, data table and legend. Three projection helpers rebuild the rotated plot
 * base from rotationY and rotationX so free space can be measured. Sub-steps return rectangles
 * through one-element arrays that are copied back after each call, so the order of steps decides
 * which element gets space.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.Size;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.types.StructBase;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.FloatUtils;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.NumberUtils;
import com.aspose.slides.ms.System.ObjectHelper;

/**
 * Holder of static layout routines with no fields, so the copy, clone and equality members at the
 * end treat every instance as identical to every other.
 */
class ChartLayoutManager extends StructBase
{
    public ChartLayoutManager() {
    }

    /**
     * Entry point of the layout pass. It changes the render context in place (axis labels, title
     * and table bounds, plotArea.bounds) and returns nothing. It does nothing when there are no
     * series layouts or the category count is zero, so every later step can take item 0 of the
     * series list without a size check.
     */
    static void arrangeChartLayout(ChartRenderContext chartRenderContext)
    {
        if (chartRenderContext.getSeriesLayouts().size() == 0 || ChartRenderContext.getCategoryCount(chartRenderContext.getSeriesLayouts()) == 0)
        {
            return;
        }
        // Local handles for the series list and the category and value axis contexts; the series
        // axis is read from the context each time it is needed.
        List chartSeriesLayouts = chartRenderContext.getSeriesLayouts();
        AxisContext categoryAxis = chartRenderContext.getCategoryAxis();
        AxisContext axisContext = chartRenderContext.getValueAxis();
        // Axis preparation uses the first series layout as the reference series; every later call
        // that needs one series also takes item 0.
        LayoutMath.prepareAxes(chartRenderContext.getSeriesLayouts(), (ChartSeriesLayout)chartRenderContext.getSeriesLayouts().get_Item(0), categoryAxis, axisContext);

        // Where isBarChart is true, the value-axis length at the end is taken from the plot width
        // instead of its height, and each label pass measures room on different sides of the box.
        boolean isBarChart = ChartTypeCharacterizer.isChartTypeBar(chartRenderContext.getChart().getType());

        // hasSeriesAxis decides whether the series axis is filled with one label per series.
        boolean hasSeriesAxis = PlotAreaLayout.hasSeriesAxis(chartRenderContext.getChart().getType());

        // First series layout, later handed to ChartShapeLayout.adjustBounds and to the legend in
        // drawChartElements.
        ChartSeriesLayout chartSeriesLayout = (ChartSeriesLayout)chartRenderContext.getSeriesLayouts().get_Item(0);
        // Starting box: the chart rectangle converted to int and inset by 11 on every side. For
        // example x=0, y=0, w=600, h=400 gives (11, 11, 578, 378).
        Rectangle2 rectangle2 = new Rectangle2(TypeHelper.toInt32(Float.valueOf(chartRenderContext.getX()), 13) + 11, TypeHelper.toInt32(Float.valueOf(chartRenderContext.getY()), 13) + 11, TypeHelper.toInt32(Float.valueOf(chartRenderContext.getWidth()), 13) - 22, TypeHelper.toInt32(Float.valueOf(chartRenderContext.getHeight()), 13) - 22);

        // One-element array used as an in/out parameter. A callee may mutate element 0 or store a
        // new rectangle there, and copyTo afterwards brings the result back into rectangle2 either
        // way. The same pattern repeats around every sub-step below.
        Rectangle2[] rectangle2Params = new Rectangle2[]{ rectangle2 };
        // The chart title claims its space first, so every later element measures against what is
        // left.
        ObjectTypeHelper.applyChartTitle(chartRenderContext, rectangle2Params);
        rectangle2Params[0].copyTo(rectangle2);

        if (chartRenderContext.getChart().hasLegend())
        {
            // Type codes 30 and 27, or the point-legend option, reserve a legend built from the
            // first series' points; any other chart reserves a series legend. drawChartElements
            // makes the same choice when it arranges the legend, so the two tests must stay in
            // step.
            if (chartRenderContext.getChart().getType() == 30 || chartRenderContext.getChart().getType() == 27 || chartRenderContext.getChartOptions().usesPointLegend())
            {
                ChartSeriesLayout chartSeriesLayout1 = (ChartSeriesLayout)chartRenderContext.getSeriesLayouts().get_Item(0);
                // Element 0 is reset to rectangle2 before each call because the previous callee
                // may have stored a different object there.
                rectangle2Params[0] = rectangle2;
                LabelSizeMeasurer.reservePointLegendSpace(chartSeriesLayout1, rectangle2Params, chartRenderContext);
                rectangle2Params[0].copyTo(rectangle2);
            }
            else
            {
                rectangle2Params[0] = rectangle2;
                LabelSizeMeasurer.reserveLegendSpace(rectangle2Params, chartRenderContext);
                rectangle2Params[0].copyTo(rectangle2);
            }
        }
        // First applyBounds pass, made with the box left after the title and legend and before the
        // axis titles are known.
        PlotAreaLayout.applyBounds(rectangle2.copy(), isBarChart, chartRenderContext);
        // Snapshot taken before either axis title is laid out, so both titles test their free
        // space against the same box rather than one already narrowed by the other.
        Rectangle2 initialBounds = new Rectangle2(rectangle2.getX(), rectangle2.getY(), rectangle2.getWidth(), rectangle2.getHeight());
        // Only a visible category axis that has a title takes space here.
        if (categoryAxis.getAxis() != null && categoryAxis.getAxis().hasTitle() && categoryAxis.getAxis().isVisible())
        {
            rectangle2Params[0] = rectangle2;
            // A copy of initialBounds is passed so the snapshot stays intact for the value-axis
            // call that follows.
            ChartLayoutManager.layoutAxisLabels(categoryAxis, initialBounds.copy(), rectangle2Params, isBarChart, chartRenderContext);
            rectangle2Params[0].copyTo(rectangle2);
        }
        if (axisContext.getAxis() != null && axisContext.getAxis().hasTitle() && axisContext.getAxis().isVisible())
        {
            // A value-axis title without an explicit rotation gets 90 degrees before
            // layoutAxisLabels measures it, so the measurement sees a concrete angle instead of
            // NaN.
            if (NumberUtils.isNaN(axisContext.getTitle().getRotation()))
            {
                axisContext.getTitle().setRotation(90f);
            }
            rectangle2Params[0] = rectangle2;
            ChartLayoutManager.layoutAxisLabels(axisContext, initialBounds.copy(), rectangle2Params, isBarChart, chartRenderContext);
            rectangle2Params[0].copyTo(rectangle2);
        }
        rectangle2Params[0] = rectangle2;
        // The first series' shape layout may adjust the box before it is stored as the plot area
        // bounds.
        ChartShapeLayout.adjustBounds(rectangle2Params, chartSeriesLayout);
        rectangle2Params[0].copyTo(rectangle2);
        chartRenderContext.plotArea.bounds = new Rectangle2(rectangle2.getX(), rectangle2.getY(), rectangle2.getWidth(), rectangle2.getHeight());
        // Read once here; every grow-or-shrink decision below tests it together with the plot
        // area's layout target type code.
        boolean locationAutocalculated = TypeHelper.castTo(chartRenderContext.getChart().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated();
        // A manually placed plot area replaces the computed box, and plotArea.bounds is stored
        // again afterwards so it reflects the manual position.
        if (!TypeHelper.castTo(chartRenderContext.getChart().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated())
        {
            rectangle2Params[0] = rectangle2;
            ObjectTypeHelper.applyManualLayout(chartRenderContext, rectangle2Params);
            rectangle2Params[0].copyTo(rectangle2);
        }
        chartRenderContext.plotArea.bounds = new Rectangle2(rectangle2.getX(), rectangle2.getY(), rectangle2.getWidth(), rectangle2.getHeight());
        double firstValue = 0;
        double secondValue = 0;
        // computeValueRange writes its two results through these one-element arrays. They are
        // copied back into firstValue and secondValue, which are used again if the value labels
        // are rebuilt at the end.
        double[] firstValueRef = new double[] { firstValue };
        double[] secondValueRef = new double[] { secondValue };
        ObjectTypeHelper.computeValueRange(chartSeriesLayouts, firstValueRef, secondValueRef, axisContext);
        firstValue = firstValueRef[0];
        secondValue = secondValueRef[0];
        // The auto-unit flags are read before any label is built. Later they decide whether the
        // value labels may be rebuilt and which units are reset to zero. A missing value axis
        // counts as automatic.
        boolean autoMajorUnit = axisContext.getAxis() == null || axisContext.isAutoMajorUnit();
        boolean autoMinorUnit = axisContext.getAxis() == null || axisContext.isAutoMinorUnit();
        // Value labels are built against the plot box as it stands now; later steps measure these
        // labels to decide how much space the box must give up.
        ObjectTypeHelper.buildValueLabels(secondValue, firstValue, axisContext.labels, chartRenderContext.getChart().getType(), rectangle2.copy(), isBarChart, (ChartSeriesLayout)chartSeriesLayouts.get_Item(0), chartRenderContext.getValueAxis());

        // Category labels get their own copy of the same box.
        ObjectTypeHelper.buildCategoryLabels(categoryAxis.labels, rectangle2.copy(), chartRenderContext.getChart().getType(), chartSeriesLayouts, isBarChart, categoryAxis);

        // Series-axis labels are created only for chart types that have a series axis.
        if (hasSeriesAxis)
        {
            ChartLayoutManager.populateSeriesData(chartRenderContext);
        }
        // A non-empty box is inset by 2 on every side (width 500 becomes 496) and applied again;
        // an empty box is left unchanged.
        if (!LayoutMath.isEmpty(rectangle2.copy()))
        {
            rectangle2.setX(rectangle2.getX() + 2);
            rectangle2.setY(rectangle2.getY() + 2);
            rectangle2.setWidth(rectangle2.getWidth() - 4);
            rectangle2.setHeight(rectangle2.getHeight() - 4);
            PlotAreaLayout.applyBounds(rectangle2.copy(), isBarChart, chartRenderContext);
        }
        // The series axis title is laid out only for a visible, titled series axis on a chart type
        // with a series axis. layoutAxisTitle returns at once when the box is empty.
        if (chartRenderContext.getSeriesAxis().getAxis() != null && hasSeriesAxis && chartRenderContext.getSeriesAxis().getAxis().hasTitle() && chartRenderContext.getSeriesAxis().getAxis().isVisible())
        {
            rectangle2Params[0] = rectangle2;
            ChartLayoutManager.layoutAxisTitle(chartRenderContext.getSeriesAxis(), rectangle2Params, chartRenderContext);
            rectangle2Params[0].copyTo(rectangle2);
        }
        // rotationY is split into 45-degree sectors by integer division: 30 gives 0, 60 gives 1,
        // 100 gives 2. The sector selects which corners and which side checks apply below.
        int rotationSector = chartRenderContext.getRotationY() / 45;
        rectangle2Params[0] = rectangle2;
        // The data table is placed after the series axis title and before the label passes, so the
        // label checks see the box without the table's space.
        ChartLayoutManager.placeDataTable(chartRenderContext, rectangle2Params, rotationSector);
        rectangle2Params[0].copyTo(rectangle2);
        // Series axis context read once for the label pass.
        AxisContext seriesAxis = chartRenderContext.getSeriesAxis();

        // Non-zero here because of the early return; it divides the edge span into per-category
        // steps.
        int categoryCount = ChartRenderContext.getCategoryCount(chartRenderContext.getSeriesLayouts());
        // Series labels are measured against the current box.
        Size seriesLabelSize = ChartAxisRenderer.measureLabels(seriesAxis.labels, rectangle2.copy(), seriesAxis).copy();
        // Label offset scaled by the chart height over 4000 in integer arithmetic. Offset 100 and
        // height 400 give 100*400/4000 = 10. Multiplying before dividing keeps small offsets from
        // truncating to zero first.
        int seriesLabelOffset = (seriesAxis.getLabelOffset() * TypeHelper.toInt32(Float.valueOf(chartRenderContext.getHeight()), 13)) / 4000;
        // Room for series labels is checked only on a non-empty box with a visible series axis
        // whose tick label position code is not 3.
        if (!LayoutMath.isEmpty(rectangle2.copy()) && seriesAxis.getAxis() != null && seriesAxis.getAxis().getTickLabelPosition() != 3 && seriesAxis.getAxis().isVisible())
        {
            // Stays 0x0 when the series axis has no title, so the checks below then reserve room
            // for labels only.
            Size seriesTitleSize = new Size(0, 0);
            if (seriesAxis.getTitle() != null)
            {
                seriesAxis.getTitle().layout.bounds.getSize().copyTo(seriesTitleSize);
            }
            // Non-bar charts need room here only when tilted (rotationX above 0); bar charts check
            // the gap left of the anchor corner instead.
            if (!isBarChart)
            {
                // edge holds the two base corners that bound the series axis; lowerIndex points at
                // the one with the larger Y, the one lower on screen.
                PointF[] edge = ChartLayoutManager.getRotatedBoundsPair(chartRenderContext);
                int lowerIndex = 0;
                if (edge[0].getY() < edge[1].getY())
                {
                    lowerIndex = 1;
                }
                // Vertical distance between the edge points per category. Y values of 300 and 340
                // with 4 categories give 10, which feeds the depth shift below.
                float stepHeight = MathHelper.abs((edge[1].getY() - edge[0].getY()) / categoryCount);
                // Required height is the label height plus the scaled offset.
                int requiredHeight = seriesLabelSize.getHeight() + seriesLabelOffset;
                if (chartRenderContext.getRotationX() > 0)
                {
                    // When the edge is level, only vertical room below it matters, measured from
                    // the box bottom minus the title height.
                    if (edge[0].getY() == edge[1].getY())
                    {
                        // Gap = bottom - title height - edge Y. Bottom 500, title 20 and edge Y
                        // 470 leave 10, so with requiredHeight 25 the box height changes by 15.
                        if (rectangle2.getBottom() - seriesTitleSize.getHeight() - TypeHelper.toInt32(Float.valueOf(edge[0].getY()), 13) < requiredHeight)
                        {
                            // Rule used throughout: a manually placed plot area with layout target
                            // type code 0 grows by the shortfall, and every other case shrinks by
                            // it.
                            if (!locationAutocalculated && chartRenderContext.getChart().getPlotArea().getLayoutTargetType() == 0)
                            {
                                rectangle2.setHeight(rectangle2.getHeight() + (requiredHeight - (rectangle2.getBottom() - seriesTitleSize.getHeight() - TypeHelper.toInt32(Float.valueOf(edge[0].getY()), 13))));
                            }
                            else
                            {
                                rectangle2.setHeight(rectangle2.getHeight() - (requiredHeight - (rectangle2.getBottom() - seriesTitleSize.getHeight() - TypeHelper.toInt32(Float.valueOf(edge[0].getY()), 13))));
                            }
                        }
                    }
                    else
                    {
                        // Label width is widened by the offset unless the category axis tick label
                        // code is 3. It is then projected onto the rotation by computeLabelOffset
                        // and added to the title width.
                        Size labelSize = seriesLabelSize.copy();
                        if (chartRenderContext.getCategoryAxis().getAxis().getTickLabelPosition() != 3)
                        {
                            labelSize.setWidth(labelSize.getWidth() + seriesLabelOffset);
                        }
                        int requiredWidth = seriesTitleSize.getWidth() + ChartLayoutManager.computeLabelOffset(chartRenderContext, labelSize.copy());

                        // Sectors 0, 4 and 8 check the gap right of the edge midpoint, and sectors
                        // 3 and 7 the gap left of it. Other sectors need no horizontal change
                        // here.
                        switch (rotationSector)
                        {
                            case 0:
                            case 4:
                            case 8:
                            {
                                // Midpoint X is |x0 + x1| converted to int and then halved. Edge X
                                // values of 300 and 340 give 320, so with a right edge of 400 the
                                // gap is 80.
                                if (rectangle2.getRight() - TypeHelper.toInt32(Float.valueOf(MathHelper.abs(edge[0].getX() + edge[1].getX())), 13) / 2 < requiredWidth)
                                {
                                    int overlap = requiredWidth - (rectangle2.getRight() - TypeHelper.toInt32(Float.valueOf(MathHelper.abs(edge[0].getX() + edge[1].getX())), 13) / 2);
                                    // Growing keeps the left edge fixed, and the break skips the
                                    // shrink that follows.
                                    if (!locationAutocalculated && chartRenderContext.getChart().getPlotArea().getLayoutTargetType() == 0)
                                    {
                                        rectangle2.setWidth(rectangle2.getWidth() + overlap);
                                        break;
                                    }
                                    // Shrinking also keeps the left edge and narrows the box by
                                    // the overlap.
                                    rectangle2.setWidth(rectangle2.getWidth() - overlap);
                                }
                                break;
                            }
                            case 3:
                            case 7:
                            {
                                if (TypeHelper.toInt32(Float.valueOf(MathHelper.abs(edge[0].getX() + edge[1].getX())), 13) / 2 - rectangle2.getX() < requiredWidth)
                                {
                                    // Left-side overlap: growing moves X left and widens the box,
                                    // while shrinking moves X right and narrows it, so the right
                                    // edge stays put in both cases.
                                    int overlap = requiredWidth - (TypeHelper.toInt32(Float.valueOf(MathHelper.abs(edge[0].getX() + edge[1].getX())), 13) / 2 - rectangle2.getX());
                                    if (!locationAutocalculated && chartRenderContext.getChart().getPlotArea().getLayoutTargetType() == 0)
                                    {
                                        rectangle2.setX(rectangle2.getX() - overlap);
                                        rectangle2.setWidth(rectangle2.getWidth() + overlap);
                                        break;
                                    }
                                    rectangle2.setX(rectangle2.getX() + overlap);
                                    rectangle2.setWidth(rectangle2.getWidth() - overlap);
                                }
                                break;
                            }
                            default:
                            {
                                break;
                            }
                        }
                        // depthShift = stepHeight * sin(rotationX); a step of 10 at 30 degrees
                        // gives 5. It is added to the space below the lower edge point before that
                        // space is compared with the label height.
                        float depthShift = stepHeight * (float)MathHelper.sin(chartRenderContext.getRotationX() * 3.141592653589793 / 180.0);
                        if (TypeHelper.toInt32(Float.valueOf(rectangle2.getBottom() - edge[lowerIndex].getY() + depthShift), 13) < seriesLabelSize.getHeight())
                        {
                            if (!locationAutocalculated && chartRenderContext.getChart().getPlotArea().getLayoutTargetType() == 0)
                            {
                                // The box grows by the shortfall between the label height and the
                                // space available.
                                rectangle2.setHeight(rectangle2.getHeight() + (seriesLabelSize.getHeight() - TypeHelper.toInt32(Float.valueOf(rectangle2.getBottom() - edge[lowerIndex].getY() + depthShift), 13)));
                            }
                            else
                            {
                                rectangle2.setHeight(rectangle2.getHeight() - (seriesLabelSize.getHeight() - TypeHelper.toInt32(Float.valueOf(rectangle2.getBottom() - edge[lowerIndex].getY() + depthShift), 13)));
                            }
                        }
                    }
                }
            }
            else
            {
                // In bar charts the series labels sit left of the anchor corner, and the box gives
                // up or gains the full required width, not just the shortfall. Labels 40 wide plus
                // offset 10 with the corner only 30 in from the box's left edge move X by 50.
                PointF corner = ChartLayoutManager.getRotatedCorner(chartRenderContext).copy();
                int requiredWidth = seriesLabelSize.getWidth() + seriesLabelOffset;
                if (TypeHelper.toInt32(Float.valueOf(corner.getX() - rectangle2.getX()), 13) < requiredWidth)
                {
                    if (!locationAutocalculated && chartRenderContext.getChart().getPlotArea().getLayoutTargetType() == 0)
                    {
                        // Manual placement with code 0 extends the box left by the full width;
                        // otherwise the box moves right and narrows.
                        rectangle2.setX(rectangle2.getX() - requiredWidth);
                        rectangle2.setWidth(rectangle2.getWidth() + requiredWidth);
                    }
                    else
                    {
                        rectangle2.setX(rectangle2.getX() + requiredWidth);
                        rectangle2.setWidth(rectangle2.getWidth() - requiredWidth);
                    }
                }
            }
            // The box is applied again when it is auto-placed or the target type code is 1. A
            // manual box with code 0 keeps its grown size without this call.
            if (locationAutocalculated || chartRenderContext.getChart().getPlotArea().getLayoutTargetType() == 1)
            {
                PlotAreaLayout.applyBounds(rectangle2.copy(), false, chartRenderContext);
            }
        }
        // Value labels are measured once here and stored on the axis. The same size later places
        // the value-axis title.
        Size valueLabelSize = AxisLabelLayout.measureValueLabels(axisContext, (ChartSeriesLayout)chartSeriesLayouts.get_Item(0), isBarChart).copy();
        axisContext.setLabelSize(valueLabelSize.copy());
        // Same guards as the series pass: a value axis that exists and is visible, a tick label
        // code other than 3, and a non-empty box.
        if (axisContext.getAxis() != null && !LayoutMath.isEmpty(rectangle2.copy()) && axisContext.getAxis().getTickLabelPosition() != 3 && axisContext.getAxis().isVisible())
        {
            if (!isBarChart)
            {
                // The side of the plot centre on which the anchor corner lies decides whether
                // labels need room on the left or on the right.
                PointF corner = ChartLayoutManager.getRotatedCorner(chartRenderContext).copy();
                if (corner.getX() < chartRenderContext.getPlotRegion().getCenterX())
                {
                    // Free space left of the corner, less the title width. A corner 80 in from the
                    // box's left edge with a 20-wide title leaves 60.
                    int availableWidth = TypeHelper.toInt32(Float.valueOf(corner.getX() - rectangle2.getX()), 13);
                    if (axisContext.getTitle() != null)
                    {
                        availableWidth -= axisContext.getTitle().layout.bounds.getSize().getWidth();
                    }
                    int requiredWidth = valueLabelSize.getWidth();
                    // With a data table, the required width drops by the table width before the
                    // comparison.
                    if (chartRenderContext.getChart().hasDataTable())
                    {
                        requiredWidth -= chartRenderContext.getDataTable().getSize().getWidth();
                    }
                    if (availableWidth < requiredWidth)
                    {
                        if (!locationAutocalculated && chartRenderContext.getChart().getPlotArea().getLayoutTargetType() == 0)
                        {
                            // The whole label width is moved, not only the shortfall.
                            rectangle2.setX(rectangle2.getX() - requiredWidth);
                            rectangle2.setWidth(rectangle2.getWidth() + requiredWidth);
                        }
                        else
                        {
                            rectangle2.setX(rectangle2.getX() + requiredWidth);
                            rectangle2.setWidth(rectangle2.getWidth() - requiredWidth);
                        }
                    }
                }
                else if (TypeHelper.toInt32(Float.valueOf(rectangle2.getRight() - corner.getX()), 13) < valueLabelSize.getWidth())
                {
                    if (!locationAutocalculated && chartRenderContext.getChart().getPlotArea().getLayoutTargetType() == 0)
                    {
                        // Only the width changes on the right side, so the left edge stays where
                        // it is.
                        rectangle2.setWidth(rectangle2.getWidth() + valueLabelSize.getWidth());
                    }
                    else
                    {
                        rectangle2.setWidth(rectangle2.getWidth() - valueLabelSize.getWidth());
                    }
                }
                // With a tilt of zero or more, sectors 1, 2, 5 and 6 need half a label height
                // below the corner; a negative tilt checks the top instead.
                if (chartRenderContext.getRotationX() >= 0)
                {
                    switch (rotationSector)
                    {
                        case 1:
                        case 2:
                        case 5:
                        case 6:
                        {
                            // With labels 30 high, a bottom less than 15 below the corner changes
                            // the height by 15.
                            if (rectangle2.getBottom() - corner.getY() < valueLabelSize.getHeight() / 2)
                            {
                                if (!locationAutocalculated && chartRenderContext.getChart().getPlotArea().getLayoutTargetType() == 0)
                                {
                                    rectangle2.setHeight(rectangle2.getHeight() + valueLabelSize.getHeight() / 2);
                                }
                                else
                                {
                                    rectangle2.setHeight(rectangle2.getHeight() - valueLabelSize.getHeight() / 2);
                                }
                            }
                            break;
                        }
                        default:
                        {
                            break;
                        }
                    }
                }
                else
                {
                    // With a negative tilt, the space between the box top and the corner raised by
                    // the plot height is compared with half a label height, and Y moves when it
                    // falls short.
                    if (corner.getY() - chartRenderContext.getPlotRegion().getHeight() - rectangle2.getY() < valueLabelSize.getHeight() / 2)
                    {
                        if (!locationAutocalculated && chartRenderContext.getChart().getPlotArea().getLayoutTargetType() == 0)
                        {
                            rectangle2.setY(rectangle2.getY() - valueLabelSize.getHeight() / 2);
                        }
                        else
                        {
                            rectangle2.setY(rectangle2.getY() + valueLabelSize.getHeight() / 2);
                        }
                    }
                    // The height then changes by half a label height in every negative-tilt case,
                    // whether or not Y moved.
                    if (!locationAutocalculated && chartRenderContext.getChart().getPlotArea().getLayoutTargetType() == 0)
                    {
                        rectangle2.setHeight(rectangle2.getHeight() + valueLabelSize.getHeight() / 2);
                    }
                    else
                    {
                        rectangle2.setHeight(rectangle2.getHeight() - valueLabelSize.getHeight() / 2);
                    }
                }
            }
            else
            {
                // In bar charts the value labels sit below base corner 0, so the space between
                // that corner and the box bottom must hold one label height.
                PointF[] baseCorners = getRotatedBounds(chartRenderContext);

                int labelHeight = valueLabelSize.getHeight();
                // Bottom 480, corner 0 at Y 470 and labels 25 high leave a shortfall of 15.
                if (rectangle2.getBottom() - TypeHelper.toInt32(Float.valueOf(baseCorners[0].getY()), 13) < labelHeight)
                {
                    if (!locationAutocalculated && chartRenderContext.getChart().getPlotArea().getLayoutTargetType() == 0)
                    {
                        rectangle2.setHeight(rectangle2.getHeight() + (labelHeight - (rectangle2.getBottom() - TypeHelper.toInt32(Float.valueOf(baseCorners[0].getY()), 13))));
                    }
                    else if (ChartTypeCharacterizer.isBar3DChart(chartRenderContext.getChart().getType()) && categoryAxis.getAxis().isPlotOrderReversed() || categoryAxis.getAxis().getCrossType() == 1)
                    {
                        rectangle2.setHeight(rectangle2.getHeight() - (labelHeight - (rectangle2.getBottom() - TypeHelper.toInt32(Float.valueOf(baseCorners[0].getY()), 13))));
                        rectangle2.setY(rectangle2.getY() + labelHeight);
                    }
                    else
                    {
                        rectangle2.setHeight(rectangle2.getHeight() - (labelHeight - (rectangle2.getBottom() - TypeHelper.toInt32(Float.valueOf(baseCorners[0].getY()), 13))));
                    }
                }
            }
            // Same reapply rule as the series pass.
            if (locationAutocalculated || chartRenderContext.getChart().getPlotArea().getLayoutTargetType() == 1)
            {
                PlotAreaLayout.applyBounds(rectangle2.copy(), isBarChart, chartRenderContext);
            }
        }
        // Category labels are measured against the box left after the value pass and stored on the
        // axis.
        Size categoryLabelSize = AxisLabelLayout.measureCategoryLabels(categoryAxis, rectangle2.copy(), categoryCount, isBarChart, (ChartSeriesLayout)chartSeriesLayouts.get_Item(0)).copy();
        categoryAxis.setLabelSize(categoryLabelSize.copy());

        // Font height stays 0 when there is no category axis, so the margins are computed for a
        // zero height.
        float fontHeight = 0f;
        if (categoryAxis.getAxis() != null)
        {
            fontHeight = categoryAxis.getTextFormat().getFontHeight();
        }
        // One label line is the line height plus top and bottom margins, with 0.5 added before the
        // int conversion; for example 12 + 2 + 2 + 0.5 = 16.5.
        int labelLineHeight = TypeHelper.toInt32(Double.valueOf(categoryAxis.getLineHeight() + AxisLabelLayout.getTopMargin(fontHeight) + AxisLabelLayout.getBottomMargin(fontHeight) + 0.5), 14);
        if (chartRenderContext.getCategoryLevels() != null)
        {
            // Multi-level categories add one line per level, so 16 with two levels becomes 16 + 32
            // = 48.
            labelLineHeight += labelLineHeight * chartRenderContext.getCategoryLevels().length;
        }
        // Same guard pattern as the value pass, now for the category axis.
        if (categoryAxis.getAxis() != null && !LayoutMath.isEmpty(rectangle2.copy()) && categoryAxis.getAxis().getTickLabelPosition() != 3 && categoryAxis.getAxis().isVisible())
        {
            Size categoryTitleSize = new Size(0, 0);
            // The title size stays 0x0 for a category axis without a title.
            if (categoryAxis.getAxis() != null && categoryAxis.getAxis().hasTitle())
            {
                categoryAxis.getTitle().layout.bounds.getSize().copyTo(categoryTitleSize);
            }
            if (!isBarChart)
            {
                // Non-bar charts measure against the four projected base corners; lowerIndex picks
                // corner 0 or corner 1, whichever has the larger Y.
                PointF[] baseCorners = getRotatedBounds(chartRenderContext);

                int lowerIndex = 0;
                if (baseCorners[0].getY() < baseCorners[1].getY())
                {
                    lowerIndex = 1;
                }
                // Vertical step per category between base corners 0 and 1, used for the depth
                // shift.
                float stepHeight = MathHelper.abs((baseCorners[1].getY() - baseCorners[0].getY()) / categoryCount);
                // Required height is the label height plus the line height computed above.
                int requiredHeight = categoryLabelSize.getHeight() + labelLineHeight;
                // Unlike the series pass, this also runs when rotationX is exactly zero; a
                // negative tilt needs nothing here.
                if (chartRenderContext.getRotationX() >= 0)
                {
                    if (baseCorners[0].getY() == baseCorners[1].getY())
                    {
                        if (rectangle2.getBottom() - categoryTitleSize.getHeight() - TypeHelper.toInt32(Float.valueOf(baseCorners[0].getY()), 13) < requiredHeight)
                        {
                            // Shrink when auto-placed or when the target type code differs from 0,
                            // grow otherwise: the same rule as above, written with negated terms.
                            if (locationAutocalculated || chartRenderContext.getChart().getPlotArea().getLayoutTargetType() != 0)
                            {
                                rectangle2.setHeight(rectangle2.getHeight() - (requiredHeight - (rectangle2.getBottom() - categoryTitleSize.getHeight() - TypeHelper.toInt32(Float.valueOf(baseCorners[0].getY()), 13))));
                            }
                            else
                            {
                                rectangle2.setHeight(rectangle2.getHeight() + (requiredHeight - (rectangle2.getBottom() - categoryTitleSize.getHeight() - TypeHelper.toInt32(Float.valueOf(baseCorners[0].getY()), 13))));
                            }
                        }
                    }
                    else
                    {
                        // Label width is widened by one line height unless this axis's tick label
                        // code is 3, then projected by computeLabelOffset.
                        Size labelSize = categoryLabelSize.copy();
                        if (categoryAxis.getAxis().getTickLabelPosition() != 3)
                        {
                            labelSize.setWidth(labelSize.getWidth() + labelLineHeight);
                        }
                        int requiredWidth = categoryTitleSize.getWidth() + ChartLayoutManager.computeLabelOffset(chartRenderContext, labelSize.copy());

                        // The category sectors differ from the series ones: 1 and 5 need room left
                        // of the base midpoint, and 2 and 6 right of it.
                        switch (rotationSector)
                        {
                            case 1:
                            case 5:
                            {
                                // A base midpoint X of 120 and box X of 40 leave room 80, so a
                                // required width of 100 gives an overlap of 20.
                                if (TypeHelper.toInt32(Float.valueOf(MathHelper.abs(baseCorners[0].getX() + baseCorners[1].getX())), 13) / 2 - rectangle2.getX() < requiredWidth)
                                {
                                    int overlap = requiredWidth - (TypeHelper.toInt32(Float.valueOf(MathHelper.abs(baseCorners[0].getX() + baseCorners[1].getX())), 13) / 2 - rectangle2.getX());
                                    if (!locationAutocalculated && chartRenderContext.getChart().getPlotArea().getLayoutTargetType() == 0)
                                    {
                                        rectangle2.setX(rectangle2.getX() - overlap);
                                        rectangle2.setWidth(rectangle2.getWidth() + overlap);
                                        break;
                                    }
                                    rectangle2.setX(rectangle2.getX() + overlap);
                                    rectangle2.setWidth(rectangle2.getWidth() - overlap);
                                }
                                break;
                            }
                            case 2:
                            case 6:
                            {
                                // Right-side room is the box's right edge minus the midpoint X.
                                if (rectangle2.getRight() - TypeHelper.toInt32(Float.valueOf(MathHelper.abs(baseCorners[0].getX() + baseCorners[1].getX())), 13) / 2 < requiredWidth)
                                {
                                    int overlap = requiredWidth - (rectangle2.getRight() - TypeHelper.toInt32(Float.valueOf(MathHelper.abs(baseCorners[0].getX() + baseCorners[1].getX())), 13) / 2);
                                    if (!locationAutocalculated && chartRenderContext.getChart().getPlotArea().getLayoutTargetType() == 0)
                                    {
                                        rectangle2.setWidth(rectangle2.getWidth() + overlap);
                                        break;
                                    }
                                    rectangle2.setWidth(rectangle2.getWidth() - overlap);
                                }
                                break;
                            }
                            default:
                            {
                                break;
                            }
                        }
                        // Same depth shift as the series pass; a step of 12 at a 30-degree tilt
                        // gives 6.
                        float depthShift = stepHeight * (float)MathHelper.sin(chartRenderContext.getRotationX() * 3.141592653589793 / 180.0);
                        // The space from the lower corner's Y to the box bottom, plus the shift,
                        // is compared with the label height.
                        if (TypeHelper.toInt32(Float.valueOf(rectangle2.getBottom() - baseCorners[lowerIndex].getY() + depthShift), 13) < categoryLabelSize.getHeight())
                        {
                            if (locationAutocalculated || chartRenderContext.getChart().getPlotArea().getLayoutTargetType() != 0)
                            {
                                rectangle2.setHeight(rectangle2.getHeight() - (categoryLabelSize.getHeight() - TypeHelper.toInt32(Float.valueOf(rectangle2.getBottom() - baseCorners[lowerIndex].getY() + depthShift), 13)));
                            }
                            else
                            {
                                rectangle2.setHeight(rectangle2.getHeight() + (categoryLabelSize.getHeight() - TypeHelper.toInt32(Float.valueOf(rectangle2.getBottom() - baseCorners[lowerIndex].getY() + depthShift), 13)));
                            }
                        }
                    }
                }
            }
            else
            {
                // Bar charts put category labels left of the anchor corner, and the full label
                // width plus line height is moved, for example 60 + 16 = 76.
                PointF corner = ChartLayoutManager.getRotatedCorner(chartRenderContext).copy();
                int requiredWidth = categoryLabelSize.getWidth() + labelLineHeight;
                if (TypeHelper.toInt32(Float.valueOf(corner.getX() - rectangle2.getX()), 13) < requiredWidth)
                {
                    if (!locationAutocalculated && chartRenderContext.getChart().getPlotArea().getLayoutTargetType() == 0)
                    {
                        rectangle2.setX(rectangle2.getX() - requiredWidth);
                        rectangle2.setWidth(rectangle2.getWidth() + requiredWidth);
                    }
                    else
                    {
                        rectangle2.setX(rectangle2.getX() + requiredWidth);
                        rectangle2.setWidth(rectangle2.getWidth() - requiredWidth);
                    }
                }
            }
            // Same reapply rule as the other passes.
            if (locationAutocalculated || chartRenderContext.getChart().getPlotArea().getLayoutTargetType() == 1)
            {
                PlotAreaLayout.applyBounds(rectangle2.copy(), isBarChart, chartRenderContext);
            }
        }
        // The data table header is recomputed for the final box; the table can only grow at this
        // point.
        rectangle2Params[0] = rectangle2;
        ChartLayoutManager.adjustDataTable(chartRenderContext, rectangle2Params, rotationSector);
        rectangle2Params[0].copyTo(rectangle2);
        // Final check of value-label density against the real length of the plot region.
        if (axisContext.getAxis() != null && axisContext.getAxis().isVisible())
        {
            // labelsExtent is the length the current value labels need along the axis.
            float labelsExtent = ObjectTypeHelper.measureValueLabelExtent(isBarChart, (ChartSeriesLayout)chartRenderContext.getSeriesLayouts().get_Item(0), rectangle2.copy(), chartRenderContext.getValueAxis());
            int axisLength = 0;
            if (isBarChart)
            {
                // Bar charts run values along the plot width, other charts along its height.
                axisLength = LayoutMath.round(chartRenderContext.getPlotRegion().getWidth());
            }
            else
            {
                axisLength = LayoutMath.round(chartRenderContext.getPlotRegion().getHeight());
            }
            // Too many value labels for the axis length: rebuild them with automatic units
            if (autoMajorUnit && axisContext.labels.size() > 3 && (float)axisLength < labelsExtent && axisLength != 0)
            {
                // For example, 8 labels needing 420 px on a 300 px axis are discarded. An axis
                // length of zero, or three labels or fewer, keeps the existing labels.
                axisContext.labels.clear();
                // The flags are restored to the values read before layout, and the units flagged
                // automatic are reset to 0.
                axisContext.setAutoMajorUnit(autoMajorUnit);
                axisContext.setAutoMinorUnit(autoMinorUnit);
                if (autoMajorUnit)
                {
                    axisContext.setMajorUnit(0.0);
                }
                if (autoMinorUnit)
                {
                    axisContext.setMinorUnit(0.0);
                }
                // The rebuild uses the first series' own type instead of the chart type, the final
                // box, and the range kept from computeValueRange.
                ObjectTypeHelper.buildValueLabels(secondValue, firstValue, axisContext.labels, ((ChartSeriesLayout)chartRenderContext.getSeriesLayouts().get_Item(0)).getSeries().getType(), rectangle2.copy(), isBarChart, (ChartSeriesLayout)chartRenderContext.getSeriesLayouts().get_Item(0), axisContext);
            }
        }
        // For manual placement with target code 0 the two boxes are swapped. plotArea.bounds takes
        // the adjusted box, and rectangle2 goes back to the bounds stored after the manual layout,
        // so the axis titles below are placed against that stored box.
        if (!locationAutocalculated && chartRenderContext.getChart().getPlotArea().getLayoutTargetType() == 0)
        {
            // rectangle22 holds the adjusted box during the exchange.
            Rectangle2 rectangle22 = new Rectangle2(rectangle2.getX(), rectangle2.getY(), rectangle2.getWidth(), rectangle2.getHeight());
            rectangle2 = new Rectangle2(chartRenderContext.plotArea.bounds.getX(), chartRenderContext.plotArea.bounds.getY(), chartRenderContext.plotArea.bounds.getWidth(), chartRenderContext.plotArea.bounds.getHeight());
            chartRenderContext.plotArea.bounds = new Rectangle2(rectangle22.getX(), rectangle22.getY(), rectangle22.getWidth(), rectangle22.getHeight());
        }
        // Titles are positioned only now, after every label pass has settled the box and the label
        // sizes.
        if (categoryAxis.getAxis() != null && categoryAxis.getAxis().hasTitle() && categoryAxis.getAxis().isVisible())
        {
            // Both axis titles use the same final label sizes and line height.
            ChartLayoutManager.layoutTitleText(categoryAxis, rectangle2.copy(), isBarChart, valueLabelSize.copy(), categoryLabelSize.copy(), labelLineHeight);
        }
        if (axisContext.getAxis() != null && axisContext.getAxis().hasTitle() && axisContext.getAxis().isVisible())
        {
            ChartLayoutManager.layoutTitleText(axisContext, rectangle2.copy(), isBarChart, valueLabelSize.copy(), categoryLabelSize.copy(), labelLineHeight);
        }
        // Series axis title placement. It checks the axis only, not hasSeriesAxis. labelSize is
        // widened by the series offset unless the series tick label code is 3.
        if (chartRenderContext.getSeriesAxis().getAxis() != null && chartRenderContext.getSeriesAxis().getAxis().hasTitle() && chartRenderContext.getSeriesAxis().getAxis().isVisible())
        {
            Size labelSize = seriesLabelSize.copy();
            if (chartRenderContext.getSeriesAxis().getAxis().getTickLabelPosition() != 3)
            {
                labelSize.setWidth(labelSize.getWidth() + seriesLabelOffset);
            }
            PointF[] edge = ChartLayoutManager.getRotatedBoundsPair(chartRenderContext);
            ChartTitle seriesTitle = chartRenderContext.getSeriesAxis().getTitle();
            // On a tilted edge, sectors 0, 4 and 8 put the title right of the edge midpoint plus
            // the projected label width. Sectors 3 and 7 put its right side that far to the left.
            // Y is the midpoint.
            if (edge[0].getY() != edge[1].getY())
            {
                switch (rotationSector)
                {
                    case 0:
                    case 4:
                    case 8:
                    {
                        seriesTitle.layout.bounds.setX(TypeHelper.toInt32(Float.valueOf(MathHelper.abs(edge[0].getX() + edge[1].getX()) / 2.0F + ChartLayoutManager.computeLabelOffset(chartRenderContext, labelSize.copy())), 13));
                        break;
                    }
                    case 3:
                    case 7:
                    {
                        seriesTitle.layout.bounds.setX(TypeHelper.toInt32(Float.valueOf(MathHelper.abs(edge[0].getX() + edge[1].getX()) / 2.0F - seriesTitle.layout.bounds.getWidth() - ChartLayoutManager.computeLabelOffset(chartRenderContext, labelSize.copy())), 13));
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
                seriesTitle.layout.bounds.setY(TypeHelper.toInt32(Float.valueOf(MathHelper.abs(edge[0].getY() + edge[1].getY()) / 2.0F), 13));
            }
            else if (chartRenderContext.getRotationX() >= 0)
            {
                // On a level edge with a tilt of zero or more, the title is centred horizontally
                // over the edge and keeps the Y set by layoutAxisTitle.
                seriesTitle.layout.bounds.setX(TypeHelper.toInt32(Double.valueOf((edge[0].getX() + edge[1].getX()) / 2.0 - seriesTitle.layout.bounds.getWidth() / 2.0), 13));
            }
        }
        // A non-bar data table on a tilted chart in sectors 0, 3, 4, 7 or 8 is pinned to whichever
        // of base corners 0 and 1 has the smaller X, and spans their horizontal distance.
        if (chartRenderContext.getChart().hasDataTable() && !isBarChart)
        {
            PointF[] baseCorners = ChartLayoutManager.getRotatedBounds(chartRenderContext);
            if (chartRenderContext.getRotationX() > 0)
            {
                switch (rotationSector)
                {
                    case 0:
                    case 3:
                    case 4:
                    case 7:
                    case 8:
                    {
                        int leftIndex = 0;
                        if (baseCorners[0].getX() < baseCorners[1].getX())
                        {
                            leftIndex = 0;
                        }
                        else
                        {
                            leftIndex = 1;
                        }
                        // The table keeps the height set by placeDataTable and adjustDataTable.
                        chartRenderContext.getDataTable().bounds.setX(TypeHelper.toInt32(Float.valueOf(baseCorners[leftIndex].getX()), 13));
                        chartRenderContext.getDataTable().bounds.setY(TypeHelper.toInt32(Float.valueOf(baseCorners[leftIndex].getY()), 13));
                        chartRenderContext.getDataTable().bounds.setWidth(TypeHelper.toInt32(Float.valueOf(MathHelper.abs(baseCorners[1].getX() - baseCorners[0].getX())), 13));
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Grows the data table when the header needed for the final box is taller than the one
     * placeDataTable reserved, and moves the plot box by the difference. It returns without change
     * when the box is empty, there is no table, or the header did not grow, so a second call with
     * the same box does nothing.
     */
    private static void adjustDataTable(ChartRenderContext chartRenderContext, Rectangle2[] rectangle2Array, int rotationSector)
    {
        boolean isBarChart = ChartTypeCharacterizer.isChartTypeBar(chartRenderContext.getChart().getType());
        boolean locationAutocalculated = TypeHelper.castTo(chartRenderContext.getChart().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated();
        ChartDataContext chartDataContext = chartRenderContext.getDataTable();
        if (!LayoutMath.isEmpty(rectangle2Array[0].copy()) && chartRenderContext.getChart().hasDataTable())
        {
            int headerHeight = DataTableLayout.computeHeaderHeight(rectangle2Array[0].copy(), chartRenderContext);
            if (headerHeight <= chartDataContext.getHeaderHeight())
            {
                return;
            }
            // If the header grows from 20 to 28, the growth of 8 is added to the table height.
            int growth = headerHeight - chartDataContext.getHeaderHeight();
            chartDataContext.setHeaderHeight(headerHeight);
            chartDataContext.bounds.setHeight(chartDataContext.bounds.getHeight() + growth);
            // For tilted non-bar charts in sectors 0, 3, 4, 7 and 8, the plot box height changes
            // by growth plus 2 and the table stays put. Sectors 1, 2, 5 and 6, untilted charts and
            // bar charts also move the table's Y by the growth.
            if (chartRenderContext.getRotationX() > 0 && !isBarChart)
            {
                switch (rotationSector)
                {
                    case 0:
                    case 3:
                    case 4:
                    case 7:
                    case 8:
                    {
                        if (locationAutocalculated || chartRenderContext.getChart().getPlotArea().getLayoutTargetType() != 0)
                        {
                            // Shrink rule: auto-placed, or target code other than 0.
                            rectangle2Array[0].setHeight(rectangle2Array[0].getHeight() - (growth + 2));
                        }
                        else
                        {
                            rectangle2Array[0].setHeight(rectangle2Array[0].getHeight() + (growth + 2));
                        }
                        break;
                    }
                    case 1:
                    case 2:
                    case 5:
                    case 6:
                    {
                        if (locationAutocalculated || chartRenderContext.getChart().getPlotArea().getLayoutTargetType() != 0)
                        {
                            rectangle2Array[0].setHeight(rectangle2Array[0].getHeight() - growth);
                            chartDataContext.bounds.setY(chartDataContext.bounds.getY() - growth);
                        }
                        else
                        {
                            chartDataContext.bounds.setY(chartDataContext.bounds.getY() + growth);
                            rectangle2Array[0].setHeight(rectangle2Array[0].getHeight() + growth);
                        }
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
            }
            else if (locationAutocalculated || chartRenderContext.getChart().getPlotArea().getLayoutTargetType() != 0)
            {
                rectangle2Array[0].setHeight(rectangle2Array[0].getHeight() - growth);
                chartDataContext.bounds.setY(chartDataContext.bounds.getY() - growth);
            }
            else
            {
                chartDataContext.bounds.setY(chartDataContext.bounds.getY() + growth);
                rectangle2Array[0].setHeight(rectangle2Array[0].getHeight() + growth);
            }
            // The box is applied again only for auto placement or target code 1, as in
            // arrangeChartLayout.
            if (locationAutocalculated || chartRenderContext.getChart().getPlotArea().getLayoutTargetType() == 1)
            {
                PlotAreaLayout.applyBounds(rectangle2Array[0].copy(), isBarChart, chartRenderContext);
            }
        }
    }

    /**
     * Measures the data table, stores its size and header height, and reserves totalHeight = table
     * height + header height in the plot box. For tilted non-bar charts in sectors 0, 3, 4, 7 and
     * 8, the box also changes by the table width on its left. Otherwise the table is placed at the
     * box bottom, offset right by the table width. Does nothing on an empty box or a chart without
     * a data table.
     */
    private static void placeDataTable(ChartRenderContext chartRenderContext, Rectangle2[] rectangle2Array, int rotationSector)
    {
        boolean isBarChart = ChartTypeCharacterizer.isChartTypeBar(chartRenderContext.getChart().getType());
        boolean locationAutocalculated = TypeHelper.castTo(chartRenderContext.getChart().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated();
        ChartDataContext chartDataContext = chartRenderContext.getDataTable();
        if (!LayoutMath.isEmpty(rectangle2Array[0].copy()) && chartRenderContext.getChart().hasDataTable())
        {
            Size tableSize = DataTableLayout.measure(chartRenderContext).copy();
            chartDataContext.setSize(tableSize.copy());
            int headerHeight = DataTableLayout.computeHeaderHeight(rectangle2Array[0].copy(), chartRenderContext);
            chartDataContext.setHeaderHeight(headerHeight);
            // A table 80 high with a header of 20 gives 100.
            int totalHeight = tableSize.getHeight() + headerHeight;
            chartDataContext.bounds.setHeight(totalHeight);
            if (chartRenderContext.getRotationX() > 0 && !isBarChart)
            {
                switch (rotationSector)
                {
                    case 0:
                    case 3:
                    case 4:
                    case 7:
                    case 8:
                    {
                        if (locationAutocalculated || chartRenderContext.getChart().getPlotArea().getLayoutTargetType() != 0)
                        {
                            // Shrink by the height plus 2 and give up the table width on the left:
                            // width 500 with table width 60 moves X by 60 and leaves width 440.
                            rectangle2Array[0].setHeight(rectangle2Array[0].getHeight() - (totalHeight + 2));
                            rectangle2Array[0].setX(rectangle2Array[0].getX() + tableSize.getWidth());
                            rectangle2Array[0].setWidth(rectangle2Array[0].getWidth() - tableSize.getWidth());
                            break;
                        }
                        else
                        {
                            rectangle2Array[0].setHeight(rectangle2Array[0].getHeight() + (totalHeight + 2));
                            rectangle2Array[0].setX(rectangle2Array[0].getX() - tableSize.getWidth());
                            rectangle2Array[0].setWidth(rectangle2Array[0].getWidth() + tableSize.getWidth());
                            break;
                        }
                    }
                    case 1:
                    case 2:
                    case 5:
                    case 6:
                    {
                        if (locationAutocalculated || chartRenderContext.getChart().getPlotArea().getLayoutTargetType() != 0)
                        {
                            // The box shrinks first, so the table's Y is the new bottom and the
                            // table sits directly below it; its X starts after the table width.
                            rectangle2Array[0].setHeight(rectangle2Array[0].getHeight() - totalHeight);
                            chartDataContext.bounds.setX(rectangle2Array[0].getX() + tableSize.getWidth());
                            chartDataContext.bounds.setY(rectangle2Array[0].getBottom());
                            chartDataContext.bounds.setWidth(rectangle2Array[0].getWidth() - tableSize.getWidth());
                        }
                        else
                        {
                            // In the grow case the table is positioned from the box before it
                            // grows, so its Y is the old bottom and the box height then extends
                            // over it.
                            chartDataContext.bounds.setX(rectangle2Array[0].getX() + tableSize.getWidth());
                            chartDataContext.bounds.setY(rectangle2Array[0].getBottom());
                            chartDataContext.bounds.setWidth(rectangle2Array[0].getWidth() - tableSize.getWidth());
                            rectangle2Array[0].setHeight(rectangle2Array[0].getHeight() + totalHeight);
                        }
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
            }
            else if (locationAutocalculated || chartRenderContext.getChart().getPlotArea().getLayoutTargetType() != 0)
            {
                rectangle2Array[0].setHeight(rectangle2Array[0].getHeight() - totalHeight);
                chartDataContext.bounds.setX(rectangle2Array[0].getX() + tableSize.getWidth());
                chartDataContext.bounds.setY(rectangle2Array[0].getBottom());
                chartDataContext.bounds.setWidth(rectangle2Array[0].getWidth() - tableSize.getWidth());
            }
            else
            {
                chartDataContext.bounds.setX(rectangle2Array[0].getX() + tableSize.getWidth());
                chartDataContext.bounds.setY(rectangle2Array[0].getBottom());
                chartDataContext.bounds.setWidth(rectangle2Array[0].getWidth() - tableSize.getWidth());
                rectangle2Array[0].setHeight(rectangle2Array[0].getHeight() + totalHeight);
            }
            if (locationAutocalculated || chartRenderContext.getChart().getPlotArea().getLayoutTargetType() == 1)
            {
                PlotAreaLayout.applyBounds(rectangle2Array[0].copy(), isBarChart, chartRenderContext);
            }
        }
    }

    /**
     * Runs the layout pass, then arranges every drawable element. The layout-complete flag is
     * cleared and the elements are reset first. The flag is set true only at the end of the
     * non-empty path, so with no series or categories the context stays flagged incomplete.
     */
    static void drawChartElements(ChartRenderContext chartRenderContext)
    {
        ChartLayoutManager.arrangeChartLayout(chartRenderContext);
        chartRenderContext.setLayoutComplete(false);
        chartRenderContext.resetElements();
        if (chartRenderContext.getSeriesLayouts().size() != 0 && ChartRenderContext.getCategoryCount(chartRenderContext.getSeriesLayouts()) != 0)
        {
            boolean isBarChart = ChartTypeCharacterizer.isChartTypeBar(chartRenderContext.getChart().getType());
            int categoryCount = ChartRenderContext.getCategoryCount(chartRenderContext.getSeriesLayouts());

            // Value-axis cross positions: the horizontal one from the plot left and width, the
            // vertical one from the plot top (bottom minus height) and height, both passed as
            // ints. The bar and clustered-bar engines take the vertical one, and the grouped
            // clustered engine takes the horizontal one.
            float horizontalCrossPosition = ObjectTypeHelper.getCrossPosition(TypeHelper.toInt32(Float.valueOf(chartRenderContext.getPlotRegion().getLeft()), 13), TypeHelper.toInt32(Float.valueOf(chartRenderContext.getPlotRegion().getWidth()), 13), isBarChart, chartRenderContext.getValueAxis());
            // crossValue is the raw value at which the value axis crosses, passed to every engine.
            double crossValue = chartRenderContext.getValueAxis().getCrossValue();
            float verticalCrossPosition = ObjectTypeHelper.getCrossPosition(TypeHelper.toInt32(Float.valueOf(chartRenderContext.getPlotRegion().getBottom() - chartRenderContext.getPlotRegion().getHeight()), 13), TypeHelper.toInt32(Float.valueOf(chartRenderContext.getPlotRegion().getHeight()), 13), isBarChart, chartRenderContext.getValueAxis());
            // plotArea.calculate runs before the snapshot, so category axis arrangement sees the
            // computed bounds.
            chartRenderContext.plotArea.calculate();
            Rectangle2 rectangle2 = chartRenderContext.plotArea.bounds.copy();
            PlotAreaLayout.initialize(isBarChart, chartRenderContext);
            ChartSeriesLayout chartSeriesLayout = (ChartSeriesLayout)chartRenderContext.getSeriesLayouts().get_Item(0);

            // Dispatch on the chart type code. Each group of codes maps to one engine call, and
            // any other code lays out no series shapes.
            switch (chartRenderContext.getChart().getType())
            {
                // Codes 3, 7, 11 and 15 go to the clustered bar engine at the vertical cross
                // position.
                case 3:
                case 7:
                case 11:
                case 15:
                {
                    BarLayoutEngine.layoutClusteredBars(verticalCrossPosition, crossValue, categoryCount, chartRenderContext);
                    break;
                }
                case 4:
                case 8:
                case 12:
                case 16:
                {
                    BarLayoutEngine.layoutStackedBars(crossValue, categoryCount, chartRenderContext);
                    break;
                }
                case 5:
                case 9:
                case 13:
                case 17:
                {
                    BarLayoutEngine.layoutPercentStackedBars(crossValue, categoryCount, chartRenderContext);
                    break;
                }
                case 6:
                case 10:
                case 14:
                case 18:
                {
                    BarLayoutEngine.layoutClustered3DBars(verticalCrossPosition, crossValue, categoryCount, chartRenderContext);
                    break;
                }
                case 25:
                {
                    BarLayoutEngine.layoutStacked3DBars(verticalCrossPosition, crossValue, categoryCount, chartRenderContext);
                    break;
                }
                // Codes 27 and 30, the same ones that select the point legend, go to
                // ChartShapeLayout.
                case 27:
                case 30:
                {
                    ChartShapeLayout.arrange(chartRenderContext);
                    break;
                }
                case 33:
                case 38:
                case 41:
                case 44:
                {
                    GroupedLayoutEngine.layoutClustered(horizontalCrossPosition, crossValue, categoryCount, chartRenderContext);
                    break;
                }
                case 36:
                case 39:
                case 42:
                case 45:
                {
                    GroupedLayoutEngine.layoutStacked(crossValue, categoryCount, chartRenderContext);
                    break;
                }
                case 37:
                case 40:
                case 43:
                case 46:
                {
                    GroupedLayoutEngine.layoutPercentStacked(crossValue, categoryCount, chartRenderContext);
                    break;
                }
                case 50:
                {
                    ClusteredBarLayout.layout(verticalCrossPosition, crossValue, categoryCount, chartRenderContext);
                    break;
                }
                case 51:
                {
                    // Codes 51 and 52 share one variant and differ only in the boolean flag.
                    ClusteredBarLayout.layoutVariant(verticalCrossPosition, crossValue, categoryCount, false, chartRenderContext);
                    break;
                }
                case 52:
                {
                    ClusteredBarLayout.layoutVariant(verticalCrossPosition, crossValue, categoryCount, true, chartRenderContext);
                    break;
                }
                default:
                {
                    break;
                }
            }
            // Axes are arranged after the series shapes, each only when visible; bar charts use
            // the bar variants.
            if (chartRenderContext.getValueAxis().getAxis() != null && chartRenderContext.getValueAxis().getAxis().isVisible())
            {
                if (isBarChart)
                {
                    ChartAxisRenderer.arrangeBarValueAxis(chartRenderContext.getValueAxis());
                }
                else
                {
                    ChartAxisRenderer.arrangeValueAxis(chartRenderContext.getValueAxis(), chartRenderContext);
                }
            }
            if (chartRenderContext.getCategoryAxis().getAxis() != null && chartRenderContext.getCategoryAxis().getAxis().isVisible())
            {
                if (isBarChart)
                {
                    ChartAxisRenderer.arrangeBarCategoryAxis(categoryCount, rectangle2.copy(), chartRenderContext.getCategoryAxis(), chartRenderContext);
                }
                else
                {
                    ChartAxisRenderer.arrangeCategoryAxis(categoryCount, rectangle2.copy(), isBarChart, chartRenderContext.getCategoryAxis(), chartRenderContext);
                }
            }
            if (chartRenderContext.getSeriesAxis().getAxis() != null && chartRenderContext.getSeriesAxis().getAxis().isVisible())
            {
                ChartAxisRenderer.arrangeSeriesAxis(chartRenderContext.getSeriesAxis(), chartRenderContext);
            }
            // Axis titles are arranged from the bounds set by layoutTitleText and layoutAxisTitle
            // during layout.
            if (chartRenderContext.getValueAxis().getAxis() != null && chartRenderContext.getValueAxis().getAxis().hasTitle() && chartRenderContext.getValueAxis().getAxis().isVisible())
            {
                ChartLayoutManager.applyTitleLayout(chartRenderContext, chartRenderContext.getValueAxis());
            }
            if (chartRenderContext.getCategoryAxis().getAxis() != null && chartRenderContext.getCategoryAxis().getAxis().hasTitle() && chartRenderContext.getCategoryAxis().getAxis().isVisible())
            {
                ChartLayoutManager.applyTitleLayout(chartRenderContext, chartRenderContext.getCategoryAxis());
            }
            if (chartRenderContext.getSeriesAxis().getAxis() != null && chartRenderContext.getSeriesAxis().getAxis().hasTitle() && chartRenderContext.getSeriesAxis().getAxis().isVisible())
            {
                ChartLayoutManager.applyTitleLayout(chartRenderContext, chartRenderContext.getSeriesAxis());
            }
            if (chartRenderContext.getChart().hasTitle())
            {
                chartRenderContext.getChartTitle().arrange(chartRenderContext);
            }
            if (chartRenderContext.getChart().hasDataTable())
            {
                ChartDataContext chartDataContext = chartRenderContext.getDataTable();
                // The table is arranged at the X, Y and width fixed by placeDataTable,
                // adjustDataTable or the corner pinning at the end of arrangeChartLayout.
                DataTableLayout.arrange(chartDataContext.bounds.getX(), chartDataContext.bounds.getY(), chartDataContext.bounds.getWidth(), isBarChart, chartRenderContext);
            }
            if (chartRenderContext.getChart().hasLegend())
            {
                // Same legend choice as in arrangeChartLayout.
                if (chartRenderContext.getChart().getType() == 30 || chartRenderContext.getChart().getType() == 27 || chartRenderContext.getChartOptions().usesPointLegend())
                {
                    LabelSizeMeasurer.arrangePointLegend(chartSeriesLayout, chartRenderContext, (Legend)chartRenderContext.getChart().getLegend(), (ChartSeriesLayout)chartRenderContext.getSeriesLayouts().get_Item(0));
                }
                else
                {
                    LabelSizeMeasurer.arrangeLegend(isBarChart, chartSeriesLayout, chartRenderContext, (Legend)chartRenderContext.getChart().getLegend());
                }
            }
            // Layout is marked complete only on this path.
            chartRenderContext.setLayoutComplete(true);
            return;
        }
    }

    // Projects the plot's base rectangle for the current rotation and returns its four corners
    static PointF[] getRotatedBounds(ChartRenderContext chartRenderContext)
    {
        // Base centre: the horizontal centre of the plot region at its bottom edge.
        PointF center = new PointF(chartRenderContext.getPlotRegion().getCenterX(), chartRenderContext.getPlotRegion().getBottom());
        // For non-negative rotationY, this folds the angle into 0..45 within each 90-degree
        // quarter: 20 stays 20, 60 becomes 30, 100 becomes 10.
        int angle = chartRenderContext.getRotationY() % 90;
        if (angle >= 45)
        {
            angle = 90 - angle;
        }
        // Sector = rotationY / 45. Sectors 0, 3, 4, 7 and 8 keep the width across the front with
        // depth going back; all other sectors swap the two.
        int sector = chartRenderContext.getRotationY() / 45;
        float frontLength;
        float depthLength;
        switch (sector)
        {
            case 0:
            case 3:
            case 4:
            case 7:
            case 8:
            {
                frontLength = chartRenderContext.getPlotRegion().getWidth();
                depthLength = chartRenderContext.getPlotRegion().getDepth();
                break;
            }
            default:
            {
                frontLength = chartRenderContext.getPlotRegion().getDepth();
                depthLength = chartRenderContext.getPlotRegion().getWidth();
                break;
            }
        }

        // Depth projection: depthX = depthLength * sin(angle) and depthY = depthLength *
        // sin(rotationX). Depth 100 with rotationY 20 and rotationX 15 gives about 34.2 and 25.9.
        float depthX = depthLength * (float)MathHelper.sin(angle * 3.141592653589793 / 180.0);
        float depthY = depthLength * (float)MathHelper.sin(chartRenderContext.getRotationX() * 3.141592653589793 / 180.0);
        // corners is the working quadrilateral, and result holds the same four points reordered by
        // sector.
        PointF[] corners = (PointF[])ArrayHelper.toObjectArray(ArrayHelper.createInstance(TypeHelper.typeOf(PointF.class), 4));
        PointF[] result = (PointF[])ArrayHelper.toObjectArray(ArrayHelper.createInstance(TypeHelper.typeOf(PointF.class), 4));
        switch (sector)
        {
            case 0:
            case 8:
            {
                // Sector 0 example: width 400 with the numbers above puts corner 0 at centreX -
                // 217.1 and bottom + 12.95, and corner 1 at centreX + 182.9. The other pair sits
                // 34.2 to the right and 25.9 higher.
                corners[0].setX(center.getX() - (frontLength + depthX) / 2.0F);
                corners[1].setX(corners[0].getX() + frontLength);
                corners[2].setX(corners[1].getX() + depthX);
                corners[3].setX(corners[0].getX() + depthX);
                corners[0].setY(center.getY() + depthY / 2.0F);
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() - depthY);
                corners[3].setY(corners[2].getY());
                // Result order is 0, 1, 3, 2: the pair with the larger Y first, then the other
                // pair in matching left-to-right order.
                corners[0].copyTo(result[0]);
                corners[1].copyTo(result[1]);
                corners[3].copyTo(result[2]);
                corners[2].copyTo(result[3]);
                break;
            }
            // In sector 1 the depth runs along the front. Corners 0 and 3 sit half a depthY above
            // the base centre, and corners 1 and 2 sit half a depthY below it.
            case 1:
            {
                corners[0].setX(center.getX() - (frontLength + depthX) / 2.0F);
                corners[1].setX(corners[0].getX() + depthX);
                corners[2].setX(corners[1].getX() + frontLength);
                corners[3].setX(corners[0].getX() + frontLength);
                corners[0].setY(center.getY() - depthY / 2.0F);
                corners[1].setY(corners[0].getY() + depthY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                corners[0].copyTo(result[0]);
                corners[1].copyTo(result[1]);
                corners[3].copyTo(result[2]);
                corners[2].copyTo(result[3]);
                break;
            }
            case 2:
            {
                corners[1].setX(center.getX() - (frontLength + depthX) / 2.0F);
                corners[0].setX(corners[1].getX() + depthX);
                corners[2].setX(corners[1].getX() + frontLength);
                corners[3].setX(corners[0].getX() + frontLength);
                corners[0].setY(center.getY() - depthY / 2.0F);
                corners[1].setY(corners[0].getY() + depthY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                // Sector 2 uses the order 3, 2, 0, 1.
                corners[3].copyTo(result[0]);
                corners[2].copyTo(result[1]);
                corners[0].copyTo(result[2]);
                corners[1].copyTo(result[3]);
                break;
            }
            case 3:
            {
                // In sector 3, corner 1 is leftmost and corner 0 one width to its right. The other
                // pair starts one depthX further right and lies depthY lower on screen.
                corners[1].setX(center.getX() - (frontLength + depthX) / 2.0F);
                corners[0].setX(corners[1].getX() + frontLength);
                corners[2].setX(corners[1].getX() + depthX);
                corners[3].setX(corners[2].getX() + frontLength);
                corners[0].setY(center.getY() - depthY / 2.0F);
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() + depthY);
                corners[3].setY(corners[2].getY());
                corners[3].copyTo(result[0]);
                corners[2].copyTo(result[1]);
                corners[0].copyTo(result[2]);
                corners[1].copyTo(result[3]);
                break;
            }
            // Sector 4 starts from the right: corner 0 sits at centre plus half the span, stepping
            // left by the width and then by depthX.
            case 4:
            {
                corners[0].setX(center.getX() + (frontLength + depthX) / 2.0F);
                corners[1].setX(corners[0].getX() - frontLength);
                corners[2].setX(corners[1].getX() - depthX);
                corners[3].setX(corners[2].getX() + frontLength);
                corners[0].setY(center.getY() - depthY / 2.0F);
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() + depthY);
                corners[3].setY(corners[2].getY());
                corners[3].copyTo(result[0]);
                corners[2].copyTo(result[1]);
                corners[0].copyTo(result[2]);
                corners[1].copyTo(result[3]);
                break;
            }
            // Sector 5 mirrors sector 1 from the right, with corner 0 half a depthY below the
            // centre.
            case 5:
            {
                corners[0].setX(center.getX() + (frontLength + depthX) / 2.0F);
                corners[1].setX(corners[0].getX() - depthX);
                corners[2].setX(corners[1].getX() - frontLength);
                corners[3].setX(corners[0].getX() - frontLength);
                corners[0].setY(center.getY() + depthY / 2.0F);
                corners[1].setY(corners[0].getY() - depthY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                corners[3].copyTo(result[0]);
                corners[2].copyTo(result[1]);
                corners[0].copyTo(result[2]);
                corners[1].copyTo(result[3]);
                break;
            }
            case 6:
            {
                // Sector 6 mirrors sector 2 from the right but uses the order 0, 1, 3, 2, as in
                // sector 0.
                corners[1].setX(center.getX() + (frontLength + depthX) / 2.0F);
                corners[0].setX(corners[1].getX() - depthX);
                corners[2].setX(corners[1].getX() - frontLength);
                corners[3].setX(corners[0].getX() - frontLength);
                corners[0].setY(center.getY() + depthY / 2.0F);
                corners[1].setY(corners[0].getY() - depthY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                corners[0].copyTo(result[0]);
                corners[1].copyTo(result[1]);
                corners[3].copyTo(result[2]);
                corners[2].copyTo(result[3]);
                break;
            }
            case 7:
            {
                // Sector 7 mirrors sector 3 from the right, with its second pair depthY higher on
                // screen.
                corners[1].setX(center.getX() + (frontLength + depthX) / 2.0F);
                corners[0].setX(corners[1].getX() - frontLength);
                corners[2].setX(corners[1].getX() - depthX);
                corners[3].setX(corners[2].getX() - frontLength);
                corners[0].setY(center.getY() + depthY / 2.0F);
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() - depthY);
                corners[3].setY(corners[2].getY());
                corners[0].copyTo(result[0]);
                corners[1].copyTo(result[1]);
                corners[3].copyTo(result[2]);
                corners[2].copyTo(result[3]);
                break;
            }
            // Any other sector leaves result as ArrayHelper created it.
            default:
            {
                break;
            }
        }
        return result;
    }

    // Returns the two base corners that bound the series axis for the current rotation
    static PointF[] getRotatedBoundsPair(ChartRenderContext chartRenderContext)
    {
        // Same centre, angle fold and projection as getRotatedBounds; only the returned points
        // differ.
        PointF center = new PointF(chartRenderContext.getPlotRegion().getCenterX(), chartRenderContext.getPlotRegion().getBottom());
        int angle = chartRenderContext.getRotationY() % 90;
        if (angle >= 45)
        {
            angle = 90 - angle;
        }
        int sector = chartRenderContext.getRotationY() / 45;
        float frontLength;
        float depthLength;
        switch (sector)
        {
            case 0:
            case 3:
            case 4:
            case 7:
            case 8:
            {
                frontLength = chartRenderContext.getPlotRegion().getWidth();
                depthLength = chartRenderContext.getPlotRegion().getDepth();
                break;
            }
            default:
            {
                frontLength = chartRenderContext.getPlotRegion().getDepth();
                depthLength = chartRenderContext.getPlotRegion().getWidth();
                break;
            }
        }

        float depthX = depthLength * (float)MathHelper.sin(angle * 3.141592653589793 / 180.0);
        float depthY = depthLength * (float)MathHelper.sin(chartRenderContext.getRotationX() * 3.141592653589793 / 180.0);
        PointF[] corners = (PointF[])ArrayHelper.toObjectArray(ArrayHelper.createInstance(TypeHelper.typeOf(PointF.class), 4));
        // Only two points are returned: corners 1 and 2 for sectors 0 to 3 and 8, and corners 0
        // and 3 for sectors 4 to 7.
        PointF[] result = (PointF[])ArrayHelper.toObjectArray(ArrayHelper.createInstance(TypeHelper.typeOf(PointF.class), 2));
        switch (sector)
        {
            case 0:
            case 8:
            {
                corners[0].setX(center.getX() - (frontLength + depthX) / 2.0F);
                corners[1].setX(corners[0].getX() + frontLength);
                corners[2].setX(corners[1].getX() + depthX);
                corners[3].setX(corners[0].getX() + depthX);
                corners[0].setY(center.getY() + depthY / 2.0F);
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() - depthY);
                corners[3].setY(corners[2].getY());
                // Sector 0 example with the earlier numbers: corner 1 at (centreX + 182.9, bottom
                // + 12.95) and corner 2 at (centreX + 217.1, bottom - 12.95).
                corners[1].copyTo(result[0]);
                corners[2].copyTo(result[1]);
                break;
            }
            case 1:
            {
                corners[0].setX(center.getX() - (frontLength + depthX) / 2.0F);
                corners[1].setX(corners[0].getX() + depthX);
                corners[2].setX(corners[1].getX() + frontLength);
                corners[3].setX(corners[0].getX() + frontLength);
                corners[0].setY(center.getY() - depthY / 2.0F);
                corners[1].setY(corners[0].getY() + depthY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                corners[1].copyTo(result[0]);
                corners[2].copyTo(result[1]);
                break;
            }
            case 2:
            {
                corners[1].setX(center.getX() - (frontLength + depthX) / 2.0F);
                corners[0].setX(corners[1].getX() + depthX);
                corners[2].setX(corners[1].getX() + frontLength);
                corners[3].setX(corners[0].getX() + frontLength);
                corners[0].setY(center.getY() - depthY / 2.0F);
                corners[1].setY(corners[0].getY() + depthY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                corners[1].copyTo(result[0]);
                corners[2].copyTo(result[1]);
                break;
            }
            case 3:
            {
                corners[1].setX(center.getX() - (frontLength + depthX) / 2.0F);
                corners[0].setX(corners[1].getX() + frontLength);
                corners[2].setX(corners[1].getX() + depthX);
                corners[3].setX(corners[2].getX() + frontLength);
                corners[0].setY(center.getY() - depthY / 2.0F);
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() + depthY);
                corners[3].setY(corners[2].getY());
                corners[1].copyTo(result[0]);
                corners[2].copyTo(result[1]);
                break;
            }
            case 4:
            {
                corners[0].setX(center.getX() + (frontLength + depthX) / 2.0F);
                corners[1].setX(corners[0].getX() - frontLength);
                corners[2].setX(corners[1].getX() - depthX);
                corners[3].setX(corners[2].getX() + frontLength);
                corners[0].setY(center.getY() - depthY / 2.0F);
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() + depthY);
                corners[3].setY(corners[2].getY());
                corners[0].copyTo(result[0]);
                corners[3].copyTo(result[1]);
                break;
            }
            case 5:
            {
                corners[0].setX(center.getX() + (frontLength + depthX) / 2.0F);
                corners[1].setX(corners[0].getX() - depthX);
                corners[2].setX(corners[1].getX() - frontLength);
                corners[3].setX(corners[0].getX() - frontLength);
                corners[0].setY(center.getY() + depthY / 2.0F);
                corners[1].setY(corners[0].getY() - depthY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                corners[0].copyTo(result[0]);
                corners[3].copyTo(result[1]);
                break;
            }
            case 6:
            {
                corners[1].setX(center.getX() + (frontLength + depthX) / 2.0F);
                corners[0].setX(corners[1].getX() - depthX);
                corners[2].setX(corners[1].getX() - frontLength);
                corners[3].setX(corners[0].getX() - frontLength);
                corners[0].setY(center.getY() + depthY / 2.0F);
                corners[1].setY(corners[0].getY() - depthY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                corners[0].copyTo(result[0]);
                corners[3].copyTo(result[1]);
                break;
            }
            case 7:
            {
                corners[1].setX(center.getX() + (frontLength + depthX) / 2.0F);
                corners[0].setX(corners[1].getX() - frontLength);
                corners[2].setX(corners[1].getX() - depthX);
                corners[3].setX(corners[2].getX() - frontLength);
                corners[0].setY(center.getY() + depthY / 2.0F);
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() - depthY);
                corners[3].setY(corners[2].getY());
                corners[0].copyTo(result[0]);
                corners[3].copyTo(result[1]);
                break;
            }
            default:
            {
                break;
            }
        }
        return result;
    }

    // Returns the single base corner that anchors the value axis for the current rotation
    static PointF getRotatedCorner(ChartRenderContext chartRenderContext)
    {
        // Same centre, angle fold and projection as getRotatedBounds.
        PointF center = new PointF(chartRenderContext.getPlotRegion().getCenterX(), chartRenderContext.getPlotRegion().getBottom());
        int angle = chartRenderContext.getRotationY() % 90;
        if (angle >= 45)
        {
            angle = 90 - angle;
        }
        int sector = chartRenderContext.getRotationY() / 45;
        float frontLength;
        float depthLength;
        switch (sector)
        {
            case 0:
            case 3:
            case 4:
            case 7:
            case 8:
            {
                frontLength = chartRenderContext.getPlotRegion().getWidth();
                depthLength = chartRenderContext.getPlotRegion().getDepth();
                break;
            }
            default:
            {
                frontLength = chartRenderContext.getPlotRegion().getDepth();
                depthLength = chartRenderContext.getPlotRegion().getWidth();
                break;
            }
        }

        float depthX = depthLength * (float)MathHelper.sin(angle * 3.141592653589793 / 180.0);
        float depthY = depthLength * (float)MathHelper.sin(chartRenderContext.getRotationX() * 3.141592653589793 / 180.0);
        PointF[] corners = (PointF[])ArrayHelper.toObjectArray(ArrayHelper.createInstance(TypeHelper.typeOf(PointF.class), 4));
        // Starts as a copy of PointF.EMPTY, which is returned unchanged for a sector outside 0..8.
        PointF corner = PointF.EMPTY.copy();
        switch (sector)
        {
            case 0:
            case 8:
            {
                corners[0].setX(center.getX() - (frontLength + depthX) / 2.0F);
                corners[1].setX(corners[0].getX() + frontLength);
                corners[2].setX(corners[1].getX() + depthX);
                corners[3].setX(corners[0].getX() + depthX);
                corners[0].setY(center.getY() + depthY / 2.0F);
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() - depthY);
                corners[3].setY(corners[2].getY());
                // Corner chosen per sector: 0 for sectors 0 and 8, 2 for 1, 1 for 2, 3 for 3, 2
                // for 4, 0 for 5, 3 for 6 and 1 for 7.
                corners[0].copyTo(corner);
                break;
            }
            case 1:
            {
                corners[0].setX(center.getX() - (frontLength + depthX) / 2.0F);
                corners[1].setX(corners[0].getX() + depthX);
                corners[2].setX(corners[1].getX() + frontLength);
                corners[3].setX(corners[0].getX() + frontLength);
                corners[0].setY(center.getY() - depthY / 2.0F);
                corners[1].setY(corners[0].getY() + depthY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                corners[2].copyTo(corner);
                break;
            }
            case 2:
            {
                corners[1].setX(center.getX() - (frontLength + depthX) / 2.0F);
                corners[0].setX(corners[1].getX() + depthX);
                corners[2].setX(corners[1].getX() + frontLength);
                corners[3].setX(corners[0].getX() + frontLength);
                corners[0].setY(center.getY() - depthY / 2.0F);
                corners[1].setY(corners[0].getY() + depthY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                corners[1].copyTo(corner);
                break;
            }
            case 3:
            {
                corners[1].setX(center.getX() - (frontLength + depthX) / 2.0F);
                corners[0].setX(corners[1].getX() + frontLength);
                corners[2].setX(corners[1].getX() + depthX);
                corners[3].setX(corners[2].getX() + frontLength);
                corners[0].setY(center.getY() - depthY / 2.0F);
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() + depthY);
                corners[3].setY(corners[2].getY());
                corners[3].copyTo(corner);
                break;
            }
            case 4:
            {
                corners[0].setX(center.getX() + (frontLength + depthX) / 2.0F);
                corners[1].setX(corners[0].getX() - frontLength);
                corners[2].setX(corners[1].getX() - depthX);
                corners[3].setX(corners[2].getX() + frontLength);
                corners[0].setY(center.getY() - depthY / 2.0F);
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() + depthY);
                corners[3].setY(corners[2].getY());
                corners[2].copyTo(corner);
                break;
            }
            case 5:
            {
                corners[0].setX(center.getX() + (frontLength + depthX) / 2.0F);
                corners[1].setX(corners[0].getX() - depthX);
                corners[2].setX(corners[1].getX() - frontLength);
                corners[3].setX(corners[0].getX() - frontLength);
                corners[0].setY(center.getY() + depthY / 2.0F);
                corners[1].setY(corners[0].getY() - depthY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                corners[0].copyTo(corner);
                break;
            }
            case 6:
            {
                corners[1].setX(center.getX() + (frontLength + depthX) / 2.0F);
                corners[0].setX(corners[1].getX() - depthX);
                corners[2].setX(corners[1].getX() - frontLength);
                corners[3].setX(corners[0].getX() - frontLength);
                corners[0].setY(center.getY() + depthY / 2.0F);
                corners[1].setY(corners[0].getY() - depthY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                corners[3].copyTo(corner);
                break;
            }
            case 7:
            {
                corners[1].setX(center.getX() + (frontLength + depthX) / 2.0F);
                corners[0].setX(corners[1].getX() - frontLength);
                corners[2].setX(corners[1].getX() - depthX);
                corners[3].setX(corners[2].getX() - frontLength);
                corners[0].setY(center.getY() + depthY / 2.0F);
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() - depthY);
                corners[3].setY(corners[2].getY());
                corners[1].copyTo(corner);
                break;
            }
            default:
            {
                break;
            }
        }
        return corner;
    }

    /**
     * Delegates to the axis title's arrange method; callers check first that the axis is visible
     * and has a title.
     */
    private static void applyTitleLayout(ChartRenderContext chartRenderContext, AxisContext axisContext)
    {
        axisContext.getTitle().arrange(chartRenderContext);
    }

    /**
     * Projects a label box onto the current rotation: its extent along the front plus its other
     * extent times the sine of the folded angle. Sectors 0, 3, 4, 7 and 8 take the width as the
     * front extent, the others the height. A 60x20 label at rotationY 30 gives 60 + 20*0.5 = 70;
     * at rotationY 60 (sector 1, angle 30) it gives 20 + 60*0.5 = 50.
     */
    private static int computeLabelOffset(ChartRenderContext chartRenderContext, Size labelSize)
    {
        int angle = chartRenderContext.getRotationY() % 90;
        if (angle >= 45)
        {
            angle = 90 - angle;
        }
        int frontExtent;
        int depthExtent;
        switch (chartRenderContext.getRotationY() / 45)
        {
            case 0:
            case 3:
            case 4:
            case 7:
            case 8:
            {
                frontExtent = labelSize.getWidth();
                depthExtent = labelSize.getHeight();
                break;
            }
            default:
            {
                frontExtent = labelSize.getHeight();
                depthExtent = labelSize.getWidth();
                break;
            }
        }
        return frontExtent + TypeHelper.toInt32(Double.valueOf(depthExtent * MathHelper.sin(angle * 3.141592653589793 / 180.0)), 14);
    }

    /**
     * Measures a category or value axis title, reserves room for it in rectangle2Array[0], then
     * applies the box again. rectangle2 is the pre-title snapshot and is used for the left-side
     * and below-plot checks. Orientation code 2 flips placeAtSide relative to isBarChart, so one
     * axis gets its title beside the plot and the other below it.
     */
    private static void layoutAxisLabels(AxisContext axisContext, Rectangle2 rectangle2, Rectangle2[] rectangle2Array, boolean isBarChart, ChartRenderContext chartRenderContext)
    {
        boolean placeAtSide = isBarChart;
        Size titleSize = Size.EMPTY.copy();
        if (axisContext.getOrientation() == 2)
        {
            placeAtSide = !isBarChart;
        }
        ChartTitle chartTitle = axisContext.getTitle();
        if (placeAtSide)
        {
            // A title beside the plot may use at most 80% of each dimension of the current box.
            chartTitle.measure(new SizeF(rectangle2Array[0].getWidth() * 0.8F, rectangle2Array[0].getHeight() * 0.8F).toSize()).copyTo(titleSize);
            chartTitle.layout.bounds.setSize(titleSize.copy());
            PointF corner = ChartLayoutManager.getRotatedCorner(chartRenderContext).copy();
            // Corner left of centre: if the corner is closer to the snapshot's left edge than the
            // title width, the box gives up the full title width on the left. A title 30 wide with
            // the corner 20 in moves X by 30.
            if (corner.getX() < chartRenderContext.getPlotRegion().getCenterX())
            {
                if (TypeHelper.toInt32(Float.valueOf(corner.getX() - rectangle2.getX()), 13) < titleSize.getWidth())
                {
                    rectangle2Array[0].setX(rectangle2Array[0].getX() + titleSize.getWidth());
                    rectangle2Array[0].setWidth(rectangle2Array[0].getWidth() - titleSize.getWidth());
                }
            }
            else if (TypeHelper.toInt32(Float.valueOf(rectangle2Array[0].getRight() - corner.getX()), 13) < titleSize.getWidth())
            {
                // Corner right of centre and short of room: the title goes flush against the box's
                // right edge, centred vertically, and the box narrows by the title width.
                chartTitle.layout.bounds.setX(rectangle2Array[0].getRight() - titleSize.getWidth());
                chartTitle.layout.bounds.setY(rectangle2Array[0].getY() + (rectangle2Array[0].getHeight() - titleSize.getHeight()) / 2);
                rectangle2Array[0].setWidth(rectangle2Array[0].getWidth() - titleSize.getWidth());
            }
            // applyBounds receives placeAtSide in the position where other calls pass isBarChart.
            PlotAreaLayout.applyBounds(rectangle2Array[0].copy(), placeAtSide, chartRenderContext);
        }
        else
        {

            // For titles below the plot, base corner 0 gives the Y used to measure the free space
            // underneath.
            PointF[] baseCorners = ChartLayoutManager.getRotatedBounds(chartRenderContext);

            if (chartRenderContext.getRotationX() == 0)
            {
                // Untilted: the title is measured against 80% of the width and 70% of the height.
                SizeF maxSize = new SizeF(rectangle2Array[0].getWidth() * 0.8F, rectangle2Array[0].getHeight() * 0.7F);
                axisContext.getTitle().measure(maxSize.toSize()).copyTo(titleSize);
                // When the plot area's height and width are both NaN, the title is placed against
                // the box bottom. Otherwise the area is extended by the title height minus 2. With
                // bottom 500 and title 20, Y is 478 in the first case and 496 in the second.
                Rectangle2 titleArea = ((FloatUtils.isNaN(chartRenderContext.getChart().getPlotArea().getHeight()) && FloatUtils.isNaN(chartRenderContext.getChart().getPlotArea().getWidth())) ? rectangle2Array[0] : new Rectangle2(rectangle2Array[0].getX(), rectangle2Array[0].getY(), rectangle2Array[0].getWidth(), rectangle2Array[0].getHeight() + titleSize.getHeight() - 2)).copy();
                chartTitle.layout.bounds.setSize(titleSize.copy());
                chartTitle.layout.bounds.setY(titleArea.getBottom() - titleSize.getHeight() - 2);
                // The box shrinks only by the shortfall: 10 px below corner 0 and a 20 px title
                // shrink the height by 22 - 10 = 12.
                int space = rectangle2Array[0].getBottom() - TypeHelper.toInt32(Float.valueOf(baseCorners[0].getY()), 13);
                if (space < titleSize.getHeight() + 2)
                {
                    rectangle2Array[0].setHeight(rectangle2Array[0].getHeight() - (titleSize.getHeight() + 2 - space));
                }
            }
            else if (chartRenderContext.getRotationX() > 0)
            {
                // Tilted with the base corners at different Y: a smaller 30% size limit, with the
                // side room checked by sector around the midpoint of corners 0 and 1.
                if (baseCorners[0].getY() != baseCorners[1].getY())
                {
                    SizeF maxSize = new SizeF(rectangle2Array[0].getWidth() * 0.3F, rectangle2Array[0].getHeight() * 0.3F);
                    axisContext.getTitle().measure(maxSize.toSize()).copyTo(titleSize);
                    chartTitle.layout.bounds.setSize(titleSize.copy());
                    switch (chartRenderContext.getRotationY() / 45)
                    {
                        case 1:
                        case 5:
                        {
                            if (TypeHelper.toInt32(Float.valueOf(MathHelper.abs(baseCorners[0].getX() + baseCorners[1].getX())), 13) / 2 - rectangle2Array[0].getX() < titleSize.getWidth())
                            {
                                int overlap = titleSize.getWidth() - (TypeHelper.toInt32(Float.valueOf(MathHelper.abs(baseCorners[0].getX() + baseCorners[1].getX())), 13) / 2 - rectangle2Array[0].getX());
                                rectangle2Array[0].setX(rectangle2Array[0].getX() + overlap);
                                rectangle2Array[0].setWidth(rectangle2Array[0].getWidth() - overlap);
                            }
                            break;
                        }

                        case 2:
                        case 6:
                        {
                            if (rectangle2Array[0].getRight() - TypeHelper.toInt32(Float.valueOf(MathHelper.abs(baseCorners[0].getX() + baseCorners[1].getX())), 13) / 2 < titleSize.getWidth())
                            {
                                int overlap = titleSize.getWidth() - (rectangle2Array[0].getRight() - TypeHelper.toInt32(Float.valueOf(MathHelper.abs(baseCorners[0].getX() + baseCorners[1].getX())), 13) / 2);
                                rectangle2Array[0].setWidth(rectangle2Array[0].getWidth() - overlap);
                            }
                            break;
                        }

                        default:
                        {
                            break;
                        }
                    }
                    // Then there must be enough height below the midpoint Y for the title plus 2.
                    if (rectangle2Array[0].getBottom() - TypeHelper.toInt32(Float.valueOf(MathHelper.abs(baseCorners[0].getY() + baseCorners[1].getY())), 13) / 2 < titleSize.getHeight())
                    {
                        rectangle2Array[0].setHeight(rectangle2Array[0].getHeight() - (titleSize.getHeight() + 2 - (rectangle2Array[0].getBottom() - TypeHelper.toInt32(Float.valueOf(MathHelper.abs(baseCorners[0].getY() + baseCorners[1].getY())), 13) / 2)));
                    }
                }
                else
                {
                    // Tilted with a level base: the same 80% and 70% limits as when untilted.
                    SizeF maxSize = new SizeF(rectangle2Array[0].getWidth() * 0.8F, rectangle2Array[0].getHeight() * 0.7F);
                    axisContext.getTitle().measure(maxSize.toSize()).copyTo(titleSize);
                    chartTitle.layout.bounds.setSize(titleSize.copy());
                    // titlePlaced becomes 1 when the title is put above the plot, and that skips
                    // the shrink check below.
                    int titlePlaced = 0;
                    if (isBarChart)
                    {
                        // In a 3D bar chart, the title of an orientation-2 axis goes to the top
                        // when the vertical axis cross type code is 1. Y moves down by the title
                        // height plus 2 and the height shrinks by the same amount, so a title of
                        // 20 takes 22.
                        if (axisContext.getOrientation() == 2 && ChartTypeCharacterizer.isBar3DChart(chartRenderContext.getChart().getType()) && chartRenderContext.getChart().getAxes().getVerticalAxis().getCrossType() == 1)
                        {
                            chartTitle.layout.bounds.setY(rectangle2Array[0].getY());
                            rectangle2Array[0].setY(rectangle2Array[0].getY() + (titleSize.getHeight() + 2));
                            rectangle2Array[0].setHeight(rectangle2Array[0].getHeight() - (titleSize.getHeight() + 2 - titlePlaced));
                            titlePlaced = 1;
                        }
                        else
                        {
                            chartTitle.layout.bounds.setY(rectangle2Array[0].getBottom() - titleSize.getHeight() - 2);
                        }
                    }
                    else
                    {
                        // Non-bar titles sit 8 above the pre-title snapshot's bottom, not the
                        // current box's bottom.
                        chartTitle.layout.bounds.setY(rectangle2.getBottom() - titleSize.getHeight() - 8);
                    }
                    int space = rectangle2Array[0].getBottom() - TypeHelper.toInt32(Float.valueOf(baseCorners[0].getY()), 13);
                    if (space < titleSize.getHeight() + 2 && titlePlaced == 0)
                    {
                        rectangle2Array[0].setHeight(rectangle2Array[0].getHeight() - (titleSize.getHeight() + 2 - space));
                    }
                }
            }
            // A negative tilt skips every check and only applies the box again.
            PlotAreaLayout.applyBounds(rectangle2Array[0].copy(), placeAtSide, chartRenderContext);
        }
    }

    /**
     * Series-axis counterpart of layoutAxisLabels: measures the title against the current box and
     * reserves room below or beside the edge from getRotatedBoundsPair. Unlike layoutAxisLabels it
     * follows the grow-or-shrink rule, so manual placement with target code 0 grows the box. It
     * applies the box again only when tilted and either auto-placed or target code 1, and returns
     * at once on an empty box.
     */
    private static void layoutAxisTitle(AxisContext axisContext, Rectangle2[] rectangle2Array, ChartRenderContext chartRenderContext)
    {
        if (LayoutMath.isEmpty(rectangle2Array[0].copy()))
        {
            return;
        }
        Size titleSize = Size.EMPTY.copy();
        PointF[] edge = ChartLayoutManager.getRotatedBoundsPair(chartRenderContext);
        ChartTitle chartTitle = axisContext.getTitle();
        boolean locationAutocalculated = TypeHelper.castTo(chartRenderContext.getChart().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated();
        // Untilted: the title sits 2 above the box bottom, and the box changes by the shortfall
        // below edge point 0; a space of 10 with a title of 20 changes the height by 12.
        if (chartRenderContext.getRotationX() == 0)
        {
            SizeF maxSize = new SizeF(rectangle2Array[0].getWidth() * 0.8F, rectangle2Array[0].getHeight() * 0.7F);
            axisContext.getTitle().measure(maxSize.toSize()).copyTo(titleSize);
            chartTitle.layout.bounds.setSize(titleSize.copy());
            chartTitle.layout.bounds.setY(rectangle2Array[0].getBottom() - titleSize.getHeight() - 2);
            if (!locationAutocalculated && chartRenderContext.getChart().getPlotArea().getLayoutTargetType() == 0)
            {
                int space = rectangle2Array[0].getBottom() - TypeHelper.toInt32(Float.valueOf(edge[0].getY()), 13);
                if (space < titleSize.getHeight() + 2)
                {
                    rectangle2Array[0].setHeight(rectangle2Array[0].getHeight() + (titleSize.getHeight() + 2 - space));
                }
            }
            else
            {
                int space = rectangle2Array[0].getBottom() - TypeHelper.toInt32(Float.valueOf(edge[0].getY()), 13);
                if (space < titleSize.getHeight() + 2)
                {
                    rectangle2Array[0].setHeight(rectangle2Array[0].getHeight() - (titleSize.getHeight() + 2 - space));
                }
            }
        }
        // A separate if rather than an else-if; the two conditions exclude each other, so a
        // negative tilt measures nothing here.
        if (chartRenderContext.getRotationX() > 0)
        {
            if (edge[0].getY() == edge[1].getY())
            {
                SizeF maxSize = new SizeF(rectangle2Array[0].getWidth() * 0.8F, rectangle2Array[0].getHeight() * 0.7F);
                axisContext.getTitle().measure(maxSize.toSize()).copyTo(titleSize);
                chartTitle.layout.bounds.setSize(titleSize.copy());
                chartTitle.layout.bounds.setY(rectangle2Array[0].getBottom() - titleSize.getHeight() - 2);
                if (!locationAutocalculated && chartRenderContext.getChart().getPlotArea().getLayoutTargetType() == 0)
                {
                    int space = rectangle2Array[0].getBottom() - TypeHelper.toInt32(Float.valueOf(edge[0].getY()), 13);
                    if (space < titleSize.getHeight() + 2)
                    {
                        rectangle2Array[0].setHeight(rectangle2Array[0].getHeight() + (titleSize.getHeight() + 2 - space));
                    }
                }
                else
                {
                    int space = rectangle2Array[0].getBottom() - TypeHelper.toInt32(Float.valueOf(edge[0].getY()), 13);
                    if (space < titleSize.getHeight() + 2)
                    {
                        rectangle2Array[0].setHeight(rectangle2Array[0].getHeight() - (titleSize.getHeight() + 2 - space));
                    }
                }
            }
            else
            {
                // Tilted edge: 30% limits, then right-side room for sectors 0, 4 and 8 and
                // left-side room for sectors 3 and 7, the same sectors that place the title at the
                // end of arrangeChartLayout.
                SizeF maxSize = new SizeF(rectangle2Array[0].getWidth() * 0.3F, rectangle2Array[0].getHeight() * 0.3F);
                axisContext.getTitle().measure(maxSize.toSize()).copyTo(titleSize);
                chartTitle.layout.bounds.setSize(titleSize.copy());
                switch (chartRenderContext.getRotationY() / 45)
                {
                    case 0:
                    case 4:
                    case 8:
                    {
                        if (rectangle2Array[0].getRight() - TypeHelper.toInt32(Float.valueOf(MathHelper.abs(edge[0].getX() + edge[1].getX())), 13) / 2 < titleSize.getWidth())
                        {
                            int overlap = titleSize.getWidth() - (rectangle2Array[0].getRight() - TypeHelper.toInt32(Float.valueOf(MathHelper.abs(edge[0].getX() + edge[1].getX())), 13) / 2);
                            if (!locationAutocalculated && chartRenderContext.getChart().getPlotArea().getLayoutTargetType() == 0)
                            {
                                rectangle2Array[0].setWidth(rectangle2Array[0].getWidth() + overlap);
                                break;
                            }
                            rectangle2Array[0].setWidth(rectangle2Array[0].getWidth() - overlap);
                        }
                        break;
                    }

                    case 3:
                    case 7:
                    {
                        if (TypeHelper.toInt32(Float.valueOf(MathHelper.abs(edge[0].getX() + edge[1].getX())), 13) / 2 - rectangle2Array[0].getX() < titleSize.getWidth())
                        {
                            int overlap = titleSize.getWidth() - (TypeHelper.toInt32(Float.valueOf(MathHelper.abs(edge[0].getX() + edge[1].getX())), 13) / 2 - rectangle2Array[0].getX());
                            if (!locationAutocalculated && chartRenderContext.getChart().getPlotArea().getLayoutTargetType() == 0)
                            {
                                rectangle2Array[0].setX(rectangle2Array[0].getX() - overlap);
                                rectangle2Array[0].setWidth(rectangle2Array[0].getWidth() + overlap);
                                break;
                            }
                            rectangle2Array[0].setX(rectangle2Array[0].getX() + overlap);
                            rectangle2Array[0].setWidth(rectangle2Array[0].getWidth() - overlap);
                        }
                        break;
                    }

                    default:
                    {
                        break;
                    }
                }
                // Vertical room is compared with the title height, but the change adds 2: a gap of
                // 15 with a title of 20 changes the height by 7.
                if (rectangle2Array[0].getBottom() - TypeHelper.toInt32(Float.valueOf(MathHelper.abs(edge[0].getY() + edge[1].getY())), 13) / 2 < titleSize.getHeight())
                {
                    if (!locationAutocalculated && chartRenderContext.getChart().getPlotArea().getLayoutTargetType() == 0)
                    {
                        rectangle2Array[0].setHeight(rectangle2Array[0].getHeight() + (titleSize.getHeight() + 2 - (rectangle2Array[0].getBottom() - TypeHelper.toInt32(Float.valueOf(MathHelper.abs(edge[0].getY() + edge[1].getY())), 13) / 2)));
                    }
                    else
                    {
                        rectangle2Array[0].setHeight(rectangle2Array[0].getHeight() - (titleSize.getHeight() + 2 - (rectangle2Array[0].getBottom() - TypeHelper.toInt32(Float.valueOf(MathHelper.abs(edge[0].getY() + edge[1].getY())), 13) / 2)));
                    }
                }
            }
            if (locationAutocalculated || chartRenderContext.getChart().getPlotArea().getLayoutTargetType() == 1)
            {
                PlotAreaLayout.applyBounds(rectangle2Array[0].copy(), false, chartRenderContext);
            }
        }
    }

    /**
     * Positions an axis title once the box is final, using the label sizes measured during layout.
     * Orientation code 2 uses the value label size and flips placeAtSide. Other orientations use
     * the category label size plus labelLineHeight, unless the tick code is 3. The title keeps the
     * size set in layoutAxisLabels.
     */
    private static void layoutTitleText(AxisContext axisContext, Rectangle2 rectangle2, boolean isBarChart, Size valueLabelSize, Size categoryLabelSize, int labelLineHeight)
    {
        boolean placeAtSide = isBarChart;
        Size labelSize = Size.EMPTY.copy();
        ChartRenderContext chartRenderContext = axisContext.getContext();
        if (axisContext.getOrientation() == 2)
        {
            valueLabelSize.copyTo(labelSize);
            placeAtSide = !isBarChart;
        }
        else
        {
            categoryLabelSize.copyTo(labelSize);
            if (axisContext.getAxis().getTickLabelPosition() != 3)
            {
                labelSize.setWidth(labelSize.getWidth() + labelLineHeight);
            }
        }

        PlotLayout plotLayout = axisContext.getTitle().layout;
        if (placeAtSide)
        {
            Size titleSize = plotLayout.bounds.getSize().copy();
            // A title beside the plot hugs the anchor corner. Left of centre, X = corner - labels
            // - title, with the labels left out for tick code 3; a corner at 100 with labels 40
            // and title 20 gives 40. Y centres the title on the plot height above the corner.
            PointF corner = ChartLayoutManager.getRotatedCorner(chartRenderContext).copy();
            if (corner.getX() < chartRenderContext.getPlotRegion().getCenterX())
            {
                plotLayout.bounds.setX((axisContext.getAxis().getTickLabelPosition() == 3) ? TypeHelper.toInt32(Float.valueOf(corner.getX() - titleSize.getWidth()), 13) : TypeHelper.toInt32(Float.valueOf(corner.getX() - labelSize.getWidth() - titleSize.getWidth()), 13));
                plotLayout.bounds.setY(TypeHelper.toInt32(Double.valueOf(corner.getY() - chartRenderContext.getPlotRegion().getHeight() / 2.0 - titleSize.getHeight() / 2.0), 14));
            }
            else
            {
                // On the right side without enough room, the title keeps the position chosen in
                // layoutAxisLabels.
                if (TypeHelper.toInt32(Float.valueOf(rectangle2.getRight() - corner.getX()), 13) < titleSize.getWidth())
                {
                    return;
                }
                plotLayout.bounds.setX((axisContext.getAxis().getTickLabelPosition() == 3) ? TypeHelper.toInt32(Float.valueOf(corner.getX()), 13) : TypeHelper.toInt32(Float.valueOf(corner.getX() + labelSize.getWidth()), 13));
                plotLayout.bounds.setY(TypeHelper.toInt32(Double.valueOf(corner.getY() - chartRenderContext.getPlotRegion().getHeight() / 2.0 - titleSize.getHeight() / 2.0), 14));
            }
        }
        else
        {
            // Titles below the plot: with the base corners at different Y, rotationY of 45..89 or
            // 225..269 places the title left of the midpoint by its width plus the projected label
            // offset, and other rotations place it right of the midpoint. Y is the midpoint.
            PointF[] baseCorners = ChartLayoutManager.getRotatedBounds(chartRenderContext);

            if (baseCorners[0].getY() != baseCorners[1].getY())
            {
                if (chartRenderContext.getRotationY() >= 45 && chartRenderContext.getRotationY() < 90 || chartRenderContext.getRotationY() >= 225 && chartRenderContext.getRotationY() < 270)
                {
                    plotLayout.bounds.setX(TypeHelper.toInt32(Float.valueOf(MathHelper.abs(baseCorners[0].getX() + baseCorners[1].getX()) / 2.0F - plotLayout.bounds.getWidth() - ChartLayoutManager.computeLabelOffset(chartRenderContext, labelSize.copy())), 13));
                }
                else
                {
                    plotLayout.bounds.setX(TypeHelper.toInt32(Float.valueOf(MathHelper.abs(baseCorners[0].getX() + baseCorners[1].getX()) / 2.0F + ChartLayoutManager.computeLabelOffset(chartRenderContext, labelSize.copy())), 13));
                }
                plotLayout.bounds.setY(TypeHelper.toInt32(Float.valueOf(MathHelper.abs(baseCorners[0].getY() + baseCorners[1].getY()) / 2.0F), 13));
            }
            else if (chartRenderContext.getRotationX() >= 0)
            {
                // A level base with a tilt of zero or more centres the title over corners 0 and 1:
                // X values of 100 and 500 with width 80 give 260. Y stays as set earlier.
                plotLayout.bounds.setX(TypeHelper.toInt32(Double.valueOf((baseCorners[0].getX() + baseCorners[1].getX()) / 2.0 - plotLayout.bounds.getWidth() / 2.0), 14));
            }
        }
    }

    /**
     * Fills the series axis with one label per series name, in list order, and spans it from 0 to
     * the series count. For 3 series the range is 0..3, the major unit comes from the axis default
     * and the minor unit is half of it. Labels are appended to whatever the list already holds.
     */
    private static void populateSeriesData(ChartRenderContext chartRenderContext)
    {
        AxisContext axisContext = chartRenderContext.getSeriesAxis();
        List labels = axisContext.labels;
        List chartSeriesLayouts = chartRenderContext.getSeriesLayouts();
        for (int i = 0; i < chartSeriesLayouts.size(); i++)
        {
            labels.addItem(((ChartSeriesLayout)chartSeriesLayouts.get_Item(i)).getName());
        }
        axisContext.setMinValue(0.0);
        axisContext.setMaxValue((double)chartSeriesLayouts.size());
        axisContext.setMajorUnit((double)axisContext.getDefaultMajorUnit());
        axisContext.setMinorUnit(axisContext.getMajorUnit() / 2.0);
    }

    /**
     * There are no fields to copy.
     */
    public void copyFrom(ChartLayoutManager chartLayoutManager)
    {
    }

    /**
     * Returns a new instance; copyFrom receives that instance and copies nothing.
     */
    public ChartLayoutManager copy()
    {
        ChartLayoutManager chartLayoutManager = new ChartLayoutManager();
        copyFrom(chartLayoutManager);
        return chartLayoutManager;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    /**
     * Any two instances match, because the type carries no state.
     */
    private boolean matchesType(ChartLayoutManager chartLayoutManager)
    {
        return true;
    }

    /**
     * Null is unequal, the same reference is equal, and any other ChartLayoutManager is equal
     * through matchesType.
     */
    @Override
    public boolean equals(Object object)
    {
        if (ObjectHelper.referenceEquals(null, object))
        {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, object))
        {
            return true;
        }
        if (!(object instanceof ChartLayoutManager))
        {
            return false;
        }
        return matchesType((ChartLayoutManager)object);
    }

    /**
     * Same as clone.
     */
    @Override
    public Object Clone()
    {
        return copy();
    }

    /**
     * Casts to ChartLayoutManager, which throws ClassCastException for a non-null object of
     * another type, and copies nothing.
     */
    @Override
    public void CloneTo(Object object)
    {
        copyFrom((ChartLayoutManager)object);
    }
}
