/*
 * Base layout entry that binds a tree node to a chain of parents and answers length queries by
 * walking up that chain through getParent(). A query about the entry's own node picks a helper by
 * orientation code. Each helper climbs the ancestors until one qualifies: the immediate parent, an
 * enabled parent, an inner parent that is not ignored, or an enabled block with a matching
 * positioning code. It then reads that ancestor's content-area IPD or BPD. A query about another
 * node is passed on to the first ancestor whose source node is that same object. Subclasses must
 * supply getParent and, wherever they can be reached, the content-area sizes, because the base
 * versions throw.
 */
package com.aspose.slides.internal.layout3;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.Stack;
import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.internal.elements.Element;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.tree.Node;

public abstract class AbstractLayout implements ThemeEntry
{
	/**
	 * Reported by isEnabled; the node constructor sets it from the node's generatesArea result.
	 */
	protected boolean outerFlag = false;
	/**
	 * Reported by isInner; the node constructor sets it only when the outer flag is already set.
	 */
	protected boolean innerFlag = false;
	protected Node sourceNode;

	public AbstractLayout()
	{
		// With no node both flags stay false, so descendants never stop at this entry in the
		// enabled or inner searches.
		sourceNode = null;
	}

	public AbstractLayout(Node sourceNode)
	{
		this.sourceNode = sourceNode;
		// sourceNode must be non-null here because generatesArea is called on it.
		setOuter(sourceNode.generatesArea());
		// An entry that generates an area therefore also counts as inner, which makes it a
		// stopping point for getOuterLength and getInnerLength in its descendants.
		if (isEnabled()) setInner(true);
	}

	// Lengths of other nodes are resolved by the ancestor that owns the node
	@Override
	public int getBaseLength(int orientation, Node sourceNode)
	{
		// Matching is by reference identity, and orientation codes other than 3 to 6 fall through
		// to 0.
		if (sourceNode == this.sourceNode)
		{
			switch (orientation)
			{
			case 3:
				return getFirstWidth();
			case 4:
				return getBorderWidth();
			case 5:
				return getOuterLength();
			case 6:
				return getInnerLength();
			}

		}
		else
		{
			// Climbs to the ancestor that owns the asked-for node and lets it answer through its
			// own switch; if no ancestor owns it, the result is 0.
			ThemeEntry parent = getParent();
			while (parent != null && sourceNode != parent.getSourceNode())
			{
				parent = parent.getParent();
			}
			if (null != parent)
			{
				return parent.getBaseLength(orientation, sourceNode);
			}
		}
		return 0;
	}

	/**
	 * Takes the content-area IPD of the nearest inner ancestor that is not ignored, or 0 when
	 * there is none.
	 */
	protected final int getOuterLength()
	{
		ThemeEntry parent = getParent();
		while (null != parent)
		{
			if (parent.isInner() && (!parent.isIgnored()))
			{
				return parent.getContentAreaIPD();
			}
			parent = parent.getParent();
		}
		return 0;
	}

	/**
	 * Same search as getOuterLength, but it returns the block-progression size (BPD).
	 */
	protected final int getInnerLength()
	{
		ThemeEntry parent = getParent();
		while (null != parent)
		{
			if (parent.isInner() && (!parent.isIgnored()))
			{
				return parent.getContentAreaBPD();
			}
			parent = parent.getParent();
		}
		return 0;
	}

	/**
	 * Scans ancestors for BlockLayouts and skips every other kind. A block with positioning code
	 * 1, 206 or 110 is returned at once. An in-flow block is returned when its parent is a
	 * SequenceLayout, or when its code is 9 and this entry is a BlockLayout of code 1 whose four
	 * offsets all have enum 9. An out-of-flow block ends the search.
	 */
	protected final BlockLayout findBlock()
	{
		ThemeEntry parent = getParent();
		while (null != parent)
		{
			BlockLayout block = Operators.as(parent, BlockLayout.class);
			if (null != block)
			{
				int forCode = block.getAbsolutePosition().type;
				if (forCode == 1 || forCode == 206 || forCode == 110)
				{
					return block;
				}

				if (!block.getBlockProperties().isOutOfFlow())
				{
					if (forCode == 9)
					{
						BlockLayout block2 = Operators.as(this, BlockLayout.class);

						if (block2 != null && block2.getAbsolutePosition().type == 1)
						{
							if (block2.getAbsolutePosition().top.getEnum() == 9
								&& block2.getAbsolutePosition().right.getEnum() == 9
								&& block2.getAbsolutePosition().bottom.getEnum() == 9
								&& block2.getAbsolutePosition().left.getEnum() == 9) return block;
						}
					}

					if (Operators.is(parent.getParent(), SequenceLayout.class))
					{
						return block;
					}
				}
				else
				{
					// The result is the out-of-flow block's grandparent, or null when that
					// grandparent is not a BlockLayout.
					return Operators.as(block.getParent().getParent(), BlockLayout.class);
				}
			}
			parent = parent.getParent();
		}
		return null;
	}

	/**
	 * Looks only at the immediate parent, with no enabled or inner test.
	 */
	protected final int getFirstWidth()
	{
		ThemeEntry parent = getParent();
		if (null != parent)
		{
			return parent.getContentAreaIPD();
		}
		return 0;
	}

	/**
	 * Takes the content-area IPD of the nearest enabled ancestor.
	 */
	public final int getBorderWidth()
	{
		ThemeEntry parent = getParent();
		while (null != parent)
		{
			if (parent.isEnabled())
			{
				return parent.getContentAreaIPD();
			}
			parent = parent.getParent();
		}
		return 0;
	}

	/**
	 * Returns the BPD of the nearest enabled ancestor that is either a SequenceLayout or a
	 * BlockLayout with positioning code 1, 51, 206 or 215. Enabled ancestors that match neither
	 * test are passed over, and the climb continues.
	 */
	protected final int getFixedLength()
	{
		ThemeEntry parent = getParent();
		while (null != parent)
		{
			if (parent.isEnabled())
			{
				if (Operators.is(parent, BlockLayout.class))
				{
					int positioning =
						Operators.as(parent, BlockLayout.class).getBlockProperties().getPositioning().type;

					if (positioning == 1
						|| positioning == 51
						|| positioning == 206
						|| positioning == 215)
					{
						return parent.getContentAreaBPD();
					}
				}
				else if (Operators.is(parent, SequenceLayout.class))
				{
					return parent.getContentAreaBPD();
				}
			}
			parent = parent.getParent();
		}
		return 0;
	}

	@Override
	public abstract ThemeEntry getParent();

	/**
	 * The length helpers call this on ancestors, so any qualifying ancestor that does not override
	 * it throws.
	 */
	@Override
	public int getContentAreaIPD()
	{
		throw new NotSupportedException(
			"getContentAreaIPD() called when it should have been overridden");
	}

	@Override
	public int getContentAreaBPD()
	{
		throw new NotSupportedException(
			"getContentAreaBPD() called when it should have been overridden");
	}

	@Override
	public boolean isEnabled()
	{
		return outerFlag;
	}

	protected final void setOuter(boolean value)
	{
		outerFlag = value;
	}

	@Override
	public boolean isInner()
	{
		return innerFlag;
	}

	protected final void setInner(boolean value)
	{
		innerFlag = value;
	}

	@Override
	public boolean isIgnored()
	{
		return false;
	}

	@Override
	public final Node getSourceNode()
	{
		return sourceNode;
	}

	/**
	 * Defers to the parent chain and yields false at the root unless some ancestor overrides it.
	 */
	@Override
	public boolean isNestedContext()
	{
		ThemeEntry parent = getParent();
		return (null == parent) ? false : parent.isNestedContext();
	}

	@Override
	public void reset()
	{
		throw new NotSupportedException("Not implemented");
	}

	@Override
	public boolean isSequence()
	{
		return false;
	}

	/**
	 * SequenceLayout calls this to resume a child from a saved break stack; entries that can be
	 * resumed must override it.
	 */
	@Override
	public List<Element> defechUntil(LayoutSettings settings, int alignment, Stack<ThemeEntry> exclude, LayoutPosition reason, ThemeEntry triggeredFrom)
	{
		throw new NotSupportedException("Not implemented");
	}
}
