/*
 * Stores three float vectors for a 3D backdrop: normal, anchor and up. They are filled either by
 * taking another instance's arrays or by cloning the arrays of a Backdrop3DScene. initFrom runs
 * both steps in that order, so the scene's values replace whatever copyFrom set. The getters
 * return clones made through ArrayHelper rather than the stored arrays. isEqual compares the three
 * arrays pair by pair.
 */
package com.aspose.slides;

import com.aspose.slides.internal.collections.ArrayComparer;
import com.aspose.slides.internal.runtime.TypeCast;
import com.aspose.slides.ms.System.ArrayHelper;

final class Backdrop3DVectors extends EffectiveDataBase<Backdrop3DScene, Backdrop3DVectors> {
    private float[] normalVector;
    private float[] anchorPoint;
    private float[] upVector;

    /**
     * Resets all three vectors to null, which the getters then report as null.
     */
    final void clear() {
        normalVector = null;
        upVector = null;
        anchorPoint = null;
    }

    /**
     * Returns null when unset; otherwise returns a clone, so changes to the result do not reach
     * this instance's array.
     */
    public final float[] getNormalVector() {
        return normalVector == null ? null : TypeCast.cast(ArrayHelper.wrap(normalVector).deepClone(), float[].class);
    }

    public final float[] getAnchorPoint() {
        return anchorPoint == null ? null : TypeCast.cast(ArrayHelper.wrap(anchorPoint).deepClone(), float[].class);
    }

    public final float[] getUpVector() {
        return upVector == null ? null : TypeCast.cast(ArrayHelper.wrap(upVector).deepClone(), float[].class);
    }

    /**
     * Takes the array references from source rather than cloning them, so both instances share the
     * same arrays until one of them is reassigned.
     */
    final void copyFrom(CellFormatBase source) {
        Backdrop3DVectors vectors = (Backdrop3DVectors) source;
        normalVector = vectors.normalVector;
        anchorPoint = vectors.anchorPoint;
        upVector = vectors.upVector;
    }

    /**
     * Because copyFromScene overwrites all three fields, the vectors taken from source do not
     * survive this call.
     */
    @Override
    void initFrom(CellFormatBase source, Backdrop3DScene sceneData) {
        copyFrom(source);
        copyFromScene(sceneData);
    }

    /**
     * Each scene getter must return a non-null array, because calling clone on null throws a
     * NullPointerException.
     */
    final void copyFromScene(Backdrop3DScene sceneData) {
        normalVector = (float[])sceneData.getNormalVector().clone();
        anchorPoint = (float[])sceneData.getAnchorPoint().clone();
        upVector = (float[])sceneData.getUpVector().clone();
    }

    @Override
    boolean isEqual(Backdrop3DVectors another) {
        if (another == null) {
            return false;
        }

        return ArrayComparer.areEqual(normalVector, another.normalVector) && ArrayComparer.areEqual(anchorPoint, another.anchorPoint) && ArrayComparer.areEqual(upVector, another.upVector);
    }
}
