/*
 * Holds the layout settings of a math array, with the defaults set in the field initializers.
 * isCustomized reports whether anything differs from those defaults. The copy constructor takes
 * the five plain settings from another instance. Every instance keeps its own control properties
 * object.
 */
package com.aspose.slides;

/**
 * The settings of a math array. A new instance holds the defaults: centered (2), no distribution,
 * single row spacing (rule 0, spacing 0).
 */
class MathArrayProperties
{
	private int baseJustification = 2;
	private boolean maximumDistribution;
	private boolean objectDistribution;
	private int rowSpacingRule;
	private long rowSpacing;
	/**
	 * Created per instance and never replaced. The copy constructor does not copy it, so a copy
	 * starts with fresh control properties.
	 */
	private final MathControlProperties controlProperties = new MathControlProperties();

	MathArrayProperties()
	{
	}

	/**
	 * A copy of the given settings.
	 */
	MathArrayProperties(MathArrayProperties source)
	{
		baseJustification = source.baseJustification;
		maximumDistribution = source.maximumDistribution;
		objectDistribution = source.objectDistribution;
		rowSpacingRule = source.rowSpacingRule;
		rowSpacing = source.rowSpacing;
	}

	final int getBaseJustification()
	{
		return baseJustification;
	}

	final void setBaseJustification(int value)
	{
		baseJustification = value;
	}

	final boolean getMaximumDistribution()
	{
		return maximumDistribution;
	}

	final void setMaximumDistribution(boolean value)
	{
		maximumDistribution = value;
	}

	final boolean getObjectDistribution()
	{
		return objectDistribution;
	}

	final void setObjectDistribution(boolean value)
	{
		objectDistribution = value;
	}

	final int getRowSpacingRule()
	{
		return rowSpacingRule;
	}

	final void setRowSpacingRule(int value)
	{
		rowSpacingRule = value;
	}

	final long getRowSpacing()
	{
		return rowSpacing;
	}

	final void setRowSpacing(long value)
	{
		rowSpacing = value;
	}

	final MathControlProperties getControlProperties()
	{
		// Returns the owned instance itself, so changes made through it are seen by isCustomized.
		return controlProperties;
	}

	/**
	 * True when any setting differs from the defaults.
	 */
	final boolean isCustomized()
	{
		// The constants 2 and 0 must match the field initializers. Example: setting only the row
		// spacing rule to 1 makes this true.
		return baseJustification != 2 || maximumDistribution || objectDistribution || rowSpacingRule != 0
				|| rowSpacing != 0 || !controlProperties.isDefault();
	}
}
