/*
 * Renders a filled-curve path by building a contour from it with the flag set to true and painting
 * that contour onto the state's surface.
 */
package com.aspose.slides.internal.draw;

import com.aspose.slides.internal.builders.ContourBuilder;
import com.aspose.slides.internal.geometry.TextLine;
import com.aspose.slides.internal.metafile.MetafileContext;
import com.aspose.slides.internal.painting.ContourPainter;
import com.aspose.slides.internal.records.FilledCurveHandler;
import com.aspose.slides.internal.scene.Canvas;
import com.aspose.slides.internal.scene.Contour;
import com.aspose.slides.internal.recordhandlers.GraphicsState;

public class FilledCurveRenderer extends FilledCurveHandler
{
    public FilledCurveRenderer(MetafileContext metafile)
    {
        super(metafile);
    }

    @Override
    protected void renderPath(TextLine path, GraphicsState state)
    {
        // The flag matches ClosedCurveRenderer; the open-curve, curve and line renderers pass
        // false.
        Contour contour = ContourBuilder.createFromPath(path, true);
        // The cast needs the state's surface to be a Canvas.
        ContourPainter.paint((Canvas)state.getSurface(), contour, state);
    }
}
