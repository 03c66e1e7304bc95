/*
 * Handles a poly-Bezier-to record, whose curves start at the current position and continue through
 * the record's points. Inside an open path it extends the path builder and moves the path
 * position. Otherwise it passes the points to the subclass's applyVertices when graphics exist and
 * moves the current position. The context keeps these two positions separately.
 */
package com.aspose.slides.internal.emfrenderers;

public abstract class LineToRenderer extends com.aspose.slides.internal.rendering.RecordRenderer {
    protected LineToRenderer(com.aspose.slides.internal.rendering.MetafileRenderer renderer) {
        super(renderer);
    }

    @Override
    public boolean shouldRender(com.aspose.slides.internal.emfrecords.RecordHeader header, com.aspose.slides.internal.recordhandlers.RenderContext context) {
        return !context.isPathOpen();
    }

    @Override
    public void render(com.aspose.slides.internal.emfrecords.RecordHeader header, com.aspose.slides.internal.recordhandlers.RenderContext context) {

        com.aspose.slides.internal.emfrecords.PolyBezierToRecord record = (com.aspose.slides.internal.emfrecords.PolyBezierToRecord) header;

        // Parse the input; the first point is the current position
        int pointCount = (int) Math.min(record.getPointCount() & 0xFFFFFFFFL, (long) record.getPoints().length);
        // One extra slot holds the starting position, so 3 record points give 4 points, which make
        // one cubic segment.
        com.aspose.slides.internal.drawing.Point[] pointList = (com.aspose.slides.internal.drawing.Point[]) (com.aspose.slides.internal.drawing.Point[]) com.aspose.slides.ms.System.ArrayHelper.toJavaArray(com.aspose.slides.ms.System.ArrayHelper.createInstance(com.aspose.slides.internal.runtime.TypeHelper.typeOf(com.aspose.slides.internal.drawing.Point.class), pointCount + 1));

        if (context.isPathOpen()) {
            context.getPathPosition().copyTo(pointList[0]);
        } else {
            context.getCurrentPosition().copyTo(pointList[0]);
        }

        for (int i = 0; i < pointCount; i++) {
            record.getPoints()[i].toPoint().copyTo(pointList[i + 1]);
        }

        if (context.isPathOpen()) {
            context.getPathBuilder().addBeziers(pointList);
            // The last point becomes the new path position; with no record points that point is
            // the start itself, so the position stays where it was.
            context.setPathPosition(pointList[pointList.length - 1].clone());
        } else {
            if (context.getGraphics() != null) {
                applyVertices(pointList, context);
            }
            // The current position advances even when there is no graphics to draw on.
            context.setCurrentPosition(pointList[pointList.length - 1].clone());
        }

    }

    protected abstract void applyVertices(com.aspose.slides.internal.drawing.Point[] points, com.aspose.slides.internal.recordhandlers.RenderContext context);

}
