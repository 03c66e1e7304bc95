/*
 * Flood-fills the context's target bitmap from the record's start point, using the current solid
 * brush colour. The subclass's applyPoints maps the start point to pixel coordinates. The whole
 * bitmap is then locked and copied into an int array. A breadth-first queue walks the four
 * neighbours of each pixel that passes the mode's colour test. The changed array is copied back
 * before unlocking. Mode 0 fills pixels that differ from the record colour and stops at that
 * colour; mode 1 fills pixels equal to it.
 */
package com.aspose.slides.internal.emfrenderers;

public abstract class FloodFill extends com.aspose.slides.internal.rendering.RecordRenderer {
    protected FloodFill(com.aspose.slides.internal.rendering.MetafileRenderer renderer) {
        super(renderer);
    }

    @Override
    public boolean shouldRender(com.aspose.slides.internal.emfrecords.RecordHeader header, com.aspose.slides.internal.recordhandlers.RenderContext context) {
        return false;
    }

    @Override
    public void render(com.aspose.slides.internal.emfrecords.RecordHeader header, com.aspose.slides.internal.recordhandlers.RenderContext context) {
        com.aspose.slides.internal.emfrecords.ExtFloodFillRecord record = (com.aspose.slides.internal.emfrecords.ExtFloodFillRecord) header;
        long fillMode = record.getMode();

        com.aspose.slides.internal.drawing.SolidBrush brush = com.aspose.slides.internal.runtime.TypeHelper.asType(context.getBrush(), com.aspose.slides.internal.drawing.SolidBrush.class);
        // Only a solid brush supplies a single fill colour; any other brush, or no brush, leaves
        // the bitmap untouched.
        if (brush == null) {
            return;
        }
        int fillColor = brush.getColor().toArgb();
        int targetColor = record.getColor().toColor().toArgb();

        com.aspose.slides.internal.drawing.PointF[] pointList = {record.getStart().toPointF()};
        // Whatever applyPoints leaves in pointList[0] is rounded to the nearest whole pixel.
        applyPoints(pointList, context);

        int x = com.aspose.slides.internal.runtime.TypeHelper.castToInt32(Double.valueOf(com.aspose.slides.ms.System.MathHelper.round(pointList[0].getX())), 14);
        int y = com.aspose.slides.internal.runtime.TypeHelper.castToInt32(Double.valueOf(com.aspose.slides.ms.System.MathHelper.round(pointList[0].getY())), 14);
        com.aspose.slides.internal.drawing.Rectangle2 rect = new com.aspose.slides.internal.drawing.Rectangle2(0, 0, context.getTargetBitmap().getWidth(), context.getTargetBitmap().getHeight());
        // A start point outside the bitmap returns before lockBits, so this exit needs no unlock.
        if (x < 0 || y < 0 || x >= context.getTargetBitmap().getWidth() || y >= context.getTargetBitmap().getHeight()) {
            return;
        }

        // lock for reading and writing as 32 bpp ARGB
        com.aspose.slides.internal.imaging.BitmapData data = context.getTargetBitmap().lockBits(rect.clone(), 3, 2498570);
        // The array holds one int per 32-bit pixel, stride / 4 ints per row: a stride of 400 and a
        // height of 50 give 5000 ints.
        int[] bitmapData = new int[data.getStride() / 4 * data.getHeight()];
        com.aspose.slides.internal.interop.Marshal.copyToArray(data.getScan0(), bitmapData, 0, bitmapData.length);

        // The array is row-major, indexed by x + y * stride / 4: with a stride of 400, pixel (3,
        // 2) is at 3 + 200 = 203.
        int startingColor = bitmapData[x + y * data.getStride() / 4];

        // The fill starts only if the seed pixel itself passes the mode's test; otherwise the
        // bitmap is unlocked unchanged.
        if (fillMode == 0 && startingColor != targetColor || fillMode == 1 && startingColor == targetColor) {
            com.aspose.slides.Collections.Generic.List<com.aspose.slides.internal.drawing.Point> floodLocations = new com.aspose.slides.Collections.Generic.List<com.aspose.slides.internal.drawing.Point>();
            com.aspose.slides.Collections.Generic.Queue<com.aspose.slides.internal.drawing.Point> queue = new com.aspose.slides.Collections.Generic.Queue<com.aspose.slides.internal.drawing.Point>();
            com.aspose.slides.internal.drawing.Point currentPos;
            com.aspose.slides.internal.drawing.Point neighbor;

            queue.enqueue(new com.aspose.slides.internal.drawing.Point(x, y));
            while (queue.size() > 0) {
                currentPos = queue.dequeue().clone();
                // Each dequeued pixel is tested again, and a pixel that fails is dropped without
                // spreading to its neighbours.
                if (!(fillMode == 0 && targetColor != bitmapData[currentPos.getX() + currentPos.getY() * data.getStride() / 4] || fillMode == 1 && bitmapData[currentPos.getX() + currentPos.getY() * data.getStride() / 4] == targetColor)) {
                    continue;
                }
                // Filled points are recorded so they are never queued again, which ends the walk
                // even when the fill colour would still pass the test.
                bitmapData[currentPos.getX() + currentPos.getY() * data.getStride() / 4] = fillColor;
                floodLocations.addItem(currentPos.clone());

                neighbor = new com.aspose.slides.internal.drawing.Point(currentPos.getX() - 1, currentPos.getY());
                enqueueNeighbor(neighbor.clone(), rect.clone(), queue, floodLocations);
                neighbor = new com.aspose.slides.internal.drawing.Point(currentPos.getX() + 1, currentPos.getY());
                enqueueNeighbor(neighbor.clone(), rect.clone(), queue, floodLocations);
                neighbor = new com.aspose.slides.internal.drawing.Point(currentPos.getX(), currentPos.getY() - 1);
                enqueueNeighbor(neighbor.clone(), rect.clone(), queue, floodLocations);
                neighbor = new com.aspose.slides.internal.drawing.Point(currentPos.getX(), currentPos.getY() + 1);
                enqueueNeighbor(neighbor.clone(), rect.clone(), queue, floodLocations);
            }

            // Copies the modified pixels back into the locked bitmap memory; without this step the
            // fill would be lost on unlock.
            com.aspose.slides.internal.interop.Marshal.copyFromArray(bitmapData, 0, data.getScan0(), bitmapData.length);
        }

        context.getTargetBitmap().unlockBits(data);

    }

    protected abstract void applyPoints(com.aspose.slides.internal.drawing.PointF[] points, com.aspose.slides.internal.recordhandlers.RenderContext context);

    /**
     * Queues a neighbour only if it lies inside the bitmap, is not already waiting in the queue
     * and has not already been filled.
     */
    private static void enqueueNeighbor(com.aspose.slides.internal.drawing.Point point, com.aspose.slides.internal.drawing.Rectangle2 rect,
                                        com.aspose.slides.Collections.Generic.Queue<com.aspose.slides.internal.drawing.Point> queue, com.aspose.slides.Collections.Generic.List<com.aspose.slides.internal.drawing.Point> floodLocations) {
        if (rect.contains(point.clone()) && !queue.contains(point.clone()) && !floodLocations.containsItem(point.clone())) {
            queue.enqueue(point.clone());
        }
    }
}
