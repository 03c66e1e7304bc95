/*
 * Immutable search result made only by Regex: a null value marks failure, and every getter reports
 * from it.
 */
package com.aspose.slides.internal.regex;

/**
 * The result of a regular expression search with its place in the input, as the .NET Match.
 */
public class Match
{
	private final String value;
	private final int index;

	Match(String value, int index)
	{
		this.value = value;
		this.index = index;
	}

	/**
	 * Whether the search found a match.
	 */
	public boolean isSuccess()
	{
		// An empty match still succeeds: "x*" against "abc" gives "" at index 0.
		return value != null;
	}

	/**
	 * The matched text, or an empty string when there was no match.
	 */
	public String getValue()
	{
		return value == null ? "" : value;
	}

	/**
	 * Where the match starts in the input; 0 when there was no match.
	 */
	public int getIndex()
	{
		return index;
	}

	/**
	 * The length of the matched text; 0 when there was no match.
	 */
	public int getLength()
	{
		// Measured from the matched text, so it is 0 both for no match and for an empty match.
		return getValue().length();
	}
}
