/*
 * Mutable settings of an n-ary operator. It can be built with the defaults, from an operator with
 * its two hide flags, or as a copy of any IMathNaryOperatorProperties. Each instance owns its
 * ControlCharacterProperties, which no constructor copies. canGrowToOperand answers from the same
 * flag as getGrowToMatchOperandHeight.
 */
package com.aspose.slides;

/**
 * The settings of an n-ary operator. A new instance holds the summation sign, limit location 0
 * (not defined), no growing and both limits shown.
 */
class NaryOperatorProperties implements IMathNaryOperatorProperties
{
	private char operator = '\u2211';
	private int limitLocation;
	private boolean growToMatchOperandHeight;
	private boolean hideSubscript;
	private boolean hideSuperscript;
	/**
	 * Created per instance and never replaced; getControlCharacterProperties returns this same
	 * object.
	 */
	private final ControlCharacterProperties controlCharacterProperties = new ControlCharacterProperties();

	NaryOperatorProperties()
	{
	}

	/**
	 * Sets only the operator and the two hide flags; the limit location stays 0 and growing stays
	 * off.
	 */
	NaryOperatorProperties(char operator, boolean hideSubscript, boolean hideSuperscript)
	{
		this.operator = operator;
		this.hideSubscript = hideSubscript;
		this.hideSuperscript = hideSuperscript;
	}

	/**
	 * A copy of the given settings.
	 */
	NaryOperatorProperties(IMathNaryOperatorProperties source)
	{
		// Reads through the interface, so the source can be any implementation. The control
		// character properties are not part of the interface, so the copy keeps its own fresh
		// ones.
		operator = source.getOperator();
		limitLocation = source.getLimitLocation();
		growToMatchOperandHeight = source.getGrowToMatchOperandHeight();
		hideSubscript = source.getHideSubscript();
		hideSuperscript = source.getHideSuperscript();
	}

	public final char getOperator()
	{
		return operator;
	}

	public final void setOperator(char value)
	{
		operator = value;
	}

	public final int getLimitLocation()
	{
		return limitLocation;
	}

	public final void setLimitLocation(int value)
	{
		limitLocation = value;
	}

	public final boolean getGrowToMatchOperandHeight()
	{
		return growToMatchOperandHeight;
	}

	public final void setGrowToMatchOperandHeight(boolean value)
	{
		growToMatchOperandHeight = value;
	}

	public final boolean getHideSubscript()
	{
		return hideSubscript;
	}

	public final void setHideSubscript(boolean value)
	{
		hideSubscript = value;
	}

	public final boolean getHideSuperscript()
	{
		return hideSuperscript;
	}

	public final void setHideSuperscript(boolean value)
	{
		hideSuperscript = value;
	}

	final ControlCharacterProperties getControlCharacterProperties()
	{
		return controlCharacterProperties;
	}

	/**
	 * True when the operator grows to the height of its operand.
	 */
	final boolean canGrowToOperand()
	{
		// Returns the same field as getGrowToMatchOperandHeight; if either changes, the two must
		// stay in step.
		return growToMatchOperandHeight;
	}
}
