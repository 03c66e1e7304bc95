/*
 * Renders a path record as a contour built with the flag set to false and paints it onto the
 * state's current surface.
 */
package com.aspose.slides.internal.draw;

import com.aspose.slides.internal.builders.ContourBuilder;
import com.aspose.slides.internal.geometry.TextLine;
import com.aspose.slides.internal.metafile.MetafileContext;
import com.aspose.slides.internal.painting.ContourPainter;
import com.aspose.slides.internal.emfrenderers.PathBuilder;
import com.aspose.slides.internal.scene.Canvas;
import com.aspose.slides.internal.scene.Contour;
import com.aspose.slides.internal.recordhandlers.GraphicsState;

public class CurveRenderer extends PathBuilder
{
    public CurveRenderer(MetafileContext metafile)
    {
        super(metafile);
    }

    @Override
    protected void drawPath(TextLine path, GraphicsState state)
    {
        // Same builder call as ClosedCurveRenderer and FilledCurveRenderer, but with false as the
        // flag.
        Contour contour = ContourBuilder.createFromPath(path, false);
        // The cast needs the state's surface to be a Canvas.
        ContourPainter.paint((Canvas)state.getSurface(), contour, state);
    }
}
