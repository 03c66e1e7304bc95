/*
 * Maps worksheet cell ranges onto the series of a chart whose points carry X, Y and bubble-size
 * values. When there is more than one column in total, the first column of the first range becomes
 * a shared X column. Every other column is taken in turn, alternating between a Y column, which
 * also supplies the series name from header rows, and a bubble-size column, after which the next
 * series is used. The series collection is resized up front so the column walk can index series
 * directly, and the header rows are counted once and skipped in every data column.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;

class ChartDataPopulator extends CellValueBinder {
    @Override
    void populateChartData(List<CellRange> ranges, final IChartData chartData) {
        ChartDataWorkbook workbook = (ChartDataWorkbook)chartData.getChartDataWorkbook();
        // The first range supplies the X column and the row where headers start, so the list must
        // not be empty.
        CellRange xRange = ranges.get_Item(0);

        int totalC = 0;
        for (int i = 0; i < ranges.size(); i++) {
            CellRange range = ranges.get_Item(i);
            totalC += range.getColumnCount();
        }

        // Counts the columns other than X, rounded up to whole pairs. 5 columns give 4 data
        // columns and 2 series; 4 columns give 3 data columns and also 2 series, the last without
        // a bubble-size column. A lone column gives 0, which is raised to 1.
        int seriesCount = (totalC - 1) % 2 == 0 ? (totalC - 1) / 2 : (totalC - 1) / 2 + 1;
        if (seriesCount == 0) {
            seriesCount = 1;
        }

        // Rows from the range's first row up to the first numeric row are name rows; a first row
        // of 0 and a first numeric row of 2 give two name cells per series.
        int seriesNamesExtra = findFirstNumericIndex(ranges, workbook) - xRange.getFirstRow();

        int seriesIndex = 0;

        CellRange xCommonRange = null;
        if (totalC > 1) {
            xCommonRange = new CellRange(
                    xRange.getWorksheetIndex(),
                    xRange.getFirstColumn(),
                    xRange.getFirstColumn(),
                    xRange.getFirstRow() + seriesNamesExtra,
                    xRange.getLastRow()
            );
        }
        resizeSeriesCollection(seriesCount, (chartData.getSeries()));

        boolean isBubblePart = false;
        for (int i = 0; i < ranges.size(); i++) {
            CellRange range = ranges.get_Item(i);
            for (int y = range.getFirstColumn(); y <= range.getLastColumn(); y++) {
                // The shared X column is filled only through xCommonRange, never as a Y or size
                // column.
                if (y == xRange.getFirstColumn() && xCommonRange != null) {
                    continue;
                }

                // One-element array that the anonymous fillers below read.
                final ChartSeries[] seriesHolder = new ChartSeries[] { (ChartSeries) chartData.getSeries().get_Item(seriesIndex) };

                if (!isBubblePart) {
                    seriesHolder[0].setNameValue(new StringChartValue((ChartData)chartData, new ChartValueSource(), false));

                    if (seriesNamesExtra > 0) {
                        for (int k = 0; k < seriesNamesExtra; k++) {
                            seriesHolder[0].getName().getAsCells().add(workbook.getCell(range.getWorksheetIndex(), range.getFirstRow() + k, y));
                        }
                    }
                }

                CellRange yRange = new CellRange(range.getWorksheetIndex(), y, y, range.getFirstRow() + seriesNamesExtra, range.getLastRow());

                // With at most two columns there is no bubble-size column, so the check in the Y
                // filler gives every point a literal bubble size of 1.0.
                if (totalC <= 2) {
                    seriesHolder[0].getDataPoints().setDataSourceTypeForBubbleSizes(2);
                }

                if (isBubblePart) {
                    fillSeriesPoints(workbook, chartData.getSeries().get_Item(seriesIndex), yRange, new CellPointFiller() {
                        @Override
                        public void fillPoint(IChartDataCell dataCell, IChartDataPoint point) {
                            point.getBubbleSize().setAsCell(dataCell);
                        }
                    });

                    isBubblePart = false;
                    // A series advances only after its bubble-size column, so a trailing Y column
                    // leaves the last series without sizes.
                    seriesIndex++;
                }
                else {
                    fillSeriesPoints(workbook, seriesHolder[0], yRange, new CellPointFiller() {
                        @Override
                        public void fillPoint(IChartDataCell dataCell, IChartDataPoint point) {
                            point.getYValue().setAsCell(dataCell);

                            // Y is filled before X, so an X cell left on the point from earlier
                            // data is cleared here and then replaced from xCommonRange when that
                            // range exists.
                            if (point.getXValue().getAsCell() != null) {
                                point.getXValue().setAsCell(null);
                            }

                            if (seriesHolder[0].getDataPoints().getDataSourceTypeForBubbleSizes() == 2) {
                                point.getBubbleSize().setAsLiteralDouble(1.0);
                            }
                        }
                    });
                    if (xCommonRange != null) {
                        fillSeriesPoints(workbook, seriesHolder[0], xCommonRange, new CellPointFiller() {
                            @Override
                            public void fillPoint(IChartDataCell dataCell, IChartDataPoint point) {
                                point.getXValue().setAsCell(dataCell);
                            }
                        });
                    }
                    isBubblePart = true;
                }
            }
        }
    }
}
