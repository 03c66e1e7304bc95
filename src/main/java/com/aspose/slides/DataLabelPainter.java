/*
 * Measures and draws the text label of a single chart data point. Both static methods resolve the
 * point, choose the primary or secondary category list and axis from the series'
 * plot-on-second-axis flag, and build category, value and percentage strings through
 * LabelTextFormatter. They join those strings with the label's separator unless the point carries
 * its own text. getLabelSize measures the result and adds padding and legend-key width, while
 * drawDataLabel adjusts bounds through the render context, lays out the legend key and renders the
 * text. The struct itself holds no state.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.runtime.TypeHelper;

class DataLabelPainter extends com.aspose.slides.internal.runtime.Struct {
    public DataLabelPainter() {
    }

    /**
     * Returns the padded width and height the label needs, measured against a maximum of parentW
     * by parentH, or 0 by 0 when the label text is empty. A categoryIndex of -1 produces the
     * category text "Other" and formats valuePercentage as the value, while alphaValue always
     * feeds the percentage text.
     */
    static com.aspose.slides.internal.drawing.FloatSize getLabelSize(List<ChartSeries> chartSeries,
            int seriesIndex,
            int categoryIndex,
            double alphaValue,
            float parentW, float parentH,
            double valuePercentage,
            ChartRenderContext context) {
        ChartSeries series = chartSeries.get_Item(seriesIndex);
        ChartPoint point = series.getPoints().get_Item(categoryIndex);

        // A null point at this index falls back to the series' own point, so label settings are
        // still read from somewhere.
        if (point == null) {
            point = series.getSeriesPoint();
        }

        List<CategoryValueItem> values = null;
        AxisContext axisContext = null;

        // Series on the secondary axis read categories and axis values from the secondary side of
        // the context; all others use the primary side.
        if (!(series.getSeries().getPlotOnSecondAxis())) {
            values = context.getPrimaryCategories();
            axisContext = context.getPrimaryAxis();
        } else {
            values = context.getSecondaryCategories();
            axisContext = context.getSecondaryAxis();
        }

        DataLabel labelElement = point.getLabelInfo().getDataLabel();
        String seriesName = series.getName();
        String label = "";
        String value = "";
        String percentage = "";
        String separator = com.aspose.slides.LabelTextFormatter.getSeparator(labelElement);

        // Compute label text
        boolean labelLinkedToSource = labelElement.getDataLabelFormat().isNumberFormatLinkedToSource();
        if (labelElement.getDataLabelFormat().getShowPercentage())
            labelLinkedToSource = true;

        String labelFormat = labelElement.getDataLabelFormat().getShowPercentage() ? "" : labelElement.getDataLabelFormat().getNumberFormat();

        // An index outside the category list gives source label "" and not hidden, and an index
        // outside the axis category values yields "Other".
        if (labelLinkedToSource) {
            String srcLbl = categoryIndex >= 0 && categoryIndex < values.size() ? values.get_Item(categoryIndex).getLabel() : "";
            boolean hidden = categoryIndex >= 0 && categoryIndex < values.size() ? values.get_Item(categoryIndex).isHidden() : false;
            label = categoryIndex >= 0 && categoryIndex < axisContext.categoryValues.size()
                    ? LabelTextFormatter.format(axisContext.categoryValues.get_Item(categoryIndex),
                            srcLbl,
                            hidden)
                    : "Other";
        } else {
            label = categoryIndex == -1 ? "Other"
                    : LabelTextFormatter.format(axisContext.categoryValues.get_Item(categoryIndex),
                            labelFormat,
                            labelElement.getDataLabelFormat().getShowCategoryName());
        }

        // Compute value text
        boolean valueLinkedToSource = labelElement.getDataLabelFormat().isNumberFormatLinkedToSource();
        if (labelElement.getDataLabelFormat().getShowPercentage())
            valueLinkedToSource = true;

        String valFormat = labelElement.getDataLabelFormat().getShowPercentage() ? "" : labelElement.getDataLabelFormat().getNumberFormat();

        // Index -1 formats valuePercentage with valFormat; otherwise the point value uses its own
        // source format when linked, or valFormat when not.
        if (valueLinkedToSource) {
            value = categoryIndex == -1
                    ? LabelTextFormatter.format(valuePercentage, valFormat, false)
                    : LabelTextFormatter.format(point.getValue(), point.getSourceFormat(), false);
        } else {
            value = categoryIndex == -1
                    ? LabelTextFormatter.format(valuePercentage, valFormat, false)
                    : LabelTextFormatter.format(point.getValue(), valFormat, false);
        }

        // Compute percent text
        if (labelElement.getDataLabelFormat().isNumberFormatLinkedToSource()) {
            percentage = LabelTextFormatter.format(alphaValue, "0%", false);
        } else {
            // Without a source link, the label's number format is reused for the percentage unless
            // it is empty or "General", both of which fall back to "0%"; a linked format always
            // uses "0%".
            String pFormat = !"".equals(labelElement.getDataLabelFormat().getNumberFormat())
                    && !"General".equals(labelElement.getDataLabelFormat().getNumberFormat())
                            ? labelElement.getDataLabelFormat().getNumberFormat()
                            : "0%";

            percentage = LabelTextFormatter.format(alphaValue, pFormat, false);
        }

        // Font options
        int textCap = 1;
        com.aspose.slides.internal.drawing.FontInfo font = point.getLabelInfo().getFont();
        TypeHelper.castToInt(point.getLabelInfo().getFontSize(), 13);
        com.aspose.slides.internal.drawing.FloatSize legendKeySize;

        // Retrieve original size of legend key
        legendKeySize = LabelSizeMeasurer.measureEntryBox(series, context).copy();

        String res = "";
        // Custom text on the point's text frame replaces the generated text entirely. Otherwise
        // parts are appended in the order series name, category, value, percentage, with the
        // separator added only after something already precedes: series "S1", value "12" and
        // percentage "30%" with separator ", " give "S1, 12, 30%".
        if (com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(point.getLabelInfo().getTextFrame().getText())) {
            // Add series name
            if (labelElement.getDataLabelFormat().getShowSeriesName())
                res = com.aspose.slides.ms.System.StringHelper.concat(res, seriesName);

            // Add category
            if (labelElement.getDataLabelFormat().getShowCategoryName()) {
                if (!"".equals(res))
                    res = com.aspose.slides.ms.System.StringHelper.concat(res, separator);
                res = com.aspose.slides.ms.System.StringHelper.concat(res, label);
            }

            // Add value
            if (labelElement.getDataLabelFormat().getShowValue()) {
                if (!"".equals(res))
                    res = com.aspose.slides.ms.System.StringHelper.concat(res, separator);
                res = com.aspose.slides.ms.System.StringHelper.concat(res, value);
            }

            if (labelElement.getDataLabelFormat().getShowPercentage()) {
                if (!"".equals(res))
                    res = com.aspose.slides.ms.System.StringHelper.concat(res, separator);
                res = com.aspose.slides.ms.System.StringHelper.concat(res, percentage);
            }
        } else {
            res = point.getLabelInfo().getTextFrame().getText();
        }

        // Measure string size
        com.aspose.slides.internal.drawing.FloatSize maxSize = new com.aspose.slides.internal.drawing.FloatSize(parentW, parentH);
        // The parent size is passed as the maximum size for measuring the joined text.
        com.aspose.slides.internal.drawing.MeasuredSize rect = TextRenderer.measureTextSize(res,
                0.0f,
                font,
                textCap,
                context,
                maxSize.copy()).getSize();

        com.aspose.slides.internal.drawing.FloatSize res2 = new com.aspose.slides.internal.drawing.FloatSize();

        // Add legend offsets
        if (!"".equals(res)) {
            if (labelElement.getDataLabelFormat().getShowLegendKey())
                res2 = new com.aspose.slides.internal.drawing.FloatSize(rect.getWidth() + legendKeySize.getWidth(), rect.getHeight());
            else
                res2 = new com.aspose.slides.internal.drawing.FloatSize(rect.getWidth(), rect.getHeight());
        } else {
            // Empty text returns 0 by 0 before any padding, so no space is reserved for a label
            // with no content.
            return new com.aspose.slides.internal.drawing.FloatSize(0, 0);
        }

        // Padding comes after the legend key width: text measured at 40 by 12 with a key 8 wide
        // becomes 40 + 8 + 6 + 1 = 55 wide and 12 + 4 = 16 high, and without the key the width is
        // 41.
        if (labelElement.getDataLabelFormat().getShowLegendKey())
            res2.setWidth(res2.getWidth() + (3 * 2));

        res2.setWidth(res2.getWidth() + 1);
        res2.setHeight(res2.getHeight() + 4);

        return res2;
    }

    /**
     * Draws the label for series i at category index j, where j of -1 follows the same "Other"
     * rule as getLabelSize. The bounds object is changed in place to the context-adjusted
     * rectangle, so the caller sees the adjusted values afterwards.
     */
    static void drawDataLabel(int i,
            int j,
            double alphaValue,
            com.aspose.slides.internal.drawing.FloatRect bounds,
            double valuePercentage,
            ChartRenderContext context) {
        // adjustBounds works on an array, so the rectangle is wrapped in a single element and the
        // result is copied back into bounds.
        com.aspose.slides.internal.drawing.FloatRect[] arr = { bounds };
        context.adjustBounds(arr);
        arr[0].copyTo(bounds);
        List<ChartSeries> chartSeries = context.getSeriesList();
        ChartSeries series = chartSeries.get_Item(i);
        ChartPoint point = series.getPoints().get_Item(j);

        if (point == null) {
            point = series.getSeriesPoint();
        }

        List<CategoryValueItem> values = null;
        AxisContext axisContext = null;

        if (!(series.getSeries().getPlotOnSecondAxis())) {
            values = context.getPrimaryCategories();
            axisContext = context.getPrimaryAxis();
        } else {
            values = context.getSecondaryCategories();
            axisContext = context.getSecondaryAxis();
        }

        DataLabel labelElement = point.getLabelInfo().getDataLabel();
        IDataLabelFormat format = labelElement.getDataLabelFormat();

        // A label showing only a zero percentage is not drawn
        if (!format.getShowBubbleSize()
                && !format.getShowCategoryName()
                && !format.getShowLegendKey()
                && !format.getShowSeriesName()
                && !format.getShowValue()
                && format.getShowPercentage()
                && alphaValue == 0) {
            return;
        }

        // isNegCat and isNegVal are set only on the source-linked paths, and either one being true
        // converts the font color before drawing.
        boolean isNegCat = false;
        boolean isNegVal = false;
        String seriesName = series.getName();
        String label = "";
        String value = "";
        String percentage = "";
        String separator = com.aspose.slides.LabelTextFormatter.getSeparator(labelElement);

        // Compute label text
        boolean labelLinkedToSource = format.isNumberFormatLinkedToSource();
        if (format.getShowPercentage())
            labelLinkedToSource = true;

        String labelFormat = format.getShowPercentage() ? "" : format.getNumberFormat();

        if (labelLinkedToSource) {
            String srcLbl = j >= 0 && j < values.size() ? values.get_Item(j).getLabel() : "";
            boolean hidden = j >= 0 && j < values.size() ? values.get_Item(j).isHidden() : false;
            label = j >= 0 && j < axisContext.categoryValues.size()
                    ? LabelTextFormatter.format(axisContext.categoryValues.get_Item(j),
                            srcLbl,
                            hidden)
                    : "Other";
            isNegCat = j >= 0 && j < axisContext.categoryValues.size()
                    ? LabelTextFormatter.isNegative(axisContext.categoryValues.get_Item(j), srcLbl)
                    : false;
        } else {
            label = j == -1 ? "Other"
                    : LabelTextFormatter.format(axisContext.categoryValues.get_Item(j),
                            labelFormat,
                            format.getShowCategoryName());
        }

        // Compute value text
        boolean valueLinkedToSource = format.isNumberFormatLinkedToSource();
        if (format.getShowPercentage())
            valueLinkedToSource = true;

        String valFormat = format.getShowPercentage() ? "" : format.getNumberFormat();

        if (valueLinkedToSource) {
            value = j == -1
                    ? LabelTextFormatter.format(valuePercentage, valFormat, false)
                    : LabelTextFormatter.format(point.getValue(), point.getSourceFormat(), false);
            isNegVal = j == -1 ? false : LabelTextFormatter.isNegative(point.getValue(), point.getSourceFormat());
        } else {
            value = j == -1
                    ? LabelTextFormatter.format(valuePercentage, valFormat, false)
                    : LabelTextFormatter.format(point.getValue(), valFormat, false);
        }

        // Compute percent text
        if (format.isNumberFormatLinkedToSource()) {
            // Here the linked percentage is rounded to two decimals before "0%" formatting, unlike
            // getLabelSize, which formats the raw alphaValue.
            percentage = LabelTextFormatter.format(com.aspose.slides.ms.System.MathHelper.round(alphaValue, 2),
                    "0%", false);
        } else {
            String pFormat = !"".equals(format.getNumberFormat()) && !"General".equals(format.getNumberFormat())
                    ? format.getNumberFormat()
                    : "0%";
            percentage = LabelTextFormatter.format(alphaValue, pFormat, false);
        }

        // Font options
        com.aspose.slides.internal.drawing.FontInfo font = point.getLabelInfo().getFont();
        com.aspose.slides.internal.drawing.ColorInfo fontColor = point.getLabelInfo().getFontColor().copy();

        int fontSize = TypeHelper.castToInt(point.getLabelInfo().getFontSize(), 13);
        int textRenderingHint = 1;
        int textRenderingHintEx = 2;
        com.aspose.slides.internal.drawing.FloatSize legendKeySize;

        // Retrieve original size of legend key
        legendKeySize = LabelSizeMeasurer.measureEntryBox(series, context).copy();

        // Parent bound constraint
        point.getLabelInfo().layout.bounds = new com.aspose.slides.internal.drawing.IntRect(TypeHelper.castToInt(bounds.getX(), 13),
                TypeHelper.castToInt(bounds.getY(), 13),
                TypeHelper.castToInt(bounds.getWidth(), 13),
                TypeHelper.castToInt(bounds.getHeight(), 13));

        // The label layout receives the adjusted bounds truncated to integers and is updated
        // before the text rectangle is derived from the same bounds.
        point.getLabelInfo().layout.update();

        // Set new bounds
        int left = format.getShowLegendKey() ? TypeHelper.castToInt((bounds.getX() + 3), 13) : TypeHelper.castToInt(bounds.getX(), 13);
        int top = TypeHelper.castToInt(bounds.getY(), 13) + 3;
        int right = format.getShowLegendKey() ? TypeHelper.castToInt((bounds.getWidth() - 3 * 2), 13) : TypeHelper.castToInt(bounds.getWidth(), 13);
        int bottom = TypeHelper.castToInt(bounds.getHeight(), 13) - 3 * 2;

        if (format.getShowLegendKey()) {
            com.aspose.slides.internal.drawing.FloatRect rect = new com.aspose.slides.internal.drawing.FloatRect(bounds.getX(),
                    bounds.getY() + 3, legendKeySize.getWidth(),
                    legendKeySize.getHeight());
            // The legend key is laid out at the bounds' left edge, 3 below the top, at its
            // measured size, before the text area is shifted right of it by the key width.
            LabelSizeMeasurer.layoutPointAt(rect.copy(), series, j, context);

            left += TypeHelper.castToInt(legendKeySize.getWidth(), 13);
            right -= TypeHelper.castToInt(legendKeySize.getWidth(), 13);
        }

        String res = "";
        if (com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(point.getLabelInfo().getTextFrame().getText())) {
            // Add series name
            if (format.getShowSeriesName())
                res = com.aspose.slides.ms.System.StringHelper.concat(res, seriesName);

            // Add category
            if (format.getShowCategoryName()) {
                if (!"".equals(res))
                    res = com.aspose.slides.ms.System.StringHelper.concat(res, separator);
                res = com.aspose.slides.ms.System.StringHelper.concat(res, label);
            }

            // Add value
            if (format.getShowValue()) {
                if (!"".equals(res))
                    res = com.aspose.slides.ms.System.StringHelper.concat(res, separator);
                res = com.aspose.slides.ms.System.StringHelper.concat(res, value);
            }

            if (format.getShowPercentage()) {
                if (!"".equals(res))
                    res = com.aspose.slides.ms.System.StringHelper.concat(res, separator);
                res = com.aspose.slides.ms.System.StringHelper.concat(res, percentage);
            }
        } else {
            res = point.getLabelInfo().getTextFrame().getText();
        }

        // Draw text
        if (!"".equals(res)) {
            com.aspose.slides.internal.drawing.IntRect r1 = new com.aspose.slides.internal.drawing.IntRect(left, top, right, bottom);
            // Negative category or value text passes the font color through the ColorInfo
            // converter.
            if (isNegCat || isNegVal)
                com.aspose.slides.internal.drawing.ColorInfo.getConverter().convert(fontColor);
            TextRenderer.placeRotatedShape(com.aspose.slides.internal.drawing.FloatRect.fromRect(r1).copy(),
                    res,
                    fontSize,
                    font,
                    fontColor.copy(),
                    textRenderingHint,
                    textRenderingHintEx,
                    context);
        }
    }

    /**
     * DataLabelPainter has no fields, so copyTo has nothing to copy, and createCopy, clone and
     * Clone each return a fresh empty instance.
     */
    public void copyTo(DataLabelPainter target) {
    }

    public DataLabelPainter createCopy() {
        DataLabelPainter dest = new DataLabelPainter();
        copyTo(dest);
        return dest;
    }

    @Override
    public Object clone() {
        return this.createCopy();
    }

    /**
     * With no state to compare, any two DataLabelPainter instances are equal; equals rejects only
     * null and other types.
     */
    private boolean isEqualTo(DataLabelPainter obj) {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(null, obj))
            return false;
        if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(this, obj))
            return true;

        if (!(obj instanceof DataLabelPainter))
            return false;

        return isEqualTo((DataLabelPainter) ((obj instanceof DataLabelPainter) ? obj : null));
    }

    @Override
    public Object Clone() {
        return createCopy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((DataLabelPainter) target);
    }
}
