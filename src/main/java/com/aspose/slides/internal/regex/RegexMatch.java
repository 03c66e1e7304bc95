package com.aspose.slides.internal.regex;

/**
 * The result of a regular expression search with its place in the input, as the .NET Match.
 */
public class RegexMatch extends Match
{
	private final int index;

	RegexMatch(String value, int index)
	{
		super(value);
		this.index = index;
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
		return getValue().length();
	}
}
