/*
 * Holds a bevel's width, height, type and contour flag, and counts how many times the public
 * setters change them. The three setters each bump the counter. The two copyFrom overloads load
 * all four values from a ShapeBevel or a BevelProperties without touching the counter, so
 * comparing counts shows only edits made through the setters. isEqualTo compares all four values
 * against a ShapeBevel, and equals delegates to it when given a ShapeBevel.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.BooleanHelper;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.IntHelper;

/// Snapshot of bevel settings with a change counter.
final class BevelSnapshot {

    private double width;
    private double height;
    private int bevelType;
    private boolean contourFlag;
    private long changeCount;

    /**
     * Width and height start as NaN and the type as -1 until they are set or copied; the change
     * counter starts at zero.
     */
    BevelSnapshot(boolean contourFlag) {
        this.contourFlag = contourFlag;
        this.width = Double.NaN;
        this.height = Double.NaN;
        this.bevelType = -1;
    }

    public final double getWidth() {
        return this.width;
    }

    public final void setWidth(double value) {
        this.width = value;
        markChanged();
    }

    public final double getHeight() {
        return this.height;
    }

    public final void setHeight(double value) {
        this.height = value;
        markChanged();
    }

    public final int getBevelType() {
        return this.bevelType;
    }

    public final void setBevelType(int value) {
        this.bevelType = value;
        markChanged();
    }

    final void copyFrom(ShapeBevel value) {
        width = value.getWidth();
        height = value.getHeight();
        bevelType = value.getBevelType();
        contourFlag = value.getContourFlag();
    }

    /**
     * Takes the contour flag from the customized field of BevelProperties rather than from a
     * getter; like the other overload, it leaves changeCount as it is.
     */
    final void copyFrom(BevelProperties value) {
        width = value.getWidth();
        height = value.getHeight();
        bevelType = value.getBevelType();
        contourFlag = value.customized;
    }

    final boolean isContourFlag() {
        return contourFlag;
    }

    /**
     * Grows by one per setter call even when the new value equals the old one, so two calls to
     * setWidth(5) give a count of 2.
     */
    final long getChangeCount() {
        return changeCount;
    }

    private void markChanged() {
        changeCount += 1;
    }

    @Override public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || (ShapeBevel.class != obj.getClass())) {
            return false;
        }

        ShapeBevel bevel = (ShapeBevel) obj;
        return isEqualTo(bevel);
    }

    public final boolean isEqualTo(ShapeBevel value) {
        if (value == null) {
            return false;
        }

        boolean otherContourFlag = value.getContourFlag();

        // Plain == on doubles means a NaN width or height never matches, not even another NaN.
        return (width == value.getWidth())
            && (height == value.getHeight())
            && (bevelType == value.getBevelType())
            && (contourFlag == otherContourFlag);
    }

    /**
     * Mixes the four fields in the order width, height, type, flag with the 17/31 multiply-and-add
     * scheme; changeCount takes no part.
     */
    @Override public int hashCode() {
        int result = 17;
        result = 31 * result + DoubleHelper.getHashCode(width);
        result = 31 * result + DoubleHelper.getHashCode(height);
        result = 31 * result + IntHelper.getHashCode(bevelType);
        result = 31 * result + BooleanHelper.getHashCode(contourFlag);
        return result;
    }
}
