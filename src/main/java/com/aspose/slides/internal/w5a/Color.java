/*
 * Holds an immutable ARGB value plus a flag that marks the empty color, and compares both, so
 * EMPTY differs from fromArgb(0) although both hold 0.
 */
package com.aspose.slides.internal.w5a;

/**
 * An ARGB color, as the .NET Color struct.
 */
public final class Color
{
	/**
	 * Color.Empty: no color, unequal to every ARGB color.
	 */
	public static final Color EMPTY = new Color(0, true);

	private final int argb;
	private final boolean empty;

	private Color(int argb, boolean empty)
	{
		this.argb = argb;
		this.empty = empty;
	}

	/**
	 * FromArgb(argb).
	 */
	public static Color fromArgb(int argb)
	{
		return new Color(argb, false);
	}

	/**
	 * FromArgb(alpha, baseColor): the base color's RGB with the alpha.
	 */
	public static Color fromArgb(int alpha, Color baseColor)
	{
		if (alpha < 0 || alpha > 255)
			throw new com.aspose.slides.exceptions.ArgumentException("Value of '" + alpha + "' is not valid for 'alpha'.");
		// Keeps the base's low 24 bits: alpha 128 on 0xFF112233 gives 0x80112233. The result is
		// never empty, even when the base is EMPTY.
		return new Color((alpha << 24) | (baseColor.argb & 0xFFFFFF), false);
	}

	/**
	 * The == operator.
	 */
	public static boolean areEqual(Color a, Color b)
	{
		return a.argb == b.argb && a.empty == b.empty;
	}

	/**
	 * ToArgb.
	 */
	public int toArgb()
	{
		return argb;
	}

	/**
	 * IsEmpty.
	 */
	public boolean isEmpty()
	{
		return empty;
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof Color && areEqual(this, (Color) obj);
	}

	@Override
	public int hashCode()
	{
		// Equal colors share both argb and flag, so this agrees with equals; EMPTY hashes to -1.
		return empty ? -1 : argb;
	}
}
