/*
 * Converts four-byte CMYK-style pixels to three-byte RGB pixels. Each byte is inverted to an ink
 * amount, and red, green and blue are each 255 × (1 - ink) × (1 - k), clamped to 0–255 and passed
 * through TypeHelper.toByte.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.conversion.TypeHelper;

public class CmykToRgbConverter extends ColorConverter {

    @Override
    protected void convertRow(byte[] src, int srcOffset, int srcStride, int width, int height, byte[] dest, int destOffset, int destStride) {
        ChannelLayout.getChannelCount();

        for (int row = 0; row < height; row++) {
            int rowStart = srcOffset + srcLineSize * row;
            int destIndex = (row * destStride) + destOffset;

            int srcIndex = rowStart;
            for (int x = 0; x < width; x++) {
                double c = (1.0 - ((double)(((int) src[srcIndex++]) & 0xff) / 255.0));
                double m = (1.0 - ((double)(((int) src[srcIndex++]) & 0xff) / 255.0));
                double y = (1.0 - ((double)(((int) src[srcIndex++]) & 0xff) / 255.0));
                // k comes from the fourth byte; when that byte is 0, k is 1.0 and all three
                // outputs are 0, whatever the other bytes hold.
                double k = (1.0 - ((double)(((int) src[srcIndex++]) & 0xff) / 255.0));

                double r = clamp((255.0 * (1.0 - c)) * (1.0 - k), 0.0, 255.0);
                double g = clamp((255.0 * (1.0 - m)) * (1.0 - k), 0.0, 255.0);
                double b = clamp((255.0 * (1.0 - y)) * (1.0 - k), 0.0, 255.0);

                dest[destIndex++] = TypeHelper.toByte(Double.valueOf(r), 14);
                dest[destIndex++] = TypeHelper.toByte(Double.valueOf(g), 14);
                dest[destIndex++] = TypeHelper.toByte(Double.valueOf(b), 14);
            }
        }
    }

    /**
     * Returns min when value is below it, max when above it, and value otherwise; a NaN value
     * fails both tests and is returned unchanged.
     */
    private static double clamp(double value, double min, double max) {
        return value < min ? min : value > max ? max : value;
    }
}
