/*
 * Turns four-byte CMYK-style pixels into two-byte gray-plus-alpha pixels. Each byte is inverted to
 * a 0–1 ink amount, and the inks are mixed back to an RGB triple. The triple is reduced to one
 * weighted gray byte, followed by an opaque alpha byte. Row starts come from srcLineSize and
 * destStride as in the other converters.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.conversion.TypeHelper;
import com.aspose.slides.ms.System.MathHelper;

public class CmykLumaConverter extends ColorConverter {

    @Override
    protected void convertRow(byte[] src, int srcOffset, int srcStride, int width, int height, byte[] dest, int destOffset, int destStride) {
        for (int row = 0; row < height; row++) {
            int rowStart = srcOffset + srcLineSize * row;
            int destIndex = (row * destStride) + destOffset;

            int srcIndex = rowStart;
            for (int x = 0; x < width; x++) {
                // Each byte b becomes 1 - b/255, so byte 255 is ink 0.0 and byte 0 is ink 1.0.
                double c = (1.0 - ((double) (((int) src[srcIndex++]) & 0xff) / 255.0));
                double m = (1.0 - ((double) (((int) src[srcIndex++]) & 0xff) / 255.0));
                double y = (1.0 - ((double) (((int) src[srcIndex++]) & 0xff) / 255.0));
                double k = (1.0 - ((double) (((int) src[srcIndex++]) & 0xff) / 255.0));

                // Because 1 - c is the first byte over 255 and 1 - k is the fourth byte over 255,
                // red equals byte0 × byte3 / 255; bytes 255 and 128 give 128.0.
                double r = MathHelper.max(0.0, MathHelper.min(255.0, (255.0 * (1.0 - c)) * (1.0 - k)));
                double g = MathHelper.max(0.0, MathHelper.min(255.0, (255.0 * (1.0 - m)) * (1.0 - k)));
                double b = MathHelper.max(0.0, MathHelper.min(255.0, (255.0 * (1.0 - y)) * (1.0 - k)));

                // The weights add up to 1.0, so a white triple of 255s yields 255 before
                // TypeHelper.toByte.
                byte gray = TypeHelper.toByte((Object) (0.2126 * r + 0.7152 * g + 0.0722 * b), 14);
                dest[destIndex++] = gray;
                // (byte) -1 is 0xFF, a fully opaque alpha.
                dest[destIndex++] = (byte) -1;
            }
        }
    }
}
