/*
 * Stores an integer width and height that never change after construction, and converts to and
 * from java.awt.Dimension by copying both fields.
 */
package com.aspose.slides.internal.drawing;

import java.awt.Dimension;

/**
 * A width and a height in whole units, kept as a value.
 */
public class Size
{
	private final int width;
	private final int height;

	/**
	 * The empty size, as a default .NET Size value.
	 */
	public static final Size DEFAULT = new Size();

	public Size()
	{
		this(0, 0);
	}

	public Size(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public Size copy()
	{
		return new Size(width, height);
	}

	/**
	 * Copies the fields, so later changes to the Dimension do not reach the Size.
	 */
	public static Size fromDimension(Dimension dimension)
	{
		return new Size(dimension.width, dimension.height);
	}

	public static Dimension toDimension(Size size)
	{
		return new Dimension(size.width, size.height);
	}
}
