/*
 * Holds a colour as three separate red, green and blue bytes. It is built either from an
 * ArgbColor, whose alpha is dropped, or from raw bytes, and it converts back to a fully opaque
 * ArgbColor.
 */
package com.aspose.slides.internal.metafiles;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.ms.System.ObjectHelper;

public class RgbColor {
    public RgbColor(ArgbColor c) {
        red = c.getR();
        green = c.getG();
        blue = c.getB();
    }

    private byte red;

    public final byte getRed() {
        return red;
    }

    public final void setRed(byte value) {
        red = value;
    }

    private byte green;

    public final byte getGreen() {
        return green;
    }

    public final void setGreen(byte value) {
        green = value;
    }

    private byte blue;

    public final byte getBlue() {
        return blue;
    }

    public final void setBlue(byte value) {
        blue = value;
    }

    public RgbColor(byte red, byte green, byte blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public ArgbColor toColor() {
        // Java bytes are signed, so each channel is masked with 0xFF; a stored byte of -1 becomes
        // 255, and alpha is always 255.
        return ArgbColor.fromArgb(255, red & 0xFF, green & 0xFF, blue & 0xFF);
    }

    protected final boolean equalsColor(RgbColor other) {
        return red == other.red && green == other.green && blue == other.blue;
    }

    @SuppressWarnings({"ObjectEquality", "EqualsAndHashcode"})
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        // Only objects of exactly the same runtime type are compared channel by channel.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
            return false;

        return equalsColor((RgbColor) obj);
    }
}
