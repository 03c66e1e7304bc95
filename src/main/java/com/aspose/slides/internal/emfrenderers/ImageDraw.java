/*
 * Sets one pixel of the target bitmap from a set-pixel record. The record's position is
 * transformed by the matrix the subclass returns from getBitmap and then cast to integers. The
 * pixel is written with the record's colour only if it lies inside the bitmap.
 */
package com.aspose.slides.internal.emfrenderers;

public abstract class ImageDraw extends com.aspose.slides.internal.rendering.RecordRenderer {
    protected ImageDraw(com.aspose.slides.internal.rendering.MetafileRenderer renderer) {
        super(renderer);
    }

    @Override
    public boolean shouldRender(com.aspose.slides.internal.emfrecords.RecordHeader header, com.aspose.slides.internal.recordhandlers.RenderContext context) {
        return false;
    }

    @Override
    public void render(com.aspose.slides.internal.emfrecords.RecordHeader header, com.aspose.slides.internal.recordhandlers.RenderContext context) {
        com.aspose.slides.internal.emfrecords.SetPixelRecord record = (com.aspose.slides.internal.emfrecords.SetPixelRecord) header;
        com.aspose.slides.internal.drawing2d.Matrix image = getBitmap(context);

        com.aspose.slides.internal.drawing.PointF[] pointList = {record.getPosition().toPointF()};
        // The transformed position is read back from pointList[0].
        image.transformPoints(pointList);

        int x = com.aspose.slides.internal.runtime.TypeHelper.castToInt32(Float.valueOf(pointList[0].getX()), 13);
        int y = com.aspose.slides.internal.runtime.TypeHelper.castToInt32(Float.valueOf(pointList[0].getY()), 13);

        // Positions outside the bitmap, including negative ones, are ignored.
        if (x < 0 || y < 0 || x >= context.getTargetBitmap().getWidth() || y >= context.getTargetBitmap().getHeight()) {
            return;
        }

        context.getTargetBitmap().setPixel(x, y, record.getColor().toColor().clone());

    }

    public abstract com.aspose.slides.internal.drawing2d.Matrix getBitmap(com.aspose.slides.internal.recordhandlers.RenderContext context);
}
