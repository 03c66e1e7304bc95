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
}
