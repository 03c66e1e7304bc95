package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.layout.ArrangeResult;
import com.aspose.slides.internal.nodemap.ElementHandle;
import com.aspose.slides.internal.text.TextBlock;
import com.aspose.slides.internal.text.TextContainer;
import com.aspose.slides.internal.text.TextElement;
import com.aspose.slides.internal.text.TextRun;
import com.aspose.slides.internal.geometry.PointF;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/**
 * Base class for elements of renderable tree.
 */
abstract class SlideItem
{
   private final RenderState owner;
   private PointF stateBuffer = new PointF();

   private final com.aspose.slides.internal.elementattrs.ElementAttributes context;

	/**
	 * Constructor.
	 * 
	 * @param owner
	 *          <see cref="RenderState"/> of slide element which owns current
	 *          slide element.
	 * @param context
	 *          Identifier of source XML element, which was represented by current
	 *          slide element during rendering.
	 */
	protected SlideItem(RenderState owner, com.aspose.slides.internal.elementattrs.ElementAttributes context)
	{
		this.owner = owner;
		this.context = context;
	}

	/**
	 * <see cref="RenderState"/> of slide element which owns current slide element.
	 */
	public final RenderState getOwner()
	{
		return owner;
	}

	/**
	 * Structure describing slide element state, such as size and location.
	 */
	public final PointF getState()
	{
		return stateBuffer.copy();
	}

	/**
	 * Identifier of source XML element, which was represented by current slide
	 * element during rendering.
	 */
	public final com.aspose.slides.internal.elementattrs.ElementAttributes getContext()
	{
		return context;
	}

	/**
	 * Calculate 'INHERITED' state for <see cref="TextElement"/>.
	 * 
	 * @param textElement
	 *          A text element.
	 * @return Inherited value of text element.
	 */
	public final PointF computeInheritedState(TextElement textElement)
	{
		// Starts from this item's own state; the bounds and arrange results below refine it.
		PointF rval = getState().copy();
		// A null element, or one whose parent is not a TextContainer, falls through to the
		// node-map lookup.
		TextContainer textElemParent = textElement != null ? com.aspose.slides.internal.runtime.Extensions.as(textElement.getParent(),
				TextContainer.class) : null;

		if (textElemParent != null)
		{
			List<ArrangeResult> selfAndParents = new List<ArrangeResult>();

			TextRun textRun = com.aspose.slides.internal.runtime.Extensions.as(textElement, TextRun.class);

			if (textRun != null)
			{
				// A run contributes its bounds and its own arrange result, and that result ends up
				// applied last.
				textRun.getBounds().applyTo(rval); 
				if (textRun.getArrangeResult() != null)
					selfAndParents.addItem(textRun.getArrangeResult());
			}
			else
			{
				TextBlock textBlock = com.aspose.slides.internal.runtime.Extensions.as(textElement, TextBlock.class);

				// A text block contributes only its bounds, not an arrange result.
				if (textBlock != null)
					textBlock.getBounds().applyTo(rval); 
			}

			// Collects arrange results from the direct parent up to the first ancestor that is not
			// a TextContainer, innermost first. Containers without a result are skipped.
			do
			{
				if (textElemParent.getArrangeResult() != null)
					selfAndParents.addItem(textElemParent.getArrangeResult());

				textElemParent = com.aspose.slides.internal.runtime.Extensions.as(textElemParent.getParent(), TextContainer.class);
			}
			while (textElemParent != null);

			ArrangeResult result = new ArrangeResult();

			// apply from the outermost container down to the element itself
			selfAndParents.reverse();

			Iterator<ArrangeResult> iterator = selfAndParents.iterator();
			// The finally disposes the iterator when it implements IDisposable, even if result.add
			// throws.
			try
			{
				while (iterator.hasNext())
					result.add(iterator.next());
			}
			finally
			{
				if (com.aspose.slides.internal.runtime.Extensions.is(iterator, IDisposable.class))
					((IDisposable) iterator).dispose();
			}

			rval = result.build(rval.copy());

		}
		else
		{
			// Without a text container, the state comes from this item's context in the owner's
			// node map. If no handle is found, this item's own state is returned.
			ElementHandle handle = getOwner().getNodeMap().findHandle(getContext());

			if (handle != null)
			{
				rval = handle.getStyles().getComputedState();
			}
		}

		return rval;
	}
}
