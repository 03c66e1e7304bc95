/*
 * Binds a caller's OutputStream to work that writes to a library Stream; StreamAdapter.run reads
 * the stream through the package-private getter and passes the adapter to execute.
 */
package com.aspose.slides.internal.streams;

import com.aspose.slides.internal.io.Stream;

import java.io.OutputStream;

/**
 * Work on a stream of the library, done for a caller's {@link OutputStream} by
 * {@link StreamAdapter#run(StreamAction)}.
 */
public abstract class StreamAction
{
	private final OutputStream outputStream;

	protected StreamAction(OutputStream outputStream)
	{
		this.outputStream = outputStream;
	}

	final OutputStream getOutputStream()
	{
		return outputStream;
	}

	/**
	 * Does the work on the stream that stands for the caller's one.
	 */
	public abstract void execute(Stream stream);
}
