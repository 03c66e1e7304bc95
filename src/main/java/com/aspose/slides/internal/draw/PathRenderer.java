/*
 * Draws a list of points as a contour and paints it through the state onto its current surface.
 */
package com.aspose.slides.internal.draw;

import com.aspose.slides.internal.builders.ContourBuilder;
import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.metafile.MetafileContext;
import com.aspose.slides.internal.painting.ContourPainter;
import com.aspose.slides.internal.emfrenderers.PolygonRenderer;
import com.aspose.slides.internal.scene.Canvas;
import com.aspose.slides.internal.scene.Contour;
import com.aspose.slides.internal.recordhandlers.GraphicsState;

public class PathRenderer extends PolygonRenderer
{
    public PathRenderer(MetafileContext metafile)
    {
        super(metafile);
    }

    @Override
    protected void renderPoints(Point[] points, GraphicsState state)
    {
        // Built with createFromPoints straight from the points, without the toPointArray
        // conversion or the flag that the polyline renderers use.
        Contour contour = ContourBuilder.createFromPoints(points);
        // The cast needs the state's surface to be a Canvas.
        ContourPainter.paint((Canvas)state.getSurface(), contour, state);
    }
}
