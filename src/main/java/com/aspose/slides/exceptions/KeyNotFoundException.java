/*
 * System exception with the three usual constructors: none, a message, or a message and a cause.
 */
package com.aspose.slides.exceptions;

/**
 * A key is not in a collection.
 */
public class KeyNotFoundException extends SystemException
{
	public KeyNotFoundException()
	{
	}

	public KeyNotFoundException(String message)
	{
		super(message);
	}

	public KeyNotFoundException(String message, Throwable innerException)
	{
		super(message, innerException);
	}
}
