/*
 * Holds the data-table state used while a chart is rendered. The constructor stores the render
 * context and, only when the chart has a data table, zeroes the item and point indices and builds
 * one legend entry per series through bindDataTable. renderSeries builds a border and a fill from
 * the data table's line and fill formats and draws the table into the plot area in one case. The
 * font and colour getters read the data table's text format and take their base colour from the
 * theme.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;

class ChartDataContext
{
    com.aspose.slides.internal.drawing.Rectangle2 chartTheme;

    private ChartRenderContext chartElement;
    private DataTable dataTable;
    private int itemIndex;
    private int pointIndex;
    private List<LegendEntry> seriesItems;
    private com.aspose.slides.internal.drawing.TextStyleInfo textStyle;
    /**
     * The base colour is the override theme's Dark1 when a theme override is both applied and
     * enabled. Otherwise it is the slide's effective theme colour resolved from ArgbColor.DEFAULT.
     * adjustBrightness with factor 0.75 gives the result, copyTo writes it back into
     * originalColor, and the colour is returned with alpha forced to 255.
     */
    final com.aspose.slides.internal.drawing.ArgbColor getBorderColor()
    {
        com.aspose.slides.internal.drawing.ArgbColor originalColor;
        originalColor = (chartElement.getChart().getThemeOverrideInfo().isApplied() && chartElement.getChart().getThemeManager().isOverrideThemeEnabled() ? ((ColorFormat)chartElement.getChart().getThemeManager().getOverrideTheme().getColorScheme().getDark1()).getArgbColor() : ((ResolvedColor)((EffectiveTheme)chartElement.getChart().getSlide().createThemeEffective()).resolveColorScheme(com.aspose.slides.internal.drawing.ArgbColor.DEFAULT.cloneValue())).getColor()).cloneValue();
        ChartScale.adjustBrightness(originalColor.cloneValue(), 0.75).copyTo(originalColor);
        return com.aspose.slides.internal.drawing.ArgbColor.fromArgb(255, originalColor.cloneValue());
    }
    final List<LegendEntry> getSeriesItems()
    {
        return seriesItems;
    }

    /**
     * chartTheme and textStyle are assigned before the early return, so they are set even for a
     * chart without a data table. In that case seriesItems and dataTable stay null, and the
     * dataTable argument is used only through bindDataTable.
     */
    ChartDataContext(DataTable dataTable, ChartRenderContext chartElement)
    {
        chartTheme = com.aspose.slides.internal.drawing.Rectangle2.EMPTY.cloneValue();
        textStyle = com.aspose.slides.internal.drawing.TextStyleInfo.EMPTY.cloneValue();
        this.chartElement = chartElement;

        if (!this.chartElement.getChart().hasDataTable())
            return;

        this.setPointIndex(0);
        this.setItemIndex(0);

        seriesItems = new List<LegendEntry>();

        bindDataTable(dataTable);
    }

    /**
     * Entries are appended and the list is never cleared, so calling this again on the same object
     * adds a second entry for each series. Each entry has type 1 and follows the order of
     * getSeriesList.
     */
    final void bindDataTable(DataTable tbl)
    {
        this.dataTable = tbl;

        List chartSeriesCollection = chartElement.getSeriesList();
        for (int i = 0; i < chartSeriesCollection.size(); i++)
        {
            SeriesRenderInfo series = (SeriesRenderInfo)chartSeriesCollection.get_Item(i);
            LegendEntry entry = new LegendEntry((Chart)(tbl.getChart()));
            entry.setName(series.getName());
            entry.setEntryType(1);
            entry.setSeries(series);

            seriesItems.addItem(entry);
        }
    }

    /**
     * The border colour comes from getBorderColor, and the fill starts from ArgbColor.DEFAULT with
     * alpha 1. Both are always built, but drawing happens only for a non-bar chart type whose 3D
     * rotation uses right-angle axes.
     */
    public final void renderSeries(com.aspose.slides.internal.graphics.TextLine textline, float x, float y)
    {
        com.aspose.slides.internal.drawing.ArgbColor mainBorder = getBorderColor().cloneValue();
        com.aspose.slides.internal.drawing.ArgbColor back = com.aspose.slides.internal.drawing.ArgbColor.DEFAULT.cloneValue();
        float alpha = 1;
        LineFormat mainLine = (LineFormat)dataTable.getFormat().getLine();
        FillFormat mainFill = (FillFormat)dataTable.getFormat().getFill();
        BorderFormat border;
        float width = (float)mainLine.getEffective().getWidth();

        border = ChartScale.createLineStyle(mainBorder.cloneValue(), mainLine, chartElement, width);
        border.fillBrush = ChartScale.createLineFillBrush(mainBorder.cloneValue(), (LineFillFormat)mainLine.getFillFormat(), chartElement, alpha, textline);
        PageBackground brush = ChartScale.createFillBrush(back.cloneValue(), mainFill, chartElement, 1.0f, textline);

        if ((!ChartTypeCharacterizer.isChartTypeBar(chartElement.getChart().getType()))
            && chartElement.getChart().getRotation3D().getRightAngleAxes())
        {
            // With right angle axes on a non-bar chart the data table is drawn in the plot area
            com.aspose.slides.internal.drawing.Bounds bnds = chartElement.getPlotArea().getBounds();
            // The renderer receives a deep clone of textline, and the finally block disposes that
            // clone even when render throws.
            com.aspose.slides.internal.graphics.TextLine temporalLine = (com.aspose.slides.internal.graphics.TextLine)textline.deepClone();
            try
            {
                chartElement.getDataTableRenderer().render(bnds.getRectangle(), brush, border , temporalLine, x, y);
            }
            finally
            {
                if (temporalLine != null)
                    temporalLine.dispose();
            }
        }
    }

    public final com.aspose.slides.internal.drawing.FontInfo getChartTextFormat()
    {
        Chart chart = chartElement.getChart();
        com.aspose.slides.internal.drawing.FontInfo ptsize = chart.getFont(com.aspose.slides.internal.common.TypeHelper.castOrNull(chart.getChartDataTable(), DataTable.class).getTextFormat());
        return ptsize;
    }

    public final com.aspose.slides.internal.drawing.FontInfo getChartFont()
    {
        // The stored point size is scaled by 0.75 and divided by the pixel scale. For example,
        // size 16 with a pixel scale of 1 gives 12. getChartTextFormat is evaluated again for the
        // family and the style, so each call repeats the lookup.
        float renderPtSize = getChartTextFormat().getSize() * 0.75f / ChartScale.getPixelScale();
        return com.aspose.slides.internal.drawing.FontInfo.create(getChartTextFormat().getFamily(), renderPtSize, getChartTextFormat().getStyle());
    }

    public final com.aspose.slides.internal.drawing.ArgbColor getChartTextColor()
    {
        Chart chart = chartElement.getChart();
        // The base colour is chosen as in getBorderColor but without the brightness change, and it
        // is passed to getTextColor as the fallback for the text format.
        com.aspose.slides.internal.drawing.ArgbColor originalColor = (chart.getThemeOverrideInfo().isApplied() && chart.getThemeManager().isOverrideThemeEnabled() ? ((ColorFormat)chart.getThemeManager().getOverrideTheme().getColorScheme().getDark1()).getArgbColor() : ((ResolvedColor)((EffectiveTheme)chart.getSlide().createThemeEffective()).resolveColorScheme(com.aspose.slides.internal.drawing.ArgbColor.DEFAULT.cloneValue())).getColor()).cloneValue();
        com.aspose.slides.internal.drawing.ArgbColor chartColor = chart.getTextColor(com.aspose.slides.internal.common.TypeHelper.castOrNull(chart.getChartDataTable(), DataTable.class).getTextFormat(), originalColor.cloneValue());
        return chartColor;
    }
    final com.aspose.slides.internal.drawing.TextStyleInfo getTextStyle()
    {
        return textStyle;
    }

    /**
     * The value is copied into the existing textStyle object rather than replacing it, so a
     * reference already obtained from getTextStyle sees the new style.
     */
    final void applyTextStyle(com.aspose.slides.internal.drawing.TextStyleInfo value)
    {
        value.copyTo(textStyle);
    }
    public final ChartRenderContext getChartElement()
    {
        return chartElement;
    }

    final int getItemIndex()
    {
        return itemIndex;
    }

    final void setItemIndex(int value)
    {
        itemIndex = value;
    }
    final int getPointIndex()
    {
        return pointIndex;
    }

    final void setPointIndex(int value)
    {
        pointIndex = value;
    }
}
