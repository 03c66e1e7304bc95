/*
 * Converts pixels with three color bytes to four bytes each through a CMYK decomposition and back.
 * Pure black and pure white are written directly. Other colors get inks c, m and y from inverted
 * bytes, with k as the smallest ink. The inks are normalized by 1 - k and four output bytes are
 * rebuilt from them. The source pixel width grows with destBitsPerPixel.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.conversion.TypeHelper;
import com.aspose.slides.ms.System.MathHelper;

public class RgbToCmykExactConverter extends ColorConverter {

    @Override
    protected void convertRow(byte[] src, int srcOffset, int srcStride, int width, int height, byte[] dest, int destOffset, int destStride) {
        for (int row = 0; row < height; row++) {
            int rowStart = srcOffset + srcLineSize * row;
            int destIndex = (row * destStride) + destOffset;

            int srcIndex = rowStart;
            for (int x = 0; x < width; x++) {
                byte b0 = src[srcIndex++];
                byte b1 = src[srcIndex++];
                byte b2 = src[srcIndex++];
                // skip any bytes beyond the three color channels
                srcIndex += (((destBitsPerPixel) - 24) / 8);

                int r = ((int) b0) & 0xff;
                int g = ((int) b1) & 0xff;
                int b = ((int) b2) & 0xff;

                // Black must be handled here: all inks are 1, so k is 1 and 1 - k would be zero in
                // the divisions below.
                if (r == 0 && g == 0 && b == 0) {
                    dest[destIndex++] = 0;
                    dest[destIndex++] = 0;
                    dest[destIndex++] = 0;
                    dest[destIndex++] = 0;
                } else if (r == 255 && g == 255 && b == 255) {
                    dest[destIndex++] = (byte)-1;
                    dest[destIndex++] = (byte)-1;
                    dest[destIndex++] = (byte)-1;
                    dest[destIndex++] = (byte)-1;
                } else {
                    double c = (1.0 - ((double) r) / 255.0);
                    double m = (1.0 - ((double) g) / 255.0);
                    double y = (1.0 - ((double) b) / 255.0);

                    // k is the smallest of the three inks, that is, 1 minus the largest byte over
                    // 255.
                    double k = MathHelper.min(MathHelper.min(MathHelper.min(1.0, y), m), c);

                    y = ((y - k) / (1.0 - k));
                    m = ((m - k) / (1.0 - k));
                    c = ((c - k) / (1.0 - k));

                    // Since 1 - y' equals (1 - y)/(1 - k), each product reduces to 1 - y, so the
                    // first three bytes come back as b, g, r; red 255 with green and blue 0 gives
                    // 0, 0, 255.
                    byte first = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, (255.0 * (1.0 - y)) * (1.0 - k)))), 14);
                    byte second = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, (255.0 * (1.0 - m)) * (1.0 - k)))), 14);
                    byte third = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, (255.0 * (1.0 - c)) * (1.0 - k)))), 14);
                    // This is 255 × (1 - k), which equals the largest of r, g and b; it is 255 for
                    // pure red.
                    byte fourth = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - k)))), 14);

                    dest[destIndex++] = first;
                    dest[destIndex++] = second;
                    dest[destIndex++] = third;
                    dest[destIndex++] = fourth;
                }
            }
        }
    }
}
