/*
 * Wraps a number as a dynamic value. A whole double is stored as an integer object, and a
 * fractional one is kept as a Double. Resolving against a context changes nothing, because
 * doubleValueIn and intValueIn ignore their context. IntegerFactory and DoubleFactory turn parsed
 * values into numbers: keywords go to KeywordResolver, raw values are converted, and anything else
 * falls back to convertRaw. IntegerFactory also rounds, and clamps its result to at least 1.
 */
package com.aspose.slides.internal.v1;

import com.aspose.slides.ms.System.ConvertUtils;
import com.aspose.slides.ms.System.MathUtils;

public class NumberValue extends DynamicValue implements com.aspose.slides.internal.values.Numeric
{
	private final Object value;

	private NumberValue(double value)
	{
		// A whole value such as 5.0 becomes an integer object, while 5.5 stays a Double. Whole
		// values at or above Integer.MAX_VALUE go through castNumber instead of toInt.
		if (value == MathUtils.truncate(value))
		{
			if (value < Integer.MAX_VALUE)
			{
				this.value = com.aspose.slides.internal.types.TypeHelper.toInt(Double.valueOf(value), 14);
			}
			else
			{
				this.value = com.aspose.slides.internal.types.TypeHelper.castNumber(value, 14);
			}
		}
		else
		{
			this.value = Double.valueOf(value);
		}
	}

	private NumberValue(int value)
	{
		// fromInt stores the boxed int directly, with no truncation check.
		this.value = value;
	}

	public static NumberValue fromDouble(double value)
	{
		return new NumberValue(value);
	}

	public static NumberValue fromInt(int value)
	{
		return new NumberValue(value);
	}

	@Override
	public final int getKind()
	{
		return 0;
	}

	@Override
	public final double doubleValue()
	{
		// Converts whatever boxed type is stored, so both integer and fractional values give a
		// double.
		return ConvertUtils.toDouble(value);
	}

	@Override
	public final double doubleValueIn(com.aspose.slides.internal.values.ResolveContext context)
	{
		// The context is not consulted; a plain number resolves to itself.
		return doubleValue();
	}

	@Override
	public final int intValue()
	{
		return com.aspose.slides.internal.types.TypeHelper.unbox(value, int.class).intValue();
	}

	@Override
	public final int intValueIn(com.aspose.slides.internal.values.ResolveContext context)
	{
		return intValue();
	}

	@Override
	public final boolean isNumber()
	{
		return true;
	}

	@Override
	public Object getRawValue()
	{
		return value;
	}

	@Override
	public Object unwrap()
	{
		return value;
	}

	@Override
	public com.aspose.slides.internal.values.Numeric toNumeric()
	{
		return this;
	}

	@Override
	public com.aspose.slides.internal.values.Measure toMeasure()
	{
		return LengthValue.of(doubleValue(), "");
	}

	@Override
	public com.aspose.slides.internal.layout.Extent measure(com.aspose.slides.internal.rendering.RenderContext context)
	{
		return com.aspose.slides.internal.layout.Extent.create();
	}

	@Override
	public final void update(int node)
	{
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}

		NumberValue other = com.aspose.slides.internal.types.TypeHelper.asType(obj, NumberValue.class);
		if (other == null)
		{
			return false;
		}

		// Compares the stored boxed objects, so the result depends on both sides holding the same
		// boxed type.
		return com.aspose.slides.internal.util.ObjectUtils.equal(value, other.value);
	}

	@Override
	public int hashCode()
	{
		// Hashes the stored boxed object, matching the object compared in equals.
		return value.hashCode();
	}

	public static class IntegerFactory extends SimpleValueFactory implements Cloneable
	{
		public IntegerFactory(int id)
		{
			super(id);
		}

		/**
		 * method to create typed value from dynamic instance
		 * 
		 * @param value dynamicEntity instance
		 * @param combinator DynamicEntity combinator
		 * @param styleResolver Style document
		 * 
		 * @return typed value
		 */
		@Override
		public DynamicValue convert(DynamicValue value, com.aspose.slides.internal.markup2.DynamicEntity combinator, com.aspose.slides.internal.markup2.StyleResolver styleResolver)
		{
			// Keywords are resolved before the raw value is read, so a keyword result is never
			// rounded or clamped.
			if (com.aspose.slides.internal.types.TypeHelper.isType(value, KeywordValue.class))
			{
				return KeywordResolver.resolve(value);
			}

			Object rawValue = value.getRawValue();
			if (rawValue != null)
			{
				// Rounds the decimal form of the raw value, then clamps anything at or below zero
				// to 1. For example, 2.6 gives 3, while 0.4 and -4 both give 1.
				int result = com.aspose.slides.internal.types.TypeHelper.toInt(Double.valueOf(MathUtils.round(ConvertUtils.toDecimalValue(rawValue))), 14);
				if (result <= 0)
				{
					result = 1;
				}

				return NumberValue.fromInt(result);
			}

			// With no raw value, conversion is left to the shared fallback path.
			return convertRaw(value,combinator, styleResolver);
		}
	}

	public static class DoubleFactory extends SimpleValueFactory implements Cloneable
	{
		public DoubleFactory(int id)
		{
			super(id);
		}

		/**
		 * method to create typed value from dynamic instance
		 * 
		 * @param value dynamicEntity instance
		 * @param combinator DynamicEntity combinator
		 * @param styleResolver Style document
		 * 
		 * @return typed value
		 */
		@Override
		public DynamicValue convert(DynamicValue value, com.aspose.slides.internal.markup2.DynamicEntity combinator, com.aspose.slides.internal.markup2.StyleResolver styleResolver)
		{
			// An existing NumberValue passes through unchanged, including whole numbers stored as
			// integers.
			if (com.aspose.slides.internal.types.TypeHelper.isType(value, NumberValue.class))
			{
				return value;
			}

			if (com.aspose.slides.internal.types.TypeHelper.isType(value, KeywordValue.class))
			{
				return KeywordResolver.resolve(value);
			}

			Object rawValue = value.getRawValue();
			if (rawValue != null)
			{
				// The raw value is unboxed as a double and goes through fromDouble, so a whole
				// result is stored as an integer.
				return NumberValue.fromDouble(com.aspose.slides.internal.types.TypeHelper.unbox(rawValue, double.class).doubleValue());
			}

			return convertRaw(value, combinator, styleResolver);
		}
	}
}
