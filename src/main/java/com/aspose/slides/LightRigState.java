/*
 * Holds light rig settings: an optional three-value rotation, a direction and a light type (-1
 * when unset), plus a version counter and a dirty flag. Every mutator advances the version, even
 * when values do not change. Only setDirection and setLightType raise the dirty flag; callers
 * clear it through setDirty.
 */
package com.aspose.slides;

final class LightRigState {
    /**
     * Null means no rotation; otherwise the array holds x, y and z in that order.
     */
    private float[] rotation = null;
    private int direction = -1;
    private int lightType = -1;
    private boolean dirty = false;
    /**
     * Starts at 0; comparing two readings tells whether any mutator ran in between.
     */
    private long version = 0;

    public final int getDirection() {
        return this.direction;
    }

    public final void setDirection(int value) {
        this.direction = value;
        // Assigning a direction sets the dirty flag and advances the version.
        this.dirty = true;
        markChanged();
    }

    public final int getLightType() {
        return this.lightType;
    }

    public final void setLightType(int value) {
        this.lightType = value;
        this.dirty = true;
        markChanged();
    }

    public final void setRotation(float x, float y, float z) {
        // A NaN in any component, or opposite infinities, makes the sum NaN and clears the
        // rotation; otherwise the existing array is reused in place.
        if (!com.aspose.slides.ms.System.SingleExtensions.isNaN(x + y + z)) {
            if (this.rotation == null) {
                this.rotation = new float[3];
            }
            this.rotation[0] = x;
            this.rotation[1] = y;
            this.rotation[2] = z;
        } else {
            this.rotation = null;
        }
        markChanged();
    }

    public final float[] getRotation() {
        if (this.rotation != null) {
            // A copy is returned, whereas getRotationInternal returns the live array that later
            // setRotation calls overwrite.
            return (float[]) this.rotation.clone();
        }
        return null;
    }

    final float[] getRotationInternal() {
        return this.rotation;
    }

    /**
     * Reset and copyFrom leave the dirty flag as it is.
     */
    final void reset() {
        this.rotation = null;
        this.direction = -1;
        this.lightType = -1;
        markChanged();
    }

    final void copyFrom(ILightRig formatToCopy) {
        this.rotation = formatToCopy.getRotation();
        this.direction = formatToCopy.getDirection();
        this.lightType = formatToCopy.getLightType();
        markChanged();
    }

    final void copyFrom(ILightRigEffectiveData formatToCopy) {
        this.rotation = formatToCopy.getRotation();
        this.direction = formatToCopy.getDirection();
        this.lightType = formatToCopy.getLightType();
        markChanged();
    }

    final boolean isDirty() {
        return this.dirty;
    }

    final void setDirty(boolean value) {
        this.dirty = value;
    }

    final long getVersion() {
        return this.version;
    }

    private void markChanged() {
        this.version++;
    }

    @Override
    public boolean equals(Object obj) {
        // Only LightRig instances can compare equal: rotation presence must match, then each
        // element, then direction and light type.
        LightRig rig = com.aspose.slides.internal.lang.Operators.castAs(obj, LightRig.class);
        if (rig == null) {
            return false;
        }
        float[] rigRotation = rig.getRawRotation();
        if ((this.rotation == null && rigRotation != null) || (this.rotation != null && rigRotation == null)) {
            return false;
        }
        if (this.rotation == null || rigRotation == null) {
            return this.direction == rig.getDirection() && this.lightType == rig.getLightType();
        } else if (this.rotation.length != rigRotation.length) {
            return false;
        } else {
            for (int i = 0; i < this.rotation.length; i++) {
                if (this.rotation[i] != rigRotation[i]) {
                    return false;
                }
            }
            return this.direction == rig.getDirection() && this.lightType == rig.getLightType();
        }
    }

    @Override
    public int hashCode() {
        // Every instance returns the same value, so objects that compare equal always share a
        // hash.
        return 23456;
    }
}
