/*
 * A data-label layout for a chart point that wraps a source shape. It offers the source cast to
 * PieSlice, ArcGradientPath or PointShape, each null when the source is of another type. getLength
 * and getAngle measure from the PieSlice source's bounds center to this layout's center.
 * getEndpoints gives pairs of points at the edges of the label's text lines or of its bounds.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.lang.Operators;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.MathHelper;

class ConnectorShape extends DataLabelLayout {
    /**
     * Shape the layout is attached to; it is set once in the constructor and never changed.
     */
    private final ShapeBase source;

    public final PieSlice markNeedsLayout() {
        return Operators.as(source, PieSlice.class);
    }

    public final ArcGradientPath asLine() {
        return Operators.as(source, ArcGradientPath.class);
    }

    public final PointShape asPointShape() {
        return Operators.as(source, PointShape.class);
    }

    public final ShapeBase getSource2() {
        return source;
    }

    @Override
    public int isEffectivelyVisible() {
        // If the owner's geometry is not visible, states -1 and 1 become 6, and all other states
        // pass through unchanged.
        int state = super.isEffectivelyVisible();

        if(!getOwner2().getGeometry().isVisible())
            if(state == -1 || state == 1)
                state = 6;

        return state;
    }

    public final com.aspose.slides.internal.drawing.PointF[] getEndpoints() {
        // Three cases. No text lines gives one pair at the bounds' left and right edges. One or
        // two lines give pairs under the first line and, for two lines, near the bottom. More
        // lines give one pair per line, right point first.
        com.aspose.slides.internal.drawing.PointF Center = getBoundsRect().getCenter();

        float arrowedRectWidth = 4;
        if (hasTextLines()) {
            Bounds[] lines = getTextLayout().getLines();

            if (lines.length <= 2) {
                // The array holds 4 points for two lines, else 2.
                com.aspose.slides.internal.drawing.PointF[] result
                        = (com.aspose.slides.internal.drawing.PointF[]) ArrayHelper.unboxArray(
                            ArrayHelper.createInstance(Operators.typeOf(com.aspose.slides.internal.drawing.PointF.class),
                                    (lines.length > 1) ? 4 : 2
                            ));

                float shift = getTextLayout().getLineShift();
                float heightF = lines[0].getHeight();

                float verticalV1 = getTop() + shift + heightF - arrowedRectWidth;
                float verticalH1 = (lines[0].getWidth() + arrowedRectWidth) / 2f;
                result[0] = new com.aspose.slides.internal.drawing.PointF(Center.getX() - verticalH1, verticalV1);
                result[1] = new com.aspose.slides.internal.drawing.PointF(Center.getX() + verticalH1, verticalV1);

                if (lines.length > 1) {
                    float verticalV2 = getTop() + getHeight() - shift - arrowedRectWidth;
                    float verticalH2 = (lines[lines.length-1].getWidth() + 2) / 2f;
                    result[2] = new com.aspose.slides.internal.drawing.PointF(Center.getX() - verticalH2, verticalV2);
                    result[3] = new com.aspose.slides.internal.drawing.PointF(Center.getX() + verticalH2, verticalV2);
                }

                return result;
            }

            List<PointF> result
                    = new List<PointF>();

            float totalHeight = 0;

            for (Bounds l : lines) {
                totalHeight += l.getHeight();
            }

            // The line block is centered vertically; each pair sits at the running bottom of its
            // line and spans that line's width plus 2.
            float heightF = Center.getY() - totalHeight / 2f;

            for (Bounds l : lines) {
                float heightH = (l.getWidth() + 2) / 2f;
                heightF += l.getHeight();
                result.addItem(new PointF(Center.getX() + heightH, heightF));
                result.addItem(new PointF(Center.getX() - heightH, heightF));
            }

            return result.toArray(new PointF[0]);
        }
        else {
            // Example: width 100, height 20, center (50, 30) gives heightF = max(4, 10) = 10, so
            // the points are (0, 20) and (100, 20).
            float heightF = MathHelper.max(arrowedRectWidth, getHeight() / 2f);

            return new PointF[]{
                    new PointF(Center.getX() - getWidth() / 2f, Center.getY() - heightF),
                    new PointF(Center.getX() + getWidth() / 2f, Center.getY() - heightF) };
        }
    }

    private boolean enabled;

    public ConnectorShape(ShapeBase souce,ChartPoint point) {
        // The base layout is built for the point with a new DataLabelText for the same point.
        super(point, new DataLabelText(point));

        source = souce;
    }

    /**
     * Euclidean distance between the two centers. The source must be a PieSlice, since
     * markNeedsLayout returns null otherwise.
     */
    public final double getLength() {
        com.aspose.slides.internal.drawing.PointF pt1
                = markNeedsLayout().getBoundsRect().getCenter();

        com.aspose.slides.internal.drawing.PointF pt2
                = getBoundsRect().getCenter();

        return MathHelper.sqrt(
                MathHelper.pow(pt1.getX() - pt2.getX(), 2.0) +
                        MathHelper.pow(pt1.getY() - pt2.getY(), 2.0) );
    }

    /**
     * atan2 gives (-180, 180] degrees, and adding 360 to negatives maps the result into [0, 360).
     * Example: dx = 0, dy = -1 gives -90, returned as 270.
     */
    public final double getAngle() {
        com.aspose.slides.internal.drawing.PointF pt1
                = markNeedsLayout().getBoundsRect().getCenter();

        com.aspose.slides.internal.drawing.PointF pt2
                = getBoundsRect().getCenter();

        // radians to degrees
        double degrees = MathHelper.atan2(
                pt2.getY() - pt1.getY(), pt2.getX() - pt1.getX()) * 57.29577951308232;

        if (degrees < 0) {
            degrees += 360.0;
        }

        if (degrees < 0)
            degrees += 360;

        return degrees;
    }

    public final boolean isEnabled() {
        return enabled;
    }
    public final void setEnabled(boolean value) {
        enabled = value;
    }
}
