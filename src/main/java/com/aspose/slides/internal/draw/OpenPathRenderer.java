/*
 * Draws a list of points as a polyline contour built with the flag set to false, painted through
 * the state onto its current surface.
 */
package com.aspose.slides.internal.draw;

import com.aspose.slides.internal.builders.ContourBuilder;
import com.aspose.slides.internal.drawingconversion.GraphicsConverter;
import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.metafile.MetafileContext;
import com.aspose.slides.internal.painting.ContourPainter;
import com.aspose.slides.internal.records.OpenPathHandler;
import com.aspose.slides.internal.scene.Canvas;
import com.aspose.slides.internal.scene.Contour;
import com.aspose.slides.internal.recordhandlers.GraphicsState;

public class OpenPathRenderer extends OpenPathHandler
{
    public OpenPathRenderer(MetafileContext metafile)
    {
        super(metafile);
    }

    @Override
    protected void renderPoints(Point[] points, GraphicsState state)
    {
        // Points go through toPointArray first, as in ClosedPathRenderer, which passes true
        // instead of false.
        Contour contour =
            ContourBuilder.createPolyline(GraphicsConverter.toPointArray(points), false);
        // The cast needs the state's surface to be a Canvas.
        ContourPainter.paint((Canvas)state.getSurface(), contour, state);
    }
}
