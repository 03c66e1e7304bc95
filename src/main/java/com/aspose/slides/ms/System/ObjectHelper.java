package com.aspose.slides.ms.System;

/**
 * Object comparisons with the names the library calls.
 */
public final class ObjectHelper
{
	private ObjectHelper()
	{
	}

	public static boolean referenceEquals(Object a, Object b)
	{
		return a == b;
	}

	/**
	 * The runtime class of the object (.NET Object.GetType()).
	 */
	public static Class<?> getType(Object obj)
	{
		return obj.getClass();
	}
}
