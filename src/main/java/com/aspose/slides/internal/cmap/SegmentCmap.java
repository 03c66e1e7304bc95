/*
 * Holds a segmented character-to-glyph subtable as parallel arrays of segment end codes, start
 * codes, deltas and range offsets, plus a trailing glyph id array. The arrays are filled either by
 * read, which parses them from a stream, or by loadSegments, which builds one single-code segment
 * per entry of an in-memory map; write serialises them back in the same order. mapCharCode and
 * collectGlyphs both resolve a code by finding its segment and handing it to lookupGlyph, which
 * picks either the range-offset path or the plain delta path.
 */
package com.aspose.slides.internal.cmap;

import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.font2.CharMap;
import com.aspose.slides.internal.font2.CharMapEntry;
import com.aspose.slides.internal.font2.FontMetrics2;
import com.aspose.slides.internal.font2.FontTable;
import com.aspose.slides.internal.font2.GlyphDirectory;
import com.aspose.slides.internal.font2.GlyphMetric;
import com.aspose.slides.internal.lang.TypeHelper;
import com.aspose.slides.internal.util2.BinaryStreamReader;
import com.aspose.slides.internal.util2.BinaryStreamWriter;
import com.aspose.slides.internal.util2.CharGlyphMap;
import com.aspose.slides.ms.System.MathHelper;

public class SegmentCmap extends CmapSubtable
{
    /**
     * Number of segments; read halves the stored doubled count, and write doubles it again.
     */
    private int segCount;
    private int[] endCodes;

    public final int getSegCount()
    {
        return segCount;
    }

    public final int[] getEndCodes()
    {
        return endCodes;
    }

    public final int[] getStartCodes()
    {
        return startCodes;
    }

    private int[] startCodes;
    private int[] glyphIdArray;
    private int[] idRangeOffsets;
    /**
     * read stores these as unsigned 16-bit values; lookupGlyph adds a delta to a code or glyph id
     * and wraps the sum to 16 bits, so a stored 0xFFFE acts as minus two.
     */
    private int[] idDeltas;
    private int language;
    /**
     * searchRange, entrySelector and rangeShift are kept so that write can emit them; mapCharCode
     * never uses them and scans the segments linearly instead.
     */
    public int searchRange;
    public int entrySelector;
    public int rangeShift;
    private SortedList<Integer, Integer> cache;

    public SegmentCmap(int platformId, int encodingId, FontTable fontTable)
    {
        super(platformId, encodingId, fontTable);
        this.cache = new SortedList<Integer, Integer>();
    }

    @Override
    public void read(BinaryStreamReader reader)
    {
        // Parsing begins at the length field, so the stream must already be past the format
        // number; every field is an unsigned 16-bit value masked into an int.
        int length = reader.readUInt16();
        int lang = reader.readUInt16();
        language = (lang & 0xFFFF);
        this.segCount = (reader.readUInt16() & 0xFFFF) / 2;
        searchRange = reader.readUInt16() & 0xFFFF;
        entrySelector = reader.readUInt16() & 0xFFFF;
        rangeShift = reader.readUInt16() & 0xFFFF;

        this.endCodes = new int[this.segCount];

        for (int i = 0; i < this.endCodes.length; i++)
        {
            int val = reader.readUInt16();
            this.endCodes[i] = val & 0xffff;
        }

        // Skips the padding word that sits between the end codes and the start codes; write emits
        // a zero in the same place.
        reader.readUInt16();

        this.startCodes = new int[segCount];
        this.idDeltas = new int[segCount];
        this.idRangeOffsets = new int[segCount];

        for (int i = 0; i < this.startCodes.length; i++)
        {
            int val = reader.readUInt16();
            this.startCodes[i] = (val & 0xFFFF);
        }

        for (int i = 0; i < this.idDeltas.length; i++)
        {
            int val = reader.readUInt16();
            this.idDeltas[i] = (val & 0xFFFF);
        }

        for (int i = 0; i < this.idRangeOffsets.length; i++)
        {
            int val = (int)reader.readUInt16();
            this.idRangeOffsets[i] = (int)(val & 0xFFFF);
        }

        // whatever remains of the subtable is the glyph id array
        int remainingLength = (length & 0xFFFF) - (16 + 8 * segCount);
        int glyphIdArrayLength = remainingLength / 2;

        // A length smaller than the fixed part gives a negative count, for example length 0 with 4
        // segments gives (0 - 48) / 2 = -24, and the array then falls back to one entry per
        // segment.
        if (glyphIdArrayLength < 0)
        {
            glyphIdArrayLength = segCount;
        }

        this.glyphIdArray = new int[glyphIdArrayLength];

        for (int i = 0; i < glyphIdArrayLength; i++)
        {
            int val = (int)(reader.readUInt16());
            this.glyphIdArray[i] = (int)(val & 0xFFFF);
        }

        // super.read is called last, so the base class continues from the stream position just
        // after the glyph id array.
        super.read(reader);
    }

    @Override
    public CharMap collectGlyphs(GlyphDirectory directory)
    {
        // The font table must be a FontMetrics2, whose glyph count sizes the map.
        CharMap map = new CharMap(((FontMetrics2)getFontTable()).getGlyphCount());

        for (int i = 0; i < segCount; i++)
        {
            for (int c = startCodes[i]; c <= endCodes[i]; c++)
            {
                // Code 0xFFFF is never looked up and always maps to glyph 0, so a segment ending
                // there contributes a missing-glyph entry.
                int g = (c < 0xFFFF) ? lookupGlyph((char)c, i) : 0;
                GlyphMetric dirEntry = directory.getGlyph(g).getMetric();
                CharMapEntry entry = new CharMapEntry((char)c, g, (dirEntry.advanceWidth & 0xFFFF), dirEntry.leftSideBearing);
                map.add(entry);

                // Each entry with glyph 0 replaces the previous missing glyph, so the last such
                // code in segment order wins.
                if (entry.getGlyphIndex() == 0)
                {
                    map.setMissingGlyph(entry);
                }
            }
        }

        return map;
    }

    @Override
    public void write(BinaryStreamWriter o)
    {
        // Writes the format number 4, then the byte length: 16 bytes of header and padding, 8
        // bytes per segment for the four segment arrays and 2 per glyph id, for example 3 segments
        // and 2 glyph ids give 16 + 24 + 4 = 44.
        o.writeShort(4);
        o.writeShort(16 + getSegCount() * 8 + glyphIdArray.length * 2);
        o.writeShort(language);
        o.writeShort(getSegCount() * 2);
        o.writeShort(searchRange);
        o.writeShort(entrySelector);
        o.writeShort(rangeShift);

        writeArray(endCodes, o);
        o.writeShort(0);
        writeArray(startCodes, o);
        writeArray(idDeltas, o);
        writeArray(idRangeOffsets, o);
        writeArray(glyphIdArray, o);
    }

    private static void writeArray(int[] arr, BinaryStreamWriter o)
    {
        for (int item : arr)
        {
            o.writeShort(item);
        }
    }

    @Override
    public int mapCharCode(int charCode)
    {
        // The first segment whose end code is at or above the code decides the result: inside its
        // range the glyph is looked up, below its start the loop stops and 0 is returned, so end
        // codes must ascend.
        for (int i = 0; i < segCount; i++)
        {
            if ((charCode <= endCodes[i]) && (startCodes[i] <= charCode))
            {
                return lookupGlyph(charCode, i);
            }
            else if (charCode <= endCodes[i])
            {
                break;
            }
        }

        return 0;
    }

    private int lookupGlyph(int charCode, int segmentIndex)
    {
        // a non-zero range offset points into the glyph id array, relative to the offset's own position
        if (idRangeOffsets[segmentIndex] > 0)
        {
            // Halving the byte offset gives words, adding the code's distance from the start code
            // selects the glyph, and subtracting the slots from this one to the end of
            // idRangeOffsets turns that into a glyphIdArray index; for example 3 segments, segment
            // 1, offset 6, start 0x41 and code 0x43 give 3 + 2 - 2 = 3.
            int i = (idRangeOffsets[segmentIndex] / 2 + (charCode - startCodes[segmentIndex])) - (segCount - segmentIndex);

            // An index at or past the array end falls through to the delta path below.
            if (i < glyphIdArray.length)
            {
                int g = glyphIdArray[i];
                // A stored zero stays glyph 0; any other id gets the segment delta added and is
                // wrapped to 16 bits.
                return (g != 0) ? ((g + (int)idDeltas[segmentIndex]) & 0xFFFF) : 0;
            }
        }

        // Delta path, also taken when the offset is zero: for example delta 0xFFFE and code 0x41
        // give 65601 % 65536 = 0x3F.
        return (((int)idDeltas[segmentIndex] + (int)charCode) % 65536);
    }

    public final void loadSegments(CharGlyphMap cmap)
    {
        // The map must end with code 0xFFFF mapped to glyph 0; otherwise an
        // InvalidOperationException is thrown before any field changes.
        int lastIndex = (cmap.getCount() - 1);

        if (cmap.getCharCode(lastIndex) != 0xFFFF)
        {
            throw new InvalidOperationException("Last character is supposed to be the 0xffff (the missing character).");
        }

        if (TypeHelper.unbox(cmap.getGlyph(lastIndex), int.class).intValue() != 0)
        {
            throw new InvalidOperationException("Glyph index for the missing character is expected to be zero.");
        }

        // every mapping becomes a segment of its own
        this.segCount = cmap.getCount() & 0xFFFF;
        // searchRange is twice the largest power of two not above segCount and entrySelector is
        // the base-2 log of that power; for 5 segments floor(log2 5) = 2 gives searchRange 8,
        // entrySelector log2(4) = 2 and rangeShift 10 - 8 = 2.
        searchRange = 2 << TypeHelper.castToInt32(Double.valueOf(MathHelper.floor(MathHelper.log(this.segCount) / MathHelper.log(2.0))), 14);
        entrySelector = TypeHelper.castToInt32(Double.valueOf(MathHelper.log(searchRange / 2.0) / MathHelper.log(2.0)), 14);
        this.rangeShift = 2 * this.segCount - searchRange;
        this.endCodes = new int[this.segCount];
        this.startCodes = new int[this.segCount];
        this.idDeltas = new int[this.segCount];
        this.idRangeOffsets = new int[this.segCount];
        // No glyph id array is built and idRangeOffsets stay zero, so every code resolves through
        // the delta path.
        this.glyphIdArray = new int[0];

        for (int m = 0; m < cmap.getCount(); m++)
        {
            int unicodeValue = cmap.getCharCode(m);
            int glyphIndex = TypeHelper.unbox(cmap.getGlyph(m), int.class).intValue();
            this.endCodes[m] = unicodeValue;
            this.startCodes[m] = unicodeValue;
            // Each segment covers only its own code, and the delta is the difference that turns
            // that code into its glyph, which can be negative.
            this.idDeltas[m] = glyphIndex - unicodeValue;
        }
    }
}
