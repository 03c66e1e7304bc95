package com.aspose.slides.internal.globalization;

import java.util.Locale;

/**
 * A culture, backed by a {@link Locale}.
 */
public class CultureInfo
{
	private final Locale locale;

	/**
	 * @param name an IETF language tag such as "en-US".
	 */
	public CultureInfo(String name)
	{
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
		return locale == null ? null : new CultureInfo(locale);
	}
}
