/*
 * Packs and unpacks a two-byte back reference for the block compressor. encode stores a match's
 * length and distance in one 16-bit word, read and write move that word, and writeDecompressed
 * unpacks it and copies earlier output into the writer. The split between the two fields is not
 * fixed: it is derived from the output position, so encode and writeDecompressed must see the same
 * position for a word to round-trip.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.Convert;
import com.aspose.slides.ms.System.MathUtils;

class BackReferenceToken extends Token {
    /**
     * The packed 16-bit word: the high bits hold distance minus one and the low bits hold length
     * minus three.
     */
    private int offset;
    private int distance;
    private int length;

    @Override
    void read(com.aspose.slides.internal.io.BinaryReader reader) {
        int temp;
        byte temp2 = reader.readByte();

        temp = temp2 & 0xFF;
        offset = temp;
        temp2 = reader.readByte();
        temp = temp2 & 0xFF;
        // The word is little-endian: the first byte is the low half and the second is shifted up
        // by eight.
        offset = offset + (temp << 8) & ((1 << 16) - 1);
    }

    @Override
    void write(com.aspose.slides.internal.io.BinaryWriter writer) {
        int temp = 0;
        temp = offset & ((1 << 16) - 1);
        writer.writeUInt16(temp);
    }

    @Override
    public void writeDecompressed(com.aspose.slides.internal.io.BinaryWriter writer) {
        com.aspose.slides.internal.io.MemoryStream ms = (com.aspose.slides.internal.io.MemoryStream) TypeHelper.as(writer.getBaseStream(), com.aspose.slides.internal.io.MemoryStream.class);

        long pos = writer.getBaseStream().getPosition();
        // Example: at position 3 the high field gets 4 bits and the low field 12, so the word 8195
        // unpacks to distance 2+1=3 and length 3+3=6.
        int lenBits = lengthBits(pos);
        int distBits = 16 - lenBits;
        int distMask = distanceMask(distBits);
        distance = ((offset & ((1 << 16) - 1)) & distMask) >> distBits;
        distance = distance + 1;
        int lenMask = maxDistance(lenBits);
        length = (offset & ((1 << 16) - 1)) & lenMask;
        length = length + 3;
        // A reference reaching before the start of the output cannot be resolved and throws
        // InvalidRecordException.
        if (distance > pos) {
            throw new com.aspose.slides.internal.records.InvalidRecordException();
        }
        // copy the referenced bytes from the already written output
        for (int i = 0; i < length; i++) {
            // Each write advances the position, so when distance is less than length the copy
            // reads bytes it has just written: distance 1 and length 5 repeat the last byte five
            // times.
            writer.write(ms.getBuffer()[(int) (writer.getBaseStream().getPosition() - distance)]);
        }
    }

    public final int encode(int length, int distance, int position) {
        this.distance = distance - 1;
        this.length = length - 3;

        int lenBits = lengthBits(position);
        int distBits = 16 - lenBits;
        int lenMask = maxDistance(lenBits);
        // Lengths beyond the low field are clamped, and the return value tells the caller how many
        // bytes the token really covers: length 600 at position 100 (9-bit low field, at most 511)
        // returns 514.
        this.length = MathUtils.min(this.length, lenMask);
        offset = this.length & ((1 << 16) - 1);

        offset |= ((this.distance << distBits) & ((1 << 16) - 1));
        offset &= ((1 << 16) - 1);
        return this.length + 3;
    }

    private int lengthBits(long position) {
        // ceil(log2(position)) bits, at least 4, so distance minus one, which is at most position
        // minus one, always fits the high field.
        double max = MathUtils.ceiling(MathUtils.log((double) position, 2.0));
        int lenBits;
        lenBits = Convert.toInt32(max);
        if (lenBits < 4) {
            lenBits = 4;
        }
        return lenBits;
    }

    private int distanceMask(int distBits) {
        double a = MathUtils.pow(2.0, 16.0 - distBits);
        return Convert.toInt32(a) - 1 << distBits;
    }

    private int maxDistance(int lenBits) {
        double a = MathUtils.pow(2.0, 16.0 - lenBits);
        return Convert.toInt32(a) - 1;
    }
}
