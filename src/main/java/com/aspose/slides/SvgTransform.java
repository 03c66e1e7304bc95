/*
 * Represents one SVG transform of a given kind (identity, translate, scale, rotate or general
 * matrix) backed by a Matrix, and renders it two ways. toSvgString gives the attribute text, and
 * getKey gives a compact string prefixed by kind. The kind field, not the matrix contents, picks
 * the form written. A rotation keeps its angle and centre in separate fields, because both outputs
 * read them from there. Identity transforms give an empty key and a null SVG string, and the
 * static helpers extend these results to a null transform.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlConvert;

final class SvgTransform {
    public static final int IDENTITY = 0;
    public static final int TRANSLATE = 1;
    public static final int SCALE = 2;
    public static final int ROTATE = 3;
    public static final int MATRIX = 4;

    /**
     * Holds one of the five constants above.
     */
    private int kind;
    private Matrix matrix;
    private float angle;
    private float centerX;
    private float centerY;

    private void setMatrix(Matrix m) {
        this.matrix = m;
        this.kind = m != null && !m.isIdentity() ? MATRIX : IDENTITY;
    }

    /**
     * setMatrix derives a kind from the matrix, but the given kind then replaces it, so the
     * caller's kind governs the output; angle and centre stay 0.
     */
    public SvgTransform(Matrix transform, int kind) {
        this.setMatrix(transform);
        this.kind = kind;
    }

    public static SvgTransform identity() {
        // A null matrix is acceptable here because isIdentity checks the kind before touching the
        // matrix.
        return new SvgTransform(0, null, 0, 0, 0);
    }

    /**
     * Normalises the angle into [0, 360); Java's % keeps the dividend's sign, so -90 becomes 270,
     * while 360 or 720 become 0 and return the identity.
     */
    public static SvgTransform createRotate(float angle, float cx, float cy) {
        float normalized = angle % 360;
        if (normalized < 0) {
            normalized += 360;
        }
        if (normalized == 0) {
            return identity();
        }

        Matrix m = new Matrix();
        m.rotateAt(normalized, new PointF(cx, cy));
        return new SvgTransform(ROTATE, m, normalized, cx, cy);
    }

    private SvgTransform(int kind, Matrix transform, float angle, float cx, float cy)
    {
        this.kind = kind;
        this.matrix = transform;
        this.angle = angle;
        this.centerX = cx;
        this.centerY = cy;
    }


    /**
     * Each kind gets its own prefix: scale writes matrix elements 0 and 3, translate writes
     * elements 4 and 5, and matrix writes all six.
     */
    public final String getKey() {
        if (this.isIdentity())
            return StringHelper.EMPTY;

        switch (this.kind) {
            case ROTATE:
                return StringHelper.format("tr{0}_{1}_{2}e", new Object[]{XmlConvert.toString(this.angle),
                        XmlConvert.toString(this.centerX), XmlConvert.toString(this.centerY)});
            case MATRIX:
                return StringHelper.format("tm{0}_{1}_{2}_{3}_{4}_{5})", new Object[]{XmlConvert.toString(this.matrix.getElements()[0]),
                        XmlConvert.toString(this.matrix.getElements()[1]), XmlConvert.toString(this.matrix.getElements()[2]),
                        XmlConvert.toString(this.matrix.getElements()[3]), XmlConvert.toString(this.matrix.getElements()[4]),
                        XmlConvert.toString(this.matrix.getElements()[5])});
            case SCALE:
                return StringHelper.format("ts{0}_{1}e", new Object[]{XmlConvert.toString(this.matrix.getElements()[0]),
                        XmlConvert.toString(this.matrix.getElements()[3])});
            case TRANSLATE:
                return StringHelper.format("tt{0}_{1}e", new Object[]{XmlConvert.toString(this.matrix.getElements()[4]),
                        XmlConvert.toString(this.matrix.getElements()[5])});
        }

        return StringHelper.EMPTY;
    }

    public final String toSvgString() {
        if (this.isIdentity()) {
            return null;
        }

        switch (this.kind) {
            case ROTATE:
                // A centre at the origin is omitted. Any non-zero coordinate forces both
                // coordinates to be written.
                if (this.centerY != 0) {
                    return StringHelper.format("rotate({0}, {1}, {2})", new Object[]{XmlConvert.toString(this.angle),
                            XmlConvert.toString(this.centerX), XmlConvert.toString(this.centerY)});
                } else if (this.centerX != 0) {
                    return StringHelper.format("rotate({0}, {1}, {2})", new Object[]{XmlConvert.toString(this.angle),
                            XmlConvert.toString(this.centerX), XmlConvert.toString(this.centerY)});
                } else {
                    return StringHelper.format("rotate({0})", new Object[]{XmlConvert.toString(this.angle)});
                }
            case MATRIX:
                return StringHelper.format("matrix({0}, {1}, {2}, {3}, {4}, {5})", new Object[]{XmlConvert.toString(this.matrix.getElements()[0]),
                        XmlConvert.toString(this.matrix.getElements()[1]), XmlConvert.toString(this.matrix.getElements()[2]),
                        XmlConvert.toString(this.matrix.getElements()[3]), XmlConvert.toString(this.matrix.getElements()[4]),
                        XmlConvert.toString(this.matrix.getElements()[5])});

            // SVG's one-argument scale applies one factor to both axes, so it is used only when
            // elements 0 and 3 are equal.
            case SCALE:
                if (this.matrix.getElements()[3] != this.matrix.getElements()[0]) {
                    return StringHelper.format("scale({0}, {1})", new Object[]{XmlConvert.toString(this.matrix.getElements()[0]),
                            XmlConvert.toString(this.matrix.getElements()[3])});
                } else {
                    return StringHelper.format("scale({0})", new Object[]{XmlConvert.toString(this.matrix.getElements()[0])});
                }

            // SVG's one-argument translate implies a y offset of 0, so y is dropped only when it
            // is 0.
            case TRANSLATE:
                if (this.matrix.getElements()[5] != 0.0f) {
                    return StringHelper.format("translate({0}, {1})", new Object[]{XmlConvert.toString(this.matrix.getElements()[4]),
                            XmlConvert.toString(this.matrix.getElements()[5])});
                } else {
                    return StringHelper.format("translate({0})", new Object[]{XmlConvert.toString(this.matrix.getElements()[4])});
                }
        }

        return null;
    }

    public static String keyOf(SvgTransform transform) {
        return transform == null ? StringHelper.EMPTY : transform.getKey();
    }

    /**
     * The key fills the format's {0} placeholder; a null transform gives an empty string without
     * formatting.
     */
    public static String formatKey(SvgTransform transform, String format) {
        return transform == null ? StringHelper.EMPTY : StringHelper.format(format, new Object[]{transform.getKey()});
    }

    public static String svgStringOf(SvgTransform transform) {
        return transform == null ? null : transform.toSvgString();
    }

    /**
     * The kind test runs first, so an identity-kind instance with no matrix is never dereferenced;
     * any other kind still counts as identity when its matrix is an identity matrix.
     */
    public final boolean isIdentity()
    {
        return this.kind == IDENTITY || this.matrix.isIdentity();
    }
}
