/*
 * Lays out the bytes of a string operand as separately placed glyphs and hands each one to a text
 * block sink. renderText reads five float values and a font program from the state's matrix and
 * works out a font size. layoutGlyphs then walks the bytes, decoding one- or two-byte codes and
 * placing each glyph from the sink's text matrix and the state's transform. The sink's text matrix
 * is advanced after every glyph, so glyphs must be produced in order.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.cos.CosString;
import com.aspose.slides.internal.fonts.FontLoader;
import com.aspose.slides.internal.fonts.FontProgram;
import com.aspose.slides.internal.fonts.Type3Font;
import com.aspose.slides.internal.geometry.AffineMatrix;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.pdfcontent.MatrixUtils;
import com.aspose.slides.internal.rendering.PageInfo;
import com.aspose.slides.internal.rendering.RenderContext;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.textlayout.TextBlockSource;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathFunctions;

import java.util.Iterator;

public class TextShowOperator implements DrawOperation
{
	private final PageInfo pageInfo;
	protected final TextBlockSource sink;
	protected final RenderContext context;

	public TextShowOperator(RenderContext context, PageInfo pageInfo, TextBlockSource sink)
	{
		this.context = context;
		this.pageInfo = pageInfo;
		this.sink = sink;
	}

	@Override
	public void process(PdfOperator operator, List<CosObject> operands)
	{
		// The operand list must not be null. Only a string first operand produces glyphs, and any
		// other type is ignored.
		if (operands.size() < 1)
			return;

		if (Operators.isInstance(operands.get_Item(0), CosString.class)) {
			byte[] text = Operators.tryCast(operands.get_Item(0), CosString.class).getBytes();
			renderText(text);
		}
	}

	protected final void renderText(byte[] bytes)
	{
		GraphicsState state = this.context.getState();
		// These values reach layoutGlyphs in a different order than their names suggest. blue
		// becomes wordSpacing, alpha becomes scale, red becomes horizontalScale, green becomes
		// rise, and tint becomes charSpacing.
		float alpha = state.getMatrix().getAlpha();
		float red = state.getMatrix().getRed();
		float green = state.getMatrix().getGreen();
		float blue = state.getMatrix().getBlue();
		float tint = state.getMatrix().getTint();

		FontProgram font = state.getMatrix().getColorSpace();
		if (font == null)
			font = FontLoader.getDefault();

		// A factor of 0.001 is the default for glyph units. For a Type3Font, all three factors are
		// replaced by elements of its font matrix.
		float glyphSizeMultiplier = 0.001F;
		float glyphMatixYScaleFactor = 0.001F;

		float matrixScaleFactor = 0.001F;
		if (Operators.isInstance(font, Type3Font.class))
		{
			AffineMatrix fontMatrix = font.getFontMatrix();
			glyphSizeMultiplier = MatrixUtils.getElement(fontMatrix, 0, 0);
			glyphMatixYScaleFactor = MatrixUtils.getElement(fontMatrix, 1, 1);

			matrixScaleFactor = MatrixUtils.getElement(fontMatrix, 0, 0);
		}

		float fontSize = 0.0F;
		try
		{
			// If getMaxHeight throws, fontSize stays zero and the default-width fallback takes
			// over. Example: a default width of 500 gives 500 × 0.001 × 0.8 = 0.4. If the result
			// is still zero, the size becomes 1.
			fontSize = font.getMaxHeight() * matrixScaleFactor;
		}
		catch (RuntimeException e)
		{
			// falls back to the default width below
		}
		if ((double)fontSize == 0.0D) {
			fontSize = (font.getDefaultWidth() * matrixScaleFactor * 0.8F);
		}
		if ((double)fontSize == 0.0D) {
			fontSize = 1.0F;
		}

		Iterator<FontState> iterator = layoutGlyphs(state, font, bytes, glyphSizeMultiplier, glyphMatixYScaleFactor, blue, alpha, red, green, tint, fontSize).iterator();
		try
		{
			while (iterator.hasNext()) {
				FontState fs = (FontState)iterator.next();
				this.sink.addFontState(fs);
			}
		}
		finally
		{
			// Runs even when the sink throws, disposing the iterator if it supports that.
			if (Operators.canCast(iterator, IDisposable.class)) {
				((IDisposable)iterator).dispose();
			}
		}
	}

	private List<FontState> layoutGlyphs(GraphicsState state, FontProgram font, byte[] bytes, float glyphSizeMultiplier, float glyphMatixYScaleFactor, float wordSpacing, float scale, float horizontalScale, float rise, float charSpacing, float fontSize)
	{
		List layout = new List();

		AffineMatrix transform = state.getTransform();

		int shift = 1;
		float maxGlyphHeight = 0.0F;
		for (int i = 0; i < bytes.length; i += shift) {
			shift = 1;
			String value = font.getCharacter(bytes, i, shift);

			// Retry as a two-byte code when a single byte maps to nothing.
			if (((value == null) || ("".equals(value))) && (i + 1 < bytes.length)) {
				shift++;
				value = font.getCharacter(bytes, i, shift);
			}
			// A glyph decoded as NUL is skipped without advancing the text matrix.
			if ("\000".equals(value))
				continue;
			float currentHeightMax = fontSize * scale * horizontalScale * MatrixUtils.getScaleX(this.sink.getTextMatrix()) * MatrixUtils.getScaleX(transform);

			float advanceWidth = font.getAdvanceWidth(bytes, i, shift);
			// A zero advance falls back to the font's default width.
			if (advanceWidth == 0.0F)
				advanceWidth = font.getDefaultWidth();
			float glyphWidth = advanceWidth * glyphSizeMultiplier;

			// This is a running maximum, so each glyph's height is at least that of every earlier
			// glyph in the same string.
			maxGlyphHeight = MathFunctions.max(maxGlyphHeight, font.getGlyphHeight(bytes, i, shift) * glyphMatixYScaleFactor);

			float dTx = 0.0F;
			// Only a single-byte code 32 adds wordSpacing to the advance, and two-byte codes never
			// do.
			if (((bytes[i] & 0xFF) == 32) && (shift == 1)) {
				dTx += wordSpacing;
			}
			// Trm is the sink's text matrix combined with the transform. temp is the glyph origin
			// and temp2 is that origin moved by the scaled glyph width, so their horizontal gap
			// gives the glyph width.
			AffineMatrix Trm = this.sink.getTextMatrix().copy();
			Trm.multiply(transform, 1);
			AffineMatrix CTM = new AffineMatrix(scale * horizontalScale, 0.0F, 0.0F, scale, 0.0F, rise);
			AffineMatrix temp = CTM.copy();
			temp.multiply(Trm, 1);

			float tx = glyphWidth * scale * horizontalScale;
			float dTy = 0.0F;
			AffineMatrix Tm = new AffineMatrix(1.0F, 0.0F, 0.0F, 1.0F, tx, dTy);

			AffineMatrix temp2 = CTM.copy();
			temp2.multiply(Tm, 1);
			temp2.multiply(Trm, 1);

			// Advances the sink's text matrix before the next glyph. Example: an advance of 500
			// gives a glyph width of 0.5, and with scale 12 and everything else zero or one, the
			// move is 6.
			moveText((glyphWidth * scale + charSpacing + dTx) * horizontalScale, dTy);
			// The top edge is measured from the page top by subtracting from the page height.
			float top = this.pageInfo.getHeight() - temp.getTy();
			float width = horizontalGap(temp, temp2);
			float height = scaledAdvance(Trm, maxGlyphHeight, scale);

			float scaledFontSize = glyphScale(transform, scale);
			layout.addItem(new FontState(temp.getTx(), top, width, height, value, font, scaledFontSize, state.getClipPath().toArgb(), currentHeightMax));
		}

		return layout;
	}
	private float horizontalGap(AffineMatrix current, AffineMatrix next) {
		// The absolute value keeps the width positive even when the advance runs leftward.
		return MathFunctions.abs(next.getTx() - current.getTx());
	}

	private float scaledAdvance(AffineMatrix Trm, float height, float scale)
	{
		return height * scale * MatrixUtils.getScaleY(Trm);
	}

	private float glyphScale(AffineMatrix transform, float scale) {
		return scale * MatrixUtils.getScaleX(this.sink.getTextMatrix()) * MatrixUtils.getScaleX(transform);
	}

	private void moveText(float tx, float ty)
	{
		// The translation is multiplied with the current text matrix, and the product becomes the
		// sink's new text matrix.
		AffineMatrix td = new AffineMatrix(1.0F, 0.0F, 0.0F, 1.0F, tx, ty);
		td.multiply(this.sink.getTextMatrix(), 1);

		this.sink.setTextMatrix(td);
	}
}
