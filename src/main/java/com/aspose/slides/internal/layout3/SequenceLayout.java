/*
 * Lays out a flow's children in order into one element list. It stops early on a change of
 * direction or a forced break, and it can restart from a saved position. Each element it passes on
 * wraps its position in a WrappedPosition tied to this sequence, so that break costs, position
 * contexts and changed-element recomputation are unwrapped and handed to the child flow that
 * produced them. For page output, region indexes 0, 3, 4 and 5 map to the body, before-float, flow
 * and footnote areas of the page, which are remembered in regionAreas. The sequence registers
 * itself with the cache registry when it is built.
 */
package com.aspose.slides.internal.layout3;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.Stack;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.cache.CacheRegistry;
import com.aspose.slides.internal.cache.CachedItem;
import com.aspose.slides.internal.elements.Element;
import com.aspose.slides.internal.elements.ElementIterator;
import com.aspose.slides.internal.elements.ElementListIterator;
import com.aspose.slides.internal.elements.PositionIterator;
import com.aspose.slides.internal.extensions.ListExtensions;
import com.aspose.slides.internal.nodes.FlowNode;
import com.aspose.slides.internal.pages.Region;
import com.aspose.slides.internal.pages.RegionArea;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.ms.System.StringHelper;

public class SequenceLayout extends LayoutNode
{

	/**
	 * Indexed by region index; only slots 0, 3, 4 and 5 are ever filled.
	 */
	private RegionArea[] regionAreas = new RegionArea[6];
	private List<CachedItem> items;

	public SequenceLayout(SequenceItem sequenceItem, FlowNode parent)
	{
		super(parent);
		items = new List<CachedItem>();

		setNode((SequenceItem)sequenceItem);
		CacheRegistry.getInstance().register(this);
	}

	@Override
	public List<Element> getNextElements(LayoutSettings configure, int n)
	{
		return getNextElements(configure, n, null, null);
	}

	public final List<CachedItem> getItems()
	{
		return items;
	}

	/**
	 * Without restartFrom, layout begins at the next child. With it, the method finds the direct
	 * child that holds the restart layout. If reason is itself a direct child, that child is used,
	 * and restarting stays true, so it is reset and laid out afresh. Otherwise the method climbs
	 * from the restart layout, pushing each intermediate entry onto breakStack, and that child
	 * then resumes through defechUntil. A non-null result from processChild ends the call with
	 * partial results; running out of children marks the sequence finished.
	 */
	public final List<Element> getNextElements(LayoutSettings configure, int n, LayoutPosition restartFrom, ThemeEntry reason)
	{
		List<Element> results = new List<Element>();
		boolean skipping = (restartFrom != null);
		boolean restarting = skipping;

		Stack<ThemeEntry> breakStack = new Stack<ThemeEntry>();

		ThemeEntry current;
		if (skipping)
		{
			current = restartFrom.getLayout();
			if (current == null) throw new InvalidOperationException("Cannot find layout manager to restart from");

			if (reason != null && reason.getParent() == this)
			{
				current = reason;
			}
			else
			{
				while (current.getParent() != this)
				{
					breakStack.push(current);
					current = current.getParent();
				}
				restarting = false;
			}
			setCurrentChild(current);
		}
		else
		{
			current = nextChild();
		}

		while (current != null)
		{
			List<Element> part;
			// The first child after a deep restart continues from the saved break stack
			if (skipping && !restarting)
			{
				part = processChild(results, current, configure, n, breakStack, restartFrom, reason);
				if (part != null) return results;
				// Once the resumed child is done, every later child is reset before layout, which
				// relies on children overriding reset because the base version throws.
				restarting = true;
			}
			else
			{
				if (restarting) current.reset();
				part = processChild(results, current, configure, n, null, null, null);
				if (part != null) return results;
			}
			current = nextChild();
		}

		ElementListUtils.removeTrailingBreaks(results);
		setFinished(true);
		return results;
	}

	/**
	 * Returns null to continue or the results to stop. A change of direction stops before the
	 * child is laid out. Keep-with-previous is taken only from the first child that contributes,
	 * and keep-with-next is overwritten by each child in turn.
	 */
	private List<Element> processChild(List<Element> results, ThemeEntry current,
		LayoutSettings configure, int n, Stack<ThemeEntry> breakStack, LayoutPosition restartFrom, ThemeEntry breakStopper)
	{
		if (updateDirection(current, configure))
		{
			ElementListUtils.removeTrailingBreaks(results);
			return results;
		}

		LayoutSettings newConfigure = createChildSettings(configure);

		List<Element> c = getChildElements(current, configure, newConfigure, n, breakStack, restartFrom, breakStopper);

		if (results.size() == 0)
		{
			configure.updateKeepWithPrevious(newConfigure.getKeepWithPrevious());
		}

		if (results.size() != 0)
		{
			// A break between children is added unless the new child's list already starts with
			// one.
			if (!BreakChecks.startsWithBreak(c))
				addInBetweenBreak(results, configure, newConfigure);
		}

		configure.updateKeepWithNext(newConfigure.getKeepWithNext());

		results.addRange(c);

		if (BreakChecks.endsWithForcedBreak(results))
		{
			// A forced break finishes the whole sequence only when this child is finished and no
			// child follows.
			if (current.isFinished())
			{
				if (!hasNextChild())
				{
					setFinished(true);
				}
			}
			ElementListUtils.removeTrailingBreaks(results);
			return results;
		}
		return null;
	}

	/**
	 * Child types other than container and block count as direction 95 with space 48. For example,
	 * settings at direction 95 and a block child at direction 5 with space s give space s and
	 * direction 5, and the method returns true. Space is only changed when switching to direction
	 * 5.
	 */
	private static boolean updateDirection(ThemeEntry current, LayoutSettings configure)
	{
		int direction = 95;
		int space = 48;
		if (Operators.is(current, ContainerLayout.class))
		{
			direction = ((ContainerLayout)current).getProperties().getDirection();
			space = ((ContainerLayout)current).getProperties().getSpace();
		}
		else if (Operators.is(current, BlockLayout.class))
		{
			direction = ((BlockLayout)current).getBlockProperties().getDirection();
			space = ((BlockLayout)current).getBlockProperties().getSpace();
		}

		if (configure.getDirection() != direction)
		{
			if (direction == 5)
				configure.setSpace(space);

			configure.setDirection(direction);
			return true;
		}
		return false;
	}

	@Override
	protected LayoutSettings createChildSettings(LayoutSettings configure)
	{
		// Child settings start fresh and carry over only the stack limit and reference width; the
		// writing mode comes from the page master.
		LayoutSettings v = new LayoutSettings(0);
		v.setStackLimit(configure.getStackLimit());
		v.setReferenceWidth(configure.getReferenceWidth());
		v.setWritingMode(getPage().getMaster().getWritingMode());
		return v;
	}

	@Override
	protected List<Element> getChildElements(ThemeEntry current, LayoutSettings oldConfigure, LayoutSettings updConfigure,
		int n, Stack<ThemeEntry> breakStack, LayoutPosition restartFrom, ThemeEntry breakStopper)
	{
		// A break stack means the child resumes through defechUntil, with n passed as its
		// alignment argument.
		List<Element> elements = (breakStack == null) ? current.getNextElements(updConfigure, n) :
			current.defechUntil(updConfigure, n, breakStack, restartFrom, breakStopper);

		List<Element> layout = new List<Element>();
		collectElements(elements, layout);
		return layout;
	}

	@Override
	public int getBreakCost(int n, LayoutElement start)
	{
		// The wrapped position is swapped out only while the child flow computes the cost, then
		// put back, so the element keeps this sequence's wrapper. Unwrapped positions cost 0.
		if (Operators.is(start.getPosition(), WrappedPosition.class))
		{
			WrappedPosition alter = (WrappedPosition)start.getPosition();
			start.setPosition(alter.getWrapped());
			int bc = ((FlowLayout)start.getLayout()).getBreakCost(n, start);
			start.setPosition(alter);
			return bc;
		}
		return 0;
	}

	@Override
	public void processContext(PositionContext ctx)
	{
		// Uses the same unwrap, delegate and restore order as getBreakCost; contexts that are not
		// wrapped are ignored.
		if (Operators.is(ctx.getPosition(), WrappedPosition.class))
		{
			WrappedPosition alter = (WrappedPosition)ctx.getPosition();
			ctx.setPosition(alter.getWrapped());
			((FlowLayout)ctx.getLayout()).processContext(ctx);
			ctx.setPosition(alter);
		}
	}

	@Override
	public BreakValue getBreakBefore()
	{
		return BreakValue.AUTO;
	}

	@Override
	public BreakValue getBreakAfter()
	{
		return BreakValue.AUTO;
	}

	@Override
	public BreakValue getBreakInside()
	{
		return BreakValue.AUTO;
	}

	/**
	 * Works in three passes. The first unwraps positions and drops elements without a wrapper,
	 * such as the penalties this sequence added. The second splits the list wherever the producing
	 * layout changes and gives each span to its own flow's getChangedElements. The third re-wraps
	 * every element not owned by this sequence.
	 */
	@Override
	public List<Element> getChangedElements(List<Element> content, int intent)
	{
		LayoutElement peder;
		LayoutElement fromAlter = null;
		int from = 0;
		List<Element> actual = new List<Element>();

		// Unwrap the positions added by this sequence; drop elements that have none
		for (ElementIterator e = new ElementListIterator<>(content); e.hasNext();
			)
		{
			peder = (LayoutElement)e.next();
			if (Operators.is(peder.getPosition(), WrappedPosition.class))
				peder.setPosition(peder.getPosition().getWrapped());
			else
				e.remove();
		}

		ElementIterator p = new ElementListIterator<>(content);

		while (p.hasNext())
		{
			peder = (LayoutElement)p.next();
			if (fromAlter != null && fromAlter.getLayout() != peder.getLayout())
			{
				FlowLayout fromFlow = (FlowLayout)fromAlter.getLayout();
				FlowLayout toFlow = (FlowLayout)peder.getLayout();
				actual.addRange(fromFlow.getChangedElements(content.getRange(from, p.nextIndex()), intent));
				from = p.nextIndex();

				// A keep on either side of a split adds a penalty of 1000. Otherwise a zero
				// penalty is added, but only if the last added element is not already a penalty.
				if (fromFlow.mustKeepWithNext() || toFlow.mustKeepWithPrevious())
				{
					actual.addItem(new BreakPenalty(0, 1000, false, new LayoutPosition(this), false));
				}
				else
				{
					if (!((LayoutElement)ListExtensions.last(actual)).isPenalty())
					{
						actual.addItem(new BreakPenalty(0, 0, false, new LayoutPosition(this), false));
					}
				}
			}
			fromAlter = peder;
		}
		// The final span, up to the end of the list, goes to the last flow seen; an empty input
		// yields an empty list.
		if (fromAlter != null)
			actual.addRange(((FlowLayout)fromAlter.getLayout()).getChangedElements(
				content.getRange(from, content.size()), intent));

		List<Element> subActual = new List<Element>();
		ElementIterator d1 = new ElementListIterator<>(actual);
		while (d1.hasNext())
		{
			peder = (LayoutElement)d1.next();
			if (peder.getLayout() != this)
				peder.setPosition(new WrappedPosition(this, peder.getPosition()));
			subActual.addItem(peder);
		}

		return subActual;
	}

	@Override
	public void addAreas(PositionIterator<LayoutPosition> c, LayoutSettings p)
	{
		// Areas are built first, then finishAreas closes them.
		AreaBuilder.addAreas(this, c, p);
		finishAreas();
	}

	@Override
	public void prepareRegion(Region ovewrite)
	{
		// The region area must be created and stored before attachArea reads it from regionAreas.
		createRegionArea(ovewrite);
		attachArea(ovewrite, regionAreas[ovewrite.getIndex()]);
	}

	@Override
	public Region createRegionArea(Region ovewrite)
	{
		Region c = null;
		// Any index other than 0, 3, 4 or 5 throws InvalidOperationException; the chosen area also
		// becomes the current area.
		switch (ovewrite.getIndex())
		{
			case 0:
				c = getPageArea().getBodyArea();
				break;
			case 3:
				c = getPageArea().getMainReference().getBeforeFloatArea();
				break;
			case 4:
				c = getPageArea().getMainReference().getFlowArea();
				break;
			case 5:
				c = getPageArea().getMainReference().getFootnoteArea();
				break;
			default:
				throw new InvalidOperationException(StringHelper.concat(new String[]{}));
		}
		regionAreas[ovewrite.getIndex()] = (RegionArea)c;

		setCurrentArea((RegionArea)c);
		return c;
	}

	@Override
	public int getContentAreaIPD()
	{
		// The width comes from the page viewport, while the height comes from the main reference
		// area.
		return getPageArea().getViewport().getWidth();
	}

	@Override
	public int getContentAreaBPD()
	{
		return getPageArea().getMainReference().getHeight();
	}

	@Override
	public boolean isSequence()
	{
		return true;
	}
}
