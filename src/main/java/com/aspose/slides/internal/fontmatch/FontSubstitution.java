/*
 * Picks a substitute OpenTypeFont for a LogFont by scanning font faces against filters derived
 * from the key's selection flags. findFont runs the scan twice: over the font source cache without
 * preferences to get a backup, then over the fallback collection with a fixed preference table. In
 * the second pass a preferred face wins, else the backup, else the first face that passed the
 * filter, else the collection default. Each scan keeps only local state, and fontIds is filled
 * once and then only read.
 */
package com.aspose.slides.internal.fontmatch;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.internal.emftypes.FontSelection;
import com.aspose.slides.internal.font2.FallbackFonts;
import com.aspose.slides.internal.font2.FontCollection;
import com.aspose.slides.internal.font2.FontFace;
import com.aspose.slides.internal.font2.FontManager;
import com.aspose.slides.internal.font2.FontSourceCache;
import com.aspose.slides.internal.font2.OpenTypeFont;

public class FontSubstitution {

    /**
     * Tracks the preferred face with the lowest score; the initial Integer.MAX_VALUE lets the
     * first table entry found win.
     */
    private static class BestMatch {
        private FontFace candidate;

        public final FontFace getCandidate() {
            return candidate;
        }

        public final void setCandidate(FontFace value) {
            candidate = value;
        }

        private int score;

        public final int getScore() {
            return score;
        }

        public final void setScore(int value) {
            score = value;
        }

        public BestMatch() {
            setCandidate(null);
            setScore(Integer.MAX_VALUE);
        }
    }


    /**
     * Lower values mean stronger preference, e.g. a face named Arial (10) beats one named SimSun
     * (70) whatever their order in the scan; names must equal a face name exactly.
     */
    private static Dictionary<String, Integer> fontIds = new Dictionary<String, Integer>();

    static {
        fontIds.addItem("Arial", 10);
        fontIds.addItem("Times New Roman", 20);
        fontIds.addItem("Cambria Math", 30);
        fontIds.addItem("MS Gothic", 40);
        fontIds.addItem("Gulim", 50);
        fontIds.addItem("Arial Unicode", 60);
        fontIds.addItem("SimSun", 70);
        fontIds.addItem("Segoe UI Symbol", 80);
        fontIds.addItem("DejaVu Sans", 90);
        fontIds.addItem("Liberation Serif", 100);
        fontIds.addItem("FreeSans", 110);
        fontIds.addItem("Arial Unicode MS", 120);
        fontIds.addItem("Apple SD Gothic Neo", 130);
        fontIds.addItem("Rockwell", 140);
    }

    public static OpenTypeFont findFont(FontManager table,
                                               com.aspose.slides.internal.metafile.gdi.LogFont key) {


        // The first pass gets no preference table, so its result is its first matching face or its
        // default, which then serves as the second pass's backup.
        OpenTypeFont backupFont = selectFont(FontSourceCache.getInstance(), key, null, null);
        return selectFont(FallbackFonts.getInstance(), key, backupFont, fontIds);
    }

    private static OpenTypeFont selectFont(
            FontCollection fontEnum,
            com.aspose.slides.internal.metafile.gdi.LogFont key,
            OpenTypeFont primaryFont,
            Dictionary<String, Integer> fontIds) {

        // pick the most suitable variant by the key's selection flags and each face's platform info

        int style = FontFactory.getFontStyleFlags(key);

        // The selection flags yield a platform filter and a symbol mode; in the switch below
        // symbol mode 0 accepts any face, 1 only symbol faces and 2 only non-symbol faces.
        FontSelection fontCodePageRange = new FontSelection(key.selectionFlags);
        byte symbolSet = fontCodePageRange.getSymbolMode();

        FontFace firstSubFont = null;

        FontFace currentFont = null;

        BestMatch bestMatch = new BestMatch();

        // currentFont is assigned only when a face passes the filter and keeps the last accepted
        // face across iterations.
        for (FontFace subFont : fontEnum.getFaces()) {
            // Faces without platform info are skipped; byte 0 is checked by filters 4 and 5, byte
            // 1 classifies the face and byte 3 marks it as symbol.
            byte[] platformInfo = subFont.getPlatformInfo();
            if (platformInfo == null)
                continue;

            boolean isSymbol = (platformInfo[3] & 0xFF) == 9;
            // Byte 1 values 11 to 13 count as Unicode, and any value other than those and 1 counts
            // as icon, so 1 is neither.
            boolean isUnicode = (platformInfo[1] & 0xFF) == 11 || (platformInfo[1] & 0xFF) == 12 ||
                    (platformInfo[1] & 0xFF) == 13;
            boolean isIcon = !isUnicode && ((platformInfo[1] & 0xFF) != 1);

            // Filter 0 accepts all faces, 1 icon faces, 2 Unicode faces, 3 symbol faces regardless
            // of symbol mode, 4 and 5 faces whose byte 0 is 3 or 4; other filter values or symbol
            // modes accept nothing.
            switch (fontCodePageRange.getPlatformFilter()) {
                case 0:
                    switch (symbolSet) {
                        case 0:
                            currentFont = subFont;
                            break;
                        case 1:
                            if (isSymbol)
                                currentFont = subFont;
                            break;
                        case 2:
                            if (!isSymbol)
                                currentFont = subFont;
                            break;
                    }
                    break;
                case 1:
                    if (isIcon)
                        switch (symbolSet) {
                            case 0:
                                currentFont = subFont;
                                break;
                            case 1:
                                if (isSymbol)
                                    currentFont = subFont;
                                break;
                            case 2:
                                if (!isSymbol)
                                    currentFont = subFont;
                                break;
                        }
                    break;
                case 2:
                    if (isUnicode)
                        switch (symbolSet) {
                            case 0:
                                currentFont = subFont;
                                break;
                            case 1:
                                if (isSymbol)
                                    currentFont = subFont;
                                break;
                            case 2:
                                if (!isSymbol)
                                    currentFont = subFont;
                                break;
                        }
                    break;
                case 3:
                    if (isSymbol)
                        currentFont = subFont;
                    break;
                case 4:
                    if ((platformInfo[0] & 0xFF) == 3)
                        switch (symbolSet) {
                            case 0:
                                currentFont = subFont;
                                break;
                            case 1:
                                if (isSymbol)
                                    currentFont = subFont;
                                break;
                            case 2:
                                if (!isSymbol)
                                    currentFont = subFont;
                                break;
                        }
                    break;
                case 5:
                    if ((platformInfo[0] & 0xFF) == 4)
                        switch (symbolSet) {
                            case 0:
                                currentFont = subFont;
                                break;
                            case 1:
                                if (isSymbol)
                                    currentFont = subFont;
                                break;
                            case 2:
                                if (!isSymbol)
                                    currentFont = subFont;
                                break;
                        }
                    break;
            }

            if (currentFont != null) {
                if (fontIds != null) {
                    // On a miss score stays 0, but candidateMatched is then false, so the value is
                    // not used.
                    Integer[] score = new Integer[]{0};
                    // optional stage - use some hardcoded primary font matches
                    boolean candidateMatched = fontIds.tryGetValue(currentFont.getName(), score) && score[0] < bestMatch.getScore();
                    int itemScore = score[0];

                    // A preferred face skips to the next face without becoming firstSubFont; a tie
                    // keeps the earlier face because the comparison is strict.
                    if (candidateMatched) {
                        bestMatch.setCandidate(currentFont);
                        bestMatch.setScore(itemScore);
                        continue;
                    }
                }
                // Records the first accepted face that was not taken as a preferred candidate, or
                // simply the first accepted face when no table is given.
                if (firstSubFont == null)
                    firstSubFont = currentFont;
            }
        }

        // The candidate is looked up again by name with the key's style to get the styled font; if
        // that lookup fails, the next fallback applies.
        if (bestMatch.getCandidate() != null) {
            OpenTypeFont bestFont = fontEnum.findByName(bestMatch.getCandidate().getName(), style);
            if (bestFont != null)
                return bestFont;
        }

        // The backup from the first pass outranks this pass's first matching face but not a
        // preferred one.
        if (primaryFont != null)
            return primaryFont;

        if (firstSubFont != null) {
            OpenTypeFont firstFont = fontEnum.findByName(firstSubFont.getName(), style);
            if (firstFont != null)
                return firstFont;
        }

        // Last resort when no face matched or no lookup by name succeeded.
        return fontEnum.getDefault(style);
    }
}
