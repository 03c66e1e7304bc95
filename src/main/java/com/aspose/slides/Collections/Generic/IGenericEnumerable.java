/*
 * An Iterable whose iterator is narrowed to IGenericEnumerator, so for-each loops work over it.
 */
package com.aspose.slides.Collections.Generic;

/**
 * A generic collection that can be iterated.
 */
public interface IGenericEnumerable<T> extends Iterable<T>
{
	IGenericEnumerator<T> iterator();
}
