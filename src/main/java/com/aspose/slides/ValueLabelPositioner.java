/*
 * Positions a data label along the value axis of a chart. The x coordinate comes from the point's
 * value on that axis, and the y coordinate from the label's top and height. The left, right and
 * top anchors follow the category axis order. For stacked and percent stacked groups, the adjusted
 * position can snap to the label's left edge, the value point, or the label's top or bottom
 * centre, depending on where the layout lies. computeValueOffset turns the point's value range
 * into a length by scaling it with the wrap width.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.PointF;

class ValueLabelPositioner extends LabelPositionerBase
{
    public ValueLabelPositioner(DataPoint dataPoint)
    {
        super(dataPoint);
    }

    @Override
    protected void applyLabelOptions(LabelOptions options)
    {
        // Only the wrap width and height are taken from the options.
        setWrapWidth(options.getWrapWidth());
        setWrapHeight(options.getWrapHeight());
    }

    @Override
    protected void resetLabelOptions(LabelOptions options)
    {
    }

    @Override
    PointF getLeftPosition()
    {
        // Centred vertically on the label.
        return new PointF(getDataPoint().getAxes().valueAxis.valueToCoordinate(getValue()), getLabelTop() + getHeight() / 2.0f);
    }

    @Override
    PointF getRightPosition()
    {
        // A reversed category axis swaps the label's top and bottom edges between the right and
        // top anchors.
        if (getDataPoint().getAxes().categoryAxis.getAxisData().getAxis().isPlotOrderReversed())
            return new PointF(getDataPoint().getAxes().valueAxis.valueToCoordinate(getValue()), getLabelTop());
        else
            return new PointF(getDataPoint().getAxes().valueAxis.valueToCoordinate(getValue()), getLabelTop() + getHeight());
    }

    @Override
    PointF getTopPosition()
    {
        if (getDataPoint().getAxes().categoryAxis.getAxisData().getAxis().isPlotOrderReversed())
            return new PointF(getDataPoint().getAxes().valueAxis.valueToCoordinate(getValue()), getLabelTop() + getHeight());
        else
            return new PointF(getDataPoint().getAxes().valueAxis.valueToCoordinate(getValue()), getLabelTop());
    }

    final boolean isPlotOrderReversedForLabel()
    {
        // Stacked and percent stacked groups measure from 0 rather than from the axis cross value.
        // With origin 10, a value of 5 on a normal axis gives false, and so does a value of 15 on
        // a reversed axis. Every other case, including a value exactly at the origin, gives true.
        double valueAxisOrigin = getDataPoint().getAxes().valueAxis.getCrossValue();
        if (ChartTypeCharacterizer.isStacked(getDataPoint().getSeries().getParentGroup().getType()) || ChartTypeCharacterizer.isPercentStacked(getDataPoint().getSeries().getParentGroup().getType()))
        {
            valueAxisOrigin = 0;
        }

        if (getValue() < valueAxisOrigin && !getDataPoint().getAxes().valueAxis.getAxisData().getAxis().isPlotOrderReversed())
        {
            return false;
        }
        if (getDataPoint().getAxes().valueAxis.getAxisData().getAxis().isPlotOrderReversed() && getValue() > valueAxisOrigin)
        {
            return false;
        }
        return true;
    }

    @Override
    PointF getAdjustedPosition(DataLabelLayout layout)
    {
        // The value coordinate at the label's vertical middle. Groups that are not stacked always
        // get this point.
        PointF result = new PointF(getDataPoint().getAxes().valueAxis.valueToCoordinate(getValue()), getTop() + getHeight() / 2.0f);
        if (ChartTypeCharacterizer.isStacked(getDataPoint().getSeries().getParentGroup().getType()) || ChartTypeCharacterizer.isPercentStacked(getDataPoint().getSeries().getParentGroup().getType()))
        {
            // Top and bottom centre points of the label box.
            PointF top = new PointF(getLeft() + getWidth() / 2.0f, getTop());
            PointF bottom = new PointF(getLeft() + getWidth() / 2.0f, getTop() + getHeight());

            // Inside-base and inside-end labels snap to the left edge or the value point when the
            // layout lies past them, in the direction set by isPlotOrderReversedForLabel.
            if (isInsideBase())
            {
                if (isPlotOrderReversedForLabel() && layout.getLocation().getX() > result.getX())
                {
                    return result;
                }
                if (!isPlotOrderReversedForLabel() && layout.getLocation().getX() < getLeft())
                {
                    return new PointF(getLeft(), result.getY());
                }
            }
            if (isInsideEnd())
            {
                if (isPlotOrderReversedForLabel() && layout.getLocation().getX() < getLeft())
                {
                    return new PointF(getLeft(), result.getY());
                }
                if (!isPlotOrderReversedForLabel() && layout.getLocation().getX() < result.getX())
                {
                    return result;
                }
            }
            // If no inside rule returned, a layout at or above the middle gets the top centre and
            // any other layout gets the bottom centre.
            if (layout.getLocation().getY() <= result.getY())
            {
                return top;
            }
            return bottom;
        }

        return result;
    }

    final float computeValueOffset(LabelOptions labelOptions)
    {
        final ValueAxisBase valueAxis = (ValueAxisBase) ((getDataPoint().getAxes().valueAxis instanceof ValueAxisBase) ? getDataPoint().getAxes().valueAxis : null);

        // On a logarithmic axis, max and min are taken as logs in the axis base, so a max of 1000
        // in base 10 becomes 3.
        double maxValue =
            valueAxis.getAxisData().getAxis().isLogarithmic()
                ? com.aspose.slides.ms.System.MathUtil.log(valueAxis.getMaxValue(), valueAxis.getAxisData().getAxis().getLogBase())
                : valueAxis.getMaxValue();
        double minValue =
            valueAxis.getAxisData().getAxis().isLogarithmic()
                ? com.aspose.slides.ms.System.MathUtil.log(valueAxis.getMinValue(), valueAxis.getAxisData().getAxis().getLogBase())
                : valueAxis.getMinValue();

        if (ChartTypeCharacterizer.isPercentStacked(getDataPoint().getSeries().getParentGroup().getType()))
        {
            // The range length is taken as a share of the category total and divided by the axis
            // span. For example, length 20 of a total of 80 on an axis from 0 to 1 gives 0.25
            // times the wrap width.
            float relativeValueHeight = (float) (com.aspose.slides.ms.System.MathUtil.abs(getValueRange().getLength()) * 1.0 / getDataPoint().getTotal(getCategoryIndex())) /
                           (float) (maxValue - minValue);

            float result = relativeValueHeight * labelOptions.getWrapWidth();

            return result;
        }
        else if (valueAxis.getAxisData().getAxis().isLogarithmic())
        {
            // The value's log is reduced by the range length and rounded to 4 places. A non-zero
            // result is mapped back from log scale, and the offset is the pixel distance between
            // the two coordinates.
            double valuePostLog = com.aspose.slides.ms.System.MathUtil.round(valueAxis.getAxisData().toLogScale(getValue()) - getValueRange().getLength(), 4);
            if (valuePostLog != 0)
                valuePostLog = valueAxis.getAxisData().fromLogScale(valuePostLog);
            float startValue = valueAxis.valueToCoordinate(getValue());
            float endValue = valueAxis.valueToCoordinate(valuePostLog);
            float result = com.aspose.slides.ms.System.MathUtil.max(startValue, endValue) - com.aspose.slides.ms.System.MathUtil.min(startValue, endValue);
            return result;
        }
        else if (ChartTypeCharacterizer.isStacked(getDataPoint().getSeries().getParentGroup().getType()))
        {
            // For example, a range length of 30 on an axis from 0 to 100 gives 0.3 times the wrap
            // width.
            float relativeValueHeight = (float) com.aspose.slides.ms.System.MathUtil.abs(getValueRange().getLength()) /
                           (float) (maxValue - minValue);
            float result = relativeValueHeight * labelOptions.getWrapWidth();

            return result;
        }

        // Other charts measure from the axis cross value. Cross value 0 with length 40 on an axis
        // from 0 to 200 gives 0.2 times the wrap width.
        float relativeValueHeightCat = (float) com.aspose.slides.ms.System.MathUtil.abs(valueAxis.getCrossValue() - getValueRange().getLength()) /
                       (float) (maxValue - minValue);
        float labelHeight = relativeValueHeightCat * labelOptions.getWrapWidth();
        return labelHeight;
    }
}
