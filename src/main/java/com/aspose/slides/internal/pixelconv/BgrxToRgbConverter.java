/*
 * Repacks four-byte pixels as three-byte pixels, reversing the order of the first three bytes and
 * dropping the fourth. Rows are visited top to bottom: a source row starts at srcOffset +
 * srcLineSize × row, and a destination row at destOffset + destStride × row.
 */
package com.aspose.slides.internal.pixelconv;

public class BgrxToRgbConverter extends ColorConverter {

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

                // Steps over the fourth byte so srcIndex lands on the next pixel, with pixel x
                // starting at rowStart + 4x.
                srcIndex++;

                dest[destIndex++] = b2;
                dest[destIndex++] = b1;
                dest[destIndex++] = b0;
            }
        }
    }
}
