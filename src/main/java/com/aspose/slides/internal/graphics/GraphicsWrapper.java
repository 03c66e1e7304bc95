/*
 * Adapts a Canvas to the Graphics interface: every call is forwarded to the wrapped canvas after
 * its arguments are turned into the canvas's own types. Images are unwrapped to their Picture,
 * brushes to their Fill, pens to their PenData and path states to their ImageAttributes, and
 * rectangles are passed through copy(). State such as clip, transform, smoothing and interpolation
 * mode lives only in the canvas.
 */
package com.aspose.slides.internal.graphics;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Canvas;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.Region;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.drawing2d.TextLine;

public class GraphicsWrapper extends Graphics {

    /**
     * Owned by the wrapper: dispose disposes this canvas, so it must not be used through this
     * wrapper afterwards.
     */
    private Canvas graphics;

    public GraphicsWrapper(Canvas graphics) {
        this.graphics = graphics;
    }

    @Override
    public void dispose() {
        graphics.dispose();
    }

    @Override
    public void drawImage(Image image, Rectangle2 destRect, float srcX, float srcY, float srcWidth, float srcHeight,
                   int srcUnit) {
        if (image == null)
            throw new ArgumentNullException("image");
        // The cast means only RasterImage instances can be drawn; any other Image subclass throws
        // ClassCastException. The canvas receives destRect.copy() rather than the caller's
        // rectangle instance.
        graphics.drawImage(((RasterImage) image).getBitmap(), destRect.copy(), srcX, srcY, srcWidth, srcHeight, srcUnit);
    }

    @Override
    public void drawImage(Image image, Rectangle2 destRect, float srcX, float srcY, float srcWidth, float srcHeight,
                   int srcUnit, PathState pathState) {
        if (image == null)
            throw new ArgumentNullException("image");
        // A null pathState is allowed and sends null attributes to the canvas, unlike a null
        // image, which throws.
        graphics.drawImage(((RasterImage) image).getBitmap(), destRect.copy(), srcX, srcY, srcWidth, srcHeight, srcUnit,
                pathState == null ? null : pathState.getPath());
    }

    @Override
    public void drawPath(Pen pen, TextLine line) {
        if (pen == null)
            throw new ArgumentNullException("pen");
        graphics.drawPath(pen.getPenData(), line);
    }

    @Override
    public void fillPath(Brush brush, TextLine line) {
        if (brush == null)
            throw new ArgumentNullException("brush");
        graphics.fillPath(brush.getFill(), line);
    }

    @Override
    public void fillRectangle(Brush brush, Bounds rect) {
        if (brush == null)
            throw new ArgumentNullException("brush");
        // Only brush is checked for null; a null rect fails with NullPointerException at copy().
        graphics.fillRectangle(brush.getFill(), rect.copy());
    }

    @Override
    public Region getClip() {
        return graphics.getClip();
    }

    @Override
    public void setClip(Region value) {
        graphics.setClip(value);
    }

    @Override
    public void setClip(Bounds rect, int srcUnit) {
        graphics.setClip(rect.copy(), srcUnit);
    }

    @Override
    public void setClip(Region brush, int alignment) {
        graphics.setClip(brush, alignment);
    }

    @Override
    public int getSmoothingMode() {
        return graphics.getSmoothingMode();
    }

    @Override
    public void setSmoothingMode(int value) {
        graphics.setSmoothingMode(value);
    }

    @Override
    public int getInterpolationMode() {
        return graphics.getInterpolationMode();
    }

    @Override
    public void setInterpolationMode(int value) {
        graphics.setInterpolationMode(value);
    }

    @Override
    public void setPixelOffsetMode(int value) {
        graphics.setPixelOffsetMode(value);
    }

    @Override
    public Matrix getTransform() {
        return graphics.getTransform();
    }

    @Override
    public void setTransform(Matrix value) {
        graphics.setTransform(value);
    }
}
