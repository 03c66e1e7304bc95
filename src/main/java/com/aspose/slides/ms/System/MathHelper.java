/*
 * Gives the library's .NET-style math calls in Java. Most methods pass straight to java.lang.Math.
 * Where .NET semantics differ, the methods add checks or a rounding rule: overflow on the smallest
 * int, argument checks, and rounding of midpoints to even.
 */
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

	/**
	 * The absolute value; the smallest int, which has none, throws ArithmeticException (.NET
	 * throws OverflowException).
	 */
	public static int abs(int value)
	{
		// absExact throws instead of returning Integer.MIN_VALUE unchanged, which is what Math.abs
		// would do.
		return Math.absExact(value);
	}

	public static float max(float a, float b)
	{
		return Math.max(a, b);
	}

	/**
	 * The value limited to min..max (.NET Math.Clamp); a min above max throws.
	 */
	public static double clamp(double value, double min, double max)
	{
		// Equal bounds are allowed and pin every value to that bound.
		if (min > max)
			throw new com.aspose.slides.exceptions.ArgumentException("'" + min + "' cannot be greater than " + max + ".");
		// A NaN value fails both comparisons and comes back as NaN.
		return value < min ? min : value > max ? max : value;
	}

	/**
	 * The value rounded to the number of fractional digits (0..15), a midpoint to the even digit,
	 * as .NET Math.Round(double, int): the value is scaled by 10^digits, rounded and scaled back.
	 */
	public static double round(double value, int digits)
	{
		if (digits < 0 || digits > 15)
			throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException("digits", "Rounding digits must be between 0 and 15, inclusive.");
		// Magnitudes of 1e16 and above are returned untouched, since doubles that large carry no
		// fractional digits.
		if (Math.abs(value) < 1e16)
		{
			double power10 = Math.pow(10, digits);
			// rint rounds ties to even, so round(0.125, 2) scales to 12.5, rounds to 12 and
			// returns 0.12.
			value = Math.rint(value * power10) / power10;
		}
		return value;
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

	/**
	 * Round(value): to the nearest integer, halves to the even one (2.5 gives 2).
	 */
	public static double round(double value)
	{
		// Ties go to the even neighbour, so 3.5 gives 4 and -0.5 gives -0.0.
		return Math.rint(value);
	}
}
