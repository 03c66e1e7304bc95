/*
 * Reads and writes a format-4 cmap subtable, which maps 16-bit character codes to glyphs through
 * segments. load reads the segment arrays and then expands every segment into the sorted
 * charToGlyph map through getGlyph. addMapping adds further entries. writeTable adds a closing
 * 0xFFFF entry, rebuilds the segment arrays from the map with buildSegments, and serializes them.
 * getGlyph answers from the map when getOwner().isLoaded() is true; otherwise it walks the segment
 * arrays, the only path that works while the map is still being filled.
 */
package com.aspose.slides.internal.font;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.internal.interop.TypeHelper;
import com.aspose.slides.internal.io.MemoryBuffer;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.NullableValue;

import java.util.Iterator;

public class CmapFormat4Table extends CmapTableBase
{
    /**
     * Holds the number of segments (segCountX2 halved), not the number of glyphs.
     */
    private int glyphCount;
    private int[] endCodes;
    private int[] startCodes;
    private short[] idDeltas;
    private int[] glyphIdArray;
    private int[] idRangeOffsets;
    /**
     * Keys stay in ascending order; buildSegments relies on that order to find runs of consecutive
     * codes.
     */
    private SortedList<Integer, Integer> charToGlyph = new SortedList<Integer, Integer>();

    public CmapFormat4Table(int platformId, int encodingId, CmapTable memoryStream)
    {
        super(platformId, encodingId, memoryStream);
    }

    @Override
    public void load(FontStreamReader reader)
    {
        int length = reader.readUInt16();
        reader.readUInt16(); // language code
        // The stored field is segCountX2, so it is halved to give the segment count.
        glyphCount = (reader.readUInt16() & 0xFFFF) / 2 & 0xFFFF;
        reader.readUInt16(); // search range
        reader.readUInt16(); // entry selector
        reader.readUInt16(); // range shift

        endCodes = new int[glyphCount & 0xFFFF];
        for (int i = 0; i < endCodes.length; i++)
        {
            endCodes[i] = reader.readUInt16();
        }

        // A two-byte pad separates endCodes from startCodes.
        reader.readUInt16(); // reserved pad

        startCodes = new int[glyphCount & 0xFFFF];
        idDeltas = new short[glyphCount & 0xFFFF];
        idRangeOffsets = new int[glyphCount & 0xFFFF];

        for (int i = 0; i < startCodes.length; i++)
        {
            startCodes[i] = reader.readUInt16();
        }

        for (int i = 0; i < idDeltas.length; i++)
        {
            idDeltas[i] = reader.readInt16();
        }

        for (int i = 0; i < idRangeOffsets.length; i++)
        {
            idRangeOffsets[i] = reader.readUInt16();
        }

        // After the 16-byte fixed header and the four 2-byte-per-segment arrays, the remaining
        // words form glyphIdArray. Example: length 48 with 2 segments gives (48 - 32) / 2 = 8
        // entries. A negative result falls back to one entry per segment.
        int arrayElems = (((length & 0xFFFF) - (8 * (glyphCount & 0xFFFF) + 16)) / 2);
        if (arrayElems < 0)
        {
            arrayElems = (glyphCount & 0xFFFF);
        }

        glyphIdArray = new int[arrayElems];
        for (int i = 0; i < glyphIdArray.length; i++)
        {
            glyphIdArray[i] = reader.readUInt16();
        }

        for (int i = 0; i < startCodes.length; i++)
        {
            // The range is inclusive; a segment whose end is below its start adds nothing.
            for (int j = 0; j <= (endCodes[i] & 0xFFFF) - (startCodes[i] & 0xFFFF); j++)
            {
                charToGlyph.addItem(
                        (startCodes[i] & 0xFFFF) + j & 0xFFFF,
                        getGlyph((startCodes[i] & 0xFFFF) + j) & 0xFFFF);
            }
        }

        super.load(reader);
    }

    @Override
    public int[] getGlyphIdArray()
    {
        return glyphIdArray;
    }

    @Override
    public void addMapping(int charCode, int glyphIndex)
    {
        // Only 16-bit codes are accepted, and an existing mapping for a code is never replaced.
        if (charCode > 0xFFFF)
        {
            return;
        }

        if (!charToGlyph.containsKey(charCode & 0xFFFF))
        {
            charToGlyph.addItem(charCode & 0xFFFF, glyphIndex & 0xFFFF);
        }
    }

    // Rebuilds the segment arrays from the character-to-glyph map.
    private void buildSegments()
    {
        // Both are empty until the first key arrives; together they track the current run of
        // consecutive codes.
        NullableValue<Integer> startChar = new NullableValue<Integer>(), endChar = new NullableValue<Integer>();

        List<Segment> segments = new List<Segment>();
        List<Integer> glyphIndexes = new List<Integer>();

        Iterator<Integer> keys = charToGlyph.getKeys().iterator();
        try
        {
            while (keys.hasNext())
            {
                int index = keys.next();
                if (NullableValue.areEqual(startChar, null))
                {
                    startChar = new NullableValue<Integer>(index);
                    endChar = new NullableValue<Integer>(index);
                }
                else
                {
                    NullableValue<Integer> incEnd = (endChar.hasValue() ? new NullableValue<Integer>((endChar.unbox(int.class) & 0xFFFF) + 1) : new NullableValue<Integer>()).cloneValue();
                    // A key exactly one past endChar extends the run; any gap closes it. Example:
                    // keys 65, 66, 67, 70 give segments [65, 67] and [70, 70].
                    if (NullableValue.areEqual(new NullableValue<Integer>(index), incEnd))
                    {
                        endChar = new NullableValue<Integer>(index);
                    }
                    else
                    {
                        segments.addItem(new Segment(startChar.getValue() & 0xFFFF, endChar.getValue() & 0xFFFF));

                        startChar = new NullableValue<Integer>(index);
                        endChar = new NullableValue<Integer>(index);
                    }
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstance(keys, IDisposable.class))
            {
                ((IDisposable)keys).dispose();
            }
        }
        // Flushes the last open run; an empty map yields no segments.
        if (NullableValue.areNotEqual(startChar, null))
        {
            segments.addItem(new Segment(startChar.getValue() & 0xFFFF, endChar.getValue() & 0xFFFF));
        }

        this.glyphCount = segments.size() & 0xFFFF;

        this.startCodes = new int[segments.size()];
        this.endCodes = new int[segments.size()];
        this.idDeltas = new short[segments.size()];
        this.idRangeOffsets = new int[segments.size()];

        Dictionary<Integer, Integer> indexToArrayOffset = new Dictionary<Integer, Integer>();

        for (int i = 0; i < segments.size(); i++)
        {
            Segment s = segments.get_Item(i);

            int firstGlyph = charToGlyph.get_Item(s.start);
            boolean canUseSimpleDelta = true;

            // A segment can use a plain delta only if its glyphs rise by one with each code.
            // Example: 65→3, 66→4, 67→5 gives delta 3 - 65 = -62, stored as a short.
            for (int j = s.start; j <= (s.end & 0xFFFF); j++)
            {
                int currentGlyph = charToGlyph.get_Item(j);
                if (((j & 0xFFFF) - (s.start & 0xFFFF)) + (firstGlyph & 0xFFFF) != (currentGlyph & 0xFFFF))
                {
                    canUseSimpleDelta = false;
                    break;
                }
            }

            this.startCodes[i] = s.start;
            this.endCodes[i] = s.end;

            if (canUseSimpleDelta)
            {
                this.idDeltas[i] = (short)((firstGlyph & 0xFFFF) - (s.start & 0xFFFF));
                this.idRangeOffsets[i] = 0;
            }
            else
            {
                this.idDeltas[i] = 0;

                // Records where this segment's glyphs begin in glyphIndexes; they are appended in
                // code order.
                indexToArrayOffset.set_Item(i, glyphIndexes.size() & 0xFFFF);
                for (int j = s.start & 0xFFFF; j <= (s.end & 0xFFFF); j++)
                {
                    glyphIndexes.addItem(charToGlyph.get_Item(j & 0xFFFF));
                }
            }
        }

        Iterator<KeyValuePair<Integer, Integer>> entries = indexToArrayOffset.iterator();
        try
        {
            while (entries.hasNext())
            {
                KeyValuePair<Integer, Integer> offset = entries.next();
                // idRangeOffset is the byte distance from this segment's own idRangeOffsets slot
                // to its first glyph: the (segCount - i) words left in idRangeOffsets plus the
                // position in the glyph array, times 2. Example: 3 segments, i = 1, position 0
                // gives (0 + 2) · 2 = 4.
                this.idRangeOffsets[offset.getKey()] = (((offset.getValue() & 0xFFFF) + ((glyphCount & 0xFFFF) - offset.getKey())) * 2) & 0xFFFF;
            }
        }
        finally
        {
            if (TypeHelper.isInstance(entries, IDisposable.class))
            {
                ((IDisposable)entries).dispose();
            }
        }

        this.glyphIdArray = new int[glyphIndexes.size()];
        for (int i = 0; i < this.glyphIdArray.length; i++)
        {
            this.glyphIdArray[i] = (int)glyphIndexes.get(i);
        }
    }

    @Override
    public void writeTable(byte[][] newTable, long[] offsets)
    {
        // Ensures a final segment ending at 0xFFFF and mapped to glyph 0. It is ignored if that
        // code is already mapped, and it also guarantees buildSegments produces at least one
        // segment.
        addMapping(0xFFFF, 0);
        buildSegments();

        MemoryBuffer memStream = new MemoryBuffer();
        try
        {
            ContentReader writer = new ContentReader(memStream, true);
            try
            {
                writer.writeUInt16((int)4);  // format
                writer.writeUInt16((int)0);  // length, patched below
                writer.writeUInt16((int)0);  // language

                writer.writeUInt16((int)((glyphCount & 0xFFFF) * 2 & 0xFFFF)); // segCountX2

                // searchRange is 2 × the largest power of two ≤ segCount. Example: 5 segments give
                // 8, entrySelector log2(8 / 2) = 2, and rangeShift 10 - 8 = 2.
                int searchRange = (int)(TypeHelper.toUInt16(2.0 * MathHelper.pow(2.0, MathHelper.floor(MathHelper.log((glyphCount & 0xFFFF), 2))), 14));
                writer.writeUInt16((int)searchRange);
                writer.writeUInt16((int)(TypeHelper.toUInt16(MathHelper.log((searchRange & 0xFFFF) / 2.0f, 2), 14)));
                writer.writeUInt16((int)((2 * (glyphCount & 0xFFFF) - (searchRange & 0xFFFF)) & 0xFFFF));

                writer.writeUInt16Array(endCodes);
                // Reserved pad between endCodes and startCodes.
                writer.writeUInt16((int)(0));

                writer.writeUInt16Array(startCodes);
                writer.writeInt16Array(idDeltas);
                writer.writeUInt16Array(idRangeOffsets);

                writer.writeUInt16Array(glyphIdArray);

                // The total bytes written becomes both the reported length and the header's length
                // field, masked to 16 bits.
                offsets[0] = (int)(memStream.getPosition()) & 0xFFFF;
                // Offset 2 is the length field written as 0 above, which is overwritten now that
                // the size is known.
                writer.seek((long)2);  // back to the length field
                writer.writeUInt16((int)(offsets[0] & 0xFFFFFFFFL));
            }
            finally
            {
                if (writer != null)
                {
                    writer.dispose();
                }
            }
            memStream.close();
            newTable[0] = memStream.toArray();
        }
        finally
        {
            if (memStream != null)
            {
                memStream.dispose();
            }
        }
    }

    @Override
    public int getGlyph(int charCode)
    {
        if (getOwner().isLoaded())
        {
            // The char cast keeps only the low 16 bits of the code for the lookup.
            if (charToGlyph.containsKey((int)((char)(charCode & 0xFFFF))))
            {
                return charToGlyph.get_Item(charCode & 0xFFFF) & 0xFFFF;
            }
        }
        else
        {
            for (int i = 0; i < (glyphCount & 0xFFFF); i++)
            {
                // Segments are in ascending endCode order. The first segment whose endCode is ≥
                // charCode decides the result, and a code below that segment's start maps to 0.
                if (charCode <= (endCodes[i] & 0xFFFF) && (startCodes[i] & 0xFFFF) <= charCode)
                {
                    if ((idRangeOffsets[i] & 0xFFFF) > 0)
                    {
                        // idRangeOffset / 2 words from this segment's slot, minus the (segCount -
                        // i) words still left in idRangeOffsets, gives the position inside
                        // glyphIdArray. Example: 3 segments, i = 1, offset 4, charCode = start + 2
                        // gives 2 + 2 - 2 = 2.
                        int index = ((idRangeOffsets[i] & 0xFFFF) / 2) + (charCode - (startCodes[i] & 0xFFFF)) - ((glyphCount & 0xFFFF) - i);
                        if (index < glyphIdArray.length)
                        {
                            // A zero entry stays glyph 0; any other entry has the segment delta
                            // added, modulo 65536.
                            return (glyphIdArray[index] & 0xFFFF) != 0 ? ((glyphIdArray[index] + idDeltas[i]) & 0xFFFF) : 0;
                        }
                    }
                    else
                    {
                        // Example: delta -62 with code 66 gives glyph 4.
                        return (idDeltas[i] + charCode) % 0x10000;
                    }
                }
                else if (charCode <= (endCodes[i] & 0xFFFF))
                {
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Inclusive range of consecutive character codes.
     */
    private static class Segment
    {
        public final int start;
        public final int end;

        public Segment(int start, int end)
        {
            this.start = start;
            this.end = end;
        }
    }
}
