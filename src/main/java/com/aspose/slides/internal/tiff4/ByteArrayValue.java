/*
 * Stores a tag value as an array of one-byte elements. Reading takes up to four bytes straight
 * from the entry slot and larger arrays from the offset stored there, but only when the whole run
 * lies inside the stream. On writing, writeValue emits the array only when it exceeds four bytes,
 * while the inherited writeData either writes the offset or calls writeBody to fill the slot
 * inline.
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

public final class ByteArrayValue extends ArrayTagValue
{
    public ByteArrayValue(int unsignedTypeId)
    {
        // Only the low 16 bits of the id are kept.
        super(unsignedTypeId & 0xFFFF);
    }


    private byte[] values;


    @Override
    public SystemArray getArrayData()
    {
        return SystemArray.boxing(values);
    }


    @Override
    public long getElementSize()
    {
        return 1L;
    }


    @Override
    public int getDataType()
    {
        return 0x6;
    }

    @Override
    public Object getValue()
    {
        return values;

    }


    @Override
    public void setValue(Object value)
    {
        if (value == null || TypeHelper.isInstanceOf(value, byte[].class))
        {
            values = TypeHelper.castTo(value, byte[].class);
        }
        else
            throw new ArgumentException("Only signed byte array is supported.");
    }


    @Override
    public long writeValue(TiffStreamWriter dataStream)
    {
        if (dataStream == null)
            throw new ArgumentNullException("dataStream");

        long result = 0;
        // Returns the out-of-line byte count; arrays of four bytes or fewer return 0 because they
        // sit in the slot.
        long count = SystemArray.boxing(values).getLength();

        if (values != null && count > 4)
        {
            dataStream.writeSignedBytes(values);
            result = count;
        }

        return result;
    }


    @Override
    protected void readData(TiffStreamReader sr, long dataOffset, long dataSize)
    {
        if (dataSize <= 4)
            values = sr.readSignedBytes(dataOffset, dataSize);
        else
        {
            // The offset is read as unsigned 32-bit; if the run would pass the stream end, values
            // keeps its prior content.
            long offset = sr.readUInt32(dataOffset) & 0xFFFFFFFFL;
            if (offset + dataSize <= sr.getStreamLength())
                values = sr.readSignedBytes(offset, dataSize);
        }
    }


    @Override
    protected TiffDataType createCopy()
    {
        return new ByteArrayValue(getUnsignedTypeId());
    }

    @Override
    protected void copyTo(TiffDataType clone)
    {
        ((ByteArrayValue) clone).values = ArrayCloner.copyArray(values);
        super.copyTo(clone);
    }

    @Override
    protected void writeBody(TiffStreamWriter dataStream)
    {
        dataStream.writeSignedBytes(values);
        // Pads the slot to four bytes; e.g. 3 bytes get 1 zero byte.
        dataStream.write(new byte[4 - values.length]);
    }
}
