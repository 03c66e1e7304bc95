/*
 * Holds a break request as a value plus a priority code, where Integer.MIN_VALUE means auto and
 * Integer.MAX_VALUE means always. from starts at auto and applies the page, column and forced
 * break properties in that order. Each set property replaces the value and priority, so the last
 * set property wins. merge chooses the stronger of two requests, first by always, then by rank,
 * then by value.
 */
package com.aspose.slides.internal.layout3;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.properties.BreakProperties;
import com.aspose.slides.internal.properties.Property;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.ms.System.IntegerFormatter;

public class BreakValue
{
	private int value;
	private int priority;
	public static final BreakValue AUTO = new BreakValue(Integer.MIN_VALUE,9);
	public static final BreakValue ALWAYS = new BreakValue(Integer.MAX_VALUE,75);
	
	private BreakValue(int value,int priority)
	{
		this.value = value;
		this.priority = priority;
	}
	
	private static int resolveValue(Property breakValue)
	{
		// An unset property is auto, enum 7 is always, and anything else is read as a boxed int.
		if (breakValue.isUnset()) return Integer.MIN_VALUE;
		if (breakValue.getEnum() == 7) return Integer.MAX_VALUE;
		return Operators.unbox(breakValue.getValue(), int.class).intValue();
	}

	public static BreakValue from(BreakProperties entry)
	{
		BreakValue breakValue=new BreakValue(Integer.MIN_VALUE,9);
		breakValue.apply(entry.getPageBreak(),104);
		breakValue.apply(entry.getColumnBreak(),28);
		breakValue.apply(entry.getForcedBreak(),75);
		return breakValue;
	}

	/**
	 * Unset properties leave the current value and priority untouched.
	 */
	private void apply(Property prop, int priority)
	{
		if (prop.isUnset() == false)
		{
			value = resolveValue(prop);
			this.priority = priority;
		}				
	}

	public final boolean isAuto()
	{
		return value == Integer.MIN_VALUE;
	}
	
	public final int getPriority()
	{
		return priority;
	}
	
	public final int toInt()
	{
		// Maps auto to 0, always to 1000 and every explicit value to 999.
		return (value == Integer.MIN_VALUE ? 0 : (value == Integer.MAX_VALUE ? 1000 : 999));
	}
	
	// A lower rank wins when two break values are merged
	private static int getRank(int priority)
	{
		switch (priority)
		{
			case 28:
				return 1;
			case 75:
				return 0;
			case 104:
				return 2;
			case 9:
				return 3;
		}
		throw new ArgumentException();
	}

	/**
	 * An always request beats any request that is not always; two always requests fall through to
	 * the rank test. A lower rank wins, with 75 ranked above 28, 104 and 9. A tie keeps the larger
	 * value, and keeps this on equality. For example, value 5 at priority 28 (rank 1) beats value
	 * 8 at priority 104 (rank 2). A priority outside the four codes throws ArgumentException.
	 */
	public final BreakValue merge(BreakValue breakValue)
	{
		if (value == Integer.MAX_VALUE && value > breakValue.value) return this;
		if (breakValue.value == Integer.MAX_VALUE && breakValue.value > value) return breakValue;

		int priority1 = getRank(priority);
		int priority2 = getRank(breakValue.priority);

		if (priority1 == priority2) return (value >= breakValue.value ? this : breakValue);
		return (priority1 < priority2 ? this : breakValue);
	}

	@Override
	public String toString()
	{
		return value == Integer.MIN_VALUE ? "auto" : (value == Integer.MAX_VALUE ? "always" : IntegerFormatter.format(value));
	}
}
