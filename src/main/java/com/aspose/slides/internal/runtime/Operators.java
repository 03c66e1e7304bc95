/*
 * Static helpers for type tests and numeric casts.
 */
package com.aspose.slides.internal.runtime;

/**
 * Language operators (type tests, casts) with the names the library calls.
 */
public final class Operators
{
	private Operators()
	{
	}

	/**
	 * The "is" operator: whether the object is an instance of the type (false for null).
	 */
	public static boolean isInstanceOf(Object obj, Class<?> type)
	{
		// A null type throws NullPointerException, since isInstance is called on it.
		return type.isInstance(obj);
	}

	/**
	 * The .NET cast to float of a value whose .NET TypeCode is given.
	 */
	public static float castToFloat(double value, int typeCode)
	{
		// Narrows to the nearest float, so 0.1 becomes 0.1f.
		return (float) value;
	}
}
