package com.aspose.slides.ms.System;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import java.util.ArrayList;

/**
 * .NET String members under the short names that some files call; comparisons are ordinal.
 */
public final class g4
{
	/**
	 * String.Empty.
	 */
	public static final String a3 = "";

	private g4()
	{
	}

	/**
	 * IsNullOrEmpty.
	 */
	public static boolean a3(String s)
	{
		return StringHelper.isNullOrEmpty(s);
	}

	/**
	 * Concat.
	 */
	public static String a3(String[] values)
	{
		return StringHelper.concat(values);
	}

	/**
	 * IndexOf (ordinal): the first index of the value, or -1.
	 */
	public static int e2(String s, String value)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		return s.indexOf(value);
	}

	/**
	 * Substring(startIndex, length).
	 */
	public static String s1(String s, int startIndex, int length)
	{
		if (startIndex < 0 || length < 0 || startIndex + length > s.length())
			throw new ArgumentOutOfRangeException(startIndex < 0 ? "startIndex" : "length");
		return s.substring(startIndex, startIndex + length);
	}

	/**
	 * Substring(startIndex).
	 */
	public static String b9(String s, int startIndex)
	{
		if (startIndex < 0 || startIndex > s.length())
			throw new ArgumentOutOfRangeException("startIndex");
		return s.substring(startIndex);
	}

	/**
	 * Remove(startIndex, count): the string without count characters from startIndex on.
	 */
	public static String a3(String s, int startIndex, int count)
	{
		if (startIndex < 0 || count < 0 || startIndex + count > s.length())
			throw new ArgumentOutOfRangeException(startIndex < 0 ? "startIndex" : "count");
		return s.substring(0, startIndex) + s.substring(startIndex + count);
	}

	/**
	 * Split(separators, options): options 1 (RemoveEmptyEntries) leaves out empty parts.
	 */
	public static String[] a3(String s, char[] separators, short options)
	{
		ArrayList<String> parts = new ArrayList<String>();
		int start = 0;
		for (int i = 0; i <= s.length(); i++)
		{
			if (i == s.length() || new String(separators).indexOf(s.charAt(i)) >= 0)
			{
				String part = s.substring(start, i);
				if ((options & 1) == 0 || !part.isEmpty())
					parts.add(part);
				start = i + 1;
			}
		}
		return parts.toArray(new String[0]);
	}

	/**
	 * Replace(oldValue, newValue).
	 */
	public static String a3(String s, String oldValue, String newValue)
	{
		if (oldValue == null)
			throw new ArgumentNullException("oldValue");
		if (oldValue.isEmpty())
			throw new com.aspose.slides.exceptions.ArgumentException("String cannot be of zero length.", "oldValue");
		return s.replace(oldValue, newValue == null ? "" : newValue);
	}

	/**
	 * Replace(oldChar, newChar).
	 */
	public static String a3(String s, char oldChar, char newChar)
	{
		return s.replace(oldChar, newChar);
	}

	/**
	 * EndsWith (ordinal).
	 */
	public static boolean b9(String s, String value)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		return s.endsWith(value);
	}

	/**
	 * StartsWith (ordinal).
	 */
	public static boolean s1(String s, String value)
	{
		return StringHelper.startsWith(s, value);
	}

	/**
	 * Contains (ordinal).
	 */
	public static boolean m3(String s, String value)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		return s.contains(value);
	}

	/**
	 * The == operator: both null, or the same characters.
	 */
	public static boolean b3(String a, String b)
	{
		return StringHelper.areEqual(a, b);
	}

	/**
	 * Equals(a, b, comparisonType): 1, 3 and 5 ignore case, the others compare exactly.
	 */
	public static boolean w7(String a, String b, short comparisonType)
	{
		if (a == null || b == null)
			return a == b;
		return comparisonType == 1 || comparisonType == 3 || comparisonType == 5 ? a.equalsIgnoreCase(b) : a.equals(b);
	}

	/**
	 * Trim: without leading and trailing white space.
	 */
	public static String s1(String s)
	{
		return s.strip();
	}
}
