/*
 * Writes a chart series' name and per-category values into DrawingML reference elements, each
 * pairing a workbook formula with a cached copy of the cell values. writeSeriesValues gathers
 * every data point's cell for the category. It writes a numeric reference when the target is
 * numeric-only or when isNumericSeries finds every cell numeric, and a string reference otherwise.
 * Null-valued cells get no cache point, leaving gaps in point indexes. writeNotSupported always
 * throws NotImplementedException.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.drawingml.CategoryDataSourceElement;
import com.aspose.slides.internal.drawingml.DataSourceElement;
import com.aspose.slides.internal.drawingml.NumCacheElement;
import com.aspose.slides.internal.drawingml.NumDataSourceElement;
import com.aspose.slides.internal.drawingml.NumPointElement;
import com.aspose.slides.internal.drawingml.NumRefElement;
import com.aspose.slides.internal.drawingml.SeriesTextElement;
import com.aspose.slides.internal.drawingml.StrCacheElement;
import com.aspose.slides.internal.drawingml.StrPointElement;
import com.aspose.slides.internal.drawingml.StrRefElement;
import com.aspose.slides.internal.globalization.CultureProvider;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.ConvertHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

class ChartSeriesDataWriter extends SeriesDataWriterBase {

    @Override
    void writeNotSupported(
            IChartSeries chartSeries,
            DataSourceElement destSchemeFormat,
            int category,
            ChartContext ctx,
            boolean useCache) {
        throw new NotImplementedException();
    }

    @Override
    void writeSeriesName(IChartSeries series, SeriesTextElement tx) {
        // A name with no cells leaves the text element untouched.
        if (series.getName().getAsCells().getCount() == 0) return;

        StrRefElement strRef = (StrRefElement) tx.getChoice().select("strRef").getElement();
        strRef.setFormula(series.getName().getCellsAddressInWorkbook());

        StrCacheElement strCache = strRef.getStrCache();
        IChartCellCollection chartCells = series.getName().getAsCells();
        // The point count is the full cell count, null cells included: cells [A, null, C] give a
        // count of 3 and points at indexes 0 and 2 only.
        strCache.getPointCount().setValue(chartCells.getCount());

        for (int currIdx = 0; currIdx < chartCells.getCount(); currIdx++) {
            if (chartCells.get_Item(currIdx).getValue() == null) continue;

            StrPointElement strRefPt = strCache.addPoint();
            strRefPt.setIndex(currIdx);
            // Invariant culture keeps cached text independent of the machine locale.
            strRefPt.setText(ConvertHelper.toStringValue(chartCells.get_Item(currIdx).getValue(), CultureProvider.getInvariantCulture()));
        }
    }

    @Override
    boolean hasCellAt(IChartSeries series, int category) {
        // Returns true on the first data point that has a cell for this category. The finally
        // block disposes the iterator when it is disposable, even on that early return.
        Iterator<IChartDataPoint> it = series.getDataPoints().iterator();
        try {
            while (it.hasNext()) {
                ISingleCellChartValue chartCell = getCellValue(it.next(), category);
                if (chartCell.getAsCell() != null) {
                    return true;
                }
            }
        } finally {
            if (TypeHelper.isAssignableTo(it, IDisposable.class))
                ((IDisposable) it).dispose();
        }
        return false;
    }

    @Override
    void writeSeriesValues(IChartSeries series, DataSourceElement dstVal, int category) {
        IChartCellCollection chartCells = series.getChart().getChartData().getChartDataWorkbook()
                .getCellCollection("", true);

        // Points without a cell for the category are left out, so the collection can be shorter
        // than the point list.
        Iterator<IChartDataPoint> it = series.getDataPoints().iterator();
        try {
            while (it.hasNext()) {
                ISingleCellChartValue chartCell = getCellValue(it.next(), category);
                if (chartCell.getAsCell() != null) {
                    chartCells.add(chartCell.getAsCell());
                }
            }
        } finally {
            if (TypeHelper.isAssignableTo(it, IDisposable.class))
                ((IDisposable) it).dispose();
        }

        // Category sources choose numbers or strings by content, number sources always get a
        // numeric reference, and any other element type throws.
        if (TypeHelper.isType(dstVal, CategoryDataSourceElement.class)) {
            if (isNumericSeries(series, category)) {
                NumRefElement numRef = (NumRefElement) ((CategoryDataSourceElement) dstVal).select("numRef").getElement();
                writeNumRef(series, chartCells, numRef, category);
            } else {
                StrRefElement strRef = (StrRefElement) ((CategoryDataSourceElement) dstVal).select("strRef").getElement();
                writeStrRef(chartCells, strRef);
            }
        } else if (TypeHelper.isType(dstVal, NumDataSourceElement.class)) {
            NumRefElement numRef = (NumRefElement) ((NumDataSourceElement) dstVal).select("numRef").getElement();
            writeNumRef(series, chartCells, numRef, category);
        } else {
            throw new com.aspose.slides.exceptions.Exception();
        }
    }

    private void writeNumRef(IChartSeries series, IChartCellCollection chartCells, NumRefElement numRef, int category) {
        numRef.setFormula(chartCells.getCellsAddress());

        NumCacheElement numCache = numRef.getNumCache();
        if (series.getNumberFormatOfValues() != null) {
            // Category 3 takes the values format, 0 the X values format and 1 the Y values format,
            // each only when non-empty after normalizing. The switch runs only when the values
            // format is non-null, even for cases 0 and 1.
            switch (category) {
                case 3:
                    if (!"".equals(StringHelper.normalize(series.getNumberFormatOfValues())))
                        numCache.setFormatCode(series.getNumberFormatOfValues());
                    break;
                case 0: {
                    if (!"".equals(StringHelper.normalize(series.getNumberFormatOfXValues())))
                        numCache.setFormatCode(series.getNumberFormatOfXValues());
                    break;
                }
                case 1:
                    if (!"".equals(StringHelper.normalize(series.getNumberFormatOfYValues())))
                        numCache.setFormatCode(series.getNumberFormatOfYValues());
                    break;
            }
        }
        // A non-empty custom format on the first cell overrides whatever the switch set.
        if (chartCells.getCount() > 0
                && !"".equals(StringHelper.normalize(chartCells.get_Item(0).getCustomNumberFormat()))) {
            numCache.setFormatCode(chartCells.get_Item(0).getCustomNumberFormat());
        }
        long orderMax = chartCells.getCount();

        for (int currIdx = 0; currIdx < chartCells.getCount(); currIdx++) {
            ChartDataCell cell = (ChartDataCell) (chartCells.get_Item(currIdx));
            Object value = cell.getCellData().getValueHolder().value;
            // Null values get no point, leaving an index gap while the point count still covers
            // them.
            if (value == null) continue;

            {
                NumPointElement numRefPt = numCache.addPoint();
                numRefPt.setIndex(currIdx);
                if (numRefPt.getIndex() + 1 > orderMax)
                    orderMax = numRefPt.getIndex() + 1;

                String stringValue = ConvertHelper.toStringValue(value, CultureProvider.getInvariantCulture());
                double doubleValue;

                double[] tmp = new double[1];
                boolean parsed = tryParseDouble(stringValue, tmp);
                doubleValue = tmp[0];
                // Text that parses as a double is stored as is, and anything else is stored as 0:
                // 1.5 stays 1.5, and abc becomes 0.
                numRefPt.setValue(parsed ? stringValue : "0");

                // With number formats linked to source, a non-General cell gets its own format
                // code only when it differs from the cache-level one, so matching cells rely on
                // the shared code.
                if (series.getLabels().getDefaultDataLabelFormat().isNumberFormatLinkedToSource())
                    if (!cell.isFormatGeneral()) {
                        String format = cell.getNumberFormat(false);
                        if (!StringHelper.areEqual(numCache.getFormatCode(), format)) {
                            numRefPt.setFormatCode(format);
                        }
                    }

            }
        }
        numCache.getPointCount().setValue(orderMax);
    }

    private void writeStrRef(IChartCellCollection chartCells, StrRefElement strRef) {
        strRef.setFormula(chartCells.getCellsAddress());

        StrCacheElement strCache = strRef.getStrCache();
        // Unlike the numeric cache, the count starts at 0 and grows to the last non-null index
        // plus one: [x, y, null] gives 2, and [null, y] also gives 2.
        long orderMax = 0;

        for (int currIdx = 0; currIdx < chartCells.getCount(); currIdx++) {
            Object value = chartCells.get_Item(currIdx).getValue();
            if (value == null)
                continue;

            StrPointElement strRefPt = strCache.addPoint();
            strRefPt.setIndex(currIdx);
            strRefPt.setText(ConvertHelper.toStringValue(value, CultureProvider.getInvariantCulture()));

            if (strRefPt.getIndex() + 1 > orderMax)
                orderMax = strRefPt.getIndex() + 1;
        }
        strCache.getPointCount().setValue(orderMax);
    }

    private boolean isNumericSeries(IChartSeries series, int category) {
        // Starts true, so a series with no data points counts as numeric.
        boolean isSeriesNumeric = true;

        for (int currIdx = 0; currIdx < series.getDataPoints().size(); currIdx++) {
            IChartDataPoint currPoint = series.getDataPoints().get_Item(currIdx);
            ISingleCellChartValue chartCell = getCellValue(currPoint, category);

            // Values already typed as double or string-or-double count as numeric without parsing.
            // Other cells must parse from their invariant-culture text, and one failure makes the
            // result false, though the loop still visits every point.
            if (DoubleChartValue.isDoubleChartValue(chartCell) || StringOrDoubleChartValue.isStringOrDoubleChartValue(chartCell))
                continue;

            String stringValue = ConvertHelper.toStringValue(chartCell.getAsCell().getValue(), CultureProvider.getInvariantCulture());
            double doubleValue;

            double[] tmp = new double[1];
            boolean parsed = tryParseDouble(stringValue, tmp);
            doubleValue = tmp[0];
            isSeriesNumeric &= parsed;
        }

        return isSeriesNumeric;
    }
}
