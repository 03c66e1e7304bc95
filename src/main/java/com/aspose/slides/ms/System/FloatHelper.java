/*
 * Parses floats by turning .NET NumberStyles flags into a regular expression, and formats them
 * through BigDecimal to get plain text.
 */
package com.aspose.slides.ms.System;

import com.aspose.slides.internal.globalization.CultureInfo;

import java.math.BigDecimal;

/**
 * Single-precision number checks, parsing and formatting with the names the library calls.
 */
public final class FloatHelper
{
	private FloatHelper()
	{
	}

	public static boolean isNaN(float f)
	{
		return Float.isNaN(f);
	}

	/**
	 * TryParse(s, out result) with the default styles (Float | AllowThousands).
	 */
	public static boolean tryParse(String s, float[] result)
	{
		// 7 | 32 | 64 | 128 is 231, which allows white space on both sides, a sign, a decimal
		// point, thousands separators and an exponent.
		return tryParse(s, 7 | 32 | 64 | 128, null, result);
	}

	/**
	 * TryParse(s, styles, provider, out result). Styles are .NET NumberStyles flags: 1 and 2 allow
	 * leading and trailing white space, 4 a leading sign, 32 a decimal point, 64 thousands
	 * separators, 128 an exponent. On failure result[0] is 0.
	 */
	public static boolean tryParse(String s, int styles, CultureInfo provider, float[] result)
	{
		result[0] = 0;
		if (s == null)
			return false;
		String t = s;
		if ((styles & 1) != 0)
			t = t.replaceAll("^\\s+", "");
		if ((styles & 2) != 0)
			t = t.replaceAll("\\s+$", "");
		StringBuilder pattern = new StringBuilder();
		if ((styles & 4) != 0)
			pattern.append("[-+]?");
		pattern.append((styles & 64) != 0 ? "[0-9,]*" : "[0-9]*");
		if ((styles & 32) != 0)
			pattern.append("(\\.[0-9]*)?");
		if ((styles & 128) != 0)
			pattern.append("([eE][-+]?[0-9]+)?");
		// The second pattern requires a digit before any exponent, so "", ".", "-" and "e5" fail;
		// with all flags set, " 1,234.5 " gives 1234.5.
		if (!t.matches(pattern.toString()) || !t.matches("[^eE]*[0-9].*"))
			return false;
		// Commas may sit anywhere among the digits and are dropped here; a value too large for
		// float becomes infinity.
		result[0] = Float.parseFloat(t.replace(",", ""));
		return true;
	}

	/**
	 * ToString(provider): the shortest text that reads back as the same value, without an
	 * exponent for ordinary magnitudes ("0.75", "2", "NaN").
	 */
	public static String toString(float f, CultureInfo provider)
	{
		if (Float.isNaN(f))
			return "NaN";
		if (Float.isInfinite(f))
			return f > 0 ? "Infinity" : "-Infinity";
		// Float.toString supplies the digits: 1.0E10f gives "10000000000" and 3.0f gives "3".
		return new BigDecimal(Float.toString(f)).stripTrailingZeros().toPlainString();
	}
}
