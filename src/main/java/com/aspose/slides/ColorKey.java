/*
 * Wraps a nullable pair of color components and a color format as a value key, with equality and
 * hashing built from both members. Two keys match when each member is equal or both are null. The
 * hash adds the members' hashes, so EMPTY, which holds two nulls, hashes to 0 and equals any other
 * key made from two nulls.
 */
package com.aspose.slides;

class ColorKey {
    final ColorComponents getFormat() {
        return this.format;
    }
    private ColorComponents format;

    public final ColorFormat getColor() {
        return this.color;
    }
    private ColorFormat color;

    static final ColorKey EMPTY = new ColorKey(null, null);

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (com.aspose.slides.ms.System.ObjectExtensions.referenceEquals(this, obj)) return true;
        ColorKey other = (ColorKey)obj;
        boolean z = true;

        if (getFormat() != null)
            z &= getFormat().isEqual(other.getFormat());
        else
            z &= other.getFormat() == null ? true : false;

        if (getColor() != null)
            z &= getColor().equals(other.getColor());
        else
            z &= other.getColor() == null ? true : false;

        return z;
    }

    @Override
    public int hashCode() {
        int hc = 0;
        if (getFormat() != null)
            hc += getFormat().hashCode();
        if (getColor() != null)
            hc += getColor().hashCode();
        return hc;
    }

    ColorKey(ColorComponents format, ColorFormat color) {
        this.format = format;
        this.color = color;
    }
}
