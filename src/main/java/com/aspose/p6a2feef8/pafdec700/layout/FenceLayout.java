/*
 * Lays out a fence element as one line that holds a row of child layouts, then builds and fills
 * the boxes that render it. initFromSource must run first: it copies the frame style, opener,
 * closer, spacing and gap from the element and picks the start and end size specs, swapping them
 * when the rotation is not a multiple of 180. createLines resolves the start and end positions,
 * lets a FenceRowCursor lay out the children, whose lines come back through flattenInto, and wraps
 * the result in a single line. buildBox lazily creates the outer border box, the inner flow box
 * and the line frame, and writeLayout and setFrame use them afterwards, so buildBox has to run
 * before either.
 */
package com.aspose.p6a2feef8.pafdec700.layout;

import com.aspose.graphics.Enumerator;
import com.aspose.graphics.ListEnumerator;
import com.aspose.graphics.boxes.Box;
import com.aspose.graphics.boxes.BoxProperty;
import com.aspose.graphics.boxes.LineFrame;
import com.aspose.graphics.boxes.layout.BorderBox;
import com.aspose.graphics.boxes.layout.FlowBox;
import com.aspose.graphics.boxes.layout.InnerBox;
import com.aspose.graphics.flow.BasicLine;
import com.aspose.graphics.flow.BoxDecorator;
import com.aspose.p6a2feef8.pafdec700.LayoutChild;
import com.aspose.p6a2feef8.pafdec700.LayoutContext;
import com.aspose.graphics.flow.LayoutEnumerator;
import com.aspose.graphics.flow.LayoutHelper;
import com.aspose.graphics.flow.LayoutItem;
import com.aspose.graphics.flow.LayoutNode;
import com.aspose.graphics.flow.Line;
import com.aspose.graphics.flow.MarkerNode;
import com.aspose.graphics.flow.RowCursor;
import com.aspose.graphics.flow.SubBreakerPosition;
import com.aspose.graphics.style.boxes.FenceElement;
import com.aspose.graphics.style.common.FrameStyle;
import com.aspose.graphics.style.common.StyleData;
import com.aspose.graphics.text.TextRange;
import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.pa5e0ff62.arrays.MarkupException;
import com.aspose.slides.internal.arrays.drawing.RectF;
import com.aspose.slides.common.graphics.Conversions;

public class FenceLayout extends LayoutElement
{
	private BorderBox outerBox; 
	private InnerBox innerBox; 
	private LineFrame frame;  
	private FrameStyle source = null; 
	private com.aspose.graphics.common.Length closer; 
	/**
	 * Starts at 12, but initFromSource replaces it with the element's spacing.
	 */
	private int spacing = 12;  
	private com.aspose.graphics.common.Length opener; 
	private int gap;  
	private StyleData helper; 
	private com.aspose.graphics.common.Length beforeNode; 
	private com.aspose.graphics.common.Length afterNode; 
	/**
	 * Set by createLines when the start spec is kind 9, or is not absolute at nesting level zero;
	 * the start is then taken from the rendered rows.
	 */
	private boolean emptyBody; 
	/**
	 * Set once the end spec is kind 9; from then on the line range anchors at the baseline.
	 */
	private boolean noTrailer; 
	private int endX; 
	private int startX; 
	private int baseline; 
	private boolean centered = false; 
	private LayoutChild lastItem = null; 
	private int leftPad; 
	private int rightPad; 
	
	public boolean isCentered()
	{
		return centered;
	}

	
	public void setCentered(boolean value)
	{
		centered = value;
	}

	
	public int getLeftPad()
	{
		return leftPad;
	}

	
	public void setLeftPad(int value)
	{
		leftPad = value;
	}

	
	public int getRightPad()
	{
		return rightPad;
	}

	
	public void setRightPad(int value)
	{
		rightPad = value;
	}
	
	public FenceLayout(FenceElement context)
	{
		super(context);
	}
	
	
	@Override
	public void initFromSource()
	{
		FenceElement f = (FenceElement)this.context;

		source = f.getFrameStyle();

		closer = f.getCloser();
		spacing = f.getSpacing();
		opener = f.getOpener();
		gap = f.getGap();

		// Handle rotation
		if (f.getRotation() % 180 != 0)
		{
			// For 90° and 270° rotation, reverse positions
			beforeNode = f.getHeightSpec().getValue(this).toLength();
			afterNode = f.getWidthSpec().getValue(this).toLength();
		}
		else
		{
			// With rotation 0 or 180 the width spec gives the start and the height spec the end;
			// rotation 90 gives 90 % 180 = 90 and takes the swapped branch above.
			beforeNode = f.getWidthSpec().getValue(this).toLength();
			afterNode = f.getHeightSpec().getValue(this).toLength();
		}
	}
	
	
	protected void setEndX(int value)
	{
		endX = value;
	}
	
	
	@Override
	public ArrayList createLines(LayoutContext context, int contentWidth)
	{
		FenceElement f = (FenceElement)this.context;

		// Uses the same rotation test as initFromSource, and here it only decides whether a break
		// position found below moves the end or the start.
		boolean isVertical = f.getRotation() % 180 != 0;
		emptyBody = false;
		context.getOrigin().reset();

		baseline = context.getBaseline();

		// Check if we have a valid start position to render the fence
		if (beforeNode.getKind() != 9 && (beforeNode.isAbsolute() ||
											 getNestingLevel() > 0))
		{
			// The inset is added here and subtracted again just below, so the net start is the
			// resolved spec: resolve 40 with inset 5 gives 45, then 40. The other branch leaves
			// the start at minus the inset until the rows supply it.
			startX = beforeNode.resolve(this) + source.getInset(false, this);
		}
		else
		{
			// Otherwise the start is taken from the rendered rows below
			startX = 0;
			emptyBody = true;
		}

		if (afterNode.getKind() == 9)
		{
			// Initialize endX
			setEndX(baseline);

			// Disable end of fence rendering
			noTrailer = true;
		}

		// Adjust with initial value
		startX -= source.getInset(false, this);

		clearPending();

		// Prepare lines collection
		ArrayList lines = new ArrayList();

		// Build first line
		Line first = new BasicLine();

		addLeadingSpacing(first);

		// Without a trailer the line range is anchored at the baseline, which also seeded endX
		// above.
		int afterX = (noTrailer) ? baseline : afterNode.resolve(this);
		TextRange range = TextRange.at(afterX);

		// Keep elements position marker
		FenceRowCursor position = new FenceRowCursor(this, range);

		// Render child rows
		position.layout(beforeNode.resolve(this), emptyBody);

		if (!(position.isEmpty()))
		{
			if (emptyBody)
			{
				// With an unknown start, the break position of the laid-out rows closes the fence:
				// under vertical rotation it becomes the end, otherwise it becomes the start less
				// the inset.
				int closerX = position.getBreakPosition();

				if (isVertical)
				{
					setEndX(closerX);
				}
				else
				{
					startX = closerX - source.getInset(false, this);
				}

				clearPending();
			}

			// The segment carries the cursor inside a SubBreakerPosition; when writeLayout meets
			// one among its children it replays this cursor instead of rendering the children
			// itself.
			SubBreakerPosition subBreaker = new SubBreakerPosition(this, position);

			first.addItem(new LineSegment(range.getBounds(), this.getLineInfo(context), this.createRange(subBreaker), false));
		}

		// Trailing spacing is added even when the row is empty, so exactly one line is always
		// returned.
		addTrailingSpacing(first);

		// Populate first line
		lines.addItem(first);

		// Mark end of fence layout streaming
		finishLayout(true);

		// return rendered lines
		return lines;
	}
	
	
	@Override
	public void setFrame(Box frame)
	{
		// Needs buildBox to have run, because that is where the line frame receiving these frames
		// is created.
		this.frame.add((LineFrame)frame);
	}
	
	
	@Override
	public void writeLayout(LayoutEnumerator e, LayoutContext context)
	{
		// Last child collected from the enumerator
		LayoutChild last = null;

		// Kept children feed the normal render path; last and htmlSource end as the last kept
		// node's child and that node itself.
		ArrayList list = new ArrayList();
		LayoutNode htmlSource = null;
		SubBreakerPosition subBreaker = null;

		while (e.moveNext())
		{
			// Get child node
			LayoutNode child = (LayoutNode)e.getCurrent();

			// Unwrap child node if needed
			LayoutNode node = child;

			// LayoutHelper wrappers are unwrapped here, but the SubBreakerPosition test below
			// still checks the wrapper, not the unwrapped node.
			if (Conversions.isInstanceOf(child, LayoutHelper.class))
			{
				node = child.getInner();
			}

			// Check if we have a sub-breaker position
			if (Conversions.isInstanceOf(child, SubBreakerPosition.class))
			{
				if (subBreaker != null)
				{
					// A second SubBreakerPosition aborts with MarkupException because only one
					// cursor can be replayed.
					throw new MarkupException("Only one SubBreakerPosition allowed");
				}

				subBreaker = (SubBreakerPosition)child;

				continue;
			}

			// Skip empty and marker nodes
			if (node == null || Conversions.isInstanceOf(node, MarkerNode.class))
			{
				continue;
			}

			// Cache children array and use it later
			list.addItem(node);

			last = node.getChild();

			htmlSource = node;
		}

		this.resetLine();

		// Set leading flags
		this.setFlags(true, true, (htmlSource == null || isTrailing(htmlSource)));

		LayoutChild last2 = null;

		// Normal path: children are rendered from the kept list through a fresh enumerator, which
		// each child may advance while writing.
		if (subBreaker == null)
		{
			// Render children as usual
			LayoutEnumerator childEnumerator = new LayoutEnumerator(new ListEnumerator(list));
			LayoutChild placeholder;

			while ((placeholder = childEnumerator.nextChild()) != null)
			{
				// Flag 128 is set only for the child matching the last kept node's child, and only
				// when the context itself is last; flag 256 is raised after each child writes.
				context.setFlag(128, context.isLast() && placeholder == last);

				placeholder.writeLayout(childEnumerator, context);

				// Apply layout changes to the context
				context.apply(context.getChanges());

				context.setFlag(256, true);

				last2 = placeholder;
			}

			// Only this path attaches the inner box to the outer box and adds the outer box to the
			// inner layout; both boxes come from buildBox.
			outerBox.setContent(innerBox);

			this.getInnerLayout().add(outerBox);
		}
		else
		{
			// Replay sub-breaking positions
			RowCursor subBreakerPosition = (RowCursor)subBreaker.getCursor();

			// Replay path: the cursor built in createLines re-emits its rows, and no boxes are
			// attached here.
			subBreakerPosition.replay();
		}

		// Set trailing flags
		this.setFlags(false, true, (htmlSource == null || isTrailing(htmlSource)));

		context.setFlag(128, context.isLast() && last2 == lastItem);

	}
	
	
	@Override
	public int getEndX()
	{
		// Gives the resolved end spec, or the stored endX (the baseline or a break position from
		// createLines) when the spec is kind 9.
		return (afterNode.getKind() == 9) ? endX : afterNode.resolve(this);
	}
	
	
	@Override
	public int getStartX()
	{
		return (beforeNode.getKind() == 9) ? startX :
				   beforeNode.resolve(this);
	}
	
	
	@Override
	public Box buildBox(Box p)
	{
		// Force a rebuild when requested
		if (LayoutOptions.getCurrent().isRebuildForced())
		{
			// Clearing innerBox makes this call recreate the whole set of boxes below.
			innerBox =null;
		}

		// Create a new box if needed
		if (innerBox == null)
		{
			this.outerBox = new BorderBox(p);
			this.outerBox.setProperty(BoxProperty.OUTER, Conversions.wrap(true));

			this.outerBox.setWidth(getEndX());
			this.outerBox.setHeight(getStartX());

			BoxDecorator.applyBoxFlags(this.outerBox, context.getBoxFlags());

			BoxDecorator.applyBorders(this.outerBox, source, false, false, false, false, this);
			BoxDecorator.applyMargins(this.outerBox, source, false, false, false, false, this);

			BoxDecorator.applyShading(this.outerBox, source, this);

			this.outerBox.setDelimited(isDelimited());

			// Set clip rectangle
			this.outerBox.setClip(new RectF(0.0F, 0.0F, getEndX(), getStartX()));

			// The z order comes from the lineInfo field last stored by getLineInfo.
			if (closer != null && closer.getKind() != 14)
			{
				outerBox.setZOrder(lineInfo.getZOrder());
			}

			innerBox = new FlowBox();
			innerBox.setProperty(BoxProperty.INNER, Conversions.wrap(true));

			BoxDecorator.applyBoxFlags(innerBox, context.getBoxFlags());

			// The inner box becomes the container of the inner layout, which writeLayout later
			// adds the outer box to.
			this.getInnerLayout().setContainer(innerBox);

			this.innerBox.setWidth(baseline);

			// Add frame for lines
			frame = new LineFrame();
			this.innerBox.addFrame(frame);

			this.setLayout(this.outerBox);
		}

		// return nested box
		return innerBox;
	}
	
	
	private boolean isDelimited()
	{
		int scope = ((FenceElement)context).getFlowMode();

		// Flow modes 57 and 42 mark the box delimited; every other mode leaves it undelimited.
		return scope == 57 || scope == 42;
	}
	
	
	@Override
	protected LineInfo getLineInfo(LayoutContext blContext)
	{
		// With leftPad 4, rightPad 6 and startX 30, newIndent is 10 and subFenceX is (30+10)/2 =
		// 20. Uncentered, the returned info sits at 20 with left edge 10. Centered, newIndent
		// becomes 20, x stays (20+20)/2 = 20 and the left edge moves to 0.
		int newIndent = leftPad + rightPad;

		// Without padding, or when the start lies before it, use a single line info
		if ((leftPad == 0 && rightPad == 0) ||
				startX < newIndent)
		{
			// Also reached when the start lies inside the padding, for example startX 8 with pads
			// 4 and 6.
			lineInfo = new LineInfo(startX, closer, spacing,
										opener, gap, blContext.getFlags());

			// return created line info
			return lineInfo;
		}

		// Compute position of sub-fence
		int subFenceX = (startX + newIndent) / 2;

		// The lineInfo field keeps this first info while the caller receives the second one;
		// buildBox reads the field.
		lineInfo = new LineInfo(subFenceX, closer,
									spacing, opener, gap, blContext.getFlags());

		// Double the padding when centered
		if (isCentered())
		{
			newIndent *= 2;
		}

		LineInfo lineInfo2 = new LineInfo((isCentered()) ? (subFenceX + newIndent) / 2 : subFenceX,
									closer, spacing, opener, gap, blContext.getFlags());

		// Shift the left edge
		lineInfo2.setLeftX(subFenceX - newIndent);

		// Return newly created line info
		return lineInfo2;
	}
	
	
	@Override
	protected TextRange getTextRange(int lastX)
	{
		// lastX is ignored; the range always anchors at the end of the built layout.
		return TextRange.at(layout.getEnd());
	}

	    
	final void flattenInto(ArrayList lines, ArrayList result)
	{
		// Only items owned by another element get a new range here, since force is false on this
		// entry.
		this.flattenRecursive(lines, result, false);
	}
	
	
	private void flattenRecursive(ArrayList lines, ArrayList result, boolean force)
	{
		// Iterate on lines
		Enumerator iterator = new ListEnumerator(lines);

		while (iterator.moveNext())
		{
			// Get item value
			Object value = iterator.getCurrent();

			// Descend into nested lists
			if (Conversions.isInstanceOf(value, LayoutItem.class))
			{
				// LayoutItem entries move to result, nested lists are descended, and any other
				// value is dropped.
				flattenItem((LayoutItem)value, result, force);
				continue;
			}

			if (Conversions.isInstanceOf(value, ArrayList.class))
			{
				flattenRecursive((ArrayList)value, result, force);
			}
		}
	}
	
	
	private void flattenItem(LayoutItem blItem, ArrayList result, boolean force)
	{
		// Reassign the item's range to this fence if needed
		if (force || blItem.getOwner() != this)
		{
			// The new range wraps the item's own position in a LayoutHelper owned by this fence,
			// the wrapper that writeLayout unwraps.
			blItem.setRange(this.createRange(new LayoutHelper(this, blItem.getPosition())));
		}

		// Add converted item
		result.addItem(blItem);
	}
	
	
	private void clearPending()
	{
		// Intentionally empty
	}
}
