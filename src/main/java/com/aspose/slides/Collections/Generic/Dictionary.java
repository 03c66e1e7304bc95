/*
 * Adds the .NET dictionary calls that the library uses to a LinkedHashMap, so pairs keep their
 * insertion order. When a comparer is given, a second map, heldKeys, maps each comparer-wrapped
 * key to the first key stored. Lookups, puts and removes first swap the caller's key for that held
 * key, so the LinkedHashMap sees only one key for each group of keys the comparer calls equal. The
 * .NET-style members reject null keys and throw on duplicate or missing keys, while the plain Map
 * members keep Java's habit of returning null.
 */
package com.aspose.slides.Collections.Generic;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.KeyNotFoundException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A dictionary backed by {@link LinkedHashMap}, with the member names the library calls.
 * It enumerates its pairs in the order they were added.
 */
public class Dictionary<TKey, TValue> extends LinkedHashMap<TKey, TValue> implements IGenericDictionary<TKey, TValue>
{
	/**
	 * Null unless a non-null comparer was given; each member tests this field to choose between
	 * the comparer and plain equals.
	 */
	private IGenericEqualityComparer<TKey> comparer;

	/**
	 * With a comparer: each key held, under the comparer's equality.
	 */
	private HashMap<ComparerKey<TKey>, TKey> heldKeys;

	public Dictionary()
	{
	}

	/**
	 * A dictionary whose keys are compared by the comparer (.NET Dictionary(IEqualityComparer&lt;TKey&gt;)):
	 * a key stays as it was first added, and an equal key finds it. containsKey, get, put, remove and
	 * clear go by the comparer, and so do the members that call them; other Map methods don't.
	 * A null comparer compares keys as {@link #Dictionary()} does.
	 */
	public Dictionary(IGenericEqualityComparer<TKey> comparer)
	{
		if (comparer != null)
		{
			this.comparer = comparer;
			// heldKeys is created only together with comparer, so any branch that finds comparer
			// set can use it.
			this.heldKeys = new HashMap<ComparerKey<TKey>, TKey>();
		}
	}

	public void addItem(TKey key, TValue value)
	{
		checkKey(key);
		// Goes through the overridden containsKey, so with a comparer a key equal to one already
		// held counts as a duplicate.
		if (containsKey(key))
			throw new ArgumentException("An item with the same key has already been added.");
		put(key, value);
	}

	public TValue get_Item(TKey key)
	{
		checkKey(key);
		// The presence check comes first because get returns null both for a missing key and for a
		// key stored with a null value.
		if (!containsKey(key))
			throw new KeyNotFoundException("The given key was not present in the dictionary.");
		return get(key);
	}

	public void set_Item(TKey key, TValue value)
	{
		checkKey(key);
		// Unlike addItem, this replaces the value of an existing key instead of throwing.
		put(key, value);
	}

	/**
	 * Puts the value of the key in value[0] and tells whether the key was there.
	 */
	public boolean tryGetValue(TKey key, TValue[] value)
	{
		checkKey(key);
		boolean found = containsKey(key);
		// value must have at least one element; value[0] is set to null when the key is missing.
		value[0] = found ? get(key) : null;
		return found;
	}

	public IGenericEnumerator<KeyValuePair<TKey, TValue>> iterator()
	{
		// Each step returns a new KeyValuePair of the current entry; the enumerator defines no
		// remove, so Iterator's default remove throws UnsupportedOperationException.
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

	@Override
	public boolean containsKey(Object key)
	{
		return super.containsKey(heldKey(key));
	}

	@Override
	public TValue get(Object key)
	{
		return super.get(heldKey(key));
	}

	@Override
	public TValue put(TKey key, TValue value)
	{
		if (comparer != null)
		{
			// putIfAbsent returns the key already held for an equal key, and the value is stored
			// under that first key; for example, with a case-insensitive comparer, putting Key and
			// then KEY leaves one entry keyed Key that holds the second value.
			TKey held = heldKeys.putIfAbsent(new ComparerKey<TKey>(comparer, key), key);
			if (held != null)
				key = held;
		}
		return super.put(key, value);
	}

	@Override
	@SuppressWarnings("unchecked")
	public TValue remove(Object key)
	{
		if (comparer != null)
		{
			// Drops the held key from heldKeys and then removes the entry under that held key; if
			// no key is held, the caller's key is passed on unchanged.
			TKey held = heldKeys.remove(new ComparerKey<TKey>(comparer, (TKey) key));
			if (held != null)
				key = held;
		}
		return super.remove(key);
	}

	@Override
	public void clear()
	{
		// Both maps are cleared so that no held key outlives its entry.
		super.clear();
		if (comparer != null)
			heldKeys.clear();
	}

	/**
	 * The key held that the comparer takes as equal to this one; without a comparer, or if none is
	 * held, the key itself.
	 */
	@SuppressWarnings("unchecked")
	private Object heldKey(Object key)
	{
		if (comparer == null)
			return key;
		TKey held = heldKeys.get(new ComparerKey<TKey>(comparer, (TKey) key));
		return held != null ? held : key;
	}

	/**
	 * A key that equals and hashes by the comparer.
	 */
	private static final class ComparerKey<T>
	{
		private final IGenericEqualityComparer<T> comparer;
		private final T key;

		ComparerKey(IGenericEqualityComparer<T> comparer, T key)
		{
			this.comparer = comparer;
			this.key = key;
		}

		@Override
		@SuppressWarnings("unchecked")
		public boolean equals(Object other)
		{
			// Equality and hashing both go through the same comparer, which HashMap needs to find
			// equal keys; the comparer of the other wrapper is never consulted.
			return other instanceof ComparerKey && comparer.equalsT(key, ((ComparerKey<T>) other).key);
		}

		@Override
		public int hashCode()
		{
			return comparer.hashCodeT(key);
		}
	}

	private static void checkKey(Object key)
	{
		// Only the .NET-style members call this; the Map methods do not reject a null key.
		if (key == null)
			throw new ArgumentNullException("key");
	}
}
