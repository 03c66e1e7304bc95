/*
 * Adds the stroke's width and dash type to the fill's fields, read and set the same way by the
 * code that scans the SVG's nodes.
 */
package com.aspose.slides;

/**
 * The stroke that an office theme SVG takes from the shape it is drawn for: as the fill, with the
 * line width and dash type found on the nodes.
 */
class SvgThemeStroke extends SvgThemeFill {
    /**
     * A double, unlike the float fields of the fill; test its NaN marker with Double.isNaN.
     */
    private double width = Double.NaN;
    private byte dashType;

    SvgThemeStroke(IShape shape) {
        super(shape);
    }

    /**
     * The line width, NaN when the nodes differ.
     */
    final double getWidth() {
        return width;
    }

    final void setWidth(double value) {
        width = value;
    }

    /**
     * The dash type (see LineDashPatterns): 0 none seen yet, -1 when the nodes differ.
     */
    final byte getDashType() {
        return dashType;
    }

    final void setDashType(byte value) {
        dashType = value;
    }
}
