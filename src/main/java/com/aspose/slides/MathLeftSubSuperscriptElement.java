/*
 * An immutable element whose base and two left scripts are fixed in the constructor. getChildren
 * lists the parts with the scripts before the base, and accept sends the visitor to
 * visitLeftSubSuperscript.
 */
package com.aspose.slides;

/**
 * A base with a subscript and a superscript on its left.
 */
public final class MathLeftSubSuperscriptElement extends MathElementBase implements IMathLeftSubSuperscriptElement
{
	private final IMathElement base;
	private final IMathElement subscript;
	private final IMathElement superscript;

	/**
	 * The parts are stored as given, with no null check and no parent assignment.
	 */
	public MathLeftSubSuperscriptElement(IMathElement base, IMathElement subscript, IMathElement superscript)
	{
		this.base = base;
		this.subscript = subscript;
		this.superscript = superscript;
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

	@Override
	public final IMathElement getSuperscript()
	{
		return superscript;
	}

	/**
	 * The subscript, the superscript, then the base, in the order they are written (null parts
	 * left out).
	 */
	@Override
	public final IMathElement[] getChildren()
	{
		// Scripts come first, unlike MathRightSubSuperscriptElement, which lists the base first.
		return super.getChildren(subscript, superscript, base);
	}

	@Override
	void accept(MathVisitor visitor)
	{
		// Does not visit the parts; a visitor that needs them goes through the getters or
		// getChildren.
		visitor.visitLeftSubSuperscript(this);
	}
}
