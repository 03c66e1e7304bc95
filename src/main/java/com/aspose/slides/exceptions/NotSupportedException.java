/*
 * System exception with the three usual constructors: none, a message, or a message and a cause.
 */
package com.aspose.slides.exceptions;

/**
 * A method or operation is not supported.
 */
public class NotSupportedException extends SystemException
{
	public NotSupportedException()
	{
	}

	public NotSupportedException(String message)
	{
		super(message);
	}

	public NotSupportedException(String message, Throwable innerException)
	{
		super(message, innerException);
	}
}
