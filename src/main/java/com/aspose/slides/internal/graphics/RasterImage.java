/*
 * Wraps a Picture as an Image: size and resolution come from the picture, and both offsets are
 * fixed at 0. createGraphics returns a GraphicsWrapper around a canvas made from the picture, and
 * GraphicsWrapper.drawImage reads that picture back through getBitmap.
 */
package com.aspose.slides.internal.graphics;

import com.aspose.slides.internal.drawing.Canvas;
import com.aspose.slides.internal.drawing.Picture;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.imaging.ImageFormat;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.runtime.TypeHelper;

public class RasterImage extends Image {

    private Picture bitmap;

    public RasterImage(Picture bitmap) {
        this.bitmap = bitmap;
    }

    public final Picture getBitmap() {
        return bitmap;
    }

    @Override
    public int getOffsetX() {
        return 0;
    }

    @Override
    public int getOffsetY() {
        return 0;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public float getHorizontalResolution() {
        return bitmap.getHorizontalResolution();
    }

    @Override
    public float getVerticalResolution() {
        return bitmap.getVerticalResolution();
    }

    @Override
    public Graphics createGraphics() {
        // Each call creates a new canvas from the picture and a new wrapper around it.
        return new GraphicsWrapper(Canvas.fromImage(bitmap));
    }

    @Override
    public void dispose() {
        bitmap.dispose();
    }

    @Override
    public void save(Stream stream) {
        // Always writes in ImageFormat.getDefault(), whatever format the picture came from.
        bitmap.save(stream, ImageFormat.getDefault());
    }

    @Override
    public TextRange asTextRange() {
        // Returns the picture itself when it already is a TextRange, so no second wrapper is made;
        // otherwise it wraps the picture in a new TextRange.
        if (TypeHelper.isInstanceOf(bitmap, TextRange.class))
            return (TextRange) bitmap;
        return new TextRange(bitmap);
    }
}
