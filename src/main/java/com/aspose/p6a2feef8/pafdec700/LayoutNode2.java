package com.aspose.p6a2feef8.pafdec700;

import java.util.Iterator;

import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.Collections.Stack;
import com.aspose.slides.support.engine.TypeOps;
import com.aspose.slides.support.parts.MathHelper;
import com.aspose.slides.support.parts.NotImplementedException;

public abstract class LayoutNode2 extends LayoutNode implements LayoutItem
{
	protected int width;
	protected int height;
	protected com.aspose.engine.elements.Block currentItem;
	protected int start;
	protected int end;
	protected int leadingSpace;
	protected int trailingSpace;
	protected int unit;
	protected boolean wrapped;
	protected boolean initialized;
	protected ArrayList items;
	private int margin;
	private ChildResolver childResolver;

	protected com.aspose.engine.elements.Block getCurrentItem()
	{
		return currentItem;
	}

	protected void setCurrentItem(com.aspose.engine.elements.Block value)
	{
		currentItem = value;
	}

	public LayoutNode2(com.aspose.engine.model.DocumentModel context)
	{
		super(context);
		setContainer(true);
	}

	public void addSpacing(double spacing, com.aspose.engine.units.Extent unit)
	{
		int space = UnitConverter.toLayoutUnits(spacing, unit);
		// A spacing that converts to zero layout units adds nothing.
		if (space != 0)
		{
			com.aspose.engine.elements.Spacer hr = new com.aspose.engine.elements.Spacer();
			hr.setSize(space);
			parent.attach(hr);
		}
	}

	protected void attachItem(com.aspose.engine.elements.Element item, com.aspose.engine.elements.Block parent)
	{
		if (!TypeOps.isInstance(item, com.aspose.engine.elements.Spacer.class))
		{
		}
		com.aspose.engine.elements.Spacer hr = (com.aspose.engine.elements.Spacer)item;

		parent.addChild(hr);

		flushCurrentItem();
	}

	@Override
	public void attach(com.aspose.engine.elements.Element item)
	{
		attachItem(item, getCurrentItem());
	}

	protected void flushCurrentItem()
	{
		// Nothing is attached while there is no current item.
		if (getCurrentItem() != null)
		{
			parent.attach(getCurrentItem());
		}
	}

	protected ChildResolver getChildResolver()
	{
		// Created once and shared by every border and edge item of this node.
		if(this.childResolver == null)
		{
			this.childResolver = new ChainedResolver(this,null);
		}
		return this.childResolver;
	}

	protected int scaleToUnits(int val)
	{
		// Rounds val to a count of units. With unit 20, 55 gives 2.75, which rounds to 3. unit
		// must be non-zero for the result to mean anything.
		return TypeOps.toInt(MathHelper.round(TypeOps.toDouble(val, 9) / unit), 14);
	}

	/**
	 * The usable width is width minus start and end. With width 500, start 20 and end 30 the
	 * margin is 450. With width 40 the shortfall of 10 is reported, end drops to 20 and the margin
	 * is clamped to 0, so it is never negative.
	 */
	protected int applyWidth()
	{
		int w = width - (start + end);
		if (w < 0)
		{
			OverflowReporter.forMode(getContext().getSettings().getWarningLevel()).report(this, getContext().getDocument(), w, getContext().getCurrentPage());
			end += w;
			w = 0;
		}
		setMargin(w);
		return w;
	}

	protected int applyWidthWithMargin(int margin)
	{
		int w = width - (margin + (start + end));
		if (w < 0)
		{
			OverflowReporter.forMode(getContext().getSettings().getWarningLevel()).report(this, getContext().getDocument(), w, getContext().getCurrentPage());
			end += w;
		}
		setMargin(margin);
		return margin;
	}

	/** 
	 Processes children subtrees and generates the subtree for this node. Child subtrees are obtained by 
	 calling layoutLines on all child DocObjects.
	 
	 @param rect The current rectangle available for the object.
	 @param textPath The text path of current container.
	 
	 @return Generated subtree.
	*/
	@Override
	public ArrayList layoutLines(LayoutArea rect, int textPath)
	{
		return layoutLinesWithStack(rect, textPath, null, null, null);
	}

	/** 
	 Processes children subtrees with state stack and generates the subtree for this node. 
	 Child subtrees are obtained by calling layoutLines or layoutLinesWithStack on all child 
	 DocObjects.
	 
	 @param rect The current rectangle available for the object.
	 @param textPath The text path of current container.
	 @param stack The state stack.
	 @param scp The state child resolver.
	 @param statePath The state path.
	 
	 @return Generated subtree.
	*/
	@Override
	public ArrayList layoutLinesWithStack(LayoutArea rect, int textPath, Stack stack, ChildResolver scp, LayoutElement statePath)
	{
		// A null stack means a plain layout. Otherwise firstRestore is true only when the stack is
		// empty, which means the resume point is statePath itself.
		boolean restore = (stack != null);
		boolean firstRestore = (!restore || stack.size() == 0);
		ArrayList sls = new ArrayList();
		ArrayList column = new ArrayList();
		this.width = rect.getWidth();

		this.applyWidth();

		BreakItem breakItem = null;
		if (!tryStartLayout(rect, column))
		{
			return column;
		}
		prepareLeading(column, rect, textPath);

		// A non-empty stack means a resumed layout: the saved child is popped from the stack, an
		// empty stack resumes at statePath, and a fresh layout asks for the next pending child.
		LayoutElement n = (restore ? (firstRestore ? statePath : (LayoutElement)stack.pop()) : nextPendingChild());
		if (restore)
		{
			setResumeChild(n);
		}
		for (; n != null; n = nextPendingChild())
		{
			ArrayList lc;
			LayoutArea srect = createChildState(rect);
			// Only the first resumed child gets the stack, resolver and state path; firstRestore
			// is then set, so every later child is laid out fresh.
			if (restore && !firstRestore)
			{
				lc = layoutChild(n, rect, srect, textPath, stack, scp, statePath);
				firstRestore = true;
			}
			else
			{
				if (restore)
				{
					// When resuming, later children are reset first so state left from an earlier
					// pass does not carry into this one.
					n.reset();
				}
				lc = layoutChild(n, rect, srect, textPath, null, null, null);
			}

			int leftMargin = srect.getWidth();
			// The parent's extent takes the child's start and length, so the next child starts
			// where this one left the area.
			com.aspose.engine.units.Extent lastBigBreak = rect.getExtent().withStart(srect.getExtent().getStart()).withLength(srect.getExtent().getLength());
			// A child end of -1 combined with a parent end of 0 keeps the child's extent
			// unchanged.
			if (srect.getExtent().getEnd() == -1 && lastBigBreak.getEnd() == 0)
			{
				lastBigBreak = srect.getExtent();
			}
			rect.setExtent(lastBigBreak);

			if (TypeOps.isInstance(n, com.aspose.engine.layout.elements.TableNode.class))
			{
				int shift = 0;
				if (((com.aspose.engine.layout.elements.TableNode)n).usesColumnWidths())
				{
					boolean isLeftMargin = ((com.aspose.engine.layout.elements.TableNode)n).getTable().hasSeparateBorders();
					int colCount = ((com.aspose.engine.layout.elements.TableNode)n).getColumns().getCount();
					com.aspose.engine.units.Extent lb = com.aspose.engine.units.Extent.EMPTY;

					// Columns are numbered from 1 to count. Every column widens the running
					// extent, by its borders and padding when borders are separate, and by half
					// its spacing otherwise.
					for (int c = 1; c <= colCount; ++c)
					{
						com.aspose.engine.model.elements.parts.ColumnInfo col = ((com.aspose.engine.layout.elements.TableNode)n).getColumns().getColumn(c);
						com.aspose.engine.units.Extent cb = col.getExtent();
						if (cb != null)
						{
							lb = lb.union(cb);
						}
						if (isLeftMargin)
						{
							lb = lb.grow(0 + col.getBorders().getLeftWidth(false) + col.getBorders().getLeftPadding(false, com.aspose.engine.support.Measure.getDefault()) + col.getBorders().getRightWidth(false) + col.getBorders().getRightPadding(false, com.aspose.engine.support.Measure.getDefault()));
						}
						else
						{
							lb = lb.grow(col.spacing / 2);
						}
					}
					shift = lb.getLength();

					com.aspose.engine.model.support.FloatStyle leftPar = TypeOps.asType(((com.aspose.engine.layout.elements.TableNode)n).getTable().getStyle().resolveFloat(this), com.aspose.engine.model.support.FloatStyle.class);
					if (leftPar != null)
					{
						LayoutElement olb = TypeOps.asType(getFirstChild(), com.aspose.engine.layout.elements.FloatNode.class);
						if (olb != null && olb.getMargin() == 0)
						{
							olb = olb.getFirstChild();
						}
						// A float whose margin lies strictly inside the table's extent measures
						// the shift from the table's start plus its total spacing instead.
						if (olb != null && olb.getMargin() != 0 && olb.getMargin() < lb.getEnd() && olb.getMargin() > lb.getStart())
						{
							shift = lb.getStart() + ((com.aspose.engine.layout.elements.TableNode)n).getTotalSpacing();
						}
					}
					if (((com.aspose.engine.layout.elements.TableNode)n).getTable().hasSeparateBorders())
					{
						shift += ((com.aspose.engine.layout.elements.TableNode)n).getTable().getBorders().getLeftWidth(false) + ((com.aspose.engine.layout.elements.TableNode)n).getTable().getBorders().getRightWidth(false);
					}
				}
				else
				{
					// Without column widths the shift comes from the last column: the table's
					// margin minus that column's spacing.
					com.aspose.engine.model.elements.parts.ColumnInfo col = ((com.aspose.engine.layout.elements.TableNode)n).getColumns().getColumn(((com.aspose.engine.layout.elements.TableNode)n).getColumns().getCount());
					shift = ((com.aspose.engine.layout.elements.TableNode)n).getMargin() - col.spacing;
				}
				// Shrink-to-fit only ever widens the node, and only when the table needs more than
				// the current margin. rect is updated so later children see the new width.
				if (isShrinkToFit() && getMargin() < shift)
				{
					width = shift;
					applyWidth();
					rect.setWidth(width);
				}
			}
			else if (TypeOps.isInstance(n, com.aspose.engine.layout.parts.InlineBoxNode.class))
			{
				// The width is rebuilt so the margin equals the box's width. With start 10, end 10
				// and a box of 200, width becomes 220 and the margin 200.
				if (getMargin() < leftMargin && isShrinkToFit())
				{
					width = start + leftMargin + end;
					applyWidth();
					rect.setWidth(width);
				}
			}
			else
			{
				// Unlike the inline-box case, this compares against the whole width, not the
				// margin.
				if (width < leftMargin && isShrinkToFit())
				{
					width = leftMargin;
					applyWidth();
					rect.setWidth(width);
				}
			}
			// The top kind is copied from each child until some output has been collected, so it
			// comes from the first child that produces items.
			if (sls.size() == 0)
			{
				rect.setTopKind(srect.getTopKind());
			}

			if (lc != null && lc.size() != 0)
			{
				boolean needShift = true;
				// A separating break goes between children only when output has already been
				// collected and the new output is not a lone break. It is skipped when the only
				// new item is a zero-size service item owned by a blank line.
				if (sls.size() != 0 && !BreakChecks.isSingleBreak(lc))
				{
					if (lc.size() == 1)
					{
						ServiceItem lr = TypeOps.asType(lc.get_Item(0), ServiceItem.class);
						if (lr != null && lr.getSize() == 0)
						{
							LineNode rlb = TypeOps.asType(lr.getOwner(), LineNode.class);
							if (rlb != null && rlb.isBlank())
							{
								needShift = false;
							}
						}
					}
					if (needShift)
					{
						addLineBreak(sls, rect, srect);
					}
				}
				// A lone break from a child either ends this pass or is returned at once. If the
				// child can defer it and this node is not the root, the break is held and appended
				// after the trailing borders. Otherwise the column is returned without trailing
				// borders, edge or the completed flag.
				if (lc.size() == 1 && BreakChecks.isSingleBreak(lc))
				{
					if (n.canDeferBreak() && !this.isRoot())
					{
						breakItem = (BreakItem)lc.get_Item(0);
						rect.closeLine();
						break;
					}
					else
					{
						if (sls.size() == 0)
						{
							column.addItem(newTrailingSpacer());
						}
						RequestLists.appendAll(sls, lc);
						flattenItems(sls, column);
						return column;
					}
				}
				else
				{
					RequestLists.appendAll(sls, lc);
					// A break at the end of the child's output follows the same rule. A deferred
					// break is removed from sls so it is emitted only once, after the trailing
					// items.
					if (BreakChecks.endsWithBreak(lc))
					{
						if (n.canDeferBreak() && !this.isRoot())
						{
							breakItem = (BreakItem)com.aspose.engine.util.ListHelper.removeLast(sls);
							rect.closeLine();
							break;
						}
						else
						{
							flattenItems(sls, column);
							return column;
						}
					}
				}
				rect.setBottomKind(srect.getBottomKind());
			}
		}

		// Empty output still yields a trailing spacer, unless a break is held for the end.
		if (sls.size() == 0)
		{
			if (breakItem == null)
			{
				column.addItem(newTrailingSpacer());
			}
		}
		else
		{
			flattenItems(sls, column);
		}
		finishTrailing(column, rect, textPath);

		// An end break is added only when no break was deferred, so the column never ends with two
		// breaks.
		if (breakItem == null)
		{
			tryAddEndBreak(column, rect);
		}
		else
		{
			breakItem.markFinal();
			column.addItem(breakItem);
		}
		rect.setBottomKind(getSpacingKind());
		setCompleted(true);
		return column;
	}

	protected LayoutArea createChildState(LayoutArea rect)
	{
		// Each child gets its own copy, so changes a child makes do not reach rect directly. The
		// width is this node's current width, including any shrink-to-fit growth.
		LayoutArea cr = new LayoutArea(0);
		cr.copyFrom(rect);
		cr.setOptions(rect.getOptions());
		cr.setWidth(this.width);
		return cr;
	}

	protected void prepareLeading(ArrayList column, LayoutArea rect, int textPath)
	{
		// The leading edge and top kind belong only to the first piece of the node. After this
		// call wrapped is set, so continuation pieces get their borders marked as not whole.
		if (!this.wrapped)
		{
			addLeadingEdge(column, textPath);
			rect.setTopKind(getTrailingKind());
		}
		addLeadingBorders(column, !this.wrapped);
		this.wrapped = true;
		addBorderItems(rect);
	}

	protected void finishTrailing(ArrayList column, LayoutArea rect, int textPath)
	{
		addTrailingBorders(column, true);
		addTrailingEdge(column, textPath);
		rect.closeLine();
	}

	/** 
	 Tests whether layout can be started on this node. For example, a node with
	 a forced page break can be tested with this method.
	 
	 @param rect The rectangle parameter to test.
	 @param subtree The generated test subtree.
	 
	 @return Whether layout can be started.
	*/
	protected boolean tryStartLayout(LayoutArea rect, ArrayList subtree)
	{
		// The break-before check runs only on the first attempt after a reset, and only when the
		// area is not already at the top. A false return leaves the break item in subtree as the
		// whole result.
		if (!this.initialized)
		{
			this.initialized = true;
			if (!rect.isAtTop() && tryAddBreak(subtree, rect))
			{
				return false;
			}
		}
		return this.initialized;
	}

	/** 
	 Creates new DocObject representing the leading creation behavior of the current DocObject.
	 
	 @return New DocObject representing the leading creation behavior of the current DocObject.
	*/
	private ServiceItem newLeadingSpacer()
	{
		return new ServiceItem(0, new ChainedResolver(this,null), false);
	}

	/** 
	 Creates new DocObject representing the trailing creation behavior of the current DocObject.
	 
	 @return New DocObject representing the trailing creation behavior of the current DocObject.
	*/
	private ServiceItem newTrailingSpacer()
	{
		return new ServiceItem(0, wrapResolver(new ChildResolver(this)), true);
	}

	/** 
	 Creates new gap item representing the border of the current DocObject.
	 
	 @param size The size passed to the gap item.
	 
	 @return New gap item representing the border.
	*/
	private GapItem newBorderItem(int size)
	{
		return new GapItem(0, size, false, new ChainedResolver(this,null), false);
	}

	private SpacingItem newSpacing(int size, SpacingSide spacingKind, boolean reserve)
	{
		return new SpacingItem(size, 0, 0, spacingKind, new ChainedResolver(this,null), reserve);
	}

	protected ArrayList layoutChild(LayoutElement n, LayoutArea rect, LayoutArea srect, int textPath, Stack stack, ChildResolver scp, LayoutElement statePath)
	{
		// Only the first child's area gets this option. srect is a fresh copy, so the option never
		// reaches its siblings.
		if (n == children.get_Item(0))
		{
			srect.addOption(16);
		}
		ArrayList lc = null;
		if (stack == null)
		{
			lc = n.layoutLines(srect, textPath);
		}
		else
		{
			lc = n.layoutLinesWithStack(srect, textPath, stack, scp, statePath);
		}
		return lc;
	}

	/** 
	 Adds line break DocObject if needed.
	 
	 @param subtree The subtree for adding the line break.
	 @param rect The rectangle parameter used for layout test for the parent and current child.
	 @param state The rectangle parameter used for layout test for the current child.
	*/
	protected void addLineBreak(ArrayList subtree, LayoutArea rect, LayoutArea state)
	{
		// Margin kinds from the parent bottom, this node's leading side and the child top are
		// merged into one break, then cleared so none is applied twice.
		if (isBreakable() || rect.hasPendingBreak() || state.hasPendingMargin())
		{
			MarginKind lnbr = getLeadingKind().combine(rect.getBottomKind());
			rect.clearBottomKind();
			lnbr = lnbr.combine(state.getTopKind());
			state.clearTopKind();

			subtree.addItem(new BreakItem(new ChildResolver(this), lnbr.getBefore(), lnbr.getAfter(), rect));
		}
		else
		{
			// Callers only reach this with a non-empty subtree. A plain break is not added after
			// spacing or after an existing line break.
			if (!(((DocObject)com.aspose.engine.util.ListHelper.getLast(subtree)).isSpacing() || BreakChecks.endsWithLineBreak(subtree)))
			{
				subtree.addItem(new BreakItem(new ChildResolver(this), 0, 9, rect));
			}
		}
	}

	/** 
	 Computes spacing size for specified container.
	 @param size The desired size to compute.
	 @param container The DocObject requesting computation.
	 @return Computed value.
	*/
	@Override
	public int computeSpacing(int size, SpanRequest container)
	{
		int result = 0;
		ChildResolver ch = container.getResolver().getNested();
		// A spacing item with no nested resolver adds to this node's own leading or trailing
		// tally, and the whole size is reported as used.
		if (ch == null && container.isSpacing())
		{
			if (((SpacingItem)container).getSide() == SpacingSide.LEADING)
			{
				leadingSpace += size;
			}
			else
			{
				trailingSpace += size;
			}
			result = size;
		}
		else if (TypeOps.isInstance(ch, RangeResolver.class))
		{
			RangeResolver range = (RangeResolver)ch;
			if (container.isSpacing())
			{
				com.aspose.engine.Cursor e = new com.aspose.engine.ListCursor(items, range.getStartIndex());
				while (e.getPosition() <= range.getEndIndex())
				{
					SpanRequest r = (SpanRequest)e.getCurrent();
					if (r.isSpacing())
					{
						result += ((LayoutItem)r.getOwner()).computeSpacing(size - result, r);
					}
					if (!e.moveNext())
					{
						break;
					}
				}
				// The summed spacing is snapped to a whole multiple of unit, with the sign kept.
				// With unit 20, 55 becomes 60 and -55 becomes -60.
				result = result > 0 ? (unit * scaleToUnits(result)) : (-unit * scaleToUnits(-result));
			}
			else
			{
				GapItem n = (GapItem)items.get_Item(range.getEndIndex());
				if (n.getSize() > 0)
				{
					result = ((LayoutItem)n.getOwner()).computeSpacing(n.getSize(), n);
				}
				else
				{
					result = size;
				}
			}
		}
		else
		{
			if (ch != null && ch.getNode() != this)
			{
				// The container's resolver is swapped for the nested one while its owner computes,
				// then restored. This assumes the container holds a ChainedResolver.
				ChainedResolver oriResolver = (ChainedResolver)container.getResolver();

				container.setResolver(ch);
				result = ((LayoutItem)container.getOwner()).computeSpacing(size, container);
				container.setResolver(oriResolver);
			}
			else
			{
				result = 0;
			}
		}
		return result;
	}

	/** 
	 Resets internal data associated with the specified container. Reverses the effect
	 of the last call of computeSpacing.
	 @param container The container to reset data.
	*/
	@Override
	public void resetSpacing(SpacingItem container)
	{
		// Nested requests are passed down with the same swap and restore as in computeSpacing.
		// Otherwise the matching tally is set to zero rather than reduced.
		ChildResolver ch = container.getResolver().getNested();
		if (ch != null && ch.getNode() != this)
		{
			ChainedResolver oriResolver = (ChainedResolver)container.getResolver();

			container.setResolver(ch);
			((LayoutItem)container.getOwner()).resetSpacing(container);
			container.setResolver(oriResolver);
		}
		else if (container.getSide() == SpacingSide.LEADING)
		{
			leadingSpace = 0;
		}
		else
		{
			trailingSpace = 0;
		}
	}

	/** 
	 Distributes the specified collection of generated line span requests, allowing 
	 children to update the collection with their own requests.
	 
	 @param requests The collection of line span requests.
	 @param textPath The text path used for distribution.
	 
	 @return The collection with all line span requests distributed.
	*/
	@Override
	public ArrayList distributeItems(ArrayList requests, int textPath)
	{
		ArrayList result = new ArrayList();
		ArrayList resA = new ArrayList();
		int bgId = 0;
		SpanRequest cRes = null;
		SpanRequest pRes = null;

		com.aspose.engine.Cursor e = new com.aspose.engine.ListCursor(requests);
		while (e.moveNext())
		{
			SpanRequest r = (SpanRequest)e.getCurrent();
			ChildResolver ch = r.getResolver().getNested();
			// Each request first loses one resolver level, or gets a resolver of this node, so
			// child owners see their own view.
			if (ch != null)
			{
				r.setResolver(ch);
			}
			else
			{
				r.setResolver(new ChildResolver(this));
			}
		}

		e = new com.aspose.engine.ListCursor(requests);
		while (e.moveNext())
		{
			cRes = (SpanRequest)e.getCurrent();
			// Consecutive requests with the same owner form one run. When the owner changes, the
			// finished run is handed to its owner if that owner is not this node. The range runs
			// from bgId up to, but not including, the current index.
			if (pRes != null && pRes.getOwner() != cRes.getOwner())
			{
				LayoutItem pk = (LayoutItem)pRes.getOwner();
				LayoutItem ck = (LayoutItem)cRes.getOwner();
				boolean dist = false;
				if (pk != this)
				{
					ArrayList range = requests.getRange(bgId, e.getIndex() - bgId);
					Iterator tempVar = pk.distributeItems(range, textPath).iterator();
					while (tempVar.hasNext())
					{
						Object item = tempVar.next();
						result.addItem(item);
					}
					dist = true;
				}
				bgId = e.getIndex();
				// After a distributed run, a border item separates it from the next run when a
				// break is allowed there or when the last result is not spacing.
				if (dist && (isBreakable() || pk.isLeadingBreakable() || ck.isTrailingBreakable()))
				{
					result.addItem(newBorderItem(GapItem.DEFAULT_SIZE));
				}
				else if (dist && !((SpanRequest)com.aspose.engine.util.ListHelper.getLast(result)).isSpacing())
				{
					result.addItem(newBorderItem(GapItem.DEFAULT_SIZE));
				}
			}
			pRes = cRes;
		}
		if (cRes != null)
		{
			LayoutElement node = cRes.getOwner();
			if (node != this)
			{
				ArrayList range = requests.getRange(bgId, requests.size() - bgId);
				Iterator tempVar2 = node.distributeItems(range, textPath).iterator();
				while (tempVar2.hasNext())
				{
					Object item = tempVar2.next();
					result.addItem(item);
				}
			}
			else
			{
				// When the last run is this node's own, the separator added after the previous run
				// is dropped.
				if (result.size() != 0)
				{
					com.aspose.engine.util.ListHelper.removeLast(result);
				}
			}
		}

		boolean needLeading = true;
		if (TypeOps.isInstance(element, com.aspose.engine.model.elements.BlockElement.class))
		{
			com.aspose.engine.model.support.BorderEdge border = getLeadingBorder();
			needLeading = border.isEmpty();
		}

		if (leadingSpace != 0)
		{
			// A non-empty leading border puts a spacer and a border item in front of the leading
			// spacing.
			if (!needLeading)
			{
				resA.addItem(newLeadingSpacer());
				resA.addItem(newBorderItem(GapItem.DEFAULT_SIZE));
			}
			resA.addItem(newSpacing(leadingSpace, SpacingSide.LEADING, false));
		}
		Iterator tempVar3 = result.iterator();
		while (tempVar3.hasNext())
		{
			SpanRequest r = (SpanRequest)tempVar3.next();
			r.setResolver(new ChainedResolver(this, r.getResolver()));
			resA.addItem(r);
		}

		boolean needTrailing = true;
		if (TypeOps.isInstance(element, com.aspose.engine.model.elements.BlockElement.class))
		{
			com.aspose.engine.model.support.BorderEdge border = getTrailingBorder();
			needTrailing = border.isEmpty();
		}
		if (trailingSpace != 0)
		{
			if (!needTrailing)
			{
				resA.addItem(newBorderItem(GapItem.DEFAULT_SIZE));
			}
			// Trailing spacing is reserved only when there is no trailing border. Otherwise it is
			// wrapped between a border item and a spacer.
			resA.addItem(newSpacing(trailingSpace, SpacingSide.TRAILING, needTrailing));
			if (!needTrailing)
			{
				resA.addItem(newLeadingSpacer());
			}
		}

		return resA;
	}

	/** 
	 Gets margin kind for the first child.
	 
	 @return Margin kind for the first child.
	*/
	protected MarginKind getKind()
	{
		// Only a leading layout item or a break node that forces a break gives the first child a
		// kind. Anything else counts as none.
		MarginKind childKind = MarginKind.NONE;
		if (TypeOps.isInstance(getFirstChild(), LayoutItem.class))
		{
			childKind = ((LayoutItem)getFirstChild()).getLeadingKind();
		}
		else if (TypeOps.isInstance(getFirstChild(), com.aspose.engine.layout.parts.BreakNode.class))
		{
			if (((com.aspose.engine.layout.parts.BreakNode)(getFirstChild())).forcesBreak())
			{
				childKind = MarginKind.FORCED;
			}
		}

		return childKind;
	}

	/** 
	 Gets a value indicating whether current DocObject can break lines on the top.
	 
	 @return <b>true</b> if current DocObject can break lines on the top; otherwise, <b>false</b>.
	*/
	@Override
	public boolean isBreakable()
	{
		return !getLeadingKind().isNone();
	}

	/** 
	 Gets a value indicating whether current DocObject can break lines on the bottom.
	 
	 @return <b>true</b> if current DocObject can break lines on the bottom; otherwise, <b>false</b>.
	*/
	@Override
	public boolean isTrailingBreakable()
	{
		return !getTrailingKind().isNone();
	}

	/** 
	 Gets a value indicating whether current DocObject can break lines before leading white spaces
	 on the top.
	 
	 @return <b>true</b> if current DocObject can break lines before leading white spaces
	 on the top; otherwise, <b>false</b>.
	*/
	@Override
	public boolean isLeadingBreakable()
	{
		return !getSpacingKind().isNone();
	}

	/** 
	 A common implementation of getting margin kind of element's top.
	 
	 @return Margin kind.
	*/
	@Override
	public MarginKind getLeadingKind()
	{
		// The top kind also takes in the first child's kind, so a forced break in the first child
		// makes this node breakable on top.
		return MarginKind.of(getLeadingBox()).combine(getKind());
	}

	/** 
	 A common implementation of getting margin kind of element's bottom.
	 
	 @return Margin kind.
	*/
	@Override
	public MarginKind getTrailingKind()
	{
		return MarginKind.of(getTrailingBox());
	}

	/** 
	 A common implementation of getting margin kind of element's leading spaces.
	 
	 @return Margin kind.
	*/
	@Override
	public MarginKind getSpacingKind()
	{
		return MarginKind.of(getSpacingBox());
	}

	/** 
	 Gets leading box (top).
	 
	 @return The leading box.
	*/
	@Override
	public com.aspose.engine.model.support.Box getLeadingBox()
	{
		throw new NotImplementedException();
	}

	/** 
	 Gets trailing box (bottom).
	 
	 @return The trailing box.
	*/
	@Override
	public com.aspose.engine.model.support.Box getTrailingBox()
	{
		throw new NotImplementedException();
	}

	/** 
	 Gets leading spaces box.
	 
	 @return The leading spaces box.
	*/
	@Override
	public com.aspose.engine.model.support.Box getSpacingBox()
	{
		throw new NotImplementedException();
	}

	/** 
	 A common implementation of adding leading and trailing borders to rectangle.
	 
	 @param rect The rectangle to modify.
	*/
	protected void addBorderItems(LayoutArea rect)
	{
		// Top items use border and padding index 0 and bottom items index 1. They are registered
		// on the area instead of being added to a column.
		com.aspose.engine.model.support.BoxSpec bs = getBorderSpec();

		if (bs != null)
		{
			if (bs.getTopBorderWidth(false) > 0)
			{
				rect.addLeading(new BorderLineItem(getChildResolver(), bs.getBorder(0).getLine(), EdgeSide.TOP, false, false, this));
			}
			if (bs.getTopPadding(false,this) > 0)
			{
				rect.addLeading(new ChartInfo(getChildResolver(), bs.getPadding(0), EdgeSide.TOP, false, false, this));
			}
			if (bs.getBottomBorderWidth(false) > 0)
			{
				rect.addTrailing(new BorderLineItem(getChildResolver(), bs.getBorder(1).getLine(), EdgeSide.BOTTOM, false, false, this));
			}
			if (bs.getBottomPadding(false,this) > 0)
			{
				rect.addTrailing(new ChartInfo(getChildResolver(), bs.getPadding(1), EdgeSide.BOTTOM, false, false, this));
			}
		}
	}

	/** 
	 Retrieves the box spec of the element.
	 
	 @return The box spec of the element.
	*/
	private com.aspose.engine.model.support.BoxSpec getBorderSpec()
	{
		// Returns null for any other element type, and every caller checks for null. The two
		// border getters below follow the same rule.
		if (TypeOps.isInstance(element, com.aspose.engine.model.elements.BlockElement.class))
		{
			return ((com.aspose.engine.model.elements.BlockElement)element).getBoxSpec();
		}
		else if (TypeOps.isInstance(element, com.aspose.engine.model.elements.ListElement.class))
		{
			return ((com.aspose.engine.model.elements.ListElement)element).getBoxSpec();
		}
		else if (TypeOps.isInstance(element, com.aspose.engine.model.elements.TableElement.class))
		{
			return ((com.aspose.engine.model.elements.TableElement)element).getBoxSpec();
		}
		else if (TypeOps.isInstance(element, com.aspose.engine.model.elements.CellElement.class))
		{
			return ((com.aspose.engine.model.elements.CellElement)element).getBoxSpec();
		}
		else if (TypeOps.isInstance(element, com.aspose.engine.model.elements.parts.RowElement.class))
		{
			return ((com.aspose.engine.model.elements.parts.RowElement)element).getBoxSpec();
		}
		return null;
	}

	/** 
	 Retrieves the leading border spec from the element.
	 
	 @return The leading border spec from the element.
	*/
	protected com.aspose.engine.model.support.BorderEdge getLeadingBorder()
	{
		if (TypeOps.isInstance(element, com.aspose.engine.model.elements.BlockElement.class))
		{
			return ((com.aspose.engine.model.elements.BlockElement)element).getEdges().leading;
		}
		else if (TypeOps.isInstance(element, com.aspose.engine.model.elements.ListElement.class))
		{
			return ((com.aspose.engine.model.elements.ListElement)element).getEdges().leading;
		}
		else if (TypeOps.isInstance(element, com.aspose.engine.model.elements.TableElement.class))
		{
			return ((com.aspose.engine.model.elements.TableElement)element).getEdges().leading;
		}
		else if (TypeOps.isInstance(element, com.aspose.engine.model.elements.CellElement.class))
		{
			return ((com.aspose.engine.model.elements.CellElement)element).getEdges().leading;
		}
		else if (TypeOps.isInstance(element, com.aspose.engine.model.elements.parts.RowElement.class))
		{
			return ((com.aspose.engine.model.elements.parts.RowElement)element).getEdges().leading;
		}
		return null;
	}

	/** 
	 Retrieves the trailing border spec from the element.
	 
	 @return The trailing border spec from the element.
	*/
	protected com.aspose.engine.model.support.BorderEdge getTrailingBorder()
	{
		if (TypeOps.isInstance(element, com.aspose.engine.model.elements.BlockElement.class))
		{
			return ((com.aspose.engine.model.elements.BlockElement)element).getEdges().trailing;
		}
		else if (TypeOps.isInstance(element, com.aspose.engine.model.elements.ListElement.class))
		{
			return ((com.aspose.engine.model.elements.ListElement)element).getEdges().trailing;
		}
		else if (TypeOps.isInstance(element, com.aspose.engine.model.elements.TableElement.class))
		{
			return ((com.aspose.engine.model.elements.TableElement)element).getEdges().trailing;
		}
		else if (TypeOps.isInstance(element, com.aspose.engine.model.elements.CellElement.class))
		{
			return ((com.aspose.engine.model.elements.CellElement)element).getEdges().trailing;
		}
		else if (TypeOps.isInstance(element, com.aspose.engine.model.elements.parts.RowElement.class))
		{
			return ((com.aspose.engine.model.elements.parts.RowElement)element).getEdges().trailing;
		}
		return null;
	}

	/** 
	 A common implementation of adding leading borders to a specified rectangle.
	 
	 @param rect The rectangle to modify.
	 @param isWhole Whether the object was not broken.
	*/
	protected void addLeadingBorders(ArrayList rect, boolean isWhole)
	{
		com.aspose.engine.model.support.BoxSpec bs = getBorderSpec();

		if (bs != null)
		{
			if (bs.getTopBorderWidth(false) > 0)
			{
				rect.addItem(new BorderLineItem(getChildResolver(), bs.getBorder(0).getLine(), EdgeSide.TOP, isWhole, false, this));
			}
			if (bs.getTopPadding(false,this) > 0)
			{
				rect.addItem(new ChartInfo(getChildResolver(), bs.getPadding(0), EdgeSide.TOP, isWhole, false, this));
			}
		}
	}

	/** 
	 A common implementation of adding trailing borders to a specified rectangle.
	 
	 @param rect The rectangle to modify.
	 @param isWhole Whether the object was not broken.
	*/
	protected void addTrailingBorders(ArrayList rect, boolean isWhole)
	{
		com.aspose.engine.model.support.BoxSpec bs = getBorderSpec();

		if (bs != null)
		{
			// Padding comes before the border line here, the reverse of the leading order, so
			// items run from the inside outward.
			if (bs.getBottomPadding(false,this) > 0)
			{
				rect.addItem(new ChartInfo(getChildResolver(), bs.getPadding(1), EdgeSide.BOTTOM, false, isWhole, this));
			}
			if (bs.getBottomBorderWidth(false) > 0)
			{
				rect.addItem(new BorderLineItem(getChildResolver(), bs.getBorder(1).getLine(), EdgeSide.BOTTOM, false, isWhole, this));
			}
		}
	}

	/** 
	 Checks and adds a break DocObject if the break kind before the current object requires one.
	 
	 @param subtree Current column subtree.
	 @param rect The wrapping parameter for current object.
	 
	 @return <b>true</b> if a break was added; otherwise: <b>false</b>.
	*/
	protected boolean tryAddBreak(ArrayList subtree, LayoutArea rect)
	{
		int breakKind = getBreakKind();
		// only these break kinds produce a break item
		if (breakKind == 104 || breakKind == 28 || breakKind == 44 || breakKind == 100)
		{
			subtree.addItem(new BreakItem(getChildResolver(), 0, -SpanRequest.MAX_EXTENT, breakKind, rect));
			return true;
		}
		return false;
	}

	private int getBreakKind()
	{
		// The node's own break-before is merged with that of the next pending child, recursing
		// through nested nodes of this type.
		int breakKind = 9;
		if (TypeOps.isInstance(element, com.aspose.engine.model.support.BreakSource.class))
		{
			breakKind = ((com.aspose.engine.model.support.BreakSource)element).getBreakBefore();
		}
		LayoutElement pn = nextPendingChild();
		if (TypeOps.isInstance(pn, LayoutNode2.class))
		{
			breakKind = com.aspose.engine.util.IntUtils.combine(breakKind, ((LayoutNode2)pn).getBreakKind());
		}
		return breakKind;
	}

	/** 
	 Checks and adds a break DocObject if the break kind after the current object requires one.
	 
	 @param subtree Current column subtree.
	 @param rect The wrapping parameter for current object.
	 
	 @return <b>true</b> if a break was added; otherwise: <b>false</b>.
	*/
	protected boolean tryAddEndBreak(ArrayList subtree, LayoutArea rect)
	{
		// An element with no break-after keeps -1, which produces no break item.
		int breakKind = -1;
		if (TypeOps.isInstance(element, com.aspose.engine.model.support.BreakSource.class))
		{
			breakKind = ((com.aspose.engine.model.support.BreakSource)element).getBreakAfter();
		}
		if (breakKind == 104 || breakKind == 28 || breakKind == 44 || breakKind == 100)
		{
			subtree.addItem(new BreakItem(getChildResolver(), 0, -SpanRequest.MAX_EXTENT, breakKind, rect));
			return true;
		}
		return false;
	}

	/** 
	 Inserts the leading edge.
	 
	 @param result Collection where <c>LayoutNode</c> inserts the edge item.
	 @param textPath The text path of current container.
	*/
	protected void addLeadingEdge(ArrayList result, int textPath)
	{
		com.aspose.engine.model.support.BorderEdge leBord = getLeadingBorder();

		if (leBord != null)
		{
			if (leBord.getInner(this).getWidth().resolve(this) != 0 || leBord.getOuter(this).getWidth().resolve(this) != 0)
			{
				result.addItem(new EdgeItem(getChildResolver(), leBord, EdgeSide.TOP, true, false, this));
			}
		}
	}

	/** 
	 Inserts the trailing edge.
	 
	 @param result Collection where <c>LayoutNode</c> inserts the edge item.
	 @param textPath The text path of current container.
	*/
	protected void addTrailingEdge(ArrayList result, int textPath)
	{
		com.aspose.engine.model.support.BorderEdge teBord = getTrailingBorder();

		if (teBord != null)
		{
			if (teBord.getInner(this).getWidth().resolve(this) != 0 || teBord.getOuter(this).getWidth().resolve(this) != 0)
			{
				result.addItem(new EdgeItem(getChildResolver(), teBord, EdgeSide.BOTTOM, false, true, this));
			}
		}
	}

	/** 
	 Flattens the specified collection of DocObjects.
	 
	 @param requests The collection of DocObjects to flatten.
	 @param result The collection to add result rectangles to.
	*/
	protected void flattenItems(ArrayList requests, ArrayList result)
	{
		flattenRecursive(requests, result, false);
	}

	/** 
	 Flattens the specified collection of DocObjects.
	 
	 @param requests The collection of DocObjects to flatten.
	 @param result The collection to add result rectangles to.
	 @param forceAll Whether to override child resolver for all objects.
	*/
	protected void flattenRecursive(ArrayList requests, ArrayList result, boolean forceAll)
	{
		com.aspose.engine.Cursor e = new com.aspose.engine.ListCursor(requests);

		while (e.moveNext())
		{
			Object item = e.getCurrent();

			if (TypeOps.isInstance(item, DocObject.class))
			{
				flattenItem((DocObject)item, result, forceAll);
			}
			else if (TypeOps.isInstance(item, ArrayList.class))
			{
				flattenRecursive((ArrayList)item, result, forceAll);
			}
		}
	}

	protected void flattenItem(DocObject item, ArrayList result, boolean forceAll)
	{
		// Items owned by this node keep their resolver unless forceAll is set. Items from children
		// resolve through this node.
		if (forceAll || item.getOwner() != this)
		{
			item.setResolver(wrapResolver(new ChainedResolver(this, item.getResolver())));
		}
		result.addItem(item);
	}

	/** 
	 Gets the sum of the start and end spacing.
	 
	 @return Sum of the start and end spacing.
	*/
	public int getTotalSpacing()
	{
		return start + end;
	}

	/** 
	 Gets node's size.
	 
	 @return Size of current node.
	*/
	@Override
	public int getMargin()
	{
		return margin;
	}

	/** 
	 Sets the size of the current node.
	 
	 @param value Size of current node.
	*/
	protected void setMargin(int value)
	{
		this.margin = value;
	}

	/** 
	 No break index is not available for container objects.
	*/
	@Override
	public int getNoBreakIndex()
	{
		return -1;
	}

	@Override
	public void reset()
	{
		// Clearing these flags makes the next layout check break-before again and emit the leading
		// edge again.
		super.reset();
		this.initialized = false;
		this.wrapped = false;
	}
}
