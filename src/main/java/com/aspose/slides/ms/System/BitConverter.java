/*
 * Converts ints and longs to little-endian byte arrays and reads them back, holding .NET unsigned
 * values in Java longs with the same bits; every read goes through wrap, which checks the array
 * and range first.
 */
package com.aspose.slides.ms.System;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Numbers to and from bytes in little-endian order, as the .NET BitConverter.
 */
public final class BitConverter
{
	private BitConverter()
	{
	}

	public static byte[] getBytes(int value)
	{
		// Little-endian order: getBytes(1) gives {1, 0, 0, 0}.
		return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
	}

	public static byte[] getBytes(long value)
	{
		return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array();
	}

	/**
	 * The four bytes of a uint held in a long (its low 32 bits).
	 */
	public static byte[] getUInt32Bytes(long value)
	{
		// The cast keeps the low 32 bits: 4294967295 becomes -1, which is written as four 0xFF
		// bytes.
		return getBytes((int) value);
	}

	/**
	 * The eight bytes of a ulong held in a long.
	 */
	public static byte[] getUInt64Bytes(long value)
	{
		return getBytes(value);
	}

	/**
	 * The uint of the four bytes from startIndex on, 0..2^32-1.
	 */
	public static long toUInt32(byte[] value, int startIndex)
	{
		// The mask undoes the sign: four 0xFF bytes read as -1 and give 4294967295.
		return wrap(value, startIndex, 4).getInt() & 0xFFFFFFFFL;
	}

	/**
	 * The ulong of the eight bytes from startIndex on; the bits are those of the unsigned value.
	 */
	public static long toUInt64(byte[] value, int startIndex)
	{
		return wrap(value, startIndex, 8).getLong();
	}

	private static ByteBuffer wrap(byte[] value, int startIndex, int size)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		if (startIndex < 0 || startIndex >= value.length)
			throw new ArgumentOutOfRangeException("startIndex", "Index was out of range. Must be non-negative and less than the size of the collection.");
		// Example: with length 6, startIndex 3 and size 4, the test is 3 > 2, so too few bytes
		// remain; an empty array has already failed the check above.
		if (startIndex > value.length - size)
			throw new ArgumentException("Destination array is not long enough to copy all the items in the collection. Check array index and length.", "value");
		return ByteBuffer.wrap(value, startIndex, size).order(ByteOrder.LITTLE_ENDIAN);
	}
}
