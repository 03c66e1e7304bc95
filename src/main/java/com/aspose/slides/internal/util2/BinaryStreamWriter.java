/*
 * Wraps a Stream in a BinaryWriter and writes values to it: ints, longs and shorts first go
 * through ByteOrderConverter, while single bytes and byte ranges pass through unchanged. getStream
 * returns the stream the writer was built on.
 */
package com.aspose.slides.internal.util2;

public class BinaryStreamWriter
{
	private final com.aspose.slides.internal.io.BinaryWriter stream;

	public BinaryStreamWriter(com.aspose.slides.internal.io.Stream stream)
	{
		this.stream = new com.aspose.slides.internal.io.BinaryWriter(stream);
	}

	public final com.aspose.slides.internal.io.Stream getStream()
	{
		return stream.getBaseStream();
	}

	public final void writeInt(int value)
	{
		stream.writeInt(ByteOrderConverter.convertInt(value));
	}

	public final void writeLong(long value)
	{
		stream.writeInt((int) ByteOrderConverter.convertLong(value));
	}

	/**
	 * The cast keeps only the low 16 bits of value before the converter sees it.
	 */
	public final void writeShort(int value)
	{
		stream.writeShort(ByteOrderConverter.convertShort((short)value));
	}

	public final void writeByte(byte value)
	{
		stream.writeByte(value);
	}

	public final void writeBytes(byte[] buffer, int index, int count)
	{
		stream.writeBytes(buffer, index, count);
	}
}
