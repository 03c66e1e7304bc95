/*
 * Renders a line path as a contour built with the flag set to false and paints it onto the state's
 * current surface.
 */
package com.aspose.slides.internal.draw;

import com.aspose.slides.internal.builders.ContourBuilder;
import com.aspose.slides.internal.geometry.TextLine;
import com.aspose.slides.internal.metafile.MetafileContext;
import com.aspose.slides.internal.painting.ContourPainter;
import com.aspose.slides.internal.records.LineHandler;
import com.aspose.slides.internal.scene.Canvas;
import com.aspose.slides.internal.scene.Contour;
import com.aspose.slides.internal.recordhandlers.GraphicsState;

public class LineRenderer extends LineHandler
{
    public LineRenderer(MetafileContext shape)
    {
        super(shape);
    }

    @Override
    protected void renderLine(TextLine path, GraphicsState state)
    {
        // Same builder call as CurveRenderer and OpenCurveRenderer; the closed and filled curve
        // renderers pass true.
        Contour contour =
            ContourBuilder.createFromPath(path, false);
        // The cast needs the state's surface to be a Canvas.
        ContourPainter.paint((Canvas)state.getSurface(), contour, state);
    }
}
