/*
 * Converts CSS style text to and from the slide text formatting model, in both directions. The
 * apply methods read property values from a StyleChain, parse them with CssTokenizer and set
 * paragraph, portion, line, fill, color and gradient settings on the format objects. The build
 * methods go the other way: they collect CSS entries into a key-sorted dictionary through the put
 * helpers, which drop an entry whose value equals its default, and serializeCss joins the entries
 * into one declaration string. The static keyword tables are shared by both directions, so a
 * keyword's position in its table is the number stored on the format object and read back when
 * writing. All members are static and keep no state between calls.
 */
package com.aspose.slides;

import com.aspose.slides.CssStyleSheet.StyleChain;
import com.aspose.slides.Collections.Generic.IGenericDictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.css.CssFloats;
import com.aspose.slides.internal.css.CssKeywords;
import com.aspose.slides.internal.css.CssTokenizer;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.helpers.StringSwitchMap;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringComparers;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlConvertHelper;

import java.util.Iterator;

/**
 * Stateless static helper class; its private get and put helpers come in pairs so that reading and
 * writing a property use the same default.
 */
class CssFormatConverter {
    /**
     * Character set that escapeCssString searches for when deciding whether a string needs
     * escaping.
     */
    private static final char[] emptyChars = new char[]{};

    /**
     * Point sizes that parseFontSize returns for the named and numbered size keywords, from
     * smallest to largest.
     */
    static final float[] fontSizes = new float[]{7.5f, 10f, 12f, 14f, 18f, 24f, 36f};

    /**
     * Keyword tables used by the paragraph reader and writer; getCssKeyword turns a matched
     * keyword into its index in the table, and putCssKeyword turns the index back into the
     * keyword.
     */
    private static final CssKeywords directionValues = new CssKeywords(
            -1, true, new String[]{"inherit", "", "rtl"});

    private static final CssKeywords alignValues = new CssKeywords(
            -1, true, new String[]{"inherit", "left", "center", "right", "justify"});

    /**
     * Punctuation wrap keywords, whose indexes are stored as the paragraph's hanging punctuation
     * value.
     */
    private static final CssKeywords punctuationWrapValues = new CssKeywords(
            0, true, new String[]{"simple", "hanging"});

    /**
     * The switches below treat fill type 1 as solid and fill type 2 as gradient, so the values
     * these keywords map to must stay consistent with those case labels.
     */
    private static final CssKeywords fillTypeValues = new CssKeywords(
            1, true, new String[]{"solid", "gradient"});
    /**
     * Scheme color keywords; the matched index is passed straight to setSchemeColor, so the order
     * here defines the scheme color numbers.
     */
    private static final CssKeywords themeColorValues = new CssKeywords(
            0, true, new String[]{"background1", "text1", "background2",
            "text2", "accent1", "accent2", "accent3", "accent4", "accent5",
            "accent6", "hyperlink", "followedhyperlink", "stylecolor",
            "dark1", "light1", "dark2", "light2"});
    /**
     * Gradient shape keywords; the switches in applyGradientStyle and writeGradientStyle use 0 for
     * linear and 1 to 3 for the path shapes.
     */
    private static final CssKeywords gradientShapeValues = new CssKeywords(
            0, true, new String[]{"linear", "path-rect", "path-circle",
            "path-shape"});
    /**
     * Keywords for the linear gradient scaled flag.
     */
    private static final CssKeywords linearScaledValues = new CssKeywords(
            0, true, new String[]{"", "yes"});
    // Stroke
    private static final CssKeywords dashStyleValues = new CssKeywords(
            0, true, new String[]{"solid", "dotgel", "dashgel", "longdashgel",
            "dashdotgel", "longdashdotgel", "longdashdotdotgel", "dashsys",
            "dotsys", "dashdotsys", "dashdotdotsys"});
    /**
     * Join, cap, compound and alignment keyword tables for text outlines; each is read by
     * applyLineStyle and written by writeLineStyle with -1 meaning unset.
     */
    private static final CssKeywords joinStyleValues = new CssKeywords(
            0, true, new String[]{"round", "bevel", "miter"});
    private static final CssKeywords capStyleValues = new CssKeywords(
            0, true, new String[]{"round", "square", "flat"});
    private static final CssKeywords compoundStyleValues = new CssKeywords(
            0, true, new String[]{"simple", "double", "thinthick", "thickthin",
            "triple"});
    /**
     * Line alignment keywords.
     */
    private static final CssKeywords alignmentValues = new CssKeywords(
            0, true, new String[]{"center", "inset"});

    // Vertical alignment
    private static final CssKeywords verticalAlignValues = new CssKeywords(
            0, true, new String[]{"inherit", "baseline", "bottom", "middle",
            "sub", "super", "text-bottom", "text-top", "top"});

    /**
     * Tab alignment keywords; the index is the Tab alignment value, and applyParagraphStyle and
     * buildParagraphCss rely on this order (0 left, 1 center, 2 right, 3 decimal).
     */
    private static final CssKeywords tabAlignValues = new CssKeywords(
            0, true, new String[] {"left", "center", "right", "decimal"});

    /**
     * Copies CSS paragraph properties onto the format: spacing through getCssSpacing, indents and
     * margins as plain numbers, alignment, direction and punctuation wrap as keyword indexes (-1
     * when missing or unknown), and tab stops parsed from the tab-stops list.
     */
    public static void applyParagraphStyle(StyleChain style, IParagraphFormat paragraph, float emToPt, float emailSpaceBefore, float emailSpaceAfter)
    {
        // getCssSpacing returns the caller's email default when margin-top is absent, and the
        // value is halved before it is stored; for example a result of 24 becomes a space-before
        // of 12.
        paragraph.setSpaceBefore(getCssSpacing(style, "margin-top", emailSpaceBefore) / 2);
        // Line height gets NaN as its default, so an absent or normal line-height leaves
        // space-within as NaN.
        paragraph.setSpaceWithin(getCssSpacing(style, "line-height", Float.NaN));
        paragraph.setSpaceAfter(getCssSpacing(style, "margin-bottom", emailSpaceAfter) / 2);

        // A missing or auto value gives NaN for the indent and both margins.
        paragraph.setIndent(getCssFloat(style, "text-indent", Float.NaN) );
        paragraph.setMarginLeft(getCssFloat(style, "margin-left", Float.NaN));
        paragraph.setMarginRight(getCssFloat(style, "margin-right", Float.NaN));

        // A value that is not in the keyword table also gives -1, the same as an absent property.
        paragraph.setAlignment(getCssKeyword(style, "text-align", alignValues, -1));
        paragraph.setRightToLeft((byte)getCssKeyword(style, "direction", directionValues, -1));
        paragraph.setHangingPunctuation((byte)getCssKeyword(style, "punctuation-wrap", punctuationWrapValues, -1));

        // Tab stops: a list of positions; an alignment keyword applies to the positions that follow it
        String tabStops = style.lookup("tab-stops");
        if (tabStops != null)
        {
            // Alignment index applied to every position that follows until another keyword is
            // seen; it starts at 0 (left).
            int tabAlignment = 0;
            // One tokenizer walks the whole list; each pass of the loop below consumes a length, a
            // dimension or an alignment keyword.
            CssTokenizer structixSyntax = new CssTokenizer(tabStops);
            for (;;)
            {
                // The start position is saved so that a failed read can be undone before the next
                // kind of token is tried.
                int start = structixSyntax.getPosition();
                // A length is tried first and then scaled by emToPt / 100; for example x = 200
                // with emToPt = 12 gives a tab at 24.
                float x = structixSyntax.readLength(Float.NaN);
                if (!FloatHelper.isNaN(x))
                {
                    // The tab takes the alignment of the most recent keyword, so "center 10 20"
                    // gives two centered tabs.
                    paragraph.getTabs().add(new Tab(emToPt / 100.0 * x, tabAlignment));
                    continue;
                }
                // The length read failed, so the tokenizer is rewound before trying a plain
                // dimension.
                structixSyntax.setPosition(start);

                // A dimension is stored as the tab position without any em scaling.
                x = structixSyntax.readDimension(Float.NaN);
                if (!FloatHelper.isNaN(x))
                {
                    paragraph.getTabs().add(new Tab(x, tabAlignment));
                    continue;
                }
                // Neither number form matched; rewind and try to read an alignment keyword
                // instead.
                structixSyntax.setPosition(start);
                String align = structixSyntax.readIdentifier();

                // A missing identifier means the list is finished, which is the only exit from the
                // loop.
                if (align == null || "".equals(align))
                    break;
                // Each keyword is matched against the table entry at the index it stands for; an
                // identifier that matches none leaves the current alignment in place.
                if (StringHelper.compare(align, tabAlignValues.getKeyword(0), (short)3)
                        == 0)
                    tabAlignment = 0;
                else if (StringHelper.compare(align, tabAlignValues
                        .getKeyword(1), (short) 3) == 0)
                    tabAlignment = 1;
                else if (StringHelper.compare(align, tabAlignValues
                        .getKeyword(2), (short) 3) == 0)
                    tabAlignment = 2;
                else if (StringHelper.compare(align, tabAlignValues
                        .getKeyword(3), (short) 3) == 0)
                    tabAlignment = 3;
            }
        }
    }

    /**
     * Returns the cleaned first entry of a parsed font-family list and throws
     * ArgumentNullException for a null array; callers check that the array is not empty before
     * calling.
     */
    private static String firstFontFamily(String[] cssFontNameParts)
    {
        if (cssFontNameParts == null)
        {
            throw new ArgumentNullException("cssFontNameParts");
        }
        // Only the first font in the list is used; the later fallback fonts are ignored.
        return cleanFontName(cssFontNameParts[0]);
    }

    /**
     * Cuts a comma-separated font value down to its first name, for example "Arial,Helvetica"
     * gives "Arial".
     */
    static String cleanFontName(String cssFontName)
    {
        String fontName = cssFontName;

        // The comma must come after the first character, so a value that starts with a comma is
        // returned unchanged.
        if (StringHelper.indexOfChar(fontName, ',') > 0)
        {
            fontName = StringHelper.trimChars(StringHelper.split(fontName, ',')[0], new char[]{});
            // If the part before the comma trims down to nothing, the whole original value is
            // returned instead.
            if (fontName.length() > 0)
                return fontName;
        }

        return fontName;
    }

    /**
     * Copies CSS character properties onto a portion format. When isStyle is true,
     * background-color and vertical-align are skipped. The font shorthand is applied last, so its
     * values override the longhand properties read earlier.
     */
    public static void applyPortionStyle(StyleChain style, PortionFormat portion, boolean isStyle)
    {
        // Font
        String[] asciiFontName = getCssList(style, "mso-ascii-font-family");
        // Each script's font list is read separately; a null array means the property is absent.
        String[] eastAsianFontName = getCssList(style, "mso-fareast-font-family");
        String[] complexFontName = getCssList(style, "mso-bidi-font-family");
        String[] fonts = getCssList(style, "font-family");

        // Latin font
        if (fonts != null && fonts.length > 0)
        {
            // The standard font-family list takes priority over mso-ascii-font-family for the
            // Latin font.
            portion.setLatinFont(new FontData(firstFontFamily(fonts)));
        }
        else if (asciiFontName != null && asciiFontName.length > 0)
        {
            portion.setLatinFont(new FontData(firstFontFamily(asciiFontName)));
        }

        // Far East
        if (eastAsianFontName != null && eastAsianFontName.length > 0)
            portion.setEastAsianFont(new FontData(firstFontFamily(eastAsianFontName)));
        // Complex script
        if (complexFontName != null && complexFontName.length > 0)
            portion.setComplexScriptFont(new FontData(firstFontFamily(complexFontName)));

        // The font size is parsed by parseFontSize, which accepts keywords, bare pixel numbers and
        // dimensions.
        String sz = style.lookup("font-size");
        if (sz != null)
        {
            portion.setFontHeight(parseFontSize(sz));
        }
        // normal clears italic and both italic and oblique set it; an unrecognized value leaves
        // the current setting unchanged, while a missing property resets it to -1.
        String val = style.lookup("font-style");
        if (val != null)
        {
            if (StringHelper.compare(val, "normal", (short)3) == 0)
            {
                portion.setFontItalic((byte)0);
            }
            else if (StringHelper.compare(val, "italic", (short)3) == 0)
            {
                portion.setFontItalic((byte)1);
            }
            else if (StringHelper.compare(val, "oblique", (short)3) == 0)
            {
                portion.setFontItalic((byte)1);
            }
        }
        else
            portion.setFontItalic((byte)-1);
        // font-weight sets bold to 1, clears it to 0, or sets -1 when the value cannot be read.
        val = style.lookup("font-weight");
        if (val != null)
        {
            // Starts at -1, so an unreadable value still resets bold to unset when it is stored
            // below.
            byte result = -1;
            CssTokenizer t = new CssTokenizer(val);
            t.skipWhitespace();
            // A leading digit selects numeric parsing; everything else is read as a keyword.
            if ((t.peek() >= '0') && (t.peek() <= '9'))
            {
                int weight = t.readInt(Integer.MIN_VALUE);
                if (weight != Integer.MIN_VALUE)
                {
                    // Weights of 700 and above count as bold, so 600 gives 0 and 700 gives 1.
                    if (weight >= 700)
                        result = 1;
                    else
                        result = 0;
                }
            }
            else
            {
                // bold and bolder give 1, normal and lighter give 0, and any other keyword keeps
                // -1.
                val = t.readIdentifier();
                if (StringHelper.compare(val, "bold", (short)3) == 0
                        || StringHelper.compare(val, "bolder", (short)3) == 0)
                    result = 1;
                else if (StringHelper.compare(val, "normal", (short)3) == 0
                        || StringHelper.compare(val, "lighter", (short)3) == 0)
                    result = 0;
            }
            portion.setFontBold(result);
        }
        else
        {
            portion.setFontBold((byte)-1);
        }

        // The shorthand is preferred; text-decoration-line is used only when text-decoration is
        // absent.
        val = style.lookup("text-decoration");
        if (val == null)
            val = style.lookup("text-decoration-line");
        if (val != null)
        {
            CssTokenizer t = new CssTokenizer(val);
            // Only the first identifier is checked: "line" sets strikethrough type 1 and
            // "underline" sets underline 2; other values change nothing.
            val = t.readIdentifier();
            if (StringHelper.compare(val, "line", (short)3) == 0)
            {
                portion.setStrikethroughType((byte)1);
            }
            else if (StringHelper.compare(val, "underline", (short)3) == 0)
            {
                portion.setFontUnderline((byte)2);
            }
        }
        // The kerning threshold is read as a dimension and becomes NaN if it cannot be parsed.
        val = style.lookup("mso-font-kerning");
        if (val != null)
        {
            CssTokenizer t = new CssTokenizer(val);
            portion.setKerningMinimalSize(t.readDimension(Float.NaN));
        }

        String lang = style.lookup("language");
        if (lang != null)
        {
            portion.setLanguageId(lang);
        }

        // The text outline and text fill are read first, so that the plain color fallback below
        // can see whether a fill type was set.
        applyLineStyle(style, "mso-style-textoutline", portion.getLineFormat());
        applyFillStyle(style, "mso-style-textfill", portion.getFillFormat());

        // A fill type still at -1 means no text fill was given; the plain CSS color then becomes a
        // solid fill (type 1).
        if ((portion.getFillFormat().getFillType() == -1) && style.hasKey("color"))
        {
            portion.getFillFormat().setFillType((byte)1);
            CssTokenizer fontColor = new CssTokenizer(style
                    .lookup("color"));
            fontColor.readColor(portion.getFillFormat().getSolidFillColor());
        }
        // Background color is turned into the highlight color only for direct formatting, not for
        // style definitions.
        if (!isStyle && style.hasKey("background-color"))
        {
            CssTokenizer bgColor = new CssTokenizer(style
                    .lookup("background-color"));
            bgColor.readColor(portion.getHighlightColorFormat());
        }
        // A numeric mso-text-raise takes priority over vertical-align and also applies when
        // isStyle is true.
        float superSub = getCssLength(style, "mso-text-raise", Float.NaN);
        if (!FloatHelper.isNaN(superSub))
            portion.setEscapement(superSub);
        else if (!isStyle)
        {
            // A numeric vertical-align is negated before it is stored as the escapement.
            float sup = getCssLength(style, "vertical-align", Float.NaN);
            if (!FloatHelper.isNaN(sup))
                portion.setEscapement(-sup);
            else
            {
                // Keyword vertical-align values map to fixed escapements by their table index; for
                // example sub (index 4) gives -25 and super (index 5) gives 30.
                switch(getCssKeyword(style, "vertical-align", verticalAlignValues, -1))
                {
                    case 0: // inherit
                    case -1: // undefined
                        // Inherit and unknown values both store NaN, meaning no escapement.
                        portion.setEscapement(Float.NaN);
                        break;
                    case 3: // middle
                        portion.setEscapement(20f);
                        break;
                    case 4: // sub
                        portion.setEscapement(-25f);
                        break;
                    case 5: // super
                        portion.setEscapement(30f);
                        break;
                    case 1: // baseline
                        portion.setEscapement(0);
                        break;
                    case 2: // bottom
                    case 6: // text-bottom
                    case 7: // text-top
                    case 8: // top
                        // All the edge alignments (bottom, text-bottom, text-top and top) share
                        // the same escapement of 40.
                        portion.setEscapement(40f);
                        break;
                }
            }
        }

        // Runs last, so a font shorthand overrides the bold, italic, size and family values set
        // above.
        applyFontShorthand(style, portion);
    }

    /**
     * Parses the CSS font shorthand: leading identifiers set weight, italic or size, and whatever
     * text remains after them is taken as the family.
     */
    private static void applyFontShorthand(StyleChain style, PortionFormat portion)
    {
        String font = style.lookup("font");
        if (font != null)
        {
            CssTokenizer t = new CssTokenizer(font);
            t.skipWhitespace();
            String part = "";
            // Reads identifiers until none is left; the tokenizer position then marks where the
            // family part starts.
            while (!StringHelper.isNullOrEmpty(part = t.readIdentifier()))
            {
                if (StringHelper.compare(part, "bold", (short)3) == 0
                        || StringHelper.compare(part, "bolder", (short)3) == 0)
                    portion.setFontBold((byte)1);
                else if (StringHelper.compare(part, "normal", (short)3) == 0
                        || StringHelper.compare(part, "lighter", (short)3) == 0)
                    portion.setFontBold((byte)0);
                else if (StringHelper.compare(part, "normal", (short)3) == 0)
                    portion.setFontItalic((byte)0);
                else if (StringHelper.compare(part, "italic", (short)3) == 0)
                    portion.setFontItalic((byte)1);
                else if (StringHelper.compare(part, "oblique", (short)3) == 0)
                    portion.setFontItalic((byte)1);
                else if (StringHelper.endsWith(part, ""))
                {
                    // The last two characters of the token are removed and the rest is parsed as
                    // the font height; if the parse fails, the height is not changed.
                    String chopSize = StringHelper.substring(part, 0, part.length() - 2);
                    float tmpSize;
					float [] outParam = new float[]{0.0f};
					boolean result = FloatHelper.tryParse(chopSize, outParam);
					tmpSize = outParam[0];
                    if (result)
                    {
                        portion.setFontHeight(tmpSize);
                    }
                }
            }

            // The substring is taken as start and length, from the current tokenizer position to
            // the end of the shorthand.
            String family = StringHelper.substring(font, t.getPosition(),
                    font.length() - t.getPosition());
            family = StringHelper.trimChars(family, new char[]{});
            if (!StringHelper.isNullOrEmpty(family))
            {
                // One FontData is passed to the Latin, East Asian and complex script slots, so the
                // shorthand family applies to all three scripts.
                FontData fd = new FontData(family);
                portion.setLatinFont(fd);
                portion.setEastAsianFont(fd);
                portion.setComplexScriptFont(fd);
            }
        }
    }
    /**
     * Lookup table for parseFontSize; each named size is followed by its numeric alias, so both
     * map to the same switch bucket.
     */
    private static final StringSwitchMap fontSizeKeywords;
    static
    {
        fontSizeKeywords =  new StringSwitchMap(
                "x-small", "xx-small", "1", "small", "2", "medium", "3",
                "large", "4", "x-large", "5", "xx-large", "6", "");
    }

    /**
     * Converts a CSS font-size to points. Known keywords and their numbers map to fontSizes, a
     * bare number is read as pixels, and anything else is read as a dimension, giving NaN when it
     * cannot be parsed.
     */
    public static float parseFontSize(String sz)
    {
        float tmpSize = 0;

        // Keyword positions come in pairs; for example "small" (3) and "2" (4) both return
        // fontSizes[1], which is 10.
        switch(fontSizeKeywords.indexOf(sz))
        {
            case 0:
            case 1:
            case 2:
                return fontSizes[0];
            case 3:
            case 4:
                return fontSizes[1];
            case 5:
            case 6:
                return fontSizes[2];
            case 7:
            case 8:
                return fontSizes[3];
            case 9:
            case 10:
                return fontSizes[4];
            case 11:
            case 12:
                return fontSizes[5];
            case 13:
                // This bucket gives NaN, meaning no size.
                return Float.NaN;
        }

        // A bare number is taken as pixels; for example "16" returns 12 points.
        float outParam[] = new float[]{0.0f};
        boolean result = FloatHelper.tryParse(sz, outParam);
        tmpSize = outParam[0];
        if (result)
        {
            return tmpSize * 0.75f; // pixels to points
        }

        // Values with units are left to the tokenizer's dimension reader, with NaN as the
        // fallback.
        CssTokenizer t = new CssTokenizer(
                sz);
        return t.readDimension(Float.NaN);
    }

    /**
     * Builds the paragraph CSS declaration from the format object, as the counterpart of
     * applyParagraphStyle. Entries are kept in a dictionary sorted by key, so the output order
     * does not depend on the order the properties are written in.
     */
    public static String buildParagraphCss(IParagraphFormat paragraph)
    {
        // The comparer keeps the keys in sorted order for serializeCss.
        IGenericDictionary<String, String> result = new SortedList<String,String>(
                    StringComparers.getKeyComparer());

        // Both branches pass the magnitude of the spacing, so a space-before of -12 and one of 12
        // produce the same entry.
        if (paragraph.getSpaceBefore() > 0)
        {
            putFloatOrRemove(result, "margin-top", paragraph.getSpaceBefore(), Float.NaN);
        }
        else
        {
            putFloatOrRemove(result, "margin-top", -paragraph.getSpaceBefore(), Float.NaN);
        }
        // Only a positive line spacing is written as a length; zero or negative values are negated
        // and written as a plain float.
        if (paragraph.getSpaceWithin() > 0)
        {
            putLengthOrRemove(result, "line-height", paragraph.getSpaceWithin(), Float.NaN);
        }
        else
        {
            putFloatOrRemove(result, "line-height", -paragraph.getSpaceWithin(), Float.NaN);
        }
        if (paragraph.getSpaceAfter() > 0)
        {
            putFloatOrRemove(result, "margin-bottom", paragraph.getSpaceAfter(), Float.NaN);
        }
        else
        {
            putFloatOrRemove(result, "margin-bottom", -paragraph.getSpaceAfter(), Float.NaN);
        }
        // Indent and margins with a NaN value remove their keys instead of writing an entry.
        putFloatOrRemove(result, "text-indent", paragraph.getIndent(), Float.NaN);
        putFloatOrRemove(result, "margin-left", paragraph.getMarginLeft(), Float.NaN);
        putFloatOrRemove(result, "margin-right", paragraph.getMarginRight(), Float.NaN);

        // An alignment, direction or wrap value of -1 removes its key.
        putCssKeyword(result, "text-align", alignValues, paragraph.getAlignment(), -1);
        putCssKeyword(result, "direction", directionValues, paragraph.getRightToLeft(), -1);
        putCssKeyword(result, "punctuation-wrap", punctuationWrapValues, paragraph.getHangingPunctuation(), -1);

        // The cast to ParagraphFormat means this method requires the concrete paragraph format
        // type.
        if (((ParagraphFormat) paragraph).getTabCount() > 0)
        {
            // The list starts with the first tab's alignment keyword, and later keywords are added
            // only when the alignment changes; for example tabs left 10, left 20, right 30 give
            // the left keyword, 10, 20, the right keyword, then 30, which is the form
            // applyParagraphStyle parses.
            int last = paragraph.getTabs().get_Item(0).getAlignment();
            TextBuilder tabStops =
                    new TextBuilder(tabAlignValues.getKeyword(
                    paragraph.getTabs().get_Item(0).getAlignment()));
            // The iterator is disposed in the finally block when it implements IDisposable, even
            // if building the text fails.
            Iterator iterator = paragraph.getTabs().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    ITab tab = (ITab)iterator.next();
                    if (last != tab.getAlignment())
                    {
                        last = tab.getAlignment();
                        tabStops.appendChar(' ');
                        tabStops.append(tabAlignValues.getKeyword(tab.getAlignment()));
                    }
                    // Each position is preceded by a space and written in XML number form.
                    tabStops.appendChar(' ');
                    tabStops.append(XmlConvertHelper.toXmlString(tab.getPosition()));
                    tabStops.append("");
                }
            }
            finally
            {
                if (TypeHelper.is(iterator, IDisposable.class))
                    ((IDisposable)iterator).dispose();
            }
            result.set_Item("tab-stops", tabStops.toString());
        }

        // serializeCss returns null when no entry was written.
        return serializeCss(result);
    }

    /**
     * Builds the character CSS for a portion. A full style adds the per-script mso font families,
     * kerning, text outline, text fill and text raise. The effective Latin font name, size,
     * italic, bold, language and vertical alignment are written in every case, and slide is needed
     * to resolve theme fonts and colors.
     */
    public static String buildPortionCss(IPortionFormat portion, boolean isFullStyle, BaseSlide slide, ColorComponents themeComponents)
    {
        IGenericDictionary<String, String> result = new SortedList<String, String>(
                StringComparers.getKeyComparer());

        // The fields written only for full styles are the ones applyPortionStyle reads back from
        // the mso properties.
        if (isFullStyle)
        {
            if (portion.getLatinFont() != null)
            {
                putEscapedItem(result, "mso-ascii-font-family", portion.getLatinFont().getFontName());
            }
            if (portion.getEastAsianFont() != null)
            {
                putEscapedItem(result, "mso-fareast-font-family",
                        portion.getEastAsianFont().getFontName());
            }
            if (portion.getComplexScriptFont() != null)
            {
                putEscapedItem(result, "mso-bidi-font-family",
                        portion.getComplexScriptFont().getFontName());
            }
            putFloatOrRemove(result, "mso-font-kerning", portion.getKerningMinimalSize(),
                    Float.NaN);

            // Line and fill
            writeLineStyle(result, "mso-style-textoutline", portion.getLineFormat(), slide,
                    themeComponents);
            writeFillStyle(result, "mso-style-textfill", portion.getFillFormat(), slide,
                    themeComponents);

            // The text raise is written only when the escapement is set, and a raise of 0 removes
            // the key.
            if (!FloatHelper.isNaN(portion.getEscapement()))
                putLengthOrRemove(result, "mso-text-raise", portion.getEscapement(), 0);
        }
        // font-family uses the font name resolved through the slide's effective theme, not the
        // stored name.
        if (portion.getLatinFont() != null)
            putEscapedItem(result, "font-family", portion.getLatinFont().getFontName(
                    slide.createThemeEffective()));

        // A NaN font height removes font-size.
        putFloatOrRemove(result, "font-size", portion.getFontHeight(), Float.NaN);

        if (portion.getFontItalic() == 1)
        {
            result.set_Item("font-style", "italic");
        }
        if (portion.getFontBold() == 1)
        {
            result.set_Item("font-weight", "bold");
        }
        // language is always set, even when the portion has no language id of its own.
        result.set_Item("language", portion.getLanguageId());

        // Any nonzero escapement becomes a keyword: positive gives super and negative gives sub,
        // so the exact amount is kept only in mso-text-raise.
        if (!FloatHelper.isNaN(portion.getEscapement()) && portion.getEscapement() != 0)
        {
            result.set_Item("vertical-align", portion.getEscapement() > 0
                    ? "super"
                    : "sub");
        }
        // Letter spacing is written only when it is positive.
        if (portion.getSpacing() > 0)
        {
            putFloatOrRemove(result, "letter-spacing", portion.getSpacing(), Float.NaN);
        }
        return serializeCss(result);
    }

    /**
     * Builds the CSS for a paragraph's bullet: its font, a size relative to the first portion, an
     * optional hard color and, for full styles, the special format marker.
     */
    public static String buildBulletCss(Paragraph paragraph, boolean isFullStyle, BaseSlide slide,
            ColorComponents themeComponents)
    {
        // This dictionary uses the default key order rather than the key comparer used by the
        // other build methods.
        IGenericDictionary<String, String> result = new SortedList<String, String>();

        // A hard bullet font wins when it is set; otherwise the first portion's Latin font is
        // used, and with neither the key is left out.
        if ((paragraph.getParagraphFormat().getBullet().isBulletHardFont() == 1)
                && (paragraph.getParagraphFormat().getBullet().getFont() != null))
            putEscapedItem(result, "font-family", paragraph
                    .getParagraphFormat().getBullet().getFont().getFontName(
                    slide.createThemeEffective()));
        else if ((paragraph.getPortions().getCount() > 0)
                && (paragraph.getPortions().get_Item(0).getPortionFormat().getLatinFont() != null))
            putEscapedItem(result, "font-family", paragraph.getPortions().get_Item(0)
                    .getPortionFormat().getLatinFont().getFontName(slide.createThemeEffective()));

        // The bullet height is a percentage of the first portion's font height; for example height
        // 80 with a 20 pt font gives 16.
        if (paragraph.getPortions().getCount() > 0)
            putFloatOrRemove(result, "font-size", paragraph.getParagraphFormat().getBullet()
                    .getHeight()
                    / 100 * paragraph.getPortions().get_Item(0).getPortionFormat()
                    .getFontHeight(), Float.NaN);

        // A color entry is written only when the bullet has its own hard color, resolved against
        // the slide and theme.
        if (paragraph.getParagraphFormat().getBullet().isBulletHardColor() == 1)
        {
            ArgbColor color = ((ColorFormat)paragraph.getParagraphFormat().getBullet().getColor())
            .resolveColor(slide, themeComponents).copy();

            result.set_Item(
                    "color",
                    StringHelper.format("", new Object[]{}));
        }

        // Bullet type 2 gets a formatted marker; every other type is marked as a plain bullet.
        if (isFullStyle)
        {
            if (paragraph.getParagraphFormat().getBullet().getType() == 2)
                result.set_Item("mso-special-format", StringHelper.format("", new Object[]{}));
            else
                result.set_Item("mso-special-format", "bullet");
        }
        return serializeCss(result);
    }

    /**
     * Joins all entries as "key:value" pairs separated by semicolons, in the dictionary's order,
     * and returns null when there are none.
     */
    private static String serializeCss(IGenericDictionary<String, String> styles)
    {
        TextBuilder sb = new TextBuilder();
        Iterator iterator = styles.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<String, String> item = (KeyValuePair<String, String>)iterator.next();
                // Each pair is written with a leading separator, so a,1 and b,2 give ";a:1;b:2".
                sb.appendFormat(";{0}:{1}", item.getKey(), item.getValue());
            }
        }
        finally
        {
            if (TypeHelper.is(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }
        // An empty dictionary gives null, not an empty string, so callers can tell that nothing
        // was written.
        if (sb.getLength() == 0)
            return null;
        // Removes the first separator, turning ";a:1;b:2" into "a:1;b:2".
        return sb.substring(1, sb.getLength() - 1);
    }

    /**
     * Reads a text outline from CSS: first the fill type, then the solid color or gradient for
     * that type, then dash, join, cap, compound and alignment keywords, each set to -1 when
     * missing.
     */
    private static void applyLineStyle(StyleChain style, String prefix, ILineFormat line)
    {
        // Fill properties
        line.getFillFormat().setFillType((byte)getCssKeyword(style, StringHelper
                .concatAll(new String[]{}), fillTypeValues, -1));
        // Only solid (1) and gradient (2) fills read further properties; any other fill type keeps
        // just its type value.
        switch(line.getFillFormat().getFillType())
        {
            case 1: // solid
                applyColorStyle(style, StringHelper.concatAll(new String[]{}),
                        line.getFillFormat().getSolidFillColor());
                break;
            case 2: //gradient
                applyGradientStyle(style, StringHelper.concatAll(new String[]{}),
                        line.getFillFormat().getGradientFormat());
                break;
        }

        // Other line properties
        line.setDashStyle((byte)getCssKeyword(style,
                StringHelper.concatAll(new String[]{}), dashStyleValues, -1));
        // Each line setting is cast to a byte keyword index, with -1 standing for unset.
        line.setJoinStyle(
                (byte)getCssKeyword(style, StringHelper.concatAll(new String[]{}),
                joinStyleValues, -1));
        line.setCapStyle((byte)getCssKeyword(style, StringHelper.concatAll(new String[]{}),
                capStyleValues, -1));
        line.setStyle((byte)getCssKeyword(style, StringHelper.concatAll(new String[]{}),
                compoundStyleValues, -1));
        line.setAlignment((byte)getCssKeyword(style, StringHelper.concatAll(new String[]{}),
                alignmentValues, -1));
    }

    /**
     * Writes a text outline as CSS, the reverse of applyLineStyle. The fill type and its color or
     * gradient are written only for solid and gradient fills.
     */
    private static void writeLineStyle(IGenericDictionary<String,String> styles, String prefix,
            ILineFormat line, BaseSlide slide, ColorComponents themeComponents)
    {
        // For other fill types no fill entries are written at all, so nothing is left for
        // applyLineStyle to read back.
        switch(line.getFillFormat().getFillType())
        {
            // The fill type keyword is written before the color entries so both parts of a solid
            // fill end up in the dictionary together.
            case 1: // solid
                putCssKeyword(styles, StringHelper.concatAll(new String[]{}),
                        fillTypeValues, (line.getFillFormat()
                        .getFillType()), -1);
                writeColorStyle(styles, StringHelper.concatAll(new String[]{}),
                        (ColorFormat)line.getFillFormat()
                        .getSolidFillColor(), slide, themeComponents);
                break;

            // A gradient fill needs the concrete GradientFormat, hence the cast.
            case 2: // gradient
                putCssKeyword(styles, StringHelper.concatAll(new String[]{}),
                        fillTypeValues, (line.getFillFormat()
                        .getFillType()), -1);
                writeGradientStyle(styles, StringHelper.concatAll(new String[]{}),
                        (GradientFormat)line.getFillFormat()
                        .getGradientFormat(), slide, themeComponents);
                break;
        }

        // Line properties
        putCssKeyword(styles, StringHelper.concatAll(new String[]{}),
                dashStyleValues, (line.getDashStyle()), -1);
        putCssKeyword(styles, StringHelper.concatAll(new String[]{}),
                joinStyleValues, (line.getJoinStyle()), -1);
        putCssKeyword(styles, StringHelper.concatAll(new String[]{}),
                capStyleValues, line.getCapStyle(), -1);
        putCssKeyword(styles, StringHelper.concatAll(new String[]{}),
                compoundStyleValues, (line.getStyle()), -1);
        putCssKeyword(styles, StringHelper.concatAll(new String[]{}),
                alignmentValues, (line.getAlignment()), -1);
    }

    /**
     * Reads a text fill from CSS: the fill type keyword, then the solid color or gradient for that
     * type; a missing keyword sets the type to -1, which applyPortionStyle checks for its color
     * fallback.
     */
    private static void applyFillStyle(StyleChain style, String prefix, IFillFormat fill)
    {
        fill.setFillType((byte)getCssKeyword(style, StringHelper.concatAll(new String[]{}),
                fillTypeValues, -1));
        // Same dispatch as applyLineStyle, working on the fill directly.
        switch(fill.getFillType())
        {
            case 1: // solid
                applyColorStyle(style, StringHelper.concatAll(new String[]{}),
                        fill.getSolidFillColor());
                break;
            case 2: //gradient
                applyGradientStyle(style, StringHelper.concatAll(new String[]{}),
                        fill.getGradientFormat());
                break;
        }
    }

    /**
     * Writes a text fill as CSS, the reverse of applyFillStyle, again only for solid and gradient
     * fills.
     */
    private static void writeFillStyle(IGenericDictionary<String,String> styles, String prefix,
            IFillFormat fill, BaseSlide slide, ColorComponents themeComponents)
    {
        switch(fill.getFillType())
        {
            case 1: // solid
                putCssKeyword(styles, StringHelper.concatAll(new String[]{}),
                        fillTypeValues, (fill.getFillType()), -1);
                writeColorStyle(styles, StringHelper.concatAll(new String[]{}),
                        (ColorFormat)fill.getSolidFillColor(), slide, themeComponents);
                // A solid text fill also sets the plain color key, which applyPortionStyle reads
                // back when no fill keyword is present.
                ArgbColor color = ((ColorFormat)fill.getSolidFillColor())
                		.resolveColor(slide, themeComponents).copy();
                styles.set_Item(
                        "color",
                        StringHelper.format("", new Object[]{}));
                break;

            // Gradient text fills set no plain color key.
            case 2: // gradient
                putCssKeyword(styles, StringHelper.concatAll(new String[]{}),
                        fillTypeValues, (fill.getFillType()), -1);
                writeGradientStyle(styles, StringHelper.concatAll(new String[]{}),
                        (GradientFormat)fill.getGradientFormat(), slide, themeComponents);
                break;
        }
    }

    /**
     * Builds a color from CSS in a fixed order: a base color, then an optional scheme color, then
     * a luminance transform, then the listed transforms. Transforms are appended to the color's
     * list, so they come after anything added earlier.
     */
    private static void applyColorStyle(StyleChain style, String prefix, IColorFormat color)
    {
        // The base color is read first, so a scheme keyword read afterwards replaces it.
        String tmp = style.lookup(StringHelper.concatAll(new String[]{}));
        if (tmp != null)
        {
            CssTokenizer t = new CssTokenizer(tmp);
            t.readColor(color);
        }

        // A missing or unknown scheme keyword gives -1, which leaves the color type unchanged.
        int scheme = getCssKeyword(style, StringHelper.concatAll(new String[]{}),
                themeColorValues, -1);
        if (scheme != -1)
            color.setSchemeColor(scheme);

        // The luminance is given as a percentage and stored as a fraction with operation type 5;
        // for example 40 becomes 0.4.
        float luminance = getCssLength(style, StringHelper.concatAll(new String[]{}),
                Float.NaN);
        if (!FloatHelper.isNaN(luminance))
            color.getColorTransform().add(5, luminance / 100);

        // Any remaining transforms are parsed from their own value and appended after the
        // luminance entry.
        tmp = style.lookup(StringHelper.concatAll(new String[]{}));
        if (tmp != null)
        {
            CssTokenizer t = new CssTokenizer(tmp);
            parseColorTransforms(t, color);
        }
    }

    /**
     * Writes a color as CSS: its resolved base color, the scheme keyword when the color is a
     * scheme color, its opacity as a percentage, and its transform list.
     */
    private static void writeColorStyle(IGenericDictionary<String,String> styles, String prefix, ColorFormat color, BaseSlide slide, ColorComponents themeComponents)
    {
        // The base color is resolved against the slide and theme, so scheme colors are written as
        // concrete values.
        ArgbColor clr = color.resolveBaseColor(slide, themeComponents).getColor().copy();
        styles.set_Item(
                StringHelper.concatAll(new String[]{}),
                StringHelper.format("", new Object[]{}));

        // Color type 3 is the case that also writes the scheme keyword for the color's scheme
        // number.
        if (color.getColorType() == 3)
            putCssKeyword(styles, StringHelper.concatAll(new String[]{}),
                    themeColorValues, (color.getSchemeColor()), -1);

        // Opacity is scaled to a percentage, with 100 as the default, so a fully opaque color
        // writes no entry and alpha 0.5 writes 50.
        float alpha = color.resolveAlpha(slide, themeComponents).alpha;
        putLengthOrRemove(styles, StringHelper.concatAll(new String[]{}),
                alpha * 100, 100f);

        // Transforms are written only when there is at least one, because buildColorTransforms
        // returns null for an empty list.
        String colorTransfroms = buildColorTransforms(color);
        if (colorTransfroms != null && !"".equals(colorTransfroms))
            styles.set_Item(StringHelper.concatAll(new String[]{}), colorTransfroms);
    }

    /**
     * Parses name=value color transforms from the tokenizer's current position, dividing each
     * integer by 100000; for example tint=50000 adds a tint of 0.5.
     */
    private static void parseColorTransforms(CssTokenizer ss,
            IColorFormat color)
    {
        // Stops at the end of the input, or at the first token that does not start with an ASCII
        // letter, leaving the tokenizer there for the caller.
        while (ss.getRemaining() > 0)
        {
            ss.skipWhitespace();
            if (ss.peek() >= 'A' && ss.peek() <= 'Z'
                    || ss.peek() >= 'a' && ss.peek() <= 'z')
            {
                String name = ss.readIdentifier();
                if (!"".equals(name))
                {
                    ss.skipWhitespace();
                    // A name that is not followed by '=' is skipped; the character that was read
                    // has already been consumed.
                    if (ss.read() != '=')
                        continue;
                    // A value that is not an integer skips this transform.
                    int value = ss.readInt(Integer.MIN_VALUE);
                    if (value == Integer.MIN_VALUE)
                        continue;
                    // Each name maps to a fixed operation type number, and names not listed here
                    // are ignored.
                    if (StringHelper.compare(name, "tint", (short)3)==0)
                        color.getColorTransform().add(0, value / 100000f);
                    else if (StringHelper.compare(name, "shade", (short)3)==0)
                        color.getColorTransform().add(1, value / 100000f);
                    else if (StringHelper.compare(name, "huem", (short)3)==0)
                        color.getColorTransform().add(10, value / 100000f);
                    else if (StringHelper.compare(name, "", (short)3)==0)
                        color.getColorTransform().add(11, value / 100000f);
                    else if (StringHelper.compare(name, "sato", (short)3)==0)
                        color.getColorTransform().add(12, value / 100000f);
                    else if (StringHelper.compare(name, "satm", (short)3)==0)
                        color.getColorTransform().add(13, value / 100000f);
                    else if (StringHelper.compare(name, "", (short)3)==0)
                        color.getColorTransform().add(14, value / 100000f);
                    else if (StringHelper.compare(name, "lumo", (short)3)==0)
                        color.getColorTransform().add(15, value / 100000f);
                    else if (StringHelper.compare(name, "lumm", (short)3)==0)
                        color.getColorTransform().add(16, value / 100000f);
                }
            }
            else
                break;
        }
    }

    /**
     * Writes the color's transform list as space-separated name=value pairs scaled by 100000, the
     * reverse of parseColorTransforms, and returns null when no pair was written.
     */
    private static String buildColorTransforms(ColorFormat color)
    {
        TextBuilder sb = new TextBuilder();
        // Transforms are written in list order; operation types without a case here, such as the
        // luminance type 5, produce no text.
        for (int i = 0; i < color.getColorTransform().size(); i++)
        {
            switch(color.getColorTransform().get_Item(i).getOperationType())
            {
                case 0:
                    sb.appendFormat(" tint={0}",
                            TypeHelper.castToInt(
									color.getColorTransform().get_Item(i).getParameter() * 100000.0, 14));
                    break;
                case 1:
                    // Most parameters are rounded by adding 0.5 before the cast; for example a
                    // shade of 0.25 gives 25000.5 and is written as 25000.
                    sb.appendFormat(" shade={0}",
                            TypeHelper.castToInt(
									color.getColorTransform().get_Item(i).getParameter() * 100000f + .5f, 13));
                    break;
                case 10:
                    sb.appendFormat(" huem={0}",
                            TypeHelper.castToInt(
									color.getColorTransform().get_Item(i).getParameter() * 100000f + .5f, 13));
                    break;
                case 11:
                    sb.appendFormat("",
                            TypeHelper.castToInt(
									color.getColorTransform().get_Item(i).getParameter() * 100000f + .5f, 13));
                    break;
                case 12:
                    sb.appendFormat(" sato={0}",
                            TypeHelper.castToInt(
									color.getColorTransform().get_Item(i).getParameter() * 100000f + .5f, 13));
                    break;
                case 13:
                    sb.appendFormat(" satm={0}",
                            TypeHelper.castToInt(
									color.getColorTransform().get_Item(i).getParameter() * 100000f + .5f, 13));
                    break;
                case 14:
                    sb.appendFormat("",
                            TypeHelper.castToInt(
									color.getColorTransform().get_Item(i).getParameter() * 100000f + .5f, 13));
                    break;
                case 15:
                    sb.appendFormat(" lumo={0}",
                            TypeHelper.castToInt(
									color.getColorTransform().get_Item(i).getParameter() * 100000f + .5f, 13));
                    break;
                case 16:
                    sb.appendFormat(" lumm={0}",
                            TypeHelper.castToInt(
									color.getColorTransform().get_Item(i).getParameter() * 100000f + .5f, 13));
                    break;
            }
        }
        // Removes the leading space from the first pair.
        if (sb.getLength() > 0)
            return sb.substring(1, sb.getLength() - 1);
        else
            return null;
    }

    /**
     * Reads a gradient from CSS: its shape, then either the linear angle and scaled flag or the
     * path rectangle, then the list of stops, which is appended to the gradient's existing stops.
     */
    private static void applyGradientStyle(StyleChain style, String prefix, IGradientFormat gradient)
    {
        // A missing or unknown shape gives -1, and then neither geometry branch runs.
        gradient.setGradientShape((byte)getCssKeyword(style,
                StringHelper.concatAll(new String[]{}), gradientShapeValues, -1));
        switch (gradient.getGradientShape())
        {
            // The angle is stored as the plain value divided by 60000; for example 5400000 becomes
            // 90.
            case 0: // linear
                ((GradientFormat)gradient).setLinearGradientAngle((float)(getCssPlainFloat(style, StringHelper.concatAll(new String[]{}), Float.NaN) / 60000f));
                ((GradientFormat)gradient).setLinearGradientScaled((byte)getCssKeyword(style, StringHelper.concatAll(new String[]{}), linearScaledValues, -1));
                break;
            case 3: // path-shape
            case 2: // path-circle
            case 1: // path-rect
                // The four edges are read as lengths and turned into a rectangle; for example left
                // 10 and right 60 give x 10 and width 50.
                float left = getCssLength(style, StringHelper.concatAll(new String[]{}),
                        Float.NaN);
                float right = getCssLength(style, StringHelper.concatAll(new String[]{}),
                        Float.NaN);

                float top = getCssLength(style, StringHelper.concatAll(new String[]{}),
                        Float.NaN);
                float bottom = getCssLength(style, StringHelper.concatAll(new String[]{}),
                        Float.NaN);

                ((GradientFormat)gradient).setPathRectangle(left, top, right - left, bottom - top);
                break;
        }

        // The stop list is read from its own property value.
        String tmp = style.lookup(StringHelper.concatAll(new String[]{}));
        CssTokenizer ss = new CssTokenizer(tmp);
        // A single opening quote, if present, is skipped before the stops are parsed.
        if (ss.peek() == '\'' || ss.peek() == '"')
            ss.read();
        // Each stop is a position followed by a separator, a color, an optional scheme number, an
        // optional luminance, and transforms, optionally ending with a backslash and a comma.
        while (ss.getRemaining() > 0)
        {
            // Positions are scaled by 100000, so 50000 becomes 0.5; a position that cannot be read
            // ends the list.
            float position = ss.readFloat(Float.NaN);
            if (FloatHelper.isNaN(position))
                break;
            ((GradientStopCollection)gradient.getGradientStops()).addStop(position / 100000,
                    ArgbColor.getDefaultColor().copy());
            // The stop just added is fetched again by index, so the color parsing below applies to
            // it.
            IGradientStop stop = gradient.getGradientStops().get_Item(gradient.getGradientStops().size() - 1);
            ss.skipWhitespace();
            // One separator character after the position is read and discarded.
            ss.read();

            ss.readColor(stop.getColor());
            // A scheme number of 0 or more makes the stop a scheme color; -1 means none was given.
            int scheme = ss.readInt(-1);
            if (scheme >= 0)
                stop.getColor().setSchemeColor(scheme);
            ss.skipWhitespace();
            // The luminance is inserted at the front of the transform list, so it comes before the
            // transforms parsed next.
            float luminance = ss.readFloat(Float.NaN) / 100000;
            if (!FloatHelper.isNaN(luminance))
                stop.getColor().getColorTransform().insert(0, 5, luminance);
            // Color transforms continue up to the next token that does not start with a letter.
            parseColorTransforms(ss, (ColorFormat)stop.getColor());

            ss.skipWhitespace();
            // An optional backslash and comma between stops are consumed so the next pass begins
            // at a position.
            if (ss.peek() == '\\')
                ss.read();
            if (ss.peek() == ',')
                ss.read();
        }
    }

    /**
     * Writes a gradient as CSS, the reverse of applyGradientStyle: its shape keyword, its linear
     * or path geometry, and a single entry listing all its stops.
     */
    private static void writeGradientStyle(IGenericDictionary<String,String> styles, String prefix,
            GradientFormat gradient, BaseSlide slide, ColorComponents themeComponents)
    {
        // A shape of -1 removes the shape key, and no geometry is written for it.
        putCssKeyword(styles, StringHelper.concatAll(new String[]{}),
                gradientShapeValues, gradient.getGradientShape(),
                -1);

        switch (gradient.getGradientShape())
        {
            case 0: // linear
                // The angle is multiplied by 60000, so 90 degrees is written as 5400000, the form
                // applyGradientStyle divides back.
                putPlainFloatOrRemove(styles, StringHelper.concatAll(new String[]{}),
                        gradient.getLinearGradientAngle() * 60000,
                        Float.NaN);
                putCssKeyword(styles, StringHelper.concatAll(new String[]{}),
                        linearScaledValues, (gradient
                        .getLinearGradientScaled()), -1);
                break;

            case 1: // path-rect
            case 2: // path-circle
            case 3: // path-shape
                // The rectangle is written as edges: the right edge is x plus width and the bottom
                // edge is y plus height.
                FocusRect r = gradient.getPathRectangle().getRect();
                putLengthOrRemove(styles, StringHelper.concatAll(new String[]{}),
                        r.location.x, Float.NaN);
                putLengthOrRemove(styles, StringHelper.concatAll(new String[]{}),
                        r.location.x + r.size.width, Float.NaN);
                putLengthOrRemove(styles, StringHelper.concatAll(new String[]{}),
                        r.location.y, Float.NaN);
                putLengthOrRemove(styles, StringHelper.concatAll(new String[]{}),
                        r.location.y + r.size.height, Float.NaN);
                break;
        }

        // All stops are collected in one buffer, each with its position, resolved color and scheme
        // number, then its alpha, then its transforms.
        TextBuilder sb = new TextBuilder();
        for (int i = 0; i < gradient.getGradientStops().size(); i++)
        {
            IGradientStop stop = gradient.getGradientStops().get_Item(i);
            ArgbColor clr = ((ColorFormat)(gradient.getGradientStops().get_Item(i)
            .getColor())).resolveColor(slide, themeComponents).copy();

            sb.appendFormat(
                    "",TypeHelper.castToInt(stop.getPosition() * 100000f + .5f, 13),
                            clr.getR(),
                            clr.getG(),
                            clr.getB(),
                            stop.getColor().getSchemeColor());
            // Alpha is scaled from 0 to 255 up to 0 to 100000; for example 255 gives 100000 and
            // 128 gives about 50196.
            sb.appendFormat(" {0}", TypeHelper.castToInt(((float)(clr.getA() & 255)) * 100000 / 255f, 13));
            String colorTransforms = buildColorTransforms((ColorFormat)stop.getColor());
            if (colorTransforms != null)
                sb.appendFormat(" {0}", colorTransforms);
        }
        // The entry is written only when the buffer holds more than two characters, and the first
        // two are dropped.
        if (sb.getLength() > 2)
            styles.set_Item(StringHelper.concatAll(new String[]{}), sb.substring(2, sb.getLength() - 2));
    }

    /**
     * Splits a comma-separated CSS value into trimmed entries, returning null when the property is
     * absent; for example "Calibri, Arial" gives Calibri and Arial.
     */
    static String[] getCssList(StyleChain style, String property)
    {
        String value = style.lookup(property);
        if (value == null)
            return null;

        CssTokenizer ss = new CssTokenizer(value);
        List<String> result = new List<String>();
        String item = "";
        String t = "";
        // The loop ends when the tokenizer returns no more tokens; tokens are joined into the
        // current entry until a comma is seen.
        while (!"".equals(t = ss.readToken()))
        {
            item = StringHelper.concat(item, t);
            if (ss.peek() == ' ' && item.length() > 0)
                item = StringHelper.concat(item, "");
            ss.skipWhitespace(); // Trailing whitespace is insignificant
            // A comma closes the current entry and starts a new one; the comma is consumed so it
            // does not become part of the next entry.
            if (ss.peek() == ',')
            {
                result.addItem(StringHelper.trim(item));
                item = "";
                ss.read();
            }
        }
        // The last entry is added after the loop even when it is empty, so a value with no tokens
        // still gives a one-element array.
        result.addItem(StringHelper.trim(item));
        return result.toArray(new String[0]);
    }

    /**
     * Stores the value after passing it through escapeCssString.
     */
    private static void putEscapedItem(IGenericDictionary<String,String> styles, String key, String value)
    {
        styles.set_Item(key, escapeCssString(value));
    }

    /**
     * Escapes a string for use in CSS by copying it in runs between the characters found in
     * emptyChars and replacing each such character; a quote becomes backslash-quote and a
     * backslash is doubled.
     */
    private static String escapeCssString(String s)
    {
        if (StringHelper.indexOfAny(s, emptyChars) < 0)
            return StringHelper.format("", new Object[]{});
        TextBuilder sb = new TextBuilder();

        // lastIndex marks the start of the part of the string not yet copied.
        int lastIndex = 0;
        while (lastIndex < s.length())
        {
            // Finds the next special character from lastIndex, or uses the end of the string when
            // there is none, so the last run is copied too.
            int curIndex = StringHelper.indexOfAnyFrom(s, emptyChars, lastIndex);
            if (curIndex < 0)
                curIndex = s.length();
            if (lastIndex < curIndex)
                sb.appendRange(s, lastIndex, curIndex);
            // The special character is replaced by its escape and then skipped by moving one
            // position past it.
            if (curIndex < s.length())
            {
                switch (s.charAt(curIndex))
                {
                    case '\'':
                        sb.append("\\'");
                        break;
                    case '\\':
                        sb.append("\\\\");
                        break;
                    case '\n':
                        sb.append("");
                        break;
                }
                curIndex++;
            }
            lastIndex = curIndex;
        }
        return sb.toString();
    }

    /**
     * Reads a unitless number; a missing value or "auto" gives the caller's default, and any other
     * value is read with readNumber.
     */
    static float getCssFloat(StyleChain style, String property,
            float defaultValue)
    {
        String value = style.lookup(property);
        if (value == null || "auto".equals(value))
            return defaultValue;
        else
        {
            CssTokenizer ss = new CssTokenizer(value);
            return ss.readNumber();
        }
    }

    /**
     * Removes the key when the value equals the default according to CssFloats.areEqual, so an
     * entry for the default never remains in the dictionary.
     */
    private static void putFloatOrRemove(IGenericDictionary<String, String> styles, String key,
            float value, float defaultValue)
    {
        if (CssFloats.areEqual(value, defaultValue))
            styles.removeItemByKey(key);
        else
            styles.set_Item(key,
                    StringHelper.concatAll(new String[]{}));
    }

    /**
     * Reads a plain float with no units, using the default when the property is missing or cannot
     * be parsed.
     */
    private static float getCssPlainFloat(StyleChain style, String property,
            float defaultValue)
    {
        String value = style.lookup(property);
        if (value == null)
            return defaultValue;
        else
        {
            CssTokenizer ss = new CssTokenizer(value);
            return ss.readFloat(defaultValue);
        }
    }

    /**
     * Writes the float in XML number form, or removes the key when the value equals the default.
     */
    private static void putPlainFloatOrRemove(IGenericDictionary<String,String> styles, String key,
            float value, float defaultValue)
    {
        if (CssFloats.areEqual(value, defaultValue))
            styles.removeItemByKey(key);
        else
            styles.set_Item(key,
                    XmlConvertHelper
                    .toXmlString(value));
    }

    /**
     * Reads a length through the tokenizer, with the same default for a missing value and for one
     * that cannot be parsed.
     */
    private static float getCssLength(StyleChain style, String property,
            float defaultValue)
    {
        String value = style.lookup(property);
        if (value == null)
            return defaultValue;
        else
        {
            CssTokenizer ss = new CssTokenizer(value);
            return ss.readLength(defaultValue);
        }
    }

    /**
     * Removes the key when the value equals the default, and otherwise stores the value as a
     * length entry.
     */
    private static void putLengthOrRemove(IGenericDictionary<String,String> styles, String key,
            float value, float defaultValue)
    {
        if (CssFloats.areEqual(value, defaultValue))
            styles.removeItemByKey(key);
        else
            styles.set_Item(key,
                    StringHelper.concatObjects(new Object[]{}));
    }

    /**
     * Reads a spacing value: a missing value, normal or auto gives the default, a var() reference
     * is replaced by its target or fallback first, and a percentage is read with readPercentage.
     */
    private static float getCssSpacing(StyleChain style, String property,
            float defaultValue)
    {
        String value = style.lookup(property);
        if (value == null || "normal".equals(value) || "auto".equals(value))
        {
            return defaultValue;
        }
        else
        {
            CssTokenizer ss = new CssTokenizer(value);
            // For var(name, fallback), the referenced property is used when the style has it;
            // otherwise the second argument is used, and with no second argument the default is
            // returned.
            if (StringHelper.indexOf(value, "var")>=0)
            {
                ss.readIdentifier();
                String[] args = ss.readArguments();
                if (style.hasKey(args[0]))
                    value = style.lookup(args[0]);
                else if (args.length > 1)
                    value = args[1];
                else
                    return defaultValue;
                // The tokenizer is rebuilt on the resolved value, so the checks below parse it and
                // not the var() text.
                ss = new CssTokenizer(value);
            }
            if (StringHelper.indexOf(value, "%")>=0)
                return ss.readPercentage();
            else if (StringHelper.indexOf(value, "")>0)
                return ss.readNumber() * 100;
            else
                return -ss.readNumber();
        }
    }

    /**
     * Returns the table index of the property's keyword, or the default when the property is
     * absent or not in the table.
     */
    private static int getCssKeyword(StyleChain style, String property,
            CssKeywords keywords, int defaultValue)
    {
        String value = style.lookup(property);
        if (value == null || !keywords.contains(value))
            return defaultValue;
        else
            return keywords.indexOf(value);
    }

    /**
     * Writes the keyword at the given index, or removes the key when the value equals the default;
     * any other value must be a valid index into the table.
     */
    private static void putCssKeyword(IGenericDictionary<String,String> styles, String key, CssKeywords keywords,
            int value, int defaultValue)
    {
        if (value == defaultValue)
            styles.removeItemByKey(key);
        else
            styles.set_Item(key, keywords.getKeyword(value));
    }
}
