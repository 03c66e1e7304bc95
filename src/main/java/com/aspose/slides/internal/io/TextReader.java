/*
 * Character reader over a fixed string with one forward-only cursor that readLine and readToEnd
 * share; nothing moves it back.
 */
package com.aspose.slides.internal.io;

import com.aspose.slides.exceptions.ArgumentNullException;

/**
 * A reader of characters over a string, as the .NET StringReader that callers pass as a TextReader.
 */
public class TextReader
{
	private final String text;
	/**
	 * Index of the next character to read, from 0 up to text.length().
	 */
	private int position;

	public TextReader(String text)
	{
		if (text == null)
			throw new ArgumentNullException("s");
		this.text = text;
	}

	/**
	 * Reads all characters from the current position to the end.
	 */
	public String readToEnd()
	{
		// At the end this returns "" and leaves the position where it is.
		String rest = text.substring(position);
		position = text.length();
		return rest;
	}

	/**
	 * Reads the characters up to the next line break ("\n", "\r" or "\r\n", which is passed over);
	 * null at the end.
	 */
	public String readLine()
	{
		if (position >= text.length())
			return null;
		int start = position;
		while (position < text.length() && text.charAt(position) != '\n' && text.charAt(position) != '\r')
			position++;
		String line = text.substring(start, position);
		// Passes over one break only: "a\r\nb" reads "a" then "b", but "a\n\nb" reads "a", "" and
		// "b"; a final "a\n" gives "a" and then null, not an empty line.
		if (position < text.length() && text.charAt(position++) == '\r' && position < text.length() && text.charAt(position) == '\n')
			position++;
		return line;
	}
}
