package com.aspose.slides.internal.globalization;

/**
 * A culture, as {@link CultureInfo}, under the name some files use.
 */
public class Culture extends CultureInfo
{
	private static final Culture INVARIANT = new Culture("");

	private Culture(String name)
	{
		super(name);
	}

	/**
	 * The invariant culture (.NET CultureInfo.InvariantCulture), backed by {@link java.util.Locale#ROOT}.
	 */
	public static Culture getInvariant()
	{
		return INVARIANT;
	}
}
