/*
 * Encodes each ARGB pixel as one weighted gray byte and drops alpha, so output length equals the
 * pixel count.
 */
package com.aspose.slides.internal.pixelencode;

import com.aspose.slides.internal.encoding.EncoderOptions;
import com.aspose.slides.ms.System.MathHelper;

public class GrayscaleEncoder extends PixelEncoder {
    public GrayscaleEncoder(EncoderOptions options) {
        super(options);
    }

    @Override
    protected byte[] encode(int[] argbPixels) {
        // Grayscale representation. Each pixel contains gray value
        byte[] bytes = new byte[argbPixels.length];
        for (int i = 0; i < argbPixels.length; i++) {
            int pixel = argbPixels[i];
            int red = (pixel >> 16) & 0xFF;
            int green = (pixel >> 8) & 0xFF;
            int blue = pixel & 0xFF;

            double gray = 0.21 * red + 0.71 * green + 0.07 * blue;
            // Clamped to 0–255 then truncated toward zero: pure green 0, 255, 0 gives 181.05 and
            // is stored as 181.
            bytes[i] = (byte) (int) MathHelper.max(0.0, MathHelper.min(255.0, gray));
        }
        return bytes;
    }
}
