/*
 * An immutable key and value pair; Dictionary's enumerator creates a fresh one for each entry, and
 * neither part is checked for null.
 */
package com.aspose.slides.Collections.Generic;

/**
 * A key with its value.
 */
public class KeyValuePair<TKey, TValue>
{
	private final TKey key;
	private final TValue value;

	public KeyValuePair(TKey key, TValue value)
	{
		this.key = key;
		this.value = value;
	}

	public TKey getKey()
	{
		return key;
	}

	public TValue getValue()
	{
		return value;
	}
}
