/*
 * Lays out one legend entry of a chart data table: an optional legend key followed by a text run
 * with the series name. onApplyStyle measures the text and sizes the key and the whole entry.
 * onApplyLayout places both children using those sizes, so the style pass must run first.
 */
package com.aspose.slides;

class LegendLayout extends ShapeTreeNode
{
    private ChartDataContext chart;
    private ChartMarkerLayout legend;
    private StringBackedTextRun chartArea;

    LegendLayout(ChartSeriesLayout owner)
    {
        chart = owner.getChart().getChartDataContext();
        chartArea = new StringBackedTextRun(owner.getName(), chart);
        addChild(chartArea);

        // The key child exists only when the data table shows legend keys, and every later step
        // checks legend for null.
        if (chart.getChartElement().getChartModel().getChartDataTable().getShowLegendKey())
        {
            legend = new LegendKeyLayout(owner);
            addChild(legend);
        }
    }

    @Override
    protected void onApplyStyle(LabelOptions size)
    {
        float wx = 0;
        if (legend != null)
        {
            // The parent must be a StackedChartLayout. A result of 0 gives a square key; any other
            // value takes the key width from LegendEntryBase.getSymbolSize.
            int name = com.aspose.slides.internal.runtime.TypeHelper.as(getParent(), StackedChartLayout.class).markNeedsLayout();

            float h = (float)com.aspose.slides.ms.System.MathUtils.round(chartArea.getLayoutMetrics().getLineHeight() / 3.0F, 0);
            if (name == 0)
            {
                legend.setSize(new LabelOptions(h, h));
            }
            else
            {
                LabelOptions size1 = new LabelOptions(LegendEntryBase.getSymbolSize(name), h);
                legend.setSize(size1);
            }

            wx = legend.getWidth2() + 2.5F;
        }

        // The text gets the width left after the key and a 2.5 gap. Then 1.5 is added above and
        // below it, and 5 to its width.
        PointF textSize = chartArea.measureText(chartArea.getText(), size.getWidth() - wx, size.getHeight()).copy();
        textSize.y += 2 * getSortedDescendants();
        textSize.x += 5;
        chartArea.setSize(new LabelOptions(textSize.x, textSize.y));

        setWidth(wx + chartArea.getWidth2());
        setHeight(chartArea.getHeight2());
    }

    @Override
    protected void onApplyLayout(LabelOptions size)
    {
        float wx = 2.5f;
        if (legend != null)
        {
            legend.setOffsetX(wx);
            // Centers the key vertically: an entry 15 high with a key 4 high gets offset 5.5.
            legend.setOffsetY(getHeight2() / 2 - legend.getHeight2() / 2);

            wx += legend.getWidth2() + 2.5F;

            legend.markForUpdate();
        }

        // This offset of 1.5 matches the padding added above the text in onApplyStyle.
        chartArea.setOffsetY(getSortedDescendants());
        chartArea.setOffsetX(wx);
        chartArea.markForUpdate();
    }

    @Override
    protected void onApplySize(LabelOptions size)
    {

    }

    final ChartMarkerLayout markNeedsLayout()
    {
        return legend;
    }

    private float getSortedDescendants()
    {
        return 1.5f;
    }
}
