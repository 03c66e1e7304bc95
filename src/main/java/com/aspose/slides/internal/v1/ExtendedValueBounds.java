/*
 * Adds two more slots, extra and secondary, to the minimal, ideal and maximal bounds of
 * ValueBounds. Ids 16<<8 and 4<<8 are handled here, and every other id is delegated to the base
 * class. Writes to the two added slots do not touch the base class's explicit-set flags or its
 * reconciliation state. copy and copy2 hand back this same instance, and the nested factory works
 * like the other compound factories.
 */
package com.aspose.slides.internal.v1;

import com.aspose.slides.ms.System.StringUtils;

public class ExtendedValueBounds extends ValueBounds
{
	private DynamicValue extraValue;
	private DynamicValue secondaryValue;

	@Override
	public void setValueAt(int id, DynamicValue value, boolean de)
	{
		if (id == 16 << 8)
		{
			setExtraValue(value, de);
		}
		else if (id == 4 << 8)
		{
			setSecondaryValue(value, de);
		}
		else
		{
			// The base class handles its own three ids and ignores any others.
			super.setValueAt(id, value, de);
		}
	}

	@Override
	public DynamicValue getValueAt(int id)
	{
		if (id == 16 << 8)
		{
			return getExtraValue();
		}
		else if (id == 4 << 8)
		{
			return getSecondaryValue();
		}
		else
		{
			return super.getValueAt(id);
		}
	}

	public final void setExtraValue(DynamicValue value, boolean de)
	{
		extraValue = value;
	}

	public final void setSecondaryValue(DynamicValue value, boolean de)
	{
		secondaryValue = value;
	}

	public final DynamicValue getExtraValue()
	{
		return extraValue;
	}

	public final DynamicValue getSecondaryValue()
	{
		return secondaryValue;
	}

	public final boolean isSecondarySpace()
	{
		// Requires secondaryValue to be set first, since its code is read directly and compared
		// with the code of the space character.
		return (secondaryValue.getCode() == ' ');
	}

	@Override
	public String toString()
	{
		return StringUtils.concat(new Object[0]);
	}

	@Override
	public ExtendedValueBounds copy2()
	{
		// Returns this instance itself, so any change made through the result is also visible
		// through the original.
		return this;
	}

	@Override
	public ValueBounds copy()
	{
		return this;
	}

	@Override
	public Object unwrap()
	{
		return this;
	}

	public static class ExtendedBoundsFactory extends CompoundValueFactory
	{
		public ExtendedBoundsFactory(int id)
		{
			super(id);
		}

		@Override
		public DynamicValue create()
		{
			return new ExtendedValueBounds();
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
			// An input that is already ExtendedValueBounds passes through unchanged; anything else
			// is converted by the compound factory.
			if (com.aspose.slides.internal.types.TypeHelper.isType(value, ExtendedValueBounds.class))
			{
				return value;
			}

			return super.convert(value,combinator, styleResolver);
		}
	}
}
