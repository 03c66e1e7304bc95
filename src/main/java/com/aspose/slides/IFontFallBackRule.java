package com.aspose.slides;

/**
 * A range of character codes with the fonts to fall back to within it.
 */
public interface IFontFallBackRule
{
    /**
     * Adds fall back fonts, given as names split by commas.
     */
    void addFallBackFonts(String fallBackFontName);

    /**
     * Adds fall back fonts, each element holding one or several names split by commas.
     */
    void addFallBackFonts(String[] fallbackFontArray);

    /**
     * Range start index.
     */
    long getRangeStartIndex();

    /**
     * Range end index.
     */
    long getRangeEndIndex();

    /**
     * The number of fall back fonts.
     */
    int getCount();

    /**
     * The fall back font at the index.
     */
    String get_Item(int index);

    /**
     * Removes all fall back fonts.
     */
    void clear();

    /**
     * Removes the fall back font with the name.
     */
    void remove(String fontName);

    /**
     * Removes the fall back font at the index.
     */
    void removeAt(int index);

    /**
     * The fall back font names as an array.
     */
    String[] toArray();

    /**
     * The names of a part of the fall back font list, from the start index on.
     */
    String[] toArray(int startIndex, int outCount);

    /**
     * The index of the font name, or -1.
     */
    int indexOf(String fontName);
}
