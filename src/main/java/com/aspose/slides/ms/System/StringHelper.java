/*
 * Reproduces .NET System.String members on Java strings. Java's own String methods differ in
 * trimming, splitting and argument checks, so the methods spell out those .NET rules. All methods
 * share one white-space test (isWhiteSpace) and one character lookup (indexOfChar). These drive
 * Split and Trim when no separator or trim characters are given. Composite formatting is done by a
 * small parser that handles indexes, alignment and brace escapes.
 */
package com.aspose.slides.ms.System;

import com.aspose.slides.exceptions.ArgumentNullException;

/**
 * String members with the names the library calls, backed by {@link String}.
 */
public final class StringHelper
{
	public static final String empty = "";

	public static final String EMPTY = "";

	private StringHelper()
	{
	}

	/**
	 * The character repeated count times (.NET new String(c, count)).
	 */
	public static String repeat(char c, int count)
	{
		// A count of zero passes and yields a string with no characters.
		if (count < 0)
			throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException("count");
		char[] chars = new char[count];
		java.util.Arrays.fill(chars, c);
		return new String(chars);
	}

	public static boolean isNullOrEmpty(String value)
	{
		return value == null || value.isEmpty();
	}

	/**
	 * The parts between the separators, empty parts kept (.NET String.Split(params char[])).
	 */
	public static String[] split(String s, char... separators)
	{
		// A separator at either end or two adjacent separators give empty parts, so "a,,b" split
		// on ',' gives "a", "", "b".
		java.util.ArrayList<String> parts = new java.util.ArrayList<String>();
		int start = 0;
		for (int i = 0; i < s.length(); i++)
		{
			// A null or empty separator list switches to splitting on white space, as .NET does.
			if (separators == null || separators.length == 0 ? isWhiteSpace(s.charAt(i)) : indexOfChar(separators, s.charAt(i)) >= 0)
			{
				parts.add(s.substring(start, i));
				// The next part starts just past the separator, which is itself never kept.
				start = i + 1;
			}
		}
		// The tail after the last separator is always added, so the result has at least one
		// element and an input with no separators comes back whole.
		parts.add(s.substring(start));
		return parts.toArray(new String[0]);
	}

	/**
	 * The string without leading and trailing white space (.NET String.Trim()); null stays null.
	 */
	public static String trim(String s)
	{
		if (s == null)
			return null;
		int start = 0;
		int end = s.length();
		// Scanning from both ends stops when they meet, so an all-white-space string trims to zero
		// length.
		while (start < end && isWhiteSpace(s.charAt(start)))
			start++;
		while (end > start && isWhiteSpace(s.charAt(end - 1)))
			end--;
		return s.substring(start, end);
	}

	/**
	 * The string without the given characters at either end (.NET String.Trim(params char[])); no
	 * characters means white space.
	 */
	public static String trim(String s, char... trimChars)
	{
		// A call with only the string binds to the one-argument trim above, not to this varargs
		// overload.
		int start = 0;
		int end = s.length();
		// Characters are stripped only while they match, so "xxaxbxx" trimmed of 'x' keeps "axb",
		// including the inner x.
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
		// Trimming "2.500" of {'0', '.'} stops at '5' and gives "2.5"; trimming "2.000" of the
		// same characters gives "2".
		while (end > 0 && isTrimmed(s.charAt(end - 1), trimChars))
			end--;
		return s.substring(0, end);
	}

	private static boolean isTrimmed(char c, char[] trimChars)
	{
		// No trim characters means the shared white-space test, matching .NET's TrimEnd() with no
		// arguments.
		if (trimChars == null || trimChars.length == 0)
			return isWhiteSpace(c);
		return indexOfChar(trimChars, c) >= 0;
	}

	/**
	 * The string of the characters (.NET new String(char[])); null gives an empty string.
	 */
	public static String fromChars(char[] chars)
	{
		// Unlike the String constructor, a null array is accepted here.
		return chars == null ? "" : new String(chars);
	}

	public static String toLowerInvariant(String s)
	{
		// Locale.ROOT keeps the mapping the same everywhere; a Turkish default locale would
		// otherwise turn 'I' into a dotless i.
		return s.toLowerCase(java.util.Locale.ROOT);
	}

	/**
	 * Whether the value occurs in the string (ordinal comparison).
	 */
	public static boolean contains(String s, String value)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		// A null value throws, while an empty value is contained in every string.
		return s.contains(value);
	}

	static boolean isWhiteSpace(char c)
	{
		// isSpaceChar adds no-break spaces such as U+00A0, which Character.isWhitespace excludes,
		// and U+0085 (next line) is listed explicitly.
		return Character.isWhitespace(c) || Character.isSpaceChar(c) || c == '\u0085';
	}

	private static int indexOfChar(char[] chars, char c)
	{
		// The scan is linear, which suits the few separator or trim characters callers pass.
		for (int i = 0; i < chars.length; i++)
			if (chars[i] == c)
				return i;
		return -1;
	}

	/**
	 * The index of the first c in the string, or -1 (.NET String.IndexOf(char)).
	 */
	public static int indexOf(String s, char c)
	{
		return s.indexOf(c);
	}

	/**
	 * The index of the first occurrence of the value, or -1; an empty value is found at 0.
	 */
	public static int indexOf(String s, String value)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		// Java's indexOf also returns 0 for an empty value, so no special case is needed.
		return s.indexOf(value);
	}

	/**
	 * The length characters from startIndex on (.NET String.Substring(int, int)); a range outside
	 * the string throws ArgumentOutOfRangeException.
	 */
	public static String substring(String s, int startIndex, int length)
	{
		// startIndex may equal the length, which gives an empty result rather than an error.
		if (startIndex < 0 || startIndex > s.length())
			throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException("startIndex");
		// The check is written as a subtraction so that a large length cannot overflow startIndex
		// + length; substring("hello", 1, 3) passes and gives "ell".
		if (length < 0 || startIndex > s.length() - length)
			throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException("length");
		return s.substring(startIndex, startIndex + length);
	}

	/**
	 * The characters from startIndex to the end (.NET String.Substring(int)); an index outside the
	 * string throws ArgumentOutOfRangeException.
	 */
	public static String substring(String s, int startIndex)
	{
		if (startIndex < 0 || startIndex > s.length())
			throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException("startIndex");
		// Only the range is checked here; a null string still throws NullPointerException.
		return s.substring(startIndex);
	}

	/**
	 * Whether the string begins with the value (ordinal comparison).
	 */
	public static boolean startsWith(String s, String value)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		return s.startsWith(value);
	}

	/**
	 * Whether the string begins with the value, compared as the .NET StringComparison given: the odd
	 * values (1, 3, 5) ignore case; each kind compares the characters ordinally.
	 */
	public static boolean startsWith(String s, String value, short comparisonType)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		// regionMatches returns false when value is longer than s, so no length test is needed;
		// ("Hello", "he", 1) is true and ("Hello", "he", 0) is false.
		return s.regionMatches((comparisonType & 1) != 0, 0, value, 0, value.length());
	}

	/**
	 * The string followed by the number's decimal text (.NET string + int); null counts as empty.
	 */
	public static String append(String s, int value)
	{
		// Only the string may be null; the number is always written in plain decimal form.
		return (s == null ? "" : s) + value;
	}

	/**
	 * The string followed by the character (.NET string + char); null counts as empty.
	 */
	public static String appendChar(String s, char c)
	{
		return (s == null ? "" : s) + c;
	}

	public static boolean areEqual(String a, String b)
	{
		return a == null ? b == null : a.equals(b);
	}

	public static String concat(Object... parts)
	{
		// Null parts are skipped instead of being written as "null", as .NET Concat treats them.
		StringBuilder sb = new StringBuilder();
		for (Object part : parts)
			if (part != null)
				sb.append(part);
		return sb.toString();
	}

	public static String concat(String[] parts)
	{
		// The cast passes the array as the varargs array itself, not as a single element, so each
		// string is appended separately.
		return concat((Object[]) parts);
	}

	/**
	 * Composite formatting with a culture; arguments are written as {@link #format(String, Object...)}
	 * writes them, which is how the invariant culture writes them.
	 */
	public static String format(com.aspose.slides.internal.globalization.CultureInfo provider, String format, Object... args)
	{
		// The provider is not consulted, so output never varies with culture.
		return format(format, args);
	}

	/**
	 * Composite formatting: "{index[,alignment]}" is replaced by the argument's text, padded to the
	 * alignment (left when negative); "{{" and "}}" stand for braces.
	 */
	public static String format(String format, Object... args)
	{
		if (format == null)
			throw new ArgumentNullException("format");
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < format.length())
		{
			char c = format.charAt(i);
			// Doubled braces are checked before a single '{', so "{{0}}" writes the text "{0}" and
			// reads no argument.
			if (c == '{' && i + 1 < format.length() && format.charAt(i + 1) == '{')
			{
				sb.append('{');
				i += 2;
			}
			else if (c == '}' && i + 1 < format.length() && format.charAt(i + 1) == '}')
			{
				sb.append('}');
				i += 2;
			}
			else if (c == '{')
			{
				// The item runs to the first '}' after the opening brace; a missing close throws.
				int end = format.indexOf('}', i);
				if (end < 0)
					throw new IllegalArgumentException("Input string was not in a correct format.");
				String item = format.substring(i + 1, end);
				// Anything after ':' is dropped, so "{0:F2}" writes the argument's toString()
				// without applying F2.
				int colon = item.indexOf(':');
				if (colon >= 0)
					item = item.substring(0, colon);
				int comma = item.indexOf(',');
				// An alignment that is not a number throws NumberFormatException from
				// Integer.parseInt.
				int width = comma >= 0 ? Integer.parseInt(item.substring(comma + 1).trim()) : 0;
				int index = Integer.parseInt((comma >= 0 ? item.substring(0, comma) : item).trim());
				// An index beyond the arguments throws ArrayIndexOutOfBoundsException.
				Object arg = args[index];
				String text = arg == null ? "" : arg.toString();
				// A positive width pads on the left, so "{0,5}" with "ab" gives "   ab"; text
				// already at or over the width is never cut.
				for (int pad = Math.abs(width) - text.length(); width > 0 && pad > 0; pad--)
					sb.append(' ');
				sb.append(text);
				// A negative width pads on the right, so "{0,-5}" with "ab" gives "ab   ".
				for (int pad = Math.abs(width) - text.length(); width < 0 && pad > 0; pad--)
					sb.append(' ');
				i = end + 1;
			}
			else
			{
				// A lone '}' that is not doubled is copied as it stands.
				sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}

	/**
	 * Remove(startIndex, count): the string without count characters from startIndex on.
	 */
	public static String remove(String s, int startIndex, int count)
	{
		if (startIndex < 0 || count < 0 || startIndex + count > s.length())
			throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException(startIndex < 0 ? "startIndex" : "count");
		// remove("abcdef", 1, 2) joins "a" and "def" to give "adef".
		return s.substring(0, startIndex) + s.substring(startIndex + count);
	}

	/**
	 * Split(separators, options): options 1 (RemoveEmptyEntries) leaves out empty parts.
	 */
	public static String[] split(String s, char[] separators, short options)
	{
		java.util.ArrayList<String> parts = new java.util.ArrayList<String>();
		int start = 0;
		// The loop runs one step past the end, so the final part is closed at i == length by the
		// same code as the others.
		for (int i = 0; i <= s.length(); i++)
		{
			// The separator array is rebuilt as a String on each step only to use indexOf; the
			// result does not depend on this.
			if (i == s.length() || new String(separators).indexOf(s.charAt(i)) >= 0)
			{
				String part = s.substring(start, i);
				// With option 1, "a,,b" gives "a", "b" and an empty string gives no parts; without
				// it, an empty string gives one empty part.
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
	public static String replace(String s, String oldValue, String newValue)
	{
		if (oldValue == null)
			throw new ArgumentNullException("oldValue");
		// An empty oldValue is rejected as in .NET; Java's replace would otherwise insert newValue
		// between every character.
		if (oldValue.isEmpty())
			throw new com.aspose.slides.exceptions.ArgumentException("String cannot be of zero length.", "oldValue");
		// A null newValue deletes every occurrence of oldValue.
		return s.replace(oldValue, newValue == null ? "" : newValue);
	}

	/**
	 * Replace(oldChar, newChar).
	 */
	public static String replace(String s, char oldChar, char newChar)
	{
		return s.replace(oldChar, newChar);
	}

	/**
	 * EndsWith (ordinal).
	 */
	public static boolean endsWith(String s, String value)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		return s.endsWith(value);
	}

	/**
	 * Equals(a, b, comparisonType): 1, 3 and 5 ignore case, the others compare exactly.
	 */
	public static boolean equals(String a, String b, short comparisonType)
	{
		if (a == null || b == null)
			return a == b;
		// The odd values are the case-insensitive kinds; equalsIgnoreCase compares character by
		// character with no culture rules.
		return comparisonType == 1 || comparisonType == 3 || comparisonType == 5 ? a.equalsIgnoreCase(b) : a.equals(b);
	}
}
