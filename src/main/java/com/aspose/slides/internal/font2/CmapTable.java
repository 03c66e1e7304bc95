/*
 * Builds a reverse character map from glyph id to the character codes that reach it. The
 * constructor only records where the stream stood. parse seeks to the table offset, fills the map
 * and then puts the stream back, so callers can keep reading from where they were.
 */
package com.aspose.slides.internal.font2;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.fontio.BinaryStreamReader;

public class CmapTable {
    private BinaryStreamReader reader;
    private long startPosition;
    private long offset;

    private Dictionary<Long, List<Long>> glyphMap;

    public final Dictionary<Long, List<Long>> getGlyphMap() {
        return glyphMap;
    }

    public CmapTable(BinaryStreamReader reader, long offset) {
        this.reader = reader;
        startPosition = this.reader.getStream().getPosition();
        this.offset = offset;

        this.glyphMap = new Dictionary<Long, List<Long>>();
    }

    public final void parse() {
        reader.getStream().setPosition(offset);
        // Glyph 0 always has an entry, even when nothing maps to it, and codes that do map to it
        // are appended to this list.
        glyphMap.addItem(0L, new List<Long>());
        // Only format 1 is singled out, and every other value is read with the range layout below.
        long format = reader.readUInt16() & 0xffff;

        // Format 1: consecutive codes starting at firstCode, each with its own glyph
        if (format == 1) {
            long firstCode = reader.readUInt16() & 0xffff;
            long entryCount = reader.readUInt16() & 0xffff;

            // Codes run consecutively from firstCode. For example, with firstCode 32, three
            // entries and glyph ids 5, 5, 7, the result is 5 → [32, 33] and 7 → [34].
            for (long i = 0; (i & 0xffffffffL) < (entryCount & 0xffffffffL); ++i) {
                long gid = reader.readUInt16() & 0xffff;
                if (glyphMap.containsKey(gid)) // Correctly handle characters mapped to the same glyph
                    glyphMap.get_Item(gid).addItem((firstCode & 0xffffffffL) + (i & 0xffffffffL) & 0xffffffffL);
                else {
                    List<Long> gids = new List<Long>();
                    gids.addItem((firstCode & 0xffffffffL) + (i & 0xffffffffL) & 0xffffffffL);
                    glyphMap.addItem(gid, gids);
                }
            }
        } else {  // Ranges of codes, each range mapped to one glyph
            long segCount = reader.readUInt16() & 0xffff;
            for (int i = 0; (i & 0xffffffffL) < (segCount & 0xffffffffL); i++) {
                long firstCode = reader.readUInt16() & 0xffff;
                long endChar = reader.readUInt16() & 0xffff;
                long gid = reader.readUInt16() & 0xffff;
                // A range whose end is below its start adds nothing, and the loop moves on to the
                // next segment.
                if (endChar < firstCode)
                    continue;

                // Both ends are included, so a range from 65 to 67 adds the three codes 65, 66 and
                // 67 to the list of its single glyph.
                for (long j = 0; (j & 0xffffffffL) < (((endChar & 0xffffffffL) - (firstCode & 0xffffffffL) & 0xffffffffL) + 1L & 0xffffffffL); j++) {
                    if (glyphMap.containsKey(gid)) // Correctly handle characters mapped to the same glyph
                        glyphMap.get_Item(gid).addItem((firstCode & 0xffffffffL) + (j & 0xffffffffL) & 0xffffffffL);
                    else {
                        List<Long> gids = new List<Long>();
                        gids.addItem((firstCode & 0xffffffffL) + (j & 0xffffffffL) & 0xffffffffL);
                        glyphMap.addItem(gid, gids);
                    }
                }
            }
        }
        // Puts the stream back where it stood when this table was constructed, whatever offset
        // parse read from.
        reader.getStream().setPosition(startPosition);
    }
}
