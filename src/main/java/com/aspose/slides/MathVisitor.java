/*
 * Declares one abstract method per concrete math element type, for double dispatch. A caller
 * passes a visitor to an element's accept, and the element calls back the method typed for it, so
 * subclasses handle each kind without type checks. Adding a new element kind means adding a method
 * here, which every subclass must then implement.
 */
package com.aspose.slides;

/**
 * Visits the elements of a math tree: each element's accept calls the method for its kind.
 */
abstract class MathVisitor
{
	public abstract void visitAccent(MathAccent accent);
	public abstract void visitArray(MathArray array);
	public abstract void visitBar(MathBar bar);
	/**
	 * Called by MathBlock.accept, which does not recurse. A visitor that walks into the block's
	 * elements must do so itself, for example through getChildren.
	 */
	public abstract void visitBlock(MathBlock block);
	public abstract void visitBorderBox(MathBorderBox box);
	public abstract void visitBox(MathBox box);
	public abstract void visitDelimiter(MathDelimiter delimiter);
	public abstract void visitFraction(MathFraction fraction);
	public abstract void visitFunction(MathFunction function);
	public abstract void visitGroupingCharacter(MathGroupingCharacter character);
	public abstract void visitLeftSubSuperscript(MathLeftSubSuperscriptElement element);
	public abstract void visitLimit(MathLimit limit);
	public abstract void visitMatrix(MathMatrix matrix);
	public abstract void visitNaryOperator(MathNaryOperator operator);
	public abstract void visitRadical(MathRadical radical);
	public abstract void visitRightSubSuperscript(MathRightSubSuperscriptElement element);
	public abstract void visitSubscript(MathSubscriptElement element);
	public abstract void visitSuperscript(MathSuperscriptElement element);
	public abstract void visitText(MathematicalText text);
}
