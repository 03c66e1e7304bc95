/*
 * Adds the .NET List calls that the library uses to an ArrayList, and checks arguments first so
 * the errors come as the library's .NET-style exceptions rather than ArrayList's own. Indexed
 * members check bounds against the size, but insertItem also accepts the size itself, which
 * appends. removeRange takes a start and a count instead of ArrayList's start and end. The
 * iterator wraps ArrayList's, so removing through the enumerator still works.
 */
package com.aspose.slides.Collections.Generic;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A list backed by {@link ArrayList}, with the member names the library calls.
 */
public class List<T> extends ArrayList<T> implements IGenericEnumerable<T>
{
	public List()
	{
	}

	public List(int capacity)
	{
		super(capacity);
	}

	/**
	 * Copies by adding each item in iteration order; a null iterable throws NullPointerException
	 * from the for-each.
	 */
	public List(Iterable<? extends T> items)
	{
		for (T item : items)
			add(item);
	}

	public void addItem(T item)
	{
		add(item);
	}

	public T get_Item(int index)
	{
		checkIndex(index, size());
		return get(index);
	}

	public void set_Item(int index, T item)
	{
		checkIndex(index, size());
		set(index, item);
	}

	public void insertItem(int index, T item)
	{
		// The limit is the size plus one because inserting at the size appends; for example, on a
		// list of 3, index 3 is accepted and 4 is rejected.
		checkIndex(index, size() + 1);
		add(index, item);
	}

	public void removeAt(int index)
	{
		checkIndex(index, size());
		remove(index);
	}

	/**
	 * Removes count items from the index on (.NET List.RemoveRange(int, int)). This replaces
	 * ArrayList's removeRange(from, to), so a view from subList must not be cleared.
	 */
	@Override
	public void removeRange(int index, int count)
	{
		if (index < 0)
			throw new ArgumentOutOfRangeException("index");
		if (count < 0)
			throw new ArgumentOutOfRangeException("count");
		// Written as a subtraction so that index plus count cannot overflow; for example, size 5,
		// index 3 and count 3 give 2 < 3, which throws.
		if (size() - index < count)
			throw new com.aspose.slides.exceptions.ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
		// ArrayList.removeRange takes an exclusive end, so the count becomes index + count.
		super.removeRange(index, index + count);
	}

	public boolean removeItem(T item)
	{
		return remove(item);
	}

	public boolean containsItem(T item)
	{
		return contains(item);
	}

	/**
	 * Copies the items into the array from the index on (.NET List.CopyTo(T[], int)).
	 */
	public void copyToTArray(T[] array, int arrayIndex)
	{
		if (array == null)
			throw new com.aspose.slides.exceptions.ArgumentNullException("array");
		if (arrayIndex < 0)
			throw new ArgumentOutOfRangeException("arrayIndex");
		// Uses the same subtraction form as removeRange: the room from arrayIndex to the end of
		// the array must hold every item.
		if (array.length - arrayIndex < size())
			throw new com.aspose.slides.exceptions.ArgumentException("Destination array was not long enough.");
		for (int i = 0; i < size(); i++)
			array[arrayIndex + i] = get(i);
	}

	/**
	 * The same enumerator as {@link #iterator()}, for callers that ask for the Java form.
	 */
	public IGenericEnumerator<T> iteratorJava()
	{
		return iterator();
	}

	public void addRange(Iterable<? extends T> items)
	{
		for (T item : items)
			add(item);
	}

	@Override
	public IGenericEnumerator<T> iterator()
	{
		final Iterator<T> inner = super.iterator();
		// remove is passed through, so the enumerator can delete the item it last returned;
		// ArrayList's checks for concurrent modification still apply.
		return new IGenericEnumerator<T>()
		{
			public boolean hasNext()
			{
				return inner.hasNext();
			}

			public T next()
			{
				return inner.next();
			}

			public void remove()
			{
				inner.remove();
			}
		};
	}

	private static void checkIndex(int index, int limit)
	{
		if (index < 0 || index >= limit)
			throw new ArgumentOutOfRangeException("index");
	}
}
