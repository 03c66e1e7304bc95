/*
 * A merge rule that allows both splitting and merging. In mergeRanges it sets a node's left and
 * top from numbered attributes, copies them to every direct child's range and widens the node's
 * point to the largest child x and y. Every path returns true.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class ShapeRangeMerger extends MergeRule
{
	@Override
	public boolean allowsSplit()
	{
		return true;
	}

	@Override
	public boolean allowsMerge()
	{
		return true;
	}

	/**
	 * Sets the node's range from its attributes, aligns the children's ranges
	 * with it and grows the node's point to cover the children's points.
	 *
	 * @param nodeContext - Information about node
	 */
	@Override
	public boolean mergeRanges(NodeContext nodeContext)
	{
		// Left is attribute 61, plus attribute 63 only when both are present; for example 10 and 5
		// give 15.
		nodeContext.getRange().setLeft(nodeContext.getAttribute(61));
		if (nodeContext.hasAttribute(61) && nodeContext.hasAttribute(63))
		{
			nodeContext.getRange().setLeft(nodeContext.getRange().getLeft() + nodeContext.getAttribute(63));
		}
		// Top follows the same rule with attributes 15 and 17.
		nodeContext.getRange().setTop(nodeContext.getAttribute(15));
		if (nodeContext.hasAttribute(15) && nodeContext.hasAttribute(17))
		{
			nodeContext.getRange().setTop(nodeContext.getRange().getTop() + nodeContext.getAttribute(17));
		}

		Iterator iterator = nodeContext.getChildren().iterator();
		try
		{
			while (iterator.hasNext())
			{
				NodeContext child = (NodeContext) iterator.next();
				RangeState r = child.getRange();
				// Each child's own left and top are overwritten with the parent's final values.
				r.setLeft( nodeContext.getRange().getLeft());
				r.setTop(nodeContext.getRange().getTop());
				// The point grows separately on each axis and never shrinks; node (3, 8) with
				// children (5, 2) and (4, 9) ends at (5, 9).
				if (child.getPoint().x > nodeContext.getPoint().x)
				{
					nodeContext.setPoint(new Coordinate(child.getPoint().x, nodeContext.getPoint().y));
				}
				if (child.getPoint().y > nodeContext.getPoint().y)
				{
					nodeContext.setPoint(new Coordinate(nodeContext.getPoint().x, child.getPoint().y));
				}
			}
		}
		finally
		{
			if (com.aspose.slides.internal.runtime.TypeHelper.is(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		return true;
	}
}
