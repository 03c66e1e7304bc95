package com.aspose.slides;

class SvgShapeHtmlRenderer extends RenderContext3
{
    /**
     * Optional. When it is null, the SVG formatter falls back to this controller, if it implements
     * ISvgShapeFormattingController.
     */
    private final IHtmlFormattingController formattingController;
    private final ISvgShapeFormattingController svgFormatter;
    private final HtmlGenerator htmlGenerator;

    public SvgShapeHtmlRenderer(
            IBaseSlide slide,
            com.aspose.slides.internal.delegates.Func<com.aspose.slides.internal.imaging.ImageRequest, com.aspose.slides.internal.imaging.ImageResult> drawImage,
            RenderState s,
            HtmlGenerator htmlGenerator,
            IHtmlFormattingController formattingController,
            ISvgShapeFormattingController svgFormatter)
    {
        super(slide, drawImage, s);
        this.htmlGenerator = htmlGenerator;
        this.formattingController = formattingController;

        // An explicitly passed SVG formatter always wins over the fallback.
        if (svgFormatter == null && com.aspose.slides.internal.lang.TypeHelper.isInstanceOf(formattingController, ISvgShapeFormattingController.class))
        {
            svgFormatter = (ISvgShapeFormattingController) formattingController;
        }

        this.svgFormatter = svgFormatter;
    }

    @Override
    public void drawShape(PageRenderTarget target, Shape shape, InterruptionToken token)
    {
        // The target must be an SvgRenderContext; any other target fails the cast.
        SvgRenderContext svgRenderContext = (SvgRenderContext) target;
        this.formattingController.writeShapeStart(this.htmlGenerator, shape);

        // Flushing here puts the HTML written for the shape start into the SVG stream before the
        // shape's own SVG.
        this.flushPendingOutput(svgRenderContext);

        SvgShape result = new SvgShape();
        // Without an SVG formatter, the shape is drawn with an empty SvgShape.
        if (this.svgFormatter != null)
        {
            this.svgFormatter.formatShape(result, shape);
        }

        // The SvgShape is fully formatted before beginShape receives it.
        svgRenderContext.beginShape(shape, result);
        super.drawShape(target, shape, token);
        svgRenderContext.endShape(shape);
        this.formattingController.writeShapeEnd(this.htmlGenerator, shape);

        // This flush emits the shape-end HTML after endShape has closed the shape.
        this.flushPendingOutput(svgRenderContext);
    }

    @Override
    public void applyTextFormatting(SvgRenderContext svgRenderContext, Portion portion, TextFrame textFrame)
    {
        // Text spans are set only when the SVG formatter also implements the text interface;
        // otherwise no span is set.
        if (this.svgFormatter != null && com.aspose.slides.internal.lang.TypeHelper.isInstanceOf(this.svgFormatter, ISvgShapeAndTextFormattingController.class))
        {
            SvgTSpan tSpan = new SvgTSpan();
            ((ISvgShapeAndTextFormattingController) this.svgFormatter).formatText(tSpan, portion, textFrame);
            svgRenderContext.setTextSpan(tSpan);
        }
    }

    private void flushPendingOutput(SvgRenderContext svgRenderContext)
    {
        // Pending output is cleared even when the context is not open, so in that case it is
        // dropped rather than kept for later.
        if (this.htmlGenerator.hasPendingOutput())
        {
            if (svgRenderContext.isOpen())
            {
                svgRenderContext.writeRaw(this.htmlGenerator.getPendingOutput(), false);
                svgRenderContext.flush();
            }

            this.htmlGenerator.clearPendingOutput();
        }
    }
}
