package com.aspose.p6a2feef8.pafdec700.layout;

import com.aspose.graphics.flow.ItemListUtils;
import com.aspose.p6a2feef8.pafdec700.LayoutChild;
import com.aspose.p6a2feef8.pafdec700.LayoutContext;
import com.aspose.graphics.flow.LayoutEnumerator;
import com.aspose.graphics.flow.RowCursor;
import com.aspose.graphics.style.boxes.FenceElement;
import com.aspose.graphics.text.TextRange;
import com.aspose.slides.Collections.ArrayList;

/**
 * Row cursor for a FenceLayout. It pulls the owner's children, flattens their lines into one
 * stream and lets the owner write them.
 */
class FenceRowCursor extends RowCursor
{
	private FenceLayout owner; 

	public FenceRowCursor(FenceLayout owner, TextRange range)
	{
		super(owner, range);
		this.owner = owner;
	}

	/// <summary>
	/// Gets a value indicating whether the current row has more than one break.
	/// </summary>
	@Override
	public boolean hasMultipleBreaks()
	{
		// isEmpty is checked first so the row's breaks are not read on an empty cursor.
		return !(isEmpty()) &&
					this.row.getBreaks().size() > 1;
	}

	/// <summary>
	/// Returns the row offset.
	/// </summary>
	@Override
	public int getOffset()
	{
		// return no specific offset
		return 0;
	}

	/// <summary>
	/// Creates a LayoutContext to layout content of the row.
	/// </summary>
	@Override
	protected LayoutContext createContext()
	{
		LayoutContext context = super.createContext();

		// The writing mode always comes from the fence element, replacing whatever the base
		// context set.
		context.setWritingMode(
				((FenceElement)owner.context).getWritingMode());

		return context;
	}
	
	/// <summary>
	/// Performs row content layout.
	/// </summary>
	@Override
	protected ArrayList layoutAll(LayoutContext context, int contextWidth)
	{
		// Initialize layout stream
		ArrayList layoutStream = new ArrayList();

		// Iterate on children
		LayoutChild child;

		// Consumes the owner's child sequence until nextChild returns null.
		while ((child = owner.nextChild()) != null)
		{
			// Get new context for the child
			LayoutContext childContext = new LayoutContext(0);

			// Pass origin and baseline to the child
			childContext.setOrigin(context.getOrigin());

			childContext.setBaseline(context.getBaseline());

			childContext.setWritingMode(
					((FenceElement)owner.context).getWritingMode());

			// Generate layout stream for this child
			ArrayList childLayout = null;

			// Hidden children produce no lines at all.
			if (!child.isHidden())
			{
				childLayout = child.createLines(childContext, contextWidth);
			}

			// Check if we have a child layout stream
			if (childLayout != null)
			{
				// Generate flat list
				owner.flattenInto(childLayout, layoutStream);
			}
		}

		// Normalization runs once, after all children are flattened into the stream.
		ItemListUtils.normalize(layoutStream);

		// Mark end of fence layout streaming
		owner.finishLayout(true);

		// return the layout stream
		return layoutStream;
	}

	/// <summary>
	/// Layouts items from a LayoutEnumerator and a LayoutContext.
	/// </summary>
	/// <param name="e">The LayoutEnumerator.</param>
	/// <param name="context">The LayoutContext.</param>
	@Override
	protected void layoutItems(LayoutEnumerator e, LayoutContext context)
	{
		getOwner().writeLayout(e, context);
	}

	/// <summary>
	/// Gets the kind of row used.
	/// </summary>
	@Override
	protected int getKind()
	{
		return ((FenceElement)owner.context).getRowKind();
	}
}
