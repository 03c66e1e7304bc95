/*
 * Implements the ReferenceParser callbacks on a Graphics surface taken from each GraphicsState.
 * The callbacks save and restore the transform, apply the state's clip and transform before
 * running a DrawCommand, fill rectangles, draw images, and turn rectangles and regions into device
 * bounds. saveState stores the surface transform in the matrix field and restoreState puts back
 * whatever was last stored, so one handler holds only one saved transform at a time.
 */
package com.aspose.slides.internal.imaging2;

import com.aspose.slides.internal.commands.DrawCommand;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Brush;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.Image;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.Region;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.drawing2d.GraphicsSnapshot;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.imaging.ImageAttributes;
import com.aspose.slides.internal.recordhandlers.GraphicsState;
import com.aspose.slides.internal.records.EmfRecord;
import com.aspose.slides.internal.rendering.ReferenceParser;
import com.aspose.slides.internal.util2.RenderOps;

/**
 * Default implementation.
 */
public class RenderStateHandler extends ReferenceParser {

    protected GraphicsSnapshot clipPath = null;
    protected Matrix matrix = null;

    @Override
    public void saveState(EmfRecord record,
            GraphicsState graphicsState) {
        // Only one slot: a second saveState overwrites the transform saved by the first.
        matrix = ((Graphics) graphicsState.getSurface()).getTransform();
    }

    @Override
    public void restoreState(EmfRecord record,
            GraphicsState graphicsState) {
        ((Graphics) graphicsState.getSurface()).setTransform(matrix);
    }

    @Override
    public void renderRecord(EmfRecord rec, DrawCommand subject,
            GraphicsState graphicsState) {

        applyAndRender(rec, subject, (Graphics) graphicsState.getSurface(),
                graphicsState);
    }

    private void applyAndRender(EmfRecord rec,
            DrawCommand subject, Graphics graphics,
            GraphicsState graphicsState) 
    {

        // The clip is set while the transform is reset, so the host brush region is taken in
        // device coordinates. The old transform is then restored and multiplied by the state's
        // transform.
        Matrix matrix = graphics.getTransform();
        graphics.resetTransform();
        graphics.setClip( graphicsState.getHostBrushContext().copy());
        graphics.setTransform(matrix);
        graphics.multiplyTransform( graphicsState.buildTransform());
        Region colorTransform = graphicsState.getHostColorContext().copy();
        
        // The inverse of the state's transform moves the host color region from device space into
        // the space of the transform now on the surface, before RenderOps.executeDraw receives it.
        Matrix worldMatrix = graphicsState.buildTransform();
        worldMatrix.invert();
        colorTransform.transform(worldMatrix);
        RenderOps.executeDraw(graphics, colorTransform);
        
        // The command runs last, so it draws under the clip and transform set up above.
        subject.execute(rec, graphicsState);
    }

    @Override
    public Rectangle2 getRegionBounds(Region region,
            GraphicsState graphicsState) 
    {
            // Bounds are measured against the surface Graphics and then converted to a rectangle.
            Bounds bounds = region.getBounds((Graphics) graphicsState.getSurface())
                .copy();
        return Rectangle2.fromBounds(bounds);
    }

    @Override
    public void fillRectangle(Brush brush, Rectangle2 rectangle,
            GraphicsState graphicsState) 
    {
        ((Graphics) graphicsState.getSurface()).fillRectangle(brush, rectangle.copy());
    }

    @Override
    public GraphicsSnapshot saveGraphics(
            GraphicsState graphicsState) 
    {
        return ((Graphics) graphicsState.getSurface()).save();
    }

    @Override
    public void drawImage(TextRange bitmap, Rectangle2 srcRect,
            Rectangle2 destRect, ImageAttributes att,
            GraphicsState graphicsState) 
    {
            Graphics graphics = (Graphics) graphicsState.getSurface();

            // Configure compositing.
            graphics.setCompositingQuality(2);
            graphics.setInterpolationMode(7);
            // The TextRange argument is cast to Image, so callers have to pass an Image instance
            // or a ClassCastException is thrown.
            graphics.drawImage((Image) bitmap, srcRect.copy(),
                    (float) destRect.getX(), (float) destRect.getY(),
                    (float) destRect.getWidth(), (float) destRect.getHeight(),
                    2,
                    att);
    }

    @Override
    public void restoreGraphics(GraphicsSnapshot path,
            GraphicsState graphicsState) {
        ((Graphics) graphicsState.getSurface()).restore(path);
    }

    @Override
    public Region getClipRegion(
            GraphicsState graphicsState) {

        Graphics graphics = (Graphics) graphicsState.getSurface();
        // The clip is returned in device space by applying the surface's current transform to it.
        Region result = graphics.getClip();
        result.transform(graphics.getTransform());
        return result;
    }

    @Override
    public Bounds getDeviceBounds(Rectangle2 rectangle,
            GraphicsState graphicsState) 
    {
        return computeBounds(rectangle.copy(), graphicsState, (Graphics) graphicsState.getSurface());
    }

    /**
     * Static so that code holding a Graphics can get the device box of a rectangle without a
     * handler instance.
     */
    public static Bounds computeBounds(Rectangle2 rectangle, GraphicsState graphicsState, Graphics graphics) {
        Region rp = new Region(rectangle.copy());
        rp.transform(graphics.getTransform());
        // Returns the bounding box of the transformed shape, so a rotated rectangle yields a
        // larger axis-aligned box.
        return rp.getBounds(graphics);
    }

}
