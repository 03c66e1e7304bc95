/*
 * Exposes an alpha-modulation effect's amount in sanitized form and applies it to pixels.
 * getAmount clamps the stored amount to zero or above and turns NaN into 0.0. equals and applyTo
 * both read that result, so equality and rendering agree on the same value.
 */
package com.aspose.slides;

import com.aspose.slides.internal.colorparser.MathUtil;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.StringHelper;

final class AlphaModulateFixedWrapper extends EffectDataBase<AlphaModulateFixed>
        implements
        IAlphaModulateFixedEffectiveData,
        EffectiveData,
        CellFormatBase {


    AlphaModulateFixedWrapper(AlphaModulateFixed alphaModulate) {
        super(alphaModulate);
    }

    @Override
    public final float getAmount() {
        // Clamping happens before the NaN test, so a NaN still present after clamping reports 0.0.
        // For example, a stored -0.5 becomes 0.0 and 2.0 stays 2.0.
        float amount = MathUtil.clamp(this.effect.getAmount(), 0.0f, Float.POSITIVE_INFINITY);
        return (!ObjectHelper.areEqual(Float.valueOf(amount), Float.valueOf(Float.NaN)))
                ? amount
                : 0.0f;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        AlphaModulateFixedWrapper that = TypeHelper.asType(obj, AlphaModulateFixedWrapper.class);
        if (that == null) return false;

        return this.getAmount() == that.getAmount();
    }

    @Override
    public final PixelBuffer applyTo(PixelBuffer sourceBuffer) {
        PixelBuffer buffer = AlphaModulateFixed.applyAlpha(sourceBuffer, this.getAmount());
        return buffer;
    }


    @Override
    public final String describe() {

        String description = StringHelper.concat(new Object[]{});
        return description;
    }

}
