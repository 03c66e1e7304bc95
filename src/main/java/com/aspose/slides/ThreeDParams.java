/*
 * Mutable holder for a 3-D offset, rotation, depth, thickness and enabled flag, given value
 * semantics. copyTo writes every field into an existing instance, delegating offset and rotation
 * to their own copyTo, and copy, clone, Clone and CloneTo all go through it. equals and hashCode
 * use the same five fields.
 */
package com.aspose.slides;

import com.aspose.slides.internal.helpers.HashHelper;
import com.aspose.slides.internal.runtime.ValueStruct;
import com.aspose.slides.ms.System.ObjectHelper;

class ThreeDParams extends ValueStruct
{
    public ColorSpaceUtil offset = new ColorSpaceUtil();
    public ColorSpaceUtil rotation = new ColorSpaceUtil();
    public float depth;
    public float thickness;
    public boolean enabled;

    public ThreeDParams()
    {
    }

    public void copyTo(ThreeDParams dest)
    {
        offset.copyTo(dest.offset);
        rotation.copyTo(dest.rotation);
        dest.depth = depth;
        dest.thickness = thickness;
        dest.enabled = enabled;
    }

    public ThreeDParams copy()
    {
        ThreeDParams clone = new ThreeDParams();
        copyTo(clone);
        return clone;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    @Override
    public int hashCode()
    {
        return HashHelper.hash(offset, rotation, depth, thickness, enabled);
    }

    private boolean equalsState(ThreeDParams other)
    {
        return ObjectHelper.areEqual(other.offset, offset)
            && ObjectHelper.areEqual(other.rotation, rotation)
            && other.depth == depth
            && other.thickness == thickness
            && other.enabled == enabled;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Null and self checks come first; any object that is not a ThreeDParams is unequal, and
        // anything else is compared field by field in equalsState.
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (!(obj instanceof ThreeDParams))
            return false;
        return equalsState((ThreeDParams)obj);
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(Object handle)
    {
        // The handle must be a ThreeDParams; anything else fails the cast with ClassCastException.
        copyTo((ThreeDParams)handle);
    }
}
