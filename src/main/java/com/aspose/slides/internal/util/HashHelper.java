/*
 * Folds values with Arrays.hashCode, h = 31*h + hash starting from 1, so order matters: combine(1,
 * 2) gives 31*32+2 = 994.
 */
package com.aspose.slides.internal.util;

/**
 * Hash codes of several values, as the .NET HashCode.Combine.
 */
public final class HashHelper
{
	private HashHelper()
	{
	}

	/**
	 * One hash code made from the hash codes of the values; null counts as 0.
	 */
	public static int combine(Object... values)
	{
		return java.util.Arrays.hashCode(values);
	}
}
