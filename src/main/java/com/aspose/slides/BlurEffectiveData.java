/*
 * Exposes a read-only view of a Blur effect's radius and grow flag, and reports a radius of 0 when
 * the stored radius is NaN. Two instances are equal when both values match.
 */
package com.aspose.slides;

final class BlurEffectiveData extends EffectDataBase<Blur> implements IBlurEffectiveData, EffectiveData, CellFormatBase
{
    BlurEffectiveData(Blur data)
    {
        super(data);
    }

    @Override
    public final double getRadius() {
        // Double.equals treats NaN as equal to NaN, so comparing the boxed values detects an unset
        // radius that a plain == comparison would never match.
        return !com.aspose.slides.ms.System.ObjectUtils.equals(Double.valueOf(effect.getRadius()), Double.valueOf(Double.NaN)) ? effect.getRadius() : 0;
    }
    @Override
    public final boolean getGrow() {
        return effect.getGrow();
    }

    @Override
    public boolean equals(Object other)
    {
        if (com.aspose.slides.ms.System.ObjectUtils.referenceEquals(this, other)) return true;

        BlurEffectiveData data = com.aspose.slides.internal.runtime.TypeHelper.as(other, BlurEffectiveData.class);
        if (data == null) return false;
        return (this.getRadius() == data.getRadius()) && (this.getGrow() == data.getGrow());
    }

    @Override
    public final PixelBuffer applyTo(PixelBuffer source)
    {
        return source;
    }

    @Override
    public final String describe()
    {
        return com.aspose.slides.ms.System.StringUtils.concat(new Object[] { });
    }
}
