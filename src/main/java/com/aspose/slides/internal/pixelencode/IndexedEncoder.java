/*
 * Encodes each ARGB pixel as one byte holding the index that a FontEntry lookup built from the
 * palette returns for it.
 */
package com.aspose.slides.internal.pixelencode;

import com.aspose.slides.internal.colors.FontEntry;
import com.aspose.slides.internal.encoding.EncoderOptions;
import com.aspose.slides.internal.encoding.Palette;

public class IndexedEncoder extends PixelEncoder {
    private final Palette palette;
    private final FontEntry lookup;

    public IndexedEncoder(EncoderOptions options, Palette palette) {
        super(options);
        this.palette = palette;
        lookup = new FontEntry(palette);
    }

    @Override
    protected byte[] encode(int[] argbPixels) {
        byte[] bytes = new byte[argbPixels.length];
        for (int i = 0; i < argbPixels.length; i++) {
            // The byte cast keeps only the low 8 bits, so indexes above 255 wrap around.
            bytes[i] = (byte) lookup.indexOf(argbPixels[i]);
        }
        return bytes;
    }
}
