/*
 * Copies chart series from parsed chart markup into chart data in two passes. loadChartSeries
 * walks the markup series list in order and creates one series per element, starting a new series
 * group or appending to the last one. It then stores the series' position, fills the categories if
 * none are loaded yet, and reads the series data. loadSeriesFormatting later walks every group and
 * series already held in the chart data and reads each series' formatting, so it only has an
 * effect once series exist.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class ChartSeriesLoader {
    public static void loadChartSeries(IChartData chartData, com.aspose.slides.internal.markup.ChartReader readContext, SeriesReadContext context) {
        com.aspose.slides.internal.markup.SeriesListElement sl = readContext.getChartSpace().getChart().getSeriesList();

        ChartSeriesGroup lastSerGroup = null;

        for (int i = 0; i < sl.getSeries().length; i++) {
            com.aspose.slides.internal.markup.SeriesElement ser = sl.getSeries()[i];

            int typeCode = ChartPartWriter.getSeriesTypeCode(readContext.getChartSpace().getChart(), ser);
            // Type code 77 marks a series type that could not be recognised, and is passed on as
            // the unknownType flag.
            boolean unknownType = typeCode == 77;

            IChartSeries currentSeries;
            // A new group is started for the first series, for an unrecognised type, or when the
            // previous group has type 54; any other series joins the last group made.
            if (lastSerGroup == null || typeCode == 77 || lastSerGroup.getType() == 54) {
                currentSeries = ((ChartSeriesCollection) chartData.getSeries()).add(typeCode, unknownType);
                // lastSerGroup changes only when a new group is created, so following series
                // attach to that group.
                lastSerGroup = (ChartSeriesGroup) currentSeries.getParentSeriesGroup();
            } else
                currentSeries = ((ChartSeriesCollection) chartData.getSeries()).addToGroup(typeCode, lastSerGroup, unknownType);

            // The markup position i is stored as an unsigned 32-bit value, for example the fourth
            // series gets index 3.
            com.aspose.slides.internal.runtime.Operators.as(currentSeries, ChartSeries.class).getSeriesIndex().setValue(i & 0xFFFFFFFFl);

            // Categories are read from the first series reached while the collection is still
            // empty; once filled, later series skip this step.
            if (chartData.getCategories().size() == 0)
                CategoryReader.read((ChartCategoryCollection) chartData.getCategories(), ser, readContext);

            SeriesReader.read(currentSeries, ser, readContext, context);
        }
    }

    public static void loadSeriesFormatting(IChart chart, com.aspose.slides.internal.markup.ChartReader readContext, FormattingReadContext context) {
        Iterator iterator = chart.getChartData().getSeriesGroups().iterator();
        try {
            while (iterator.hasNext()) {
                Iterator seriesIterator = ((ChartSeriesGroup) iterator.next()).getSeries().iterator();
                try {
                    while (seriesIterator.hasNext()) {
                        // Every series is given the same shared series element from the markup
                        // series list.
                        SeriesReader.readFormatting((IChartSeries) seriesIterator.next(), readContext.getChartSpace().getChart().getSeriesList().getSharedSeries(), readContext, context);
                    }
                } finally {
                    // Disposal sits in finally so it runs even when reading formatting throws.
                    if (com.aspose.slides.internal.runtime.Operators.is(seriesIterator, IDisposable.class)) {
                        ((IDisposable) seriesIterator).dispose();
                    }
                }
            }
        } finally {
            if (com.aspose.slides.internal.runtime.Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
