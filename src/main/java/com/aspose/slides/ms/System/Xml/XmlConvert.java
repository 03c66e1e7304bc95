/*
 * Formats floats as text in XML with the .NET rules. shortest finds the fewest digits that read
 * back to the same float. toString then chooses plain or exponent form from where the decimal
 * point falls in those digits.
 */
package com.aspose.slides.ms.System.Xml;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * .NET XmlConvert members with the names the library calls.
 */
public final class XmlConvert
{
	private XmlConvert()
	{
	}

	/**
	 * The value as XML writes it (.NET XmlConvert.ToString(Single)): "INF", "-INF", "NaN", "-0", or
	 * the shortest digits that read back to the value, in exponent form ("1E+07", "1.5E-05") when the
	 * point would stand more than max(7, digits) places left of the end or more than 3 zeros right of
	 * it.
	 */
	public static String toString(float value)
	{
		if (Float.isNaN(value))
			return "NaN";
		if (Float.isInfinite(value))
			return value > 0 ? "INF" : "-INF";
		// 1 / -0.0f is negative infinity, which is how negative zero is told apart from positive
		// zero.
		if (value == 0)
			return 1 / value < 0 ? "-0" : "0";
		BigDecimal d = shortest(value);
		String digits = d.unscaledValue().abs().toString();
		// pointPos counts the digits before the decimal point; 123.5 has unscaled 1235 and scale
		// 1, giving 3.
		int pointPos = digits.length() - d.scale();
		// 1000000 has pointPos 7 and stays plain, while 1E7 has pointPos 8, which exceeds max(7,
		// 1), and goes to exponent form.
		if (pointPos <= Math.max(7, digits.length()) && pointPos >= -3)
			return d.toPlainString();
		// For 1.5E-5 the digits are "15" with scale 6, so pointPos is -4 and the exponent is -5,
		// written "1.5E-05".
		int exponent = pointPos - 1;
		StringBuilder sb = new StringBuilder();
		if (value < 0)
			sb.append('-');
		sb.append(digits.charAt(0));
		if (digits.length() > 1)
			sb.append('.').append(digits, 1, digits.length());
		sb.append(exponent < 0 ? "E-" : "E+");
		// The exponent is padded to at least two digits, so 7 is written "07".
		if (Math.abs(exponent) < 10)
			sb.append('0');
		sb.append(Math.abs(exponent));
		return sb.toString();
	}

	/**
	 * The fewest significant digits that read back to the value, rounded from its exact value.
	 */
	private static BigDecimal shortest(float value)
	{
		BigDecimal exact = new BigDecimal(value);
		// Precision grows from one digit upward, so 0.1f, whose exact value is slightly above 0.1,
		// stops at 1 digit as 0.1.
		for (int precision = 1; ; precision++)
		{
			BigDecimal d = exact.round(new MathContext(precision));
			// Nine significant digits always identify a float uniquely, so the loop ends by then
			// at the latest.
			if (d.floatValue() == value || precision >= 9)
				return d.stripTrailingZeros();
		}
	}
}
