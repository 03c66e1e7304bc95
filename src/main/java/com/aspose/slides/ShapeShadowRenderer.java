/*
 * Builds a mesh for a path on top of TextLayoutBase. With useStandardPath set, as the constructor
 * does, createMesh hands the whole path, depths, bevel type and texture coordinates to ShapeMesh.
 * Otherwise it assembles faces from a tessellated rectangle outline, and frontVertex and
 * backVertex map outline points to three coordinates by shape type.
 */
package com.aspose.slides;

class ShapeShadowRenderer extends TextLayoutBase {
    private boolean useStandardPath;

    public ShapeShadowRenderer(com.aspose.slides.internal.drawing2d.TextLine textLine, float leftBevelDepth,
                               float rightBevelDepth, int bevelType, OffsetVector offset,
                               com.aspose.slides.ms.System.GenericList<com.aspose.slides.internal.raster.Vector2> textureCoords) {
        super(textLine, leftBevelDepth, rightBevelDepth, bevelType, offset, textureCoords);
        this.useStandardPath = true;
    }

    @Override
    public com.aspose.slides.internal.raster.ShapeMesh createMesh() {
        if (this.useStandardPath) {
            return new com.aspose.slides.internal.raster.ShapeMesh(this.graphicsPath, this.depthX, this.depthY, 6,
                    this.bevelType, null, false, this.autoSmooth, this.textureCoords.getItems());
        } else {
            com.aspose.slides.internal.raster.ShapeMesh mesh = new com.aspose.slides.internal.raster.ShapeMesh();

            com.aspose.slides.internal.raster.PathOutline path = createPath();
            addFrontFaces(mesh, path);
            addSideFaces(mesh, path);
            return mesh;
        }
    }

    /**
     * Each rectangle spans the shape's horizontal extent (left, width) or vertical extent (top,
     * height) along x, at y 0, with the rounded depthY as its height.
     */
    @Override
    protected com.aspose.slides.internal.raster.PathOutline createPath() {
        com.aspose.slides.internal.drawing2d.TextLine textLine = new com.aspose.slides.internal.drawing2d.TextLine();
        if (ShapeTypeHelper.hasHorizontalExtent(this.shapeType)) {
            textLine.addRectangle(new com.aspose.slides.internal.drawing.Bounds(getLeft(), 0, getWidth(),
                    com.aspose.slides.ms.System.MathHelper.round(this.depthY)));
            // With a texture offset, the horizontal case returns at once with the pair (offset x,
            // depthX). Otherwise it falls through, and a shape with both extents gets a second
            // rectangle and the y offset.
            if (textureCoords.hasOffset()) {
                return com.aspose.slides.internal.raster.PathTessellator.tessellate(textLine, this.autoSmooth,
                        new com.aspose.slides.ms.System.GenericList<>(
                                new com.aspose.slides.internal.raster.Vector2(textureCoords.getOffset().getX(), this.depthX)));
            }
        }
        if (ShapeTypeHelper.hasVerticalExtent(this.shapeType)) {
            textLine.addRectangle(new com.aspose.slides.internal.drawing.Bounds(getTop(), 0, getHeight(),
                    com.aspose.slides.ms.System.MathHelper.round(this.depthY)));
            return com.aspose.slides.internal.raster.PathTessellator.tessellate(textLine, this.autoSmooth,
                    new com.aspose.slides.ms.System.GenericList<>(
                            new com.aspose.slides.internal.raster.Vector2(textureCoords.getOffset().getY(), this.depthX)));
        }
        // Reached with no vertical extent, so the outline holds zero or one rectangle and gets an
        // empty coordinate list.
        return com.aspose.slides.internal.raster.PathTessellator.tessellate(textLine, this.autoSmooth,
                new com.aspose.slides.ms.System.GenericList<>());
    }

    /**
     * For vertical shapes x runs down the negative y axis and the third value is 2 * depthX -
     * depthY - y, so depthX 10, depthY 4 and y 1 give 15. Otherwise the point sits at the texture
     * y offset minus bottom.
     */
    @Override
    protected com.aspose.slides.internal.raster.Matrix frontVertex(float x, float y) {
        if (ShapeTypeHelper.hasVerticalExtent(this.shapeType)) {
            return new com.aspose.slides.internal.raster.Matrix(getLeft() - textureCoords.getOffset().getX(), -x,
                    2.0f * this.depthX - this.depthY - y);
        }
        return new com.aspose.slides.internal.raster.Matrix(x, textureCoords.getOffset().getY() - getBottom(), y);
    }

    /**
     * Mirrors frontVertex but uses right and top, so the two faces lie at opposite edges of the
     * shape.
     */
    @Override
    protected com.aspose.slides.internal.raster.Matrix backVertex(float x, float y) {
        if (ShapeTypeHelper.hasVerticalExtent(this.shapeType)) {
            return new com.aspose.slides.internal.raster.Matrix(getRight() - textureCoords.getOffset().getX(), -x,
                    2.0f * this.depthX - this.depthY - y);
        }
        return new com.aspose.slides.internal.raster.Matrix(x, textureCoords.getOffset().getY() - getTop(), y);
    }
}
