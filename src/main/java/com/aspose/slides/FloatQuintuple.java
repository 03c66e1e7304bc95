/*
 * Mutable value struct of five floats: two offsets, two scales and a rotation. copy and both clone
 * methods build a fresh instance through copyTo. equals and hashCode use the same five fields.
 */
package com.aspose.slides;

class FloatQuintuple extends com.aspose.slides.internal.runtime.Struct
{
    public float offsetX;
    public float offsetY;
    public float scaleX;
    public float scaleY;
    public float rotation;
    
    public FloatQuintuple()
    {
    }

    /**
     * Overwrites all five fields of an existing target instead of allocating one.
     */
    public void copyTo(FloatQuintuple target)
    {
        target.offsetX = offsetX;
        target.offsetY = offsetY;
        target.scaleX = scaleX;
        target.scaleY = scaleY;
        target.rotation = rotation;
    }

    public FloatQuintuple copy()
    {
        FloatQuintuple clone = new FloatQuintuple();
        copyTo(clone);
        return clone;
    }

    @Override public Object clone()
    {
        return copy();
    }
    
    private boolean valuesEqual(FloatQuintuple other)
    {
        // Uses float ==, so a NaN field makes an instance unequal to its own copy. Also 0.0 and
        // -0.0 compare equal.
        return other.offsetX == offsetX && other.offsetY == offsetY && other.scaleX == scaleX && other.scaleY == scaleY && other.rotation == rotation;
    }

    
    @Override public int hashCode()
    {
        return (com.aspose.slides.internal.util.HashHelper.combine(offsetX, offsetY, scaleX, scaleY, rotation));
    }

    @Override public boolean equals(Object obj)
    {
        if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(null, obj)) 
            return false;
        // The same reference returns true before any field comparison, even when a field is NaN.
        if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(this, obj)) 
            return true;
        if (!(obj instanceof FloatQuintuple)) 
            return false;
        return valuesEqual((FloatQuintuple)obj);
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(Object value)
    {
        // The argument is cast, so anything other than a FloatQuintuple throws ClassCastException.
        copyTo((FloatQuintuple)value);
    }	
    
}
