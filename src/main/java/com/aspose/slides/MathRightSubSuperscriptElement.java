/*
 * An immutable element whose base and two right scripts are fixed in the constructor. getChildren
 * lists the base first, and accept sends the visitor to visitRightSubSuperscript.
 */
package com.aspose.slides;

/**
 * A base with a subscript and a superscript on its right.
 */
public final class MathRightSubSuperscriptElement extends MathElementBase implements IMathRightSubSuperscriptElement
{
	private final IMathElement base;
	private final IMathElement subscript;
	private final IMathElement superscript;

	/**
	 * The parts are stored as given, with no null check and no parent assignment.
	 */
	public MathRightSubSuperscriptElement(IMathElement base, IMathElement subscript, IMathElement superscript)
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
	 * The base, the subscript, then the superscript (null parts left out).
	 */
	@Override
	public final IMathElement[] getChildren()
	{
		// Base first because both scripts follow it; the left variant lists its scripts before the
		// base.
		return super.getChildren(base, subscript, superscript);
	}

	@Override
	void accept(MathVisitor visitor)
	{
		// Does not visit the parts; a visitor that needs them uses the getters or getChildren.
		visitor.visitRightSubSuperscript(this);
	}
}
