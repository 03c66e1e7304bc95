package com.aspose.slides.ms.System;

/**
 * .NET string members (String.Format, String.Concat) with the names the library calls.
 */
public final class Strings
{
	private Strings()
	{
	}

	/**
	 * Composite formatting, as {@link StringHelper#format(String, Object...)}.
	 */
	public static String format(String format, Object... args)
	{
		return StringHelper.format(format, args);
	}

	/**
	 * The parts joined; null parts count as empty.
	 */
	public static String concat(String... parts)
	{
		return StringHelper.concat(parts);
	}
}
