package com.aspose.slides.internal.drawing;

import java.awt.Color;

/**
 * A color as one 32-bit ARGB value, or the empty color (no color set). It is a value type:
 * {@link #copyTo(ArgbColor)} copies it into another instance.
 */
public final class ArgbColor
{
	private int argb;
	private boolean empty = true;

	public ArgbColor()
	{
	}

	private ArgbColor(int argb)
	{
		this.argb = argb;
		this.empty = false;
	}

	public static ArgbColor getEmpty()
	{
		return new ArgbColor();
	}

	public static ArgbColor fromColor(Color color)
	{
		return color == null ? new ArgbColor() : new ArgbColor(color.getRGB());
	}

	/**
	 * The AWT color of the value; the empty color gives null.
	 */
	public static Color toColor(ArgbColor color)
	{
		return color.empty ? null : new Color(color.argb, true);
	}

	public boolean isEmpty()
	{
		return empty;
	}

	public int toArgb()
	{
		return argb;
	}

	public void copyTo(ArgbColor target)
	{
		target.argb = argb;
		target.empty = empty;
	}
}
