package com.aspose.slides.internal.util;

/**
 * Hash codes of several values, as {@link HashHelper}, under the name some files use.
 */
public final class HashCodes
{
	private HashCodes()
	{
	}

	/**
	 * One hash code made from the hash codes of the values; null counts as 0.
	 */
	public static int combine(Object... values)
	{
		return HashHelper.combine(values);
	}
}
