/*
 * Serializes a fixed 52-byte record body made of a 32-bit flag word followed by three color
 * records, always in the order start, end, control. The constructor creates all three color
 * records, so reading and writing work on a new instance. The flag accessors test, set or clear
 * single bits and keep the others.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.BinaryWriter;

public class EscherPathRecord extends EscherRecord {

    private int flags;
    private EscherColorRecord start;
    private EscherColorRecord end;
    private EscherColorRecord control;

    /**
     * The color records must exist before readBody runs, because it reads into them in place
     * rather than creating new ones.
     */
    public EscherPathRecord() {
        getHeader().setRecordType(0xF135);
        start = new EscherColorRecord();
        end = new EscherColorRecord();
        control = new EscherColorRecord();
    }

    @Override
    protected void readBody(BinaryReader aReader) {
        flags = aReader.readInt32();
        start.read(aReader);
        end.read(aReader);
        control.read(aReader);
    }

    @Override
    public void writeBody(BinaryWriter aWriter) {
        aWriter.writeInt32(flags);
        start.write(aWriter);
        end.write(aWriter);
        control.write(aWriter);
    }

    @Override
    public int getBodySize() {
        // The 4 bytes of flags leave 48 bytes for the three color records.
        return 52;
    }

    /**
     * The stored record is used directly by readBody and writeBody, so it must not be null; the
     * same holds for setEnd and setControl.
     */
    public final void setStart(EscherColorRecord value) {     start = value; }

    public final EscherColorRecord getEnd() {   return end;  }
    public final void setEnd(EscherColorRecord value) {
        end = value;
    }

    public final EscherColorRecord getControl() {
        return control;
    }
    public final void setControl(EscherColorRecord value) {
        control = value;
    }

    /**
     * Sets or clears mask 1 only; the other setters do the same with masks 2, 4, 8 and 0x10.
     */
    public final void setFlag0(boolean value) {
        if (value)
            flags |= 1;
        else
            flags &= ~1;
    }

    /**
     * Tests mask 2; isFlag2 to isFlag4 test masks 4, 8 and 0x10 (16) the same way.
     */
    public final boolean isFlag1() {
        return (flags & 2) == 2;
    }
    public final void setFlag1(boolean value) {
        if (value)
            flags |= 2;
        else
            flags &= ~2;
    }

    public final boolean isFlag2() {
        return (flags & 4) == 4;
    }
    public final void setFlag2(boolean value) {
        if (value)
            flags |= 4;
        else
            flags &= ~4;
    }

    public final boolean isFlag3() {
        return (flags & 8) == 8;
    }
    public final void setFlag3(boolean value) {
        if (value)
            flags |= 8;
        else
            flags &= ~8;
    }

    public final boolean isFlag4() {
        return (flags & 0x10) == 16;
    }
    public final void setFlag4(boolean value) {
        if (value)
            flags |= 0x10;
        else
            flags &= ~0x10;
    }

}
