package com.aspose.slides.ms.System;

/**
 * .NET string members (String.Format, String.Concat) with the names the library calls.
 */
public final class Strings
{
	public static final String EMPTY = "";

	private Strings()
	{
	}

	/**
	 * Composite formatting, as {@link StringHelper#format(String, Object...)}.
	 */
	public static String format(String format, Object... args)
	{
		return StringHelper.format(format, args);
	}

	/**
	 * The parts joined; null parts count as empty.
	 */
	public static String concat(String... parts)
	{
		return StringHelper.concat(parts);
	}

	public static boolean isNullOrEmpty(String value)
	{
		return StringHelper.isNullOrEmpty(value);
	}

	/**
	 * The parts between the separators, empty parts kept (.NET String.Split(params char[])).
	 */
	public static String[] split(String s, char[] separators)
	{
		return StringHelper.split(s, separators);
	}

	/**
	 * The string of the characters (.NET new String(char[])); null gives an empty string.
	 */
	public static String fromChars(char[] chars)
	{
		return chars == null ? "" : new String(chars);
	}

	/**
	 * The string without the given characters at either end (.NET String.Trim(params char[])); no
	 * characters means white space.
	 */
	public static String trim(String s, char... trimChars)
	{
		int start = 0;
		int end = s.length();
		while (start < end && isTrimmed(s.charAt(start), trimChars))
			start++;
		while (end > start && isTrimmed(s.charAt(end - 1), trimChars))
			end--;
		return s.substring(start, end);
	}

	/**
	 * The string without the given characters at its end (.NET String.TrimEnd(params char[])); no
	 * characters means white space.
	 */
	public static String trimEnd(String s, char[] trimChars)
	{
		int end = s.length();
		while (end > 0 && isTrimmed(s.charAt(end - 1), trimChars))
			end--;
		return s.substring(0, end);
	}

	private static boolean isTrimmed(char c, char[] trimChars)
	{
		if (trimChars == null || trimChars.length == 0)
			return StringHelper.isWhiteSpace(c);
		for (char t : trimChars)
			if (t == c)
				return true;
		return false;
	}
}
