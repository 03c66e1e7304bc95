/*
 * Static helpers for .NET-style type tests, as-casts, boxing, array creation and integer casts.
 * Every integer cast goes through valueOf, which widens the value to long according to the given
 * TypeCode, after which the caller narrows it to the target width.
 */
package com.aspose.slides.internal.runtime;

/**
 * Type tests and casts with the names the library calls.
 */
public final class TypeHelper
{
	private TypeHelper()
	{
	}

	/**
	 * Tells whether the object is an instance of the type (false for null).
	 */
	public static boolean is(Object obj, Class<?> type)
	{
		return type.isInstance(obj);
	}

	/**
	 * Tells whether the object is an instance of the type (false for null).
	 */
	public static boolean isInstanceOf(Object obj, Class<?> type)
	{
		return type.isInstance(obj);
	}

	/**
	 * The object as the type, or null where it is not one.
	 */
	public static <T> T as(Object obj, Class<T> type)
	{
		// Example: as("x", Integer.class) is null, and a null object gives null for any type.
		return type.isInstance(obj) ? type.cast(obj) : null;
	}

	/**
	 * The object as the type, or null where it is not one (the "as" operator).
	 */
	public static <T> T asType(Object obj, Class<T> type)
	{
		return as(obj, type);
	}

	/**
	 * Tells whether the object is an instance of the type (false for null).
	 */
	public static boolean isOfType(Object obj, Class<?> type)
	{
		return type.isInstance(obj);
	}

	/**
	 * The int boxed as an Integer (.NET boxing of an int).
	 */
	public static Integer box(int value)
	{
		return Integer.valueOf(value);
	}

	/**
	 * A new array of the element type with the lengths given (.NET Array.CreateInstance).
	 */
	public static Object createArray(Class<?> elementType, int[] lengths)
	{
		// Lengths {2, 3} with int.class give an int[2][3].
		return java.lang.reflect.Array.newInstance(elementType, lengths);
	}

	/**
	 * The .NET unchecked cast to int of a boxed value whose .NET TypeCode is given.
	 */
	public static int castToInt(Object value, int typeCode)
	{
		return (int) valueOf(value, typeCode);
	}

	/**
	 * The .NET unchecked cast to short of a boxed value whose .NET TypeCode is given.
	 */
	public static short castToInt16(Object value, int typeCode)
	{
		// The narrowing wraps around: Integer 40000 with a TypeCode outside the unsigned ones
		// gives -25536.
		return (short) valueOf(value, typeCode);
	}

	/**
	 * The .NET unchecked cast to ushort (0..65535) of a boxed value whose .NET TypeCode is given.
	 */
	public static int castToUInt16(Object value, int typeCode)
	{
		// Masks after valueOf, so Integer -1 gives 65535.
		return (int) (valueOf(value, typeCode) & 0xFFFF);
	}

	/**
	 * The number that a boxed byte stands for; with TypeCode 6 (Byte) it is unsigned, 0..255.
	 */
	public static int castFromByte(Byte value, int typeCode)
	{
		return (int) valueOf(value, typeCode);
	}

	/**
	 * The number that a ushort held in an int stands for, 0..65535.
	 */
	public static int castFromUInt16(int value, int typeCode)
	{
		// The 0..65535 range comes from TypeCode 8, where valueOf masks with 0xFFFF: -1 gives
		// 65535.
		return (int) valueOf(value, typeCode);
	}

	/**
	 * The integer that a boxed value stands for, by its .NET TypeCode: 4 Char, 6 Byte, 8 UInt16 and
	 * 10 UInt32 are unsigned; 13 Single and 14 Double are truncated toward zero.
	 */
	private static long valueOf(Object value, int typeCode)
	{
		// A Character is taken as its unsigned code whatever the TypeCode; any other non-Number
		// throws ClassCastException, and null throws NullPointerException.
		if (value instanceof Character)
			return (Character) value;
		Number n = (Number) value;
		switch (typeCode)
		{
			case 6:
				// Byte -1 with TypeCode 6 gives 255.
				return n.longValue() & 0xFF;
			case 8:
				return n.longValue() & 0xFFFF;
			case 10:
				// Integer -1 gives 4294967295 here, which castToInt then narrows back to -1.
				return n.longValue() & 0xFFFFFFFFL;
			case 13:
			case 14:
				// Truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
				return (long) n.doubleValue();
			default:
				return n.longValue();
		}
	}
}
