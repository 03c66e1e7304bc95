/*
 * Implementations must give equal hashes to values that equalsT calls equal, or Dictionary's
 * comparer lookups miss.
 */
package com.aspose.slides.Collections.Generic;

/**
 * Tells whether two values are equal and gives the hash that goes with that equality, as the
 * .NET IEqualityComparer&lt;T&gt;.
 */
public interface IGenericEqualityComparer<T>
{
	boolean equalsT(T x, T y);

	int hashCodeT(T obj);
}
