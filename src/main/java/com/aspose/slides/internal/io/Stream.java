/*
 * Abstract byte stream with .NET rules: the base refuses reading, seeking and length with
 * NotSupportedException and reports every canX as false, so a subclass overrides the members it
 * supports and turns on the matching canX. Read returns 0, never -1, at the end, and readByte and
 * the fromJava wrapper keep that rule. close, dispose() and dispose(boolean) form one chain in
 * which dispose(boolean) is the place to release resources.
 */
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

	/**
	 * As with getPosition, only a subclass that can seek overrides this.
	 */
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
		// The wrapper overrides only canRead, write and read, so seeking stays unsupported; since
		// dispose(boolean) is not overridden, closing the wrapper leaves the Java stream open.
		return new Stream()
		{
			@Override
			public boolean canRead()
			{
				return true;
			}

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
					// Java marks the end with -1; mapping it to 0 keeps the .NET rule, so loops
					// such as "while (read(...) > 0)" stop there.
					return n < 0 ? 0 : n;
				}
				catch (java.io.IOException e)
				{
					// Checked Java I/O errors become the library's unchecked IOException, with the
					// original kept as the cause.
					throw new com.aspose.slides.exceptions.IOException(e.getMessage(), e);
				}
			}
		};
	}

	/**
	 * canRead, canSeek and canWrite all default to false; fromJava and StreamAdapter each turn on
	 * only the one they implement.
	 */
	public boolean canRead()
	{
		return false;
	}

	public boolean canSeek()
	{
		return false;
	}

	public boolean canWrite()
	{
		return false;
	}

	/**
	 * The length of the stream in bytes. A stream that cannot seek throws NotSupportedException.
	 */
	public long getLength()
	{
		throw new com.aspose.slides.exceptions.NotSupportedException("Stream does not support seeking.");
	}

	/**
	 * Sets the length of the stream. A stream that cannot seek and write throws
	 * NotSupportedException.
	 */
	public void setLength(long value)
	{
		throw new com.aspose.slides.exceptions.NotSupportedException("Stream does not support writing.");
	}

	/**
	 * Moves the position by the offset from the origin (.NET SeekOrigin: 0 Begin, 1 Current, 2 End)
	 * and returns the new position. A stream that cannot seek throws NotSupportedException.
	 */
	public long seek(long offset, int origin)
	{
		throw new com.aspose.slides.exceptions.NotSupportedException("Stream does not support seeking.");
	}

	/**
	 * Writes any buffered data to the underlying device; this stream holds none.
	 */
	public void flush()
	{
	}

	/**
	 * Reads one byte and returns it as 0..255, or -1 at the end of the stream.
	 */
	public int readByte()
	{
		byte[] one = new byte[1];
		// The mask turns a stored byte 0xFF into 255 rather than -1, so -1 is left to mean the end
		// only.
		return read(one, 0, 1) == 0 ? -1 : one[0] & 0xFF;
	}

	/**
	 * Releases the resources of the stream, as {@link #dispose()}.
	 */
	public void close()
	{
		dispose(true);
	}

	/**
	 * Releases the resources of the stream; {@link #close()} and {@link #dispose()} call it.
	 */
	protected void dispose(boolean disposing)
	{
	}

	/**
	 * Releases the resources of the stream.
	 */
	public void dispose()
	{
		// Both public paths end in dispose(true), so a subclass that overrides dispose(boolean)
		// alone covers close and dispose.
		close();
	}
}
