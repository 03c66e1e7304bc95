package com.aspose.slides.internal.drawing;

import java.awt.Dimension;

/**
 * A width and a height in whole units, kept as a value.
 */
public class Size
{
	private final int width;
	private final int height;

	public Size(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public static Dimension toDimension(Size size)
	{
		return new Dimension(size.width, size.height);
	}
}
