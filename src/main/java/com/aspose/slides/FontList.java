/*
 * Keeps an ordered list of font entries whose positions serve as 16-bit font ids. A key dictionary
 * lets repeated registrations reuse an existing entry. registerFont adds entries and stamps the
 * current reuse flag on any entry it creates or reuses. It then calls recordPageFont, which gives
 * the id a page-local index in pageFontMap and lists, in usedIndexes, each id that opened a new
 * page index. getFontEntry and findEntryByKey fall back to the entry under the "00Arial" key or to
 * entry 0, and both locks are static, so their guarded blocks are serialized across all FontList
 * instances.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.util2.OrderedDictionary;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.Convert;
import com.aspose.slides.ms.System.EnumHelper;
import com.aspose.slides.ms.System.Nullable;
import com.aspose.slides.ms.System.Predicate;
import com.aspose.slides.ms.System.StringExtensions;

class FontList {
    private static final Object fontLock = new Object(); // Lock for font operations
    private static final Object cacheLock = new Object(); // Lock for cache operations
    public static final FontData defaultFont = new FontData("Arial");
    /**
     * An entry's position in this list is the font id that registerFont hands out.
     */
    public final List<FontEntry> fontEntries;
    /**
     * Maps a font key to the index first registered under it; duplicates added with forceNew are
     * not recorded here.
     */
    private final Dictionary<String, Integer> fontIndexByName;
    /**
     * A scratch buffer that buildFontKey overwrites on every call to this instance.
     */
    private final String[] fontKeyParts = new String[3];
    private boolean reuseFlag;
    private FontsManager fontsManager;
    /**
     * Maps a global font id to its page-local index in insertion order; only clearMappings empties
     * it.
     */
    private final OrderedDictionary<Integer, Integer> pageFontMap = new OrderedDictionary<Integer, Integer>(Integer.class, Integer.class);
    /**
     * Holds the global ids that were given a new page index, in the order they received it.
     */
    private final IGenericList<Integer> usedIndexes = new List<Integer>();

    /**
     * Rebuilds the list by re-registering each of other's entries with its group, data and a copy
     * of its id. Entries whose keys collide collapse into one, so later indices can shift. Each
     * new entry is then refreshed and has its reuse flag cleared. Above 200 entries, the list and
     * key map are emptied and only Arial is registered at index 0.
     */
    public FontList(final FontList other) {
        this.fontEntries = new List<FontEntry>();
        this.fontIndexByName = new Dictionary<String, Integer>();
        for (FontEntry fontEntry : other.fontEntries) {
            this.registerFont(fontEntry.getFontGroup(), fontEntry.getFontData(), false, fontEntry.getFontId().copy());
        }
        for (FontEntry fontEntry2 : this.fontEntries) {
            fontEntry2.refresh();
        }
        for (FontEntry fontEntry3 : this.fontEntries) {
            fontEntry3.setReuseFlag(false);
        }
        if (this.fontEntries.size() > 200) {
            this.fontEntries.clear();
            this.fontIndexByName.clear();
            this.getOrAddFont(0, (IFontData)new FontData("Arial"));
        }
    }

    public FontList() {
        this.fontEntries = new List<FontEntry>();
        this.fontIndexByName = new Dictionary<String, Integer>();
    }

    public final int getOrAddFont(final int defaultIndex, final IFontData fontData) {
        return this.registerFont(defaultIndex, fontData, false, new Nullable<Integer>());
    }

    /**
     * Returns 65535 for null data or for a null or empty name, and getFontEntry treats that id as
     * no font. Otherwise, the exact name Arial always uses group 0, any other name uses
     * defaultIndex, and the key from buildFontKey decides whether an existing entry is reused.
     */
    public final int registerFont(final int defaultIndex, final IFontData fontData, final boolean forceNew, final Nullable<Integer> idRef) {
        int result;
        if (isNullOrEmptyFont(fontData)) {
            result = 65535;
        } else if (fontData.getFontName() == null) {
            final int nullIndex = findFontIndex("00Arial");
            fontEntries.get_Item(nullIndex).setReuseFlag(getReuseFlag());
            result = (nullIndex & 0xFFFF);
        } else {
            final int index = "Arial".equals(fontData.getFontName()) ? 0 : defaultIndex;
            final String key = buildFontKey(index, (FontData) fontData);
            synchronized (fontLock) {
                final int existingIndex = findFontIndex(key);
                // The existing entry is reused unless forceNew is set, and the reused entry takes
                // the current reuse flag.
                if (!forceNew && existingIndex != -1) {
                    fontEntries.get_Item(existingIndex).setReuseFlag(getReuseFlag());
                    result = (existingIndex & 0xFFFF);
                } else {
                    // The list holds at most 65535 entries, because that value is the no-font id;
                    // adding past it throws.
                    if (fontEntries.size() >= 65535) {
                        throw new InvalidOperationException();
                    }
                    fontEntries.addItem(new FontEntry(this, index, fontData, idRef.copy(), getReuseFlag()));
                    result = (fontEntries.size() - 1 & 0xFFFF);
                    // When forceNew adds a duplicate, the key keeps pointing at the first entry,
                    // so later lookups never return the new one.
                    if (existingIndex == -1) {
                        fontIndexByName.addItem(key, Integer.valueOf(result));
                    }
                }
            }
        }
        this.recordPageFont(fontData, result);
        return result;
    }

    private boolean isNullOrEmptyFont(final IFontData fontData) {
        return fontData == null || StringExtensions.isNullOrEmpty((String)fontData.getFontName());
    }

    /**
     * Gives globalFontId a page-local index the first time it is seen. A case-insensitive name
     * match reuses that font's mapping and leaves usedIndexes unchanged. Otherwise the id gets one
     * more than the largest index mapped so far, or 0 when nothing is mapped, and is appended to
     * usedIndexes. Example: with 3 mapped to 0 and 7 to 1, a new name for id 9 maps 9 to 2.
     */
    private void recordPageFont(final IFontData fontData, final int globalFontId) {
        if (this.isNullOrEmptyFont(fontData) || StringExtensions.areEqual((String)fontData.getFontName(), "")) {
            return;
        }
        synchronized (cacheLock) {
            if (this.pageFontMap.containsKey(globalFontId)) {
                return;
            }
            // A font with the same name shares its mapped index; otherwise the next free index is used.
            int maxPageIndex = 65535;
            for (final KeyValuePair<Integer, Integer> pair : this.pageFontMap) {
                final String pairFontName = this.getFontEntry(pair.getKey() & 0xFFFF).getFontData().getFontName();
                if (StringExtensions.equalsIgnoreCase((String)pairFontName, (String)fontData.getFontName())) {
                    this.pageFontMap.set_Item(globalFontId, pair.getValue());
                    return;
                }
                // Skips values no larger than the current maximum; 65535 means that no value has
                // been seen yet.
                if (maxPageIndex != 65535 && (maxPageIndex & 0xFFFF) >= (pair.getValue() & 0xFFFF)) {
                    continue;
                }
                maxPageIndex = pair.getValue();
            }
            this.pageFontMap.set_Item(globalFontId, (maxPageIndex == 65535) ? 0 : (maxPageIndex + 1));
            this.usedIndexes.addItem(globalFontId);
        }
    }

    private int findFontIndex(final String key) {
        Integer[] refValue = new Integer[]{0};
        if (this.fontIndexByName.tryGetValue(key, refValue)) {
            return refValue[0] & 0xFFFF;
        }
        return -1;
    }

    /**
     * Fills the fontKeyParts buffer with the group cast to a byte, the charset and the name,
     * formatting the numbers in the invariant culture, before returning the key from
     * StringExtensions.format.
     */
    private String buildFontKey(final int defaultIndex, final FontData fontData) {
        this.fontKeyParts[0] = Convert.toString((byte)defaultIndex, CultureInfo.getInvariantCulture());
        this.fontKeyParts[1] = Convert.toString(fontData.getCharSet(), CultureInfo.getInvariantCulture());
        this.fontKeyParts[2] = fontData.getFontName();
        return StringExtensions.format("", new Object[0]);
    }

    public final List<FontEntry> findMatchingEntries(final int fontId, final IFontData fontData) {
        return this.fontEntries.findAll(new Predicate<FontEntry>() {
            @Override
            public boolean invoke(final FontEntry fontEntry) {
                return matchesEntry(fontId, fontEntry, fontData);
            }
        });
    }

    /**
     * An entry matches when its group equals fontId and its name equals the target's name,
     * ignoring case; the charset is not compared.
     */
    static boolean matchesEntry(final int fontId, final FontEntry fontEntry, final IFontData target) {
        final boolean result = fontEntry.getFontGroup() == fontId
                && StringExtensions.equalsIgnoreCase(fontEntry.getFontData().getFontName(), target.getFontName());
        final FontData testFont = TypeHelper.asType(target, FontData.class);
        final FontData existingFont = TypeHelper.asType(fontEntry.getFontData(), FontData.class);
        return result;
    }

    final FontsManager getFontsManager() {
        return this.fontsManager;
    }

    final void setFontsManager(final FontsManager fontsManager) {
        this.fontsManager = fontsManager;
    }

    /**
     * Checks each FontGroup value in turn and replaces the data of each matching entry whose data
     * is a FontData; other entries are skipped and not counted.
     */
    public final boolean replaceFont(final IFontData oldFont, final IFontData newFont) {
        boolean replaced = false;
        for (final Object obj : EnumHelper.getValues(TypeHelper.typeOf(FontGroup.class))) {
            final List<FontEntry> entries = this.findMatchingEntries(TypeHelper.castToInt(obj, 11), oldFont);
            if (entries == null || entries.size() == 0) {
                continue;
            }
            int replacementCount = 0;
            for (final FontEntry entry : entries) {
                final FontData fontData = TypeHelper.asType(entry.getFontData(), FontData.class);
                if (fontData == null) {
                    continue;
                }
                entry.replaceFontData(newFont);
                ++replacementCount;
            }
            replaced = (replacementCount > 0);
        }
        return replaced;
    }

    /**
     * Unlike replaceFont, this sets a substitute font and a size instead of replacing the data.
     * Locked entries are left unchanged but still count, while unlocked entries whose data is not
     * a FontData are skipped and not counted.
     */
    public final boolean replaceFontAndSize(final IFontData oldFont, final IFontData newFont, final int newSize) {
        boolean replaced = false;
        for (final Object obj : EnumHelper.getValues(TypeHelper.typeOf(FontGroup.class))) {
            final List<FontEntry> entries = this.findMatchingEntries(TypeHelper.castToInt(obj, 11), oldFont);
            if (entries == null || entries.size() == 0) {
                continue;
            }
            int replacementCount = 0;
            for (final FontEntry entry : entries) {
                if (!entry.isLocked()) {
                    final FontData fontData = TypeHelper.asType(entry.getFontData(), FontData.class);
                    if (fontData == null) {
                        continue;
                    }
                    entry.setSubstituteFont(newFont);
                    entry.setFontSize(newSize);
                }
                ++replacementCount;
            }
            replaced = (replacementCount > 0);
        }
        return replaced;
    }

    /**
     * Removes the substitute font from every entry; the original font data stays in place.
     */
    public final void clearFontData() {
        for (final FontEntry entry : this.getReadOnlyEntries()) {
            entry.setSubstituteFont(null);
        }
    }

    /**
     * Falls back in order. An id below the list size other than 65535 gives its entry; failing
     * that, the entry under the "00Arial" key is used; failing that, entry 0 is returned, after
     * registering Arial if the list is empty. Example: id 65535 on an empty list adds Arial at
     * index 0 and returns it.
     */
    public final FontEntry getFontEntry(final int fontId) {
        if (fontId != 65535 && fontId < fontEntries.size()) {
            return fontEntries.get_Item(fontId);
        }
        final int nullIndex = findFontIndex("00Arial");
        if (nullIndex != -1) {
            return fontEntries.get_Item(nullIndex);
        }
        if (fontEntries.size() == 0) {
            getOrAddFont(0, (IFontData) new FontData("Arial"));
        }
        return fontEntries.get_Item(0);
    }

    /**
     * Finds the first entry whose optional font id is set and equals fontKey; otherwise it
     * resolves through getFontEntry with the index stored under the "00Arial" key.
     */
    public final FontEntry findEntryByKey(final int fontKey) {
        final int index = this.fontEntries.findIndex(new Predicate<FontEntry>() {
            @Override
            public boolean invoke(final FontEntry entry) {
                return entry.getFontId().hasValue() && (int)entry.getFontId().getValue() == fontKey;
            }
        });
        if (index == -1) {
            return this.getFontEntry(this.findFontIndex("00Arial"));
        }
        return this.getFontEntry(index);
    }

    public final int countSubsetFonts() {
        int count = 0;
        for (final FontEntry entry : this.fontEntries) {
            if (entry.getFontId().hasValue()) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Returns the font data of each used id once, in the order the ids were recorded. It reads
     * under cacheLock, the same lock recordPageFont holds while appending.
     */
    public final IGenericList<IFontData> getUsedFonts() {
        final List<IFontData> result = new List<IFontData>();
        synchronized (cacheLock) {
            for (final Object obj : usedIndexes) {
                final int globalId = TypeHelper.unboxValue(obj, Integer.TYPE);
                final IFontData fontData = this.getFontEntry((int)(globalId) & 0xFFFF).getFontData();
                if (!result.containsItem(fontData)) {
                    result.addItem(fontData);
                }
            }
        }
        return result;
    }

    /**
     * Equals the number of page indices handed out since the last clearMappings, because only ids
     * that receive a new index are added.
     */
    public final int getIndexCount() {
        return usedIndexes.size();
    }

    public final IGenericList<FontEntry> getReadOnlyEntries() {
        return this.fontEntries.asReadOnly();
    }

    public final boolean getReuseFlag() {
        return this.reuseFlag;
    }

    public final void setReuseFlag(final boolean flag) {
        this.reuseFlag = flag;
    }

    /**
     * Returns 0 when the name is null or five characters or shorter, and also when no comparison
     * matches.
     */
    public static int getStyleIndex(final String fontName) {
        if (fontName != null && fontName.length() > 5 && StringExtensions.compare(fontName, 4, "", 0, 2) == 0) {
            return 0;
        }
        if (fontName != null && fontName.length() > 5 && StringExtensions.compare(fontName, 4, "", 0, 2) == 0) {
            return 1;
        }
        if (fontName != null && fontName.length() > 5 && StringExtensions.compare(fontName, 4, "", 0, 2) == 0) {
            return 2;
        }
        return 0;
    }

    /**
     * Unmapped ids return 0, the same value the first mapped font receives, so callers cannot tell
     * the two apart.
     */
    public final int getMappedIndex(final int globalFontId) {
        if (!this.pageFontMap.containsKey(globalFontId)) {
            return 0;
        }
        return this.pageFontMap.get_Item(globalFontId);
    }

    /**
     * Clears only the page mapping and the used ids; the entries and the key map stay.
     */
    public final void clearMappings() {
        this.pageFontMap.clear();
        this.usedIndexes.clear();
    }
}
