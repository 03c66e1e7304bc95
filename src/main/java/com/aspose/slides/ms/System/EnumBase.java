/*
 * Keeps a global map from each enumeration class to its registered names and values. Enumerations
 * add themselves from their static initializers, and infoOf forces that initializer to run before
 * it reads the map. Flags enumerations register a FlagsEnumInfo, which Enums names differently.
 */
package com.aspose.slides.ms.System;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The base of the enumeration classes, whose values are int constants. Each enumeration
 * registers its names and values, in its static initializer, with {@link #register(SimpleEnumInfo)};
 * {@link Enums} looks them up.
 */
public abstract class EnumBase
{
	private static final Map<Class<?>, SimpleEnumInfo> REGISTRY = new ConcurrentHashMap<Class<?>, SimpleEnumInfo>();

	protected EnumBase()
	{
	}

	public static void register(SimpleEnumInfo info)
	{
		// A second registration for the same class replaces the first.
		REGISTRY.put(info.type, info);
	}

	/**
	 * The registration of the enumeration type, running its static initializer first; null when
	 * the type registers none.
	 */
	static SimpleEnumInfo infoOf(Class<?> type)
	{
		try
		{
			// Initializing the class runs its registration; without this step, a lookup made
			// before the enumeration's first use would find nothing.
			Class.forName(type.getName(), true, type.getClassLoader());
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
		return REGISTRY.get(type);
	}

	/**
	 * The names and values of an enumeration whose values are not combined.
	 */
	public static class SimpleEnumInfo
	{
		final Class<?> type;
		final Class<?> underlyingType;
		/**
		 * Sorted by signed value, which gives Enums.getName its ascending order when it joins flag
		 * names.
		 */
		final Map<Long, String> namesByValue = new TreeMap<Long, String>();
		final Map<String, Long> valuesByName = new ConcurrentHashMap<String, Long>();

		public SimpleEnumInfo(Class<?> type, Class<?> underlyingType)
		{
			this.type = type;
			this.underlyingType = underlyingType;
		}

		/**
		 * Adds a name with its value; the first name added for a value is its name.
		 */
		public final void addConstant(String name, long value)
		{
			// Example: adding "A" = 1 and then "B" = 1 names the value 1 "A", yet both names parse
			// to 1; a repeated name takes its latest value.
			valuesByName.put(name, value);
			if (!namesByValue.containsKey(value))
				namesByValue.put(value, name);
		}

		boolean isFlags()
		{
			return false;
		}
	}

	/**
	 * The names and values of an enumeration whose values are bit flags that combine.
	 */
	public static class FlagsEnumInfo extends SimpleEnumInfo
	{
		public FlagsEnumInfo(Class<?> type, Class<?> underlyingType)
		{
			super(type, underlyingType);
		}

		@Override
		boolean isFlags()
		{
			return true;
		}
	}

	/**
	 * The registration of a simple enumeration, under the name some enumerations use.
	 */
	public static class Descriptor extends SimpleEnumInfo
	{
		public Descriptor(Class<?> type, Class<?> underlyingType)
		{
			super(type, underlyingType);
		}
	}
}
