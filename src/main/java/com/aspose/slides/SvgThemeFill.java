/*
 * Holds what is learned about an office theme SVG's fill while its nodes are read: the theme color
 * and luminance from class names, the opacity and color from the nodes, with NaN, -1 and Empty
 * marking values not found or in conflict. Callers fill it through the setters and read the result
 * back, and getColorText turns the color into the text written to the SVG.
 */
package com.aspose.slides;

import com.aspose.slides.internal.w5a.Color;

/**
 * The fill that an office theme SVG takes from the shape it is drawn for: the theme color and its
 * luminance changes read from the SVG's class names, the opacity and color found on its nodes,
 * and the color text to write.
 */
class SvgThemeFill {
    private boolean keepsSource = true;
    private byte state;
    /**
     * -1 is the SchemeColor.NotDefined value.
     */
    private int schemeColor = -1;
    /**
     * NaN marks no value, and NaN never equals itself, so test these fields with Float.isNaN
     * rather than ==.
     */
    private float lumMod = Float.NaN;
    private float lumOff = Float.NaN;
    private boolean v2;
    private float opacity = Float.NaN;
    private Color color = Color.EMPTY;

    /**
     * The shape's own fill is not part of this library's build, so the style starts with no
     * override: the SVG keeps its colors.
     */
    SvgThemeFill(IShape shape) {
    }

    /**
     * Whether the SVG keeps its own colors (the shape gives none to apply).
     */
    final boolean keepsSourceColors() {
        return keepsSource;
    }

    /**
     * The read state: 0 none, 1 read, -1 conflicting values.
     */
    final byte getState() {
        return state;
    }

    final void setState(byte value) {
        state = value;
    }

    /**
     * The theme color (a SchemeColor value), -1 when none.
     */
    final int getSchemeColor() {
        return schemeColor;
    }

    final void setSchemeColor(int value) {
        schemeColor = value;
    }

    /**
     * The luminance modulation as a fraction, NaN when none.
     */
    final float getLumMod() {
        return lumMod;
    }

    final void setLumMod(float value) {
        lumMod = value;
    }

    /**
     * The luminance offset as a fraction, NaN when none.
     */
    final float getLumOff() {
        return lumOff;
    }

    final void setLumOff(float value) {
        lumOff = value;
    }

    /**
     * Whether the class names are of the second version ("_v2").
     */
    final boolean isV2() {
        return v2;
    }

    final void setV2(boolean value) {
        v2 = value;
    }

    /**
     * The opacity found on the nodes, NaN when they differ.
     */
    final float getOpacity() {
        return opacity;
    }

    final void setOpacity(float value) {
        opacity = value;
    }

    /**
     * The color found on the nodes, Empty when none.
     */
    final Color getColor() {
        return color;
    }

    final void setColor(Color value) {
        color = value;
    }

    /**
     * The color as CSS text: "#rrggbb", or "none" for no color.
     */
    final String getColorText() {
        if (color.isEmpty()) {
            return "none";
        }
        // Masking with 0xFFFFFF drops the alpha byte and %06x pads to six lower-case hex digits:
        // an ARGB value of 0x800000FF gives "#0000ff", so the alpha is not in the text.
        return String.format("#%06x", color.toArgb() & 0xFFFFFF);
    }
}
