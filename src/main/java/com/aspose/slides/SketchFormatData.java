/*
 * Mutable sketch-format state made of a type, a packed value, an effect reference and a revision
 * counter. setSketchType, reset, applyFormat and applyEffectiveData increment the revision, while
 * setSketchValue, setSketchEffect and copyFormat change state without incrementing it. The
 * defaults are type -1 with the constant packed value, and isDefault checks only those two fields.
 */
package com.aspose.slides;

final class SketchFormatData
{
    static final SketchEffectState defaultState = new SketchEffectState();

    private int sketchType = -1;
    public final int getSketchType()
    {
        return sketchType;
    }

    public final void setSketchType(int value)
    {
        sketchType = value;
        incrementRevision();
    }

    private long sketchValue = 1219033472L;
    final long getSketchValue()
    {
        return sketchValue;
    }

    final void setSketchValue(long value)
    {
        sketchValue = value;
    }

    SketchEffectState sketchEffect;

    final SketchEffectState getSketchEffect()
    {
        return sketchEffect;
    }

    final void setSketchEffect(SketchEffectState value)
    {
        sketchEffect = value;
    }

    // Incremented on every tracked change
    private long revision;

    /**
     * The given effect is stored as it is, the type and value start at their defaults, and the
     * revision starts at 0.
     */
    SketchFormatData(SketchEffectState SketchEffect)
    {
        sketchEffect = SketchEffect;
    }

    /**
     * Every reset object points to the same static defaultState instance rather than a new effect.
     */
    final void reset()
    {
        sketchType = -1;
        sketchValue = 1219033472L;
        sketchEffect = defaultState;
        incrementRevision();
    }

    final void applyFormat(SketchFormat format)
    {
        copyFormat(format);
        incrementRevision();
    }

    final void copyFormat(SketchFormat format)
    {
        sketchType = format.getSketchType();
        sketchValue = format.getSketchValue();
        sketchEffect = format.getSketchEffect();
    }

    /**
     * effectiveData must be a SketchFormatData2, or the cast throws ClassCastException. The effect
     * reference is left unchanged.
     */
    final void applyEffectiveData(ISketchFormatEffectiveData effectiveData)
    {
        sketchType = effectiveData.getSketchType();
        sketchValue = ((SketchFormatData2)effectiveData).packedValue;
        incrementRevision();
    }

    final long getRevision()
    {
        return revision;
    }

    private void incrementRevision()
    {
        ++revision;
    }

    final boolean isDefault()
    {
        return sketchValue == 1219033472L && sketchType == -1;
    }

    /**
     * Only SketchFormat instances are compared, by packed value and type only. Any other object,
     * including another SketchFormatData, falls back to the inherited equals.
     */
    @Override
    public boolean equals(Object obj)
    {
        SketchFormat other = com.aspose.slides.internal.common.TypeHelper.castOrNull(obj, SketchFormat.class);
        if (other == null)
            return super.equals(obj);

        return sketchValue == other.getSketchValue() && sketchType == other.getSketchType();
    }

    @Override
    public int hashCode()
    {
        // Mixes value, type and the effect's hash with the 17/31 pattern, using 0 for a null
        // effect.
        int hash = 17;
        hash = hash * 31 + com.aspose.slides.ms.System.Int64Extensions.getHashCode(sketchValue);
        hash = hash * 31 + com.aspose.slides.ms.System.Int32Extensions.getHashCode(sketchType);
        hash = hash * 31 + (sketchEffect != null ? sketchEffect.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString()
    {
        return com.aspose.slides.ms.System.StringHelper.concat(new String[]{});
    }
}
