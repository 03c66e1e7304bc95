/*
 * Builds one of four outlines around a center into a reusable path object: variant 0 an ellipse, 1
 * a diamond, 2 a rectangle and 3 a plus-shaped cross. setGeometry fixes the center, the full size
 * and its top-left corner. build then scales the size about the center, resets output and adds the
 * shape. build reads the fields setGeometry writes, so it must follow it, and each call replaces
 * the previous path.
 */
package com.aspose.slides;

final class PathBuilder2
{
	/**
	 * Allocated only for the polygon variants, with 4 slots for the diamond and 12 for the cross,
	 * and refilled in place on every build.
	 */
	private com.aspose.slides.internal.drawing.PointF[] points;
	private ColorSpaceUtil size;
	private ColorSpaceUtil center;
	/**
	 * Top-left corner at the unscaled size; only the cross reads it, for the tips of its arms.
	 */
	private ColorSpaceUtil topLeft;

	public final com.aspose.slides.internal.graphics.TextLine output;
	public final int variant;

	public PathBuilder2(int variant)
	{
		this.size = new ColorSpaceUtil();
		this.center = new ColorSpaceUtil();
		this.topLeft = new ColorSpaceUtil();
		this.output = new com.aspose.slides.internal.graphics.TextLine();

		this.variant = variant;

		if (this.variant == 3)
		{
			this.points = (com.aspose.slides.internal.drawing.PointF[]) com.aspose.slides.ms.System.Array.toJavaArray(com.aspose.slides.ms.System.Array.createInstance(com.aspose.slides.internal.runtime.TypeHelper.typeOf(com.aspose.slides.internal.drawing.PointF.class), 12));
		}
		else if (this.variant == 1)
		{
			this.points = (com.aspose.slides.internal.drawing.PointF[]) com.aspose.slides.ms.System.Array.toJavaArray(com.aspose.slides.ms.System.Array.createInstance(com.aspose.slides.internal.runtime.TypeHelper.typeOf(com.aspose.slides.internal.drawing.PointF.class), 4));
		}
	}

	public final void setGeometry(ColorSpaceUtil centerPoint, ColorSpaceUtil extent)
	{
		// the ellipse variant is enlarged so that it encloses the square of the given extent
		if (this.variant == 0)
		{
			ColorSpaceUtil.multiply(extent, (float)com.aspose.slides.ms.System.Math.sqrt(2.0)).copyTo(this.size);
		}
		else if (this.variant == 1)
		{
			// Doubling makes the diamond's diagonals twice the extent.
			ColorSpaceUtil.multiply(extent, 2.0f).copyTo(this.size);
		}
		else
		{
			extent.copyTo(this.size);
		}

		centerPoint.copyTo(this.center);
		// E.g. center (10,10) and size (4,4) give a top-left of (8,8).
		ColorSpaceUtil.subtract(this.center, ColorSpaceUtil.divide(this.size, 2)).copyTo(this.topLeft);
	}

	public final void build(float scale)
	{
		// Scaling works about the center: start is the center minus half the scaled size, so scale
		// 1 reproduces topLeft.
		ColorSpaceUtil scaled = ColorSpaceUtil.multiply(this.size, scale).copy();
		ColorSpaceUtil half = ColorSpaceUtil.divide(scaled, 2).copy();

		this.output.reset();
		ColorSpaceUtil start = ColorSpaceUtil.subtract(this.center, half).copy();

		if (this.variant == 0)
		{
			// ellipse
			this.output.addEllipse(start.x, start.y, scaled.x, scaled.y);
		}
		else if (this.variant == 1)
		{
			// diamond
			ColorSpaceUtil end = ColorSpaceUtil.add(this.center, half).copy();

			// Vertices go top, right, bottom, left, each at the midpoint of an edge of the scaled
			// box.
			this.points[0] = new com.aspose.slides.internal.drawing.PointF(this.center.x, start.y);
			this.points[1] = new com.aspose.slides.internal.drawing.PointF(end.x, this.center.y);
			this.points[2] = new com.aspose.slides.internal.drawing.PointF(this.center.x, end.y);
			this.points[3] = new com.aspose.slides.internal.drawing.PointF(start.x, this.center.y);

			this.output.addPolygon(points);
		}
		else
		{
			// Variants other than 0 to 3 add nothing, so output stays empty after the reset.
			if (this.variant == 2)
			{
				// rectangle
				this.output.addRectangle(new com.aspose.slides.internal.drawing.RectangleF(start.x, start.y, scaled.x, scaled.y));
			}
			else
			{
				if (this.variant == 3)
				{
					// twelve-point cross
					ColorSpaceUtil end = ColorSpaceUtil.add(this.center, half).copy();

					// Arm tips lie on the unscaled box through topLeft and size, while the arm
					// edges use the scaled box, so scale sets arm thickness. For example, center
					// (0,0), size (10,10) and scale 0.4 give a cross 10 across with arms 4 wide,
					// starting at (-5,-2).
					this.points[0] = new com.aspose.slides.internal.drawing.PointF(this.topLeft.x, start.y);
					this.points[1] = new com.aspose.slides.internal.drawing.PointF(start.x, start.y);
					this.points[2] = new com.aspose.slides.internal.drawing.PointF(start.x, this.topLeft.y);
					this.points[3] = new com.aspose.slides.internal.drawing.PointF(end.x, this.topLeft.y);
					this.points[4] = new com.aspose.slides.internal.drawing.PointF(end.x, start.y);
					this.points[5] = new com.aspose.slides.internal.drawing.PointF(this.topLeft.x + this.size.x, start.y);
					this.points[6] = new com.aspose.slides.internal.drawing.PointF(this.topLeft.x + this.size.x, end.y);
					this.points[7] = new com.aspose.slides.internal.drawing.PointF(end.x, end.y);
					this.points[8] = new com.aspose.slides.internal.drawing.PointF(end.x, this.topLeft.y + this.size.y);
					this.points[9] = new com.aspose.slides.internal.drawing.PointF(start.x, this.topLeft.y + this.size.y);
					this.points[10] = new com.aspose.slides.internal.drawing.PointF(start.x, end.y);
					this.points[11] = new com.aspose.slides.internal.drawing.PointF(this.topLeft.x, end.y);

					this.output.addPolygon(points);
				}
			}
		}
	}
}
