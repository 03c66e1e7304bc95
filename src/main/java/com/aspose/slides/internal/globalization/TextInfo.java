/*
 * Applies a culture's locale to lower-casing. Each TextInfo holds the CultureInfo it came from and
 * reads its locale on every call.
 */
package com.aspose.slides.internal.globalization;

import com.aspose.slides.exceptions.ArgumentNullException;

import java.util.Locale;

/**
 * The casing rules of a culture (.NET TextInfo), backed by the culture's {@link Locale}.
 */
public class TextInfo
{
	private final CultureInfo culture;

	TextInfo(CultureInfo culture)
	{
		this.culture = culture;
	}

	/**
	 * The culture's LCID (.NET TextInfo.LCID).
	 */
	public int getLcid()
	{
		return culture.getLcid();
	}

	/**
	 * The character in lower case by the culture's rules; where those map it to more than one
	 * character, its simple lower case.
	 */
	public char toLower(char c)
	{
		// The locale changes results: under Turkish rules 'I' lowers to dotless i, not 'i'.
		String lower = String.valueOf(c).toLowerCase(CultureInfo.toLocale(culture));
		return lower.length() == 1 ? lower.charAt(0) : Character.toLowerCase(c);
	}

	/**
	 * The string in lower case by the culture's rules.
	 */
	public String toLower(String str)
	{
		// Null is rejected up front with the library's own exception type, not a
		// NullPointerException.
		if (str == null)
			throw new ArgumentNullException("str");
		return str.toLowerCase(CultureInfo.toLocale(culture));
	}
}
