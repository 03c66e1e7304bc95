/*
 * Tracks a byte buffer, a position and a logical length that may be shorter than the buffer. Reads
 * stop at length, and writes advance the position and raise length when they pass it. The
 * array-wrapping constructor shares the caller's array, so writes land in that array.
 */
package com.aspose.slides.internal.io;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.NotSupportedException;

/**
 * A stream over a byte array, as the .NET MemoryStream. Made over a given array it keeps that
 * array's size and cannot grow.
 */
public class MemoryStream extends Stream
{
	private byte[] buffer;
	private int position;
	private int length;
	private boolean expandable;

	/**
	 * An empty stream that grows as it is written.
	 */
	public MemoryStream()
	{
		this.buffer = new byte[256];
		this.expandable = true;
	}

	public MemoryStream(byte[] buffer)
	{
		if (buffer == null)
			throw new ArgumentNullException("buffer");
		this.buffer = buffer;
		this.length = buffer.length;
	}

	@Override
	public int read(byte[] buffer, int offset, int count)
	{
		// Clamps to the bytes left before length, never below 0 when the position was moved past
		// the end. With length 10 and position 12, a read returns 0.
		int n = Math.max(0, Math.min(count, length - position));
		System.arraycopy(this.buffer, position, buffer, offset, n);
		position += n;
		return n;
	}

	@Override
	public void write(byte[] buffer, int offset, int count)
	{
		int end = position + count;
		if (end > this.buffer.length && expandable)
			this.buffer = java.util.Arrays.copyOf(this.buffer, Math.max(end, this.buffer.length * 2));
		if (end > this.buffer.length)
			throw new NotSupportedException("Memory stream is not expandable.");
		System.arraycopy(buffer, offset, this.buffer, position, count);
		position = end;
		if (end > length)
			length = end;
	}

	@Override
	public boolean canRead()
	{
		return true;
	}

	@Override
	public boolean canSeek()
	{
		return true;
	}

	@Override
	public boolean canWrite()
	{
		return true;
	}

	@Override
	public long getLength()
	{
		return length;
	}

	@Override
	public long seek(long offset, int origin)
	{
		if (origin < 0 || origin > 2)
			throw new com.aspose.slides.exceptions.ArgumentException("Invalid seek origin.");
		// Origin 0 is the start, 1 the current position and 2 the end (length), as in .NET
		// SeekOrigin.
		long start = origin == 0 ? 0 : origin == 1 ? position : length;
		if (start + offset < 0)
			throw new com.aspose.slides.exceptions.IOException("An attempt was made to move the position before the beginning of the stream.");
		setPosition(start + offset);
		return position;
	}

	@Override
	public long getPosition()
	{
		return position;
	}

	@Override
	public void setPosition(long value)
	{
		if (value < 0 || value > Integer.MAX_VALUE)
			throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException("value");
		position = (int) value;
	}

	/**
	 * Writes the whole content of this stream to another stream, whatever the position.
	 */
	public void writeTo(Stream stream)
	{
		if (stream == null)
			throw new ArgumentNullException("stream");
		stream.write(buffer, 0, length);
	}

	/**
	 * Returns a copy of the stream's bytes, whatever the position.
	 */
	public byte[] toArray()
	{
		return java.util.Arrays.copyOf(buffer, length);
	}
}
