package com.aspose.slides.ms.System;

/**
 * Math functions with the names the library calls, under the name some files use.
 */
public final class MathUtils
{
	private MathUtils()
	{
	}

	public static double abs(double value)
	{
		return Math.abs(value);
	}

	public static double atan2(double y, double x)
	{
		return Math.atan2(y, x);
	}

	public static double pow(double x, double y)
	{
		return Math.pow(x, y);
	}

	public static double sqrt(double d)
	{
		return Math.sqrt(d);
	}
}
