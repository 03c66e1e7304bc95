/*
 * Exposes a fixed set of SystemColorKeyword values as public static final fields, each built by
 * passing a hyphenated lower-case keyword string to SystemColorKeyword.forName. All 108 calls run
 * once, in declaration order, when the JVM first initializes the class, for example on the first
 * read of any field. After that, callers use the stored references and never call forName
 * themselves. The class holds no other state and declares no methods.
 */
package com.aspose.colors;

import com.aspose.colors.styles.keywords.SystemColorKeyword;

/**
 * No constructor is declared, so Java supplies a public no-argument one; an instance carries
 * nothing, and every field is reached through the class name. Because the fields are set by static
 * initializers, an exception from any forName call aborts class initialization with
 * ExceptionInInitializerError. Later reads of any field in this class then fail with
 * NoClassDefFoundError instead of retrying.
 */
public class NamedColors
{
	/**
	 * Each field name is its keyword text in camel case: hyphens are dropped and the letter after
	 * each hyphen is raised, so "repeat" stays repeat while "line-through" below becomes
	 * lineThrough. Only the string reaches forName, so renaming a field leaves the keyword it
	 * holds unchanged.
	 */
	public final static SystemColorKeyword repeat = SystemColorKeyword.forName("repeat");

	public final static SystemColorKeyword overline = SystemColorKeyword.forName("overline");

	public final static SystemColorKeyword lineThrough = SystemColorKeyword.forName("line-through");

	public final static SystemColorKeyword blink = SystemColorKeyword.forName("blink");

	public final static SystemColorKeyword wavy = SystemColorKeyword.forName("wavy");

	public final static SystemColorKeyword embed = SystemColorKeyword.forName("embed");

	public final static SystemColorKeyword bidiOverride = SystemColorKeyword.forName("bidi-override");

	public final static SystemColorKeyword male = SystemColorKeyword.forName("male");

	public final static SystemColorKeyword female = SystemColorKeyword.forName("female");

	public final static SystemColorKeyword child = SystemColorKeyword.forName("child");

	public final static SystemColorKeyword always = SystemColorKeyword.forName("always");

	public final static SystemColorKeyword avoid = SystemColorKeyword.forName("avoid");

	public final static SystemColorKeyword bolder = SystemColorKeyword.forName("bolder");

	public final static SystemColorKeyword lighter = SystemColorKeyword.forName("lighter");

	/**
	 * Strings with several hyphens follow the same rule, so "all-small-caps" maps to allSmallCaps.
	 * The field name alone does not show where the hyphens were, so any change to a keyword's
	 * spelling must be made in the string literal.
	 */
	public final static SystemColorKeyword smallCaps = SystemColorKeyword.forName("small-caps");

	public final static SystemColorKeyword allSmallCaps = SystemColorKeyword.forName("all-small-caps");

	public final static SystemColorKeyword petiteCaps = SystemColorKeyword.forName("petite-caps");

	public final static SystemColorKeyword allPetiteCaps = SystemColorKeyword.forName("all-petite-caps");

	public final static SystemColorKeyword unicase = SystemColorKeyword.forName("unicase");

	public final static SystemColorKeyword titlingCaps = SystemColorKeyword.forName("titling-caps");

	/**
	 * The strings from jis78 through jis04 contain no hyphens, so their digits pass through
	 * unchanged and each field name equals its keyword text exactly.
	 */
	public final static SystemColorKeyword jis78 = SystemColorKeyword.forName("jis78");

	public final static SystemColorKeyword jis83 = SystemColorKeyword.forName("jis83");

	public final static SystemColorKeyword jis90 = SystemColorKeyword.forName("jis90");

	public final static SystemColorKeyword jis04 = SystemColorKeyword.forName("jis04");

	public final static SystemColorKeyword simplified = SystemColorKeyword.forName("simplified");

	public final static SystemColorKeyword traditional = SystemColorKeyword.forName("traditional");

	public final static SystemColorKeyword fullWidth = SystemColorKeyword.forName("full-width");

	public final static SystemColorKeyword proportionalWidth = SystemColorKeyword.forName("proportional-width");

	public final static SystemColorKeyword ruby = SystemColorKeyword.forName("ruby");

	/**
	 * Each positive keyword and its "no-" prefixed counterpart are declared as adjacent pairs,
	 * such as commonLigatures with noCommonLigatures, and are initialized one right after the
	 * other. forName receives each member of a pair as a separate, distinct string.
	 */
	public final static SystemColorKeyword commonLigatures = SystemColorKeyword.forName("common-ligatures");

	public final static SystemColorKeyword noCommonLigatures = SystemColorKeyword.forName("no-common-ligatures");

	public final static SystemColorKeyword discretionaryLigatures = SystemColorKeyword.forName("discretionary-ligatures");

	/**
	 * The call is wrapped across two lines only for width. The argument is still the single
	 * literal "no-discretionary-ligatures", and the field follows the same camel-case naming as
	 * the others.
	 */
	public final static SystemColorKeyword noDiscretionaryLigatures = SystemColorKeyword
			.forName("no-discretionary-ligatures");

	public final static SystemColorKeyword historicalLigatures = SystemColorKeyword.forName("historical-ligatures");

	public final static SystemColorKeyword noHistoricalLigatures = SystemColorKeyword.forName("no-historical-ligatures");

	public final static SystemColorKeyword contextual = SystemColorKeyword.forName("contextual");

	public final static SystemColorKeyword noContextual = SystemColorKeyword.forName("no-contextual");

	public final static SystemColorKeyword liningNums = SystemColorKeyword.forName("lining-nums");

	public final static SystemColorKeyword oldstyleNums = SystemColorKeyword.forName("oldstyle-nums");

	public final static SystemColorKeyword proportionalNums = SystemColorKeyword.forName("proportional-nums");

	public final static SystemColorKeyword tabularNums = SystemColorKeyword.forName("tabular-nums");

	public final static SystemColorKeyword diagonalFractions = SystemColorKeyword.forName("diagonal-fractions");

	public final static SystemColorKeyword stackedFractions = SystemColorKeyword.forName("stacked-fractions");

	public final static SystemColorKeyword ordinal = SystemColorKeyword.forName("ordinal");

	public final static SystemColorKeyword slashedZero = SystemColorKeyword.forName("slashed-zero");

	public final static SystemColorKeyword italic = SystemColorKeyword.forName("italic");

	public final static SystemColorKeyword oblique = SystemColorKeyword.forName("oblique");

	/**
	 * The width scale from "ultra-condensed" to "ultra-expanded" is declared as one unbroken run,
	 * so its fields are initialized in that textual order. Nothing here gives them a numeric
	 * ordering; any ranking among them would have to come from SystemColorKeyword or its callers.
	 */
	public final static SystemColorKeyword ultraCondensed = SystemColorKeyword.forName("ultra-condensed");

	public final static SystemColorKeyword extraCondensed = SystemColorKeyword.forName("extra-condensed");

	public final static SystemColorKeyword condensed = SystemColorKeyword.forName("condensed");

	public final static SystemColorKeyword semiCondensed = SystemColorKeyword.forName("semi-condensed");

	public final static SystemColorKeyword semiExpanded = SystemColorKeyword.forName("semi-expanded");

	public final static SystemColorKeyword expanded = SystemColorKeyword.forName("expanded");

	public final static SystemColorKeyword extraExpanded = SystemColorKeyword.forName("extra-expanded");

	public final static SystemColorKeyword ultraExpanded = SystemColorKeyword.forName("ultra-expanded");

	public final static SystemColorKeyword digits = SystemColorKeyword.forName("digits");

	public final static SystemColorKeyword continuous = SystemColorKeyword.forName("continuous");

	public final static SystemColorKeyword capitalize = SystemColorKeyword.forName("capitalize");

	public final static SystemColorKeyword uppercase = SystemColorKeyword.forName("uppercase");

	public final static SystemColorKeyword lowercase = SystemColorKeyword.forName("lowercase");

	public final static SystemColorKeyword openQuote = SystemColorKeyword.forName("open-quote");

	public final static SystemColorKeyword closeQuote = SystemColorKeyword.forName("close-quote");

	public final static SystemColorKeyword noOpenQuote = SystemColorKeyword.forName("no-open-quote");

	public final static SystemColorKeyword noCloseQuote = SystemColorKeyword.forName("no-close-quote");

	public final static SystemColorKeyword once = SystemColorKeyword.forName("once");

	public final static SystemColorKeyword spellOut = SystemColorKeyword.forName("spell-out");

	public final static SystemColorKeyword code = SystemColorKeyword.forName("code");

	public final static SystemColorKeyword repeating = SystemColorKeyword.forName("repeating");

	public final static SystemColorKeyword numeric = SystemColorKeyword.forName("numeric");

	public final static SystemColorKeyword symbolic = SystemColorKeyword.forName("symbolic");

	public final static SystemColorKeyword additive = SystemColorKeyword.forName("additive");

	public final static SystemColorKeyword nonRepeating = SystemColorKeyword.forName("non-repeating");

	/**
	 * The camel-case rule raises only the first letter after a hyphen, so "horizontal-tb" gives
	 * horizontalTb rather than horizontalTB, and "vertical-rl" gives verticalRl.
	 */
	public final static SystemColorKeyword horizontalTb = SystemColorKeyword.forName("horizontal-tb");

	public final static SystemColorKeyword verticalRl = SystemColorKeyword.forName("vertical-rl");

	public final static SystemColorKeyword verticalLr = SystemColorKeyword.forName("vertical-lr");

	public final static SystemColorKeyword objects = SystemColorKeyword.forName("objects");

	public final static SystemColorKeyword spaces = SystemColorKeyword.forName("spaces");

	public final static SystemColorKeyword ink = SystemColorKeyword.forName("ink");

	public final static SystemColorKeyword edges = SystemColorKeyword.forName("edges");

	public final static SystemColorKeyword boxDecoration = SystemColorKeyword.forName("box-decoration");

	public final static SystemColorKeyword filled = SystemColorKeyword.forName("filled");

	public final static SystemColorKeyword open = SystemColorKeyword.forName("open");

	public final static SystemColorKeyword dot = SystemColorKeyword.forName("dot");

	/**
	 * A field spelled as the bare word double could not compile because double is a Java reserved
	 * word. The hyphenated string "double-circle" avoids that clash once converted to
	 * doubleCircle.
	 */
	public final static SystemColorKeyword doubleCircle = SystemColorKeyword.forName("double-circle");

	public final static SystemColorKeyword triangle = SystemColorKeyword.forName("triangle");

	public final static SystemColorKeyword sesame = SystemColorKeyword.forName("sesame");

	public final static SystemColorKeyword over = SystemColorKeyword.forName("over");

	public final static SystemColorKeyword under = SystemColorKeyword.forName("under");

	public final static SystemColorKeyword first = SystemColorKeyword.forName("first");

	public final static SystemColorKeyword allowEnd = SystemColorKeyword.forName("allow-end");

	public final static SystemColorKeyword forceEnd = SystemColorKeyword.forName("force-end");

	public final static SystemColorKeyword breakWord = SystemColorKeyword.forName("break-word");

	public final static SystemColorKeyword preserve = SystemColorKeyword.forName("preserve");

	public final static SystemColorKeyword preserveBreaks = SystemColorKeyword.forName("preserve-breaks");

	public final static SystemColorKeyword mixed = SystemColorKeyword.forName("mixed");

	public final static SystemColorKeyword upright = SystemColorKeyword.forName("upright");

	public final static SystemColorKeyword sidewaysRight = SystemColorKeyword.forName("sideways-right");

	public final static SystemColorKeyword sidewaysLeft = SystemColorKeyword.forName("sideways-left");

	/**
	 * The plain "sideways" field comes after "sideways-right" and "sideways-left". Each forName
	 * call receives its whole string, so a shared prefix has no effect on which keyword a field
	 * holds.
	 */
	public final static SystemColorKeyword sideways = SystemColorKeyword.forName("sideways");

	public final static SystemColorKeyword useGlyphOrientation = SystemColorKeyword.forName("use-glyph-orientation");

	public final static SystemColorKeyword start = SystemColorKeyword.forName("start");

	public final static SystemColorKeyword end = SystemColorKeyword.forName("end");

	/**
	 * Single-word keywords such as "manual" need no conversion, and their field names match the
	 * string exactly. Mixing them with hyphenated keywords does not change the one-call-per-field
	 * pattern.
	 */
	public final static SystemColorKeyword manual = SystemColorKeyword.forName("manual");

	public final static SystemColorKeyword interWord = SystemColorKeyword.forName("inter-word");

	public final static SystemColorKeyword distribute = SystemColorKeyword.forName("distribute");

	public final static SystemColorKeyword literalPunctuation = SystemColorKeyword.forName("literal-punctuation");

	public final static SystemColorKeyword noPunctuation = SystemColorKeyword.forName("no-punctuation");

	/**
	 * This is the last field and the last forName call in the initialization sequence. A new
	 * keyword can be added here as a further field of the same form. Static initializers run in
	 * textual order, so any later static code in this class that reads these fields sees them
	 * already set only if it appears below them.
	 */
	public final static SystemColorKeyword distributeLetter = SystemColorKeyword.forName("distribute-letter");
}
