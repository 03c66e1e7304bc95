/*
 * Converts between conditional-format type names and integer indexes through one shared
 * EnumNameMap of eighteen names. An unknown name maps to 0 instead of failing.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.EnumNameMap;

public class ConditionalFormatTypes
{
	public static int typeIndex(String name)
	{
		// hasName is checked first, so a name outside the table, such as "foo", yields 0 without
		// indexOfName being called on it.
		return typeNames.hasName(name)? typeNames.indexOfName(name) : 0;
	}

	public static String typeName(int index)
	{
		return typeNames.nameAt(index);
	}
	
	private static final EnumNameMap typeNames = new EnumNameMap(1,
		new String[]
		{
			"expression", "cellIs", "colorScale", "dataBar", "iconSet", "top10", "uniqueValues", "duplicateValues", "containsText", "notContainsText", "beginsWith", "endsWith", "containsBlanks", "notContainsBlanks", "containsErrors", "notContainsErrors", "timePeriod", "aboveAverage"
		});
}
