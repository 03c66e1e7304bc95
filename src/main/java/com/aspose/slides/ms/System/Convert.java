/*
 * Provides .NET Convert members. fromBase64String strips white space and enforces the .NET length
 * rule before it hands the text to Java's basic decoder.
 */
package com.aspose.slides.ms.System;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.FormatException;

/**
 * .NET Convert members with the names the library calls.
 */
public final class Convert
{
	private Convert()
	{
	}

	/**
	 * The bytes that the base-64 text encodes; white space (space, tab, CR, LF) is skipped. Text
	 * whose length without white space is not a multiple of 4, or that holds other characters or
	 * misplaced padding, throws FormatException.
	 */
	public static byte[] fromBase64String(String s)
	{
		if (s == null)
			throw new ArgumentNullException("s");
		// The basic decoder rejects white space, so that is removed first; other white space, such
		// as a form feed, stays in and fails.
		String text = s.replaceAll("[ \\t\\r\\n]", "");
		// Java's decoder accepts unpadded input, so this check makes a 3-character text such as
		// "abc" fail as it does in .NET; empty text passes and gives no bytes.
		if (text.length() % 4 != 0)
			throw new FormatException("The input is not a valid Base-64 string as it contains a non-base 64 character, more than two padding characters, or an illegal character among the padding characters.");
		try
		{
			return java.util.Base64.getDecoder().decode(text);
		}
		catch (IllegalArgumentException e)
		{
			throw new FormatException("The input is not a valid Base-64 string as it contains a non-base 64 character, more than two padding characters, or an illegal character among the padding characters.");
		}
	}
}
