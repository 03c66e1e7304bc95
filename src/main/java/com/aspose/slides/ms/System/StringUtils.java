package com.aspose.slides.ms.System;

import com.aspose.slides.exceptions.ArgumentNullException;

/**
 * String members with .NET behaviour, under the name some files use.
 */
public final class StringUtils
{
	private StringUtils()
	{
	}

	/**
	 * The length characters from startIndex on (.NET String.Substring(int, int)).
	 */
	public static String substring(String s, int startIndex, int length)
	{
		return StringExtensions.substring(s, startIndex, length);
	}

	/**
	 * The index of the first occurrence of the value, or -1; an empty value is found at 0.
	 */
	public static int indexOf(String s, String value)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		return s.indexOf(value);
	}

	/**
	 * The values' texts joined; null values count as empty (.NET String.Concat(params object[])).
	 */
	public static String concatValues(Object[] values)
	{
		return StringHelper.concat(values);
	}
}
