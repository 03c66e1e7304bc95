/*
 * Holds a cubic Bézier curve as four points and evaluates points on it by repeated pairwise
 * interpolation. copy, clone, Clone and CloneTo all work by writing the four points into another
 * instance, and equality and hashing both use the four points.
 */
package com.aspose.slides;

import com.aspose.slides.internal.lang.Struct;
import com.aspose.slides.internal.util.HashHelper;
import com.aspose.slides.ms.System.ObjectHelper;

class CubicBezier extends Struct {
    public ColorSpaceUtil startPoint = new ColorSpaceUtil();
    public ColorSpaceUtil controlPoint1 = new ColorSpaceUtil();
    public ColorSpaceUtil controlPoint2 = new ColorSpaceUtil();
    public ColorSpaceUtil endPoint = new ColorSpaceUtil();

    public CubicBezier() {
    }

    public final double getLength() {
        // This is the straight distance between the two end points, not the length measured along
        // the curve.
        return ColorSpaceUtil.subtract(endPoint, startPoint).length();
    }

    public final ColorSpaceUtil interpolate(float t) {
        // Three rounds of pairwise lerp reduce the four points to one, following de Casteljau's
        // construction, and every input is passed as a copy.
        ColorSpaceUtil a = PointInterpolator.lerp(startPoint.copy(), controlPoint1.copy(), t).copy();
        ColorSpaceUtil b = PointInterpolator.lerp(controlPoint1.copy(), controlPoint2.copy(), t).copy();
        ColorSpaceUtil c = PointInterpolator.lerp(controlPoint2.copy(), endPoint.copy(), t).copy();
        ColorSpaceUtil d = PointInterpolator.lerp(a.copy(), b.copy(), t).copy();
        ColorSpaceUtil e = PointInterpolator.lerp(b.copy(), c.copy(), t).copy();
        return PointInterpolator.lerp(d.copy(), e.copy(), t);
    }

    public void copyFrom(CubicBezier other) {
        // Writes this curve's points into other, so other is the target and this instance stays
        // unchanged.
        startPoint.copyTo(other.startPoint);
        controlPoint1.copyTo(other.controlPoint1);
        controlPoint2.copyTo(other.controlPoint2);
        endPoint.copyTo(other.endPoint);
    }

    public CubicBezier copy() {
        CubicBezier bezier = new CubicBezier();
        // copyFrom fills the new instance from this one.
        this.copyFrom(bezier);
        return bezier;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public int hashCode() {
        return HashHelper.combine(startPoint, controlPoint1, controlPoint2, endPoint);
    }

    private boolean isEqualTo(CubicBezier other) {
        return ObjectHelper.areEqual(other.startPoint, startPoint) &&
               ObjectHelper.areEqual(other.controlPoint1, controlPoint1) &&
               ObjectHelper.areEqual(other.controlPoint2, controlPoint2) &&
               ObjectHelper.areEqual(other.endPoint, endPoint);
    }

    @Override
    public boolean equals(Object another) {
        if (ObjectHelper.referenceEquals(null, another))
            return false;
        if (ObjectHelper.referenceEquals(this, another))
            return true;
        if (!(another instanceof CubicBezier))
            return false;
        return isEqualTo((CubicBezier) another);
    }

    @Override
    public Object Clone() { return copy(); }

    @Override
    public void CloneTo(Object clone) { this.copyFrom((CubicBezier) clone); }
}
