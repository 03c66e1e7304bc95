/*
 * Drops the fourth byte of each four-byte pixel, copying the first three bytes to the destination
 * in the same order.
 */
package com.aspose.slides.internal.pixelconv;

public class RgbaToRgbConverter extends ColorConverter {

    @Override
    protected void convertRow(byte[] src, int srcOffset, int srcStride, int width, int height, byte[] dest, int destOffset, int destStride) {
        for (int row = 0; row < height; row++) {
            int rowStart = srcOffset + srcLineSize * row;
            int destIndex = (row * destStride) + destOffset;

            for (int x = 0; x < width; x++) {
                // The index is rebuilt from x, so pixel x starts at rowStart + 4x and the fourth
                // byte is never read.
                int srcIndex = x * 4 + rowStart;
                byte b0 = src[srcIndex++];
                byte b1 = src[srcIndex++];
                byte b2 = src[srcIndex];

                dest[destIndex++] = b0;
                dest[destIndex++] = b1;
                dest[destIndex++] = b2;
            }
        }
    }
}
