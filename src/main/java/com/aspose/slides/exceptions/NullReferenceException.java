/*
 * System exception with a fixed default message or one that is given.
 */
package com.aspose.slides.exceptions;

/**
 * A null object reference was used.
 */
public class NullReferenceException extends SystemException
{
	public NullReferenceException()
	{
		super("Object reference not set to an instance of an object.");
	}

	public NullReferenceException(String message)
	{
		super(message);
	}
}
