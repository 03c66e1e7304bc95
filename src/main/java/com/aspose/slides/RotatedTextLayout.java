/*
 * Lays out the display-unit label of a chart axis as rotated auto-shape text. The constructor
 * takes the label helper from the AxisFormatter and, for axis positions 1 and 2 with default
 * rotation, sets its cached angle to 90. The text is measured against a share of the chart area.
 * The angle is resolved from the label's text format and an optional overriding text frame.
 * configureShape copies that frame's text, vertical type and side margins onto the shape.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.FontInfo;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.StringHelper;

class RotatedTextLayout extends AutoShapeText {
    RotatedTextLayout(AxisFormatter shapeInfo) {
        layout = shapeInfo.getLabelHelper();

        this.shapeInfo = shapeInfo;
        boolean vertical = ((this.shapeInfo.getAxis().getPosition() == 1) || (this.shapeInfo.getAxis().getPosition() == 2));
        if (layout.isDefaultRotation() && vertical) {
            layout.setCachedUnit(90);
        }
    }

    private DisplayUnitLabel layout;
    private AxisFormatter shapeInfo;

    @Override
    protected void applyTextLayout(LabelOptions options) {
        ChartContext2 ctxt = shapeInfo.getChartContext();
        PointF measure = new PointF(ctxt.getWidth(), ctxt.getHeight());
        // Only 85% of the chart width and 60% of its height are offered to the text, so a 500×300
        // chart measures against 425×180.
        measure.x = measure.x * 0.85f;
        measure.y = measure.y * 0.6f;
        setTextSize(measureText(layout.getDisplayText(), measure.x, measure.y).getLayout().getSize());
    }

    @Override
    protected void prepareLayout(LabelOptions options) {
    }

    @Override
    protected void finishLayout(LabelOptions options) {
    }

    @Override
    protected FontInfo markNeedsLayout() {
        return layout.getTextFormatLayout();
    }

    @Override
    protected ArgbColor getTextStyle() {
        return layout.createTextLayout();
    }

    @Override
    protected float getAngle() {
        // Later sources win, in this order: the cached unit, the negated text-format rotation, the
        // override frame's vertical type, and finally that frame's negated rotation. A rotation of
        // 45 yields -45.
        float angle = layout.getCachedUnit();
        if (!FloatHelper.isNaN(shapeInfo.getAxis().getUnitLabel().getTextFormat().getTextBlockFormat().getRotationAngle())) {
            angle = shapeInfo.getAxis().getUnitLabel().getTextFormat().getTextBlockFormat().getRotationAngle() * -1;
        }
        // Without an overriding frame, only the first two sources apply.
        if (shapeInfo.getAxis().getUnitLabel().getTextFrameForOverriding() == null) {
            return angle;
        }
        // Vertical type 0 forces 0 degrees, types 1 to 5 force 90, and any other value keeps the
        // angle found so far.
        switch (shapeInfo.getAxis().getUnitLabel().getTextFrameForOverriding().getTextFrameFormat().getTextVerticalType()) {
            case 0:
                angle = 0;
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                angle = 90;
                break;
            default:
                break;
        }
        if (!FloatHelper.isNaN(shapeInfo.getAxis().getUnitLabel().getTextFrameForOverriding().getTextFrameFormat().getRotationAngle())) {
            angle = shapeInfo.getAxis().getUnitLabel().getTextFrameForOverriding().getTextFrameFormat().getRotationAngle() * -1;
        }
        return angle;
    }

    final int getPosition2() {
        return shapeInfo.getAxis().getPosition();
    }

    @Override
    protected void configureShape(AutoShape shape) {
        applyTextFormat(shapeInfo.getAxis().getUnitLabel().getTextFormat());
        if (shapeInfo.getAxis().getUnitLabel().getTextFrameForOverriding() != null && !StringHelper.isNullOrEmpty(shapeInfo.getAxis().getUnitLabel().getTextFrameForOverriding().getText())) {
            // The override frame is copied only when it has text, so an empty frame leaves the
            // shape's text alone.
            shape.getTextFrameInternal().copyFrom(shapeInfo.getAxis().getUnitLabel().getTextFrameForOverriding());
        }
        if (shapeInfo.getAxis().getUnitLabel().getTextFormat().getTextBlockFormat().getTextVerticalType() != -1) {
            shape.getTextFrame().getTextFrameFormat().setTextVerticalType(shapeInfo.getAxis().getUnitLabel().getTextFormat().getTextBlockFormat().getTextVerticalType()
            );
        }
        // This runs after the text-format vertical type is applied, so the override frame's value,
        // when not -1, takes precedence.
        if (shapeInfo.getAxis().getUnitLabel().getTextFrameForOverriding() != null && shapeInfo.getAxis().getUnitLabel().getTextFrameForOverriding().getTextFrameFormat().getTextVerticalType() != -1) {
            shape.getTextFrame().getTextFrameFormat().setTextVerticalType(shapeInfo.getAxis().getUnitLabel().getTextFrameForOverriding().getTextFrameFormat()
                .getTextVerticalType());
        }
        applyTextMargins(shape);
    }

    private void applyTextMargins(AutoShape shape) {
        float defaultMargin = 3.0F;
        TextFrameFormat textFrameFormat = (TextFrameFormat) shape.getTextFrame().getTextFrameFormat();
        ITextFrameFormat formatOverride = null;
        if (shapeInfo.getAxis().getUnitLabel().getTextFrameForOverriding() != null) {
            formatOverride = shapeInfo.getAxis().getUnitLabel().getTextFrameForOverriding().getTextFrameFormat();
        }
        // Only the left (x) and right (width) margins are replaced, each by the override's value
        // unless that value is NaN or there is no override, in which case 3 is used. The top and
        // bottom margins keep the shape's existing values.
        Insets insets = textFrameFormat.getMargins().copy();
        insets.x = (formatOverride != null && !DoubleHelper.isNaN(formatOverride.getMarginLeft())) ? formatOverride.getMarginLeft() : 3;
        insets.width = (formatOverride != null && !DoubleHelper.isNaN(formatOverride.getMarginRight())) ? formatOverride.getMarginRight() : 3;
        textFrameFormat.setMargins(insets.copy());
    }
}
