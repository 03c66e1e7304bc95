/*
 * Lays out text through the base TextRenderer but, instead of drawing, hands each laid-out run to
 * the SvgConverter, which builds text shapes. Consecutive matching runs are joined into one shape.
 * The converter also supplies the resolver, length context, style sheet and resources the base
 * class needs. lastState, lastLeft and cachedShape carry the previous run from one layoutGlyphs
 * call to the next.
 */
package com.aspose.slides;

class ShapeGraphicsRenderer extends com.aspose.slides.internal.textstyle.TextRenderer {
    private final SvgConverter factory;
    private com.aspose.slides.internal.textstyle.TextStyle lastState = null;
    private float lastLeft;
    private float lastTop;
    private AutoShape cachedShape;

    public ShapeGraphicsRenderer(final SvgConverter factory)
    {
        super(factory.getReferenceResolver(), factory.getLengthContext(), factory.getStyleSheet(),
                factory.getResourceProvider());
        this.factory = factory;
    }

    @Override
    protected com.aspose.slides.internal.textstyle.AbstractTextMeasurer createMeasurer(com.aspose.slides.internal.textstyle.TextStyle state, com.aspose.slides.internal.textstyle.FontSource fontSource)
    {
        return new PortionTextMeasurer(fontSource, state);
    }

    @Override
    protected com.aspose.slides.internal.textstyle.ResolvedFont resolveFont(com.aspose.slides.internal.textstyle.TextStyle state, com.aspose.slides.internal.fonts.Font font)
    {
        // Small caps divide the size by 1.3 and upper-case the font alias, changing the passed
        // state itself. A size of 13 becomes 10, and the font is rebuilt at that size with the
        // same style and family.
        if (state.smallCaps)
        {
            state.fontSize /= (float)(1.3);
            state.fontAlias = com.aspose.slides.ms.System.StringExtensions.toUpper(state.fontAlias);
            font = new com.aspose.slides.internal.fonts.Font(state.fontSize, font.getStyle(), font.getFamily());
        }
        return new com.aspose.slides.internal.colorparser.StyledFont(font, state);
    }

    /**
     * Rect shapes produce no output from this renderer.
     */
    @Override
    protected void emitElement(com.aspose.slides.internal.svg.RectShape shape, com.aspose.slides.internal.imaging.PointF2 point) {}

    final float getWidth() { return width; }

    final float getHeight() { return height; }

    @Override
    protected void layoutGlyphs(com.aspose.slides.internal.dom.Node2 element, String content, com.aspose.slides.internal.imaging.PointF2 location, com.aspose.slides.internal.textstyle.TextStyle state,com.aspose.slides.internal.textstyle.TextSpan span, boolean ignoreDim)
    {
        if (!ignoreDim)
        {
            alignSpan(element, span);

            // Continue the previous shape when the position and style are unchanged
            boolean createAsPortion = cachedShape != null &&
                    lastLeft == height &&
                    lastState.isSameAs(state);

            if (!createAsPortion)
            {
                cachedShape = factory.createTextShape(this, element, content, state, span);
            }
            else
            {
                factory.appendTextPortion(
                        cachedShape,
                        this,
                        element,
                        com.aspose.slides.ms.System.StringExtensions.concat(new String[]{}),
                        state,
                        span);
            }
        }

        // These are recorded even when ignoreDim is true, so the next call compares against this
        // run.
        lastState = state;
        lastTop = width;
        lastLeft = height;
    }
}
