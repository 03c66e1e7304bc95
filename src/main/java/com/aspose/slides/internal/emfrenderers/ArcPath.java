/*
 * Turns an arc record into a closed arc figure built from its bounding box and two radial end
 * points. The figure is either appended to the path being built in the context or passed to the
 * subclass's drawPath. The start and end angles are measured around the box centre and folded into
 * 0 to 360 degrees. The sweep runs from the start angle up to the end angle.
 */
package com.aspose.slides.internal.emfrenderers;

public abstract class ArcPath extends com.aspose.slides.internal.rendering.RecordRenderer {
    protected ArcPath(com.aspose.slides.internal.rendering.MetafileRenderer renderer) {
        super(renderer);
    }

    @Override
    public boolean shouldRender(com.aspose.slides.internal.emfrecords.RecordHeader header, com.aspose.slides.internal.recordhandlers.RenderContext context) {
        // The record counts as renderable only while no path is open, but render itself handles
        // both cases.
        return !context.isPathOpen();
    }

    @Override
    public void render(com.aspose.slides.internal.emfrecords.RecordHeader header, com.aspose.slides.internal.recordhandlers.RenderContext context) {
        com.aspose.slides.internal.emfrecords.ArcPathRecord record = (com.aspose.slides.internal.emfrecords.ArcPathRecord) header;

        // Parse the input
        com.aspose.slides.internal.drawing.PointF ptStart = record.getStart().toPointF().clone();
        com.aspose.slides.internal.drawing.PointF ptEnd = record.getEnd().toPointF().clone();

        com.aspose.slides.internal.drawing.Bounds bounds = record.getBox().toBounds().clone();
        // The radial start and end points are measured from the centre of the box.
        com.aspose.slides.internal.drawing.PointF origin = new com.aspose.slides.internal.drawing.PointF(bounds.getX() + (bounds.getWidth() / 2f), bounds.getY() + (bounds.getHeight() / 2f));
        // The arguments follow atan2(dy, dx), so the angle here is measured
        // from the x axis, as in ArcSector.
        float angles = (float) (com.aspose.slides.ms.System.MathHelper.atan2(ptStart.getY() - origin.getY(), ptStart.getX() - origin.getX()) * 57.29577951308232);
        float anglee = (float) (com.aspose.slides.ms.System.MathHelper.atan2(ptEnd.getY() - origin.getY(), ptEnd.getX() - origin.getX()) * 57.29577951308232);

        // atan2 yields -180 to 180 degrees, so negative angles are moved up by 360: -90 becomes
        // 270.
        if (angles < 0f) {
            angles = 360f + angles;
        }
        if (anglee < 0f) {
            anglee = 360f + anglee;
        }

        // The sweep is end minus start, wrapped into 0 to 360: start 90 and end 0 give -90, which
        // becomes 270.
        float diff = anglee - angles;
        if (diff < 0f) {
            diff += 360f;
        }

        com.aspose.slides.internal.drawing2d.GraphicsPath gpath = new com.aspose.slides.internal.drawing2d.GraphicsPath();
        gpath.addArc(bounds.clone(), angles, diff);
        // Closing the figure joins the two ends of the arc with a straight chord.
        gpath.closeFigure();

        // When a path is open, the arc becomes part of that path instead of being drawn now.
        if (context.isPathOpen()) {
            context.getPathBuilder().addPath(gpath, false);
        } else {
            drawPath(gpath, context);
        }

    }

    protected abstract void drawPath(com.aspose.slides.internal.drawing2d.GraphicsPath path, com.aspose.slides.internal.recordhandlers.RenderContext context);

}
