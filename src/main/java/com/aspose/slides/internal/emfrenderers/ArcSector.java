/*
 * Computes a start angle and sweep from an arc record's bounding box and two radial points. It
 * passes them either to the open path builder or to the subclass's drawArc. Unlike ArcPath, the
 * arc begins at the end point's angle and sweeps round to the start point's angle. No figure is
 * closed.
 */
package com.aspose.slides.internal.emfrenderers;

public abstract class ArcSector extends com.aspose.slides.internal.rendering.RecordRenderer {
    protected ArcSector(com.aspose.slides.internal.rendering.MetafileRenderer renderer) {
        super(renderer);
    }

    @Override
    public boolean shouldRender(com.aspose.slides.internal.emfrecords.RecordHeader header, com.aspose.slides.internal.recordhandlers.RenderContext context) {
        return !context.isPathOpen();
    }

    @Override
    public void render(com.aspose.slides.internal.emfrecords.RecordHeader header, com.aspose.slides.internal.recordhandlers.RenderContext context) {
        com.aspose.slides.internal.emfrecords.ArcRecord record = (com.aspose.slides.internal.emfrecords.ArcRecord) header;

        com.aspose.slides.internal.drawing.PointF ptStart = record.getStart().toPointF().clone();
        com.aspose.slides.internal.drawing.PointF ptEnd = record.getEnd().toPointF().clone();

        com.aspose.slides.internal.drawing.Rectangle2 rect = record.getBox().toRectangle().clone();
        com.aspose.slides.internal.drawing.PointF origin = new com.aspose.slides.internal.drawing.PointF(rect.getX() + (rect.getWidth() / 2f), rect.getY() + (rect.getHeight() / 2f));

        // The arguments are (dy, dx) relative to the box centre, which matches the argument order
        // of atan2.
        float angleStart = angleDegrees(ptStart.getY() - origin.getY(), ptStart.getX() - origin.getX());
        float angleEnd = angleDegrees(ptEnd.getY() - origin.getY(), ptEnd.getX() - origin.getX());
        if (angleStart < 0) {
            angleStart = 360f + angleStart;
        }
        if (angleEnd < 0) {
            angleEnd = 360f + angleEnd;
        }

        // The sweep goes from the end angle round to the start angle. Start 90 and end 0 give 90.
        // Start 0 and end 90 give 360 - 90 = 270. Equal angles give a full 360.
        float sweepAngle = (angleStart > angleEnd) ? (angleStart - angleEnd) : (360f - (angleEnd - angleStart));

        if (context.isPathOpen()) {
            context.getPathBuilder().addArc(rect.clone(), angleEnd, sweepAngle);
        } else {
            drawArc(rect.clone(), angleEnd, sweepAngle, context);
        }

    }

    protected abstract void drawArc(com.aspose.slides.internal.drawing.Rectangle2 rect, float startAngle, float sweepAngle, com.aspose.slides.internal.recordhandlers.RenderContext context);

    /**
     * Returns the angle of the vector (dx, dy) in degrees, in the range -180 to 180.
     */
    public static float angleDegrees(float dy, float dx) {
        return (float) (com.aspose.slides.ms.System.MathHelper.atan2(dy, dx) * 57.29577951308232);
    }

}
