package com.aspose.slides.ms.System;

/**
 * Double-precision number checks with the names the library calls.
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
}
