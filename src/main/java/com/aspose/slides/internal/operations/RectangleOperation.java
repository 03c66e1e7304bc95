/*
 * Dispatches rectangle records to a subclass and offers a helper that turns a rectangle with
 * negative width or height into the same area with positive extents.
 */
package com.aspose.slides.internal.operations;

import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.playback.RecordHandler;
import com.aspose.slides.internal.records.RecordHeader;
import com.aspose.slides.internal.records.RectangleRecord;
import com.aspose.slides.internal.rendering.RenderState;
import com.aspose.slides.ms.System.MathHelper;

public abstract class RectangleOperation extends RecordHandler {
    protected abstract void applyOperation(RectangleRecord record, RenderState state);

    protected RectangleOperation(OperationContext context) {
        super(context);
    }

    @Override
    public void handle(RecordHeader recordHeader, RenderState state) {
        applyOperation((RectangleRecord) recordHeader, state);
    }

    /**
     * A negative extent moves the origin back by that amount: x 10, width -4 becomes x 6, width 4;
     * height is treated the same way.
     */
    protected final Rectangle2 normalizeRect(int i, int i2, int i3, int i4) {
        if (i3 < 0) {
            i += i3;
            i3 = MathHelper.abs(i3);
        }
        if (i4 < 0) {
            i2 += i4;
            i4 = MathHelper.abs(i4);
        }
        return new Rectangle2(i, i2, i3, i4);
    }
}
