/*
 * Fills the context's current path with the current brush through the subclass's drawPath. Before
 * drawing, it closes every figure and sets the fill mode from the context's poly fill mode.
 * Nothing happens when there is no current path or no brush.
 */
package com.aspose.slides.internal.emfrenderers;

public abstract class StrokeRenderer extends com.aspose.slides.internal.rendering.RecordRenderer {
    protected StrokeRenderer(com.aspose.slides.internal.rendering.MetafileRenderer renderer) {
        super(renderer);
    }

    @Override
    public boolean shouldRender(com.aspose.slides.internal.emfrecords.RecordHeader header, com.aspose.slides.internal.recordhandlers.RenderContext context) {
        return true;
    }

    @Override
    public void render(com.aspose.slides.internal.emfrecords.RecordHeader header, com.aspose.slides.internal.recordhandlers.RenderContext context) {
        com.aspose.slides.internal.emfrecords.FillPathRecord record = (com.aspose.slides.internal.emfrecords.FillPathRecord) header;

        com.aspose.slides.internal.drawing2d.GraphicsPath path = context.getCurrentPath();

        if (path == null || context.getBrush() == null) {
            return;
        }

        // Closing all figures makes any open figures fill as closed shapes.
        path.closeAllFigures();

        // This uses the same mapping as LinesRenderer: poly fill mode 1 gives path fill mode 0,
        // and any other value gives 1.
        path.setFillMode(context.getPolyFillMode() == 1 ? 0 : 1);
        drawPath(path, context);

    }

    protected abstract void drawPath(com.aspose.slides.internal.drawing2d.GraphicsPath path, com.aspose.slides.internal.recordhandlers.RenderContext context);

}
