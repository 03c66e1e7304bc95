/*
 * Builds a legend entry for one data point. The constructor derives the label text from the
 * category or categories at the point's index and builds a marker from the same point. It then
 * registers the body and marker layouts with the base class.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IntConverter;
import com.aspose.slides.ms.System.Strings;

class LegendEntryTextBuilder extends LegendEntryBase
{
    LegendEntryTextBuilder(LegendEntryProperties base, DataPoint founded)
    {
        super(base);

        // The text is computed before the marker and layouts, and the layout getters are read only
        // after the text and marker are set.
        setText(new LegendEntryLabel(buildLegendText(founded)));
        setMarker(new ChartMarkerFormatter(founded));
        addLayout((TrendLabelBase)getBodyLayout());
        addLayout((TrendLabelBase)getMarkerLayout());
    }

    /**
     * Picks the category list for the series' axis and turns the point index into text: an empty
     * string for a negative index, a 1-based number when the list is empty, otherwise the category
     * path.
     */
    private String buildLegendText(DataPoint founded)
    {
        String value = Strings.EMPTY;
        if (founded.getPointIndex() >= 0)
        {
            ChartSeriesLayout seriesLayout = founded.getSeriesLayout();
            ChartSeries series = seriesLayout.getSeries();
            ChartContext2 chart = seriesLayout.getChart();
            List categoryList = series.getPlotOnSecondAxis() ? chart.getSecondaryList() : chart.getPrimaryList();
            // With no categories the number is index + 1, so index 2 gives "3". The range check
            // below then fails because the size is 0, so the number stays.
            if (categoryList.size() == 0)
                value = IntConverter.toText(founded.getPointIndex() + 1);
            // When the list has entries but the index is past its end, the result stays empty.
            if (founded.getPointIndex() < categoryList.size())
            {
                CategoryItem item = (CategoryItem)categoryList.get_Item(founded.getPointIndex());
                // Walks from the leaf category up its parents, prepending each value and a
                // separating space. A leaf "East" under parent "North" gives "East", then " East",
                // then "North East".
                do
                {
                    value = Strings.concat(new String[] { item.getValue().toString(), value });
                    item = item.getParent();
                    if (item != null)
                        value = Strings.concat(new String[] { " ", value });
                }
                while (item != null);
            }
        }
        return value;
    }
}
