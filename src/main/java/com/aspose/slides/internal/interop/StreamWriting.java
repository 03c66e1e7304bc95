/*
 * Bridges library writers to java.io by collecting output in a seekable memory stream first, then
 * copying it out in one write and a flush.
 */
package com.aspose.slides.internal.interop;

import com.aspose.slides.exceptions.IOException;
import com.aspose.slides.internal.io.MemoryStream;

/**
 * Runs writers that work on library streams for callers that give a Java output stream.
 */
public final class StreamWriting
{
	private StreamWriting()
	{
	}

	/**
	 * Lets the action write into a memory stream, then copies that stream's bytes to the action's
	 * output stream. With a null output stream the action gets null, and its own checks apply.
	 */
	public static void run(StreamAction action)
	{
		if (action.getOutput() == null)
		{
			action.write(null);
			return;
		}
		MemoryStream target = new MemoryStream();
		try
		{
			action.write(target);
			action.getOutput().write(target.toArray());
			action.getOutput().flush();
		}
		catch (java.io.IOException e)
		{
			// Only the copy-out step can raise java.io.IOException. It is rethrown as the
			// library's unchecked IOException, with the cause kept.
			throw new IOException(e.getMessage(), e);
		}
		finally
		{
			target.dispose();
		}
	}
}
