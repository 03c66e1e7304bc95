/*
 * Holds the fill flags and position of a chart element, together with an effect format and a color
 * format that are created with this object as their parent. Both setters increment a private
 * change counter. getParent_Immediate returns the parent given at construction.
 */
package com.aspose.slides;

class FillEffectFormat implements ChartGroupParent {
    private byte flags = 0;
    private EffectFormat effectFormat;
    private ColorFormat colorFormat;
    private long position;
    private ChartGroupParent parent;

    private long changeCount;

    public final byte getFlags() {
        return flags;
    }

    public final void setFlags(byte value) {
        flags = value;
        markChanged();
    }

    /**
     * Represents an optional effects.
     * @return Effect format of a chart element.
     */
    public final IEffectFormat getEffectFormat() {
        return effectFormat;
    }

    /**
     * Represents a color format.
     * @return Color format of a chart element.
     */
    public final IColorFormat getColorFormat() {
        return colorFormat;
    }

    public final long getPosition() {
        return position;
    }

    public final void setPosition(long value) {
        position = value;
        markChanged();
    }

    /**
     * The child formats receive this instance, not the outer parent, so they sit one level below
     * it.
     */
    FillEffectFormat(ChartGroupParent parent) {
        this.parent = parent;

        effectFormat = new EffectFormat(this);
        colorFormat = new ColorFormat(this);
    }

    @Override
    public final ChartGroupParent getParent_Immediate() {
        return parent;
    }

    private void markChanged() {
        changeCount++;
    }
}
