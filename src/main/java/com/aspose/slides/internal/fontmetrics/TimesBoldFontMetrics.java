/*
 * Supplies fixed metrics for one bold serif font under a single-byte encoding. It gives name
 * strings, vertical metrics and per-code advance widths, each multiplied by the caller's font
 * size, plus a table of pair kerning adjustments. Text is first mapped through getCharCode, which
 * turns a code point into a code using the WinAnsiEncoding encoder and falls back to '#'; that
 * code then indexes glyphWidths and the kerning table. Both tables are static, filled once by the
 * static initializer when the class loads, and shared by every instance. Only the kerning flag and
 * the encoder object belong to each instance, and the flag does not change what getKerningPairs
 * returns.
 */
package com.aspose.slides.internal.fontmetrics;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.encodings.Encoding;

public class TimesBoldFontMetrics extends FontMetricsBase {
	/**
	 * Family names for the font; the static initializer fills it with its single entry at the very
	 * end.
	 */
	private final static List<String> familyNames;
	/**
	 * Advance width for each code 0..255. The array is allocated here, so it exists before the
	 * static initializer writes into it. Any code the initializer never sets keeps 0, which
	 * includes every code below 32.
	 */
	private final static int[] glyphWidths = new int[256];
	/**
	 * Each instance gets its own encoder, created before the constructor body runs; getCharCode
	 * and containsChar both go through it.
	 */
	private final Encoding encoding = Encoding.forName("WinAnsiEncoding");
	/**
	 * The outer key is the first code of a pair, the inner key is the code that follows it, and
	 * the value is the adjustment. It is built once in the static initializer and shared by all
	 * instances.
	 */
	private final static Dictionary<Integer, Dictionary<Integer, Integer>> kerningPairs;
	/**
	 * Per-instance flag reported by isKerningEnabled; it is the only state the constructors set.
	 */
	private boolean kerningEnabled = false;

	/**
	 * Chains to the flag constructor with false, so kerning is reported as disabled by default.
	 */
	public TimesBoldFontMetrics() {
		this(false);
	}

	/**
	 * The flag is only stored; the kerning table itself is static and exists whatever value is
	 * passed here.
	 */
	public TimesBoldFontMetrics(boolean mayUseKerning) {
		kerningEnabled = mayUseKerning;
	}

	/**
	 * Returns the same name that is passed to Encoding.forName for the encoder field, so the
	 * reported encoding matches the one getCharCode actually uses.
	 */
	@Override
	public String getEncodingName() {
		return "WinAnsiEncoding";
	}

	@Override
	public String getFontName() {
		return "Times-Bold";
	}

	/**
	 * Same words as getFontName, separated by a space instead of a hyphen.
	 */
	@Override
	public String getDisplayName() {
		return "Times Bold";
	}
	
	/**
	 * Vertical metrics are the font's fixed value multiplied by fontSize, with no division here,
	 * so fontSize 12 gives 12 * 676 = 8112. The product is plain int arithmetic, so a fontSize
	 * above roughly 3.17 million overflows.
	 */
	@Override
	public int getAscent(int fontSize) {
		return fontSize * 676;
	}

	/**
	 * Uses the same value as the ascent in this font, so getCapHeight(12) is also 8112.
	 */
	@Override
	public int getCapHeight(int fontSize) {
		return fontSize * 676;
	}

	/**
	 * The value is negative: fontSize 12 gives -2460, so ascent minus descent for that size is
	 * 8112 + 2460 = 10572.
	 */
	@Override
	public int getDescent(int fontSize) {
		return fontSize * -205;
	}

	/**
	 * For fontSize 10 this yields 10 * 461 = 4610.
	 */
	@Override
	public int getXHeight(int fontSize) {
		return fontSize * 461;
	}

	/**
	 * Looks up the table entry for the code and scales it; for charCode 77 and fontSize 10 the
	 * result is 10 * 944 = 9440. charCode must be 0..255 or the array access throws
	 * ArrayIndexOutOfBoundsException. Codes with no entry, for example 0..31, give width 0 at any
	 * size.
	 */
	@Override
	public int getGlyphWidth(int charCode, int fontSize) {
		return fontSize * glyphWidths[charCode];
	}

	@Override
	public boolean isKerningEnabled() {
		return kerningEnabled;
	}

	/**
	 * Returns the static table itself, not a copy, so a change made through it is seen by every
	 * instance. It is returned whether or not kerning is enabled. For example, outer key 86 with
	 * inner key 65 gives -135.
	 */
	@Override
	public Dictionary<Integer, Dictionary<Integer, Integer>> getKerningPairs() {
		return kerningPairs;
	}

	// Characters the encoding cannot map are reported and replaced by '#'.
	@Override
	public int getCharCode(int ch) {
		// beginCharLookup is called before every encode, including for characters that turn out to
		// be mapped.
		beginCharLookup();
		int charCode = encoding.encode(ch);
		// Only a result of exactly 0 counts as unmapped; any other value, including a negative
		// one, is returned unchanged.
		if (charCode != 0) {
			return charCode;
		}
		// onUnmappedChar receives the original code point, not the substitute. The returned '#' is
		// the int 35, whose width entry is 500, so getGlyphWidth of the result at fontSize 10
		// gives 5000.
		onUnmappedChar(ch);
		return '#';
	}
	
	@Override
	public boolean containsChar(char ch) {
		// Uses the same encoder as getCharCode but requires a strictly positive code. Unlike
		// getCharCode, it calls neither beginCharLookup nor onUnmappedChar.
		return encoding.encode(ch) > 0;
	}

	static {
		// The static initializer runs once when the class is loaded, after glyphWidths has been
		// allocated by its declaration. It must assign kerningPairs and familyNames because both
		// are static final fields without initializers. Width values written below range from 220
		// to 1000, and getGlyphWidth multiplies each by fontSize.
		glyphWidths[65] = 722;
		// 1000 is the widest entry and appears at several codes, such as 198, 140, 87 and 37.
		glyphWidths[198] = 1000;
		glyphWidths[193] = 722;
		glyphWidths[194] = 722;
		glyphWidths[196] = 722;
		glyphWidths[192] = 722;
		glyphWidths[197] = 722;
		glyphWidths[195] = 722;
		glyphWidths[66] = 667;
		glyphWidths[67] = 722;
		glyphWidths[199] = 722;
		glyphWidths[68] = 722;
		glyphWidths[69] = 667;
		glyphWidths[201] = 667;
		glyphWidths[202] = 667;
		glyphWidths[203] = 667;
		glyphWidths[200] = 667;
		glyphWidths[208] = 722;
		glyphWidths[128] = 500;
		glyphWidths[70] = 611;
		glyphWidths[71] = 778;
		glyphWidths[72] = 778;
		glyphWidths[73] = 389;
		glyphWidths[205] = 389;
		glyphWidths[206] = 389;
		glyphWidths[207] = 389;
		glyphWidths[204] = 389;
		glyphWidths[74] = 500;
		glyphWidths[75] = 778;
		glyphWidths[76] = 667;
		glyphWidths[77] = 944;
		glyphWidths[78] = 722;
		glyphWidths[209] = 722;
		glyphWidths[79] = 778;
		glyphWidths[140] = 1000;
		glyphWidths[211] = 778;
		glyphWidths[212] = 778;
		glyphWidths[214] = 778;
		glyphWidths[210] = 778;
		glyphWidths[216] = 778;
		glyphWidths[213] = 778;
		glyphWidths[80] = 611;
		glyphWidths[81] = 778;
		glyphWidths[82] = 722;
		glyphWidths[83] = 556;
		glyphWidths[138] = 556;
		glyphWidths[84] = 667;
		glyphWidths[222] = 611;
		glyphWidths[85] = 722;
		glyphWidths[218] = 722;
		glyphWidths[219] = 722;
		glyphWidths[220] = 722;
		glyphWidths[217] = 722;
		glyphWidths[86] = 722;
		glyphWidths[87] = 1000;
		glyphWidths[88] = 722;
		glyphWidths[89] = 722;
		glyphWidths[221] = 722;
		glyphWidths[159] = 722;
		glyphWidths[90] = 667;
		glyphWidths[142] = 667;
		glyphWidths[97] = 500;
		glyphWidths[225] = 500;
		glyphWidths[226] = 500;
		glyphWidths[180] = 333;
		glyphWidths[228] = 500;
		glyphWidths[230] = 722;
		glyphWidths[224] = 500;
		glyphWidths[38] = 833;
		glyphWidths[229] = 500;
		glyphWidths[94] = 581;
		glyphWidths[126] = 520;
		glyphWidths[42] = 500;
		glyphWidths[64] = 930;
		glyphWidths[227] = 500;
		glyphWidths[98] = 556;
		glyphWidths[92] = 278;
		// 220, set here and again at code 166, is the smallest width in the table.
		glyphWidths[124] = 220;
		glyphWidths[123] = 394;
		glyphWidths[125] = 394;
		glyphWidths[91] = 333;
		glyphWidths[93] = 333;
		glyphWidths[166] = 220;
		glyphWidths[149] = 350;
		glyphWidths[99] = 444;
		glyphWidths[231] = 444;
		glyphWidths[184] = 333;
		glyphWidths[162] = 500;
		glyphWidths[136] = 333;
		glyphWidths[58] = 333;
		glyphWidths[44] = 250;
		glyphWidths[169] = 747;
		glyphWidths[164] = 500;
		glyphWidths[100] = 556;
		glyphWidths[134] = 500;
		glyphWidths[135] = 500;
		glyphWidths[176] = 400;
		glyphWidths[168] = 333;
		glyphWidths[247] = 570;
		glyphWidths[36] = 500;
		glyphWidths[101] = 444;
		glyphWidths[233] = 444;
		glyphWidths[234] = 444;
		glyphWidths[235] = 444;
		glyphWidths[232] = 444;
		glyphWidths[56] = 500;
		glyphWidths[133] = 1000;
		glyphWidths[151] = 1000;
		glyphWidths[150] = 500;
		glyphWidths[61] = 570;
		glyphWidths[240] = 500;
		glyphWidths[33] = 333;
		glyphWidths[161] = 333;
		glyphWidths[102] = 333;
		glyphWidths[53] = 500;
		glyphWidths[131] = 500;
		glyphWidths[52] = 500;
		glyphWidths[103] = 500;
		glyphWidths[223] = 556;
		glyphWidths[96] = 333;
		glyphWidths[62] = 570;
		glyphWidths[171] = 500;
		glyphWidths[187] = 500;
		glyphWidths[139] = 333;
		glyphWidths[155] = 333;
		glyphWidths[104] = 556;
		glyphWidths[45] = 333;
		glyphWidths[105] = 278;
		glyphWidths[237] = 278;
		glyphWidths[238] = 278;
		glyphWidths[239] = 278;
		glyphWidths[236] = 278;
		glyphWidths[106] = 333;
		glyphWidths[107] = 556;
		glyphWidths[108] = 278;
		glyphWidths[60] = 570;
		glyphWidths[172] = 570;
		glyphWidths[109] = 833;
		glyphWidths[175] = 333;
		glyphWidths[181] = 556;
		glyphWidths[215] = 570;
		glyphWidths[110] = 556;
		glyphWidths[57] = 500;
		glyphWidths[241] = 556;
		glyphWidths[35] = 500;
		glyphWidths[111] = 500;
		glyphWidths[243] = 500;
		glyphWidths[244] = 500;
		glyphWidths[246] = 500;
		glyphWidths[156] = 722;
		glyphWidths[242] = 500;
		glyphWidths[49] = 500;
		glyphWidths[189] = 750;
		glyphWidths[188] = 750;
		glyphWidths[185] = 300;
		glyphWidths[170] = 300;
		glyphWidths[186] = 330;
		glyphWidths[248] = 500;
		glyphWidths[245] = 500;
		glyphWidths[112] = 556;
		glyphWidths[182] = 540;
		glyphWidths[40] = 333;
		glyphWidths[41] = 333;
		glyphWidths[37] = 1000;
		glyphWidths[46] = 250;
		glyphWidths[183] = 250;
		glyphWidths[137] = 1000;
		glyphWidths[43] = 570;
		glyphWidths[177] = 570;
		glyphWidths[113] = 556;
		glyphWidths[63] = 500;
		glyphWidths[191] = 500;
		glyphWidths[34] = 555;
		glyphWidths[132] = 500;
		glyphWidths[147] = 500;
		glyphWidths[148] = 500;
		glyphWidths[145] = 333;
		glyphWidths[146] = 333;
		glyphWidths[130] = 333;
		glyphWidths[39] = 278;
		glyphWidths[114] = 444;
		glyphWidths[174] = 747;
		glyphWidths[115] = 389;
		glyphWidths[154] = 389;
		glyphWidths[167] = 500;
		glyphWidths[59] = 333;
		glyphWidths[55] = 500;
		glyphWidths[54] = 500;
		glyphWidths[47] = 278;
		// Entry 32 is 250, so getGlyphWidth(32, 12) returns 3000.
		glyphWidths[32] = 250;
		glyphWidths[163] = 500;
		glyphWidths[116] = 333;
		glyphWidths[254] = 556;
		glyphWidths[51] = 500;
		glyphWidths[190] = 750;
		glyphWidths[179] = 300;
		glyphWidths[152] = 333;
		glyphWidths[153] = 1000;
		glyphWidths[50] = 500;
		glyphWidths[178] = 300;
		glyphWidths[117] = 556;
		glyphWidths[250] = 556;
		glyphWidths[251] = 556;
		glyphWidths[252] = 556;
		glyphWidths[249] = 556;
		glyphWidths[95] = 500;
		glyphWidths[118] = 500;
		glyphWidths[119] = 722;
		glyphWidths[120] = 500;
		glyphWidths[121] = 500;
		glyphWidths[253] = 500;
		glyphWidths[255] = 500;
		glyphWidths[165] = 500;
		glyphWidths[122] = 444;
		glyphWidths[158] = 444;
		// Code 48 is the last width set; any code still 0 after this point has no width in this
		// font.
		glyphWidths[48] = 500;

		// Kerning adjustments keyed by the first character, then by the following character.
		kerningPairs = new Dictionary<Integer, Dictionary<Integer, Integer>>();

		// Single-element array used as an out parameter for tryGetValue. The same array is reused
		// by every lookup below, and only slot 0 is read, and only after a lookup succeeds.
		Dictionary<Integer, Integer>[] found = new Dictionary[1];
		Dictionary<Integer, Integer> kerning;
		// Every block follows the same get-or-create pattern. It looks up the first code, creates
		// and registers an empty inner map if that code is absent, and otherwise reuses the
		// existing map, so a repeated first code would extend its map rather than replace it.
		if (!kerningPairs.tryGetValue(79, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(79, kerning);
		} else {
			kerning = found[0];
		}
		// Inner entries for first code 79; for example, a following 65 adjusts by -40.
		kerning.addItem(65, -40);
		kerning.addItem(87, -50);
		kerning.addItem(89, -50);
		kerning.addItem(84, -40);
		// Zero-valued pairs are stored as real entries, so a lookup for them succeeds and yields 0
		// rather than finding nothing.
		kerning.addItem(46, 0);
		kerning.addItem(86, -50);
		kerning.addItem(88, -40);
		kerning.addItem(44, 0);

		if (!kerningPairs.tryGetValue(107, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(107, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(111, -15);
		kerning.addItem(121, -15);
		kerning.addItem(101, -10);

		if (!kerningPairs.tryGetValue(112, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(112, kerning);
		} else {
			kerning = found[0];
		}
		// A block may hold only zero entries, as this one does; the outer key still exists in the
		// table.
		kerning.addItem(121, 0);

		if (!kerningPairs.tryGetValue(80, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(80, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(111, -20);
		kerning.addItem(97, -10);
		kerning.addItem(65, -74);
		kerning.addItem(46, -110);
		kerning.addItem(101, -20);
		kerning.addItem(44, -92);

		// This block holds one of the largest adjustments: following code 46 gets -145, and
		// following code 65 gets -135.
		if (!kerningPairs.tryGetValue(86, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(86, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(111, -100);
		kerning.addItem(79, -45);
		kerning.addItem(58, -92);
		kerning.addItem(71, -30);
		kerning.addItem(44, -129);
		kerning.addItem(59, -92);
		kerning.addItem(45, -74);
		kerning.addItem(105, -37);
		kerning.addItem(65, -135);
		kerning.addItem(97, -92);
		kerning.addItem(117, -92);
		kerning.addItem(46, -145);
		kerning.addItem(101, -100);

		if (!kerningPairs.tryGetValue(118, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(118, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(111, -10);
		kerning.addItem(97, -10);
		kerning.addItem(46, -70);
		kerning.addItem(101, -10);
		kerning.addItem(44, -55);

		// First code 32 also gets an inner map, so pairs that start with that code carry
		// adjustments too.
		if (!kerningPairs.tryGetValue(32, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(32, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(65, -55);
		kerning.addItem(87, -30);
		kerning.addItem(147, 0);
		kerning.addItem(89, -55);
		kerning.addItem(84, -30);
		kerning.addItem(145, 0);
		kerning.addItem(86, -45);

		if (!kerningPairs.tryGetValue(97, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(97, kerning);
		} else {
			kerning = found[0];
		}
		// Most entries for first code 97 are zero; only following code 118 has a nonzero value,
		// -25.
		kerning.addItem(119, 0);
		kerning.addItem(116, 0);
		kerning.addItem(121, 0);
		kerning.addItem(112, 0);
		kerning.addItem(103, 0);
		kerning.addItem(98, 0);
		kerning.addItem(118, -25);

		if (!kerningPairs.tryGetValue(70, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(70, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(111, -25);
		kerning.addItem(105, 0);
		kerning.addItem(114, 0);
		kerning.addItem(97, -25);
		kerning.addItem(65, -90);
		kerning.addItem(46, -110);
		kerning.addItem(101, -25);
		kerning.addItem(44, -92);

		if (!kerningPairs.tryGetValue(85, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(85, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(65, -60);
		kerning.addItem(46, -50);
		kerning.addItem(44, -50);

		if (!kerningPairs.tryGetValue(100, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(100, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(100, 0);
		kerning.addItem(119, -15);
		kerning.addItem(121, 0);
		kerning.addItem(46, 0);
		kerning.addItem(118, 0);
		kerning.addItem(44, 0);

		if (!kerningPairs.tryGetValue(83, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(83, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(46, 0);
		kerning.addItem(44, 0);

		if (!kerningPairs.tryGetValue(122, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(122, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(111, 0);
		kerning.addItem(101, 0);

		if (!kerningPairs.tryGetValue(68, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(68, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(65, -35);
		kerning.addItem(87, -40);
		kerning.addItem(89, -40);
		kerning.addItem(46, -20);
		kerning.addItem(86, -40);
		kerning.addItem(44, 0);

		if (!kerningPairs.tryGetValue(146, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(146, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(148, 0);
		kerning.addItem(100, -20);
		kerning.addItem(32, -74);
		// A code can pair with itself: 146 followed by 146 adjusts by -63, as does 145 followed by
		// 145 further down.
		kerning.addItem(146, -63);
		kerning.addItem(114, -20);
		kerning.addItem(116, 0);
		kerning.addItem(108, 0);
		kerning.addItem(115, -37);
		kerning.addItem(118, -20);

		if (!kerningPairs.tryGetValue(58, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(58, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(32, 0);

		if (!kerningPairs.tryGetValue(119, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(119, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(111, -10);
		kerning.addItem(97, 0);
		kerning.addItem(104, 0);
		kerning.addItem(46, -70);
		kerning.addItem(101, 0);
		kerning.addItem(44, -55);

		if (!kerningPairs.tryGetValue(75, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(75, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(111, -25);
		kerning.addItem(79, -30);
		kerning.addItem(117, -15);
		kerning.addItem(121, -45);
		kerning.addItem(101, -25);

		if (!kerningPairs.tryGetValue(82, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(82, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(79, -30);
		kerning.addItem(87, -35);
		kerning.addItem(85, -30);
		kerning.addItem(89, -35);
		kerning.addItem(84, -40);
		kerning.addItem(86, -55);

		if (!kerningPairs.tryGetValue(145, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(145, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(65, -10);
		kerning.addItem(145, -63);

		if (!kerningPairs.tryGetValue(103, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(103, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(111, 0);
		kerning.addItem(105, 0);
		kerning.addItem(114, 0);
		kerning.addItem(97, 0);
		kerning.addItem(121, 0);
		kerning.addItem(46, -15);
		kerning.addItem(103, 0);
		kerning.addItem(101, 0);
		kerning.addItem(44, 0);

		if (!kerningPairs.tryGetValue(66, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(66, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(65, -30);
		kerning.addItem(85, -10);
		kerning.addItem(46, 0);
		kerning.addItem(44, 0);

		if (!kerningPairs.tryGetValue(98, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(98, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(117, -20);
		kerning.addItem(121, 0);
		kerning.addItem(46, -40);
		kerning.addItem(108, 0);
		kerning.addItem(98, -10);
		kerning.addItem(118, -15);
		kerning.addItem(44, 0);

		if (!kerningPairs.tryGetValue(81, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(81, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(85, -10);
		kerning.addItem(46, -20);
		kerning.addItem(44, 0);

		if (!kerningPairs.tryGetValue(44, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(44, kerning);
		} else {
			kerning = found[0];
		}
		// First code 44 has -45 and -55 for following codes 148 and 146, and 0 for following code
		// 32.
		kerning.addItem(148, -45);
		kerning.addItem(32, 0);
		kerning.addItem(146, -55);

		if (!kerningPairs.tryGetValue(102, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(102, kerning);
		} else {
			kerning = found[0];
		}
		// The two positive values in the table are here: 50 for following code 148 and 55 for
		// following code 146. Every other entry is zero or negative.
		kerning.addItem(148, 50);
		kerning.addItem(111, -25);
		kerning.addItem(105, -25);
		kerning.addItem(146, 55);
		kerning.addItem(97, 0);
		kerning.addItem(102, 0);
		kerning.addItem(46, -15);
		kerning.addItem(108, 0);
		kerning.addItem(101, 0);
		kerning.addItem(44, -15);

		if (!kerningPairs.tryGetValue(84, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(84, kerning);
		} else {
			kerning = found[0];
		}
		// First code 84 has 16 following codes, most between -74 and -92.
		kerning.addItem(111, -92);
		kerning.addItem(79, -18);
		kerning.addItem(119, -74);
		kerning.addItem(58, -74);
		kerning.addItem(114, -74);
		kerning.addItem(104, 0);
		kerning.addItem(44, -74);
		kerning.addItem(59, -74);
		kerning.addItem(45, -92);
		kerning.addItem(105, -18);
		kerning.addItem(65, -90);
		kerning.addItem(97, -92);
		kerning.addItem(117, -92);
		kerning.addItem(121, -74);
		kerning.addItem(46, -90);
		kerning.addItem(101, -92);

		if (!kerningPairs.tryGetValue(121, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(121, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(111, -25);
		kerning.addItem(97, 0);
		kerning.addItem(46, -70);
		kerning.addItem(101, -10);
		kerning.addItem(44, -55);

		if (!kerningPairs.tryGetValue(120, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(120, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(101, 0);

		if (!kerningPairs.tryGetValue(101, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(101, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(119, 0);
		kerning.addItem(121, 0);
		kerning.addItem(112, 0);
		kerning.addItem(46, 0);
		kerning.addItem(103, 0);
		kerning.addItem(98, 0);
		kerning.addItem(120, 0);
		kerning.addItem(118, -15);
		kerning.addItem(44, 0);

		if (!kerningPairs.tryGetValue(99, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(99, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(107, 0);
		kerning.addItem(104, 0);
		kerning.addItem(121, 0);
		kerning.addItem(46, 0);
		kerning.addItem(108, 0);
		kerning.addItem(44, 0);

		if (!kerningPairs.tryGetValue(87, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(87, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(111, -75);
		kerning.addItem(79, -10);
		kerning.addItem(58, -55);
		kerning.addItem(104, 0);
		kerning.addItem(44, -92);
		kerning.addItem(59, -55);
		kerning.addItem(45, -37);
		kerning.addItem(105, -18);
		kerning.addItem(65, -120);
		kerning.addItem(97, -65);
		kerning.addItem(117, -50);
		kerning.addItem(121, -60);
		kerning.addItem(46, -92);
		kerning.addItem(101, -65);

		if (!kerningPairs.tryGetValue(104, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(104, kerning);
		} else {
			kerning = found[0];
		}
		// A single entry: first code 104 followed by 121 adjusts by -15.
		kerning.addItem(121, -15);

		if (!kerningPairs.tryGetValue(71, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(71, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(46, 0);
		kerning.addItem(44, 0);

		if (!kerningPairs.tryGetValue(105, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(105, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(118, -10);

		// First code 65 carries the other -145 entry, for following code 86, alongside 15 more
		// following codes.
		if (!kerningPairs.tryGetValue(65, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(65, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(79, -45);
		kerning.addItem(146, -74);
		kerning.addItem(119, -90);
		kerning.addItem(87, -130);
		kerning.addItem(67, -55);
		kerning.addItem(112, -25);
		kerning.addItem(81, -45);
		kerning.addItem(71, -55);
		kerning.addItem(86, -145);
		kerning.addItem(118, -100);
		kerning.addItem(148, 0);
		kerning.addItem(85, -50);
		kerning.addItem(117, -50);
		kerning.addItem(89, -100);
		kerning.addItem(121, -74);
		kerning.addItem(84, -95);

		if (!kerningPairs.tryGetValue(147, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(147, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(65, -10);
		kerning.addItem(145, 0);

		if (!kerningPairs.tryGetValue(78, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(78, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(65, -20);
		kerning.addItem(46, 0);
		kerning.addItem(44, 0);

		if (!kerningPairs.tryGetValue(115, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(115, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(119, 0);

		if (!kerningPairs.tryGetValue(111, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(111, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(119, -10);
		kerning.addItem(121, 0);
		kerning.addItem(103, 0);
		kerning.addItem(120, 0);
		kerning.addItem(118, -10);

		// This is the largest inner map, with 22 following codes, a mix of zero and negative
		// values down to -100 for following code 46.
		if (!kerningPairs.tryGetValue(114, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(114, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(111, -18);
		kerning.addItem(100, 0);
		kerning.addItem(107, 0);
		kerning.addItem(114, 0);
		kerning.addItem(99, -18);
		kerning.addItem(112, -10);
		kerning.addItem(103, -10);
		kerning.addItem(108, 0);
		kerning.addItem(113, -18);
		kerning.addItem(118, -10);
		kerning.addItem(44, -92);
		kerning.addItem(45, -37);
		kerning.addItem(105, 0);
		kerning.addItem(109, 0);
		kerning.addItem(97, 0);
		kerning.addItem(117, 0);
		kerning.addItem(116, 0);
		kerning.addItem(121, 0);
		kerning.addItem(46, -100);
		kerning.addItem(110, -15);
		kerning.addItem(115, 0);
		kerning.addItem(101, -18);

		if (!kerningPairs.tryGetValue(108, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(108, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(119, 0);
		kerning.addItem(121, 0);

		if (!kerningPairs.tryGetValue(76, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(76, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(148, -20);
		kerning.addItem(146, -110);
		kerning.addItem(87, -92);
		kerning.addItem(89, -92);
		kerning.addItem(121, -55);
		kerning.addItem(84, -92);
		kerning.addItem(86, -92);

		// Only a zero entry, for following code 32.
		if (!kerningPairs.tryGetValue(148, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(148, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(32, 0);

		if (!kerningPairs.tryGetValue(109, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(109, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(117, 0);
		kerning.addItem(121, 0);

		if (!kerningPairs.tryGetValue(89, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(89, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(111, -111);
		kerning.addItem(45, -92);
		kerning.addItem(105, -37);
		kerning.addItem(79, -35);
		kerning.addItem(58, -92);
		kerning.addItem(97, -85);
		kerning.addItem(65, -110);
		kerning.addItem(117, -92);
		kerning.addItem(46, -92);
		kerning.addItem(101, -111);
		kerning.addItem(59, -92);
		kerning.addItem(44, -92);

		if (!kerningPairs.tryGetValue(74, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(74, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(111, -15);
		kerning.addItem(97, -15);
		kerning.addItem(65, -30);
		kerning.addItem(117, -15);
		kerning.addItem(46, -20);
		kerning.addItem(101, -15);
		kerning.addItem(44, 0);

		// First code 46 pairs only with 148 and 146, both at -55.
		if (!kerningPairs.tryGetValue(46, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(46, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(148, -55);
		kerning.addItem(146, -55);

		if (!kerningPairs.tryGetValue(110, found)) {
			kerning = new Dictionary<Integer, Integer>();
			kerningPairs.addItem(110, kerning);
		} else {
			kerning = found[0];
		}
		kerning.addItem(117, 0);
		kerning.addItem(121, 0);
		kerning.addItem(118, -40);

		// Built last, after all kerning entries, with a single family name; nothing in this class
		// changes the list afterwards.
		familyNames = new List<String>();
		familyNames.addItem("Times");

	}
}
