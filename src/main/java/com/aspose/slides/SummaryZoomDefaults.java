/*
 * Draws a summary zoom frame by drawing each of its sections in turn, each through the drawer that
 * section provides. Rendering stops early on an interruption request, a hidden shape, or a frame
 * with any NaN position or size. Otherwise the frame's offset is pushed onto the target's
 * transform for the whole section loop and popped afterwards, so every section shares the same
 * origin.
 */
package com.aspose.slides;

import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.Floats;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class SummaryZoomDefaults extends ShapeDrawer 
{
	public SummaryZoomDefaults(SummaryZoomFrame frame)
	{
		super(frame);
	}

	@Override
	void render(PageRenderTarget target, LayoutContext context, InterruptionToken token)
	{
		token.throwIfInterruptionRequested();
        if (getShape().getHidden())
		{
			return;
		}
		ShapeFrame frame = getFrame();
        float px = frame.getX();
		float py = frame.getY();
		float cx = frame.getWidth();
		float cy = frame.getHeight();
        // A NaN in any of the four values skips the whole frame, sections included.
        if (Floats.isNaN(px) || Floats.isNaN(py) || Floats.isNaN(cx) || Floats.isNaN(cy))
		{
            return;
        }
        // Keeps the current matrix and adds the frame offset, mapped through that matrix, to the
        // translation, so sections draw relative to the frame's top-left.
        com.aspose.slides.internal.geometry.ArrangeResult arrangeResult = new com.aspose.slides.internal.geometry.ArrangeResult(target.getTransform().getM11(), target.getTransform().getM12(), target.getTransform().getM21(), target.getTransform().getM22(), target.getTransform().getOffsetX() + px * target.getTransform().getM11() + py * target.getTransform().getM21(), target.getTransform().getOffsetY() + px * target.getTransform().getM12() + py * target.getTransform().getM22());
        // Must stay paired with the popTransform after the loop; later shapes would otherwise
        // inherit this frame's offset.
        target.pushTransform(arrangeResult);
		Iterator iterator = ((SummaryZoomFrame)getShape()).getSummaryZoomCollection().iterator();
		try
		{
			while (iterator.hasNext())
			{
				((SummaryZoomSection)(ISummaryZoomSection)iterator.next()).getDrawer().render(target, context, token);
			}
		}
		finally
		{
			// The iterator is disposed even when a section's drawer throws.
			if (TypeHelper.implementsType(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
        target.popTransform();
    }
}
