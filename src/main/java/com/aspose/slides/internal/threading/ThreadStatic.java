/*
 * Gives each thread its own value; ThreadLocal calls initialValue on a thread's first get, so
 * every thread starts with the same reference.
 */
package com.aspose.slides.internal.threading;

/**
 * A .NET [ThreadStatic] field: each thread sees its own value, which starts as the initial value.
 */
public class ThreadStatic<T> extends ThreadLocal<T>
{
	private final T initialValue;

	public ThreadStatic(T initialValue)
	{
		this.initialValue = initialValue;
	}

	@Override
	protected T initialValue()
	{
		return initialValue;
	}
}
