/*
 * Wraps an AlphaReplace effect and exposes its alpha as an effective value that has already been
 * resolved. Equality and pixel processing both go through that resolved alpha.
 */
package com.aspose.slides;

import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.StringHelper;

final class AlphaReplaceEffectData extends EffectDataBase<AlphaReplace> implements  IAlphaReplaceEffectiveData, EffectiveData, CellFormatBase
{
   AlphaReplaceEffectData(AlphaReplace alphaReplace)
   {
       super(alphaReplace);
   }

    @Override
    public final float getAlpha()
    {
        // A raw alpha that ObjectHelper finds equal to NaN is reported as 0. Any other raw value
        // is returned unchanged.
        return !ObjectHelper.areEqual(Float.valueOf(replace.getRawAlpha()), Float.valueOf(Float.NaN)) ? replace.getRawAlpha() : 0;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(ObjectHelper.referenceEquals(this, obj))
            return true;
        AlphaReplaceEffectData other = TypeHelper.castAs(obj, AlphaReplaceEffectData.class);
        if (other == null)
            return false;
        // Only the resolved alpha is compared, so two wrappers whose raw alpha is NaN are equal
        // because both report 0.
        return getAlpha() == other.getAlpha();
    }

    @Override
    public final PixelBuffer applyAlpha(PixelBuffer buffer)
    {
        return AlphaReplace.replaceAlpha(buffer, getAlpha());
    }

    @Override
    public final String asString()
    {
        return StringHelper.concat(new Object[]{});
    }
}
