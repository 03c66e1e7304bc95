/*
 * Holds one block read by GlyphDataReader: where it starts in the stream, how many bytes it spans,
 * the entry count, the offset size, the count + 1 one-based offsets and the raw entry bytes.
 * computeRange turns an entry slot into a start and a length within those bytes.
 */
package com.aspose.slides.internal.font;

class GlyphIndexState
{
    private long position;

    public final long getPosition()
    {
        return this.position;
    }

    public final void setPosition(long value)
    {
        this.position = value;
    }

    private long length;

    public final long getLength()
    {
        return this.length;
    }

    public final void setLength(long value)
    {
        this.length = value;
    }

    private int count;

    public final int getCount()
    {
        return this.count;
    }

    public final void setCount(int value)
    {
        this.count = value;
    }

    private byte flag;

    public final byte getFlag()
    {
        return this.flag;
    }

    public final void setFlag(byte value)
    {
        this.flag = value;
    }

    private int[] offsets;

    public final int[] getOffsets()
    {
        return this.offsets;
    }

    public final void setOffsets(int[] value)
    {
        this.offsets = value;
    }

    private byte[] bytes;

    public final byte[] getBytes()
    {
        return this.bytes;
    }

    public final void setBytes(byte[] value)
    {
        this.bytes = value;
    }

    /**
     * Zero offsets after the slot are skipped, so the entry runs to the next non-zero offset, and
     * the start is shifted from one-based to zero-based. Example: offsets 1, 4, 0, 9 with count 3
     * and slot 1 give length 5 and start 3, returned through element 0.
     */
    public final void computeRange(int slot, int[] start, int[] length)
    {
        int index = slot + 1;
        while ((index < getCount()) && (getOffsets()[index] == 0))
        {
            index++;
        }

        length[0] = getOffsets()[index] - getOffsets()[slot];
        start[0] = getOffsets()[slot] - 1;
    }
}
