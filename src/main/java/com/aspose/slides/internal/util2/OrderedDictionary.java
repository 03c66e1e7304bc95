/*
 * Keeps key-value pairs in insertion order by pairing a list of entries with a Dictionary that
 * maps each key to its entry's position in that list. Inserts, updates and lookups go through the
 * index to find the position and then read or write the list, so the two must stay in step: same
 * size, and each mapped index pointing at the entry with that key. Removal deletes from both and
 * then renumbers the whole index, because later entries shift down. Every method taking a bare key
 * rejects null.
 */
package com.aspose.slides.internal.util2;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericCollection;
import com.aspose.slides.Collections.Generic.IGenericDictionary;
import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.IGenericEqualityComparer;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.KeyNotFoundException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.diagnostics.Debug;
import com.aspose.slides.internal.reflection.TypeHelper;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.StringHelper;

public class OrderedDictionary<TKey, TValue> implements IGenericDictionary
{
    private final List<KeyValuePair<TKey, TValue>> entries;
    private final Dictionary<TKey, Integer> indexByKey;

    // Erased class tokens; the value class supplies the default value for failed lookups.
	private Class<TKey> keyClass;
	private Class<TValue> valueClass;

    public OrderedDictionary(Class<TKey> keyClass, Class<TValue> valueClass)
    {
		this(keyClass, valueClass, null, null);
    }

	/**
	 * Builds new containers from other's list and index, the index using comparer, so later adds
	 * and removes on this copy leave other's containers alone.
	 */
	public OrderedDictionary(Class<TKey> keyClass, Class<TValue> valueClass, OrderedDictionary<TKey, TValue> other, IGenericEqualityComparer<TKey> comparer)
	{
		this.keyClass = keyClass;
		this.valueClass = valueClass;

        this.entries = other != null ? new List<>(other.entries) : new List<>();
        this.indexByKey = other != null ? new Dictionary<>(other.indexByKey, comparer) : new Dictionary<>(comparer);
    }

	@Override
	public final void addItem(Object key, Object value)
	{
		requireKey(key);

		// The duplicate check comes first, so a failed add leaves both containers untouched.
		if (containsKey(key))
			throw new ArgumentException("An element with the same key already exists");

		entries.addItem(new KeyValuePair<>(key, value));
		// The new entry is last in the list, so its index is size minus one: with two entries
		// already present it gets 2.
		indexByKey.addItem(key, entries.size() - 1);
	}

	public final void addPair(KeyValuePair<TKey, TValue> keyValuePair)
	{
		addItem(keyValuePair.getKey(), keyValuePair.getValue());
	}

	@Override
	public final Object get_Item(Object key)
	{
		requireKey(key);

		// A one-element array serves as the out parameter of tryGetValue; its initial 0 is read
		// but used only when found is true.
		Integer[] indexWrapper = { 0 };
		boolean found = indexByKey.tryGetValue(key, indexWrapper);
		int index = indexWrapper[0];
		if (found)
			return entries.get_Item(index).getValue();

		throw new KeyNotFoundException(StringHelper.format("The '{0}' was not found", new Object[] { key }));
	}

	@Override
	public final void set_Item(Object key, Object value)
	{
		requireKey(key);

		Integer[] indexWrapper = { 0 };
		boolean found = indexByKey.tryGetValue(key, indexWrapper);
		int index = indexWrapper[0];
		if (found)
		{
			// An existing key is replaced at its current position, so an update keeps the order
			// and the index needs no change; a new key is appended just as in addItem.
			entries.set_Item(index, new KeyValuePair<>(key, value));
			return;
		}

		entries.addItem(new KeyValuePair<>(key, value));
		indexByKey.addItem(key, entries.size() - 1);
	}

	@Override
	public final boolean tryGetValue(Object key, Object[] value)
	{
		requireKey(key);

		Integer[] indexWrapper = { 0 };
		boolean found = indexByKey.tryGetValue(key, indexWrapper);
		int index = indexWrapper[0];
		if (found)
		{
			value[0] = entries.get_Item(index).getValue();
			return true;
		}

		value[0] = TypeHelper.defaultValue(valueClass);
		return false;
	}

	public final boolean containsPair(KeyValuePair<TKey, TValue> keyValuePair)
	{
		return entries.containsItem(keyValuePair.Clone());
	}

    @Override
    public final boolean containsKey(Object key)
    {
		requireKey(key);
		return indexByKey.containsKey(key);
    }

	@Override
	public final void clear()
	{
		entries.clear();
		indexByKey.clear();
	}

	public final boolean removePair(KeyValuePair<TKey, TValue> keyValuePair)
	{
		Integer[] indexWrapper = { 0 };
		// Matches only when the key is indexed and the stored value equals the given one; the &&
		// keeps the list read from running for a missing key.
		boolean found = indexByKey.tryGetValue(keyValuePair.getKey(), indexWrapper) && entries.get_Item(indexWrapper[0].intValue()).getValue().equals(keyValuePair.getValue());
		int index = indexWrapper[0];
		if (!found)
			return false;

		entries.removeAt(index);
		indexByKey.removeItemByKey(keyValuePair.getKey());
		// Example: entries a, b, c at 0, 1, 2; removing b leaves a and c in the list with c still
		// mapped to 2, and rebuildIndex resets it to 1. Each removal costs a pass over all
		// remaining entries.
		rebuildIndex();
		return true;
	}

	@Override
	public final boolean removeItemByKey(Object key)
	{
		requireKey(key);

		Integer[] indexWrapper = { 0 };
		boolean found = indexByKey.tryGetValue(key, indexWrapper);
		int index = indexWrapper[0];
		if (!found)
			return false;

		entries.removeAt(index);
		indexByKey.removeItemByKey(key);
		rebuildIndex();
		return true;
	}

	@Override
	public final IGenericCollection<TKey> getKeys()
	{
		// Keys come from the index Dictionary rather than the ordered list, so their order is
		// whatever that Dictionary enumerates; getValues walks the list instead.
		return indexByKey.getKeys();
	}

	@Override
	public final IGenericEnumerator<KeyValuePair<TKey, TValue>> iterator()
	{
		return entries.iterator();
	}

	public final void copyPairsTo(KeyValuePair<TKey, TValue>[] array, int arrayIndex)
	{
		throw new NotImplementedException();
	}

	@Override
	public final int size()
	{
		return entries.size();
	}

	@Override
	public final boolean isReadOnly()
	{
		throw new NotImplementedException();
	}

	@Override
	public final IGenericCollection<TValue> getValues()
	{
		Object[] values = new Object[entries.size()];
		for (int i = 0; i < entries.size(); ++i)
			values[i] = entries.get_Item(i).getValue();
		return ArrayHelper.asCollection((Object[]) values);
	}

    // Helpers.
    private void rebuildIndex()
    {
		// Both removal paths delete one entry from each container before calling this, so the
		// sizes match; the loop then overwrites each key's stored index with its list position.
		Debug.assertTrue(entries.size() == indexByKey.size());

		for (int i = 0; i < entries.size(); ++i)
			indexByKey.set_Item(entries.get_Item(i).getKey(), i);
    }

	private static <TKey> void requireKey(TKey key)
	{
		if (key == null)
			throw new ArgumentNullException("Key cannot be null");
	}

	@Override
	public boolean removeItem(Object o)
	{
		// The cast checks only that o is a KeyValuePair; any other object throws
		// ClassCastException here.
		return removePair((KeyValuePair<TKey, TValue>)o);
	}

	@Override
	public void copyToTArray(Object[] objects, int i)
	{
		copyPairsTo((KeyValuePair<TKey, TValue>[])objects, i);
	}

	@Override
	public boolean containsItem(Object o)
	{
		return containsPair((KeyValuePair<TKey, TValue>)o);
	}

	@Override
	public void addItem(Object o)
	{
		addPair((KeyValuePair<TKey, TValue>)o);
	}
}
