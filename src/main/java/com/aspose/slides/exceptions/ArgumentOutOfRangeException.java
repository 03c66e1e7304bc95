/*
 * Argument exception for values outside their range, with a default message and the parameter name
 * added through ArgumentException.
 */
package com.aspose.slides.exceptions;

/**
 * An argument outside the range of allowed values.
 */
public class ArgumentOutOfRangeException extends ArgumentException
{
	public ArgumentOutOfRangeException()
	{
		super("Specified argument was out of the range of valid values.");
	}

	public ArgumentOutOfRangeException(String paramName)
	{
		super("Specified argument was out of the range of valid values.", paramName);
	}

	/**
	 * Name first, message second, as in ArgumentNullException.
	 */
	public ArgumentOutOfRangeException(String paramName, String message)
	{
		super(message, paramName);
	}
}
