/*
 * Converts four-byte CMYK-style pixels to two-byte packed pixels holding 5 bits each of red, green
 * and blue. Each channel is computed as in the other CMYK converters, cut to a byte, scaled to
 * 0–31 and rounded. The three values are then packed and stored low byte first.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.conversion.TypeHelper;
import com.aspose.slides.ms.System.MathHelper;

public class CmykToRgb565Converter extends ColorConverter {

    @Override
    protected void convertRow(byte[] src, int srcOffset, int srcStride, int width, int height, byte[] dest, int destOffset, int destStride) {
        for (int row = 0; row < height; row++) {
            int rowStart = srcOffset + srcLineSize * row;
            int destIndex = (row * destStride) + destOffset;

            for (int x = 0; x < width; x++) {
                // The source index is rebuilt from x for every pixel, so the increments below only
                // walk within one pixel's four bytes.
                int srcIndex = x * 4 + rowStart;
                double c = (1.0 - ((double)(((int) src[srcIndex++]) & 0xff) / 255.0));
                double m = (1.0 - ((double)(((int) src[srcIndex++]) & 0xff) / 255.0));
                double y = (1.0 - ((double)(((int) src[srcIndex++]) & 0xff) / 255.0));
                // No increment is needed here because srcIndex is recomputed at the next pixel.
                double k = (1.0 - ((double)(((int) src[srcIndex]) & 0xff) / 255.0));

                double r = MathHelper.max(0.0, MathHelper.min(255.0, (255.0 * (1.0 - c)) * (1.0 - k)));
                double g = MathHelper.max(0.0, MathHelper.min(255.0, (255.0 * (1.0 - m)) * (1.0 - k)));
                double b = MathHelper.max(0.0, MathHelper.min(255.0, (255.0 * (1.0 - y)) * (1.0 - k)));
                // 8.225806451612904 is 255 / 31: scales each channel down to 5 bits
                r = ((int) TypeHelper.toByte(Double.valueOf(r), 14) & 0xff) / 8.225806451612904;
                // A full channel of 255 divides to 31.0 and a channel of 128 to about 15.56; 0.5
                // is added to either before TypeHelper.toInt32.
                r = TypeHelper.toInt32((Object) (r + 0.5), 14);
                g = ((int) TypeHelper.toByte(Double.valueOf(g), 14) & 0xff) / 8.225806451612904;
                g = TypeHelper.toInt32((Object) (g + 0.5), 14);
                b = ((int) TypeHelper.toByte(Double.valueOf(b), 14) & 0xff) / 8.225806451612904;
                b = TypeHelper.toInt32((Object) (b + 0.5), 14);
                // Blue fills bits 0–4, green bits 5–9 and red bits 10–14, and bit 15 stays 0; red
                // 31 with green and blue 0 gives 0x7C00.
                int pixel = (0x1f & (int) b) | ((int)g & 0x1f) << 5 | ((int)r & 0x1f) << 10;
                // The low byte goes first, so 0x7C00 is written as 0x00 then 0x7C.
                dest[destIndex++] = (byte) (pixel & 0xff);
                dest[destIndex++] = (byte) ((pixel & 0xff00) >> 8);
            }
        }
    }
}
