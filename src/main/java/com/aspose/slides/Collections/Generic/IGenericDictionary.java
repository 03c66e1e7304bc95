/*
 * The read side of a .NET-style dictionary: a lookup that throws on a missing key, a presence
 * test, and a lookup that returns its value through a one-element array.
 */
package com.aspose.slides.Collections.Generic;

/**
 * A generic collection of key/value pairs, as the .NET IDictionary&lt;TKey, TValue&gt;.
 */
public interface IGenericDictionary<TKey, TValue> extends IGenericEnumerable<KeyValuePair<TKey, TValue>>
{
	/**
	 * The value of the key; a missing key throws KeyNotFoundException.
	 */
	TValue get_Item(TKey key);

	boolean containsKey(TKey key);

	/**
	 * Puts the value of the key in value[0] and tells whether the key was there.
	 */
	boolean tryGetValue(TKey key, TValue[] value);
}
