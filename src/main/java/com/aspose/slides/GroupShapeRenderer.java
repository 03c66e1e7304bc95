/*
 * Turns a group of shapes into output in two ways. describeShapes concatenates the exported text
 * of each child shape in group order. renderGroupImage draws every member's own raster image onto
 * one canvas sized to the group bounds, then registers that canvas with the transform and writes
 * it out. Every raster image and canvas created here is disposed in finally blocks, including when
 * drawing throws.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.ImageCanvas;
import com.aspose.slides.internal.drawing.RasterImage;
import com.aspose.slides.internal.runtime.TypeUtils;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class GroupShapeRenderer {
    // Methods
    public static String describeShapes(IGroupShape groupShape,
            PresentationContext2 presentationContext) {
        com.aspose.slides.internal.text.TextBuilder elements
                = new com.aspose.slides.internal.text.TextBuilder();
        Iterator iterator = groupShape.getShapes().iterator();
        try {
            while (iterator.hasNext()) {
                elements.append(
                        ShapeExportHelper.exportShape((IShape) iterator.next(), presentationContext));
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return elements.toString();
    }

    public static String renderGroupImage(ShapeGroupBounds groupBounds,
            MathBox2 transform, ExportStyleOptions defaultShapeStyle) {
        // The canvas size is the group's right minus left by bottom minus top.
        RasterImage baseGroup = new RasterImage(
                TypeUtils.toFloat(Float.valueOf(groupBounds.getRight() - groupBounds.getLeft()), 13),
                TypeUtils.toFloat(Float.valueOf(groupBounds.getBottom() - groupBounds.getTop()), 13));
        try {
            baseGroup.initialize();
            ImageCanvas graphics = ImageCanvas.fromImage(baseGroup);
            try {
                Iterator iterator = groupBounds.getShapes().iterator();
                try {
                    while (iterator.hasNext()) {
                        Shape groupMember = (Shape) iterator.next();
                        RasterImage shapeImage = groupMember.renderToImage();
                        try {
                            // Member coordinates are made relative to the group's top-left corner.
                            // A member at X 120 in a group whose left is 100 is drawn at 20,
                            // stretched to the member's own width and height.
                            float left
                                    = groupMember.getX() - groupBounds.getLeft();
                            float top = groupMember.getY() - groupBounds.getTop();
                            graphics.drawImage(shapeImage,
                                    TypeUtils.toFloat(Float.valueOf(left), 13),
                                    TypeUtils.toFloat(Float.valueOf(top), 13),
                                    TypeUtils.toFloat(Float.valueOf(groupMember.getWidth()), 13),
                                    TypeUtils.toFloat(Float.valueOf(groupMember.getHeight()), 13));
                        } finally {
                            if (shapeImage != null) {
                                shapeImage.dispose();
                            }
                        }
                    }
                } finally {
                    if (TypeUtils.isInstanceOf(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            } finally {
                if (graphics != null) {
                    graphics.dispose();
                }
            }
            // The return expression, including registerImage, runs before the finally block
            // disposes baseGroup.
            return GroupImageWriter.writeImage(transform, defaultShapeStyle, transform.registerImage(baseGroup));
        } finally {
            if (baseGroup != null) {
                baseGroup.dispose();
            }
        }
    }
}
