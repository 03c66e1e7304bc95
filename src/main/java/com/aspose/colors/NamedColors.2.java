/*
 * Holds a fixed table of public constants, each built once by passing a lowercase CSS keyword
 * string to SystemColorKeyword.fromString. Despite the class and type names, most of the strings
 * are keywords for properties other than color, such as border style, cursor, display, list
 * markers, white-space handling and font alternates. Every field is static final and is set in
 * declaration order when the class is first initialized, so reading any one constant runs every
 * fromString call in the file. If one of those calls throws, class initialization fails and none
 * of the constants can be used.
 */
package com.aspose.colors;

import com.aspose.colors.styles.keywords.SystemColorKeyword;

/**
 * The class has no instance members, so an object made with the implicit public constructor
 * carries nothing of its own; callers reach the constants through the class name.
 */
public class NamedColors {
	
	/**
	 * Only the string literal reaches fromString, so the field name and the keyword are
	 * independent. Renaming a field breaks callers at compile time but leaves the keyword
	 * unchanged, while editing a literal silently changes the keyword that every caller gets.
	 */
	public static final SystemColorKeyword repeat = SystemColorKeyword.fromString("repeat");
	
	public static final SystemColorKeyword slower = SystemColorKeyword.fromString("slower");
	
	/**
	 * Hyphenated literals keep their hyphens, and each field name drops the hyphen and capitalizes
	 * the next letter. For example, x-weak becomes xWeak and decimal-leading-zero becomes
	 * decimalLeadingZero, and every hyphenated keyword below follows this pattern.
	 */
	public static final SystemColorKeyword xWeak = SystemColorKeyword.fromString("x-weak");
	
	public static final SystemColorKeyword weak = SystemColorKeyword.fromString("weak");
	
	public static final SystemColorKeyword strong = SystemColorKeyword.fromString("strong");
	
	public static final SystemColorKeyword xStrong = SystemColorKeyword.fromString("x-strong");
	
	public static final SystemColorKeyword here = SystemColorKeyword.fromString("here");
	
	public static final SystemColorKeyword bold = SystemColorKeyword.fromString("bold");
	
	public static final SystemColorKeyword current = SystemColorKeyword.fromString("current");
	
	public static final SystemColorKeyword root = SystemColorKeyword.fromString("root");
	
	public static final SystemColorKeyword parent = SystemColorKeyword.fromString("parent");
	
	/**
	 * The literal new is a Java reserved word and cannot be a field name, so this constant is
	 * called newValue. The same rule gives doubleStyle, staticPosition and defaultCursor below for
	 * the literals double, static and default.
	 */
	public static final SystemColorKeyword newValue = SystemColorKeyword.fromString("new");
	
	public static final SystemColorKeyword modal = SystemColorKeyword.fromString("modal");
	
	public static final SystemColorKeyword all = SystemColorKeyword.fromString("all");
	
	/**
	 * These literals carry the text- prefix, unlike textCursor further down, whose literal is the
	 * bare word text.
	 */
	public static final SystemColorKeyword textTop = SystemColorKeyword.fromString("text-top");
	
	public static final SystemColorKeyword textBottom = SystemColorKeyword.fromString("text-bottom");
	
	public static final SystemColorKeyword mix = SystemColorKeyword.fromString("mix");
	
	public static final SystemColorKeyword last = SystemColorKeyword.fromString("last");
	
	/**
	 * Stylistic through annotation are names used by the CSS font-variant-alternates property.
	 * Here they are passed bare, with no parentheses or arguments.
	 */
	public static final SystemColorKeyword stylistic = SystemColorKeyword.fromString("stylistic");
	
	public static final SystemColorKeyword historicalForms = SystemColorKeyword.fromString("historical-forms");
	
	public static final SystemColorKeyword styleset = SystemColorKeyword.fromString("styleset");
	
	public static final SystemColorKeyword characterVariant = SystemColorKeyword.fromString("character-variant");
	
	public static final SystemColorKeyword swash = SystemColorKeyword.fromString("swash");
	
	public static final SystemColorKeyword ornaments = SystemColorKeyword.fromString("ornaments");
	
	public static final SystemColorKeyword annotation = SystemColorKeyword.fromString("annotation");
	
	public static final SystemColorKeyword fromImage = SystemColorKeyword.fromString("from-image");
	
	public static final SystemColorKeyword snap = SystemColorKeyword.fromString("snap");
	
	/**
	 * The two axis variants and no-repeat are CSS background-repeat keywords, and they sit apart
	 * from the plain repeat at the top of the class.
	 */
	public static final SystemColorKeyword repeatX = SystemColorKeyword.fromString("repeat-x");
	
	public static final SystemColorKeyword repeatY = SystemColorKeyword.fromString("repeat-y");
	
	public static final SystemColorKeyword noRepeat = SystemColorKeyword.fromString("no-repeat");
	
	/**
	 * Hidden through outset are the CSS border-style keywords other than none, and doubleStyle
	 * carries the literal double.
	 */
	public static final SystemColorKeyword hidden = SystemColorKeyword.fromString("hidden");
	
	public static final SystemColorKeyword dotted = SystemColorKeyword.fromString("dotted");
	
	public static final SystemColorKeyword dashed = SystemColorKeyword.fromString("dashed");
	
	public static final SystemColorKeyword solid = SystemColorKeyword.fromString("solid");
	
	public static final SystemColorKeyword doubleStyle = SystemColorKeyword.fromString("double");
	
	public static final SystemColorKeyword groove = SystemColorKeyword.fromString("groove");
	
	public static final SystemColorKeyword ridge = SystemColorKeyword.fromString("ridge");
	
	public static final SystemColorKeyword inset = SystemColorKeyword.fromString("inset");
	
	public static final SystemColorKeyword outset = SystemColorKeyword.fromString("outset");
	
	/**
	 * Collapse and separate are the two CSS border-collapse keywords.
	 */
	public static final SystemColorKeyword collapse = SystemColorKeyword.fromString("collapse");
	
	public static final SystemColorKeyword separate = SystemColorKeyword.fromString("separate");
	
	/**
	 * These three constants carry CSS position keywords, and staticPosition holds the literal
	 * static.
	 */
	public static final SystemColorKeyword staticPosition = SystemColorKeyword.fromString("static");
	
	public static final SystemColorKeyword relative = SystemColorKeyword.fromString("relative");
	
	public static final SystemColorKeyword absolute = SystemColorKeyword.fromString("absolute");
	
	/**
	 * Crosshair through progress are CSS cursor keywords. The eight *-resize names follow compass
	 * points, so ne-resize points north-east and w-resize points west.
	 */
	public static final SystemColorKeyword crosshair = SystemColorKeyword.fromString("crosshair");
	
	public static final SystemColorKeyword defaultCursor = SystemColorKeyword.fromString("default");
	
	public static final SystemColorKeyword pointer = SystemColorKeyword.fromString("pointer");
	
	public static final SystemColorKeyword move = SystemColorKeyword.fromString("move");
	
	public static final SystemColorKeyword eResize = SystemColorKeyword.fromString("e-resize");
	
	public static final SystemColorKeyword neResize = SystemColorKeyword.fromString("ne-resize");
	
	public static final SystemColorKeyword nwResize = SystemColorKeyword.fromString("nw-resize");
	
	public static final SystemColorKeyword nResize = SystemColorKeyword.fromString("n-resize");
	
	public static final SystemColorKeyword seResize = SystemColorKeyword.fromString("se-resize");
	
	public static final SystemColorKeyword swResize = SystemColorKeyword.fromString("sw-resize");
	
	public static final SystemColorKeyword sResize = SystemColorKeyword.fromString("s-resize");
	
	public static final SystemColorKeyword wResize = SystemColorKeyword.fromString("w-resize");
	
	/**
	 * The field is named textCursor, but its literal is just text, the same string a caller would
	 * expect from the cursor property.
	 */
	public static final SystemColorKeyword textCursor = SystemColorKeyword.fromString("text");
	
	public static final SystemColorKeyword wait = SystemColorKeyword.fromString("wait");
	
	public static final SystemColorKeyword help = SystemColorKeyword.fromString("help");
	
	public static final SystemColorKeyword progress = SystemColorKeyword.fromString("progress");
	
	/**
	 * Inline through table-caption are CSS display keywords, and the table-* group mirrors the
	 * parts of an HTML table from row group down to cell and caption.
	 */
	public static final SystemColorKeyword inline = SystemColorKeyword.fromString("inline");
	
	public static final SystemColorKeyword block = SystemColorKeyword.fromString("block");
	
	public static final SystemColorKeyword listItem = SystemColorKeyword.fromString("list-item");
	
	public static final SystemColorKeyword runIn = SystemColorKeyword.fromString("run-in");
	
	public static final SystemColorKeyword inlineBlock = SystemColorKeyword.fromString("inline-block");
	
	public static final SystemColorKeyword table = SystemColorKeyword.fromString("table");
	
	public static final SystemColorKeyword inlineTable = SystemColorKeyword.fromString("inline-table");
	
	public static final SystemColorKeyword tableRowGroup = SystemColorKeyword.fromString("table-row-group");
	
	public static final SystemColorKeyword tableHeaderGroup = SystemColorKeyword.fromString("table-header-group");
	
	public static final SystemColorKeyword tableFooterGroup = SystemColorKeyword.fromString("table-footer-group");
	
	public static final SystemColorKeyword tableRow = SystemColorKeyword.fromString("table-row");
	
	public static final SystemColorKeyword tableColumnGroup = SystemColorKeyword.fromString("table-column-group");
	
	public static final SystemColorKeyword tableColumn = SystemColorKeyword.fromString("table-column");
	
	public static final SystemColorKeyword tableCell = SystemColorKeyword.fromString("table-cell");
	
	public static final SystemColorKeyword tableCaption = SystemColorKeyword.fromString("table-caption");
	
	public static final SystemColorKeyword both = SystemColorKeyword.fromString("both");
	
	public static final SystemColorKeyword visible = SystemColorKeyword.fromString("visible");
	
	/**
	 * Ltr and rtl are the two CSS direction keywords.
	 */
	public static final SystemColorKeyword ltr = SystemColorKeyword.fromString("ltr");
	
	public static final SystemColorKeyword rtl = SystemColorKeyword.fromString("rtl");
	
	/**
	 * Loose and strict are CSS line-break keywords, and keep-all and break-all that follow are
	 * word-break keywords.
	 */
	public static final SystemColorKeyword loose = SystemColorKeyword.fromString("loose");
	
	public static final SystemColorKeyword strict = SystemColorKeyword.fromString("strict");
	
	public static final SystemColorKeyword keepAll = SystemColorKeyword.fromString("keep-all");
	
	public static final SystemColorKeyword breakAll = SystemColorKeyword.fromString("break-all");
	
	/**
	 * Show and hide are CSS empty-cells keywords, invert is an outline-color keyword, and inside
	 * and outside are list-style-position keywords.
	 */
	public static final SystemColorKeyword show = SystemColorKeyword.fromString("show");
	
	public static final SystemColorKeyword hide = SystemColorKeyword.fromString("hide");
	
	public static final SystemColorKeyword invert = SystemColorKeyword.fromString("invert");
	
	public static final SystemColorKeyword inside = SystemColorKeyword.fromString("inside");
	
	public static final SystemColorKeyword outside = SystemColorKeyword.fromString("outside");
	
	/**
	 * Disc through upper-alpha are CSS list-style-type marker keywords. Lower-alpha and
	 * upper-alpha name the same sequences as lower-latin and upper-latin, yet each has its own
	 * constant built from its own literal.
	 */
	public static final SystemColorKeyword disc = SystemColorKeyword.fromString("disc");
	
	public static final SystemColorKeyword circle = SystemColorKeyword.fromString("circle");
	
	public static final SystemColorKeyword square = SystemColorKeyword.fromString("square");
	
	public static final SystemColorKeyword decimal = SystemColorKeyword.fromString("decimal");
	
	public static final SystemColorKeyword decimalLeadingZero = SystemColorKeyword.fromString("decimal-leading-zero");
	
	public static final SystemColorKeyword lowerRoman = SystemColorKeyword.fromString("lower-roman");
	
	public static final SystemColorKeyword upperRoman = SystemColorKeyword.fromString("upper-roman");
	
	public static final SystemColorKeyword lowerGreek = SystemColorKeyword.fromString("lower-greek");
	
	public static final SystemColorKeyword lowerLatin = SystemColorKeyword.fromString("lower-latin");
	
	public static final SystemColorKeyword upperLatin = SystemColorKeyword.fromString("upper-latin");
	
	public static final SystemColorKeyword armenian = SystemColorKeyword.fromString("armenian");
	
	public static final SystemColorKeyword georgian = SystemColorKeyword.fromString("georgian");
	
	public static final SystemColorKeyword lowerAlpha = SystemColorKeyword.fromString("lower-alpha");
	
	public static final SystemColorKeyword upperAlpha = SystemColorKeyword.fromString("upper-alpha");
	
	public static final SystemColorKeyword silent = SystemColorKeyword.fromString("silent");
	
	/**
	 * Pre through pre-line are CSS white-space keywords. Nowrap has no hyphen, so its field name
	 * is all lowercase like the literal.
	 */
	public static final SystemColorKeyword pre = SystemColorKeyword.fromString("pre");
	
	public static final SystemColorKeyword nowrap = SystemColorKeyword.fromString("nowrap");
	
	public static final SystemColorKeyword preWrap = SystemColorKeyword.fromString("pre-wrap");
	
	public static final SystemColorKeyword preLine = SystemColorKeyword.fromString("pre-line");
	
	/**
	 * Justify is a CSS text-align keyword.
	 */
	public static final SystemColorKeyword justify = SystemColorKeyword.fromString("justify");
	
	/**
	 * Underline is the last constant to be initialized. A field added after it would be set later
	 * still, which matters only if some initializer reads a field declared below it and would then
	 * see null.
	 */
	public static final SystemColorKeyword underline = SystemColorKeyword.fromString("underline");
	
}
