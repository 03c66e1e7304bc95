/*
 * Builds two fixed lookup tables once, during class initialization, and hands them out through
 * static getters. One table maps direction names such as "from-left" to TransitionInfo pairs. The
 * other maps "ooo-" prefixed effect names to AnimationEffect triples. Both are filled by static
 * blocks that run in source order before any getter can return, so a getter called after
 * initialization gets a fully filled map. The getters return the stored maps themselves, so every
 * caller shares the same two instances.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;

class PresetTables
{
	/**
	 * Maps a direction name to its TransitionInfo; as a static final field it is assigned exactly
	 * once, in the first static block.
	 */
	private static final Dictionary<String, TransitionInfo> transitionTypes;
	/**
	 * Maps an effect name to its AnimationEffect; it is filled by the second static block, after
	 * transitionTypes, during the same class initialization.
	 */
	private static final Dictionary<String, AnimationEffect> animationEffects;

	/**
	 * Returns the stored map itself, not a copy, so an entry added or removed through the result
	 * is seen by every later caller. If this call is the first use of the class, it also causes
	 * both tables to be built.
	 */
	public static Dictionary<String, TransitionInfo> getTransitionTypes()
	{
		return transitionTypes;
	}

	/**
	 * Follows the same sharing rule as getTransitionTypes: the result is the one stored map,
	 * already holding every row added in the second static block.
	 */
	public static Dictionary<String, AnimationEffect> getAnimationEffects()
	{
		return animationEffects;
	}

	/**
	 * Static blocks run once, in the order written. If any addItem call here throws,
	 * initialization fails with ExceptionInInitializerError, and later uses of the class raise
	 * NoClassDefFoundError.
	 */
	static
	{
		{
			// Each of the twenty rows pairs a name with two numbers. No first value repeats across
			// the rows and no second value repeats, so either number on its own picks out a single
			// row.
			transitionTypes = new Dictionary<String, TransitionInfo>();
			// For example, a lookup of "from-top" yields TransitionInfo(38, 1). The combined
			// "from-top-right" row below carries its own literal pair (40, 3), which is not
			// computed from the single-direction rows.
			transitionTypes.addItem("from-top", new TransitionInfo(38, 1));
			transitionTypes.addItem("from-right", new TransitionInfo(36, 2));
			transitionTypes.addItem("from-top-right", new TransitionInfo(40, 3));
			transitionTypes.addItem("from-bottom", new TransitionInfo(2, 4));
			transitionTypes.addItem("horizontal", new TransitionInfo(22, 10));
			transitionTypes.addItem("from-bottom-right", new TransitionInfo(4, 6));
			transitionTypes.addItem("from-left", new TransitionInfo(30, 8));
			transitionTypes.addItem("from-top-left", new TransitionInfo(39, 9));
			transitionTypes.addItem("vertical", new TransitionInfo(44, 5));
			transitionTypes.addItem("from-bottom-left", new TransitionInfo(3, 12));
			transitionTypes.addItem("", new TransitionInfo(25, 16));
			transitionTypes.addItem("vertical-in", new TransitionInfo(45, 21));
			transitionTypes.addItem("horizontal-in", new TransitionInfo(23, 26));
			transitionTypes.addItem("out", new TransitionInfo(32, 32));
			// From this row on, several second values run into the hundreds (544, 272, 288, 528),
			// while the other rows stay below 64. Any code that holds these values in a narrow
			// type needs at least ten bits.
			transitionTypes.addItem("out-from-screen-center", new TransitionInfo(34, 544));
			transitionTypes.addItem("vertical-out", new TransitionInfo(46, 37));
			transitionTypes.addItem("horizontal-out", new TransitionInfo(24, 42));
			transitionTypes.addItem("in-slightly", new TransitionInfo(28, 272));
			transitionTypes.addItem("out-slightly", new TransitionInfo(35, 288));
			transitionTypes.addItem("in-from-screen-center", new TransitionInfo(27, 528));
		}
	}

	/**
	 * Runs after the transition block because Java executes static initializers in source order.
	 * Rows are grouped by name prefix: entrance first, then emphasis, exit and motion path.
	 */
	static
	{
		{
			// In every prefixed row the first constructor argument follows the name prefix: 0 for
			// ooo-entrance-, 2 for ooo-emphasis-, 1 for ooo-exit- and 3 for ooo-motionpath-. A new
			// row needs the value that matches its prefix.
			animationEffects = new Dictionary<String, AnimationEffect>();
			// For example, a lookup of "ooo-entrance-appear" gives AnimationEffect(0, 0, 1):
			// category 0, which the whole entrance run shares, and third value 1, which starts the
			// run's strictly rising third values.
			animationEffects.addItem("ooo-entrance-appear", new AnimationEffect(0, 0, 1));
			animationEffects.addItem("", new AnimationEffect(0, 47, 2));
			animationEffects.addItem("ooo-entrance-venetian-blinds", new AnimationEffect(0, 4, 3));
			animationEffects.addItem("ooo-entrance-box", new AnimationEffect(0, 10, 4));
			animationEffects.addItem("ooo-entrance-checkerboard", new AnimationEffect(0, 20, 5));
			animationEffects.addItem("ooo-entrance-circle", new AnimationEffect(0, 21, 6));
			animationEffects.addItem("ooo-entrance-fly-in-slow", new AnimationEffect(0, 29, 7));
			animationEffects.addItem("ooo-entrance-diamond", new AnimationEffect(0, 35, 8));
			// The second argument alone does not identify a row: this row, "ooo-entrance-breaks",
			// "ooo-exit-dissolve", "ooo-exit-collapse" and "ooo-exit-breaks" all use 36. Only the
			// full triple tells them apart.
			animationEffects.addItem("ooo-entrance-dissolve-in", new AnimationEffect(0, 36, 9));
			animationEffects.addItem("ooo-entrance-fade-in", new AnimationEffect(0, 39, 10));
			animationEffects.addItem("ooo-entrance-flash-once", new AnimationEffect(0, 43, 11));
			animationEffects.addItem("ooo-entrance-peek-in", new AnimationEffect(0, 123, 12));
			animationEffects.addItem("ooo-entrance-plus", new AnimationEffect(0, 125, 13));
			animationEffects.addItem("ooo-entrance-random-bars", new AnimationEffect(0, 126, 14));
			animationEffects.addItem("ooo-entrance-spiral-in", new AnimationEffect(0, 133, 15));
			animationEffects.addItem("ooo-entrance-split", new AnimationEffect(0, 134, 16));
			animationEffects.addItem("ooo-entrance-stretchy", new AnimationEffect(0, 135, 17));
			animationEffects.addItem("ooo-entrance-diagonal-squares", new AnimationEffect(0, 109, 18));
			animationEffects.addItem("ooo-entrance-swivel", new AnimationEffect(0, 139, 19));
			animationEffects.addItem("ooo-entrance-wedge", new AnimationEffect(0, 146, 20));
			animationEffects.addItem("ooo-entrance-wheel", new AnimationEffect(0, 147, 21));
			animationEffects.addItem("ooo-entrance-wipe", new AnimationEffect(0, 149, 22));
			animationEffects.addItem("ooo-entrance-zoom", new AnimationEffect(0, 151, 23));
			animationEffects.addItem("ooo-entrance-random", new AnimationEffect(0, 127, 24));
			animationEffects.addItem("ooo-entrance-boomerang", new AnimationEffect(0, 8, 25));
			animationEffects.addItem("ooo-entrance-bounce", new AnimationEffect(0, 9, 26));
			animationEffects.addItem("ooo-entrance-colored-lettering", new AnimationEffect(0, 23, 27));
			animationEffects.addItem("ooo-entrance-movie-credits", new AnimationEffect(0, 30, 28));
			animationEffects.addItem("ooo-entrance-ease-in", new AnimationEffect(0, 37, 29));
			animationEffects.addItem("ooo-entrance-float", new AnimationEffect(0, 46, 30));
			animationEffects.addItem("ooo-entrance-turn-and-grow", new AnimationEffect(0, 50, 31));
			// Third values in the entrance run rise strictly from 1 to 58 but skip 32, 33, 36, 44,
			// 46 and 57. The third value is therefore not the row's position in the list, and the
			// gaps start here.
			animationEffects.addItem("ooo-entrance-breaks", new AnimationEffect(0, 36, 34));
			animationEffects.addItem("ooo-entrance-pinwheel", new AnimationEffect(0, 124, 35));
			animationEffects.addItem("ooo-entrance-rise-up", new AnimationEffect(0, 128, 37));
			animationEffects.addItem("ooo-entrance-falling-in", new AnimationEffect(0, 138, 38));
			animationEffects.addItem("ooo-entrance-thread", new AnimationEffect(0, 141, 39));
			animationEffects.addItem("ooo-entrance-unfold", new AnimationEffect(0, 143, 40));
			animationEffects.addItem("ooo-entrance-whip", new AnimationEffect(0, 148, 41));
			animationEffects.addItem("ooo-entrance-ascend", new AnimationEffect(0, 2, 42));
			animationEffects.addItem("ooo-entrance-center-revolve", new AnimationEffect(0, 13, 43));
			animationEffects.addItem("ooo-entrance-fade-in-and-swivel", new AnimationEffect(0, 40, 45));
			animationEffects.addItem("ooo-entrance-descend", new AnimationEffect(0, 34, 47));
			animationEffects.addItem("ooo-entrance-sling", new AnimationEffect(0, 130, 48));
			animationEffects.addItem("ooo-entrance-spin-in", new AnimationEffect(0, 132, 49));
			animationEffects.addItem("ooo-entrance-compress", new AnimationEffect(0, 27, 50));
			animationEffects.addItem("ooo-entrance-magnify", new AnimationEffect(0, 150, 51));
			animationEffects.addItem("ooo-entrance-curve-up", new AnimationEffect(0, 1, 52));
			animationEffects.addItem("ooo-entrance-fade-in-and-zoom", new AnimationEffect(0, 41, 53));
			animationEffects.addItem("ooo-entrance-glide", new AnimationEffect(0, 49, 54));
			animationEffects.addItem("ooo-entrance-expand", new AnimationEffect(0, 38, 55));
			animationEffects.addItem("ooo-entrance-flip", new AnimationEffect(0, 45, 56));
			animationEffects.addItem("ooo-entrance-fold", new AnimationEffect(0, 48, 58));
			// Emphasis rows use category 2 and restart the third value at 1. It rises strictly to
			// 36, with gaps at 11 to 13, 17 and 29.
			animationEffects.addItem("ooo-emphasis-fill-color", new AnimationEffect(2, 14, 1));
			animationEffects.addItem("ooo-emphasis-font", new AnimationEffect(2, 15, 2));
			animationEffects.addItem("ooo-emphasis-font-color", new AnimationEffect(2, 16, 3));
			animationEffects.addItem("ooo-emphasis-font-size", new AnimationEffect(2, 17, 4));
			animationEffects.addItem("ooo-emphasis-font-style", new AnimationEffect(2, 18, 5));
			animationEffects.addItem("ooo-emphasis-grow-and-shrink", new AnimationEffect(2, 51, 6));
			animationEffects.addItem("ooo-emphasis-line-color", new AnimationEffect(2, 19, 7));
			animationEffects.addItem("ooo-emphasis-spin", new AnimationEffect(2, 131, 8));
			animationEffects.addItem("ooo-emphasis-transparency", new AnimationEffect(2, 142, 9));
			animationEffects.addItem("ooo-emphasis-bold-flash", new AnimationEffect(2, 6, 10));
			animationEffects.addItem("ooo-emphasis-blast", new AnimationEffect(2, 3, 14));
			animationEffects.addItem("ooo-emphasis-bold-reveal", new AnimationEffect(2, 7, 15));
			animationEffects.addItem("ooo-emphasis-color-over-by-word", new AnimationEffect(2, 11, 16));
			animationEffects.addItem("ooo-emphasis-reveal-underline", new AnimationEffect(2, 12, 18));
			animationEffects.addItem("ooo-emphasis-color-blend", new AnimationEffect(2, 22, 19));
			animationEffects.addItem("ooo-emphasis-color-over-by-letter", new AnimationEffect(2, 24, 20));
			animationEffects.addItem("ooo-emphasis-complementary-color", new AnimationEffect(2, 25, 21));
			animationEffects.addItem("ooo-emphasis-complementary-color-2", new AnimationEffect(2, 26, 22));
			animationEffects.addItem("ooo-emphasis-contrasting-color", new AnimationEffect(2, 28, 23));
			animationEffects.addItem("ooo-emphasis-darken", new AnimationEffect(2, 32, 24));
			animationEffects.addItem("ooo-emphasis-desaturate", new AnimationEffect(2, 33, 25));
			animationEffects.addItem("ooo-emphasis-flash-bulb", new AnimationEffect(2, 42, 26));
			animationEffects.addItem("ooo-emphasis-flicker", new AnimationEffect(2, 44, 27));
			animationEffects.addItem("ooo-emphasis-grow-with-color", new AnimationEffect(2, 52, 28));
			animationEffects.addItem("ooo-emphasis-lighten", new AnimationEffect(2, 53, 30));
			animationEffects.addItem("ooo-emphasis-style-emphasis", new AnimationEffect(2, 137, 31));
			animationEffects.addItem("ooo-emphasis-teeter", new AnimationEffect(2, 140, 32));
			animationEffects.addItem("ooo-emphasis-vertical-highlight", new AnimationEffect(2, 120, 33));
			animationEffects.addItem("ooo-emphasis-wave", new AnimationEffect(2, 145, 34));
			animationEffects.addItem("ooo-emphasis-blink", new AnimationEffect(2, 5, 35));
			animationEffects.addItem("ooo-emphasis-shimmer", new AnimationEffect(2, 129, 36));
			// This is the only row in the whole table whose third value is 0.
			animationEffects.addItem("ooo-exit-disappear", new AnimationEffect(1, 31, 0));
			animationEffects.addItem("", new AnimationEffect(1, 0, 1));
			// Exit rows use category 1 and run parallel to the entrance run. From this row on, the
			// third values repeat the entrance sequence in the same order, gaps included. Most
			// exit rows also share their second value with the entrance row that has the same
			// third value, e.g. "ooo-entrance-wipe" is (0, 149, 22) and "ooo-exit-wipe" is (1,
			// 149, 22).
			animationEffects.addItem("ooo-exit-venetian-blinds", new AnimationEffect(1, 4, 3));
			animationEffects.addItem("ooo-exit-box", new AnimationEffect(1, 10, 4));
			animationEffects.addItem("ooo-exit-checkerboard", new AnimationEffect(1, 20, 5));
			animationEffects.addItem("ooo-exit-circle", new AnimationEffect(1, 21, 6));
			// The numbers can match even where the names differ: "ooo-entrance-fly-in-slow" is (0,
			// 29, 7) and this row is (1, 29, 7). Pairing rows by name suffix therefore does not
			// give the same pairs as pairing them by numbers.
			animationEffects.addItem("ooo-exit-crawl-out", new AnimationEffect(1, 29, 7));
			animationEffects.addItem("ooo-exit-diamond", new AnimationEffect(1, 35, 8));
			animationEffects.addItem("ooo-exit-dissolve", new AnimationEffect(1, 36, 9));
			animationEffects.addItem("ooo-exit-fade-out", new AnimationEffect(1, 39, 10));
			animationEffects.addItem("ooo-exit-flash-once", new AnimationEffect(1, 43, 11));
			animationEffects.addItem("ooo-exit-peek-out", new AnimationEffect(1, 123, 12));
			animationEffects.addItem("ooo-exit-plus", new AnimationEffect(1, 125, 13));
			animationEffects.addItem("ooo-exit-random-bars", new AnimationEffect(1, 126, 14));
			animationEffects.addItem("ooo-exit-spiral-out", new AnimationEffect(1, 133, 15));
			animationEffects.addItem("ooo-exit-split", new AnimationEffect(1, 134, 16));
			animationEffects.addItem("ooo-exit-collapse", new AnimationEffect(1, 36, 17));
			animationEffects.addItem("ooo-exit-diagonal-squares", new AnimationEffect(1, 136, 18));
			animationEffects.addItem("ooo-exit-swivel", new AnimationEffect(1, 139, 19));
			animationEffects.addItem("ooo-exit-wedge", new AnimationEffect(1, 146, 20));
			animationEffects.addItem("ooo-exit-wheel", new AnimationEffect(1, 147, 21));
			animationEffects.addItem("ooo-exit-wipe", new AnimationEffect(1, 149, 22));
			animationEffects.addItem("ooo-exit-zoom", new AnimationEffect(1, 151, 23));
			animationEffects.addItem("ooo-exit-random", new AnimationEffect(1, 127, 24));
			animationEffects.addItem("ooo-exit-boomerang", new AnimationEffect(1, 8, 25));
			animationEffects.addItem("ooo-exit-bounce", new AnimationEffect(1, 9, 26));
			animationEffects.addItem("ooo-exit-colored-lettering", new AnimationEffect(1, 23, 27));
			animationEffects.addItem("ooo-exit-movie-credits", new AnimationEffect(1, 30, 28));
			animationEffects.addItem("ooo-exit-ease-out", new AnimationEffect(1, 37, 29));
			animationEffects.addItem("ooo-exit-float", new AnimationEffect(1, 46, 30));
			animationEffects.addItem("ooo-exit-turn-and-grow", new AnimationEffect(1, 50, 31));
			animationEffects.addItem("ooo-exit-breaks", new AnimationEffect(1, 36, 34));
			animationEffects.addItem("ooo-exit-pinwheel", new AnimationEffect(1, 124, 35));
			animationEffects.addItem("ooo-exit-sink-down", new AnimationEffect(1, 128, 37));
			animationEffects.addItem("ooo-exit-swish", new AnimationEffect(1, 138, 38));
			animationEffects.addItem("ooo-exit-thread", new AnimationEffect(1, 141, 39));
			animationEffects.addItem("ooo-exit-unfold", new AnimationEffect(1, 143, 40));
			animationEffects.addItem("ooo-exit-whip", new AnimationEffect(1, 148, 41));
			animationEffects.addItem("ooo-exit-descend", new AnimationEffect(1, 34, 42));
			animationEffects.addItem("ooo-exit-center-revolve", new AnimationEffect(1, 13, 43));
			animationEffects.addItem("ooo-exit-fade-out-and-swivel", new AnimationEffect(1, 40, 45));
			animationEffects.addItem("ooo-exit-ascend", new AnimationEffect(1, 2, 47));
			animationEffects.addItem("ooo-exit-sling", new AnimationEffect(1, 130, 48));
			animationEffects.addItem("ooo-exit-fade-out-and-zoom", new AnimationEffect(1, 132, 49));
			animationEffects.addItem("ooo-exit-contract", new AnimationEffect(1, 27, 50));
			animationEffects.addItem("ooo-exit-spin-out", new AnimationEffect(1, 150, 51));
			animationEffects.addItem("ooo-exit-stretchy", new AnimationEffect(1, 1, 52));
			animationEffects.addItem("ooo-exit-magnify", new AnimationEffect(1, 41, 53));
			animationEffects.addItem("ooo-exit-curve-down", new AnimationEffect(1, 49, 54));
			animationEffects.addItem("ooo-exit-glide", new AnimationEffect(1, 38, 55));
			animationEffects.addItem("ooo-exit-flip", new AnimationEffect(1, 45, 56));
			animationEffects.addItem("ooo-exit-fold", new AnimationEffect(1, 48, 58));
			// Motion-path rows use category 3. Unlike the other runs, their third values are not
			// in ascending order, and within this first group of closed shapes they stay at 18 or
			// below.
			animationEffects.addItem("ooo-motionpath-4-point-star", new AnimationEffect(3, 58, 16));
			animationEffects.addItem("ooo-motionpath-5-point-star", new AnimationEffect(3, 59, 5));
			animationEffects.addItem("ooo-motionpath-6-point-star", new AnimationEffect(3, 60, 11));
			animationEffects.addItem("ooo-motionpath-8-point-star", new AnimationEffect(3, 61, 17));
			animationEffects.addItem("ooo-motionpath-circle", new AnimationEffect(3, 70, 1));
			animationEffects.addItem("ooo-motionpath-crescent-moon", new AnimationEffect(3, 71, 6));
			animationEffects.addItem("ooo-motionpath-diamond", new AnimationEffect(3, 80, 3));
			animationEffects.addItem("ooo-motionpath-equal-triangle", new AnimationEffect(3, 82, 13));
			animationEffects.addItem("ooo-motionpath-oval", new AnimationEffect(3, 95, 10));
			animationEffects.addItem("ooo-motionpath-heart", new AnimationEffect(3, 86, 9));
			animationEffects.addItem("ooo-motionpath-hexagon", new AnimationEffect(3, 88, 4));
			animationEffects.addItem("ooo-motionpath-octagon", new AnimationEffect(3, 95, 10));
			animationEffects.addItem("ooo-motionpath-parallelogram", new AnimationEffect(3, 96, 14));
			animationEffects.addItem("ooo-motionpath-pentagon", new AnimationEffect(3, 98, 15));
			animationEffects.addItem("ooo-motionpath-right-triangle", new AnimationEffect(3, 102, 2));
			animationEffects.addItem("ooo-motionpath-square", new AnimationEffect(3, 109, 7));
			animationEffects.addItem("ooo-motionpath-teardrop", new AnimationEffect(3, 112, 18));
			animationEffects.addItem("ooo-motionpath-trapezoid", new AnimationEffect(3, 113, 8));
			// These rows keep category 3, but every third value from here to the zigzag row lies
			// between 37 and 64, above the closed-shape group.
			animationEffects.addItem("ooo-motionpath-arc-down", new AnimationEffect(3, 62, 37));
			animationEffects.addItem("ooo-motionpath-arc-left", new AnimationEffect(3, 63, 51));
			animationEffects.addItem("ooo-motionpath-arc-right", new AnimationEffect(3, 64, 58));
			animationEffects.addItem("ooo-motionpath-arc-up", new AnimationEffect(3, 65, 44));
			animationEffects.addItem("ooo-motionpath-bounce-left", new AnimationEffect(3, 67, 41));
			animationEffects.addItem("ooo-motionpath-bounce-right", new AnimationEffect(3, 68, 54));
			animationEffects.addItem("ooo-motionpath-curvy-left", new AnimationEffect(3, 74, 48));
			animationEffects.addItem("ooo-motionpath-curvy-right", new AnimationEffect(3, 75, 61));
			animationEffects.addItem("ooo-motionpath-decaying-wave", new AnimationEffect(3, 77, 60));
			animationEffects.addItem("ooo-motionpath-diagonal-down-right", new AnimationEffect(3, 78, 49));
			animationEffects.addItem("ooo-motionpath-diagonal-up-right", new AnimationEffect(3, 79, 56));
			animationEffects.addItem("ooo-motionpath-down", new AnimationEffect(3, 81, 42));
			animationEffects.addItem("ooo-motionpath-funnel", new AnimationEffect(3, 85, 52));
			animationEffects.addItem("ooo-motionpath-spring", new AnimationEffect(3, 108, 53));
			animationEffects.addItem("ooo-motionpath-stairs-down", new AnimationEffect(3, 110, 62));
			animationEffects.addItem("ooo-motionpath-turn-down", new AnimationEffect(3, 114, 50));
			animationEffects.addItem("ooo-motionpath-turn-down-right", new AnimationEffect(3, 115, 63));
			animationEffects.addItem("ooo-motionpath-turn-up", new AnimationEffect(3, 116, 43));
			animationEffects.addItem("ooo-motionpath-turn-up-right", new AnimationEffect(3, 117, 57));
			animationEffects.addItem("ooo-motionpath-up", new AnimationEffect(3, 118, 64));
			animationEffects.addItem("ooo-motionpath-wave", new AnimationEffect(3, 121, 47));
			animationEffects.addItem("ooo-motionpath-zigzag", new AnimationEffect(3, 122, 38));
			// Apart from one row, this group's third values fall between 19 and 34, in the range
			// the two groups above leave unused.
			animationEffects.addItem("ooo-motionpath-bean", new AnimationEffect(3, 66, 31));
			animationEffects.addItem("ooo-motionpath-buzz-saw", new AnimationEffect(3, 69, 25));
			animationEffects.addItem("ooo-motionpath-curved-square", new AnimationEffect(3, 72, 20));
			animationEffects.addItem("ooo-motionpath-curved-x", new AnimationEffect(3, 73, 21));
			animationEffects.addItem("ooo-motionpath-curvy-star", new AnimationEffect(3, 76, 23));
			animationEffects.addItem("ooo-motionpath-figure-8-four", new AnimationEffect(3, 83, 28));
			animationEffects.addItem("ooo-motionpath-horizontal-figure-8", new AnimationEffect(3, 89, 26));
			animationEffects.addItem("ooo-motionpath-inverted-square", new AnimationEffect(3, 90, 34));
			animationEffects.addItem("ooo-motionpath-inverted-triangle", new AnimationEffect(3, 91, 33));
			animationEffects.addItem("ooo-motionpath-loop-de-loop", new AnimationEffect(3, 93, 24));
			animationEffects.addItem("ooo-motionpath-neutron", new AnimationEffect(3, 94, 29));
			animationEffects.addItem("ooo-motionpath-peanut", new AnimationEffect(3, 97, 27));
			animationEffects.addItem("ooo-motionpath-clover", new AnimationEffect(3, 70, 4095));
			animationEffects.addItem("ooo-motionpath-pointy-star", new AnimationEffect(3, 100, 19));
			animationEffects.addItem("ooo-motionpath-swoosh", new AnimationEffect(3, 111, 30));
			animationEffects.addItem("ooo-motionpath-vertical-figure-8", new AnimationEffect(3, 120, 22));
			animationEffects.addItem("ooo-motionpath-left", new AnimationEffect(3, 92, 35));
			animationEffects.addItem("ooo-motionpath-right", new AnimationEffect(3, 101, 63));
			animationEffects.addItem("ooo-motionpath-spiral-left", new AnimationEffect(3, 106, 55));
			animationEffects.addItem("ooo-motionpath-spiral-right", new AnimationEffect(3, 107, 46));
			// Sine-wave and the two s-curve rows use adjacent second values, 103 to 105, but
			// unrelated third values (40, 59, 39), so neither number can be derived from the
			// other.
			animationEffects.addItem("ooo-motionpath-sine-wave", new AnimationEffect(3, 105, 40));
			animationEffects.addItem("ooo-motionpath-s-curve-1", new AnimationEffect(3, 103, 59));
			animationEffects.addItem("ooo-motionpath-s-curve-2", new AnimationEffect(3, 104, 39));
			animationEffects.addItem("ooo-motionpath-heartbeat", new AnimationEffect(3, 86, 9));
		}
	}
}
