/*
 * Holds four unsigned 32-bit color values as a fixed-size record. readFields and writeFields move
 * them in the order color1 to color4, and the body is always 16 bytes.
 */
package com.aspose.slides.escher;

import com.aspose.slides.core.arrays.io.RecordReader;
import com.aspose.slides.core.arrays.io.RecordWriter;

public class SplitMenuColorsRecord extends EscherRecord
{
    static final int RECORD_ID = 0xF11E;

    /**
     * Kept as long so the full unsigned range read by readUInt32 fits without turning negative;
     * the other three colors follow the same rule.
     */
    private long color1;
    public long getColor1()
    {
        return color1;
    }

    public void setColor1(long value)
    {
        color1 = value;
    }

    private long color2;
    public long getColor2()
    {
        return color2;
    }

    public void setColor2(long value)
    {
        color2 = value;
    }

    private long color3;
    public long getColor3()
    {
        return color3;
    }

    public void setColor3(long value)
    {
        color3 = value;
    }

    private long color4;
    public long getColor4()
    {
        return color4;
    }

    public void setColor4(long value)
    {
        color4 = value;
    }

    /**
     * The package-private constructor leaves all four colors 0 until readFields fills them.
     */
    SplitMenuColorsRecord()
    {
        super(RECORD_ID, (byte)0);
    }

    public SplitMenuColorsRecord(long color1, long color2, long color3, long color4)
    {
        super(RECORD_ID, (byte)0);
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.color4 = color4;
    }

    @Override
    protected void readFields(RecordReader reader)
    {
        color1 = reader.readUInt32();
        color2 = reader.readUInt32();
        color3 = reader.readUInt32();
        color4 = reader.readUInt32();
    }

    @Override
    public void writeFields(RecordWriter writer)
    {
        writer.writeUInt32(color1);
        writer.writeUInt32(color2);
        writer.writeUInt32(color3);
        writer.writeUInt32(color4);
    }

    @Override
    public int getRecordSize()
    {
        // Four 4-byte values, so 4 x 4 = 16 regardless of the stored colors.
        return 16;
    }
}
