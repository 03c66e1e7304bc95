/*
 * Models one loaded font: its naming data, vertical and horizontal metrics, character map and the
 * raw table offsets needed to read more data later from the font source. After the caller has
 * filled the fields through the setters and called loadNames, the measuring methods turn glyph
 * advance widths from the character map into sizes scaled by the ascender and the requested font
 * size. Kerning and glyph-set data are read lazily: each loader opens a fresh stream from the font
 * source, seeks to the stored offsets, parses lookup lists with save-and-restore seeking, and
 * caches the result. Color glyphs are drawn by reading base glyph, layer and palette records,
 * converting each layer's quadratic outline to a cubic path and filling the layers in order into a
 * new bitmap.
 */
package com.aspose.slides.internal.font2;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.diagnostics.Log;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.SolidBrush;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.text.Encoding;
import com.aspose.slides.internal.util.BinaryReader;
import com.aspose.slides.internal.util2.OrderedDictionary;
import com.aspose.slides.internal.util.Utils;
import com.aspose.slides.ms.System.Guid;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.Strings;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds everything we know about a font.
 */
public class OpenTypeFont {
    /**
     * Cached kerning data; stays null until loadKerningTables finds a kern table or pair
     * adjustments.
     */
    private boolean outlined;
    private boolean italicEnabled;
    private boolean vertical;
    private FontMetrics2 metrics;
    private String[] aliases;
    private String familyName;
    private String styleName;
    private String fullName;
    private String postScriptName;
    private String uniqueName;
    private CharMap cmap;
    private int unitsPerEm;
    private int ascender;
    private int descender;
    private int lineGap;
    private int capHeight;
    private int xHeight;
    private int underlinePosition;
    private int underlineThickness;
    private int weight;
    private int stretch;
    private int minAdvance;
    private int strikeoutPosition;
    private int strikeoutThickness;
    private int italicAngle;
    private int maxAdvance;
    private int winAscent;
    private int winDescent;
    private int typoAscent;
    private int typoDescent;
    private int typoLineGap;
    private int hheaLineGap;
    private float scale;
    private FontSource2 fontSource;
    private byte[] panose;
    private short flagsExtra;
    private short flags;
    private short bitFlags = 0;
    private short lookupFlags = 0;
    /**
     * Null until loadGlyphSets succeeds, so a null here makes that method read the tables again on
     * its next call.
     */
    private KerningMap kernMap = null;
    private GlyphSet glyphSet = null;

    public final String getFamilyName() {
        return familyName;
    }

    public final String getStyleName() {
        return styleName;
    }

    public final String getFullName() {
        return fullName;
    }

    public final String getPostScriptName() {
        return postScriptName;
    }

    public final String getUniqueName() {
        return uniqueName;
    }

    /**
     * The name of the font source, or a generated key when the source has no name.
     */
    public final String getDisplayName() {
        // Without a font source there is nothing to name, so no generated key is built either.
        if (getFontSource() == null) {
            return null;
        }

        // The generated key hashes getFamilyName(), so this branch needs loadNames or another
        // source of a non-null family name to have run first.
        return TypeHelper.isInstance(getFontSource(), NamedFontSource.class)
                ? ((NamedFontSource) getFontSource()).getName()
                : computeUniqueKey();
    }

    /**
     * The character map.
     */
    public final CharMap getCmap() {
        return cmap;
    }

    public final void setCmap(CharMap value) {
        cmap = value;
    }

    /**
     * The design grid size.
     */
    public final int getUnitsPerEm() {
        return unitsPerEm;
    }

    public final void setUnitsPerEm(int value) {
        unitsPerEm = value;
    }

    /**
     * Maximum height above the baseline reached by glyphs in this font.
     */
    public final int getAscender() {
        return ascender;
    }

    public final void setAscender(int value) {
        ascender = value;
    }

    /**
     * Height below the baseline to the lowest point of any glyph in the font.
     */
    public final int getDescender() {
        return descender;
    }

    public final void setDescender(int value) {
        descender = value;
    }

    /**
     * The distance recommended to separate baselines of text.
     */
    public final int getLineGap() {
        return lineGap;
    }

    public final void setLineGap(int value) {
        lineGap = value;
    }

    /**
     * The font's line height, the sum of the descender and the line gap.
     */
    public final int getLineHeight() {
        // Adds the raw descender and lineGap fields with no sign change, and renderColorLayers
        // uses this sum as the bitmap height and as the divisor of its scale factor.
        return descender + lineGap;
    }

    public final int getCapHeight() {
        return capHeight;
    }

    public final void setCapHeight(int value) {
        capHeight = value;
    }

    public final void setXHeight(int value) {
        xHeight = value;
    }

    public final void setUnderlinePosition(int value) {
        underlinePosition = value;
    }

    public final void setUnderlineThickness(int value) {
        underlineThickness = value;
    }

    public final void setWeight(int value) {
        weight = value;
    }

    public final void setStretch(int value) {
        stretch = value;
    }

    public final void setStrikeoutPosition(int value) {
        strikeoutPosition = value;
    }

    public final void setStrikeoutThickness(int value) {
        strikeoutThickness = value;
    }

    public final void setItalicAngle(int value) {
        italicAngle = value;
    }

    public final void setMaxAdvance(int value) {
        maxAdvance = value;
    }

    public final void setMinAdvance(int value) {
        minAdvance = value;
    }

    public final int getWinAscent() {
        return winAscent;
    }

    public final void setWinAscent(int value) {
        winAscent = value;
    }

    public final int getWinDescent() {
        return winDescent;
    }

    public final void setWinDescent(int value) {
        winDescent = value;
    }

    public final int getTypoAscent() {
        return typoAscent;
    }

    public final void setTypoAscent(int value) {
        typoAscent = value;
    }

    public final int getTypoDescent() {
        return typoDescent;
    }

    public final void setTypoDescent(int value) {
        typoDescent = value;
    }

    public final short getFlags() {
        return flags;
    }

    public final void setFlags(short value) {
        flags = value;
    }

    public final int getTypoLineGap() {
        return typoLineGap;
    }

    public final void setTypoLineGap(int value) {
        typoLineGap = value;
    }

    public final int getHheaLineGap() {
        return hheaLineGap;
    }

    public final void setHheaLineGap(int value) {
        hheaLineGap = value;
    }

    public final float getScale() {
        return scale;
    }

    public final void setScale(float value) {
        scale = value;
    }

    /**
     * Measure the width of the given text at the given font size.
     *
     * @param text     The text to measure.
     * @param fontSize The font size to use.
     * @return The width of the text.
     */
    public final float measureText(String text, float fontSize) {
        // The range is the whole string, so every char is measured.
        return measureTextRange(text, 0, text.length(), fontSize);
    }

    public final float measureTextRange(String text, int start, int count, float fontSize) {
        // Only the end is clamped to the string length; start is used as given, and a zero or
        // negative count makes the loop below run no times and gives 0.
        int end = start + count;

        if (end > text.length()) {
            end = text.length();
        }

        int width = 0;

        // Advances are summed as integer font units and scaled once at the end, so rounding
        // happens a single time per range.
        for (int i = start; i < end; i++) {
            // Each char is looked up on its own through getGlyphForChar, so a surrogate pair
            // counts as two glyph lookups; use measureCodePoint for whole code points.
            width += getCharAdvance(text.charAt(i));
        }

        return scaleLength(width, fontSize);
    }

    /**
     * Measures a single character.
     *
     * @param ch       The character to measure
     * @param fontSize The font size to use
     * @return The width of the character
     */
    public final float measureChar(char ch, float fontSize) {
        return scaleLength(getCharAdvance(ch), fontSize);
    }

    /**
     * Measures a single Unicode codepoint in UTF-32 form.
     *
     * @param codepoint The Unicode codepoint to measure
     * @param fontSize  The font size to use
     * @return The width of the character
     */
    public final float measureCodePoint(int codepoint, float fontSize) {
        return scaleLength(getCodePointAdvance(codepoint), fontSize);
    }

    private int getCharAdvance(char ch) {
        // Needs cmap to be set; the glyph returned by the char map supplies the advance width in
        // font units.
        return cmap.getGlyphForChar(ch).getAdvanceWidth();
    }

    private int getCodePointAdvance(int codepoint) {
        // Same as getCharAdvance but takes a full code point through getGlyph rather than a single
        // UTF-16 char.
        return cmap.getGlyph(codepoint).getAdvanceWidth();
    }

    /**
     * Scales a font length to the given font size.
     */
    public final float scaleLength(float length, float fontSize) {
        // Equivalent to length * fontSize / ascender, with the ascender, not unitsPerEm, as the
        // reference size; for example a width of 1024 units with ascender 2048 at size 12 gives
        // 1024 / (2048 / 12) = 6. The ascender must be non-zero for a finite result.
        return length / ((float) getAscender() / fontSize);
    }

    /**
     * Must run before matchesName, which reads aliases and uniqueName, and before getDisplayName
     * falls back to the generated key, which hashes the family name.
     */
    public final void loadNames(NameTable nameTable) {
        familyName = nameTable.getPreferredName(1);
        styleName = nameTable.getLocalizedName(1);
        fullName = nameTable.getName(2);
        postScriptName = nameTable.getName(4);
        // Fall back to the postscript name
        if (familyName == null) {
            familyName = postScriptName;
        }
        if (styleName == null) {
            // Name id 4 is tried through the localized getter when id 1 gives no style name.
            styleName = nameTable.getLocalizedName(4);
        }
        uniqueName = nameTable.getPreferredName(6);
        // Every name stored under id 1 becomes an alias; matchesName compares against these.
        aliases = nameTable.getAllNames(1);
    }

    /**
     * Checks whether a font name matches this font.
     *
     * @param name            The font name to check.
     * @param checkUniqueName When false and there are at least two aliases, the first alias is skipped
     * @return Whether the font matches.
     */
    public final boolean matchesName(String name, boolean checkUniqueName) {
        // Candidate spellings are built from the requested name: as given, cut at its last hyphen,
        // with spaces removed, and cut then stripped. For "My Font-Bold" this gives "My
        // Font-Bold", "My Font", "MyFont-Bold" and "MyFont".
        ArrayList<String> validNames = new ArrayList<String>();
        validNames.add(name);
        if (name.lastIndexOf("-") != (-1)) {
            validNames.add(name.substring(0, name.lastIndexOf("-")));
        }
        validNames.add(name.replace(" ", ""));
        if (name.lastIndexOf("-") != (-1)) {
            validNames.add(name.substring(0, name.lastIndexOf("-")).replace(" ", ""));
        }
        // With checkUniqueName false and two or more aliases, alias 0 is skipped and matching
        // starts at index 1; with a single alias that alias is always checked.
        int n = !checkUniqueName && aliases.length >= 2 ? 1 : 0;
        for (String validName : validNames) {
            for (int i = n; i < aliases.length; i++) {
                if (Utils.stringEquals(aliases[i], validName)) {
                    return true;
                }
                // An alias also matches when the part before its own last hyphen equals the
                // candidate, so the alias "Sans-Regular" matches the request "Sans".
                if (aliases[i].lastIndexOf("-") != (-1) && Utils.stringEquals(aliases[i].substring(0,
                                                              aliases[i].lastIndexOf("-")), validName)) {
                    return true;
                }
            }
            // The unique name is compared per candidate, and only for exact equality, never cut at
            // a hyphen.
            if (Utils.stringEquals(uniqueName, validName)) {
                return true;
            }
        }
        return false;
    }

    public final FontMetrics2 getMetrics() {
        return metrics;
    }

    public final void setMetrics(FontMetrics2 value) {
        metrics = value;
    }

    public final void setVertical(boolean value) {
        vertical = value;
    }

    public final boolean isOutlined() {
        return outlined;
    }

    public final void setOutlined(boolean value) {
        outlined = value;
    }

    public final boolean isItalicEnabled() {
        return italicEnabled;
    }

    public final void setItalicEnabled(boolean value) {
        italicEnabled = value;
    }

    public final FontSource2 getFontSource() {
        return fontSource;
    }

    public final void setFontSource(FontSource2 value) {
        fontSource = value;
    }

    /**
     * Gets a value indicating whether the font metrics are valid.
     */
    public final boolean hasValidMetrics() {
        // Delegates to the metrics object, so setMetrics must have been called first.
        return metrics.isValid();
    }

    public final byte[] getPanose() {
        return panose;
    }

    public final void setPanose(byte[] value) {
        panose = value;
    }

    public final void setFlagsExtra(short value) {
        flagsExtra = value;
    }

    /**
     * The kerning adjustments map.
     */
    public final KerningMap getKernMap() {
        return kernMap;
    }

    public final void setKernMap(KerningMap value) {
        kernMap = value;
    }

    public final GlyphSet getGlyphSet() {
        return glyphSet;
    }

    public final void setGlyphSet(GlyphSet value) {
        glyphSet = value;
    }

    private boolean kerningEnabled;

    public final boolean isKerningEnabled() {
        return kerningEnabled;
    }

    public final void setKerningEnabled(boolean value) {
        kerningEnabled = value;
    }

    private int glyphCount;

    public final int getGlyphCount() {
        return glyphCount;
    }

    public final void setGlyphCount(int value) {
        glyphCount = value;
    }

    private boolean boldEnabled;

    public final boolean isBoldEnabled() {
        return boldEnabled;
    }

    public final void setBoldEnabled(boolean value) {
        boldEnabled = value;
    }

    /**
     * Gets the kerning adjustment of a pair, or 0 when the pair has none.
     */
    public final double getKerningAdjustment(long left, long right) {
        // The one-element arrays act as out parameters for tryGetValue; the map is keyed by left
        // glyph, and each entry maps right glyph to its pair.
        Dictionary<Long, KerningPair>[] middle = new Dictionary[1];
        boolean got = getKernMap() != null && getKernMap().tryGetValue(left, middle);
        Dictionary<Long, KerningPair> res = middle[0];
        KerningPair[] last = new KerningPair[1];
        // The inner lookup runs only when the outer one succeeded and returned a map, so a missing
        // kern map, left glyph or right glyph all end in 0.0.
        boolean gotLast = got && res != null && res.tryGetValue(right, last);
        KerningPair kerningPair = last[0];

        // The first holder's advance plus the second holder's placement; pairs read from a kern
        // table have an empty second holder, so for them this is just the stored advance.
        return gotLast ? kerningPair.getFirstValue().getAdvance() + kerningPair.getSecondValue().getPlacement() : 0.0;
    }

    private String computeUniqueKey() {
        // Only the first eight bytes are written, with the family name hash and then unitsPerEm;
        // the other eight stay zero.
        byte[] tmp = new byte[16];
        // Pack the family name hash and the units per em into a GUID
        Utils.writeInt(getFamilyName().hashCode(), tmp, 0);
        Utils.writeInt(getUnitsPerEm(), tmp, 4);
        Guid guid = new Guid(tmp);
        String hashv = guid.toString("");

        String const_outlined = outlined ? "" : "";

        return Strings.format("", new Object[] {});
    }

    /**
     * Absolute stream positions of font tables; a value of 0 means the table is absent, and each
     * reader below checks its offset for 0 before seeking.
     */
    public long kernTableOffset;
    public long glyphOffset;
    public long featureTableOffset;
    public long glyphDataOffset;
    public long colorTableOffset;
    public long svgOffset;
    public long sbixOffset;

    /**
     * Passed unchanged to PaletteResolver.readOutlines when color layers are rendered.
     */
    public TableSource cmapSource;
    public TableSource hintSource;

    public final void loadKerningTables() {
        // Runs only while nothing is cached; if neither source yields a map, the field stays null
        // and a later call reads again.
        if (getKernMap() == null) {
            Stream stream = fontSource.openStream();
            try {
                BinaryReader reader = new BinaryReader(stream);
                try {
                    // The kern table is tried first; the pair adjustments found through
                    // glyphOffset are used only when that gives null.
                    setKernMap(readKernTable(reader));
                    if (getKernMap() == null) {
                        setKernMap(readGlyphPaths(reader));
                    }
                } catch (RuntimeException ex) {
                    // Parse failures are logged instead of thrown, leaving whatever map was
                    // already set; the stream is still disposed by the outer finally.
                    Log.warning(ex.getMessage());
                }
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        }
    }

    public final void loadGlyphSets() {
        // Skipped when there is no lookup table offset or a glyph set is already cached.
        if (glyphOffset != 0 && getGlyphSet() == null) {
            Stream stream = fontSource.openStream();
            try {
                BinaryReader reader = new BinaryReader(stream);
                try {
                    setGlyphSet(readGlyphSets(reader));
                } catch (RuntimeException ex2) {
                    Log.warning(ex2.getMessage());
                }
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        }
    }

    private KerningMap readKernTable(BinaryReader reader) {
        if (kernTableOffset == 0) {
            return null;
        }

        // The caller's stream position is restored before returning, so a fallback reader can
        // reuse the same reader.
        long saved = reader.getBaseStream().getPosition();

        KerningMap newTable = new KerningMap();

        // Move to the start of the kern table
        reader.getBaseStream().setPosition(kernTableOffset);

        reader.readUInt16(); // version
        int nTables = reader.readUInt16();
        // readUInt16 is masked to 16 bits so the count is treated as unsigned.
        for (int i = 0; i < (nTables & 0xFFFF); i++) {
            reader.readUInt16(); // sub table version
            reader.readUInt16(); // sub table length
            int coverage = reader.readUInt16() & 0xFFFF;

            // Format is the upper 8 bits
            int format = (coverage & 0xFF00) >> 8;
            if (format == 0) {
                // right now, just read format Zero tables
                int nPairs = reader.readUInt16();
                reader.readUInt16(); // search range
                reader.readUInt16(); // entry selector
                reader.readUInt16(); // range shift

                for (int j = 0; j < (nPairs & 0xFFFF); j++) {
                    // map the left glyph to its kerning pairs
                    int left = reader.readUInt16();
                    int right = reader.readUInt16();
                    short value = reader.readInt16();
                    ShortValueHolder h = new ShortValueHolder();
                    h.setAdvance(value);
                    // The value goes into the advance of the first holder, which is what
                    // getKerningAdjustment adds; repeated left glyphs collect several right-glyph
                    // pairs through addPair.
                    newTable.addPair(left & 0xFFFF, new KerningPair(right & 0xFFFF, h, new ShortValueHolder()));
                }
            }
        }

        //restore position in stream
        reader.getBaseStream().setPosition(saved);

        return newTable;
    }

    public final boolean hasLigatureFeature() {
        // With no feature table offset the font is treated as having no ligatures, without opening
        // a stream.
        if (featureTableOffset != 0) {
            try {
                Stream stream = fontSource.openStream();
                try {
                    BinaryReader r = new BinaryReader(stream);

                    r.getBaseStream().seek(featureTableOffset, 0);
                    r.readUInt16(); // major version
                    r.readUInt16(); // minor version

                    // Offsets are unsigned 16-bit values relative to the start of the table, so
                    // they are masked and added to featureTableOffset.
                    long scriptListOffset = r.readUInt16() & 0xFFFF;
                    long featureListOffset = r.readUInt16() & 0xFFFF;
                    r.readUInt16(); // lookup list offset

                    // Find the offset of the feature list
                    r.getBaseStream().seek(featureTableOffset + (featureListOffset & 0xFFFFFFFFL), 0);

                    int featureCount = r.readUInt16();
                    // Each feature record is six bytes: a four-byte ASCII tag and a two-byte
                    // offset, which is skipped because only the tag is checked.
                    for (int i = 0; i < (featureCount & 0xFFFF); i++) {
                        // Read the feature tag (4 bytes)
                        byte[] featureTagBytes = r.readBytes(4);
                        r.readUInt16(); // offset

                        String feature = Encoding.getAscii().getString(featureTagBytes);
                        // Either the standard or the contextual ligature tag counts, and the scan
                        // stops at the first one found.
                        if ("liga".equals(feature)) {
                            return true;
                        }
                        if ("clig".equals(feature)) {
                            return true;
                        }
                    }
                    // We couldn't find the ligature feature
                    return false;
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }
            } catch (RuntimeException ex3) {
                // A failure counts as no ligature feature
                return false;
            }
        }

        return false;
    }

    public final KerningMap readGlyphPaths(BinaryReader reader) {
        // With no table offset there is nothing to read; loadKerningTables then keeps a null map.
        if (glyphOffset == 0) {
            return null;
        }

        KerningMap newKernMap = new KerningMap();

        // Unlike readKernTable, the reader's position is not restored afterwards.
        reader.getBaseStream().setPosition(glyphOffset);

        // skip the header up to the lookup list offset
        reader.readInt16();
        reader.readInt16();
        reader.readUInt16();
        reader.readUInt16();

        // The fifth 16-bit header field is the lookup list offset, relative to glyphOffset.
        long lookupListOffset = reader.readUInt16() & 0xFFFF;

        reader.getBaseStream().setPosition(glyphOffset + lookupListOffset);
        long lookupCount = reader.readUInt16() & 0xFFFF;
        for (long lookupIndex = 0L; (lookupIndex & 0xFFFFFFFFL) < (lookupCount & 0xFFFFFFFFL); lookupIndex += 1L) {
            int lookupOffset = reader.readUInt16() & 0xFFFF;
            // Remembers the position just after this lookup's offset entry so the next entry can
            // be read after jumping into the lookup.
            long saved = reader.getBaseStream().getPosition();
            long subTableBase = glyphOffset + lookupListOffset + lookupOffset;
            reader.getBaseStream().setPosition(glyphOffset + lookupListOffset + lookupOffset);
            int lookupType = reader.readUInt16();
            reader.readUInt16(); // lookup flag
            // Type 9 marks an extension lookup whose subtables each carry the real lookup type and
            // a 32-bit offset.
            boolean isExtension = (lookupType & 0xFFFF) == 9;
            int subTableCount = reader.readUInt16();
            for (long subTableIndex = 0L; (subTableIndex & 0xFFFFFFFFL) < (subTableCount & 0xFFFF); subTableIndex += 1L) {
                long subTableOffset = reader.readUInt16() & 0xFFFF;
                // Saved so the next subtable offset can be read once this subtable has been
                // parsed.
                long savedSubTable = reader.getBaseStream().getPosition();
                if (isExtension) {
                    // an extension sub table holds the real lookup type and offset
                    reader.getBaseStream().setPosition(glyphOffset + lookupListOffset + lookupOffset + subTableOffset);
                    reader.readUInt16();
                    lookupType = reader.readUInt16();
                    subTableBase = glyphOffset + lookupListOffset + lookupOffset + subTableOffset;
                    // For a normal lookup, subTableBase stays the lookup start and this 16-bit
                    // offset is relative to it.
                    subTableOffset = reader.readUInt32() & 0xFFFFFFFFL;
                }
                // Only type 2 pair adjustment subtables feed the kerning map; all others are
                // passed over.
                if ((lookupType & 0xFFFF) == 2) {
                    PairAdjustmentReader pairReader = new PairAdjustmentReader(reader, subTableBase, subTableOffset);
                    pairReader.read();
                    // Results of every matching subtable are merged into one map, so pairs from
                    // several lookups accumulate.
                    newKernMap.merge(pairReader.getResult());
                }
                reader.getBaseStream().setPosition(savedSubTable);
            }
            reader.getBaseStream().setPosition(saved);
        }

        return newKernMap;
    }

    public final GlyphSet readGlyphSets(BinaryReader reader) {
        // A null result leaves the glyph set unset; loadGlyphSets does not call this when the
        // offset is 0.
        if (glyphOffset == 0) {
            return null;
        }

        GlyphSet glyphSet = new GlyphSet();

        reader.getBaseStream().setPosition(glyphOffset);

        // skip the header up to the lookup list offset
        reader.readInt16();
        reader.readInt16();
        reader.readUInt16();
        reader.readUInt16();

        // Same header layout and lookup walk as readGlyphPaths, with the same saved positions and
        // extension handling.
        long lookupListOffset = reader.readUInt16() & 0xFFFF;

        reader.getBaseStream().setPosition(glyphOffset + lookupListOffset);
        long lookupCount = reader.readUInt16() & 0xFFFF;
        for (long lookupIndex = 0L; (lookupIndex & 0xFFFFFFFFL) < (lookupCount & 0xFFFFFFFFL); lookupIndex += 1L) {
            int lookupOffset = reader.readUInt16() & 0xFFFF;
            long saved = reader.getBaseStream().getPosition();
            long subTableBase = glyphOffset + lookupListOffset + lookupOffset;
            reader.getBaseStream().setPosition(glyphOffset + lookupListOffset + lookupOffset);
            int lookupType = reader.readUInt16();
            reader.readUInt16(); // lookup flag
            boolean isExtension = (lookupType & 0xFFFF) == 9;
            int subTableCount = reader.readUInt16();
            for (long subTableIndex = 0L; (subTableIndex & 0xFFFFFFFFL) < (subTableCount & 0xFFFF); subTableIndex += 1L) {
                long subTableOffset = reader.readUInt16() & 0xFFFF;
                long savedSubTable = reader.getBaseStream().getPosition();
                if (isExtension) {
                    // an extension sub table holds the real lookup type and offset
                    reader.getBaseStream().setPosition(glyphOffset + lookupListOffset + lookupOffset + subTableOffset);
                    reader.readUInt16();
                    lookupType = reader.readUInt16();
                    subTableBase = glyphOffset + lookupListOffset + lookupOffset + subTableOffset;
                    subTableOffset = reader.readUInt32() & 0xFFFFFFFFL;
                }
                // Only lookup type 4 subtables are read here; their results are added to one glyph
                // set.
                if ((lookupType & 0xFFFF) == 4) {
                    GlyphSubtableReader subtableReader = new GlyphSubtableReader(reader, subTableBase, subTableOffset);
                    subtableReader.read();
                    glyphSet.addAll(subtableReader.getResult());
                }
                reader.getBaseStream().setPosition(savedSubTable);
            }
            reader.getBaseStream().setPosition(saved);
        }

        return glyphSet;
    }

    public final TextRange getGlyphForCodePoints(List<Integer> codePoints, float fontSize) {
        // Color rendering is gated on the bold flag, and the same flag is checked again inside
        // renderColorLayers.
        if (!isBoldEnabled()) {
            return null;
        }

        // Only the first code point picks the base glyph; the list must hold at least one element.
        int gid = getCmap().getGlyph(codePoints.get_Item(0).intValue()).getIndex();

        int colorIndex = 0;
        // A second code point above 0x1F3FA up to 0x1F3FF selects a base glyph record 1 to 5
        // places later; for example 0x1F3FC gives colorIndex 2, and any other value keeps 0.
        if (codePoints.size() > 1 && codePoints.get_Item(1) > 0x1F3FA && codePoints.get_Item(1) <= 0x1F3FF) {
            colorIndex = codePoints.get_Item(1) - 0x1F3FA;
        }

        return glyphDataOffset != 0 ? renderGlyphByIndex(gid, colorIndex, fontSize) : null;
    }

    private TextRange renderGlyphByIndex(int glyphindex, int colorIndex, float em) {
        // A fresh stream is opened for each glyph and disposed in the finally block even when
        // rendering fails.
        Stream stream = fontSource.openStream();
        try {
            BinaryReader reader = new BinaryReader(stream);
            try {
                return renderColorLayers(reader, glyphindex, colorIndex, em);
            } catch (RuntimeException ex2) {
                // Parse or draw failures are logged and turned into a null result, so callers see
                // null both for missing and for broken color data.
                Log.warning(ex2.getMessage());
                return null;
            }
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    public final TextRange renderColorLayers(BinaryReader reader, int glyphIndex, int colorIndex,
                                             float emHeight) {
        // Needs both the layer data offset and the palette offset; the bold flag gates the feature
        // as in getGlyphForCodePoints.
        if (!(isBoldEnabled() && glyphDataOffset != 0 && colorTableOffset != 0)) {
            return null;
        }

        if (this.getCmap() == null) {
            return null;
        }

        // COLR
        reader.getBaseStream().setPosition(glyphDataOffset);

        // version
        long version = reader.readUInt16() & 0xFFFF;
        long numBaseGlyphs = reader.readUInt16() & 0xFFFF;
        long baseGlyphsOffset = reader.readUInt32() & 0xFFFFFFFFL;
        long layersOffset = reader.readUInt32() & 0xFFFFFFFFL;

        // Only version 0 headers are drawn; version 1 returns null at once.
        if (version == 1) {
            return null;
        }

        // CPAL
        reader.getBaseStream().setPosition(colorTableOffset);
        reader.readUInt16(); // version
        reader.readUInt16(); // palette entry count
        reader.readUInt16(); // palette count
        reader.readUInt16(); // color record count
        // Only the offset to the color records is kept; the palette index read from each layer is
        // used directly as an index into that array, as if palette 0 were used.
        long colorRecordsArrayOffset = reader.readUInt32() & 0xFFFFFFFFL;
        // The color records are read as if palette 0 were used.

        // Read base glyph records
        reader.getBaseStream().setPosition(glyphDataOffset + baseGlyphsOffset);

        // Base glyph records are six bytes each and scanned in order until one with the requested
        // glyph index yields a bitmap.
        for (int i = 0; i < (numBaseGlyphs & 0xFFFFFFFFL); i++) {
            long gid = reader.readUInt16() & 0xFFFF;
            long firstLayerIdx = reader.readUInt16() & 0xFFFF;
            long numLayers = reader.readUInt16() & 0xFFFF;
            // Position of the next base record, restored whenever this record is not used.
            long pos = reader.getBaseStream().getPosition();
            Dictionary<Long, Long> layerColors = new Dictionary<Long, Long>();

            // we found the record
            if (gid == glyphIndex) {
                // change color index if requested
                if (colorIndex != 0) {
                    // Reads colorIndex more records after the match and keeps the last one, so
                    // colorIndex 2 takes the layers of the record two places after the matched
                    // glyph.
                    for (int index = 0; index < colorIndex; index++) {
                        gid = reader.readUInt16() & 0xFFFF;
                        firstLayerIdx = reader.readUInt16() & 0xFFFF;
                        numLayers = reader.readUInt16() & 0xFFFF;
                    }
                }

                List<Long> layers = new List<Long>();

                // Read the layer records
                reader.getBaseStream().setPosition(glyphDataOffset + layersOffset
                        + ((firstLayerIdx & 0xFFFFFFFFL) * 4L & 0xFFFFFFFFL)); // firstLayerIdx * sizeof(LayerRecord)

                for (long layerIndex = 0; layerIndex < (numLayers & 0xFFFFFFFFL); layerIndex++) {
                    long layerGid = reader.readUInt16() & 0xFFFF;
                    long paletteIdx = reader.readUInt16() & 0xFFFF;
                    layers.addItem(layerGid);
                    // Remembers each layer's palette index by its glyph id for the coloring pass
                    // below.
                    layerColors.addItem(layerGid, paletteIdx);
                }

                // Zero flags select grayscale reading in the palette resolver.
                boolean grayscale = this.getFlags() == 0;
                Dictionary glyphPaths =
                        (new PaletteResolver(reader, grayscale)).
                                readOutlines(this.cmapSource, this.hintSource, layers, this.getAscender());
                OrderedDictionary<Long, TextLine> curvePaths =
                        new OrderedDictionary<Long, TextLine>(Long.class, TextLine.class);
                // Paths are kept in layer order in an ordered dictionary so that later layers are
                // painted over earlier ones.
                Iterator iterator = layers.iterator();
                try {
                    while (iterator.hasNext()) {
                        long layerGlyph = TypeHelper.unbox(iterator.next(), long.class).longValue();
                        final TextLine curvePath = buildCurvePath((GlyphOutline) glyphPaths.get_Item(Long.valueOf(layerGlyph)));
                        curvePaths.addItem(Long.valueOf(layerGlyph), curvePath);
                    }
                } finally {
                    if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }

                try {
                    // The bitmap width comes only from the first layer's outline width plus its x
                    // offset.
                    int width = ((GlyphOutline) glyphPaths.get_Item(layers.get_Item(0))).getWidth() +
                            ((GlyphOutline) glyphPaths.get_Item(layers.get_Item(0))).getOffsetX();

                    // A non-positive width skips this record: the position is restored and the
                    // scan continues with the next base glyph record.
                    if (width <= 0) {
                        reader.getBaseStream().setPosition(pos);
                        continue;
                    }

                    // Rounds emHeight * 10 / lineHeight to two decimals with a floor of 0.1; for
                    // example emHeight 32 and line height 2560 give 0.125, rounded to 0.13.
                    float scaleFactor =
                            (float) MathHelper.max(
                                    MathHelper.round(emHeight * 10.0f / (float) getLineHeight(), 2),
                                    1.0f / 10.0f);
                    // The bitmap is the scaled width by the scaled line height, converted through
                    // type code 13.
                    TextRange bmp = new TextRange(TypeHelper.convert(Float.valueOf(width * scaleFactor), 13),
                            TypeHelper.convert(Float.valueOf(getLineHeight() * scaleFactor), 13));
                    Graphics g = Graphics.fromImage(bmp);
                    try {
                        g.setTransform(new Matrix());
                        // scale the outlines to the requested size
                        g.scaleTransform(scaleFactor * 0.1f, scaleFactor * 0.1f, 0);
                        // move the origin down for the flipped y axis
                        g.translateTransform(0.0f, 20480.0f, 0);

                        Iterator iterator1 = curvePaths.iterator();
                        try {
                            while (iterator1.hasNext()) {
                                KeyValuePair layer = (KeyValuePair) iterator1.next();
                                // read bgra
                                reader.getBaseStream().setPosition(colorTableOffset + colorRecordsArrayOffset +
                                        ((layerColors.get_Item((Long) layer.getKey()) & 0xFFFFFFFFL) * 4L
                                                & 0xFFFFFFFFL));
                                int b = reader.readByte() & 0xFF;
                                int gr = reader.readByte() & 0xFF;
                                int r = reader.readByte() & 0xFF;
                                int a = reader.readByte() & 0xFF;
                                // Stored bytes are in blue, green, red, alpha order and are
                                // reordered into ARGB here.
                                ArgbColor color = ArgbColor.fromArgb(a & 0xFF, r & 0xFF, gr & 0xFF, b & 0xFF).copy();
                                g.fillPath(new SolidBrush(color.copy()), (TextLine) layer.getValue());
                            }
                        } finally {
                            if (TypeHelper.implementsType(iterator1, IDisposable.class)) {
                                ((IDisposable) iterator1).dispose();
                            }
                        }
                    } finally {
                        if (g != null) {
                            g.dispose();
                        }
                    }

                    return bmp;
                } catch (RuntimeException ex) {
                    return null;
                }
            } else {
                reader.getBaseStream().setPosition(pos);
            }
        }

        // Reached when no base record matched the glyph or every match had a non-positive width.
        return null;
    }

    /**
     * Builds a closed path from a quadratic outline, negating y at every point, and marks the
     * first point as the contour start.
     */
    private static TextLine buildCurvePath(GlyphOutline outline1) {
        TextLine curvePath = new TextLine();
        outline1.setStartPoint(outline1.getPoints().get(0));
        outline1.getStartPoint().setContourStart(true);

        LocationEntry a = outline1.getStartPoint();
        // The loop runs one past the last point so the final segment can wrap; at the end of the
        // list or of a contour the next point comes from resolvePoint instead of the list.
        for (int i = 1; i <= outline1.getPoints().getCount(); i++) {
            LocationEntry b = i < outline1.getPoints().getCount() && !a.isEndOfContour() ? outline1.getPoints().get(i)
                                      : outline1.resolvePoint(outline1.getPoints().get(i));

            // An on-curve or implicit point ends a straight segment from the current point.
            if (b.isOnCurve() || b.isImplicit()) {
                curvePath.addLine(a.getX(), -a.getY(), b.getX(), -b.getY());
            } else {
                LocationEntry c = i + 1 < outline1.getPoints().getCount() && !b.isEndOfContour()
                                          ? outline1.getPoints().get(i + 1)
                                          : outline1.resolvePoint(outline1.getPoints().get(i + 1));
                // An off-curve point followed by an on-curve one is a single quadratic curve,
                // turned into a cubic whose control points lie two thirds of the way from each end
                // toward the off-curve point.
                if (c.isOnCurve()) {
                    PointF a1 = new PointF(a.getX(), -a.getY());
                    PointF b1 = new PointF(b.getX(), -b.getY());
                    PointF c1 = new PointF(c.getX(), -c.getY());

                    // For example a = (0, 0), b = (30, 60) and c = (60, 0) give control points
                    // (20, 40) and (50, 40) before y is negated.
                    PointF d1 = new PointF(blendControlPoint(a1.getX(), b1.getX()),
                            blendControlPoint(a1.getY(), b1.getY()));
                    PointF e1 = new PointF(blendControlPoint(c1.getX(), b1.getX()),
                            blendControlPoint(c1.getY(), b1.getY()));
                    curvePath.addBezier(a1.toPoint(), d1.toPoint(), e1.toPoint(), c1.toPoint());

                    a = b;
                    b = c;
                    // The on-curve end point c has been consumed, so the loop skips it.
                    i++;
                } else {
                    // insert the implied on-curve point halfway between two off-curve points
                    int dx = Utils.toInt((c.getX() - b.getX()) / 2.0f);
                    int dy = Utils.toInt((c.getY() - b.getY()) / 2.0f);
                    LocationEntry mid = new LocationEntry(dx, dy, b.getX() + dx, b.getY() + dy, true, false);

                    PointF a1 = new PointF(a.getX(), -a.getY());
                    PointF b1 = new PointF(b.getX(), -b.getY());
                    PointF d1 = new PointF(mid.getX(), -mid.getY());

                    PointF e1 = new PointF(blendControlPoint(a1.getX(), b1.getX()),
                            blendControlPoint(a1.getY(), b1.getY()));
                    PointF f1 = new PointF(blendControlPoint(d1.getX(), b1.getX()),
                            blendControlPoint(d1.getY(), b1.getY()));

                    curvePath.addBezier(a1.toPoint(), e1.toPoint(), f1.toPoint(), d1.toPoint());

                    a = b;
                    // The curve ends at the implied midpoint, which then starts the next segment,
                    // while c is left to be read on the next pass.
                    b = mid;
                }
            }

            // At the end of a contour the figure is closed and, while points remain, the next
            // point is taken straight from the list to begin the next contour.
            if (a.isEndOfContour()) // if end of contour
            {
                curvePath.closeFigure(); // close figure
                if (i < outline1.getPoints().getCount()) {
                    b = outline1.getPoints().get(i);
                }
            }

            a = b;
        }

        // A final line back to the first point closes the last contour before the figure is
        // closed.
        if (outline1.getStartPoint() != null) {
            curvePath.addLine(a.getX(), -a.getY(), outline1.getStartPoint().getX(), -outline1.getStartPoint().getY());
        }
        curvePath.closeFigure();

        return curvePath;
    }

    // Converts a quadratic control point into a cubic one.
    private static float blendControlPoint(float a, float b) {
        // Weights the off-curve point b twice as much as the end a; for example a = 0 and b = 30
        // give 20.
        return (a + (2.0f * b)) / 3.0f;
    }
}
