/*
 * Exposes a Dictionary through the IGenericDictionary interface by forwarding each call to it. The
 * pair-typed methods hand a Clone of each KeyValuePair to the dictionary. The Object-typed
 * collection overrides at the end cast their argument and route through those pair methods. The
 * constructor stores the given dictionary reference itself, so changes made through either object
 * show in both.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericCollection;
import com.aspose.slides.Collections.Generic.IGenericDictionary;
import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.exceptions.ArgumentNullException;

final class DictionaryWrapper<TKey, TValue> implements IGenericDictionary
{
	private final Dictionary<TKey, TValue> dictionary;

	private IGenericDictionary<TKey, TValue> getDelegate()
	{
		return dictionary;
	}

	/**
	 * A null dictionary is rejected with an ArgumentNullException whose parameter name is
	 * implementation.
	 */
	public DictionaryWrapper(Dictionary<TKey, TValue> dictionary)
	{
		if (dictionary == null)
			throw new ArgumentNullException("implementation");

		this.dictionary = dictionary;
	}

	public final IGenericEnumerator<KeyValuePair<TKey, TValue>> iterator()
	{
		return getDelegate().iterator();
	}

	public final void addPair(KeyValuePair<TKey, TValue> pair)
	{
		// A Clone of the pair is passed instead of the caller's instance; containsPair and
		// removePair do the same.
		getDelegate().addItem(pair.Clone());
	}

	public final void clear()
	{
		getDelegate().clear();
	}

	public final boolean containsPair(KeyValuePair<TKey, TValue> pair)
	{
		return getDelegate().containsItem(pair.Clone());
	}

	public final void copyPairsTo(KeyValuePair<TKey, TValue>[] pairs, int pairIndex)
	{
		getDelegate().copyToTArray(pairs, pairIndex);
	}

	public final boolean removePair(KeyValuePair<TKey, TValue> pair)
	{
		return getDelegate().removeItem(pair.Clone());
	}

	public final int size()
	{
		return getDelegate().size();
	}

	public final boolean isReadOnly()
	{
		return getDelegate().isReadOnly();
	}

	public final boolean containsKey(Object key)
	{
		// A null key gives false here without reaching the dictionary; the other key-based methods
		// pass null through.
		if (key == null)
			return false;

		return getDelegate().containsKey(key);
	}

	public final void addItem(Object key, Object value)
	{
		getDelegate().addItem(key, value);
	}

	public final boolean removeItemByKey(Object key)
	{
		return getDelegate().removeItemByKey(key);
	}

	public final boolean tryGetValue(Object key, Object[] value)
	{
		return getDelegate().tryGetValue(key, value);
	}

	public final Object get_Item(Object key)
	{
		return getDelegate().get_Item(key);
	}
	public final void set_Item(Object key, Object value)
	{
		getDelegate().set_Item(key, value);
	}
	public final IGenericCollection<TKey> getKeys()
	{
		return getDelegate().getKeys();
	}

	public final IGenericCollection<TValue> getValues()
	{
		return getDelegate().getValues();
	}
	



	/**
	 * Each of these overrides casts its argument to the pair types. An argument of another runtime
	 * type, or an array that is not really a KeyValuePair array, fails with ClassCastException
	 * before the dictionary is touched.
	 */
	@Override
	public boolean removeItem(Object item)
	{
	    //noinspection unchecked
		return removePair((KeyValuePair<TKey, TValue>)item);
	}

	@Override
	public void copyToTArray(Object[] array, int arrayIndex)
	{
        //noinspection unchecked
		copyPairsTo((KeyValuePair<TKey, TValue>[])array, arrayIndex);
	}

	@Override
	public boolean containsItem(Object item)
	{
        //noinspection unchecked
		return containsPair((KeyValuePair<TKey, TValue>)item);
	}

	@Override
	public void addItem(Object item)
	{
        //noinspection unchecked
		addPair((KeyValuePair<TKey, TValue>)item);
	}
}
