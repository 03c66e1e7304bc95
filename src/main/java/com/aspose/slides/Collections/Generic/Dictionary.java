package com.aspose.slides.Collections.Generic;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.KeyNotFoundException;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A dictionary backed by {@link LinkedHashMap}, with the member names the library calls.
 * It enumerates its pairs in the order they were added.
 */
public class Dictionary<TKey, TValue> extends LinkedHashMap<TKey, TValue> implements IGenericDictionary<TKey, TValue>
{
	public Dictionary()
	{
	}

	public void addItem(TKey key, TValue value)
	{
		checkKey(key);
		if (containsKey(key))
			throw new ArgumentException("An item with the same key has already been added.");
		put(key, value);
	}

	public TValue get_Item(TKey key)
	{
		checkKey(key);
		if (!containsKey(key))
			throw new KeyNotFoundException("The given key was not present in the dictionary.");
		return get(key);
	}

	public void set_Item(TKey key, TValue value)
	{
		checkKey(key);
		put(key, value);
	}

	/**
	 * Puts the value of the key in value[0] and tells whether the key was there.
	 */
	public boolean tryGetValue(TKey key, TValue[] value)
	{
		checkKey(key);
		boolean found = containsKey(key);
		value[0] = found ? get(key) : null;
		return found;
	}

	public IGenericEnumerator<KeyValuePair<TKey, TValue>> iterator()
	{
		final Iterator<Map.Entry<TKey, TValue>> inner = entrySet().iterator();
		return new IGenericEnumerator<KeyValuePair<TKey, TValue>>()
		{
			public boolean hasNext()
			{
				return inner.hasNext();
			}

			public KeyValuePair<TKey, TValue> next()
			{
				Map.Entry<TKey, TValue> e = inner.next();
				return new KeyValuePair<TKey, TValue>(e.getKey(), e.getValue());
			}
		};
	}

	private static void checkKey(Object key)
	{
		if (key == null)
			throw new ArgumentNullException("key");
	}
}
