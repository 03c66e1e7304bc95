/*
 * Holds a fixed set of shared constant style values that other code reads straight from static
 * fields, since the class has no methods. Each typed value is made by passing an integer and the
 * argument 9 to StringConverter.convert, then handing the resulting string and a short type code
 * to TypedValue.create. Each keyword is made by Keyword.of from its literal text. All fields are
 * built once, top to bottom in source order, when the class is first initialized, so the order of
 * the factory calls is set by declaration order and not by which field is read first.
 */
package com.aspose.colors;

/**
 * No constructor is declared, so Java supplies a public no-argument one. An instance holds
 * nothing, because every field is static, so access goes through the class name. If any factory
 * call in the field initializers throws, class initialization fails with
 * ExceptionInInitializerError, and every later use of the class fails with NoClassDefFoundError
 * instead of retrying.
 */
public class NamedColors
{
	/**
	 * Every caller that reads this field shares this one Tokenizer instance. The final modifier
	 * only stops the reference from being reassigned and does not freeze the object, so any state
	 * Tokenizer keeps between calls is shared by all those callers.
	 */
	public final static com.aspose.colors.styles.values.Tokenizer tokenizer = new com.aspose.colors.styles.values.Tokenizer();
	// Typed values built from an integer and a type code
	public final static com.aspose.colors.styles.values.TypedValue value0 = com.aspose.colors.styles.values.TypedValue.create(com.aspose.slides.runtime.text.StringConverter.convert(0,
			9), (short)1);
	/**
	 * Fields in this run differ from their neighbours only in the first argument to convert. The
	 * second argument is 9 in every field of the class, and each field without a Kind suffix uses
	 * type code 1. The field name carries the integer, so value1 is built from convert(1, 9) with
	 * code 1.
	 */
	public final static com.aspose.colors.styles.values.TypedValue value1 = com.aspose.colors.styles.values.TypedValue.create(com.aspose.slides.runtime.text.StringConverter.convert(1,
			9), (short)1);
	public final static com.aspose.colors.styles.values.TypedValue value2 = com.aspose.colors.styles.values.TypedValue.create(com.aspose.slides.runtime.text.StringConverter.convert(2,
			9), (short)1);
	public final static com.aspose.colors.styles.values.TypedValue value8 = com.aspose.colors.styles.values.TypedValue.create(com.aspose.slides.runtime.text.StringConverter.convert(8,
			9), (short)1);
	public final static com.aspose.colors.styles.values.TypedValue value50 = com.aspose.colors.styles.values.TypedValue.create(com.aspose.slides.runtime.text.StringConverter.convert(50,
			9), (short)1);
	public final static com.aspose.colors.styles.values.TypedValue value80 = com.aspose.colors.styles.values.TypedValue.create(com.aspose.slides.runtime.text.StringConverter.convert(80,
			9), (short)1);
	/**
	 * Declaration order is not numeric order: value255 sits between value80 and value100. Static
	 * initializers run top to bottom, so moving a field changes when its convert and create calls
	 * run relative to the others.
	 */
	public final static com.aspose.colors.styles.values.TypedValue value255 = com.aspose.colors.styles.values.TypedValue.create(com.aspose.slides.runtime.text.StringConverter.convert(255,
			9), (short)1);
	/**
	 * value100 and value100Kind2 are both built from convert(100, 9) but pass different type
	 * codes, 1 here and 2 further down. Each is a separate create call, so whether the two compare
	 * equal is decided by TypedValue and not by this class.
	 */
	public final static com.aspose.colors.styles.values.TypedValue value100 = com.aspose.colors.styles.values.TypedValue.create(com.aspose.slides.runtime.text.StringConverter.convert(100,
			9), (short)1);
	public final static com.aspose.colors.styles.values.TypedValue value120 = com.aspose.colors.styles.values.TypedValue.create(com.aspose.slides.runtime.text.StringConverter.convert(120,
			9), (short)1);
	public final static com.aspose.colors.styles.values.TypedValue value180 = com.aspose.colors.styles.values.TypedValue.create(com.aspose.slides.runtime.text.StringConverter.convert(180,
			9), (short)1);
	public final static com.aspose.colors.styles.values.TypedValue value200 = com.aspose.colors.styles.values.TypedValue.create(com.aspose.slides.runtime.text.StringConverter.convert(200,
			9), (short)1);
	public final static com.aspose.colors.styles.values.TypedValue value300 = com.aspose.colors.styles.values.TypedValue.create(com.aspose.slides.runtime.text.StringConverter.convert(300,
			9), (short)1);
	public final static com.aspose.colors.styles.values.TypedValue value400 = com.aspose.colors.styles.values.TypedValue.create(com.aspose.slides.runtime.text.StringConverter.convert(400,
			9), (short)1);
	public final static com.aspose.colors.styles.values.TypedValue value500 = com.aspose.colors.styles.values.TypedValue.create(com.aspose.slides.runtime.text.StringConverter.convert(500,
			9), (short)1);
	public final static com.aspose.colors.styles.values.TypedValue value600 = com.aspose.colors.styles.values.TypedValue.create(com.aspose.slides.runtime.text.StringConverter.convert(600,
			9), (short)1);
	public final static com.aspose.colors.styles.values.TypedValue value700 = com.aspose.colors.styles.values.TypedValue.create(com.aspose.slides.runtime.text.StringConverter.convert(700,
			9), (short)1);
	public final static com.aspose.colors.styles.values.TypedValue value800 = com.aspose.colors.styles.values.TypedValue.create(com.aspose.slides.runtime.text.StringConverter.convert(800,
			9), (short)1);
	public final static com.aspose.colors.styles.values.TypedValue value900 = com.aspose.colors.styles.values.TypedValue.create(com.aspose.slides.runtime.text.StringConverter.convert(900,
			9), (short)1);
	/**
	 * From here on, a KindN suffix names the short code passed to create, so value0Kind2 is
	 * convert(0, 9) with code 2. The three Kind2 fields reuse the integers 0, 50 and 100, which
	 * also appear above with code 1.
	 */
	public final static com.aspose.colors.styles.values.TypedValue value0Kind2 = com.aspose.colors.styles.values.TypedValue.create(com.aspose.slides.runtime.text.StringConverter.convert(0,
			9), (short)2);
	public final static com.aspose.colors.styles.values.TypedValue value50Kind2 = com.aspose.colors.styles.values.TypedValue.create(com.aspose.slides.runtime.text.StringConverter.convert(50,
			9), (short)2);
	public final static com.aspose.colors.styles.values.TypedValue value100Kind2 = com.aspose.colors.styles.values.TypedValue.create(com.aspose.slides.runtime.text.StringConverter.convert(100,
			9), (short)2);
	/**
	 * This is the third field built from the integer 0, after value0 with code 1 and value0Kind2
	 * with code 2, and it uses code 11.
	 */
	public final static com.aspose.colors.styles.values.TypedValue value0Kind11 = com.aspose.colors.styles.values.TypedValue.create(com.aspose.slides.runtime.text.StringConverter.convert(0,
			9), (short)11);
	/**
	 * This field and value1Kind3 below both start from convert(1, 9), as value1 does, and differ
	 * only in their codes, 28 and 3.
	 */
	public final static com.aspose.colors.styles.values.TypedValue value1Kind28 = com.aspose.colors.styles.values.TypedValue.create(com.aspose.slides.runtime.text.StringConverter.convert(1,
			9), (short)28);
	public final static com.aspose.colors.styles.values.TypedValue value1Kind3 = com.aspose.colors.styles.values.TypedValue.create(com.aspose.slides.runtime.text.StringConverter.convert(1,
			9), (short)3);
	// Keyword values
	public final static com.aspose.colors.styles.values.Keyword comma = com.aspose.colors.styles.values.Keyword.of(",");
	/**
	 * Each keyword field wraps the exact lowercase text given to Keyword.of, and the comma keyword
	 * just above is built the same way from a single punctuation character. Renaming a field
	 * leaves its text alone, but editing the string literal changes what the keyword holds.
	 */
	public final static com.aspose.colors.styles.values.Keyword scroll = com.aspose.colors.styles.values.Keyword.of("scroll");
	public final static com.aspose.colors.styles.values.Keyword fixed = com.aspose.colors.styles.values.Keyword.of("fixed");
	public final static com.aspose.colors.styles.values.Keyword auto = com.aspose.colors.styles.values.Keyword.of("auto");
	public final static com.aspose.colors.styles.values.Keyword none = com.aspose.colors.styles.values.Keyword.of("none");
	public final static com.aspose.colors.styles.values.Keyword normal = com.aspose.colors.styles.values.Keyword.of("normal");
	/**
	 * Hyphenated texts become camelCase field names, so "left-side" is leftSide and "center-left"
	 * is centerLeft. This run is declared as left-side, far-left, left, center-left, center,
	 * center-right, right, far-right, right-side, followed by behind, leftwards and rightwards.
	 */
	public final static com.aspose.colors.styles.values.Keyword leftSide = com.aspose.colors.styles.values.Keyword.of("left-side");
	public final static com.aspose.colors.styles.values.Keyword farLeft = com.aspose.colors.styles.values.Keyword.of("far-left");
	public final static com.aspose.colors.styles.values.Keyword left = com.aspose.colors.styles.values.Keyword.of("left");
	public final static com.aspose.colors.styles.values.Keyword centerLeft = com.aspose.colors.styles.values.Keyword.of("center-left");
	/**
	 * Only one center field exists, so any code that needs the "center" text reads this single
	 * instance.
	 */
	public final static com.aspose.colors.styles.values.Keyword center = com.aspose.colors.styles.values.Keyword.of("center");
	public final static com.aspose.colors.styles.values.Keyword centerRight = com.aspose.colors.styles.values.Keyword.of("center-right");
	public final static com.aspose.colors.styles.values.Keyword right = com.aspose.colors.styles.values.Keyword.of("right");
	public final static com.aspose.colors.styles.values.Keyword farRight = com.aspose.colors.styles.values.Keyword.of("far-right");
	public final static com.aspose.colors.styles.values.Keyword rightSide = com.aspose.colors.styles.values.Keyword.of("right-side");
	public final static com.aspose.colors.styles.values.Keyword behind = com.aspose.colors.styles.values.Keyword.of("behind");
	public final static com.aspose.colors.styles.values.Keyword leftwards = com.aspose.colors.styles.values.Keyword.of("leftwards");
	public final static com.aspose.colors.styles.values.Keyword rightwards = com.aspose.colors.styles.values.Keyword.of("rightwards");
	public final static com.aspose.colors.styles.values.Keyword cover = com.aspose.colors.styles.values.Keyword.of("cover");
	public final static com.aspose.colors.styles.values.Keyword contain = com.aspose.colors.styles.values.Keyword.of("contain");
	public final static com.aspose.colors.styles.values.Keyword baseline = com.aspose.colors.styles.values.Keyword.of("baseline");
	public final static com.aspose.colors.styles.values.Keyword sub = com.aspose.colors.styles.values.Keyword.of("sub");
	/**
	 * The field is named superScript because super is a reserved word in Java and cannot be an
	 * identifier, but its text is still plain "super".
	 */
	public final static com.aspose.colors.styles.values.Keyword superScript = com.aspose.colors.styles.values.Keyword.of("super");
	public final static com.aspose.colors.styles.values.Keyword top = com.aspose.colors.styles.values.Keyword.of("top");
	public final static com.aspose.colors.styles.values.Keyword bottom = com.aspose.colors.styles.values.Keyword.of("bottom");
	public final static com.aspose.colors.styles.values.Keyword stretch = com.aspose.colors.styles.values.Keyword.of("stretch");
	public final static com.aspose.colors.styles.values.Keyword repeat = com.aspose.colors.styles.values.Keyword.of("repeat");
	public final static com.aspose.colors.styles.values.Keyword round = com.aspose.colors.styles.values.Keyword.of("round");
	public final static com.aspose.colors.styles.values.Keyword space = com.aspose.colors.styles.values.Keyword.of("space");
	public final static com.aspose.colors.styles.values.Keyword fill = com.aspose.colors.styles.values.Keyword.of("fill");
	public final static com.aspose.colors.styles.values.Keyword thin = com.aspose.colors.styles.values.Keyword.of("thin");
	public final static com.aspose.colors.styles.values.Keyword medium = com.aspose.colors.styles.values.Keyword.of("medium");
	public final static com.aspose.colors.styles.values.Keyword thick = com.aspose.colors.styles.values.Keyword.of("thick");
	public final static com.aspose.colors.styles.values.Keyword central = com.aspose.colors.styles.values.Keyword.of("central");
	public final static com.aspose.colors.styles.values.Keyword middle = com.aspose.colors.styles.values.Keyword.of("middle");
	/**
	 * Some texts here differ only by a "text-" prefix, as with after-edge and text-after-edge, or
	 * before-edge and text-before-edge. Each pair is two distinct fields made by two separate
	 * Keyword.of calls.
	 */
	public final static com.aspose.colors.styles.values.Keyword afterEdge = com.aspose.colors.styles.values.Keyword.of("after-edge");
	public final static com.aspose.colors.styles.values.Keyword textAfterEdge = com.aspose.colors.styles.values.Keyword.of("text-after-edge");
	public final static com.aspose.colors.styles.values.Keyword ideographic = com.aspose.colors.styles.values.Keyword.of("ideographic");
	public final static com.aspose.colors.styles.values.Keyword alphabetic = com.aspose.colors.styles.values.Keyword.of("alphabetic");
	public final static com.aspose.colors.styles.values.Keyword mathematical = com.aspose.colors.styles.values.Keyword.of("mathematical");
	public final static com.aspose.colors.styles.values.Keyword useScript = com.aspose.colors.styles.values.Keyword.of("use-script");
	public final static com.aspose.colors.styles.values.Keyword beforeEdge = com.aspose.colors.styles.values.Keyword.of("before-edge");
	public final static com.aspose.colors.styles.values.Keyword textBeforeEdge = com.aspose.colors.styles.values.Keyword.of("text-before-edge");
	public final static com.aspose.colors.styles.values.Keyword hanging = com.aspose.colors.styles.values.Keyword.of("hanging");
	public final static com.aspose.colors.styles.values.Keyword capsHeight = com.aspose.colors.styles.values.Keyword.of("caps-height");
	public final static com.aspose.colors.styles.values.Keyword initial = com.aspose.colors.styles.values.Keyword.of("initial");
	/**
	 * The run below, level, above, higher, lower is followed by the size texts from xx-small to
	 * xxx-large and then the relative texts larger and smaller.
	 */
	public final static com.aspose.colors.styles.values.Keyword below = com.aspose.colors.styles.values.Keyword.of("below");
	public final static com.aspose.colors.styles.values.Keyword level = com.aspose.colors.styles.values.Keyword.of("level");
	public final static com.aspose.colors.styles.values.Keyword above = com.aspose.colors.styles.values.Keyword.of("above");
	public final static com.aspose.colors.styles.values.Keyword higher = com.aspose.colors.styles.values.Keyword.of("higher");
	public final static com.aspose.colors.styles.values.Keyword lower = com.aspose.colors.styles.values.Keyword.of("lower");
	/**
	 * Each leading x in the text stays a lowercase x in the field name, and the next part is
	 * capitalized, so "xx-small" is xxSmall and "xxx-large" is xxxLarge.
	 */
	public final static com.aspose.colors.styles.values.Keyword xxSmall = com.aspose.colors.styles.values.Keyword.of("xx-small");
	public final static com.aspose.colors.styles.values.Keyword xSmall = com.aspose.colors.styles.values.Keyword.of("x-small");
	public final static com.aspose.colors.styles.values.Keyword small = com.aspose.colors.styles.values.Keyword.of("small");
	public final static com.aspose.colors.styles.values.Keyword large = com.aspose.colors.styles.values.Keyword.of("large");
	public final static com.aspose.colors.styles.values.Keyword xLarge = com.aspose.colors.styles.values.Keyword.of("x-large");
	public final static com.aspose.colors.styles.values.Keyword xxLarge = com.aspose.colors.styles.values.Keyword.of("xx-large");
	public final static com.aspose.colors.styles.values.Keyword xxxLarge = com.aspose.colors.styles.values.Keyword.of("xxx-large");
	public final static com.aspose.colors.styles.values.Keyword larger = com.aspose.colors.styles.values.Keyword.of("larger");
	public final static com.aspose.colors.styles.values.Keyword smaller = com.aspose.colors.styles.values.Keyword.of("smaller");
	/**
	 * The remaining runs share a four-step pattern: an x- text, two plain texts, then another x-
	 * text. They are x-low, low, high, x-high; x-soft, soft, loud, x-loud; and x-slow, slow, fast,
	 * x-fast.
	 */
	public final static com.aspose.colors.styles.values.Keyword xLow = com.aspose.colors.styles.values.Keyword.of("x-low");
	public final static com.aspose.colors.styles.values.Keyword low = com.aspose.colors.styles.values.Keyword.of("low");
	public final static com.aspose.colors.styles.values.Keyword high = com.aspose.colors.styles.values.Keyword.of("high");
	public final static com.aspose.colors.styles.values.Keyword xHigh = com.aspose.colors.styles.values.Keyword.of("x-high");
	public final static com.aspose.colors.styles.values.Keyword xSoft = com.aspose.colors.styles.values.Keyword.of("x-soft");
	public final static com.aspose.colors.styles.values.Keyword soft = com.aspose.colors.styles.values.Keyword.of("soft");
	public final static com.aspose.colors.styles.values.Keyword loud = com.aspose.colors.styles.values.Keyword.of("loud");
	public final static com.aspose.colors.styles.values.Keyword xLoud = com.aspose.colors.styles.values.Keyword.of("x-loud");
	public final static com.aspose.colors.styles.values.Keyword xSlow = com.aspose.colors.styles.values.Keyword.of("x-slow");
	public final static com.aspose.colors.styles.values.Keyword slow = com.aspose.colors.styles.values.Keyword.of("slow");
	public final static com.aspose.colors.styles.values.Keyword fast = com.aspose.colors.styles.values.Keyword.of("fast");
	public final static com.aspose.colors.styles.values.Keyword xFast = com.aspose.colors.styles.values.Keyword.of("x-fast");
	/**
	 * As the last field, its Keyword.of call is the last step of class initialization, and any
	 * field added below it runs after it.
	 */
	public final static com.aspose.colors.styles.values.Keyword faster = com.aspose.colors.styles.values.Keyword.of("faster");

}
