/*
 * Draws a shape record as a rounded-rectangle contour and paints it through the state onto its
 * current surface.
 */
package com.aspose.slides.internal.draw;

import com.aspose.slides.internal.builders.ContourBuilder;
import com.aspose.slides.internal.drawingconversion.GraphicsConverter;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.metafile.MetafileContext;
import com.aspose.slides.internal.painting.ContourPainter;
import com.aspose.slides.internal.records.ShapeHandler;
import com.aspose.slides.internal.scene.Canvas;
import com.aspose.slides.internal.scene.Contour;
import com.aspose.slides.internal.recordhandlers.GraphicsState;

public class ShapeRenderer extends ShapeHandler
{
    public ShapeRenderer(MetafileContext metafile)
    {
        super(metafile);
    }

    @Override
    protected void drawShape(Rectangle2 bounds, float width, float height, GraphicsState state)
    {
        // Same conversion chain as RectangleRenderer: getRectangle, toRectangleF, then toRect. The
        // width and height are passed unchanged as the last two arguments of createRoundRect.
        Contour contour =
            ContourBuilder.createRoundRect(
                GraphicsConverter.toRectangleF(bounds.getRectangle())
                        .toRect(), width, height);
        // The cast needs the state's surface to be a Canvas.
        ContourPainter.paint((Canvas)state.getSurface(), contour, state);
    }
}
