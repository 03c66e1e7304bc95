package com.aspose.slides.ms.System;

/**
 * .NET Enum.GetName under the short name that some files call.
 */
public final class a0
{
	private a0()
	{
	}

	/**
	 * The name of the value in the registered enumeration, or null.
	 */
	public static String a3(Class<?> type, long value)
	{
		return Enums.getName(type, value);
	}
}
