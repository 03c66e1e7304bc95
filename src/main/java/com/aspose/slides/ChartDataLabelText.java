/*
 * Builds the default text of a chart data label for one series point. It takes the series name and
 * the formatted point value, each only if the label format's matching show flag is set, and joins
 * them with a separator. The separator starts as the current culture's list separator and is then
 * passed through the inherited getSeparator2 before the join.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.globalization.Culture;
import com.aspose.slides.ms.System.StringExtensions;

class ChartDataLabelText extends ChartDataLabelView {
  private SeriesData series;
  private DataLabelContext dataLabel;

  ChartDataLabelText(SeriesData series, DataLabelContext dataLabel) {
    super(dataLabel);
    this.dataLabel = dataLabel;
    this.series = series;
  }

  @Override
  protected String getDefaultText() {
    // Parts are added name first, then value, so with both flags on the text reads name,
    // separator, value; with neither flag set the list stays empty.
    List<String> collection = new List();
    IDataLabelFormat format = this.dataLabel.getDataLabel().getDataLabelFormat();
    String text = Culture.getCurrent().getTextInfo().getListSeparator();
    if (format.getShowSeriesName()) {
      collection.addItem(getSeriesName());
    }

    if (format.getShowValue()) {
      collection.addItem(getValueText());
    }

    text = getSeparator2(text);
    return StringExtensions.join(text, (String[])collection.toArray(new String[0]));
  }

  protected final String getSeriesName() {
    // Reaches the name through the owner's series rather than through this point.
    return this.series.getOwner().getSeries().getName().toString();
  }

  private String getValueText() {
    DataLabel label = this.dataLabel.getDataLabel();
    // Boxes the point value and formats it with the label format's own number format through the
    // inherited formatValue.
    return formatValue(Double.valueOf(this.series.getValue()), label.getDataLabelFormat().getNumberFormat());
  }
}
