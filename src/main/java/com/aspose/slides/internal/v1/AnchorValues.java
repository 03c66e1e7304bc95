/*
 * Holds three dynamic values, start, end and center, each reached by a numeric slot id through
 * setValueAt and getValueAt or by its own accessor. After lock is called, setValueAt drops every
 * write, but the direct setters still assign. equals compares the three slots by identity, and
 * hashCode combines their hashes. The nested factory creates empty instances and passes existing
 * AnchorValues through convert unchanged.
 */
package com.aspose.slides.internal.v1;

import com.aspose.slides.ms.System.StringUtils;

/**
 *  Represents anchor points.
 */
public class AnchorValues extends DynamicValue implements com.aspose.slides.internal.values.ValueContainer
{
	/**
	 * Set only by lock and never cleared; it guards setValueAt alone.
	 */
	private boolean locked;
	private DynamicValue startValue;
	private DynamicValue endValue;
	private DynamicValue centerValue;

	public AnchorValues()
	{
		locked = false;
	}

	@Override
	public final void setValueAt(int index, DynamicValue value, boolean de)
	{
		// A locked container ignores writes by slot id without any error.
		if (locked)
		{
			return;
		}

		// Slot ids are small numbers shifted left by 8; an id that matches none of the three
		// branches changes nothing.
		if (index == 20 << 8)
		{
			setStartValue(value, de);
		}
		else if (index == 18 << 8)
		{
			setEndValue(value);
		}
		else if (index == 22 << 8)
		{
			setCenterValue(value, de);
		}
	}

	@Override
	public final DynamicValue getValueAt(int index)
	{
		if (index == 20 << 8)
		{
			return getStartValue();
		}
		else if (index == 18 << 8)
		{
			return getEndValue();
		}
		else if (index == 22 << 8)
		{
			return getCenterValue();
		}

		// Unknown slot ids give null rather than an exception.
		return null;
	}

	public final void setStartValue(DynamicValue value, boolean de)
	{
		startValue = value;
	}

	protected final void setEndValue(DynamicValue value)
	{
		endValue = value;
	}

	public final void setCenterValue(DynamicValue value, boolean de)
	{
		centerValue = value;
	}

	public final DynamicValue getStartValue()
	{
		return startValue;
	}

	public final DynamicValue getEndValue()
	{
		return endValue;
	}

	public final DynamicValue getCenterValue()
	{
		return centerValue;
	}

	@Override
	public String toString()
	{
		return StringUtils.concat(new Object[0]);
	}

	@Override
	public AnchorValues lock()
	{
		// Mutates this instance and returns it, so every holder of the reference sees the lock and
		// calls can be chained.
		locked = true;
		return this;
	}

	@Override
	public Object unwrap()
	{
		return this;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}

		AnchorValues other = com.aspose.slides.internal.types.TypeHelper.asType(obj, AnchorValues.class);
		if (other != null)
		{
			// Identity comparison: two containers holding equal but distinct value objects are not
			// equal.
			return (other.endValue == endValue) && (other.startValue == startValue) && (other.centerValue == centerValue);
		}

		return false;
	}

	@Override
	public int hashCode()
	{
		int hashCode = 17;
		// A null slot contributes 0, so empty containers still hash consistently with equals.
		hashCode = 37 * hashCode + (endValue == null ? 0 : endValue.hashCode());
		hashCode = 37 * hashCode + (startValue == null ? 0 : startValue.hashCode());
		hashCode = 37 * hashCode + (centerValue == null ? 0 : centerValue.hashCode());

		return hashCode;
	}

	public static class AnchorFactory extends CompoundValueFactory
	{
		public AnchorFactory(int id)
		{
			super(id);
		}

		@Override
		public DynamicValue create()
		{
			return new AnchorValues();
		}

		/**
		 * method to create typed value from dynamic instance
		 * 
		 * @param value dynamicEntity instance
		 * @param combinator combinator instance
		 * @param styleResolver Style resolver instance
		 * 
		 * @return typed value
		 */
		@Override
		public DynamicValue convert(DynamicValue value, com.aspose.slides.internal.markup2.DynamicEntity combinator, com.aspose.slides.internal.markup2.StyleResolver styleResolver)
		{
			// Only an existing AnchorValues is returned as is; every other value goes to the
			// compound factory's conversion.
			if (com.aspose.slides.internal.types.TypeHelper.isType(value, AnchorValues.class))
			{
				return value;
			}

			return super.convert(value,combinator, styleResolver);
		}
	}
}
