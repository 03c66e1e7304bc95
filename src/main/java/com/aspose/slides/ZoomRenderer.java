/*
 * Draws a zoom object as a filled rectangle, then a link to its target, its picture and an
 * optional border, in that order. render skips hidden shapes and frames with any NaN coordinate or
 * size. Otherwise it resets the arrange result and draws each layer within the frame bounds. It
 * then restores state and ends the frame.
 */
package com.aspose.slides;

class ZoomRenderer extends ShapeRenderer2
{
    public ZoomRenderer(ZoomObject zoom)
    {
        super(zoom);
    }

    public final ZoomObject getZoom()
    {
        return (ZoomObject)super.getShape();
    }

    @Override
    void render(RenderContext2 context, LayoutContext layoutContext, InterruptionToken token)
    {
        // Checked once on entry, so an interruption request throws before anything is drawn.
        token.throwIfInterruptionRequested();

        if (getShape().getHidden())
            return;

        ShapeFrame shapeFrame = getFrame();
        float x = shapeFrame.getX();
        float y = shapeFrame.getY();
        float width = shapeFrame.getWidth();
        float height = shapeFrame.getHeight();

        if (com.aspose.slides.ms.System.FloatUtils.isNaN(x) || com.aspose.slides.ms.System.FloatUtils.isNaN(y) ||
                com.aspose.slides.ms.System.FloatUtils.isNaN(width) || com.aspose.slides.ms.System.FloatUtils.isNaN(height))
            return;

        context.setArrangeResult(new com.aspose.slides.internal.geometry.ArrangeResult());

        // Brush creation works on a clone of the frame, with a fresh arrange result.
        FillContext fillContext =
                new FillContext(shapeFrame.cloneT(), new com.aspose.slides.internal.geometry.ArrangeResult(), null, getScale(), layoutContext);

        com.aspose.slides.internal.drawing.Bounds bounds = new com.aspose.slides.internal.drawing.Bounds(x, y, width, height);
        context.drawRectangle(bounds.copy(), null, BrushFactory.createBrush(fillContext, (FillFormat)getShape().getFillFormat()));

        // Links the drawn area to the target slide when one is set.
        if (getZoom().getTargetSlide() != null)
            context.setHyperlink(new Hyperlink(getZoom().getTargetSlide()));

        if (getZoom().getPictureFormat().getPicture().getImage() != null)
        {
            IPPImage image = getZoom().getPictureFormat().getPicture().getImage();
            // An SVG picture is converted for this shape through a PictureFrame wrapper and added
            // to the presentation's image collection, and the added image is what gets drawn.
            if (getZoom().getPictureFormat().getPicture().getImage().getSvgImage() != null)
            {
                SvgImage svgImage = (SvgImage)getZoom().getPictureFormat().getPicture().getImage().getSvgImage();
                ISvgImage palettedImage = svgImage.getImageForShape(new PictureFrame(getZoom()));
                ImageCollection imageCollection = (ImageCollection)getZoom().getPresentation().getImages();
                image = imageCollection.addImage(palettedImage);
            }
            context.drawImage(image, bounds.copy(), null);
        }

        //borders
        if (!getShape().getLineFormat().isFormatNotDefined())
        {
            float lineWidth;

            if (com.aspose.slides.ms.System.DoubleUtils.isNaN(getShape().getLineFormat().getWidth()))
                lineWidth = 0;
            else
                lineWidth = (float)getShape().getLineFormat().getWidth();

            // The border rectangle is centered on the frame edge, extending half the line width
            // outward on each side: x 10, width 100 and line width 4 give x 8 and width 104. A NaN
            // line width counts as 0.
            com.aspose.slides.internal.drawing.Bounds borderBounds = new com.aspose.slides.internal.drawing.Bounds(
                    x - lineWidth / 2, y - lineWidth / 2, width + lineWidth, height + lineWidth);
            BorderFormat borderFormat = new BorderFormat(fillContext, (LineFormat)getShape().getLineFormat());

            context.drawRectangle(borderBounds, borderFormat, null);
        }

        context.restoreState();
        context.endFrame();
    }
}
