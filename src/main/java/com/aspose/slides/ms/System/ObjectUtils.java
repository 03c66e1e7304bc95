package com.aspose.slides.ms.System;

/**
 * Object members, as {@link ObjectHelper}, under the name some files use.
 */
public final class ObjectUtils
{
	private ObjectUtils()
	{
	}

	public static boolean referenceEquals(Object a, Object b)
	{
		return ObjectHelper.referenceEquals(a, b);
	}
}
