/*
 * Wraps java.util.regex.Pattern with .NET-style entry points: the constructors compile with flags
 * translated from RegexOptions bits, and both match methods run one find and wrap the group and
 * start in a Match, or in Match(null, 0) when nothing is found.
 */
package com.aspose.slides.internal.regex;

import com.aspose.slides.exceptions.ArgumentNullException;

import java.util.regex.Pattern;

/**
 * A regular expression, as the .NET Regex, backed by {@link Pattern}.
 */
public class Regex
{
	private final Pattern pattern;

	private Regex(Pattern pattern)
	{
		this.pattern = pattern;
	}

	/**
	 * The pattern compiled without options (.NET new Regex(string)).
	 */
	public Regex(String pattern)
	{
		this(pattern, 0);
	}

	/**
	 * The pattern compiled with the .NET RegexOptions flags, as {@link #match(String, String, int)}
	 * reads them.
	 */
	public Regex(String pattern, int options)
	{
		if (pattern == null)
			throw new ArgumentNullException("pattern");
		this.pattern = Pattern.compile(pattern, flags(options));
	}

	/**
	 * A regular expression over a compiled Java pattern.
	 */
	public static Regex fromPattern(Pattern pattern)
	{
		// The pattern keeps its own flags; UNIX_LINES and the option mapping are not added here.
		return new Regex(pattern);
	}

	/**
	 * Searches the input for the first match of this pattern.
	 */
	public Match match(String input)
	{
		if (input == null)
			throw new ArgumentNullException("input");
		java.util.regex.Matcher m = pattern.matcher(input);
		return m.find() ? new Match(m.group(), m.start()) : new Match(null, 0);
	}

	/**
	 * Searches the input for the first match of the pattern. Options are the .NET RegexOptions
	 * flags: 1 IgnoreCase, 2 Multiline, 16 Singleline, 32 IgnorePatternWhitespace.
	 */
	public static Match match(String input, String pattern, int options)
	{
		if (input == null)
			throw new ArgumentNullException("input");
		if (pattern == null)
			throw new ArgumentNullException("pattern");
		// The pattern is compiled again on every call.
		java.util.regex.Matcher m = Pattern.compile(pattern, flags(options)).matcher(input);
		return m.find() ? new Match(m.group(), m.start()) : new Match(null, 0);
	}

	private static int flags(int options)
	{
		// As in .NET, '.' stops only at '\n'.
		int flags = Pattern.UNIX_LINES;
		// Bits other than 1, 2, 16 and 32 are ignored, so options 3 gives UNIX_LINES,
		// CASE_INSENSITIVE, UNICODE_CASE and MULTILINE; UNICODE_CASE makes case folding cover
		// letters outside ASCII as well.
		if ((options & 1) != 0)
			flags |= Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
		if ((options & 2) != 0)
			flags |= Pattern.MULTILINE;
		if ((options & 16) != 0)
			flags |= Pattern.DOTALL;
		if ((options & 32) != 0)
			flags |= Pattern.COMMENTS;
		return flags;
	}
}
