/*
 * Converts CMYK-style pixels to four-byte RGBA pixels, taking the source pixel width from
 * ChannelLayout.getChannelCount(). The color math matches the three-byte CMYK converter. When the
 * layout reports five channels, the fifth byte supplies alpha.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.conversion.TypeHelper;

public class CmykToRgbaConverter2 extends ColorConverter {

    @Override
    protected void convertRow(byte[] src, int srcOffset, int srcStride, int width, int height, byte[] dest, int destOffset, int destStride) {
        // Read once before the loops; a count of 5 means the byte after the four color channels is
        // used as alpha.
        boolean isMask = ChannelLayout.getChannelCount() == 5;
        for (int row = 0; row < height; row++) {
            int rowStart = srcOffset + srcLineSize * row;
            int destIndex = (row * destStride) + destOffset;

            for (int x = 0; x < width; x++) {
                // Pixel x starts at rowStart + x × channel count, so with 5 channels pixel 2
                // begins 10 bytes into the row.
                int srcIndex = (x * ChannelLayout.getChannelCount()) + rowStart;
                double c = (1.0 - ((double)(((int)src[srcIndex++]) & 0xff ) / 255.0));
                double m = (1.0 - ((double)(((int)src[srcIndex++]) & 0xff ) / 255.0));
                double y = (1.0 - ((double)(((int)src[srcIndex++]) & 0xff ) / 255.0));
                double k = (1.0 - ((double)(((int)src[srcIndex++]) & 0xff ) / 255.0));

                double r = clamp((255.0 * (1.0 - c)) * (1.0 - k), 0.0, 255.0);
                double g = clamp((255.0 * (1.0 - m)) * (1.0 - k), 0.0, 255.0);
                double b = clamp((255.0 * (1.0 - y)) * (1.0 - k), 0.0, 255.0);

                dest[destIndex++] = TypeHelper.toByte((Object)r, 14);
                dest[destIndex++] = TypeHelper.toByte((Object)g, 14);
                dest[destIndex++] = TypeHelper.toByte((Object)b, 14);
                // with a fifth channel its byte is copied as alpha, otherwise alpha is opaque
                dest[destIndex++] = isMask ? src[srcIndex] : (byte)255;
            }
        }
    }

    /**
     * Same bounds rule as the three-byte converter: NaN is returned unchanged because both
     * comparisons are false.
     */
    private static double clamp(double value, double min, double max) {
        return value < min ? min : value > max ? max : value;
    }
}
