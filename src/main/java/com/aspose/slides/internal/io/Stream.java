package com.aspose.slides.internal.io;

import com.aspose.slides.ms.System.IDisposable;

/**
 * A sequence of bytes, as the .NET Stream.
 */
public abstract class Stream implements IDisposable
{
	/**
	 * Writes count bytes of the buffer, from offset on.
	 */
	public abstract void write(byte[] buffer, int offset, int count);

	/**
	 * Reads up to count bytes into the buffer, from offset on, and returns how many were read:
	 * 0 at the end of the stream. A stream that cannot be read throws NotSupportedException.
	 */
	public int read(byte[] buffer, int offset, int count)
	{
		throw new com.aspose.slides.exceptions.NotSupportedException("Stream does not support reading.");
	}

	/**
	 * Releases the resources of the stream.
	 */
	public void dispose()
	{
	}
}
