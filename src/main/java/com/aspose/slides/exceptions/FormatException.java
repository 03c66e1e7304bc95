/*
 * System exception that takes only a message, with no cause.
 */
package com.aspose.slides.exceptions;

/**
 * The format of an argument is not valid.
 */
public class FormatException extends SystemException
{
	public FormatException(String message)
	{
		super(message);
	}
}
