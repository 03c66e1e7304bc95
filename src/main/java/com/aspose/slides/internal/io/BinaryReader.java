/*
 * Reads fixed-size little-endian integers and raw byte runs from a readable Stream. Every number
 * goes through readLittleEndian, which takes its bytes from readBytes and throws
 * EndOfStreamException when the stream runs short. readBytes itself loops until enough bytes
 * arrive.
 */
package com.aspose.slides.internal.io;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.EndOfStreamException;

/**
 * Reads numbers in little-endian order from a stream, as the .NET BinaryReader.
 */
public class BinaryReader
{
	private final Stream stream;

	public BinaryReader(Stream stream)
	{
		if (stream == null)
			throw new ArgumentNullException("input");
		if (!stream.canRead())
			throw new ArgumentException("Stream was not readable.");
		this.stream = stream;
	}

	public Stream getBaseStream()
	{
		return stream;
	}

	/**
	 * The next byte; at the end of the stream EndOfStreamException is thrown.
	 */
	public byte readByte()
	{
		int b = stream.readByte();
		if (b < 0)
			throw new EndOfStreamException();
		return (byte) b;
	}

	/**
	 * The next two bytes as an unsigned number, 0..65535.
	 */
	public int readUInt16()
	{
		return (int) readLittleEndian(2);
	}

	/**
	 * The next four bytes as an unsigned number.
	 */
	public long readUInt32()
	{
		return readLittleEndian(4);
	}

	/**
	 * The next eight bytes as a number; the bits are those of the unsigned value.
	 */
	public long readUInt64()
	{
		// Values at or above 2^63 come back negative, since long is signed.
		return readLittleEndian(8);
	}

	/**
	 * Up to count bytes; fewer only at the end of the stream.
	 */
	public byte[] readBytes(int count)
	{
		if (count < 0)
			throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
		byte[] buffer = new byte[count];
		int total = 0;
		int n;
		// A stream may return fewer bytes than asked, so reading repeats until count bytes arrive
		// or read returns 0 or less.
		while (total < count && (n = stream.read(buffer, total, count - total)) > 0)
			total += n;
		return total == count ? buffer : java.util.Arrays.copyOf(buffer, total);
	}

	private long readLittleEndian(int size)
	{
		byte[] bytes = readBytes(size);
		if (bytes.length < size)
			throw new EndOfStreamException();
		long value = 0;
		// Builds from the last byte down: the bytes 0x01, 0x02 give (0x02 << 8) | 0x01 = 0x0201 =
		// 513. Masking each byte with 0xFF keeps negative bytes from setting the high bits.
		for (int i = size - 1; i >= 0; i--)
			value = value << 8 | (bytes[i] & 0xFF);
		return value;
	}
}
