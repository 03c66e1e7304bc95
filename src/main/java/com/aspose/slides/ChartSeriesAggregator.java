/*
 * Rebuilds the aggregated point list of a chart series and exposes it by index or through
 * iteration. aggregateSeries picks one of three paths from the series type and then copies values
 * from the previous points onto the new ones by position. The paths group points by category,
 * build a cumulative share line from another series' sorted aggregates, or use the horizontal axis
 * settings to sum per category or count values into bins. getNumericValue is the single way every
 * path reads a point's number, so missing values arrive as NaN.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class ChartSeriesAggregator extends DomObject<ChartSeries> implements IGenericEnumerable<AggregatedPoint> {
    /**
     * Bound to the chart's data through ChartDataPointList; it is cleared and refilled on every
     * aggregateSeries call, so indices from getPoint and indexOfPoint are only meaningful for the
     * latest aggregation.
     */
    private final List<AggregatedPoint> aggregatedPoints;

    public final AggregatedPoint getPoint(int i) {
        return aggregatedPoints.get_Item(i);
    }

    public final int getPointCount() {
        return aggregatedPoints.size();
    }

    ChartSeriesAggregator(ChartSeries series){
        super(series);

        aggregatedPoints = new ChartDataPointList<AggregatedPoint>(series.getChart().getChartData());
    }

    final void aggregateSeries()
    {
        // The previous points are copied out before the clear so transferValues can still read
        // them after the list is rebuilt.
        List<AggregatedPoint> prevAggregatedPoints = new List<AggregatedPoint>(aggregatedPoints);

        aggregatedPoints.clear();

        switch (getSeries().getType())
        {
            case 76:
                aggregateByType();
                break;

            case 77: // Pareto line
                aggregateParetoLine();
                break;

            case 78:
                aggregateByCategory();
                break;

            default:
                // Any series type other than the three handled ones leaves the list empty and
                // throws, so callers must only call this on those types.
                throw new InvalidOperationException("Aggregated data points are not supported for this series type.");
        }

        // Values move by position: new point i receives what old point i carried, for as many
        // positions as both lists have.
        transferValues(prevAggregatedPoints, aggregatedPoints);
    }

    final double getNumericValue(IChartDataPoint point)
    {
        // When the data source kind is anything but 2, the number comes from the raw value behind
        // the point and a null raw value becomes NaN; for kind 2 it comes from the point's value
        // object.
        boolean xData = ((ChartData) getSeries().getChart().getChartData()).getDataSourceInfo().getSourceKind() != 2;
        if (xData)
        {
            if (((ChartDataPoint) point).getValueSource().getRawValue() == null)
            {
                return Double.NaN;
            }
            return TypeHelper.unboxTo(((ChartDataPoint) point).getValueSource().getRawValue(), double.class).doubleValue();

        }

        return point.getValue().toDouble();
    }

    private void transferValues(List<AggregatedPoint> source, List<AggregatedPoint> dest)
    {
        // Only the overlapping prefix is copied, so extra new points keep their fresh values and
        // extra old points are dropped.
        int cnt = com.aspose.slides.ms.System.MathHelper.min(dest.size(), source.size());
        for (int i = 0; i < cnt; i++)
        {
            AggregatedPoint sourcePoint = source.get_Item(i);
            AggregatedPoint point = dest.get_Item(i);

            point.copyValuesFrom(sourcePoint);
        }
    }

    private void aggregateParetoLine()
    {
        // The owner is the first series in the chart data whose type is 76; a chart without such a
        // series cannot produce this line.
        ChartSeries ownerSeries = null;
        for (int i = 0; i < getSeries().getChart().getChartData().getSeries().size(); i++)
        {
            if (getSeries().getChart().getChartData().getSeries().get_Item(i).getType() == 76)
            {
                ownerSeries = (ChartSeries) getSeries().getChart().getChartData().getSeries().get_Item(i);
                break;
            }
        }

        if (ownerSeries == null)
        {
            throw new InvalidOperationException("Owner series for Pareto line series can't be found");
        }

        // Sorting the owner's points in descending order is what makes the running sum below
        // cumulative from the largest bar down.
        ownerSeries.getAggregator().reindexAndSort();

        // The total skips NaN aggregates so that one missing value does not turn every share into
        // NaN.
        double sum = 0;
        for (int i = 0; i < ownerSeries.getAggregator().getPointCount(); i++)
        {
            if (!com.aspose.slides.ms.System.DoubleHelper.isNaN((ownerSeries.getAggregator().getPoint(i)instanceof AggregatedPoint ? ownerSeries.getAggregator().getPoint(i) : null)
                    .getAggregatedValue()))
            {
                sum += (ownerSeries.getAggregator().getPoint(i)instanceof AggregatedPoint ? ownerSeries.getAggregator().getPoint(i) : null).getAggregatedValue();
            }

        }

        // Each new point holds the running share up to and including owner point i. For owner
        // values 5, 3, 2 (sum 10) the line becomes 0.5, 0.8, 1.0; a zero sum divides by 1 instead,
        // giving 0 for every point.
        double percent = 0;
        for (int i = 0; i < ownerSeries.getAggregator().getPointCount(); i++)
        {
            if (!com.aspose.slides.ms.System.DoubleHelper.isNaN((ownerSeries.getAggregator().getPoint(i)instanceof AggregatedPoint ? ownerSeries.getAggregator().getPoint(i) : null)
                    .getAggregatedValue()))
            {
                percent += (ownerSeries.getAggregator().getPoint(i)instanceof AggregatedPoint ? ownerSeries.getAggregator().getPoint(i) : null).getAggregatedValue();
            }

            // One line point is created per owner point, including NaN ones, so both series have
            // the same point count.
            AggregatedPoint point = new AggregatedPoint(this);
            point.setAggregatedValue(percent / (sum == 0 ? 1 : sum));

            aggregatedPoints.addItem(point);
        }

    }

    private void aggregateByCategory()
    {
        // Points are grouped by the string form of their category value; a point whose index is
        // past the category list or whose category value is null falls into the StringHelper.EMPTY
        // group.
        IChartCategoryCollection list = getSeries().getChart().getChartData().getCategories();

        Dictionary<String, List<IChartDataPoint>> dict = new Dictionary<String, List<IChartDataPoint>>();
        // Records category names in first-seen order, because the dictionary alone does not fix
        // the order of the output points.
        List<String> allCategories = new List<String>();

        for (int i = 0; i < getSeries().getDataPoints().size(); i++)
        {
            String categoryName = com.aspose.slides.ms.System.StringHelper.EMPTY;

            if (i < list.size() && ((ChartCategory) list.get_Item(i)).getCategoryValue() != null)
            {
                categoryName = ((ChartCategory) list.get_Item(i)).getCategoryValue().toString();
            }

            // NaN points are dropped from grouping, so a category whose points are all NaN yields
            // no aggregated point at all.
            double numValue = getNumericValue(getSeries().getDataPoints().get_Item(i));

            if (dict.containsKey(categoryName))
            {
                //ignore Nan
                if (!com.aspose.slides.ms.System.DoubleHelper.isNaN(numValue))
                {
                    dict.get_Item(categoryName).addItem(getSeries().getDataPoints().get_Item(i));
                }
            }
            else
            {
                //ignore Nan
                if (!com.aspose.slides.ms.System.DoubleHelper.isNaN(numValue))
                {
                    List<IChartDataPoint> curList = new List<IChartDataPoint>();
                    curList.addItem(getSeries().getDataPoints().get_Item(i));
                    dict.addItem(categoryName, curList);

                    allCategories.addItem(categoryName);
                }
            }
        }

        Iterator<String> iterator = allCategories.iterator();
        try
        {
            while (iterator.hasNext())
            {
                String category = iterator.next();
                List<IChartDataPoint> pointsInCategory = dict.get_Item(category);

                // Each group is sorted ascending by numeric value before it is handed to
                // AggregatedPoint, which receives the whole list of points in that category.
                pointsInCategory.sort(new com.aspose.slides.ms.System.Comparison<IChartDataPoint>() {
                    @Override
                    public int invoke(IChartDataPoint a, IChartDataPoint b) {
                        double valA = getNumericValue(a);
                        double valB = getNumericValue(b);
                        return com.aspose.slides.ms.System.DoubleHelper.compare(valA, valB);
                    }
                });

                AggregatedPoint agPoint = new AggregatedPoint(this, dict.get_Item(category));

                aggregatedPoints.addItem(agPoint);
            }
        }
        finally
        {
            // Disposes the iterator when it supports IDisposable, even if building a point throws.
            if (iterator instanceof IDisposable)
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private void aggregateByType()
    {
        // The aggregation type of the horizontal axis chooses the method; type 1 sums per category
        // when categories exist and otherwise bins by a width computed from the data, and an
        // unknown type leaves the list empty.
        switch (getSeries().getChart().getAxes().getHorizontalAxis().getAggregationType())
        {
            case 0:
                aggregateSumByCategory();
                break;

            case 1:
                if (getSeries().getChart().getChartData().getCategories().size() > 0)
                {
                    aggregateSumByCategory();
                }
                else
                {
                    aggregateByBinWidth();
                }

                break;

            case 2:
                aggregateByBinWidth();

                break;

            case 3:
                aggregateByFixedBins();

                break;

            default:

                break;
        }
    }

    private void aggregateSumByCategory()
    {
        IChartCategoryCollection catColl = getSeries().getChart().getChartData().getCategories();

        int catCount = catColl.size();

        // Without categories the result is a single point holding the sum of every non-NaN value.
        if (catCount == 0) //the case of sum of all values
        {
            AggregatedPoint resultSumPoint = new AggregatedPoint(this);
            resultSumPoint.setLabel(com.aspose.slides.ms.System.StringHelper.EMPTY);
            resultSumPoint.setAggregatedValue(0.0);

            aggregatedPoints.addItem(resultSumPoint);

            for (int i = 0; i < getSeries().getDataPoints().size(); ++i)
            {
                if (!com.aspose.slides.ms.System.DoubleHelper.isNaN(getNumericValue(getSeries().getDataPoints().get_Item(i))))
                    resultSumPoint.setAggregatedValue(resultSumPoint.getAggregatedValue() + getNumericValue(getSeries().getDataPoints().get_Item(i)));
            }

            return;
        }

        // Per-category sums keyed by category text, with allCategories keeping first-seen order
        // for the output.
        Dictionary<String, Double> dictSum = new Dictionary<String, Double>();
        List<String> allCategories = new List<String>();

        for (int i = 0; i < getSeries().getDataPoints().size(); i++)
        {
            String category = com.aspose.slides.ms.System.StringHelper.EMPTY;

            if (i < catCount)
            {
                ChartCategory chartCat = (ChartCategory) catColl.get_Item(i);

                if (chartCat != null)
                {
                    // For multi-level categories the last level's value is the key, so points are
                    // summed by that level's text; single-level categories use the category value
                    // itself. For categories A, B, A with values 1, 2, 3 the output is A = 4 then
                    // B = 2.
                    if (chartCat.getLevelValues().getCount() > 1
                            && chartCat.getLevelValues().getValueAt(chartCat.getLevelValues().getCount() - 1) != null)
                    {
                        category = chartCat.getLevelValues().getValueAt(chartCat.getLevelValues().getCount() - 1).toString();
                    }
                    else if (chartCat.getCategoryValue() != null)
                    {
                        category = chartCat.getCategoryValue().toString();
                    }
                }

            }

            double numValue = getNumericValue(getSeries().getDataPoints().get_Item(i));

            if (com.aspose.slides.ms.System.DoubleHelper.isNaN(numValue))
            {
                //Nan means 0 in this case
                numValue = 0;
            }

            if (dictSum.containsKey(category))
            {
                dictSum.set_Item(category, dictSum.get_Item(category) + numValue);
            }
            else
            {
                dictSum.addItem(category, numValue);
                allCategories.addItem(category);
            }
        }

        Iterator<String> iterator = allCategories.iterator();
        try
        {
            while (iterator.hasNext())
            {
                String category = iterator.next();
                AggregatedPoint resultSumPoint = new AggregatedPoint(this);
                resultSumPoint.setLabel(category);
                resultSumPoint.setAggregatedValue(dictSum.get_Item(category).doubleValue());

                aggregatedPoints.addItem(resultSumPoint);
            }
        }
        finally
        {
            if (iterator instanceof IDisposable)
            {
                ((IDisposable) iterator).dispose();
            }
        }

    }

    private void aggregateByFixedBins()
    {
        IAxis axis = getSeries().getChart().getAxes().getHorizontalAxis();

        double binWidth = 0;
        // computeMinMax returns through one-element arrays, which are copied back into these
        // locals afterwards.
        double maxVal = 0;
        double minVal = 0;

        double[] minMax = { minVal };
        double[] minMaxD = { maxVal };
        computeMinMax(minMax, minMaxD);
        maxVal = minMaxD[0];
        minVal = minMax[0];

        double underflowBinValue = 0;
        double overflowBinValue = 0;

        // The bin count set on the axis is the total number of bins, so each overflow or underflow
        // bin that ends up holding points takes one bin away from the regular range.
        long bins = (long)axis.getNumberOfBins();

        if (axis.isOverflowBin()
                || axis.isUnderflowBin())
        {
            // Counting happens only for thresholds that are set manually; automatic ones never
            // count a point.
            for (int i = 0; i < getSeries().getDataPoints().size(); i++)
            {
                if (!axis.isAutomaticOverflowBin() //not automatic
                        && getNumericValue(getSeries().getDataPoints().get_Item(i)) > axis.getOverflowBin())
                {
                    overflowBinValue++;
                }

                if (!axis.isAutomaticUnderflowBin() //not automatic
                        && getNumericValue(getSeries().getDataPoints().get_Item(i)) <= axis.getUnderflowBin())
                {
                    underflowBinValue++;
                }
            }

            if (overflowBinValue > 0) //overflow bin exist
            {
                // Once a manual overflow bin holds points, the regular range ends at the overflow
                // threshold; the underflow threshold likewise becomes the start of the range. For
                // bins 5 with points above an overflow threshold of 8, the range ends at 8 and 4
                // regular bins remain.
                maxVal = axis.getOverflowBin();
                bins--; //decrease a number of bins
            }

            if (underflowBinValue > 0)
            {
                minVal = axis.getUnderflowBin();
                bins--; //decrease a number of bins
            }
        }

        // the bin count is treated as an unsigned 32-bit value
        binWidth = (maxVal - minVal) / (bins & 0xffffffffL);

        // A zero width (for example when all values are equal) skips the regular bins, leaving
        // only any overflow or underflow bins.
        if (binWidth != 0)
        {
            double currVal = minVal;
            // The number of bins is the span divided by the width, rounded up. For min 0, max 10
            // and 5 bins the width is 2 and 5 zero-valued bins are created.
            double stop = com.aspose.slides.ms.System.MathHelper.ceiling((maxVal - minVal) / binWidth);

            for (int i = 0; i < TypeHelper.toInt32(Double.valueOf(stop), 14); i++)
            {
                String point = com.aspose.slides.ms.System.StringHelper.format("", new Object[]{});
                currVal += binWidth;

                AggregatedPoint resultSumPoint = new AggregatedPoint(this);
                resultSumPoint.setLabel(point);
                resultSumPoint.setAggregatedValue(0.0);

                aggregatedPoints.addItem(resultSumPoint);
            }

            //compute values
            for (int i = 0; i < getSeries().getDataPoints().size(); i++)
            {
                double val = getNumericValue(getSeries().getDataPoints().get_Item(i));
                // Points counted in the overflow or underflow bins are kept out of the regular
                // bins, so no point is counted twice.
                if ((axis.isAutomaticOverflowBin() || !(val > axis.getOverflowBin())) //not overflow bins
                        && (axis.isAutomaticUnderflowBin() || !(val <= axis.getUnderflowBin())))//not underflow bins
                {
                    // A value lands in bin ceil((val - min) / width) - 1, with 0 kept at bin 0, so
                    // bins are closed on the right. With min 0 and width 2, value 3 goes to bin 1
                    // (2 to 4], value 0 and value 2 both go to bin 0, and value 10 goes to bin 4.
                    int left = TypeHelper.toInt32(Double.valueOf(com.aspose.slides.ms.System.MathHelper.ceiling((val - minVal) / binWidth)), 14);

                    if (left > 0)
                    {
                        left--;
                    }

                    (aggregatedPoints.get_Item(left)instanceof AggregatedPoint ? aggregatedPoints.get_Item(left) : null).setAggregatedValue((aggregatedPoints.get_Item(left)instanceof AggregatedPoint ? aggregatedPoints.get_Item(left) : null).getAggregatedValue() + 1);
                }
            }
        }

        if (overflowBinValue > 0)//overflow bin exist
        {
            //add overflow bin
            AggregatedPoint resultSumPoint = new AggregatedPoint(this);
            resultSumPoint.setLabel(com.aspose.slides.ms.System.StringHelper.concat(new String[]{}));
            resultSumPoint.setAggregatedValue(overflowBinValue);

            // The overflow bin is appended after the regular bins and the underflow bin is
            // inserted at index 0, so the output order follows the values from low to high.
            aggregatedPoints.insertItem(aggregatedPoints.size(), resultSumPoint);
        }

        if (underflowBinValue > 0) //underflow bin exist
        {
            //add underflow bin
            AggregatedPoint resultSumPoint = new AggregatedPoint(this);
            resultSumPoint.setLabel(com.aspose.slides.ms.System.StringHelper.concat(new String[]{}));
            resultSumPoint.setAggregatedValue(underflowBinValue);

            aggregatedPoints.insertItem(0, resultSumPoint);
        }

    }

    private void aggregateByBinWidth()
    {
        IAxis axis = getSeries().getChart().getAxes().getHorizontalAxis();

        // Type 1 derives the width from the spread of the data; every other type that reaches here
        // uses the width set on the axis.
        double binWidth = getSeries().getChart().getAxes().getHorizontalAxis().getAggregationType() == 1
                ? computeBinWidth() : axis.getBinWidth();

        double maxVal = 0;
        double minVal = 0;

        double overflowBinValue = 0;
        double underflowBinValue = 0;

        double[] minMax = { minVal };
        double[] minMaxD = { maxVal };
        computeMinMax(minMax, minMaxD);
        maxVal = minMaxD[0];
        minVal = minMax[0];

        if (axis.isOverflowBin() || axis.isUnderflowBin())
        {
            for (int i = 0; i < getSeries().getDataPoints().size(); i++)
            {
                double val = getNumericValue(getSeries().getDataPoints().get_Item(i));
                if (!axis.isAutomaticOverflowBin() && val > axis.getOverflowBin())
                {
                    overflowBinValue++;
                }

                if (!axis.isAutomaticUnderflowBin() && val <= axis.getUnderflowBin())
                {
                    underflowBinValue++;
                }
            }

            // Unlike the fixed-bin path, the range is narrowed only when a manual threshold falls
            // inside the data range, and the bin count is not reduced. The width stays fixed
            // either way.
            if (!axis.isAutomaticOverflowBin() && axis.getOverflowBin() < maxVal)
            {
                maxVal = axis.getOverflowBin(); //change a range
            }

            if (!axis.isAutomaticUnderflowBin() && axis.getUnderflowBin() > minVal)
            {
                minVal = axis.getUnderflowBin(); //change a range
            }
        }

        if (binWidth != 0)
        {
            double currVal = minVal;
            // For min 1, max 10 and width 3 this makes ceil(9 / 3) = 3 bins.
            double stop = com.aspose.slides.ms.System.MathHelper.ceiling((maxVal - minVal) / binWidth);

            for (int i = 0; i < TypeHelper.toInt32(Double.valueOf(stop), 14); i++)
            {
                String point = com.aspose.slides.ms.System.StringHelper.format("", new Object[]{});
                currVal += binWidth;

                AggregatedPoint resultSumPoint = new AggregatedPoint(this);
                resultSumPoint.setLabel(point);

                aggregatedPoints.addItem(resultSumPoint);
            }

            //compute values
            for (int i = 0; i < getSeries().getDataPoints().size(); i++)
            {
                double val = getNumericValue(getSeries().getDataPoints().get_Item(i));

                // NaN values are skipped here as well as values in the overflow or underflow bins.
                if (!com.aspose.slides.ms.System.DoubleHelper.isNaN(val)
                        && (axis.isAutomaticOverflowBin() //automatic
                        || !(val > axis.getOverflowBin())) //not overflow bins
                        && (axis.isAutomaticUnderflowBin()//automatic
                        || !(val <= axis.getUnderflowBin()))) //not underflow bins
                {
                    // Same right-closed rule as the fixed-bin path: with min 1 and width 3, value
                    // 4 goes to bin 0 (1 to 4] and value 5 goes to bin 1.
                    int left = TypeHelper.toInt32(Double.valueOf(com.aspose.slides.ms.System.MathHelper.ceiling((val - minVal) / binWidth)), 14);

                    if (left > 0)
                    {
                        left--;
                    }

                    aggregatedPoints.get_Item(left).setAggregatedValue(aggregatedPoints.get_Item(left).getAggregatedValue() + 1);
                }
            }
        }

        if (overflowBinValue > 0) //overflow bin exist
        {
            //add overflow bin
            AggregatedPoint resultSumPoint = new AggregatedPoint(this);
            resultSumPoint.setLabel(com.aspose.slides.ms.System.StringHelper.concat(new String[]{}));
            resultSumPoint.setAggregatedValue(overflowBinValue);

            aggregatedPoints.insertItem(aggregatedPoints.size(), resultSumPoint);
        }

        if (underflowBinValue > 0) //underflow bin exist
        {
            //add underflow bin
            AggregatedPoint resultSumPoint = new AggregatedPoint(this);
            resultSumPoint.setLabel(com.aspose.slides.ms.System.StringHelper.concat(new String[]{}));
            resultSumPoint.setAggregatedValue(underflowBinValue);

            aggregatedPoints.insertItem(0, resultSumPoint);
        }

    }

    /**
     * Computes the sample standard deviation in two passes, first the mean and then the squared
     * deviations from it, leaving out NaN values in both sums.
     */
    private double computeStdDev()
    {
        double Mean = 0;
        double Delta = 0;

        double M2 = 0;

        int endCount = getSeries().getDataPoints().size();

        for (int i = 0; i < endCount; i++)
        {
            if (!com.aspose.slides.ms.System.DoubleHelper.isNaN(getNumericValue(getSeries().getDataPoints().get_Item(i))))
            {
                Mean += getNumericValue(getSeries().getDataPoints().get_Item(i));
            }
        }

        // The mean divides by the full point count, NaN points included.
        Mean = Mean / (endCount);

        for (int i = 0; i < endCount; i++)
        {
            double val = getNumericValue(getSeries().getDataPoints().get_Item(i));

            if (!com.aspose.slides.ms.System.DoubleHelper.isNaN(val))
            {
                Delta = val - Mean;
                M2 = M2 + com.aspose.slides.ms.System.MathHelper.pow(Delta, 2.0);
            }

        }

        // Dividing by n - 1 makes this the sample variance rather than the population variance.
        M2 = M2 / (endCount - 1);

        return com.aspose.slides.ms.System.MathHelper.sqrt(M2);
    }

    private double computeBinWidth()
    {
        double std = computeStdDev();

        // The width is 3.5 standard deviations divided by the point count raised to about one
        // third. With std 4 and 8 points this gives about 14 / 2, which rounds to 7.
        double binWidth = 3.5 * std / com.aspose.slides.ms.System.MathHelper.pow(getSeries().getDataPoints().size(), 0.3333333432674408);

        return com.aspose.slides.ms.System.MathHelper.round(binWidth);
    }

    /**
     * Records each point's current position and then sorts the points by aggregated value, largest
     * first. Equal values keep their previous order through the recorded index.
     */
    private void reindexAndSort()
    {
        for (int i = 0; i < aggregatedPoints.size(); ++i)
        {
            (aggregatedPoints.get_Item(i)instanceof AggregatedPoint ? aggregatedPoints.get_Item(i) : null).setOrderIndex(i);
        }

        aggregatedPoints.sort(new com.aspose.slides.ms.System.Comparison<AggregatedPoint>() {
            @Override
            public int invoke(AggregatedPoint a, AggregatedPoint b) {
                if (a.getAggregatedValue() == b.getAggregatedValue())
                {
                    return a.getOrderIndex() < b.getOrderIndex() ? -1 : 1;
                }

                return (a.getAggregatedValue() > b.getAggregatedValue()) ? -1 : 1;
            }
        });
    }

    private void computeMinMax(double[] minVal, double[] maxVal)
    {
        // Starts from the first point; if it is NaN, the search moves to the first non-NaN value.
        // Later NaN values never win, because every comparison with NaN is false.
        minVal[0] = getNumericValue(getSeries().getDataPoints().get_Item(0));

        if (com.aspose.slides.ms.System.DoubleHelper.isNaN(minVal[0]))//nan
        {
            for (int i = 0; i < getSeries().getDataPoints().size(); i++)
            {
                minVal[0] = getNumericValue(getSeries().getDataPoints().get_Item(i));

                if (!com.aspose.slides.ms.System.DoubleHelper.isNaN(minVal[0]))
                {
                    break;
                }
            }
        }

        maxVal[0] = minVal[0];

        if (getSeries().getDataPoints().size() > 1)
        {
            // The scan restarts at index 1 even when the seed came from a later point. Revisiting
            // the seed value cannot change the result.
            for (int i = 1; i < getSeries().getDataPoints().size(); i++)
            {
                double curVal = getNumericValue(getSeries().getDataPoints().get_Item(i));

                if (curVal > maxVal[0])
                {
                    maxVal[0] = curVal;
                }

                if (curVal < minVal[0])
                {
                    minVal[0] = curVal;
                }
            }
        }
    }

    final int indexOfPoint(AggregatedPoint point)
    {
        return aggregatedPoints.indexOf(point);
    }

    final ChartSeries getSeries()
    {
        // The owning series is the parent held by DomObject.
        return parent;
    }

    @Override
    public final IGenericEnumerator<AggregatedPoint> iterator() {
        // Iteration yields the same points, in the same order, as getPoint.
        return aggregatedPoints.iterator();
    }
}
