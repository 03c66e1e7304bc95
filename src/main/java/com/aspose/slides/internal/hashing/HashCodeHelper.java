package com.aspose.slides.internal.hashing;

/**
 * Hash codes of several values, as the .NET HashCode.Combine, under the name some files use.
 */
public final class HashCodeHelper
{
	private HashCodeHelper()
	{
	}

	/**
	 * One hash code made from the hash codes of the values; null counts as 0.
	 */
	public static int combine(Object... values)
	{
		return com.aspose.slides.internal.util.HashHelper.combine(values);
	}
}
