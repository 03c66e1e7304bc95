/*
 * Holds a math accent: one base element, an accent character and its own control-character
 * properties. Visitors reach it through visitAccent.
 */
package com.aspose.slides;

public final class MathAccent extends MathElementBase implements IMathAccent, IMathControlPropertiesOwner
{
	private IMathElement base;
	private char character;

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
	public final char getCharacter()
	{
		return character;
	}
	@Override
	public final void setCharacter(char value)
	{
		character = value;
	}

	final MathControlProperties controlCharacterProperties;

	/**
	 * Delegates to the two-argument constructor with the default accent character 0x0302.
	 */
	public MathAccent(IMathElement element)
	{
		this(element, (char) 0x0302);
	}
	public MathAccent(IMathElement element, char accentCharacter)
	{
		setBase(element);
		setCharacter(accentCharacter);
		// Each accent gets a fresh properties object that it keeps for its lifetime.
		controlCharacterProperties = new MathControlProperties();
	}

	/**
	 * Returns the shared empty array when there is no base, otherwise a new one-element array.
	 */
	@Override
	public final IMathElement[] getChildren()
	{
		if (getBase() == null)
			return emptyChildren;
		return new IMathElement[]
		{
			getBase()
		};
	}

	@Override
	public final MathControlProperties getControlCharacterProperties()
	{
		return controlCharacterProperties;
	}
	
	@Override
	void accept(MathVisitor visitor)
	{
		visitor.visitAccent(this);
	}
}
