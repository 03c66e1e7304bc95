/*
 * Renders an open-curve path as a contour built with the flag set to false and paints it onto the
 * state's current surface.
 */
package com.aspose.slides.internal.draw;

import com.aspose.slides.internal.builders.ContourBuilder;
import com.aspose.slides.internal.geometry.TextLine;
import com.aspose.slides.internal.metafile.MetafileContext;
import com.aspose.slides.internal.painting.ContourPainter;
import com.aspose.slides.internal.records.OpenCurveHandler;
import com.aspose.slides.internal.scene.Canvas;
import com.aspose.slides.internal.scene.Contour;
import com.aspose.slides.internal.recordhandlers.GraphicsState;

public class OpenCurveRenderer extends OpenCurveHandler
{
    public OpenCurveRenderer(MetafileContext metafile)
    {
        super(metafile);
    }

    @Override
    protected void renderOpenCurve(TextLine path, GraphicsState state)
    {
        // Same builder and flag as LineRenderer and CurveRenderer; ClosedCurveRenderer passes true
        // for the same kind of path.
        Contour contour =
            ContourBuilder.createFromPath(path, false);
        // The cast needs the state's surface to be a Canvas.
        ContourPainter.paint((Canvas)state.getSurface(), contour, state);
    }
}
