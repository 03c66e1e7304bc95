/*
 * Measures and renders chart text by laying it out inside a lazily created AutoShape, which
 * subclasses style through four abstract hooks: a font, a color, a rotation angle and a shape
 * callback. measureTextBox must run before onRefresh, applyTextFormat or getTextBounds can act. It
 * creates the shape, loads the text, fills unset paragraph and portion formatting, and sizes the
 * shape to the laid-out text. onRefresh then positions that same shape and renders it clipped to
 * the owner's bounds. The shape field is the state shared by measuring, formatting, bounds queries
 * and drawing.
 */
package com.aspose.slides;

/**
 * Implements text handling for shape.
 */
abstract class AutoShapeText extends ShapeTreeNode
{
    protected abstract com.aspose.slides.internal.drawing.Font markNeedsLayout();

    protected abstract com.aspose.slides.internal.drawing.ArgbColor getTextStyle();

    protected abstract float getAngle();

    protected abstract void configureShape(AutoShape shape);

    /**
     * Adds common operations needed to apply text format to `shape`.
     * 
     * @param format The text format to be applied.
     */

    protected final void applyTextFormat(IChartTextFormat format)
    {
        // Reads and writes only the first paragraph's default portion format, so the shape must
        // already hold a text frame with at least one paragraph. Each underline setting is copied
        // only when the source sets it: hard underline fill when it equals 1, the others when they
        // are not -1.
        if (format.getPortionFormat().isHardUnderlineFill() == 1)
        {
            shape.getTextFrame().getParagraphs().get_Item(0).getParagraphFormat().getDefaultPortionFormat()
                .setHardUnderlineFill((byte)1);
        }

        if (format.getPortionFormat().getFontUnderline() != -1)
            shape.getTextFrame().getParagraphs().get_Item(0).getParagraphFormat().getDefaultPortionFormat()
                .setFontUnderline(format.getPortionFormat().getFontUnderline());

        if (format.getPortionFormat().getUnderlineFillFormat().getFillType() != -1)
            com.aspose.slides.internal.runtime.TypeHelper.as(shape.getTextFrame().getParagraphs().get_Item(0).getParagraphFormat()
                .getDefaultPortionFormat().getUnderlineFillFormat(), FillFormat.class).copyFrom(format
                .getPortionFormat()
                .getUnderlineFillFormat());
    }

    /**
     * Created on the first measureTextBox call and reused afterwards; while it is null, onRefresh
     * draws nothing.
     */
    protected AutoShape shape;

    /**
     * Gets the actual text bounds.
     * 
     * @return The actual text bounds.
     */
    public final com.aspose.slides.internal.drawing.Bounds[] getTextBounds()
    {
        // Returns one rectangle per paragraph from the current text layout, so it reflects the
        // last updateFrameBounds call.
        return TextLayoutHelper.getParagraphRects(shape.getTextFrameInternal().textLayout);
    }

    /**
     * When false, onRefresh returns before drawing, while measuring still works.
     */
    private boolean layoutEnabled = true;

    /**
     * Indicates, whether layout processing is enabled.
     * 
     * @param value `true` if layout processing is enabled.
     */
    public final void setLayoutEnabled(boolean value)
    {
        layoutEnabled = value;
    }

    /**
     * Recalculates text bounds.
     */

    public final PointF measureText(String text, float width, float height)
    {
        // Always passes fitToText true, so the shape is resized to the measured text and the
        // result is its rotated extent.
        return measureTextBox(text, width, height, true);
    }

    /**
     * Calculates text bounds.
     * 
     * @return The recalculated text bounds.
     */

    protected final PointF measureTextBox(String text, float width, float height, boolean fitToText)
    {
        // Lazy creation ties the shape to the owner's presentation; later calls reuse it and only
        // replace its size, rotation and text.
        if (shape == null)
        {
            shape = new AutoShape(getOwner().getContext().getPresentation());
            shape.setShapeType(5);
        }

        // A NaN angle counts as 0. At plus or minus 90 the requested width and height are swapped:
        // width 100 and height 20 at angle -90 give a shape 20 wide and 100 high. The shape is
        // rotated by the negated angle.
        final float angle = com.aspose.slides.ms.System.FloatUtils.isNaN(getAngle()) ? 0 : getAngle();
        shape.setWidth(com.aspose.slides.ms.System.MathUtils.abs(angle) == 90 ? height : width);
        shape.setHeight(com.aspose.slides.ms.System.MathUtils.abs(angle) == 90 ? width : height);
        shape.setRotation(-angle);

        // Trailing characters of the platform newline string are trimmed before the text becomes
        // the frame's content.
        shape.addTextFrame(com.aspose.slides.ms.System.StringUtils.trimEnd(text,
            com.aspose.slides.ms.System.StringUtils.toCharArray(com.aspose.slides.ms.System.Environment.getNewLine())));

        // The subclass hook runs before the defaults, which fill only unset fields, so fonts,
        // size, bold, italic, underline and alignment set here win; fill type, text color and
        // frame rotation are always overwritten.
        configureShape(shape);
        getSortedDescendants();

        // Layout must be refreshed before getTextBounds reads the paragraph rectangles.
        TextLayoutHelper.updateFrameBounds(shape.getTextFrameInternal().textLayout);

        com.aspose.slides.internal.drawing.Bounds textBounds = PointMath.unionRects(getTextBounds()).copy();

        // Without fitToText the caller's size comes back unchanged, though the shape keeps the
        // size and text set above.
        if (!fitToText)
            return new PointF(width, height);

        TextFrameFormat textFrameFormat = (TextFrameFormat)shape.getTextFrameInternal().getTextFrameFormat();
        // Frame insets are added to the text box: 40 wide text with left and right insets of 7.2
        // each becomes 54.4. A NaN sum is skipped rather than applied.
        float dpw = (float)(textFrameFormat.getInsets().left + textFrameFormat.getInsets().right);
        float dph = (float)(textFrameFormat.getInsets().top + textFrameFormat.getInsets().bottom);

        if (!com.aspose.slides.ms.System.FloatUtils.isNaN(dpw))
            textBounds.setWidth(textBounds.getWidth() + dpw);
        if (!com.aspose.slides.ms.System.FloatUtils.isNaN(dph))
            textBounds.setHeight(textBounds.getHeight() + dph);

        PathPoints pp = new PathPoints(textBounds.copy());

        // For these four vertical type values the measured width and height are swapped when
        // sizing the shape and again in the returned point.
        boolean isVertical =
            textFrameFormat.getTextVerticalType() == 4 || textFrameFormat.getTextVerticalType() == 3 ||
                textFrameFormat.getTextVerticalType() == 5 || textFrameFormat.getTextVerticalType() == 6;

        if (isVertical)
        {
            // Sizes are rounded up, then layout is refreshed so later drawing and getTextBounds
            // see the final frame; rotating the points by the angle makes the result the rotated
            // box's extent.
            shape.setWidth((float)com.aspose.slides.ms.System.MathUtils.ceiling(pp.getHeight()));
            shape.setHeight((float)com.aspose.slides.ms.System.MathUtils.ceiling(pp.getWidth()));
            TextLayoutHelper.updateFrameBounds(shape.getTextFrameInternal().textLayout);
            pp.rotate(angle);
            return new PointF(pp.getHeight(), pp.getWidth());
        }
        shape.setWidth((float)com.aspose.slides.ms.System.MathUtils.ceiling(pp.getWidth()));
        shape.setHeight((float)com.aspose.slides.ms.System.MathUtils.ceiling(pp.getHeight()));
        TextLayoutHelper.updateFrameBounds(shape.getTextFrameInternal().textLayout);
        pp.rotate(angle);
        return new PointF(pp.getWidth(), pp.getHeight());
    }

    /**
     * Formats values represented as Object to String with prescribed format
     *
     * @param value  value that needs to be formatted
     * @param format user-defined format
     *
     * @return formatted value as String
     */
    static String formatTextUppercaseE00(Object value, String format)
    {
        return LabelTextFormatter.formatValue(value, format, false);
    }

    /**
     * Performs text layout and drawing.
     */
    @Override
    protected void onRefresh()
    {
        // There is nothing to draw until measureTextBox has created the shape, or while layout is
        // disabled.
        if (shape == null || !layoutEnabled)
            return;

        // Rotated text is centered on getCenter: center (200, 100) with a 20 by 100 shape gives X
        // 190 and Y 50. Unrotated text sits at the node's absolute position.
        if (getAngle() != 0)
        {
            shape.setX(getCenter().getX() - shape.getWidth() / 2);
            shape.setY(getCenter().getY() - shape.getHeight() / 2);
        }
        else
        {
            shape.setX(getAbsoluteX());
            shape.setY(getAbsoluteY());
        }

        ChartContext2 context = getOwner().getContext();
        com.aspose.slides.internal.drawing.Bounds thisBounds =
            new com.aspose.slides.internal.drawing.Bounds(getOwner().getLeft(), getOwner().getTop(), getOwner().getWidth(),
                getOwner().getHeight());
        // clip.restore runs in finally, so the clip scope is undone even if rendering throws.
        ClipScope clip = new ClipScope(context);
        clip.setClip(thisBounds.copy());

        try
        {
            shape.getRenderer().render(context.getRenderContext(), context.getLayoutContext(),
                InterruptionToken.getNone());
        }
        finally
        {
            clip.restore();
        }
    }

    /**
     * Applies the default font, color and alignment to the paragraphs of the shape's text.
     */
    private void getSortedDescendants()
    {
        // Fills unset fields (-1, null or NaN) of every paragraph from markNeedsLayout's font and
        // getTextStyle's color.
        com.aspose.slides.internal.drawing.Font font = markNeedsLayout();

        final FontData fd = new FontData(font.getFontFamily().getName());
        final com.aspose.slides.internal.drawing.ArgbColor brush = getTextStyle().copy();

        for( final IParagraph paragraph: shape.getTextFrame().getParagraphs())
        {
            if (paragraph.getParagraphFormat().getBullet().getType() == -1)
                paragraph.getParagraphFormat().getBullet().setType((byte)0);

            IPortionFormat portionFormat = paragraph.getParagraphFormat().getDefaultPortionFormat();

            // Fill type 1 and the style color are set unconditionally, so text color always comes
            // from getTextStyle; each paragraph gets its own copy of the color.
            portionFormat.getFillFormat().setFillType((byte)1);

            ColorFormat solidfillcolor = (ColorFormat)portionFormat.getFillFormat().getSolidFillColor();
            solidfillcolor.setColorInternal(brush.copy());

            if (portionFormat.getLatinFont() == null)
                portionFormat.setLatinFont(fd);
            if (portionFormat.getEastAsianFont() == null)
                portionFormat.setEastAsianFont(fd);

            if (com.aspose.slides.ms.System.DoubleUtils.isNaN(portionFormat.getFontHeight()))
                portionFormat.setFontHeight(font.getSize());

            if (portionFormat.getFontBold() == -1)
                portionFormat.setFontBold(font.isBold() ? (byte)1 : (byte)0);
            if (portionFormat.getFontItalic() == -1)
                portionFormat.setFontItalic(font.isItalic() ? (byte)1 : (byte)0);
            // An underlined font maps to underline value 2, otherwise to 0.
            if (portionFormat.getFontUnderline() == -1)
                portionFormat.setFontUnderline(font.isUnderline() ? (byte)2 : (byte)0);

            IParagraphFormat paragraphFormat = paragraph.getParagraphFormat();

            if (paragraphFormat.getAlignment() == -1)
                paragraphFormat.setAlignment(1);

            if (paragraphFormat.getFontAlignment() == -1)
                paragraphFormat.setFontAlignment(2);
        }

        TextFrameFormat textFrameFormat = (TextFrameFormat)shape.getTextFrameInternal().getTextFrameFormat();
        // Every measurement resets the frame's rotation angle to NaN and rebuilds the insets by
        // applying a copy of Insets.Empty to the current ones.
        textFrameFormat.setRotationAngle(Float.NaN);

        Insets insets = Insets.Empty.copy();
        textFrameFormat.setInsets(textFrameFormat.getInsets().applyInsets(insets).copy());
    }

    public final AutoShape getShape()
    {
        // Returns null before the first measurement.
        return shape;
    }
}
