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
	 * The current position in the stream. A stream that cannot seek throws NotSupportedException.
	 */
	public long getPosition()
	{
		throw new com.aspose.slides.exceptions.NotSupportedException("Stream does not support seeking.");
	}

	public void setPosition(long value)
	{
		throw new com.aspose.slides.exceptions.NotSupportedException("Stream does not support seeking.");
	}

	/**
	 * Wraps a Java input stream as a readable Stream; null gives null.
	 */
	public static Stream fromJava(final java.io.InputStream stream)
	{
		if (stream == null)
			return null;
		return new Stream()
		{
			@Override
			public void write(byte[] buffer, int offset, int count)
			{
				throw new com.aspose.slides.exceptions.NotSupportedException("Stream does not support writing.");
			}

			@Override
			public int read(byte[] buffer, int offset, int count)
			{
				try
				{
					int n = stream.read(buffer, offset, count);
					return n < 0 ? 0 : n;
				}
				catch (java.io.IOException e)
				{
					throw new com.aspose.slides.exceptions.IOException(e.getMessage(), e);
				}
			}
		};
	}

	/**
	 * Releases the resources of the stream.
	 */
	public void dispose()
	{
	}
}
