/*
 * Base for array-valued tag entries: subclasses supply the element array and element width, from
 * which this class derives the element count and the out-of-line byte size. writeData relies on
 * getValueRaw being zero for data of four bytes or less to choose between writing dataOffset and
 * letting writeBody put the values inline.
 */
package com.aspose.slides.internal.tiff4;

import com.aspose.slides.internal.tiff2.TiffDataType;
import com.aspose.slides.internal.tiffstream.TiffStreamWriter;
import com.aspose.slides.ms.System.SystemArray;

public abstract class ArrayTagValue extends TiffDataType
{
    public abstract long getElementSize();

    public abstract SystemArray getArrayData();


    @Override
    public final long getCount()
    {
        long result = 0;
        if (getArrayData() != null)
        {
            result = getArrayData().getLength() & 0xFFFFFFFFL;
        }

        return result;
    }


    @Override
    public final long getValueRaw()
    {
        // Element width times count, cut to 32 bits; e.g. 3 shorts give 6 bytes and are kept,
        // while 2 shorts give 4 and become 0.
        long result = ((getElementSize() & 0xFFFFFFFFL) * (getCount() & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        if ((result & 0xFFFFFFFFL) <= 4)
            result = 0;

        return result;
    }

    protected ArrayTagValue(int unsignedTypeId)
    {
        super(unsignedTypeId);
    }


    @Override
    protected final void writeData(TiffStreamWriter dataStream, long dataOffset)
    {
        // values longer than four bytes are written as an offset, shorter ones inline
        if ((getValueRaw() & 0xFFFFFFFFL) > 0)
            dataStream.writeUInt32(dataOffset & 0xFFFFFFFFL);
        else if (getArrayData() == null)
            dataStream.write(0);
        else
            writeBody(dataStream);
    }

    protected abstract void writeBody(TiffStreamWriter dataStream);
}
