/*
 * Builds the bounding square and the start point for a Pie record's arc, then adds the arc to the
 * clip region or passes it to the subclass's renderArc. The pen check comes first, so a null pen
 * skips both branches, even when a clip region is set.
 */
package com.aspose.slides.internal.emfrenderers;

import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.records.PieRecord;
import com.aspose.slides.internal.records.RecordHeader;
import com.aspose.slides.internal.recordhandlers.GraphicsState;
import com.aspose.slides.internal.rendering.RecordRenderer;
import com.aspose.slides.internal.rendering.RenderContext;
import com.aspose.slides.ms.System.MathHelper;

/// Performs actual rendering of PieShape records to output device.
public abstract class PieShapeRenderer extends RecordRenderer
{
	protected PieShapeRenderer(RenderContext renderContext)
	{
		super(renderContext);
	}

	@Override
	public void render(RecordHeader record, GraphicsState state)
	{
		PieRecord rec = (PieRecord)record;
		if (state.getPen() != null)
		{
			// The square is centred on the record's centre, with a side of twice the unsigned
			// radius: centre (100, 50) and radius 20 give left 80, top 30, width 40 and height 40.
			Rectangle2 rect = new Rectangle2(
				(int)(rec.getCenter().getX() - (rec.getRadius() & 0xFFFFFFFFL) & 0xFFFFFFFFL),
				(int)(rec.getCenter().getY() - (rec.getRadius() & 0xFFFFFFFFL) & 0xFFFFFFFFL),
				(int)((rec.getRadius() & 0xFFFFFFFFL) * 2L),
				(int)((rec.getRadius() & 0xFFFFFFFFL) * 2L));

			float startAngle = rec.getStartAngle();
			float sweepAngle = rec.getSweepAngle();
			// The start angle becomes 360 minus the end angle: start 30 and sweep 60 give 270. The
			// start point is then (100 + 20·cos 270°, 50 + 20·sin 270°) = (100, 30) for the centre
			// and radius above.
			startAngle = 360f - (startAngle + sweepAngle);
			float x = (float)(rec.getCenter().getX() +
				(rec.getRadius() & 0xFFFFFFFFL) * MathHelper.cos((startAngle / (float)180) * 3.141592653589793));
			float y = (float)(rec.getCenter().getY() +
				(rec.getRadius() & 0xFFFFFFFFL) * MathHelper.sin((startAngle / (float)180) * 3.141592653589793));
			PointF start = new PointF(x, y);
			if (state.hasClipRegion())
			{
				state.getClipRegion().addArc(rect.copy(), startAngle, sweepAngle);
			}
			else
			{
				renderArc(rect.copy(), start.copy(), startAngle, sweepAngle, state);
			}
		}
	}

	@Override
	public boolean accepts(RecordHeader record, GraphicsState state)
	{
		return !state.hasClipRegion();
	}

	protected abstract void renderArc(Rectangle2 rect, PointF start, float startAngle, float sweepAngle, GraphicsState state);
}
