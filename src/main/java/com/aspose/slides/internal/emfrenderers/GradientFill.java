/*
 * Draws the rectangles or triangles of a gradient-fill record as one path with one brush, through
 * the subclass's drawPath. Modes 0 and 1 add each rectangle spanned by two vertices and build a
 * linear gradient between their colours, horizontal for mode 0 and vertical for mode 1. Mode 2
 * adds each triangle as a polygon and builds a path gradient, or a solid brush when all three
 * vertex colours match. Entries whose vertex indices fall outside the vertex array are skipped.
 * The brush is replaced for each accepted entry, so the last one is used, and nothing is drawn if
 * no brush was made.
 */
package com.aspose.slides.internal.emfrenderers;

public abstract class GradientFill extends com.aspose.slides.internal.rendering.RecordRenderer {
    protected GradientFill(com.aspose.slides.internal.rendering.MetafileRenderer renderer) {
        super(renderer);
    }

    @Override
    public boolean shouldRender(com.aspose.slides.internal.emfrecords.RecordHeader header, com.aspose.slides.internal.recordhandlers.RenderContext context) {
        return true;
    }

    @Override
    public void render(com.aspose.slides.internal.emfrecords.RecordHeader header, com.aspose.slides.internal.recordhandlers.RenderContext context) {
        com.aspose.slides.internal.emfrecords.GradientFillRecord record = (com.aspose.slides.internal.emfrecords.GradientFillRecord) header;

        com.aspose.slides.internal.drawing2d.GraphicsPath path = new com.aspose.slides.internal.drawing2d.GraphicsPath();
        com.aspose.slides.internal.drawing.Brush brush = null;

        com.aspose.slides.internal.emfrecords.GradientData meshData = record.getData();

        if (record.getMode() == 0 || record.getMode() == 1) {
            for (com.aspose.slides.internal.gradients.GradientRect rectangle : record.getData().getRectangles()) {
                // Rectangles that refer to a vertex that does not exist are skipped instead of
                // being indexed.
                if (!isVertexIndex(rectangle.getUpperLeft(), meshData.getVertices()) || !isVertexIndex(rectangle.getLowerRight(), meshData.getVertices())) {
                    continue;
                }
                com.aspose.slides.internal.gradients.TriVertex v1 = meshData.getVertices()[(int) rectangle.getUpperLeft()];
                com.aspose.slides.internal.gradients.TriVertex v2 = meshData.getVertices()[(int) rectangle.getLowerRight()];

                if (record.getMode() == 0) {
                    // horizontal gradient through the vertical middle
                    float middleY = (v1.getY() + v2.getY()) / 2f;
                    com.aspose.slides.internal.drawing.PointF start = new com.aspose.slides.internal.drawing.PointF(v1.getX(), middleY);
                    com.aspose.slides.internal.drawing.PointF end = new com.aspose.slides.internal.drawing.PointF(v2.getX(), middleY);

                    brush = new com.aspose.slides.internal.drawing2d.LinearGradientBrush(start.clone(), end.clone(), toColor(v1).clone(), toColor(v2).clone());
                } else {
                    // vertical gradient through the horizontal middle
                    float middleX = (v1.getX() + v2.getX()) / 2f;
                    com.aspose.slides.internal.drawing.PointF start = new com.aspose.slides.internal.drawing.PointF(middleX, v1.getY());
                    com.aspose.slides.internal.drawing.PointF end = new com.aspose.slides.internal.drawing.PointF(middleX, v2.getY());

                    brush = new com.aspose.slides.internal.drawing2d.LinearGradientBrush(start.clone(), end.clone(), toColor(v1).clone(), toColor(v2).clone());
                }

                // The rectangle spans from the upper-left vertex to the lower-right vertex, and
                // every rectangle is added to the same shared path.
                path.addRectangle(com.aspose.slides.internal.drawing.Rectangle2.fromLTRB(v1.getX(), v1.getY(), v2.getX(), v2.getY()).clone());
            }
        } else if (record.getMode() == 2) {
            int counter = 0;
            // The offset is the reciprocal of the absolute first element of the transform: 4 gives
            // 0.25, and 0.5 gives 2.
            float offset = 1f / com.aspose.slides.ms.System.MathHelper.abs(context.getTransform().getElements()[0]);

            for (com.aspose.slides.internal.gradients.GradientTriangle triangle : meshData.getTriangles()) {
                if (!isVertexIndex(triangle.getVertex1(), meshData.getVertices()) || !isVertexIndex(triangle.getVertex2(), meshData.getVertices())
                        || !isVertexIndex(triangle.getVertex3(), meshData.getVertices())) {
                    continue;
                }
                com.aspose.slides.internal.gradients.TriVertex v1 = meshData.getVertices()[(int) triangle.getVertex1()];
                com.aspose.slides.internal.gradients.TriVertex v2 = meshData.getVertices()[(int) triangle.getVertex2()];
                com.aspose.slides.internal.gradients.TriVertex v3 = meshData.getVertices()[(int) triangle.getVertex3()];

                // Each triangle is widened horizontally by the offset: v1 moves left, v2 moves
                // right, and v3 moves left on even counts and right on odd ones.
                com.aspose.slides.internal.drawing.PointF[] sppoint = new com.aspose.slides.internal.drawing.PointF[] {new com.aspose.slides.internal.drawing.PointF(v1.getX() - offset, v1.getY()),
                        new com.aspose.slides.internal.drawing.PointF(v2.getX() + offset, v2.getY()),
                        new com.aspose.slides.internal.drawing.PointF(v3.getX() + (offset * ((counter % 2) == 0 ? -1 : 1)), v3.getY())};

                com.aspose.slides.internal.drawing.ArgbColor[] gradColor = new com.aspose.slides.internal.drawing.ArgbColor[] {toColor(v1), toColor(v2), toColor(v3)};

                path.addPolygon(sppoint);

                // Only triangles that passed the index check are counted, so a skipped triangle
                // does not flip v3's direction.
                counter++;

                // A brush is built only when the accumulated path has non-empty bounds. The path
                // gradient covers every polygon added so far and is centred on this triangle's
                // shifted first vertex.
                if (!path.getBounds().isEmpty()) {
                    // When all three colours are equal no gradient is needed, so a solid brush is
                    // used.
                    if (gradColor[0].equals(gradColor[1].clone()) && gradColor[0].equals(gradColor[2].clone())) {
                        brush = new com.aspose.slides.internal.drawing.SolidBrush(gradColor[0].clone());
                    } else {
                        brush = new com.aspose.slides.internal.drawing2d.PathGradientBrush(path);
                        ((com.aspose.slides.internal.drawing2d.PathGradientBrush) brush).setCenterColor(gradColor[0].clone());
                        ((com.aspose.slides.internal.drawing2d.PathGradientBrush) brush).setCenterPoint(sppoint[0].clone());
                        ((com.aspose.slides.internal.drawing2d.PathGradientBrush) brush).setSurroundColors(gradColor);
                    }
                }
            }
        }

        if (brush != null) {
            context.setBrush(brush);
            drawPath(path, context);
        }
    }

    protected abstract void drawPath(com.aspose.slides.internal.drawing2d.GraphicsPath path, com.aspose.slides.internal.recordhandlers.RenderContext context);

    private static boolean isVertexIndex(long index, com.aspose.slides.internal.gradients.TriVertex[] vertices) {
        // The index is a long and must lie between 0 and length - 1.
        return index >= 0 && index < vertices.length;
    }

    private com.aspose.slides.internal.drawing.ArgbColor toColor(com.aspose.slides.internal.gradients.TriVertex vertex) {
        // Each vertex channel is narrowed by toChannel before the colour is built.
        return com.aspose.slides.internal.drawing.ArgbColor.fromArgb(toChannel(vertex.getRed()), toChannel(vertex.getGreen()), toChannel(vertex.getBlue()));
    }

    // 16-bit channel values are reduced to 8 bits
    private int toChannel(int value) {
        // Only the low 16 bits are used. Values above 0xFF keep their high byte, so 0xFF00 gives
        // 0xFF and 0x8000 gives 0x80. Values up to 0xFF, such as 0x0080, pass through unchanged.
        if (((int) (value & 0xFFFF)) > 0xFF) {
            return (int) ((value & 0xFFFF) >> 8);
        }

        return (int) (value & 0xFFFF);
    }
}
