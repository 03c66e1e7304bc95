/*
 * Builds one path from a poly-polyline record. Each polyline's points are taken in order from the
 * shared point array and added as lines. The path is either added to the open path or, when
 * graphics exist, drawn through the subclass. No figure is closed.
 */
package com.aspose.slides.internal.emfrenderers;

public abstract class PathBuilder extends com.aspose.slides.internal.rendering.RecordRenderer {
    protected PathBuilder(com.aspose.slides.internal.rendering.MetafileRenderer renderer) {
        super(renderer);
    }

    @Override
    public boolean shouldRender(com.aspose.slides.internal.emfrecords.RecordHeader header, com.aspose.slides.internal.recordhandlers.RenderContext context) {
        return !context.isPathOpen();
    }

    @Override
    public void render(com.aspose.slides.internal.emfrecords.RecordHeader header, com.aspose.slides.internal.recordhandlers.RenderContext context) {
        com.aspose.slides.internal.emfrecords.PolyPolylineRecord record = (com.aspose.slides.internal.emfrecords.PolyPolylineRecord) header;
        int entity = 0;

        com.aspose.slides.internal.drawing2d.GraphicsPath path = new com.aspose.slides.internal.drawing2d.GraphicsPath();
        // The loop stops at whichever is smaller: the unsigned polyline count or the length of the
        // counts array.
        for (int i = 0; i < (record.getPolylineCount() & 0xFFFFFFFFL) && i < record.getPointCounts().length; i++) {
            // Each count is clamped to the points left after entity, so counts 2 and 5 over 4
            // points give polylines of 2 and 2 points.
            int pointCount = (int) Math.min(record.getPointCounts()[i] & 0xFFFFFFFFL, (long) (record.getPoints().length - entity));

            com.aspose.slides.internal.drawing.PointF[] points = (com.aspose.slides.internal.drawing.PointF[]) (com.aspose.slides.internal.drawing.PointF[]) com.aspose.slides.ms.System.ArrayHelper.toJavaArray(
                    com.aspose.slides.ms.System.ArrayHelper.createInstance(com.aspose.slides.internal.runtime.TypeHelper.typeOf(com.aspose.slides.internal.drawing.PointF.class), pointCount));
            for (int j = 0; j < pointCount; j++) {
                record.getPoints()[entity + j].toPointF().copyTo(points[j]);
            }
            path.addLines(points);
            entity += pointCount;
        }

        if (context.isPathOpen()) {
            context.getPathBuilder().addPath(path, false);
        } else if (context.getGraphics() != null) {
            drawPath(path, context);
        }

    }

    protected abstract void drawPath(com.aspose.slides.internal.drawing2d.GraphicsPath path, com.aspose.slides.internal.recordhandlers.RenderContext context);

}
