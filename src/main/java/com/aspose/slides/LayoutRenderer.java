/*
 * Pairs a layout object with its own SegmentSet and, on render, draws that set's segments and
 * points as one path, filled with the surface's current brush.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.RasterSurface;
import com.aspose.slides.internal.drawing.Surface;
import com.aspose.slides.ms.System.ArrayExtensions;

class LayoutRenderer<TLayout> implements ItemList<TLayout>
{
    private TLayout layout;
    private final SegmentSet layoutContext = new SegmentSet();

    public LayoutRenderer(TLayout layout, SegmentSet layoutContext)
    {
        setLayout(layout);
        // Copies the argument into this instance's own SegmentSet instead of keeping a reference
        // to the caller's set.
        layoutContext.copyTo(this.layoutContext);
    }

    @Override
    public final TLayout getLayout()
    {
        return layout;
    }

    private void setLayout(TLayout value)
    {
        layout = value;
    }

    @Override
    public final void render(RenderContext2 context, Surface surface)
    {
        // The surface must be a RasterSurface, or the cast throws ClassCastException.
        context.drawPath(PathSegment2.create(layoutContext.segments, ArrayExtensions.toArray(layoutContext.pathPoints)), null, new ShapeFill((((RasterSurface) surface).getState().getBrush())));
    }
}
