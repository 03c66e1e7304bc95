package com.aspose.slides.ms.System;

/**
 * .NET Math members under the short names that some files call.
 */
public final class d2
{
	private d2()
	{
	}

	/**
	 * Round(value): to the nearest integer, halves to the even one (2.5 gives 2).
	 */
	public static double w7(double value)
	{
		return Math.rint(value);
	}
}
