/*
 * Keeps a separate current locale for each thread, set and read through static calls.
 */
package com.aspose.slides.ms.System;

import java.util.Locale;

/**
 * The locale of each thread; a thread that set none has the JVM's default locale.
 */
public final class ThreadCulture
{
	/**
	 * The initial value is taken on a thread's first read, so a later change to the JVM default
	 * does not reach a thread that has already read its locale.
	 */
	private static final ThreadLocal<Locale> CURRENT = ThreadLocal.withInitial(Locale::getDefault);

	private ThreadCulture()
	{
	}

	public static Locale getCurrentLocale()
	{
		return CURRENT.get();
	}

	public static void setCurrentLocale(Locale locale)
	{
		CURRENT.set(locale);
	}
}
