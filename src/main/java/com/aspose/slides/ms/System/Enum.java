/*
 * Adds two registration classes, Registration and EnumDefinition, which behave exactly like
 * SimpleEnumInfo and so mark an enumeration as not flags; they differ only in name.
 */
package com.aspose.slides.ms.System;

/**
 * The base of the enumeration classes that register through {@link Registration} or
 * {@link EnumDefinition}; the registry is {@link EnumBase}'s.
 */
public abstract class Enum extends EnumBase
{
	protected Enum()
	{
	}

	/**
	 * The registration of a simple enumeration.
	 */
	public static class Registration extends SimpleEnumInfo
	{
		public Registration(Class<?> type, Class<?> underlyingType)
		{
			super(type, underlyingType);
		}
	}

	/**
	 * The registration of a simple enumeration, under the name some enumerations use.
	 */
	public static class EnumDefinition extends SimpleEnumInfo
	{
		public EnumDefinition(Class<?> type, Class<?> underlyingType)
		{
			super(type, underlyingType);
		}
	}
}
