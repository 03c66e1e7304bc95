package com.aspose.slides.ms.System;

import com.aspose.slides.exceptions.ArgumentNullException;

/**
 * Integer parsing with .NET Int32.Parse behaviour.
 */
public final class IntParser
{
	private IntParser()
	{
	}

	/**
	 * Parses a decimal integer, allowing leading and trailing white space and a sign, as
	 * Int32.Parse; other text throws {@link NumberFormatException}.
	 */
	public static int parseInt(String s)
	{
		if (s == null)
			throw new ArgumentNullException("s");
		String t = s.trim();
		if (t.startsWith("+"))
			t = t.substring(1);
		return Integer.parseInt(t);
	}
}
