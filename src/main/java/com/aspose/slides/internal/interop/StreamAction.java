/*
 * Pairs a Java OutputStream with a write step that targets a library Stream. getOutput is
 * package-private, so only StreamWriting reads the output stream.
 */
package com.aspose.slides.internal.interop;

import com.aspose.slides.internal.io.Stream;

import java.io.OutputStream;

/**
 * Something to write for a Java output stream: {@link StreamWriting#run} hands it a library
 * stream to write to and copies what it wrote to the output stream.
 */
public abstract class StreamAction
{
	private final OutputStream output;

	protected StreamAction(OutputStream output)
	{
		this.output = output;
	}

	final OutputStream getOutput()
	{
		return output;
	}

	/**
	 * Writes to the target: a seekable stream, or null when the output stream is null.
	 */
	public abstract void write(Stream target);
}
