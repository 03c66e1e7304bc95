/*
 * Describes a stroke as two linked parts: a PenData that holds width, dash, join, cap and
 * transform settings for the canvas, and a Brush that describes the same paint as a fill. Most
 * accessors forward to the PenData, and setColor rewrites both parts so they stay in step. Cloning
 * and disposal cover both parts; equality and hashing also cover the start and end caps.
 */
package com.aspose.slides.internal.graphics;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.PenData;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.ICloneable;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.ObjectHelper;

public final class Pen implements IDisposable, ICloneable {

    private PenData penData;
    /**
     * Kept in step with the pen data's paint: the brush constructor stores the given brush and
     * builds PenData from its fill, while the color constructor and setColor create a SolidBrush
     * of that color.
     */
    private Brush brush;
    private RenderState startCap;
    private RenderState endCap;

    private Pen() {
    }

    public Pen(Brush brushGradient) {
        this.brush = brushGradient;
        // The PenData is built from the same Fill object that the brush returns from getFill.
        penData = new PenData(brushGradient.getFill());
    }

    public Pen(ArgbColor color) {
        // The brush and the pen data each receive their own color.copy() result rather than the
        // caller's instance.
        brush = new SolidBrush(color.copy());
        penData = new PenData(color.copy());
    }

    public final PenData getPenData() {
        return penData;
    }

    public final int getAlignment() {
        return penData.getAlignment();
    }

    public final Brush getBrush() {
        return brush;
    }

    public final ArgbColor getColor() {
        return penData.getColor();
    }

    public final void setColor(ArgbColor value) {
        // Replaces any earlier brush, including a gradient or texture given to the constructor, so
        // getBrush returns a SolidBrush afterwards.
        penData.setColor(value.copy());
        brush = new SolidBrush(value.copy());
    }

    public final float[] getDashArray() {
        return penData.getDashArray();
    }


    public final RenderState getStartCap() {
        return startCap;
    }

    public final RenderState getEndCap() {
        return endCap;
    }

    public final int getLineJoin() {
        return penData.getLineJoin();
    }

    public final void setAlignment(int value) {
        penData.setAlignment(value);
    }

    public final float getMiterLimit() {
        return penData.getMiterLimit();
    }

    public final void setMiterLimit(float value) {
        penData.setMiterLimit(value);
    }

    public final float[] getDashPattern() {
        return penData.getDashPattern();
    }

    public final void setDashPattern(float[] value) {
        penData.setDashPattern(value);
    }

    public final int getDashStyle() {
        return penData.getDashStyle();
    }

    public final int getLineCap() {
        return penData.getLineCap();
    }

    public final void setDashStyle(int value) {
        penData.setDashStyle(value);
    }

    public final int getCompoundStyle() {
        return penData.getCompoundStyle();
    }

    public final void setStartCapStyle(int value) {
        penData.setStartCapStyle(value);
    }

    public final float getWidth() {
        return penData.getWidth();
    }

    public final void setWidth(float value) {
        penData.setWidth(value);
    }

    public final int getWidthUnit() {
        return penData.getWidthUnit();
    }

    public final void setLineJoin(int value) {
        penData.setLineJoin(value);
    }

    public final Matrix getTransform() {
        return penData.getTransform();
    }

    public final float getDashOffset() {
        return penData.getDashOffset();
    }

    public final void setDashOffset(float value) {
        penData.setDashOffset(value);
    }

    @Override
    public final Object deepClone() {
        Pen result = new Pen();
        result.penData = (PenData) penData.deepClone();
        // The brush is cloned as well, so a null brush would throw here; both public constructors
        // set it.
        result.brush = (Brush) brush.deepClone();
        return result;
    }

    @Override
    public final void dispose() {
        penData.dispose();
        brush.dispose();
    }

    private boolean equalsPen(Pen other) {
        return ObjectHelper.areEqual((Object) penData, (Object) other.penData) &&
                ObjectHelper.areEqual((Object) brush, (Object) other.brush) &&
                ObjectHelper.areEqual((Object) getStartCap(), (Object) other.getStartCap()) &&
                ObjectHelper.areEqual((Object) getEndCap(), (Object) other.getEndCap());
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        return TypeHelper.isInstanceOf(obj, Pen.class) && equalsPen((Pen) obj);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Folds four fields in order: each step multiplies the running value by 397 and XORs in
        // the next hash, using 0 for a null field. With field hashes a and b and both caps null,
        // the result is ((a*397)^b)*397*397, with int overflow wrapping.
        result = (result * 397) ^ (penData != null ? penData.hashCode() : 0);
        result = (result * 397) ^ (brush != null ? brush.hashCode() : 0);
        result = (result * 397) ^ (getStartCap() != null ? getStartCap().hashCode() : 0);
        result = (result * 397) ^ (getEndCap() != null ? getEndCap().hashCode() : 0);
        return result;
    }
}
