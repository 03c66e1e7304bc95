/*
 * Looks up glyph outlines for characters of an OpenType font and turns them into extents scaled to
 * a font size. appendText passes text to a table directory built over the font. getGlyph maps a
 * character to a glyph index, reads the directory's glyph dictionary and falls back to glyph 0
 * when the index is absent. measureGlyph scales that outline from font units.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.internal.drawing.PointF2;
import com.aspose.slides.internal.font2.GlyphOutline;
import com.aspose.slides.internal.font2.OpenTypeFont;
import com.aspose.slides.internal.font2.TableDirectory;

class GlyphMeasurer {
    Dictionary<Integer, GlyphOutline> glyphTable;

    public GlyphMeasurer(OpenTypeFont font) {
        this.font = font;
        mapper = new TableDirectory(font, false);
    }

    private TableDirectory mapper;
    private OpenTypeFont font;

    public final void appendText(String text) {
        mapper.appendText(text);
    }

    public final GlyphOutline getGlyph(char character) {
        int code = mapper.getGlyphIndex(character);
        // The dictionary is re-read on each lookup, so the field holds the directory's latest
        // glyphs.
        glyphTable = mapper.getGlyphs();
        GlyphOutline[] found = { null };

        boolean notFound = !glyphTable.tryGetValue(Integer.valueOf(code), found);

        GlyphOutline value = found[0];
        if (notFound) {
            value = glyphTable.get_Item(0);
        }
        return value;
    }

    public final PointF2 measureGlyph(char character, float fontSize) {
        GlyphOutline glyph = getGlyph(character);
        // Example: width 500 plus offset 100, 1000 units per em and size 20 give 12. The height
        // gets an extra size/10, here 2.
        return new PointF2((glyph.getWidth() + glyph.getOffsetX()) * fontSize / font.getUnitsPerEm(),
                (glyph.getHeight() + glyph.getOffsetY()) * fontSize / font.getUnitsPerEm() + fontSize / 10.0f);
    }
}
