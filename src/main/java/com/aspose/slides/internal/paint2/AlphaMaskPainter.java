/*
 * Renders a path gradient into a small offscreen image and returns it as a texture brush placed
 * back in device space. buildPaint drives the pipeline. It builds a clip shape from the brush path
 * and sizes a raster of at most 256 pixels per side. It maps the outline, center and clip into
 * that raster, shades the whole raster with a ShaderPaint, fills the clip into a mask, and keeps
 * shader pixels only inside the mask. The device-and-brush transform built by the constructor
 * feeds the size estimate, the sampling step and the final brush transform.
 */
package com.aspose.slides.internal.paint2;

import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.internal.drawing2d.PathGradientBrush;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.geometry.PointMath;
import com.aspose.slides.internal.drawing.Size;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.drawing.TextureBrush;
import com.aspose.slides.internal.drawing.DrawingContext;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.util.List;

public class AlphaMaskPainter {

    private final PathGradientBrush paintData;
    private final Matrix transform;
    private final com.aspose.slides.internal.renderer.RenderContext context;
    private final RenderingHints hints;

    AlphaMaskPainter(PathGradientBrush paintData, com.aspose.slides.internal.renderer.RenderContext context,
                     AffineTransform xform, RenderingHints hints) {
        this.paintData = paintData;
        this.context = context;
        // The xform is copied before conversion, and the brush's own transform is folded in, so
        // transform maps brush-path coordinates all the way to device space.
        this.transform = Matrix.fromAffineTransform(new AffineTransform(xform));
        this.transform.multiply(paintData.getTransform());
        this.hints = hints;
    }

    public TextureBrush buildPaint() {
        TextLine outline = paintData.getPath();
        PointF originalAnchor = paintData.getCenterPoint();

        Shape clipShape = createClipShape(outline);

        Rectangle2D localBounds = clipShape.getBounds2D();
        Size size = computeSize(localBounds, getShapeBounds(clipShape), transform);
        Matrix localTx = computeTransform(localBounds, size);

        TextLine localOutline = OutlineBuilder.transform(outline, localTx);
        PointF localAnchor = PointMath.transform(originalAnchor, localTx);

        Shape localClipShape = com.aspose.slides.internal.shapes.ShapeTransformer.transform(localTx, clipShape);

        // The copy, not paintData, gets an identity transform and the raster-space center, because
        // the outline it is shaded with has already been moved into raster space by localTx.
        PathGradientBrush localPaintData = (PathGradientBrush)paintData.deepClone();
        localPaintData.setTransform(new Matrix()); // reset internal paint data transform matrix
        localPaintData.setCenterPoint(localAnchor);

        TextRange baseImage = renderShader(size, localPaintData, localOutline, hints);

        TextRange mask = renderShape(size, localClipShape, hints);

        // DstIn multiplies each shader pixel's color and alpha by the mask's alpha, so shading
        // survives only where the clip shape was filled.
        compositeMask(baseImage, mask);

        return wrapResult(baseImage, localTx, transform);
    }

    private Shape createClipShape(TextLine outline) {
        Shape gprClip = buildClipArea();
        // For any wrap mode other than 4 the clip area is cut down to the outline's bounding box;
        // with mode 4 it is returned as built.
        if (paintData.getWrapMode() != 4) {
            Rectangle2D bounds = outline.getBounds2D();
            Area gprClipCorrected = new Area(gprClip);
            gprClipCorrected.intersect(new Area(bounds));
            return gprClipCorrected;
        }
        return gprClip;
    }

    /**
     * Bounds of the shape after the full device transform; computeSize uses their area as the
     * number of device pixels the gradient covers.
     */
    private Rectangle2D getShapeBounds(Shape shape) {
        Shape trShape =
            com.aspose.slides.internal.shapes.ShapeTransformer.transform(transform, shape);
        Rectangle2D bounds = trShape.getBounds2D();
        return bounds;
    }

    private void compositeMask(TextRange dest, TextRange src) {
        DrawingContext g = DrawingContext.fromImage(dest);
        try {
            g.getGraphics2D().setComposite(AlphaComposite.DstIn);
            g.getGraphics2D().drawImage(src.getNativeImage(), 0, 0, null);
        } finally {
            g.dispose();
        }
    }

    /**
     * Computes the intermediate raster size: at most 256 pixels along the longer side,
     * keeping the aspect ratio of the bounds, reduced to about the transformed shape's area
     * when that is smaller, and at least 1×1 pixel.
     */
    private Size computeSize(Rectangle2D bounds, Rectangle2D shapeBounds, Matrix t1) {
        final double maxPix = 256;
        final double minPix = 0;

        double dw = maxPix;
        double dh = maxPix;
        // Worked example: bounds of 200×100 give ar 2, so dw is 256, dh is 128 and dArea is 32768.
        double ar = bounds.getWidth() / bounds.getHeight();
        if (ar > 1.0) {
            dh /= ar;
        } else {
            dw *= ar;
        }
        double dArea = dw * dh;
        double sArea = minPix;
        // With shear, axis-aligned device bounds overstate the area, so the lengths of the
        // transformed bottom and left edges of bounds are multiplied instead.
        if (t1.getAffineTransform().getShearX() == 0.0 &&
            t1.getAffineTransform().getShearY() == 0.0) {
            sArea = shapeBounds.getWidth() * shapeBounds.getHeight();
        } else {
            PointF p1 = PointMath.transform(new PointF(
                (float)bounds.getMinX(), (float)bounds.getMaxY()), t1);
            PointF p2 = PointMath.transform(new PointF(
                (float)bounds.getMaxX(), (float)bounds.getMaxY()), t1);
            PointF p3 = PointMath.transform(new PointF(
                (float)bounds.getMinX(), (float)bounds.getMinY()), t1);
            sArea = PointMath.distance(p1, p2) * PointMath.distance(p1, p3);
        }
        // Both sides shrink by the square root of the area ratio, keeping the aspect ratio: with
        // sArea 5000 the ratio 6.5536 has root 2.56, turning 256×128 into 100×50.
        if (dArea > sArea) {
            dw /= Math.sqrt(dArea / sArea);
            dh /= Math.sqrt(dArea / sArea);
        }
        return new Size(Math.max((int)1, (int)Math.round(dw)),
                                    Math.max((int)1, (int)Math.round(dh)));
    }

    /**
     * Builds the map from brush space into the raster. It is a uniform scale, the larger raster
     * side over the larger bounds side (100/200 = 0.5 in the example above), combined with a shift
     * by the negated bounds origin.
     */
    private Matrix computeTransform(Rectangle2D bounds, Size size) {
        double scale = Math.max(size.getWidth(), size.getHeight()) /
                       Math.max(bounds.getWidth(), bounds.getHeight());
        double ox = -bounds.getX();
        double oy = -bounds.getY();

        Matrix tx = new Matrix();
        tx.scale((float)scale, (float)scale);
        tx.translate((float)ox, (float)oy);
        return  tx;
    }

    private TextRange renderShader(Size size, PathGradientBrush paintData, TextLine outline, RenderingHints hints) {
        TextRange image = new TextRange(
            size.getWidth(), size.getHeight(), 2498570);
        DrawingContext g = DrawingContext.fromImage(image);

        g.getGraphics2D().setPaint(new ShaderPaint(paintData, outline));
        // Filling the whole raster rectangle runs the shader on every pixel; the later mask
        // composite limits the result to the clip shape.
        g.getGraphics2D().fill(new Rectangle(0, 0, size.getWidth(), size.getHeight()));

        return image;
    }

    private TextRange renderShape(Size size, Shape shape, RenderingHints hints) {
        TextRange mask = new TextRange(
            size.getWidth(), size.getHeight(), 2498570);
        DrawingContext g = DrawingContext.fromImage(mask);

        g.getGraphics2D().setRenderingHints(hints);

        // Opaque black gives the mask alpha 255 inside the shape, and alpha is all that DstIn
        // reads from it.
        g.getGraphics2D().setPaint(new Color(0, 0, 0, 255));
        Shape shadedShape = context.prepareShape(null, shape);
        g.getGraphics2D().fill(shadedShape);

        return mask;
    }

    /**
     * Inverts localTx so raster pixels map back to brush space, then combines the result with t,
     * the device transform, so the texture lands where the gradient belongs; the brush keeps
     * paintData's wrap mode.
     */
    private TextureBrush wrapResult(TextRange image, Matrix localTx, Matrix t) {
        Matrix tx = localTx.cloneMatrix();
        tx.invert();
        tx.multiplyOrdered(t, 1);

        TextureBrush paint = new TextureBrush(image, paintData.getWrapMode());
        paint.setTransform(tx);
        return paint;
    }

    /**
     * Sampling step for building the clip outline: 0.25 divided by the larger of the device scale
     * factors, so a scale of 2 gives 0.125. A non-positive scale is treated as 1, giving 0.25.
     */
    private float computeSamplingStep() {
        final float weight = 0.25f;

        float scale = (float)Math.max(
            transform.getAffineTransform().getScaleX(),
            transform.getAffineTransform().getScaleY());
        if (scale <= 0)
            scale = 1.0f;

        return weight / scale;
    }

    /**
     * Builds the outline at the sampling step. When isOutsideBounds reports true, the outline is
     * split into pieces around a copy of the center point and the pieces are unioned into one
     * Area; otherwise the built outline is used as is.
     */
    private Shape buildClipArea() {
        final float innerScale = computeSamplingStep();

        TextLine outline = paintData.getPath();
        PointF pivot = paintData.getCenterPoint().copy();

        boolean isConcave = isOutsideBounds(outline, pivot);

        outline = OutlineBuilder.buildOutline(outline, null, innerScale);
        if (isConcave) {
            List<Shape> list = com.aspose.slides.internal.paths.PathSplitter.splitAroundPoint(outline, pivot);
            Area outerArea = new Area();
            for (Shape item : list) {
                Area area = new Area(item);
                outerArea.add(area);
            }
            return outerArea;
        }

        Shape innerArea = outline;
        return  innerArea;
    }

    /**
     * Returns true when the center point lies outside the outline, or when XORing each sector
     * around it into the outline's area leaves more than a degenerate remainder, meaning the
     * sectors do not rebuild the shape. It returns false only when the point is inside and the
     * sectors reproduce the shape to within 1e-5.
     */
    private boolean isOutsideBounds(TextLine outline, PointF pivot) {
        if (!outline.contains(pivot.getX(), pivot.getY()))
            return true;

        Shape outlineShape = outline.getShape();
        Area shapeArea = new Area(outlineShape);
        for (Shape item : com.aspose.slides.internal.paths.PathSplitter.sectorsAroundPoint(outline, pivot)) {
            Area area = new Area(item);
            shapeArea.exclusiveOr(area);
        }
        if (!isDegenerate(shapeArea))
            return true;

        return false;
    }

    /**
     * An area counts as degenerate when it is empty or its bounding box is under 1e-5 wide or
     * high.
     */
    private boolean isDegenerate(Area area) {
        double minSize = 1e-5;

        Rectangle2D bounds = area.getBounds2D();

        return area.isEmpty() ||
               bounds.getWidth() < minSize ||
               bounds.getHeight() < minSize;
    }

    /**
     * Paint that shades the given path with a RasterPaintContext.
     */
    private static class ShaderPaint implements Paint {

        private PathGradientBrush paintData;
        private TextLine outline;

        ShaderPaint(PathGradientBrush paintData, TextLine outline) {
            this.paintData = paintData;
            this.outline = outline;
        }

        /**
         * The arguments are ignored: outline and paintData are already in raster coordinates, so
         * each context is a RasterPaintContext with an identity matrix.
         */
        @Override
        public PaintContext createContext(ColorModel cm, Rectangle deviceBounds,
                                          Rectangle2D userBounds, AffineTransform xform,
                                          RenderingHints hints) {
            return new RasterPaintContext(paintData, new Matrix(), outline);
        }

        @Override
        public int getTransparency() {
            return Transparency.TRANSLUCENT;
        }
    }
}
