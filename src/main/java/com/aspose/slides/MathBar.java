/*
 * Holds a math bar: one base element, an integer position and its own control-character
 * properties. Visitors reach it through visitBar.
 */
package com.aspose.slides;

public final class MathBar extends MathElementBase implements IMathBar, IMathControlPropertiesOwner
{
	private IMathElement base;
	private int position;

	@Override
	public final IMathElement getBase()
	{
		return base;
	}
	private void setBase(IMathElement value)
	{
		base = value;
	}

	@Override
	public final int getPosition()
	{
		return position;
	}
	@Override
	public final void setPosition(int value)
	{
		position = value;
	}

	final MathControlProperties controlCharacterProperties;

	/**
	 * Delegates to the two-argument constructor with position 2.
	 */
	public MathBar(IMathElement element)
	{
		this(element, 2);
	}
	public MathBar(IMathElement element, int position)
	{
		setBase(element);
		setPosition(position);
		// Each bar gets a fresh properties object that it keeps for its lifetime.
		controlCharacterProperties = new MathControlProperties();
	}

	/**
	 * The child array is built by the base-class helper from the single base element.
	 */
	@Override
	public final IMathElement[] getChildren()
	{
		return super.getChildren(getBase());
	}

	@Override
	public final MathControlProperties getControlCharacterProperties()
	{
		return controlCharacterProperties;
	}
	
	@Override
	void accept(MathVisitor visitor)
	{
		visitor.visitBar(this);
	}
}
