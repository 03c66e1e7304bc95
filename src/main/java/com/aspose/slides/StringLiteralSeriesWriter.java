/*
 * Moves string literal chart data between a series and chart XML elements. writeSeriesValues reads
 * the literal points of an element into the cells of the series' data points. writeSeriesName and
 * writeLiteralValues go the other way, writing out the series name and the non-empty data point
 * values as literal entries with a point count.
 */
package com.aspose.slides;

import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.chartxml.DataReference;
import com.aspose.slides.internal.chartxml.ElementReference;
import com.aspose.slides.internal.chartxml.LiteralPoint;
import com.aspose.slides.internal.chartxml.SeriesTextElement;
import com.aspose.slides.internal.chartxml.StringLiteralElement;
import com.aspose.slides.internal.runtime.TypeHelper;

class StringLiteralSeriesWriter extends ChartSeriesWriterBase {
    @Override
    void writeSeriesValues(IChartSeries chartSeries, DataReference styleRel, int startRowIndex, SeriesWriteContext chartContext, boolean disableMaks) {
        initSeriesValues(chartSeries, styleRel, startRowIndex);
        StringLiteralElement strLit = (StringLiteralElement) ((ElementReference) styleRel)
                .getContent().getValue();
        // Each literal point fills the cell of the data point at its index, which is created if
        // missing, so the points can leave gaps.
        for (LiteralPoint pt : strLit.getPoints()) {
            IChartDataPoint dp = chartSeries.getDataPoints().getOrCreateDataPointByIdx(pt.getIndex());
            IStringOrDoubleChartValue cell = (IStringOrDoubleChartValue) getCellValue(dp, startRowIndex);
            cell.setAsLiteralString(pt.getValue());
        }
    }

    @Override
    void writeSeriesName(IChartSeries chartSeries, SeriesTextElement styleRel) {
        // A name with no literal string adds nothing.
        if (chartSeries.getName().getAsLiteralString() == null)
            return;

        styleRel.getChildren().add(new ChildEntry("v", chartSeries.getName().getAsLiteralString()));
    }

    @Override
    void writeLiteralValues(IChartSeries chartSeries, DataReference styleRel, int startRowIndex) {
        // Only an element reference is accepted, and its strLit child receives the points; any
        // other reference throws.
        if (TypeHelper.isInstance(styleRel, ElementReference.class)) {
            writeDataPoints(chartSeries.getDataPoints(), (StringLiteralElement) ((ElementReference) styleRel).getChild("strLit").getValue(), startRowIndex);
        } else {
            throw new com.aspose.slides.exceptions.Exception();
        }
    }

    private void writeDataPoints(IChartDataPointCollection chartDataPoints, StringLiteralElement strLit, int startRowIndex) {
        // ptCount is one past the highest written index, while indices keep their original positions. For
        // example, with 5 data points and index 2 empty, ptCount is 5 and the indices are 0, 1, 3,
        // 4.
        int ptCount = 0;
        for (int idx = 0; idx < chartDataPoints.size(); idx++) {
            ISingleCellChartValue cell = getCellValue(chartDataPoints.get_Item(idx), startRowIndex);
            // Double cells are handled here; every other cell is treated as a string-or-double
            // value. Both kinds skip empty values and write their literal text.
            if (TypeHelper.isInstance(cell, DoubleChartValue.class)) {
                DoubleChartValue c = (DoubleChartValue) cell;
                if (DoubleChartValue.isEmptyValue(c, false, false))
                    continue;

                LiteralPoint pt = strLit.addPoint();
                // The index is stored as an unsigned 32-bit value.
                pt.setIndex(idx & 0xffffffffL);
                pt.setValue(DoubleChartValue.getLiteralValue(c));
            } else {
                StringOrDoubleChartValue c = (StringOrDoubleChartValue) cell;
                if (StringOrDoubleChartValue.isEmptyValue(c, false))
                    continue;

                LiteralPoint pt = strLit.addPoint();
                pt.setIndex(idx & 0xffffffffL);
                pt.setValue(StringOrDoubleChartValue.getLiteralValue(c));
            }

            ptCount = idx + 1;
        }
        // When every point is empty, the count is 0.
        strLit.getPointCount().setValue(ptCount & 0xffffffffL);
    }
}
