/*
 * Puts the state's current position in front of a Polygon record's points. It either adds the
 * lines to the clip region or, when a pen is set, renders them. In both branches it then writes
 * the last point back into the state: through setColorSpaceId with a clip region, and through
 * setEffect without one.
 */
package com.aspose.slides.internal.emfrenderers;

import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.records.PolygonRecord;
import com.aspose.slides.internal.records.RecordHeader;
import com.aspose.slides.internal.recordhandlers.GraphicsState;
import com.aspose.slides.internal.rendering.RecordRenderer;
import com.aspose.slides.internal.rendering.RenderContext;

/// Performs actual rendering of Polygon records to output device.
public abstract class PolygonRenderer extends RecordRenderer
{
	protected PolygonRenderer(RenderContext renderContext)
	{
		super(renderContext);
	}

	@Override
	public void render(RecordHeader record, GraphicsState state)
	{
		PolygonRecord rec = (PolygonRecord)record;

		// A zero count returns before the state is read or changed. A nonzero count with no stored
		// points still gives a one-point path.
		if ((rec.getCount() & 0xFFFFFFFFL) == 0)
		{
			return;
		}

		int count = (int)Math.min(rec.getCount() & 0xFFFFFFFFL, (long)rec.getPoints().length);
		// One extra slot holds the starting position, so count 3 gives four points: the start,
		// then the three record points.
		Point[] pathPoints = new Point[count + 1];

		for (int i = 0; i < pathPoints.length; i++)
		{
			pathPoints[i] = new Point();
		}

		// The path starts at the current position
		(state.hasClipRegion() ? state.getStrokePaint() : state.getFillPaint()).copyTo(pathPoints[0]);

		for (int i = 0; i < count; i++)
		{
			rec.getPoints()[i].getPoint().copyTo(pathPoints[i + 1]);
		}

		if (state.hasClipRegion())
		{
			state.getClipRegion().addLines(pathPoints);
			state.setColorSpaceId(pathPoints[pathPoints.length - 1].copy());
		}
		else
		{
			if (state.getPen() != null)
			{
				renderPoints(pathPoints, state);
			}

			state.setEffect(pathPoints[pathPoints.length - 1].copy());
		}
	}

	@Override
	public boolean accepts(RecordHeader record, GraphicsState state)
	{
		return !state.hasClipRegion();
	}

	protected abstract void renderPoints(Point[] points, GraphicsState state);
}
