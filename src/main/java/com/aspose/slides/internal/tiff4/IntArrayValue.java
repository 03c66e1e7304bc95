/*
 * Stores a tag value as an array of signed 32-bit ints, four bytes each. readData reads a single
 * int directly from the entry slot and otherwise follows the unsigned offset held there, as long
 * as the run of 4 * dataSize bytes fits inside the stream. writeValue writes the ints only when
 * there are two or more. That is the same case in which the inherited writeData writes dataOffset
 * instead of calling writeBody.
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

public final class IntArrayValue extends ArrayTagValue
{
    public IntArrayValue(int unsignedTypeId)
    {
        super(unsignedTypeId & 0xFFFF);
    }


    private int[] values;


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
        return 0x9;
    }

    @Override
    public Object getValue()
    {
        return values;

    }


    @Override
    public void setValue(Object value)
    {
        if (value == null || TypeHelper.isInstanceOf(value, int[].class))
        {
            values = TypeHelper.castTo(value, int[].class);
        }
        else
            throw new ArgumentException("Only signed integer array is supported.");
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
            // Byte count of the out-of-line block: 2 ints give 8, while one int gives 0.
            result = 4 * count;
        }

        return result;
    }


    @Override
    protected void readData(TiffStreamReader sr, long dataOffset, long dataSize)
    {
        if (dataSize == 1)
            values = sr.readInts(dataOffset, 1);
        else
        {
            long offset = sr.readUInt32(dataOffset) & 0xFFFFFFFFL;
            // If the check fails, values keeps whatever it held before, so an out-of-range offset
            // leaves the tag unchanged.
            if (offset + 4 * dataSize <= sr.getStreamLength())
                values = sr.readInts(offset, dataSize);
        }
    }


    @Override
    protected TiffDataType createCopy()
    {
        return new IntArrayValue(getUnsignedTypeId());
    }

    @Override
    protected void copyTo(TiffDataType clone)
    {
        ((IntArrayValue) clone).values = ArrayCloner.copyArray(values);
        super.copyTo(clone);
    }

    @Override
    protected void writeBody(TiffStreamWriter dataStream)
    {
        dataStream.write(values);
        // For one int the padding is 4 - 4 = 0 bytes, because the value alone fills the slot.
        dataStream.write(new byte[(int) (4 - 4 * (SystemArray.boxing(values).getLength()))]);
    }
}
