/*
 * Base of the argument exceptions, with a default message and an optional parameter name added to
 * the message.
 */
package com.aspose.slides.exceptions;

/**
 * An argument is not valid.
 */
public class ArgumentException extends SystemException
{
	public ArgumentException()
	{
		this("Value does not fall within the expected range.");
	}

	public ArgumentException(String message)
	{
		super(message);
	}

	public ArgumentException(String message, String paramName)
	{
		super(withParamName(message, paramName));
	}

	public ArgumentException(String message, Throwable innerException)
	{
		super(message, innerException);
	}

	static String withParamName(String message, String paramName)
	{
		// For ("Bad size", "width") the message becomes "Bad size (Parameter 'width')"; a null or
		// empty name leaves it unchanged.
		return paramName == null || paramName.isEmpty() ? message : message + " (Parameter '" + paramName + "')";
	}
}
