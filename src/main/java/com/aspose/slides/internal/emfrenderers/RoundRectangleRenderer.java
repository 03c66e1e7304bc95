/*
 * Builds a closed TextLine outline for a RoundRect record from four quarter-ellipse arcs joined by
 * straight edges. It then adds the outline to the clip region or passes it to the subclass's
 * renderPath. No pen check is made before renderPath is called.
 */
package com.aspose.slides.internal.emfrenderers;

import com.aspose.slides.internal.graphics.TextLine;
import com.aspose.slides.internal.records.RecordHeader;
import com.aspose.slides.internal.records.RoundRectRecord;
import com.aspose.slides.internal.recordhandlers.GraphicsState;
import com.aspose.slides.internal.rendering.RecordRenderer;
import com.aspose.slides.internal.rendering.RenderContext;

/// Performs actual rendering of Round Rectangle records to output device.
public abstract class RoundRectangleRenderer extends RecordRenderer
{
	protected RoundRectangleRenderer(RenderContext renderContext)
	{
		super(renderContext);
	}

	@Override
	public void render(RecordHeader record, GraphicsState state)
	{
		RoundRectRecord rec = (RoundRectRecord)record;
		TextLine graphicsPath = new TextLine();
		int width = (int)rec.getCorner().getWidth();
		int height = (int)rec.getCorner().getHeight();
		// The corner size is clamped to the bounds so no arc box is wider or taller than the
		// rectangle. Bounds of 100 by 50 with a corner of 120 by 20 use 100 by 20.
		if (width > rec.getBounds().getWidth())
		{
			width = rec.getBounds().getWidth();
		}
		if (height > rec.getBounds().getHeight())
		{
			height = rec.getBounds().getHeight();
		}
		// The outline starts at the top-left arc and goes along the top, right, bottom and left
		// sides, each edge joining the midpoints of the adjacent arcs. With bounds (0,0)-(100,50)
		// and corner 20 by 10, the top edge runs from x 10 to 90 and the right edge from y 5 to
		// 45.
		graphicsPath.addArc(rec.getBounds().getLeft(), rec.getBounds().getTop(), width, height, 180f, 90f);
		graphicsPath.addLine(rec.getBounds().getLeft() + width / 2f, rec.getBounds().getTop(), rec.getBounds().getRight() - width / 2f, rec.getBounds().getTop());
		graphicsPath.addArc(rec.getBounds().getRight() - width, rec.getBounds().getTop(), width, height, -90f, 90f);
		graphicsPath.addLine(rec.getBounds().getRight(), rec.getBounds().getTop() + height / 2, rec.getBounds().getRight(), rec.getBounds().getBottom() - height / 2);
		graphicsPath.addArc(rec.getBounds().getRight() - width, rec.getBounds().getBottom() - height, width, height, 0f, 90f);
		graphicsPath.addLine(rec.getBounds().getRight() - width / 2f, rec.getBounds().getBottom(), rec.getBounds().getLeft() + width / 2f, rec.getBounds().getBottom());
		graphicsPath.addArc(rec.getBounds().getLeft(), rec.getBounds().getBottom() - height, width, height, 90f, 90f);
		graphicsPath.addLine(rec.getBounds().getLeft(), rec.getBounds().getBottom() - height / 2, rec.getBounds().getLeft(), rec.getBounds().getTop() + height / 2);
		graphicsPath.closeFigure();
		if (state.hasClipRegion())
		{
			state.getClipRegion().addPath(graphicsPath, false);
		}
		else
		{
			renderPath(graphicsPath, state);
		}
	}

	@Override
	public boolean accepts(RecordHeader record, GraphicsState state)
	{
		return !state.hasClipRegion();
	}

	protected abstract void renderPath(TextLine path, GraphicsState state);
}
