/*
 * Presents an image behind the ImageBase interface and forwards each member to a backend chosen by
 * the mode field. Mode 0 selects a raster surface, or a memory stream for save, and mode 1 selects
 * a canvas image. The constructor accepts 0 or 1, creates a canvas image of the given size for
 * either and stores mode 1, so after construction every member delegates to the canvas image.
 * Other mode values throw ArgumentOutOfRangeException in the constructor and in each forwarding
 * member.
 */
package com.aspose.slides.internal.svg4;

import com.aspose.slides.internal.drawing.Bitmap;
import com.aspose.slides.internal.graphics.Graphics;
import com.aspose.slides.internal.graphics.ImageBase;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;

public class SwitchableImage extends ImageBase {
    private com.aspose.slides.internal.imaging.CanvasImage image;
    private com.aspose.slides.internal.graphics.RasterImage surface;
    private MemoryStream content;
    /**
     * Selects the backend in every switch below; it is assigned only in the constructor.
     */
    private int mode;

    @Override
    public int getFlags() {
        switch (mode) {
            case 0:
                return surface.getFlags();
            case 1:
                return image.getFlags();
            default:
                throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException();
        }
    }

    @Override
    public int getPixelFormat() {
        switch (mode) {
            case 0:
                return surface.getPixelFormat();
            case 1:
                return image.getPixelFormat();
            default:
                throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException();
        }
    }

    @Override
    public int getWidth() {
        switch (mode) {
            case 0:
                return surface.getWidth();
            case 1:
                return image.getWidth();
            default:
                throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException();
        }
    }

    @Override
    public int getHeight() {
        switch (mode) {
            case 0:
                return surface.getHeight();
            case 1:
                return image.getHeight();
            default:
                throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException();
        }
    }

    @Override
    public float getHorizontalResolution() {
        switch (mode) {
            case 0:
                return surface.getHorizontalResolution();
            case 1:
                return image.getHorizontalResolution();
            default:
                throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException();
        }
    }

    @Override
    public float getVerticalResolution() {
        switch (mode) {
            case 0:
                return surface.getVerticalResolution();
            case 1:
                return image.getVerticalResolution();
            default:
                throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException();
        }
    }

    /**
     * Width and height go straight to the CanvasImage constructor.
     */
    public SwitchableImage(int mode, int width, int height) {
        image = null;
        surface = null;
        this.mode = mode;
        switch (this.mode) {
            case 0:
                // Mode 0 is served by the canvas image as well.
                this.mode = 1;
                image = new com.aspose.slides.internal.imaging.CanvasImage(width, height);
                break;
            case 1:
                image = new com.aspose.slides.internal.imaging.CanvasImage(width, height);
                break;
            default:
                throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException();
        }
    }

    @Override
    public Graphics createGraphics() {
        switch (mode) {
            case 0:
                return Graphics.fromImage(surface);
            case 1:
                return Graphics.fromImage(image);
            default:
                throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException();
        }
    }

    @Override
    public void dispose() {
        if (image != null) {
            image.dispose();
        }
        if (surface != null) {
            surface.dispose();
        }
        if (content != null) {
            content.dispose();
        }
    }

    @Override
    public void save(Stream stream) {
        switch (mode) {
            case 0:
                content.writeTo(stream);
                break;
            case 1:
                image.save(stream);
                break;
            default:
                throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException();
        }
    }

    @Override
    public Bitmap toBitmap() {
        switch (mode) {
            case 0:
                return surface.toBitmap();
            case 1:
                return image.toBitmap();
            default:
                throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException();
        }
    }
}
