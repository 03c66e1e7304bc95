package com.aspose.slides;

/**
 Specifies the algorithm for converting an image to black and white.
*/
public final class BlackWhiteConversionMode extends com.aspose.slides.ms.System.Enum
{
    /**
     * Each registered name must keep the same value as its int constant below, for example
     * "Threshold50" with 6. Changing one without the other breaks lookup between names and values.
     */
    static
        {
        register(new Registration(BlackWhiteConversionMode.class, Integer.class) {
            {
                addConstant("Default", 0L);
                addConstant("Dithering", 1L);
                addConstant("DitheringFloydSteinberg", 2L);
                addConstant("Auto", 3L);
                addConstant("AutoOtsu", 4L);
                addConstant("Threshold25", 5L);
                addConstant("Threshold50", 6L);
                addConstant("Threshold75", 7L);
            }
        });
    }

	/**
	 Default.
	*/
	public static final int Default = 0;

	/**
	 Simple dithering.
	*/
	public static final int Dithering = 1;

	/**
	 Dithering with the Floyd-Steinberg algorithm.
	*/
	public static final int DitheringFloydSteinberg = 2;

	/**
	 Dithering with automatic threshold correction.
	*/
	public static final int Auto = 3;

	/**
	 Dithering with automatic Otsu's threshold correction.
	*/
	public static final int AutoOtsu = 4;

	/**
	 Dithering in color image with threshold at 1/4 of maximal intensity.
	*/
	public static final int Threshold25 = 5;

	/**
	 Dithering in color image with threshold at 1/2 of maximal intensity.
	*/
	public static final int Threshold50 = 6;

	/**
	 Dithering in color image with threshold at 3/4 of maximal intensity.
	*/
	public static final int Threshold75 = 7;

    /**
     * No instances are made; only the static int constants are used.
     */
    private BlackWhiteConversionMode() {
        super();
    }
}
