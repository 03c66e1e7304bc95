/*
 * Holds a single text tag value, encoded as Latin1 with a trailing zero byte. getCount includes
 * that terminator, and getValueRaw and both write paths use the count to decide where the text
 * goes. Above four bytes, writeData writes dataOffset and writeValue writes the text bytes.
 * Otherwise writeData writes the text inline and writeValue writes nothing. readData does the
 * reverse and follows a stored offset only when the declared size exceeds four.
 */
package com.aspose.slides.internal.tiff4;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.text.CharsetInfo;
import com.aspose.slides.internal.tiff2.TiffDataType;
import com.aspose.slides.internal.tiffstream.TiffStreamReader;
import com.aspose.slides.internal.tiffstream.TiffStreamWriter;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.MathUtils;

public final class AsciiValue extends TiffDataType
{
    public AsciiValue(int unsignedTypeId)
    {
        super(unsignedTypeId);
    }

    /**
     * Null is allowed and counts as empty text of count 1.
     */
    private String text;


    public final String getText()
    {
        return text;
    }

    public final void setText(String value)
    {
        text = value;
    }


    @Override
    public long getCount()
    {
        // one extra byte for the terminating zero
        long result = 1;
        if (text != null)
            result += CharsetInfo.getEncoding("Latin1").getByteCount(text);

        return result;
    }


    @Override
    public int getDataType()
    {
        return 0x2;
    }

    @Override
    public long getValueRaw()
    {
        // Zero means the text fits inline; e.g. "abc" has count 4 and returns 0, while "abcd" has
        // count 5 and returns 5.
        long count = getCount();

        if (count <= 4)
            return 0;

        return count;
    }

    @Override
    public Object getValue()
    {
        return text;

    }


    @Override
    public void setValue(Object value)
    {
        if (value == null || TypeHelper.isInstanceOf(value, String.class))
        {
            text = TypeHelper.castTo(value, String.class);
        }
        else
            throw new ArgumentException("Only string is supported.");
    }


    @Override
    public long writeValue(TiffStreamWriter dataStream)
    {
        if (dataStream == null)
            throw new ArgumentNullException("dataStream");

        long result = 0;
        long count = getCount();


        if (count > 4)
            result = writeText(dataStream);

        return result;
    }


    @Override
    protected void readData(TiffStreamReader sr, long dataOffset, long dataSize)
    {
        byte[] buffer = null;
        if (dataSize > 4)
        {
            long offset = sr.readUInt32(dataOffset);
            // If the text would run past the end of the stream, buffer stays null and text keeps
            // its prior value.
            if (offset + dataSize <= sr.getStreamLength())
                buffer = sr.readBytes(offset, dataSize);
        }
        else
        {
            // Inline text always reads the whole four-byte slot; only the first dataSize - 1 bytes
            // are decoded below.
            buffer = sr.readBytes(dataOffset, 4);
        }

        if (buffer != null)
        {
            // dataSize includes the terminator, so one byte is dropped; a dataSize of 0 gives -1
            // and leaves text unchanged.
            int count = ((int) dataSize) - 1;
            if (count >= 0)
            {
                text = CharsetInfo.getEncoding("Latin1").getString(buffer, 0, count);
            }
        }
    }

    @Override
    protected void writeData(TiffStreamWriter dataStream, long dataOffset)
    {
        if (getCount() > 4)
            dataStream.writeUInt32(dataOffset);
        else
            writeText(dataStream);
    }

    @Override
    protected TiffDataType createCopy()
    {
        return new AsciiValue(getUnsignedTypeId());
    }

    @Override
    protected void copyTo(TiffDataType clone)
    {
        ((AsciiValue) clone).text = this.text;
        super.copyTo(clone);
    }

    /**
     * Returns the number of bytes written; e.g. "ab" writes 2 bytes plus 2 zeros for 4, and
     * "abcdef" writes 6 bytes plus 1 zero for 7, matching getCount.
     */
    private long writeText(TiffStreamWriter dataStream)
    {
        long pad;
        if (text != null)
        {
            byte[] bytes = CharsetInfo.getEncoding("Latin1").getBytes(text);
            dataStream.write(bytes);

            // pad to four bytes, always writing at least one terminating zero
            int zero = MathUtils.max(1, 4 - bytes.length);
            dataStream.write(new byte[zero]);

            pad = zero + bytes.length;
        }
        else
        {
            dataStream.write(new byte[4]);
            pad = 4;
        }

        return pad;
    }
}
