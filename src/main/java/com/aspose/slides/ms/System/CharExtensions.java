/*
 * Offers .NET Char members as static helpers. toLower leaves casing to the culture's TextInfo, so
 * one character can lower-case differently between cultures.
 */
package com.aspose.slides.ms.System;

/**
 * .NET Char members as static methods, under the names the library calls.
 */
public final class CharExtensions
{
	private CharExtensions()
	{
	}

	/**
	 * The one-character string (.NET Char.ToString()).
	 */
	public static String asString(char c)
	{
		return String.valueOf(c);
	}

	/**
	 * The character in lower case by the culture's casing rules (.NET Char.ToLower(char, CultureInfo)).
	 */
	public static char toLower(char c, com.aspose.slides.internal.globalization.CultureInfo culture)
	{
		// A null culture is refused before it is used, so the caller gets ArgumentNullException
		// instead of NullPointerException.
		if (culture == null)
			throw new com.aspose.slides.exceptions.ArgumentNullException("culture");
		return culture.getTextInfo().toLower(c);
	}
}
