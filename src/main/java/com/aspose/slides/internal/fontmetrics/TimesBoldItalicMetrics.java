/*
 * Supplies fixed metrics for one bold-italic Times face: an advance width per single-byte code,
 * kerning adjustments between pairs of codes, and vertical measures, each multiplied by the
 * caller's size. A static initializer fills the width array and the two-level kerning map once,
 * when the class is initialized, so every instance reads the same tables, while each instance
 * keeps its own encoder and symbolic flag. Incoming character values reach the tables through
 * getCharCode, which maps them to codes with the encoder and falls back to code 35 after reporting
 * a miss to the base class. getCharWidth then indexes the width array with such a code, and the
 * kerning map is handed out whole for the caller to consult.
 */
package com.aspose.slides.internal.fontmetrics;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.encoding.Encoding;

public class TimesBoldItalicMetrics extends FontMetricsBase
{

	/**
	 * Filled at the very end of the static initializer with one entry, so it is complete before
	 * any instance exists or any static member is read.
	 */
	private static final List<String> fontNames;

	/**
	 * Holds one width per single-byte code in 256 slots, so every code from 0 to 255 indexes
	 * safely. Slots the initializer never assigns keep Java's default of 0, and that includes
	 * every code below 32. The array is shared by all instances, and no shown code writes to it
	 * after class initialization.
	 */
	private final static int[] glyphWidths = new int[256];

	/**
	 * Each instance builds its own encoder from the same name that getEncodingName returns, so the
	 * two strings have to change together. Both getCharCode and canEncode go through this encoder,
	 * and nothing else in the class does.
	 */
	private final Encoding encoding = Encoding.forName("WinAnsiEncoding");

	// first char code -> (second char code -> kerning adjustment)
	private final static Dictionary<Integer, Dictionary<Integer, Integer>> kerningPairs;

	/**
	 * Only the constructor sets this flag and only isSymbolic reads it. No width, kerning or
	 * encoding lookup here depends on it.
	 */
	private boolean symbolic = false;
	static {
		// Widths are assigned one code at a time in no numeric order. If a code were assigned
		// twice, the later line would win, so search for an existing assignment before adding or
		// changing one. Example: getCharWidth(65, 10) reads the 667 stored here and returns 6670.
		glyphWidths[65] = 667;
		glyphWidths[198] = 944;
		glyphWidths[193] = 667;
		glyphWidths[194] = 667;
		glyphWidths[196] = 667;
		glyphWidths[192] = 667;
		glyphWidths[197] = 667;
		glyphWidths[195] = 667;
		glyphWidths[66] = 667;
		glyphWidths[67] = 667;
		glyphWidths[199] = 667;
		glyphWidths[68] = 722;
		glyphWidths[69] = 667;
		glyphWidths[201] = 667;
		glyphWidths[202] = 667;
		glyphWidths[203] = 667;
		glyphWidths[200] = 667;
		glyphWidths[208] = 722;
		glyphWidths[128] = 500;
		glyphWidths[70] = 667;
		glyphWidths[71] = 722;
		glyphWidths[72] = 778;
		glyphWidths[73] = 389;
		glyphWidths[205] = 389;
		glyphWidths[206] = 389;
		glyphWidths[207] = 389;
		glyphWidths[204] = 389;
		glyphWidths[74] = 500;
		glyphWidths[75] = 667;
		glyphWidths[76] = 611;
		glyphWidths[77] = 889;
		glyphWidths[78] = 722;
		glyphWidths[209] = 722;
		glyphWidths[79] = 722;
		glyphWidths[140] = 944;
		glyphWidths[211] = 722;
		glyphWidths[212] = 722;
		glyphWidths[214] = 722;
		glyphWidths[210] = 722;
		glyphWidths[216] = 722;
		glyphWidths[213] = 722;
		glyphWidths[80] = 611;
		glyphWidths[81] = 722;
		glyphWidths[82] = 667;
		glyphWidths[83] = 556;
		glyphWidths[138] = 556;
		glyphWidths[84] = 611;
		glyphWidths[222] = 611;
		glyphWidths[85] = 722;
		glyphWidths[218] = 722;
		glyphWidths[219] = 722;
		glyphWidths[220] = 722;
		glyphWidths[217] = 722;
		glyphWidths[86] = 667;
		glyphWidths[87] = 889;
		glyphWidths[88] = 667;
		glyphWidths[89] = 611;
		glyphWidths[221] = 611;
		glyphWidths[159] = 611;
		glyphWidths[90] = 611;
		glyphWidths[142] = 611;
		glyphWidths[97] = 500;
		glyphWidths[225] = 500;
		glyphWidths[226] = 500;
		glyphWidths[180] = 333;
		glyphWidths[228] = 500;
		glyphWidths[230] = 722;
		glyphWidths[224] = 500;
		glyphWidths[38] = 778;
		glyphWidths[229] = 500;
		glyphWidths[94] = 570;
		glyphWidths[126] = 570;
		glyphWidths[42] = 500;
		glyphWidths[64] = 832;
		glyphWidths[227] = 500;
		glyphWidths[98] = 500;
		glyphWidths[92] = 278;
		glyphWidths[124] = 220;
		glyphWidths[123] = 348;
		glyphWidths[125] = 348;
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
		glyphWidths[100] = 500;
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
		// 1000 is the largest width in the table, and it is also stored for codes 151, 137 and
		// 153. At size 12 this gives 12000.
		glyphWidths[133] = 1000;
		glyphWidths[151] = 1000;
		glyphWidths[150] = 500;
		glyphWidths[61] = 570;
		glyphWidths[240] = 500;
		glyphWidths[33] = 389;
		glyphWidths[161] = 389;
		glyphWidths[102] = 333;
		glyphWidths[53] = 500;
		glyphWidths[131] = 500;
		glyphWidths[52] = 500;
		glyphWidths[103] = 500;
		glyphWidths[223] = 500;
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
		glyphWidths[106] = 278;
		glyphWidths[107] = 500;
		glyphWidths[108] = 278;
		glyphWidths[60] = 570;
		glyphWidths[172] = 606;
		glyphWidths[109] = 778;
		glyphWidths[175] = 333;
		glyphWidths[181] = 576;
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
		glyphWidths[170] = 266;
		glyphWidths[186] = 300;
		glyphWidths[248] = 500;
		glyphWidths[245] = 500;
		glyphWidths[112] = 500;
		glyphWidths[182] = 500;
		glyphWidths[40] = 333;
		glyphWidths[41] = 333;
		glyphWidths[37] = 833;
		glyphWidths[46] = 250;
		glyphWidths[183] = 250;
		glyphWidths[137] = 1000;
		glyphWidths[43] = 570;
		glyphWidths[177] = 570;
		glyphWidths[113] = 500;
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
		glyphWidths[114] = 389;
		glyphWidths[174] = 747;
		glyphWidths[115] = 389;
		glyphWidths[154] = 389;
		glyphWidths[167] = 500;
		glyphWidths[59] = 333;
		glyphWidths[55] = 500;
		glyphWidths[54] = 500;
		glyphWidths[47] = 278;
		// The 250 stored for code 32 is also the first code of a kerning block further down, so a
		// run that starts with this code can be shifted by those entries as well.
		glyphWidths[32] = 250;
		glyphWidths[163] = 500;
		glyphWidths[116] = 278;
		glyphWidths[254] = 500;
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
		glyphWidths[118] = 444;
		glyphWidths[119] = 667;
		glyphWidths[120] = 500;
		glyphWidths[121] = 444;
		glyphWidths[253] = 444;
		glyphWidths[255] = 444;
		glyphWidths[165] = 500;
		glyphWidths[122] = 389;
		glyphWidths[158] = 389;
		glyphWidths[48] = 500;
		// The outer map has to exist before the first block below reads it. Each block that
		// follows fills the inner map for one first code, keyed by the second code, with the
		// adjustment as the value.
		kerningPairs = new Dictionary<>();
		{
			// Every block repeats the same get-or-create step. found[0] is read only when
			// tryGetValue reports success; otherwise a fresh inner map is registered under the
			// first code. As a result, a second block for a first code that already has one adds
			// to the same inner map instead of replacing it.
			Dictionary<Integer, Integer> pairs;
			// This one-element array serves as the out-parameter that tryGetValue fills. It is
			// created raw because Java cannot directly create an array of a parameterized type.
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(79, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(79, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(65, -40);
			pairs.addItem(87, -50);
			pairs.addItem(89, -50);
			pairs.addItem(84, -40);
			// Entries whose value is 0 are still stored, so looking up this pair finds an
			// adjustment of 0 rather than no entry at all.
			pairs.addItem(46, 0);
			pairs.addItem(86, -50);
			pairs.addItem(88, -40);
			pairs.addItem(44, 0);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(107, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(107, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(111, -10);
			pairs.addItem(121, 0);
			pairs.addItem(101, -30);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(112, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(112, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(121, 0);
		}

		{
			// Within the block for first code 80, the two punctuation codes 46 and 44 get -129,
			// the largest magnitude here. The second code 97, by contrast, gets only -40.
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(80, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(80, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(111, -55);
			pairs.addItem(97, -40);
			pairs.addItem(65, -85);
			pairs.addItem(46, -129);
			pairs.addItem(101, -50);
			pairs.addItem(44, -129);
		}

		{
			// The block for first code 86 is one of the largest, with thirteen second codes.
			// Lowercase-range seconds such as 111, 97 and 101 share -111, while 71 gets only -10.
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(86, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(86, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(111, -111);
			pairs.addItem(79, -30);
			pairs.addItem(58, -74);
			pairs.addItem(71, -10);
			pairs.addItem(44, -129);
			pairs.addItem(59, -74);
			pairs.addItem(45, -70);
			pairs.addItem(105, -55);
			pairs.addItem(65, -85);
			pairs.addItem(97, -111);
			pairs.addItem(117, -55);
			pairs.addItem(46, -129);
			pairs.addItem(101, -111);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(118, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(118, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(111, -15);
			pairs.addItem(97, 0);
			pairs.addItem(46, -37);
			pairs.addItem(101, -15);
			pairs.addItem(44, -37);
		}

		{
			// The block for first code 32 lists seven second codes, and only 65, 87, 89 and 86
			// carry a nonzero value. Example: 32 followed by 87 gives -70.
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(32, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(32, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(65, -37);
			pairs.addItem(87, -70);
			pairs.addItem(147, 0);
			pairs.addItem(89, -70);
			pairs.addItem(84, 0);
			pairs.addItem(145, 0);
			pairs.addItem(86, -70);
		}

		{
			// Every entry in the block for first code 97 is 0, so each listed pair resolves to no
			// shift.
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(97, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(97, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(119, 0);
			pairs.addItem(116, 0);
			pairs.addItem(121, 0);
			pairs.addItem(112, 0);
			pairs.addItem(103, 0);
			pairs.addItem(98, 0);
			pairs.addItem(118, 0);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(70, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(70, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(111, -70);
			pairs.addItem(105, -40);
			pairs.addItem(114, -50);
			pairs.addItem(97, -95);
			pairs.addItem(65, -100);
			pairs.addItem(46, -129);
			pairs.addItem(101, -100);
			pairs.addItem(44, -129);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(85, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(85, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(65, -45);
			pairs.addItem(46, 0);
			pairs.addItem(44, 0);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(100, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(100, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(100, 0);
			pairs.addItem(119, 0);
			pairs.addItem(121, 0);
			pairs.addItem(46, 0);
			pairs.addItem(118, 0);
			pairs.addItem(44, 0);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(83, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(83, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(46, 0);
			pairs.addItem(44, 0);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(122, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(122, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(111, 0);
			pairs.addItem(101, 0);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(68, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(68, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(65, -25);
			pairs.addItem(87, -40);
			pairs.addItem(89, -50);
			pairs.addItem(46, 0);
			pairs.addItem(86, -50);
			pairs.addItem(44, 0);
		}

		{
			// First code 146 also appears as one of its own second codes, at -74, so two
			// consecutive 146 codes are kerned against each other.
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(146, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(146, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(148, 0);
			pairs.addItem(100, -15);
			pairs.addItem(32, -74);
			pairs.addItem(146, -74);
			pairs.addItem(114, -15);
			pairs.addItem(116, -37);
			pairs.addItem(108, 0);
			pairs.addItem(115, -74);
			pairs.addItem(118, -15);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(58, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(58, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(32, 0);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(119, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(119, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(111, -15);
			pairs.addItem(97, -10);
			pairs.addItem(104, 0);
			pairs.addItem(46, -37);
			pairs.addItem(101, -10);
			pairs.addItem(44, -37);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(75, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(75, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(111, -25);
			pairs.addItem(79, -30);
			pairs.addItem(117, -20);
			pairs.addItem(121, -20);
			pairs.addItem(101, -25);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(82, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(82, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(79, -40);
			pairs.addItem(87, -18);
			pairs.addItem(85, -40);
			pairs.addItem(89, -18);
			pairs.addItem(84, -30);
			pairs.addItem(86, -18);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(145, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(145, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(65, 0);
			pairs.addItem(145, -74);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(103, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(103, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(111, 0);
			pairs.addItem(105, 0);
			pairs.addItem(114, 0);
			pairs.addItem(97, 0);
			pairs.addItem(121, 0);
			pairs.addItem(46, 0);
			pairs.addItem(103, 0);
			pairs.addItem(101, 0);
			pairs.addItem(44, 0);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(66, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(66, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(65, -25);
			pairs.addItem(85, -10);
			pairs.addItem(46, 0);
			pairs.addItem(44, 0);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(98, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(98, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(117, -20);
			pairs.addItem(121, 0);
			pairs.addItem(46, -40);
			pairs.addItem(108, 0);
			pairs.addItem(98, -10);
			pairs.addItem(118, 0);
			pairs.addItem(44, 0);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(81, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(81, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(85, -10);
			pairs.addItem(46, 0);
			pairs.addItem(44, 0);
		}

		{
			// The block for first code 44 pairs it with 148 and 146 at -95 each, and with 32 at 0.
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(44, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(44, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(148, -95);
			pairs.addItem(32, 0);
			pairs.addItem(146, -95);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(102, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(102, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(148, 0);
			pairs.addItem(111, -10);
			pairs.addItem(105, 0);
			// This 55 is positive, the opposite sign to the other nonzero entries in this block,
			// so it moves the pair the opposite way.
			pairs.addItem(146, 55);
			pairs.addItem(97, 0);
			pairs.addItem(102, -18);
			pairs.addItem(46, -10);
			pairs.addItem(108, 0);
			pairs.addItem(101, -10);
			pairs.addItem(44, -10);
		}

		{
			// First code 84 has sixteen second codes. 44, 45, 46, 97 and 101 all carry -92, while
			// 104 is stored as 0.
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(84, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(84, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(111, -95);
			pairs.addItem(79, -18);
			pairs.addItem(119, -37);
			pairs.addItem(58, -74);
			pairs.addItem(114, -37);
			pairs.addItem(104, 0);
			pairs.addItem(44, -92);
			pairs.addItem(59, -74);
			pairs.addItem(45, -92);
			pairs.addItem(105, -37);
			pairs.addItem(65, -55);
			pairs.addItem(97, -92);
			pairs.addItem(117, -37);
			pairs.addItem(121, -37);
			pairs.addItem(46, -92);
			pairs.addItem(101, -92);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(121, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(121, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(111, 0);
			pairs.addItem(97, 0);
			pairs.addItem(46, -37);
			pairs.addItem(101, 0);
			pairs.addItem(44, -37);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(120, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(120, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(101, -10);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(101, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(101, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(119, 0);
			pairs.addItem(121, 0);
			pairs.addItem(112, 0);
			pairs.addItem(46, 0);
			pairs.addItem(103, 0);
			pairs.addItem(98, -10);
			pairs.addItem(120, 0);
			pairs.addItem(118, 0);
			pairs.addItem(44, 0);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(99, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(99, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(107, -10);
			pairs.addItem(104, -10);
			pairs.addItem(121, 0);
			pairs.addItem(46, 0);
			pairs.addItem(108, 0);
			pairs.addItem(44, 0);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(87, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(87, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(111, -80);
			pairs.addItem(79, -15);
			pairs.addItem(58, -55);
			pairs.addItem(104, 0);
			pairs.addItem(44, -74);
			pairs.addItem(59, -55);
			pairs.addItem(45, -50);
			pairs.addItem(105, -37);
			pairs.addItem(65, -74);
			pairs.addItem(97, -85);
			pairs.addItem(117, -55);
			pairs.addItem(121, -55);
			pairs.addItem(46, -74);
			pairs.addItem(101, -90);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(104, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(104, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(121, 0);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(71, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(71, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(46, 0);
			pairs.addItem(44, 0);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(105, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(105, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(118, 0);
		}

		{
			// First code 65 has its strongest entry against 87 at -100, and stores 0 for both 112
			// and 148.
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(65, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(65, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(79, -50);
			pairs.addItem(146, -74);
			pairs.addItem(119, -74);
			pairs.addItem(87, -100);
			pairs.addItem(67, -65);
			pairs.addItem(112, 0);
			pairs.addItem(81, -55);
			pairs.addItem(71, -60);
			pairs.addItem(86, -95);
			pairs.addItem(118, -74);
			pairs.addItem(148, 0);
			pairs.addItem(85, -50);
			pairs.addItem(117, -30);
			pairs.addItem(89, -70);
			pairs.addItem(121, -74);
			pairs.addItem(84, -55);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(147, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(147, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(65, 0);
			pairs.addItem(145, 0);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(78, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(78, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(65, -30);
			pairs.addItem(46, 0);
			pairs.addItem(44, 0);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(115, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(115, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(119, 0);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(111, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(111, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(119, -25);
			pairs.addItem(121, -10);
			pairs.addItem(103, 0);
			pairs.addItem(120, -10);
			pairs.addItem(118, -15);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			// Of the twenty-two entries for first code 114, only 44 and 46 are nonzero, at -65
			// each.
			if (!kerningPairs.tryGetValue(114, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(114, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(111, 0);
			pairs.addItem(100, 0);
			pairs.addItem(107, 0);
			pairs.addItem(114, 0);
			pairs.addItem(99, 0);
			pairs.addItem(112, 0);
			pairs.addItem(103, 0);
			pairs.addItem(108, 0);
			pairs.addItem(113, 0);
			pairs.addItem(118, 0);
			pairs.addItem(44, -65);
			pairs.addItem(45, 0);
			pairs.addItem(105, 0);
			pairs.addItem(109, 0);
			pairs.addItem(97, 0);
			pairs.addItem(117, 0);
			pairs.addItem(116, 0);
			pairs.addItem(121, 0);
			pairs.addItem(46, -65);
			pairs.addItem(110, 0);
			pairs.addItem(115, 0);
			pairs.addItem(101, 0);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(108, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(108, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(119, 0);
			pairs.addItem(121, 0);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(76, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(76, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(148, 0);
			pairs.addItem(146, -55);
			pairs.addItem(87, -37);
			pairs.addItem(89, -37);
			pairs.addItem(121, -37);
			pairs.addItem(84, -18);
			pairs.addItem(86, -37);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(148, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(148, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(32, 0);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(109, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(109, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(117, 0);
			pairs.addItem(121, 0);
		}

		{
			// The block for first code 89 pairs 111 and 101 at -111, and 46 at -74.
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(89, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(89, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(111, -111);
			pairs.addItem(45, -92);
			pairs.addItem(105, -55);
			pairs.addItem(79, -25);
			pairs.addItem(58, -92);
			pairs.addItem(97, -92);
			pairs.addItem(65, -74);
			pairs.addItem(117, -92);
			pairs.addItem(46, -74);
			pairs.addItem(101, -111);
			pairs.addItem(59, -92);
			pairs.addItem(44, -92);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(74, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(74, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(111, -40);
			pairs.addItem(97, -40);
			pairs.addItem(65, -25);
			pairs.addItem(117, -40);
			pairs.addItem(46, -10);
			pairs.addItem(101, -40);
			pairs.addItem(44, -10);
		}

		{
			// First code 46 pairs with 148 and 146 at -95, matching the values stored for first
			// code 44 above.
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(46, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(46, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(148, -95);
			pairs.addItem(146, -95);
		}

		{
			Dictionary<Integer, Integer> pairs;
			Dictionary<Integer, Integer>[] found = new Dictionary[1];
			if (!kerningPairs.tryGetValue(110, found)) {
				pairs = new Dictionary<>();
				kerningPairs.addItem(110, pairs);
			} else {
				pairs = found[0];
			}

			pairs.addItem(117, 0);
			pairs.addItem(121, 0);
			pairs.addItem(118, -40);
		}

		// Runs after both tables are filled. The whole static block executes once, before any
		// constructor or static member is used.
		fontNames = new List<>();
		fontNames.addItem("Times");
	}

	@Override
	public String getEncodingName() {
		// Must match the name passed to Encoding.forName for the encoding field, or callers would
		// be told a different encoding than the one actually used.
		return "WinAnsiEncoding";
	}

	public TimesBoldItalicMetrics() {
		// Delegates with false, so the no-argument constructor leaves the same state as new
		// TimesBoldItalicMetrics(false).
		this(false);
	}

	public TimesBoldItalicMetrics(boolean symbolic) {
		this.symbolic = symbolic;
	}

	@Override
	public String getFontName() {
		// Returns the hyphenated form of the name, while getFullName returns the spaced form.
		return "Times-BoldItalic";
	}

	@Override
	public String getFullName() {
		return "Times Bold Italic";
	}

	@Override
	public int getAscender(int size) {
		// Multiplies a fixed per-face value by size in int arithmetic with no division, so size 12
		// gives 8388. The product overflows int once size passes about three million.
		return 699 * size;
	}

	@Override
	public int getCapHeight(int size) {
		// Uses the same scaling as the ascender, so size 10 gives 6690.
		return 669 * size;
	}

	@Override
	public int getDescender(int size) {
		// The value is negative, so size 10 gives -2050. A negative size would flip it positive.
		return (-205) * size;
	}

	@Override
	public int getXHeight(int size) {
		// Scales in the same way as the other vertical measures, so size 12 gives 5544.
		return 462 * size;
	}

	@Override
	public int getCharWidth(int charId, int size) {
		// charId must lie between 0 and 255, or the array access throws
		// ArrayIndexOutOfBoundsException. A code with no assigned width gives 0 at any size.
		// Example: getCharWidth(35, 12) returns 6000, which is the width of the fallback code from
		// getCharCode.
		return size * glyphWidths[charId];
	}

	@Override
	public boolean isSymbolic() {
		// Reports the value fixed at construction.
		return this.symbolic;
	}

	@Override
	public Dictionary<Integer, Dictionary<Integer, Integer>> getKerningPairs() {
		// Hands back the shared static map itself, not a copy. Any change a caller makes is
		// therefore seen by every instance and by every later lookup.
		return kerningPairs;
	}

	@Override
	public int getCharCode(int charCode) {
		// Base-class initialization runs before the encoder is consulted. canEncode does not make
		// this call.
		ensureInitialized();
		int code = encoding.getCode(charCode);
		// Any nonzero code from the encoder counts as a hit and is returned unchanged.
		if (code != 0) {
			return code;
		}

		// The miss is reported to the base class before the fallback is returned. The fallback
		// code 35 has width 500, so an unencodable character still advances by 500 times size.
		handleMissingGlyph(charCode);
		// characters the encoding lacks are replaced by '#'
		return 35;
	}

	@Override
	public boolean canEncode(char c) {
		// Only strictly positive codes count as encodable here. Unlike getCharCode, this method
		// reports no miss and returns no fallback.
		return encoding.getCode(c) > 0;
	}
}
