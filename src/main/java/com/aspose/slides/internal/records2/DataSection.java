/*
 * Reads and writes a data block made of a FlagWordRecord header followed by a
 * CompressedBlockContainer body, with the body's size and flag taken from the header.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.BinaryWriter;

class DataSection extends DataBlock {

    private FlagWordRecord header;
    private CompressedBlockContainer body;

    @Override
    void read(BinaryReader reader) {
        header = new FlagWordRecord();
        header.read(reader);
        // The size is the unsigned 32-bit value bits plus 3, wrapped to 32 bits; for example, 5
        // gives 8. The flag is true only when the high bit byte equals 1.
        body = new CompressedBlockContainer(
                ((long)header.getValueBits() & 0xFFFFFFFFL) + 3L & 0xFFFFFFFFL,
                (0xFF & header.getHighBit()) == 1
        );
        body.read(reader);
    }

    @Override
    void write(BinaryWriter writer) {
        // Writing replays the header and body as stored, so the header's values must match the
        // body for a later read to succeed.
        header.write(writer);
        body.write(writer);
    }

    public final FlagWordRecord getHeader() {
        return header;
    }

    public final void setHeader(FlagWordRecord value) {
        header = value;
    }

    public final CompressedBlockContainer getBody() {
        return body;
    }

    public final void setBody(CompressedBlockContainer value) {
        body = value;
    }
}
