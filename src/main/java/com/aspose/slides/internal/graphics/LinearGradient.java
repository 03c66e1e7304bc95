/*
 * Wraps a LinearGradientFill as a brush. The public constructor builds the fill from two points
 * and two colors; every property getter and setter then forwards to that fill. getFill exposes it
 * for drawing, and cloning, disposal, equality and hashing delegate to it.
 */
package com.aspose.slides.internal.graphics;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Fill;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing2d.LinearGradientFill;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.drawing2d.RectangleF;
import com.aspose.slides.internal.drawing2d.Transform;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.ObjectHelper;

public final class LinearGradient extends Brush {

    /**
     * Shared with drawing code through getFill; setters such as setTransform and setStepCount
     * change this object, so every holder of the returned Fill sees the change.
     */
    private LinearGradientFill gradientBrush;

    public LinearGradient(PointF pointF1, PointF pointF2, ArgbColor argbColor1, ArgbColor argbColor2) {
        // Each argument goes through copy() before the fill is built, and a null argument throws
        // NullPointerException there.
        gradientBrush = new LinearGradientFill(pointF1.copy(), pointF2.copy(), argbColor1.copy(), argbColor2.copy());
    }

    private LinearGradient() {
    }

    public final RectangleF getRectangle() {
        return gradientBrush.getRectangle();
    }

    public final boolean isGammaCorrected() {
        return gradientBrush.isGammaCorrected();
    }

    public final void setGammaCorrected(boolean value) {
        gradientBrush.setGammaCorrected(value);
    }

    public final ArgbColor[] getColors() {
        return gradientBrush.getColors();
    }

    public final Transform getTransform() {
        return gradientBrush.getTransform();
    }

    public final void setTransform(Transform value) {
        gradientBrush.setTransform(value);
    }

    public final Bounds getWrapMode() {
        return gradientBrush.getWrapMode();
    }

    public final Matrix getBlendFactors() {
        return gradientBrush.getBlendFactors();
    }

    public final int getStepCount() {
        return gradientBrush.getStepCount();
    }

    public final void setStepCount(int value) {
        gradientBrush.setStepCount(value);
    }


    @Override
    public Fill getFill() {
        return gradientBrush;
    }


    @Override
    public Object deepClone() {
        LinearGradient result = new LinearGradient();
        // The clone holds the result of the fill's deepClone rather than this brush's fill
        // reference, so its setters act on that result.
        result.gradientBrush = (LinearGradientFill) gradientBrush.deepClone();
        return result;
    }


    @Override
    public void dispose() {
        gradientBrush.dispose();
    }

    private boolean equalsGradient(LinearGradient other) {
        return ObjectHelper.areEqual((Object) gradientBrush, (Object) other.gradientBrush);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        // Accepts any LinearGradient and then compares the wrapped fills; because the class is
        // final, this amounts to an exact type check.
        return TypeHelper.isInstanceOf(obj, LinearGradient.class) && equalsGradient((LinearGradient) obj);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // One field, so the hash reduces to the fill's own hash, or 0 when the fill is null.
        result = (result * 397) ^ (gradientBrush != null ? gradientBrush.hashCode() : 0);
        return result;
    }

}
