/*
 * Supplies the library's single ordinal string equality comparer for keyed collections. Equality
 * tolerates nulls, but hashing rejects them, as .NET dictionaries require non-null keys.
 */
package com.aspose.slides.ms.System;

import com.aspose.slides.Collections.Generic.IGenericEqualityComparer;
import com.aspose.slides.exceptions.ArgumentNullException;

/**
 * Compares strings as dictionary keys, as the .NET StringComparer.
 */
public final class StringComparer implements IGenericEqualityComparer<String>
{
	/**
	 * One stateless instance is shared by every caller, since the comparer holds no settings.
	 */
	private static final StringComparer DEFAULT = new StringComparer();

	private StringComparer()
	{
	}

	/**
	 * The comparer that takes two strings as equal when they hold the same characters, case
	 * included (.NET default string equality, as StringComparer.Ordinal).
	 */
	public static StringComparer getDefault()
	{
		return DEFAULT;
	}

	public boolean equalsT(String x, String y)
	{
		// Two nulls compare equal, and a null never equals a non-null string.
		return x == null ? y == null : x.equals(y);
	}

	/**
	 * The hash of the string; null throws ArgumentNullException.
	 */
	public int hashCodeT(String obj)
	{
		if (obj == null)
			throw new ArgumentNullException("obj");
		// String.hashCode agrees with String.equals, so strings that equalsT accepts always hash
		// alike.
		return obj.hashCode();
	}
}
