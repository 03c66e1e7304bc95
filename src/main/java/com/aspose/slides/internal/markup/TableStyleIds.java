/*
 * Maps table style part names to integer indexes and back through one static NameIndexMap, so
 * indexOf and nameAt share the same ordered name table.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.NameIndexMap;

public class TableStyleIds {
	private static final NameIndexMap names = new NameIndexMap(1, new String[] {
			"wholeTable",
			"headerRow",
			"totalRow",
			"firstColumn",
			"lastColumn",
			"firstRowStripe",
			"secondRowStripe",
			"firstColumnStripe",
			"secondColumnStripe",
			"firstHeaderCell",
			"lastHeaderCell",
			"firstTotalCell",
			"lastTotalCell",
			"firstSubtotalColumn",
			"secondSubtotalColumn",
			"thirdSubtotalColumn",
			"firstSubtotalRow",
			"secondSubtotalRow",
			"thirdSubtotalRow",
			"blankRow",
			"firstColumnSubheading",
			"secondColumnSubheading",
			"thirdColumnSubheading",
			"firstRowSubheading",
			"secondRowSubheading",
			"thirdRowSubheading",
			"pageFieldLabels",
			"pageFieldValues" });

	/**
	 * Checks membership first, so an unknown name yields 0 instead of reaching getIndex.
	 */
	public static int indexOf(String name) {
		return names.contains(name) ? names.getIndex(name) : 0;
	}

	public static String nameAt(int index) {
		return names.getName(index);
	}
}
