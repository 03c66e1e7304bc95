/*
 * Renders a BitBltRecord by handing its rectangles, raster operation, background color as ARGB and
 * source transform to drawBlock in the base class.
 */
package com.aspose.slides.internal.imaging2;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.recordhandlers.GraphicsState;
import com.aspose.slides.internal.records.BitBltRecord;
import com.aspose.slides.internal.rendering.FillRendererBase;
import com.aspose.slides.internal.rendering.ReferenceParser;

public class FillRenderer extends FillRendererBase {
    public FillRenderer(ReferenceParser parser) {
        super(parser);
    }

    @Override
    protected void render(BitBltRecord fill, GraphicsState graphicsState) {
        // Both rectangles take their width and height from CxDest and CyDest, so they always have
        // the same size and differ only in origin.
        Rectangle2 srcRect = new Rectangle2(fill.getXSrc(), fill.getYSrc(), fill.getCxDest(),
                fill.getCyDest());
        Rectangle2 destRect = new Rectangle2(fill.getXDest(), fill.getYDest(), fill.getCxDest(),
                fill.getCyDest());
        long options = fill.getRasterOperation();
        ArgbColor backColor = fill.getBackgroundColor().getValue().toColor();
        Matrix matrix = fill.getSourceTransform().toMatrix();
        // When the record carries no bitmap, null is passed through to drawBlock; otherwise the
        // bitmap is decoded with the graphics state's palette.
        drawBlock(
            options,
            fill.getBitmap() != null ? fill.getBitmap().toBitmap(graphicsState.getPalette()) : null,
            srcRect.copy(), destRect.copy(), backColor.toArgb(), matrix, graphicsState);
    }
}
