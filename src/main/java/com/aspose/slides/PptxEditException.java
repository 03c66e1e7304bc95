/*
 * Unchecked through the library's Exception base, and carries only a message, with no cause.
 */
package com.aspose.slides;

/**
 * Thrown when an edit would leave the document in a state it can't hold.
 */
public class PptxEditException extends com.aspose.slides.exceptions.Exception
{
	public PptxEditException(String message)
	{
		super(message);
	}
}
