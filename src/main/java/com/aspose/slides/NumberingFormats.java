/*
 * Turns list item numbers into marker text in several numbering systems: letters, decimal digits,
 * Roman numerals, Chinese-style digits, circled numbers, Hebrew and abjad letters.
 * numberingFunctions is a static table of delegate objects, each pairing a delegate id string with
 * a format method that calls one of the private converters below. Some converters hand off to
 * others: both traditional Chinese forms reuse the simplified form, the alpha-dash form uses the
 * abjad letter table, and the abjad-dash form goes through the shared arabicNumbering instance.
 * Every field is static and final and no method changes shared state, so the converters depend
 * only on their argument.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.globalization.CultureInfoHelper;
import com.aspose.slides.internal.text.CharBuffer;
import com.aspose.slides.ms.System.CharHelper;
import com.aspose.slides.ms.System.DelegateBase;
import com.aspose.slides.ms.System.Int32Helper;
import com.aspose.slides.ms.System.StringHelper;

class NumberingFormats {
	/**
	 * Marker patterns in composite-format style, where {0} is the slot for the number text and the
	 * text around it adds a period, a closing parenthesis, enclosing parentheses or a dash.
	 */
	private static final String[] numberFormats = new String[] { "{0}.", "{0}.", "{0})", "{0}.", "({0})", "{0})", "{0}.", "{0}.", "({0})", "{0})", "({0})", "{0})", "({0})", "{0}", "({0})", "{0})", "{0}", "{0}.",
			"{0}", "{0}", "{0}", "{0}", "{0}.", "{0}-", "{0}-", "{0}-", "{0}", "{0}.", "{0}", "{0}.", "{0}.", "{0})", "({0})", "{0}.", "{0})", "({0})", "{0}.", "{0}." };

	/**
	 * Returns the shared array itself, not a copy, so a caller that changes an element changes it
	 * for every later caller.
	 */
	public static String[] getNumberFormats() { return numberFormats; }

	/**
	 * Several slots repeat the same converter (lowercase Roman appears three times in a row), so a
	 * slot's position, not its converter, is what tells entries apart; the delegate id reported by
	 * each entry names the converter it calls.
	 */
	private static final NumberingFunction[] numberingFunctions = new NumberingFunction[] { new NumberingFunction() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.TextLayoutParts.Numbering.AlphaLCNumbering(int)";
		}

		@Override
		public String format(int index) {
			return toAlphaLowerLetter(index);
		}
	}, new NumberingFunction() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.TextLayoutParts.Numbering.AlphaUCNumbering(int)";
		}

		@Override
		public String format(int index) {
			return toAlphaUpperLetter(index);
		}
	}, new NumberingFunction() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
		}

		@Override
		public String format(int index) {
			return toArabic(index);
		}
	}, new NumberingFunction() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
		}

		@Override
		public String format(int index) {
			return toArabic(index);
		}
	}, new NumberingFunction() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.TextLayoutParts.Numbering.RomanLCNumbering(int)";
		}

		@Override
		public String format(int index) {
			return toRomanLower(index);
		}
	}, new NumberingFunction() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.TextLayoutParts.Numbering.RomanLCNumbering(int)";
		}

		@Override
		public String format(int index) {
			return toRomanLower(index);
		}
	}, new NumberingFunction() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.TextLayoutParts.Numbering.RomanLCNumbering(int)";
		}

		@Override
		public String format(int index) {
			return toRomanLower(index);
		}
	}, new NumberingFunction() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.TextLayoutParts.Numbering.RomanUCNumbering(int)";
		}

		@Override
		public String format(int index) {
			return toRomanUpper(index);
		}
	}, new NumberingFunction() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.TextLayoutParts.Numbering.AlphaLCNumbering(int)";
		}

		@Override
		public String format(int index) {
			return toAlphaLowerLetter(index);
		}
	}, new NumberingFunction() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.TextLayoutParts.Numbering.AlphaLCNumbering(int)";
		}

		@Override
		public String format(int index) {
			return toAlphaLowerLetter(index);
		}
	}, new NumberingFunction() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.TextLayoutParts.Numbering.AlphaUCNumbering(int)";
		}

		@Override
		public String format(int index) {
			return toAlphaUpperLetter(index);
		}
	}, new NumberingFunction() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.TextLayoutParts.Numbering.AlphaUCNumbering(int)";
		}

		@Override
		public String format(int index) {
			return toAlphaUpperLetter(index);
		}
	}, new NumberingFunction() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
		}

		@Override
		public String format(int index) {
			return toArabic(index);
		}
	}, new NumberingFunction() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
		}

		@Override
		public String format(int index) {
			return toArabic(index);
		}
	}, new NumberingFunction() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.TextLayoutParts.Numbering.RomanUCNumbering(int)";
		}

		@Override
		public String format(int index) {
			return toRomanUpper(index);
		}
	}, new NumberingFunction() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.TextLayoutParts.Numbering.RomanUCNumbering(int)";
		}

		@Override
		public String format(int index) {
			return toRomanUpper(index);
		}
	}, new NumberingFunction() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.TextLayoutParts.Numbering.SimpChinNumbering(int)";
		}

		@Override
		public String format(int index) {
			return toSimplifiedChinese(index);
		}
	}, new NumberingFunction() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.TextLayoutParts.Numbering.SimpChinNumbering(int)";
		}

		@Override
		public String format(int index) {
			return toSimplifiedChinese(index);
		}
	}, new NumberingFunction() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.TextLayoutParts.Numbering.CircleNumberDbPlainNumbering(int)";
		}

		@Override
		public String format(int index) {
			return toCircledNumber(index);
		}
	}, new NumberingFunction() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.TextLayoutParts.Numbering.CircleNumberWdBlackNumbering(int)";
		}

		@Override
		public String format(int index) {
			return toCircledNumberBlack(index);
		}
	}, new NumberingFunction() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.TextLayoutParts.Numbering.CircleNumberWdWhiteNumbering(int)";
		}

		@Override
		public String format(int index) {
			return toCircledNumberWhite(index);
		}
	}, new NumberingFunction() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.TextLayoutParts.Numbering.TradChinPlainNumbering(int)";
		}

		@Override
		public String format(int index) {
			return toTraditionalChinese(index);
		}
	}, new NumberingFunction() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.TextLayoutParts.Numbering.TradChinPeriodNumbering(int)";
		}

		@Override
		public String format(int index) {
			return toTraditionalChinesePeriod(index);
		}
	}, new NumberingFunction() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.TextLayoutParts.Numbering.ArabicAlphaDashNumbering(int)";
		}

		@Override
		public String format(int index) {
			return toArabicAlphaDash(index);
		}
	}, new NumberingFunction() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.TextLayoutParts.Numbering.ArabicAbjadDashNumbering(int)";
		}

		@Override
		public String format(int index) {
			return toArabicAbjadDash(index);
		}
	}, new NumberingFunction() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.TextLayoutParts.Numbering.HebrewNumbering(int)";
		}

		@Override
		public String format(int index) {
			return toHebrew(index);
		}
	} };

	public static NumberingFunction[] getNumberingFunctions() { return numberingFunctions; }

	/**
	 * A standalone decimal formatter kept apart from the table so toArabicAbjadDash can reach it
	 * through getArabicNumbering.
	 */
	private static final NumberingFunction arabicNumbering = new NumberingFunction() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
		}

		@Override
		public String format(int index) {
			return toArabic(index);
		}
	};

	public static NumberingFunction getArabicNumbering() { return arabicNumbering; }

	private static final char[] chineseDigits = new char[] {};

	/**
	 * Numbers are 1-based and cycle through the 26 letters, repeating the letter once per full
	 * cycle: 1 gives "a", 26 gives "z", 28 gives "bb".
	 */
	private static String toAlphaLowerLetter(int index) {
		// Shifts to 0-based so that 1 maps to offset 0 from 'a'.
		index--;

		return StringHelper.repeat((char) ('a' + index % 26), index / 26 + 1);
	}

	/**
	 * Same cycling as the lowercase form, starting from 'A': 27 gives "AA".
	 */
	private static String toAlphaUpperLetter(int index) {
		index--;

		return StringHelper.repeat((char) ('A' + index % 26), index / 26 + 1);
	}

	private static String toArabic(int index) {
		// Formatting follows the default culture returned by CultureInfoHelper rather than a fixed
		// pattern.
		return Int32Helper.format(index, CultureInfoHelper.getDefault());
	}

	/**
	 * Builds the numeral greedily from the largest value down, each step reducing the remaining
	 * number; 1666 becomes m, d, c, l, x, v, i, giving "mdclxvi". Negative input throws, and zero
	 * takes no branch, so nothing is appended.
	 */
	private static String toRomanLower(int index) {
		if (index < 0) {
			throw new ArgumentException("Roman numbering for a negative number called");
		}

		CharBuffer sb = new CharBuffer();
		// Thousands are repeated without limit, so 3000 gives "mmm" and larger numbers simply add
		// more.
		if (index >= 1000) {
			sb.appendRepeated('m', index / 1000);
			index = index % 1000;
		}
		if (index >= 900) {
			sb.appendString("");
			index -= 900;
		}
		if (index >= 500) {
			sb.appendChar('d');
			index -= 500;
		}
		if (index >= 400) {
			sb.appendString("");
			index -= 400;
		}
		if (index >= 100) {
			// At this point the remainder is below 400, so the repeat count is at most 3.
			sb.appendRepeated('c', index / 100);
			index = index % 100;
		}
		if (index >= 90) {
			sb.appendString("");
			index -= 90;
		}
		if (index >= 50) {
			sb.appendChar('l');
			index -= 50;
		}
		if (index >= 40) {
			sb.appendString("");
			index -= 40;
		}
		if (index >= 10) {
			sb.appendRepeated('x', index / 10);
			index = index % 10;
		}
		if (index >= 9) {
			sb.appendString("");
			index -= 9;
		}
		if (index >= 5) {
			sb.appendChar('v');
			index -= 5;
		}
		if (index >= 4) {
			sb.appendString("");
			index -= 4;
		}
		// The remainder here is below 4, so at most three i's are written.
		if (index >= 1) {
			sb.appendRepeated('i', index);
		}

		return sb.toString();
	}

	/**
	 * Same greedy steps as toRomanLower with uppercase letters; 1666 gives "MDCLXVI".
	 */
	private static String toRomanUpper(int index) {
		if (index < 0) {
			throw new ArgumentException("Roman numbering for a negative number called");
		}

		CharBuffer sb = new CharBuffer();
		if (index >= 1000) {
			sb.appendRepeated('M', index / 1000);
			index = index % 1000;
		}
		if (index >= 900) {
			sb.appendString("");
			index -= 900;
		}
		if (index >= 500) {
			sb.appendChar('D');
			index -= 500;
		}
		if (index >= 400) {
			sb.appendString("");
			index -= 400;
		}
		if (index >= 100) {
			sb.appendRepeated('C', index / 100);
			index = index % 100;
		}
		if (index >= 90) {
			sb.appendString("");
			index -= 90;
		}
		if (index >= 50) {
			sb.appendChar('L');
			index -= 50;
		}
		if (index >= 40) {
			sb.appendString("");
			index -= 40;
		}
		if (index >= 10) {
			sb.appendRepeated('X', index / 10);
			index = index % 10;
		}
		if (index >= 9) {
			sb.appendString("");
			index -= 9;
		}
		if (index >= 5) {
			sb.appendChar('V');
			index -= 5;
		}
		if (index >= 4) {
			sb.appendString("");
			index -= 4;
		}
		if (index >= 1) {
			sb.appendRepeated('I', index);
		}
		return sb.toString();
	}

	/**
	 * Numbers from 100 up are written digit by digit, each decimal digit looked up in
	 * chineseDigits; smaller numbers are split into a tens part and a ones part.
	 */
	private static String toSimplifiedChinese(int index) {
		String result;
		if (index >= 100) {
			char[] number = StringHelper.toCharArray(toArabic(index));

			for ( int i = 0; i < number.length; i++) {
				// Subtracting the code of '0' turns each digit character into its table index, so
				// "123" looks up entries 1, 2 and 3.
				number[i] = chineseDigits[(int)number[i] - 0x30];
			}

			result = StringHelper.fromCharArray(number);
		} else {
			int tens = index / 10;

			// A single ten is written as table entry 10 alone, so 15 becomes entry 10 followed by
			// entry 5.
			if (tens > 1) {
				result = StringHelper.concat(new Object[] {});
			} else if (tens == 1) {
				result = CharHelper.toText(chineseDigits[10]);
			} else {
				result = "";
			}

			int ones = index % 10;

			// A zero ones digit adds nothing, so 10 is just entry 10.
			if (ones > 0) {
				result = StringHelper.append(result, chineseDigits[ones]);
			}
		}

		return result;
	}

	/**
	 * Only 1 through 20 become a single character at a fixed offset from a base code point; 21 and
	 * above fall back to decimal digits, so 21 gives "21".
	 */
	private static String toCircledNumber(int index) {
		if (index <= 20) {
			index += 0x245f;

			return StringHelper.repeat((char) index, 1);
		} else {
			return toArabic(index);
		}
	}

	private static String toCircledNumberBlack(int index) {
		// Maps any number into 1..10 by its last digit, with multiples of ten giving 10: 13 gives
		// 3 and 20 gives 10.
		if (index % 10 == 0) {
			index = 10;
		} else {
			index = index % 10;
		}

		index += 0x245f;

		return StringHelper.repeat((char) index, 1);
	}

	private static String toCircledNumberWhite(int index) {
		if (index % 10 == 0) {
			index = 10;
		} else {
			index = index % 10;
		}

		// Same 1..10 folding as toCircledNumberBlack, added to a different base code point.
		index += 0x2775;

		return StringHelper.repeat((char) index, 1);
	}

	/**
	 * Numbers 1 through 22 map to one character at an offset from a base code point; the offset is
	 * pushed further along at 11, 13, 14, 17 and 18 so that some code points in the range are
	 * skipped.
	 */
	private static String toHebrew(int index) {
		if (index > 22) {
			return StringHelper.concat(new Object[] {});
		} else {
			// Worked offsets after the final decrement: 10 gives 9, 11 gives 11, 13 gives 14, 14
			// gives 16, 17 gives 20, 18 gives 22 and 22 gives 26.
			if (index >= 18) {
				index += 5;
			} else if (index >= 17) {
				index += 4;
			} else if (index >= 14) {
				index += 3;
			} else if (index >= 13) {
				index += 2;
			} else if (index >= 11) {
				index += 1;
			}

			index--;

			return StringHelper.repeat((char) (0x5d0 + index), 1);
		}
	}

	private static final char[] abjadLetters = new char[] {};

	/**
	 * Maps 1 through 28 to abjadLetters entries 0 through 27, so 1 picks the first entry.
	 */
	private static String toAbjadLetter(int index) {
		if (index > 28) {
			return StringHelper.concat(new Object[] {});
		} else {
			return StringHelper.repeat(abjadLetters[index - 1], 1);
		}
	}

	/**
	 * Shares the simplified digit table, so both traditional forms give the same text as
	 * toSimplifiedChinese.
	 */
	private static String toTraditionalChinese(int index) {
		return toSimplifiedChinese(index);
	}

	private static String toTraditionalChinesePeriod(int index) {
		return toSimplifiedChinese(index);
	}

	private static String toArabicAlphaDash(int index) {
		return toAbjadLetter(index);
	}

	/**
	 * Produces decimal digits through the shared arabicNumbering instance, so 7 gives "7" in
	 * default-culture formatting.
	 */
	private static String toArabicAbjadDash(int index) {
		return getArabicNumbering().format(index);
	}

	/**
	 * Every numbering entry subclasses this, implementing format for the number and getDelegateId
	 * from DelegateBase.
	 */
	static abstract class NumberingFunction extends DelegateBase {
		/// <summary>
		/// Formats the specified index.
		/// </summary>
		/// <param name="index">The index.</param>
		/// <returns>Numbered string</returns>
		public abstract String format(int index);
	}
}
