package com.aspose.slides.ms.System;

/**
 * Single-precision number checks, as {@link Single}, under the name some files use.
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
