/*
 * Stores a tag value as an array of Rational items of eight bytes each, so even one item exceeds
 * the four-byte entry slot. For that reason readData always treats the slot as an unsigned offset,
 * and writeValue always writes the items out-of-line. The inherited writeData writes dataOffset
 * whenever getValueRaw is non-zero. writeBody is reached only when getValueRaw is zero and the
 * array is present, and in that case it throws.
 */
package com.aspose.slides.internal.tiff4;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.tiff2.Rational;
import com.aspose.slides.internal.tiff2.TiffDataType;
import com.aspose.slides.internal.tiffstream.TiffStreamReader;
import com.aspose.slides.internal.tiffstream.TiffStreamWriter;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.SystemArray;

public final class RationalArrayValue extends ArrayTagValue
{
    public RationalArrayValue(int unsignedTypeId)
    {
        super(unsignedTypeId & 0xFFFF);
    }


    private Rational[] items;

    public final Rational[] getItems()
    {
        return items;
    }

    public final void setItems(Rational[] value)
    {
        items = value;
    }


    @Override
    public SystemArray getArrayData()
    {
        return SystemArray.boxing((Object) items);
    }


    @Override
    public long getElementSize()
    {
        return 8L;
    }


    @Override
    public int getDataType()
    {
        return 5;
    }

    @Override
    public Object getValue()
    {
        return items;

    }


    @Override
    public void setValue(Object value)
    {
        if (value == null || TypeHelper.isInstanceOf(value, Rational[].class))
        {
            items = TypeHelper.castTo(value, Rational[].class);
        }
        else
            throw new ArgumentException("Only TiffRational array is supported.");
    }


    @Override
    public long writeValue(TiffStreamWriter dataStream)
    {
        if (dataStream == null)
            throw new ArgumentNullException("dataStream");

        long result = 0;
        Rational[] data = items;
        // Null or empty items are written as one default Rational, so the method always writes and
        // returns at least 8 bytes.
        if (items == null || items.length == 0)
            data = new Rational[] {new Rational()} ;

        dataStream.write(data);
        result = 8 * SystemArray.boxing((Object) data).getLength();

        return result;
    }


    @Override
    protected void readData(TiffStreamReader sr, long dataOffset, long dataSize)
    {
        long offset = sr.readUInt32(dataOffset) & 0xFFFFFFFFL;
        // dataSize counts items, so the run is 8 * dataSize bytes; e.g. 2 items at offset 40 need
        // a stream of at least 56 bytes, and otherwise items keeps its prior value.
        if (offset + dataSize * 8 <= sr.getStreamLength())
            items = sr.readRationals(offset, dataSize);
    }

    @Override
    protected TiffDataType createCopy()
    {
        return new RationalArrayValue(getUnsignedTypeId());
    }

    @Override
    protected void copyTo(TiffDataType clone)
    {
        ((RationalArrayValue) clone).items = copyRationals(items);
        super.copyTo(clone);
    }

    @Override
    protected void writeBody(TiffStreamWriter dataStream)
    {
        throw new NotImplementedException("The tag value cannot fit 4 bytes.");
    }

    /**
     * Copies the array itself but keeps the same Rational references, so clone and source share
     * their elements; a null array yields null.
     */
    private static Rational[] copyRationals(Rational[] array)
    {
        Rational[] clone = null;
        if (array != null)
        {
            clone = new Rational[array.length];
            for (long i = 0L; (i & 0xFFFFFFFFL) < array.length; i += 1)
            {
                clone[(int) i] = array[(int) i];
            }
        }

        return clone;
    }
}
