/*
 * System exception with the three usual constructors: none, a message, or a message and a cause.
 */
package com.aspose.slides.exceptions;

/**
 * A call is not valid for the object's current state.
 */
public class InvalidOperationException extends SystemException
{
	public InvalidOperationException()
	{
	}

	public InvalidOperationException(String message)
	{
		super(message);
	}

	public InvalidOperationException(String message, Throwable innerException)
	{
		super(message, innerException);
	}
}
