/*
 * Fixed lookup tables between the powers of two 2 to 256 and their exponents 1 to 8, built once
 * when the class loads.
 */
package com.aspose.slides.internal.palette;

import com.aspose.slides.Collections.Generic.Dictionary;

class Log2Table {
	private static final Dictionary<Integer, Integer> log2Map;
	private static final Dictionary<Integer, Integer> powerMap;

	static {
		log2Map = new Dictionary<Integer, Integer>();
		log2Map.addItem(2, 1);
		log2Map.addItem(4, 2);
		log2Map.addItem(8, 3);
		log2Map.addItem(16, 4);
		log2Map.addItem(32, 5);
		log2Map.addItem(64, 6);
		log2Map.addItem(128, 7);
		log2Map.addItem(256, 8);
		powerMap = new Dictionary<Integer, Integer>();
		powerMap.addItem(1, 2);
		powerMap.addItem(2, 4);
		powerMap.addItem(3, 8);
		powerMap.addItem(4, 16);
		powerMap.addItem(5, 32);
		powerMap.addItem(6, 64);
		powerMap.addItem(7, 128);
		powerMap.addItem(8, 256);
	}

	public static int powerOfTwo(int logarithm) {
		// Only exponents 1 through 8 are keys, so 4 gives 16 and 8 gives 256.
		return powerMap.get_Item(logarithm);
	}


}
