/*
 * Gives .NET Object comparison and type queries as static calls that accept null arguments where
 * .NET does.
 */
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
	 * Whether the two objects are equal (.NET Object.Equals(a, b)): the same reference, or both
	 * not null and equal by the first one's equals.
	 */
	public static boolean areEqual(Object a, Object b)
	{
		if (a == b)
			return true;
		// Two nulls were already caught by the reference test above, so a single null here gives
		// false.
		return a != null && b != null && a.equals(b);
	}

	/**
	 * The runtime class of the object (.NET Object.GetType()).
	 */
	public static Class<?> getType(Object obj)
	{
		// A null object throws NullPointerException from getClass.
		return obj.getClass();
	}
}
