/*
 * Wraps a Java array of any element type, primitive arrays included, so that .NET Array calls can
 * act on it. All access goes through java.lang.reflect.Array because the element type is unknown
 * at compile time.
 */
package com.aspose.slides.ms.System;

import com.aspose.slides.exceptions.ArgumentNullException;

/**
 * A Java array seen as a .NET System.Array.
 */
public final class SystemArray
{
	private final Object array;

	private SystemArray(Object array)
	{
		this.array = array;
	}

	/**
	 * The array (of any element type) as a System.Array; null gives null.
	 */
	public static SystemArray wrap(Object array)
	{
		// The wrapper holds the same array rather than a copy, so changes made through it show in
		// the caller's array.
		return array == null ? null : new SystemArray(array);
	}

	/**
	 * Reverses the order of the elements in place (.NET Array.Reverse(Array)).
	 */
	public static void reverse(SystemArray array)
	{
		if (array == null)
			throw new ArgumentNullException("array");
		Object a = array.array;
		// The indexes meet in the middle: a length of 5 swaps positions 0-4 and 1-3 and leaves 2
		// in place, and an empty array skips the loop.
		for (int i = 0, j = java.lang.reflect.Array.getLength(a) - 1; i < j; i++, j--)
		{
			// Reflection boxes primitive elements on get and unboxes them on set, so an int[] is
			// reversed as well as an Object[].
			Object t = java.lang.reflect.Array.get(a, i);
			java.lang.reflect.Array.set(a, i, java.lang.reflect.Array.get(a, j));
			java.lang.reflect.Array.set(a, j, t);
		}
	}
}
