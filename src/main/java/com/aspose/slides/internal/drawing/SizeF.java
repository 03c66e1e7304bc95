/*
 * Keeps a final float width and height, so copy yields an equal but distinct instance, never a
 * shared one.
 */
package com.aspose.slides.internal.drawing;

/**
 * A width and a height with single precision, kept as a value: copies are handed out, not shared.
 */
public class SizeF
{
	private final float width;
	private final float height;

	public SizeF(float width, float height)
	{
		this.width = width;
		this.height = height;
	}

	public float getWidth()
	{
		return width;
	}

	public float getHeight()
	{
		return height;
	}

	public SizeF copy()
	{
		return new SizeF(width, height);
	}
}
