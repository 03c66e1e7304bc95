/*
 * Holds the effective camera settings (type, field of view angle, zoom and a three-element
 * rotation) that result from layering a Camera on top of a parent's effective data. apply first
 * copies every value from the parent, then updateFrom lets the base Camera override them. The base
 * overrides only when its camera type is not -1, and within that a NaN angle or zoom keeps the
 * inherited value. reset returns the object to the unset state of type -1, NaN angle and zoom, and
 * zero rotation.
 */
package com.aspose.slides;

import com.aspose.slides.internal.ops.Operators;
import com.aspose.slides.internal.util.EqualityHelper;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.ObjectHelper;

final class CameraData extends EffectiveDataBase<Camera, CameraData>
        implements ICameraEffectiveData {
    /**
     * Starts with camera type -1 as the unset marker and a zeroed rotation; angle and zoom start
     * as NaN from their field initializers.
     */
    CameraData() {
        cameraType = -1;
        rotation = new float[3];
        rotation[0] = 0;
        rotation[1] = 0;
        rotation[2] = 0;
    }

    /**
     * Unlike the constructor this never allocates rotation, so a rotation left null by copyFrom or
     * updateFrom stays null.
     */
    final void reset() {
        fieldOfViewAngle = Float.NaN;
        zoom = Float.NaN;
        cameraType = -1;
        if (rotation != null) {
            rotation[0] = 0;
            rotation[1] = 0;
            rotation[2] = 0;
        }
    }

    @Override
    public final int getCameraType() {
        return cameraType;
    }

    @Override
    public final float getFieldOfViewAngle() {
        return fieldOfViewAngle;
    }

    @Override
    public final float getZoom() {
        return zoom;
    }

    @Override
    public final float[] getRotation() {
        return rotation != null ? Operators.cast(
                ArrayHelper.box(rotation).deepClone(),
                float[].class) : null;
    }

    /**
     * The argument must be a CameraData, otherwise the cast throws ClassCastException. The
     * rotation array is cloned with Java clone so later writes to the parent's array do not reach
     * this object; a null rotation stays null.
     */
    final void copyFrom(EffectiveData data) {
        CameraData data2 = (CameraData) data;
        this.cameraType = data2.cameraType;
        this.fieldOfViewAngle = data2.fieldOfViewAngle;
        this.zoom = data2.zoom;
        this.rotation = data2.rotation != null ? data2.rotation.clone() : null;
    }

    @Override
    void apply(EffectiveData parent, Camera base) {
        copyFrom(parent);
        updateFrom(base);
    }

    /**
     * A base type of -1 means the base sets nothing and every inherited value stays. For example,
     * base type 2 with a NaN zoom takes the type, angle and rotation from the base but keeps the
     * parent's zoom.
     */
    final void updateFrom(Camera base) {
        if (base.getCameraType() != -1) {
            this.cameraType = base.getCameraType();

            // NaN marks an angle the base does not set, which leaves the inherited angle in place.
            if (ObjectHelper.areEqual(base.getFieldOfViewAngle(), Float.NaN)) {
                ;
            } else {
                this.fieldOfViewAngle = base.getFieldOfViewAngle();
            }

            if (ObjectHelper.areEqual(base.getZoom(), Float.NaN)) {
                ;
            } else {
                this.zoom = base.getZoom();
            }

            // Rotation has no unset check: whenever the type is set it is replaced outright, so a
            // null rotation from the base clears the inherited one.
            this.rotation = base.getRotation();
        }

    }

    @Override
    boolean isEqual(CameraData o) {
        if (o == null) {
            return false;
        }
        return EqualityHelper.arrayEquals(rotation, o.rotation)
                && cameraType == o.cameraType
                && EqualityHelper.floatEquals(fieldOfViewAngle, o.fieldOfViewAngle)
                && EqualityHelper.floatEquals(zoom, o.zoom);
    }

    private int cameraType;
    private float fieldOfViewAngle = Float.NaN;
    private float zoom = Float.NaN;
    private float[] rotation;
}
