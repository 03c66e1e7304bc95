/*
 * Builds the text export of one slide. The parts are joined in this order: the slide-number block,
 * an optional background picture, the text of the slide's shapes, and optional comments.
 * TextOptions also serves as a running accumulator. The number block and the comments are appended
 * to it, and its emptiness decides whether a slide's block starts with a newline. All layout
 * strings come from the context's formatter, and the on/off switches come from the context's
 * options.
 */
package com.aspose.slides;

import com.aspose.slides.internal.text.CharBuffer;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class SlideContentFormatter {
	public static String exportSlide(ISlide slide, PresentationContext2 context, TextOptions options) {
		CharBuffer builder = new CharBuffer();

		builder.append(exportSlideNumberBlock(slide.getSlideNumber(), context, options));

		// Any export type other than 1 includes the background, but only when the background
		// exists and its fill type is Picture.
		final int exportTypeSlides = 1;
		if (context.options.getExportType() != exportTypeSlides
			&& slide.getBackground() != null
			&& slide.getBackground().getFillFormat() != null
			&& (slide.getBackground().getFillFormat().getFillType() == FillType.Picture)) {
			builder.append(exportBackgroundImage(context, slide));
		}

		builder.append(new ShapeGroupCollector(context, slide.getShapes()).buildText(options));

		if (context.options.getShowComments()) {
			builder.append(exportComments(slide, context, options));
		}

		return builder.toString();
	}

	private static String exportBackgroundImage(PresentationContext2 context, ISlide slide) {
		return ImageExporter.exportImage(slide.getBackground().getFillFormat().getPictureFillFormat().getPicture().getImage(), context.resources, context.formatter);
	}

	/**
	 * Scans every comment of every author in the presentation and keeps those whose slide is this
	 * exact slide object. Output is grouped by author order, then by each author's comment order.
	 * Both iterators are disposed in finally blocks when they support IDisposable.
	 */
	private static String exportComments(ISlide slide, PresentationContext2 context, TextOptions options) {
		CharBuffer result = new CharBuffer();

		Iterator authorIterator = slide.getPresentation().getCommentAuthors().iterator();
		try {
			while (authorIterator.hasNext()) {
				final ICommentAuthor author = (ICommentAuthor) authorIterator.next();
				Iterator commentIterator = author.getComments().iterator();
				try {
					while (commentIterator.hasNext()) {
						final IComment comment = (IComment) commentIterator.next();
						if (comment.getSlide() == slide) {
							result.append(context.formatter.line(context.formatter.comment(author.getName(), comment.getText())));
						}
					}
				} finally {
					if (com.aspose.slides.internal.types.TypeHelper.canCast(commentIterator, IDisposable.class)) {
						((IDisposable) commentIterator).dispose();
					}
				}
			}
		} finally {
			if (com.aspose.slides.internal.types.TypeHelper.canCast(authorIterator, IDisposable.class)) {
				((IDisposable) authorIterator).dispose();
			}
		}

		final String comments = result.toString();

		// The collected comments are added to options as well as returned to exportSlide.
		options.append(comments);
		return comments;
	}

	private static String separatorLine(PresentationContext2 context) {
		return context.formatter.line("---");
	}

	/**
	 * Worked case: slide numbers shown, slide 1, empty options. The result is a newline, a
	 * separator line, "# 1", a newline and a separator line. For any later slide, options already
	 * holds text, so the block starts with a newline instead.
	 */
	private static String exportSlideNumberBlock(int slideNumber, PresentationContext2 context, TextOptions options) {
		CharBuffer builder = new CharBuffer();

		if (!options.isEmpty()) {
			builder.append(context.formatter.newLine());
		}

		if (context.options.getShowSlideNumber() && slideNumber == 1) {
			builder.append(context.formatter.newLine());
		}

		builder.append(separatorLine(context));

		if (context.options.getShowSlideNumber()) {
			builder.append(formatSlideNumber(slideNumber, context));
			builder.append(context.formatter.newLine());
			builder.append(separatorLine(context));
		}

		final String slideNumberBlock = builder.toString();
		// Appending the block to options makes it non-empty, so the next slide's block starts with
		// a newline.
		options.append(slideNumberBlock);

		return slideNumberBlock;
	}

	private static String formatSlideNumber(int slideNumber, PresentationContext2 context) {

		// A null or empty configured format falls back to "# {0}", and the number is formatted
		// with the culture from CultureHelper. For example, slide 3 becomes "# 3".
		String fmt = !com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(context.options.getSlideNumberFormat()) ? context.options.getSlideNumberFormat() : "# {0}";
		return com.aspose.slides.ms.System.StringHelper.format(com.aspose.slides.internal.globalization.CultureHelper.getFormatCulture(), fmt, new Object[]{slideNumber});
	}
}
