/*
 * Copies a Curve record's points into a new array and either adds them as Béziers to the clip
 * region or passes them to the subclass's renderPoints. accepts returns true only when the state
 * has no clip region.
 */
package com.aspose.slides.internal.emfrenderers;

import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.records.CurveRecord;
import com.aspose.slides.internal.records.RecordHeader;
import com.aspose.slides.internal.recordhandlers.GraphicsState;
import com.aspose.slides.internal.rendering.RecordRenderer;
import com.aspose.slides.internal.rendering.RenderContext;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.Array;

/// Performs actual rendering of Curve records to output device.
public abstract class CurveRenderer extends RecordRenderer
{
	protected CurveRenderer(RenderContext renderContext)
	{
		super(renderContext);
	}

	@Override
	public void render(RecordHeader record, GraphicsState state)
	{
		CurveRecord rec = (CurveRecord)record;
		// The record count is read as unsigned 32-bit and capped at the stored point array, so a
		// count of -1 (4294967295) with 5 stored points gives 5 and the copy loop stays inside the
		// array.
		Point[] points = (Point[])Array.unboxing(Array.createInstance(TypeHelper.typeOf(Point.class),
			(int)Math.min(rec.getCount() & 0xFFFFFFFFL, (long)rec.getPoints().length)));

		for (int i = 0; i < points.length; i++)
		{
			rec.getPoints()[i].toPoint().copyTo(points[i]);
		}

		if (state.hasClipRegion())
		{
			state.getClipRegion().addBeziers(points);
		}
		else
		{
			renderPoints(points, state);
		}
	}

	@Override
	public boolean accepts(RecordHeader record, GraphicsState state)
	{
		return !state.hasClipRegion();
	}

	protected abstract void renderPoints(Point[] points, GraphicsState state);
}
