package com.aspose.slides.ms.System;

/**
 * The base of the enumeration classes that register through {@link b3}, and .NET Enum.Parse, under
 * the name that some files use; the registry is {@link EnumBase}'s.
 */
public abstract class y1 extends EnumBase
{
	protected y1()
	{
	}

	/**
	 * The value of the name in the registered enumeration; an unknown name throws ArgumentException.
	 */
	public static long parse(Class<?> type, String value)
	{
		return Enums.parse(type, value);
	}

	/**
	 * The registration of a simple enumeration.
	 */
	public static class b3 extends SimpleEnumInfo
	{
		public b3(Class<?> type, Class<?> underlyingType)
		{
			super(type, underlyingType);
		}
	}
}
