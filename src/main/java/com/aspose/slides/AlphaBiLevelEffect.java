/*
 * Exposes an AlphaBiLevel setting as effective effect data. getThreshold reports the stored
 * threshold, or 0 when ObjectHelper.areEqual matches it with Float.NaN, and that same value drives
 * both equality and apply, which passes it to AlphaBiLevel.applyThreshold.
 */
package com.aspose.slides;

import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.StringHelper;

final class AlphaBiLevelEffect extends EffectDataBase<AlphaBiLevel> implements IAlphaBiLevelEffectiveData, EffectiveData, CellFormatBase {

    AlphaBiLevelEffect(AlphaBiLevel level) {
        super(level);
    }

    @Override
    public final float getThreshold() {
        if (!ObjectHelper.areEqual(level.getThreshold(), Float.NaN))
            return level.getThreshold();
        else
            return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(this, obj))
            return true;

        AlphaBiLevelEffect other = TypeHelper.castTo(obj, AlphaBiLevelEffect.class);
        if (other == null)
            return false;

        // Both sides go through getThreshold, so an effect whose stored threshold falls into the
        // NaN case equals one whose threshold is 0.
        return getThreshold() == other.getThreshold();
    }

    @Override
    public final PixelBuffer apply(PixelBuffer buffer) {
        return AlphaBiLevel.applyThreshold(buffer, getThreshold());
    }

    @Override
    public final String getName() {
        return StringHelper.concatValues(new Object[]{});
    }
}
