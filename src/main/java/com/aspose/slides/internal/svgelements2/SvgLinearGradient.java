/*
 * Models an SVG linearGradient element and turns it into a brush. The four endpoint getters read
 * x1, y1, x2 and y2 from this element's attributes. When an attribute is absent they take it from
 * a referenced linear gradient, and otherwise use defaults of 0, 0, 100% and 0. createBrush
 * resolves the href chain and converts the endpoints to pixels against the bounding box or
 * viewport. It then applies the gradient transform and builds a colour blend from the stops,
 * returning a solid brush, a linear gradient brush or null. For spread method 0 it stretches the
 * gradient line over the area and rescales the stop positions through scaleColorBlend and
 * projectOnLine.
 */
package com.aspose.slides.internal.svgelements2;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.brushes.Brush;
import com.aspose.slides.internal.brushes.LinearGradientBrush;
import com.aspose.slides.internal.graphics.SolidBrush;
import com.aspose.slides.internal.drawing.Color;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.RectangleF;
import com.aspose.slides.internal.drawing2d.ColorBlend;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.runtime.TypeCast;
import com.aspose.slides.internal.svgdom.SvgNode;
import com.aspose.slides.internal.svgrender.SvgDocument;
import com.aspose.slides.internal.svgrender.SvgRenderContext;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.MathHelper;

public class SvgLinearGradient extends SvgGradient {
    public SvgLinearGradient() {
        tagName = "linearGradient";
    }

    public final com.aspose.slides.internal.svgutil.Length getX1() {
        // The element's own attribute wins. Only when it is missing and the referenced gradient is
        // itself a linear gradient is the value read from there, which recurses along the chain. A
        // referenced gradient of another kind is ignored and the default below applies.
        if (!attributes.contains("x1") && TypeCast.tryCast(getReferencedGradient(), SvgLinearGradient.class) != null) {
            return ((SvgLinearGradient) getReferencedGradient()).getX1();
        }
        return com.aspose.slides.internal.svgutil.Length.parse(attributes.get("x1"), com.aspose.slides.internal.svgutil.Length.ofNumber(0.0F));
    }

    public final void setX1(com.aspose.slides.internal.svgutil.Length value) {
        attributes.set("x1", value.toString());
    }

    public final com.aspose.slides.internal.svgutil.Length getY1() {
        if (!attributes.contains("y1") && TypeCast.tryCast(getReferencedGradient(), SvgLinearGradient.class) != null) {
            return ((SvgLinearGradient) getReferencedGradient()).getY1();
        }
        return com.aspose.slides.internal.svgutil.Length.parse(attributes.get("y1"), com.aspose.slides.internal.svgutil.Length.ofNumber(0.0F));
    }

    public final void setY1(com.aspose.slides.internal.svgutil.Length value) {
        attributes.set("y1", value.toString());
    }

    public final com.aspose.slides.internal.svgutil.Length getX2() {
        if (!attributes.contains("x2") && TypeCast.tryCast(getReferencedGradient(), SvgLinearGradient.class) != null) {
            return ((SvgLinearGradient) getReferencedGradient()).getX2();
        }
        // x2 defaults to 100% while the other three coordinates default to 0, so an unset gradient
        // runs horizontally across the full width of its reference box.
        return com.aspose.slides.internal.svgutil.Length.parse(attributes.get("x2"), com.aspose.slides.internal.svgutil.Length.ofPercent(100.0F));
    }

    public final void setX2(com.aspose.slides.internal.svgutil.Length value) {
        attributes.set("x2", value.toString());
    }

    public final com.aspose.slides.internal.svgutil.Length getY2() {
        if (!attributes.contains("y2") && TypeCast.tryCast(getReferencedGradient(), SvgLinearGradient.class) != null) {
            return ((SvgLinearGradient) getReferencedGradient()).getY2();
        }
        return com.aspose.slides.internal.svgutil.Length.parse(attributes.get("y2"), com.aspose.slides.internal.svgutil.Length.ofNumber(0.0F));
    }

    public final void setY2(com.aspose.slides.internal.svgutil.Length value) {
        attributes.set("y2", value.toString());
    }

    public final Brush createBrush(SvgNode node, SvgDocument document, SvgRenderContext context, RectangleF boundingBox, RectangleF viewport, float opacity) {
        // Must run before the getters below so that attributes inherited through the href chain
        // are visible to them.
        resolveHref(document);
        RectangleF bounds = (isObjectBoundingBox() ? boundingBox : viewport).copy();
        // In object-bounding-box mode a box with zero width or height gives no usable reference
        // for fractional coordinates, so null is returned before any conversion.
        if (isObjectBoundingBox() && (boundingBox.getWidth() == 0.0F || boundingBox.getHeight() == 0.0F)) {
            return null;
        }
        // unitMode is switched to 1 in object-bounding-box mode and to 0 otherwise, so toPixels
        // resolves the lengths against bounds. It is restored right after the four conversions,
        // before the transform matrix is computed.
        int savedUnitMode = context.unitMode;
        context.unitMode = isObjectBoundingBox() ? 1 : 0;
        float x1 = context.toPixels(getX1(), "x", node, bounds.getSize().copy());
        float y1 = context.toPixels(getY1(), "y", node, bounds.getSize().copy());
        float x2 = context.toPixels(getX2(), "x", node, bounds.getSize().copy());
        float y2 = context.toPixels(getY2(), "y", node, bounds.getSize().copy());
        PointF start = new PointF(x1, y1);
        PointF end = new PointF(x2, y2);
        context.unitMode = savedUnitMode;
        Matrix transform = getTransformMatrix(context, bounds.getSize().copy());
        PointF[] startRef = {start};
        PointF[] endRef = {end};
        // Applies the gradient transform to both endpoints in place. It throws ArgumentException
        // when the matrix is not identity and either point equals PointF.EMPTY.
        transformPoints(transform, startRef, endRef);
        startRef[0].copyTo(start);
        endRef[0].copyTo(end);
        // width and height come from the untransformed pixel coordinates, not from the transformed
        // start and end. A zero extent on an axis is replaced by the bounds size. Example: x1=0,
        // x2=100, y1=y2=0 in 200x50 bounds gives width 100 and height 50.
        float width = MathHelper.abs(x2 - x1);
        float height = MathHelper.abs(y2 - y1);
        if (width == 0.0F) {
            width = bounds.getWidth();
        }
        if (height == 0.0F) {
            height = bounds.getHeight();
        }
        ColorBlend blend = buildColorBlend(context, bounds.copy(), opacity, false);
        // A null or empty blend returns null, and a blend with a single colour becomes a solid
        // brush with no gradient at all.
        if (blend != null && blend.getColors().length != 0) {
            if (blend.getColors().length == 1) {
                return new SolidBrush(blend.getColors()[0].copy());
            }
            if (getSpreadMethod() == 0) {
                // Stretch the gradient line so it covers the whole area and compress the stops to match.
                float left = MathHelper.min(start.getX(), end.getX());
                float top = MathHelper.min(start.getY(), end.getY());
                RectangleF gradientRect = new RectangleF(left, top, width, height);
                RectangleF coveredRect = RectangleF.union(gradientRect.copy(), bounds.copy()).copy();
                // scale is the larger of the union-to-gradient ratios on the two axes, with 1 for
                // an axis of zero extent. Example: a 100x50 gradient rectangle and 200x50 bounds,
                // both at the origin, give a union of 200x50 and scale max(2, 1) = 2.
                float scale = MathHelper.max(gradientRect.getWidth() > 0.0F ? coveredRect.getWidth() / gradientRect.getWidth() : 1.0F, gradientRect.getHeight() > 0.0F ? coveredRect.getHeight() / gradientRect.getHeight() : 1.0F);
                float centerX = start.getX() + (end.getX() - start.getX()) / 2.0F;
                float centerY = start.getY() + (end.getY() - start.getY()) / 2.0F;
                Matrix scaling = new Matrix();
                // Translating to the midpoint, scaling, then translating back scales about the
                // line's centre, so both ends move outward equally. With scale 2 a line from x=0
                // to x=100 becomes x=-50 to x=150.
                scaling.translate(centerX, centerY);
                scaling.scale(scale, scale);
                scaling.translate(-centerX, -centerY);
                PointF scaledStart = start.copy();
                PointF scaledEnd = end.copy();
                PointF[] scaledStartRef = {scaledStart};
                PointF[] scaledEndRef = {scaledEnd};
                transformPoints(scaling, scaledStartRef, scaledEndRef);
                scaledStartRef[0].copyTo(scaledStart);
                scaledEndRef[0].copyTo(scaledEnd);
                // The offset is where the original start projects onto the scaled line. For
                // -50..150 the start at 0 projects at 50/200 = 0.25, and stops at 0 and 1 then
                // move to 0.25 and 0.75.
                blend = scaleColorBlend(blend, (float) projectOnLine(start.copy(), scaledStart.copy(), scaledEnd.copy()), scale);
                // From here on the brush uses the stretched endpoints, with the stops compressed
                // so the colours stay where they were.
                scaledStart.copyTo(start);
                scaledEnd.copyTo(end);
            }
            LinearGradientBrush brush = new LinearGradientBrush(start.copy(), end.copy(), Color.getEmpty().copy(), Color.getEmpty().copy());
            brush.setInterpolationColors(blend);
            // Spread method 2 maps to wrap mode 0, and every other spread method, 0 included, maps
            // to wrap mode 3.
            switch (getSpreadMethod()) {
                case 2:
                    brush.setWrapMode(0);
                    break;
                default:
                    brush.setWrapMode(3);
                    break;
            }
            // Gamma correction is enabled only when color-interpolation is exactly "linearRGB".
            brush.setGammaCorrection("linearRGB".equals(getColorInterpolation()));
            return brush;
        }
        return null;
    }

    // Maps the stop positions onto a gradient line enlarged by the given scale, starting at the given offset.
    private ColorBlend scaleColorBlend(ColorBlend blend, float offset, float scale) {
        // A scale of 1.001 or less returns the same blend object unchanged.
        if (scale <= 1.001F) {
            return blend;
        }
        List<Float> positions = new List<Float>();
        List<Color> colors = new List<Color>(ArrayHelper.wrap(blend.getColors()));
        // A leading stop at 0 that repeats the first colour is added when the first stop starts
        // after 0 or the offset is non-zero, so the area before the first stop is filled with that
        // colour.
        if (blend.getPositions()[0] > 0.0F || MathHelper.abs(offset) > 0.001) {
            positions.addItem(0.0F);
            colors.insertItem(0, colors.get_Item(0).copy());
        }
        float[] originalPositions = blend.getPositions();
        for (float position : originalPositions) {
            // Each position p becomes offset + p / scale. With offset 0.25 and scale 2, positions
            // [0, 1] become [0.25, 0.75].
            positions.addItem(offset + position / scale);
        }
        // A final stop at 1 that repeats the last colour is always appended. The example then ends
        // with positions [0, 0.25, 0.75, 1] and colours [c0, c0, c1, c1].
        positions.addItem(1.0F);
        colors.addItem(colors.get_Item(colors.size() - 1).copy());
        float[] newPositions = new float[positions.size()];
        positions.copyTo(ArrayHelper.wrap(newPositions), 0);
        // The passed blend is changed in place and returned.
        blend.setPositions(newPositions);
        blend.setColors(colors.toArray(new Color[0]));
        return blend;
    }

    /**
     * Points travel in one-element arrays so the transformed values can be written back to the
     * caller. A null or identity matrix leaves both points untouched.
     */
    private static void transformPoints(Matrix matrix, PointF[] start, PointF[] end) {
        if (matrix != null && !matrix.isIdentity()) {
            if (!PointF.areEqual(start[0], PointF.EMPTY) && !PointF.areEqual(end[0], PointF.EMPTY)) {
                PointF[] points = {start[0], end[0]};
                matrix.transformPoints(points);
                points[0].copyTo(start[0]);
                points[1].copyTo(end[0]);
                return;
            }
            throw new ArgumentException("Start or end point is empty.");
        }
    }

    // Fraction along the line at which the point projects, clamped to [0, 1].
    private static double projectOnLine(PointF point, PointF lineStart, PointF lineEnd) {
        if (PointF.areEqual(lineStart, lineEnd)) {
            throw new ArgumentException("Line start and end points must not be the same.");
        }
        double dx = lineEnd.getX() - lineStart.getX();
        double dy = lineEnd.getY() - lineStart.getY();
        double lengthSquared = dx * dx + dy * dy;
        if (lengthSquared == 0.0) {
            return 0.5;
        }
        // Dot product of the point offset with the line direction, divided by the squared length,
        // then clamped. A point past the end yields 1, and one before the start yields 0.
        return MathHelper.max(0.0, MathHelper.min(1.0, (dx * (point.getX() - lineStart.getX()) + dy * (point.getY() - lineStart.getY())) / lengthSquared));
    }

    // Angle in degrees of the line between the two points.
    public static float getAngle(float x1, float x2, float y1, float y2) {
        // Because absolute differences are used, the result always lies between 0 and 90. Example:
        // dx = dy gives 45. The parameter order is x1, x2, y1, y2.
        float dx = MathHelper.abs(x2 - x1);
        float dy = MathHelper.abs(y2 - y1);
        // The near-horizontal test runs first, so when both differences are tiny the result is 0,
        // not 90.
        if (MathHelper.abs(dy) < 0.001) {
            return 0.0F;
        }
        if (MathHelper.abs(dx) < 0.001) {
            return 90.0F;
        }
        return (float) (MathHelper.atan2(dy, dx) * 180.0 / 3.141592653589793);
    }
}
