/*
 * Parses a font's cmap table from a FontReader positioned at the table start, and keeps the parsed
 * character-map subtables grouped in a dictionary of entry lists. The constructor walks the
 * encoding records, jumps to each subtable, builds a format-specific CmapSubtable for the formats
 * it supports, lets it read itself and stores it. findBestSubtable ranks the stored subtables by
 * platform and encoding, findFirstSubtable returns the earliest stored one, and lookupGlyph chains
 * the two to build a GlyphMap. The constructor throws when no subtable could be stored, so a built
 * instance holds at least one entry.
 */
package com.aspose.slides.internal.fonttables;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.cmap.CmapFormat10;
import com.aspose.slides.internal.cmap.CmapFormat12;
import com.aspose.slides.internal.cmap.CmapFormat2;
import com.aspose.slides.internal.cmap.CmapFormat4;
import com.aspose.slides.internal.cmap.CmapFormat6;
import com.aspose.slides.internal.cmap.CmapSubtable;
import com.aspose.slides.internal.fontio.FontReader;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.StringHelper;

public class CmapTable extends FontTable {
    /**
     * Pairs a parsed subtable with the platform and encoding IDs of its record; the constructor
     * fills subtable with a new CmapFormat4, which the CmapTable constructor then replaces with
     * the subtable it parsed.
     */
    private static class SubtableEntry {
        public int platformId;
        public int encodingId;
        public CmapSubtable subtable;

        public SubtableEntry(int platformId, int encodingId, FontTable table) {
            this.platformId = platformId;
            this.encodingId = encodingId;
            this.subtable = new CmapFormat4(platformId, encodingId, table);
        }
    }

    /**
     * Lists are created only when their first entry is added, so no stored list is empty;
     * findFirstSubtable depends on this.
     */
    private final Dictionary<String, List<SubtableEntry>> subtables = new Dictionary<String, List<SubtableEntry>>();

    public CmapTable(FontReader reader) {
        // Subtable offsets in the records are relative to this position, the start of the table.
        int tableStart = (int) reader.getStream().getPosition();
        // The version is read as unsigned 16 bits, and any value but 0 aborts the parse.
        if ((reader.readUInt16() & 0xffff) != 0)
            throw new InvalidOperationException("Unexpected cmap table version.");
        int tableCount = (reader.readUInt16() & 0xffff);
        for (int i = 0; i < tableCount; i++) {
            int platformId = reader.readUInt16();
            int encodingId = reader.readUInt16();
            int subtableOffset = reader.readInt32();
            // Saved so that, after seeking into a subtable and reading it, the loop resumes at the
            // next 8-byte encoding record, however many bytes the subtable read consumed.
            int nextRecord = (int) reader.getStream().getPosition();

            reader.getStream().setPosition(tableStart + subtableOffset);

            CmapSubtable subtable = null;

            int subtableFormat = reader.readUInt16();
            if ((subtableFormat & 0xffff) > 6) {
                // Formats above 6 carry one more 16-bit field here.
                reader.readUInt16();
            }

            {
                // Formats not listed here, for example 0 or 14, leave subtable null, and the
                // record is skipped.
                switch (subtableFormat) {
                    case 2:
                        subtable = new CmapFormat2(platformId, encodingId, this);
                        break;
                    case 4:
                        // Format 4 is kept only for platform 0, or for platform 3 with encoding 0
                        // or 1; a format-4 record with platform 1, say, is skipped.
                        if ((platformId & 0xffff) == 0
                                || ((platformId & 0xffff) == 3 && (encodingId & 0xffff) == 1) || ((platformId & 0xffff) == 3 && (encodingId & 0xffff) == 0))
                            subtable = new CmapFormat4(platformId, encodingId, this);
                        break;
                    case 6:
                        subtable = new CmapFormat6(platformId, encodingId, this);
                        break;
                    case 10:
                        subtable = new CmapFormat10(platformId, encodingId, this);
                        break;
                    case 12:
                        subtable = new CmapFormat12(platformId, encodingId, this);
                        break;
                }
            }

            if (subtable != null) {
                subtable.read(reader);

                // The entry is filed under the key from subtableKey; several entries can share one
                // key and keep their record order.
                SubtableEntry entry = new SubtableEntry(platformId, encodingId, this);
                entry.subtable = subtable;

                String key = subtableKey(platformId, encodingId);
                if (!subtables.containsKey(key)) subtables.set_Item(key, new List<SubtableEntry>());

                subtables.get_Item(key).addItem(entry);
            }

            reader.getStream().setPosition(nextRecord);
        }

        // Thrown only when no record had a supported format, including a table with zero records.
        if (subtables.size() == 0)
            throw new InvalidOperationException("Cannot find a required cmap table.");
    }

    /**
     * Returns the subtables stored under the key for these IDs in insertion order, as a fresh
     * array; a missing key gives an empty array rather than null.
     */
    public final CmapSubtable[] findSubtables(int platformId, int encodingId) {
        String key = subtableKey(platformId, encodingId);
        if (!subtables.containsKey(key)) return new CmapSubtable[0];

        SubtableEntry[] subtableLookups = subtables.get_Item(key).toArray(new SubtableEntry[0]);
        List<CmapSubtable> results = new List<CmapSubtable>();
        for (SubtableEntry entry : subtableLookups)
            results.addItem(entry.subtable);

        return (CmapSubtable[]) results.toArray(new CmapSubtable[0]);
    }

    public final GlyphMap lookupGlyph(FontEntry fontEntry) {
        // Try the best-ranked subtable, then fall back to the first one available.
        CmapSubtable subtable = findBestSubtable(true);
        if (subtable != null) {
            return subtable.createGlyphMap(fontEntry);
        }

        subtable = findFirstSubtable();
        if (subtable != null) {
            return subtable.createGlyphMap(fontEntry);
        }

        // Reached only when both searches return null; the GlyphMap is then built from the symbol
        // flag alone.
        return new GlyphMap(hasSymbolCmap());
    }

    /**
     * Ranks candidates by position in results: preferred matches are inserted at the front, weaker
     * ones are appended, and the front element is returned, or null if nothing matched. Some
     * matches also set complete, which stops both loops at once. Example with preferBmp true and
     * entries (3,10) then (3,1): (3,10) goes to the front without stopping, then (3,1) goes in
     * front of it and stops the scan, so (3,1) is returned. Platform 3 encoding 0 always stops the
     * scan.
     */
    public final CmapSubtable findBestSubtable(boolean preferBmp) {
        List<CmapSubtable> results = new List<CmapSubtable>();
        boolean complete = false;
        for (String key : subtables.getKeys()) {
            for (SubtableEntry subtableEntry : subtables.get_Item(key)) {
                CmapSubtable subtable = subtableEntry.subtable;
                switch (subtable.getPlatformId()) {
                    case 3:
                        if ((subtable.getEncodingId() & 0xffff) == 0) {
                            results.insertItem(0, subtable);
                            complete = true;
                        } else if ((subtable.getEncodingId() & 0xffff) == 1) {
                            results.insertItem(0, subtable);
                            if (preferBmp) complete = true;
                        } else if ((subtable.getEncodingId() & 0xffff) == 10) {
                            results.insertItem(0, subtable);
                            if (!preferBmp) complete = true;
                        } else if ((subtable.getEncodingId() & 0xffff) == 4) {
                            results.addItem(subtable);
                        }

                        break;
                    case 0:
                        // With preferBmp false, a platform 0 format 12 subtable wins and stops the
                        // scan; otherwise control falls through to case 2, and the subtable is
                        // only appended.
                        if (!preferBmp && TypeHelper.isType(subtable, CmapFormat12.class)) {
                            results.insertItem(0, subtable);
                            complete = true;
                            break;
                        }
                    case 2:
                        results.addItem(subtable);
                        break;
                    // Subtables of other platforms are never candidates.
                    default:
                        break;
                }

                if (complete)
                    break;
            }
            if (complete) break;
        }

        if (results.size() > 0) return results.get_Item(0);

        return null;
    }

    /**
     * Iterates the dictionary in its own order and returns the first entry of the first non-empty
     * list, or null when the dictionary is empty.
     */
    public final CmapSubtable findFirstSubtable() {
        for (KeyValuePair<String, List<SubtableEntry>> entry : subtables) {
            if (entry.getValue().size() != 0)
                return entry.getValue().get_Item(0).subtable;
        }
        return null;
    }

    /**
     * True when findSubtables returns anything for platform 3, encoding 0.
     */
    public final boolean hasSymbolCmap() {
        return findSubtables(3, 0).length > 0;
    }

    private static String subtableKey(int platformId, int encodingId) {
        return StringHelper.format("", new Object[]{});
    }
}
