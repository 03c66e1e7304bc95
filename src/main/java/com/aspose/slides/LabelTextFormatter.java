/*
 * Builds, measures and places the text of chart data labels. measureDataLabel and layoutDataLabel
 * follow the same path. Each picks the point's label, takes its category text from X values,
 * category items or axis category values, scales the value by the linked axis, formats each part
 * through formatValue, and joins the enabled parts unless the label has its own text.
 * measureDataLabel returns the text size plus any legend-key width. layoutDataLabel writes the
 * anchor rectangle, draws the legend key, places the text and turns it red for negative values
 * under a "[red]" source format. The instance has no fields, so its copy and equality members are
 * trivial.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.diagnostics.ExceptionHandler;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Color;
import com.aspose.slides.internal.drawing.Font;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.drawing.TextSize;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.runtime.ValueTypeBase;
import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.TimeSpan;

/**
 * Value-type holder for static label helpers; it declares no instance fields, so every instance
 * behaves the same as any other.
 */
class LabelTextFormatter extends ValueTypeBase {
    /**
     * No state to set up; the value-type copy members below rely on this constructor to produce a
     * fresh instance.
     */
    public LabelTextFormatter() {
    }

    /**
     * Measures the rendered size of a data label including series name, category, value, and bubble size.
     */
    static SizeF measureDataLabel(List<ChartSeriesLayout> group, int seriesIdx,
                                  int dataPointIdx, int maxWidth,
                                  ChartRenderContext context, AxisContext axisContext) {
        // The series and point indexes are not range-checked here; the list lookups below will
        // fail if they are out of range.
        ChartSeriesLayout series = group.get_Item(seriesIdx);
        ChartPoint point = (ChartPoint) series.getPoints().get_Item(dataPointIdx);
        DataLabelInfo dataLabel = point.getDataLabelInfo();
        // A hidden label still gets measured when it carries its own text, so only an invisible
        // label with empty text yields a zero size.
        if (!dataLabel.getDataLabel().isVisible() && "".equals(dataLabel.getTextFrame().getText()))
            return new SizeF(0.0f, 0.0f);
        boolean hasCategoryNames;
        List<CategoryValueItem> dataLabels;
        List<CategoryValueItem> categories;
        // Axis group 0 reads the primary categories and category items from the chart; any other
        // group reads the secondary ones, and the value axis linked to this axis is used later for
        // scaling.
        if (axisContext.getAxisGroupIndex() == 0) {
            IChartCategoryCollection chartCategories = context.getChart().getChartData().getCategories();
            // hasCategoryNames is false both when the category collection is null and when it is
            // empty, which sends the code to the axis category values branch further down.
            hasCategoryNames = chartCategories != null && chartCategories.size() > 0;
            dataLabels = context.getCategoryItems();
            categories = dataLabels;
        } else {
            IChartCategoryCollection secondaryCategories = context.getChart().getChartData().getSecondaryCategories();
            hasCategoryNames = secondaryCategories != null && secondaryCategories.size() > 0;
            dataLabels = context.getSecondaryCategoryItems();
            categories = dataLabels;
        }

        IDataLabelFormat labelFormat = dataLabel.getDataLabel().getDataLabelFormat();
        String formatSpecifier = labelFormat.getNumberFormat();
        boolean thousandSeparator = false;
        // Source formatting is used when the label format is linked to the data source or its
        // format is exactly "General"; in that case each part is re-formatted with the format
        // stored on the point or category item.
        boolean useSourceFormat = labelFormat.isNumberFormatLinkedToSource() || "General".equals(labelFormat.getNumberFormat());
        String seriesName = series.getName();
        String categoryName;
        // Series that place points by X value take their category text from the point's X value
        // rather than from the category list.
        if (ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(series.getSeries().getType())) {
            Object xVal = point.getXValue();
            categoryName = LabelTextFormatter.formatValue(xVal, formatSpecifier, thousandSeparator);
            if (useSourceFormat) {
                categoryName = LabelTextFormatter.formatValue(xVal, point.getXValueFormat(), false);
            }
        } else if (hasCategoryNames) {
            // A point index past the end of the category items gets an empty format code and no
            // thousands separator instead of failing.
            String categoryFormatCode = dataPointIdx < dataLabels.size()
                    ? categories.get_Item(dataPointIdx).getNumberFormat() : "";
            boolean categoryThousandSeparator = dataPointIdx < dataLabels.size()
                    && categories.get_Item(dataPointIdx).usesThousandsSeparator();
            if (useSourceFormat) {
                formatSpecifier = categoryFormatCode;
                thousandSeparator = categoryThousandSeparator;
            }
            // A null format code, from the label or the category item, falls back to the axis
            // number format.
            if (formatSpecifier == null) {
                formatSpecifier = axisContext.getAxis().getNumberFormat();
            }
            if (dataPointIdx < dataLabels.size()) {
                // toCategoryIndex returning -1 for the item's value marks a category with no
                // usable index, and its text is left empty.
                int catIdx = ObjectTypeHelper.toCategoryIndex(dataLabels.get_Item(dataPointIdx).getValue(), false);
                Object categoryValue = categories.get_Item(dataPointIdx).getValue();
                if (catIdx == -1) {
                    categoryName = "";
                } else {
                    categoryName = LabelTextFormatter.formatValue(categoryValue, formatSpecifier, thousandSeparator);
                }
            } else {
                categoryName = "";
            }
        } else {
            // Without category names, the axis's own category values are used; an index past their
            // end gives an empty category.
            categoryName = dataPointIdx >= axisContext.categoryValues.size() ? ""
                    : LabelTextFormatter.formatValue(axisContext.categoryValues.get_Item(dataPointIdx), formatSpecifier, thousandSeparator);
        }
        AxisContext linkedAxis = AxisUtils.getLinkedAxis(axisContext);
        double originalValue = point.getValue();
        // On a logarithmic axis the value is mapped through toLogScale and the display-unit factor
        // is skipped; on a linear axis it is multiplied by that factor, so 2500 with a factor of
        // 0.001 becomes 2.5.
        if (linkedAxis.getAxis().isLogarithmic()) {
            originalValue = linkedAxis.toLogScale(originalValue);
        }

        double convertedValue;
        if (linkedAxis.getAxis().isLogarithmic()) {
            convertedValue = originalValue;
        } else {
            convertedValue = originalValue * AxisUtils.getDisplayUnitFactor(linkedAxis);
        }
        String valueText = LabelTextFormatter.formatValue(Double.valueOf(convertedValue), formatSpecifier, thousandSeparator);
        // The parent series' default label format decides between the linked value format and the
        // point's own value format; the thousands flag is dropped because the source format is
        // applied as it is.
        if (useSourceFormat) {
            String numberFormat;
            if (dataLabel.getDataLabel().getParentSeries().getLabels().getDefaultDataLabelFormat().isNumberFormatLinkedToSource()) {
                numberFormat = point.getLinkedValueFormat();
            } else {
                numberFormat = point.getValueFormat();
            }
            valueText = LabelTextFormatter.formatValue(Double.valueOf(convertedValue), numberFormat, false);
        }
        String bubbleSizeText = LabelTextFormatter.formatValue(Double.valueOf(point.getBubbleSize()), formatSpecifier, thousandSeparator);
        if (useSourceFormat) {
            bubbleSizeText = LabelTextFormatter.formatValue(Double.valueOf(point.getBubbleSize()), point.getBubbleSizeFormat(), false);
        }
        // Here the separator is the label format's string as stored, with no fallback for an empty
        // value.
        String separatorString = getLabelSeparator(dataLabel.getDataLabel());
        Font labelFont = dataLabel.getMeasureFont();
        int renderFontSize = TypeHelper.convert(Float.valueOf(dataLabel.getFontSize()), 13);
        // wrapFlags and vertAlignment are passed straight to TextMeasurer.measureTextInSize.
        int wrapFlags = 1;
        int vertAlignment = 1;
        SizeF legendKeySize = new SizeF(0.0f, 0.0f);
        // The legend key size is only looked up when the key is shown; otherwise it stays zero.
        if (labelFormat.getShowLegendKey()) {
            LabelSizeMeasurer.getSeriesLabelSize(context).copyTo(legendKeySize);
        }
        String labelText = "";
        // Custom text in the label's text frame replaces the built-up text entirely; only when it
        // is null or empty are the enabled parts joined.
        if (com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(dataLabel.getTextFrame().getText())) {
            if (labelFormat.getShowSeriesName()) {
                labelText = com.aspose.slides.ms.System.StringHelper.concat(labelText, seriesName);
            }
            if (labelFormat.getShowCategoryName()) {
                // The separator goes in only when something already precedes it. With series name
                // "Sales" hidden, category "Q1" shown, value "10" shown and separator ", ", the
                // result is "Q1, 10". An empty series name also suppresses the leading separator.
                if (!"".equals(labelText)) {
                    labelText = com.aspose.slides.ms.System.StringHelper.concat(labelText, separatorString);
                }
                labelText = com.aspose.slides.ms.System.StringHelper.concat(labelText, categoryName);
            }
            if (labelFormat.getShowValue()) {
                if (!"".equals(labelText)) {
                    labelText = com.aspose.slides.ms.System.StringHelper.concat(labelText, separatorString);
                }
                labelText = com.aspose.slides.ms.System.StringHelper.concat(labelText, valueText);
            }
            // Bubble size is appended only for bubble chart types, even when the format asks for
            // it.
            if (labelFormat.getShowBubbleSize() && ChartTypeCharacterizer.isChartTypeBubble(series.getSeries().getType())) {
                if (!"".equals(labelText)) {
                    labelText = com.aspose.slides.ms.System.StringHelper.concat(labelText, separatorString);
                }
                labelText = com.aspose.slides.ms.System.StringHelper.concat(labelText, bubbleSizeText);
            }
        } else {
            labelText = dataLabel.getTextFrame().getText();
        }
        // Text wraps within maxWidth and at most half the plot height; the measured size is then
        // truncated to a TextSize.
        TextSize labelSize = TextMeasurer.measureTextInSize(labelText, renderFontSize, labelFont,
                (new SizeF(maxWidth, context.getPlotHeight() * 0.5F)).copy(), wrapFlags, vertAlignment).toSize();
        // An empty label measures as zero even though measurement ran, so no legend-key width is
        // added to nothing.
        if ("".equals(labelText)) {
            return new SizeF(0.0f, 0.0f);
        }
        if (labelFormat.getShowLegendKey()) {
            // The legend key sits beside the text, so it adds width but not height.
            return new SizeF(labelSize.getWidth() + legendKeySize.getWidth(), labelSize.getHeight());
        }
        return new SizeF(labelSize.getWidth(), labelSize.getHeight());
    }

    /**
     * Layouts a data label by converting a rectangle to bounds and delegating to the bounds-based layout.
     */
    static void layoutDataLabelRect(List<ChartSeriesLayout> group, int seriesIdx,
                                    int dataPointIdx, Rectangle2 rect,
                                    ChartRenderContext context, AxisContext axisContext) {
        // Converts the integer rectangle to float bounds, then hands a copy to layoutDataLabel so
        // the callee cannot change this local bounds value.
        Bounds bounds = new Bounds(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        LabelTextFormatter.layoutDataLabel(group, seriesIdx, dataPointIdx, bounds.copy(), context, axisContext);
    }

    /**
     * Positions and renders a single data label for the given series point, handling 3D charts, number formatting, and legend keys.
     */
    static void layoutDataLabel(List<ChartSeriesLayout> group, int seriesIdx,
                                int dataPointIdx, Bounds bounds,
                                ChartRenderContext context, AxisContext axisContext) {
        ChartSeriesLayout series = group.get_Item(seriesIdx);
        ChartPoint point = (ChartPoint) series.getPoints().get_Item(dataPointIdx);
        DataLabelInfo dataLabel = point.getDataLabelInfo();
        // Same visibility rule as measureDataLabel: an invisible label is still laid out if it has
        // custom text.
        if (!dataLabel.getDataLabel().isVisible() && "".equals(dataLabel.getTextFrame().getText()))
            return;
        // A NaN Y on the data label means no manual offset; such a label is dropped when its
        // bounds start above zero or end below the plot bottom (plot top plus plot height).
        if (FloatHelper.isNaN(dataLabel.getDataLabel().getY()) && (bounds.getY() < 0.0f
                || bounds.getBottom() > context.getPlotTop() + context.getPlotHeight()))
            return;
        // For 3D charts positionDataLabel first writes the label's anchor, and the bounds are then
        // replaced by that anchor, so later adjustments work in the anchor's coordinates.
        if (ChartTypeCharacterizer.is3DChart(context.getChart().getType())) {
            LabelTextFormatter.positionDataLabel(bounds.getX(), bounds.getY(), dataLabel,
                    bounds.getSize().copy(), context);
            Rectangle2 anchor = dataLabel.labelFormatter.anchor.copy();
            bounds = new Bounds(anchor.getX(), anchor.getY(), anchor.getWidth(), anchor.getHeight());
        }
        // adjustLabelBounds takes a one-element array so it can swap in new bounds; the result is
        // copied back into the local bounds value before use.
        Bounds[] boundsRef = new Bounds[]{bounds};
        context.adjustLabelBounds(boundsRef);
        boundsRef[0].copyTo(bounds);
        boolean hasCategoryNames;
        List<CategoryValueItem> dataLabels;
        List<CategoryValueItem> categories;
        if (axisContext.getAxisGroupIndex() == 0) {
            IChartCategoryCollection chartCategories = context.getChart().getChartData().getCategories();
            hasCategoryNames = chartCategories != null && chartCategories.size() > 0;
            dataLabels = context.getCategoryItems();
            categories = dataLabels;
        } else {
            IChartCategoryCollection secondaryCategories = context.getChart().getChartData().getSecondaryCategories();
            hasCategoryNames = secondaryCategories != null && secondaryCategories.size() > 0;
            dataLabels = context.getSecondaryCategoryItems();
            categories = dataLabels;
        }

        IDataLabelFormat labelFormat = dataLabel.getDataLabel().getDataLabelFormat();
        String labelNumberFormat = labelFormat.getNumberFormat();
        boolean thousandSeparator = false;
        boolean isSourceLinkedFormat = labelFormat.isNumberFormatLinkedToSource() || "General".equals(labelFormat.getNumberFormat());
        String seriesName = series.getName();
        String categoryName;
        // Tracks whether the category part needs red text; the value part keeps a separate flag,
        // and either one turns the whole label red.
        boolean isNegativeValueRed = false;
        if (ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(series.getSeries().getType())) {
            Object xVal = point.getXValue();
            categoryName = LabelTextFormatter.formatValue(xVal, labelNumberFormat, thousandSeparator);
            if (isSourceLinkedFormat) {
                categoryName = LabelTextFormatter.formatValue(xVal, point.getXValueFormat(), false);
                // The red check uses the X value with its own source format, so a negative X under
                // a "[red]" format colors the label.
                isNegativeValueRed = LabelTextFormatter.isNegativeRed(xVal, point.getXValueFormat());
            }
        } else if (hasCategoryNames) {
            String categoryFormatCode = dataPointIdx < dataLabels.size()
                    ? categories.get_Item(dataPointIdx).getNumberFormat() : "";
            boolean categoryThousandSeparator = dataPointIdx < dataLabels.size()
                    && categories.get_Item(dataPointIdx).usesThousandsSeparator();
            if (isSourceLinkedFormat) {
                // Unlike the measuring path, the source-linked branch also decides the red flag
                // for category items, using the item's raw value with the resolved format code.
                labelNumberFormat = categoryFormatCode;
                thousandSeparator = categoryThousandSeparator;
            }
            if (labelNumberFormat == null) {
                labelNumberFormat = axisContext.getAxis().getNumberFormat();
            }
            if (dataPointIdx < dataLabels.size()) {
                Object categoryKey = dataLabels.get_Item(dataPointIdx).getValue();
                int catIdx = ObjectTypeHelper.toCategoryIndex(categoryKey, false);
                Object categoryValue = categories.get_Item(dataPointIdx).getValue();
                if (catIdx == -1) {
                    categoryName = "";
                } else {
                    categoryName = LabelTextFormatter.formatValue(categoryValue, labelNumberFormat, thousandSeparator);
                }
                if (isSourceLinkedFormat) {
                    // Only done under source formatting, and only for an index inside the category
                    // items.
                    isNegativeValueRed = LabelTextFormatter.isNegativeRed(categoryKey, labelNumberFormat);
                }
            } else {
                categoryName = "";
            }
        } else {
            categoryName = dataPointIdx >= axisContext.categoryValues.size() ? ""
                    : LabelTextFormatter.formatValue(axisContext.categoryValues.get_Item(dataPointIdx), labelNumberFormat, thousandSeparator);
            // The red check here needs both an index within the axis category values and source
            // formatting; otherwise the flag stays false.
            if (dataPointIdx < axisContext.categoryValues.size() && isSourceLinkedFormat) {
                isNegativeValueRed = LabelTextFormatter.isNegativeRed(axisContext.categoryValues.get_Item(dataPointIdx), labelNumberFormat);
            }
        }
        // The linked value axis drives log scaling and display units exactly as in
        // measureDataLabel, so measured and drawn values agree.
        AxisContext linkedAxis = AxisUtils.getLinkedAxis(axisContext);
        double originalValue = point.getValue();
        if (linkedAxis.getAxis().isLogarithmic()) {
            originalValue = linkedAxis.toLogScale(originalValue);
        }

        double convertedValue;
        if (linkedAxis.getAxis().isLogarithmic()) {
            convertedValue = originalValue;
        } else {
            convertedValue = originalValue * AxisUtils.getDisplayUnitFactor(linkedAxis);
        }
        String valueText = LabelTextFormatter.formatValue(Double.valueOf(convertedValue), labelNumberFormat, thousandSeparator);
        boolean isValueNegativeRed = false;
        if (isSourceLinkedFormat) {
            String numberFormat;
            if (dataLabel.getDataLabel().getParentSeries().getLabels().getDefaultDataLabelFormat().isNumberFormatLinkedToSource()) {
                numberFormat = point.getLinkedValueFormat();
            } else {
                numberFormat = point.getValueFormat();
            }
            valueText = LabelTextFormatter.formatValue(Double.valueOf(convertedValue), numberFormat, false);
            // The red check reads the point's own value format even when the text came from the
            // linked format, and it tests the scaled value, so its sign decides.
            isValueNegativeRed = LabelTextFormatter.isNegativeRed(Double.valueOf(convertedValue), point.getValueFormat());
        }
        String bubbleSizeText = LabelTextFormatter.formatValue(Double.valueOf(point.getBubbleSize()), labelNumberFormat, thousandSeparator);
        if (isSourceLinkedFormat) {
            bubbleSizeText = LabelTextFormatter.formatValue(bubbleSizeText, point.getBubbleSizeFormat(), false);
        }
        String separator;
        // Either branch leaves the separator equal to the label format's string as stored.
        if ("".equals(labelFormat.getSeparator())) {
            separator = "";
        } else {
            separator = labelFormat.getSeparator();
        }
        // The render font and colour are used here, while measureDataLabel measures with the
        // measure font.
        Font labelFont = dataLabel.getRenderFont();
        Color fontColor = dataLabel.getFontColor().copy();
        // Float position and size are converted to integers through TypeHelper before the anchor
        // and text rectangle are built.
        int renderFontSize = TypeHelper.convert(Float.valueOf(dataLabel.getFontSize()), 13);
        // The key size is always fetched here but only used when the legend key is shown.
        SizeF legendKeySize = LabelSizeMeasurer.getSeriesLabelSize(context).copy();
        int adjustedX = TypeHelper.convert(Float.valueOf(bounds.getX()), 13);
        int adjustedY = TypeHelper.convert(Float.valueOf(bounds.getY()), 13);
        int adjustedWidth = TypeHelper.convert(Float.valueOf(bounds.getWidth()), 13);
        int adjustedHeight = TypeHelper.convert(Float.valueOf(bounds.getHeight()), 13);

        // The anchor is widened by a small margin, and further to the left when a legend key is shown.
        int anchorX = labelFormat.getShowLegendKey() ? adjustedX - 3 : adjustedX;
        int anchorY = adjustedY - 3;
        int anchorWidth = labelFormat.getShowLegendKey() ? adjustedWidth + 6 : adjustedWidth;
        // The anchor is written before the legend key and text are placed; applyAnchor pushes it
        // to the label's formatter.
        dataLabel.labelFormatter.anchor = new Rectangle2(anchorX, anchorY, anchorWidth, adjustedHeight + 6);
        dataLabel.labelFormatter.applyAnchor();
        if (labelFormat.getShowLegendKey()) {
            // The legend key is drawn at the label's top-left corner at its own size. The text
            // rectangle is then moved right and narrowed by the key width, so x 100 and width 80
            // with a 12-wide key give text at 112 with width 68.
            LabelSizeMeasurer.drawLegendKey(new Bounds(bounds.getX(), bounds.getY(),
                    legendKeySize.getWidth(), legendKeySize.getHeight()).copy(), series, point);
            adjustedX += TypeHelper.convert(Float.valueOf(legendKeySize.getWidth()), 13);
            adjustedWidth -= TypeHelper.convert(Float.valueOf(legendKeySize.getWidth()), 13);
        }
        String label = "";
        // Text assembly mirrors measureDataLabel, including the rule that a separator is only
        // added after non-empty text and that custom frame text wins.
        if (com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(dataLabel.getTextFrame().getText())) {
            if (labelFormat.getShowSeriesName()) {
                label = com.aspose.slides.ms.System.StringHelper.concat(label, seriesName);
            }
            if (labelFormat.getShowCategoryName()) {
                if (!"".equals(label)) {
                    label = com.aspose.slides.ms.System.StringHelper.concat(label, separator);
                }
                label = com.aspose.slides.ms.System.StringHelper.concat(label, categoryName);
            }
            if (labelFormat.getShowValue()) {
                if (!"".equals(label)) {
                    label = com.aspose.slides.ms.System.StringHelper.concat(label, separator);
                }
                label = com.aspose.slides.ms.System.StringHelper.concat(label, valueText);
            }
            if (labelFormat.getShowBubbleSize() && ChartTypeCharacterizer.isChartTypeBubble(series.getSeries().getType())) {
                if (!"".equals(label)) {
                    label = com.aspose.slides.ms.System.StringHelper.concat(label, separator);
                }
                label = com.aspose.slides.ms.System.StringHelper.concat(label, bubbleSizeText);
            }
        } else {
            label = dataLabel.getTextFrame().getText();
        }
        Rectangle2 textBounds = new Rectangle2(adjustedX, adjustedY, adjustedWidth, adjustedHeight);
        // Red overrides the label's font colour for the whole text when either the category or the
        // value check found a negative value under a "[red]" format.
        if (isNegativeValueRed || isValueNegativeRed) {
            Color.getRed().copyTo(fontColor);
        }
        // The text is drawn in the adjusted rectangle with integer flags 1 and 2 passed through to
        // TextMeasurer.placeRotatedShape.
        TextMeasurer.placeRotatedShape(Bounds.fromRectangle(textBounds).copy(), label, renderFontSize, labelFont,
                fontColor.copy(), 1, 2, context);
    }

    /**
     * Returns the separator string configured on the data label format.
     */
    static String getLabelSeparator(DataLabel label) {
        // No fallback is applied, so an empty separator joins parts with nothing between them.
        String separator = label.getDataLabelFormat().getSeparator();
        return separator;
    }

    /**
     * Resolves the separator string for a data label, falling back to ", " or "\n" based on configured fields.
     */
    static String resolveSeparator(DataLabel dataLabel) {
        // An empty separator gets a default. It is "\n" when category name and percentage are
        // shown without series name and value, otherwise ", ". So category plus percentage stacks
        // on two lines, while category plus value reads "A, 5".
        String separator = dataLabel.getDataLabelFormat().getSeparator();
        if ("".equals(separator)) {
            if (dataLabel.getDataLabelFormat().getShowCategoryName() && dataLabel.getDataLabelFormat().getShowPercentage() && !dataLabel.getDataLabelFormat().getShowSeriesName() && !dataLabel.getDataLabelFormat().getShowValue()) {
                separator = "\n";
            } else {
                separator = ", ";
            }
        } else {
            separator = dataLabel.getDataLabelFormat().getSeparator();
        }
        return separator;
    }

    /**
     * Formats the given value using the supplied number format string, falling back to its plain string form on errors.
     */
    static String formatValue(Object value, String numberFormat, boolean useThousandsSeparator) {
        // Formatting runs in three stages: a null value gives an empty string, a null format gives
        // the plain string form, and otherwise CategoryValueFactory formats the value.
        String formattedValue = "";

        if (value == null) {
            return "";
        } else if (numberFormat == null && value != null) {
            // Doubles go through DoubleHelper.format rather than toString when no format is given,
            // so their text matches the double formatting used elsewhere here.
            if (value instanceof Double) {
                return com.aspose.slides.ms.System.DoubleHelper.format((Double) value);
            }

            return value.toString();
        }

        try {
            // A date-like format applied to a Double or Integer treats the number as a serial day
            // count, converts it to a DateTime, and formats that date with the thousands flag.
            if (LabelTextFormatter.isDateFormat(numberFormat)
                    && (TypeHelper.isInstance(value, Double.class) || TypeHelper.isInstance(value, Integer.class))) {
                DateTime date = new DateTime();
                if (TypeHelper.isInstance(value, Double.class)) {
                    double serial = TypeHelper.unbox(value, double.class).doubleValue();
                    LabelTextFormatter.excelSerialToDate(serial).copyTo(date);
                    formattedValue = CategoryValueFactory.formatValue(date.copy(), numberFormat, useThousandsSeparator);
                } else {
                    double serial = (double) ((Integer) value).intValue();
                    LabelTextFormatter.excelSerialToDate(serial).copyTo(date);
                    formattedValue = CategoryValueFactory.formatValue(date.copy(), numberFormat, useThousandsSeparator);
                }
            } else {
                // Non-date formats, and non-numeric values under date formats, are passed to
                // CategoryValueFactory unchanged.
                formattedValue = CategoryValueFactory.formatValue(value, numberFormat, false);
            }
        } catch (RuntimeException ex) {
            ExceptionHandler.handle(ex);
            if (value instanceof Double) {
                return com.aspose.slides.ms.System.DoubleHelper.format((Double) value);
            }

            return value.toString();
        }

        return formattedValue;
    }

    /**
     * Returns the red color when the format specifies red and the value is negative, otherwise the given font color.
     */
    static Color applyNegativeColor(Object value, String numberFormat, Color fontColor) {
        // A null or empty format never turns a value red, and the caller's colour comes back
        // unchanged.
        if (com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(numberFormat)) {
            return fontColor;
        } else {
            // Only Double and Integer values are checked. The format is lowercased before
            // searching for "[red]", so "[Red]" and "[RED]" also match. A value of -3 with
            // "0;[Red]-0" returns red, while 3 keeps the given colour.
            if (TypeHelper.isInstance(value, Double.class) || TypeHelper.isInstance(value, Integer.class)) {
                if (com.aspose.slides.ms.System.StringHelper.indexOf(com.aspose.slides.ms.System.StringHelper.toLower(numberFormat), "[red]") > 0) {
                    double numericValue;
                    if (TypeHelper.isInstance(value, Double.class)) {
                        numericValue = (Double) value;
                    } else {
                        numericValue = (double) (Integer) value;
                    }

                    // Zero is not negative, so it keeps the original colour.
                    if (numericValue < 0.0) {
                        return Color.getRed();
                    }
                }
            }

            return fontColor;
        }
    }

    /**
     * Returns true if the number format specifies red for negative values and the value is negative.
     */
    static boolean isNegativeRed(Object value, String numberFormat) {
        // Same rule as applyNegativeColor, but returns a flag so callers can decide on the colour
        // themselves.
        if (com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(numberFormat)) {
            return false;
        } else {
            // Values of other types, such as strings, always give false.
            if (TypeHelper.isInstance(value, Double.class) || TypeHelper.isInstance(value, Integer.class)) {
                if (com.aspose.slides.ms.System.StringHelper.indexOf(com.aspose.slides.ms.System.StringHelper.toLower(numberFormat), "[red]") > 0) {
                    double numericValue;
                    if (TypeHelper.isInstance(value, Double.class)) {
                        numericValue = (Double) value;
                    } else {
                        numericValue = (double) (Integer) value;
                    }

                    // Only a strictly negative value counts, so -0.0 and 0 both return false.
                    if (numericValue < 0.0) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Checks whether the given format string contains date pattern tokens.
     */
    private static boolean isDateFormat(String numberFormat) {
        // Tokens are compared in upper case; a format counts as a date format if any token appears
        // in it.
        String[] dateTokens = new String[]{
                "MMM", "DD", "YYYY", "YY", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "MM"
        };

        for (int ix = 0; ix < dateTokens.length; ++ix) {
            // Each token is searched in the format as given and in its upper-cased form, so a
            // lowercase "yyyy" or "mmm" in the format still matches.
            if (com.aspose.slides.ms.System.StringHelper.indexOf(numberFormat, dateTokens[ix]) != -1
                    || com.aspose.slides.ms.System.StringHelper.indexOf(com.aspose.slides.ms.System.StringHelper.toUpper(numberFormat), dateTokens[ix]) != -1) {
                return true;
            }
        }

        return false;
    }

    /**
     * Converts an Excel serial date number to a date, shifting serials below 60 by one day.
     */
    private static DateTime excelSerialToDate(double value) {
        // The base date carries one extra second, so every converted date ends up one second past
        // midnight.
        DateTime dateTime = new DateTime(1899, 12, 30, 0, 0, 1);
        // Negative serials give the base date itself, and serials above 2958465.99 are clamped to
        // the last second of year 9999.
        if (value < 0.0) {
            return dateTime;
        } else if (value > 2958465.99) {
            return new DateTime(9999, 12, 31, 23, 59, 59);
        } else {
            // Serials below 60 are moved one day later. Serial 1 becomes 2 days after the base,
            // which is 1 January 1900, and serial 59 lands on 28 February. From 60 on no shift is
            // applied, so serial 61 is 1 March 1900.
            if (value < 60.0) {
                ++value;
            }

            return DateTime.add(dateTime, TimeSpan.fromDays(value)).copy();
        }
    }

    /**
     * Maps a chart type to its default data label position.
     */
    static int getDefaultLabelPosition(int chartType) {
        // Every chart type code maps to one of four position codes: 6, 2, 7 or 1. Codes not
        // listed, such as 60, fall to 2, the same as the second group. The byte result is widened
        // to int on return.
        byte returnValue = 0;
        switch (chartType) {
            case 0:
            case 3:
            case 6:
            case 7:
            case 10:
            case 11:
            case 14:
            case 15:
            case 18:
            case 33:
            case 34:
            case 38:
            case 41:
            case 44:
            case 79:
                returnValue = 6;
                break;
            case 1:
            case 2:
            case 4:
            case 5:
            case 8:
            case 9:
            case 12:
            case 13:
            case 16:
            case 17:
            case 32:
            case 35:
            case 36:
            case 37:
            case 39:
            case 40:
            case 42:
            case 43:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 66:
            case 67:
                returnValue = 2;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 68:
            case 69:
                returnValue = 7;
                break;
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
                returnValue = 1;
                break;
            default:
                returnValue = 2;
        }

        return returnValue;
    }

    /**
     * Positions a data label at its given location or at a custom offset within the plot area.
     */
    static void positionDataLabel(float x, float y, DataLabelInfo dataLabel, SizeF labelSize,
                                  ChartRenderContext context) {
        // With a valid stored position, the anchor is built directly from the given point and size
        // in pixels, and only its right edge is clipped to the chart.
        if (dataLabel.hasValidPosition()) {
            dataLabel.labelFormatter.anchor = new Rectangle2(PixelConverter.toPixelPosition(x), PixelConverter.toPixelPosition(y),
                    PixelConverter.toPixelSize(labelSize.getWidth()),
                    PixelConverter.toPixelSize(labelSize.getHeight()));
            float right = (float) dataLabel.labelFormatter.anchor.getX()
                    + dataLabel.labelFormatter.anchor.getWidth();
            float chartRight = context.getChart().getX() + context.getChart().getWidth();
            // Clipping only narrows the anchor and never moves it. With a chart at x 0 and width
            // 500, an anchor at 460 with width 60 ends at 520, so its width becomes 40.
            if (right > chartRight) {
                float offset = right - chartRight;
                float newWidth = dataLabel.labelFormatter.anchor.getWidth() - offset;
                dataLabel.labelFormatter.anchor.setWidth(TypeHelper.convert(Float.valueOf(newWidth), 13));
            }
        } else {
            // Negative coordinates mean no position was given, so the plot's left or top edge is
            // used instead.
            float adjustedX = x >= 0.0f ? x : context.getPlotLeft();
            float adjustedY = y >= 0.0f ? y : context.getPlotTop();
            // A label that would run past the plot's right or bottom edge is pulled back so it
            // ends exactly on that edge.
            if (adjustedX + labelSize.getWidth() > context.getPlotLeft() + context.getPlotWidth()) {
                adjustedX = context.getPlotWidth() - labelSize.getWidth() + context.getPlotLeft();
            }

            if (adjustedY + labelSize.getHeight() > context.getPlotTop() + context.getPlotHeight()) {
                adjustedY = context.getPlotHeight() - labelSize.getHeight() + context.getPlotTop();
            }

            // The data label's X and Y are offsets as fractions of plot width and height, added
            // after the plot clamping.
            float gapWidth = dataLabel.getDataLabel().getX();
            float gapHeight = dataLabel.getDataLabel().getY();
            // In bar charts a reversed category axis flips the vertical offset and a reversed
            // value axis flips the horizontal one; column charts swap these roles below.
            if (ChartTypeCharacterizer.isChartTypeBar(dataLabel.getChartInfo().getChart().getType())) {
                if (dataLabel.getChartInfo().getCategoryAxis().getAxis() != null && dataLabel.getChartInfo().getCategoryAxis().getAxis().isPlotOrderReversed())
                    gapHeight *= -1.0f;

                if (dataLabel.getChartInfo().getValueAxis().getAxis() != null && dataLabel.getChartInfo().getValueAxis().getAxis().isPlotOrderReversed())
                    gapWidth *= -1.0f;
            }

            if (ChartTypeCharacterizer.isChartTypeColumn(dataLabel.getChartInfo().getChart().getType())) {
                if (dataLabel.getChartInfo().getCategoryAxis().getAxis() != null && dataLabel.getChartInfo().getCategoryAxis().getAxis().isPlotOrderReversed())
                    gapWidth *= -1.0f;

                if (dataLabel.getChartInfo().getValueAxis().getAxis() != null && dataLabel.getChartInfo().getValueAxis().getAxis().isPlotOrderReversed())
                    gapHeight *= -1.0f;
            }

            // The horizontal offset is added to the pixel X before integer conversion, while the
            // vertical offset is converted on its own and then added. With a plot width of 400, an
            // X of 0.1 moves the label 40 to the right.
            dataLabel.labelFormatter.anchor = new Rectangle2(
                    TypeHelper.convert(Float.valueOf(PixelConverter.toPixelPosition(adjustedX)
                            + context.getPlotWidth() * gapWidth), 13), PixelConverter.toPixelPosition(adjustedY)
                    + TypeHelper.convert(Float.valueOf(context.getPlotHeight() * gapHeight), 13),
                    PixelConverter.toPixelSize(labelSize.getWidth()), PixelConverter.toPixelSize(labelSize.getHeight()));
        }
    }

    /**
     * Copies the fields of this instance to the given target; this type has none.
     */
    public void copyFieldsFrom(LabelTextFormatter target) {
    }

    /**
     * Creates a copy of this object.
     */
    public LabelTextFormatter createCopy() {
        // A fresh instance is a full copy because there are no fields to transfer.
        LabelTextFormatter clone = new LabelTextFormatter();
        this.copyFieldsFrom(clone);
        return clone;
    }

    /**
     * Creates a copy of this object.
     */
    @Override
    public Object clone() {
        return this.createCopy();
    }

    /**
     * Checks if all fields are equal to the specified object.
     */
    private boolean isEqualTo(LabelTextFormatter other) {
        // With no fields to compare, any two instances count as equal.
        return true;
    }

    /**
     * Checks if all fields are equal to the specified object.
     */
    @Override
    public boolean equals(Object other) {
        // Null is never equal, the same reference always is, and any other LabelTextFormatter is
        // equal through isEqualTo; other types are not.
        if (ObjectHelper.referenceEquals(null, other)) {
            return false;
        } else if (ObjectHelper.referenceEquals(this, other)) {
            return true;
        } else {
            return !(other instanceof LabelTextFormatter) ? false : this
                    .isEqualTo((LabelTextFormatter) other);
        }
    }

    /**
     * Creates a copy of this object.
     */
    @Override
    public Object Clone() {
        // Same as clone(); both delegate to createCopy.
        return this.createCopy();
    }

    /**
     * Copies all fields to the specified target object.
     */
    @Override
    public void CloneTo(Object target) {
        // The target is cast without a type check, so anything other than a LabelTextFormatter
        // throws ClassCastException.
        this.copyFieldsFrom((LabelTextFormatter) target);
    }
}
