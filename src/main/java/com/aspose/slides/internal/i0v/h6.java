/*
 * Maps each listed string to its position once, at construction, so later lookups are hash lookups
 * instead of string-by-string compares.
 */
package com.aspose.slides.internal.i0v;

import java.util.HashMap;
import java.util.Map;

/**
 * A switch on strings: each string stands for its index in the list.
 */
public final class h6
{
	private final Map<String, Integer> indexes = new HashMap<String, Integer>();

	public h6(String... values)
	{
		for (int i = 0; i < values.length; i++)
			indexes.put(values[i], i);
	}

	/**
	 * The index of the value, or -1 for a value not listed (or null).
	 */
	public int a3(String value)
	{
		Integer index = value == null ? null : indexes.get(value);
		return index == null ? -1 : index;
	}
}
