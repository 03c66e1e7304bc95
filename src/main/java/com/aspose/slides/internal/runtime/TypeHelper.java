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
		return type.isInstance(obj) ? type.cast(obj) : null;
	}

	/**
	 * The object as the type, or null where it is not one (the "as" operator).
	 */
	public static <T> T asType(Object obj, Class<T> type)
	{
		return as(obj, type);
	}
}
