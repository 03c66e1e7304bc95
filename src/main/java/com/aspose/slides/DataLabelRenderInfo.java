/*
 * Gathers everything needed to draw one chart data label and resolves it once, in the constructor.
 * It takes the chart, the label, the series' default label format and any override text frame, and
 * works out the font, the override font, the rotation, the text color, the outer color and a
 * PlotLayout. The getters then serve those cached values, with the override font falling back to
 * the plain font. Three parts are worked out on request instead of cached: the label text with its
 * fields filled in, and the fill, line, effect and wrap settings, where the label's own format
 * wins unless it is undefined and the series default is used.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Font;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.labelranges.LabelRangeCell;
import com.aspose.slides.internal.labelranges.LabelRangeEntry;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.Int32Helper;
import com.aspose.slides.ms.System.SingleHelper;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.UniqueId;

class DataLabelRenderInfo {
    /**
     * Anchor point and offset for the label; each starts as its own copy of the empty point.
     */
    PointF anchor = PointF.EMPTY.copy();
    PointF offset = PointF.EMPTY.copy();
    PlotLayout labelFormatter;
    ChartRenderContext chartInfo;
    private Font textMetrics;
    private ArgbColor textPaint = new ArgbColor();
    private float rotation;
    private DataLabel dataLabel;
    private Font cachedTextSize;
    private ArgbColor outerColor = new ArgbColor();

    public DataLabelRenderInfo(DataLabel label, ChartRenderContext chartInfo) {
        Chart chart = chartInfo.getChart();

        this.dataLabel = label;
        this.chartInfo = chartInfo;


        TextFrame tf = (TextFrame) label.getTextFrameForOverriding();

        DataLabelFormat defaultLabelFormat = (DataLabelFormat) label.getParentSeries().getLabels().getDefaultDataLabelFormat();
        DataLabelFormat labelFormat = (DataLabelFormat) label.getDataLabelFormat();
        textMetrics = chart.resolveFont(labelFormat.getTextFormat());

        // The label's own font is the first choice, but when its portion format is undefined and
        // the series default one is defined, the default font is used.
        if (((ChartPortionFormat) labelFormat.getTextFormat().getPortionFormat()).isNotDefined() && !((ChartPortionFormat) defaultLabelFormat.getTextFormat().getPortionFormat()).isNotDefined())
            textMetrics = chart.resolveFont(defaultLabelFormat.getTextFormat());

        if (tf != null) {
            // An override font exists only when the label has an override text frame;
            // getCachedTextSize falls back to textMetrics otherwise.
            cachedTextSize = chart.resolveOverridingFont(labelFormat.getTextFormat(), tf);
        }

        // Rotation
        float defaultRotation = defaultLabelFormat.getTextFormat().getTextBlockFormat().getRotationAngle();
        // The series default rotation is worked out first because it is the last fallback below. A
        // NaN angle means unset; vertical type 2 adds 270 and type 1 adds 90, so an unset angle
        // with type 1 becomes 90 and an angle of 30 with type 2 becomes 300.
        switch (defaultLabelFormat.getTextFormat().getTextBlockFormat().getTextVerticalType()) {
            default:
                break;
            case 2:
                defaultRotation = SingleHelper.isNaN(defaultRotation) ? 270f : (defaultRotation + 270f);
                break;
            case 1:
                defaultRotation = SingleHelper.isNaN(defaultRotation) ? 90f : (defaultRotation + 90f);
                break;
        }

        // Rotation precedence is: the label's own text block, then the override text frame (only
        // while still NaN), then the series default, then 0. Each source applies the same
        // vertical-type adjustment.
        rotation = ((TextFrameFormat) label.getTextFormat().getTextBlockFormat()).getRotationAngle();

        switch (((TextFrameFormat) label.getTextFormat().getTextBlockFormat()).getTextVerticalType()) {
            default:
                break;
            case 2:
                rotation = SingleHelper.isNaN(rotation) ? 270f : (rotation + 270f);
                break;
            case 1:
                rotation = SingleHelper.isNaN(rotation) ? 90f : (rotation + 90f);
                break;
        }

        if (SingleHelper.isNaN(rotation) && tf != null) {
            rotation = ((TextFrameFormat) tf.getTextFrameFormat()).getRotationAngle();

            switch (((TextFrameFormat) tf.getTextFrameFormat()).getTextVerticalType()) {
                default:
                    break;
                case 2:
                    rotation = SingleHelper.isNaN(rotation) ? 270f : (rotation + 270f);
                    break;
                case 1:
                    rotation = SingleHelper.isNaN(rotation) ? 90f : (rotation + 90f);
                    break;
            }
        }

        if (SingleHelper.isNaN(rotation) && !SingleHelper.isNaN(defaultRotation))
            rotation = defaultRotation;

        // The angle is negated for rendering, so an angle of 90 is stored as -90, and one that is
        // still unset becomes 0.
        rotation = SingleHelper.isNaN(rotation) ? 0f : (rotation * -1f);

        // A style number of 40 or more gives 40+1 > 40 and selects color style 1; style 39 gives
        // 40, which is not > 40, so style 0 is used.
        byte colorStyle = ((chart.getStyle() + 1) > 40) ? (byte) 1 : (byte) 0;
        chart.getDefaultTextColor(colorStyle).cloneTo(textPaint);

        // For these series types and label positions the default text color is picked to contrast
        // with the fill behind the label, and an explicit text fill on the label still wins.
        if ((label.getParentSeries().getType() == 80 || label.getParentSeries().getType() == 75 ||
                label.getParentSeries().getType() == 76) && (label.getDataLabelFormat().getPosition() == 2 || label.getDataLabelFormat().getPosition() == 3
                || label.getDataLabelFormat().getPosition() == 4 || label.getDataLabelFormat().getPosition() == -1)) {
            ArgbColor backColor = new ArgbColor();

            // The background color comes from the first source that applies: the resolved solid
            // fill of a parent data-point level, then a parent data point's solid fill (fill type
            // 1) or its automatic fill, and finally the series' automatic fill color.
            if (TypeHelper.isInstanceOf(TypeHelper.as(label, ChartGroupParent.class).getParent_Immediate(), ChartDataPointLevel.class))
                ((ColorFormat) TypeHelper.as(TypeHelper.as(label, ChartGroupParent.class).getParent_Immediate(), ChartDataPointLevel.class).resolveFill().getSolidFillColor()).getResolvedColor()
                        .cloneTo(backColor);
            else {
                ChartDataPoint p = TypeHelper.as(TypeHelper.as(label, ChartGroupParent.class).getParent_Immediate(),
                        ChartDataPoint.class);
                if (p != null) {
                    if (p.getFormat().getFill().getFillType() == 1)
                        ((ColorFormat) p.getFormat().getFill().getSolidFillColor())
                                .getResolvedColor().cloneTo(backColor);
                    else
                        p.getAutomaticFillColor().cloneTo(backColor);
                } else
                    TypeHelper.as(TypeHelper.as(label, ChartGroupParent.class).getParent_Immediate(), LabelParentSeries.class).getSeriesFormat()
                            .getFillSource().getAutomaticColor().cloneTo(backColor);
            }
            // perceived brightness of the background color
            float backColorBrightness = ((backColor.getR() & 0xff) * 299 + (backColor.getG() & 0xff) * 587 + (backColor.getB() & 0xff) * 114) / 1000f;
            // The weights sum to 1000, so the result lies between 0 and 255. White gives 255 and
            // keeps the style default, while pure red gives 255*299/1000 = 76.245, which is below
            // 190 and switches to the style-1 text color.
            if (backColorBrightness < 190)
                chart.getDefaultTextColor((byte) 1).cloneTo(textPaint);

            // A fill type of -1 means no explicit text fill, so the contrast color chosen above is
            // kept.
            if (((DataLabelFormat) label.getDataLabelFormat()).getTextFormat().getPortionFormat().getFillFormat().getFillType() != -1)
                chart.resolveTextColor(((DataLabelFormat) label.getDataLabelFormat()).getTextFormat(), textPaint.copy()).cloneTo(textPaint);
        } else {
            // Chart type 74 always starts from the style-1 text color and only an explicit label
            // text fill replaces it.
            if (chart.getType() == 74) {
                chart.getDefaultTextColor((byte) 1).cloneTo(textPaint);

                if (((DataLabelFormat) label.getDataLabelFormat()).getTextFormat().getPortionFormat().getFillFormat().getFillType() != -1)
                    chart.resolveTextColor(((DataLabelFormat) label.getDataLabelFormat()).getTextFormat(), textPaint.copy()).cloneTo(textPaint);
            } else {
                // The series default format is resolved first and the label's own format second.
                // Each call gets the current color as its base, so label settings layer over the
                // defaults.
                chart.resolveTextColor(((DataLabelFormat) label.getParentSeries().getLabels().getDefaultDataLabelFormat()).getTextFormat(), textPaint.copy()).cloneTo(textPaint);
                chart.resolveTextColor(((DataLabelFormat) label.getDataLabelFormat()).getTextFormat(), textPaint.copy()).cloneTo(textPaint);
            }
        }

        // The layout helper is built last because it receives the fully set up chart context and
        // the label.
        labelFormatter = new PlotLayout((Format) label.getDataLabelFormat().getFormat(), chartInfo, label);
        // The outer color is the override text frame's color resolved on top of the final text
        // color.
        chart.resolveOverridingTextColor(textPaint.copy(), label.getTextFrameForOverriding()).cloneTo(outerColor);
    }

    public final ChartRenderContext getChartInfo() {
        return chartInfo;
    }

    public final DataLabel getDataLabel() {
        return dataLabel;
    }

    /**
     * Returns an empty text frame bound to the label unless the override frame has non-empty text.
     * In that case it copies the frame and rewrites the text of each field portion in place, while
     * portions without fields keep their copied text.
     */
    public final TextFrame buildLabelText() {
        // When the chart data source type is not 2, series-name fields get the series display
        // name; otherwise they get the raw name.
        boolean shouldShowPercentage = ((ChartData) dataLabel.getParentSeries().getChart().getChartData()).getDataSourceInfo().getSourceType() != 2;

        TextFrame res = new TextFrame(getDataLabel());

        TextFrame tf = (TextFrame) dataLabel.getTextFrameForOverriding();

        if (tf != null && !"".equals(tf.getText())) {
            res.copyFrom(dataLabel.getTextFrameForOverriding());

            for (int i = 0; i < res.getParagraphs().getCount(); i++)
                for (int j = 0; j < res.getParagraphs().get_Item(i).getPortions().getCount(); j++) {
                    Portion p = (Portion) res.getParagraphs().get_Item(i).getPortions().get_Item(j);
                    if (p.getField() != null) {
                        String fieldType = p.getField().getType().getInternalString();

                        if ("SERIESNAME".equals(fieldType))
                            p.setText(shouldShowPercentage ? dataLabel.getParentSeries().getDisplayName() : dataLabel.getParentSeries().getName()
                                    .toString());
                        if ("CATEGORYNAME".equals(fieldType)) {
                            List<CategoryValueItem> categories = dataLabel.getParentSeries().getPlotOnSecondAxis() ? chartInfo
                                    .getSecondaryCategories()
                                    : chartInfo.getCategories();
                            // The category is chosen by the label's index within its series'
                            // labels. Past the end of the category list, the 1-based index is
                            // written instead: with 3 categories and index 5 the text is "6".
                            int index = dataLabel.getParentSeries().getLabels().indexOf(dataLabel);
                            if (dataLabel.getParentSeries().getLabels().indexOf(dataLabel) < categories.size()) {
                                p.setText(categories.get_Item(index).getValue().toString());
                            } else
                                p.setText(Int32Helper.toString(index + 1));
                        }

                        if ("PERCENTAGE".equals(fieldType))
                            p.setText(dataLabel.getPercentageText());

                        // These two cases match on the portion's field text rather than its field
                        // type; a null or empty source yields "".
                        if ("[CELLRANGE]".equals(p.getFieldText()))
                            p.setText(!StringHelper.isNullOrEmpty(dataLabel.getCellRangeText()) ? dataLabel.getCellRangeText() : "");

                        if ("[BUBBLE SIZE]".equals(p.getFieldText())) {
                            String bubbleSize = dataLabel.getBubbleSizeText();
                            p.setText(!StringHelper.isNullOrEmpty(bubbleSize) ? bubbleSize : "");
                        }

                        // Text from every cell of each label range whose key equals this field's
                        // id is joined together: cells "A" and "B" give "AB". The text is cleared
                        // first so that copied content does not remain.
                        if ("CELLREF".equals(fieldType) && dataLabel.getRangeData().getLabelRanges() != null) {
                            p.setText("");

                            // The field id is read from the override frame at the same paragraph
                            // and portion indices, because res holds a copy of that frame.
                            Field f = (Field) dataLabel.getTextFrameForOverriding().getParagraphs().get_Item(i)
                                    .getPortions().get_Item(j).getField();
                            for (LabelRangeEntry cr : dataLabel.getRangeData().getLabelRanges().getEntries()) {
                                if (UniqueId.areEqual(new UniqueId(cr.getKey()), f.getFieldId())) {
                                    for (LabelRangeCell c : cr.getRange().getCells())
                                        p.setText(StringHelper.concat(p.getText(), c.getValue()));
                                }
                            }
                        }

                        // Both value field types take the same formatted value text.
                        if ("VALUE".equals(fieldType) || "YVALUE".equals(fieldType))
                            p.setText(dataLabel.getValueText());
                    }
                }
        }

        return res;
    }

    public final Font getTextMetrics() {
        return textMetrics;
    }

    /**
     * Converts the cached font size with a factor of 0.75 divided by the chart scale: a 16 pt font
     * at scale 1 gives 12. Family and style are kept.
     */
    public final Font getScaledTextSize() {
        Font sz = getCachedTextSize();
        float scaleFactor = sz.getSize() * 0.75f / ChartScale.getScale();
        return Font.create(sz.getFamily(), scaleFactor, sz.getStyle());
    }

    public final ArgbColor getTextPaint() {
        return textPaint;
    }

    public final float getRotation() {
        return rotation;
    }

    /**
     * A position of -1 means automatic. Outside 3D charts it is replaced by the default position
     * for the series type, while 3D charts get -1 back unchanged.
     */
    public final int getPosition() {
        return (dataLabel.getDataLabelFormat().getPosition() == -1 && !ChartTypeCharacterizer.is3DChart(getChartInfo().getChart().getType()))
                ? LabelTextFormatter.getDefaultLabelPosition(dataLabel.getParentSeries().getType())
                : dataLabel.getDataLabelFormat().getPosition();
    }

    /**
     * Prefers the override font taken from the label's text frame, and otherwise uses the resolved
     * label font.
     */
    final Font getCachedTextSize() {
        Font tmp = cachedTextSize;
        return tmp != null ? tmp : getTextMetrics();
    }

    final ArgbColor getOuterColor() {
        return outerColor;
    }

    final float getCachedTextHeight() {
        return getCachedTextSize().getHeight();
    }

    /**
     * True only when both the label's X and Y are NaN.
     */
    public final boolean hasValidPosition() {
        return SingleHelper.isNaN(getDataLabel().getX()) && SingleHelper.isNaN(getDataLabel().getY());
    }

    /**
     * Builds the full label text on each call when the label is not flagged visible.
     */
    public final boolean hasVisibleContent() {
        return getDataLabel().isVisible() || !StringHelper.isNullOrEmpty(buildLabelText().getText());
    }

    /**
     * A label fill type of -1 defers to the series default label fill.
     */
    public final FillFormat getEffectiveFill() {
        IDataLabelFormat labelFmt = dataLabel.getDataLabelFormat();
        IDataLabelFormat defaultFmt = dataLabel.getParentSeries().getLabels().getDefaultDataLabelFormat();

        return labelFmt.getFormat().getFill().getFillType() == -1
                ? (FillFormat) defaultFmt.getFormat().getFill()
                : (FillFormat) labelFmt.getFormat().getFill();
    }

    /**
     * The line and effect getters follow the same rule as the fill: an undefined line, or no
     * effects, on the label means the series default is used.
     */
    public final LineFormat getEffectiveLine() {
        IDataLabelFormat labelFmt = dataLabel.getDataLabelFormat();
        IDataLabelFormat defaultFmt = dataLabel.getParentSeries().getLabels().getDefaultDataLabelFormat();

        return labelFmt.getFormat().getLine().isFormatNotDefined()
                ? (LineFormat) defaultFmt.getFormat().getLine()
                : (LineFormat) labelFmt.getFormat().getLine();
    }

    public final IEffectFormat getEffectiveEffect() {
        IDataLabelFormat labelFmt = dataLabel.getDataLabelFormat();
        IDataLabelFormat defaultFmt = dataLabel.getParentSeries().getLabels().getDefaultDataLabelFormat();

        return labelFmt.getFormat().getEffect().isNoEffects()
                ? defaultFmt.getFormat().getEffect()
                : labelFmt.getFormat().getEffect();
    }

    public final boolean isTextWrapped() {
        byte defaultWrap = dataLabel.getParentSeries().getLabels().getDefaultDataLabelFormat().getTextFormat().getTextBlockFormat().getWrapText();

        byte actualWrap = dataLabel.getDataLabelFormat()
                .getTextFormat().getTextBlockFormat().getWrapText();

        // A wrap value of -1 on the label inherits the default. For example, label -1 with default
        // 1 gives true, while label 0 gives false whatever the default is.
        return actualWrap == -1
                ? defaultWrap != 0
                : actualWrap != 0;
    }
}
