/*
 * Holds a fixed set of public constants, each a SystemColorKeyword obtained by passing one
 * lowercase keyword string to SystemColorKeyword.for__3. The class keeps no other state and takes
 * no input, so callers just read the static fields. All of them are created during class
 * initialization, in declaration order, the first time any member of NamedColors is touched. The
 * cost of every for__3 call therefore falls on that first access, not on each later use.
 */
package com.aspose.colors;

import com.aspose.colors.styles.keywords.SystemColorKeyword;

/**
 * Only static final fields are declared, so the class is used without creating instances; an
 * instance would add no state. Because each field is final, reassigning a constant does not
 * compile, and changing a keyword means editing its string literal.
 */
public class NamedColors
{
	/**
	 * Each string goes to for__3 exactly as written, so spelling matters. Field names are
	 * camelCase with hyphens dropped, while the argument keeps them, as distributeSpace and
	 * "distribute-space" show. If any for__3 call here throws, class initialization fails with
	 * ExceptionInInitializerError, and later uses of the class then fail with
	 * NoClassDefFoundError.
	 */
	public static final SystemColorKeyword repeat = SystemColorKeyword.for__3("repeat");
	public static final SystemColorKeyword distributeSpace = SystemColorKeyword.for__3("distribute-space");
	public static final SystemColorKeyword lineEdge = SystemColorKeyword.for__3("line-edge");
	public static final SystemColorKeyword before = SystemColorKeyword.for__3("before");
	public static final SystemColorKeyword after = SystemColorKeyword.for__3("after");
	public static final SystemColorKeyword interCharacter = SystemColorKeyword.for__3("inter-character");
	public static final SystemColorKeyword meet = SystemColorKeyword.for__3("meet");
	public static final SystemColorKeyword slice = SystemColorKeyword.for__3("slice");
	public static final SystemColorKeyword landscape = SystemColorKeyword.for__3("landscape");
	public static final SystemColorKeyword portrait = SystemColorKeyword.for__3("portrait");
	/**
	 * Paper-size fields carry a paper prefix in Java, but the string handed to for__3 is only the
	 * short size code, such as "a5" for paperA5. Code that looks keywords up by text must use the
	 * bare code.
	 */
	public static final SystemColorKeyword paperA5 = SystemColorKeyword.for__3("a5");
	public static final SystemColorKeyword paperA4 = SystemColorKeyword.for__3("a4");
	public static final SystemColorKeyword paperA3 = SystemColorKeyword.for__3("a3");
	public static final SystemColorKeyword paperB5 = SystemColorKeyword.for__3("b5");
	public static final SystemColorKeyword paperB4 = SystemColorKeyword.for__3("b4");
	/**
	 * letter, legal and ledger have no paper prefix, so a search for paper-prefixed fields misses
	 * them even though they sit in the same run of size keywords.
	 */
	public static final SystemColorKeyword letter = SystemColorKeyword.for__3("letter");
	public static final SystemColorKeyword legal = SystemColorKeyword.for__3("legal");
	public static final SystemColorKeyword ledger = SystemColorKeyword.for__3("ledger");
	/**
	 * When the keyword is a single word, the field name equals the string exactly, as page, recto
	 * and verso show; only multi-word keywords differ between the two.
	 */
	public static final SystemColorKeyword page = SystemColorKeyword.for__3("page");
	public static final SystemColorKeyword recto = SystemColorKeyword.for__3("recto");
	public static final SystemColorKeyword verso = SystemColorKeyword.for__3("verso");
	public static final SystemColorKeyword column = SystemColorKeyword.for__3("column");
	public static final SystemColorKeyword region = SystemColorKeyword.for__3("region");
	public static final SystemColorKeyword avoidPage = SystemColorKeyword.for__3("avoid-page");
	public static final SystemColorKeyword avoidColumn = SystemColorKeyword.for__3("avoid-column");
	public static final SystemColorKeyword avoidRegion = SystemColorKeyword.for__3("avoid-region");
	public static final SystemColorKeyword balance = SystemColorKeyword.for__3("balance");
	public static final SystemColorKeyword forward = SystemColorKeyword.for__3("forward");
	public static final SystemColorKeyword reverse = SystemColorKeyword.for__3("reverse");
	public static final SystemColorKeyword slide = SystemColorKeyword.for__3("slide");
	public static final SystemColorKeyword alternate = SystemColorKeyword.for__3("alternate");
	public static final SystemColorKeyword infinite = SystemColorKeyword.for__3("infinite");
	/**
	 * Keywords from here to gridHeight are hyphenated multi-word strings. Renaming a field leaves
	 * its string untouched, so a caller that matches on text still sees the old keyword.
	 */
	public static final SystemColorKeyword noChange = SystemColorKeyword.for__3("no-change");
	public static final SystemColorKeyword resetSize = SystemColorKeyword.for__3("reset-size");
	public static final SystemColorKeyword fontSize = SystemColorKeyword.for__3("font-size");
	public static final SystemColorKeyword textSize = SystemColorKeyword.for__3("text-size");
	public static final SystemColorKeyword maxSize = SystemColorKeyword.for__3("max-size");
	public static final SystemColorKeyword excludeRuby = SystemColorKeyword.for__3("exclude-ruby");
	public static final SystemColorKeyword includeRuby = SystemColorKeyword.for__3("include-ruby");
	public static final SystemColorKeyword considerShifts = SystemColorKeyword.for__3("consider-shifts");
	public static final SystemColorKeyword disregardShifts = SystemColorKeyword.for__3("disregard-shifts");
	public static final SystemColorKeyword inlineLineHeight = SystemColorKeyword.for__3("inline-line-height");
	public static final SystemColorKeyword blockLineHeight = SystemColorKeyword.for__3("block-line-height");
	public static final SystemColorKeyword maxHeight = SystemColorKeyword.for__3("max-height");
	public static final SystemColorKeyword gridHeight = SystemColorKeyword.for__3("grid-height");
	public static final SystemColorKeyword scaleDown = SystemColorKeyword.for__3("scale-down");
	/**
	 * window and tab are single-word keywords, so their field names equal their strings.
	 */
	public static final SystemColorKeyword window = SystemColorKeyword.for__3("window");
	public static final SystemColorKeyword tab = SystemColorKeyword.for__3("tab");
	public static final SystemColorKeyword front = SystemColorKeyword.for__3("front");
	public static final SystemColorKeyword back = SystemColorKeyword.for__3("back");
	/**
	 * The three box keywords differ only in their first word (border, padding or content), each
	 * followed by "-box".
	 */
	public static final SystemColorKeyword borderBox = SystemColorKeyword.for__3("border-box");
	public static final SystemColorKeyword paddingBox = SystemColorKeyword.for__3("padding-box");
	public static final SystemColorKeyword contentBox = SystemColorKeyword.for__3("content-box");
	/**
	 * From caption to statusBar the multi-word strings still use hyphens, as in "message-box" for
	 * messageBox, which sets them apart from the colour names that follow.
	 */
	public static final SystemColorKeyword caption = SystemColorKeyword.for__3("caption");
	public static final SystemColorKeyword icon = SystemColorKeyword.for__3("icon");
	public static final SystemColorKeyword menu = SystemColorKeyword.for__3("menu");
	public static final SystemColorKeyword messageBox = SystemColorKeyword.for__3("message-box");
	public static final SystemColorKeyword smallCaption = SystemColorKeyword.for__3("small-caption");
	public static final SystemColorKeyword statusBar = SystemColorKeyword.for__3("status-bar");
	/**
	 * From here on the strings join their words without hyphens, so aliceBlue maps to "aliceblue",
	 * not "alice-blue". The capital letter in the field name is the only word boundary kept.
	 */
	public static final SystemColorKeyword aliceBlue = SystemColorKeyword.for__3("aliceblue");
	public static final SystemColorKeyword antiqueWhite = SystemColorKeyword.for__3("antiquewhite");
	public static final SystemColorKeyword aqua = SystemColorKeyword.for__3("aqua");
	public static final SystemColorKeyword aquamarine = SystemColorKeyword.for__3("aquamarine");
	public static final SystemColorKeyword azure = SystemColorKeyword.for__3("azure");
	public static final SystemColorKeyword beige = SystemColorKeyword.for__3("beige");
	public static final SystemColorKeyword bisque = SystemColorKeyword.for__3("bisque");
	public static final SystemColorKeyword black = SystemColorKeyword.for__3("black");
	public static final SystemColorKeyword blanchedAlmond = SystemColorKeyword.for__3("blanchedalmond");
	public static final SystemColorKeyword blue = SystemColorKeyword.for__3("blue");
	public static final SystemColorKeyword blueViolet = SystemColorKeyword.for__3("blueviolet");
	public static final SystemColorKeyword brown = SystemColorKeyword.for__3("brown");
	public static final SystemColorKeyword burlyWood = SystemColorKeyword.for__3("burlywood");
	public static final SystemColorKeyword cadetBlue = SystemColorKeyword.for__3("cadetblue");
	public static final SystemColorKeyword chartreuse = SystemColorKeyword.for__3("chartreuse");
	public static final SystemColorKeyword chocolate = SystemColorKeyword.for__3("chocolate");
	public static final SystemColorKeyword coral = SystemColorKeyword.for__3("coral");
	public static final SystemColorKeyword cornflowerBlue = SystemColorKeyword.for__3("cornflowerblue");
	public static final SystemColorKeyword cornsilk = SystemColorKeyword.for__3("cornsilk");
	public static final SystemColorKeyword crimson = SystemColorKeyword.for__3("crimson");
	public static final SystemColorKeyword cyan = SystemColorKeyword.for__3("cyan");
	public static final SystemColorKeyword darkBlue = SystemColorKeyword.for__3("darkblue");
	public static final SystemColorKeyword darkCyan = SystemColorKeyword.for__3("darkcyan");
	public static final SystemColorKeyword darkGoldenrod = SystemColorKeyword.for__3("darkgoldenrod");
	/**
	 * darkGray and darkGrey are two separate fields built from different strings, "darkgray" and
	 * "darkgrey". Code that compares keywords by text treats them as different, and this class
	 * does not link the two spellings.
	 */
	public static final SystemColorKeyword darkGray = SystemColorKeyword.for__3("darkgray");
	public static final SystemColorKeyword darkGreen = SystemColorKeyword.for__3("darkgreen");
	public static final SystemColorKeyword darkGrey = SystemColorKeyword.for__3("darkgrey");
	public static final SystemColorKeyword darkKhaki = SystemColorKeyword.for__3("darkkhaki");
	public static final SystemColorKeyword darkMagenta = SystemColorKeyword.for__3("darkmagenta");
	public static final SystemColorKeyword darkOliveGreen = SystemColorKeyword.for__3("darkolivegreen");
	public static final SystemColorKeyword darkOrange = SystemColorKeyword.for__3("darkorange");
	public static final SystemColorKeyword darkOrchid = SystemColorKeyword.for__3("darkorchid");
	public static final SystemColorKeyword darkRed = SystemColorKeyword.for__3("darkred");
	public static final SystemColorKeyword darkSalmon = SystemColorKeyword.for__3("darksalmon");
	public static final SystemColorKeyword darkSeaGreen = SystemColorKeyword.for__3("darkseagreen");
	public static final SystemColorKeyword darkSlateBlue = SystemColorKeyword.for__3("darkslateblue");
	/**
	 * The same gray/grey pairing repeats for darkSlateGray and darkSlateGrey, each built by its
	 * own for__3 call.
	 */
	public static final SystemColorKeyword darkSlateGray = SystemColorKeyword.for__3("darkslategray");
	public static final SystemColorKeyword darkSlateGrey = SystemColorKeyword.for__3("darkslategrey");
	public static final SystemColorKeyword darkTurquoise = SystemColorKeyword.for__3("darkturquoise");
	public static final SystemColorKeyword darkViolet = SystemColorKeyword.for__3("darkviolet");
	public static final SystemColorKeyword deepPink = SystemColorKeyword.for__3("deeppink");
	public static final SystemColorKeyword deepSkyBlue = SystemColorKeyword.for__3("deepskyblue");
	/**
	 * dimGray and dimGrey form a third pair; as with the others, each spelling gets its own for__3
	 * call and its own field.
	 */
	public static final SystemColorKeyword dimGray = SystemColorKeyword.for__3("dimgray");
	public static final SystemColorKeyword dimGrey = SystemColorKeyword.for__3("dimgrey");
	public static final SystemColorKeyword dodgerBlue = SystemColorKeyword.for__3("dodgerblue");
	public static final SystemColorKeyword firebrick = SystemColorKeyword.for__3("firebrick");
	public static final SystemColorKeyword floralWhite = SystemColorKeyword.for__3("floralwhite");
	public static final SystemColorKeyword forestGreen = SystemColorKeyword.for__3("forestgreen");
	/**
	 * fuchsia is the last constant declared. Since fields initialize in declaration order, it is
	 * the final for__3 call made when the class initializes.
	 */
	public static final SystemColorKeyword fuchsia = SystemColorKeyword.for__3("fuchsia");
}
