/*
 * Encodes each ARGB pixel as two bytes, a weighted gray value followed by the unchanged alpha.
 */
package com.aspose.slides.internal.pixelencode;

import com.aspose.slides.internal.encoding.EncoderOptions;
import com.aspose.slides.ms.System.MathHelper;

public class GrayAlphaEncoder extends PixelEncoder {
    public GrayAlphaEncoder(EncoderOptions options) {
        super(options);
    }

    @Override
    protected byte[] encode(int[] argbPixels) {
        byte[] bytes = new byte[argbPixels.length * 2];
        int i = 0;
        for (int pixel : argbPixels) {
            int alpha = (pixel >> 24) & 0xFF;
            int red = (pixel >> 16) & 0xFF;
            int green = (pixel >> 8) & 0xFF;
            int blue = pixel & 0xFF;
            // The weights add up to 0.99, so white 255, 255, 255 gives 252.45 and is stored as 252
            // after clamping and truncation.
            double gray = 0.21 * red + 0.71 * green + 0.07 * blue;
            bytes[i++] = (byte) (int) MathHelper.max(0.0, MathHelper.min(255.0, gray));
            bytes[i++] = (byte) alpha;
        }
        return bytes;
    }
}
