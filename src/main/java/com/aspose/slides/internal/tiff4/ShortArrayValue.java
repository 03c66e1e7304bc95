/*
 * Stores a tag value as an array of two-byte shorts, of which up to two fit in the four-byte entry
 * slot. readData takes dataSize shorts directly from the slot when dataSize is at most 2.
 * Otherwise it follows the unsigned offset held there, after checking that 2 * dataSize bytes fit
 * in the stream. writeValue writes the shorts only when there are more than two, the same case in
 * which the inherited writeData writes dataOffset instead of calling writeBody.
 */
package com.aspose.slides.internal.tiff4;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.arrays.ArrayCloner;
import com.aspose.slides.internal.tiff2.TiffDataType;
import com.aspose.slides.internal.tiffstream.TiffStreamReader;
import com.aspose.slides.internal.tiffstream.TiffStreamWriter;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.SystemArray;

public final class ShortArrayValue extends ArrayTagValue
{
    public ShortArrayValue(int unsignedTypeId)
    {
        // Only the low 16 bits of the id are kept.
        super(unsignedTypeId & 0xFFFF);
    }

    private short[] values;

    @Override
    public SystemArray getArrayData()
    {
        return SystemArray.boxing(values);
    }


    @Override
    public long getElementSize()
    {
        return 2L;
    }


    @Override
    public int getDataType()
    {
        return 0x8;
    }

    @Override
    public Object getValue()
    {
        return values;

    }


    @Override
    public void setValue(Object value)
    {
        if (value == null || TypeHelper.isInstanceOf(value, short[].class))
        {
            values = TypeHelper.castTo(value, short[].class);
        }
        else
            throw new ArgumentException("Only signed short array is supported.");
    }


    @Override
    public long writeValue(TiffStreamWriter dataStream)
    {
        if (dataStream == null)
            throw new ArgumentNullException("dataStream");

        long result = 0;
        long count = SystemArray.boxing(values).getLength();
        if (values != null && count > 2)
        {
            dataStream.write(values);
            // Returns the out-of-line byte count; e.g. 3 shorts give 6, while two or fewer give 0.
            result = count * 2;
        }

        return result;
    }


    @Override
    protected void readData(TiffStreamReader sr, long dataOffset, long dataSize)
    {
        if (dataSize <= 2)
            values = sr.readShorts(dataOffset, dataSize);
        else
        {
            long offset = sr.readUInt32(dataOffset) & 0xFFFFFFFFL;

            // If the run would pass the stream end, values is left as it was.
            if (offset + dataSize * 2 <= sr.getStreamLength())
                values = sr.readShorts(offset, dataSize);
        }
    }


    @Override
    protected TiffDataType createCopy()
    {
        return new ShortArrayValue(getUnsignedTypeId());
    }

    @Override
    protected void copyTo(TiffDataType clone)
    {
        ((ShortArrayValue) clone).values = ArrayCloner.cloneArray(values);
        super.copyTo(clone);
    }

    @Override
    protected void writeBody(TiffStreamWriter dataStream)
    {
        dataStream.write(values);
        // Pads to four bytes: one short gets 2 zero bytes, and two shorts get none.
        dataStream.write(new byte[(int) (4 - 2 * (SystemArray.boxing(values).getLength()))]);
    }
}
