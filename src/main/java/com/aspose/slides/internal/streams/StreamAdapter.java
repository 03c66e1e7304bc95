/*
 * Write-only Stream over a java.io.OutputStream; run builds one for a StreamAction, executes the
 * action and then flushes.
 */
package com.aspose.slides.internal.streams;

import com.aspose.slides.exceptions.IOException;
import com.aspose.slides.internal.io.Stream;

import java.io.OutputStream;

/**
 * A library stream that writes through to a caller's {@link OutputStream}.
 */
public final class StreamAdapter extends Stream
{
	/**
	 * The caller's stream: this class only writes to it and flushes it, and because
	 * dispose(boolean) is not overridden, close or dispose here leaves it open.
	 */
	private final OutputStream out;

	private StreamAdapter(OutputStream out)
	{
		this.out = out;
	}

	/**
	 * Runs the action on a stream that writes to the action's output stream, then flushes that
	 * stream; the caller's stream stays open.
	 */
	public static void run(StreamAction action)
	{
		StreamAdapter stream = new StreamAdapter(action.getOutputStream());
		action.execute(stream);
		// The flush runs only after execute returns; if execute throws, the exception passes on
		// and nothing is flushed.
		try
		{
			stream.out.flush();
		}
		catch (java.io.IOException e)
		{
			throw new IOException(e.getMessage(), e);
		}
	}

	@Override
	public boolean canWrite()
	{
		return true;
	}

	@Override
	public void write(byte[] buffer, int offset, int count)
	{
		try
		{
			out.write(buffer, offset, count);
		}
		catch (java.io.IOException e)
		{
			throw new IOException(e.getMessage(), e);
		}
	}
}
