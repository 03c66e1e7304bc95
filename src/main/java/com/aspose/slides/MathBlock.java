/*
 * Keeps an ordered list of math elements and acts as their owner. It sets each element's parent on
 * add and insert, and resets it on remove, removeAt and clear. join merges either a single element
 * or all the items of another block. getChildren hands out a separate array, so callers cannot
 * change the block through it.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;

/**
 * A sequence of math elements written one after another. The block is the parent of each element
 * it holds, so an element sits in one block at a time.
 */
public final class MathBlock extends MathElementBase implements IMathBlock
{
	/**
	 * Null entries are allowed; every parent update below checks for null first.
	 */
	private final MathElementList items;

	public MathBlock()
	{
		items = new MathElementList();
	}

	MathBlock(int capacity)
	{
		items = new MathElementList(capacity);
	}

	@Override
	boolean isElementSequence()
	{
		return true;
	}

	/**
	 * Appends the element to this block and returns this block; the items of a block argument are
	 * moved into this one.
	 */
	@Override
	public IMathBlock join(IMathElement mathElement)
	{
		// TypeHelper.as yields null when the element is not a block, so any other element is added
		// as one item.
		IMathBlock block = com.aspose.slides.internal.runtime.TypeHelper.as(mathElement, IMathBlock.class);
		if (block != null)
			joinBlock(block);
		else
			add(mathElement);
		return this;
	}

	/**
	 * Moves the items of the block, in order, to the end of this block.
	 */
	final void joinBlock(IMathBlock block)
	{
		// The items are copied out first because clear empties the source and resets each parent;
		// add then makes this block the parent. Joining a block to itself leaves the same items in
		// the same order.
		IMathElement[] elements = new IMathElement[block.getCount()];
		block.copyTo(elements, 0);
		block.clear();
		for (IMathElement element : elements)
			add(element);
	}

	/**
	 * An array of the elements of the block, in order.
	 */
	@Override
	public IMathArray toMathArray()
	{
		return new MathArray(items);
	}

	@Override
	public final IMathElement get_Item(int index)
	{
		return items.get_Item(index);
	}

	@Override
	public final int getCount()
	{
		return items.getCount();
	}

	@Override
	public final void add(IMathElement item)
	{
		// The cast assumes each non-null element extends MathElementBase; any other implementation
		// throws ClassCastException here.
		if (item != null)
			((MathElementBase) item).setParent(this);
		items.add(item);
	}

	@Override
	public final int indexOf(IMathElement item)
	{
		return items.indexOf(item);
	}

	@Override
	public final void insert(int index, IMathElement item)
	{
		// An index equal to the count appends. The check runs before the parent is set, so a bad
		// index leaves the item untouched.
		if (index < 0 || index > items.getCount())
			throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException("index");
		if (item != null)
			((MathElementBase) item).setParent(this);
		items.insert(index, item);
	}

	@Override
	public final void clear()
	{
		// Parents are reset while the items can still be enumerated, before the list is emptied.
		for (IMathElement item : items)
			if (item != null)
				((MathElementBase) item).resetParent();
		items.clear();
	}

	@Override
	public final boolean contains(IMathElement item)
	{
		return items.contains(item);
	}

	@Override
	public final boolean remove(IMathElement item)
	{
		// The parent is reset only when the item was really in the list, so removing an absent
		// element leaves its parent alone.
		boolean removed = items.remove(item);
		if (removed && item != null)
			((MathElementBase) item).resetParent();
		return removed;
	}

	@Override
	public final void removeAt(int index)
	{
		// Fetched before removal so its parent can be reset afterwards. An invalid index fails
		// here, before anything changes.
		IMathElement item = items.get_Item(index);
		items.removeAt(index);
		if (item != null)
			((MathElementBase) item).resetParent();
	}

	@Override
	public final void copyTo(IMathElement[] array, int arrayIndex)
	{
		items.copyTo(array, arrayIndex);
	}

	@Override
	public final IGenericEnumerator<IMathElement> iterator()
	{
		return items.iterator();
	}

	/**
	 * The elements of the block, in order.
	 */
	@Override
	public final IMathElement[] getChildren()
	{
		// Empty blocks return the shared emptyChildren array instead of allocating a new one.
		if (items.getCount() == 0)
			return emptyChildren;
		IMathElement[] result = new IMathElement[items.getCount()];
		items.copyTo(result, 0);
		return result;
	}

	@Override
	void accept(MathVisitor visitor)
	{
		visitor.visitBlock(this);
	}
}
