/*
 * Lays out ticks for a value axis whose values are mapped through toScaleValue and fromScaleValue.
 * updateScaleSettings sets minTick, maxTick and step in scale units from the axis's automatic or
 * manual limits, and calculateMajorTicks turns those fields into tick values. The position methods
 * map tick values, and the minor values they compute, to offsets along the plot's width or height,
 * while computeCrossValue chooses where the other axis crosses.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.ops.Operators;
import com.aspose.slides.ms.System.MathHelper;

abstract class ValueAxisTickLayout extends ValueAxisBase
{
    ValueAxisTickLayout(AxisContext ax)
    {
        super(ax);
    }

    @Override
    protected void calculateMajorTicks()
    {
        // Example in scale units: from 0 to 10 with step 3 the loop adds 0, 3, 6 and 9, then 10 is
        // always added; the loop stopped at 12 > 10, so 10 is hidden. With step 2 the loop stops
        // at exactly 10, and the 10 stays visible.
        ticks.clear();
        prepareTicks();
        double tick;

        for (tick = this.minTick; tick < this.maxTick; tick += step)
        {
            addTick(getAxisContext().fromScaleValue(tick));
        }

        addTick(MathHelper.round(getAxisContext().fromScaleValue(maxTick), 10));
        // Comparing at 4 digits stops rounding error in the summed steps from hiding a last tick
        // that lands on maxTick.
        if (MathHelper.round(tick, 4) > MathHelper.round(maxTick, 4))
        {
            this.ticks.get_Item(this.ticks.size() - 1).setVisible(false);
        }
    }

    @Override
    protected void updateScaleSettings()
    {
        automaticMin = getAxisContext().getAxis().isAutomaticMinValue();
        automaticMax = getAxisContext().getAxis().isAutomaticMaxValue();
        this.scaleBase = 1;
        this.step = 1.00000;
        if (!getAxisContext().getAxis().isAutomaticMajorUnit())
        {
            // A manual major unit is converted to scale units and never allowed below 1.
            this.step = MathHelper.max(getAxisContext().toScaleValue(getAxisContext().getAxis().getMajorUnit()), 1.00000);
        }

        // Limits are first rounded outward to whole numbers, minTick down and maxTick up; any side
        // with a manual value is replaced below.
        this.minTick = floorValue(minTick);
        this.maxTick = ceilValue(maxTick);

        if (getAxisContext().getAxis().isAutomaticMaxValue() && getAxisContext().getAxis().isAutomaticMinValue())
        {
            this.scaleBase = 1;
        }
        else if (!getAxisContext().getAxis().isAutomaticMaxValue() && getAxisContext().getAxis().isAutomaticMinValue())
        {
            this.scaleBase = 1;
            // With only one manual limit, that limit is rounded to 10 digits; when both are
            // manual, the converted values are used unrounded.
            this.maxTick = MathHelper.round(getAxisContext().toScaleValue(getAxisContext().getAxis().getMaxValue()), 10);
        }
        else if (getAxisContext().getAxis().isAutomaticMaxValue() && !getAxisContext().getAxis().isAutomaticMinValue())
        {
            this.scaleBase = 1;
            this.minTick = MathHelper.round(getAxisContext().toScaleValue(getAxisContext().getAxis().getMinValue()), 10);
        }
        else
        {
            this.minTick = getAxisContext().toScaleValue(getAxisContext().getAxis().getMinValue());
            this.maxTick = getAxisContext().toScaleValue(getAxisContext().getAxis().getMaxValue());
        }

        // Keep the number of major ticks bounded.
        while ((maxTick - minTick) / step > 1000)
        {
            // Example: a span of 5000 with step 1 doubles to 2, 4 and then 8, giving 625
            // intervals.
            this.step *= 2.00000;
        }
    }

    /**
     * Rounds up to a whole number for either sign: 2.3 gives 3, 2.0 stays 2, and -2.3 gives -2
     * because the floor of the magnitude is negated.
     */
    private double ceilValue(double value)
    {
        boolean isPositive = value >= 0;
        value = MathHelper.abs(value);
        if (isPositive)
        {
            double c = MathUtil.floor(value);
            if (c != value)
            {
                c += 1;
            }
            return c;
        }
        return -(double)MathUtil.floor(value);
    }

    /**
     * Rounds down to a whole number for either sign: 2.7 gives 2, and -2.3 gives -3 because the
     * magnitude is rounded up before it is negated.
     */
    private double floorValue(double value)
    {
        boolean isPositive = value >= 0;
        value = MathHelper.abs(value);
        if (!isPositive)
        {
            double c = MathUtil.floor(value);
            if (c != value)
            {
                c += 1;
            }
            return -c;
        }
        return MathUtil.floor(value);
    }

    @Override
    public float getCrossPosition()
    {
        return valueToCoordinate(computeCrossValue());
    }

    @Override
    public double computeCrossValue()
    {
        double result;
        // A cross value of 0 is moved to 1.0 when minTick lies strictly between 0 and 1.
        if (getAxisContext().getAxis().getCrossAt() == 0 && (this.minTick > 0 && this.minTick < 1))
        {
            result = getAxisContext().toScaleValue(1.0);
        }
        else
        {
            result = getAxisContext().toScaleValue((double)getAxisContext().getAxis().getCrossAt());
        }

        double pMax = getAxisContext().toScaleValue(this.maxTick);
        double pMin = getAxisContext().toScaleValue(this.minTick);

        // Cross type 1 forces the maximum, and the result is then clamped into [pMin, pMax].
        if (getAxisContext().getAxis().getCrossType() == 1)
        {
            result = pMax;
        }

        if (result > pMax)
        {
            result = pMax;
        }

        if (result < pMin)
        {
            result = pMin;
        }

        // Cross type 0 with any series whose type crosses at maximum overrides the clamp and
        // returns pMax.
        if (getAxisContext().getAxis().getCrossType() == 0 && containsSeriesOfType())
        {
            result = pMax;
        }

        return result;
    }

    private boolean containsSeriesOfType()
    {
        for (ChartSeries ser : this.series)
        {
            if (ChartTypeCharacterizer.crossesAtMaximum(ser.getSeries().getType()))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<Float> getMajorTickPositions()
    {
        List<Float> val = new List<Float>();
        // pMin holds the scaled actual maximum and pMax the scaled actual minimum, so the ratio
        // below is the share of the length measured from the maximum end. Example: pMin 2, pMax 0,
        // length 200 and position 0.5 give 150, which a horizontal unreversed or vertical reversed
        // axis flips to 50.
        double pMin = getAxisContext().toScaleValue(getActualMaxValue());
        double pMax = getAxisContext().toScaleValue(getActualMinValue());
        float length = isVertical() ? getPlotHeight() : getPlotWidth();

        for (int i = 0; i < this.ticks.size(); i++)
        {
            // Hidden ticks get no position, so the list can be shorter than ticks.
            if (this.ticks.get_Item(i).isVisible())
            {
                double doublePosition = getAxisContext().toScaleValue(Operators.unbox(this.ticks.get_Item(i).getValue(), double.class).doubleValue());
                if (!getAxisContext().getAxis().isPlotOrderReversed() && !isVertical() ||
                        getAxisContext().getAxis().isPlotOrderReversed() && isVertical())
                {
                    val.addItem(length - (float)((pMin - doublePosition) / (pMin - pMax) * length));
                }
                else
                {
                    val.addItem((float)((pMin - doublePosition) / (pMin - pMax) * length));
                }
            }
        }

        return val;
    }

    @Override
    public List<Float> getMinorTickPositions()
    {
        List<Float> val = new List<Float>();
        double pMin = getAxisContext().toScaleValue(getActualMaxValue());
        double pMax = getAxisContext().toScaleValue(getActualMinValue());
        float length = isVertical() ? getPlotHeight() : getPlotWidth();

        // Minor values fill each step of the log base, starting at twice its base value. Example:
        // min 1, max 100 and log base 10 give 2 to 9, then 20 to 90, and the loop ends when the
        // value reaches 100.
        double current = getActualMinValue() * 2;
        double baseValue = getActualMinValue();
        while (current < getActualMaxValue())
        {
            while (current < baseValue * getAxisContext().getAxis().getLogBase() && current < getActualMaxValue())
            {
                // The position is computed before current advances, so each mapped value is the
                // one the inner loop just tested.
                double doublePosition = getAxisContext().toScaleValue(current);
                current += baseValue;
                if (!getAxisContext().getAxis().isPlotOrderReversed() && !isVertical() ||
                        getAxisContext().getAxis().isPlotOrderReversed() && isVertical())
                {
                    val.addItem(length - (float)((pMin - doublePosition) / (pMin - pMax) * length));
                }
                else
                {
                    val.addItem((float)((pMin - doublePosition) / (pMin - pMax) * length));
                }
            }

            baseValue *= getAxisContext().getAxis().getLogBase();
            current = baseValue * 2;
        }

        return val;
    }
}
