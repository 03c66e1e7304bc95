/*
 * Binds worksheet cell ranges to chart data. populateChartData turns each value column into a
 * series, with name cells from the rows above the first numeric row and point cells from the rows
 * below them. refreshChartData rebuilds the categories from the leading label columns of the first
 * range and records outer columns as grouping levels. Both rely on findMinNumericIndex and
 * findFirstNumericIndex from the base class to find where the numbers start.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;

class ChartSeriesWriter extends CellValueBinder
{
    @Override
    void populateChartData(List<CellRange> ranges, IChartData chartData)
    {
        ChartDataWorkbook workbook = (ChartDataWorkbook)chartData.getChartDataWorkbook();
        // This index is compared with column numbers below, so it marks the first column that
        // becomes a series; columns before it in any range are skipped.
        final int seriesRow = findMinNumericIndex(ranges, workbook);
        final CellRange firstRange = ranges.get_Item(0);
        // Rows from the first row up to the first numeric row hold series names. With first row 0
        // and first numeric row 2, each series gets two name cells; zero gives no name cells.
        final int nameColumnWidth = findFirstNumericIndex(ranges, workbook) - firstRange.getFirstRow();

        // Series are counted first so the collection is resized only once. First-range columns
        // 0..4 with seriesRow 1 give 4, and a second range spanning columns 6..7 adds 2, for 6.
        int seriesCount = firstRange.getLastColumn() - seriesRow + 1;

        for (int rangeIndex = 1; rangeIndex < ranges.size(); rangeIndex++)
        {
            CellRange range = ranges.get_Item(rangeIndex);
            seriesCount += range.getLastColumn() - range.getFirstColumn() + 1;
        }

        // Must run before the loop below, which fetches series by a running index.
        resizeSeriesCollection(seriesCount, chartData.getSeries());

        int seriesIndex = 0;

        for (int rangeIndex = 0; rangeIndex < ranges.size(); rangeIndex++)
        {
            final CellRange cellRange = ranges.get_Item(rangeIndex);

            for (int valCol = cellRange.getFirstColumn(); valCol <= cellRange.getLastColumn(); valCol++)
            {
                if (valCol >= seriesRow)
                {
                    // The one-element final array lets the anonymous filler below read this
                    // series.
                    final ChartSeries[] series = new ChartSeries[] { (ChartSeries) chartData.getSeries().get_Item(seriesIndex) };

                    // Each series gets a fresh name value, so earlier name cells are replaced
                    // rather than added to.
                    series[0].setNameInternal(new StringChartValue((ChartData) chartData, new ChartValueSource(), false));

                    if (nameColumnWidth > 0)
                    {
                        for (int nameCol = 0; nameCol < nameColumnWidth; nameCol++)
                        {
                            series[0].getName().getAsCells().add(
                                workbook.getCell(cellRange.getWorksheetIndex(), cellRange.getFirstRow() + nameCol, valCol));
                        }
                    }

                    // Values take the rest of this column under the name rows, down to the range's
                    // last row.
                    CellRange valueRange = new CellRange(cellRange.getWorksheetIndex(), valCol, valCol,
                        cellRange.getFirstRow() + nameColumnWidth, cellRange.getLastRow());

                    fillSeriesPoints(workbook, series[0], valueRange, new CellPointFiller()
                    {
                        @Override
                        public void fillPoint(IChartDataCell cell, IChartDataPoint writer)
                        {
                            // Bubble series store the cell as the point's size, and all other
                            // series store it as the point's value.
                            if (ChartTypeCharacterizer.isBubbleChart(series[0].getType()))
                            {
                                writer.getSizeValue().setAsCell(cell);
                            }
                            else
                            {
                                writer.getValue().setAsCell(cell);
                            }
                        }
                    });

                    seriesIndex++;
                }
            }
        }
    }

    @Override
    void refreshChartData(List<CellRange> ranges, IChartData chartData)
    {
        ChartDataWorkbook workbook = (ChartDataWorkbook)chartData.getChartDataWorkbook();
        CellRange firstRange = ranges.get_Item(0);

        chartData.getCategories().clear();

        // Number of label columns to the left of the first numeric column.
        int nameColumnWidth = findMinNumericIndex(ranges, workbook) - firstRange.getFirstColumn();

        if (nameColumnWidth == 0)
        {
            // With no label columns the categories stay empty after the clear above.
            return;
        }

        // Holds the last label seen at each outer level, so a grouping item is written only where
        // the label changes.
        String[] previousCategoryCells = new String[nameColumnWidth - 1];

        for (int category = findFirstNumericIndex(ranges, workbook); category <= firstRange.getLastRow(); category++)
        {
            // Walks from the rightmost (leaf) column outward, so the row's category is added
            // before its outer levels refer to it as the last item.
            for (int levelIndex = nameColumnWidth - 1; levelIndex >= 0; --levelIndex)
            {
                int col = firstRange.getFirstColumn() + levelIndex;
                IChartDataCell cell = workbook.getCell(firstRange.getWorksheetIndex(), category, col);

                if (levelIndex == nameColumnWidth - 1)
                {
                    chartData.getCategories().add(cell);
                }
                else
                {
                    // With width 3, column offset 1 maps to grouping level 1 and offset 0 maps to
                    // grouping level 2.
                    int groupingLevel = nameColumnWidth - 1 - levelIndex;

                    if (cell.getValue() == null
                        || com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(cell.getValue().toString()))
                    {
                        // A blank outer cell continues the group started on an earlier row.
                        continue;
                    }

                    if (!com.aspose.slides.ms.System.StringHelper.areEqual(
                        cell.getValue().toString(), previousCategoryCells[levelIndex]))
                    {
                        chartData.getCategories().get_Item(chartData.getCategories().size() - 1)
                            .getGroupingLevels().setGroupingItem(groupingLevel, cell.getValue().toString());

                        previousCategoryCells[levelIndex] = cell.getValue().toString();
                    }
                }
            }
        }
    }
}
