package com.aspose.slides.ms.System;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import java.util.Locale;

/**
 * .NET string instance members as static methods, under the names the library calls.
 */
public final class StringExtensions
{
	private StringExtensions()
	{
	}

	/**
	 * Whether the string begins with the value, compared as the .NET StringComparison given: the odd
	 * values (1, 3, 5) ignore case; each kind compares the characters ordinally.
	 */
	public static boolean startsWith(String s, String value, short comparisonType)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		return s.regionMatches((comparisonType & 1) != 0, 0, value, 0, value.length());
	}

	/**
	 * The string without leading and trailing white space (.NET String.Trim()).
	 */
	public static String trim(String s)
	{
		return StringHelper.trim(s);
	}

	/**
	 * The length characters from startIndex on (.NET String.Substring(int, int)).
	 */
	public static String substring(String s, int startIndex, int length)
	{
		if (startIndex < 0 || startIndex > s.length())
			throw new ArgumentOutOfRangeException("startIndex");
		if (length < 0 || startIndex > s.length() - length)
			throw new ArgumentOutOfRangeException("length");
		return s.substring(startIndex, startIndex + length);
	}

	/**
	 * The part from startIndex on (.NET String.Substring(int)).
	 */
	public static String substringFrom(String s, int startIndex)
	{
		return StringUtil.substring(s, startIndex);
	}

	/**
	 * The values' texts joined; null values count as empty (.NET String.Concat(params object[])).
	 */
	public static String concat(Object[] values)
	{
		return StringHelper.concat(values);
	}

	public static String toLowerInvariant(String s)
	{
		return s.toLowerCase(Locale.ROOT);
	}
}
