/*
 * Builds the text of a chart data label by collecting the enabled parts in a fixed order and
 * joining them with one separator. The parts are: the value from a cell or the cached text, then
 * the series name, category name, value and percentage. The data label format on the point's label
 * holder decides which parts appear. Category, value and percentage text each come from a private
 * helper that picks a number format and passes it to the inherited formatting methods.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.util.Casts;
import com.aspose.slides.ms.System.Ints;
import com.aspose.slides.ms.System.Strings;

class DataLabelText extends ChartTextFormatterBase
{
    public DataLabelText(DataPoint dataPoint)
    {
        super(dataPoint);
    }

    @Override
    protected String getText()
    {
        // Parts are added in display order, so the order of the checks below is the order of the
        // label text.
        List<String> elements = new List<String>();
        DataLabel dataLabel = getDataPoint().getLabelHolder().getDataLabel();
        IDataLabelFormat dataLabelFormat = dataLabel.getDataLabelFormat();
        // A newline is used only when the series name is hidden and both category name and
        // percentage are shown; for example, category plus percentage gives "Pie\n40%", while
        // adding the series name switches back to ", ".
        CharSequence separator = dataLabelFormat.getShowSeriesName() || !dataLabelFormat.getShowCategoryName() || !dataLabelFormat.getShowPercentage() ? ", " : "\n";

        if (dataLabelFormat.getShowLabelValueFromCell())
        {
            // When the chart data source kind is 2, the text is read from the linked cell's
            // current value; any other kind falls back to the label's cached text.
            if (((ChartData)dataLabel.getChart().getChartData()).getSourceInfo().getSourceKind() == 2)
            {
                elements.addItem(dataLabel.getValueFromCell().getValue().toString());
            }
            else
            {
                elements.addItem(dataLabel.getCachedText());
            }
        }

        if (dataLabelFormat.getShowSeriesName())
            elements.addItem(getSeriesName());
        if (dataLabelFormat.getShowCategoryName())
            elements.addItem(getCategoryName());
        if (dataLabelFormat.getShowValue())
            elements.addItem(getValueText());
        if (dataLabelFormat.getShowPercentage())
            elements.addItem(getPercentageText());

        // The separator is passed through formatSeparator before joining; with no parts enabled
        // the list is empty and nothing is joined.
        return Strings.join(formatSeparator(separator.toString()), elements.toArray(new String[0]));
    }

    private String getCategoryName()
    {
        // A point with a negative index, or whose slice is a frozen pie slice, is labelled "Other"
        // rather than with a category.
        PieSlice slice = Casts.tryCast(((SeriesPoint)getSeriesPoint()).getSlice(), PieSlice.class);
        if (getDataPoint().getPointIndex() < 0 || slice != null && slice.isFrozen())
            return "Other";

        List<CategoryItem> categories;
        ChartSeries series = getDataPoint().getSeriesGroup().getSeries();
        ChartContext2 chartContext = getDataPoint().getSeriesGroup().getChartContext();

        // Points of a series plotted on the secondary axis take their category from the secondary
        // category list.
        categories = series.getPlotOnSecondAxis()
            ? chartContext.getSecondaryCategories()
            : chartContext.getPrimaryCategories();

        if (getDataPoint().getPointIndex() < categories.size())
        {
            CategoryItem category = (CategoryItem)categories.get_Item(getDataPoint().getPointIndex());
            return formatText(category.getName(), category.getValue());
        }

        // An index past the end of the category list falls back to the 1-based point number; for
        // example, index 4 with three categories gives "5".
        return Ints.toString(getDataPoint().getPointIndex() + 1);
    }

    private String getValueText()
    {
        IDataLabelFormat dataLabelFormat = getDataPoint().getLabelHolder().getDataLabel().getDataLabelFormat();
        boolean sourceFormat = dataLabelFormat.isNumberFormatLinkedToSource();
        // Showing the percentage forces the source-derived format for the value part.
        if (dataLabelFormat.getShowPercentage())
            sourceFormat = true;

        double value = getDataPoint().getValue();
        if (sourceFormat)
        {
            String format = getDataPoint().getSourceFormat();
            // An empty source format, or one of the factory's default formats, is replaced by the
            // point's default format.
            if ("".equals(format) || CategoryValueFactory.DEFAULT_FORMATS.containsItem(format))
                format = getDataPoint().getDefaultFormat();
            return formatValue(value, format);
        }
        else
        {
            String format = dataLabelFormat.getShowPercentage()
                ? ""
                : dataLabelFormat.getNumberFormat();
            return formatValue(getDataPoint().getValue(), format);
        }
    }

    private String getPercentageText()
    {
        IDataLabelFormat dataLabelFormat = getDataPoint().getLabelHolder().getDataLabel().getDataLabelFormat();
        String format = "";
        // The label's own number format is used only when it is not linked to the source; empty or
        // default formats then collapse to "", and the slice value is formatted with that.
        if (!dataLabelFormat.isNumberFormatLinkedToSource())
            format = dataLabelFormat.getNumberFormat();
        if (Strings.isNullOrEmpty(format) || CategoryValueFactory.DEFAULT_FORMATS.containsItem(format))
            format = "";
        return formatValue(((SeriesPoint)getSeriesPoint()).getSlice().getValue(), format);
    }
}
