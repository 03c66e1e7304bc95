/*
 * Represents a tag whose data type has no dedicated handler, keeping only the reader, raw type
 * code, element count and data offset given at construction. getCount and getDataType report those
 * values, and createCopy rebuilds an equal instance from them. Every read, write and value
 * accessor throws NotImplementedException, so callers can inspect such a tag but cannot load or
 * re-encode it.
 */
package com.aspose.slides.internal.tiff4;

import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.tiff2.TiffDataType;
import com.aspose.slides.internal.tiffstream.TiffStreamReader;
import com.aspose.slides.internal.tiffstream.TiffStreamWriter;
import com.aspose.slides.ms.System.SystemString;

public final class UnsupportedValue extends TiffDataType
{
    /**
     * The reader is kept only to be passed to copies; no method here reads from it.
     */
    private final TiffStreamReader source;

    private final long dataSize;
    private final int typeCode;
    private final long dataOffset;

    public UnsupportedValue(TiffStreamReader source, int typeCode, int unsignedCode, long dataSize, long dataOffset)
    {
        super(unsignedCode);
        this.source = source;
        this.dataSize = dataSize;
        this.typeCode = typeCode;
        this.dataOffset = dataOffset;
    }


    @Override
    public long getCount()
    {
        return dataSize;
    }

    @Override
    public int getDataType()
    {
        // Only the low 16 bits of the stored type code are reported.
        return this.typeCode & 0xFFFF;
    }

    @Override
    public long getValueRaw()
    {
        throw new NotImplementedException();
    }

    @Override
    public Object getValue()
    {
        throw new NotImplementedException();
    }

    @Override
    public void setValue(Object value)
    {
        throw new NotImplementedException();
    }

    @Override
    public long writeValue(TiffStreamWriter dataStream)
    {
        throw new NotImplementedException();
    }


    @Override
    public String toString()
    {
        return SystemString.concat(new String[] {});
    }


    @Override
    protected void readData(TiffStreamReader buffer, long dataOffset, long dataSize)
    {
        throw new NotImplementedException();
    }

    @Override
    protected void writeData(TiffStreamWriter dataStream, long dataOffset)
    {
        throw new NotImplementedException();
    }

    @Override
    protected TiffDataType createCopy()
    {
        return new UnsupportedValue(source, typeCode, getUnsignedTypeId() & 0xFFFF, dataSize, dataOffset);
    }
}
