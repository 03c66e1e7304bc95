package com.aspose.slides.internal.globalization;

import com.aspose.slides.ms.System.ThreadCulture;

import java.util.Locale;

/**
 * Culture lookups for the current thread.
 */
public final class Cultures
{
	private Cultures()
	{
	}

	/**
	 * The culture of the current thread, as set by {@link ThreadCulture#setCurrentLocale(Locale)}.
	 */
	public static CultureInfo getCurrentCulture()
	{
		return CultureInfo.fromLocale(ThreadCulture.getCurrentLocale());
	}

	public static Locale toLocale(CultureInfo culture)
	{
		return CultureInfo.toLocale(culture);
	}
}
