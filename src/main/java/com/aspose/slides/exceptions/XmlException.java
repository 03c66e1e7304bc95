/*
 * System exception that carries a message, optionally with its cause.
 */
package com.aspose.slides.exceptions;

/**
 * Thrown for XML that cannot be parsed or written, as the .NET XmlException.
 */
public class XmlException extends SystemException
{
	public XmlException(String message)
	{
		super(message);
	}

	public XmlException(String message, Throwable innerException)
	{
		super(message, innerException);
	}
}
