package com.aspose.slides.internal.fonttables;

import com.aspose.slides.internal.fontio.NameComparer;

/**
 * Represents a font with its associated metadata and characteristics.
 */
public class FontInfo {

    /**
     * Identifier for the font.
     */
    private int fontId;

    /**
     * Indicates if the font is embeddable.
     */
    private boolean embeddable;

    /**
     * Indicates if the font is hinted.
     */
    private boolean hinted;

    /**
     * Indicates if the font has CFF outlines.
     */
    private boolean cffOutlines;

    /**
     * The CMAP table associated with the font.
     */
    private CmapTable cmapTable;

    /**
     * Array of family names for the font.
     */
    private String[] familyNames;

    /**
     * Family name of the font.
     */
    private String family;

    /**
     * Subfamily name of the font.
     */
    private String subfamily;

    /**
     * Full name of the font.
     */
    private String fullName;

    /**
     * PostScript name of the font.
     */
    private String postScriptName;

    /**
     * Metrics of the font.
     */
    private GlyphMap metrics;

    /**
     * Number of units per em.
     */
    private int unitsPerEm;

    /**
     * Ascent value of the font.
     */
    private int ascent;

    /**
     * Descent value of the font.
     */
    private int descent;

    /**
     * Line gap value of the font.
     */
    private int lineGap;

    /**
     * Cap height of the font.
     */
    private int capHeight;

    /**
     * X-height of the font.
     */
    private int xHeight;

    /**
     * Underline position of the font.
     */
    private int underlinePosition;

    /**
     * Stem width of the font.
     */
    private int stemWidth;

    /**
     * Italic angle of the font.
     */
    private int italicAngle;

    /**
     * Weight of the font.
     */
    private int weight;

    /**
     * Stretch value of the font.
     */
    private int stretch;

    /**
     * Underline thickness of the font.
     */
    private int underlineThickness;

    /**
     * Flags indicating various font characteristics.
     */
    private int flags;

    /**
     * Left coordinate of the bounding box.
     */
    private int bboxLeft;

    /**
     * Bottom coordinate of the bounding box.
     */
    private int bboxBottom;

    /**
     * Top coordinate of the bounding box.
     */
    private int bboxTop;

    /**
     * Right coordinate of the bounding box.
     */
    private int bboxRight;

    /**
     * Size of the font.
     */
    private float fontSize;

    /**
     * Glyph source associated with the font.
     */
    private FontDataSource glyphSource;

    /**
     * Byte array containing font data.
     */
    private byte[] data;

    /**
     * Number of glyphs in the font.
     */
    private short glyphCount;

    /**
     * Not read or written anywhere; always 0.
     */
    private short maxPoints = 0;

    /**
     * Not read or written anywhere; always 0.
     */
    private short maxComponents = 0;

    /**
     * Gets the subfamily name of the font.
     *
     * @return The subfamily name of the font.
     */
    public final String getSubfamily() {
        return subfamily;
    }

    /**
     * Gets the metrics of the font.
     *
     * @return The metrics of the font.
     */
    public final GlyphMap getMetrics() {
        return metrics;
    }

    /**
     * Sets the metrics of the font.
     *
     * @param value The metrics of the font.
     */
    public final void setMetrics(GlyphMap value) {
        metrics = value;
    }

    /**
     * Gets the number of units per em.
     *
     * @return The number of units per em.
     */
    public final int getUnitsPerEm() {
        return unitsPerEm;
    }

    /**
     * Sets the number of units per em.
     *
     * @param value The number of units per em.
     */
    public final void setUnitsPerEm(int value) {
        unitsPerEm = value;
    }

    /**
     * Gets the identifier for the font.
     *
     * @return The font ID.
     */
    public int getFontId() {
        return fontId;
    }

    /**
     * Sets the identifier for the font.
     *
     * @param value The font ID.
     */
    public void setFontId(int value) {
        fontId = value;
    }

    /**
     * Gets the ascent value of the font.
     *
     * @return The ascent value.
     */
    public final int getAscent() {
        return ascent;
    }

    /**
     * Sets the ascent value of the font.
     *
     * @param value The ascent value.
     */
    public final void setAscent(int value) {
        ascent = value;
    }

    /**
     * Sets the descent value of the font.
     *
     * @param value The descent value.
     */
    public final void setDescent(int value) {
        descent = value;
    }

    /**
     * Gets the descent value of the font.
     *
     * @return The descent value.
     */
    public final int getDescent() {
        return descent;
    }

    /**
     * Gets the line gap value of the font.
     *
     * @return The line gap value.
     */
    public final int getLineGap() {
        return lineGap;
    }

    /**
     * Sets the line gap value of the font.
     *
     * @param value The line gap value.
     */
    public final void setLineGap(int value) {
        lineGap = value;
    }

    /**
     * Gets the cap height of the font.
     *
     * @return The cap height.
     */
    public final int getCapHeight() {
        return capHeight;
    }

    /**
     * Sets the cap height of the font.
     *
     * @param value The cap height.
     */
    public final void setCapHeight(int value) {
        capHeight = value;
    }

    /**
     * Sets the x-height of the font.
     *
     * @param value The x-height.
     */
    public final void setXHeight(int value) {
        xHeight = value;
    }

    /**
     * Sets the underline position of the font.
     *
     * @param value The underline position.
     */
    public final void setUnderlinePosition(int value) {
        underlinePosition = value;
    }

    /**
     * Sets the stem width of the font.
     *
     * @param value The stem width.
     */
    public final void setStemWidth(int value) {
        stemWidth = value;
    }

    /**
     * Sets the italic angle of the font.
     *
     * @param value The italic angle.
     */
    public final void setItalicAngle(int value) {
        italicAngle = value;
    }

    /**
     * Sets the weight of the font.
     *
     * @param value The weight.
     */
    public final void setWeight(int value) {
        weight = value;
    }

    /**
     * Sets the stretch value of the font.
     *
     * @param value The stretch value.
     */
    public final void setStretch(int value) {
        stretch = value;
    }

    /**
     * Sets the underline thickness of the font.
     *
     * @param value The underline thickness.
     */
    public final void setUnderlineThickness(int value) {
        underlineThickness = value;
    }

    /**
     * Sets the flags indicating various font characteristics.
     *
     * @param value The font flags.
     */
    public final void setFlags(int value) {
        flags = value;
    }

    /**
     * Sets the left coordinate of the bounding box.
     *
     * @param value The left coordinate.
     */
    public final void setBboxLeft(int value) {
        bboxLeft = value;
    }

    /**
     * Sets the bottom coordinate of the bounding box.
     *
     * @param value The bottom coordinate.
     */
    public final void setBboxBottom(int value) {
        bboxBottom = value;
    }

    /**
     * Sets the top coordinate of the bounding box.
     *
     * @param value The top coordinate.
     */
    public final void setBboxTop(int value) {
        bboxTop = value;
    }

    /**
     * Sets the right coordinate of the bounding box.
     *
     * @param value The right coordinate.
     */
    public final void setBboxRight(int value) {
        bboxRight = value;
    }

    /**
     * Sets the size of the font.
     *
     * @param value The font size.
     */
    public final void setFontSize(float value) {
        fontSize = value;
    }

    /**
     * Sets the glyph source associated with the font.
     *
     * @param value The glyph source.
     */
    public final void setGlyphSource(FontDataSource value) {
        glyphSource = value;
    }

    /**
     * Gets the byte array containing font data.
     *
     * @return The font data.
     */
    public final byte[] getData() {
        return data;
    }

    /**
     * Sets the byte array containing font data.
     *
     * @param value The font data.
     */
    public final void setData(byte[] value) {
        data = value;
    }

    /**
     * Sets the number of glyphs in the font.
     *
     * @param value The glyph count.
     */
    public final void setGlyphCount(short value) {
        glyphCount = value;
    }

    /**
     * Sets the CMAP table associated with the font.
     *
     * @param value The CMAP table.
     */
    public final void setCmapTable(CmapTable value) {
        cmapTable = value;
    }

    /**
     * Sets whether the font has CFF outlines.
     *
     * @param value True if the font has CFF outlines; otherwise, false.
     */
    public final void setCffOutlines(boolean value) {
        cffOutlines = value;
    }

    /**
     * Gets whether the font is embeddable.
     *
     * @return True if the font is embeddable; otherwise, false.
     */
    public final boolean isEmbeddable() {
        return embeddable;
    }

    /**
     * Sets whether the font is embeddable.
     *
     * @param value True if the font is embeddable; otherwise, false.
     */
    public final void setEmbeddable(boolean value) {
        embeddable = value;
    }

    /**
     * Sets whether the font is hinted.
     *
     * @param value True if the font is hinted; otherwise, false.
     */
    public final void setHinted(boolean value) {
        hinted = value;
    }

    /**
     * Reads the font names from the specified name table.
     *
     * @param nameTable The name table of the font.
     */
    public final void readNameTable(NameTable nameTable) {
        family = nameTable.getName(1);
        subfamily = nameTable.getName(2);
        fullName = nameTable.getName(4);
        postScriptName = nameTable.findName(6);
        familyNames = nameTable.getNames(1);
    }

    /**
     * Checks if the font matches the specified family name.
     *
     * @param fontName The family name to check.
     * @return True if the font matches the family name; otherwise, false.
     */
    public final boolean matchesFamilyName(String fontName) {
        for (String familyName : familyNames) {
            if (NameComparer.matches(familyName, fontName))
                return true;
        }
        return false;
    }

    /**
     * Gets the array of family names for the font.
     *
     * @return The array of family names.
     */
    public String[] getFamilyNames() {
        return familyNames;
    }
}
