/*
 * A struct-like value that holds a list of points, X/Y scale factors and a rotation, with copy,
 * clone, equality and hashing all based on those four fields. Two static helpers rewrite
 * ColorSpaceUtil point lists in place. Each point is read as a copy, changed and stored back.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.internal.hashing.HashCodeHelper;
import com.aspose.slides.internal.runtime.StructBase;
import com.aspose.slides.ms.System.ObjectHelper;

class LayoutMetrics extends StructBase {
    public PointList points;
    public float scaleX;
    public float scaleY;
    public float rotation;

    public LayoutMetrics() {
        points = new PointList();
    }

    /**
     * Reflects each x across widthX; for example, widthX 100 turns x 30 into 70. The modified copy
     * must be written back with set_Item, because changing the copy alone leaves the list
     * unchanged.
     */
    public static void mirrorX(IGenericList<ColorSpaceUtil> pointList, float widthX) {
        for (int i = 0; i < pointList.size(); i++) {
            ColorSpaceUtil pos = pointList.get_Item(i).copy();
            pos.x = widthX - pos.x;
            pointList.set_Item(i, pos.copy());
        }
    }

    /**
     * Multiplies x by radiusX and y by radiusY in place; for example, (2, 3) with radii (10, 5)
     * becomes (20, 15).
     */
    public static void scalePoints(IGenericList<ColorSpaceUtil> pointList, float radiusX, float radiusY) {
        for (int i = 0; i < pointList.size(); i++) {
            ColorSpaceUtil pos = pointList.get_Item(i).copy();
            pos.x *= radiusX;
            pos.y *= radiusY;
            pointList.set_Item(i, pos.copy());
        }
    }

    /**
     * Points go into the target's existing list through the list's copyTo, while the scalars are
     * assigned directly.
     */
    public void copyTo(LayoutMetrics lm) {
        points.copyTo(lm.points);
        lm.scaleX = scaleX;
        lm.scaleY = scaleY;
        lm.rotation = rotation;
    }

    public LayoutMetrics copy() {
        LayoutMetrics pm = new LayoutMetrics();
        copyTo(pm);
        return pm;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Floats are compared with ==, so an instance holding NaN in any scalar never equals another
     * through this path.
     */
    private boolean equalsMetrics(LayoutMetrics obj) {

        return ObjectHelper.areEqual(obj.points, points) && obj.scaleX == scaleX && obj.scaleY == scaleY && obj.rotation == rotation;
    }

    /**
     * Hashes the same four fields that equality compares, which keeps equal values hashing alike.
     */
    @Override
    public int hashCode() {
        return HashCodeHelper.combine(points, scaleX, scaleY, rotation);
    }

    /**
     * Null and other types give false; the same reference gives true before any field is compared.
     */
    @Override
    public boolean equals(Object value) {
        if (null == value) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, value)) {
            return true;
        }

        if (value instanceof LayoutMetrics) {
            return equalsMetrics((LayoutMetrics) value);
        }

        return false;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object egInfo) {
        copyTo((LayoutMetrics) egInfo);
    }
}
