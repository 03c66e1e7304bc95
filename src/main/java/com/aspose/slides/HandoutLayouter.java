/*
 * Lays out the chosen slides of a presentation as handout sheets holding 1, 2, 3, 4, 6 or 9 slide
 * cells, then produces those sheets as queued page buffers, TIFF frames, bitmaps, or a new
 * presentation for HTML output. Every output path first calls layoutSlides, which rebuilds
 * pageGroups, and the page renderers read that list both for the cells and for deciding whether to
 * print page numbers. When comment printing is on, each sheet is followed by comment pages built
 * in a temporary presentation by addCommentSlides, which carries long comment text onto further
 * slides by calling itself. Temporary presentations, render targets and per-call image caches are
 * released in finally blocks.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.cache.ImageCache;
import com.aspose.slides.internal.delegates.InterruptionCallback;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.PixelSize;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.imaging.CacheKey;
import com.aspose.slides.internal.imaging.CacheValue;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.rendering.RenderQueue;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.text.TextBuffer;
import com.aspose.slides.internal.tiff.TiffFrameInfo;
import com.aspose.slides.internal.tiff.TiffFrameSink;
import com.aspose.slides.internal.tiff.TiffFrameType;
import com.aspose.slides.internal.tiff.TiffWriter;
import com.aspose.slides.internal.util2.OrderedDictionary;
import com.aspose.slides.internal.util.UnitMath;
import com.aspose.slides.ms.System.ArrayOps;
import com.aspose.slides.ms.System.EnumNames;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.IntegerText;
import com.aspose.slides.ms.System.StringOps;

/**
 * Uses the master handout slide held by SlideContext as its slide; the only mutable state is
 * pageGroups, the includeHidden flag and the latinFont used for comment text.
 */
class HandoutLayouter extends SlideContext {
	/**
	 * Font applied to comment table cells and text portions; createCommentTable skips setting it
	 * when it is null.
	 */
	private IFontData latinFont;

	/**
	 * Supplies the handout type that picks cell count and flow, plus the frame, slide-number and
	 * comment printing flags.
	 */
	private final HandoutLayoutingOptions layoutOptions;


	/**
	 * One inner list per output sheet, each holding at most getPagesPerSheet items in cell order;
	 * replaced on every layoutSlides call.
	 */
	private List<List<HandoutSlideItem>> pageGroups;

	private List<List<HandoutSlideItem>> getPageGroups() {
		return pageGroups;
	}

	private void setPageGroups(List<List<HandoutSlideItem>> value) {
		pageGroups = value;
	}

	/**
	 * The notes page size serves as the handout page size for layout, frames and bitmap sizing.
	 */
	public final SizeF getNotesPageSize() {
		return ((NotesSize) getPresentation2().getNotesSize()).toSizeF();
	}

	/**
	 * Slide size, used for the aspect ratio of slide previews and for the comment table width.
	 */
	public final SizeF getSlidePageSize() {
		return ((SlideSize) getPresentation2().getSlideSize()).toSizeF();
	}

	/**
	 * When false, layoutSlides drops slides marked hidden.
	 */
	private boolean includeHidden;

	public final boolean isIncludeHidden() {
		return includeHidden;
	}

	public final void setIncludeHidden(boolean value) {
		includeHidden = value;
	}

	/**
	 * The constructor passes a MasterHandoutSlide to the base class, so this cast holds for the
	 * inherited slide.
	 */
	public final MasterHandoutSlide getMasterHandoutSlide2() {
		return (MasterHandoutSlide) slide;
	}

	public final int getPagesPerSheet() {
		return computePagesPerSheet();
	}

	/**
	 * Maps the handout type to a cell count; the pairs 3/4, 5/6 and 7/8 give the same count and
	 * differ only in the flow direction chosen in computeCellRects. Any other value throws
	 * ArgumentOutOfRangeException carrying the enum name.
	 */
	private int computePagesPerSheet() {
		switch (layoutOptions.getHandout()) {
			case 0:
				return 1;
			case 1:
				return 2;
			case 2:
				return 3;
			case 3:
			case 4:
				return 4;
			case 5:
			case 6:
				return 6;
			case 7:
			case 8:
				return 9;
			default:
				throw new ArgumentOutOfRangeException(EnumNames.nameOf(HandoutType.class, layoutOptions.getHandout()));
		}
	}

	/**
	 * Stores the options without computing anything; layout happens lazily when a render method
	 * calls layoutSlides.
	 */
	public HandoutLayouter(MasterHandoutSlide masterHandoutSlide, HandoutLayoutingOptions layoutingOptions, boolean includeHidden) {
		super(masterHandoutSlide);
		this.layoutOptions = layoutingOptions;
		setIncludeHidden(includeHidden);
	}

	/**
	 * Builds the cell rectangles, shrinks every cell to one shared fitted size centred in its
	 * cell, filters the requested slide numbers, then chunks them into sheets: item i goes to cell
	 * i % ppSheet and a new group starts whenever that index wraps to 0. With 7 slides and 4 per
	 * sheet this gives groups of 4 and 3; with no usable slides it gives no groups.
	 */
	private void layoutSlides(int[] positions) {
		Bounds[] rects = computeCellRects();
		// All cells are the same size, so fitting the first cell's extent yields the size used for
		// every cell.
		SizeF size = fitPageSize(rects[0].getExtent().copy()).copy();

		for (int i = 0; i < rects.length; i++) {
			// Centres the fitted size in the cell: a cell at (40, 40) sized 100 by 80 with a
			// fitted size of 60 by 40 becomes (60, 60, 60, 40).
			rects[i] = new Bounds(rects[i].getX() + ((rects[i].getWidth() - size.width()) / 2), rects[i].getY() + ((rects[i].getHeight() - size.height()) / 2), size.width(), size.height());
		}

		List<Integer> slides = new List<Integer>();
		for (int i : positions) {
			// Positions are 1-based slide numbers; values outside 1..slide count are ignored and
			// repeated numbers are kept.
			if (i >= 1 && i <= getPresentation2().getSlides().size()) {
				Slide slide = (Slide) getPresentation2().getSlides().get_Item(i - 1);

				if (slide != null && (!slide.getHidden() || isIncludeHidden())) {
					slides.addItem(i - 1);
				}
			}
		}

		// Replaces any groups left from a previous call, so each render starts from a fresh
		// layout.
		setPageGroups(new List<List<HandoutSlideItem>>());

		int ppSheet = getPagesPerSheet();
		int count = slides.size();

		List<HandoutSlideItem> group = new List<HandoutSlideItem>();

		for (int i = 0; i < count; i++) {
			int k = i % ppSheet;
			HandoutSlideItem slideItem = new HandoutSlideItem();
			slideItem.setSlide(getPresentation2().getSlides().get_Item(slides.get_Item(i)));
			slideItem.setBounds(rects[k].toBounds());
			// Reaching cell 0 again after the first item means the previous sheet is full, so it
			// is stored before a new one is started.
			if (k == 0 && i > 0) {
				getPageGroups().addItem(group);
				group = new List<HandoutSlideItem>();
			}
			group.addItem(slideItem);
		}

		// Stores the last, possibly partial sheet; the check keeps an empty selection from
		// producing an empty group.
		if (group.size() > 0) {
			getPageGroups().addItem(group);
		}
	}

	/// <summary>
	/// Renders the handout pages and puts them into the render queue.
	/// </summary>
	/// <param name="renderQueue">Render queue</param>
	/// <param name="positions">Array of slide numbers.</param>
	/// <param name="blackAndWhite">If true, blacks and white only.</param>
	final void renderSlides(RenderQueue renderQueue, int[] positions, boolean blackAndWhite, ImageCache<CacheKey, CacheValue> cache, RenderState renderState, List<Integer> indexList, final InterruptionToken token) {
		// Buffer size is the notes page size converted by UnitMath with a factor of 72.
		SizeF outerSize = new SizeF((float) UnitMath.convert(getNotesPageSize().width(), 72.0), (float) UnitMath.convert(getNotesPageSize().height(), 72.0));

		PageRenderTarget target;
		// One render context, and with it the cache and render state, is shared by every page this
		// call produces.
		RenderContext3 ctx = new RenderContext3(getMasterHandoutSlide2(), cache, renderState);

		layoutSlides(positions);

		// Counts sheets and comment pages together, so a comment page takes the next number after
		// its sheet.
		int pageIndex = 1;
		for (List<HandoutSlideItem> group : getPageGroups()) {
			TextBuffer bmp = new TextBuffer(outerSize.width(), outerSize.height());

			// A fresh target at 72 dpi on both axes is created for each page so no drawing carries
			// over between pages.
			target = new SlideRenderOptions(TypeHelper.castToInt(Float.valueOf(getNotesPageSize().width()), 13), TypeHelper.castToInt(Float.valueOf(getNotesPageSize().height()), 13), 72f, 72f, blackAndWhite, renderState, getPresentation2().getRenderSettings(), indexList);
			renderPage(target, ctx, renderState, group, pageIndex++);
			// The buffer takes the bounds the target collected while the page was rendered, so
			// this must follow renderPage.
			bmp.setBounds(((SlideRenderOptions) target).getBounds());
			// The callback lets the queue raise the token's interruption while it processes the
			// page; its id joins the token's identity hash with a fixed name, so all callbacks for
			// one token share an id.
			renderQueue.enqueue(bmp, new InterruptionCallback() {
				@Override
				public String getDelegateId() {
					return System.identityHashCode(token) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
				}
				@Override
				public void invoke() {
					token.throwIfInterruptionRequested();
				}
			});

			// Comment pages for a sheet are queued directly after that sheet.
			if (layoutOptions.getPrintComments()) {
				boolean containsComment = false;
				IComment[] comments;

				// Keyed by slide number in cell order; every slide is added, even with no
				// comments, and addCommentSlides skips the empty entries.
				OrderedDictionary<Integer, IComment[]> oDictionary = new OrderedDictionary<Integer, IComment[]>(Integer.class, IComment[].class);
				for (HandoutSlideItem h : group) {
					comments = h.getSlide().getSlideComments(null);
					if (comments.length > 0) {
						containsComment = true;
					}
					oDictionary.addItem(h.getSlide().getSlideNumber(), comments);
				}

				// The temporary presentation is built only when at least one slide in the sheet
				// has comments.
				if (containsComment) {
					Presentation presentation = new Presentation();

					try {
						// The temporary deck takes the notes page size, and its initial slide is
						// removed so it holds only the comment slides added next.
						presentation.getSlideSize().setSize(((NotesSize) getPresentation2().getNotesSize()).toSizeF().width(), ((NotesSize) getPresentation2().getNotesSize()).toSizeF().height(), 0);
						presentation.getSlides().removeAt(0);

						// The temporary master takes the master handout's fill, so comment pages
						// share the handout background.
						presentation.getMasters().get_Item(0).getBackground().setType((byte) 1);
						((FillFormat) presentation.getMasters().get_Item(0).getBackground().getFillFormat()).copyFrom(getMasterHandoutSlide2().getBackground().getFillFormat());
						addCommentSlides(presentation, oDictionary, 0, true);
						// Each comment slide becomes its own queued page using the same target
						// settings as a sheet.
						for (ISlide slide : presentation.getSlides()) {
							bmp = new TextBuffer(outerSize.width(), outerSize.height());

							target = new SlideRenderOptions(TypeHelper.castToInt(Float.valueOf(getNotesPageSize().width()), 13), TypeHelper.castToInt(Float.valueOf(getNotesPageSize().height()), 13), 72f, 72f, blackAndWhite, renderState, getPresentation2().getRenderSettings(), indexList);
							renderSlidePage(target, ctx, renderState, slide, pageIndex++);
							bmp.setBounds(((SlideRenderOptions) target).getBounds());
							renderQueue.enqueue(bmp, new InterruptionCallback() {
								@Override
								public String getDelegateId() {
									return System.identityHashCode(token) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
								}
								@Override
								public void invoke() {
									token.throwIfInterruptionRequested();
								}
							});

						}

					} finally {
						// Disposes the temporary presentation even when rendering a comment page
						// throws.
						if (presentation != null) {
							presentation.dispose();
						}
					}

				}

			}
		}
	}

	/**
	 * Builds a standalone handout presentation and passes it with the stream and options to
	 * TiffPageRenderer.render; the built presentation is disposed afterwards even on failure.
	 */
	final void renderHtml(Stream stream, int[] slideNumbers, HtmlOptions options, InterruptionToken interruptionToken) {
		Presentation pHandout = buildPresentation(slideNumbers);
		try {
			TiffPageRenderer.render(pHandout, stream, slideNumbers, options, interruptionToken);
		} finally {
			if (pHandout != null) {
				pHandout.dispose();
			}
		}
	}

	/**
	 * Writes one TIFF frame per sheet and per comment page: the first rendered bitmap is saved to
	 * the stream and becomes the holder, later bitmaps are appended through it, and finish closes
	 * the sequence. Each of these three calls is preceded by its own frame info in slot 0 of the
	 * sink.
	 */
	final void renderTiff(final int[] positions, TiffWriter writer, Stream stream, final TiffOptions options, TiffFrameSink tiffFrameSink, final InterruptionToken token) {
		final SizeF pageSize = new SizeF((float) UnitMath.convert(getNotesPageSize().width(), 72.0), (float) UnitMath.convert(getNotesPageSize().height(), 72.0));
		TextRange bitmap;

		layoutSlides(positions);

		int pageIndex = 1;
		TextRange finalBmp = null;
		for (List<HandoutSlideItem> group : getPageGroups()) {
			// Interruption is checked once per sheet before any rendering work.
			token.throwIfInterruptionRequested();

			// Uses the fixed width from the options unless auto-size is on; then the page width
			// converted at 96 is scaled by dpi/96, so a dpi of 192 doubles the 96-dpi pixel width.
			// Masking with 0xffffffffL reads the dpi as an unsigned 32-bit value.
			int imgWidth = !options.getSizeOptions().isAutoSize()
					? options.getSizeOptions().getWidth()
					: TypeHelper.castToInt(Double.valueOf(UnitMath.convertFrom(pageSize.width(), 96.0) * ((options.getDpiX() & 0xffffffffL) / 96.0F)), 14);

			int imgHeight = !options.getSizeOptions().isAutoSize()
					? options.getSizeOptions().getHeight()
					: TypeHelper.castToInt(Double.valueOf(UnitMath.convertFrom(pageSize.height(), 96.0) * ((options.getDpiY() & 0xffffffffL) / 96.0F)), 14);

			// The same pixel size is reused for this sheet's comment pages.
			PixelSize bmpSize = new PixelSize(imgWidth, imgHeight);

			bitmap = renderGroupBitmap(bmpSize.copy(), group, pageIndex++);
			// Rendering happens at 96 dpi; this stamps the output dpi from the options onto the
			// bitmap.
			bitmap.setResolution(options.getDpiX() & 0xffffffffL, options.getDpiY() & 0xffffffffL);

			// Converts to a bilevel bitmap only for two of the compression types and only when a
			// conversion mode is set.
			if ((options.getCompressionType() == 2
					|| options.getCompressionType() == 3)
					&& options.getBwConversionMode() != 0) {
				bitmap = BilevelConverter.toBilevel(bitmap, options.getBwConversionMode());
			}

			// A page whose bitmap is null is skipped and writes no frame.
			if (bitmap == null)
				continue;

			// The first successful bitmap opens the TIFF in the stream; all later pages are
			// appended to it.
			if (finalBmp == null) {
				finalBmp = bitmap;
				tiffFrameSink.getFrames()[0] = new TiffFrameInfo(TiffFrameType.PAGE, 18L);
				finalBmp.saveTo(stream, writer, tiffFrameSink);
			} else {
				tiffFrameSink.getFrames()[0] = new TiffFrameInfo(TiffFrameType.PAGE, 23L);
				finalBmp.appendTo(bitmap, tiffFrameSink);
			}

			// Comment pages are appended right after their sheet, using the same size, dpi and
			// bilevel handling.
			if (layoutOptions.getPrintComments()) {
				boolean containsComment = false;
				IComment[] comments;

				OrderedDictionary<Integer, IComment[]> oDictionary = new OrderedDictionary<Integer, IComment[]>(Integer.class, IComment[].class);
				for (HandoutSlideItem h : group) {
					comments = h.getSlide().getSlideComments(null);
					if (comments.length > 0) {
						containsComment = true;
					}
					oDictionary.addItem(h.getSlide().getSlideNumber(), comments);
				}

				if (containsComment) {
					Presentation presentation = new Presentation();

					try {
						presentation.getSlideSize().setSize(((NotesSize) getPresentation2().getNotesSize()).toSizeF().width(), ((NotesSize) getPresentation2().getNotesSize()).toSizeF().height(), 0);
						presentation.getSlides().removeAt(0);

						// Adds comment slides to the temporary deck; this path does not copy the
						// handout background onto its master.
						addCommentSlides(presentation, oDictionary, 0, true);
						for (ISlide slide : presentation.getSlides()) {
							bitmap = renderSlideBitmap(bmpSize.copy(), (Slide) slide, pageIndex++);
							bitmap.setResolution(options.getDpiX() & 0xffffffffL, options.getDpiY() & 0xffffffffL);

							if ((options.getCompressionType() == 2
									|| options.getCompressionType() == 3)
									&& options.getBwConversionMode() != 0) {
								bitmap = BilevelConverter.toBilevel(bitmap, options.getBwConversionMode());
							}

							if (bitmap == null)
								continue;

							tiffFrameSink.getFrames()[0] = new TiffFrameInfo(TiffFrameType.PAGE, 23L);
							finalBmp.appendTo(bitmap, tiffFrameSink);
						}

					} finally {
						if (presentation != null) {
							presentation.dispose();
						}
					}
				}
			}
		}

		// finish runs only when at least one frame was written, so an empty selection writes
		// nothing to the stream.
		if (finalBmp != null) {
			tiffFrameSink.getFrames()[0] = new TiffFrameInfo(TiffFrameType.PAGE, 20L);
			finalBmp.finish(tiffFrameSink);
		}
	}

	/**
	 * Draws one sheet in a fixed order: background, master handout shapes, each slide item in its
	 * cell, then text rows, so later steps paint over earlier ones. The print-frame flag is stored
	 * on the shared render state before any drawing.
	 */
	private void renderPage(PageRenderTarget target, RenderContext3 ctx, RenderState renderState, List<HandoutSlideItem> group, int pageIndex) {

		renderState.printFrameSlide = layoutOptions.getPrintFrameSlide();
		// The frame spans the whole notes page from the origin.
		ShapeFrame frame = new ShapeFrame(0f, 0f, ((NotesSize) getPresentation2().getNotesSize()).toSizeF().width(), ((NotesSize) getPresentation2().getNotesSize()).toSizeF().height(), (byte) 0, (byte) 0, 0f);
		// Resolves the page background from the master handout's background for the full-page
		// frame.
		PageBackground background = createBackgroundFill((Background) getMasterHandoutSlide2().getBackground(), frame, target, ctx);

		// if no background is resolved from the master, fall back to a default one
		if (background == null)
			background = new PageBackground(ArgbColor.empty().toColor());

		target.fillBackground(frame.getFrameRect().toBounds(), null, background);

		// The page number is written only when the slide number is visible and there is more than
		// one sheet; the text is set on the master's placeholder shape and stays there after the
		// call.
		if (getMasterHandoutSlide2().getHeaderFooterManager().isSlideNumberVisible() && getPageGroups().size() > 1) {
			((AutoShape) getMasterHandoutSlide2().getPlaceholderShape((byte) 5)).getTextFrame().setText(IntegerText.toText(pageIndex));
		}

		if (getPresentation2() != null) {
			((BaseSlide) getPresentation2().getMasterHandoutSlideManager().getMasterHandoutSlide()).frameRenderer.getRenderer().renderShapes(target, ctx, (InterruptionToken) getPresentation2().getRenderContext().getInterruptionToken());
		}
		// Each item draws its own slide into the bounds layoutSlides gave it, with the frame,
		// slide number and comment flags from the options.
		for (HandoutSlideItem h : group) {
			h.renderSlide(target, ctx, renderState, layoutOptions.getPrintFrameSlide(), layoutOptions.getPrintSlideNumbers(), layoutOptions.getPrintComments());
		}

		drawTextRows(target);
	}

	/**
	 * Draws a comment page: the comment slide's shapes within the full notes-page frame first,
	 * then the master handout shapes over them, then text rows. No background fill is done here,
	 * and the frame flag is turned off on the render state.
	 */
	private void renderSlidePage(PageRenderTarget target, RenderContext3 ctx, RenderState renderState, ISlide slide, int pageIndex) {
		renderState.printFrameSlide = false;
		ShapeFrame frame = new ShapeFrame(0f, 0f, ((NotesSize) getPresentation2().getNotesSize()).toSizeF().width(), ((NotesSize) getPresentation2().getNotesSize()).toSizeF().height(), (byte) 0, (byte) 0, 0f);

		// Uses the same page-number rule as renderPage, so comment pages are numbered in sequence
		// with sheets.
		if (getMasterHandoutSlide2().getHeaderFooterManager().isSlideNumberVisible() && getPageGroups().size() > 1) {
			((AutoShape) getMasterHandoutSlide2().getPlaceholderShape((byte) 5)).getTextFrame().setText(IntegerText.toText(pageIndex));
		}

		if (getPresentation2() != null) {
			((Slide) slide).getRenderer().renderShapes(target, frame, ctx, renderState, (InterruptionToken) getPresentation2().getRenderContext().getInterruptionToken());
			((BaseSlide) getPresentation2().getMasterHandoutSlideManager().getMasterHandoutSlide()).frameRenderer.getRenderer().renderShapes(target, ctx, (InterruptionToken) getPresentation2().getRenderContext().getInterruptionToken());
		}

		drawTextRows(target);
	}

	/**
	 * Adds a two-column, two-row table at (75, yOffset + 50) whose first column is 75 wide and
	 * second is the source slide width minus 225. Cells (0,0) and (1,0) are merged into a header;
	 * as addCommentSlides uses it, the second index is the row, so row 1 is the template cloned
	 * for each comment.
	 */
	private ITable createCommentTable(IBaseSlide newSlide, float yOffset) {
		float width = getSlidePageSize().width();

		ITable table = newSlide.getShapes().addTable(75f, yOffset + 50f, new double[]{75, width - 225f}, new double[]{1, 1});
		table.mergeCells(table.get_Item(0, 0), table.get_Item(1, 0), false);

		table.setStylePreset(3);

		// Without a font, cells keep the font the style preset gives them.
		if (latinFont != null) {
			table.get_Item(0, 0).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().setLatinFont(latinFont);
			table.get_Item(0, 1).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().setLatinFont(latinFont);
			table.get_Item(1, 1).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().setLatinFont(latinFont);
		}

		// Zero left margins let text start at the cell edge.
		table.get_Item(0, 0).setMarginLeft(0.0);
		table.get_Item(0, 1).setMarginLeft(0.0);
		table.get_Item(1, 1).setMarginLeft(0.0);

		// Header text: solid dark fill, bold, 12 points.
		table.get_Item(0, 0).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFillFormat().setFillType((byte) 1);
		((ColorFormat) table.get_Item(0, 0).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFillFormat().getSolidFillColor()).setColor(ArgbColor.dark().toColor());

		table.get_Item(0, 0).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().setFontBold((byte) 1);
		table.get_Item(0, 0).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().setFontHeight(12f);

		// Label cell of the template row: solid dark fill, bold, 10 points; cloned rows inherit
		// this.
		table.get_Item(0, 1).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFillFormat().setFillType((byte) 1);
		((ColorFormat) table.get_Item(0, 1).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFillFormat().getSolidFillColor()).setColor(ArgbColor.dark().toColor());
		table.get_Item(0, 1).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().setFontBold((byte) 1);
		table.get_Item(0, 1).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().setFontHeight(10f);

		// Comment text cell of the template row: solid light fill at 10 points.
		table.get_Item(1, 1).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFillFormat().setFillType((byte) 1);
		((ColorFormat) table.get_Item(1, 1).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFillFormat().getSolidFillColor()).setColor(ArgbColor.light().toColor());
		table.get_Item(1, 1).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().setFontHeight(10f);

		return table;
	}


	/**
	 * Builds an 8-point portion with solid dark fill in latinFont; it is appended after comment
	 * text and used to detect overflow.
	 */
	private Portion createTextPortion(String text) {
		Portion textPortion = new Portion();
		textPortion.getPortionFormat().setFontHeight(8f);
		textPortion.getPortionFormat().setLatinFont(latinFont);
		textPortion.getPortionFormat().getFillFormat().setFillType((byte) 1);
		((ColorFormat)textPortion.getPortionFormat().getFillFormat().getSolidFillColor()).setColor(ArgbColor.dark().toColor());


		textPortion.setText(text);
		return textPortion;
	}

	/**
	 * Adds one slide and stacks a comment table per slide number down it, moving yOffset by each
	 * table's height. When a table passes maxLimit, the current comment is shortened, its text is
	 * replaced by what did not fit, and the method calls itself to continue on a new slide from
	 * comment index i. Finished keys are removed from op, so the recursive call only sees keys not
	 * yet done. flagForRecursion decides whether a new row's label cell is written; it is false on
	 * the first row continuing a split comment.
	 */
	private void addCommentSlides(Presentation hPresentation, OrderedDictionary<Integer, IComment[]> op, int startingIndex, boolean flagForRecursion) {
		List<Integer> keys = new List<Integer>();
		// Keys are copied first, so entries can be removed from op while the loop below walks the
		// copy.
		for (KeyValuePair<Integer, IComment[]> p : op) {
			keys.addItem(p.getKey());
		}

		// The new slide uses the first layout and is cleared so only the tables appear on it.
		IBaseSlide newSlide = hPresentation.getSlides().addEmptySlide(hPresentation.getLayoutSlides().get_Item(0));

		newSlide.getShapes().clear();
		float yOffset = 0;

		for (int key : keys) {

			IComment[] comments = op.get_Item(key);
			if (comments.length > 0) {
				int rowsCount = 1;
				SizeF psize = ((SlideSize) hPresentation.getSlideSize()).toSizeF().copy();

				ITable table = createCommentTable(newSlide, yOffset);

				// Height left for this table: page height minus the space used by earlier tables
				// minus 100.
				float maxLimit = psize.height() - yOffset - 100f;
				String remainingText = "";
				table.get_Item(0, 0).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).setText(StringOps.join(new String[] {}));

				// startingIndex is where the comment loop begins for each key; it is 0 on the
				// first call and the index of the split comment on recursive calls.
				for (int i = startingIndex; i < comments.length; i++) {
					String restText = "";
					remainingText = "";

					// A clone of the row at rowsCount is appended so a template row stays
					// available for the next comment.
					table.getRows().addClone(table.getRows().get_Item(rowsCount), false);
					if (flagForRecursion) {
						table.get_Item(0, rowsCount).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).setText(StringOps.join(new String[] {}));
					}
					table.get_Item(1, rowsCount).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).setText(comments[i].getText());

					Portion textPortion = createTextPortion(StringOps.joinObjects(new Object[] {}));
					table.get_Item(1, rowsCount).getTextFrame().getParagraphs().get_Item(0).getPortions().add(textPortion);

					// Overflow is tested with the extra portion attached; the portion is then
					// removed and the height tested again without it.
					if (table.getHeight() > maxLimit) {
						restText = textPortion.getText();
						table.get_Item(1, rowsCount).getTextFrame().getParagraphs().get_Item(0).getPortions().remove(textPortion);

						// Passed into the recursive call so the continued comment's first row
						// leaves its label cell as is.
						flagForRecursion = false;
						if (table.getHeight() > maxLimit) {
							// Height the row may still use: the limit minus the table top and the
							// row offset, corrected by yOffset.
							double remainingWidth = maxLimit - ((Table) table).getY() - table.get_Item(1, rowsCount).getOffsetY() + yOffset;

							// How many times the row is taller than the room left; a row of 200
							// with 100 of room gives 2.
							double ratio = table.get_Item(1, rowsCount).getHeight() / remainingWidth;

							if (ratio > 0) {
								// Estimated number of characters that fit: 300 characters with a
								// ratio of 2 gives 150.
								int stringDirtFactor = TypeHelper.castToInt(Double.valueOf(comments[i].getText().length() / ratio), 14);
								String bufferText = StringOps.substring(comments[i].getText(), stringDirtFactor);
								int tanScore = StringOps.indexOf(bufferText, " ");

								// The cell keeps the piece cut at the found space and
								// remainingText takes the rest of the comment after that point.
								table.get_Item(1, rowsCount).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).setText(StringOps.trim(StringOps.substring(bufferText, tanScore)));
								remainingText = StringOps.trim(StringOps.substringFrom(comments[i].getText(), tanScore));

								// While the table is under the limit and remainingText still has a
								// space, one word is dropped from the front of remainingText per
								// pass.
								while (table.getHeight() < maxLimit) {
									tanScore = StringOps.indexOfChar(remainingText, ' ');
									if (tanScore < 0) {
										break;
									}
									table.get_Item(1, rowsCount).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).setText(StringOps.join(new String[] {}));
									remainingText = StringOps.substringFrom(remainingText, tanScore + 1);
								}

								// While the table is over the limit and the cell text has a space
								// after its start, the cell text is cut at that first space; the
								// break stops the loop when no such space remains.
								while (table.getHeight() > maxLimit) {
									tanScore = StringOps.indexOf(table.get_Item(1, rowsCount).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getText(), " ");
									if (tanScore <= 0) {
										break;
									}
									remainingText = StringOps.replaceRange(remainingText, 0, StringOps.join(new String[] {}));
									table.get_Item(1, rowsCount).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).setText(StringOps.substring(table.get_Item(1, rowsCount).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getText(), tanScore));
								}

							} else {
								//If a new row is added, there height shouldn't go above max limit
								remainingText = comments[i].getText();
								// Removing the row and keeping the whole comment moves it intact
								// to the next slide, with its label written there.
								flagForRecursion = true;
								table.getRows().removeAt(rowsCount, false);
							}
						}
					}

					// Trimmed so the continued comment does not start with whitespace.
					remainingText = StringOps.trim(remainingText);
					// A non-empty overflow text means the comment was split: the rest becomes the
					// comment's text, the header gets its bottom border, and the method recurses
					// and returns so no later comment is placed on this slide.
					if (!StringOps.isNullOrEmpty(restText)) {

						comments[i].setText(remainingText);
						table.get_Item(0, 0).getCellFormat().getBorderBottom().setWidth(1.0);
						table.get_Item(0, 0).getCellFormat().getBorderBottom().getFillFormat().setFillType((byte) 1);
						((ColorFormat) table.get_Item(0, 0).getCellFormat().getBorderBottom().getFillFormat().getSolidFillColor()).setColor(ArgbColor.dark().toColor());
						addCommentSlides(hPresentation, op, i, flagForRecursion);
						return;
					}

					// Rows after a completed comment get their label cell written again.
					flagForRecursion = true;

					rowsCount++;
				}

				// Thin dark bottom border under the header of a finished table.
				table.get_Item(0, 0).getCellFormat().getBorderBottom().setWidth(1.0);
				table.get_Item(0, 0).getCellFormat().getBorderBottom().getFillFormat().setFillType((byte) 1);
				((ColorFormat) table.get_Item(0, 0).getCellFormat().getBorderBottom().getFillFormat().getSolidFillColor()).setColor(ArgbColor.dark().toColor());
				// The next slide number's table starts below this one.
				yOffset += table.getHeight();

			}
			// Removing the finished key keeps recursive calls from repeating its table.
			if (op.containsKey(key)) {
				op.removeItemByKey(key);
			}

		}
	}

	/**
	 * Splits the notes page, inset by Bounds.inflate with -40 on each axis, into getPagesPerSheet
	 * equal cells in reading order. Types 4, 6 and 8 fill down each column before moving right;
	 * the others fill each row left to right. With 2 or 3 cells only orientation matters:
	 * landscape places them side by side, portrait stacks them. With 3 cells, landscape gives
	 * thirds of the width at half height and portrait gives thirds of the height at half width.
	 */
	private Bounds[] computeCellRects() {
		boolean horizontalFlow;

		switch (layoutOptions.getHandout()) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 5:
			case 7:
				horizontalFlow = true;
				break;
			case 4:
			case 6:
			case 8:
				horizontalFlow = false;
				break;
			default:
				throw new ArgumentOutOfRangeException(EnumNames.nameOf(HandoutType.class, layoutOptions.getHandout()));
		}

		// A page counts as landscape only when strictly wider than tall; a square page uses the
		// portrait branches.
		boolean isLandscape = getNotesPageSize().width() > getNotesPageSize().height();
		Bounds[] rects = (Bounds[]) ArrayOps.asArray(ArrayOps.newArray(TypeHelper.typeOf(Bounds.class), getPagesPerSheet()));
		float width;
		float height;
		Bounds region = Bounds.inflate(new Bounds(new PointF(), getNotesPageSize().copy()), -40f, -40f).toBounds();

		// Cell sizes come from dividing the region: a region 520 wide and 700 high with 6 cells in
		// portrait gives cells 260 by about 233.3.
		switch (getPagesPerSheet()) {
			case 1:
				region.copyTo(rects[0]);
				break;
			case 2:
				if (isLandscape) {
					width = region.getWidth() / 2;
					height = region.getHeight();
					rects[0] = new Bounds(region.getX(), region.getY(), width, height);
					rects[1] = new Bounds(region.getX() + width, region.getY(), width, height);
				} else {
					width = region.getWidth();
					height = region.getHeight() / 2;
					rects[0] = new Bounds(region.getX(), region.getY(), width, height);
					rects[1] = new Bounds(region.getX(), region.getY() + height, width, height);
				}
				break;
			case 3:
				if (isLandscape) {
					width = region.getWidth() / 3;
					height = region.getHeight() / 2;
					rects[0] = new Bounds(region.getX(), region.getY(), width, height);
					rects[1] = new Bounds(region.getX() + width, region.getY(), width, height);
					rects[2] = new Bounds(region.getX() + (width * 2), region.getY(), width, height);
				} else {
					width = region.getWidth() / 2;
					height = region.getHeight() / 3;
					rects[0] = new Bounds(region.getX(), region.getY(), width, height);
					rects[1] = new Bounds(region.getX(), region.getY() + height, width, height);
					rects[2] = new Bounds(region.getX(), region.getY() + (height * 2), width, height);
				}
				break;
			case 4:
				width = region.getWidth() / 2;
				height = region.getHeight() / 2;
				if (horizontalFlow) {
					rects[0] = new Bounds(region.getX(), region.getY(), width, height);
					rects[1] = new Bounds(region.getX() + width, region.getY(), width, height);
					rects[2] = new Bounds(region.getX(), region.getY() + height, width, height);
					rects[3] = new Bounds(region.getX() + width, region.getY() + height, width, height);
				} else {
					rects[0] = new Bounds(region.getX(), region.getY(), width, height);
					rects[1] = new Bounds(region.getX(), region.getY() + height, width, height);
					rects[2] = new Bounds(region.getX() + width, region.getY(), width, height);
					rects[3] = new Bounds(region.getX() + width, region.getY() + height, width, height);
				}
				break;
			case 6:
				if (isLandscape) {
					width = region.getWidth() / 3;
					height = region.getHeight() / 2;
					if (horizontalFlow) {
						rects[0] = new Bounds(region.getX(), region.getY(), width, height);
						rects[1] = new Bounds(region.getX() + width, region.getY(), width, height);
						rects[2] = new Bounds(region.getX() + (width * 2), region.getY(), width, height);
						rects[3] = new Bounds(region.getX(), region.getY() + height, width, height);
						rects[4] = new Bounds(region.getX() + width, region.getY() + height, width, height);
						rects[5] = new Bounds(region.getX() + (width * 2), region.getY() + height, width, height);
					} else {
						rects[0] = new Bounds(region.getX(), region.getY(), width, height);
						rects[1] = new Bounds(region.getX(), region.getY() + height, width, height);
						rects[2] = new Bounds(region.getX() + width, region.getY(), width, height);
						rects[3] = new Bounds(region.getX() + width, region.getY() + height, width, height);
						rects[4] = new Bounds(region.getX() + (width * 2), region.getY(), width, height);
						rects[5] = new Bounds(region.getX() + (width * 2), region.getY() + height, width, height);
					}
				} else {
					width = region.getWidth() / 2;
					height = region.getHeight() / 3;
					if (horizontalFlow) {
						rects[0] = new Bounds(region.getX(), region.getY(), width, height);
						rects[1] = new Bounds(region.getX() + width, region.getY(), width, height);
						rects[2] = new Bounds(region.getX(), region.getY() + height, width, height);
						rects[3] = new Bounds(region.getX() + width, region.getY() + height, width, height);
						rects[4] = new Bounds(region.getX(), region.getY() + (height * 2), width, height);
						rects[5] = new Bounds(region.getX() + width, region.getY() + (height * 2), width, height);
					} else {
						rects[0] = new Bounds(region.getX(), region.getY(), width, height);
						rects[1] = new Bounds(region.getX(), region.getY() + height, width, height);
						rects[2] = new Bounds(region.getX(), region.getY() + (height * 2), width, height);
						rects[3] = new Bounds(region.getX() + width, region.getY(), width, height);
						rects[4] = new Bounds(region.getX() + width, region.getY() + height, width, height);
						rects[5] = new Bounds(region.getX() + width, region.getY() + (height * 2), width, height);
					}
				}
				break;
			case 9:
				width = region.getWidth() / 3;
				height = region.getHeight() / 3;
				if (horizontalFlow) {
					rects[0] = new Bounds(region.getX(), region.getY(), width, height);
					rects[1] = new Bounds(region.getX() + width, region.getY(), width, height);
					rects[2] = new Bounds(region.getX() + (width * 2), region.getY(), width, height);
					rects[3] = new Bounds(region.getX(), region.getY() + height, width, height);
					rects[4] = new Bounds(region.getX() + width, region.getY() + height, width, height);
					rects[5] = new Bounds(region.getX() + (width * 2), region.getY() + height, width, height);
					rects[6] = new Bounds(region.getX(), region.getY() + (height * 2), width, height);
					rects[7] = new Bounds(region.getX() + width, region.getY() + (height * 2), width, height);
					rects[8] = new Bounds(region.getX() + (width * 2), region.getY() + (height * 2), width, height);

				} else {
					rects[0] = new Bounds(region.getX(), region.getY(), width, height);
					rects[1] = new Bounds(region.getX(), region.getY() + height, width, height);
					rects[2] = new Bounds(region.getX(), region.getY() + (height * 2), width, height);
					rects[3] = new Bounds(region.getX() + width, region.getY(), width, height);
					rects[4] = new Bounds(region.getX() + width, region.getY() + height, width, height);
					rects[5] = new Bounds(region.getX() + width, region.getY() + (height * 2), width, height);
					rects[6] = new Bounds(region.getX() + (width * 2), region.getY(), width, height);
					rects[7] = new Bounds(region.getX() + (width * 2), region.getY() + height, width, height);
					rects[8] = new Bounds(region.getX() + (width * 2), region.getY() + (height * 2), width, height);
				}
				break;
			default:
				break;
		}
		return rects;
	}

	/**
	 * Reduces a cell size to the slide aspect ratio by trimming whichever side is too long, then
	 * takes 30 off the height and 30 times the ratio off the width so the ratio holds. A 266 by
	 * 356 cell with a 720 by 540 slide (ratio 1.333) becomes 266 by 199.5, then 226 by 169.5.
	 */
	private SizeF fitPageSize(SizeF size) {
		float width = size.width();
		float height = size.height();

		float ratio = width / height;
		float ssRatio = getSlidePageSize().width() / getSlidePageSize().height();
		if (ratio > ssRatio) {
			width = ssRatio * height;
		} else {
			height = width / ssRatio;
		}

		return new SizeF(width - 30f * ssRatio, height - 30f);
	}


	/**
	 * Renders one sheet into a new 96-dpi bitmap through a renderer that maps the notes page onto
	 * the given pixel size, with a fresh render state and a private image cache. If rendering
	 * throws, the bitmap is disposed and the exception rethrown. The finally block disposes cached
	 * bitmaps that the presentation's own image cache does not hold, so shared images stay usable.
	 */
	private TextRange renderGroupBitmap(PixelSize bmpSize, List<HandoutSlideItem> group, int pageIndex) {
		ImageCache<CacheKey, CacheValue> cache = new ImageCache<CacheKey, CacheValue>(CacheKey.class, CacheValue.class);

		TextRange bmp = new TextRange(bmpSize.width(), bmpSize.height(), 139273);
		bmp.setResolution(96f, 96f);

		try {
			SizeF size = getNotesPageSize().copy();
			GraphicsRenderer target = new GraphicsRenderer(bmp, size.width(), size.height());
			try {
				// The base fill reaches one unit beyond each page edge, so the whole bitmap is
				// painted before the page draws.
				target.fillBackground(new Bounds(-1f, -1f, size.width() + 2f, size.height() + 2f), null, new PageBackground(ArgbColor.empty().toColor()));

				RenderState renderState = new RenderState();
				renderPage(target, new RenderContext3(getMasterHandoutSlide2(), cache, renderState), renderState, group, pageIndex);
			} finally {
				if (target != null) {
					target.dispose();
				}
			}

			return bmp;
		} catch (RuntimeException e) {
			bmp.dispose();
			throw e;
		} finally {
			for (KeyValuePair<CacheKey, CacheValue> item : cache.entries()) {
				if (!((ImageCache) getPresentation2().getImageCache()).containsKey(item.getKey())) {
					item.getValue().getBitmap().dispose();
					cache.removeByKey(item.getKey());
				}
			}
		}
	}

	/**
	 * Same as renderGroupBitmap but draws a single comment slide with renderSlidePage.
	 */
	private TextRange renderSlideBitmap(PixelSize bmpSize, Slide slide, int pageIndex) {
		ImageCache<CacheKey, CacheValue> cache = new ImageCache<CacheKey, CacheValue>(CacheKey.class, CacheValue.class);
		TextRange bmp = new TextRange(bmpSize.width(), bmpSize.height(), 139273);
		bmp.setResolution(96f, 96f);
		try {
			SizeF size = getNotesPageSize().copy();
			GraphicsRenderer target = new GraphicsRenderer(bmp, size.width(), size.height());
			try {
				target.fillBackground(new Bounds(-1f, -1f, size.width() + 2f, size.height() + 2f), null, new PageBackground(ArgbColor.empty().toColor()));

				RenderState renderState = new RenderState();
				renderSlidePage(target, new RenderContext3(getMasterHandoutSlide2(), cache, renderState), renderState, slide, pageIndex);
			} finally {
				if (target != null) {
					target.dispose();
				}
			}

			return bmp;
		} catch (RuntimeException e) {
			bmp.dispose();
			throw e;
		} finally {
			for (KeyValuePair<CacheKey, CacheValue> item : cache.entries()) {
				if (!((ImageCache) getPresentation2().getImageCache()).containsKey(item.getKey())) {
					item.getValue().getBitmap().dispose();
					cache.removeByKey(item.getKey());
				}
			}
		}
	}




	/**
	 * Renders at the notes page size with no scaling.
	 */
	static TextRange[] renderHandout(Presentation presentation, IRenderingOptions options) {
		return renderHandoutScaled(presentation, options, 1.0f, 1.0f);
	}

	/**
	 * Renders every slide of the presentation as handout bitmaps, excluding hidden ones, at the
	 * notes page size scaled by the factors. If the presentation has no master handout, a default
	 * one is created for the call and removed afterwards.
	 */
	static TextRange[] renderHandoutScaled(Presentation presentation, IRenderingOptions options, float scaleX, float scaleY) {
		boolean isTemp = false;
		MasterHandoutSlide masterSlide = (MasterHandoutSlide) presentation.getMasterHandoutSlideManager().getMasterHandoutSlide();
		if (masterSlide == null) {
			isTemp = true;
			masterSlide = (MasterHandoutSlide) presentation.getMasterHandoutSlideManager().setDefaultMasterHandoutSlide();
		}

		// Positions are 1-based, so slide numbers 1..n cover the whole deck.
		int[] positions = new int[presentation.getSlides().size()];
		for (int i = 0; i < positions.length; i++) {
			positions[i] = i + 1;
		}

		HandoutLayouter handoutRenderer = new HandoutLayouter(masterSlide, (HandoutLayoutingOptions) options.getSlidesLayoutOptions(), false);
		TextRange[] bitmaps = handoutRenderer.renderScaledPages(positions, scaleX, scaleY);

		if (isTemp) {
			presentation.getMasterHandoutSlideManager().removeMasterHandoutSlide();
		}
		return bitmaps;
	}

	/**
	 * Same as renderHandoutScaled but every page uses the given pixel size.
	 */
	static TextRange[] renderHandoutSized(Presentation presentation, IRenderingOptions options, PixelSize size) {
		boolean isTemp = false;
		MasterHandoutSlide masterSlide = (MasterHandoutSlide) presentation.getMasterHandoutSlideManager().getMasterHandoutSlide();
		if (masterSlide == null) {
			isTemp = true;
			masterSlide = (MasterHandoutSlide) presentation.getMasterHandoutSlideManager().setDefaultMasterHandoutSlide();
		}

		int[] positions = new int[presentation.getSlides().size()];
		for (int i = 0; i < positions.length; i++) {
			positions[i] = i + 1;
		}

		HandoutLayouter handoutRenderer = new HandoutLayouter(masterSlide, (HandoutLayoutingOptions) options.getSlidesLayoutOptions(), false);
		TextRange[] bitmaps = handoutRenderer.renderAllPages(positions, size.copy());

		if (isTemp) {
			presentation.getMasterHandoutSlideManager().removeMasterHandoutSlide();
		}
		return bitmaps;
	}

	/**
	 * Renders each sheet, then its comment pages if enabled, into bitmaps of one shared size and
	 * returns them in output order. Interruption is checked once per sheet, and the presentation's
	 * resource holder is disposed when the call ends, even on failure.
	 */
	private TextRange[] renderAllPages(int[] positions, PixelSize bmpSize) {

		List<TextRange> bitmaps = new List<TextRange>();
		TextRange bitmap;

		final PixelSize baseSize = bmpSize.copy();

		final InterruptionToken token = (InterruptionToken) getPresentation2().getRenderContext().getInterruptionToken();
		IDisposable resourcesContext = getPresentation2().getResourceHolder();
		try {
			layoutSlides(positions);
			int pageIndex = 1;
			for (List<HandoutSlideItem> group : getPageGroups()) {
				token.throwIfInterruptionRequested();

				bitmap = renderGroupBitmap(baseSize.copy(), group, pageIndex++);
				bitmaps.addItem(bitmap);

				if (layoutOptions.getPrintComments()) {
					boolean containsComment = false;
					IComment[] comments;

					OrderedDictionary<Integer, IComment[]> oDictionary = new OrderedDictionary<Integer, IComment[]>(Integer.class, IComment[].class);
					for (HandoutSlideItem h : group) {
						comments = h.getSlide().getSlideComments(null);
						if (comments.length > 0) {
							containsComment = true;
						}
						oDictionary.addItem(h.getSlide().getSlideNumber(), comments);
					}

					if (containsComment) {
						Presentation presentation = new Presentation();

						try {
							presentation.getSlideSize().setSize(((NotesSize) getPresentation2().getNotesSize()).toSizeF().width(), ((NotesSize) getPresentation2().getNotesSize()).toSizeF().height(), 0);
							presentation.getSlides().removeAt(0);

							addCommentSlides(presentation, oDictionary, 0, true);

							for (ISlide slide : presentation.getSlides()) {

								// Comment pages go into the same list as sheets, right after their
								// sheet.
								bitmap = renderSlideBitmap(baseSize.copy(), (Slide) slide, pageIndex++);
								bitmaps.addItem(bitmap);
							}
						} finally {
							if (presentation != null) {
								presentation.dispose();
							}
						}
					}
				}
			}
		} finally {
			if (resourcesContext != null) {
				resourcesContext.dispose();
			}
		}

		return bitmaps.toArray(new TextRange[0]);
	}

	/**
	 * Pixel size is the notes page size times the scale, e.g. a page 540 wide at scale 2 gives
	 * 1080 pixels.
	 */
	private TextRange[] renderScaledPages(int[] positions, float scaleX, float scaleY) {
		int width = TypeHelper.castToInt(Float.valueOf(getNotesPageSize().width() * scaleX), 13);
		int height = TypeHelper.castToInt(Float.valueOf(getNotesPageSize().height() * scaleY), 13);
		return renderAllPages(positions, new PixelSize(width, height).copy());
	}

	/**
	 * Builds a new presentation sized to the notes page whose master and first layout carry the
	 * handout master's shapes and background, with one slide of slide previews per sheet. When
	 * comments are printed, comment slides follow their sheet. The master's header, footer, date
	 * and slide-number visibility is then applied to every slide, and a visible header is added as
	 * a plain cloned shape.
	 */
	private Presentation buildPresentation(int[] positions) {
		layoutSlides(positions);

		Presentation newPresentation = new Presentation();

		newPresentation.getSlideSize().setSize(((NotesSize) getPresentation2().getNotesSize()).toSizeF().width(), ((NotesSize) getPresentation2().getNotesSize()).toSizeF().height(), 1);
		newPresentation.getSlides().removeAt(0);

		IMasterSlide masterSlide = newPresentation.getMasters().get_Item(0);

		// Cleared first so only the handout master's shapes end up on the new master.
		masterSlide.getShapes().clear();
		// the header placeholder (type 7) is not copied to the master
		for (IShape shape : getMasterHandoutSlide2().getShapes()) {
			if (shape.getPlaceholder() == null || shape.getPlaceholder().getType() != 7) {
				masterSlide.getShapes().addClone(shape);
			}
		}

		// Background type and fill both come from the handout master, so slides built on the new
		// master match it.
		masterSlide.getBackground().setType(getMasterHandoutSlide2().getBackground().getType());
		((FillFormat) masterSlide.getBackground().getFillFormat()).copyFrom(getMasterHandoutSlide2().getBackground().getFillFormat());

		ILayoutSlide layoutSlide = newPresentation.getLayoutSlides().get_Item(0);

		layoutSlide.getShapes().clear();
		// The layout gets its own clones of the master shapes, and every handout slide is built on
		// this layout.
		for (IShape shape : masterSlide.getShapes()) {
			layoutSlide.getShapes().addClone(shape);
		}

		for (List<HandoutSlideItem> group : getPageGroups()) {
			ISlide newSlide = newPresentation.getSlides().addEmptySlide(layoutSlide);


			IComment[] comments;

			OrderedDictionary<Integer, IComment[]> oDictionary = new OrderedDictionary<Integer, IComment[]>(Integer.class, IComment[].class);
			for (HandoutSlideItem slideItem : group) {
				// Each item adds a preview of its slide to the sheet in its layout cell, with the
				// frame, number and comment flags.
				slideItem.addSlidePreview(newSlide, layoutOptions.getPrintFrameSlide(), layoutOptions.getPrintSlideNumbers(), layoutOptions.getPrintComments());
				if (layoutOptions.getPrintComments()) {

					// Unlike the bitmap paths, only slides that have comments are put in the
					// dictionary.
					comments = slideItem.getSlide().getSlideComments(null);
					if (comments.length > 0) {
						oDictionary.addItem(slideItem.getSlide().getSlideNumber(), comments);
					}
				}
			}

			// Comment slides are added only for sheets with at least one comment, right after that
			// sheet's slide.
			if (oDictionary.size() > 0) {
				addCommentSlides(newPresentation, oDictionary, 0, true);
			}
		}

		// Runs after all slides exist, so comment slides get the same visibility settings and
		// header as sheets.
		for (ISlide slide : newPresentation.getSlides()) {
			slide.getHeaderFooterManager().setFooterVisibility(getMasterHandoutSlide2().getHeaderFooterManager().isFooterVisible());
			slide.getHeaderFooterManager().setDateTimeVisibility(getMasterHandoutSlide2().getHeaderFooterManager().isDateTimeVisible());
			slide.getHeaderFooterManager().setSlideNumberVisibility(getMasterHandoutSlide2().getHeaderFooterManager().isSlideNumberVisible());

			if (getMasterHandoutSlide2().getHeaderFooterManager().isHeaderVisible()) {
				AutoShape header = TypeHelper.tryCast(getMasterHandoutSlide2().getPlaceholderShape((byte) 7), AutoShape.class);
				if (header != null) {
					// The header is cloned onto each slide and made a plain shape instead of a
					// placeholder.
					slide.getShapes().addClone(header).removePlaceholder();
				}
			}
		}

		return newPresentation;
	}

}
