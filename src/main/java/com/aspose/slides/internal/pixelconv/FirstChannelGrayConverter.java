/*
 * Expands two-byte pixels to three-byte gray pixels by copying the first byte of each pixel into
 * all three outputs and discarding the second.
 */
package com.aspose.slides.internal.pixelconv;

public class FirstChannelGrayConverter extends ColorConverter {

    @Override
    protected void convertRow(byte[] src, int srcOffset, int srcStride, int width, int height, byte[] dest, int destOffset, int destStride) {
        for (int row = 0; row < height; row++) {
            int rowStart = srcOffset + srcLineSize * row;
            int destIndex = (row * destStride) + destOffset;

            int srcIndex = rowStart;
            for (int x = 0; x < width; x++) {
                byte b = src[srcIndex++];
                // Skips the second byte, so pixel x starts at rowStart + 2x.
                srcIndex++;

                dest[destIndex++] = b;
                dest[destIndex++] = b;
                dest[destIndex++] = b;
            }
        }
    }
}
