/*
 * Turns one decoded GIF frame into a BufferedImage the size of the whole logical screen, placing
 * the frame at its left/top offset and clipping whatever falls outside. Multi-frame input gets an
 * ARGB image. Single-frame input gets an indexed image whose color model comes from the shared
 * PaletteProvider for that frame index. GifImageReader builds one instance after parsing and calls
 * it for each frame that is read.
 */
package com.aspose.slides.internal.gifreader;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.awtimaging.BufferedImageFactory;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.gif.GifImage;
import com.aspose.slides.internal.gifblocks.GifFrame;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;

class FrameRenderer {
    private final GifImage gifImage;
    private final List<GifFrame> frames;
    private final boolean multiFrame;
    private final PaletteProvider paletteProvider;

    FrameRenderer(GifImage gifImage, List<GifFrame> frames, boolean multiFrame, PaletteProvider paletteProvider) {
        this.gifImage = gifImage;
        this.frames = frames;
        this.multiFrame = multiFrame;
        this.paletteProvider = paletteProvider;
    }

    public int getPixelFormat() {
        // pixel format codes: 32-bit ARGB for multi-frame images, 8-bit indexed otherwise
        return multiFrame
                ? 2498570
                : 198659;
    }

    public BufferedImage renderFrame(int frameIndex) {
        GifFrame frame = frames.get_Item(frameIndex);

        int[] pixels = frame.loadArgb32Pixels(frame.getBounds());
        BufferedImage bitmap = null;
        IndexColorModel model = null;
        boolean indexed = false;
        if (multiFrame) {
            bitmap = BufferedImageFactory.create(gifImage.getWidth(), gifImage.getHeight(), 2498570);
        } else {
            model = paletteProvider.createColorModel(frameIndex);
            WritableRaster raster = model.createCompatibleWritableRaster(gifImage.getWidth(), gifImage.getHeight());
            bitmap = new BufferedImage(model, raster, false, null);
            indexed = true;
        }

        // The alpha-zero version of the base color, written in place of pixels whose value is -1
        // when the target is ARGB.
        int transparentArgbColor = ArgbColor.fromArgb(0, ArgbColor.getBaseColor()).toArgb();
        // Clips the frame rectangle to the screen; the loops also start at 0 when a frame offset
        // is negative.
        int bottom = Math.min(frame.getTop() + frame.getHeight(), gifImage.getHeight());
        int right = Math.min(frame.getLeft() + frame.getWidth(), gifImage.getWidth());

        for (int y = Math.max(frame.getTop(), 0); y < bottom; ++y) {
            for (int x = Math.max(frame.getLeft(), 0); x < right; ++x) {
                // Maps screen coordinates back into the frame-local row-major pixel array: with
                // left 10, top 5 and width 20, screen point (12,7) reads index 2 + 2*20 = 42.
                int pixelIndex = x - frame.getLeft() + (y - frame.getTop()) * frame.getWidth();

                // In the indexed path, -1 is written unchanged, and setRGB on an IndexColorModel
                // image stores the closest palette entry.
                if (pixels[pixelIndex] == -1 && !indexed) {
                    bitmap.setRGB(x, y, transparentArgbColor);
                } else {
                    bitmap.setRGB(x, y, pixels[pixelIndex]);
                }
            }
        }

        return bitmap;
    }
}
