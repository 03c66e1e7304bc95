/*
 * Chooses how a path gradient brush becomes a PaintContext. When the hints carry a render context,
 * the cached route may shade pixels directly with a RasterPaintContext. Otherwise, and whenever
 * that route declines, the direct route renders the gradient through AlphaMaskPainter into a
 * texture brush and returns that brush's context.
 */
package com.aspose.slides.internal.paint2;

import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.drawing2d.PathGradientBrush;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.internal.hints.RenderingKeys;
import com.aspose.slides.internal.drawing.DrawingContext;
import com.aspose.slides.internal.drawing.TextureBrush;

import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

public class PaintContextSelector {

    private final PathGradientBrush paintData;

    public PaintContextSelector(PathGradientBrush paintData) {
        this.paintData = paintData;
    }

    public PaintContext createPaintContext(ColorModel colorModel, Rectangle deviceBounds,
                                           Rectangle2D userBounds, AffineTransform xform,
                                           RenderingHints hints) {
        if (hints.containsKey(RenderingKeys.RENDER_CONTEXT))
            return createCachedContext(colorModel, deviceBounds, userBounds, xform, hints);
        else
            return createDirectContext(colorModel, deviceBounds, userBounds, xform, hints);
    }

    /**
     * Shades pixels directly for small clip areas or simple paths;
     * otherwise renders the gradient through an intermediate image.
     */
    private PaintContext createCachedContext(ColorModel colorModel, Rectangle deviceBounds,
                                             Rectangle2D userBounds, AffineTransform xform,
                                             RenderingHints hints) {
        // The xform is copied, then the brush transform is applied on top, so shadeData is the
        // brush path in device coordinates.
        Matrix tx = Matrix.fromAffineTransform(new AffineTransform(xform));
        tx.multiply(paintData.getTransform());

        TextLine shadeData = OutlineBuilder.transform(paintData.getPath(), tx);

        if (hints.containsKey(RenderingKeys.GRAPHICS)) {
            DrawingContext clip = (DrawingContext)hints.get(RenderingKeys.GRAPHICS);
            Rectangle clipBounds = clip.getClip().getBounds().intersection(deviceBounds);
            // The limit is 256×4096 = 1,048,576 pixels of clip inside the device bounds, so a
            // 1024×1024 clip still shades per pixel.
            if (clipBounds.getWidth() * clipBounds.getHeight() <= 256.0 * 4096.0)
                return new RasterPaintContext(paintData, tx, shadeData);
        }
        // Paths of up to 512 points also shade per pixel, whatever the clip size.
        if (shadeData.getPathPoints().length <= 256 * 2)
            return new RasterPaintContext(paintData, tx, shadeData);

        return createDirectContext(colorModel, deviceBounds, userBounds, xform, hints);
    }

    private PaintContext createDirectContext(ColorModel colorModel, Rectangle deviceBounds,
                                             Rectangle2D userBounds, AffineTransform xform,
                                             RenderingHints hints) {
        DrawingContext clip = null;
        if (hints.containsKey(RenderingKeys.GRAPHICS))
            clip = (DrawingContext)hints.get(RenderingKeys.GRAPHICS);
        com.aspose.slides.internal.renderer.RenderContext renderContext;
        // A render context from the hints is reused. Without one, a new one is built around the
        // graphics from the hints, which is null when that hint is absent.
        if (hints.containsKey(RenderingKeys.RENDER_CONTEXT)) {
            renderContext = (com.aspose.slides.internal.renderer.RenderContext)hints.get(RenderingKeys.RENDER_CONTEXT);
        } else {
            renderContext = new com.aspose.slides.internal.renderer.RenderContext(clip);
        }

        AlphaMaskPainter painter = new AlphaMaskPainter(paintData, renderContext, xform, hints);
        TextureBrush maskPaint = painter.buildPaint();

        // The identity transform is passed because the texture brush's own transform already
        // carries xform.
        PaintContext maskContext = maskPaint.createContext(colorModel, deviceBounds, userBounds,
                new AffineTransform(), hints);
        return maskContext;
    }
}
