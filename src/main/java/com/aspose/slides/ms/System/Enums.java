/*
 * Answers name and value lookups from the registry that EnumBase fills, after making sure the
 * enumeration has registered; null arguments and unregistered types raise the .NET exceptions.
 */
package com.aspose.slides.ms.System;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

import java.util.Map;

/**
 * Lookups between the names and values of the registered enumerations.
 */
public final class Enums
{
	private Enums()
	{
	}

	/**
	 * The name of the value. For a flags enumeration a value that no single name has is given as
	 * its names joined with ", " in ascending order of value. A value without a name gives null
	 * (for a flags enumeration: one that its names can't make up).
	 */
	public static String getName(Class<?> type, long value)
	{
		EnumBase.SimpleEnumInfo info = infoOf(type);
		String name = info.namesByValue.get(value);
		// Simple enumerations and the value 0 use only the exact name, so an unnamed value gives
		// null.
		if (name != null || !info.isFlags() || value == 0)
			return name;
		StringBuilder joined = new StringBuilder();
		long rest = value;
		// With A=1, B=2 and C=4, the value 5 collects "A, C" and clears rest to 0, while the value
		// 9 leaves 8 behind and so gives null.
		for (Map.Entry<Long, String> e : info.namesByValue.entrySet())
		{
			long flag = e.getKey();
			if (flag != 0 && (value & flag) == flag)
			{
				if (joined.length() > 0)
					joined.append(", ");
				joined.append(e.getValue());
				rest &= ~flag;
			}
		}
		return rest == 0 ? joined.toString() : null;
	}

	/**
	 * The value of a name, of names separated by commas (their values combined), or of a number.
	 */
	public static long parse(Class<?> type, String value)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		EnumBase.SimpleEnumInfo info = infoOf(type);
		long result = 0;
		// Parts are ORed even for simple enumerations, so "A, 8" gives 9. Names match
		// case-sensitively, an empty or unknown part throws ArgumentException, and a number beyond
		// long's range throws NumberFormatException from Long.parseLong.
		for (String part : value.split(","))
		{
			String name = part.trim();
			Long named = info.valuesByName.get(name);
			if (named != null)
				result |= named;
			else if (name.matches("[-+]?\\d+"))
				result |= Long.parseLong(name);
			else
				throw new ArgumentException("Requested value '" + value + "' was not found.");
		}
		return result;
	}

	private static EnumBase.SimpleEnumInfo infoOf(Class<?> type)
	{
		if (type == null)
			throw new ArgumentNullException("enumType");
		EnumBase.SimpleEnumInfo info = EnumBase.infoOf(type);
		if (info == null)
			throw new ArgumentException("Type provided must be an Enum.", "enumType");
		return info;
	}
}
