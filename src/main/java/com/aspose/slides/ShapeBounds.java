/*
 * Wraps a shape as a group item whose edges are taken from the shape's geometry, and renders the
 * shape through ShapeExportHelper.
 */
package com.aspose.slides;

class ShapeBounds implements ShapeGroupItem
{
	private final IShape shape;
	private final PresentationContext2 context;

	public ShapeBounds(IShape shape, PresentationContext2 context)
	{
		super();
		this.shape =shape;
		this.context = context;
		// Edges come from position and size: a shape at x 10 with width 40 gets left 10 and right
		// 50. Bottom is likewise y plus height.
		setLeft(shape.getX());
		setTop(shape.getY());
		setBottom(shape.getY() + shape.getHeight());
		setRight(shape.getX() + shape.getWidth());
	}

	private float bottom;
	public final void setBottom(float value)
	{
		bottom = value;
	}
	private float top;

	@Override
	public final float getTop()
	{
		return top;
	}
	public final void setTop(float value)
	{
		top = value;
	}
	private float right;
	public final void setRight(float value)
	{
		right = value;
	}
	private float left;

	@Override
	public final float getLeft()
	{
		return left;
	}
	public final void setLeft(float value)
	{
		left = value;
	}

	@Override
	public final String format(final TextOptions tag)
	{
		// The exported text is both stored on the tag and returned.
		String svgFile = ShapeExportHelper.exportShape(shape, context);
		tag.setContent(svgFile);

		return svgFile;
	}
}
