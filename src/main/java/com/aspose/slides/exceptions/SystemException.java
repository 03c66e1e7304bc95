/*
 * Middle layer between the library's Exception and the runtime exceptions; its constructors pass
 * straight up.
 */
package com.aspose.slides.exceptions;

/**
 * The base of the exceptions raised by the runtime helpers.
 */
public class SystemException extends Exception
{
	public SystemException()
	{
	}

	public SystemException(String message)
	{
		super(message);
	}

	public SystemException(String message, Throwable innerException)
	{
		super(message, innerException);
	}
}
