/*
 * Builds the side outline of a text layout and maps its points into 3D, choosing axes by whether
 * ChartHelper classifies the shape type as horizontal or vertical. createPath lays a rectangle
 * along the layout's width or height, with a thickness of the absolute depthY, and tessellates it.
 * frontVertex and backVertex place each outline point against opposite edges of the layout.
 */
package com.aspose.slides;

class RotatedTextLayout2 extends TextLayoutBase {
    @Override
    protected com.aspose.slides.internal.raster.PathOutline createPath() {
        com.aspose.slides.internal.geometry.TextLine p = new com.aspose.slides.internal.geometry.TextLine();

        // A horizontal shape with texture coordinates returns here; without them, the rectangle
        // added here is kept and control falls through to the checks below.
        if ((ChartHelper.isHorizontal(this.shapeType))) {
            p.addRectangle(new com.aspose.slides.internal.drawing.RectangleF(getLeft(), 0, getWidth(), com.aspose.slides.ms.System.MathHelper.abs(this.depthY)));
            if (this.textureCoords.hasValue())
                return com.aspose.slides.internal.raster.PathTessellator.tessellate
                    (p, this.autoSmooth, new com.aspose.slides.ms.System.Nullable<com.aspose.slides.internal.raster.Vector2>
                        (new com.aspose.slides.internal.raster.Vector2(this.textureCoords.getValue().getX(), this.depthX)));
        }
        if (ChartHelper.isVertical(this.shapeType)) {
            // For a vertical shape the rectangle starts at the top and spans the height, and the
            // texture offset uses the Y coordinate instead of X.
            p.addRectangle(new com.aspose.slides.internal.drawing.RectangleF(getTop(), 0, getHeight(), com.aspose.slides.ms.System.MathHelper.abs(this.depthY)));
            return com.aspose.slides.internal.raster.PathTessellator.tessellate
                (p, this.autoSmooth, new com.aspose.slides.ms.System.Nullable<com.aspose.slides.internal.raster.Vector2>
                    (new com.aspose.slides.internal.raster.Vector2(this.textureCoords.getValue().getY(), this.depthX)));
        } else {
            // When the shape is not vertical, the path is tessellated with an empty texture
            // offset; if the shape was not horizontal either, the path holds no rectangle.
            return com.aspose.slides.internal.raster.PathTessellator.tessellate
                (p, this.autoSmooth, new com.aspose.slides.ms.System.Nullable<com.aspose.slides.internal.raster.Vector2>());
        }
    }

    public RotatedTextLayout2(com.aspose.slides.internal.geometry.TextLine line, float ox, float oy, int shapeType, OffsetVector vect, com.aspose.slides.ms.System.Nullable<com.aspose.slides.internal.raster.Vector2> coords) {
        super(line, ox, oy, shapeType, vect, coords);
    }

    @Override
    protected com.aspose.slides.internal.raster.Matrix frontVertex(float x, float y) {
        // Vertical shapes use the negated outline x as the second component and 2*depthX - depthY
        // - y as the third; for example, depthX 10, depthY 4 and y 1 give 15. Other shapes keep x
        // and y and use the texture Y minus the bottom edge as the second component.
        return ChartHelper.isVertical(this.shapeType)
            ? new com.aspose.slides.internal.raster.Matrix(getLeft() - this.textureCoords.getValue().getX(), -x, 2.0f * this.depthX - this.depthY - y) :
            new com.aspose.slides.internal.raster.Matrix(x, this.textureCoords.getValue().getY() - getBottom(), y);
    }

    @Override
    protected com.aspose.slides.internal.raster.Matrix backVertex(float x, float y) {
        // The back face differs from the front only in the edge used: right instead of left for
        // vertical shapes, and top instead of bottom otherwise.
        return ChartHelper.isVertical(this.shapeType)
            ? new com.aspose.slides.internal.raster.Matrix(getRight() - this.textureCoords.getValue().getX(), -x, 2.0f * this.depthX - this.depthY - y) :
            new com.aspose.slides.internal.raster.Matrix(x, this.textureCoords.getValue().getY() - getTop(), y);
    }
}
