/*
 * Holds a pattern fill's style and its fore and back colour formats, and builds pattern brushes
 * from them. Setters that change the style bump a private counter, and getVersion adds it to both
 * colours' counters so callers can detect a change in any of the three. The owning slide is looked
 * up lazily through the parent chain and cached; it is used to resolve colours that depend on the
 * slide.
 */
package com.aspose.slides;

final class PatternFillFormat2 {
    private final ChartGroupParent context;
    private final ColorFormat foreColor;
    private final ColorFormat backColor;
    private byte patternStyle;
    private ISlideComponent slideComponent;
    private long version;

    PatternFillFormat2(ChartGroupParent context, ColorFormat foreColor, ColorFormat backColor) {
        this.context = context;
        this.foreColor = foreColor;
        this.backColor = backColor;
        // -1 means no pattern style has been set.
        this.patternStyle = -1;
    }

    public final byte getPatternStyle() {
        return patternStyle;
    }

    public final void setPatternStyle(byte value) {
        patternStyle = value;
        incrementVersion();
    }

    public final IColorFormat getForeColor() {
        return foreColor;
    }

    public final IColorFormat getBackColor() {
        return backColor;
    }

    public final com.aspose.slides.internal.drawing.TextRange createPatternFormat(com.aspose.slides.internal.drawing.ArgbColor fore, com.aspose.slides.internal.drawing.ArgbColor back) {
        // Uses the given colours as they are, without resolving them against a slide.
        return PatternFormat.createBrush(false, patternStyle, fore.toArgb(), back.toArgb());
    }

    public final com.aspose.slides.internal.drawing.TextRange createSlidePatternFormat(com.aspose.slides.internal.drawing.ArgbColor color) {
        IBaseSlide slide = getSlide();
        StyleColor baseColor = new StyleColor(color.toArgb());

        // Both colours are resolved against the slide with the given colour as base; slide is null
        // when no slide component is found.
        com.aspose.slides.internal.drawing.ArgbColor b = backColor.resolveColor(slide, baseColor);
        com.aspose.slides.internal.drawing.ArgbColor f = foreColor.resolveColor(slide, baseColor);

        return PatternFormat.createBrush(false, patternStyle, f.toArgb(), b.toArgb());
    }

    final void copyFrom(PatternFillFormat2 another) {
        // Does not bump this object's own counter; copyFromAndIncrement does.
        patternStyle = another.getPatternStyle();
        ((ColorFormat) foreColor).copyFrom((ColorFormat) another.getForeColor());
        ((ColorFormat) backColor).copyFrom((ColorFormat) another.getBackColor());
    }

    final void copyFromAndIncrement(PatternFillFormat2 another) {
        copyFrom(another);
        incrementVersion();
    }

    final void setFromEffectiveData(IPatternFormatEffectiveData effectiveData) {
        patternStyle = effectiveData.getPatternStyle();
        ((ColorFormat) foreColor).setColorValue(((PatternFillFormat) effectiveData).getForeColorValue().toArgb());
        ((ColorFormat) backColor).setColorValue(((PatternFillFormat) effectiveData).getBackColorValue().toArgb());
        incrementVersion();
    }

    final ISlideComponent getSlideComponent() {
        // Only a found component is cached, so a null result repeats the parent search on the next
        // call.
        if (slideComponent == null) {
            ISlideComponent[] ref = new ISlideComponent[] {
                    slideComponent
            };
            ComponentLocator.findParent(ISlideComponent.class, context, ref);
            slideComponent = ref[0];
        }

        return slideComponent;
    }

    final IBaseSlide getSlide() {
        ISlideComponent slideComponent = getSlideComponent();
        return slideComponent != null ? slideComponent.getSlide() : null;
    }

    public final long getVersion() {
        // Adds the three unsigned 32-bit counters and wraps the result modulo 2^32; for example
        // counters 2, 5 and 1 give 8.
        return (long)(((version & 0xFFFFFFFFl) + (foreColor.getVersion() & 0xFFFFFFFFl)) & 0xFFFFFFFFl)
                + (backColor.getVersion() & 0xFFFFFFFFl) & 0xFFFFFFFFl;
    }

    private void incrementVersion() {
        version++;
    }

    @Override
    public boolean equals(Object obj) {
        // Objects that are not an IPatternFormat fall back to Object's identity comparison.
        IPatternFormat toPatternFormat = com.aspose.slides.internal.runtime.Operators.as(obj, IPatternFormat.class);
        if (toPatternFormat == null)
            return super.equals(obj);

        if (!foreColor.equals(toPatternFormat.getForeColor()))
            return false;

        if (!backColor.equals(toPatternFormat.getBackColor()))
            return false;

        if (this.patternStyle != toPatternFormat.getPatternStyle())
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Every instance returns the same hash, so objects that compare equal always share a hash
        // code.
        final int PRIME = 23456;

        return PRIME;
    }
}
