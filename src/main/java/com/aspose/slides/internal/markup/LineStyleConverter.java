/*
 * Converts between line style names and integer codes through one EnumNames table.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.EnumNames;

public class LineStyleConverter
{
	private static final EnumNames lineStyleTable = new EnumNames(1,
		new String[] {"none", "single", "thick", "double", "hairline", "dot", "dash", "dotDash", "dashDotDot", "triple", "thinThickSmall", "thickThinSmall", "thickBetweenThinSmall", "thinThick", "thickThin", "thickBetweenThin", "thinThickLarge", "thickThinLarge", "thickBetweenThinLarge", "wave", "doubleWave", "dashedSmall", "dashDotStroked", "threeDEmboss", "threeDEngrave", "HTMLOutset", "HTMLInset"});

	public static int parseLineStyle(String name)
	{
		// Checks contains first, so a name missing from the table, such as a misspelling, maps to
		// 0 instead of being passed to valueOf.
		return lineStyleTable.contains(name) ? lineStyleTable.valueOf(name) : 0;
	}

	public static String formatLineStyle(int value)
	{
		// There is no membership check in this direction; the code goes straight to nameOf.
		return lineStyleTable.nameOf(value);
	}
}
