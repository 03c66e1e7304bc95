package com.aspose.slides.internal.regex;

/**
 * A regular expression, as {@link Regex}, under the name some files use.
 */
public class RegexPattern extends Regex
{
	public RegexPattern(String pattern)
	{
		super(pattern, 0);
	}

	/**
	 * Searches the input for the first match of this pattern.
	 */
	public RegexMatch match(String input)
	{
		return matchFirst(input);
	}
}
