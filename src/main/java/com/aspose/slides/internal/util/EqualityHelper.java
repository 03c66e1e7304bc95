package com.aspose.slides.internal.util;

/**
 * Value comparisons with the names the library calls.
 */
public final class EqualityHelper
{
	private EqualityHelper()
	{
	}

	/**
	 * Tells whether both are null or the first equals the second (.NET Object.Equals(a, b)).
	 */
	public static boolean areEqual(Object a, Object b)
	{
		return a == b || (a != null && b != null && a.equals(b));
	}
}
