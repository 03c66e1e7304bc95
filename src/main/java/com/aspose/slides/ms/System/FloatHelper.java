package com.aspose.slides.ms.System;

/**
 * Single-precision number checks with the names the library calls.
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
}
