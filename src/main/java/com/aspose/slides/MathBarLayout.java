/*
 * Lays out and draws a bar placed above or below a single base element of a math expression. The
 * constructor copies the script state and adds the base as the only child. measure derives the bar
 * rectangle and the combined extent from the base's extent. render fills that rectangle and then
 * draws the child, so measure must run first to set barBounds.
 */
package com.aspose.slides;

final class MathBarLayout extends MathBox2 {
    /**
     * A private copy of the script state, whose dpi scales the bar's thickness and gap.
     */
    private final ScriptState barContext = new ScriptState();
    private com.aspose.slides.internal.drawing.Bounds barBounds = new com.aspose.slides.internal.drawing.Bounds();

    public MathBarLayout(MathBar element, MathContext context, ScriptState scriptState) {
        super(element, context);
        scriptState.copyTo(barContext);
        addChildElement(element.getBase(), scriptState.getChildState());
    }

    public final MathBar getBar() {
        return (MathBar)element;
    }

    @Override
    public void render(PaintKey paintKey) {
        boolean b;
        boolean[] bRef;
        com.aspose.slides.internal.drawing.Brush[] styleRef = new com.aspose.slides.internal.drawing.Brush[] { null };
        // b is true when no brush is found for the bar, and the paint key's style brush is used
        // instead. Only the brush's colour reaches the fill.
        bRef = new boolean[] { !getMathContext().tryGetBrush(getBar(), children.get_Item(0), styleRef) };
        b = bRef[0];
        com.aspose.slides.internal.drawing.Brush style = styleRef[0];

        if (b)
            style = paintKey.styleKey;
        paintKey.paintKey.fillRectangle(barBounds.toRectangle(), null, new PageBackground(((com.aspose.slides.internal.drawing.SolidBrush) style).getColor().toArgb()));
        super.render(paintKey.copy());
    }

    @Override
    protected FillState measure(ColorSpaceUtil colorSpaceUtil) {
        MathBox2 base = children.get_Item(0);
        FillState baseBounds = base.getLayoutBox().getExtent();

        // At 96 dpi the scale is 1, giving thickness 7 and gap 16. At 192 dpi they are 14 and 32.
        float s = barContext.dpi / 96.0f;
        float barThickness = 7f * s;
        float gap = 16f * s;

        // For a bar below the base, ascent is raised so the extent reaches the bar's bottom. For
        // example, base height 40 at scale 1 puts the bar at 56 and ends it at 63.
        if (getBar().getPosition() == 2) {
            // bar is placed below the base
            float yPos = baseBounds.verticalMetrics.getHeight() + gap;
            barBounds = new com.aspose.slides.internal.drawing.Bounds(0, yPos, baseBounds.width, barThickness);
            FillState result = baseBounds.copy();
            result.verticalMetrics.ascent = yPos + barThickness - result.verticalMetrics.descent;

            return result;
        }

        // bar is placed above the base, which is shifted down
        barBounds = new com.aspose.slides.internal.drawing.Bounds(0, 0, baseBounds.width, barThickness);
        // The base is moved down by thickness plus gap (23 at 96 dpi), and descent grows by the
        // same amount.
        base.setOffset(0, barThickness + gap);
        FillState result = baseBounds.copy();
        result.verticalMetrics.descent += barThickness + gap;

        return result;
    }
}
