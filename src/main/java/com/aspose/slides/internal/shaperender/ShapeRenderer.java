/*
 * Renders a shape as two same-sized layers that subclasses combine through drawLayers. The fill
 * layer is a canvas the size of the device area, with the shape path filled in opaque black. The
 * clip layer is a second canvas with the clipLayer image drawn into the shape's enlarged bounds.
 * Both canvases are configured by a fresh GraphicsSetup before drawing.
 */
package com.aspose.slides.internal.shaperender;

import com.aspose.slides.internal.drawing.GraphicsSetup;
import com.aspose.slides.internal.drawing.TextLine;
import com.aspose.slides.internal.imaging.ArgbColor;
import com.aspose.slides.internal.imaging.Bounds;
import com.aspose.slides.internal.imaging.Graphics;
import com.aspose.slides.internal.imaging.Picture;
import com.aspose.slides.internal.imaging.SolidBrush;
import com.aspose.slides.internal.imaging.TextRange;
import com.aspose.slides.internal.rendering.RenderingContext;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

abstract class ShapeRenderer extends BaseRenderer {

    protected ShapeRenderer(RenderingContext renderingContext, Picture canvas) {
        super(renderingContext, canvas);
    }

    @Override
    public void render(Shape shape) {
        // The fill layer is rendered before the clip layer, and both come from createCanvas, so
        // they share the device-area dimensions.
        drawLayers(renderFillLayer(shape), renderClipLayer(shape));
    }

    protected abstract void drawLayers(TextRange fillLayer, TextRange clipLayer);

    protected final TextRange createCanvas() {
        Rectangle bounds = context.getDeviceArea().getBounds();
        // 32bpp ARGB pixel format
        return new TextRange(bounds.width, bounds.height, 2498570);
    }

    protected TextRange renderFillLayer(Shape shape) {
        TextRange canvas = createCanvas();
        Graphics graphics = Graphics.fromImage(canvas);
        new GraphicsSetup(context, null, false).applyTo(graphics);
        // The path comes from the AWT shape via TextLine.fromShape and is filled with a solid
        // opaque black brush.
        graphics.fillPath(new SolidBrush(ArgbColor.fromArgb(-16777216)), TextLine.fromShape((Object) shape));
        return canvas;
    }

    private TextRange renderClipLayer(Shape shape) {
        TextRange canvas = createCanvas();
        Graphics graphics = Graphics.fromImage(canvas);
        new GraphicsSetup(context, null, false).applyTo(graphics);
        graphics.drawImage(clipLayer, getShapeBounds(shape));
        return canvas;
    }

    protected Bounds getShapeBounds(Shape shape) {
        Rectangle2D bounds2D = shape.getBounds2D();
        Bounds bounds = new Bounds((float) bounds2D.getX(), (float) bounds2D.getY(), (float) bounds2D.getWidth(), (float) bounds2D.getHeight());
        // Double-precision bounds are narrowed to float before inflate(1, 1) enlarges the
        // rectangle that the clip image is drawn into.
        bounds.inflate(1.0f, 1.0f);
        return bounds;
    }
}
