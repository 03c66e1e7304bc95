/*
 * Builds one path from a poly-polygon record. Each polygon is a closed figure made of consecutive
 * points from the shared point array. The path is either added to the open path or drawn through
 * the subclass. Its fill mode follows the context's poly fill mode.
 */
package com.aspose.slides.internal.emfrenderers;

public abstract class LinesRenderer extends com.aspose.slides.internal.rendering.RecordRenderer {
    protected LinesRenderer(com.aspose.slides.internal.rendering.MetafileRenderer renderer) {
        super(renderer);
    }

    @Override
    public boolean shouldRender(com.aspose.slides.internal.emfrecords.RecordHeader header, com.aspose.slides.internal.recordhandlers.RenderContext context) {
        return !context.isPathOpen();
    }

    @Override
    public void render(com.aspose.slides.internal.emfrecords.RecordHeader header, com.aspose.slides.internal.recordhandlers.RenderContext context) {
        com.aspose.slides.internal.emfrecords.PolyPolygonRecord record = (com.aspose.slides.internal.emfrecords.PolyPolygonRecord) header;
        int entity = 0;

        // Poly fill mode 1 maps to path fill mode 0, and any other value maps to 1.
        com.aspose.slides.internal.drawing2d.GraphicsPath path = new com.aspose.slides.internal.drawing2d.GraphicsPath(context.getPolyFillMode() == 1 ? 0 : 1);
        // The loop stops at whichever is smaller: the unsigned polygon count or the number of
        // per-polygon counts given.
        for (int i = 0; i < (record.getPolygonCount() & 0xFFFFFFFFL) && i < record.getPointCounts().length; i++) {
            // entity is the offset of this polygon's first point. Each count is clamped to the
            // points left, so counts 3 and 4 over 5 points give polygons of 3 and 2 points.
            int pointCount = (int) Math.min(record.getPointCounts()[i] & 0xFFFFFFFFL, (long) (record.getPoints().length - entity));

            com.aspose.slides.internal.drawing.PointF[] points = (com.aspose.slides.internal.drawing.PointF[]) (com.aspose.slides.internal.drawing.PointF[]) com.aspose.slides.ms.System.ArrayHelper.toJavaArray(com.aspose.slides.ms.System.ArrayHelper.createInstance(com.aspose.slides.internal.runtime.TypeHelper.typeOf(com.aspose.slides.internal.drawing.PointF.class), pointCount));
            for (int j = 0; j < pointCount; j++) {
                record.getPoints()[entity + j].toPointF().copyTo(points[j]);
            }

            path.addLines(points);
            // Closing each figure keeps the next polygon's lines from joining onto this one.
            path.closeFigure();
            entity += pointCount;
        }

        if (context.isPathOpen()) {
            context.getPathBuilder().addPath(path, false);
        } else {
            drawPath(path, context);
        }

    }

    protected abstract void drawPath(com.aspose.slides.internal.drawing2d.GraphicsPath path, com.aspose.slides.internal.recordhandlers.RenderContext context);

}
