/*
 * Renders a notes slide either to a new raster image or into a render context supplied by the
 * caller. renderNotesImage creates a white-filled bitmap, wraps it in a TransformedRenderer sized
 * to the notes page and hands it to renderNotesContent. renderNotesShape does the same into a
 * ChartElement and returns that element's document. renderNotesContent draws in a fixed order,
 * each layer over the previous one: the background, the master notes shapes, the slide image
 * inside matching placeholders, the notes shapes and then the text rows. Image entries collected
 * in the layout context are disposed afterwards, unless the presentation's shared resources also
 * hold their key.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/**
 Notes slide renderer
*/
final class NotesSlideRenderer extends SlideContext
{
	/**
	 Initializes a new instance of the {@link NotesSlideRenderer} class
	 @param slide Related notes slide
	*/
	public NotesSlideRenderer(NotesSlide slide)
	{
		// getNotesSlide later casts this stored slide back to NotesSlide.
		super(slide);
	}

	public final NotesSlide getNotesSlide()
	{
		return (NotesSlide)slide;
	}

	/**
	 * On success the image goes to RenderStateGuard.end and is returned to the caller, who then
	 * owns it. On a RuntimeException the guard is cancelled, the image is disposed and the
	 * exception is rethrown.
	 */
	public final com.aspose.slides.internal.drawing.TextRange renderNotesImage(final com.aspose.slides.internal.drawing.Size imageSize, RenderFlags state)
	{
		// Collects the image entries created while laying out this render; the finally block below
		// releases them.
		com.aspose.slides.internal.collections.Dictionary<com.aspose.slides.internal.imaging.ImageKey, com.aspose.slides.internal.imaging.ImageEntry> resources = new com.aspose.slides.internal.collections.Dictionary<com.aspose.slides.internal.imaging.ImageKey, com.aspose.slides.internal.imaging.ImageEntry>(com.aspose.slides.internal.imaging.ImageKey.class, com.aspose.slides.internal.imaging.ImageEntry.class);
		final com.aspose.slides.internal.drawing.TextRange image = new com.aspose.slides.internal.drawing.TextRange(imageSize.getWidth(), imageSize.getHeight(), 139273);
		image.setResolution(96.0F, 96.0F);
		// A snapshot of the current thread context is passed to each guard call: begin, then end
		// or cancel.
		com.aspose.slides.ms.System.ThreadContext graphicsDisposable = com.aspose.slides.ms.System.ThreadContext.current().snapshot();
		try
		{
			RenderStateGuard.begin(graphicsDisposable.snapshot());
			// The notes page size is copied and given to the renderer along with the target image.
			com.aspose.slides.internal.drawing.PointF2 nsize = ((NotesSize) getPresentation2().getNotesSize()).getSizeInternal().copy();
			TransformedRenderer gtxrndX = new TransformedRenderer(image, nsize.getX(), nsize.getY());
			try
			{
				// The white fill reaches one unit past each page edge. For a 100 by 50 page it
				// covers from (-1,-1) with size 102 by 52.
				gtxrndX.fillBackground(new com.aspose.slides.internal.drawing.Bounds(-1, -1, nsize.getX() + 2, nsize.getY() + 2), null, new ShapeFill(com.aspose.slides.internal.drawing.ArgbColor.getWhite().copy()));
				renderNotesContent(gtxrndX, new LayoutContext(getNotesSlide(), resources, state), state);
			}
			finally
			{
				if (gtxrndX != null)
				{
					// The renderer is disposed even if content rendering throws; the outer catch
					// then cancels the guard.
					gtxrndX.dispose();
				}
			}

			// Reached only when the content rendered without an exception.
			RenderStateGuard.end(graphicsDisposable.snapshot(), image);
			return image;
		}
		catch (RuntimeException e)
		{
			RenderStateGuard.cancel(graphicsDisposable.snapshot());
			image.dispose();
			throw e;
		}
		finally {
			// Runs on both success and failure. Entries whose key is also in the presentation's
			// shared resources are kept; every other entry has its image disposed and is removed.
			final Iterator iterator = resources.getPairs().iterator();
			try {
				while (iterator.hasNext()) {
					KeyValuePair pair = (KeyValuePair) iterator.next();
					if (!((com.aspose.slides.internal.collections.Dictionary) getPresentation2().getSharedResources()).containsKey(pair.getKey())) {
						((com.aspose.slides.internal.imaging.ImageEntry)pair.getValue()).getImage().dispose();
						resources.remove(((com.aspose.slides.internal.imaging.ImageKey)pair.getKey()));
					}
				}
			} finally {
				// The iterator is released only if it implements IDisposable.
				if (com.aspose.slides.internal.runtime.TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
		}
	}

	/**
	 * Every layer is drawn onto context in call order, so later layers paint over earlier ones.
	 */
	public final void renderNotesContent(RenderContext2 context, LayoutContext layoutContext, RenderFlags state)
	{
		// Draw notesSlide background
		ShapeFrame frame = new ShapeFrame(0, 0, ((NotesSize) getPresentation2().getNotesSize()).getSizeInternal().getX(), ((NotesSize) getPresentation2().getNotesSize()).getSizeInternal().getY(), (byte)(0), (byte)(0), 0f);
		// Falls back to plain white when the notes background yields no fill.
		ShapeFill fill = createBackgroundFill((Background) getNotesSlide().getBackground(), frame, context, layoutContext);
		if (fill == null)
		{
			fill = new ShapeFill(com.aspose.slides.internal.drawing.ArgbColor.getWhite().copy());
		}
		context.fillBackground(frame.getBounds().copy(), null, fill);

		// Draw master notesSlide shapes
		if (getPresentation2() != null)
		{
			// When no master notes slide exists, a default one is set and populated, so the master
			// shapes below can be drawn.
			if (getPresentation2().getMasterNotesSlideManager().getMasterNotesSlide() == null)
			{
				getPresentation2().getMasterNotesSlideManager().setDefaultMasterNotesSlide();
				((NotesMasterManager) getPresentation2().getMasterNotesSlideManager()).populateNotesSlide();
			}

			// Master shapes are drawn only when the notes slide asks to show them.
			if (getNotesSlide().getShowMasterShapes() == true)
			{
				((BaseSlide)getPresentation2().getMasterNotesSlideManager().getMasterNotesSlide()).shapeCollection.getRenderer().renderShapes(context, layoutContext, (InterruptionToken) getPresentation2().getLoadOptionsInternal().getInterruptionToken());
			}
		}

		// These remember a placeholder's fill and its original fill type, so that the type can be
		// put back after the notes shapes are drawn.
		FillFormat orig = null;
		byte prevType = -1;
		// Slide images are drawn only when the notes slide has a slide image source.
		if (getNotesSlide().slideImageSource != null)
		{
			Iterator iterator1 = getNotesSlide().getShapes().iterator();
			try {
				while (iterator1.hasNext()) {
					AutoShape autoShape = com.aspose.slides.internal.runtime.TypeHelper.as((Shape) iterator1.next(), AutoShape.class);
					// Only AutoShapes whose placeholder type is 14 and whose frame has positive
					// width and height receive the slide image.
					if (autoShape != null && autoShape.getPlaceholder() != null && autoShape.getPlaceholder().getType() == 14) {
						// If placeholders sizes is correct
						if (autoShape.getFrame().getWidth() > 0 && autoShape.getFrame().getHeight() > 0) {
							// The fill type is set to 0 for the time the notes shapes are drawn,
							// and restored afterwards.
							orig = (FillFormat) autoShape.getFillFormat();
							if (orig != null) {
								prevType = orig.getFillType();
								orig.setFillType((byte) (0));
							}

							// This renderer draws the source slide inside the placeholder's frame.
							SlideRenderer3 renderer = getNotesSlide().slideImageSource.createRenderer();
							IShapeFrame bounds = autoShape.getFrame();
							// The way the slide is drawn depends on the context type. A
							// ChartElement gets fresh flags that copy only HideInk and
							// InterpretMaskOpAsOpacity. A vector context reuses the caller's
							// flags, and any other context receives a raster image.
							if (com.aspose.slides.internal.runtime.TypeHelper.is(context, ChartElement.class)) {
								RenderFlags stateCopy = new RenderFlags();
								stateCopy.renderingOptions.setHideInk(layoutContext.getRenderingOptions().getHideInk());
								stateCopy.renderingOptions.setInterpretMaskOpAsOpacity(layoutContext.getRenderingOptions().getInterpretMaskOpAsOpacity());
								InterruptionToken interruptionToken = (InterruptionToken) this.getPresentation2().getLoadOptionsInternal().getInterruptionToken();
								renderer.renderShapesInFrame(context, bounds, new LayoutContext(renderer.getSlide(), layoutContext.getResources(), stateCopy), stateCopy, interruptionToken);
							} else if (com.aspose.slides.internal.runtime.TypeHelper.is(context, VectorRenderContext.class)) {
								InterruptionToken interruptionToken = (InterruptionToken) this.getPresentation2().getLoadOptionsInternal().getInterruptionToken();
								renderer.renderShapesInFrame(context, bounds, new LayoutContext(renderer.getSlide(), layoutContext.getResources(), state), state, interruptionToken);
							} 
							else {
								LayoutContext layoutContext2 = new LayoutContext(renderer.getSlide(), layoutContext.getResources(), state);
								// The raster size is the frame size times 2.775. A 200 by 100
								// frame asks for about 555 by 277.5 before the conversion to int.
								com.aspose.slides.internal.drawing.TextRange image = renderer.renderImageWithContext(new com.aspose.slides.internal.drawing.Size(com.aspose.slides.internal.runtime.TypeHelper.castToInt32(Double.valueOf(bounds.getWidth() * 2.775), 14), com.aspose.slides.internal.runtime.TypeHelper.castToInt32(Double.valueOf(bounds.getHeight() * 2.775), 14)), layoutContext2);
								try {
									com.aspose.slides.internal.drawing.Bounds visualBounds = new com.aspose.slides.internal.drawing.Bounds(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());

									com.aspose.slides.internal.drawing.TextRange srcBmp = new com.aspose.slides.internal.drawing.TextRange(com.aspose.slides.internal.runtime.TypeHelper.castToInt32(Double.valueOf(com.aspose.slides.ms.System.MathHelper.ceiling(visualBounds.getWidth())), 14), com.aspose.slides.internal.runtime.TypeHelper.castToInt32(Double.valueOf(com.aspose.slides.ms.System.MathHelper.ceiling(visualBounds.getHeight())), 14));
									try {
										srcBmp.makeTransparent();
										com.aspose.slides.internal.drawing.Graphics gr = com.aspose.slides.internal.drawing.Graphics.fromImage(srcBmp);
										try {
											gr.drawImage(image, new com.aspose.slides.internal.drawing.Bounds(0, 0, bounds.getWidth(), bounds.getHeight()), new com.aspose.slides.internal.drawing.Bounds(0, 0, image.getWidth(), image.getHeight()), 2);
										}
										finally {
											if (gr!= null) {
												gr.dispose();
											}
										}

										// The rendered image is drawn at the placeholder frame's
										// position and size.
										context.drawImageRegionF(image, visualBounds.getX(), visualBounds.getY(), visualBounds.getWidth(), visualBounds.getHeight());
									}
									finally {
										if (srcBmp!= null) {
											srcBmp.dispose();
										}
									}
								}
								finally {
									if (image!= null) {
										// The intermediate image is disposed whether or not
										// drawing succeeded.
										image.dispose();
									}
								}
							}
						}
					}
				}
			}
			finally {
				if (com.aspose.slides.internal.runtime.TypeHelper.isInstanceOf(iterator1, IDisposable.class)) {
					((IDisposable) iterator1).dispose();
				}
			}
		}

		// Draw shapes
		getNotesSlide().shapeCollection.getRenderer().renderShapes(
			context,
			layoutContext,
			getPresentation2() == null ? InterruptionToken.getNone() : (InterruptionToken) getPresentation2().getLoadOptionsInternal().getInterruptionToken());

		// Puts back the fill type saved before the notes shapes were drawn.
		if (orig != null)
		{
			orig.setFillType(prevType);
		}

		// Text rows are drawn last, over all shapes.
		drawTextRows(context);
	}

	/**
	 * Renders the notes content into a ChartElement sized to the notes page, rounded to ints, and
	 * returns the document it built.
	 */
	public final com.aspose.slides.internal.text.OutputDocument renderNotesShape(boolean drawShadow, LayoutContext layoutContext, RenderFlags state)
	{
		com.aspose.slides.internal.drawing.PointF2 nsize = ((NotesSize) getPresentation2().getNotesSize()).getSizeInternal().copy();
		ChartElement layout = new ChartElement(
			com.aspose.slides.internal.runtime.TypeHelper.castToInt32(nsize.getX(), 13), com.aspose.slides.internal.runtime.TypeHelper.castToInt32(nsize.getY(), 13), 72, 72, drawShadow, state, this.getPresentation2().getRenderSettings(), null);

		this.renderNotesContent(layout, layoutContext, state);

		return layout.getDocument();
	}
}
