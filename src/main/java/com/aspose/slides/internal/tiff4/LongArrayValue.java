/*
 * Stores a tag value as unsigned 32-bit integers held in a long array, so each element counts as
 * four bytes even though Java longs are wider. A single value is read from the entry slot with
 * readUInts. Larger counts are read through the stored offset once the 4 * dataSize byte run is
 * confirmed to lie within the stream. writeValue writes the array only for two or more elements,
 * the same case in which the inherited writeData writes the offset rather than calling writeBody.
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

public final class LongArrayValue extends ArrayTagValue
{
    public LongArrayValue(int unsignedTypeId)
    {
        super(unsignedTypeId & 0xFFFF);
    }


    private long[] values;


    @Override
    public SystemArray getArrayData()
    {
        return SystemArray.boxing(values);
    }


    @Override
    public long getElementSize()
    {
        return 4L;
    }


    @Override
    public int getDataType()
    {
        return 0xD;
    }

    @Override
    public Object getValue()
    {
        return values;

    }


    @Override
    public void setValue(Object value)
    {
        if (value == null || TypeHelper.isInstanceOf(value, long[].class))
        {
            values = TypeHelper.castTo(value, long[].class);
        }
        else
            throw new ArgumentException("Only uint array is supported.");
    }


    @Override
    public long writeValue(TiffStreamWriter dataStream)
    {
        if (dataStream == null)
            throw new ArgumentNullException("dataStream");

        long result = 0;
        long count = SystemArray.boxing(values).getLength();

        if (values != null && count > 1)
        {
            dataStream.write(values);
            // The size uses four bytes per element, matching getElementSize; e.g. 5 values give
            // 20.
            result = count * 4;
        }

        return result;
    }


    @Override
    protected void readData(TiffStreamReader sr, long dataOffset, long dataSize)
    {
        if (dataSize == 1)
            values = sr.readUInts(dataOffset, 1);
        else
        {
            long offset = sr.readUInt32(dataOffset) & 0xFFFFFFFFL;
            // A run that would pass the stream end is skipped, leaving values unchanged.
            if (offset + dataSize * 4 <= sr.getStreamLength())
                values = sr.readUInts(offset, dataSize);
        }
    }


    @Override
    protected TiffDataType createCopy()
    {
        return new LongArrayValue(getUnsignedTypeId());
    }

    @Override
    protected void copyTo(TiffDataType clone)
    {
        ((LongArrayValue) clone).values = ArrayCloner.cloneArray(values);
        super.copyTo(clone);
    }

    @Override
    protected void writeBody(TiffStreamWriter dataStream)
    {
        dataStream.write(values);
        // A single value fills the slot, so the padding has length 0.
        dataStream.write(new byte[(int) (4 - 4 * values.length)]);
    }
}
