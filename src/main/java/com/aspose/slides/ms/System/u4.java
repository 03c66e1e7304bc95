package com.aspose.slides.ms.System;

/**
 * .NET Nullable&lt;T&gt; under the short names that some files call.
 */
public class u4<T> extends Nullable<T>
{
	public u4()
	{
		super();
	}

	public u4(T value)
	{
		super(value);
	}

	/**
	 * A copy (the value semantics of the .NET struct).
	 */
	public u4<T> b9()
	{
		return hasValue() ? new u4<T>(getValue()) : new u4<T>();
	}

	/**
	 * HasValue.
	 */
	public boolean s1()
	{
		return hasValue();
	}

	/**
	 * Value; with none it throws InvalidOperationException.
	 */
	public T a3()
	{
		return getValue();
	}

	/**
	 * The != operator: one has a value and the other not, or the values differ. A null reference
	 * counts as no value.
	 */
	public static <T> boolean s1(u4<T> a, u4<T> b)
	{
		return !areEqual(a, b);
	}
}
