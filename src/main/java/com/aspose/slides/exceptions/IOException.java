/*
 * Unchecked I/O exception of the library, separate from java.io.IOException; NativeImage wraps the
 * JDK one in it as the cause.
 */
package com.aspose.slides.exceptions;

/**
 * An I/O error occurred.
 */
public class IOException extends SystemException
{
	public IOException()
	{
		this("I/O error occurred.");
	}

	public IOException(String message)
	{
		super(message);
	}

	public IOException(String message, Throwable innerException)
	{
		super(message, innerException);
	}
}
