/*
 * Static helpers for six-element affine matrices: building one from a COS array, a y-axis flip,
 * element lookup, scale extraction and point transformation. Elements are ordered a, b, c, d, e,
 * f, as transformPoint shows, so (x, y) maps to (a·x + c·y + e, b·x + d·y + f).
 */
package com.aspose.slides.internal.pdfcontent;

import com.aspose.slides.internal.cos.CosArray;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.drawing2d.AffineMatrix;
import com.aspose.slides.internal.geometry.PointF;
import com.aspose.slides.ms.System.MathHelper;

public class MatrixUtils {
    /**
     * Falls back to a default AffineMatrix if the object is not an array, has fewer than six
     * items, or has a non-number among its first six items. Items past the sixth are ignored.
     */
    public static AffineMatrix toMatrix(CosObject cosObject) {
        if (!com.aspose.slides.internal.runtime.TypeHelper.isInstance(cosObject, CosArray.class)) {
            return new AffineMatrix();
        }

        CosArray array = (CosArray) cosObject;
        if (array.size() < 6) {
            return new AffineMatrix();
        }

        for (int index = 0; index < 6; index++) {
            if (!com.aspose.slides.internal.runtime.TypeHelper.isInstance(array.get(index), com.aspose.slides.internal.cos.CosNumber.class)) {
                return new AffineMatrix();
            }
        }

        return new AffineMatrix(
                ((com.aspose.slides.internal.cos.CosNumber) array.get(0)).getValue(),
                ((com.aspose.slides.internal.cos.CosNumber) array.get(1)).getValue(),
                ((com.aspose.slides.internal.cos.CosNumber) array.get(2)).getValue(),
                ((com.aspose.slides.internal.cos.CosNumber) array.get(3)).getValue(),
                ((com.aspose.slides.internal.cos.CosNumber) array.get(4)).getValue(),
                ((com.aspose.slides.internal.cos.CosNumber) array.get(5)).getValue());
    }

    public static AffineMatrix flipY(float height) {
        // With height 792, transformPoint maps y = 100 to -100 + 792 = 692, and x stays unchanged.
        return new AffineMatrix(1f, 0f, 0f, -1f, 0f, height);
    }

    public static float getElement(AffineMatrix matrix, int row, int column) {
        // Treats the six elements as three rows of two. For example, row 2, column 1 gives index
        // 5, which is the y translation. Only rows 0–2 and columns 0–1 stay in range.
        return matrix.getElements()[row * 2 + column];
    }

    public static float getScaleX(AffineMatrix matrix) {
        float[] elements = matrix.getElements();
        float scaleX = elements[0];
        float e1abs = MathHelper.abs(elements[1]);
        float e2abs = MathHelper.abs(elements[2]);

        // With no rotation or skew, element 0 is returned as is, so a mirrored scale keeps its
        // sign (elements -3, 0, 0, 1 give -3). Otherwise the vector length is used; for example,
        // elements 0, 2, -2, 0 give sqrt(0 + 4) = 2.
        if (e1abs > 0.000001 || e2abs > 0.000001) {
            scaleX = (float) MathHelper.sqrt(
                    elements[0] * elements[0] +
                            elements[1] * elements[1]);
        }

        return scaleX;
    }

    public static float getScaleY(AffineMatrix matrix) {
        float[] elements = matrix.getElements();
        float scaleY = elements[3];
        float e1abs = MathHelper.abs(elements[1]);
        float e2abs = MathHelper.abs(elements[2]);
        if (e1abs > 0.000001 || e2abs > 0.000001) {
            // Mirrors getScaleX using elements 2 and 3, so elements 0, 2, -2, 0 give sqrt(4 + 0) =
            // 2.
            scaleY = (float) MathHelper.sqrt(
                    elements[2] * elements[2] +
                            elements[3] * elements[3]);
        }
        return scaleY;
    }

    public static PointF transformPoint(float originX, float originY, AffineMatrix matrix)
    {
        PointF point = new PointF();
        // For example, with flipY(792) and the point (10, 100): x = 1·10 + 0·100 + 0 = 10 and y =
        // 0·10 − 1·100 + 792 = 692.
        point.setX(matrix.getElements()[0] * originX + matrix.getElements()[2] * originY + matrix.getElements()[4]);
        point.setY(matrix.getElements()[1] * originX + matrix.getElements()[3] * originY + matrix.getElements()[5]);

        return point;
    }
}
