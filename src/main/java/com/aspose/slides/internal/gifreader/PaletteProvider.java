/*
 * Builds per-frame palette data for indexed output, used by GifImageReader.getImageTypes and,
 * through createColorModel, by FrameRenderer. A frame's own palette takes precedence over the
 * image's global palette. The transparent index comes from the map that GifImageReader fills while
 * parsing, which is shared by reference.
 */
package com.aspose.slides.internal.gifreader;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.gif.GifImage;
import com.aspose.slides.internal.gifblocks.GifFrame;
import com.aspose.slides.internal.palette.ColorPalette;

import java.awt.image.IndexColorModel;
import java.util.Map;

public class PaletteProvider {
    private final GifImage gifImage;
    private final List<GifFrame> frames;
    private final Map<Integer, Integer> transparentIndices;

    PaletteProvider(GifImage gifImage, List<GifFrame> frames, Map<Integer, Integer> transparentIndices) {
        this.gifImage = gifImage;
        this.frames = frames;
        this.transparentIndices = transparentIndices;
    }

    public IndexColorModel createColorModel(int frameIndex) {
        PaletteData p = buildPalette(frameIndex);
        // A transparentIndex of -1 lies outside the color range, so IndexColorModel treats no
        // entry as transparent.
        return new IndexColorModel(p.bitsPerPixel, p.entryCount, p.reds, p.greens, p.blues, p.transparentIndex);
    }

    public PaletteData buildPalette(int frameIndex) {
        PaletteData result = null;
        ColorPalette palette = null;
        GifFrame frame = frames.get_Item(frameIndex);

        if (frame.getPalette() != null) {
            palette = frame.getPalette();
        } else {
            palette = gifImage.getGlobalPalette();
        }

        if (palette == null) {
            throw new IllegalArgumentException("palette == null");
        }

        // The tables are always 256 long; entries past the palette's own count stay 0 (black), and
        // the alpha of the palette colors is dropped.
        byte[] r = new byte[256];
        byte[] g = new byte[256];
        byte[] b = new byte[256];

        for (int i = 0; i < palette.getEntriesCount(); i++) {
            int color = palette.getArgb(i);
            r[i] = (byte) ((color >> 16) & 0xFF);
            g[i] = (byte) ((color >> 8) & 0xFF);
            b[i] = (byte) ((color >> 0) & 0xFF);
        }

        int size = 0;
        int bitsPerPixel = 0;

        if (256 == 2)
            bitsPerPixel = 1;
        else if (256 == 4)
            bitsPerPixel = 2;
        else if (256 == 8 || 256 == 16)
            bitsPerPixel = 4;
        else
            bitsPerPixel = 8;

        boolean isTransparent = transparentIndices.containsKey(frameIndex);
        result = new PaletteData();
        // -1 marks no transparency, and callers test for a value of at least 0.
        result.transparentIndex = isTransparent ? transparentIndices.get(frameIndex) : -1;
        result.reds = r;
        result.greens = g;
        result.blues = b;
        // entryCount is fixed at 256 to match the table length, whatever size the source palette
        // has.
        result.entryCount = 256;
        result.bitsPerPixel = bitsPerPixel;

        return result;
    }
}
