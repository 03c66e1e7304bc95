/*
 * Keyed bag of values of any type, with a lookup that fails on missing keys instead of returning
 * null.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.ms.System.StringHelper;

public final class Storage
{
	private final Dictionary<String, Object> store = new Dictionary<String, Object>();

	public final <TValue> void put(String key, TValue value)
	{
		store.set_Item(key, value);
	}

	public final <TValue> TValue get(String key)
	{
		// A missing key throws InvalidOperationException naming the key.
		if(!store.containsKey(key))
			throw new InvalidOperationException(StringHelper.format("{0} not found", new Object[]{key}));

		// Unchecked cast: a mismatched TValue surfaces as ClassCastException where the caller uses
		// the result.
		return (TValue)(store.get_Item(key));
	}

	public final boolean containsKey(String key)
	{
		return store.containsKey(key);
	}
}
