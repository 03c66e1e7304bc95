/*
 * Compares two reflection effects property by property and hashes the same fourteen properties,
 * through the shared INSTANCE. Equality short-circuits on the first mismatch, using
 * MathUtil.areEqual for every property except the rectangle alignment, which uses ==. The hash
 * feeds each property's hash through a multiply-and-add chain in the same order as the equality
 * check.
 */
package com.aspose.slides;

import com.aspose.slides.internal.colorparser.MathUtil;
import com.aspose.slides.ms.System.BooleanHelper;
import com.aspose.slides.ms.System.ByteHelper;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.FloatHelper;

class ReflectionEffectComparer extends ValueComparerBase<IReflection, ReflectionEffectComparer> {
    /**
     * A single shared instance; the comparer holds no per-call state.
     */
    public final static ReflectionEffectComparer INSTANCE = new ReflectionEffectComparer();

    @Override
    protected boolean equalsItem(IReflection a, IReflection b) {
        return MathUtil.areEqual(a.getStartPosAlpha(), b.getStartPosAlpha())
            && MathUtil.areEqual(a.getEndPosAlpha(), b.getEndPosAlpha())
            && MathUtil.areEqual(a.getFadeDirection(), b.getFadeDirection())
            && MathUtil.areEqual(a.getStartReflectionOpacity(), b.getStartReflectionOpacity())
            && MathUtil.areEqual(a.getEndReflectionOpacity(), b.getEndReflectionOpacity())
            && MathUtil.areEqual(a.getBlurRadius(), b.getBlurRadius())
            && MathUtil.areEqual(a.getDirection(), b.getDirection())
            && MathUtil.areEqual(a.getDistance(), b.getDistance())
            && (a.getRectangleAlign() == b.getRectangleAlign())
            && MathUtil.areEqual(a.getSkewHorizontal(), b.getSkewHorizontal())
            && MathUtil.areEqual(a.getSkewVertical(), b.getSkewVertical())
            && MathUtil.areEqual((a.getRotateShadowWithShape()), (b.getRotateShadowWithShape()))
            && MathUtil.areEqual(a.getScaleHorizontal(), b.getScaleHorizontal())
            && MathUtil.areEqual(a.getScaleVertical(), b.getScaleVertical());
    }

    @Override
    protected int hashCodeItem(IReflection value) {
        // The seed is added to the first hash, and each later step multiplies the running value by
        // 486187739 before adding.
        int hash = -324743029;
        hash = hash + FloatHelper.getHashCode(value.getStartPosAlpha());
        // Int arithmetic wraps silently on overflow, which only mixes the bits further.
        hash = hash * 486187739 + FloatHelper.getHashCode(value.getEndPosAlpha());
        hash = hash * 486187739 + FloatHelper.getHashCode(value.getFadeDirection());
        hash = hash * 486187739 + FloatHelper.getHashCode(value.getStartReflectionOpacity());
        hash = hash * 486187739 + FloatHelper.getHashCode(value.getEndReflectionOpacity());
        hash = hash * 486187739 + DoubleHelper.getHashCode(value.getBlurRadius());
        hash = hash * 486187739 + FloatHelper.getHashCode(value.getDirection());
        hash = hash * 486187739 + DoubleHelper.getHashCode(value.getDistance());
        // Because each step multiplies the running value, order matters: swapping two values gives
        // a different hash.
        hash = hash * 486187739 + ByteHelper.getHashCode(value.getRectangleAlign());
        hash = hash * 486187739 + DoubleHelper.getHashCode(value.getSkewHorizontal());
        hash = hash * 486187739 + DoubleHelper.getHashCode(value.getSkewVertical());
        hash = hash * 486187739 + BooleanHelper.getHashCode(value.getRotateShadowWithShape());
        hash = hash * 486187739 + DoubleHelper.getHashCode(value.getScaleHorizontal());
        hash = hash * 486187739 + DoubleHelper.getHashCode(value.getScaleVertical());
        return hash;
    }
}
