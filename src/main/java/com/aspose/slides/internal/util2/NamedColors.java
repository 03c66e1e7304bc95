/*
 * Hands out fixed opaque colors, each method passing one 32-bit ARGB literal whose alpha byte is
 * ff to ArgbColor.fromArgb. The methods share no state, and several names give the same value:
 * black, jet, ink, coal, onyx and ebony use ff000000; white, offWhite, snow and paper use
 * ffffffff; whiteSmoke, paleGray and smoke use fff0f0f0; gray and mediumGray use ffa0a0a0.
 */
package com.aspose.slides.internal.util2;

import com.aspose.slides.internal.drawing.ArgbColor;

public class NamedColors {
    /**
     * The literal reads as alpha ff followed by red, green and blue bytes of b4 each (180 in
     * decimal).
     */
    public static ArgbColor silver() {
        // A hex literal with the top bit set is already an int (a negative one), so the ARGB bits
        // are passed as written.
        return ArgbColor.fromArgb(0xffb4b4b4);
    }

    public static ArgbColor slate() {
        return ArgbColor.fromArgb(0xff99b4d1);
    }

    public static ArgbColor black() {
        return ArgbColor.fromArgb(0xff000000);
    }

    public static ArgbColor darkGray() {
        return ArgbColor.fromArgb(0xffababab);
    }

    public static ArgbColor whiteSmoke() {
        return ArgbColor.fromArgb(0xfff0f0f0);
    }

    public static ArgbColor white() {
        return ArgbColor.fromArgb(0xffffffff);
    }

    public static ArgbColor gray() {
        return ArgbColor.fromArgb(0xffa0a0a0);
    }

    public static ArgbColor paleGray() {
        return ArgbColor.fromArgb(0xfff0f0f0);
    }

    public static ArgbColor mediumGray() {
        return ArgbColor.fromArgb(0xffa0a0a0);
    }

    public static ArgbColor dimGray() {
        return ArgbColor.fromArgb(0xff696969);
    }
    public static ArgbColor lightGray() {
        return ArgbColor.fromArgb(0xffe3e3e3);
    }
    public static ArgbColor offWhite() {
        return ArgbColor.fromArgb(0xffffffff);
    }
    public static ArgbColor jet() {
        return ArgbColor.fromArgb(0xff000000);
    }
    public static ArgbColor ink() {
        return ArgbColor.fromArgb(0xff000000);
    }
    /**
     * Uppercase hex digits change nothing: 0xff6D6D6D is the same int as 0xff6d6d6d.
     */
    public static ArgbColor steel() {
        return ArgbColor.fromArgb(0xff6D6D6D);
    }
    public static ArgbColor azure() {
        return ArgbColor.fromArgb(0xff3399ff);
    }
    public static ArgbColor snow() {
        return ArgbColor.fromArgb(0xffffffff);
    }
    /**
     * The color comes from the literal, not the name: here the green byte is 66 and the blue byte
     * is cc.
     */
    public static ArgbColor green() {
        return ArgbColor.fromArgb(0xff0066cc);
    }
    public static ArgbColor cream() {
        return ArgbColor.fromArgb(0xfff4f7fc);
    }
    public static ArgbColor taupe() {
        return ArgbColor.fromArgb(0xffbfcddb);
    }
    public static ArgbColor slateBlue() {
        return ArgbColor.fromArgb(0xff434e54);
    }
    public static ArgbColor ivory() {
        return ArgbColor.fromArgb(0xffffffe1);
    }
    public static ArgbColor coal() {
        return ArgbColor.fromArgb(0xff000000);
    }
    public static ArgbColor smoke() {
        return ArgbColor.fromArgb(0xfff0f0f0);
    }
    public static ArgbColor onyx() {
        return ArgbColor.fromArgb(0xff000000);
    }
    public static ArgbColor pewter() {
        return ArgbColor.fromArgb(0xffc8c8c8);
    }
    public static ArgbColor paper() {
        return ArgbColor.fromArgb(0xffffffff);
    }
    public static ArgbColor iron() {
        return ArgbColor.fromArgb(0xff646464);
    }
    public static ArgbColor ebony() {
        return ArgbColor.fromArgb(0xff000000);
    }
}
