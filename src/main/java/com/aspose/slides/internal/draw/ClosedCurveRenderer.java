/*
 * Renders a curve path by building a contour from it and painting that contour, with the current
 * state, onto the surface the state holds.
 */
package com.aspose.slides.internal.draw;

import com.aspose.slides.internal.builders.ContourBuilder;
import com.aspose.slides.internal.geometry.TextLine;
import com.aspose.slides.internal.metafile.MetafileContext;
import com.aspose.slides.internal.painting.ContourPainter;
import com.aspose.slides.internal.emfrenderers.PathGeometryRenderer;
import com.aspose.slides.internal.scene.Canvas;
import com.aspose.slides.internal.scene.Contour;
import com.aspose.slides.internal.recordhandlers.GraphicsState;

public class ClosedCurveRenderer extends PathGeometryRenderer
{
    public ClosedCurveRenderer(MetafileContext metafile)
    {
        super(metafile);
    }

    @Override
    protected void renderPath(TextLine path, GraphicsState state)
    {
        // Passes true, as FilledCurveRenderer does, while CurveRenderer, LineRenderer and
        // OpenCurveRenderer pass false.
        Contour contour = ContourBuilder.createFromPath(path, true);
        // The surface is cast to Canvas, so the state must hold a Canvas when this runs.
        ContourPainter.paint((Canvas)state.getSurface(), contour, state);
    }
}
