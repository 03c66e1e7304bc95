/*
 * Supplies fixed metrics for one font under WinAnsiEncoding: a 256-entry advance-width table, a
 * two-level kerning table and constant vertical metrics, each multiplied by a caller's font size.
 * Both tables are static and are built once in the class initializer, so every instance shares
 * them. Instances differ only in whether kerning is reported as enabled and in holding their own
 * Encoding reference. Width lookups index the table directly by character code. getGlyphWidth and
 * canEncode instead go through the Encoding object, which maps code points and chars to
 * single-byte codes. The kerning table is handed out whole, and pair lookup is left to callers.
 */
package com.aspose.slides.internal.fontmetrics;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.textencoding.Encoding;

/**
 * Relies on FontMetricsBase for ensureLoaded and reportMissingGlyph, which getGlyphWidth calls in
 * that order.
 */
public class HelveticaWinAnsiMetrics
	extends FontMetricsBase {
	private static final List<String> fontNames;
	/**
	 * Defaults to false and is set only by the constructors; it changes what isKerningEnabled
	 * reports, not what getKerningPairs returns.
	 */
	private boolean kerningEnabled = false;
	/**
	 * Looked up by the same name that getEncodingName returns, so the encoding used here matches
	 * the one the class advertises; getGlyphWidth and canEncode are its only readers.
	 */
	private final Encoding encoding = Encoding.getEncoding("WinAnsiEncoding");
	// advance widths indexed by character code
	private static final int[] charWidths;
	// first character code -> (second character code -> kerning adjustment)
	private static final Dictionary<Integer, Dictionary<Integer, Integer>> kerningPairs;

	static {
		// Holds 16 rows of 16 entries, so valid character codes are 0 to 255 and the row start is
		// code divided by 16; codes 0 to 31 and several scattered slots in the upper rows are 0.
		// Example: code 65 falls in row 4 (codes 64 to 79) as its second entry, so charWidths[65]
		// is 667.
		charWidths = new int[]
		{
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			278, 278, 355, 556, 556, 889, 667, 191, 333, 333, 389, 584, 278, 333, 278, 278,
			556, 556, 556, 556, 556, 556, 556, 556, 556, 556, 278, 278, 584, 584, 584, 556,
			1015, 667, 667, 722, 722, 667, 611, 778, 722, 278, 500, 667, 556, 833, 722, 778,
			667, 778, 722, 667, 611, 722, 667, 944, 667, 667, 611, 278, 278, 278, 469, 556,
			333, 556, 556, 500, 556, 556, 278, 556, 556, 222, 222, 500, 222, 833, 556, 556,
			556, 556, 333, 500, 278, 556, 500, 722, 500, 500, 500, 334, 260, 334, 584, 0,
			556, 0, 222, 556, 333, 1000, 556, 556, 333, 1000, 667, 333, 1000, 0, 611, 0,
			0, 222, 222, 333, 333, 350, 556, 1000, 333, 1000, 500, 333, 944, 0, 500, 667,
			0, 333, 556, 556, 556, 556, 260, 556, 333, 737, 370, 556, 584, 0, 737, 333,
			400, 584, 333, 333, 333, 556, 537, 278, 333, 333, 365, 556, 834, 834, 834, 611,
			667, 667, 667, 667, 667, 667, 1000, 722, 667, 667, 667, 667, 278, 278, 278, 278,
			722, 722, 778, 778, 778, 778, 778, 584, 778, 722, 722, 722, 722, 667, 667, 611,
			556, 556, 556, 556, 556, 556, 889, 500, 556, 556, 556, 556, 278, 278, 278, 278,
			556, 556, 556, 556, 556, 556, 556, 584, 611, 556, 556, 556, 556, 500, 556, 500
		};
		// Fills the kerning table one group per first character code. For each group the code
		// looks up the inner dictionary, creates and registers it if absent, then adds second-code
		// adjustments to it. The same four-step pattern repeats for every group down to the end of
		// the block.
		kerningPairs = new Dictionary<>();
		Dictionary<Integer, Integer> dictionary = null;
		// One-element raw array used as the out-parameter for tryGetValue. It is reused for every
		// lookup, which is why dictionary is reread from lookup[0] right after each call instead
		// of being trusted from the previous group.
		Dictionary[] lookup = { dictionary };
		// flag is true when the first code has no inner dictionary yet. Each first code in this
		// block appears in only one group, so every group takes the create-and-register branch
		// rather than appending to an existing one.
		boolean flag = !kerningPairs.tryGetValue(107, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(107, dictionary);
		}
		// Adjustments are signed integers in the same units as charWidths and are stored
		// unchanged. Example: the pair (107, 111) maps to -20, so a caller reads
		// kerningPairs[107][111] to get -20.
		dictionary.addItem(111, -20);
		dictionary.addItem(101, -20);
		flag = !kerningPairs.tryGetValue(79, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(79, dictionary);
		}
		dictionary.addItem(65, -20);
		dictionary.addItem(87, -30);
		dictionary.addItem(89, -70);
		dictionary.addItem(84, -40);
		dictionary.addItem(46, -40);
		dictionary.addItem(86, -50);
		dictionary.addItem(88, -60);
		dictionary.addItem(44, -40);
		flag = !kerningPairs.tryGetValue(104, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(104, dictionary);
		}
		dictionary.addItem(121, -30);
		flag = !kerningPairs.tryGetValue(87, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(87, dictionary);
		}
		dictionary.addItem(111, -30);
		dictionary.addItem(45, -40);
		dictionary.addItem(79, -20);
		dictionary.addItem(97, -40);
		dictionary.addItem(65, -50);
		dictionary.addItem(117, -30);
		dictionary.addItem(121, -20);
		dictionary.addItem(46, -80);
		dictionary.addItem(101, -30);
		dictionary.addItem(44, -80);
		flag = !kerningPairs.tryGetValue(99, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(99, dictionary);
		}
		dictionary.addItem(107, -20);
		dictionary.addItem(44, -15);
		flag = !kerningPairs.tryGetValue(112, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(112, dictionary);
		}
		dictionary.addItem(121, -30);
		dictionary.addItem(46, -35);
		dictionary.addItem(44, -35);
		flag = !kerningPairs.tryGetValue(80, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(80, dictionary);
		}
		dictionary.addItem(111, -50);
		dictionary.addItem(97, -40);
		dictionary.addItem(65, -120);
		dictionary.addItem(46, -180);
		dictionary.addItem(101, -50);
		dictionary.addItem(44, -180);
		flag = !kerningPairs.tryGetValue(86, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(86, dictionary);
		}
		dictionary.addItem(111, -80);
		dictionary.addItem(45, -80);
		dictionary.addItem(79, -40);
		dictionary.addItem(58, -40);
		dictionary.addItem(97, -70);
		dictionary.addItem(65, -80);
		dictionary.addItem(117, -70);
		dictionary.addItem(46, -125);
		dictionary.addItem(71, -40);
		dictionary.addItem(101, -80);
		dictionary.addItem(59, -40);
		dictionary.addItem(44, -125);
		flag = !kerningPairs.tryGetValue(118, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(118, dictionary);
		}
		dictionary.addItem(111, -25);
		dictionary.addItem(97, -25);
		dictionary.addItem(46, -80);
		dictionary.addItem(101, -25);
		dictionary.addItem(44, -80);
		flag = !kerningPairs.tryGetValue(59, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(59, dictionary);
		}
		dictionary.addItem(32, -50);
		// This group is keyed by code 32 and also reaches upper-half codes such as 145 and 147, so
		// second codes are not limited to the 0 to 127 range.
		flag = !kerningPairs.tryGetValue(32, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(32, dictionary);
		}
		dictionary.addItem(87, -40);
		dictionary.addItem(147, -30);
		dictionary.addItem(89, -90);
		dictionary.addItem(84, -50);
		dictionary.addItem(145, -60);
		dictionary.addItem(86, -50);
		flag = !kerningPairs.tryGetValue(97, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(97, dictionary);
		}
		dictionary.addItem(119, -20);
		dictionary.addItem(121, -30);
		dictionary.addItem(118, -20);
		flag = !kerningPairs.tryGetValue(65, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(65, dictionary);
		}
		dictionary.addItem(79, -30);
		dictionary.addItem(119, -40);
		dictionary.addItem(87, -50);
		dictionary.addItem(67, -30);
		dictionary.addItem(81, -30);
		dictionary.addItem(71, -30);
		dictionary.addItem(86, -70);
		dictionary.addItem(118, -40);
		dictionary.addItem(85, -50);
		dictionary.addItem(117, -30);
		dictionary.addItem(89, -100);
		dictionary.addItem(84, -120);
		dictionary.addItem(121, -40);
		flag = !kerningPairs.tryGetValue(70, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(70, dictionary);
		}
		dictionary.addItem(111, -30);
		dictionary.addItem(114, -45);
		dictionary.addItem(97, -50);
		dictionary.addItem(65, -80);
		dictionary.addItem(46, -150);
		dictionary.addItem(101, -30);
		dictionary.addItem(44, -150);
		flag = !kerningPairs.tryGetValue(85, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(85, dictionary);
		}
		dictionary.addItem(65, -40);
		dictionary.addItem(46, -40);
		dictionary.addItem(44, -40);
		flag = !kerningPairs.tryGetValue(115, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(115, dictionary);
		}
		dictionary.addItem(119, -30);
		dictionary.addItem(46, -15);
		dictionary.addItem(44, -15);
		flag = !kerningPairs.tryGetValue(122, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(122, dictionary);
		}
		dictionary.addItem(111, -15);
		dictionary.addItem(101, -15);
		flag = !kerningPairs.tryGetValue(83, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(83, dictionary);
		}
		dictionary.addItem(46, -20);
		dictionary.addItem(44, -20);
		flag = !kerningPairs.tryGetValue(111, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(111, dictionary);
		}
		dictionary.addItem(119, -15);
		dictionary.addItem(121, -30);
		dictionary.addItem(46, -40);
		dictionary.addItem(120, -30);
		dictionary.addItem(118, -15);
		dictionary.addItem(44, -40);
		flag = !kerningPairs.tryGetValue(68, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(68, dictionary);
		}
		dictionary.addItem(65, -40);
		dictionary.addItem(87, -40);
		dictionary.addItem(89, -90);
		dictionary.addItem(46, -70);
		dictionary.addItem(86, -70);
		dictionary.addItem(44, -70);
		// Code 146 is both a first code here and a second code within its own group, so a repeated
		// character can be adjusted. Example: (146, 146) stores -57.
		flag = !kerningPairs.tryGetValue(146, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(146, dictionary);
		}
		dictionary.addItem(100, -50);
		dictionary.addItem(32, -70);
		dictionary.addItem(146, -57);
		dictionary.addItem(114, -50);
		dictionary.addItem(115, -50);
		flag = !kerningPairs.tryGetValue(82, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(82, dictionary);
		}
		dictionary.addItem(79, -20);
		dictionary.addItem(87, -30);
		dictionary.addItem(85, -40);
		dictionary.addItem(89, -50);
		dictionary.addItem(84, -30);
		dictionary.addItem(86, -50);
		flag = !kerningPairs.tryGetValue(75, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(75, dictionary);
		}
		dictionary.addItem(111, -40);
		dictionary.addItem(79, -50);
		dictionary.addItem(117, -30);
		dictionary.addItem(121, -50);
		dictionary.addItem(101, -40);
		flag = !kerningPairs.tryGetValue(119, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(119, dictionary);
		}
		dictionary.addItem(111, -10);
		dictionary.addItem(97, -15);
		dictionary.addItem(46, -60);
		dictionary.addItem(101, -10);
		dictionary.addItem(44, -60);
		flag = !kerningPairs.tryGetValue(58, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(58, dictionary);
		}
		dictionary.addItem(32, -50);
		flag = !kerningPairs.tryGetValue(114, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(114, dictionary);
		}
		// Unlike most groups, this one mixes positive values (15 to 40) with negatives (-10 and
		// -50). Both signs are kept as given, with no clamping or normalising.
		dictionary.addItem(107, 15);
		dictionary.addItem(58, 30);
		dictionary.addItem(112, 30);
		dictionary.addItem(108, 15);
		dictionary.addItem(118, 30);
		dictionary.addItem(44, -50);
		dictionary.addItem(59, 30);
		dictionary.addItem(105, 15);
		dictionary.addItem(109, 25);
		dictionary.addItem(97, -10);
		dictionary.addItem(117, 15);
		dictionary.addItem(116, 40);
		dictionary.addItem(121, 30);
		dictionary.addItem(46, -50);
		dictionary.addItem(110, 25);
		flag = !kerningPairs.tryGetValue(67, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(67, dictionary);
		}
		dictionary.addItem(46, -30);
		dictionary.addItem(44, -30);
		flag = !kerningPairs.tryGetValue(145, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(145, dictionary);
		}
		// Another self-pair: (145, 145) stores -57, matching the (146, 146) value above.
		dictionary.addItem(145, -57);
		flag = !kerningPairs.tryGetValue(103, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(103, dictionary);
		}
		dictionary.addItem(114, -10);
		flag = !kerningPairs.tryGetValue(66, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(66, dictionary);
		}
		dictionary.addItem(85, -10);
		dictionary.addItem(46, -20);
		dictionary.addItem(44, -20);
		flag = !kerningPairs.tryGetValue(81, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(81, dictionary);
		}
		dictionary.addItem(85, -10);
		flag = !kerningPairs.tryGetValue(76, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(76, dictionary);
		}
		// Two entries here are keyed by upper-half second codes (148 and 146). Example: (76, 146)
		// stores -160, so a lookup for that pair must use the byte code, not a Unicode code point.
		dictionary.addItem(148, -140);
		dictionary.addItem(146, -160);
		dictionary.addItem(87, -70);
		dictionary.addItem(89, -140);
		dictionary.addItem(121, -30);
		dictionary.addItem(84, -110);
		dictionary.addItem(86, -110);
		flag = !kerningPairs.tryGetValue(98, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(98, dictionary);
		}
		dictionary.addItem(117, -20);
		dictionary.addItem(121, -20);
		dictionary.addItem(46, -40);
		dictionary.addItem(108, -20);
		dictionary.addItem(98, -10);
		dictionary.addItem(118, -20);
		dictionary.addItem(44, -40);
		flag = !kerningPairs.tryGetValue(44, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(44, dictionary);
		}
		dictionary.addItem(148, -100);
		dictionary.addItem(146, -100);
		flag = !kerningPairs.tryGetValue(148, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(148, dictionary);
		}
		dictionary.addItem(32, -40);
		flag = !kerningPairs.tryGetValue(109, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(109, dictionary);
		}
		dictionary.addItem(117, -10);
		dictionary.addItem(121, -15);
		// The largest group, with 28 second codes. Most values are -55, a few are -70 or -85, and
		// codes 44 and 46 get -95.
		flag = !kerningPairs.tryGetValue(248, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(248, dictionary);
		}
		dictionary.addItem(107, -55);
		dictionary.addItem(104, -55);
		dictionary.addItem(99, -55);
		dictionary.addItem(112, -55);
		dictionary.addItem(113, -55);
		dictionary.addItem(118, -70);
		dictionary.addItem(105, -55);
		dictionary.addItem(97, -55);
		dictionary.addItem(117, -55);
		dictionary.addItem(116, -55);
		dictionary.addItem(106, -55);
		dictionary.addItem(115, -55);
		dictionary.addItem(122, -55);
		dictionary.addItem(100, -55);
		dictionary.addItem(111, -55);
		dictionary.addItem(119, -70);
		dictionary.addItem(114, -55);
		dictionary.addItem(103, -55);
		dictionary.addItem(108, -55);
		dictionary.addItem(98, -55);
		dictionary.addItem(44, -95);
		dictionary.addItem(109, -55);
		dictionary.addItem(102, -55);
		dictionary.addItem(121, -70);
		dictionary.addItem(46, -95);
		dictionary.addItem(110, -55);
		dictionary.addItem(120, -85);
		dictionary.addItem(101, -55);
		flag = !kerningPairs.tryGetValue(102, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(102, dictionary);
		}
		// Again mixes signs: the two upper-half second codes get positive values (60 and 50),
		// while the rest are -30.
		dictionary.addItem(148, 60);
		dictionary.addItem(111, -30);
		dictionary.addItem(146, 50);
		dictionary.addItem(97, -30);
		dictionary.addItem(46, -30);
		dictionary.addItem(101, -30);
		dictionary.addItem(44, -30);
		flag = !kerningPairs.tryGetValue(74, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(74, dictionary);
		}
		dictionary.addItem(97, -20);
		dictionary.addItem(65, -20);
		dictionary.addItem(117, -20);
		dictionary.addItem(46, -30);
		dictionary.addItem(44, -30);
		flag = !kerningPairs.tryGetValue(89, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(89, dictionary);
		}
		dictionary.addItem(111, -140);
		dictionary.addItem(45, -140);
		dictionary.addItem(105, -20);
		dictionary.addItem(79, -85);
		dictionary.addItem(58, -60);
		dictionary.addItem(97, -140);
		dictionary.addItem(65, -110);
		dictionary.addItem(117, -110);
		dictionary.addItem(46, -140);
		dictionary.addItem(101, -140);
		dictionary.addItem(59, -60);
		dictionary.addItem(44, -140);
		flag = !kerningPairs.tryGetValue(121, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(121, dictionary);
		}
		dictionary.addItem(111, -20);
		dictionary.addItem(97, -20);
		dictionary.addItem(46, -100);
		dictionary.addItem(101, -20);
		dictionary.addItem(44, -100);
		flag = !kerningPairs.tryGetValue(84, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(84, dictionary);
		}
		dictionary.addItem(111, -120);
		dictionary.addItem(79, -40);
		dictionary.addItem(58, -20);
		dictionary.addItem(119, -120);
		dictionary.addItem(114, -120);
		dictionary.addItem(44, -120);
		dictionary.addItem(59, -20);
		dictionary.addItem(45, -140);
		dictionary.addItem(65, -120);
		dictionary.addItem(97, -120);
		dictionary.addItem(117, -120);
		dictionary.addItem(121, -120);
		dictionary.addItem(46, -120);
		dictionary.addItem(101, -120);
		flag = !kerningPairs.tryGetValue(46, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(46, dictionary);
		}
		dictionary.addItem(148, -100);
		dictionary.addItem(32, -60);
		dictionary.addItem(146, -100);
		flag = !kerningPairs.tryGetValue(110, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(110, dictionary);
		}
		dictionary.addItem(117, -10);
		dictionary.addItem(121, -15);
		dictionary.addItem(118, -20);
		flag = !kerningPairs.tryGetValue(120, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(120, dictionary);
		}
		dictionary.addItem(101, -30);
		flag = !kerningPairs.tryGetValue(101, lookup);
		dictionary = lookup[0];
		if (flag) {
			dictionary = new Dictionary<>();
			kerningPairs.addItem(101, dictionary);
		}
		dictionary.addItem(119, -20);
		dictionary.addItem(121, -20);
		dictionary.addItem(46, -15);
		dictionary.addItem(120, -30);
		dictionary.addItem(118, -30);
		dictionary.addItem(44, -15);
		// Filled last, after both tables, with a single entry.
		fontNames = new List<>();
		fontNames.addItem("Helvetica");
	}

	/**
	 * Delegates to the other constructor with kerning off, so a no-argument instance reports
	 * isKerningEnabled as false.
	 */
	public HelveticaWinAnsiMetrics() { this(false); }

	public HelveticaWinAnsiMetrics(boolean kerningEnabled) { this.kerningEnabled = kerningEnabled; }

	@Override
	public String getEncodingName() { return "WinAnsiEncoding"; }

	@Override
	public String getFontName() { return "Helvetica"; }

	@Override
	public String getFamilyName() { return "Helvetica"; }

	/**
	 * The constant is multiplied by fontSize with no division, so fontSize 12 gives 8616. The int
	 * product wraps for fontSize above about 2,990,000.
	 */
	@Override
	public int getCapHeight(int fontSize) { return fontSize * 718; }

	/**
	 * Uses the same 718 as getCapHeight, so for any font size the two methods return equal values.
	 */
	@Override
	public int getAscender(int fontSize) { return fontSize * 718; }

	/**
	 * Negative by construction: fontSize 10 gives -2070. A negative fontSize flips the sign of
	 * this and every other scaled metric.
	 */
	@Override
	public int getDescender(int fontSize) { return fontSize * -207; }

	/**
	 * Scaled like the other vertical metrics. Example: fontSize 12 gives 12 * 523 = 6276.
	 */
	@Override
	public int getXHeight(int fontSize) { return fontSize * 523; }

	/**
	 * Indexes charWidths directly, with no encoding step and no kerning. Example: code 65 at
	 * fontSize 12 gives 12 * 667 = 8004. A code outside 0 to 255 throws
	 * ArrayIndexOutOfBoundsException, and a zero-width slot returns 0 whatever the size.
	 */
	@Override
	public int getScaledCharWidth(int charCode, int fontSize) { return fontSize * charWidths[charCode]; }

	@Override
	public boolean isKerningEnabled() { return this.kerningEnabled; }

	/**
	 * Returns the shared static dictionary itself rather than a copy. A caller that adds or
	 * removes entries changes the table for every instance, and the result is the same whether or
	 * not kerning is enabled.
	 */
	@Override
	public Dictionary<Integer, Dictionary<Integer, Integer>> getKerningPairs() { return kerningPairs; }

	/**
	 * ensureLoaded runs before the encoding is touched. The code point is then converted with
	 * encodeCodePoint, and that encoded single-byte value is what is returned; charWidths is not
	 * consulted. A result of 0 is treated as unmapped: the code point is passed to
	 * reportMissingGlyph and 35 is returned in its place.
	 */
	@Override
	public int getGlyphWidth(int codePoint) {
		this.ensureLoaded();
		int code = this.encoding.encodeCodePoint(codePoint);
		if (code == 0) {
			this.reportMissingGlyph(codePoint);
			return 35;
		} else
			return code;
	}

	/**
	 * Only a strictly positive result from encodeChar counts as encodable, so a char the encoding
	 * maps to 0 or to any negative value yields false.
	 */
	@Override
	public boolean canEncode(char c) { return this.encoding.encodeChar(c) > 0; }
}
