package com.aspose.slides.ms.System;

/**
 * Orders numbers as .NET Double.CompareTo: NaN first and equal to itself, -0 equal to 0.
 */
public final class NumericComparer
{
	private NumericComparer()
	{
	}

	public static int compare(double a, double b)
	{
		if (a < b)
			return -1;
		if (a > b)
			return 1;
		if (a == b)
			return 0;
		if (Double.isNaN(a))
			return Double.isNaN(b) ? 0 : -1;
		return 1;
	}
}
