package com.aspose.slides.ms.System;

import com.aspose.slides.internal.globalization.CultureInfo;

import java.math.BigDecimal;

/**
 * .NET Double members under the short names that some files call.
 */
public final class w3
{
	private w3()
	{
	}

	/**
	 * IsNaN.
	 */
	public static boolean b9(double d)
	{
		return Double.isNaN(d);
	}

	/**
	 * ToString(provider), as the invariant culture writes it: the shortest text that reads back
	 * as the same value ("1.5", "2", "NaN").
	 */
	public static String a3(double d, CultureInfo provider)
	{
		if (Double.isNaN(d))
			return "NaN";
		if (Double.isInfinite(d))
			return d > 0 ? "Infinity" : "-Infinity";
		return new BigDecimal(Double.toString(d)).stripTrailingZeros().toPlainString();
	}
}
