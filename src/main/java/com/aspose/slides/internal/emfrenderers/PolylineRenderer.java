/*
 * Handles a polyline-to record: lines run from the current position through each of the record's
 * points. Inside an open path they extend the path builder and move the path position. Otherwise
 * they go to the subclass's applyVertices when graphics exist, and the current position moves.
 */
package com.aspose.slides.internal.emfrenderers;

public abstract class PolylineRenderer extends com.aspose.slides.internal.rendering.RecordRenderer {
    protected PolylineRenderer(com.aspose.slides.internal.rendering.MetafileRenderer renderer) {
        super(renderer);
    }

    @Override
    public boolean shouldRender(com.aspose.slides.internal.emfrecords.RecordHeader header, com.aspose.slides.internal.recordhandlers.RenderContext context) {
        return !context.isPathOpen();
    }

    @Override
    public void render(com.aspose.slides.internal.emfrecords.RecordHeader header, com.aspose.slides.internal.recordhandlers.RenderContext context) {
        com.aspose.slides.internal.emfrecords.PolylineToRecord record = (com.aspose.slides.internal.emfrecords.PolylineToRecord) header;

        // An empty record returns early, so neither position changes and no single-point line is
        // added.
        if ((record.getPointCount() & 0xFFFFFFFFL) == 0l) {
            return;
        }

        // Parse the input; the first point is the current position
        com.aspose.slides.internal.drawing.Point[] pointList;
        // A nonzero count with an empty points array clamps to 0, which leaves only the start
        // point.
        int pointCount = (int) Math.min(record.getPointCount() & 0xFFFFFFFFL, (long) record.getPoints().length);
        // Slot 0 holds the start position, so 2 record points give 3 points and two segments.
        pointList = (com.aspose.slides.internal.drawing.Point[]) (com.aspose.slides.internal.drawing.Point[]) com.aspose.slides.ms.System.ArrayHelper.toJavaArray(com.aspose.slides.ms.System.ArrayHelper.createInstance(com.aspose.slides.internal.runtime.TypeHelper.typeOf(com.aspose.slides.internal.drawing.Point.class), pointCount + 1));

        if (context.isPathOpen()) {
            context.getPathPosition().copyTo(pointList[0]);
        } else {
            context.getCurrentPosition().copyTo(pointList[0]);
        }

        for (int i = 0; i < pointCount; i++) {
            record.getPoints()[i].toPoint().copyTo(pointList[i + 1]);
        }

        if (context.isPathOpen()) {
            context.getPathBuilder().addLines(pointList);
            // The last record point becomes the path position for the next record.
            context.setPathPosition(pointList[pointList.length - 1].clone());
        } else {
            if (context.getGraphics() != null) {
                applyVertices(pointList, context);
            }
            // The current position moves even when graphics is null.
            context.setCurrentPosition(pointList[pointList.length - 1].clone());
        }

    }

    protected abstract void applyVertices(com.aspose.slides.internal.drawing.Point[] points, com.aspose.slides.internal.recordhandlers.RenderContext context);

}
