/*
 * Stores a tag value as SignedRational items of eight bytes each, which never fit the four-byte
 * entry slot. readData therefore always reads the slot as an unsigned offset, and writeValue
 * always writes the items out-of-line. The inherited writeData writes dataOffset whenever the
 * array is non-empty. writeBody is reached only when getValueRaw is zero and the array is present,
 * and it throws.
 */
package com.aspose.slides.internal.tiff4;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.tiff.SignedRational;
import com.aspose.slides.internal.tiff2.TiffDataType;
import com.aspose.slides.internal.tiffstream.TiffStreamReader;
import com.aspose.slides.internal.tiffstream.TiffStreamWriter;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.SystemArray;

public final class SignedRationalArrayValue extends ArrayTagValue
{
    public SignedRationalArrayValue(int unsignedTypeId)
    {
        super(unsignedTypeId & 0xFFFF);
    }


    private SignedRational[] items;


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
        return 0xa;
    }

    @Override
    public Object getValue()
    {
        return items;

    }


    @Override
    public void setValue(Object value)
    {
        if (value == null || TypeHelper.isInstanceOf(value, SignedRational[].class))
        {
            items = TypeHelper.castTo(value, SignedRational[].class);
        }
        else
            throw new ArgumentException("Only TiffSRational array is supported.");
    }


    @Override
    public long writeValue(TiffStreamWriter dataStream)
    {
        if (dataStream == null)
            throw new ArgumentNullException("dataStream");

        long result = 0;
        SignedRational[] data = items;

        // A null or empty array becomes a single default SignedRational, so something is always
        // written and the result is at least 8.
        if (items == null || items.length == 0)
            data = new SignedRational[] {new SignedRational()} ;

        dataStream.write(data);
        result = 8 * SystemArray.boxing((Object) data).getLength();

        return result;
    }


    @Override
    protected void readData(TiffStreamReader sr, long dataOffset, long dataSize)
    {
        long offset = sr.readUInt32(dataOffset) & 0xFFFFFFFFL;
        // The bounds check is in bytes: 3 items at offset 100 need a stream of at least 124 bytes;
        // otherwise items keeps its prior value.
        if (offset + 8 * dataSize <= sr.getStreamLength())
            items = sr.readSignedRationals(offset, dataSize);
    }


    @Override
    protected TiffDataType createCopy()
    {
        return new SignedRationalArrayValue(getUnsignedTypeId());
    }

    @Override
    protected void copyTo(TiffDataType clone)
    {
        ((SignedRationalArrayValue) clone).items = copySignedRationals(items);

        super.copyTo(clone);
    }

    @Override
    protected void writeBody(TiffStreamWriter dataStream)
    {
        throw new NotImplementedException("The tag value cannot fit 4 bytes.");
    }

    /**
     * Builds a new array of the same length holding the same element references, so the clone and
     * the source share SignedRational objects; a null array yields null.
     */
    private static SignedRational[] copySignedRationals(SignedRational[] array)
    {
        SignedRational[] clone = null;
        if (array != null)
        {
            clone = new SignedRational[array.length];
            for (long i = 0L; (i & 0xFFFFFFFFL) < array.length; i += 1)
            {
                clone[(int) i] = array[(int) i];
            }
        }

        return clone;
    }
}
