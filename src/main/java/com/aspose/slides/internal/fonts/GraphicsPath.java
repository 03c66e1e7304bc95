/*
 * Records a vector path as a list of segments and converts it into a TextLine for drawing,
 * together with the fill and stroke settings that go with it. moveTo, lineTo, curveTo and addClose
 * append MoveSegment, LineSegment, CurveSegment and CloseSegment entries while tracking the
 * current point. build turns the list into the output once. applyFillStyle and applyStrokeStyle
 * store colours, gradients, dash data, a matrix and a clip state, and applyTransform moves the
 * built output and any gradients. The output must be built before applyTransform, because the
 * transform works on the output rather than on the segments.
 */
package com.aspose.slides.internal.fonts;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.imagecodec.RasterImage;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Nullable;

import java.util.Iterator;

public class GraphicsPath {
    /**
     * Segments are appended in call order and are not removed; build replays them in that order.
     */
    private final List<PathSegment> segments;
    /**
     * Holds the end of the last move, line or curve. lineTo and curveTo start from it and throw
     * while it holds no value.
     */
    private Nullable<PointF> currentPoint = new Nullable<PointF>();
    /**
     * Filled lazily by build and then kept. It is also the object that applyTransform changes and
     * that receives the blend mode in applyFillStyle.
     */
    private TextLine output;
    private ArgbColor fillColor = new ArgbColor();
    public final ArgbColor getFillColor() {
        return fillColor.copy();
    }
    private void setFillColor(ArgbColor value) {  fillColor = value.copy(); }

    private ArgbColor lineColor = new ArgbColor();
    public final ArgbColor getLineColor() {
        return lineColor.copy();
    }

    private void setLineColor(ArgbColor value) {
        lineColor = value.copy();
    }

    private boolean filled;
    public final boolean isFilled() {
        return filled;
    }

    private void setFilled(boolean value) {
        filled = value;
    }

    private boolean stroked;
    public final boolean isStroked() {
        return stroked;
    }

    public final void setStroked(boolean value) {
        stroked = value;
    }

    private boolean evenOdd;
    public final boolean isEvenOdd() {
        return evenOdd;
    }

    private void setEvenOdd(boolean value) {
        evenOdd = value;
    }

    private float lineWidth;
    public final float getLineWidth() {
        return lineWidth;
    }

    private void setLineWidth(float value) {
        lineWidth = value;
    }

    private int fillMode;
    public final int getFillMode() {
        return fillMode;
    }

    private void setFillMode(int value) {
        fillMode = value;
    }

    private int lineCap;
    public final int getLineCap() {
        return lineCap;
    }

    private void setLineCap(int value) {
        lineCap = value;
    }

    private int lineJoin;
    public final int getLineJoin() {
        return lineJoin;
    }

    private void setLineJoin(int value) {
        lineJoin = value;
    }

    private float miterLimit;
    public final float getMiterLimit() {
        return miterLimit;
    }

    private void setMiterLimit(float value) {
        miterLimit = value;
    }

    private float[] dashPattern;
    public final float[] getDashPattern() {
        return dashPattern;
    }

    private void setDashPattern(float[] value) {
        dashPattern = value;
    }

    private float dashPhase;
    public final float getDashPhase() {
        return dashPhase;
    }

    private void setDashPhase(float value) {
        dashPhase = value;
    }

    private int colorMode;
    public final int getColorMode() { return colorMode; }

    private void setColorMode(int value) { colorMode = value; }

    private int renderFlags;
    public final int getRenderFlags() { return renderFlags; }

    private void setRenderFlags(int value) { renderFlags = value; }

    private int blendMode;
    /**
     * No getter exists for this value; the constructors start it at -1.
     */
    public final void setBlendMode(int value) {
        blendMode = value;
    }

    private AxialGradient axialGradient;
    public final AxialGradient getAxialGradient() {
        return axialGradient;
    }

    private void setAxialGradient(AxialGradient value) {
        axialGradient = value;
    }

    private RadialGradient radialGradient;
    public final RadialGradient getRadialGradient() {
        return radialGradient;
    }

    private void setRadialGradient(RadialGradient value) {
        radialGradient = value;
    }

    private RasterImage pattern;
    public final RasterImage getPattern() {
        return pattern;
    }

    private void setPattern(RasterImage value) {
        pattern = value;
    }

    /**
     * Written by both applyFillStyle and applyStrokeStyle, as is clipPath, so whichever style is
     * applied last decides the stored matrix and clip.
     */
    private Matrix matrix;
    public final Matrix getMatrix() {
        return matrix;
    }

    private void setMatrix(Matrix value) {
        matrix = value;
    }

    private GraphicsState clipPath;
    public final GraphicsState getClipPath() {
        return clipPath;
    }

    private void setClipPath(GraphicsState value) {
        clipPath = value;
    }

    /**
     * Each constructor starts a figure, so the current point is set before any lineTo or curveTo
     * can be called.
     */
    public GraphicsPath(PointF start, int renderFlags) {
        setBlendMode(-1);
        setRenderFlags(renderFlags);

        segments = new List<PathSegment>();
        output = new TextLine();

        moveTo(start.copy());
    }

    /**
     * Starts the path with a closed rectangle from start to (right, bottom); flatness is passed
     * along to addRectangle.
     */
    public GraphicsPath(PointF start, float right, float bottom, int renderFlags, float flatness) {
        setBlendMode(-1);
        setRenderFlags(renderFlags);

        segments = new List<PathSegment>();
        output = new TextLine();

        addRectangle(start.copy(), right, bottom, flatness);
    }

    public final TextLine build() {
        // The output is built lazily from the recorded segments
        if (output.getCount() == 0 && segments.size() != 0)
        {
            // Building happens only while the output is empty. Segments added after the first
            // build are not reflected in later calls, which return the same output.
            Iterator iterator = segments.iterator();
            try {
                while (iterator.hasNext()) {
                    PathSegment segment = (PathSegment) iterator.next();
                    // The four type checks are independent, and each segment class matches one of
                    // them. The point stored in a MoveSegment is not used; only a new figure is
                    // started.
                    if (TypeHelper.isInstanceOf(segment, LineSegment.class)) {
                        LineSegment line = TypeHelper.as(segment, LineSegment.class);
                        output.addLine(new PointF(line.getStart().getX(), line.getStart().getY()), new PointF(line.getEnd().getX(), line.getEnd().getY()));
                    }

                    if ((TypeHelper.isInstanceOf(segment, CurveSegment.class) )) {
                        CurveSegment curve = TypeHelper.as(segment, CurveSegment.class);
                        output.addCurve(curve.getStart().copy(), curve.getControl1().copy(), curve.getControl2().copy(), curve.getEnd().copy());
                    }

                    if ((TypeHelper.isInstanceOf(segment, MoveSegment.class) )) {
                        output.startFigure();
                    }

                    if ((TypeHelper.isInstanceOf(segment, CloseSegment.class) )) {
                        output.closePath();
                    }
                }
            } finally {
                if (TypeHelper.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        // The same TextLine instance is returned each time, so changes made by a caller persist.
        return output;
    }

    public final void moveTo(PointF p) {
        moveTo(p.getX(), p.getY());
    }

    public final void lineTo(PointF p) {
        lineTo(p.getX(), p.getY());
    }

    /**
     * For min (10, 20), right 50 and upper 80, the width is 40 and the height 60, giving corners
     * (10,20), (50,20), (50,80) and (10,80) before the figure is closed.
     */
    public final void addRectangle(PointF min, float right, float upper, float flatness) {
        float left = min.getX();
        float lower = min.getY();
        float width = right-min.getX();
        float height = upper-min.getY();

        moveTo(left, lower);
        lineTo(left + width, lower);
        lineTo(left + width, lower + height);
        lineTo(left, lower + height);
        addClose();
    }

    public final void moveTo(float x, float y) {
        currentPoint = new Nullable<PointF>(new PointF(x, y));
        // Each move records a new segment, even when the previous segment was also a move.
        segments.addItem(new MoveSegment(currentPoint.getValue().copy()));
    }

    public final void lineTo(float x, float y) {
        if (currentPoint.hasValue()) {
            PointF endPoint = new PointF(x, y);
            segments.addItem(new LineSegment(currentPoint.getValue().copy(), endPoint.copy()));
            // The end point becomes the start of the next line or curve.
            currentPoint = new Nullable<PointF>(endPoint.copy());
        } else
        {
            throw new ArgumentNullException("LineTo(): m_currentPosition is null");
        }
    }

    /**
     * Closing does not clear the current point, so a following lineTo continues from the last end
     * point.
     */
    public final void addClose() {
        segments.addItem(new CloseSegment());
    }

    public final void closeFigure() {
        addClose();
    }

    public final void curveTo(PointF cp1, PointF cp2, PointF endPoint) {
        if (currentPoint.hasValue()) {
            segments.addItem(new CurveSegment(currentPoint.getValue().copy(), cp1.copy(), cp2.copy(), endPoint.copy()));
            currentPoint = new Nullable<PointF>(endPoint.copy());
        } else {
            throw new ArgumentNullException("BezierCurveTo(): m_currentPosition is null");
        }
    }
    /**
     * Only the built output is transformed. Segments recorded but not yet built stay
     * untransformed, while the gradients are mapped through their own applyTransform.
     */
    public final void applyTransform(Matrix t) {
        output.transform(t);
        if (getRadialGradient() != null) {
            getRadialGradient().applyTransform(t);
        }
        if (getAxialGradient() != null) {
            getAxialGradient().applyTransform(t);
        }
    }

    /**
     * Stores the given colour as the line colour and sets the blend mode on the built output,
     * which forces build to run now. It then marks the path filled and records the gradients,
     * pattern image, matrix and clip state. Null gradients leave applyTransform with nothing to
     * move.
     */
    public final void applyFillStyle(ArgbColor mode, int pattern, AxialGradient gradient, RadialGradient opacity, RasterImage matrix, Matrix clip, GraphicsState shader) {
        setLineColor(mode.copy());
        build().setBlendMode(pattern);
        setFilled(true);
        setAxialGradient(gradient);
        setRadialGradient(opacity);
        setPattern(matrix);
        setMatrix(clip);
        setClipPath(shader);
    }

    public final void applyStrokeStyle(ArgbColor mode, float width, int cap, int join, float limit, float phase, float[] pattern, Matrix matrix, GraphicsState clip) {
        // The given colour is stored as the fill colour, and the cap value is kept as the fill
        // mode before the line cap is derived from it.
        setFillColor(mode.copy());
        setEvenOdd(true);
        setLineWidth(width);
        setFillMode(cap);
        setLineJoin(join);
        // Cap 0 stays 0 and cap 2 stays 2; any other value, for example 1, becomes 3.
        setLineCap(getFillMode() == 0 ? 0 : (getFillMode() == 2 ? 2 : 3));
        // The colour mode is derived from the dash pattern through DashPatterns.getStyle before
        // the pattern itself is stored.
        setColorMode(DashPatterns.getStyle(pattern));
        setMiterLimit(limit);
        setDashPattern(pattern);
        setDashPhase(phase);
        setMatrix(matrix);
        setClipPath(clip);
    }

    /**
     * Marker type shared by the four segment kinds that build recognises.
     */
    public static interface PathSegment {
    }

    /**
     * Both end points are copied in and out, so a segment cannot be changed after construction
     * through the points passed or returned.
     */
    public static class LineSegment implements PathSegment {
        private PointF start = new PointF();
        public final PointF getStart() {
            return start.copy();
        }

        private void setStart(PointF value) {
            start = value.copy();
        }

        private PointF end = new PointF();
        public final PointF getEnd() {
            return end.copy();
        }

        private void setEnd(PointF value) {
            end = value.copy();
        }

        public LineSegment(PointF start, PointF end) {
            setStart(start.copy());
            setEnd(end.copy());
        }
    }

    /**
     * Holds a cubic Bezier piece: the start, two control points and the end, each copied in and
     * out.
     */
    public static class CurveSegment implements PathSegment {
        private PointF start = new PointF();
        public final PointF getStart() {
            return start.copy();
        }

        private void setStart(PointF value) {
            start = value.copy();
        }

        private PointF control1 = new PointF();
        public final PointF getControl1() {
            return control1.copy();
        }

        private void setControl1(PointF value) {
            control1 = value.copy();
        }

        private PointF control2 = new PointF();
        public final PointF getControl2() {
            return control2.copy();
        }

        private void setControl2(PointF value) {
            control2 = value.copy();
        }

        private PointF end = new PointF();
        public final PointF getEnd() {
            return end.copy();
        }

        private void setEnd(PointF value) {
            end = value.copy();
        }

        public CurveSegment(PointF start, PointF control1, PointF control2, PointF end) {
            setStart(start.copy());
            setControl1(control1.copy());
            setControl2(control2.copy());
            setEnd(end.copy());
        }
    }

    /**
     * Carries no data; build closes the current figure when it meets one.
     */
    public static class CloseSegment implements PathSegment {
    }

    /**
     * Keeps its start point without a getter; build uses only the segment type.
     */
    public static class MoveSegment implements PathSegment {
        private PointF start = new PointF();
        private void setStart(PointF value) {
            start = value.copy();
        }

        public MoveSegment(PointF start) {
            setStart(start.copy());
        }
    }
}
