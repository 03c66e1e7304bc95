/*
 * Draws a path as a contour built from its point groups together with a per-path colour array,
 * then paints it onto the state's current surface.
 */
package com.aspose.slides.internal.draw;

import com.aspose.slides.internal.builders.ContourBuilder;
import com.aspose.slides.internal.drawingconversion.GraphicsConverter;
import com.aspose.slides.internal.geometry.TextLine;
import com.aspose.slides.internal.metafile.MetafileContext;
import com.aspose.slides.internal.painting.ContourPainter;
import com.aspose.slides.internal.emfrenderers.GradientFill;
import com.aspose.slides.internal.scene.Canvas;
import com.aspose.slides.internal.scene.Contour;
import com.aspose.slides.internal.recordhandlers.GraphicsState;

public class BitmapRenderer extends GradientFill
{
    public BitmapRenderer(MetafileContext shape)
    {
        super(shape);
    }

    @Override
    protected void drawPath(TextLine path, GraphicsState state)
    {
        // Colours are read from the path as unsigned ints and passed, together with the point
        // groups and the flag true, to the builder.
        int[] colors
            = GraphicsConverter.toUnsignedIntArray(path);
        Contour contour = ContourBuilder.createFromPointGroups(path.getPoints(), colors,
                                                                                                          true);

        // Uses paintWith with null in its third slot, not the plain paint call the other renderers
        // use.
        ContourPainter.paintWith((Canvas)state.getSurface(), contour, null, state);
    }
}
