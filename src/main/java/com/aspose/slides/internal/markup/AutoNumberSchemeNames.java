/*
 * Maps auto-numbering scheme names to small indexes and back through one shared NameTable, so a
 * caller can store a scheme as a byte and get its text back when writing.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.NameTable;

public class AutoNumberSchemeNames {
	/**
	 * The position in this array is the stored index, so reordering or inserting entries changes
	 * the meaning of every index already stored; the 41 entries all fit in a byte.
	 */
	static final NameTable NAMES = new NameTable(new String[] { "alphaLcPeriod", "alphaUcPeriod",
			"arabicParenR", "arabicPeriod", "romanLcParenBoth", "romanLcParenR", "romanLcPeriod", "romanUcPeriod",
			"alphaLcParenBoth", "alphaLcParenR", "alphaUcParenBoth", "alphaUcParenR", "arabicParenBoth",
			"arabicPlain", "romanUcParenBoth", "romanUcParenR", "ea1ChsPlain", "ea1ChsPeriod",
			"circleNumDbPlain", "circleNumWdWhitePlain", "circleNumWdBlackPlain", "ea1ChtPlain",
			"ea1ChtPeriod", "arabic1Minus", "arabic2Minus", "hebrew2Minus", "ea1JpnKorPlain",
			"ea1JpnKorPeriod", "arabicDbPlain", "arabicDbPeriod", "thaiAlphaPeriod", "thaiAlphaParenR",
			"thaiAlphaParenBoth", "thaiNumPeriod", "thaiNumParenR", "thaiNumParenBoth", "hindiAlphaPeriod",
			"hindiNumPeriod", "ea1JpnChsDbPeriod", "hindiNumParenR", "hindiAlpha1Period" });

	/**
	 * Narrows the table's int index to a byte; the result for a name not in the list depends on
	 * NameTable.indexOf.
	 */
	public static byte indexOfName(String name) {
		return (byte) NAMES.indexOf(name);
	}

	public static String nameAt(byte index) {
		return NAMES.nameAt(index);
	}
}
