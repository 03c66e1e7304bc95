package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.FontData;
import com.aspose.slides.internal.font2.FontProvider;
import com.aspose.slides.internal.font2.FontSourceCache;
import com.aspose.slides.internal.font2.InstalledFontProvider;
import com.aspose.slides.internal.font2.OpenTypeFont;
import com.aspose.slides.internal.fontutil.FontHelper;
import com.aspose.slides.internal.io.FileHelper;
import com.aspose.slides.internal.logging.ErrorLogger;
import com.aspose.slides.internal.metrics.FontMetrics;
import com.aspose.slides.internal.text.Encoding;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.EnumExtensions;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Int32Extensions;
import com.aspose.slides.ms.System.StringExtensions;

import java.util.Iterator;

/**
 * Font-resolution helper. Looks a font up by family name and style and, when the
 * name itself is not found, tries variants of it: the name without a weight suffix
 * (<c>"Arial Bold"</c> &rarr; <c>"Arial"</c> + bold), the name with the style
 * appended, the name without spaces, the name without a <c>"-Style"</c> suffix
 * (<c>"Arial-Bold"</c> &rarr; <c>"Arial"</c> + bold) and the name with
 * <c>" Unicode"</c> appended.
 * <p>
 * When bold is requested but the found face is not bold, the bold style bit is
 * cleared and synthetic bold is used instead.
 */
class FontMatcher {
    private String fontName;
    private int fontStyle;
    private boolean syntheticBold;

    private static final List<String> weightSuffixes = new List<String>();

    static {
        // Some fontName contain string " bold", " light", etc., marking the fontName 'type'.
        // A collection of strings to extract font name type from font name.
        weightSuffixes.addItem(" hairline");
        weightSuffixes.addItem(" ultralight");
        weightSuffixes.addItem(" extralight");
        weightSuffixes.addItem(" light");
        weightSuffixes.addItem(" normal");
        weightSuffixes.addItem(" medium");
        weightSuffixes.addItem(" demibold");
        weightSuffixes.addItem(" bold");
        weightSuffixes.addItem(" ultrabold");
        weightSuffixes.addItem(" extrabold");
        weightSuffixes.addItem(" heavy");
        weightSuffixes.addItem(" condensed");
        weightSuffixes.addItem(" semicondensed");
        weightSuffixes.addItem(" semibold");
        // Order matters: splitWeightSuffix returns the first entry contained in the name, so "
        // light" is found before " semilight" and " bold" before " semibold" or " ultrabold", and
        // only the shorter part is removed.
        weightSuffixes.addItem(" semilight");
    }

    private FontMatcher(String name, int style) {
        this.fontName = name;
        this.fontStyle = style;
    }

    /**
     * Kicks off the full matching pipeline:
     * splits the supplied name and resolves it against the provider.
     *
     * @param fontName    font family name to match
     * @param fontStyle   style bits as integer
     * @param fontTable   provider to match against
     * @param compatible  selects the metrics mode and is passed to the result
     * @param size        font size in points
     * @param charset     charset code
     * @param flag        passed through to the {@link FormatInfo} result
     * @param uncertainty searches the installed fonts instead of the provider
     *                    and accepts any found match
     */
    public static FormatInfo create(
            String fontName, int fontStyle,
            FontProvider fontTable, boolean compatible,
            float size, byte charset, int flag, boolean uncertainty) {
        FontMatcher matcher = new FontMatcher(fontName, fontStyle);
        return matcher.resolve(fontTable, compatible, size, charset, flag, uncertainty);
    }

    private FormatInfo resolve(
            FontProvider provider, boolean compatible,
            float size, byte charset, int flag, boolean uncertainty) {
        // The caller's style is kept apart because resolving may add the bold bit (from a suffix)
        // or clear it (synthetic bold), while FormatInfo still gets the style that was asked for.
        int requestedStyle = this.fontStyle;
        // Entry point for font match
        // Match font family name to an actual font
        String originalFamily = this.fontName;
        // A null name becomes "" so the string helpers in findFont can run, but FormatInfo still
        // gets the original null through originalFamily.
        if (this.fontName == null) {
            this.fontName = "";
        }

        // Find the font under the requested name or one of its variants.
        OpenTypeFont opentypeFont = findFont(provider, uncertainty);
        if (opentypeFont == null)
            return null;

        // Convert the size from points to pixels
        FontMetrics metrics = new FontMetrics(
                size * 4.0F / 3.0F, this.fontStyle, opentypeFont,
                compatible ? 2 : 1);

        // Synthetic bold is worked out only for providers other than FontTable, and before
        // getFontInfo runs, so that call already sees the style with bold cleared.
        if (!TypeHelper.isInstance(provider, FontTable.class)) {
            applyBoldFlag(opentypeFont);
        }

        FontData extraOpentypeFont = provider.getFontInfo(
                metrics.getFamilyName(), size, this.fontStyle);
        if (extraOpentypeFont == null)
            extraOpentypeFont = provider.getFontInfo(this.fontName, size, this.fontStyle);

        // Accept the match when it comes from the font cache, when its name matches the found font,
        // or when any match is accepted.
        if (extraOpentypeFont != null
                && (TypeHelper.isInstance(provider, FontSourceCache.class) || opentypeFont.matchesName(extraOpentypeFont.getFontFamily().getName(),
                true)) || uncertainty) {
            return new FormatInfo(originalFamily, charset, flag, size, requestedStyle, compatible,
                    !uncertainty, metrics, extraOpentypeFont, syntheticBold );
        }

        // The match is not returned, but an installed OpenType (.otf) font that is not loaded yet is loaded
        // as an external font.
        if (TypeHelper.isInstance(provider, InstalledFontProvider.class)
                && StringExtensions.endsWith(StringExtensions.toLower(opentypeFont.getDisplayName()), ".otf")
                && !FontsLoader.isFontLoaded(opentypeFont.getPostScriptName())) {
            try {
                byte[] streamData = FileHelper.readAllBytes(opentypeFont.getDisplayName());
                if ("OTTO".equals(Encoding.getAscii().getString(streamData, 0, 4))) {
                    FontsLoader.loadExternalFont(FontHelper.convertFontData(streamData));
                }
            }
            catch (RuntimeException e) {
                ErrorLogger.log(e);
            }
        }

        return null;
    }

    private OpenTypeFont findFont(
            FontProvider provider, boolean allowRecovery) {
        OpenTypeFont result = tryFont(provider, allowRecovery, this.fontName, this.fontStyle);
        if (result != null) return result;
        // 2. "Arial Bold" -> "Arial" + style=bold
        if (StringExtensions.contains(this.fontName, " ")) {
            // One-element arrays act as out parameters for splitWeightSuffix.
            String[] outSuffix = {null};
            int[] capturedIndex = {0};
            boolean explicitSuffix = splitWeightSuffix(fontName, outSuffix, capturedIndex);
            String outSuffixValue = outSuffix[0];
            int outFontNamePartEnd = capturedIndex[0];
            if (explicitSuffix) {
                // The suffix is found in the lower-cased copy, but its index and length are used
                // on the original name, which works because lower-casing keeps these positions
                // here.
                String fontName = StringExtensions.remove(this.fontName, outFontNamePartEnd,
                        outSuffixValue.length());

                int newStyle = this.fontStyle;

                // Only suffixes containing "bold" change the style; "light", "condensed" and the
                // rest are just removed from the name.
                if (StringExtensions.contains(outSuffixValue, "bold")) {
                    newStyle |= 1;
                }

                result = tryFont(provider, allowRecovery, fontName, newStyle);
                if (result != null) {
                    this.fontName = fontName;
                    this.fontStyle = newStyle;
                    return result;
                }

                // With the suffix removed, a number left as the last word is dropped too and the
                // lookup tried again with the same style.
                if (StringExtensions.lastIndexOf(fontName, ' ') > -1) {
                    // The substring starts at the space, so the candidate keeps its leading space
                    // when it is parsed.
                    String candidate = StringExtensions.substring(fontName, StringExtensions.lastIndexOf(fontName, ' ')); // last word
                    int pos = 0;
                    boolean isInt = Int32Extensions.tryParse(candidate, new int[] {pos});

                    if (isInt) {
                        fontName = StringExtensions.removeFrom(fontName, StringExtensions.lastIndexOf(fontName, ' ')); // fontName without last word

                        result = tryFont(provider, allowRecovery, fontName, newStyle);

                        if (result != null) {
                            this.fontName = fontName;
                            this.fontStyle = newStyle;
                            return result;
                        }
                    }
                }
            } else {
                TextBuilder result2Name = new TextBuilder();
                result2Name.append(fontName);
                result2Name.appendChar(' ');
                // The style is appended by its enum name, such as "Arial Bold Italic"; commas that
                // the enum name may hold are removed below.
                result2Name.append(EnumExtensions.getName(com.aspose.slides.internal.drawing.FontStyle.class, fontStyle)); // with defined font style
                for (int i = 0; i < result2Name.length(); i++) {
                    if (result2Name.charAt(i) == ',') {
                        // i is stepped back after the removal so that the character moved into
                        // position i is checked as well.
                        result2Name.remove(i--, 1);
                    }
                }

                String fontName = result2Name.toString();

                result = tryFont(provider, allowRecovery, fontName, fontStyle);
                if (result != null) {
                    this.fontName = fontName;
                    return result;
                }

                // This is built from this.fontName, not from the styled name above, e.g. "Times
                // New Roman" becomes "TimesNewRoman".
                fontName = StringExtensions.replace(this.fontName, " ", StringExtensions.EMPTY); // fontName without spaces
                result = tryFont(provider, allowRecovery, fontName, fontStyle);
                if (result != null) {
                    this.fontName = fontName;
                    return result;
                }
            }
        }
        // 3. "Arial-Bold" -> "Arial" + style=bold
        if (StringExtensions.contains(this.fontName, "-")) {
            final String[] outSuffix = {null};

            String familyAlt = FontHelper.splitStyleSuffix(this.fontName, outSuffix);
            String suffix = outSuffix[0];

            int newStyle = this.fontStyle;
            // Unlike the space branch, this check is case-sensitive: "Bold" and "Italic" as
            // FontHelper returns them.
            if (StringExtensions.contains(suffix, "Bold")) {
                newStyle |= 1;
            }

            if (StringExtensions.contains(suffix, "Italic")) {
                newStyle |= 2;
            }

            result = tryFont(provider, allowRecovery, familyAlt, newStyle);
            if (result != null) {
                this.fontName = familyAlt;
                this.fontStyle = newStyle;
                return result;
            }
        }

        // 4. Try the family name with " Unicode" appended.
        if (!StringExtensions.endsWith(StringExtensions.toLower(this.fontName), "unicode")) {
            // The " Unicode" variant keeps the current style; a name already ending in "unicode"
            // (any case) is not extended again.
            result = tryFont(provider, allowRecovery, StringExtensions.concatAll(new String[] {this.fontName, " Unicode"}), this.fontStyle);
            if (result != null) {
                // This changes only this.fontName, which resolve then uses for the getFontInfo
                // fallback.
                fontName = StringExtensions.concat(fontName, " Unicode");
                return result;
            }
        }
        return null;
    }

    private static OpenTypeFont tryFont(
            FontProvider provider, boolean allowRecovery,
            String familyName, int style) {
        // With allowRecovery the supplied provider is not used at all; the installed fonts are
        // searched.
        if (allowRecovery) {
            // Search the installed fonts
            return InstalledFontProvider.getInstance().findFont(familyName, style, null);
        } else {
            return provider.getFont(familyName, style);
        }
    }

    private void applyBoldFlag(OpenTypeFont face) {
        // Bold is requested but the face is not bold: use synthetic bold instead.
        if ((((face.getFlags() ^ fontStyle) & 3 & 1) == 1)
                && ((fontStyle & 1) == 1)) {
            syntheticBold = true;
            fontStyle &= ~1;
        }
    }

    /**
     * Returns true with the first matching suffix and its index in the lower-cased name; otherwise
     * the outputs stay null and -1.
     */
    private static boolean splitWeightSuffix(String candidate, String[] suffixPart, int[] position) {
        suffixPart[0] = null;
        position[0] = -1;

        String nameNormalized = StringExtensions.toLower(candidate);

        Iterator iterator = weightSuffixes.iterator();
        try {
            while (iterator.hasNext()) {
                String suffix = (String) iterator.next();
                if (StringExtensions.contains(nameNormalized, suffix)) {
                    suffixPart[0] = suffix;
                    // position of suffix inside a family name
                    position[0] = StringExtensions.indexOf(nameNormalized, suffix);
                    return true;
                }
            }
            return false;
        } finally {
            if (TypeHelper.as(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }


}
