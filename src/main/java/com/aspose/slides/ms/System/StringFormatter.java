package com.aspose.slides.ms.System;

/**
 * .NET String.Format, as {@link StringHelper#format(String, Object...)}, under the name some files
 * use.
 */
public final class StringFormatter
{
	private StringFormatter()
	{
	}

	public static String format(String format, Object[] args)
	{
		return StringHelper.format(format, args);
	}
}
