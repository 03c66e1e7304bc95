/*
 * Holds a gradient stop's position and color together with a change counter. Positions passed to
 * setPosition are clamped to the range 0 to 1. setPosition, assignFrom and loadFromEffectiveData
 * raise the counter; copyStateFrom does not. getChangeStamp adds the color's own version, so edits
 * made directly on the color also change the stamp.
 */
package com.aspose.slides;

final class GradientStopState
{
    private float position;

    private final com.aspose.slides.ColorFormat color;
    private long version;

    GradientStopState(float position, ColorFormat color) {
        this.color = color;
        setPosition(position);
    }

    public final float getPosition() {
        return position;
    }

    /**
     * Out-of-range values are clamped, so -0.2 becomes 0 and 1.5 becomes 1. copyStateFrom and
     * loadFromEffectiveData assign the position directly, without clamping.
     */
    public final void setPosition(float value) {
        if (value < 0f)
            value = 0f;
        if (value > 1f)
            value = 1f;

        position = value;
        markChanged();
    }

    public final com.aspose.slides.IColorFormat getColor() {
        return color;
    }

    final void assignFrom(GradientStopState sourceStop) {
        copyStateFrom(sourceStop);
        markChanged();
    }

    /**
     * Copies position and color without raising the version; assignFrom wraps this call and adds
     * the bump.
     */
    final void copyStateFrom(GradientStopState sourceStop) {
        position = sourceStop.getPosition();
        color.assign((ColorFormat)sourceStop.getColor());
    }

    final void loadFromEffectiveData(com.aspose.slides.IGradientStopEffectiveData data) {
        position = data.getPosition();
        color.setEffectiveData(((GradientStopEffectiveData)data).getEffective().getColorData());
        markChanged();
    }

    final long getChangeStamp() {
        // The sum wraps in unsigned 32 bits, so the stamp signals a change but does not count
        // changes.
        return (version & 0xFFFFFFFFL) + (color.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
    }

    private void markChanged() {
        version += 1;
    }

    /**
     * Any IGradientStop with the same position and an equal color counts as equal. Objects of
     * other kinds fall back to Object.equals.
     */
    public boolean equals(Object obj) {
		IGradientStop objTyped = com.aspose.slides.internal.operators.Operators.as(obj, IGradientStop.class);
        if (objTyped == null)
            return super.equals(obj);

        if (position != objTyped.getPosition())
            return false;

        return color.equals(objTyped.getColor());
    }

    /**
     * Equality depends on position and color, which can change, so one constant keeps equal
     * objects at equal hash codes.
     */
    public int hashCode() {
        return 23456;
    }
}
