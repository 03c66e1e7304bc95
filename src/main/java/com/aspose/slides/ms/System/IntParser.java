/*
 * Parses decimal and hexadecimal integer text with .NET parsing rules. The strict parse throws on
 * bad text, while tryParse reports failure through its return value and a one-element array.
 */
package com.aspose.slides.ms.System;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.globalization.CultureInfo;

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
		// Java trim removes every character at or below U+0020 at either end, so " 42\t" becomes
		// "42".
		String t = s.trim();
		// Only one leading '+' is stripped, so "+42" gives 42 and "++42" still fails in
		// Integer.parseInt.
		if (t.startsWith("+"))
			t = t.substring(1);
		return Integer.parseInt(t);
	}

	/**
	 * TryParse(s, styles, provider, out result). Styles are .NET NumberStyles flags: 1 and 2 allow
	 * leading and trailing white space, 4 a leading sign, 512 hexadecimal digits (read as the
	 * 32-bit pattern, so "ffffffff" is -1). On failure result[0] is 0.
	 */
	public static boolean tryParse(String s, int styles, CultureInfo provider, int[] result)
	{
		// The result is zeroed first, so every false return below leaves 0 in result[0].
		result[0] = 0;
		if (s == null)
			return false;
		String t = s;
		if ((styles & 1) != 0)
			t = t.replaceAll("^\\s+", "");
		if ((styles & 2) != 0)
			t = t.replaceAll("\\s+$", "");
		try
		{
			if ((styles & 512) != 0)
			{
				// The pattern allows at most 8 hex digits, so the value fits in 32 bits; a sign or
				// a "0x" prefix is rejected.
				if (!t.matches("[0-9a-fA-F]{1,8}"))
					return false;
				// The digits are read as a long and then narrowed, because Integer.parseInt in
				// radix 16 rejects anything above 7fffffff.
				result[0] = (int) Long.parseLong(t, 16);
				return true;
			}
			// With flag 4, "-12" and "+12" match; without it, only bare digits match.
			if (!t.matches(((styles & 4) != 0 ? "[-+]?" : "") + "[0-9]+"))
				return false;
			result[0] = Integer.parseInt(t.startsWith("+") ? t.substring(1) : t);
			return true;
		}
		catch (NumberFormatException e)
		{
			// Text can pass the digit pattern and still overflow an int, as "99999999999" does;
			// that case lands here and returns false.
			return false;
		}
	}
}
