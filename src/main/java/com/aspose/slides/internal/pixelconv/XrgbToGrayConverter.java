/*
 * Reduces four-byte pixels to one gray byte each, weighting the third byte 0.2126, the second
 * 0.7152 and the first 0.0722, and ignoring the fourth.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.conversion.TypeHelper;

public class XrgbToGrayConverter extends ColorConverter {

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

                // Skips the fourth byte so the next pixel starts four bytes after this one.
                srcIndex++;

                // Bytes 0, 255, 0 give 182.376 before TypeHelper.toByte.
                dest[destIndex++] = TypeHelper.toByte(Double.valueOf(0.2126 * ((int) b2 & 0xff) + 0.7152 * ((int) b1 & 0xff) + 0.0722 * ((int) b0 & 0xff)), 14);
            }
        }
    }
}
