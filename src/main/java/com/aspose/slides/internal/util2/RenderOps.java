/*
 * Static helpers that mostly forward one drawing step to the Graphics, Region, GraphicsPath,
 * Matrix or brush types: setting and combining clips, changing transforms, drawing images, paths
 * and text, and building regions and texture brushes. They keep no state of their own, and bounds,
 * points and colors are passed on as Clone copies.
 */
package com.aspose.slides.internal.util2;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Brush;
import com.aspose.slides.internal.drawing.Font;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.Image;
import com.aspose.slides.internal.drawing.Pen;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.Region;
import com.aspose.slides.internal.drawing.Size;
import com.aspose.slides.internal.drawing.SolidBrush;
import com.aspose.slides.internal.drawing.StringFormat;
import com.aspose.slides.internal.drawing.TextureBrush;
import com.aspose.slides.internal.drawing2d.GraphicsPath;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.imaging.ImageAttributes;

public class RenderOps
{
	public static void executeDraw(Graphics graphics, Region commands)
	{
		graphics.setClip(commands);
	}

	public static void drawBatch(Image stream, PointF[] positions, Bounds bounds, int flags, ImageAttributes mode, Graphics target)
	{
		target.drawImage(stream, positions, bounds.Clone(), flags, mode);
	}

	// Applies the clip without a transform, then restores the transform and multiplies it by the given matrix.
	public static boolean restoreState(Graphics graphics, Region buffer, Matrix state, boolean reset)
	{
		// The transform is read before the reset so it can be put back; setTransform must run
		// before multiplyTransform, or state would be combined with the reset transform instead of
		// the saved one.
		Matrix saved = graphics.getTransform();
		graphics.resetTransform();

		if (reset)
		{
			graphics.intersectClip(buffer.Clone());
		}

		graphics.setTransform(saved);
		graphics.multiplyTransform(state);

		// Returns false on every path.
		return false;
	}

	// Intersects lhs with rhs unless lhs is empty; falls back to a copy of rhs.
	public static Region selectBetter(Graphics graphics, Region lhs, Region rhs)
	{
		if (!lhs.isEmpty(graphics))
		{
			try
			{
				// intersect works on lhs in place, so on success the caller's own region is
				// changed and then returned.
				lhs.intersect(rhs);
			}
			catch (RuntimeException e)
			{
				lhs = rhs.Clone();
			}
			return lhs;
		}
		return rhs.Clone();
	}

	public static Region createSurface(GraphicsPath geometry, Matrix state)
	{
		Region surface = new Region(geometry);
		// The transform is applied to the new region after it is built from the path.
		surface.transform(state);
		return surface;
	}

	// Does nothing.
	public static void clearBuffer(SolidBrush source)
	{
	}

	public static TextureBrush createLayer(Image source, int flags, Size bitmap, boolean clip)
	{
		// The rectangle starts at the origin and takes its size from bitmap: a 64 by 32 size gives
		// (0, 0, 64, 32).
		return new TextureBrush(source, flags, new Rectangle2(0, 0, bitmap.getWidth(), bitmap.getHeight()));
	}

	public static TextureBrush wrapLayer(Image source)
	{
		return new TextureBrush(source);
	}

	public static void drawWithOffset(Graphics graphics, Region buffer, GraphicsPath offset, int bias)
	{
		graphics.setClipCombined(buffer, bias);
	}

	public static void drawAt(Graphics graphics, Matrix state, int offset)
	{
		graphics.multiplyTransformOrdered(state, offset);
	}

	public static Matrix newStateFor(Region base, Graphics graphics)
	{
		return new Matrix();
	}

	public static void applyTransform(GraphicsPath lhs, Pen rhs)
	{
		lhs.widen(rhs);
	}

	public static void transformTo(Graphics graphics, Pen transforms, GraphicsPath surface)
	{
		graphics.drawPath(transforms, surface);
	}

	public static boolean isCompatible(Region lhs, Graphics rhs)
	{
		return lhs.isInfinite(rhs);
	}

	public static void fillColor(SolidBrush source, ArgbColor color)
	{
		source.setColor(color.Clone());
	}

	public static void drawText(String text, Font format, Brush brush, PointF position, StringFormat alignment, Graphics target)
	{
		target.drawString(text, format, brush, position.Clone(), alignment);
	}
}
