/*
 * Keeps a minimal, ideal and maximal value, reachable by slot id or through named accessors, and
 * reconciles them lazily. Each setter stores its value, marks it as explicit in flags unless de is
 * true, and clears dirty. The next getter called with a non-null ResolveContext runs resolve once,
 * pulling values together when min exceeds max or ideal falls outside them, and explicitly set
 * values win over defaulted ones. Getters called with null, as getValueAt does, skip
 * reconciliation. resolveRange turns the result into an IntRange, and BoundsFactory replaces
 * negative input with a default length for two factory ids.
 */
package com.aspose.slides.internal.v1;

import com.aspose.slides.ms.System.StringUtils;

/**
 * Represents bounds of a value range: the minimal, ideal and maximal values.
 */
public class ValueBounds extends DynamicValue implements com.aspose.slides.internal.values.ValueContainer
{
	private DynamicValue minValue;
	private DynamicValue idealValue;
	private DynamicValue maxValue;
	// 0x1, 0x2 and 0x4 mark the minimal, ideal and maximal value as explicitly set
	private int flags;

	// true once the values have been reconciled against each other
	private boolean dirty;

	public ValueBounds()
	{
		flags = 0;
		dirty = false;
	}

	public final com.aspose.slides.internal.ranges.IntRange resolveRange(com.aspose.slides.internal.values.ResolveContext context)
	{
		// An unset min gives 0, an unset ideal falls back to that min result, and an unset max
		// gives Integer.MAX_VALUE. For example, if only max 50 is set explicitly, resolve copies
		// it to ideal, so the range is (0, 50, 50).
		int defaultValue = !getMinValue(context).isUnset() ? getMinValue(context).toMeasure().toInt(context) : 0;
		return com.aspose.slides.internal.ranges.IntRange.of(defaultValue, !getIdealValue(context).isUnset() ? getIdealValue(context).toMeasure().toInt(context) : defaultValue, !getMaxValue(context).isUnset() ? getMaxValue(context).toMeasure().toInt(context) : (Integer.MAX_VALUE));
	}

	@Override
	public void setValueAt(int id, DynamicValue value, boolean de)
	{
		if (id == 12 << 8)
		{
			setMinValue(value, de);
		}
		else if (id == 14 << 8)
		{
			setIdealValue(value, de);
		}
		else if (id == 10 << 8)
		{
			setMaxValue(value, de);
		}
	}

	@Override
	public DynamicValue getValueAt(int id)
	{
		if (id == 12 << 8)
		{
			// Passing null skips resolve, so slot reads return the values as stored, without
			// reconciliation.
			return getMinValue(null);
		}
		else if (id == 14 << 8)
		{
			return getIdealValue(null);
		}
		else if (id == 10 << 8)
		{
			return getMaxValue(null);
		}

		return null;
	}

	protected final void setMinValue(DynamicValue value, boolean de)
	{
		minValue = value;

		// When de is true, the value is stored without the explicit mark, so during reconciliation
		// it is the one that gets adjusted.
		if (!de)
		{
			flags |= 0x1;
		}

		// Clearing dirty makes the next getter that has a context reconcile again.
		dirty = false;
	}

	protected final void setMaxValue(DynamicValue value, boolean de)
	{
		maxValue = value;

		if (!de)
		{
			flags |= 0x4;
		}

		dirty = false;
	}

	protected final void setIdealValue(DynamicValue value, boolean de)
	{
		idealValue = value;

		if (!de)
		{
			flags |= 0x2;
		}

		dirty = false;
	}

	private void resolve(com.aspose.slides.internal.values.ResolveContext context)
	{
		if (dirty)
		{
			return;
		}

		// Comparing values needs the context to convert measures to ints, so without one nothing
		// is reconciled and dirty stays false.
		if (context == null)
		{
			return;
		}

		// All three fields must be set before resolving with a context, because isUnset is called
		// on each. If min exceeds max, an explicit min raises max to it; otherwise min is lowered
		// to max. For example, an explicit min of 10 with a defaulted max of 5 gives both 10.
		if (!minValue.isUnset() && !maxValue.isUnset())
		{
			if (minValue.toMeasure().toInt(context) > maxValue.toMeasure().toInt(context))
			{
				if ((flags & 0x1) != 0)
				{
					if ((flags & 0x4) != 0)
					{
					}

					maxValue = minValue;
				}
				else
				{
					minValue = maxValue;
				}
			}
		}

		// When ideal exceeds max: if both are explicit, ideal is clamped down; if only ideal is
		// explicit, max is raised; if ideal is defaulted, it is clamped to max. For example, an
		// explicit ideal of 30 with a defaulted max of 20 makes max 30.
		if (!idealValue.isUnset() && !maxValue.isUnset() && idealValue.toMeasure().toInt(context) > maxValue.toMeasure().toInt(context))
		{
			if ((flags & 0x2) != 0)
			{
				if ((flags & 0x4) != 0)
				{
					idealValue = maxValue;
				}
				else
				{
					maxValue = idealValue;
				}
			}
			else
			{
				idealValue = maxValue;
			}
		}
		else if (!idealValue.isUnset() && !minValue.isUnset())
		{
			// Reached only when ideal did not exceed max. An ideal below an explicit min is raised
			// to it; otherwise min is lowered to ideal.
			if (idealValue.toMeasure().toInt(context) < minValue.toMeasure().toInt(context))
			{
				if ((flags & 0x1) != 0)
				{
					if ((flags & 0x2) != 0)
					{
					}

					idealValue = minValue;
				}
				else
				{
					minValue = idealValue;
				}
			}
		}

		// If only max was set explicitly and both min and ideal are unset, ideal takes max; the
		// next check does the same for an explicit min.
		if (idealValue.isUnset() && minValue.isUnset() && (flags & 0x4) != 0)
		{
			idealValue = maxValue;
		}

		if (idealValue.isUnset() && maxValue.isUnset() && (flags & 0x1) != 0)
		{
			idealValue = minValue;
		}

		// Marks the values as reconciled, so later getters return them without comparing again
		// until a setter runs.
		dirty = true;
	}

	public final DynamicValue getMinValue(com.aspose.slides.internal.values.ResolveContext context)
	{
		resolve(context);
		return minValue;
	}

	public final DynamicValue getMaxValue(com.aspose.slides.internal.values.ResolveContext context)
	{
		resolve(context);
		return maxValue;
	}

	public final DynamicValue getIdealValue(com.aspose.slides.internal.values.ResolveContext context)
	{
		resolve(context);
		return idealValue;
	}

	@Override
	public String toString()
	{
		return StringUtils.concat(new Object[0]);
	}

	@Override
	public ValueBounds copy()
	{
		// Returns this same instance, not a duplicate.
		return this;
	}

	@Override
	public Object unwrap()
	{
		return this;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + flags;
		// Both flags and dirty take part in hashCode and equals, so the same instance can hash
		// differently before and after reconciliation.
		result = prime * result + (dirty ? 1231 : 1237);
		result = prime * result + com.aspose.slides.internal.util.ObjectUtils.hash(minValue);
		result = prime * result + com.aspose.slides.internal.util.ObjectUtils.hash(idealValue);
		result = prime * result + com.aspose.slides.internal.util.ObjectUtils.hash(maxValue);
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}

		ValueBounds other = com.aspose.slides.internal.types.TypeHelper.asType(obj, ValueBounds.class);
		if (other == null)
		{
			return false;
		}

		return (flags == other.flags) && (dirty == other.dirty) && com.aspose.slides.internal.util.ObjectUtils.equal(minValue, other.minValue) && com.aspose.slides.internal.util.ObjectUtils.equal(idealValue, other.idealValue) && com.aspose.slides.internal.util.ObjectUtils.equal(maxValue, other.maxValue);
	}

	/**
	 * Factory for creating <see cref="ValueBounds"/> instances.
	 */
	public static class BoundsFactory extends CompoundValueFactory
	{
		public BoundsFactory(int id)
		{
			super(id);
		}

		@Override
		public DynamicValue create()
		{
			return new ValueBounds();
		}

		/**
		 * Check if value is negative
		 * @param value value to check
		 * @return true if value is negative, otherwise false
		 */
		private static boolean isNegative(com.aspose.slides.internal.values.Measure value)
		{
			// A DoubleMeasure is tested by its double value, and an integer measure by getInt. A
			// measure that is neither counts as non-negative.
			return com.aspose.slides.internal.types.TypeHelper.isType(value, DoubleMeasure.class) && ((DoubleMeasure)value).getDoubleValue() < 0.0 || value.isInteger() && value.getInt() < 0;
		}

		@Override
		public DynamicValue convert(DynamicValue value, com.aspose.slides.internal.markup2.DynamicEntity combinator, com.aspose.slides.internal.markup2.StyleResolver styleResolver)
		{
			ValueBounds b;
			if (com.aspose.slides.internal.types.TypeHelper.isType(value, ValueBounds.class))
			{
				return value;
			}

			// Only for factory ids 17 and 127, a negative first value is replaced by
			// LengthValue.DEFAULT before conversion. If the result has the ideal flag, flags is
			// reduced to that flag alone, which drops the explicit marks on min and max.
			if (id == (1 << 4 | 1) || id == (7 << 4 | 15))
			{
				com.aspose.slides.internal.values.Measure fistValue = value.toMeasure();
				if (fistValue != null && isNegative(fistValue))
				{
					value = LengthValue.DEFAULT;
				}

				b = (ValueBounds)super.convert(value,combinator, styleResolver);
				if ((b.flags & 0x2) != 0)
				{
					b.flags = 0x2;
				}

				return b;
			}

			return super.convert(value,combinator, styleResolver);
		}

		@Override
		public DynamicValue setProperty(DynamicValue dynamicEntity, int id, DynamicValue value)
		{
			// The factory's own id (this.id) selects the negative-value rule, and the id parameter
			// picks the slot. Writes use de false, so every value set here is marked explicit.
			com.aspose.slides.internal.values.ValueContainer q = ((com.aspose.slides.internal.values.ValueContainer)dynamicEntity.unwrap());
			if (this.id == (1 << 4 | 1) || this.id == (7 << 4 | 15))
			{
				com.aspose.slides.internal.values.Measure first = value.toMeasure();
				if (first != null && isNegative(first))
				{
					q.setValueAt(id, LengthValue.DEFAULT, false);
					return dynamicEntity;
				}
			}

			q.setValueAt(id, value, false);
			return dynamicEntity;
		}
	}
}
