/*
 * Holds regular-expression constants that are built once, when the class is initialized, and
 * shared through public static fields. Most are made with the internal Regex string constructor
 * and an options value. The last two instead wrap java.util.regex.Pattern objects through
 * Regex.fromPattern.
 */
package com.aspose.slides;

import java.util.regex.Pattern;

class EmptyPatterns 
{
	/**
	 * Read once, while the fields below are initialized, as the options value for indexedEmpty;
	 * assigning it later does not change that already-built Regex.
	 */
	public static int zeroCount = 0;
	
	/**
	 * The body is empty, so a call only forces class initialization, which constructs every static
	 * field here if that has not yet happened.
	 */
	public static void initialize()
	{
		;
	}
	
	private static final String emptyString =
			com.aspose.slides.ms.System.StringHelper.concat(new String[]{});
	public static final com.aspose.slides.internal.regex.Regex emptyText =
			new com.aspose.slides.internal.regex.Regex(com.aspose.slides.ms.System.StringHelper.format("", new Object[]{}), 0);
	public static final com.aspose.slides.internal.regex.Regex emptyLabel =
			new com.aspose.slides.internal.regex.Regex(com.aspose.slides.ms.System.StringHelper.format("", new Object[]{}), 0);
	public static final com.aspose.slides.internal.regex.Regex indexedEmpty =
			new com.aspose.slides.internal.regex.Regex(com.aspose.slides.ms.System.StringHelper.format("", new Object[]{}), EmptyPatterns.zeroCount);
	public static final com.aspose.slides.internal.regex.Regex emptyMarker =
			new com.aspose.slides.internal.regex.Regex("", 4);
	public static final com.aspose.slides.internal.regex.Regex emptyBuffer =
			new com.aspose.slides.internal.regex.Regex("", 4);
	public static final com.aspose.slides.internal.regex.Regex emptyHolder =
			new com.aspose.slides.internal.regex.Regex(com.aspose.slides.ms.System.StringHelper.format("", new Object[]{}), 4);
	public static final com.aspose.slides.internal.regex.Regex emptyCounter =
			new com.aspose.slides.internal.regex.Regex("", 4);
	public static final com.aspose.slides.internal.regex.Regex compiledEmptyPattern =
			com.aspose.slides.internal.regex.Regex.fromPattern(Pattern.compile("", 0));
	public static final com.aspose.slides.internal.regex.Regex compiledEmptyPatternAlt =
			com.aspose.slides.internal.regex.Regex.fromPattern(Pattern.compile("", 0));
}
