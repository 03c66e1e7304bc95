/*
 * Holds a character map made of groups, each sending a contiguous range of 32-bit codes to
 * consecutive glyph ids starting at glyphStart. read fills the group array from a stream, and
 * mapCharCode and collectGlyphs both compute a glyph as glyphStart plus the code's distance from
 * the group start.
 */
package com.aspose.slides.internal.cmap;

import com.aspose.slides.internal.font2.CharMap;
import com.aspose.slides.internal.font2.CharMapEntry;
import com.aspose.slides.internal.font2.FontMetrics2;
import com.aspose.slides.internal.font2.FontTable;
import com.aspose.slides.internal.font2.GlyphDirectory;
import com.aspose.slides.internal.font2.GlyphMetric;
import com.aspose.slides.internal.util2.BinaryStreamReader;
import java.util.ArrayList;

public class SequentialCmap extends CmapSubtable
{
    /**
     * Groups in stream order; every field holds an unsigned 32-bit value and is masked with
     * 0xFFFFFFFFL wherever it is compared or summed.
     */
    private SequentialGroup[] groups;

    public SequentialCmap(int platformId, int encodingId, FontTable fontTable)
    {
        super(platformId, encodingId, fontTable);
    }

    private static class SequentialGroup
    {
        public long start;
        public long end;
        public long glyphStart;
    }

    @Override
    public void read(BinaryStreamReader reader)
    {
        // Two 32-bit header words are read and discarded before the group count.
        reader.readUInt32();
        reader.readUInt32();

        long groupCount = reader.readUInt32();
        ArrayList<SequentialGroup> readGroups = new ArrayList<SequentialGroup>();

        for (long i = 0; i < (groupCount & 0xFFFFFFFFL); i++)
        {
            SequentialGroup group = new SequentialGroup();
            group.start = reader.readUInt32();
            group.end = reader.readUInt32();
            group.glyphStart = reader.readUInt32();
            readGroups.add(group);
        }

        this.groups = readGroups.toArray(new SequentialGroup[readGroups.size()]);

        super.read(reader);
    }

    @Override
    public int mapCharCode(int charCode)
    {
        for (int i = 0; i < this.groups.length; i++)
        {
            if ((charCode >= (groups[i].start & 0xFFFFFFFFL)) && (charCode <= (groups[i].end & 0xFFFFFFFFL)))
            {
                // For example, a group from 0x1F600 to 0x1F602 with glyphStart 100 maps code
                // 0x1F601 to 100 + 0x1F601 - 0x1F600 = 101.
                return (int)(((groups[i].glyphStart & 0xFFFFFFFFL) + charCode & 0xFFFFFFFFL) - (this.groups[i].start & 0xFFFFFFFFL));
            }
            else if ((charCode < (this.groups[i].end & 0xFFFFFFFFL)) && (charCode < (this.groups[i].start & 0xFFFFFFFFL)))
            {
                // groups are sorted, so no later group can contain the code
                break;
            }
        }

        return 0;
    }

    @Override
    public CharMap collectGlyphs(GlyphDirectory directory)
    {
        CharMap map = new CharMap(((FontMetrics2)getFontTable()).getGlyphCount());

        for (int i = 0; i < this.groups.length; i++)
        {
            // Every code of every group becomes an entry, so the map grows with the total width of
            // the ranges, not with the number of groups.
            for (long c = this.groups[i].start; ((c & 0xFFFFFFFFL) <= (groups[i].end & 0xFFFFFFFFL)); c++)
            {
                int g = (int)(((this.groups[i].glyphStart & 0xFFFFFFFFL) + ((c) & 0xFFFFFFFFL) & 0xFFFFFFFFL) - (this.groups[i].start & 0xFFFFFFFFL));
                GlyphMetric dirEntry = directory.getGlyph(g).getMetric();
                CharMapEntry entry = new CharMapEntry((int)c, g, (dirEntry.advanceWidth & 0xFFFF), dirEntry.leftSideBearing);
                map.add(entry);

                // The last code that resolves to glyph 0 becomes the missing glyph.
                if (entry.getGlyphIndex() == 0)
                {
                    map.setMissingGlyph(entry);
                }
            }
        }

        return map;
    }
}
