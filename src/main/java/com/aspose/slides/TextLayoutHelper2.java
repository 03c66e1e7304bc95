/*
 * Lays out strings as glyph outlines in a TextLine and offers bitmap and graphics helpers used
 * around text rendering. layoutText settles the text of each run, reversing text elements for
 * Arabic or Hebrew script with zero spacing and splitting the text for cap type 1. layoutRun then
 * positions each run by ascent and escapement and hands words or whole strings to drawGlyphs,
 * which appends to the shared TextLine. The pixel helpers lock the whole bitmap read-write, copy
 * height times stride bytes into an array, edit it, copy it back and unlock. The remaining helpers
 * read or set a transform by context type, copy rendering settings and grow bounds by effect
 * extents.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bitmap;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Font;
import com.aspose.slides.internal.drawing.FontFamily;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.GraphicsContext;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.RasterGraphicsContext;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.StringFormat;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.drawing2d.PathGraphicsContext;
import com.aspose.slides.internal.drawing2d.ShapeGraphicsContext;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.internal.globalization.StringInfo;
import com.aspose.slides.internal.globalization.TextElementEnumerator;
import com.aspose.slides.internal.imaging.BitmapData;
import com.aspose.slides.internal.lang.TypeHelper;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.internal.unicode.CharUnicodeInfo;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.CharHelper;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;

/**
 * Holds no state: every member is static, and results come back as returned values or through the
 * TextLine and Bitmap arguments.
 */
class TextLayoutHelper2
{
    /**
     * Returns a new TextLine holding outlines for value laid out from textPoint; the caller's
     * textPoint is not moved, because every run receives a deep clone of it.
     */
    public static TextLine layoutText(String value, RenderContext2 context, TextParam textParam, PointF textPoint, StringFormat fontPolicy, float textWidth)
    {
        TextLine result = new TextLine(1);

        // Null or empty text yields the empty line before any font or parameter is read.
        if (StringHelper.isNullOrEmpty(value)) return result;

        boolean complexScript = false;
        // Reordering happens only when the portion has a language, the context is a
        // SlideRenderOptions, the script code is Arab or Hebr, and spacing is exactly zero; with
        // any nonzero spacing the text keeps its logical order.
        if (textParam.portionFormatEffective != null && textParam.portionFormatEffective.getLanguageId() != null && TypeHelper.isInstance(context, SlideRenderOptions.class))
        {
            String script = Fonts.getScriptCode(textParam.portionFormatEffective.getLanguageId());
            complexScript = (("Arab".equals(script) || "Hebr".equals(script)) && textParam.getSpacing() == 0);
        }
        if (complexScript)
        {
            TextBuilder sb1 = new TextBuilder();
            // Reverses by text elements rather than chars, so a base letter keeps its combining
            // marks: a letter with a mark followed by a second letter comes out as the second
            // letter, then the first letter with its mark.
            TextElementEnumerator it = StringInfo.getTextElementEnumerator(value);
            while (it.hasNext())
                sb1.insert(0, it.getTextElement());
            value = sb1.toString();
        }

        FormatInfo formatInfo = textParam.getFont();

        // Cap type 1 splits the text by RenderContext2.isSymbolAt; any other cap type lays out the
        // whole value as one run with the original parameters.
        if (textParam.getCapType() != 1)
        {
            layoutRun(result, value, context, textParam, formatInfo, textPoint.deepClone(), fontPolicy, textWidth);
        }
        else
        {
            TextParam textParam_;
            // A NaN small caps scale keeps the original height through a duplicate; otherwise
            // height 20 and scale 0.8, for example, give a 16-unit parameter for the uppercased
            // text.
            if (!FloatHelper.isNaN(formatInfo.getSmallCapsScale()))
                textParam_ = textParam.withHeight(textParam.getHeight() * formatInfo.getSmallCapsScale());
            else
                textParam_ = textParam.duplicate();

            FormatInfo formatInfo_ = textParam_.getFont();

            TextBuilder sb = new TextBuilder(value.length());
            boolean inSymbol = RenderContext2.isSymbolAt(value, 0);
            int offset = 0;
            do
            {
                // The first character of each pass is appended unconditionally, so offset grows by
                // at least one per pass and the do-while always ends; the inner loop then takes
                // following characters while isSymbolAt matches inSymbol.
                sb.append(value.charAt(offset++));
                while (offset < value.length() && inSymbol == RenderContext2.isSymbolAt(value, offset))
                    sb.append(value.charAt(offset++));

                TextParam param;
                FormatInfo format;
                String substr;
                // When inSymbol is true the collected text is uppercased and laid out with the
                // scaled parameter and its font; otherwise the original parameter and font are
                // used.
                if (inSymbol)
                {
                    substr = StringHelper.toUpper(sb.toString());
                    param = textParam_;
                    format = formatInfo_;
                }
                else
                {
                    substr = sb.toString();
                    param = textParam;
                    format = formatInfo;
                }

                // Each pass gets a fresh clone of textPoint, so the vertical shift applied inside
                // layoutRun is not compounded across passes.
                layoutRun(result, substr, context, param, format, textPoint.deepClone(), fontPolicy, textWidth);
            } while (offset < value.length());
        }

        return result;
    }

    /**
     * Appends one run to result. It may strip directional markers and reverse the text, lifts
     * textPoint from the baseline by the ascent and escapement, then draws word by word or in one
     * call. For SVG with a target width it finally stretches the line.
     */
    private static void layoutRun(TextLine result, String value, RenderContext2 context, TextParam textParam, FormatInfo formatInfo, PointF textPoint, StringFormat fontPolicy, float textWidth)
    {
        // Text longer than two chars and wrapped in LRO and PDF loses every ZWJ, LRO, RLO and PDF
        // character and is then reversed by text elements; for example LRO, a, b, PDF becomes
        // "ba".
        if (value.length() > 2 && value.charAt(0) == '\u202d' /* [LRO] */ && value.charAt(value.length() - 1) == '\u202c' /* PopDirectionalFormatting */)
        {
            TextBuilder sb = new TextBuilder();
            for (int i = 0; i < value.length(); i++)
            {
                // The guard ensures value starts with LRO, so this test passes at i = 0, the inner
                // copy runs once and the break leaves the loop.
                if (value.charAt(i) != '\u200d' /* [ZWJ] */ && value.charAt(i) != '\u202d' /* [LRO] */ && value.charAt(i) != '\u202e' /* [RLO] */ && value.charAt(i) != '\u202c' /* PopDirectionalFormatting */) continue;
                for (int j = 0; j < value.length(); j++)
                {
                    if (value.charAt(j) == '\u200d' /* [ZWJ] */ || value.charAt(j) == '\u202d' /* [LRO] */ || value.charAt(j) == '\u202e' /* [RLO] */ || value.charAt(j) == '\u202c' /* PopDirectionalFormatting */) continue;
                    sb.append(value.charAt(j));
                }
                value = sb.toString();
                break;
            }
            TextBuilder sb1 = new TextBuilder();
            TextElementEnumerator it = StringInfo.getTextElementEnumerator(value);
            while (it.hasNext())
                sb1.insert(0, it.getTextElement());
            value = sb1.toString();
        }

        Font font = formatInfo.getFont();
        int fontIndex = font.getStyle();
        FontFamily fontData = font.getFontFamily();
        float size = textParam.getHeight();
        // Ascent in drawing units, computed as the family's cell ascent over its em height, times
        // the font height; for example 1854 / 2048 of a 20-unit font is about 18.1.
        float height = ((float)fontData.getCellAscent(fontIndex) / fontData.getEmHeight(fontIndex)) * font.getHeight(context.getDefaultFormat());
        // Moves the point up by the ascent plus escapement percent of the full size: size 20 and
        // escapement 30 add 6 more units upward, and a negative escapement lowers it. This must
        // precede the next line, so the offset uses the unshrunk size.
        textPoint.setY(textPoint.getY() - (height + size * textParam.getEscapement() / 100.0F));
        if (textParam.getEscapement() != 0) size *= 0.66F;
        float[] charWidths = textParam.getCharWidths();
        // For SVG output with a target width, per-character positions are dropped and the stretch
        // at the end sets the width instead.
        if (TypeHelper.isInstance(context, SvgRenderContext.class) && textParam.getCharWidths() != null && textWidth != 0F) charWidths = null;
        // Word-by-word placement is used only when spacing exceeds 0.005 in magnitude or a cached
        // length is present; otherwise the whole run goes to drawGlyphs at once.
        if (value.length() > 0 && (MathHelper.abs(textParam.getSpacing()) > 0.005 || !FloatHelper.isNaN(textParam.getCachedLength())))
        {
            TextBuilder sb = new TextBuilder();
            int offset = 0;
            int mp1 = 0, mp2 = 0;
            int[] start = new int[] { 0 };
            int[] end = new int[] { 0 };
            // Single-element arrays act as out parameters; mp1 and mp2 then bound the text between
            // an optional leading LRO and trailing PDF.
            computeMarkerBounds(value, start, end);
            mp1 = start[0]; mp2 = end[0];
            String lastWord = null;
            do
            {
                // A word is flushed at the end of the text or before any character that is not an
                // extending character, so extending characters join the preceding word. Tracing
                // "ab": the first pass only appends a, the second flushes "a" and appends b, and
                // the third reaches mp1 == mp2, flushes "b", appends nothing and stops on the
                // empty builder.
                if (mp1 == mp2 || !CharUnicodeInfo.isExtendingChar(value.charAt(mp1)))
                {
                    if (sb.getLength() > 0)
                    {
                        String word = sb.toString();
                        sb.remove(0, sb.getLength());
                        // With positions available, the word takes word.length() entries starting
                        // at offset, and offset then advances by the same count so later words
                        // read the following entries.
                        if (charWidths != null)
                        {
                            float[] wordCharWidths = new float[word.length()];
                            ArrayHelper.copy(ArrayHelper.boxing(charWidths), offset, ArrayHelper.boxing(wordCharWidths), 0, word.length());
                            drawGlyphs(result, word, fontData, fontIndex, size, textParam, textPoint.deepClone(), wordCharWidths, fontPolicy);
                            offset += word.length();
                        }
                        else
                        {
                            if (!StringHelper.isNullOrEmpty(lastWord))
                            {
                                float wordWidth = context.measureText(lastWord, textParam).getWidth() + context.measureText(word, textParam).getWidth();
                                float spaceWidth = context.measureText(StringHelper.concat(new String[] {}), textParam).getWidth();
                                textPoint.setX(textPoint.getX() + (spaceWidth - wordWidth));
                            }
                            drawGlyphsUniform(result, word, fontData, fontIndex, size, textParam, textPoint.deepClone(), fontPolicy);
                            // Advances the pen by the word's measured width so the next word
                            // begins where this one ends.
                            textPoint.setX(textPoint.getX() + context.measureText(word, textParam).getWidth());
                            lastWord = word;
                        }
                    }
                }

                if (mp1 < mp2)
                {
                    // Characters of Unicode category 4 are wrapped in ZWJ on both sides, which
                    // makes the word two characters longer.
                    if (CharUnicodeInfo.getUnicodeCategory(value.charAt(mp1)) == 4)
                    {
                        sb.append('\u200d');
                        sb.append(value.charAt(mp1++));
                        sb.append('\u200d');
                    }
                    else
                        sb.append(value.charAt(mp1++));
                }
            } while (sb.getLength() > 0);
        }
        else
        {
            // Without spacing the run is drawn in one call, with the full position array or with
            // none.
            drawGlyphs(result, value, fontData, fontIndex, size, textParam, textPoint.deepClone(), charWidths, fontPolicy);
        }

        if (TypeHelper.isInstance(context, SvgRenderContext.class) && textParam.getCharWidths() != null && textWidth != 0F)
        {
            // scale the line horizontally around its origin to the requested text width
            Matrix scale = new Matrix();
            Bounds bounds = result.getBounds().deepClone();
            float cx = bounds.getX();
            float cy = bounds.getY();
            scale.translate(cx, cy);
            // With bounds width 80 and textWidth 100 the factor is 1.25; the y factor is 1, so
            // only the horizontal extent changes.
            scale.scale(textWidth / bounds.getWidth(), 1.0F);
            scale.translate(-cx, -cy);
            result.transform(scale);
        }
    }

    // skips a leading LRO and a trailing PopDirectionalFormatting marker
    public static void computeMarkerBounds(String value, int[] mp1, int[] mp2)
    {
        // Requires a non-empty value, since charAt(0) is read unconditionally; layoutRun checks
        // the length first. The result is a half-open range: LRO, a, b, PDF gives mp1 1 and mp2 3.
        mp1[0] = 0;
        mp2[0] = value.length();
        if (value.charAt(0) == '\u202d' /* [LRO] */)
            mp1[0]++;
        if (value.charAt(value.length() - 1) == '\u202c' /* PopDirectionalFormatting */)
            mp2[0]--;
    }

    /**
     * Without positions the whole string is added at textPoint. With positions each char is added
     * alone at x = charWidth[i] and the point's y, so entries are absolute x coordinates, not
     * widths, and their count must equal value's length or InvalidOperationException is thrown.
     */
    public static void drawGlyphs(TextLine result, String value, FontFamily fontData, int fontIndex, float size, TextParam textParam, PointF textPoint, float[] charWidth, StringFormat fontPolicy)
    {
        if (charWidth == null)
        {
            result.addString(value, fontData, fontIndex, size, textPoint.deepClone(), fontPolicy);
        }
        else
        {
            if (value.length() != charWidth.length)
                throw new InvalidOperationException();

            for (int i = 0; i < charWidth.length; i++)
                result.addString(CharHelper.toString(value.charAt(i)), fontData, fontIndex, size, new PointF(charWidth[i], textPoint.getY()).deepClone(), fontPolicy);
        }
    }

    /**
     * Passes null positions, so value is added as a single string at textPoint.
     */
    static void drawGlyphsUniform(TextLine result, String value, FontFamily fontData, int fontIndex, float size, TextParam textParam, PointF textPoint, StringFormat fontPolicy)
    {
        drawGlyphs(result, value, fontData, fontIndex, size, textParam, textPoint.deepClone(), null, fontPolicy);
    }


    /**
     * The formula minVal - minVal * (255 - maxVal) / 255 simplifies to minVal * maxVal / 255:
     * darkness 200 with alpha 100 gives about 78, which becomes the alpha for the given color.
     */
    static ArgbColor adjustColorBrightness(ArgbColor color, byte darkness)
    {
        int minVal, maxVal;

        int refDarkness = darkness & 0xFF;
        int colorDarkness = color.getA() & 0xFF;

        if (refDarkness > colorDarkness)
        {
            maxVal = refDarkness;
            minVal = colorDarkness;
        }
        else
        {
            maxVal = colorDarkness;
            minVal = refDarkness;
        }

        int result = TypeHelper.toIntValue(Float.valueOf(minVal - (minVal * ((255 - maxVal) / 255F))), 13);
        return ArgbColor.fromArgb(result > 255 ? 255 : result < 0 ? 0 : result, color.deepClone());
    }

    /**
     * Works only for pixel format 2498570, where it returns true. It writes r, g and b, in that
     * order, into the first three bytes of every 4-byte group whose fourth byte is 0. Other
     * formats are left untouched and return false.
     */
    static boolean replaceTransparentPixels(Bitmap bmp, ArgbColor color)
    {
        byte b = color.getB(); // blue
        byte g = color.getG(); // green
        byte r = color.getR(); // red
        if (bmp.getPixelFormat() == 2498570)
        {
            BitmapData data = bmp.lockBits(new Rectangle2(0, 0, bmp.getWidth(), bmp.getHeight()), 3 /*READ-WRITE*/, bmp.getPixelFormat());
            byte[] full = (byte[]) data.getScan0().getPointer().getTarget();
            // The copy covers height times the absolute stride; edits reach the bitmap only
            // through the copy back before unlockBits.
            int bytesCount = bmp.getHeight() * (MathHelper.abs(data.getStride()));
            byte[] bytes = new byte[bytesCount];
            System.arraycopy(full, 0, bytes, 0, bytesCount);

            for (int i1 = 0; i1 < bytes.length; i1 += 4)
            {
                if ((bytes[i1 + 3] & 0xFF) == 0)
                {
                    bytes[i1] = r;
                    bytes[i1 + 1] = g;
                    bytes[i1 + 2] = b;
                }
            }

            System.arraycopy(bytes, 0, full, 0, bytesCount);
            bmp.unlockBits(data);
            return true;
        }
        return false;
    }

    // sets the alpha of the pixels within borderWidth of the bitmap edges
    static void fillAlphaBorder(Bitmap bmp, byte alpha, int borderWidth)
    {
        // Other pixel formats and border widths below one leave the bitmap unchanged.
        if (bmp.getPixelFormat() != 2498570 || borderWidth < 1)
            return;

        BitmapData data = bmp.lockBits(new Rectangle2(0, 0, bmp.getWidth(), bmp.getHeight()), 3 /*READ-WRITE*/, bmp.getPixelFormat());
        int bytesCount = bmp.getHeight() * (MathHelper.abs(data.getStride()));
        byte[] bytes = new byte[bytesCount];
        byte[] full = (byte[]) data.getScan0().getPointer().getTarget();
        System.arraycopy(full, 0, bytes, 0, bytesCount);
        // Byte offsets: pixStride is one row of 4-byte pixels, top the byte width of the border,
        // left the first row of the bottom border, and right the alpha byte of the first
        // right-border pixel. With width 10, height 8 and border 2 these are 40, 8, 6 and 35.
        int pixStride = bmp.getWidth() << 2;
        int top = borderWidth << 2;
        int left = bmp.getHeight() - borderWidth;
        int right = (pixStride - top) + 3;

        for (int i1 = 0; i1 < bmp.getHeight(); i1++)
        {
            int rowOffset = i1 * pixStride;

            // In that example rows 0, 1, 6 and 7 get every alpha byte set, while rows 2 to 5 get
            // bytes 3 and 7 (pixels 0 and 1) and 35 and 39 (pixels 8 and 9).
            if (i1 >= borderWidth && i1 < left)
            {
                for (int i2 = 3; i2 <= top; i2 += 4)
                    bytes[rowOffset + i2] = alpha;

                for (int i2 = right; i2 < pixStride; i2 += 4)
                    bytes[rowOffset + i2] = alpha;
            }
            else
            {
                for (int i2 = 3; i2 < pixStride; i2 += 4)
                    bytes[rowOffset + i2] = alpha;
            }
        }

        System.arraycopy(bytes, 0, full, 0, bytesCount);
        bmp.unlockBits(data);
    }

    /**
     * Returns a copy of height times the absolute stride bytes; the bitmap is unlocked before
     * returning, so the array is detached from it.
     */
    static byte[] readPixelData(Bitmap bmp)
    {
        BitmapData data = bmp.lockBits(new Rectangle2(0, 0, bmp.getWidth(), bmp.getHeight()).deepClone(), 3 /*READ-WRITE*/, bmp.getPixelFormat());
        byte[] full = (byte[]) data.getScan0().getPointer().getTarget();
        int bytesCount = bmp.getHeight() * (MathHelper.abs(data.getStride()));
        byte[] bytes = new byte[bytesCount];
        System.arraycopy(full, 0, bytes, 0, bytesCount);
        bmp.unlockBits(data);
        return bytes;
    }

    /**
     * Counterpart of readPixelData: copies bytes.length bytes to the start of the locked buffer,
     * so the array must not be longer than that buffer.
     */
    static void writePixelData(Bitmap Bmp, byte[] bytes)
    {
        BitmapData data = Bmp.lockBits(new Rectangle2(0, 0, Bmp.getWidth(), Bmp.getHeight()).deepClone(), 3 /*READ-WRITE*/, Bmp.getPixelFormat());
        byte[] full = (byte[]) data.getScan0().getPointer().getTarget();
        System.arraycopy(bytes, 0, full, 0, bytes.length);
        Bmp.unlockBits(data);
    }

    /**
     * Starts from identity, so contexts of other types report no transform; the checks are
     * independent, so for an object matching several types the last match wins.
     */
    static Matrix getTransform(GraphicsContext graphics)
    {
        Matrix transform = new Matrix(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
        if (TypeHelper.isInstance(graphics, RasterGraphicsContext.class))
            transform = ((RasterGraphicsContext)graphics).getTransform();
        if (TypeHelper.isInstance(graphics, PathGraphicsContext.class))
            transform = ((PathGraphicsContext)graphics).getTransform();
        if (TypeHelper.isInstance(graphics, ShapeGraphicsContext.class))
            transform = ((ShapeGraphicsContext)graphics).getTransform();
        return transform;
    }

    /**
     * Contexts of none of the three types are left unchanged.
     */
    static void setTransform(GraphicsContext graphics, Matrix transform)
    {
        if (TypeHelper.isInstance(graphics, RasterGraphicsContext.class))
            ((RasterGraphicsContext)graphics).setTransform(transform);
        if (TypeHelper.isInstance(graphics, PathGraphicsContext.class))
            ((PathGraphicsContext)graphics).setTransform(transform);
        if (TypeHelper.isInstance(graphics, ShapeGraphicsContext.class))
            ((ShapeGraphicsContext)graphics).setTransform(transform);
    }

    /**
     * Creates a Graphics over the bitmap and, when the context has a default format, copies its
     * compositing mode and quality, interpolation, pixel offset, smoothing and text rendering
     * settings; otherwise the new Graphics keeps its own defaults.
     */
    static Graphics createFormatFromStyle(Bitmap textRange, RenderContext2 context)
    {
        Graphics textFormat = Graphics.fromImage(textRange);
        Graphics defaultFormat = context.getDefaultFormat();
        if (defaultFormat != null)
        {
            textFormat.setCompositingMode(defaultFormat.getCompositingMode());
            textFormat.setCompositingQuality(defaultFormat.getCompositingQuality());
            textFormat.setInterpolationMode(defaultFormat.getInterpolationMode());
            textFormat.setPixelOffsetMode(defaultFormat.getPixelOffsetMode());
            textFormat.setSmoothingMode(defaultFormat.getSmoothingMode());
            textFormat.setTextRenderingHint(defaultFormat.getTextRenderingHint());
        }
        return textFormat;
    }

    /**
     * Returns bounds itself when there are no effects; otherwise wraps the bounds in a
     * one-rectangle TextLine, so the shadow, reflection and glow renderers measure that rectangle,
     * and none of them gets a render context.
     */
    static Bounds applyEffects(IEffectFormatEffectiveData effectFormat, Bounds bounds)
    {
        if (effectFormat.isNoEffects())
            return bounds;

        TextLine textLine = new TextLine();
        textLine.addRectangle(bounds.deepClone());

        Bounds textBounds = bounds.deepClone();
        if (effectFormat.getOuterShadowEffect() != null)
        {
            ShadowEffectRenderer shadowEffectRenderer = new ShadowEffectRenderer(effectFormat.getOuterShadowEffect());
            Bounds shadowBounds = shadowEffectRenderer.getShadowBounds(textLine, null).deepClone();
            Bounds.union(bounds.deepClone(), shadowBounds.deepClone()).copyTo(textBounds);
        }
        if (effectFormat.getReflectionEffect() != null)
        {
            ReflectionRenderer reflectionRenderer = new ReflectionRenderer(effectFormat.getReflectionEffect());
            Bounds reflectionBounds = reflectionRenderer.render(textLine, (RenderContext2) null).deepClone();
            Bounds.union(bounds.deepClone(), reflectionBounds.deepClone()).copyTo(textBounds);
        }
        if (effectFormat.getGlowEffect() != null)
        {
            GlowRenderer glowRenderer = new GlowRenderer(effectFormat.getGlowEffect());
            Bounds glowBounds = glowRenderer.render(textLine).deepClone();
            Bounds.union(bounds.deepClone(), glowBounds.deepClone()).copyTo(textBounds);
        }

        return textBounds;
    }
}
