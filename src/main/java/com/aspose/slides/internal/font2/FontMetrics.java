/*
 * Computes fallback cell width and height for a font. Each method returns the font's line gap when
 * it is nonzero. Otherwise it finds a fixed glyph through a TableDirectory, takes the spread of
 * that glyph's point coordinates and divides it by 10. Both methods return 0 when the glyph has no
 * outline at its offset.
 */
package com.aspose.slides.internal.font2;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericEnumerator;

public class FontMetrics
{
    public static int getCellWidth(OpenTypeFont font)
    {
        // A nonzero typographic line gap is returned unchanged, so no glyph tables are read.
        int typoLineGap = font.getTypoLineGap();
        if (typoLineGap != 0) {
            return typoLineGap;
        }

        TableDirectory tables = new TableDirectory(font, false);
        // The glyph's offset is the key used to find its outline in the offset map.
        int offset = tables.getGlyphOffset(88);
        Dictionary<Integer, GlyphOutline> offsetToGlyph = tables.getGlyphsByOffset();
        GlyphOutline[] outlineRef = {null};
        offsetToGlyph.tryGetValue(offset, outlineRef);
        GlyphOutline outline = outlineRef[0];
        // A missing outline gives 0, not an exception.
        if (outline == null) {
            return 0;
        }
        int minValue = 0, maxValue = 0;
        IGenericEnumerator enumerator = outline.getPoints().iterator();
        if (enumerator.hasNext()) {
            // The first point seeds both min and max. An outline with no points leaves both at 0,
            // so the result is 0.
            maxValue = minValue = ((LocationEntry) enumerator.next()).getCoordinate();
            while (enumerator.hasNext()) {
                int value = ((LocationEntry) enumerator.next()).getCoordinate();
                if (value > maxValue)
                    maxValue = value;
                if (value < minValue)
                    minValue = value;
            }
        }

        // Integer division truncates. For example, coordinates from -20 to 485 give a spread of
        // 505 and a result of 50.
        return (maxValue - minValue) / 10;
    }

    public static int getCellHeight(OpenTypeFont font)
    {
        // Same steps as getCellWidth, but with the hhea line gap and a different glyph index.
        int hheaLineGap = font.getHheaLineGap();
        if (hheaLineGap != 0) {
            return hheaLineGap;
        }

        TableDirectory tables = new TableDirectory(font, false);
        int offset = tables.getGlyphOffset(120);
        Dictionary<Integer, GlyphOutline> offsetToGlyph = tables.getGlyphsByOffset();
        GlyphOutline[] outlineRef = {null};
        offsetToGlyph.tryGetValue(offset, outlineRef);
        GlyphOutline outline = outlineRef[0];
        if (outline == null) {
            return 0;
        }
        int minValue = 0, maxValue = 0;
        IGenericEnumerator enumerator = outline.getPoints().iterator();
        if (enumerator.hasNext()) {
            maxValue = minValue = ((LocationEntry) enumerator.next()).getCoordinate();
            while (enumerator.hasNext()) {
                int value = ((LocationEntry) enumerator.next()).getCoordinate();
                if (value > maxValue)
                    maxValue = value;
                if (value < minValue)
                    minValue = value;
            }
        }

        // Same truncation as the width. For example, a spread of 99 gives 9.
        return (maxValue - minValue) / 10;
    }
}
