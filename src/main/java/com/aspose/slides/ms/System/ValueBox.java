/*
 * Holds one value so that .NET value-type fields can be copied instead of shared. copy builds a
 * fresh box each time, and areEqual compares the held values.
 */
package com.aspose.slides.ms.System;

/**
 * A boxed value that is copied rather than shared, standing for a .NET value type field; a new box
 * holds no value.
 */
public final class ValueBox<T>
{
	private T value;

	public ValueBox()
	{
	}

	/**
	 * A new box holding the same value.
	 */
	public ValueBox<T> copy()
	{
		ValueBox<T> result = new ValueBox<T>();
		// Only the reference is copied, so a mutable held object is still shared by both boxes.
		result.value = value;
		return result;
	}

	/**
	 * Tells whether both boxes are null or hold equal values.
	 */
	public static boolean areEqual(ValueBox<?> a, ValueBox<?> b)
	{
		if (a == null || b == null)
			return a == b;
		// Two null boxes are equal, and a null box never equals a non-null one, even an empty one.
		return a.value == null ? b.value == null : a.value.equals(b.value);
	}
}
