/*
 * An immutable pair of base and subscript, fixed in the constructor. accept sends the visitor to
 * visitSubscript.
 */
package com.aspose.slides;

/**
 * A base with a subscript.
 */
public final class MathSubscriptElement extends MathElementBase implements IMathSubscriptElement
{
	private final IMathElement base;
	private final IMathElement subscript;

	/**
	 * The parts are stored as given, with no null check and no parent assignment.
	 */
	public MathSubscriptElement(IMathElement base, IMathElement subscript)
	{
		this.base = base;
		this.subscript = subscript;
	}

	@Override
	public final IMathElement getBase()
	{
		return base;
	}

	@Override
	public final IMathElement getSubscript()
	{
		return subscript;
	}

	/**
	 * The base, then the subscript (null parts left out).
	 */
	@Override
	public final IMathElement[] getChildren()
	{
		return super.getChildren(base, subscript);
	}

	@Override
	void accept(MathVisitor visitor)
	{
		// Does not recurse into the base or the subscript.
		visitor.visitSubscript(this);
	}
}
