/*
 * Builds and queries the text layout of one TextFrame. updateLayout creates font contexts and a
 * new TextNormalizer, and runs autofit through fitText when the frame sits in a Shape with Normal
 * autofit. Most query methods delegate to that normalizer, and several read it without a null
 * check, so updateLayout must run before them and again after invalidate. A set of excluded
 * paragraphs lives alongside the layout, and dispose releases the renderer that every normalizer
 * shares.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.reflection.InstanceFactory;
import com.aspose.slides.internal.reflection.TypeHelper;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;

import java.util.Iterator;

/// <summary>
/// Represents layout of Text Frame.
/// </summary>
class TextFrameLayout implements FrameLayoutInfo {
	static {
		{
			// Registers a TypeHelper factory for each of the two types that getLineParams and
			// getIndices create through TypeHelper.typeOf.
			TypeHelper.register(ThreeDParams.class, new InstanceFactory() {
				public ThreeDParams create() {
					return new ThreeDParams();
				}
				@Override
				public Object createInstance() {
					return create();
				}
			});
			TypeHelper.register(IntHolder.class, new InstanceFactory() {
				public IntHolder create() {
					return new IntHolder();
				}
				@Override
				public Object createInstance() {
					return create();
				}
			});
		}
	}

	/**
	 * A null frame is rejected at once. The renderer is built a single time from the frame's
	 * slide's presentation and is reused by every normalizer this object later creates.
	 */
	public TextFrameLayout(TextFrame textFrame) {
		if (textFrame == null) {
			throw new ArgumentNullException("textFrame");
		}

		this.textFrame = textFrame;
		renderer = new TextLayoutEngine2((Presentation) (textFrame.getSlide().getPresentation()));
	}

	private final TextFrame textFrame;

	@Override
	public final TextFrame getTextFrame() {
		return textFrame;
	}

	/**
	 * Null before the first updateLayout and after invalidate. Members that check it return
	 * PointF.EMPTY or false instead of delegating.
	 */
	private TextNormalizer normalizer;
	private final TextLayoutEngine2 renderer;
	private FontContext[] fontContexts;

	/// <param name="size">The frame size.</param>
	/// <param name="renderContext">Rendering context.</param>
	@Override
	public final void updateLayout(PointF size, RenderContext3 renderContext) {
		// Slide number given to the font contexts. It is 0 with no context or no owner, the
		// internal number for a Slide, the parent slide's number for a NotesSlide, and -1 for any
		// other owner.
		int slideNum = 0;
		if (renderContext != null) {
			Slide slide = TypeHelper.as(renderContext.getOwner(), Slide.class);
			if (slide != null) {
				slideNum = slide.getInternalSlideNumber();
			} else {
				NotesSlide notesSlide = TypeHelper.as(renderContext.getOwner(), NotesSlide.class);

				if (notesSlide != null) {
					slideNum = notesSlide.getParentSlide().getSlideNumber();
				} else {
					if (renderContext.getOwner() != null) {
						slideNum = -1;
					}
				}
			}
		}
		// The font contexts are rebuilt before the normalizer, which takes them as input.
		fontContexts = FontContext.create(getTextFrame(), slideNum);
		normalizer = new TextNormalizer(getTextFrame(), size.copy(), getTextFrame().getSlide(), renderer,
				fontContexts);

		// Autofit.
		ITextFrameFormatEffectiveData effData = getTextFrame().getTextFrameFormat().getEffective();
		// Autofit runs only for a frame inside a Shape with Normal autofit, and only when the
		// shape's flags differ from its originalFlags. The frame height, size.y, is the fit limit.
		ChartGroupParent chGrParent = getTextFrame().getParent_Immediate();
		if (TypeHelper.isInstance(chGrParent, Shape.class)) {
			Shape shape = ((Shape) chGrParent);
			if (effData.getAutofitType() == TextAutofitType.Normal) {
				// Both masked values become unsigned longs, so they compare equal exactly when
				// their low 32 bits match.
				if ((shape.getFlags() & 0xffffffffl) != ( shape.originalFlags & 0xffffffffl)) {
					fitText(normalizer, size.y, shape.getPlaceholder());
				}
			}
		}
	}

	/// <returns>Size of the content.</returns>
	@Override
	public final PointF getContentSize() {
		if (normalizer != null) {
			float contentOffsetX = Float.MAX_VALUE;
			// With no lines the X stays Float.MAX_VALUE. Otherwise it is the smallest line X, and
			// it is paired with the layout height rather than a width.
			for (TextLineLayout line : normalizer.getLines()) {
				contentOffsetX = MathHelper.min(contentOffsetX, line.getX());
			}

			return new PointF(contentOffsetX, normalizer.getLayoutSize().y);
		}

		return PointF.EMPTY;
	}

	/// <returns>Size of the frame.</returns>
	@Override
	public final PointF getSize() {
		if (normalizer != null) {
			return new PointF(normalizer.getWidth(), normalizer.getHeight());
		}

		return PointF.EMPTY;
	}

	/// <returns>True, if the layout has been built, otherwise false.</returns>
	@Override
	public final boolean hasLayout() {
		// This returns false unless updateLayout has run since the last invalidate, which the other
		// members that read normalizer without a null check need.
		return normalizer != null && normalizer.isFitted();
	}

	/// <returns>Initialized 3D parameters.</returns>
	@Override
	public final ThreeDParams[] getLineParams() {
		// A null line array yields an empty result rather than null.
		TextLineLayout[] lines = normalizer.getLines();
		if (lines == null) {
			return (ThreeDParams[]) ArrayHelper.toJavaArray(
					ArrayHelper.createInstance(TypeHelper.typeOf(ThreeDParams.class), 0));
		}

		ThreeDParams[] result = (ThreeDParams[]) ArrayHelper.toJavaArray(
				ArrayHelper.createInstance(TypeHelper.typeOf(ThreeDParams.class), lines.length));
		for (int i = 0; i < result.length; i++) {
			TextLineLayout line = lines[i];
			result[i] = new ThreeDParams();

			// Mapping per line: the position goes to offset, the line size to rotation, the
			// content width to depth and the trailing space to thickness.
			line.getPosition().copyTo(result[i].offset);
			line.size.copyTo(result[i].rotation);
			result[i].depth = line.getContentWidth();
			result[i].thickness = line.getTrailingSpace();
			// Enabled only when the line's first and last runs are different runs.
			result[i].enabled = !line.firstRun.isSameRun(line.lastRun);
		}

		return result;
	}

	/// <returns>Initialized indices.</returns>
	@Override
	public final IntHolder[] getIndices() {
		int[] indices = normalizer.getRunIndices();
		// The registered factory fills the created array with instances.
		IntHolder[] result = (IntHolder[]) ArrayHelper.toJavaArray(
				ArrayHelper.createInstance(TypeHelper.typeOf(IntHolder.class), indices.length));
		for (int i = 0; i < indices.length; i++) {
			result[i].value = indices[i];
		}

		return result;
	}

	/// <param name="x">X coordinate.</param>
	/// <param name="y">Y coordinate.</param>
	/// <param name="split">If we use split.</param>
	/// <returns>Text at the coordinates.</returns>
	@Override
	public final java.lang.String getTextAt(float x, float y, boolean split) {
		return normalizer.getTextAt(x, y, split);
	}

	/// <param name="page">Render target page.</param>
	/// <param name="renderContext">Render context.</param>
	/// <remarks>Renders layout on a page.</remarks>
	@Override
	public final boolean render(PageRenderTarget page, RenderContext3 renderContext) {
		// Drawing happens only when a layout exists and TextLayoutHelper.isAllMath accepts the
		// frame. A false result means nothing was drawn.
		if (normalizer != null) {
			if (TextLayoutHelper.isAllMath(getTextFrame())) {
				normalizer.draw(page, renderContext, this);

				return true;
			}
		}

		return false;
	}

	/// <returns>Offset of the frame.</returns>
	@Override
	public final PointF getOffset() {
		if (normalizer != null) {
			PointF offset = PointF.EMPTY.copy();
			PointF size = getSize().copy();
			// A custom offset from the normalizer replaces the frame width when one is present.
			float frameWidth = normalizer != null && normalizer.hasCustomOffset() ? normalizer.getCustomOffset_Renamed()
					: size.x;
			byte rotation = getTextFrame().frameFormat.getVerticalType();

			// For vertical types 1 to 6 the axes swap. Example with a 200×50 size and no custom
			// offset: type 0 gives (200, 50), and type 1 gives (50, 200).
			if (rotation == 1 || rotation == 2
					|| rotation == 4 || rotation == 5
					|| rotation == 3
					|| rotation == 6) {

				offset.x += size.y;
				offset.y += frameWidth;
			} else {
				offset.x += frameWidth;
				offset.y += size.y;
			}

			return offset;
		}

		return PointF.EMPTY;
	}

	/// <remarks>Clears layout and states. Layout should be rebuilded.</remarks>
	@Override
	public final void invalidate() {
		// Only the layout is dropped; the font contexts and the excluded paragraphs survive.
		normalizer = null;
	}

	/**
	 * Used as a set of paragraphs, with every value null. isParagraphIncluded reads it.
	 */
	private final Dictionary<IParagraph, Object> excludedParagraphs = new Dictionary<IParagraph, Object>();

	/// <param name="start">Start index.</param>
	/// <param name="end">End index.</param>
	/// <param name="exclude">Exclude flag.</param>
	@Override
	public final void setParagraphExcluded(int start, int end, boolean exclude) {
		// The range is inclusive at both ends, and it does nothing when start is greater than end.
		// Each index is resolved through the frame's current paragraph list.
		for (int i = start; i <= end; i++) {
			IParagraph paragraph = getTextFrame().getParagraphs().get_Item(i);
			if (exclude) {
				excludedParagraphs.set_Item(paragraph, null);
			} else {
				excludedParagraphs.removeItemByKey(paragraph);
			}
		}
	}

	/// <param name="portion">Portion instance.</param>
	/// <param name="global">Global.</param>
	/// <returns>Portion rectangle.</returns>
	@Override
	public final LayoutRect getPortionRect(Portion portion, boolean global) {
		return normalizer.getPortionRect(portion, global);
	}

	/// <param name="paragraph">Paragraph instance.</param>
	/// <returns>Paragraph rectangle.</returns>
	@Override
	public final LayoutRect getParagraphRect(Paragraph paragraph) {
		return normalizer.getParagraphRect(paragraph);
	}

	/// <param name="paragraph">Paragraph instance.</param>
	/// <returns>Line count.</returns>
	@Override
	public final int getLineCount(Paragraph paragraph) {
		return normalizer.getLineCount(paragraph);
	}

	/**
	 * Releases only the renderer; the normalizer and the excluded paragraphs are left as they are.
	 */
	public final void dispose() {
		renderer.dispose2();
	}

	/**
	 * Chooses a font scale and a line spacing reduction that make the normalized content, measured
	 * by getScale, fit under heightLimit. The result is stored in the frame format.
	 */
	private void fitText(TextNormalizer normalizer, float heightLimit, IPlaceholder placeholder) {
		TextFrameFormat frameFormat = getTextFrame().frameFormat;
		AutofitSettings ins = frameFormat.getAutofitSettings();
		float fontScale = ins.getFontScale();
		float lineSpacing = ins.getLineSpacingReduction();
		// Runs when stored settings already shrink the text: it checks whether one step larger
		// than the stored font scale would still fit.
		if (fontScale < 1 || lineSpacing > 0) {
			// Content measure taken before this method changes any scale.
			float initialLnSpcReduction = normalizer.getScale();
			if (fontScale < 1) {
				fontScale += 0.025f;
			}
			normalizer.setScale(fontScale, 0);
			// The stored scale fit but one step larger overflows, so the stored settings are
			// reapplied and kept unchanged.
			if (normalizer.getScale() > heightLimit && initialLnSpcReduction < heightLimit) {
				// Restore fontScale.
				normalizer.setScale(frameFormat.getFontScale(), frameFormat.getLineSpacingReduction());
				return;
			} else {
				// Otherwise the search starts again from full size with no reduction.
				fontScale = 1;
				lineSpacing = 0;
				normalizer.setScale(fontScale, lineSpacing);
			}
		}
		frameFormat.setAutofitTypeInternal((byte) TextAutofitType.Normal);

		// Content is higher than frame.
		if (normalizer.getScale() > heightLimit) {
			boolean fitTitle = false;

			if (placeholder != null) {
				Byte phType = placeholder.getType();
				// A placeholder whose type maps to 1 gets a flat 0.9 scale with no search.
				fitTitle = (TextFrame.placeholderTypeMap.lookup(phType).intValue() == 1);

			}

			if (fitTitle) {
				fontScale = 0.9f;
				// Fit text height by font scale
				normalizer.setScale(fontScale, lineSpacing);
			} else {
				float minFontScale = 0.25f;
				float maxFontScale = 1.0f;
				float fontScalePrecision = 0.025f;
				float maxLnSpcReductionPercentage = 0.20f;

				// Choose the best fontScale with a precision 0.025f using binary search;
				while (maxFontScale - minFontScale > fontScalePrecision + 1e-4) {
					// Binary search on multiples of 0.025 above the lower bound, with each probe
					// using a 0.2 reduction. First probe: (0.75 / 0.025) / 2 = 15, so 0.25 + 15 ×
					// 0.025 = 0.625. The 1e-4 slack lets the loop stop once the gap is a single
					// step despite float error.
					fontScale = (float) (minFontScale + MathHelper
							.round(((maxFontScale - minFontScale) / fontScalePrecision) / 2) * fontScalePrecision);
					normalizer.setScale(fontScale, maxLnSpcReductionPercentage);

					if (normalizer.getScale() > heightLimit) {
						maxFontScale = fontScale;
					} else {
						minFontScale = fontScale;
					}
				}
				// maxFontScale is either 1.0 or the smallest probe that overflowed, and it is the
				// start point for the spacing search.
				fontScale = maxFontScale;
				normalizer.setScale(fontScale, 0);

				// Reduce line spacing with a step 0.1
				float lnSpcStep = 0.1f;
				float requiredHeightRatio = (float) 1.05f;
				while (fontScale >= minFontScale) {
					// Starting from 0, this tries reductions 0, 0.1 and 0.2. Doubling 0.1f gives
					// exactly 0.2f, so the equality test below can match.
					while (lineSpacing <= maxLnSpcReductionPercentage) {
						normalizer.fitHeight(heightLimit, lineSpacing);
						// A ratio above 1.05 means the content is below about 95% of the limit.
						// With a limit of 100, content of 90 gives 1.11 and passes, while content
						// of 96 gives 1.04 and fails.
						float heightRatio = heightLimit / normalizer.getScale();

						if (heightRatio > requiredHeightRatio) {

							float fontScaleWithLnSpcReduction = fontScale;
							float maxLineSpacing = lineSpacing;
							// Adjust font scale to improve auto-fit quality in
							// cases when line spacing was reduced to the maximum.
							if (lineSpacing == maxLnSpcReductionPercentage) {
								// At maximum reduction, it tries smaller fonts in 0.025 steps with
								// a 0.1 reduction, at most about 0.075 to 0.1 below the accepted
								// scale.
								float decByFontScale = 0.025f;
								// Updated line spacing reduction factor is needed here.
								float updatedLineSpacingRedFactor = 0.1f;
								float newheightRatio = 0;
								while (fontScale >= fontScaleWithLnSpcReduction - (lnSpcStep - decByFontScale)) {
									fontScale -= decByFontScale;
									normalizer.setScale(fontScale, updatedLineSpacingRedFactor);
									newheightRatio = heightLimit / normalizer.getScale();

									// A candidate is kept only if it fits more tightly and still
									// stays above 1.05. The first tighter but failing candidate
									// ends the attempt.
									if (newheightRatio < heightRatio) {
										if (newheightRatio > requiredHeightRatio) {
											frameFormat.setFontScale(fontScale);
											frameFormat.setLineSpacingReduction(updatedLineSpacingRedFactor);
											return;
										} else {
											break;
										}
									}
								}
								// Restore fontScale.
								fontScale = fontScaleWithLnSpcReduction;
								// The values accepted before the attempt are restored and stored.
								lineSpacing = maxLineSpacing;
							}

							frameFormat.setFontScale(fontScale);
							frameFormat.setLineSpacingReduction(lineSpacing);

							// Check if we have one text line only.
							// Then we could substantially reduce line spacing in order to fit the text better into the frame.
							TextLineLayout lines[] = normalizer.getLines();
							// A single line always stores the 0.2 reduction.
							if (lines != null && lines.length == 1) {
								frameFormat.setLineSpacingReduction(0.2f);
							}

							return;
						}
						lineSpacing += lnSpcStep;
					}
					// No reduction fits at this scale, so spacing resets and the font drops one
					// step.
					lineSpacing = 0;
					fontScale -= fontScalePrecision;
					normalizer.setScale(fontScale, lineSpacing);
				}
				// Reached when the scale falls below 0.25 without any pass; the reduction stored
				// below is then 0.2.
				lineSpacing = maxLnSpcReductionPercentage;
			}
		}

		// Reached when the content already fits, on the title path, or after the exhaustive
		// search.
		frameFormat.setFontScale(fontScale);
		frameFormat.setLineSpacingReduction(lineSpacing);
	}

	final boolean isParagraphIncluded(IParagraph paragraph) {
		return !excludedParagraphs.containsKey(paragraph);
	}

	@Override
	public final java.lang.String[] getFontNames() {
		return normalizer.getFontNames();
	}

	/**
	 * Returns false at the first math portion whose paragraph is not measurable, and true
	 * otherwise, including for a frame without paragraphs.
	 */
	static boolean isAllMath(TextFrame frame) {
		Iterator paragraphIterator = frame.getParagraphs().iterator();
		try {
			while (paragraphIterator.hasNext()) {
				IParagraph paragraph = (IParagraph) paragraphIterator.next();
				Iterator portionIterator = paragraph.getPortions().iterator();
				try {
					while (portionIterator.hasNext()) {
						MathPortion mathPortion = TypeHelper.as((IPortion) portionIterator.next(), MathPortion.class);
						if (mathPortion != null) {
							if (!MathRendererFactory.isParagraphMeasurable(mathPortion.getMathParagraph())) {
								return false;
							}
						}
					}
				} finally {
					// Iterators are disposed in finally blocks, so an early return or an exception
					// still releases them.
					if (TypeHelper.isOfType(portionIterator, IDisposable.class)) {
						((IDisposable) portionIterator).dispose();
					}
				}
			}
			return true;
		} finally {
			if (TypeHelper.isOfType(paragraphIterator, IDisposable.class)) {
				((IDisposable) paragraphIterator).dispose();
			}
		}
	}
}
