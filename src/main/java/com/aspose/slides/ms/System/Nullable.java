/*
 * Wraps an optional value, and Java null marks the absent state. hasValue and getValue both read
 * the one final field. The static comparison treats a null wrapper the same as an empty one.
 */
package com.aspose.slides.ms.System;

/**
 * A value or no value, as .NET Nullable&lt;T&gt;.
 */
public class Nullable<T>
{
	private final T value;

	/**
	 * No value.
	 */
	public Nullable()
	{
		this(null);
	}

	public Nullable(T value)
	{
		this.value = value;
	}

	public boolean hasValue()
	{
		// A null passed to the one-argument constructor is indistinguishable from the no-value
		// constructor.
		return value != null;
	}

	/**
	 * The value; with none it throws InvalidOperationException.
	 */
	public T getValue()
	{
		if (value == null)
			throw new com.aspose.slides.exceptions.InvalidOperationException("Nullable object must have a value.");
		return value;
	}

	/**
	 * Equal when both have no value, or both have equal values.
	 */
	public static <T> boolean areEqual(Nullable<T> a, Nullable<T> b)
	{
		T x = a == null ? null : a.value;
		T y = b == null ? null : b.value;
		// Only the first value's equals is consulted, so the element type's equals must be
		// symmetric for the result to be order-independent.
		return x == null ? y == null : x.equals(y);
	}
}
