/*
 * Draws a rectangle record as a rounded-rectangle contour and paints it through the state onto its
 * current surface.
 */
package com.aspose.slides.internal.draw;

import com.aspose.slides.internal.builders.ContourBuilder;
import com.aspose.slides.internal.drawingconversion.GraphicsConverter;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.metafile.MetafileContext;
import com.aspose.slides.internal.painting.ContourPainter;
import com.aspose.slides.internal.records.RectangleHandler;
import com.aspose.slides.internal.scene.Canvas;
import com.aspose.slides.internal.scene.Contour;
import com.aspose.slides.internal.recordhandlers.GraphicsState;

public class RectangleRenderer extends RectangleHandler
{
    public RectangleRenderer(MetafileContext shape)
    {
        super(shape);
    }

    @Override
    protected void drawRectangle(Rectangle2 bounds, float x, float y, GraphicsState state)
    {
        // The bounds pass through getRectangle, toRectangleF and toRect before building, and x and
        // y are handed to createRoundRect as they are, just as ShapeRenderer passes its width and
        // height.
        Contour contour =
            ContourBuilder.createRoundRect(
                GraphicsConverter.toRectangleF(bounds.getRectangle())
                        .toRect(), x, y);
        // The cast needs the state's surface to be a Canvas.
        ContourPainter.paint((Canvas)state.getSurface(), contour, state);
    }
}
