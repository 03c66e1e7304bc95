/*
 * Copies every key/value pair from one Dictionary into another. It iterates the source, adds each
 * pair to the target, and finally disposes the iterator when it implements IDisposable.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

class DictionaryCopier
{
	public static <TKey, TValue> void addAllEntries(Dictionary<TKey, TValue> source, Dictionary<TKey, TValue> target)
	{
		// A null source raises BinaryConversionException before anything is copied.
		if (source == null)
		{
			String message = StringHelper.format("You should to set  in the '{0}' class a required parameter '{1}'!", new Object[] {"DictionaryExtension", "dictionaryToAdd"});
			throw new BinaryConversionException(message);
		}
		Iterator iterator = source.iterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair entry = (KeyValuePair)iterator.next();
				// How a duplicate key behaves is up to target.addItem; if it throws, pairs already
				// added stay in the target.
				target.addItem((TKey)entry.getKey(), (TValue)entry.getValue());
			}
		}
		finally
		{
			// Runs even when addItem throws, so the iterator is always released.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
	}
}
