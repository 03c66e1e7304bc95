/*
 * Converts packed 32-bit colors into interleaved 4-byte CMYK records, four output bytes per input
 * int. The conversion is done either by a direct arithmetic formula or by a ColorTransform built
 * from an sRGB and a CMYK profile stream. Both methods clamp the requested range to the array end,
 * so the output holds (min(sourceIndex + sourceLength, source.length) - sourceIndex) * 4 bytes.
 * Neither keeps state between calls.
 */
package com.aspose.slides.internal.imaging;

import com.aspose.slides.internal.colormanagement.ColorTransform;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.typeutils.TypeHelper;
import com.aspose.slides.ms.System.MathHelper;

public class ColorConverter {

    /**
     * Converts ARGB-32 values to CMYK-32 bytes.
     *
     * @param source       Bitmap source.
     * @param sourceIndex  Source index.
     * @param sourceLength Source length.
     * @return CMYK-32 bytes.
     */
    public static byte[] toCmykBytes(int[] source, int sourceIndex, int sourceLength) {
        byte[] cmyk = new byte[(MathHelper.min(sourceIndex + sourceLength, source.length)
                - sourceIndex) * 4];
        int cmykOffset = 0;
        for (int i = sourceIndex; i < MathHelper
                .min(sourceIndex + sourceLength, source.length); cmykOffset += 4, i++) {
            int r = source[i] & 0xFF;
            int g = (source[i] >> 8) & 0xFF;
            int b = (source[i] >> 16) & 0xFF;
            // K is the smallest inverted channel. Pure red 0xFFFF0000 gives r=0, g=0 and b=255, so
            // k=0, max=255, and the bytes are 0, 255, 255, 0. The k == 255 branch covers black,
            // where max would be zero and the division would fail.
            int k = MathHelper.min(MathHelper.min(255 - r, 255 - g), 255 - b);
            if (k < 255) {
                int max = 255 - k;
                cmyk[cmykOffset + 0] = (byte) (255 * (max - b) / max);
                cmyk[cmykOffset + 1] = (byte) (255 * (max - g) / max);
                cmyk[cmykOffset + 2] = (byte) (255 * (max - r) / max);
                cmyk[cmykOffset + 3] = (byte) k;
            } else {
                cmyk[cmykOffset + 0] = cmyk[cmykOffset + 1] = cmyk[cmykOffset + 2] = 0;
                cmyk[cmykOffset + 3] = (byte) k;
            }
        }

        return cmyk;
    }

    /**
     * Builds a new ColorTransform on every call and feeds it one pixel at a time: red from bits
     * 16-23, green from 8-15 and blue from 0-7, each scaled to 0..1. The four results are scaled
     * back by 255 and narrowed through TypeHelper.toByte.
     */
    public static byte[] convertWithProfiles(int[] source, int sourceIndex, int sourceLength, Stream sRgbProfile, Stream cmykProfile) {
        final ColorTransform conversion = new ColorTransform(sRgbProfile, cmykProfile);
        double[] rgb = new double[3];
        double[] cmyk = new double[4];
        byte[] cmykResult = new byte[(MathHelper.min(sourceIndex + sourceLength, source.length) - sourceIndex) * 4];
        int cmykOffset = 0;
        for(int i = sourceIndex; i < MathHelper.min(sourceIndex + sourceLength, source.length); ++i) {
            rgb[0] = ((source[i] >> 16) & 0xFF) / 255.0;
            rgb[1] = ((source[i] >>  8) & 0xFF) / 255.0;
            rgb[2] = ((source[i] >>  0) & 0xFF) / 255.0;
            conversion.transform(rgb, cmyk);
            cmykResult[cmykOffset++] = TypeHelper.toByte(Double.valueOf(cmyk[0] * 255.0), 14);
            cmykResult[cmykOffset++] = TypeHelper.toByte(Double.valueOf(cmyk[1] * 255.0), 14);
            cmykResult[cmykOffset++] = TypeHelper.toByte(Double.valueOf(cmyk[2] * 255.0), 14);
            cmykResult[cmykOffset++] = TypeHelper.toByte(Double.valueOf(cmyk[3] * 255.0), 14);
        }

        return cmykResult;
    }
}
