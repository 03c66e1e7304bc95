package com.aspose.slides.ms.System;

/**
 * Object members, as {@link ObjectHelper}, under the name some files use.
 */
public final class ObjectExtensions
{
	private ObjectExtensions()
	{
	}

	public static boolean referenceEquals(Object a, Object b)
	{
		return ObjectHelper.referenceEquals(a, b);
	}

	/**
	 * The runtime class of the object (.NET Object.GetType()).
	 */
	public static Class<?> getType(Object obj)
	{
		return ObjectHelper.getType(obj);
	}
}
