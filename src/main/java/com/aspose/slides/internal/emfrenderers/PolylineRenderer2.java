/*
 * Copies a Polyline record's points, capped at the stored array length, into a new array. It adds
 * them as a polyline to the clip region or, when a pen is set, passes them to renderPoints. No
 * current position in the state is read or written here.
 */
package com.aspose.slides.internal.emfrenderers;

import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.records.PolylineRecord;
import com.aspose.slides.internal.records.RecordHeader;
import com.aspose.slides.internal.recordhandlers.GraphicsState;
import com.aspose.slides.internal.rendering.RecordRenderer;
import com.aspose.slides.internal.rendering.RenderContext;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.Array;

/// Performs actual rendering of Polyline2 records to output device.
public abstract class PolylineRenderer2 extends RecordRenderer
{
	protected PolylineRenderer2(RenderContext renderContext)
	{
		super(renderContext);
	}

	@Override
	public void render(RecordHeader record, GraphicsState state)
	{
		PolylineRecord rec = (PolylineRecord)record;
		Point[] ptrs = (Point[])Array.unboxing(Array.createInstance(TypeHelper.typeOf(Point.class),
			(int)Math.min(rec.getCount() & 0xFFFFFFFFL, (long)rec.getPoints().length)));
		for (int i = 0; i < ptrs.length; i++)
			rec.getPoints()[i].getPoint().copyTo(ptrs[i]);
		// With a clip region the pen is not consulted. Without one, a null pen means the record
		// draws nothing.
		if (state.hasClipRegion())
			state.getClipRegion().addPolyline(ptrs);
		else if (state.getPen() != null)
			renderPoints(ptrs, state);
	}

	@Override
	public boolean accepts(RecordHeader record, GraphicsState state)
	{
		return !state.hasClipRegion();
	}

	protected abstract void renderPoints(Point[] points, GraphicsState state);
}
