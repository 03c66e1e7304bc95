/*
 * Paints a region as a single contour made of its scan rectangles, drawn onto the state's current
 * surface. canSkip returns false, so every group record this handler is asked about is drawn.
 */
package com.aspose.slides.internal.draw;

import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Brush;
import com.aspose.slides.internal.drawing.Region;
import com.aspose.slides.internal.metafile.MetafileContext;
import com.aspose.slides.internal.painting.ContourPainter;
import com.aspose.slides.internal.records.GroupHandler;
import com.aspose.slides.internal.scene.Canvas;
import com.aspose.slides.internal.scene.Contour;
import com.aspose.slides.internal.scene.Figure;
import com.aspose.slides.internal.recordhandlers.GraphicsState;

public class GroupRenderer extends GroupHandler
{
    public GroupRenderer(MetafileContext shape)
    {
        super(shape);
    }

    @Override
    protected boolean canSkip(Region imageProvider, GraphicsState state)
    {
        // Never skips, so each group record reaches renderGroup.
        return false;
    }

    @Override
    protected void renderGroup(Brush brush, Region imageProvider, GraphicsState state)
    {
        Contour contour = new Contour();
        // The region is split into scan rectangles under the state transform, and each one becomes
        // a rectangle figure in one shared contour. An empty scan list leaves the contour empty,
        // and it is still painted.
        Bounds[] bounds = imageProvider.getScans(state.buildTransform());

        for (int i = 0; i < bounds.length; i++)
        {
            contour.addFigure(Figure.fromRectangle(bounds[i].toRect()));
        }

        // Painting goes through the state, so its settings decide how the figures are filled.
        ContourPainter
            .paint((Canvas)state.getSurface(), contour, state);

    }
}
