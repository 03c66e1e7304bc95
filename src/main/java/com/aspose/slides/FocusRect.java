package com.aspose.slides;

/**
 * A rectangle given by two corner points.
 */
class FocusRect extends com.aspose.slides.internal.runtime.Struct
{
    public PointF topLeft = new PointF();

    public PointF bottomRight = new PointF();

    public FocusRect()
    {
    }

    public FocusRect(PointF topLeft, PointF bottomRight)
    {
        topLeft.copyTo(this.topLeft);
        bottomRight.copyTo(this.bottomRight);
    }

    public FocusRect(float left, float top, float right, float bottom)
    {
        // Unlike the PointF constructor, this creates new PointF instances for the fields.
        this.topLeft = new PointF(left, top);
        this.bottomRight = new PointF(right, bottom);
    }

    public final PointF getSize()
    {
        return PointF.add(topLeft, bottomRight);
    }


    /**
     * Compares with PointF.isEqual, whereas equals() compares through ObjectHelper.areEqual.
     */
    public static boolean equal(FocusRect lbound, FocusRect rbound)
    {
        return (PointF.isEqual(lbound.topLeft, rbound.topLeft)
                && PointF.isEqual(lbound.bottomRight, rbound.bottomRight));
    }

    public static boolean notEqual(FocusRect lbound, FocusRect rbound)
    {
        return !equal(lbound, rbound);
    }

    /**
     * Writes into the destination's existing corner objects instead of replacing them.
     */
    public void copyTo(FocusRect dst)
    {
        this.topLeft.copyTo(dst.topLeft);
        this.bottomRight.copyTo(dst.bottomRight);
    }

    public FocusRect copy()
    {
        FocusRect result = new FocusRect();
        this.copyTo(result);
        return result;
    }

    public Object clone()
    {
        return copy();
    }

    private boolean contentEquals(FocusRect other)
    {
        return
                com.aspose.slides.ms.System.ObjectHelper.areEqual(other.topLeft, this.topLeft)
                && com.aspose.slides.ms.System.ObjectHelper.areEqual(other.bottomRight, this.bottomRight);
    }

    public int hashCode()
    {
        // The hash uses both corners, as equals() does, so equal rectangles hash the same.
        return com.aspose.slides.internal.util.HashHelper.combine(this.topLeft, this.bottomRight);
    }

    public boolean equals(Object obj)
    {
        if ( com.aspose.slides.ms.System.ObjectHelper.referenceEquals(null, obj)) return false;
        if ( com.aspose.slides.ms.System.ObjectHelper.referenceEquals(this, obj)) return true;
        if (!(obj instanceof FocusRect)) return false;
        return contentEquals((FocusRect)(obj));
    }



    public Object Clone()
    {
        return this.copy();
    }

    public void CloneTo(Object dst)
    {
        this.copyTo((FocusRect) dst);
    }
}
