/*
 * Library exception for export data that cannot be converted or written, built from a message and
 * optionally from the exception that caused it.
 */
package com.aspose.slides;

/**
 * Thrown when data of an export can't be converted or written.
 */
public class BinaryConversionException extends com.aspose.slides.exceptions.Exception
{
    public BinaryConversionException(String message)
    {
        super(message);
    }

    public BinaryConversionException(String message, Throwable innerException)
    {
        super(message, innerException);
    }
}
