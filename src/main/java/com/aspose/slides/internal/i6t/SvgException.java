/*
 * Builds its message as the message text, then ": ", then the source text, and passes it up to
 * SystemException.
 */
package com.aspose.slides.internal.i6t;

import com.aspose.slides.exceptions.SystemException;

/**
 * Thrown for SVG content that cannot be read, with an error code and the offending text.
 */
public class SvgException extends SystemException
{
	public SvgException(int code, String message, String source)
	{
		super(message + ": " + source);
	}
}
