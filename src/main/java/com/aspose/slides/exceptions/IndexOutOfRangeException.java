/*
 * System exception with one constructor and a fixed message.
 */
package com.aspose.slides.exceptions;

/**
 * An index outside the bounds of an array.
 */
public class IndexOutOfRangeException extends SystemException
{
	public IndexOutOfRangeException()
	{
		super("Index was outside the bounds of the array.");
	}
}
