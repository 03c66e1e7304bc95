/*
 * Singleton effect whose real work is invertAlpha: it replaces each pixel's alpha byte with 255
 * minus it, in place, in a four-byte-per-pixel buffer. apply does nothing.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.TypeHelper;

final class InvertAlphaEffect implements IAlphaInverseEffectiveData, IEffectData {
    static final InvertAlphaEffect INSTANCE = new InvertAlphaEffect();

    private InvertAlphaEffect() {
    }

    @Override
    public final String getEffectName() {
        return TypeHelper.getType(this).getName();
    }

    @Override
    public final PixelBuffer invertAlpha(PixelBuffer bitmap) {
        for (int i = 0; i < bitmap.getPixels().length; i += 4)
            bitmap.getPixels()[i + 3] = (byte) (255 - (bitmap.getPixels()[i + 3] & 0xFF));

        return bitmap;
    }

    @Override
    public final void apply(IBaseSlide slide, EffectRenderContext context) {
    }
}
