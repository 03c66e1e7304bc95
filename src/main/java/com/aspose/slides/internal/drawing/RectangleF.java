/*
 * Holds a rectangle as four final floats fixed at construction. Width and height are stored as
 * given, with no check for negative values.
 */
package com.aspose.slides.internal.drawing;

/**
 * A rectangle with single-precision location and size (.NET System.Drawing.RectangleF), kept as a
 * value.
 */
public class RectangleF
{
	private final float x;
	private final float y;
	private final float width;
	private final float height;

	public RectangleF(float x, float y, float width, float height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
