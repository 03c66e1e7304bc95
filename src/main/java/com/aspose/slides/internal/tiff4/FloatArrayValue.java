/*
 * Stores a tag value as an array of four-byte floats. Because one float fills the entry slot, a
 * single value is read inline and any other count is read through the stored offset, which is
 * followed only when dataSize floats fit inside the stream. writeValue emits the array only when
 * it has more than one element. In that same case the inherited writeData writes the offset;
 * otherwise it lets writeBody fill the slot.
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

public final class FloatArrayValue extends ArrayTagValue
{
    public FloatArrayValue(int unsignedTypeId)
    {
        super(unsignedTypeId & 0xFFFF);
    }


    private float[] values;


    @Override
    public long getElementSize()
    {
        return 4L;
    }


    @Override
    public SystemArray getArrayData()
    {
        return SystemArray.boxing(values);
    }


    @Override
    public int getDataType()
    {
        return 0xb;
    }

    @Override
    public Object getValue()
    {
        return values;

    }


    @Override
    public void setValue(Object value)
    {
        if (value == null || TypeHelper.isInstanceOf(value, float[].class))
        {
            values = TypeHelper.castTo(value, float[].class);
        }
        else
            throw new ArgumentException("Only float array is supported.");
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
            // Returns the out-of-line size in bytes; e.g. 3 floats give 12, and a single float
            // returns 0.
            result = count * 4;
        }

        return result;
    }


    @Override
    protected void readData(TiffStreamReader sr, long dataOffset, long dataSize)
    {
        if (dataSize == 1)
        {
            values = sr.readFloats(dataOffset, 1);
        }
        else
        {
            long offset = sr.readUInt32(dataOffset) & 0xFFFFFFFFL;
            // dataSize is an element count, so the check multiplies by 4; e.g. 3 floats at offset
            // 100 need a stream of at least 112 bytes.
            if (offset + dataSize * 4 <= sr.getStreamLength())
                values = sr.readFloats(offset, dataSize);
        }
    }


    @Override
    protected TiffDataType createCopy()
    {
        return new FloatArrayValue(getUnsignedTypeId());
    }

    @Override
    protected void copyTo(TiffDataType clone)
    {
        ((FloatArrayValue) clone).values = ArrayCloner.cloneArray(values);
        super.copyTo(clone);
    }

    @Override
    protected void writeBody(TiffStreamWriter dataStream)
    {
        dataStream.write(values);
        // With one float the padding array is empty, since the value already fills four bytes.
        dataStream.write(new byte[4 - values.length * 4]);
    }
}
