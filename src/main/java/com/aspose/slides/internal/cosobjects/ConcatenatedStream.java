/*
 * Presents a sequence of streams as one read-only stream that reads them one after another. The
 * constructor takes the first stream from the enumerator, and reads that reach the end of the
 * current stream dispose it and move to the next, so only one stream is current at a time. Length,
 * position, setPosition and seek act only on the current stream, not on the whole sequence. Write,
 * flush and setLength throw.
 */
package com.aspose.slides.internal.cosobjects;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.exceptions.IndexOutOfRangeException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.exceptions.NullReferenceException;
import com.aspose.slides.internal.io.Stream;

public class ConcatenatedStream extends Stream
{
	private IGenericEnumerator<Stream> streamEnumerator;
	private Stream currentStream;

	public ConcatenatedStream(IGenericEnumerable<Stream> streams)
	{
		this.streamEnumerator = streams.iterator();
		// An empty collection leaves currentStream null, so reads return -1 and getLength returns
		// 0 from the start.
		moveToNextStream();
	}

	/**
	 * Used by the read methods once a stream is exhausted; close moves on without disposing.
	 */
	private void advanceStream()
	{
		if (currentStream != null)
		{
			currentStream.dispose();
		}

		moveToNextStream();
	}

	private void moveToNextStream()
	{
		if (streamEnumerator.hasNext())
		{
			currentStream = streamEnumerator.next();
			if (currentStream == null)
			{
				// A null element stops the sequence with an exception rather than being skipped.
				throw new NullReferenceException("The next stream" + " in the collection has null pointer");
			}

			// Rewinds each stream to its start (origin 0), so a stream already partly read
			// elsewhere is read again from the beginning.
			currentStream.seek(0, 0);
		}
		else
		{
			currentStream = null;
		}
	}

	@Override
	public boolean canRead()
	{
		if (currentStream == null)
		{
			return false;
		}

		return currentStream.canRead();
	}

	@Override
	public boolean canSeek()
	{
		if (currentStream == null)
		{
			return false;
		}

		return currentStream.canSeek();
	}

	@Override
	public boolean canWrite()
	{ return false;}

	@Override
	public long getLength()
	{
		// With streams of 10 and 20 bytes, this reports 10 until the first is exhausted, then 20.
		if (currentStream == null)
		{
			return 0;
		}

		return currentStream.getLength();
	}

	@Override
	public long getPosition()
	{
		if (currentStream == null)
		{
			return 0;
		}

		return currentStream.getPosition();
	}

	@Override
	public void setPosition(long value)
	{
		if (currentStream != null)
		{
			currentStream.setPosition(value);
		}
	}

	@Override
	public void close()
	{
		// Closes the current stream and every stream still left in the enumerator, leaving
		// currentStream null.
		while (currentStream != null)
		{
			currentStream.close();
			moveToNextStream();
		}
	}

	@Override
	public void flush()
	{ throw new NotImplementedException();}

	@Override
	public int readByte()
	{
		// A -1 from one stream only moves on, so empty streams in the middle are skipped; -1 is
		// returned only once every stream is exhausted.
		while (currentStream != null)
		{
			int ret = currentStream.readByte();

			if (ret != -1)
			{
				return ret;
			}

			advanceStream();
		}

		return -1;
	}

	@Override
	public int read(byte[] buffer, int offset, int count)
	{
		if (currentStream == null)
		{
			return -1;
		}

		if (buffer == null)
		{
			throw new NullReferenceException();
		}
		// Comparing with buffer.length - offset avoids the int overflow that offset + count could
		// hit.
		if (offset < 0 || count < 0 || count > buffer.length - offset)
		{
			throw new IndexOutOfRangeException();
		}
		if (count == 0)
		{
			return 0;
		}

		// Returns after the first positive read, so the count can be short: with 3 bytes left in
		// the current stream and count 10, it returns 3 even if later streams have data.
		do
		{
			int ret = currentStream.read(buffer, offset, count);

			if (ret > 0)
			{
				return ret;
			}

			advanceStream();

		} while (currentStream != null);

		return -1;
	}

	@Override
	public long seek(long offset, int origin)
	{
		if (currentStream == null)
		{
			return 0;
		}

		return currentStream.seek(offset, origin);
	}

	@Override
	public void setLength(long value)
	{ throw new NotImplementedException();}

	@Override
	public void write(byte[] buffer, int offset, int count)
	{ throw new NotImplementedException();}
}
