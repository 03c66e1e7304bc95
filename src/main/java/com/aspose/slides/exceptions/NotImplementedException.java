/*
 * System exception with the three usual constructors: none, a message, or a message and a cause.
 */
package com.aspose.slides.exceptions;

/**
 * A method or operation is not implemented.
 */
public class NotImplementedException extends SystemException
{
	public NotImplementedException()
	{
	}

	public NotImplementedException(String message)
	{
		super(message);
	}

	public NotImplementedException(String message, Throwable innerException)
	{
		super(message, innerException);
	}
}
