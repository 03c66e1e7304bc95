/*
 * Translates box-and-whisker settings between a ChartSeries and the markup chart options, in both
 * directions. readOptions copies byte flags and the quartile method into the series. writeOptions
 * builds new BoxChartOptions and QuartileMethodElement objects from the series and attaches them
 * to the series properties.
 */
package com.aspose.slides;

class BoxWhiskerSeriesAdapter extends SeriesOptionsAdapter
{
    @Override
    void readOptions(ChartSeries chartSeries, com.aspose.slides.internal.markup.ChartOptions options)
    {

        // If box options are missing, the four series flags stay unchanged. Only a stored value of
        // exactly 1 becomes true, so 0, 2 or any other byte reads as false.
        if (options.getBoxOptions() != null)
        {
            chartSeries.setShowInnerPoints(options.getBoxOptions().getShowInnerPoints() == 1 ? true : false);
            chartSeries.setShowOutlierPoints(options.getBoxOptions().getShowOutlierPoints() == 1 ? true : false);
            chartSeries.setShowMeanLine(options.getBoxOptions().getShowMeanLine() == 1 ? true : false);
            chartSeries.setShowMeanMarkers(options.getBoxOptions().getShowMeanMarkers() == 1 ? true : false);
        }
        if (options.getQuartileMethod() != null)
        {
            // Method 1 is kept as 1, and every other stored method becomes 0.
            if (options.getQuartileMethod().getMethod() == 1)
            {
                chartSeries.setQuartileMethod(1);
            }
            else
            {
                chartSeries.setQuartileMethod(0);
            }
        }
    }

    @Override
    void writeOptions(ChartSeries chartSeries, com.aspose.slides.internal.markup.SeriesProperties options)
    {
        // Both option blocks are always written, even when the series holds defaults. They replace
        // whatever chart options the properties held.
        com.aspose.slides.internal.markup.ChartOptions chartOptions1 = new com.aspose.slides.internal.markup.ChartOptions();
        com.aspose.slides.internal.markup.BoxChartOptions boxChartOptions1 = new com.aspose.slides.internal.markup.BoxChartOptions();
        boxChartOptions1.setShowMeanLine((byte)(chartSeries.getShowMeanLine() == true ? 1 : 0));
        boxChartOptions1.setShowInnerPoints((byte)(chartSeries.getShowInnerPoints() == true ? 1 : 0));
        boxChartOptions1.setShowOutlierPoints((byte)(chartSeries.getShowOutlierPoints() == true ? 1 : 0));
        boxChartOptions1.setShowMeanMarkers((byte)(chartSeries.getShowMeanMarkers() == true ? 1 : 0));
        chartOptions1.setBoxOptions(boxChartOptions1);

        com.aspose.slides.internal.markup.QuartileMethodElement quartileMethod1 = new com.aspose.slides.internal.markup.QuartileMethodElement();
        // Series method 1 is written as 1. Anything else, such as 0, is written as 2, which
        // readOptions maps back to 0.
        if (chartSeries.getQuartileMethod() == 1)
        {
            quartileMethod1.setMethod(1);
        }
        else
        {
            quartileMethod1.setMethod(2);
        }

        chartOptions1.setQuartileMethod(quartileMethod1);
        options.setChartOptions(chartOptions1);
    }
}
