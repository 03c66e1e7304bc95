/*
 * Builds the default text of one data label by joining, in order, the series name, the category
 * text and one selected value of the data point, each only if the label format shows it. The
 * separator is the current culture's list separator, passed through stripQuotedText. valueKind
 * picks which value of the data point is printed.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.StringHelper;

class DataLabelTextBuilder extends ChartDataLabelView {
    // Fields
    private SeriesData dataPoint;
    private DataLabelContext label;
    /**
     * Picks which value getValueText prints: 0 size, 1 value, 2 X, 3 Y, 4 max, 5 min; any other
     * number throws.
     */
    private int valueKind;

    // Methods
    DataLabelTextBuilder(SeriesData dataPoint, DataLabelContext label, int valueKind) {
        super(label);

        this.label = label;
        this.dataPoint = dataPoint;
        this.valueKind = valueKind;
    }

    @Override
    protected String getDefaultText() {
        // With nothing shown, parts stays empty and the join yields an empty string.
        List<String> parts = new List<String>();

        IDataLabelFormat format = label.getDataLabel().getDataLabelFormat();
        String separator
                = com.aspose.slides.internal.globalization.CultureSettings.getCurrent().getTextInfo()
                        .getListSeparator();

        if (format.getShowSeriesName())
            parts.addItem(getSeriesName());

        if (format.getShowCategoryName())
            parts.addItem(getCategoryText());

        if (format.getShowValue())
            parts.addItem(getValueText());

        String quote = stripQuotedText(separator);

        return StringHelper.join(quote, parts.toArray(new String[0]));
    }

    protected final String getSeriesName() {
        return dataPoint.getSeriesData().getSeries().getName().toString();
    }

    private String getCategoryText() {
        CategoryData categoryData = label.getCategoryData();
        // The category item is found at the data point's index within its own series data, so
        // category and point order must match.
        CategoryValueItem item
                = (CategoryValueItem) label.getCategoryData().getItems()
                        .get_Item(dataPoint.getSeriesData().indexOf(dataPoint));
        String format = label.getDataLabel().getDataLabelFormat().getNumberFormat();

        // A non-empty number format that is not a general format name is applied directly.
        // Otherwise the category data's own format info is used, as on the axis.
        if (!CategoryValueFactory.generalFormatNames.containsItem(format)
                && !StringHelper.isNullOrEmpty(format)) {
            return formatValue(item.getValue(), format);
        }
        ValueFormatInfo formatInfo = categoryData.getFormatInfo();
        return AxisLabelLayout.formatValueForAxis(item.getValue(), formatInfo);
    }

    private String getValueText() {
        switch (valueKind) {
            case 0:
                return DoubleHelper.formatDouble(dataPoint.getSizeValue());
            case 1:
                return DoubleHelper.formatDouble(dataPoint.getValue());
            case 2:
                return DoubleHelper.formatDouble(dataPoint.getXValue());
            case 3:
                return DoubleHelper.formatDouble(dataPoint.getYValue());
            case 4:
                return DoubleHelper.formatDouble(dataPoint.getMaxValue());
            case 5:
                return DoubleHelper.formatDouble(dataPoint.getMinValue());
            default:
                // The exception carries an empty message.
                throw new NotImplementedException(StringHelper.concat(new String[]{}));
        }
    }
}
