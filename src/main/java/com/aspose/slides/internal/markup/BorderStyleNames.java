/*
 * Converts between border style names and integer indices through one static NameIndexTable built
 * from a fixed list of names. indexOfStyle checks membership before looking up an index, so an
 * unrecognized name resolves to 0 instead of whatever indexOf reports for a missing key.
 * styleNameAt does the reverse lookup. Both static methods share the single table, and neither
 * method modifies it after class initialization.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.NameIndexTable;

public class BorderStyleNames
{
    /**
     * Built once at class load and shared by both lookups. Both lookups answer from this array's
     * contents and order, so editing the array changes the indices and names that callers get back
     * and may already have stored.
     */
    private final static NameIndexTable styleNames = new NameIndexTable(1, new String[]
    {
        "nil", "none", "single", "thick", "double", "dotted", "dashed", "dotDash", "dotDotDash", "triple", "thinThickSmallGap",
        "thickThinSmallGap", "thinThickThinSmallGap", "thinThickMediumGap", "thickThinMediumGap", "thinThickThinMediumGap",
        "thinThickLargeGap", "thickThinLargeGap", "thinThickThinLargeGap", "wave", "doubleWave", "dashSmallGap", "dashDotStroked",
        "threeDEmboss", "threeDEngrave", "outset", "inset", "apples", "archedScallops", "babyPacifier", "babyRattle",
        "", "balloonsHotAir", "basicBlackDashes", "basicBlackDots", "basicBlackSquares", "basicThinLines", "basicWhiteDashes",
        "basicWhiteDots", "basicWhiteSquares", "basicWideInline", "basicWideMidline", "basicWideOutline", "bats", "birds",
        "birdsFlight", "cabins", "cakeSlice", "candyCorn", "celticKnotwork", "certificateBanner", "chainLink", "champagneBottle",
        "checkedBarBlack", "checkedBarColor", "checkered", "christmasTree", "circlesLines", "circlesRectangles", "classicalWave",
        "clocks", "compass", "confetti", "confettiGrays", "confettiOutline", "confettiStreamers", "confettiWhite",
        "cornerTriangles", "couponCutoutDashes", "couponCutoutDots", "crazyMaze", "creaturesButterfly", "creaturesFish",
        "creaturesInsects", "creaturesLadyBug", "crossStitch", "", "decoArch", "decoArchColor", "decoBlocks", "diamondsGray",
        "doubleD", "doubleDiamonds", "earth1", "earth2", "eclipsingSquares1", "eclipsingSquares2", "eggsBlack", "fans", "film",
        "firecrackers", "flowersBlockPrint", "flowersDaisies", "flowersModern1", "flowersModern2", "flowersPansy", "flowersRedRose",
        "flowersRoses", "flowersTeacup", "flowersTiny", "gems", "gingerbreadMan", "gradient", "handmade1", "handmade2",
        "heartBalloon", "heartGray", "hearts", "heebieJeebies", "holly", "houseFunky", "hypnotic", "iceCreamCones", "lightBulb",
        "lightning1", "lightning2", "mapPins", "mapleLeaf", "mapleMuffins", "marquee", "marqueeToothed", "moons", "mosaic",
        "musicNotes", "northwest", "ovals", "packages", "palmsBlack", "palmsColor", "paperClips", "papyrus", "partyFavor",
        "partyGlass", "pencils", "people", "peopleWaving", "peopleHats", "poinsettias", "postageStamp", "pumpkin1", "pushPinNote2",
        "pushPinNote1", "pyramids", "pyramidsAbove", "quadrants", "rings", "safari", "sawtooth", "sawtoothGray", "scaredCat",
        "seattle", "shadowedSquares", "sharksTeeth", "shorebirdTracks", "skyrocket", "snowflakeFancy", "snowflakes", "sombrero",
        "southwest", "stars", "starsTop", "", "starsBlack", "starsShadowed", "", "swirligig", "tornPaper", "tornPaperBlack", "trees",
        "triangleParty", "triangles", "tribal1", "tribal2", "tribal3", "tribal4", "tribal5", "tribal6", "twistedLines1",
        "twistedLines2", "vine", "waveline", "weavingAngles", "weavingBraid", "weavingRibbon", "weavingStrips", "whiteFlowers",
        "woodwork", "xIllusions", "zanyTriangles", "", ""
    });

    /**
     * The contains check runs first so that unknown input falls back to 0 instead of reaching
     * indexOf. For example, a misspelled style name yields 0 and no lookup failure. Callers that
     * must tell unknown names apart need their own check.
     */
    public static int indexOfStyle(String name)
	{
		return styleNames.contains(name) ? styleNames.indexOf(name) : 0;
	}

	/**
	 * There is no range check here. Handling of an index outside the table is left entirely to
	 * NameIndexTable.nameAt.
	 */
	public static String styleNameAt(int index)
	{
		return styleNames.nameAt(index);
	}
}
