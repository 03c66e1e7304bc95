/*
 * Renders one slide to a raster bitmap, a TIFF-derived image, a thumbnail stored in the
 * presentation images, or SVG. The raster and SVG paths register a Guid with RenderingTracker,
 * then begin, complete or abort it, and set up a GraphicsRenderer or SvgRenderContext. They then
 * call renderSlideContent, which sets the transform, draws the background, then the master, layout
 * and slide shapes, then the controls in the same order, and ends in renderWithShadow. Methods
 * that own a render cache dispose and remove, in a finally block, every entry whose key is not
 * also in the presentation's render cache. Save options, where used, are placed on the
 * presentation for the duration of the call and cleared afterwards.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.OperationCanceledException;
import com.aspose.slides.internal.cache.CacheEntry;
import com.aspose.slides.internal.cache.CacheKey;
import com.aspose.slides.internal.collections.TypedDictionary;
import com.aspose.slides.internal.drawing2d.ArrangeResult;
import com.aspose.slides.internal.encoding.TextStreamEncoder;
import com.aspose.slides.internal.export.DefaultLinkEmbedController;
import com.aspose.slides.internal.imaging.Bounds;
import com.aspose.slides.internal.imaging.ImageFactory;
import com.aspose.slides.internal.imaging.ImageSize;
import com.aspose.slides.internal.imaging.KnownColor;
import com.aspose.slides.internal.imaging.PointF;
import com.aspose.slides.internal.imaging.SizeF;
import com.aspose.slides.internal.imaging.TextRange;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.Guid;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

final class SlideRenderer3 extends SlideContext
{

	public SlideRenderer3(Slide slide)
	{
		super(slide);
	}

	/**
	 * baseSlide is cast to Slide on every call. All the rendering steps below reach the slide, its
	 * layout and its master through this getter.
	 */
	public final Slide getSlide()
	{
		return (Slide)baseSlide;
	}
    //#region Image rendering

    public final TextRange renderImage(ImageSize size)
    {
        // The render mode in the flags is derived from the requested size. A fresh cache is
        // created, so every resource cached during this render that is not in the presentation
        // cache is disposed when renderImageWithContext finishes.
        RenderFlags flags = new RenderFlags();
        flags.mode = RenderFlags.fromMode(size.getSize());
        TypedDictionary<CacheKey, CacheEntry> cache = new TypedDictionary<CacheKey, CacheEntry>(CacheKey.class, CacheEntry.class);
        LayoutContext context = new LayoutContext(getSlide(), cache, flags);
        return renderImageWithContext(size.getSize(), context);
    }

    /**
     * Renders through the TIFF page renderer into memory and reads the stream back as an image.
     * Cancellation is not caught here, unlike the other raster paths.
     */
    public final TextRange saveAsTiff(ITiffOptions options)
	{
        // The options stay set on the presentation while rendering runs, and the finally block
        // resets them to null on every exit path.
        getPresentation_3().setCurrentSaveOptions(options);
        // The same Guid value ties together the begin, complete and abort calls for this render.
        Guid state = Guid.newGuid().copy();
        try
        {
            RenderingTracker.begin(state.copy());

            // Set custom font(s) for fallback, if any
            if (StringHelper.isNullOrEmpty(options.getDefaultRegularFont()) == false)
                getPresentation_3().getFontFallback().setDefaultRegularFont(options.getDefaultRegularFont());
            else
                getPresentation_3().getFontFallback().setDefaultRegularFont((String)null);

            MemoryStream stream = new MemoryStream();
            TextRange tempObject;
            // The whole-page renderer is used only when the layout options are
            // NotesCommentsLayoutingOptions and there are notes or comments to place. Any other
            // case renders the bare slide.
            if (TypeHelper.isInstanceOf(options.getSlidesLayoutOptions(), NotesCommentsLayoutingOptions.class) && ((NotesCommentsLayoutingOptions)options.getSlidesLayoutOptions()).hasNotesOrComments())
            {
                // Notes position value 1 is refused before any rendering starts, as the message
                // explains.
                if (((NotesCommentsLayoutingOptions)options.getSlidesLayoutOptions()).getNotesPosition() == 1)
                    throw new InvalidOperationException("Use NotesPositions.BottomTruncated instead of NotesPositions.BottomFull as result may overflow one page!");
                // The page list holds the one-based slide number; for example, a slide at index 0
                // is requested as page 1.
                TiffPageRenderer.renderPages(getPresentation_3(), stream, new int[] {getSlide().getIndex() + 1}, (TiffOptions)options, (InterruptionToken)getPresentation_3().getLoadOptions().getInterruptionToken());
                tempObject = (TextRange)ImageFactory.fromStream(stream);
            }
            else
            {
                TiffPageRenderer.render(getSlide(), stream, options);
                tempObject = (TextRange)ImageFactory.fromStream(stream);
            }
            RenderingTracker.complete(state.copy(), tempObject);
            return tempObject;
        }
        catch (RuntimeException ex)
        {
            // On failure, the default regular font is cleared and the tracker is aborted before
            // the exception propagates. The success path leaves the font as it was set above.
            getPresentation_3().getFontFallback().setDefaultRegularFont((String)null);
            RenderingTracker.abort(state.copy());
            throw ex;
        }
        finally
        {
            getPresentation_3().setCurrentSaveOptions((ISaveOptions)null);
        }
    }

    public final TextRange renderImageWithContext(ImageSize size, LayoutContext context)
	{
        // The bitmap takes the requested pixel size and is marked 96 DPI. The renderer below
        // receives the slide layout size separately.
        TextRange bmp = new TextRange(size.getWidth(), size.getHeight(), 139273);
        bmp.setResolution(96, 96);

        Guid state = Guid.newGuid().copy();
        try
        {
            RenderingTracker.begin(state.copy());

            SizeF imageSize = ((SlideSize)getPresentation_3().getSlideSize()).getLayoutSize().getSize();
            // The render scope is disposed only after the renderer inside it, so the two nested
            // finally blocks release resources in reverse order of creation.
            IDisposable renderScope = getPresentation_3().enterRenderScope();
            try
            {
                GraphicsRenderer gr = new GraphicsRenderer(bmp, imageSize.getWidth(), imageSize.getHeight());
                try
                {
                    // The background fill reaches one unit past each edge. For example, a 720 by
                    // 540 slide is filled from (-1,-1) over 722 by 542.
                    gr.fill(new Bounds(-1, -1, imageSize.getWidth() + 2, imageSize.getHeight() + 2), null, new ShapeFill(KnownColor.background().getColor()));

                    InterruptionToken interruptionToken = (InterruptionToken)getPresentation_3().getLoadOptions().getInterruptionToken();
                    // A null frame makes renderSlideContent apply the slide's own flip and
                    // rotation. The background is drawn and no shadow is drawn.
                    renderSlideContent(gr, null, context, true, false, interruptionToken);
                }
                finally
                {
                    if (gr != null)
                        gr.dispose();
                }
            }
            finally
            {
                if (renderScope != null)
                    renderScope.dispose();
            }

            RenderingTracker.complete(state.copy(), bmp);
            return bmp;
        }
        catch (OperationCanceledException oce)
        {
            // On cancellation the tracker is aborted and the bitmap disposed, and null is
            // returned, so callers must handle a null image.
            failRender(bmp, state.copy());
            return null;
        }
        catch (RuntimeException rte)
        {
            failRender(bmp, state.copy());
            throw rte;
        }
        finally
        {
            // Freeing cached items if they're not in master cache
            Iterator iterator = context.getCache().entries().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    KeyValuePair cachedItem = (KeyValuePair)iterator.next();
                    // This runs against the cache inside the supplied context, so a caller's cache
                    // loses every entry not held in the presentation render cache once the method
                    // returns. Those entries have their resource disposed and their key removed.
                    if (!((TypedDictionary)getPresentation_3().getRenderCache()).containsKey(cachedItem.getKey()))
                    {
                        ((CacheEntry)cachedItem.getValue()).getResource().dispose();
                        ((TypedDictionary)context.getCache()).remove(cachedItem.getKey());
                    }
                }
            }
            finally
            {
                // The iterator is disposed only when it implements IDisposable.
                if (TypeHelper.implementsType(iterator, IDisposable.class))
                    ((IDisposable)iterator).dispose();
            }
        }
    }

    /**
     * Works like renderImageWithContext but enters no render scope. It draws the shape tree with
     * default RenderFlags into its own cache, which is emptied of non-shared entries afterwards.
     */
    final TextRange renderFrameImage(ImageSize size)
	{
        TypedDictionary<CacheKey, CacheEntry> cache = new TypedDictionary<CacheKey, CacheEntry>(CacheKey.class, CacheEntry.class);

        TextRange bmp = new TextRange(size.getWidth(), size.getHeight(), 139273);
        bmp.setResolution(96, 96);

        Guid state = Guid.newGuid().copy();
        try
        {
            RenderingTracker.begin(state.copy());

            SizeF bmpSize = ((SlideSize)getPresentation_3().getSlideSize()).getLayoutSize().getSize();
            GraphicsRenderer graphics = new GraphicsRenderer(bmp, bmpSize.getWidth(), bmpSize.getHeight());
            try
            {
                graphics.fill(new Bounds(-1, -1, bmpSize.getWidth() + 2, bmpSize.getHeight() + 2), null, new ShapeFill(KnownColor.background().getColor()));

                InterruptionToken interruptionToken = (InterruptionToken)getPresentation_3().getLoadOptions().getInterruptionToken();
                renderShapeTree(graphics, cache, new RenderFlags(), interruptionToken);
            }
            finally
            {
                if (graphics != null)
                    graphics.dispose();
            }

            RenderingTracker.complete(state.copy(), bmp);
            return bmp;

        }
        catch (OperationCanceledException oce)
        {
            failRender(bmp, state.copy());
            return null;
        }
        catch (RuntimeException rte)
        {
            failRender(bmp, state.copy());
            throw rte;
        }
        finally
        {
            Iterator iterator = cache.entries().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    KeyValuePair cachedItem = (KeyValuePair)iterator.next();
                    if (!((TypedDictionary)getPresentation_3().getRenderCache()).containsKey(cachedItem.getKey()))
                    {
                        ((CacheEntry)cachedItem.getValue()).getResource().dispose();
                        cache.remove(cachedItem.getKey());
                    }
                }
            }
            finally
            {
                if (TypeHelper.implementsType(iterator, IDisposable.class))
                    ((IDisposable)iterator).dispose();
            }
        }
    }

    /**
     * Produces a slide-sized bitmap and adds it to the presentation's image collection; the
     * returned IPPImage comes from addBitmap. No RenderingTracker state is used on this path.
     */
    final IPPImage renderThumbnail(boolean drawBackground)
	{
        TypedDictionary<CacheKey, CacheEntry> cache = new TypedDictionary<CacheKey, CacheEntry>(CacheKey.class, CacheEntry.class);

        SizeF imageSize = ((SlideSize)getPresentation_3().getSlideSize()).getLayoutSize().getSize();
        TextRange bmp = new TextRange(TypeHelper.convertNumber(Float.valueOf(imageSize.getWidth()), 13), TypeHelper.convertNumber(Float.valueOf(imageSize.getHeight()), 13), 139273);
        bmp.setResolution(96, 96);

        bmp.initialize();

        try
        {
            IDisposable renderScope = getPresentation_3().enterRenderScope();
            try
            {
                GraphicsRenderer gr = new GraphicsRenderer(bmp, imageSize.getWidth(), imageSize.getHeight());
                try
                {
                    // The same drawBackground switch goes into the flags, so the explicit fill
                    // here and the background drawing in renderSlideContent turn on and off
                    // together.
                    if (drawBackground)
                        gr.fill(new Bounds(-1, -1, imageSize.getWidth() + 2, imageSize.getHeight() + 2), null, new ShapeFill(KnownColor.background().getColor()));

                    RenderFlags flags = new RenderFlags();
                    flags.drawBackground = drawBackground;
                    InterruptionToken interruptionToken = (InterruptionToken)getPresentation_3().getLoadOptions().getInterruptionToken();

                    LayoutContext context = new LayoutContext(getSlide(), cache, flags);

                    renderShapesInFrame(gr, null, context, flags, interruptionToken);
                }
                finally
                {
                    if (gr != null)
                        gr.dispose();
                }
            }
            finally
            {
                if (renderScope != null)
                    renderScope.dispose();
            }

            // On success the bitmap is not disposed here but passed to addBitmap. Cancellation
            // disposes it and returns null, and other runtime errors dispose it and rethrow.
            return ((ImageCollection)getPresentation_3().getImages()).addBitmap(bmp);
        }
        catch (OperationCanceledException oce)
        {
            bmp.dispose();
            return null;
        }
        catch (RuntimeException rte)
        {
            bmp.dispose();
            throw rte;
        }
        finally
        {
            Iterator iterator = cache.entries().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    KeyValuePair cachedItem = (KeyValuePair)iterator.next();
                    if (!((TypedDictionary)getPresentation_3().getRenderCache()).containsKey(cachedItem.getKey()))
                    {
                        ((CacheEntry)cachedItem.getValue()).getResource().dispose();
                        cache.remove(cachedItem.getKey());
                    }
                }
            }
            finally
            {
                if (TypeHelper.implementsType(iterator, IDisposable.class))
                    ((IDisposable)iterator).dispose();
            }
        }
    }

    /**
     * Wraps the cache and flags in a new LayoutContext and renders with no target frame, which
     * means the slide's own transform is used.
     */
    final void renderShapeTree(RenderContext2 renderContext, TypedDictionary<CacheKey, CacheEntry> cache, RenderFlags flags, InterruptionToken interruptionToken)
	{
        renderShapesInFrame(renderContext, null, new LayoutContext(getSlide(), cache, flags), flags, interruptionToken);
    }

    /**
     * Takes the drawBackground and drawShadow switches out of the flags. The flags passed in and
     * those inside the context can therefore differ.
     */
    final void renderShapesInFrame(RenderContext2 renderContext, IShapeFrame shapeFrame, LayoutContext context, RenderFlags flags, InterruptionToken interruptionToken)
	{
        renderSlideContent(renderContext, shapeFrame, context, flags.drawBackground, flags.drawShadow, interruptionToken);
    }

    /**
     * Sets the transform and layout, draws the background, then draws master, layout and slide
     * shapes, then master, layout and slide controls. Controls are therefore painted over all
     * shapes, and the last layer's shapes are painted over the earlier ones. renderWithShadow
     * always runs last.
     */
    final void renderSlideContent(RenderContext2 renderContext, IShapeFrame srcShapeFrame, LayoutContext context, boolean drawBackground, boolean drawShadow, InterruptionToken interruptionToken)
	{
        // The cast is applied even when the frame is null. The value is read only in the non-null
        // branch.
        ShapeFrame shapeFrame = (ShapeFrame)srcShapeFrame;

        ShapeFrame slideFrame = getSlide().getFrame();

        ArrangeResult transform;

        if (srcShapeFrame == null)
        {
            // The matrix is (sx,0,0,sy,tx,ty). A horizontal flip gives sx=-1 and tx=2*centerX. For
            // example, with centerX 360, x maps to 720-x, which mirrors the slide about its
            // center. Vertical flips work the same way on y.
            transform = new ArrangeResult(slideFrame.getFlipH() == 1 ? -1.0f : +1.0f, 0, 0, slideFrame.getFlipV() == 1 ? -1.0f : +1.0f,
                                            slideFrame.getFlipH() == 1 ? slideFrame.getCenterX() * 2.0f : 0,
                                            slideFrame.getFlipV() == 1 ? slideFrame.getCenterY() * 2.0f : 0);

            if (!FloatHelper.isZero(slideFrame.getRotation()))
            {
                // Rotation is applied about the frame center. The angle is negated when exactly
                // one axis is flipped, because a single mirror reverses the direction of rotation;
                // two flips cancel out.
                transform.rotate(slideFrame.getFlipH() == 1 ^ slideFrame.getFlipV() == 1 ? -slideFrame.getRotation() : slideFrame.getRotation(), new PointF(slideFrame.getCenterX(), slideFrame.getCenterY()), 0);
            }
        }
        else
        {
            // For a target frame, drawing is scaled by the frame-to-slide size ratio and moved to
            // the frame origin, with no flip or rotation. For example, a 360-wide frame on a
            // 720-wide slide gives an x scale of 0.5.
            transform = new ArrangeResult(shapeFrame.getWidth() / slideFrame.getWidth(), 0, 0, shapeFrame.getHeight() / slideFrame.getHeight(), shapeFrame.getX(), shapeFrame.getY());
        }

        // The transform and layout must be in place before any drawing call below uses the
        // context.
        renderContext.setTransform(transform);
        renderContext.setLayout(context);

        ShapeFill backgroundFill = createBackgroundFill((Background)getSlide().getBackground(), slideFrame, renderContext, context) ;
        // A null background fill falls back to the known background color, so backgroundFill is
        // never null below.
        if (backgroundFill == null)
            backgroundFill = new ShapeFill(KnownColor.background().getColor());
        // For fill kind 1, shape visibility is switched off around the background draw and back on
        // afterwards. This happens even when drawBackground is false.
        if (backgroundFill.getFillKind() == 1)
            renderContext.setShapesVisible(false);

        // Drawing the background.
        if (drawBackground)
            renderContext.drawShapeFrame(slideFrame.getRectangle().toPath(), null, backgroundFill);

        if (backgroundFill.getFillKind() == 1)
            renderContext.setShapesVisible(true);

        // Drawing shapes that belong to master slide
        renderMasterShapes(renderContext, context, interruptionToken);

        // Drawing shapes that belong to layout slide
        renderLayoutShapes(renderContext, context, interruptionToken);

        // Drawing shapes of the slide itself.
        renderSlideShapes(renderContext, context, interruptionToken);

        // Drawing controls that belong to master
        renderMasterControls(renderContext, context);

        // Drawing controls that belong to layout slide
        renderLayoutControls(renderContext, context);

        // Drawing controls of the slide itself.
        renderSlideControls(renderContext, context);

        // Render the frame with shadow
        renderWithShadow(renderContext, drawShadow, slideFrame);
    }

    /**
     * The shadow is an outline of the slide rectangle with width 0.2, drawn only when asked. Text
     * rows are drawn and finish is called in every case, which closes every render that goes
     * through renderSlideContent.
     */
    final void renderWithShadow(RenderContext2 renderContext, boolean drawShadow, ShapeFrame slideFrame)
    {
        if (drawShadow)
        {
            renderContext.drawShapeFrame(slideFrame.getRectangle().toPath(), new BorderFormat(KnownColor.shadow().getColor(), 0.2f), null);
        }

        drawTextRows(renderContext);
        renderContext.finish();
    }

    /**
     * Null options become a new SVGOptions. Any other options must be an SVGOptions instance,
     * because they are cast to it here.
     */
    public final void saveAsSvg(Stream stream, ISVGOptions options)
	{
        if (options == null)
            options = new SVGOptions();

        // Create SVG page builder to support external fonts
        SvgPageBuilder builder = null;
        ILinkEmbedController controller = ((SVGOptions)options).getLinkEmbedController();
        // A page builder is created only when a non-default link embed controller is set or the
        // external fonts handling value is 1. Otherwise the render context gets a null builder.
        if ((controller != null && controller != DefaultLinkEmbedController.INSTANCE) 
            || options.getExternalFontsHandling() == 1)
        {
            builder = new SvgPageBuilder(new SvgResourceStream());

            // Set font sources if any
            PresentationFontCollector fontCollector = new PresentationFontCollector((Presentation)getSlide().getPresentation());
            SlideSnapshot[] fontSources;
            try
            {
                // Fonts are collected for the one-based slide number, and the collector is
                // disposed before its result is used.
                fontSources = fontCollector.getFonts(new int[] { getSlide().getIndex() + 1});
            }
            finally
            {
                if (fontCollector != null)
                    fontCollector.dispose();
            }
            builder.setFontLinks(fontSources);
        }

        // The SVG context is sized to the slide layout size. All three resolution arguments are
        // fixed at 72.
        SvgRenderContext renderContext = new SvgRenderContext(TypeHelper.convertNumber(Float.valueOf(((SlideSize)getPresentation_3().getSlideSize()).getLayoutSize().getWidth()), 13),
            TypeHelper.convertNumber(Float.valueOf(((SlideSize)getPresentation_3().getSlideSize()).getLayoutSize().getHeight()), 13),
           // Resolution values for SVG are fixed.
           72,72, 72, (SVGOptions)options, builder
           );

        TypedDictionary<CacheKey, CacheEntry> cache = new TypedDictionary<CacheKey, CacheEntry>(CacheKey.class, CacheEntry.class);

        getPresentation_3().setCurrentSaveOptions(options);

        Guid state = Guid.newGuid().copy();
        try
        {
            RenderingTracker.begin(state.copy());

           // The render flags copy the ink, mode, cropping and ligature settings from the options
           // and mark the output as SVG.
           RenderFlags flags = new RenderFlags();
           flags.inkOptions.setHideInk(options.getInkOptions().getHideInk());
           flags.inkOptions.setInterpretMaskOpAsOpacity(options.getInkOptions().getInterpretMaskOpAsOpacity());
           flags.svgOutput = true;
           flags.mode = ((SVGOptions)options).getRenderingSettings().getMode();
           flags.deletePicturesCroppedAreas = options.getDeletePicturesCroppedAreas();
           flags.disableFontLigatures = options.getDisableFontLigatures();

            InterruptionToken interruptionToken = (InterruptionToken)getPresentation_3().getLoadOptions().getInterruptionToken();
            // The shape formatting controller travels inside the layout context, which is passed
            // to renderShapesInFrame in place of a plain LayoutContext.
            ShapeFormatRenderContext shapeFormatContext = new ShapeFormatRenderContext(getSlide(), cache, flags, options.getShapeFormattingController());
            renderShapesInFrame(renderContext, null, shapeFormatContext, flags, interruptionToken);

            // The tracker is completed only after the whole SVG has been written to the target
            // stream.
            renderContext.writeTo(stream, true);
            RenderingTracker.complete(state.copy(), stream);
        }
        catch (RuntimeException ex)
        {
            RenderingTracker.abort(state.copy());
            throw ex;
        }
        finally
        {
            // Freeing cached items if they're not in master cache
            Iterator iterator = cache.entries().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    KeyValuePair cachedItem = (KeyValuePair)iterator.next();
                    if (!((TypedDictionary)getPresentation_3().getRenderCache()).containsKey(cachedItem.getKey()))
                    {
                        ((CacheEntry)cachedItem.getValue()).getResource().dispose();
                        cache.remove(cachedItem.getKey());
                    }
                }
            }
            finally
            {
                if (TypeHelper.implementsType(iterator, IDisposable.class))
                    ((IDisposable)iterator).dispose();
            }

            // Save options are cleared and the render context is disposed only after the cache
            // cleanup, on success and on failure alike.
            getPresentation_3().setCurrentSaveOptions((ISaveOptions)null);
            renderContext.dispose();
        }
    }

    /**
     * Renders SVG with default options into memory, then parses it back as an SvgImage. The SVG
     * content is re-encoded with TextStreamEncoder and written to the target.
     */
    public final void writeSvg(Stream stream)
    {
        MemoryStream s = new MemoryStream();
        try
        {
            saveAsSvg(s, null);
            // The stream is rewound so that SvgImage reads the SVG from its first byte.
            s.setPosition(0);

            ISvgImage svg = new SvgImage(s);
            MemoryStream utf8Svg = new TextStreamEncoder().encode(svg.getSvgContent());
            try
            {
                // The target is written from position 0, so it must support seeking, and anything
                // already stored from the start onward is overwritten.
                stream.setPosition(0);
                utf8Svg.writeTo(stream);
            }
            finally
            {
                if (utf8Svg != null)
                    utf8Svg.dispose();
            }
        }
        finally
        {
            if (s != null)
                s.dispose();
        }
    }

    //#endregion

    //#region Rendering of backgrounds and shapes

    private void renderMasterShapes(RenderContext2 renderContext, LayoutContext context, InterruptionToken interruptionToken)
	{
        // Master shapes are drawn only when the slide shows master shapes, and the master is
        // reached through the layout slide. The progress step depends on the master having at
        // least one shape.
        if (getSlide().showMasterShapes())
        {
            MasterSlide ms = (MasterSlide)getSlide().getLayoutSlideInternal().getMasterSlide();

            ms.baseData.getShapeRenderer().render(renderContext, context, interruptionToken);
            if (getSlide().getRenderProgress() != null && getSlide().getMasterSlideInternal().getShapes().size() > 0)
                getSlide().getRenderProgress().step();
        }
    }

    /**
     * Layout shapes are gated by showLayoutShapes. Progress advances only when the layout has
     * shapes.
     */
    private void renderLayoutShapes(RenderContext2 renderContext, LayoutContext context, InterruptionToken interruptionToken)
	{
        if (getSlide().showLayoutShapes())
        {
            getSlide().getLayoutSlideInternal().baseData.getShapeRenderer().render(renderContext, context, interruptionToken);
            if (getSlide().getRenderProgress() != null && getSlide().getLayoutSlide().getShapes().size() > 0)
                getSlide().getRenderProgress().step();
        }
    }

    /**
     * The slide's own shapes are always drawn. Progress advances only when there is at least one
     * shape.
     */
    private void renderSlideShapes(RenderContext2 renderContext, LayoutContext context, InterruptionToken interruptionToken)
	{
        getSlide().baseData.getShapeRenderer().render(renderContext, context, interruptionToken);
        if (getSlide().getRenderProgress() != null && getSlide().getShapes().size() > 0)
            getSlide().getRenderProgress().step();
    }

    /**
     * Master controls follow the same showMasterShapes gate as master shapes, so hiding master
     * shapes hides master controls too.
     */
    private void renderMasterControls(RenderContext2 renderContext, LayoutContext context)
	{
        if (getSlide().showMasterShapes())
        {
            Iterator iterator = getSlide().getLayoutSlideInternal().getMasterSlide().getControls().iterator();
            try
            {
                while (iterator.hasNext())
                    ((Control)iterator.next()).render(renderContext, context);
            }
            finally
            {
                if (TypeHelper.implementsType(iterator, IDisposable.class))
                    ((IDisposable)iterator).dispose();
            }

            if (getSlide().getRenderProgress() != null && getSlide().getMasterSlideInternal().getControls().size() > 0)
                getSlide().getRenderProgress().step();
        }
    }

    /**
     * Layout controls share the showLayoutShapes gate with layout shapes.
     */
    private void renderLayoutControls(RenderContext2 renderContext, LayoutContext context)
	{
        if (getSlide().showLayoutShapes())
        {
            Iterator iterator = getSlide().getLayoutSlideInternal().getControls().iterator();
            try
            {
                while (iterator.hasNext())
                    ((Control)iterator.next()).render(renderContext, context);
            }
            finally
            {
                if (TypeHelper.implementsType(iterator, IDisposable.class))
                    ((IDisposable)iterator).dispose();
            }

            if (getSlide().getRenderProgress() != null && getSlide().getLayoutSlide().getControls().size() > 0)
                getSlide().getRenderProgress().step();
        }
    }

    /**
     * The slide's own controls are always rendered. Progress advances only when the slide has at
     * least one control.
     */
    private void renderSlideControls(RenderContext2 renderContext, LayoutContext context)
	{
        Iterator iterator = getSlide().getControls().iterator();
        try
        {
            while (iterator.hasNext())
                ((Control)iterator.next()).render(renderContext, context);
        }
        finally
        {
            if (TypeHelper.implementsType(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        if (getSlide().getRenderProgress() != null && getSlide().getControls().size() > 0)
            getSlide().getRenderProgress().step();
    }

    /**
     * Aborts the tracker state before disposing the bitmap. The raster paths use it on
     * cancellation and on runtime errors.
     */
    private void failRender(TextRange bmp, Guid state)
	{
        endRenderScope(state.copy());
        bmp.dispose();
    }

    /**
     * Its only action is to abort the RenderingTracker state for the given Guid.
     */
    private void endRenderScope(Guid state)
	{
        RenderingTracker.abort(state.copy());
    }

    //#endregion

}
