/*
 * Argument exception with a fixed default message.
 */
package com.aspose.slides.exceptions;

/**
 * A null argument where a value is needed.
 */
public class ArgumentNullException extends ArgumentException
{
	public ArgumentNullException()
	{
		super("Value cannot be null.");
	}

	public ArgumentNullException(String paramName)
	{
		super("Value cannot be null.", paramName);
	}

	/**
	 * Takes the name before the message, the reverse of ArgumentException's two-string
	 * constructor, and swaps them when passing up.
	 */
	public ArgumentNullException(String paramName, String message)
	{
		super(message, paramName);
	}
}
