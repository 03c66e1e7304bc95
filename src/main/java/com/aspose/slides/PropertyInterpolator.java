/*
 * Interpolates one float linearly between a start and an end value read from the target through
 * two getters, and passes each result to the setter.
 */
package com.aspose.slides;

final class PropertyInterpolator implements IColorValueReceiver {
    private final BoxEdges target;
    private final PropertyEffectPlaying.SetValueHandler setter;
    private final EdgeValueSource fromValueGetter;
    private final EdgeValueSource toValueGetter;

    private float startValue = 0;
    private float endValue = 0;
    private boolean needsInit = true;

    public PropertyInterpolator(BoxEdges target, PropertyEffectPlaying.SetValueHandler setter,
            EdgeValueSource fromValueGetter, EdgeValueSource toValueGetter) {
        this.target = target;
        this.setter = setter;
        this.fromValueGetter = fromValueGetter;
        this.toValueGetter = toValueGetter;
    }

    @Override
    public final void interpolate(float t) {
        // Both values are read once, on the first call, so later changes to the target do not
        // shift the range; t 0.25 from 10 to 30 gives 15.
        if (needsInit) {
            needsInit = false;
            startValue = fromValueGetter.getValue(target);
            endValue = toValueGetter.getValue(target);
        }

        float interpolated = startValue + ((endValue - startValue) * t);
        setter.invoke(interpolated);
    }

    @Override
    public final void applyEndValue() {
        // This reads the values when none were read yet but leaves needsInit set, so a later
        // interpolate reads them again.
        if (needsInit) {
            startValue = fromValueGetter.getValue(target);
            endValue = toValueGetter.getValue(target);
        }
        setter.invoke(endValue);
    }
}
