/*
 * Turns a list of worksheet cell ranges into chart series. The column total over all ranges
 * decides the layout: with more than one column, the first column of the first range supplies X
 * values and every other column becomes a series; with exactly one column, that column is a single
 * series with Y values only. Rows above the first numeric row give each series its name cells, and
 * the rows below give its points. For example, one range of 4 columns with a single header row
 * yields 3 series, each named by its header cell and plotted against the first column.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;

class ChartSeriesPopulator extends ChartDataHelper {
  @Override
  void populateChartData(List<CellRange> regions, IChartData chartData) {
    final ChartDataWorkbook workbook = (ChartDataWorkbook) chartData.getChartDataWorkbook();

    final CellRange firstRegion = regions.get_Item(0);
    int originalNumberOfSeries = 0;
    for (int index = 0; index < regions.size(); index++) {
      originalNumberOfSeries += regions.get_Item(index).getColumnCount();
    }

    // One column is reserved for X values when more than one column exists, so 4 columns give 3
    // series and 1 column gives 1.
    int numberOfSeries = (originalNumberOfSeries > 1 ? originalNumberOfSeries - 1 : originalNumberOfSeries);

    // Rows above the first numeric row hold the series names
    int numberOfColumns = findFirstNumericIndex(regions, workbook) - firstRegion.getFirstRow();

    final CellRange xValuesRegion = (originalNumberOfSeries > 1) ?
      new CellRange(firstRegion.getWorksheetIndex(), firstRegion.getFirstColumn(), firstRegion.getFirstColumn(), firstRegion.getFirstRow() + numberOfColumns, firstRegion.getLastRow())
      : null;

    // Update series collection.
    resizeSeriesCollection(numberOfSeries, chartData.getSeries());

    int seriesIndex = 0;
    for (int dataCellRangeIndex = 0; dataCellRangeIndex < regions.size(); dataCellRangeIndex++) {
      final CellRange cellRange = regions.get_Item(dataCellRangeIndex);
      for (int columnIndex = cellRange.getFirstColumn(); columnIndex <= cellRange.getLastColumn(); columnIndex++) {
        // Skip the range of xValues
        if (!(columnIndex == firstRegion.getFirstColumn() && xValuesRegion != null)) {
          final ChartSeries series = (ChartSeries) chartData.getSeries().get_Item(seriesIndex);

          // A new name value is set on each series before its header cells are appended to it.
          series.setNameValue(new StringChartValue((ChartData) chartData, new ChartValueSource(), false));
          if (numberOfColumns > 0) {
            for (int i = 0; i < numberOfColumns; i++) {
              series.getName().getAsCells().add(workbook.getCell(cellRange.getWorksheetIndex(), cellRange.getFirstRow() + i, columnIndex));
            }
          }

          // Data cells start after the header rows; for example, firstRow 0 with one header row
          // gives rows 1 to lastRow.
          final CellRange seriesRegion = new CellRange(cellRange.getWorksheetIndex(), columnIndex, columnIndex, cellRange.getFirstRow() + numberOfColumns, cellRange.getLastRow());

          if (xValuesRegion != null) {
            fillSeriesPoints(workbook, series, xValuesRegion, new CellPointFiller() {
              @Override
              public void fillPoint(IChartDataCell cell, IChartDataPoint point) {
                point.getXValue().setAsCell(cell);
              }
            });
          }

          fillSeriesPoints(workbook, series, seriesRegion, new CellPointFiller() {
            @Override
            public void fillPoint(IChartDataCell cell, IChartDataPoint point) {
              point.getYValue().setAsCell(cell);
            }
          });

          seriesIndex++;
        }
      }
    }
  }
}
