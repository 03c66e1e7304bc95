/*
 * Holds the text, text styles and rotation of a chart or axis title and places the title on the
 * chart. The constructor settles everything once: rotation comes from the text block format, falls
 * back to the overriding text frame and is then negated. Text comes from the single series' name,
 * the overriding frame or a default caption, and the override style exists only with a frame.
 * applyLayout and applyScaledLayout move formatHolder's rectangle to the title's fractional X/Y
 * when both are set. Both then apply formatting and emit the text, preferring the override style;
 * they differ only in the final drawing call and its scale.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.DrawingCanvas;
import com.aspose.slides.internal.drawing.DrawingColor;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.TextSize;
import com.aspose.slides.internal.drawing.TextStyle;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.ConversionOptions;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.StringUtils;

class ChartTitleLayout {
    private String text;
    private TextStyle textStyle;
    private TextStyle overrideTextStyle;
    /**
     * Its transformMatrix is the title rectangle that both layout methods reposition and draw
     * into.
     */
    PlotLayout formatHolder;
    /**
     * NaN means no angle is set, and drawing then uses 0.
     */
    private float rotation;
    private ChartTitle title;
    private ChartContext2 context;

    ChartTitleLayout(ChartTitle title, ChartContext2 context, boolean isChartTitle) {
        Chart chart = (Chart) title.getChart();
        this.context = context;
        this.title = title;
        TextFrame overridingFrame = (TextFrame) title.getTextFrameForOverriding();
        this.formatHolder = new PlotLayout((Format) title.getFormat(), context, title);
        rotation = ((TextFrameFormat) title.getTextFormat().getTextBlockFormat()).getRotationAngle();
        // If the text block gives no angle, the overriding frame's angle is tried. When that is
        // also NaN and the frame's vertical type is not -1, the angle becomes 0.
        if (FloatHelper.isNaN(rotation) && overridingFrame != null) {
            rotation = ((TextFrameFormat) overridingFrame.getTextFrameFormat()).getRotationAngle();
            if (FloatHelper.isNaN(rotation) && overridingFrame.getTextFrameFormat().getTextVerticalType() != -1) {
                rotation = 0.0F;
            }
        }

        // The stored angle is used with the opposite sign; NaN stays unset.
        rotation = FloatHelper.isNaN(rotation) ? rotation : rotation * -1.0F;
        boolean useSeriesName = ((DocumentProperties) context.getChart().getPresentation().getDocumentProperties()).isAutoTitleFromSeries();
        // The series name is used only for a chart title that has no overriding frame, with
        // auto-title enabled, and only when the chart has exactly one series or is of type 26. It
        // reads the first series layout.
        if (isChartTitle && overridingFrame == null && (chart.getChartData().getSeries().size() == 1 || chart.getType() == 26) && useSeriesName) {
            this.text = ((ChartSeriesLayout) context.getSeriesLayouts().get_Item(0)).getName();
        } else if (overridingFrame != null) {
            // Raw text is kept as is when the chart asks for it; otherwise it is converted with
            // the default options.
            if (this.getContext().getChart().isRawTitleText()) {
                this.text = overridingFrame.getRawText();
            } else {
                this.text = StringUtils.convert(overridingFrame.getRawText(), "", ConversionOptions.getDefault());
            }
        } else {
            this.text = isChartTitle ? "Chart Title" : "Axis Title";
        }

        this.textStyle = chart.createTextStyle(title.getTextFormat());
        if (overridingFrame != null) {
            this.overrideTextStyle = chart.createOverrideTextStyle(title.getTextFormat(), overridingFrame);
        }

    }

    public final String getText() {
        return this.text;
    }

    public final TextStyle getTextStyle() {
        return this.textStyle;
    }

    public final DrawingColor getDefaultFontStyle() {
        Chart chart = this.context.getChart();
        // Chart style 40 and above pick style color index 1, since 40 + 1 > 40; style 39 and below
        // pick 0. Title text formatting may then replace the color.
        DrawingColor color = chart.getStyleColor(chart.getStyle() + 1 > 40 ? (byte) 1 : (byte) 0).copy();
        return chart.resolveTextColor(this.title.getTextFormat(), color.copy());
    }

    public final float getRotation() {
        return this.rotation;
    }

    public final void setRotation(float rotation) {
        this.rotation = rotation;
    }

    final TextStyle getOverrideTextStyle() {
        return this.overrideTextStyle;
    }

    private TextStyle resolveTextStyle() {
        TextStyle style = this.getOverrideTextStyle();
        if (style == null) {
            style = this.getTextStyle();
        }

        return style;
    }

    /**
     * Starts from the same color as getDefaultFontStyle, then lets the overriding frame's text
     * color take precedence.
     */
    final DrawingColor getTextLayoutMetrics() {
        Chart chart = this.context.getChart();
        DrawingColor color = chart.getStyleColor(chart.getStyle() + 1 > 40 ? (byte) 1 : (byte) 0).copy();
        chart.resolveTextColor(this.title.getTextFormat(), color.copy()).copyTo(color);
        return chart.resolveOverrideTextColor(color.copy(), this.title.getTextFrameForOverriding());
    }

    final ChartContext2 getContext() {
        return this.context;
    }

    /**
     * Measures with the override style when it exists, so the measured size matches what the
     * layout methods draw.
     */
    final TextSize createRenderer(DrawingCanvas canvas) {
        return TextMeasurer.measureTextSize(this.getText(), this.getRotation(), this.resolveTextStyle(), 1, this.context, canvas.getGraphics());
    }

    final void applyLayout(ChartContext2 layoutContext) {
        // A NaN position means the title is placed automatically.
        if (!FloatHelper.isNaN(this.title.getX()) && !FloatHelper.isNaN(this.title.getY())) {
            Rectangle2 rect = this.formatHolder.transformMatrix.copy();
            // The position is left plus width times the fraction; for example, left 10, width 500
            // and X 0.2 give 110. Negative results clamp to 0, and a rectangle past the right edge
            // is shifted back so that its right edge meets it.
            rect.setX(TypeHelper.convertToInt(Float.valueOf(layoutContext.getLeft() + layoutContext.getWidth() * this.title.getX()), 13));
            rect.setY(TypeHelper.convertToInt(Float.valueOf(layoutContext.getTop() + layoutContext.getHeight() * this.title.getY()), 13));
            rect.setX(rect.getX() < 0 ? 0 : rect.getX());
            rect.setY(rect.getY() < 0 ? 0 : rect.getY());
            if (rect.getRight() > layoutContext.getLeft() + layoutContext.getWidth()) {
                rect.setX(TypeHelper.convertToInt(Float.valueOf(layoutContext.getLeft() + layoutContext.getWidth() - rect.getWidth()), 13));
            }

            rect.copyTo(this.formatHolder.transformMatrix);
        }

        this.formatHolder.applyFormatting();
        // A NaN rotation is drawn as 0 degrees; any other angle is converted to an int.
        TextMeasurer.placeRotatedShape(Bounds.fromRectangle(this.formatHolder.transformMatrix).copy(), this.getText(), FloatHelper.isNaN(this.getRotation()) ? 0 : TypeHelper.convertToInt(Float.valueOf(this.getRotation()), 13), this.resolveTextStyle(), this.getTextLayoutMetrics().copy(), 1, 2, layoutContext);
    }

    final void applyScaledLayout(ChartContext2 layoutContext, float scale) {
        if (!FloatHelper.isNaN(this.title.getX()) && !FloatHelper.isNaN(this.title.getY())) {
            Rectangle2 rect = this.formatHolder.transformMatrix.copy();
            rect.setX(TypeHelper.convertToInt(Float.valueOf(layoutContext.getLeft() + layoutContext.getWidth() * this.title.getX()), 13));
            rect.setY(TypeHelper.convertToInt(Float.valueOf(layoutContext.getTop() + layoutContext.getHeight() * this.title.getY()), 13));
            rect.setX(rect.getX() < 0 ? 0 : rect.getX());
            rect.setY(rect.getY() < 0 ? 0 : rect.getY());
            if (rect.getRight() > layoutContext.getLeft() + layoutContext.getWidth()) {
                rect.setX(TypeHelper.convertToInt(Float.valueOf(layoutContext.getLeft() + layoutContext.getWidth() - rect.getWidth()), 13));
            }

            rect.copyTo(this.formatHolder.transformMatrix);
        }

        this.formatHolder.applyFormatting();
        // Same steps as applyLayout, but the text goes through ShapePainter with the given scale.
        ShapePainter.addTextShape(Bounds.fromRectangle(this.formatHolder.transformMatrix).copy(), this.getText(), FloatHelper.isNaN(this.getRotation()) ? 0 : TypeHelper.convertToInt(Float.valueOf(this.getRotation()), 13), this.resolveTextStyle(), this.getTextLayoutMetrics().copy(), 1, 2, layoutContext, scale);
    }
}
