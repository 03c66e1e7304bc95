/*
 * Turns a PathGeometry record's points and per-point flag bytes into a TextLine, then adds it to
 * the clip region or passes it to the subclass's renderPath. The points are copied first and the
 * type bytes remapped second, and the two arrays are only combined when the TextLine is built.
 * accepts returns true only when there is no clip region.
 */
package com.aspose.slides.internal.emfrenderers;

import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.graphics.TextLine;
import com.aspose.slides.internal.records.PathGeometryRecord;
import com.aspose.slides.internal.records.RecordHeader;
import com.aspose.slides.internal.recordhandlers.GraphicsState;
import com.aspose.slides.internal.rendering.RecordRenderer;
import com.aspose.slides.internal.rendering.RenderContext;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.Array;

/// Performs actual rendering of PathGeometry records to output device.
public abstract class PathGeometryRenderer extends RecordRenderer
{
	protected PathGeometryRenderer(RenderContext renderContext)
	{
		super(renderContext);
	}

	@Override
	public void render(RecordHeader record, GraphicsState state)
	{
		PathGeometryRecord rec = (PathGeometryRecord)record;
		// As with the other point records, the count is taken as unsigned and capped at the length
		// of the stored point array.
		Point[] points = (Point[])Array.unboxing(Array.createInstance(TypeHelper.typeOf(Point.class),
			(int)Math.min(rec.getCount() & 0xFFFFFFFFL, (long)rec.getPoints().length)));

		for (int i = 0; i < points.length; i++)
		{
			rec.getPoints()[i].getPoint().copyTo(points[i]);
		}

		byte[] types = new byte[rec.getTypes().length];

		// Convert the record's point types to path point types
		for (int i = 0; i < rec.getTypes().length; i++)
		{
			byte type = 0;
			byte flags = rec.getTypes()[i];

			// When bits 2 and 4 are both set the type is 0. Otherwise bit 2 gives 1, bit 4 gives
			// 3, and bit 1 adds 0x80. So flags 3 map to 0x81 and flags 7 map to 0.
			if ((flags & 6) == 6)
			{
				type = 0;
			}
			else
			{
				if ((flags & 2) == 2)
				{
					type = (byte)(type & 0xff | 1);
				}
				else if ((flags & 4) == 4)
				{
					type = (byte)(type & 0xff | 3);
				}

				if ((flags & 1) == 1)
				{
					type = (byte)(type & 0xff | 0x80);
				}
			}

			types[i] = type;
		}

		TextLine graphicsPath = new TextLine(points, types);

		// A clip region takes the path whatever the pen. Without a clip region, a null pen means
		// nothing is drawn.
		if (state.hasClipRegion())
		{
			state.getClipRegion().addPath(graphicsPath, false);
		}
		else
		{
			if (state.getPen() != null)
			{
				renderPath(graphicsPath, state);
			}
		}
	}

	@Override
	public boolean accepts(RecordHeader record, GraphicsState state)
	{
		return !state.hasClipRegion();
	}

	protected abstract void renderPath(TextLine path, GraphicsState state);
}
