/*
 * Represents a PDF rectangle as a four-number COS array in the order left, bottom, right, top, and
 * derives width and height from those coordinates. Rectangles built from width and height start at
 * the given corner. Rectangles built from an existing array are normalized so that left is at most
 * right and bottom at most top. getCosObject returns the backing array itself.
 */
package com.aspose.slides.internal.pdf;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.cos.CosArray;
import com.aspose.slides.internal.cos.CosNumber;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.cos.CosObjectHolder;
import com.aspose.slides.internal.cos.CosReal;
import com.aspose.slides.ms.System.MathHelper;

public class Rectangle2 implements CosObjectHolder {

    private final CosArray box;

    /**
     * Builds a new 612 by 792 box with its lower-left corner at the origin on every call.
     */
    public static Rectangle2 getDefault() {
        return new Rectangle2(612, 792);
    }

    // Properties
    public final float getWidth() {
        // Width and height are always recomputed from the stored corners, e.g. left 0 and right
        // 612 give a width of 612.
        return getRight() - getLeft();
    }

    public final float getHeight() {
        return getTop() - getBottom();
    }

    public final float getLeft() {
        // Index 0 is left, 1 bottom, 2 right and 3 top, matching the order in which every
        // constructor appends.
        return ((CosNumber) box.get(0)).floatValue();
    }

    public final float getBottom() {
        return ((CosNumber) box.get(1)).floatValue();
    }

    public final float getRight() {
        return ((CosNumber) box.get(2)).floatValue();
    }

    public final float getTop() {
        return ((CosNumber) box.get(3)).floatValue();
    }

    // Constructors
    public Rectangle2(float width, float height) {
        this(0, 0, width, height);
    }

    public Rectangle2(float x, float y, float width, float height) {
        box = new CosArray();
        CosReal left = new CosReal(x);
        box.add(left);
        CosReal bottom = new CosReal(y);
        box.add(bottom);
        // Right and top are computed as sums and not reordered, so a negative width, e.g. x 10 and
        // width -5, yields right 5 and a width of -5.
        CosReal right = new CosReal(x + width);
        box.add(right);
        CosReal top = new CosReal(y + height);
        box.add(top);
    }

    public Rectangle2(CosArray coordinates) {
        // Anything other than exactly four entries is rejected before any coordinate is read.
        if (coordinates.size() != 4) {
            throw new ArgumentException("Array size is not valid.");
        }

        float[] fs = coordinates.toFloatArray();

        box = new CosArray();
        // Corners may be given in any order: [100 200 0 0] becomes left 0, bottom 0, right 100,
        // top 200.
        float left = MathHelper.min(fs[0], fs[2]);
        CosNumber leftPoint = new CosNumber(left);
        box.add(leftPoint);
        float bottom = MathHelper.min(fs[1], fs[3]);
        CosNumber bottomPoint = new CosNumber(bottom);
        box.add(bottomPoint);
        float right = MathHelper.max(fs[0], fs[2]);
        CosNumber rightPoint = new CosNumber(right);
        box.add(rightPoint);
        float top = MathHelper.max(fs[1], fs[3]);
        CosNumber topPoint = new CosNumber(top);
        box.add(topPoint);
    }

    @Override
    public final CosObject getCosObject() {
        return box;
    }

}
