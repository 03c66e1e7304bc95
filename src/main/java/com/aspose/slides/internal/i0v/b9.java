package com.aspose.slides.internal.i0v;

import com.aspose.slides.internal.runtime.TypeHelper;

/**
 * Type tests and casts of the .NET operators, under the short names that some files call.
 */
public final class b9
{
	private b9()
	{
	}

	/**
	 * The is operator.
	 */
	public static boolean a3(Object obj, Class<?> type)
	{
		return TypeHelper.is(obj, type);
	}

	/**
	 * The typeof operator.
	 */
	public static Class<?> a3(Class<?> type)
	{
		return type;
	}

	/**
	 * An explicit cast of a boxed number to int (the type code names the boxed type); the
	 * fraction is cut off.
	 */
	public static int w7(Object value, int typeCode)
	{
		return ((Number) value).intValue();
	}
}
