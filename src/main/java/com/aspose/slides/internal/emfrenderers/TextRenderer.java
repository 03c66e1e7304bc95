/*
 * Draws one text record by turning its option bits and the selected font's LogFont data into calls
 * on abstract hooks that a subclass implements. drawText converts the text where options ask
 * (glyph indices, byte packing, mirroring), finds the start position, and pushes rotation and
 * alignment. It then draws the whole string at once, or one glyph at a time advanced by the
 * record's distance table. All of this sits between saveState and restoreState. accepts always
 * returns false.
 */
package com.aspose.slides.internal.emfrenderers;

import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Brush;
import com.aspose.slides.internal.drawing.Font;
import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.PointF2;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.SolidBrush;
import com.aspose.slides.internal.drawing.StringFormat;
import com.aspose.slides.internal.emfobjects.LogFont;
import com.aspose.slides.internal.emfobjects.TextRecord;
import com.aspose.slides.internal.emfstructs.EmrText;
import com.aspose.slides.internal.encoding.CharsetInfo;
import com.aspose.slides.internal.font2.FontCache;
import com.aspose.slides.internal.font2.OpenTypeFont;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.graphics.GraphicsSnapshot;
import com.aspose.slides.internal.graphics.Matrix;
import com.aspose.slides.internal.records.RecordHeader;
import com.aspose.slides.internal.recordhandlers.GraphicsState;
import com.aspose.slides.internal.rendering.RecordRenderer;
import com.aspose.slides.internal.rendering.RenderContext;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.internal.util2.CharClassifier;
import com.aspose.slides.ms.System.Array;
import com.aspose.slides.ms.System.CharHelper;
import com.aspose.slides.ms.System.StringHelper;

/// Performs actual rendering of text records to output device.
public abstract class TextRenderer extends RecordRenderer
{
	protected TextRenderer(RenderContext renderContext)
	{
		super(renderContext);
	}

	@Override
	public boolean accepts(RecordHeader record, GraphicsState state)
	{
		return false;
	}

	/**
	 * The LogFont taken from the object table may be null. In that case code page remapping,
	 * rotation and per-glyph vertical handling are skipped, and alignment falls back to 4.
	 */
	protected final void drawText(long operation, TextRecord values, GraphicsState state)
	{
		LogFont fontInfo = TypeHelper.as(state.getObjectTable().get(state.getFontId()), LogFont.class);
		Font font = state.getFont();
		if (values.getCodePage() != 1200 && fontInfo != null)
		{
			values.setCodePage(mapCodePage(fontInfo.getCharSet()));
		}
		SolidBrush textColor = new SolidBrush(state.getStrokeColor().toArgb());
		float backgroundX = values.getReference().getX();
		float backgroundY = values.getReference().getY();
		// Bit 0 of getAlphaMask makes getFillPaint the start position instead of the record's
		// reference point. The same bit makes the end of drawText store an advanced x through
		// setEffect.
		if ((state.getAlphaMask() & 0xFFFFFFFFL & (long)1 & 0xFFFFFFFFL) == (long)1)
		{
			backgroundX = state.getFillPaint().getX();
			backgroundY = state.getFillPaint().getY();
		}
		PointF backgroundPosition = new PointF(backgroundX, backgroundY);
		EmrText glyphs = values.getEmrText();
		String text = values.getText();
		long options = values.getOptions();
		// This snapshot is restored only at the very end, after every transform, style and
		// decoration pushed below.
		GraphicsSnapshot prevGraphicsState = saveState(state);
		// Apply clipping
		if ((options & 4L) == 4L)
		{
			drawPathAt(glyphs.getRectangle().copy(), 1, state);
		}
		// Apply background
		if ((options & 2L) == 2L)
		{
			drawTextLine(new SolidBrush(state.getFillColor().toArgb()), Bounds.fromRectangle(glyphs.getRectangle()).copy(), state);
		}
		// In case of ETO_GLYPH_INDEX we need to map glyph indices to chars.
		if ((options & 0x10L) == 16L)
		{
			OpenTypeFont otf = FontCache.getInstance().getFont(font.getFamily().getName(), state.getFont().getStyle(),
				null);
			// Glyph bytes are read as little-endian 16-bit indices, so bytes 0x24, 0x01 give index
			// 0x0124. An odd trailing byte is dropped, and each index is mapped to a character
			// through the font's glyph table.
			int[] codes = new int[values.getGlyphBytes().length / 2];
			char[] chars = new char[codes.length];
			for (int i = 0; i < codes.length; i++)
			{
				codes[i] = (((values.getGlyphBytes()[i * 2 + 1]) & 0xFF) << 8) | ((values.getGlyphBytes()[i * 2]) & 0xFF);
				chars[i] = (char)otf.getGlyphTable().getGlyph(codes[i]).getCharCode();
			}
			text = StringHelper.fromChars(chars);
		}
		// The text is encoded with the default charset and only the even-position bytes are kept
		// before decoding as single-byte text. So encoded bytes b0 b1 b2 b3 become two characters,
		// from b0 and b2.
		if ((options & 0x200L) == 512L)
		{
			byte[] bytes = CharsetInfo.getDefault().getBytes(text);
			byte[] bytes2 = new byte[bytes.length / 2];
			for (int i = 0; i < bytes2.length; i++)
			{
				bytes2[i] = bytes[i << 1];
			}
			text = CharsetInfo.getSingleByteEncoding().getString(bytes2);
		}
		long[] distances = values.getDistances();
		// Bit 0x80 reverses the text and swaps bracket pairs. It also reverses a copy of the
		// distances so each advance still lines up with its character.
		if ((options & 0x80L) == 128L)
		{
			text = mirrorBrackets(text);
			if (distances != null && distances.length > 0)
			{
				distances = copyLongArray(distances);
			}
		}
		StringFormat flags = new StringFormat(StringFormat.getDefault());
		if ((options & 0x400L) == 1024L)
		{
			flags.setDigitSubstitution(CultureInfo.getCurrentCulture().getLCID(), 1);
		}
		if ((options & 0x800L) == 2048L)
		{
			flags.setDigitSubstitution(CultureInfo.getCurrentCulture().getLCID(), 2);
		}
		// The low 16 bits of getAlphaMask go to measureText as its format argument. The returned
		// point is where drawing starts.
		PointF position = measureText(backgroundPosition.copy(), text, font, (int)(state.getAlphaMask() & 0xFFFFL), 1.0f, state).copy();
		// flip needs operation 1, a negative fourth transform element and a positive first one.
		// When set, position's y is reduced by twice the background y, and flip is passed to every
		// glyph draw.
		boolean flip = (operation == 1L &&
			state.getEffectiveTransform().getElements()[3] < 0.0f &&
			state.getEffectiveTransform().getElements()[0] > 0.0f);
		// Escapement is checked before orientation. The value is divided by ten and negated, so an
		// escapement of 900 rotates by -90 about the background position.
		if (fontInfo != null && fontInfo.getEscapement() != 0)
		{
			Matrix shear = new Matrix();
			shear.rotateAt(-fontInfo.getEscapement() / 10.0f, backgroundPosition.copy());
			pushTransform(shear, state);
		}
		else if (fontInfo != null && fontInfo.getOrientation() != 0)
		{
			Matrix shear = new Matrix();
			shear.rotateAt(-fontInfo.getOrientation() / 10.0f, backgroundPosition.copy());
			pushTransform(shear, state);
		}
		if (flip)
		{
			position.setY(position.getY() - backgroundPosition.getY() - backgroundPosition.getY());
		}
		// Alignments 1, 2 and 5 apply style 5. Alignment 3 applies style 1 plus decoration 0, 4
		// applies style 3, and any other value applies nothing.
		byte alignment = (byte)((fontInfo != null) ? fontInfo.getAlignment() : 4);
		switch (alignment)
		{
			case 1:
				applyStyle(5, state);
				break;
			case 2:
				applyStyle(5, state);
				break;
			case 3:
				applyStyle(1, state);
				applyDecoration(0, state);
				break;
			case 4:
				applyStyle(3, state);
				break;
			case 5:
				applyStyle(5, state);
				break;
		}
		long widthOffset = 0;
		long heightOffset = 0;
		if (distances != null && distances.length > 0)
		{
			// With render hint 2 and no background bit, a fill is drawn first. Its width is the
			// sum of the distances of all characters but the last, plus the last one's measured
			// width. Its height is the sum of the vertical distances plus the whole text's
			// measured height.
			if (state.getRenderHint() == 2L &&
					(options & 2L) != 2L)
			{
				float totalWidth = 0.0f;
				float totalHeight = 0.0f;
				int idx = 0;
				PointF2 gsize = measureGlyph(text, font, position.copy(), flags, state).copy();
				PointF2 asize = measureGlyph(CharHelper.valueOf(text.charAt(text.length() - 1)), font, position.copy(), flags, state).copy();
				for (int i = 0; i < text.length() - 1; i++)
				{
					totalWidth += (float)(distances[idx++] & 0xFFFFFFFFL);
					if ((options & 0x2000L) == 8192L)
					{
						totalHeight += (float)(distances[idx++] & 0xFFFFFFFFL);
					}
				}
				totalWidth += asize.getWidth();
				totalHeight += gsize.getHeight();
				drawTextLine(new SolidBrush(state.getFillColor().toArgb()), new Bounds(position.copy(),
					new PointF2(totalWidth, totalHeight)), state);
			}
			int idx = 0;
			// More distances than characters means one distance per encoded byte
			boolean extraDistances = distances.length > text.length();
			for (int i = 0; i < text.length(); i++)
			{
				PointF pixelOffset = new PointF(position.getX() + (widthOffset & 0xFFFFFFFFL),
					position.getY() + (heightOffset & 0xFFFFFFFFL));
				String st = CharHelper.valueOf(text.charAt(i));
				int code = text.charAt(i);
				// A high surrogate is joined with the next char into one code point, and the low
				// surrogate is skipped. Its first distance is added here and the second after
				// drawing, so a pair uses two entries.
				if (CharHelper.isHighSurrogate(text.charAt(i)))
				{
					code = CharHelper.toCodePoint(text.charAt(i), text.charAt(i + 1));
					st = CharHelper.fromCodePoint(code);
					widthOffset = (widthOffset & 0xFFFFFFFFL) +
						(long)(distances[idx++] & 0xFFFFFFFFL) & 0xFFFFFFFFL;
					i++;
				}
				if (extraDistances)
				{
					// A character that encodes to two bytes skips one extra distance, which keeps
					// idx on the entry of the next character.
					idx += values.getEncoding().getByteCount(st) - 1;
				}
				boolean vertical = (operation == 2L && fontInfo != null &&
					fontInfo.getOrientation() != fontInfo.getEscapement());
				// For operation 1 with orientation 2700, a full-width char without a vertical form
				// is drawn rotated. fontInfo's escapement is set to 0 and stays 0 for the
				// characters that follow.
				if (operation == 1L && fontInfo != null && fontInfo.getOrientation() == 2700)
					if (CharClassifier.isFullWidth((char)code) && !CharClassifier.isVerticalForm((char)code))
					{
						vertical = true;
						fontInfo.setEscapement(0);
					}
				if (vertical)
				{
					PointF2 size = measureGlyph(st, font, position.copy(), flags, state).copy();
					GraphicsSnapshot oldGraphicsState = saveState(state);
					// The glyph turns by (orientation - escapement) / 10 about its own centre, so
					// 2700 and 0 give 270. The turn sits inside its own saveState/restoreState
					// pair.
					float sx = fontInfo.getOrientation() / 10.0f;
					float sy = fontInfo.getEscapement() / 10.0f;
					Matrix shear = new Matrix();
					shear.rotateAt(sx - sy, new PointF(pixelOffset.getX() + size.getWidth() / 2.0f,
						pixelOffset.getY() + size.getHeight() / 2.0f));
					pushTransform(shear, state);
					drawGlyphsAt(st, font, textColor, pixelOffset.copy(), flags, alignment, operation, state, flip);
					restoreState(oldGraphicsState, state);
				}
				else
				{
					drawGlyphsAt(st, font, textColor, pixelOffset.copy(), flags, alignment, operation, state, flip);
				}
				widthOffset = (widthOffset & 0xFFFFFFFFL) +
					(long)(distances[idx++] & 0xFFFFFFFFL) & 0xFFFFFFFFL;
				// With bit 0x2000 the table has a vertical distance after each horizontal one, so
				// each character uses two entries.
				if ((options & 0x2000L) == 8192L)
				{
					heightOffset = (heightOffset & 0xFFFFFFFFL) +
						(long)(distances[idx++] & 0xFFFFFFFFL) & 0xFFFFFFFFL;
				}
			}
		}
		else
		{
			if (state.getRenderHint() == 2L &&
					(options & 2L) != 2L)
			{
				PointF2 size = measureGlyph(text, font, position.copy(), flags, state).copy();
				drawTextLine(new SolidBrush(state.getFillColor().toArgb()), new Bounds(position.copy(), size.copy()), state);
			}
			// Without distances, bit 0x100 draws the string from the measured position. Otherwise
			// the string goes to drawGlyphs with the record's glyph rectangle as bounds.
			if ((options & 0x100L) == 256L)
			{
				drawGlyphsAt(text, font, textColor, position.copy(), flags, alignment, operation, state, flip);
			}
			else
			{
				drawGlyphs(text, font, textColor, Bounds.fromRectangle(glyphs.getRectangle()).copy(),
					flags, alignment, operation, state, flip);
			}
		}
		// Update CP
		if ((state.getAlphaMask() & 0xFFFFFFFFL & (long)1 & 0xFFFFFFFFL) == (long)1)
		{
			// Only the per-glyph branch advances widthOffset, so without distances the stored x
			// equals getFillPaint's x. The y is kept as it was.
			state.setEffect(new Point((int)(state.getFillPaint().getX() + (widthOffset & 0xFFFFFFFFL) & 0xFFFFFFFFL),
				state.getFillPaint().getY()));
		}
		restoreState(prevGraphicsState, state);
	}

	protected abstract void drawPathAt(Rectangle2 rect, int fillMode, GraphicsState state);

	protected abstract PointF measureText(PointF point, String text, Font font, int format, float factor,
		GraphicsState state);

	protected abstract void drawTextLine(SolidBrush color, Bounds bounds, GraphicsState state);

	protected abstract void pushTransform(Matrix transform, GraphicsState state);

	protected abstract GraphicsSnapshot saveState(GraphicsState state);

	protected abstract void restoreState(GraphicsSnapshot state, GraphicsState state2);

	protected abstract void applyStyle(int style, GraphicsState state);

	protected abstract void applyDecoration(int decoration, GraphicsState state);

	protected abstract PointF2 measureGlyph(String text, Font font, PointF point, StringFormat flags, GraphicsState state);

	protected abstract void drawGlyphs(String text, Font font, Brush brush, Bounds bounds, StringFormat flags,
		byte aligment, long operation, GraphicsState state, boolean vertical);

	protected abstract void drawGlyphsAt(String text, Font font, Brush brush, PointF point, StringFormat flags,
		byte aligment, long operation, GraphicsState state, boolean vertical);

	/**
	 * Reverses the string and swaps each bracket for its partner, so "(ab]" becomes "[ba)". Other
	 * characters change position only.
	 */
	public static String mirrorBrackets(String st)
	{
		char[] chars = StringHelper.toCharArray(st);
		char[] chars2 = new char[chars.length];
		for (int i = 0; i < chars.length; i++)
		{
			char c = chars[i];
			switch (chars[i])
			{
				case '(':
					c = ')';
					break;
				case ')':
					c = '(';
					break;
				case '[':
					c = ']';
					break;
				case ']':
					c = '[';
					break;
				case '{':
					c = '}';
					break;
				case '}':
					c = '{';
					break;
			}
			chars2[(chars.length - 1) - i] = c;
		}
		return StringHelper.fromChars(chars2);
	}

	// Returns a reversed copy of the given array
	public static long[] copyLongArray(long[] distances)
	{
		long[] duplicate = TypeHelper.cast(
			Array.boxing(distances).deepClone(), long[].class);
		Array.reverse(Array.boxing(duplicate));
		return duplicate;
	}

	/**
	 * Maps a LogFont charset to a code page for the record. Charsets 1 and 129 both give 1200, and
	 * any unlisted charset falls back to the default charset's code page.
	 */
	private int mapCodePage(byte charSet)
	{
		switch (charSet)
		{
			case (byte)-1:
				return 1;
			case 0:
				return 0;
			case 1:
				return 1200;
			case (byte)129:
				return 1200;
			case (byte)238:
				return 852; // Latin 2 (East Europe)
			case (byte)204:
				return 866; // Russian
			case (byte)161:
				return 737; // Greek
			case (byte)162:
				return 857; // Turkish
			case (byte)178:
				return 864; // Arabic
			case (byte)177:
				return 862; // Hebrew
			case (byte)222:
				return 874; // Thai
			case (byte)186:
				return 775; // Baltic
			case (byte)163:
				return 1258; // Vietnam
			case 2:
				return 858; // OEM/Latin1
			case (byte)128:
				return 932; // JIS
			case (byte)134:
				return 936; // GB2312
			case (byte)136:
				return 950; // Big5
			case (byte)130:
				return 1361; // Johab
			case 77:
				return 2; // Macintosh
			default:
				return (CharsetInfo.getDefault().getCodePage());
		}
	}
}
