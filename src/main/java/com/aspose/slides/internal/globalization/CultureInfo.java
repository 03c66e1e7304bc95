/*
 * Wraps a Locale so culture-aware code can pass cultures around. Conversions to and from Locale
 * map null to null, and the current culture is read from the thread-level locale on each call. The
 * invariant culture is one shared instance over Locale.ROOT.
 */
package com.aspose.slides.internal.globalization;

import com.aspose.slides.ms.System.ThreadCulture;

import java.util.Locale;

/**
 * A culture, backed by a {@link Locale}.
 */
public class CultureInfo
{
	private static final CultureInfo INVARIANT = new CultureInfo(Locale.ROOT);

	private final Locale locale;

	/**
	 * @param name an IETF language tag such as "en-US".
	 */
	public CultureInfo(String name)
	{
		// Locale.forLanguageTag throws nothing for ill-formed tags. It drops the first ill-formed
		// subtag and everything after it.
		this(Locale.forLanguageTag(name));
	}

	private CultureInfo(Locale locale)
	{
		this.locale = locale;
	}

	public static Locale toLocale(CultureInfo culture)
	{
		return culture == null ? null : culture.locale;
	}

	public static CultureInfo fromLocale(Locale locale)
	{
		// Each call makes a new wrapper, so two cultures from equal locales are distinct objects.
		return locale == null ? null : new CultureInfo(locale);
	}

	/**
	 * The culture of the current thread (.NET CultureInfo.CurrentCulture), as set by
	 * {@link ThreadCulture#setCurrentLocale(Locale)}.
	 */
	public static CultureInfo getCurrentCulture()
	{
		return fromLocale(ThreadCulture.getCurrentLocale());
	}

	/**
	 * The invariant culture (.NET CultureInfo.InvariantCulture), backed by {@link Locale#ROOT}.
	 */
	public static CultureInfo getInvariantCulture()
	{
		return INVARIANT;
	}

	/**
	 * The culture's casing rules (.NET CultureInfo.TextInfo).
	 */
	public TextInfo getTextInfo()
	{
		return new TextInfo(this);
	}

	/**
	 * The culture's LCID (.NET CultureInfo.LCID): 127 for the invariant culture; no table of LCIDs is
	 * held, so any other culture gives 4096, the LCID .NET gives a culture that has none.
	 */
	public int getLcid()
	{
		return Locale.ROOT.equals(locale) ? 127 : 4096;
	}
}
