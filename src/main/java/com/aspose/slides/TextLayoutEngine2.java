/*
 * Measures and draws text runs. layoutText cuts a string into chunks wherever the effective
 * TextParam changes, either because a character needs a fallback font or because a bidirectional
 * embedding opens or closes; it measures each chunk and sums the widths. layoutPortion shapes a
 * chain of TextPortion2 objects, feeds each one's text to layoutText and merges the line bounds.
 * drawText scales segments of the fonts listed in symbolFontMetrics and routes leading color emoji
 * to bitmap drawing. Measuring in layoutText, measureRun and drawText's symbol path uses one
 * lazily created renderer per instance, which dispose2 releases.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.delegates.Func;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.DrawingFont;
import com.aspose.slides.internal.drawing.FontFamily;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.PointF2;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.fonts.FontSourceItem;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.typography.FontFace;
import com.aspose.slides.internal.unicode.UnicodeHelper;
import com.aspose.slides.ms.System.Chars;
import com.aspose.slides.ms.System.Floats;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Maths;
import com.aspose.slides.ms.System.StringComparer;
import com.aspose.slides.ms.System.Strings;

import java.util.Iterator;

class TextLayoutEngine2
{
    private final Presentation presentation;

    /**
     * Per-font scaling tables keyed by the run's font name. drawText and measureWithTabs multiply
     * the value from getScale by the run height, and when that value is NaN the run keeps its own
     * height.
     */
    static final Dictionary<String, SymbolFontMetrics> symbolFontMetrics = new Dictionary<String, SymbolFontMetrics>(StringComparer.getDefault());

    /**
     * Created on first use by getRenderer and released by dispose2.
     */
    private PageRenderTarget renderer = null;

    static
    {
        symbolFontMetrics.addItem("wingdings", new SymbolFontMetrics(new int[] { 0x00,     0x80,   0x100},
                new float[] { Float.NaN,      0.5f,  Float.NaN}));

        symbolFontMetrics.addItem("wingdings 2", new SymbolFontMetrics(new int[] { 0x00,     0x80,   0x100},
                new float[] { Float.NaN,      0.5f,  Float.NaN}));

        symbolFontMetrics.addItem("wingdings 3", new SymbolFontMetrics(new int[] { 0x00,     0x80,   0x100},
                new float[] { Float.NaN,      0.5f,  Float.NaN}));

	}

	public TextLayoutEngine2(Presentation presentation)
    {
        this.presentation = presentation;
    }

    /**
     * Returns the summed chunk widths in X and the line height in Y. lineBounds[0] must already
     * hold a TextBounds, because copyTo overwrites its contents with the line metrics rather than
     * replacing it.
     */
    public final PointF2 layoutText(String text, FormatInfo formatInfo, TextParam utParams, boolean forceName, int nMaxWidth, TextBounds[] lineBounds)
    {
        FontFallbackResolver fallbackResolver = null;
        // One entry per open embedding: 1 or -1 for a single opener, and 0 for an opener
        // immediately followed by U+202D, with both characters consumed together.
        List<Byte> directionStack = new List<Byte>();
        // Levels left open when the previous chunk was cut; they are reopened at the start of the
        // next chunk.
        List<Byte> stackToCommit = new List<Byte>();

        float x = 0;
        final String fontName = formatInfo.getDrawingFont().getFamily().getName();
        text = TextNormalizer.normalize(text, fontName);
        if ((text.length() > 0) && fontName.equalsIgnoreCase("Futura Medium"))
        {
            text = text.replaceAll("…", "...");
        }
        int nLength = text.length();
        String strSubstr = "";
        int startIndex = 0;
        TextParam paramCurr = utParams;
        // Set when an embedding opens on an empty stack. The next ordinary character then makes
        // its own param current without causing a split, so the opener and that character land in
        // one chunk.
        boolean applyFormattingInStack = false;

        for (int i = startIndex; i < nLength; )
        {
            boolean isSurrogate = Chars.isSurrogatePair(text, i);
            int w = isSurrogate ? Chars.toCodePoint(text.charAt(i), text.charAt(i + 1)) : text.charAt(i);

            TextParam paramNext = utParams;
            boolean paramChanged = false;

            if (UnicodeHelper.directionalFormattingChars.containsItem((char) w))
            {
                // The low two bits of the code point pick the action: 1 pushes 1, 2 pushes 0 or
                // -1, and 0 or 3 pop one level.
                switch (w & 3)
                {
                    case 1:
                    {
                        paramChanged = directionStack.size() == 0;
                        applyFormattingInStack |= paramChanged;

                        directionStack.addItem((byte)1);
                    }
                    break;
                    case 2:
                    {
                        paramChanged = directionStack.size() == 0;
                        applyFormattingInStack |= paramChanged;

                        // The following U+202D is consumed together with this character; the i++
                        // here plus the normal step skips both.
                        if ((i + 1) < nLength && text.charAt(i + 1) == '\u202d')
                        {
                            directionStack.addItem((byte)0);
                            i++;
                        }
                        else
                        {
                            directionStack.addItem((byte)-1);
                        }
                    }
                    break;
                    default:
                    {
                        int count = directionStack.size();
                        // A closer on an empty stack is ignored; a pop that empties the stack
                        // forces a split.
                        if (count > 0)
                        {
                            paramChanged |= --count == 0;
                            directionStack.removeAt(count);
                        }
                    }
                    break;
                }

                if (!paramChanged)
                {
                    i += isSurrogate ? 2 : 1;
                    continue;
                }

            }
            else
            {
                if (needsFallbackFont(formatInfo, utParams, w))
                {
                    if (fallbackResolver == null)
                    {
                        fallbackResolver = new FontFallbackResolver(this.presentation, utParams);
                    }

                    paramNext = fallbackResolver.findParam(w);
                }

                if (applyFormattingInStack)
                {
                    paramCurr = paramNext;
                    applyFormattingInStack = false;
                }
            }

            // != binds tighter than the non-short-circuit |, and params are compared by reference,
            // so two distinct TextParam objects with equal settings still split the text.
            if (paramChanged | paramCurr != paramNext)
            {
                // 8236 is U+202C, the same character appended below to close levels. When it
                // empties the stack, the chunk ends after it, so it is measured with the text it
                // closes. For example, an opener at index 2 and its closing U+202C at index 6 give
                // chunks [0,2), [2,7) and the rest.
                int l = i + (w == 8236 ? 1 : 0);
                if (startIndex < l)
                {
                    String strStack = "";

                    // reopen the embeddings that were still open at the end of the previous chunk
                    if (stackToCommit.size() > 0)
                    {
                        Iterator iterator = stackToCommit.iterator();
                        try
                        {
                            while (iterator.hasNext())
                            {
                                byte item = TypeHelper.unboxTo(iterator.next(), byte.class).byteValue();
                                // Entry -1 reopens with U+202E, entry 1 with U+202D, and entry 0
                                // with U+202E then U+202D.
                                if (item <= 0)
                                {
                                    strStack = Strings.appendChar(strStack, '\u202e');
                                }
                                if (item >= 0)
                                {
                                    strStack = Strings.appendChar(strStack, '\u202d');
                                }
                            }
                        }
                        finally
                        {
                            if (TypeHelper.implementsType(iterator, IDisposable.class))
                            {
                                ((IDisposable)iterator).dispose();
                            }
                        }

                        stackToCommit.clear();
                    }

                    strSubstr = Strings.concat(strStack, Strings.substring(text, startIndex, l - startIndex));
                    if (directionStack.size() > 0)
                    {
                        // close the embeddings still open at the end of this chunk
                        stackToCommit.addRange(directionStack);
                        // One U+202C per open level keeps each measured substring balanced; two
                        // open levels append two.
                        strSubstr = Strings.concat(strSubstr, Strings.repeat('\u202c', directionStack.size()));
                    }

                    // Each chunk is measured with paramCurr's font rather than the formatInfo
                    // argument, and only its width is kept, so chunk heights never reach the
                    // result.
                    x += measureWithTabs(getRenderer(), strSubstr, paramCurr.getFont(), paramCurr, forceName, nMaxWidth).copy().getX();

                    startIndex = l;
                }
                paramCurr = paramNext;
            }

            i += isSurrogate ? 2 : 1;
        }

        if (startIndex < nLength)
        {
            strSubstr = Strings.substring(text, startIndex, nLength - startIndex);
            x += measureWithTabs(getRenderer(), strSubstr, paramCurr.getFont(), paramCurr, forceName, nMaxWidth).copy().getX();
        }

        // Line metrics come from the first fallback format when the resolver has one, and
        // otherwise from the base param's font.
        if (fallbackResolver != null)
        {
            FormatInfo[] fallbackFormat = new FormatInfo[] { null };
            final boolean result = fallbackResolver.tryGetFirstFormat(fallbackFormat);
            FormatInfo firstFormat = fallbackFormat[0];
            if (result)
            {
                createLineMetrics(firstFormat.getDrawingFont()).copyTo(lineBounds[0]);

                return new PointF2(x, lineBounds[0].height);
            }
        }

        createLineMetrics(utParams.getFont().getDrawingFont()).copyTo(lineBounds[0]);

        return new PointF2(x, lineBounds[0].height);
    }

	/**
	 * Returns true unless the font is a symbol font or Strings.matches accepts param's name
	 * against the drawing font's name. In that case, characters below U+0020 return false, and
	 * other characters return true only when both containsCodePoint and containsChar fail.
	 */
	public final boolean needsFallbackFont(FormatInfo formatInfo, TextParam param, int ch)
    {
        final boolean flag2 = !formatInfo.containsCodePoint(ch);
        boolean flag = (formatInfo.isSymbolFont() || Strings.matches(param.getName(), formatInfo.getDrawingFont().getName()));
        boolean result = true;

        if (flag)
        {
            if (ch < ' ')
            {
                result = false;
            }
            else
            {
                result = (flag2 && !formatInfo.containsChar((char) ch));
            }
        }
        return result;
    }

	/**
	 * Resets textBounds[0], then processes each portion from startPortion until advance returns
	 * false. For each one it shapes the portion, lays out its text through layoutText, merges the
	 * line bounds and adds the width; the summed width is the return value.
	 */
	public final float layoutPortion(FontContext fontContext, TextPortion2 startPortion, TextPortion2 endPortion, FormatInfo formatInfo, TextParam param, int nMaxWidth, boolean hyphenation, Func<TextPortion2, TextParam> f2, TextBounds[] textBounds)
    {
        TextBounds.empty.copyTo(textBounds[0]);
        TextPortion2 portion = startPortion;
        float x = 0;

        // A portion of this kind with a substitute is measured from the substitute alone.
        // textBounds[0] is replaced by a new instance, so callers must read the result through the
        // array, not through a reference taken earlier.
        if (startPortion.getKind() == 0xE002 && startPortion.getSubstitute() != null)
        {
            textBounds[0] = new TextBounds();
            textBounds[0].descent = startPortion.getSubstitute().layout.getMeasurement().bounds.descent;
            textBounds[0].height = startPortion.getSubstitute().layout.getMeasurement().bounds.getHeight();

            return startPortion.getSubstitute().layout.getMeasurement().width;
        }

        int nLineSpacingMaxFontHeight;
        while (true)
        {
            TextPortionProperties ctx = new TextPortionProperties(fontContext, portion, formatInfo, hyphenation);

            // 0x80000000 is Integer.MIN_VALUE, the value the measure helpers pass to layoutText.
            // It is kept when nMaxWidth already equals it, or when the run offset plus this
            // portion's length equals nMaxWidth; otherwise the previous portion's code is passed.
            if ((portion.getRun().getOffset() + portion.getLength() != nMaxWidth) && (nMaxWidth != 0x80000000))
            {
                nLineSpacingMaxFontHeight = (int)portion.getPrevious().getCode();
            }
            else
            {
                nLineSpacingMaxFontHeight = 0x80000000;
            }

            DefaultPortionFormat lastRun = portion.getPrevious().getRun().format;
            DefaultPortionFormat currentRun = portion.getRun().format;
            // A combining character that follows a non-empty portion with the same height,
            // escapement, spacing, Latin font name and paragraph takes the previous portion's
            // code, overriding the value chosen above.
            if ((portion.getPrevious().getLength() > 0) && UnicodeHelper.isCombiningCode(portion.getCode()))
            {
                if ((currentRun.getFontHeightValue() == lastRun.getFontHeightValue()) && (currentRun.getEscapement() == lastRun.getEscapement()) && (currentRun.getSpacing() == lastRun.getSpacing()) && Strings.areEqual(currentRun.getLatinFont().getFontName(), lastRun.getLatinFont().getFontName()) && portion.getParagraph() == portion.getPrevious().getParagraph())
                {
                    nLineSpacingMaxFontHeight = portion.getPrevious().getCode();
                }
            }

            // shape can move the portion forward; reading the holder back makes the loop continue
            // from where shaping stopped.
            TextPortion2[] portion2 = new TextPortion2[] {portion};
            ShapedPortion ssPortion = FontUtils.shape(fontContext, portion2, endPortion, ctx).getShapedPortion();
            portion = portion2[0];

            if (param.getCapType() == 2)
            {
                ssPortion.getCaseConverter().apply(ssPortion);
            }

            TextBounds textCorrection = new TextBounds();
            TextBounds[] textCorrection2 = new TextBounds[] { textCorrection };
            PointF2 pt = layoutText(ssPortion.text, formatInfo, param, true, nLineSpacingMaxFontHeight, textCorrection2).copy();
            textCorrection2[0].copyTo(textCorrection);
            TextBounds.combine(textBounds[0].copy(), textCorrection.copy()).copyTo(textBounds[0]);

            x += pt.getX();
            if (!portion.advance(endPortion))
            {
                break;
            }
            param = f2.invoke(portion);
        }


        return x;
    }

    /**
     * nLeft[0] receives the descent of the line metrics that layoutText derives through
     * createLineMetrics.
     */
    public final PointF2 measureTextWithBounds(String text, FormatInfo fi, TextParam param, float[] nLeft)
    {
        TextBounds pc = new TextBounds();
        TextBounds[] pc2 = new TextBounds[] { pc };
        PointF2 l = layoutText(text, fi, param, true, 0x80000000, pc2).copy();
        pc2[0].copyTo(pc);
        nLeft[0] = pc.descent;
        return l;
    }

    public final PointF2 measureText(String text, FormatInfo fi, TextParam param)
    {
        TextBounds pc = new TextBounds();
        TextBounds[] pc2 = new TextBounds[] { pc };
        PointF2 l = layoutText(text, fi, param, true, 0x80000000, pc2).copy();
        pc2[0].copyTo(pc);
        return l;
    }

	/**
	 * Uses param's own font. bIndivid becomes forceName, so passing false turns off per-segment
	 * scaling for symbol fonts.
	 */
	public final PointF2 measureParamText(String text, TextParam param, boolean bIndivid)
    {
        FormatInfo fi = param.getFont();
        TextBounds pc = new TextBounds();
        TextBounds[] pc2 = new TextBounds[] { pc };
        PointF2 l = layoutText(text, fi, param, bIndivid, 0x80000000, pc2).copy();
        pc2[0].copyTo(pc);
        return l;
    }

    public final PointF2 measureStyledText(String text, TextParam param)
    {
        FormatInfo fi = param.getFont();
        TextBounds pc = new TextBounds();
        TextBounds[] pc2 = new TextBounds[] { pc };
        PointF2 l = layoutText(text, fi, param, true, 0x80000000, pc2).copy();
        pc2[0].copyTo(pc);
        return l;
    }

	/**
	 * Draws text into outerRect. A font listed in symbolFontMetrics is drawn segment by segment at
	 * scaled heights. Otherwise the string is drawn in one call, except that a leading emoji in a
	 * color-glyph font goes through drawWrappedText.
	 */
	public final void drawText(PageRenderTarget r, String text, Bounds outerRect, TextParam param)
    {
        SymbolFontMetrics[] m2 = new SymbolFontMetrics[] { null };
        symbolFontMetrics.tryGetValue(param.getName(), m2);
        SymbolFontMetrics m = m2[0];

        float x = outerRect.getX();
        if (m != null)
        {

            for (int i = 0; i < text.length(); )
            {
                int[] i2 = new int[] {i};
                String g = m.nextSegment(text, i2);
                i = i2[0];

                // With a scale of 0.5 and a run height of 24, the segment is drawn at 12. The
                // change is made on a duplicate, so the caller's param keeps its height.
                float f = m.getScale(g.charAt(0)) * param.getHeight();

                TextParam currParam = param;
                if (!Floats.isNaN(f))
                {
                    currParam = param.duplicate();
                    currParam.setHeight(f);
                }

                PointF2 fs = getRenderer().measureString(g, currParam).copy();
                r.drawString(g, new Bounds(x, outerRect.getY(), fs.getX(), outerRect.getHeight()), currParam);
                x += fs.getX();
            }
        }
        else
        {
            // The emoji path requires a non-SVG target, more than one UTF-16 unit, no outline, a
            // first code point that is an emoji, and a font source with color glyphs.
            if (!TypeHelper.isInstance(r, SvgRenderContext.class) && (text.length() > 1) && !param.getLineFormatEffective().hasOutline())
            {
                if (UnicodeHelper.isEmoji(UnicodeHelper.codePointAt(text, 0)))
                {
                    final FontSourceItem fontSrcItem = param.getFont().getFontFace().getSourceItem();
                    if ((fontSrcItem != null) && fontSrcItem.hasColorGlyphs())
                    {
                        drawWrappedText(r, text, outerRect.copy(), param);
                        return;
                    }
                }
            }
            r.drawString(text, outerRect.copy(), param);
        }
    }

	/**
	 * Splits text into emoji clusters: an emoji starts a cluster, and modifiers, components and
	 * U+200D join the current one. Each cluster is drawn as a glyph bitmap by drawLine or, when no
	 * bitmap is produced, as text by drawSegment; the pen then moves right by the drawn width.
	 */
	private void drawWrappedText(PageRenderTarget target, String text, Bounds outerRect, TextParam param)
    {
        FontFace metrics = param.getFont().getFontFace();
        PointF pt = outerRect.getLocation().copy();

        List<Integer> segment = new List<Integer>();
        boolean isSurrogate = false;
        float width = 0;
        float[] resultWidth;
        int i, start = 0;
        int w;

        for (i = 0; i < text.length(); i++)
        {
            w = text.charAt(i);
            isSurrogate = UnicodeHelper.isHighSurrogate((char)w);
            if (isSurrogate)
            {
                // After this, i points at the low surrogate, so isSurrogate means the current code
                // point began at i - 1.
                w = Chars.toCodePoint((char)w, text.charAt(++i));
            }

            if (UnicodeHelper.isEmojiModifier(w) || (w == 0x200D) /* ZERO WIDTH JOINER */ || UnicodeHelper.isEmojiComponent(w))
            {
                segment.addItem(w);

                continue;
            }

            if (UnicodeHelper.isEmoji(w))
            {
                if (segment.size() > 0)
                {
                    resultWidth = new float[] {width};
                    final boolean result = drawLine(target, segment, pt.copy(), outerRect.getHeight(), metrics, resultWidth);
                    width = resultWidth[0];
                    if (!result)
                    {
                        resultWidth[0] = width;
                        // The fallback text runs from the cluster start to just before the current
                        // emoji. With start 0 and a surrogate-pair emoji at indices 2 and 3, i is
                        // 3 and the length is 3 - 0 - 1 = 2.
                        drawSegment(target, Strings.substring(text, start, i - start - (isSurrogate ? 1 : 0)), pt.copy(), outerRect.getHeight(), param, resultWidth);
                        width = resultWidth[0];
                    }
                    pt.setX(pt.getX() + width);
                    segment.clear();
                }

                segment.addItem(w);

                start = isSurrogate ? i - 1 : i;

                continue;
            }
        }

        resultWidth = new float[] {width};
        // The last cluster is drawn after the loop. drawLine runs only when the cluster is
        // non-empty, and the text fallback runs only when drawLine then fails.
        final boolean result = ((segment.size() > 0) && !drawLine(target, segment, pt.copy(), outerRect.getHeight(), metrics, resultWidth));
        width = resultWidth[0];
        if (result)
        {
            resultWidth[0] = width;
            drawSegment(target, Strings.substring(text, start, i - start), pt.copy(), outerRect.getHeight(), param, resultWidth);
            width = resultWidth[0];
        }
    }

    /**
     * Renders the code points as an image at the font's pixel size and draws it scaled to the
     * font's line height. The width argument receives the box height from drawWrappedText. When no
     * image is produced, it returns false with result[0] set to 0.
     */
    private boolean drawLine(PageRenderTarget target, List<Integer> orderedText, PointF pt, float width, FontFace metrics, float[] result)
    {
        TextRange range = metrics.getSourceItem().renderGlyphs(orderedText, metrics.getPixelSize());
        try
        {
            if (range == null)
            {
                result[0] = 0;
                return false;
            }

            // jscale is line height minus box height, so nWidth equals the line height. With line
            // height 20, box height 16 and a 64 by 64 image: jscale is 4, scale is 3.2, the drawn
            // size is 20 by 20, and the top sits 2 below pt.y minus the ascent.
            float jscale = metrics.getLineHeight() - width;
            final float nWidth = width + jscale;
            final float scale = range.getHeight() / nWidth;
            result[0] = range.getWidth() / scale;
            target.drawImage(range, pt.getX(), pt.getY() - metrics.getAscent() + jscale / 2, result[0], range.getHeight() / scale);
        }
        finally
        {
            if (range != null)
            {
                range.dispose();
            }
        }

        return true;
    }

    /**
     * Draws text as one string in a box as wide as its measured width and height tall, and returns
     * that width in result[0].
     */
    private void drawSegment(PageRenderTarget target, String text, PointF pt, float height, TextParam param, float[] result)
    {
        result[0] = target.measureString(text, param).getX();
        target.drawString(text, new Bounds(pt.copy(), new PointF2(result[0], height)), param);
    }

    public final PointF2 measureRun(String text, FormatInfo formatInfo, TextParam param, int nMaxWidth)
    {
        final PointF2 m = measureWithTabs(getRenderer(), text, formatInfo, param, true, nMaxWidth);
        return m;
    }

    /**
     * Measures through renderer.measureFormatted. For a symbol font with forceName set, it
     * measures segment by segment at scaled heights, summing widths and keeping the tallest
     * height; segments of 10 by 12 and 6 by 20 give 16 by 20. Otherwise a single call measures the
     * whole string.
     */
    private static PointF2 measureWithTabs(PageRenderTarget renderer, String text, FormatInfo formatInfo, TextParam param, boolean forceName, int nMaxWidth)
    {
        SymbolFontMetrics m = null;

        if (param.getName() != null)
        {
            SymbolFontMetrics[] m2 = new SymbolFontMetrics[] { m };
            symbolFontMetrics.tryGetValue(param.getName(), m2);
            m = m2[0];
        }
        {

            if ((m != null) && forceName)
            {
                PointF2 fs = new PointF2(0, 0);
                for (int i = 0; i < text.length(); )
                {
                    int[] i2 = new int[] { i };
                    String g = m.nextSegment(text, i2);
                    i = i2[0];

                    float f = m.getScale(g.charAt(0)) * param.getHeight();

                    TextParam currParam = param;
                    if (!Floats.isNaN(f))
                    {
                        currParam = param.duplicate();
                        currParam.setHeight(f);
                    }

                    PointF2 fs2 = renderer.measureFormatted(g, formatInfo, currParam, nMaxWidth).copy();
                    fs.setX(fs.getX() + fs2.getX());
                    fs.setY(Maths.max(fs.getY(), fs2.getY()));
                }
                return fs;
            }
            else
            {
                PointF2 fs = renderer.measureFormatted(text, formatInfo, param, nMaxWidth);
                return fs;
            }
        }
    }

    /**
     * Height is 1.6 times the size, or 2 below size 1.245, and is divided in the proportions of
     * the family's ascent and descent. Size 10 with ascent 1800, descent 400 and line spacing 2400
     * gives height 16, descent 16 * 400 / 2200 ≈ 2.91 and lineGap 16 * 200 / 2400 ≈ 1.33. A zero
     * sum or spacing yields NaN or infinity rather than an exception.
     */
    public static TextBounds createLineMetrics(DrawingFont release)
    {
        TextBounds metrics = new TextBounds();

        FontFamily font = release.getFamily();
        if (release.getSize() < 1.245f)
        {
            metrics.height = 2;
        }
        else
        {
            metrics.height = release.getSize() * 1.6f;
        }

        float pt1 = font.getAscent(release.getStyle());
        float pt2 = font.getDescent(release.getStyle());
        float heightRange = pt2 + pt1;
        float heightBody = font.getLineSpacing(release.getStyle());

        metrics.descent = metrics.height * pt2 / heightRange;
        metrics.lineGap = metrics.height * (heightBody - heightRange) / heightBody;

        return metrics;
    }

	/**
	 * Returns the advance from nOffset to the next tab stop and writes that stop's alignment to
	 * align[0], or 0 when no explicit tab is used; align needs at least one element. Explicit tabs
	 * are tried first, then the left margin, then the default tab grid.
	 */
	public static float nextTabStop(FontContext ctx, float nOffset, int[] align)
    {
        ParagraphEffectiveData pef = ctx.paragraphData;
        align[0] = 0;

        float pos = pef.getDefaultTabSize() <= 0 ? 0.00001f : (float)pef.getDefaultTabSize();
        float pos2 = nOffset;
        // An off-grid offset more than 0.1 short of the next grid stop is rounded for the grid
        // step, unless the paragraph is numbered. With size 72 and offset 100.4, the remainder is
        // 28.4 and the gap 43.6, so pos2 becomes 100.
        if (nOffset % pos > 1e-5)
        {
            if (pos - nOffset % pos > 0.1 && !NumberedBulletText.isNumbered(ctx))
            {
                pos2 = (float)Maths.round(nOffset - 0.0001f);
            }
        }

        int i = 0;
        ITabEffectiveData[] tabs = pef.getTabs();
        if (tabs.length > 0)
        {
            // A first tab at 0 with a zero offset is chosen as is. Otherwise, tabs at or before
            // the offset, within 1e-5, are skipped.
            if (tabs[0].getPosition() != 0 || nOffset != 0)
            {
                while (i < tabs.length && (float)tabs[i].getPosition() <= nOffset + 1e-5f)
                {
                    i++;
                }
            }
            if (i < tabs.length)
            {
                ITabEffectiveData tab = tabs[i];

                if (nOffset < pef.getMarginLeft() && tab.getPosition() > pef.getMarginLeft())
                {
                    return pef.getMarginLeft() - nOffset;
                }

                align[0] = tab.getAlignment();
                if (tab.getPosition() == 0 && nOffset == 0)
                {
                    // smallest positive advance for a tab at the very start
                    return Float.MIN_VALUE;
                }
                return (float)(tab.getPosition() - nOffset);
            }
            else if (i == tabs.length)
            {
                // Reached only when every explicit tab lies at or before the offset. The last tab
                // is used only when this condition holds; otherwise the margin and the grid below
                // decide.
                ITabEffectiveData lastTab = tabs[i - 1];

                if (lastTab.getPosition() - nOffset >= 0.001 || Maths.abs(lastTab.getPosition() - nOffset) > 0.001 && Maths.round(lastTab.getPosition()) >= Maths.round(nOffset))
                {
                    return (float)(lastTab.getPosition() - nOffset);
                }
            }
        }

        if (nOffset < pef.getMarginLeft())
        {
            return pef.getMarginLeft() - nOffset;
        }

        // Next multiple of the default size after pos2. With size 72, offset 100.4 and pos2 100,
        // floor(1 + 100 / 72) = 2, so the advance is 144 - 100.4 = 43.6.
        return (float)Maths.floor(1 + pos2 / pos) * pos - nOffset;
    }

	/**
	 * Releases the shared renderer. A second call does nothing, and a later getRenderer call
	 * creates a new renderer.
	 */
	public void dispose2()
    {
        if (renderer != null)
        {
            renderer.dispose(true);
            renderer = null;
        }
    }

    /**
     * Builds the renderer over a 32 by 32 TextRange on first use. It only serves measuring;
     * drawing goes to the target passed in.
     */
    private PageRenderTarget getRenderer()
    {
        if (this.renderer == null)
        {
            this.renderer = new GraphicsRenderer(new TextRange(32, 32), 32, 32, true);
        }

        return this.renderer;
    }
}
