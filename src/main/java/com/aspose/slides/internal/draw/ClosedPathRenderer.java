/*
 * Draws a list of points as a polyline contour built with the flag set to true, painted through
 * the state onto its current surface.
 */
package com.aspose.slides.internal.draw;

import com.aspose.slides.internal.builders.ContourBuilder;
import com.aspose.slides.internal.drawingconversion.GraphicsConverter;
import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.metafile.MetafileContext;
import com.aspose.slides.internal.painting.ContourPainter;
import com.aspose.slides.internal.records.ClosedPathHandler;
import com.aspose.slides.internal.scene.Canvas;
import com.aspose.slides.internal.scene.Contour;
import com.aspose.slides.internal.recordhandlers.GraphicsState;

public class ClosedPathRenderer extends ClosedPathHandler
{
    public ClosedPathRenderer(MetafileContext metafile)
    {
        super(metafile);
    }

    @Override
    protected void renderClosedPath(Point[] points, GraphicsState state)
    {
        // Points go through toPointArray first; OpenPathRenderer, PolylineRenderer and
        // SubpathRenderer make the same call but pass false.
        Contour contour =
            ContourBuilder.createPolyline(GraphicsConverter.toPointArray(points), true);
        // Painting uses the state's settings on the surface it holds, which must be a Canvas for
        // the cast.
        ContourPainter.paint((Canvas)state.getSurface(), contour, state);
    }
}
