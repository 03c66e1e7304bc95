package com.aspose.slides.internal.regex;

/**
 * The result of a regular expression search, as the .NET Match.
 */
public class Match
{
	private final String value;

	Match(String value)
	{
		this.value = value;
	}

	/**
	 * Whether the search found a match.
	 */
	public boolean isSuccess()
	{
		return value != null;
	}

	/**
	 * The matched text, or an empty string when there was no match.
	 */
	public String getValue()
	{
		return value == null ? "" : value;
	}
}
