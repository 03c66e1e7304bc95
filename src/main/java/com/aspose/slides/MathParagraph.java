/*
 * Keeps the blocks of a math paragraph in a list, in the order they were added, together with a
 * link to the portion that owns it. Adding a block notifies that portion through
 * updateParagraphState. The link must therefore be set, by the constructor or by setParentPortion,
 * before the adds the portion should see. As a ChartGroupParent, its immediate parent is that
 * portion.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.List;

/**
 * A math paragraph: the math blocks of a math portion, one per line, and their justification.
 */
public final class MathParagraph implements IMathParagraph, ChartGroupParent
{
	/**
	 * Final list. Blocks can be added and enumerated, but nothing in this class removes them.
	 */
	private final List<IMathBlock> blocks = new List<IMathBlock>();
	private MathPortion parentPortion;
	/**
	 * False until setCreatedWithPortion is called; this class only stores and returns it.
	 */
	private boolean createdWithPortion;
	private int justification;

	/**
	 * A paragraph owned by the given portion.
	 */
	MathParagraph(MathPortion parentPortion)
	{
		this.parentPortion = parentPortion;
	}

	/**
	 * The portion that owns this paragraph, or null.
	 */
	@Override
	public final ChartGroupParent getParent_Immediate()
	{
		return parentPortion;
	}

	/**
	 * Lets the owner be swapped, or cleared with null. Later adds then notify the new owner, or no
	 * one.
	 */
	final void setParentPortion(MathPortion portion)
	{
		parentPortion = portion;
	}

	final boolean isCreatedWithPortion()
	{
		return createdWithPortion;
	}

	final void setCreatedWithPortion(boolean value)
	{
		createdWithPortion = value;
	}

	@Override
	public final int getJustification()
	{
		return justification;
	}

	@Override
	public final void setJustification(int value)
	{
		// Unlike add, changing the justification does not notify the owning portion.
		justification = value;
	}

	/**
	 * Adds a block as the next line and marks the owning portion's text as changed.
	 */
	@Override
	public final void add(IMathBlock mathBlock)
	{
		// Null is rejected before the list changes, so a failed add leaves the paragraph as it
		// was.
		if (mathBlock == null)
			throw new com.aspose.slides.exceptions.ArgumentNullException("mathBlock");
		blocks.addItem(mathBlock);
		// A paragraph without an owner still accepts blocks; it simply notifies no one.
		if (parentPortion != null)
			parentPortion.updateParagraphState();
	}

	@Override
	public final IGenericEnumerator<IMathBlock> iterator()
	{
		return blocks.iterator();
	}
}
