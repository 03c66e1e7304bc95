/*
 * Stores a color as a packed int with a separate empty flag, and converts to and from AWT colors
 * and single components.
 */
package com.aspose.slides.internal.drawing;

import java.awt.Color;

/**
 * A color as one 32-bit ARGB value, or the empty color (no color set). It is a value type:
 * {@link #copyTo(ArgbColor)} copies it into another instance.
 */
public final class ArgbColor
{
	private int argb;
	/**
	 * Kept apart from argb, so fromArgb(0), transparent black, is not empty, while the default
	 * instance is.
	 */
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

	/**
	 * The color of a 32-bit ARGB value.
	 */
	public static ArgbColor fromArgb(int argb)
	{
		return new ArgbColor(argb);
	}

	/**
	 * The color of the four components, each 0..255; a component outside that range throws
	 * ArgumentException.
	 */
	public static ArgbColor fromArgb(int alpha, int red, int green, int blue)
	{
		checkByte(alpha, "alpha");
		checkByte(red, "red");
		checkByte(green, "green");
		checkByte(blue, "blue");
		// For (255, 16, 32, 48) the packed value is 0xFF102030.
		return new ArgbColor(alpha << 24 | red << 16 | green << 8 | blue);
	}

	private static void checkByte(int value, String name)
	{
		if (value < 0 || value > 255)
			throw new com.aspose.slides.exceptions.ArgumentException("Value of '" + value + "' is not valid for '" + name
					+ "'. '" + name + "' should be greater than or equal to 0 and less than or equal to 255.");
	}

	public static ArgbColor fromColor(Color color)
	{
		// getRGB includes the alpha; a null color gives the empty color.
		return color == null ? new ArgbColor() : new ArgbColor(color.getRGB());
	}

	/**
	 * The AWT color of the value; the empty color gives null.
	 */
	public static Color toColor(ArgbColor color)
	{
		// The true flag keeps the alpha byte instead of forcing the color opaque.
		return color.empty ? null : new Color(color.argb, true);
	}

	public boolean isEmpty()
	{
		return empty;
	}

	public byte getA()
	{
		// Java bytes are signed, so components of 128 or more come out negative: for 0x80FF0000
		// getA gives -128; mask with 0xFF to get 0..255.
		return (byte) (argb >>> 24);
	}

	public byte getR()
	{
		return (byte) (argb >> 16);
	}

	public byte getG()
	{
		return (byte) (argb >> 8);
	}

	public byte getB()
	{
		return (byte) argb;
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
