/*
 * Adapts a BiLevel effect to its effective-data view: it exposes a threshold and applies it to
 * pixel buffers through BiLevel.apply. Equality depends only on the resolved threshold, so
 * wrappers around different effects with the same threshold compare equal.
 */
package com.aspose.slides;

import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.StringHelper;

/**
   Represents Bi Level effect settings.
*/
final class BiLevelEffect extends EffectDataBase<BiLevel>
    implements IBiLevelEffectiveData, EffectiveData, CellFormatBase {
    BiLevelEffect(BiLevel effect) {
        super(effect);
    }

    @Override
    public final float getThreshold() {
        // A NaN raw threshold reads as 0, so equals and applyTo never receive NaN.
        if (!(Float.isNaN((baseEffect.getRawThreshold()))))
            return baseEffect.getRawThreshold();
        else
            return 0;

    }

    @Override
    public boolean equals(Object o) {
        if (ObjectHelper.referenceEquals(this, o)) {
            return true;
        }

        BiLevelEffect other = TypeHelper.safeCast(o, BiLevelEffect.class);
        if (other == null) {
            return false;
        }

        return this.getThreshold() == other.getThreshold();
    }

    @Override
    public final PixelBuffer applyTo(PixelBuffer source) {
        return BiLevel.apply(source, this.getThreshold());
    }

    @Override
    public final String describe() {
        return StringHelper.concatAll(new Object[]{});
    }
}
