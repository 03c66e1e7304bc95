/*
 * Writes one slide as HTML. When notes are printed, render first opens a notes wrapper, adds a
 * transform taken from the master notes slide's type-14 placeholder to the slide style, and draws
 * the notes slide's other shapes. It then emits the slide div, carrying transition data attributes
 * and the style, and fills it with master, layout and slide shapes, comment marks and, in the
 * right-hand mode, a comments partial. Finally it closes the divs it opened. renderShape works out
 * each shape's origin and animation attributes and passes the shape to the template partial that
 * matches its type. All settings come from the context's global map.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.io.TemplateWriter;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.EnumHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.IntHelper;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

class SlideHtmlRenderer extends HtmlTemplate<Slide> {
	public SlideHtmlRenderer(TemplateContext<Slide> ctx, TemplateWriter writer) {
		super(ctx, writer);
	}

	/**
	 * The origin's x is the slide margin when transitions are not animated and 0 otherwise; its y
	 * stacks the slides vertically.
	 */
	private void renderShape(IShape shape, Slide sld, boolean animateTransitions, int visibleIndex,
			Dictionary<IShape, Tuple7<String, String, Float, Float, String, String, Integer>> effects, boolean animCollectRes,
			boolean isMaster) {
		int space = (Integer) getContext().getGlobal().get("slideMargin");

		int slideNumber = animateTransitions ? 1 : visibleIndex;
		// Each earlier slide shifts y by the slide height plus half of (margin + 1), and each
		// slide adds one margin when not animating. Height 540, margin 9 and the third visible
		// slide give 545 * 2 + 27 = 1117. With animated transitions slideNumber is forced to 1, so
		// y is 0 and every slide shares the same origin.
		int zero = TypeHelper.toInt32(Float.valueOf(((SlideSize) sld.getPresentation().getSlideSize()).getDimensions().getHeight()
				+ (space + 1) / 2.0F), 13) * (slideNumber - 1)
				+ (!animateTransitions ? space * slideNumber : 0);

		// Every caller passes printNotes here, so when notes are printed all shapes are placed at
		// the first-slide offset instead. Margin 9 gives 5 + 9 = 14 without animation.
		if (animCollectRes) {
			zero = TypeHelper.toInt32(Float.valueOf((space + 1) / 2.0F), 13) + (!animateTransitions ? space : 0);
		}

		Point origin = new Point(!animateTransitions ? space : 0, zero);
		String extraAttribs = "";
		// A shape with a collected effect gets seven data-animation-* attributes, each followed by
		// a space, which the partial receives as animationAttributes. Other shapes get an empty
		// string.
		if (effects.containsKey(shape)) {
			Tuple7<String, String, Float, Float, String, String, Integer> shapeEffects = effects.get_Item(shape);
			extraAttribs = StringHelper.concat(extraAttribs,
					StringHelper.concat(new String[]{"data-animation-type=\"", (String) shapeEffects.getItem1(), "\" "}));
			extraAttribs = StringHelper.concat(extraAttribs,
					StringHelper.concat(new String[]{"data-animation-subtype=\"", (String) shapeEffects.getItem2(), "\" "}));
			extraAttribs = StringHelper.concat(
					extraAttribs, StringHelper.concat(new String[]{"data-animation-duration=\"",
							NumberFormatter.format(((Float) shapeEffects.getItem3()).floatValue()), "\" "}));
			extraAttribs = StringHelper.concat(
					extraAttribs, StringHelper.concat(new String[]{"data-animation-delay=\"",
							NumberFormatter.format(((Float) shapeEffects.getItem4()).floatValue()), "\" "}));
			extraAttribs = StringHelper.concat(extraAttribs,
					StringHelper.concat(new String[]{"data-animation-clickTarget=\"", (String) shapeEffects.getItem5(), "\" "}));
			extraAttribs = StringHelper.concat(extraAttribs,
					StringHelper.concat(new String[]{"data-animation-extra=\"", (String) shapeEffects.getItem6(), "\" "}));
			extraAttribs = StringHelper.concat(extraAttribs, StringHelper.concat(new String[]{
					"data-animation-index=\"",
					IntHelper.toString(((Integer) shapeEffects.getItem7()).intValue()), "\" "}));
		}

		// An AutoShape takes this branch only for shape type 5 or -1; otherwise the later type
		// checks decide.
		if (TypeHelper.isTypeOf(shape, AutoShape.class)
				&& (((AutoShape) shape).getShapeType() == 5
						|| ((AutoShape) shape).getShapeType() == -1)) {
			// Each branch gives its partial a sub-context that carries the origin and the
			// animation attributes as locals.
			TemplateContext<AutoShape> tctx = getContext().subModel((AutoShape) shape);
			tctx.getLocal().put("origin", origin.toPointF());
			tctx.getLocal().put("animationAttributes", extraAttribs);
			PartialRenderer.render(AutoShape.class, writer, "autoshape", tctx);
		} else if (TypeHelper.isTypeOf(shape, VideoFrame.class)) {
			TemplateContext<VideoFrame> tctx = getContext().subModel((VideoFrame) shape);
			tctx.getLocal().put("origin", origin.toPointF());
			tctx.getLocal().put("animationAttributes", extraAttribs);
			PartialRenderer.render(VideoFrame.class, writer, "videoframe", tctx);
		} else if (TypeHelper.isTypeOf(shape, PictureFrame.class)) {
			TemplateContext<PictureFrame> tctx = getContext().subModel((PictureFrame) shape);
			tctx.getLocal().put("origin", origin.toPointF());
			tctx.getLocal().put("animationAttributes", extraAttribs);
			PartialRenderer.render(PictureFrame.class, writer, "pictureframe", tctx);
		} else if (TypeHelper.isTypeOf(shape, Table.class)) {
			TemplateContext<Table> tctx = getContext().subModel((Table) shape);
			tctx.getLocal().put("origin", origin.toPointF());
			tctx.getLocal().put("animationAttributes", extraAttribs);
			PartialRenderer.render(Table.class, writer, "table", tctx);
		} else if (TypeHelper.isTypeOf(shape, Shape.class)) {
			TemplateContext<Shape> tctx = getContext().subModel((Shape) shape);
			tctx.getLocal().put("origin", origin.toPointF());
			tctx.getLocal().put("animationAttributes", extraAttribs);
			write(PartialRenderer.render(Shape.class, writer, "shape", tctx));
		}
	}

	@Override
	public void render() {
		writeLiteral("\r\n");

		Slide slide = (Slide)getContext().getObject();

		// Animated transitions hide each slide at first and, in renderShape, drop the horizontal
		// margin and the vertical stacking.
		boolean animateTransitions = (Boolean) getContext().getGlobal().get("animateTransitions");
		// The visible index names the slide and notes divs and sets the vertical offset of shapes.
		int visibleIndex = SlideHtmlHelper.countVisibleSlides(slide);
		Dictionary<IShape, Tuple7<String, String, Float, Float, String, String, Integer>> effects = SlideHtmlHelper
				.collectShapeEffects(slide);

		String slideId = StringHelper.concat("slide-",
				IntHelper.toString(visibleIndex));
		String style = SlideHtmlHelper.getBackgroundStyle(getContext());

		// The display rule is placed first, and the background style follows it.
		style = StringHelper.concat(new String[]{"display: ",
				animateTransitions ? "none" : "block",
				";", style});

		// An absent key or the value "None" turns notes or comments off.
		String notesMode = (String)(getContext().getGlobal().containsKey("notesPosition")
				? getContext().getGlobal().get("notesPosition") : null);
		String commentsMode = (String)(getContext().getGlobal().containsKey("commentsPosition")
				? getContext().getGlobal().get("commentsPosition") : null);
		boolean printNotes = notesMode != null && !"None".equals(notesMode);
		boolean printComments = commentsMode != null && !"None".equals(commentsMode);
		int commentsWidth = getContext().getGlobal().containsKey("commentsAreaWidth")
				? (Integer)getContext().getGlobal().get("commentsAreaWidth") : 170;

		// Only when "handout" is present are these three settings read from globals; otherwise
		// comments on the page are off and numbering and frames are on.
		boolean isHandout = getContext().getGlobal().containsKey("handout");
		int handoutN = isHandout ? (Integer)getContext().getGlobal().get("handout") : 0;
		boolean commentsOnPage = isHandout ? (Boolean)getContext().getGlobal().get("printComments") : false;
		boolean slideNumeration = isHandout ? (Boolean)getContext().getGlobal().get("printSlideNumbers") : true;
		boolean frameSlides = isHandout ? (Boolean)getContext().getGlobal().get("printFrameSlide") : true;

		writeLiteral("\r\n");
		writeLiteral("\r\n");
		// The notes wrapper gets the id slideId + "-notes" and is closed at the end of render, so
		// it encloses both the notes shapes and the slide div.
		if (printNotes) {
			writeLiteral("\r\n\t    <div");
			beginWriteAttribute("id", "\r\n\t\t\tid=\"", 5105, "\"", 5128, 2);
			writeAttributeValue("", 5114, slideId, 5114, 8, false);
			writeAttributeValue("", 5122, "-notes", 5122, 6, true);
			endWriteAttribute();
			writeLiteral("\r\n\t\t\tclass=\"notes\">\r\n    ");
		}
		writeLiteral("\r\n");

		IMasterNotesSlide msld = slide.getPresentation().getMasterNotesSlideManager().getMasterNotesSlide();
		// Without a notes manager there is no notes slide, and the notes-shape loop below is
		// skipped.
		INotesSlide nsld = slide.getNotesSlideManager() != null ? slide.getNotesSlideManager().getNotesSlide() : null;

		writeLiteral("\r\n");

		// Each master notes shape with placeholder type 14 appends a scale-and-translate transform
		// and a border to the slide style; several such shapes append several transforms.
		if (printNotes) {
			Iterator iterator = msld.getShapes().iterator();
			try {
				while (iterator.hasNext()) {
					IShape shape = (IShape) iterator.next();
					if (shape.getPlaceholder() == null || shape.getPlaceholder().getType() != 14) {
						continue;
					}

					double scaleX = (double) shape.getWidth() / ((SlideSize)slide.getPresentation().getSlideSize()).getDimensions().getWidth();
					double scaleY = (double) shape.getHeight() / ((SlideSize)slide.getPresentation().getSlideSize()).getDimensions().getHeight();

					int space = (Integer)getContext().getGlobal().get("slideMargin");
					float x = shape.getX();
					float y = shape.getY();

					float slideWidth = ((SlideSize)slide.getPresentation().getSlideSize()).getDimensions().getWidth();
					float slideHeight =  ((SlideSize)slide.getPresentation().getSlideSize()).getDimensions().getHeight();

					// Scaling about the slide centre moves each edge inward by (1 - scale) * size
					// / 2, which is subtracted together with the margin. Width 360 on a 720 slide
					// gives scaleX 0.5 and an offset of 180, so x 100 with margin 10 gives x0 =
					// -90.
					double srcCentralOffsetX = (1.0 - scaleX) * slideWidth / 2.0;
					double srcCentralOffsetY = (1.0 - scaleY) * slideHeight / 2.0;
					double x0 = x - space - srcCentralOffsetX;
					double y0 = y - space - srcCentralOffsetY;

					String scaleStyle = StringHelper.format("border: {0};",
							new Object[]{LineStyleFormatter.format(shape.getLineFormat().getEffective())});
					style = StringHelper.concat(style,
							StringHelper.format(
									" transform: matrix({0},0,0,{1},{2},{3}); transform-origin: {4}px {5}px; {6}",
									new Object[]{
									NumberFormatter.format(scaleX),
									NumberFormatter.format(scaleY),
									NumberFormatter.format(x0),
									NumberFormatter.format(y0),
									NumberFormatter.format(((SlideSize)slide.getPresentation().getSlideSize()).getDimensions().getWidth() / 2),
									NumberFormatter.format(((SlideSize)slide.getPresentation().getSlideSize()).getDimensions().getHeight() / 2),
									scaleStyle}));
				}
			} finally {
				// An iterator that is IDisposable is disposed whether or not the loop throws; the
				// same pattern follows each loop below.
				if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}

			// Notes slide shapes other than type-14 placeholders are drawn inside the notes
			// wrapper, ahead of the slide div.
			if (nsld != null) {
				Iterator notesIterator = nsld.getShapes().iterator();
				try {
					while (notesIterator.hasNext()) {
						IShape shape = (IShape) notesIterator.next();
						if (shape.getPlaceholder() != null) {
							if (shape.getPlaceholder().getType() == 14) {
								continue;
							}
						}

						renderShape(shape, slide, animateTransitions, visibleIndex, effects, printNotes, false);
					}
				} finally {
					if (TypeHelper.isInstanceOf(notesIterator, IDisposable.class)) {
						((IDisposable) notesIterator).dispose();
					}
				}
			}
		}

		// The slide div carries the transition type and speed as enum names, plus the direction
		// and extra option from SlideHtmlHelper.
		writeLiteral("\r\n<div");
		beginWriteAttribute("id", " id=\"", 6952, "\"", 6965, 1);
		writeAttributeValue("", 6957, slideId, 6957, 8, false);
		endWriteAttribute();
		writeLiteral(" class=\"slide master-bg\"\r\n     data-transition-type=\"");
		write(EnumHelper.getName(TransitionType.class, slide.getSlideShowTransition().getType()));
		writeLiteral("\"\r\n     data-transition-speed=\"");
		write(EnumHelper.getName(TransitionSpeed.class, slide.getSlideShowTransition().getSpeed()));
		writeLiteral("\"\r\n     data-transition-direction=\"");
		write(SlideHtmlHelper.getTransitionDirection(slide));
		writeLiteral("\"\r\n     data-transition-extra=\"");
		write(SlideHtmlHelper.getTransitionOption(slide));
		writeLiteral("\"");
		beginWriteAttribute("style", "\r\n     style=\"", 7306, "\"", 7336, 1);
		writeAttributeValue("", 7320, raw(style), 7320, 16, false);
		endWriteAttribute();
		writeLiteral(">\r\n\r\n");

		// Shapes are written in master, layout, slide order. Master shapes appear only when the
		// layout shows master shapes, and only those that are neither placeholders nor hidden.
		Iterator masterIterator = slide.getLayoutSlide().getMasterSlide().getShapes().iterator();
		try {
			while (masterIterator.hasNext()) {
				IShape shape = (IShape) masterIterator.next();
				if (slide.getLayoutSlide().getShowMasterShapes() && shape.getPlaceholder() == null
						&& shape.getHidden() == false) {
					renderShape(shape, slide, animateTransitions, visibleIndex, effects, printNotes, true);
				}
			}
		} finally {
			if (TypeHelper.isInstanceOf(masterIterator, IDisposable.class)) {
				((IDisposable) masterIterator).dispose();
			}
		}

		writeLiteral("\r\n");
		Iterator layoutIterator = slide.getLayoutSlide().getShapes().iterator();
		try {
			while (layoutIterator.hasNext()) {
				IShape shape = (IShape) layoutIterator.next();
				// Layout shapes are filtered on placeholder only, so hidden ones are still
				// rendered.
				if (shape.getPlaceholder() == null) {
					renderShape(shape, slide, animateTransitions, visibleIndex, effects, printNotes, true);
				}
			}
		} finally {
			if (TypeHelper.isInstanceOf(layoutIterator, IDisposable.class)) {
				((IDisposable) layoutIterator).dispose();
			}
		}

		writeLiteral("\r\n");
		Iterator slideIterator = slide.getShapes().iterator();
		try {
			while (slideIterator.hasNext()) {
				IShape shape = (IShape) slideIterator.next();
				// Slide shapes are filtered on hidden only, so placeholders are rendered.
				if (shape.getHidden() == false) {
					renderShape(shape, slide, animateTransitions, visibleIndex, effects, printNotes, true);
				}
			}
		} finally {
			if (TypeHelper.isInstanceOf(slideIterator, IDisposable.class)) {
				((IDisposable) slideIterator).dispose();
			}
		}

		writeLiteral("\r\n");
		// Marks appear when comments are printed or when a handout asks for them on the page.
		if (printComments || commentsOnPage) {
			// One counter runs across all comments in thread order, so the third mark overall, by
			// an author with initials AB, reads AB3.
			int thread = 0;
			Iterator commentIterator = SlideHtmlHelper.orderCommentsByThread(slide).iterator();
			try {
				while (commentIterator.hasNext()) {
					IComment cur = (IComment) commentIterator.next();
					// Top-level marks use z-index 10 and replies use 1, so a parent's mark stays
					// above the replies drawn at the same spot.
					String style2 = StringHelper.format("left: {0}px; top: {1}px; z-index: {2};",
							new Object[]{NumberFormatter.format(((Comment) cur).getPixelPosition().getX()),
							NumberFormatter.format(((Comment) cur).getPixelPosition().getY()), 10});

					// Replies are placed at their parent comment's position
					if (cur.getParentComment() != null) {
						style2 = StringHelper.format("left: {0}px; top: {1}px; z-index: {2};",
								new Object[]{NumberFormatter.format(((Comment) cur.getParentComment()).getPixelPosition().getX()),
								NumberFormatter.format(((Comment) cur.getParentComment()).getPixelPosition().getY()), 1});
					}

					writeLiteral("        <div class=\"comment-mark\"");
					beginWriteAttribute("style", " style=\"", 8861, "\"", 8878, 1);
					writeAttributeValue("", 8869, style2, 8869, 9, false);
					endWriteAttribute();
					writeLiteral(">");
					write(StringHelper.concat(cur.getAuthor().getInitials(), IntHelper.toString(++thread)));
					writeLiteral("</div>\r\n");
				}
			} finally {
				if (TypeHelper.isInstanceOf(commentIterator, IDisposable.class)) {
					((IDisposable) commentIterator).dispose();
				}
			}
		}

		// The full comments panel is added inside the slide div only in "Right" mode.
		if (printComments && "Right".equals(commentsMode)) {
			write(PartialRenderer.render(Slide.class, this.writer, "comments", getContext().subModel(slide)));
		}

		writeLiteral("\r\n</div>\r\n\r\n");
		// Closes the notes wrapper opened before the slide div.
		if (printNotes) {
			writeLiteral("\r\n        ");
			write(raw("</div>"));
			writeLiteral("\r\n    ");
		}
	}
}
