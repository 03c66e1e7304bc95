/*
 * Extends RuntimeException, so no library exception has to be declared; inside this package the
 * name hides java.lang.Exception.
 */
package com.aspose.slides.exceptions;

/**
 * The base of the library's exceptions.
 */
public class Exception extends RuntimeException
{
	public Exception()
	{
	}

	public Exception(String message)
	{
		super(message);
	}

	public Exception(String message, Throwable innerException)
	{
		super(message, innerException);
	}
}
