/*
 * Loads the literal values of a chart series from the cached table of a number or string
 * reference, and writes a series' values back into a reference table. readSeriesValues runs the
 * base load, takes the cache table, and stores each non-empty cached value on the data point with
 * the same index, parsed as a double with the invariant format. readSeriesData picks the reference
 * table, and writeDataPoints fills it with the non-empty values, setting each point's index and
 * the total point count. Unsupported series content throws.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.exceptions.NullReferenceException;

class ChartSeriesLoader2 extends ChartSeriesLoaderBase
{
    @Override
    void readSeriesValues(IChartSeries ser, com.aspose.slides.internal.markup.ChartData data, int seriesDataType, ChartContext context, boolean skipIDataPointFormatCheck)
    {
        // The base load runs before any cached value is applied.
        loadSeriesBase(ser, data, seriesDataType);
        com.aspose.slides.internal.markup.ChartDataTable table = null;
        // Only NumberReference and StringReference supply a table. Any other data type leaves
        // table null, which throws after the branch.
        if (com.aspose.slides.internal.runtime.Operators.isInstance(data, com.aspose.slides.internal.markup.NumberReference.class))
            table = (com.aspose.slides.internal.markup.ChartDataTable) ((com.aspose.slides.internal.markup.NumberReference) data).getNumCache().getData();
        else if (com.aspose.slides.internal.runtime.Operators.isInstance(data, com.aspose.slides.internal.markup.StringReference.class))
            table = (com.aspose.slides.internal.markup.ChartDataTable) ((com.aspose.slides.internal.markup.StringReference) data).getStrCache().getData();
        if (table != null)
        {
            for (com.aspose.slides.internal.markup.ChartDataRow point : table.getPoints())
            {
                // The data point is fetched or created by index before the empty check. An empty
                // cache entry therefore still creates a data point, but its value is left as it
                // was.
                ISingleCellChartValue value1 = resolveValue(ser.getDataPoints().getOrCreateDataPointByIdx(point.getIndex()), seriesDataType);
                if ("".equals(point.getValue())) continue;
                // Parsing uses the invariant format, so "1.5" means one and a half under any
                // locale. Values of any other type are left untouched.
                if (com.aspose.slides.internal.runtime.Operators.isInstance(value1, IDoubleChartValue.class))
                {
                    ((IDoubleChartValue) value1).setAsLiteralDouble(com.aspose.slides.ms.System.NumberConverter.parseDouble(point.getValue(), com.aspose.slides.internal.culture.InvariantFormat.getInstance()));
                }
                else if (com.aspose.slides.internal.runtime.Operators.isInstance(value1, IStringOrDoubleChartValue.class))
                {
                    ((IStringOrDoubleChartValue) value1).setAsLiteralDouble(com.aspose.slides.ms.System.NumberConverter.parseDouble(point.getValue(), com.aspose.slides.internal.culture.InvariantFormat.getInstance()));
                }
            }
        }
        else
            throw new NullReferenceException("DataElement couldn't be empty.");
    }

    @Override
    void readSeriesUnsupported(IChartSeries ser, com.aspose.slides.internal.markup.ChartSeriesData data)
    {
        // This loader has no support for this kind of series content.
        throw new NotImplementedException();
    }

    @Override
    void readSeriesData(IChartSeries ser, com.aspose.slides.internal.markup.ChartData data, int seriesDataType)
    {
        if (com.aspose.slides.internal.runtime.Operators.isInstance(data, com.aspose.slides.internal.markup.NumberReference.class))
        {
            writeDataPoints(ser.getDataPoints(),
                    (com.aspose.slides.internal.markup.ChartDataTable) ((com.aspose.slides.internal.markup.NumberReference) data).getRef("").getData(),
                    seriesDataType);
        }
        else if (com.aspose.slides.internal.runtime.Operators.isInstance(data, com.aspose.slides.internal.markup.StringReference.class))
        {
            writeDataPoints(ser.getDataPoints(),
                    (com.aspose.slides.internal.markup.ChartDataTable) ((com.aspose.slides.internal.markup.StringReference) data).getRef("").getData(),
                    seriesDataType);
        }
        else
        {
            // Only number and string references can be written.
            throw new com.aspose.slides.exceptions.Exception();
        }
    }

    private void writeDataPoints(IChartDataPointCollection points, com.aspose.slides.internal.markup.ChartDataTable data, int seriesDataType)
    {
        // Every write sets the format code to "General", whatever the values are.
        data.setFormatCode("General");
        int i;
        int cnt = 0;
        for (i = 0; i < points.size(); i++)
        {
            ISingleCellChartValue val = resolveValue(points.get_Item(i), seriesDataType);
            if (com.aspose.slides.internal.runtime.Operators.isInstance(val, DoubleChartValue.class))
            {
                DoubleChartValue dbval = (DoubleChartValue) val;
                // Empty values are skipped, but later points keep their own position as their
                // index, so the table can have gaps.
                if (DoubleChartValue.isEmptyValue(dbval, false, false))
                    continue;
                com.aspose.slides.internal.markup.ChartDataRow _pt = data.addPoint();
                // The index is stored as an unsigned 32-bit value.
                _pt.setIndex((long)i & 0xFFFFFFFFL);
                _pt.setValue(DoubleChartValue.getValueText(dbval));
                // cnt ends up one past the last index written, not the number of points written.
                // For example, values at 0 and 4 with empties at 1 to 3 give two points and a
                // count of 5. If the last non-empty value of six is at index 2, the count is 3.
                cnt = i + 1;
            }
            else
            {
                // Any value that is not a DoubleChartValue is cast to StringOrDoubleChartValue, so
                // resolveValue must return one of these two types.
                StringOrDoubleChartValue sval = (StringOrDoubleChartValue) val;
                if (StringOrDoubleChartValue.isEmptyValue(sval, false))
                    continue;
                com.aspose.slides.internal.markup.ChartDataRow pt = data.addPoint();
                pt.setIndex((long)i & 0xFFFFFFFFL);
                pt.setValue(StringOrDoubleChartValue.getValueText(sval));
                cnt = i + 1;
            }
        }

        // Trailing empty values are not included in the count.
        data.getPointCount().setValue((long) cnt & 0xFFFFFFFFL);
    }
}
