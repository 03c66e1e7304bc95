/*
 * Computes the rectangle a single text portion occupies inside its text frame. It lays out the
 * portion with the frame's layout info, collects the rectangle of the resulting line, and then
 * adds the frame's effective left and top margins. Inside a table cell, the available width is
 * taken from the cell and wrapping is ignored. Otherwise the frame bounds are refreshed first and
 * the caller's wrap flag is used.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.imaging.Bounds;
import com.aspose.slides.internal.types.TypeHelper;

/** 
 <p>Represents portion bounds.</p>
*/
class PortionBounds implements BoundsProvider
{
	/**
	 * A null portion is rejected at once, so getBounds can dereference it without checks.
	 */
	public PortionBounds(Portion portion)
	{
		if (portion == null)
			throw new ArgumentNullException("portion");

		this.portion = portion;
	}

	public final Portion portion;

	/**
	 * The returned x and y are the laid-out offsets plus the frame margins. The width and height
	 * come straight from the line rectangle.
	 */
	@Override
	public final Bounds getBounds(boolean wrapText)
	{
		final TextFrame textFrame = portion.getParentParagraph().getParentCollection().getParentTextFrame();
		final FrameLayoutInfo layout = textFrame.layoutInfo;
		final ChartGroupParent parent = TypeHelper.castTo(textFrame, ChartGroupParent.class).getParent_Immediate();

		FocusRect focus = new FocusRect();
		// The cell branch sets the layout's available size to the cell width minus its left and
		// right margins, with 0 as the second value. For example, a 200-wide cell with margins of
		// 10 and 10 gives 180.
		if (TypeHelper.isInstanceOf(parent, Cell.class))
		{
			final Cell cell = TypeHelper.castTo(parent, Cell.class);
			layout.setAvailableSize( new ColorSpaceUtil((float)(cell.getWidth() - cell.getMarginLeft() - cell.getMarginRight()), 0.0F) , null);

			// Cell text is laid out with wrapping off, whatever wrapText holds.
			LineLayoutLine line = layout.layoutPortion(portion, false);
			line.fillRect(focus);
		}
		else
		{
			// The frame bounds are refreshed before layout so that the portion is measured against
			// the current frame size.
			TextLayoutHelper.updateFrameBounds(layout);

			LineLayoutLine line = layout.layoutPortion(portion, wrapText);
			line.fillRect(focus);
		}

		ITextFrameFormatEffectiveData defaults = textFrame.getTextFrameFormat().getEffective();
		// Adding the effective margins turns the offset from the layout into one measured from the
		// frame's top-left corner.
		final float x = (float)defaults.getMarginLeft() + focus.location.x;
		final float y = (float)defaults.getMarginTop() + focus.location.y;

		return new Bounds(x, y, focus.size.width, focus.size.height);
	}
}
