/*
 * Treats four-component values as YCbCr plus K and turns them into CMYK with JPEG-style YCbCr/RGB
 * matrices. That CMYK then goes through the profile chains inherited from CmykProfileColorSpace,
 * which are set up here with the built-in CMYK and sRGB profiles.
 */
package com.aspose.slides.internal.color;

import com.aspose.slides.internal.profiles.DefaultProfiles;
import com.aspose.slides.ms.System.MathHelper;

public class YcckColorSpace extends CmykProfileColorSpace {

    public YcckColorSpace() {
        super(DefaultProfiles.getCmyk().openStream(), DefaultProfiles.getSrgb().openStream());
    }

    @Override
    public float[] toRGB(float[] ycck) {
        float y = ycck[0];
        float cb = ycck[1];
        float cr = ycck[2];
        float k = ycck[3];
        // Each of the three channels is the inverse-matrix result, clamped to [0, 1] and
        // subtracted from 1, while K passes through unchanged. For example, y = 0.6 with cb = cr =
        // 0.5019608 gives 0.6 + 0.703749 − 0.703749 ≈ 0.6 for this term, so C ≈ 0.4, and M and Y
        // also come out near 0.4.
        float cmyk0 = 1.0F - MathHelper.max(0.0F, MathHelper.min(1.0F, 1.0F * y + 0.0F * cb + 1.402F * cr + -0.703749F));
        float cmyk1 = 1.0F - MathHelper.max(0.0F, MathHelper.min(1.0F, 1.0F * y + -0.34414F * cb + -0.71414F * cr + 0.5312151F));
        float cmyk2 = 1.0F - MathHelper.max(0.0F, MathHelper.min(1.0F, 1.0F * y + 1.7718F * cb + 0.0F * cr + -0.8894745F));
        float cmyk3 = k;

        float[] converted = new float[4];
        converted[0] = cmyk0;
        converted[1] = cmyk1;
        converted[2] = cmyk2;
        converted[3] = cmyk3;

        return super.toRGB(converted);
    }

    @Override
    public float[] fromRGB(float[] rgb) {
        float[] converted = super.fromRGB(rgb);
        float c = converted[0];
        float m = converted[1];
        float y = converted[2];
        float k = converted[3];

        // The inherited CMYK is run through the forward matrix, each result is clamped to [0, 1]
        // and subtracted from 1, and K is copied unchanged.
        float cmyk0 = 1.0F - MathHelper.max(0.0F, MathHelper.min(1.0F, 0.299F * c + 0.587F * m + 0.114F * y + 0.0F));
        float cmyk1 = 1.0F - MathHelper.max(0.0F, MathHelper.min(1.0F, -0.16874F * c + -0.33126F * m + 0.5F * y + 0.5019608F));
        float cmyk2 = 1.0F - MathHelper.max(0.0F, MathHelper.min(1.0F, 0.5F * c + -0.41869F * m + -0.08131F * y + 0.5019608F));
        float cmyk3 = k;

        float[] cmyk = new float[4];
        cmyk[0] = cmyk0;
        cmyk[1] = cmyk1;
        cmyk[2] = cmyk2;
        cmyk[3] = cmyk3;

        return cmyk;
    }

}
