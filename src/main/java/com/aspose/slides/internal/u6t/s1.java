package com.aspose.slides.internal.u6t;

import com.aspose.slides.internal.globalization.CultureInfo;

/**
 * The cultures, under the short names that some files call.
 */
public final class s1
{
	private static final CultureInfo INVARIANT = new CultureInfo("");

	private s1()
	{
	}

	/**
	 * CultureInfo.InvariantCulture.
	 */
	public static CultureInfo b9()
	{
		return INVARIANT;
	}
}
