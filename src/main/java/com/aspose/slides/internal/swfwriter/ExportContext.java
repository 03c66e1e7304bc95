package com.aspose.slides.internal.swfwriter;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.font2.OpenTypeFont;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.HashKey;
import com.aspose.slides.ms.System.StringUtils;

import java.util.Iterator;

/**
 * Holds the state shared across the export: the buffer writer, the id counter, font and content
 * ids, the pages and the links.
 */
public class ExportContext {
    private ExportOptions pageSource;
    private BitWriter stateHolder;
    /**
     * allocateId pre-increments, so the first id is 301. Past 32767 the short wraps to -32768.
     */
    private short nextObjectId = (short) 300;
    /**
     * Keyed by font; the ids come from the same counter as every other object.
     */
    private Dictionary<OpenTypeFont, Short> colorIds
            = new Dictionary<OpenTypeFont, Short>();
    private Dictionary<Short, FontData> fontsById
            = new Dictionary<Short, FontData>();
    private Dictionary<HashKey, Short> fontIds
            = new Dictionary<HashKey, Short>();
    private Dictionary<String, String> linkTargets
            = new Dictionary<String, String>();
    private List<PageInfo> entries = new List<PageInfo>();
    private PageInfo currentEntry;
    private int pageNumber;
    private LinkTable linkTable;
    private OpenTypeFont defaultFont;

    // Constructor.

    public ExportContext(com.aspose.slides.internal.io.Stream stream,
                         ExportOptions pageSource) {
        this.stateHolder = new BitWriter(stream);
        this.pageSource = pageSource;
        this.linkTable = new LinkTable(this.pageSource.getLinkSettings());
    }

    // Marks the start of a new page.

    public final void startEntry(short id, com.aspose.slides.internal.geometry.PageSize q) {
        // Replaces the current page; a page not finished with addEntry is never added to entries.
        currentEntry = new PageInfo(this, id, q.copy());
    }

    // Marks the end of the page.

    public final void addEntry(PageState u) {
        // The given state is added last, after any states added while the page was open.
        // pageNumber counts finished pages, so links and bookmarks added during a page get its
        // zero-based index.
        currentEntry.addState(u);
        entries.addItem(currentEntry);
        ++pageNumber;
    }

    // Checks whether the font already has an id.

    public final boolean hasColorKey(OpenTypeFont k) {
        return colorIds.containsKey(k);
    }

    // Gets the id of the font, allocating one if needed.

    public final short getColorId(OpenTypeFont k) {
        Short[] id = {(short) 0};
        // Once a font has an id, later calls return the same id.
        boolean notContain = !colorIds.tryGetValue(k, id);

        if (notContain) {
            id[0] = allocateId();
            colorIds.set_Item(k, id[0]);
        }

        return id[0];
    }

    // Gets the font data of the font, creating it if needed.

    public final FontData getFontResource(OpenTypeFont k) {
        short id = getColorId(k);
        FontData[] res = {null};
        boolean notContain = !fontsById.tryGetValue(id, res);

        if (notContain) {
            res[0] = new FontData(k);
            // New font data starts with a single space added as text.
            res[0].addText(" ");
            fontsById.set_Item(id, res[0]);
        }

        return res[0];
    }

    // Checks whether the data already has an id.

    public final boolean hasFontKey(byte[] bytes) {
        // Keyed by content hash, so equal byte arrays share one id.
        return fontIds.containsKey(com.aspose.slides.internal.hashing.ContentHasher.hash(bytes).copy());
    }

    // Gets the id of the data, allocating one if needed.

    public final short getFontId(byte[] bytes) {
        HashKey key = com.aspose.slides.internal.hashing.ContentHasher.hash(bytes).copy();
        Short[] idRef = {(short) 0};
        boolean notContain = !fontIds.tryGetValue(key.copy(), idRef);

        if (notContain) {
            idRef[0] = allocateId();
            fontIds.set_Item(key.copy(), idRef[0]);
        }

        return idRef[0];
    }

    // Adds the link.

    public final void addLink(com.aspose.slides.internal.text.LinkElement h) {
        String target = bookmarkUri(h.getDestination().getLocation());
        // A later link with the same title replaces the earlier target.
        linkTargets.set_Item(h.getTitle(), target);

        int pageCount = pageSource.getLinkLevel();
        // A link level of 0 or less keeps links out of the table; hidden links only record their
        // target.
        if (pageCount > 0 && !h.isHidden()) {
            linkTable.add(pageCount, h.getTitle(), target);
        }
    }

    // Adds the bookmark.

    public final void addBookmark(com.aspose.slides.internal.text.BookmarkElement k) {
        String target = bookmarkUri(k.getDestination().getLocation());
        int pageCount = pageSource.getBookmarkLevelLimit();

        // Bookmarks at or above the level limit get no table entry.
        if (k.getLevel() < pageCount) {
            linkTable.add(k.getLevel(), k.getTitle(), target);
        }
    }

    // Looks up the default font and adds the viewer labels to its font data.

    public final void initFonts() {
        // Sets defaultFont. finish(true) writes this font, so this method must run first.
        defaultFont = com.aspose.slides.internal.font2.FontManager.getInstance()
                .findFont(pageSource.getFontSettings(), 0, "Arial");
        FontData fallback = getFontResource(defaultFont);
        addAllTo(pageSource.getToolbarLabels(), fallback);
        addAllTo(pageSource.getInfoPaneLabels(), fallback);
        addAllTo(pageSource.getExtraLabels(), fallback);
    }

    // Creates the new unique ID.

    public final short allocateId() {
        return ++nextObjectId;
    }

    // Finishes the document export.

    public final void finish(boolean viewer) {
        // With the viewer, the font definition and viewer descriptor precede the pages, followed
        // by a record header with tag 0x01.
        if (viewer) {
            new DefineFontWriter(this).writeDefineFont(defaultFont);
            new ViewerDescriptorWriter(this).writeDocument();
            getStreamWriter().writeRecordHeader(0x01, 0);
        }

        for (int i = 0; i < entries.size(); ++i) {
            // Each page gets its zero-based index.
            entries.get_Item(i).write(i, viewer);
        }
    }

    // Adds all dictionary values to the font data.

    private static void addAllTo(Dictionary<String, String> dictionary
            , FontData font) {

        Iterator iterator = dictionary.iterator();
        try {
            while (iterator.hasNext()) {
                font.addText((String) ((KeyValuePair) iterator.next()).getValue());
            }
        } finally {
            // The iterator is disposed even if adding text throws.
            if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    // Returns the uri of the bookmark.

    private String bookmarkUri(com.aspose.slides.internal.geometry.PointF u) {
        // The page value is the number of finished pages, and the coordinates are the rounded
        // point values.
        return StringUtils.format
                (
                        "bookmark://internal?page={0}&x={1}&y={2}",
                        new Object[]
                                {
                                        pageNumber,
                                        com.aspose.slides.internal.util2.MathUtils.round(u.getX()),
                                        com.aspose.slides.internal.util2.MathUtils.round(u.getY())
                                }
                );
    }

    // Gets the export options.

    public final ExportOptions getOptions() {
        return pageSource;
    }

    // Gets the stream writer.

    public final BitWriter getStreamWriter() {
        return stateHolder;
    }

    // Gets the entries.

    public final IGenericList<PageInfo> getEntries() {
        return entries;
    }

    // Gets the export data about current entry.

    public final PageInfo getCurrentEntry() {
        return currentEntry;
    }

    // Gets the default font.

    public final OpenTypeFont getDefaultFont() {
        return defaultFont;
    }

    /**
     * Gets the link targets by title.
     */
    public final Dictionary<String, String> getLinkTargets() {
        return linkTargets;
    }

    /**
     * Gets the LinkTable.
     */
    public final LinkTable getLinkTable() {
        return linkTable;
    }
}
