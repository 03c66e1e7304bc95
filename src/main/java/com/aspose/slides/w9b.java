package com.aspose.slides;

/**
 * The stroke that an office theme SVG takes from the shape it is drawn for: as the fill, with the
 * line width and dash type found on the nodes.
 */
class w9b extends h0q {
    private double width = Double.NaN;
    private byte dashType;

    w9b(IShape shape) {
        super(shape);
    }

    /**
     * The line width, NaN when the nodes differ.
     */
    final double p1() {
        return width;
    }

    final void a3(double value) {
        width = value;
    }

    /**
     * The dash type (see t0a): 0 none seen yet, -1 when the nodes differ.
     */
    final byte l3() {
        return dashType;
    }

    final void s1(byte value) {
        dashType = value;
    }
}
