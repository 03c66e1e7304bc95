package com.aspose.slides.internal.w5a;

/**
 * An ARGB color, as the .NET Color struct, under the short names that some files call.
 */
public final class e2
{
	/**
	 * Color.Empty: no color, unequal to every ARGB color.
	 */
	public static final e2 w7 = new e2(0, true);

	private final int argb;
	private final boolean empty;

	private e2(int argb, boolean empty)
	{
		this.argb = argb;
		this.empty = empty;
	}

	/**
	 * FromArgb(argb).
	 */
	public static e2 a3(int argb)
	{
		return new e2(argb, false);
	}

	/**
	 * FromArgb(alpha, baseColor): the base color's RGB with the alpha.
	 */
	public static e2 a3(int alpha, e2 baseColor)
	{
		if (alpha < 0 || alpha > 255)
			throw new com.aspose.slides.exceptions.ArgumentException("Value of '" + alpha + "' is not valid for 'alpha'.");
		return new e2((alpha << 24) | (baseColor.argb & 0xFFFFFF), false);
	}

	/**
	 * The == operator.
	 */
	public static boolean a3(e2 a, e2 b)
	{
		return a.argb == b.argb && a.empty == b.empty;
	}

	/**
	 * A copy (the value semantics of the .NET struct).
	 */
	public e2 b8()
	{
		return this;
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
		return obj instanceof e2 && a3(this, (e2) obj);
	}

	@Override
	public int hashCode()
	{
		return empty ? -1 : argb;
	}
}
