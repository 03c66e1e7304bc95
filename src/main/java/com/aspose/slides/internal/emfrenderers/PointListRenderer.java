/*
 * Takes a polyline record's points, clamped to those actually present. They go either to the open
 * path builder as lines or, when graphics exist, to the subclass's applyVertices. The current
 * position and the path position are neither read nor moved.
 */
package com.aspose.slides.internal.emfrenderers;

public abstract class PointListRenderer extends com.aspose.slides.internal.rendering.RecordRenderer {
    protected PointListRenderer(com.aspose.slides.internal.rendering.MetafileRenderer renderer) {
        super(renderer);
    }

    @Override
    public boolean shouldRender(com.aspose.slides.internal.emfrecords.RecordHeader header, com.aspose.slides.internal.recordhandlers.RenderContext context) {
        return !context.isPathOpen();
    }

    @Override
    public void render(com.aspose.slides.internal.emfrecords.RecordHeader header, com.aspose.slides.internal.recordhandlers.RenderContext context) {
        com.aspose.slides.internal.emfrecords.PolylineRecord record = (com.aspose.slides.internal.emfrecords.PolylineRecord) header;

        // Parse the input
        int pointCount = (int) Math.min(record.getPointCount() & 0xFFFFFFFFL, (long) record.getPoints().length);
        com.aspose.slides.internal.drawing.Point[] pointList = (com.aspose.slides.internal.drawing.Point[]) (com.aspose.slides.internal.drawing.Point[]) com.aspose.slides.ms.System.ArrayHelper.toJavaArray(com.aspose.slides.ms.System.ArrayHelper.createInstance(com.aspose.slides.internal.runtime.TypeHelper.typeOf(com.aspose.slides.internal.drawing.Point.class), pointCount));

        // pointList has exactly pointCount slots, each filled from the record in order.
        for (int i = 0; i < pointList.length; i++) {
            record.getPoints()[i].toPoint().copyTo(pointList[i]);
        }

        if (context.isPathOpen()) {
            context.getPathBuilder().addLines(pointList);
        } else if (context.getGraphics() != null) {
            applyVertices(pointList, context);
        }

    }

    protected abstract void applyVertices(com.aspose.slides.internal.drawing.Point[] points, com.aspose.slides.internal.recordhandlers.RenderContext context);

}
