package com.aspose.slides.ms.System;

/**
 * .NET Enum.Parse under the name that some files call.
 */
public final class y1
{
	private y1()
	{
	}

	/**
	 * The value of the name in the registered enumeration; an unknown name throws ArgumentException.
	 */
	public static long parse(Class<?> type, String value)
	{
		return Enums.parse(type, value);
	}
}
