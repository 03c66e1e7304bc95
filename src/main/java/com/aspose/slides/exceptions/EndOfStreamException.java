/*
 * An I/O exception whose only constructor sets a fixed message.
 */
package com.aspose.slides.exceptions;

/**
 * A read went past the end of a stream.
 */
public class EndOfStreamException extends IOException
{
	public EndOfStreamException()
	{
		super("Unable to read beyond the end of the stream.");
	}
}
