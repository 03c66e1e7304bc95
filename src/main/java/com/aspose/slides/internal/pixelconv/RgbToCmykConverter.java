/*
 * Writes four bytes per pixel computed in a CMY-plus-K manner, reading one source byte per pixel
 * at rowStart + x. That byte supplies red, green and blue alike. k is their smallest value capped
 * at 1.0, and the other three are each input minus k, scaled by 1 - k.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.conversion.TypeHelper;
import com.aspose.slides.ms.System.MathHelper;

public class RgbToCmykConverter extends ColorConverter {

    @Override
    protected void convertRow(byte[] src, int srcOffset, int srcStride, int width, int height, byte[] dest, int destOffset, int destStride) {
        for (int row = 0; row < height; row++) {
            int rowStart = srcOffset + srcLineSize * row;
            int destIndex = (row * destStride) + destOffset;

            for (int x = 0; x < width; x++) {
                // Pixels are one byte wide here, and the same value feeds all three channels
                // below.
                byte value = src[x + rowStart];

                double red = (((double) (((int) value) & 0xff)) / 255.0);
                double green = (((double) (((int) value) & 0xff)) / 255.0);
                double blue = (((double) (((int) value) & 0xff)) / 255.0);
                // With equal inputs, k equals the input, so a byte of 128 gives k = 128/255 and c,
                // m and y of 0.
                double k = MathHelper.min(MathHelper.min(MathHelper.min(1.0, green), blue), red);

                double c, m, y;

                // When k is within 0.001 of 1, 1 - k is nearly zero and the division below would
                // blow up or give NaN, so all three are set to 0 instead.
                if (MathHelper.abs(k - 1.0) < 1E-3) {
                    y = 0.0;
                    m = 0.0;
                    c = 0.0;
                } else {
                    c = ((green - k) / (1.0 - k));
                    m = ((blue - k) / (1.0 - k));
                    y = ((red - k) / (1.0 - k));
                }

                // Each value is scaled to 0–255, clamped and passed through TypeHelper.toByte,
                // with k written last.
                dest[destIndex++] = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * c))), 14);
                dest[destIndex++] = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * m))), 14);
                dest[destIndex++] = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * y))), 14);
                dest[destIndex++] = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * k))), 14);
            }
        }
    }
}
