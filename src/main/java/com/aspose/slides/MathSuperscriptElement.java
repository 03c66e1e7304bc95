/*
 * An immutable pair of base and superscript, fixed in the constructor. accept sends the visitor to
 * visitSuperscript.
 */
package com.aspose.slides;

/**
 * A base with a superscript.
 */
public final class MathSuperscriptElement extends MathElementBase implements IMathSuperscriptElement
{
	private final IMathElement base;
	private final IMathElement superscript;

	/**
	 * The parts are stored as given, with no null check and no parent assignment.
	 */
	public MathSuperscriptElement(IMathElement base, IMathElement superscript)
	{
		this.base = base;
		this.superscript = superscript;
	}

	@Override
	public final IMathElement getBase()
	{
		return base;
	}

	@Override
	public final IMathElement getSuperscript()
	{
		return superscript;
	}

	/**
	 * The base, then the superscript (null parts left out).
	 */
	@Override
	public final IMathElement[] getChildren()
	{
		return super.getChildren(base, superscript);
	}

	@Override
	void accept(MathVisitor visitor)
	{
		// Does not recurse into the base or the superscript.
		visitor.visitSuperscript(this);
	}
}
