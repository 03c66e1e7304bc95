package com.aspose.slides.ms.System;

/**
 * Math functions with the names the library calls.
 */
public final class MathHelper
{
	private MathHelper()
	{
	}

	public static float abs(float value)
	{
		return Math.abs(value);
	}

	public static double sin(double a)
	{
		return Math.sin(a);
	}

	public static double cos(double a)
	{
		return Math.cos(a);
	}

	public static double sqrt(double d)
	{
		return Math.sqrt(d);
	}
}
