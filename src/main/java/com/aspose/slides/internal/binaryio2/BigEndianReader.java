package com.aspose.slides.internal.binaryio2;

import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.ms.System.BitConverter;
import com.aspose.slides.ms.System.SystemArray;

/**
 * <h1>Class to read data from a stream in 
 * Big Endian format</h1>
 *
 */
public class BigEndianReader
{
	private BinaryReader reader;
	
	/**
	 * The stream is rewound to position 0 here, so reading always starts at its beginning whatever
	 * position the caller left it at.
	 */
	public BigEndianReader(Stream stream)
	{
		stream.setPosition(0);
		this.reader = new BinaryReader(stream);
	}
	
	/**
	 * Reads a byte from the current stream and advances the current position of the stream by one byte.
	 * @return The next byte read from the current stream
	 */
	public final byte readByte()
	{
		return reader.readByte();
	}
	
	/**
	 * Reads a UInt16 value from this stream in big-endian byte order, and advances the position 
	 * within the stream by two bytes.
	 * @return A 2-byte unsigned integer read from the current stream.
	 */
	public final int readUInt16()
	{
		// The value from the underlying reader is byte-swapped into big-endian order before it is
		// returned.
		return toUInt16(reader.readUInt16());
	}
	
	/**
	 * Reads a UInt32 value from this stream in big-endian byte order, and advances the position 
	 * within the stream by four bytes.
	 * @return A 4-byte unsigned integer read from the current stream.
	 */
	public final long readUInt32()
	{
		return toUInt32(reader.readUInt32());
	}

	/**
	 * Reads a UInt64 value from this stream in big-endian byte order, and advances the position 
	 * within the stream by eight bytes.
	 * @return An 8-byte unsigned integer read from the current stream.
	 */
	public final long readUInt64()
	{
		return toUInt64(reader.readUInt64());
	}

	/**
	 * Reads count bytes from the current stream into a byte array and advances the current position by count bytes.
	 * @param count - The number of bytes to read.
	 * @return The bytes read from the current stream
	 */
	public final byte[] readBytes(int count)
	{
		return reader.readBytes(count);
	}
	
	/**
	 * Reads array consisting of 8-bit fractions.
	 * @param count - The number of values to read.
	 * @return The values read from the current stream
	 */
	public final float[] readUInt8Fractions(int count)
	{
		float[] tmp = new float[count];
		for (int j = 0; j < count; j++)
		{
			// Masking with 0xff reads the signed byte as 0..255 before scaling, so 0x80 gives
			// 128/255 ≈ 0.502 and 0xFF gives exactly 1.0.
			tmp[j] = (readByte() & 0xff) / 255.0f;
		}
		return tmp;
	}
	
	/**
	 * Reads array consisting of 16-bit fractions.
	 * @param count - The number of values to read.
	 * @return The values read from the current stream
	 */
	public final float[] readUInt16Fractions(int count)
	{
		float[] tmp = new float[count];
		for (int j = 0; j < count; j++)
		{
			// Scales 0..65535 onto 0..1; for example, 32768 gives about 0.5.
			tmp[j] = (readUInt16() & 0xffff) / 65535.0f;
		}
		return tmp;
	}
	
	/**
	 * Reads array consisting of 32-bit floating point values which are stored as 16.16 fixed-point numbers.
	 * @param count - The number of values to read.
	 * @return The values read from the current stream
	 */
	public final float[] readFixed16Dot16Array(int count)
	{
		float[] tmp = new float[count];
		for (int j = 0; j < count; j++)
		{
			// The int cast reinterprets the unsigned 32-bit value as signed before dividing, so
			// negative 16.16 values come out right: 0x00018000 gives 1.5 and 0xFFFF0000 gives
			// -1.0.
			tmp[j] = (int)readUInt32() / 65536.0f;
		}
		return tmp;
	}
	
	/**
	 * Reads array consisting of 32-bit integers.
	 * @param count - The number of values to read.
	 * @return The values read from the current stream
	 */
	public final long[] readUInt32Array(int count)
	{
		long[] tmp = new long[count];
		for (int j = 0; j < count; j++)
		{
			tmp[j] = readUInt32();
		}
		return tmp;
	}

	// Swaps the two low bytes of the value.
	private static int toUInt16(final int value)
	{
		// Result is masked to 16 bits; bytes {0x34, 0x12} yield 0x3412.
		byte[] bytes = BitConverter.getBytes(value);
        return ((((int)bytes[0] & 0xFF) << 8) | (((int)bytes[1]) & 0xFF)) & 0xFFFF;
	}
	
	/**
	 * Reversing the byte array between the two conversions swaps the byte order; for example,
	 * 0x11223344 becomes 0x44332211.
	 */
	private static long toUInt32(final long value)
	{
		byte[] bytes = BitConverter.getUInt32Bytes(value);
		SystemArray.reverse(SystemArray.wrap(bytes));
        return (BitConverter.toUInt32(bytes, 0));
	}
	
	/**
	 * Same byte swap as toUInt32, over all eight bytes.
	 */
	private static long toUInt64(final long value)
	{
		byte[] bytes = BitConverter.getUInt64Bytes(value);
		SystemArray.reverse(SystemArray.wrap(bytes));
        return (BitConverter.toUInt64(bytes, 0));
	}
	
	/**
	 * Position belongs to the base stream shared with the reader, so setPosition directly moves
	 * where the next read starts.
	 */
	public final long getPosition()
    {
        return this.reader.getBaseStream().getPosition();
    }

    public final void setPosition(long value)
    {
        this.reader.getBaseStream().setPosition(value);
    }
}
