package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/**
 * Splits a series' points between a primary pie and a secondary pie, then builds the primary pie's
 * angles.
 */
abstract class PieSliceSplitter extends TrendLabelBase
{
    private final ChartSeriesInfo seriesInfo;

    private final List<ChartPoint> primaryPoints;

    private final List<ChartPoint> secondaryPoints;

    private double startAngle;
    private final double endAngle;

    private final double total;

    /**
     * Each call returns a new array, so changing it does not touch the split.
     */
    protected final ChartPoint[] getPrimaryPoints()
    {
        return primaryPoints.toArray(new ChartPoint[0]);
    }

    protected final ChartPoint[] getSecondaryPoints()
    {
        return secondaryPoints.toArray(new ChartPoint[0]);
    }

    protected final double getStartAngle()
    {
        return startAngle;
    }

    protected final double getEndAngle()
    {
        return endAngle;
    }

    @SuppressWarnings("WeakerAccess")
    protected final double getTotal()
    {
        return total;
    }

    protected final ChartSeriesInfo getContext()
    {
        return seriesInfo;
    }

    @SuppressWarnings({"Duplicates", "unchecked", "WeakerAccess"})
    protected PieSliceSplitter(ChartSeriesInfo series)
    {
        seriesInfo = series;
        primaryPoints = new List<ChartPoint>();
        secondaryPoints = new List<ChartPoint>();
        // Modes 1 to 4 choose the rule for splitting. Mode 0 and any unknown mode use the default
        // split.
        switch (series.getSeries().getPieSplitBy())
        {
            case 1:
                splitByCustomPoints(series.getPoints(), series.getSeries().getParentSeriesGroup().getPieSplitCustomPoints());
                break;
            case 2:
                splitByPercent(series.getPoints(), series.getSeries().getPieSplitPosition());
                break;
            case 3:
                // The split position is converted to a whole count of points.
                splitByCount(series.getPoints(), com.aspose.slides.internal.lang.TypeHelper.convertToInt(Double.valueOf(series.getSeries().getPieSplitPosition()), 14));
                break;
            case 4:
                splitByValue(series.getPoints(), series.getSeries().getPieSplitPosition());
                break;
            case 0:
            default:
                splitByDefault(series.getPoints());
                break;
        }

        // The secondary points are shown in the primary pie as one aggregated slice placed first.
        ChartPoint addedPoint = createSlice(series, ChartPointMath.sum(secondaryPoints));
        primaryPoints.insertItem(0, addedPoint);
        total = ChartPointMath.sum(primaryPoints);
        // The aggregated slice is centred on 90 degrees. For example, with an aggregated value of
        // 30 and a total of 90: start = 180 * 30 / 90 = 60, startAngle = 30, endAngle = 150. When
        // the aggregated slice is the only primary point, start is 0.
        double start = primaryPoints.size() == 1 ? 0 : 180 * (primaryPoints.get_Item(0).getValue() / total);
        startAngle = 90 - start;
        if (startAngle < 0)
            startAngle += 360;

        // The modulo keeps endAngle below 360.
        endAngle = (90 + start) % 360;
    }

    /**
     * minPoint and maxPoint are one-element out arrays. Both are reset to EMPTY first, so an arc
     * with no points leaves them EMPTY.
     */
    protected final void findExtremePoints(PieSlice slice, com.aspose.slides.internal.geometry.FloatPoint[] minPoint, com.aspose.slides.internal.geometry.FloatPoint[] maxPoint)
    {
        com.aspose.slides.internal.geometry.FloatPoint outerLeftPoint = com.aspose.slides.internal.geometry.FloatPoint.EMPTY.copy();
        outerLeftPoint.copyTo(maxPoint[0]);
        outerLeftPoint.copyTo(minPoint[0]);

        PathPoints slicePoints = slice.buildArcPoints(1, 1, 5);
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        for (com.aspose.slides.internal.geometry.FloatPoint p : slicePoints.getPoints())
        {
            // Strict comparisons keep the first point found when several share the extreme x.
            if (p.getX() < minX)
            {
                minX = p.getX();
                p.copyTo(minPoint[0]);
            }

            if (p.getX() > maxX)
            {
                maxX = p.getX();
                p.copyTo(maxPoint[0]);
            }
        }
    }

    /**
     * Also appends the new slice to the series' own point list.
     */
    private static ChartPoint createSlice(ChartSeriesInfo series, double value)
    {
        ChartPoint slice;
        // Once every data point has been used, the slice has no data point behind it. Otherwise it
        // takes the next unused one.
        if (series.getPoints().size() >= series.getSeries().getDataPoints().size())
        {
            slice = new ChartPoint(null, series);
        }
        else
        {
            slice = new ChartPoint((ChartDataPoint) series.getSeries().getDataPoints().get_Item(series.getPoints().size()),
                    series);
        }

        series.getPoints().addItem(slice);
        slice.setValue(value);
        return slice;
    }

    private void splitByPercent(List<ChartPoint> points, double percent)
    {
        double total = ChartPointMath.sum(points);
        // The percent is on a 0 to 100 scale; for example, 10 becomes 0.1.
        double padding = percent / 100;
        Iterator iterator = points.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ChartPoint cp = (ChartPoint) iterator.next();
                // If the total is 0, the quotient is NaN or Infinity, the comparison is false, and
                // the point stays primary.
                if (cp.getValue() / total < padding)
                    secondaryPoints.addItem(cp);
                else
                    primaryPoints.addItem(cp);
            }
        }
        finally
        {
            if (com.aspose.slides.internal.lang.TypeHelper.implementsType(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private void splitByValue(List<ChartPoint> points, double value)
    {
        Iterator iterator = points.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ChartPoint cp = (ChartPoint) iterator.next();
                // A value equal to the threshold stays in the primary pie.
                if (cp.getValue() < value)
                    secondaryPoints.addItem(cp);
                else
                    primaryPoints.addItem(cp);
            }
        }
        finally
        {
            if (com.aspose.slides.internal.lang.TypeHelper.implementsType(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    // By default the last third of the points (rounded up) goes to the secondary pie.
    private void splitByDefault(List<ChartPoint> points)
    {
        int len = points.size();
        // For example, 7 points give 7 / 3 = 2, plus 1 for the remainder, so the last 3 points go
        // to the secondary pie.
        splitByCount(points, len / 3 + (len % 3 > 0 ? 1 : 0));
    }

    private void splitByCount(List<ChartPoint> points, int count)
    {
        // The last `count` points go to the secondary pie, in order. A count larger than the list
        // sends every point to it; a negative count sends none.
        int bound = com.aspose.slides.ms.System.MathUtils.max(0, points.size() - count);
        for (int currentIndex = 0; currentIndex < points.size(); currentIndex++)
        {
            if (currentIndex < bound)
                primaryPoints.addItem(points.get_Item(currentIndex));
            else
                secondaryPoints.addItem(points.get_Item(currentIndex));
        }
    }

    private void splitByCustomPoints(IGenericEnumerable<ChartPoint> points,
            IPieSplitCustomPointCollection collection)
    {
        Iterator iterator = points.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ChartPoint cp = (ChartPoint) iterator.next();
                // Membership is tested by the underlying data point, not by the ChartPoint.
                if (!collection.containsItem(cp.getDataPoint()))
                {
                    primaryPoints.addItem(cp);
                }
                else
                {
                    secondaryPoints.addItem(cp);
                }
            }
        }
        finally
        {
            if (com.aspose.slides.internal.lang.TypeHelper.implementsType(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

}
