package com.aspose.slides.ms.System;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

/**
 * String members with .NET behaviour, under the names the library calls.
 */
public final class StringUtil
{
	private StringUtil()
	{
	}

	/**
	 * The part from startIndex on (as Substring); an index outside 0..length throws.
	 */
	public static String substring(String s, int startIndex)
	{
		if (startIndex < 0 || startIndex > s.length())
			throw new ArgumentOutOfRangeException("startIndex");
		return s.substring(startIndex);
	}

	/**
	 * The index of the first occurrence of the character, or -1.
	 */
	public static int indexOf(String s, char value)
	{
		return s.indexOf(value);
	}

	/**
	 * Whether the value occurs in the string (ordinal comparison).
	 */
	public static boolean contains(String s, String value)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		return s.contains(value);
	}
}
