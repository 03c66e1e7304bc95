package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;

import java.util.Arrays;

/**
 * Groups path segments with their points.
 */
class SegmentSet extends com.aspose.slides.internal.lang.ValueTypeBase
{
    public IGenericEnumerable<PathSegment2> segments;

    public PointF[] pathPoints;


    public SegmentSet()
    {
    }


    /**
     * Assigns references only, so the destination shares this set's segment collection and point
     * array.
     */
    public void copyTo(SegmentSet dst)
    {
        dst.segments = this.segments;
        dst.pathPoints = this.pathPoints;
    }

    public SegmentSet copy()
    {
        SegmentSet result = new SegmentSet();
        this.copyTo(result);
        return result;
    }

    public Object clone()
    {
        return copy();
    }


    private boolean contentEquals(SegmentSet other)
    {
        return
                com.aspose.slides.ms.System.ObjectHelper.areEqual(other.segments, this.segments)
                && com.aspose.slides.ms.System.ObjectHelper.areEqual(other.pathPoints, this.pathPoints);
    }

    public int hashCode()
    {
        // Arrays.hashCode gives 0 for a null array, so a set without points still hashes.
        int h = 31 * com.aspose.slides.internal.hashing.HashCodeHelper.hashOf(this.segments)
                + Arrays.hashCode(this.pathPoints);

        return h;
    }

    public boolean equals(Object obj)
    {
        if ( com.aspose.slides.ms.System.ObjectHelper.referenceEquals(null, obj)) return false;
        if ( com.aspose.slides.ms.System.ObjectHelper.referenceEquals(this, obj)) return true;
        if (!(obj instanceof SegmentSet)) return false;
        return contentEquals((SegmentSet)(obj));
    }



    public Object Clone()
    {
        return this.copy();
    }

    public void CloneTo(Object dst)
    {
        this.copyTo((SegmentSet) dst);
    }
}
