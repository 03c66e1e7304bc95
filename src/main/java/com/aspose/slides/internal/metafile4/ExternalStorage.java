/*
 * A record whose body is a byte blob kept compressed in memory together with its uncompressed
 * size. Header instance 1 means the body on disk is a size prefix plus the compressed bytes; any
 * other instance means raw bytes, which are compressed on read and decompressed again on write.
 * setData keeps the header length in step with the body.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.PptException;
import com.aspose.slides.internal.colorparser.MathUtil;
import com.aspose.slides.internal.compression.Compression;
import com.aspose.slides.internal.io.ReferenceParser;
import com.aspose.slides.internal.io.ReferenceWriter;
import com.aspose.slides.internal.zlib.DecompressionException;

public class ExternalStorage extends Record implements PersistableRecord
{
	private long storageId;
	private byte[] data;
	private long dataSize;

	public ExternalStorage() 
	{
		getHeader().setType(4113);
		getHeader().setInstance((short)0x1);
	}

	public final boolean isCompressed()
	{
		return getHeader().getInstance() == 1;
	}

	public final byte[] getDecompressedData()
	{
		try
		{
			// Mode 1 matches what setData produces; if it fails, mode 0 is tried and a failure
			// there propagates.
			return Compression.decompress(this.data, (int)this.dataSize, 1);
		}
		catch(DecompressionException e)
		{
			MathUtil.logException(e);
			// retry in the other mode
			return Compression.decompress(this.data, (int)this.dataSize, 0);
		}
	}

	public final void setData(byte[] value)
	{
		// A null value clears both fields, after which writeBody throws.
		data = null;
		dataSize = 0;

		if (value != null)
		{
			data = Compression.compress(value, 1);
			dataSize = value.length & 0xFFFFFFFFL;
		}

		getHeader().setLength(getBodySize());
	}

	@Override
	public final long getPersistId()
	{
		return storageId;
	}

	@Override
	public final void setPersistId(long value)
	{
		storageId = value;
	}

	@Override
	protected void readBody(ReferenceParser reader)
	{
		if (isCompressed())
		{
			dataSize = reader.readLong();
			// The 4 taken off is the size prefix just read.
			data = reader.readBytes(getHeader().getLength() - 4);

		}
		else
		{
			setData(reader.readBytes(getHeader().getLength()));
		}

	}

	@Override
	public void writeBody(ReferenceWriter writer)
	{
		if (data == null)
		{
			throw new PptException("Serialization of external storage with empty data. View [ms-ppt] 2.10.34 ExOleObjStg, 2.10.37 ExControlStg, 2.10.40 VbaProjectStg.");
		}

		if (isCompressed())
		{
			writer.writeUInt(dataSize);
			writer.writeBytes(data);
		}
		else
		{
			writer.writeBytes(getDecompressedData());
		}
	}

	@Override
	public int getBodySize()
	{
		if (isCompressed())
		{
			return 4 + (data != null ? data.length : 0);
		}
		else
		{
			// The uncompressed size is found by decompressing the whole blob on every call.
			return getDecompressedData().length;
		}
	}
}
