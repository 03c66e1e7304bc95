/*
 * Wraps each shape for page layout. A converted page width and left margin define a layout box,
 * which is placed first in a new container, followed by the shape's children. Lengths are
 * converted by picking a factor from the unit suffix; the result is in thousandths of a point,
 * truncated to an int and then divided by 1000.
 */
package com.aspose.slides.internal.layout;

import com.aspose.slides.internal.geometry.Bounds;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.text.LayoutBox;
import com.aspose.slides.internal.shapes.Shape;
import com.aspose.slides.internal.shapes.ShapeContainer;
import com.aspose.slides.ms.System.StringHelper;

public class PageScaler {

    private float dpi = 96;
    private float marginOffset;
    private float pageWidth;

    public PageScaler(PageSetup page) {
        Length pageWidth = convertUnit(page.getAnyPageSize().getWidth());
        Length marginWidth = convertUnit(page.getAnyPageMargins().getLeft());

        // marginOffset receives the page width minus the left margin, and the pageWidth field
        // receives the left margin itself. For example, a width of 600 and a margin of 50 give 550
        // and 50.
        marginOffset = pageWidth.getValue() - marginWidth.getValue();
        this.pageWidth = marginWidth.getValue();
    }

    public PageScaler() {
    }

    public final Length convertUnit(Length length) {
        // With dpi fixed at 96 this factor is 0.75, so the first branch of convertValue multiplies
        // by 750.
        float points = 72 / dpi;

        int resultUnitValue = convertValue(length.getValue(), Length.unitSuffix(length.getUnit()), points);
        Length resultUnit = new Length(resultUnitValue / 1000F, 4);
        return resultUnit;
    }

    /**
     * For example, 10 mm becomes 28346.4567, which is cast to 28346, and convertUnit then returns
     * 28.346.
     */
    private static int convertValue(double value, String source, float target) {
        // Normalize to pt.
        if (StringHelper.areEqual("", source)) {
            value = value * (1000 * target);
        } else if (StringHelper.areEqual("", source)) {
            value = value * 72000;
        } else if (StringHelper.areEqual("", source)) {
            value = value * 28346.4567;
        } else if (StringHelper.areEqual("mm", source)) {
            value = value * 2834.64567;
        } else if (StringHelper.areEqual("", source)) {
            value = value * 1000;
        } else if (StringHelper.areEqual("", source)) {
            value = value * (1000 * 12);
        } else if (!StringHelper.areEqual("", source)) {
            value = 0;
        }

        return TypeHelper.castToInt(Double.valueOf(value), 14);
    }

    public final Shape[] scaleShapes(Shape[] shapes) {
        for (int i = 0; i < shapes.length; i++) {
            Shape shape = shapes[i];
            Shape result = new Shape(shape.getFrame().getOrigin(), shape.getName());

            ShapeContainer block = new ShapeContainer();
            // The box runs from one unit left of the left margin to one unit past the page width,
            // at the shape's height. With the values above, x = 49 and the width is 552.
            block.add(LayoutBox.create(new Bounds(pageWidth - 1, 0, marginOffset + 2, shape.getHeight())));
            for (int j = 0; j < shape.getChildCount(); j++) {
                block.add(shape.getChild(j));
            }
            result.setContent(block);

            // The input array is overwritten in place and returned, and each new shape keeps the
            // old origin and name.
            shapes[i] = result;
        }

        return shapes;
    }

}
