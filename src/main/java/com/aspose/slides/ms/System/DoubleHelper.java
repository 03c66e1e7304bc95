/*
 * Mirrors .NET Double members. Parsing normalizes the culture's separators and then checks the
 * text against a strict pattern, comparison puts NaN first, and formatting goes through BigDecimal
 * to get plain text with no exponent.
 */
package com.aspose.slides.ms.System;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.FormatException;
import com.aspose.slides.internal.globalization.CultureInfo;

import java.text.DecimalFormatSymbols;

/**
 * Double-precision number checks and parsing with .NET behaviour.
 */
public final class DoubleHelper
{
	private DoubleHelper()
	{
	}

	/**
	 * Whether the value is not a number (.NET Double.IsNaN).
	 */
	public static boolean isNaN(double d)
	{
		return Double.isNaN(d);
	}

	/**
	 * Parses a decimal number written in the culture's way, as .NET Double.Parse(string,
	 * IFormatProvider): white space around it, a sign, the culture's group separators, its decimal
	 * separator and an exponent are allowed; other text throws FormatException.
	 */
	public static double parse(String s, CultureInfo provider)
	{
		if (s == null)
			throw new ArgumentNullException("s");
		DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(CultureInfo.toLocale(provider));
		// Group separators are dropped and the decimal separator becomes '.': where ',' is the
		// decimal and '.' the group separator, "1.234,5" becomes "1234.5".
		String t = StringHelper.trim(s).replace(String.valueOf(symbols.getGroupingSeparator()), "")
				.replace(symbols.getDecimalSeparator(), '.');
		// The pattern rejects forms that Double.parseDouble alone would accept, such as "NaN", hex
		// floats or a "d" suffix; "5." and ".5" pass, while "." fails.
		if (!t.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?"))
			throw new FormatException("Input string was not in a correct format.");
		return Double.parseDouble(t);
	}

	/**
	 * Orders numbers as .NET Double.CompareTo: NaN first and equal to itself, -0 equal to 0.
	 */
	public static int compare(double a, double b)
	{
		if (a < b)
			return -1;
		if (a > b)
			return 1;
		if (a == b)
			return 0;
		// This point is reached only when NaN is involved: NaN against a number gives -1, and a
		// number against NaN gives 1.
		if (Double.isNaN(a))
			return Double.isNaN(b) ? 0 : -1;
		return 1;
	}

	/**
	 * ToString(provider), as the invariant culture writes it: the shortest text that reads back
	 * as the same value ("1.5", "2", "NaN").
	 */
	public static String toString(double d, CultureInfo provider)
	{
		if (Double.isNaN(d))
			return "NaN";
		if (Double.isInfinite(d))
			return d > 0 ? "Infinity" : "-Infinity";
		// Double.toString supplies the digits, and BigDecimal then drops the exponent and trailing
		// zeros: 1.0E10 becomes "10000000000" and 2.0 becomes "2"; -0.0 gives "0".
		return new java.math.BigDecimal(Double.toString(d)).stripTrailingZeros().toPlainString();
	}
}
