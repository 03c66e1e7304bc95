/*
 * Splits a 16-bit word into a 12-bit value in bits 0 to 11, a 3-bit type in bits 12 to 14 and a
 * single high bit in bit 15, and packs them back on write.
 */
package com.aspose.slides.internal.records2;

class FlagWordRecord extends com.aspose.slides.internal.records2.DataBlock {

    private long valueBits;
    private byte typeBits;
    private byte highBit;

    @Override
    void read(com.aspose.slides.internal.io.BinaryReader reader) {
        int wk = reader.readUInt16() & 0xFFFF;
        valueBits = wk & ((1 << 12) - 1);
        typeBits = (byte) (wk >> 12 & ((1 << 3) - 1));
        highBit = (byte) (wk >> 15 & ((1 << 1) - 1));
    }

    @Override
    void write(com.aspose.slides.internal.io.BinaryWriter writer) {
        int wk = 0;
        wk = (((int) valueBits) & ((1 << 16) - 1));
        // The fields round-trip only while valueBits is below 4096 and typeBits below 8; larger
        // values carry into the neighbouring bits. Example: value 5, type 3 and high bit 1 give 5
        // + 0x3000 + 0x8000 = 0xB005.
        wk += (((typeBits) << 12) & ((1 << 16) - 1));
        wk &= ((1 << 16) - 1);
        wk += (((highBit) << 15) & ((1 << 16) - 1));
        wk &= ((1 << 16) - 1);
        wk &= ((1 << 16) - 1);
        writer.writeUInt16(wk);
    }

    public final long getValueBits() {
        return valueBits;
    }

    public final void setValueBits(long value) {
        valueBits = value;
    }

    public final void setTypeBits(byte value) {
        typeBits = value;
    }

    public final byte getHighBit() {
        return highBit;
    }

    public final void setHighBit(byte value) {
        highBit = value;
    }
}
