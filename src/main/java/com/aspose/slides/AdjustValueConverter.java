/*
 * Translates between integer adjust lists counted in 21600 units and the AdjustGuide values of a
 * shape, and holds many small code-to-code lookups for sizes, text anchors, date field names and
 * view types. applyAdjust and readAdjust are the entry points for adjust values: each looks up the
 * shape type code in pathBuilders or pathReaders and otherwise falls back to writeArcAdjust or
 * readArcAdjust, which scale by 1000/216 so that 21600 becomes 100000. The other write/read pairs
 * are static formulas with the same parameters, and most read methods undo the arithmetic of the
 * matching write method up to rounding. All state is static: field initializers build the lookup
 * tables, and the static block at the end fills indexTable and both dictionaries. Java runs that
 * block after every field initializer above it, and no method here modifies a table afterwards.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;

import java.awt.Dimension;

class AdjustValueConverter {
	/**
	 * Key and value alternate in one flat array: Integer codes 0 through 25, each paired with a
	 * Byte. Several codes share a byte (2, 6, 12, 14 and 18 all give 1), so the byte alone does
	 * not identify a code. charTable, elseTable, gotoTable and longTable hold the byte-to-code
	 * entries that lead back. For example, 19 gives byte 8, and gotoTable maps 8 back to 19.
	 */
	private static final com.aspose.slides.lookup.TwoWayMap caseTable = new com.aspose.slides.lookup.TwoWayMap
			(new Object[] { Integer.valueOf(0), Byte.valueOf((byte) -1), Integer.valueOf(1), Byte.valueOf((byte) 0), 
					Integer.valueOf(2), Byte.valueOf((byte) 1), Integer.valueOf(3), Byte.valueOf((byte) 2), 
					Integer.valueOf(4), Byte.valueOf((byte) 3), Integer.valueOf(5), Byte.valueOf((byte) 14), 
					Integer.valueOf(6), Byte.valueOf((byte) 1), Integer.valueOf(7), Byte.valueOf((byte) 4), 
					Integer.valueOf(8), Byte.valueOf((byte) 5), Integer.valueOf(9), Byte.valueOf((byte) 6), 
					Integer.valueOf(10), Byte.valueOf((byte) 7), Integer.valueOf(11), Byte.valueOf((byte) 14), 
					Integer.valueOf(12), Byte.valueOf((byte) 1), Integer.valueOf(13), Byte.valueOf((byte) 0),
					Integer.valueOf(14), Byte.valueOf((byte) 1), Integer.valueOf(15), Byte.valueOf((byte) 2), 
					Integer.valueOf(16), Byte.valueOf((byte) 3), Integer.valueOf(17), Byte.valueOf((byte) 0), 
					Integer.valueOf(18), Byte.valueOf((byte) 1), Integer.valueOf(19), Byte.valueOf((byte) 8), 
					Integer.valueOf(20), Byte.valueOf((byte) 9), Integer.valueOf(21), Byte.valueOf((byte) 10), 
					Integer.valueOf(22), Byte.valueOf((byte) 12), Integer.valueOf(23), Byte.valueOf((byte) 12), 
					Integer.valueOf(24), Byte.valueOf((byte) 13), Integer.valueOf(25), Byte.valueOf((byte) 8) });
	/**
	 * Reverses caseTable for codes 1 through 10; for example, byte 14 gives 5 because caseTable
	 * maps 5 to 14. Byte 1 is listed as a key twice, for 2 and for 6, so what charLookup returns
	 * for it depends on how TwoWayMap treats a repeated key.
	 */
	private static final com.aspose.slides.lookup.TwoWayMap charTable = new com.aspose.slides.lookup.TwoWayMap
			(new Object[] { Byte.valueOf((byte) 0), Integer.valueOf(1), Byte.valueOf((byte) 1), Integer.valueOf(2), 
					Byte.valueOf((byte) 2), Integer.valueOf(3), Byte.valueOf((byte) 3), Integer.valueOf(4), 
					Byte.valueOf((byte) 14), Integer.valueOf(5), Byte.valueOf((byte) 1), Integer.valueOf(6), 
					Byte.valueOf((byte) 4), Integer.valueOf(7), Byte.valueOf((byte) 5), Integer.valueOf(8), 
					Byte.valueOf((byte) 6), Integer.valueOf(9), Byte.valueOf((byte) 7), Integer.valueOf(10) });
	/**
	 * Reverses caseTable for codes 11 and 12 only: byte 14 gives 11 and byte 1 gives 12. charTable
	 * maps the same bytes to other codes, so the lookup the caller chooses decides which code a
	 * byte stands for.
	 */
	private static final com.aspose.slides.lookup.TwoWayMap elseTable = new com.aspose.slides.lookup.TwoWayMap
			(new Object[] { Byte.valueOf((byte) 14), Integer.valueOf(11), Byte.valueOf((byte) 1), Integer.valueOf(12) });
	/**
	 * Reverses caseTable for codes 13 to 16, 19 to 22 and 24, keyed by their bytes. gotoLookup
	 * reads it when the special flag is 0; for example, byte 8 gives 19.
	 */
	private static final com.aspose.slides.lookup.TwoWayMap gotoTable = new com.aspose.slides.lookup.TwoWayMap
			(new Object[] { Byte.valueOf((byte) 0), Integer.valueOf(13), Byte.valueOf((byte) 1), Integer.valueOf(14), 
					Byte.valueOf((byte) 2), Integer.valueOf(15), Byte.valueOf((byte) 3), Integer.valueOf(16), 
					Byte.valueOf((byte) 8), Integer.valueOf(19), Byte.valueOf((byte) 9), Integer.valueOf(20), 
					Byte.valueOf((byte) 10), Integer.valueOf(21), Byte.valueOf((byte) 12), Integer.valueOf(22), 
					Byte.valueOf((byte) 13), Integer.valueOf(24) });
	/**
	 * Holds the three codes that fillCaseFlags marks special (17, 18 and 25), keyed by their
	 * caseTable bytes 0, 1 and 8. So gotoLookup(0, 1) returns 17 while gotoLookup(0, 0) returns 13
	 * from gotoTable.
	 */
	private static final com.aspose.slides.lookup.TwoWayMap longTable = new com.aspose.slides.lookup.TwoWayMap
			(new Object[] { Byte.valueOf((byte) 0), Integer.valueOf(17), Byte.valueOf((byte) 1), Integer.valueOf(18), 
					Byte.valueOf((byte) 8), Integer.valueOf(25) });

	/**
	 * Dense array read by indexLookup. Its length of 203 must stay above the largest key in
	 * indexPairs, which is 202, or the static block throws ArrayIndexOutOfBoundsException during
	 * class initialization.
	 */
	private static final int[] indexTable = new int[203];

	/**
	 * Flat key/value list copied into indexTable by the static block: each even position is an
	 * index and the next odd position is its result. A key paired with 0, such as 8 or 74, yields
	 * 0, unlike an absent key such as 14, which yields -1. Several keys share a result; for
	 * example, 178 and 179 both give 105.
	 */
	private static final Object[] indexPairs = new Object[] { 0, 0, 1, 5, 2, 26, 3, 35, 4, 6, 5, 3, 6, 4, 7, 7, 
			8, 0, 9, 11, 10, 13, 11, 131, 12, 17, 13, 44, 15, 37, 16, 73, 19, 89, 20, 1, 21, 34, 22, 74, 23, 42, 32, 1, 33, 
			97, 34, 98, 35, 99, 36, 100, 37, 101, 38, 102, 39, 103, 40, 104, 41, 105, 42, 106, 43, 107, 44, 108, 45, 109, 
			46, 110, 47, 111, 48, 112, 49, 113, 50, 114, 51, 115, 52, 116, 53, 122, 54, 123, 55, 38, 56, 10, 57, 43, 58, 
			20, 59, 23, 60, 25, 61, 117, 62, 118, 63, 119, 64, 129, 65, 82, 66, 45, 67, 47, 68, 46, 69, 51, 70, 52, 71, 
			80, 72, 81, 73, 75, 74, 0, 76, 0, 77, 56, 78, 57, 79, 58, 80, 59, 81, 60, 82, 61, 83, 0, 84, 83, 85, 90, 86, 
			91, 87, 92, 88, 93, 89, 0, 90, 0, 91, 0, 92, 24, 93, 0, 94, 49, 95, 41, 96, 79, 97, 127, 98, 128, 99, 0, 100, 
			0, 101, 0, 102, 68, 103, 69, 104, 70, 105, 71, 106, 120, 107, 124, 108, 125, 109, 132, 110, 133, 111, 134, 
			112, 135, 113, 136, 114, 137, 115, 138, 116, 139, 117, 140, 118, 141, 119, 142, 120, 143, 121, 144, 122, 145, 
			123, 146, 124, 147, 125, 148, 126, 149, 127, 150, 128, 151, 130, 153, 131, 154, 132, 155, 133, 156, 134, 157,
			135, 158, 176, 159, 177, 160, 178, 105, 179, 105, 180, 111, 181, 111, 182, 0, 183, 77, 184, 78, 185, 94, 186, 
			95, 187, 16, 188, 130, 189, 0, 190, 162, 191, 163, 192, 164, 193, 165, 194, 166, 195, 167, 196, 168, 197, 169,
			198, 170, 199, 171, 200, 172, 202, 5 };

	/**
	 * Used when reading sizes: codes 0 to 5 map to themselves and every code from 6 to 15
	 * collapses to 6. Reading a type of 9 and writing it back through catchTable therefore
	 * produces 6.
	 */
	private static final com.aspose.slides.lookup.TwoWayMap breakTable = new com.aspose.slides.lookup.TwoWayMap
			(new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(2),
					Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(4), Integer.valueOf(4), 
					Integer.valueOf(5), Integer.valueOf(5), Integer.valueOf(6), Integer.valueOf(6), Integer.valueOf(7), 
					Integer.valueOf(6), Integer.valueOf(8), Integer.valueOf(6), Integer.valueOf(9), Integer.valueOf(6), 
					Integer.valueOf(10), Integer.valueOf(6), Integer.valueOf(11), Integer.valueOf(6), Integer.valueOf(12), 
					Integer.valueOf(6), Integer.valueOf(13), Integer.valueOf(6), Integer.valueOf(14), Integer.valueOf(6), 
					Integer.valueOf(15), Integer.valueOf(6) });
	/**
	 * Identity map for codes 0 through 6, used by writeSlideSize; a size type above 6 has no entry
	 * here.
	 */
	private static final com.aspose.slides.lookup.TwoWayMap catchTable = new com.aspose.slides.lookup.TwoWayMap
			(new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(2), 
					Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(4), Integer.valueOf(4), 
					Integer.valueOf(5), Integer.valueOf(5), Integer.valueOf(6), Integer.valueOf(6) });

	/**
	 * Integer keys with Byte values, read by tryLookup. Keys repeat: 8 appears eight times, 1 four
	 * times, and 9, 10 and 11 twice each. The byte returned for such a key therefore depends on
	 * how TwoWayMap handles repeats.
	 */
	private static final com.aspose.slides.lookup.TwoWayMap classTable = new com.aspose.slides.lookup.TwoWayMap
			(new Object[] { Integer.valueOf(0), Byte.valueOf((byte) 0), Integer.valueOf(7), Byte.valueOf((byte) 10), 
					Integer.valueOf(1), Byte.valueOf((byte) 15), Integer.valueOf(8), Byte.valueOf((byte) 28), 
					Integer.valueOf(16), Byte.valueOf((byte) 11), Integer.valueOf(15), Byte.valueOf((byte) 14), 
					Integer.valueOf(10), Byte.valueOf((byte) 29), Integer.valueOf(11), Byte.valueOf((byte) 30), 
					Integer.valueOf(14), Byte.valueOf((byte) 23), Integer.valueOf(8), Byte.valueOf((byte) 13), 
					Integer.valueOf(10), Byte.valueOf((byte) 20), Integer.valueOf(11), Byte.valueOf((byte) 21), 
					Integer.valueOf(9), Byte.valueOf((byte) 19), Integer.valueOf(9), Byte.valueOf((byte) 18), 
					Integer.valueOf(13), Byte.valueOf((byte) 22), Integer.valueOf(8), Byte.valueOf((byte) 8), 
					Integer.valueOf(8), Byte.valueOf((byte) 9), Integer.valueOf(8), Byte.valueOf((byte) 4), 
					Integer.valueOf(8), Byte.valueOf((byte) 5), Integer.valueOf(8), Byte.valueOf((byte) 16), 
					Integer.valueOf(8), Byte.valueOf((byte) 17), Integer.valueOf(1), Byte.valueOf((byte) 3), 
					Integer.valueOf(1), Byte.valueOf((byte) 6), Integer.valueOf(1), Byte.valueOf((byte) 7) });

	/**
	 * Exactly the pairs of classTable with key and value swapped, now keyed by Byte, so each byte
	 * maps to a single Integer. byteLookup reads it; for example, byte 28 gives 8 and byte 13 also
	 * gives 8.
	 */
	private static final com.aspose.slides.lookup.TwoWayMap constTable = new com.aspose.slides.lookup.TwoWayMap 
			(new Object[] { Byte.valueOf((byte) 0), Integer.valueOf(0), Byte.valueOf((byte) 10), Integer.valueOf(7), 
					Byte.valueOf((byte) 15), Integer.valueOf(1), Byte.valueOf((byte) 28), Integer.valueOf(8), 
					Byte.valueOf((byte) 11), Integer.valueOf(16), Byte.valueOf((byte) 14), Integer.valueOf(15), 
					Byte.valueOf((byte) 29), Integer.valueOf(10), Byte.valueOf((byte) 30), Integer.valueOf(11),
					Byte.valueOf((byte) 23), Integer.valueOf(14), Byte.valueOf((byte) 13), Integer.valueOf(8), 
					Byte.valueOf((byte) 20), Integer.valueOf(10), Byte.valueOf((byte) 21), Integer.valueOf(11), 
					Byte.valueOf((byte) 19), Integer.valueOf(9), Byte.valueOf((byte) 18), Integer.valueOf(9), 
					Byte.valueOf((byte) 22), Integer.valueOf(13), Byte.valueOf((byte) 8), Integer.valueOf(8), 
					Byte.valueOf((byte) 9), Integer.valueOf(8), Byte.valueOf((byte) 4), Integer.valueOf(8), 
					Byte.valueOf((byte) 5), Integer.valueOf(8), Byte.valueOf((byte) 16), Integer.valueOf(8), 
					Byte.valueOf((byte) 17), Integer.valueOf(8), Byte.valueOf((byte) 3), Integer.valueOf(1), 
					Byte.valueOf((byte) 6), Integer.valueOf(1), Byte.valueOf((byte) 7), Integer.valueOf(1) });

	/**
	 * Result table for clampViewIndex: positions 0 to 5 hold their own index, and positions 6 and
	 * 7 hold 10 and 11.
	 */
	private static final int[] viewIndexes = new int[] { 0, 1, 2, 3, 4, 5, 10, 11 };

	/**
	 * Byte-to-Integer pairs that are the exact swap of intCodeTable, so elseToIndex and
	 * charToIndex undo each other: elseToIndex(8) gives 2 and charToIndex(2) gives 8.
	 */
	static final com.aspose.slides.lookup.TwoWayMap byteCodeTable = new com.aspose.slides.lookup.TwoWayMap
			(new Object[] { Byte.valueOf((byte) 2), Integer.valueOf(6), Byte.valueOf((byte) 4), Integer.valueOf(8), 
					Byte.valueOf((byte) 1), Integer.valueOf(5), Byte.valueOf((byte) 3), Integer.valueOf(7), 
					Byte.valueOf((byte) 5), Integer.valueOf(9), Byte.valueOf((byte) 6), Integer.valueOf(10), 
					Byte.valueOf((byte) 0), Integer.valueOf(0), Byte.valueOf((byte) 8), Integer.valueOf(2),
					Byte.valueOf((byte) 7), Integer.valueOf(1), Byte.valueOf((byte) 9), Integer.valueOf(3), 
					Byte.valueOf((byte) 10), Integer.valueOf(4) });
	static final com.aspose.slides.lookup.TwoWayMap intCodeTable = new com.aspose.slides.lookup.TwoWayMap 
			(new Object[] { Integer.valueOf(6), Byte.valueOf((byte) 2), Integer.valueOf(8), Byte.valueOf((byte) 4), 
					Integer.valueOf(5), Byte.valueOf((byte) 1), Integer.valueOf(7), Byte.valueOf((byte) 3), 
					Integer.valueOf(9), Byte.valueOf((byte) 5), Integer.valueOf(10), Byte.valueOf((byte) 6),
					Integer.valueOf(0), Byte.valueOf((byte) 0), Integer.valueOf(2), Byte.valueOf((byte) 8),
					Integer.valueOf(1), Byte.valueOf((byte) 7), Integer.valueOf(3), Byte.valueOf((byte) 9), 
					Integer.valueOf(4), Byte.valueOf((byte) 10) });
	/**
	 * Three pairs forming a cycle: byte 1 with 0, byte 2 with 1, and byte 0 with 2. intOrderTable
	 * lists the same three pairs from the Integer side.
	 */
	static final com.aspose.slides.lookup.TwoWayMap byteOrderTable = new com.aspose.slides.lookup.TwoWayMap
			(new Object[] { Byte.valueOf((byte) 1), Integer.valueOf(0), Byte.valueOf((byte) 2), 
					Integer.valueOf(1), Byte.valueOf((byte) 0), Integer.valueOf(2) });
	static final com.aspose.slides.lookup.TwoWayMap intOrderTable = new com.aspose.slides.lookup.TwoWayMap 
			(new Object[] { Integer.valueOf(0), Byte.valueOf((byte) 1), Integer.valueOf(1), Byte.valueOf((byte) 2), 
					Integer.valueOf(2), Byte.valueOf((byte) 0) });
	/**
	 * Byte keys 0 to 48 map to the equal Integer; bytes 49 to 54 map to 13, 14, 0, 15, 16 and 0.
	 * As a result, the Integers 0, 13, 14, 15 and 16 are each paired with more than one byte.
	 */
	static com.aspose.slides.lookup.TwoWayMap typeTable = new com.aspose.slides.lookup.TwoWayMap 
			(new Object[] { Byte.valueOf((byte) 0), Integer.valueOf(0), Byte.valueOf((byte) 1), Integer.valueOf(1), 
					Byte.valueOf((byte) 2), Integer.valueOf(2), Byte.valueOf((byte) 3), 
					Integer.valueOf(3), Byte.valueOf((byte) 4), Integer.valueOf(4), Byte.valueOf((byte) 5), 
					Integer.valueOf(5), Byte.valueOf((byte) 6), Integer.valueOf(6), Byte.valueOf((byte) 7), 
					Integer.valueOf(7), Byte.valueOf((byte) 8), Integer.valueOf(8), Byte.valueOf((byte) 9), 
					Integer.valueOf(9), Byte.valueOf((byte) 10), Integer.valueOf(10), Byte.valueOf((byte) 11), 
					Integer.valueOf(11), Byte.valueOf((byte) 12), Integer.valueOf(12), 
					Byte.valueOf((byte) 13), Integer.valueOf(13), Byte.valueOf((byte) 14), Integer.valueOf(14), 
					Byte.valueOf((byte) 15), Integer.valueOf(15), Byte.valueOf((byte) 16), 
					Integer.valueOf(16), Byte.valueOf((byte) 17), Integer.valueOf(17), 
					Byte.valueOf((byte) 18), Integer.valueOf(18), Byte.valueOf((byte) 19), 
					Integer.valueOf(19), Byte.valueOf((byte) 20), Integer.valueOf(20), 
					Byte.valueOf((byte) 21), Integer.valueOf(21), Byte.valueOf((byte) 22), 
					Integer.valueOf(22), Byte.valueOf((byte) 23), Integer.valueOf(23), 
					Byte.valueOf((byte) 24), Integer.valueOf(24), Byte.valueOf((byte) 25), 
					Integer.valueOf(25), Byte.valueOf((byte) 26), Integer.valueOf(26), 
					Byte.valueOf((byte) 27), Integer.valueOf(27), Byte.valueOf((byte) 28), 
					Integer.valueOf(28), Byte.valueOf((byte) 29), Integer.valueOf(29), 
					Byte.valueOf((byte) 30), Integer.valueOf(30), Byte.valueOf((byte) 31), 
					Integer.valueOf(31), Byte.valueOf((byte) 32), Integer.valueOf(32), 
					Byte.valueOf((byte) 33), Integer.valueOf(33), Byte.valueOf((byte) 34), 
					Integer.valueOf(34), Byte.valueOf((byte) 35), Integer.valueOf(35), 
					Byte.valueOf((byte) 36), Integer.valueOf(36), Byte.valueOf((byte) 37), 
					Integer.valueOf(37), Byte.valueOf((byte) 38), Integer.valueOf(38), 
					Byte.valueOf((byte) 39), Integer.valueOf(39), Byte.valueOf((byte) 40), 
					Integer.valueOf(40), Byte.valueOf((byte) 41), Integer.valueOf(41), 
					Byte.valueOf((byte) 42), Integer.valueOf(42), Byte.valueOf((byte) 43), 
					Integer.valueOf(43), Byte.valueOf((byte) 44), Integer.valueOf(44), 
					Byte.valueOf((byte) 45), Integer.valueOf(45), Byte.valueOf((byte) 46), 
					Integer.valueOf(46), Byte.valueOf((byte) 47), Integer.valueOf(47), 
					Byte.valueOf((byte) 48), Integer.valueOf(48), Byte.valueOf((byte) 49), 
					Integer.valueOf(13), Byte.valueOf((byte) 50), Integer.valueOf(14), 
					Byte.valueOf((byte) 51), Integer.valueOf(0), Byte.valueOf((byte) 52), 
					Integer.valueOf(15), Byte.valueOf((byte) 53), Integer.valueOf(16), 
					Byte.valueOf((byte) 54), Integer.valueOf(0) });
	/**
	 * Groups Integer codes 0 to 9 into bytes for catchToIndex: 0, 3, 6 and 8 give 0; 1 and 4 give
	 * 1; 2, 5, 7 and 9 give 2.
	 */
	static com.aspose.slides.lookup.TwoWayMap tryTable = new com.aspose.slides.lookup.TwoWayMap 
			(new Object[] { Integer.valueOf(0), Byte.valueOf((byte) 0), Integer.valueOf(1), Byte.valueOf((byte) 1), 
					Integer.valueOf(2), Byte.valueOf((byte) 2), Integer.valueOf(3), Byte.valueOf((byte) 0), 
					Integer.valueOf(8), Byte.valueOf((byte) 0), Integer.valueOf(6), Byte.valueOf((byte) 0), 
					Integer.valueOf(4), Byte.valueOf((byte) 1), Integer.valueOf(5), Byte.valueOf((byte) 2), 
					Integer.valueOf(7), Byte.valueOf((byte) 2), Integer.valueOf(9), Byte.valueOf((byte) 2) });
	/**
	 * Splits the same codes 0 to 9 into two groups for classLookup: 3, 4, 5, 8 and 9 give 1, and
	 * 0, 1, 2, 6 and 7 give 0.
	 */
	static com.aspose.slides.lookup.TwoWayMap byteTable = new com.aspose.slides.lookup.TwoWayMap 
			(new Object[] { Integer.valueOf(0), Byte.valueOf((byte) 0), Integer.valueOf(3), Byte.valueOf((byte) 1), 
					Integer.valueOf(1), Byte.valueOf((byte) 0), Integer.valueOf(2), Byte.valueOf((byte) 0), 
					Integer.valueOf(8), Byte.valueOf((byte) 1), Integer.valueOf(6), Byte.valueOf((byte) 0), 
					Integer.valueOf(4), Byte.valueOf((byte) 1), Integer.valueOf(5), Byte.valueOf((byte) 1), 
					Integer.valueOf(7), Byte.valueOf((byte) 0), Integer.valueOf(9), Byte.valueOf((byte) 1) });
	/**
	 * Identity for bytes 0, 1 and 2; anchorLookup uses it whenever align is not 1.
	 */
	private static final com.aspose.slides.lookup.TwoWayMap floatTable = new com.aspose.slides.lookup.TwoWayMap 
			(new Object[] { Byte.valueOf((byte) 0), Integer.valueOf(0), Byte.valueOf((byte) 1), 
					Integer.valueOf(1), Byte.valueOf((byte) 2), Integer.valueOf(2) });
	/**
	 * Used by anchorLookup when align is 1: bytes -1 and 0 both give 3, 1 gives 4 and 2 gives 5.
	 */
	private static final com.aspose.slides.lookup.TwoWayMap shortTable = new com.aspose.slides.lookup.TwoWayMap 
			(new Object[] { Byte.valueOf((byte) -1), Integer.valueOf(3), Byte.valueOf((byte) 0), Integer.valueOf(3), 
					Byte.valueOf((byte) 1), Integer.valueOf(4), Byte.valueOf((byte) 2), Integer.valueOf(5) });

	/**
	 * Writers keyed by the same shape type code that applyAdjust receives. The static block fills
	 * it once, and pathReaders gets a reader under every code that gets a writer here.
	 */
	private static final Dictionary<Integer, AdjustValueWriter> pathBuilders;
	/**
	 * Read-side counterpart of pathBuilders, consulted only by readAdjust.
	 */
	private static final Dictionary<Integer, AdjustValueReader> pathReaders;

	/**
	 * Keeps only the low 8 bits, so 200 becomes -56. byteToInt sign-extends and returns -56, not
	 * 200, so the pair round-trips only for values -128 to 127.
	 */
	static byte toByte(int code) {
		return (byte) code;
	}

	static int byteToInt(byte byteValue) {
		return byteValue;
	}

	/**
	 * type and special are one-element out-parameters. Codes 17, 18 and 25 set the special flag, which
	 * gotoLookup uses to choose longTable over gotoTable; every other code clears it.
	 */
	static void fillCaseFlags(int code, byte[] type, byte[] special) {
		// Worked case: code 25 stores byte 8 and sets special to 1, and gotoLookup(8, 1) later
		// finds 25 in longTable. For a code caseTable lacks, a null result here is unboxed into
		// the byte slot and throws NullPointerException, given that TwoWayMap answers a missing
		// key with null, as the checks in the lookups below expect.
		type[0] = (Byte) caseTable.get(code);
		switch (code) {
		case 17:
		case 18:
		case 25:
			special[0] = 1;
			break;

		default:
			special[0] = 0;
			break;
		}
	}

	/**
	 * The int is cut to its low byte before the lookup, so 270 searches for byte 14 and returns 5.
	 * A byte with no entry returns 0, which lies outside this table's results of 1 to 10.
	 */
	static int charLookup(int code) {
		Object result = charTable.get(Integer.valueOf(code).byteValue());
		if (result != null) {
			return (Integer) result;
		}
		return 0;
	}

	/**
	 * Returns 11 for byte 14, 12 for byte 1, and 0 for every other byte value after truncation.
	 */
	static int elseLookup(int code) {
		Object result = elseTable.get(Integer.valueOf(code).byteValue());
		if (result != null) {
			return (Integer) result;
		}
		return 0;
	}

	/**
	 * special is the flag that fillCaseFlags wrote, and any nonzero value selects longTable, not
	 * only 1. A miss in the chosen table returns 0, so gotoLookup(12, 1) gives 0 even though
	 * gotoTable has an entry for 12.
	 */
	static int gotoLookup(int code, int special) {
		Object result = null;
		if (special == 0) {
			result = gotoTable.get(Integer.valueOf(code).byteValue());
		} else {
			result = longTable.get(Integer.valueOf(code).byteValue());
		}

		if (result != null) {
			return (Integer) result;
		}
		return 0;
	}

	/**
	 * The bounds check keeps negative and oversized indexes from throwing, giving them the same -1
	 * as an in-range index that indexPairs never set. Examples: 2 gives 26, 14 gives -1, 8 gives
	 * 0.
	 */
	static int indexLookup(int index) {
		if (index < 0 || index >= indexTable.length) {
			return -1;
		}
		return indexTable[index];
	}

	/**
	 * Returns 0 only for the ten codes in the switch and 2 for every other value, negatives
	 * included; 1 is never returned.
	 */
	static byte typeOf(int code) {
		switch (code) {
		case 82:
		case 92:
		case 93:
		case 95:
		case 122:
		case 123:
		case 124:
		case 125:
		case 129:
		case 130:
			return 0;
		}
		return 2;
	}

	/**
	 * size and type are one-element out-parameters, and only slot 0 of each is written. Both
	 * dimensions are converted to float and divided by 8, so a width of 5760 yields 720.0. The
	 * type comes from breakTable, which folds codes 6 to 15 into 6.
	 */
	static void readPageSize(com.aspose.slides.internal.arrays.types.IntSize byteArray, int code, 
			com.aspose.slides.internal.arrays.drawing.DrawContext[] size, int[] type) {
		type[0] = (Integer) breakTable.get(code);
		size[0] = new com.aspose.slides.internal.arrays.drawing.DrawContext(com.aspose.slides.internal.types.TypeHelper.toFloat(Integer.valueOf(byteArray.getWidth()), 9) / 8.0f,
				com.aspose.slides.internal.types.TypeHelper.toFloat(Integer.valueOf(byteArray.getHeight()), 9) / 8.0f);
	}

	/**
	 * Multiplies each stored dimension by 12700, divides by 8 and rounds to a long: a width of
	 * 5760 gives 5760 * 12700 / 8 = 9144000. For an even stored value the product divides evenly
	 * by 8, so writeSlideSize's integer division returns the original value exactly.
	 */
	static void readSlideSize(com.aspose.slides.escher.SlideSizeRecord blip, SlideSize size) {
		// breakTable collapses size types 6 to 15 into 6, so a slide read with type 9 is written
		// back by writeSlideSize as 6.
		size.sizeType = (Integer) breakTable.get(blip.getSizeType());
		com.aspose.slides.internal.arrays.types.IntSize dimension = blip.getSizeInfo().getSize();
        size.width = com.aspose.slides.internal.types.TypeHelper.toLong(
		        com.aspose.slides.internal.arrays.MathHelper.round(
				        com.aspose.slides.internal.types.TypeHelper.toDouble(com.aspose.slides.internal.types.TypeHelper.toFloat(
						        com.aspose.slides.internal.types.TypeHelper.toLong(dimension.getWidth(), 9) * com.aspose.slides.internal.types.TypeHelper.toLong(12700, 9), 11)
						        / 8.0f, 13)), 14);
        size.height = com.aspose.slides.internal.types.TypeHelper.toLong(
		        com.aspose.slides.internal.arrays.MathHelper.round(
				        com.aspose.slides.internal.types.TypeHelper.toDouble(com.aspose.slides.internal.types.TypeHelper.toFloat(
						        com.aspose.slides.internal.types.TypeHelper.toLong(dimension.getHeight(), 9) * com.aspose.slides.internal.types.TypeHelper.toLong(12700, 9), 11)
						        / 8.0f, 13)), 14);
	}

	/**
	 * Multiplication comes before division, so small sizes are not truncated to zero first, and
	 * long division then truncates. For example, 9144000 * 8 / 12700 is exactly 5760, and 9144100
	 * also gives 5760 because 73152800 / 12700 is about 5760.06. Only size types 0 to 6 have an
	 * entry in catchTable.
	 */
	static void writeSlideSize(SlideSize size, com.aspose.slides.escher.SlideSizeRecord blip) {
		blip.setSizeType((Integer) catchTable.get(size.sizeType));
		blip.setSize(new Dimension(
				com.aspose.slides.internal.types.TypeHelper.toInt(size.width * com.aspose.slides.internal.types.TypeHelper.toLong(8, 9) / com.aspose.slides.internal.types.TypeHelper.toLong(12700, 9), 11),
				com.aspose.slides.internal.types.TypeHelper.toInt(size.height * com.aspose.slides.internal.types.TypeHelper.toLong(8, 9) / com.aspose.slides.internal.types.TypeHelper.toLong(12700, 9), 11)));
	}

	/**
	 * A code with no entry in classTable falls back to byte 11: tryLookup(2) gives 11, while
	 * tryLookup(7) gives 10.
	 */
	static byte tryLookup(int code) {
		Object result = classTable.get(code);
		if (result != null) {
			return (Byte) result;
		}
		return 11;
	}

	/**
	 * The code is cut to a byte first, so 284 looks up 28 and gives 8. Unmatched bytes return 16,
	 * and byte 11 also maps to 16, so the result alone does not show whether the byte was found.
	 */
	static int byteLookup(int code) {
		Object result = constTable.get(Integer.valueOf(code).byteValue());
		if (result != null) {
			return (Integer) result;
		}
		return 16;
	}

	/**
	 * Out-of-range input is clamped rather than rejected: -3 becomes 0 and returns 0, 9 becomes 7
	 * and returns 11, and 6 returns 10.
	 */
	public static int clampViewIndex(int b) {
		if (b < 0) {
			b = 0;
		} else if (b > 7) {
			b = 7;
		}
		return viewIndexes[b];
	}

	/**
	 * Looks value up in intCodeTable and widens the Byte to int; for example, 6 gives 2 and 4
	 * gives 10. If the map gives null for a value with no entry, b.byteValue() throws
	 * NullPointerException.
	 */
	static int charToIndex(int value) {
		Byte b = (Byte) intCodeTable.get(value);
		return Integer.valueOf(b.byteValue());
	}

	/**
	 * Inverse of charToIndex: the int is cut to a byte and looked up in byteCodeTable, so 2 gives
	 * 6 and 0 gives 0.
	 */
	static int elseToIndex(int value) {
		return (Integer) byteCodeTable.get(Integer.valueOf(value).byteValue());
	}

	/**
	 * Queries byteOrderTable with an Integer although its keys are Bytes, so the cast to Byte
	 * relies on TwoWayMap answering from the Integer side of each pair. Read that way, 0 gives 1,
	 * 1 gives 2 and 2 gives 0.
	 */
	static int gotoToIndex(int value) {
		Byte b = (Byte) byteOrderTable.get(value);
		return Integer.valueOf(b.byteValue());
	}

	/**
	 * intOrderTable holds the same three pairs keyed by Integer, so this returns the same 0 to 1,
	 * 1 to 2 and 2 to 0 answers as gotoToIndex.
	 */
	static int longToIndex(int value) {
		Byte b = (Byte) intOrderTable.get(value);
		return Integer.valueOf(b.byteValue());
	}

	/**
	 * Same pattern as gotoToIndex: an Integer query against a Byte-keyed table, expecting a Byte
	 * back. For 0, 13, 14, 15 and 16 more than one byte is paired with the Integer, so the byte
	 * returned depends on TwoWayMap.
	 */
	static int typeToIndex(int value) {
		Byte b = (Byte) typeTable.get(value);
		return Integer.valueOf(b.byteValue());
	}

	/**
	 * Byte-keyed direction of typeTable: 0 to 48 come back unchanged, 50 gives 14 and 54 gives 0.
	 */
	static int voidToIndex(int value) {
		return (Integer) typeTable.get(Integer.valueOf(value).byteValue());
	}

	static int identityIndex(int value) {
		return value;
	}

	/**
	 * Groups codes 0 to 9 into 0, 1 or 2 through tryTable; for example, 7 gives 2 and 4 gives 1.
	 */
	static int catchToIndex(int value) {
		Byte b = (Byte) tryTable.get(value);
		return Integer.valueOf(b.byteValue());
	}

	/**
	 * Returns 1 for codes 3, 4, 5, 8 and 9 and 0 for the other codes up to 9. A code above 9 has
	 * no entry, and the unboxing on return then fails if the map yields null.
	 */
	static byte classLookup(int code) {
		return (Byte) byteTable.get(code);
	}

	/**
	 * align chooses the table: with align 1, codes -1 and 0 both give 3 and code 2 gives 5; with
	 * any other align, codes 0 to 2 come back unchanged. A code missing from the chosen table,
	 * such as 3, ends in PptException, whose message gives the code and align as their enum names.
	 */
	static int anchorLookup(int code, byte align) {
		Object result = null;
		if (align == 1) {
			result = shortTable.get(Integer.valueOf(code).byteValue());
		} else {
			result = floatTable.get(Integer.valueOf(code).byteValue());
		}

		if (result != null) {
			return (Integer) result;
		}
		throw new PptException(com.aspose.slides.pa5e0ff62.arrays.StringHelper.concat(
				"Wrong TextAnchorType, AnchorCenter values: ", com.aspose.slides.internal.arrays.EnumHelper.getName(TextAnchorType.class, code), ", ", com.aspose.slides.internal.arrays.EnumHelper.getName(NullableBool.class, align)));
	}

	// Falls back to the plain linear conversion when no writer is registered for the shape type.
	static void applyAdjust(AdjustGuide[] guides, int code, int[] avList, float shapeW, float shapeH) {
		AdjustValueWriter builder = null;
		// The containsKey guard means get_Item is only called for a registered code; any other
		// code leaves builder null and takes the fallback.
		if (pathBuilders.containsKey(code)) {
			builder = pathBuilders.get_Item(code);
		}

		if (builder != null) {
			builder.write(shapeW, shapeH, guides, avList);
		} else {
			// With avList {5400, 10800}, the fallback sets guide values 25000 and 50000. Positions
			// beyond the shorter of the two arrays are left as they were.
			writeArcAdjust(shapeW, shapeH, guides, avList);
		}

		// Hints are applied after the values are written and index the guides by position. guides
		// must be at least as long as the hint array, or ArrayIndexOutOfBoundsException follows. A
		// null hint set or null hint array leaves every hint value untouched.
		AdjustHintSet hint = AdjustHints.forShapeType(code);
        if (hint != null && hint.getHints() != null) {
            for (int i = 0; i < hint.getHints().length; i++) {
                guides[i].setHintValue(hint.getHints()[i].getValue());
            }
        }
	}

	/**
	 * Mirrors applyAdjust for reading: a registered reader returns the list, otherwise
	 * readArcAdjust converts at most the first 8 guides. Hints are not consulted on this path.
	 */
	static int[] readAdjust(AdjustGuide[] guides, int code, float shapeW, float shapeH) {
		AdjustValueReader reader = null;
        if (pathReaders.containsKey(code)) {
            reader = pathReaders.get_Item(code);
        }

        if (reader != null) {
            return reader.read(shapeW, shapeH, guides);
        }
        return readArcAdjust(shapeW, shapeH, guides);
	}

	// 1 when the low 32 bits are set but bit 1 is clear.
	static byte flagBit(long flag) {
        // Examples: 5 gives 1; 6 gives 0 because bit 1 is set; 0x100000000L gives 0 because only a
        // bit above 31 is set.
        if ((flag & 0xFFFFFFFFL) != 0 && (flag & 2) == 0) {
            return 1;
        }
		return 0;
	}

	/**
	 * Any type of 1 or more gives 1; 0 and every negative type give 2.
	 */
	static long constValue(int type) {
		if (type >= 1) {
			return 1;
		}

		return 2;
	}

	/**
	 * Codes 4, 6, 7 and 8, and any code outside 0 to 16, share the plain getDateTime string. The
	 * getter numbers do not track the codes: 5 gives DateTime5 but 9 gives DateTime6, and 13 gives
	 * DateTime12 while 15 gives DateTime10.
	 */
	static String fieldTypeName(int field) {
		switch (field) {
		case 0:
			return FieldType.getDateTime1().getInternalString();
		case 1:
			return FieldType.getDateTime2().getInternalString();
		case 3:
			return FieldType.getDateTime4().getInternalString();
		case 2:
			return FieldType.getDateTime3().getInternalString();
		case 5:
			return FieldType.getDateTime5().getInternalString();
		case 9:
			return FieldType.getDateTime6().getInternalString();
		case 10:
			return FieldType.getDateTime7().getInternalString();
		case 11:
			return FieldType.getDateTime8().getInternalString();
		case 12:
			return FieldType.getDateTime9().getInternalString();
		case 15:
			return FieldType.getDateTime10().getInternalString();
		case 16:
			return FieldType.getDateTime11().getInternalString();
		case 13:
			return FieldType.getDateTime12().getInternalString();
		case 14:
			return FieldType.getDateTime13().getInternalString();
		default:
			return FieldType.getDateTime().getInternalString();
		}
	}

	/**
	 * Tests the thirteen numbered names in order and returns the code of the first match, using
	 * the same code-to-getter pairing as fieldTypeName. A string that matches none returns 0, the
	 * same code as DateTime1, so a miss cannot be told apart from that match.
	 */
	static byte fieldTypeCode(String field) {
		if (com.aspose.slides.pa5e0ff62.arrays.StringHelper.areEqual(FieldType.getDateTime1().getInternalString(), field)) {
			return 0;
		} else if (com.aspose.slides.pa5e0ff62.arrays.StringHelper.areEqual(FieldType.getDateTime2().getInternalString(), field)) {
			return 1;
		} else if (com.aspose.slides.pa5e0ff62.arrays.StringHelper.areEqual(FieldType.getDateTime3().getInternalString(), field)) {
			return 2;
		} else if (com.aspose.slides.pa5e0ff62.arrays.StringHelper.areEqual(FieldType.getDateTime4().getInternalString(), field)) {
			return 3;
		} else if (com.aspose.slides.pa5e0ff62.arrays.StringHelper.areEqual(FieldType.getDateTime5().getInternalString(), field)) {
			return 5;
		} else if (com.aspose.slides.pa5e0ff62.arrays.StringHelper.areEqual(FieldType.getDateTime6().getInternalString(), field)) {
			return 9;
		} else if (com.aspose.slides.pa5e0ff62.arrays.StringHelper.areEqual(FieldType.getDateTime7().getInternalString(), field)) {
			return 10;
		} else if (com.aspose.slides.pa5e0ff62.arrays.StringHelper.areEqual(FieldType.getDateTime8().getInternalString(), field)) {
			return 11;
		} else if (com.aspose.slides.pa5e0ff62.arrays.StringHelper.areEqual(FieldType.getDateTime9().getInternalString(), field)) {
			return 12;
		} else if (com.aspose.slides.pa5e0ff62.arrays.StringHelper.areEqual(FieldType.getDateTime10().getInternalString(), field)) {
			return 15;
		} else if (com.aspose.slides.pa5e0ff62.arrays.StringHelper.areEqual(FieldType.getDateTime11().getInternalString(), field)) {
			return 16;
		} else if (com.aspose.slides.pa5e0ff62.arrays.StringHelper.areEqual(FieldType.getDateTime12().getInternalString(), field)) {
			return 13;
		} else if (com.aspose.slides.pa5e0ff62.arrays.StringHelper.areEqual(FieldType.getDateTime13().getInternalString(), field)) {
			return 14;
		}
		return 0;
	}

	/**
	 * Both 0 and 1 return 1, and 6, 7 and 8 return 7, 8 and 15. Any other type throws
	 * PptEditException naming the ViewType.
	 */
	static int viewTypeIndex(int type) {
        switch (type) {
            case 5:
                return 5;
            case 4:
                return 4;
            case 1:
                return 1;
            case 7:
                return 8;
            case 3:
                return 3;
            case 8:
                return 15;
            case 0:
                return 1;
            case 2:
                return 2;
            case 6:
                return 7;
            default:
                throw new PptEditException(com.aspose.slides.pa5e0ff62.arrays.StringHelper.concat(
						"Unknown view type: ", com.aspose.slides.internal.arrays.EnumHelper.getName(ViewType.class, type)));
        }
    }

	/**
	 * Undoes viewTypeIndex for most types; for example, 15 gives 8, 8 gives 7 and 7 gives 6. Type
	 * 0 cannot be recovered, because its result 1 comes back as 1. Unknown indexes return 1
	 * instead of throwing.
	 */
	static int shortViewIndex(int index) {
        switch (index) {
            case 3:
                return 3;
            case 15:
                return 8;
            case 2:
                return 2;
            case 1:
                return 1;
            case 7:
                return 6;
            case 5:
                return 5;
            case 4:
                return 4;
            case 8:
                return 7;
            default:
                return 1;
        }
    }

	// Conversions between stored adjust values (21600 units) and guide values
	private static void writeArcAdjust(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
        int count = com.aspose.slides.internal.arrays.MathHelper.min(guides.length, avList.length);
        for (int i = 0; i < count; i++) {
            guides[i].setValue(
					(long) com.aspose.slides.internal.arrays.MathHelper.round(
							(double) (avList[i]) * 1000 / 216));
        }
    }

	/**
	 * Returns at most 8 values however many guides exist. The long product with 216 is divided as
	 * a float, so 25000 gives 5400 and 25001, at 5400.216, rounds back to 5400 too.
	 */
	private static int[] readArcAdjust(float shapeW, float shapeH, AdjustGuide[] guides) {
		int count = com.aspose.slides.internal.arrays.MathHelper.min(guides.length, 8);
		int[] avList = new int[count];
		for (int i = 0; i < count; i++) {
			avList[i] =
					(int) com.aspose.slides.internal.arrays.MathHelper.round(guides[i].getValue() * 216L / 1000.0F);
		}
		return avList;
	}

	/**
	 * Stores the distance from 21600 rather than the value: 5400 gives (21600 - 5400) * 1000 / 216
	 * = 75000, and 21600 gives 0.
	 */
	static void writeReverseArc(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		int count = com.aspose.slides.internal.arrays.MathHelper.min(guides.length, avList.length);
		for (int i = 0; i < count; i++) {
			guides[i].setValue(
					(long) com.aspose.slides.internal.arrays.MathHelper.round(
							(double) (21600 - avList[i]) * 1000 / 216));
		}
	}

	/**
	 * Undoes writeReverseArc: 75000 * 216 / 1000 = 16200, and subtracting that from 21600 gives
	 * 5400.
	 */
	static int[] readReverseArc(float shapeW, float shapeH, AdjustGuide[] guides) {
		int count = com.aspose.slides.internal.arrays.MathHelper.min(guides.length, 8);
		int[] avList = new int[count];
		for (int i = 0; i < count; i++) {
			avList[i] =
					(int) com.aspose.slides.internal.arrays.MathHelper.round(
							(float) 21600 - (float) guides[i].getValue() * 216 / 1000);
		}
		return avList;
	}

	/**
	 * Multiplies the linear value by shapeH / min(shapeH, shapeW), which is 1 unless the shape is
	 * taller than wide. With width 100 and height 200, 5400 gives 25000 * 2 = 50000. If both sizes
	 * are 0 the division is 0/0 and yields NaN before rounding.
	 */
	static void writeScaledArc(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		int count = com.aspose.slides.internal.arrays.MathHelper.min(guides.length, avList.length);
		for (int i = 0; i < count; i++) {
			guides[i].setValue(
					(long) com.aspose.slides.internal.arrays.MathHelper.round(
							(double) (avList[i]) * 1000 / 216 * shapeH / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
		}
	}

	/**
	 * Reverses the scaling by dividing by shapeH and multiplying by the smaller side: with width
	 * 100 and height 200, 50000 gives 50000 / 1000 * 216 / 200 * 100 = 5400.
	 */
	static int[] readScaledArc(float shapeW, float shapeH, AdjustGuide[] guides) {
		int count = com.aspose.slides.internal.arrays.MathHelper.min(guides.length, 8);
		int[] avList = new int[count];
		for (int i = 0; i < count; i++) {
			avList[i] =
					(int) com.aspose.slides.internal.arrays.MathHelper.round(
							(float) guides[i].getValue() / 1000 * 216 / shapeH
									* com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW));
		}
		return avList;
	}

	/**
	 * Same as writeScaledArc with shapeW as the numerator, so the factor exceeds 1 only for a
	 * shape wider than tall: width 300 and height 100 turn 5400 into 75000.
	 */
	static void writeWidthScaledArc(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		int count = com.aspose.slides.internal.arrays.MathHelper.min(guides.length, avList.length);
		for (int i = 0; i < count; i++) {
			guides[i].setValue(
					(long) com.aspose.slides.internal.arrays.MathHelper.round(
							(double) (avList[i]) * 1000 / 216 * shapeW / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
		}
	}

	/**
	 * With width 300 and height 100, 75000 gives 75000 / 1000 * 216 / 300 * 100 = 5400.
	 */
	static int[] readWidthScaledArc(float shapeW, float shapeH, AdjustGuide[] guides) {
		int count = com.aspose.slides.internal.arrays.MathHelper.min(guides.length, 8);
		int[] avList = new int[count];
		for (int i = 0; i < count; i++) {
			avList[i] =
					(int) com.aspose.slides.internal.arrays.MathHelper.round(
							(float) guides[i].getValue() / 1000 * 216 / shapeW * com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW));
		}
		return avList;
	}

	/**
	 * Combines the reflection of writeReverseArc with the width scaling: width 200, height 100 and
	 * 16200 give (21600 - 16200) * 1000 / 216 * 2 = 50000.
	 */
	static void writeReverseScaledArc(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		int count = com.aspose.slides.internal.arrays.MathHelper.min(guides.length, avList.length);
		for (int i = 0; i < count; i++) {
			guides[i].setValue(
					(long) com.aspose.slides.internal.arrays.MathHelper.round(
							(double) (21600 - avList[i]) * 1000 / 216 * shapeW / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
		}
	}

	/**
	 * With width 200 and height 100, 50000 gives 21600 - 50000 / 1000 * 216 / 200 * 100 = 21600 -
	 * 5400 = 16200.
	 */
	static int[] readReverseScaledArc(float shapeW, float shapeH, AdjustGuide[] guides) {
		int count = com.aspose.slides.internal.arrays.MathHelper.min(guides.length, 8);
		int[] avList = new int[count];
		for (int i = 0; i < count; i++) {
			avList[i] =
					(int) com.aspose.slides.internal.arrays.MathHelper.round(
							(float) 21600 - (float) guides[i].getValue() / 1000 * 216 / shapeW
									* com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW));
		}
		return avList;
	}

	/**
	 * Writes angles, not values: each entry is divided by 65536, reduced modulo 360 and rounded,
	 * so 5898240 gives 90. Java's % keeps the sign of the dividend, so -5898240 gives -90, which
	 * the next step turns into 270.
	 */
	static void writeAngles(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		int count = com.aspose.slides.internal.arrays.MathHelper.min(guides.length, avList.length);
		for (int i = 0; i < count; i++) {
			guides[i].setAngle(
					(long) com.aspose.slides.internal.arrays.MathHelper.round(
							(float) avList[i] / 65536 % 360));
			// Rounding follows the modulo, so a quotient of 359.6 is stored as 360 rather than 0;
			// only negative results are wrapped.
			if (guides[i].getAngle() < 0) {
				guides[i].setAngle(guides[i].getAngle() + 360);
			}
		}
	}

	/**
	 * Multiplies back by 65536 with no rounding or reduction: a guide angle of 90 gives 5898240
	 * and 270 gives 17694720.
	 */
	static int[] readAngles(float shapeW, float shapeH, AdjustGuide[] guides) {
		int count = com.aspose.slides.internal.arrays.MathHelper.min(guides.length, 8);
		int[] avList = new int[count];
		for (int i = 0; i < count; i++) {
			avList[i] = (int) (guides[i].getAngle() * 65536);
		}
		return avList;
	}

	/**
	 * Sets values through setValue, not angles. Shifts by 15510 before scaling by 500/216, so
	 * 15510 gives 0, and 21510 gives 6000 * 500 / 216, about 13888.9, rounded to 13889.
	 */
	static void writeOffsetAngles(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		int count = com.aspose.slides.internal.arrays.MathHelper.min(guides.length, avList.length);
		for (int i = 0; i < count; i++) {
			guides[i].setValue(
					(long) com.aspose.slides.internal.arrays.MathHelper.round(
							(double) (avList[i] - 15510) * 500 / 216));
		}
	}

	/**
	 * 13889 / 500 * 216 + 15510 is about 21510.05, which rounds back to 21510.
	 */
	static int[] readOffsetAngles(float shapeW, float shapeH, AdjustGuide[] guides) {
		int count = com.aspose.slides.internal.arrays.MathHelper.min(guides.length, 8);
		int[] avList = new int[count];
		for (int i = 0; i < count; i++) {
			avList[i] = (int) com.aspose.slides.internal.arrays.MathHelper.round(guides[i].getValue() / 500f * 216 + 15510);
		}

		return avList;
	}

	/**
	 * Needs at least three guides and two list entries. avList[0] is read as degrees times 65536,
	 * converted to radians, and mapped onto the shape's box with atan2(sin * shapeH, cos *
	 * shapeW). Width 200, height 100 and 45 degrees give atan(0.5), about 26.57 degrees, rounded
	 * to 27. Guide 1 gets 180 minus that angle, and guide 2 the linear value of avList[1].
	 */
	static void writeWedge(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		double v = (float) avList[0] / 65536 / 180 * Math.PI;
		guides[0].setAngle(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						com.aspose.slides.internal.arrays.MathHelper.atan2(com.aspose.slides.internal.arrays.MathHelper.sin(v) * shapeH, com.aspose.slides.internal.arrays.MathHelper.cos(v) * shapeW)
								/ Math.PI * 180));
		if (guides[0].getAngle() < 0) {
			guides[0].setAngle(guides[0].getAngle() + 360);
		}
		// After the first wrap guide 0 lies in 0 to 360, so 180 minus it can reach -180; the
		// second wrap turns, say, 180 - 270 = -90 into 270.
		guides[1].setAngle(180 - guides[0].getAngle());
		if (guides[1].getAngle() < 0) {
			guides[1].setAngle(guides[1].getAngle() + 360);
		}
		guides[2].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[1]) * 1000 / 216));
	}

	/**
	 * Inverts the box mapping with atan(tan(angle) / shapeH * shapeW). atan only returns -90 to 90
	 * degrees, so avList[0] always lies within ±90 * 65536. From 27 with width 200 and height 100
	 * it yields about 45.5 degrees rather than 45, since the writer rounded to a whole degree.
	 * Guide 1 is not read.
	 */
	static int[] readWedge(float shapeW, float shapeH, AdjustGuide[] guides) {
		int[] avList = new int[2];
		double v = guides[0].getAngle() / 180f * Math.PI;
		avList[0] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(
						com.aspose.slides.internal.arrays.MathHelper.atan(
								com.aspose.slides.internal.arrays.MathHelper.tan(v) / shapeH * shapeW)
						* 65536 * 180 / Math.PI);
		avList[1] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round((float) guides[2].getValue() / 1000 * 216);
		return avList;
	}

	/**
	 * Applies the wedge box mapping to both avList[0] and avList[1], writing guides 0 and 1 as
	 * angles. It then also writes avList[1] linearly into guide 2, so avList[1] feeds two guides.
	 */
	static void writeDoubleWedge(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		double v = (float) avList[0] / 65536 / 180 * Math.PI;
		guides[0].setAngle(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						com.aspose.slides.internal.arrays.MathHelper.atan2(com.aspose.slides.internal.arrays.MathHelper.sin(v) * shapeH, com.aspose.slides.internal.arrays.MathHelper.cos(v) * shapeW)
								/ Math.PI * 180));
		if (guides[0].getAngle() < 0) {
			guides[0].setAngle(guides[0].getAngle() + 360);
		}
		v = (float) avList[1] / 65536 / 180 * Math.PI;
		guides[1].setAngle(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						com.aspose.slides.internal.arrays.MathHelper.atan2(com.aspose.slides.internal.arrays.MathHelper.sin(v) * shapeH, com.aspose.slides.internal.arrays.MathHelper.cos(v) * shapeW)
								/ Math.PI * 180));
		if (guides[1].getAngle() < 0) {
			guides[1].setAngle(guides[1].getAngle() + 360);
		}
		guides[2].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[1]) * 1000 / 216));
	}

	/**
	 * Recovers avList[0] from guide 0's angle, limited to ±90 degrees by atan as in readWedge, and
	 * avList[1] from guide 2's value; guide 1 is not read.
	 */
	static int[] readDoubleWedge(float shapeW, float shapeH, AdjustGuide[] guides) {
		int[] avList = new int[2];
		avList[0] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(
						com.aspose.slides.internal.arrays.MathHelper.atan(
								com.aspose.slides.internal.arrays.MathHelper.tan(guides[0].getAngle() / 180f * Math.PI) / shapeH * shapeW)
						* 65536 * 180 / Math.PI);
		avList[1] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(guides[2].getValue() * 216L / 1000.0F);
		return avList;
	}

	/**
	 * Writes two values, not angles: guide 0 is height-scaled like writeScaledArc and guide 1 is
	 * the plain linear conversion. With width 100 and height 200, the list {5400, 5400} gives
	 * 50000 and 25000.
	 */
	static void writePairAngles(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[0]) * 1000 / 216 * shapeH / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
		guides[1].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[1]) * 1000 / 216));
	}

	/**
	 * Undoes each half separately and returns exactly two entries whatever the guide count.
	 */
	static int[] readPairAngles(float shapeW, float shapeH, AdjustGuide[] guides) {
		int[] avList = new int[2];
		avList[0] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(
						(float) guides[0].getValue() / 1000 * 216 / shapeH
								* com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW));
		avList[1] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(guides[1].getValue() * 216L / 1000.0F);
		return avList;
	}

	/**
	 * Indexes cross over: guide 0 comes from avList[1] and guide 1 from avList[0]. Guide 0 is the
	 * distance below 10800 at double scale, so avList[1] = 5400 gives 5400 * 2000 / 216 = 50000.
	 * Guide 1 is the width-scaled distance from 21600: width 200, height 100 and avList[0] = 16200
	 * give 25000 * 2 = 50000.
	 */
	static void writeCenterAndInvertedWidth(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (10800 - avList[1]) * 2000 / 216));
		guides[1].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (21600 - avList[0]) * 1000 / 216 * shapeW / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
	}

	/**
	 * With the same width 200 and height 100, guides of 50000 and 50000 give avList[0] = 21600 -
	 * 50000 / 1000 * 216 / 200 * 100 = 16200 and avList[1] = 10800 - 50000 / 2000 * 216 = 5400.
	 */
	static int[] readCenterAndInvertedWidth(float shapeW, float shapeH, AdjustGuide[] guides) {
		int[] avList = new int[2];
		avList[0] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(
						(float) 21600 - (float) guides[1].getValue() / 1000 * 216 / shapeW
								* com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW));
		avList[1] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(
						(float) 10800 - (float) guides[0].getValue() / 2000 * 216);
		return avList;
	}

	/**
	 * Same as writeCenterAndInvertedWidth except that guide 1 uses avList[0] directly: width 200,
	 * height 100 and 5400 give 50000.
	 */
	static void writeCenterAndWidth(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (10800 - avList[1]) * 2000 / 216));
		guides[1].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[0]) * 1000 / 216 * shapeW / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
	}

	/**
	 * avList[1] comes from guide 0 and avList[0] from guide 1, matching the crossed order of the
	 * writer.
	 */
	static int[] readCenterAndWidth(float shapeW, float shapeH, AdjustGuide[] guides) {
		int[] avList = new int[2];
		avList[0] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(
						(float) guides[1].getValue() / 1000 * 216 / shapeW
								* com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW));
		avList[1] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(
						(float) 10800 - (float) guides[0].getValue() / 2000 * 216);
		return avList;
	}

	/**
	 * Height counterpart of writeCenterAndInvertedWidth: guide 1 is scaled by shapeH over the
	 * smaller side, so a shape at least as wide as tall uses a factor of 1.
	 */
	static void writeCenterAndInvertedHeight(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (10800 - avList[1]) * 2000 / 216));
		guides[1].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (21600 - avList[0]) * 1000 / 216 * shapeH / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
	}

	/**
	 * Inverse of the writer above: at width 100 and height 200, a guide 1 of 50000 gives 21600 -
	 * 5400 = 16200.
	 */
	static int[] readCenterAndInvertedHeight(float shapeW, float shapeH, AdjustGuide[] guides) {
		int[] avList = new int[2];
		avList[0] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(
						(float) 21600 - (float) guides[1].getValue() / 1000 * 216 / shapeH
								* com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW));
		avList[1] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(
						(float) 10800 - (float) guides[0].getValue() / 2000 * 216);
		return avList;
	}

	/**
	 * Guide 0 comes from avList[1] as a doubled distance below 10800, and guide 1 from avList[0],
	 * height-scaled.
	 */
	static void writeCenterAndHeight(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (10800 - avList[1]) * 2000 / 216));
		guides[1].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[0]) * 1000 / 216 * shapeH / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
	}

	static int[] readCenterAndHeight(float shapeW, float shapeH, AdjustGuide[] guides) {
		int[] avList = new int[2];
		avList[0] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(
						(float) guides[1].getValue() / 1000 * 216 / shapeH
								* com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW));
		avList[1] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(
						(float) 10800 - (float) guides[0].getValue() / 2000 * 216);
		return avList;
	}

	/**
	 * Guide 0 is width-scaled from avList[0]. Guide 1 is always set to 115470 whatever the inputs,
	 * so the list needs only one entry.
	 */
	static void writeWidthAndConstant(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[0]) * 1000 / 216 * shapeW / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
		guides[1].setValue(115470L);
	}

	/**
	 * Returns a single value taken from guide 0; guide 1's fixed value is not read back.
	 */
	static int[] readWidthAndConstant(float shapeW, float shapeH, AdjustGuide[] guides) {
		int[] avList = new int[1];
		avList[0] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(
						(float) guides[0].getValue() / 1000 * 216 / shapeW
								* com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW));
		return avList;
	}

	/**
	 * Sets two fixed guide values and reads nothing from avList, so an empty list is accepted, but
	 * guides needs at least two elements.
	 */
	static void writeConstantPair(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		guides[0].setValue(105146L);
		guides[1].setValue(110557L);
	}

	static int[] readConstantPair(float shapeW, float shapeH, AdjustGuide[] guides) {
		return new int[] {};
	}

	/**
	 * Unlike writeCenterAndHeight, the indexes do not cross: guide 0 is the doubled distance of
	 * avList[0] below 10800, and guide 1 the height-scaled avList[1]. avList[0] = 10800 gives 0.
	 */
	static void writeCenterThenHeight(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (10800 - avList[0]) * 2000 / 216));
		guides[1].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[1]) * 1000 / 216 * shapeH / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
	}

	static int[] readCenterThenHeight(float shapeW, float shapeH, AdjustGuide[] guides) {
		int[] avList = new int[2];
		avList[0] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(
						(float) 10800 - (float) guides[0].getValue() / 2000 * 216);
		avList[1] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(
						(float) guides[1].getValue() / 1000 * 216 / shapeH
								* com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW));
		return avList;
	}

	/**
	 * Needs three list entries and three guides. Guides 0 and 1 come from avList[0] and avList[1],
	 * scaled by shapeH over the smaller side; guide 2 comes from avList[2], scaled by shapeW. On a
	 * square shape, avList[0] = 5400 and avList[1] = 13500 give guide 0 = (27000 - 5400 - 21600) *
	 * 1000 / 216 = 0 and guide 1 = 16200 * 1000 / 216 - 0 = 75000.
	 */
	static void writeHeightCurveInverted(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		double size = com.aspose.slides.internal.arrays.MathHelper.min(shapeW, shapeH);
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (2 * avList[1] - avList[0] - 21600) * 1000 / 216 * shapeH / size));
		// Guide 1 is stored as the rounded doubled gap minus guide 0, so guide 0 plus guide 1
		// equals that gap; readHeightCurveInverted depends on this sum.
		guides[1].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) 2 * (avList[1] - avList[0]) * 1000 / 216 * shapeH / size) - guides[0].getValue());
		// innerEnd must lie within ±21600, because 4.6656E08 is 21600 squared and a larger
		// magnitude makes the square root NaN.
		double innerEnd = 21600 - avList[2];
		// innerStart equals (k + 1) * outerEnd with k = sqrt(1 - (innerEnd / 21600)^2), so the
		// ratio below is -k and guide 2 reduces to |innerEnd| / 21600 * 50000 * shapeW / size.
		// Example: avList[2] = 10800 gives innerEnd 10800 and k about 0.866, and guide 2 is 25000
		// on a square shape.
		double innerStart =
				((com.aspose.slides.internal.arrays.MathHelper.sqrt(4.6656E08 - innerEnd * innerEnd) / 21600) + 1) *
						(avList[0] + 21600 - avList[1]) / 2;
		double outerEnd = (avList[0] - avList[1] + 21600.0) / 2;
		// outerEnd is zero when avList[1] equals avList[0] + 21600; the ratio is then 0/0, which
		// is NaN.
		double innerSizeRatio = (outerEnd - innerStart) / outerEnd;
		guides[2].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						com.aspose.slides.internal.arrays.MathHelper.sqrt(1 - innerSizeRatio * innerSizeRatio) * 100000 / 2 * shapeW / size));
	}

	/**
	 * Recovers only avList[0] and avList[1]; guide 2 is ignored, so avList[2] is not returned.
	 * outerEnd here works out to 2 * avList[1] - avList[0], and outerStart to avList[1] -
	 * avList[0]. From guides 0 and 75000 on a square shape: 21600 and 8100, then avList[0] = 21600
	 * - 16200 = 5400 and avList[1] = 5400 + 8100 = 13500.
	 */
	static int[] readHeightCurveInverted(float shapeW, float shapeH, AdjustGuide[] guides) {
		double size = com.aspose.slides.internal.arrays.MathHelper.min(shapeW, shapeH);
		double outerEnd =
				(float) guides[0].getValue() / 1000 * 216 / shapeH * size + 21600;
		double outerStart =
				(guides[0].getValue() + guides[1].getValue()) / 2.0 /
						1000L * 216L / shapeH * size;
		int[] avList = new int[2];
		avList[0] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(outerEnd - 2 * outerStart);
		avList[1] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(avList[0] + outerStart);
		return avList;
	}

	/**
	 * Identical to writeHeightCurveInverted except that innerEnd takes avList[2] directly instead
	 * of 21600 - avList[2]. Since guide 2 depends only on |innerEnd|, avList[2] = 10800 gives
	 * 25000 on a square shape under both methods.
	 */
	static void writeHeightCurve(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		double size = com.aspose.slides.internal.arrays.MathHelper.min(shapeW, shapeH);
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (2 * avList[1] - avList[0] - 21600) * 1000 / 216 * shapeH / size));
		guides[1].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) 2 * (avList[1] - avList[0]) * 1000 / 216 * shapeH / size) - guides[0].getValue());
		double innerEnd = avList[2];
		double innerStart =
				((com.aspose.slides.internal.arrays.MathHelper.sqrt(4.6656E08 - innerEnd * innerEnd) / 21600) + 1) *
						(avList[0] + 21600 - avList[1]) / 2;
		double outerEnd = (avList[0] - avList[1] + 21600.0) / 2;
		double innerSizeRatio = (outerEnd - innerStart) / outerEnd;
		guides[2].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						com.aspose.slides.internal.arrays.MathHelper.sqrt(1 - innerSizeRatio * innerSizeRatio) * 100000 / 2 * shapeW / size));
	}

	/**
	 * Same arithmetic as readHeightCurveInverted, so equal guides give equal results from the two
	 * readers.
	 */
	static int[] readHeightCurve(float shapeW, float shapeH, AdjustGuide[] guides) {
		double size = com.aspose.slides.internal.arrays.MathHelper.min(shapeW, shapeH);
		double outerEnd =
				(float) guides[0].getValue() / 1000 * 216 / shapeH * size + 21600;
		double outerStart =
				(guides[0].getValue() + guides[1].getValue()) / 2.0 /
						1000L * 216L / shapeH * size;
		int[] avList = new int[2];
		avList[0] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(outerEnd - 2 * outerStart);
		avList[1] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(avList[0] + outerStart);
		return avList;
	}

	/**
	 * Width-based twin of writeHeightCurveInverted: guides 0 and 1 are scaled by shapeW over the
	 * smaller side and guide 2 by shapeH.
	 */
	static void writeWidthCurveInverted(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		double size = com.aspose.slides.internal.arrays.MathHelper.min(shapeW, shapeH);
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (2 * avList[1] - avList[0] - 21600) * 1000 / 216 * shapeW / size));
		guides[1].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) 2 * (avList[1] - avList[0]) * 1000 / 216 * shapeW / size) - guides[0].getValue());
		double innerEnd = 21600 - avList[2];
		double innerStart =
				((com.aspose.slides.internal.arrays.MathHelper.sqrt(4.6656E08 - innerEnd * innerEnd) / 21600) + 1) *
						(avList[0] + 21600 - avList[1]) / 2;
		double outerEnd = (avList[0] - avList[1] + 21600.0) / 2;
		double innerSizeRatio = (outerEnd - innerStart) / outerEnd;
		guides[2].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						com.aspose.slides.internal.arrays.MathHelper.sqrt(1 - innerSizeRatio * innerSizeRatio) * 100000 / 2 * shapeH / size));
	}

	/**
	 * Divides by shapeW where the height version divides by shapeH; otherwise it recovers
	 * avList[0] and avList[1] in the same way.
	 */
	static int[] readWidthCurveInverted(float shapeW, float shapeH, AdjustGuide[] guides) {
		double size = com.aspose.slides.internal.arrays.MathHelper.min(shapeW, shapeH);
		double outerEnd =
				(float) guides[0].getValue() / 1000 * 216 / shapeW * size + 21600;
		double outerStart =
				(guides[0].getValue() + guides[1].getValue()) / 2.0 /
						1000L * 216L / shapeW * size;
		int[] avList = new int[2];
		avList[0] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(outerEnd - 2 * outerStart);
		avList[1] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(avList[0] + outerStart);
		return avList;
	}

	/**
	 * Width-scaled version of writeHeightCurve, again using avList[2] unreflected for innerEnd.
	 */
	static void writeWidthCurve(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		double size = com.aspose.slides.internal.arrays.MathHelper.min(shapeW, shapeH);
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (2 * avList[1] - avList[0] - 21600) * 1000 / 216 * shapeW / size));
		guides[1].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) 2 * (avList[1] - avList[0]) * 1000 / 216 * shapeW / size) - guides[0].getValue());
		double innerEnd = avList[2];
		double innerStart =
				((com.aspose.slides.internal.arrays.MathHelper.sqrt(4.6656E08 - innerEnd * innerEnd) / 21600) + 1) *
						(avList[0] + 21600 - avList[1]) / 2;
		double outerEnd = (avList[0] - avList[1] + 21600.0) / 2;
		double innerSizeRatio = (outerEnd - innerStart) / outerEnd;
		guides[2].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						com.aspose.slides.internal.arrays.MathHelper.sqrt(1 - innerSizeRatio * innerSizeRatio) * 100000 / 2 * shapeH / size));
	}

	static int[] readWidthCurve(float shapeW, float shapeH, AdjustGuide[] guides) {
		double size = com.aspose.slides.internal.arrays.MathHelper.min(shapeW, shapeH);
		double outerEnd =
				(float) guides[0].getValue() / 1000 * 216 / shapeW * size + 21600;
		double outerStart =
				(guides[0].getValue() + guides[1].getValue()) / 2.0 /
						1000L * 216L / shapeW * size;
		int[] avList = new int[2];
		avList[0] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(outerEnd - 2 * outerStart);
		avList[1] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(avList[0] + outerStart);
		return avList;
	}

	/**
	 * Guide 0 is the plain conversion of avList[0]. Guide 1 is signed around 10800, so avList[1] =
	 * 16200 gives 25000 and 5400 gives -25000.
	 */
	static void writeValueAndCenterOffset(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[0]) * 1000 / 216));
		guides[1].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[1] - 10800) * 1000 / 216));
	}

	/**
	 * Adds 10800 after scaling, so a guide 1 of -25000 comes back as 5400.
	 */
	static int[] readValueAndCenterOffset(float shapeW, float shapeH, AdjustGuide[] guides) {
		int[] avList = new int[2];
		avList[0] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(
						(float) guides[0].getValue() / 1000 * 216);
		avList[1] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(
						(float) guides[1].getValue() / 1000 * 216 + 10800);
		return avList;
	}

	/**
	 * Guides take list entries in permuted order: guide 0 from avList[3], guide 1 from avList[1],
	 * guide 2 from avList[2], guide 3 from avList[0]. Guides 0 and 1 are height-scaled distances
	 * below 10800, guide 0 at double scale. Guide 2 is the width-scaled distance from 21600, and
	 * guide 3 is unscaled. On a square shape, {5400, 5400, 16200, 5400} gives 50000, 25000, 25000
	 * and 25000.
	 */
	static void writeQuadHeightBased(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (10800 - avList[3]) * 2000 / 216 * shapeH / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
		guides[1].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (10800 - avList[1]) * 1000 / 216 * shapeH / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
		guides[2].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (21600 - avList[2]) * 1000 / 216 * shapeW / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
		guides[3].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[0]) * 1000 / 216));
	}

	/**
	 * Each scaled term is rounded before it is subtracted from 10800 or 21600, so every result
	 * stays an integer. The permutation matches the writer; for example, avList[3] comes from
	 * guide 0.
	 */
	static int[] readQuadHeightBased(float shapeW, float shapeH, AdjustGuide[] guides) {
		int[] avList = new int[4];
		avList[0] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(
						(float) guides[3].getValue() / 1000 * 216);
		avList[1] = 10800 - (int) com.aspose.slides.internal.arrays.MathHelper.round(
				(float) guides[1].getValue() / 1000 * 216 / shapeH * com.aspose.slides.internal.arrays.MathHelper.min(shapeW, shapeH));
		avList[2] = 21600 - (int) com.aspose.slides.internal.arrays.MathHelper.round(
				(float) guides[2].getValue() / 1000 * 216 / shapeW * com.aspose.slides.internal.arrays.MathHelper.min(shapeW, shapeH));
		avList[3] = 10800 - (int) com.aspose.slides.internal.arrays.MathHelper.round(
				(float) guides[0].getValue() / 2000 * 216 / shapeH * com.aspose.slides.internal.arrays.MathHelper.min(shapeW, shapeH));
		return avList;
	}

	/**
	 * Differs from writeQuadHeightBased in two places: guide 2 uses avList[2] directly, and guide
	 * 3 stores the distance of avList[0] from 21600.
	 */
	static void writeQuadHeightBasedMirrored(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (10800 - avList[3]) * 2000 / 216 * shapeH / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
		guides[1].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (10800 - avList[1]) * 1000 / 216 * shapeH / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
		guides[2].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[2]) * 1000 / 216 * shapeW / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
		guides[3].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (21600 - avList[0]) * 1000 / 216));
	}

	/**
	 * avList[0] is rebuilt as 21600 minus guide 3's conversion, and avList[2] is taken straight
	 * from guide 2, mirroring the two changes in the writer.
	 */
	static int[] readQuadHeightBasedMirrored(float shapeW, float shapeH, AdjustGuide[] guides) {
		int[] avList = new int[4];
		avList[0] = 21600 - (int) com.aspose.slides.internal.arrays.MathHelper.round(
				(float) guides[3].getValue() / 1000 * 216);
		avList[1] = 10800 - (int) com.aspose.slides.internal.arrays.MathHelper.round(
				(float) guides[1].getValue() / 1000 * 216 / shapeH * com.aspose.slides.internal.arrays.MathHelper.min(shapeW, shapeH));
		avList[2] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(
						(float) guides[2].getValue() / 1000 * 216 / shapeW * com.aspose.slides.internal.arrays.MathHelper.min(shapeW, shapeH));
		avList[3] = 10800 - (int) com.aspose.slides.internal.arrays.MathHelper.round(
				(float) guides[0].getValue() / 2000 * 216 / shapeH * com.aspose.slides.internal.arrays.MathHelper.min(shapeW, shapeH));
		return avList;
	}

	/**
	 * Swaps the roles of width and height relative to writeQuadHeightBased: guides 0 and 1 scale
	 * by shapeW, and guide 2 by shapeH.
	 */
	static void writeQuadWidthBased(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (10800 - avList[3]) * 2000 / 216 * shapeW / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
		guides[1].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (10800 - avList[1]) * 1000 / 216 * shapeW / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
		guides[2].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (21600 - avList[2]) * 1000 / 216 * shapeH / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
		guides[3].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[0]) * 1000 / 216));
	}

	static int[] readQuadWidthBased(float shapeW, float shapeH, AdjustGuide[] guides) {
		int[] avList = new int[4];
		avList[0] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(
						(float) guides[3].getValue() / 1000 * 216);
		avList[1] = 10800 - (int) com.aspose.slides.internal.arrays.MathHelper.round(
				(float) guides[1].getValue() / 1000 * 216 / shapeW * com.aspose.slides.internal.arrays.MathHelper.min(shapeW, shapeH));
		avList[2] = 21600 - (int) com.aspose.slides.internal.arrays.MathHelper.round(
				(float) guides[2].getValue() / 1000 * 216 / shapeH * com.aspose.slides.internal.arrays.MathHelper.min(shapeW, shapeH));
		avList[3] = 10800 - (int) com.aspose.slides.internal.arrays.MathHelper.round(
				(float) guides[0].getValue() / 2000 * 216 / shapeW * com.aspose.slides.internal.arrays.MathHelper.min(shapeW, shapeH));
		return avList;
	}

	/**
	 * Width-based counterpart of writeQuadHeightBasedMirrored: guides 0 and 1 scale by shapeW, and
	 * guide 2 by shapeH.
	 */
	static void writeQuadWidthBasedMirrored(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (10800 - avList[3]) * 2000 / 216 * shapeW / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
		guides[1].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (10800 - avList[1]) * 1000 / 216 * shapeW / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
		guides[2].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[2]) * 1000 / 216 * shapeH / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
		guides[3].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (21600 - avList[0]) * 1000 / 216));
	}

	static int[] readQuadWidthBasedMirrored(float shapeW, float shapeH, AdjustGuide[] guides) {
		int[] avList = new int[4];
		avList[0] = 21600 - (int) com.aspose.slides.internal.arrays.MathHelper.round(
				(float) guides[3].getValue() / 1000 * 216);
		avList[1] = 10800 - (int) com.aspose.slides.internal.arrays.MathHelper.round(
				(float) guides[1].getValue() / 1000 * 216 / shapeW * com.aspose.slides.internal.arrays.MathHelper.min(shapeW, shapeH));
		avList[2] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(
						(float) guides[2].getValue() / 1000 * 216 / shapeH * com.aspose.slides.internal.arrays.MathHelper.min(shapeW, shapeH));
		avList[3] = 10800 - (int) com.aspose.slides.internal.arrays.MathHelper.round(
				(float) guides[0].getValue() / 2000 * 216 / shapeW * com.aspose.slides.internal.arrays.MathHelper.min(shapeW, shapeH));
		return avList;
	}

	/**
	 * Distance of avList[0] below 10800 at single scale, unlike the doubled centre terms
	 * elsewhere: 5400 gives 25000 and 16200 gives -25000.
	 */
	static void writeCenterOffset(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (10800 - avList[0]) * 1000 / 216));
	}

	/**
	 * Negative guide values come back above 10800: -25000 gives 10800 - (-5400) = 16200.
	 */
	static int[] readCenterOffset(float shapeW, float shapeH, AdjustGuide[] guides) {
		int[] avList = new int[1];
		avList[0] = 10800 - (int) com.aspose.slides.internal.arrays.MathHelper.round(
				(float) guides[0].getValue() / 1000 * 216);
		return avList;
	}

	/**
	 * Writes three fixed guide values and ignores avList; the two values of writeConstantPair
	 * reappear here in guides 1 and 2.
	 */
	static void writeConstantTriple(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		guides[0].setValue(19098L);
		guides[1].setValue(105146L);
		guides[2].setValue(110557L);
	}

	static int[] readConstantTriple(float shapeW, float shapeH, AdjustGuide[] guides) {
		return new int[] {};
	}

	/**
	 * Guide 0 is plain, guide 1 doubles avList[1] (5400 gives 50000), and guide 2 stores 21600
	 * minus avList[2].
	 */
	static void writeTripleInvertedLast(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[0]) * 1000 / 216));
		guides[1].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[1]) * 2000 / 216));
		guides[2].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (21600 - avList[2]) * 1000 / 216));
	}

	static int[] readTripleInvertedLast(float shapeW, float shapeH, AdjustGuide[] guides) {
		int[] avList = new int[3];
		avList[0] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(
						(float) guides[0].getValue() / 1000 * 216);
		avList[1] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(
						(float) guides[1].getValue() / 2000 * 216);
		avList[2] = 21600 - (int) com.aspose.slides.internal.arrays.MathHelper.round(
				(float) guides[2].getValue() / 1000 * 216);
		return avList;
	}

	/**
	 * Here the middle entry is reflected and doubled: avList[1] = 16200 gives (21600 - 16200) *
	 * 2000 / 216 = 50000, while guides 0 and 2 are plain.
	 */
	static void writeTripleInvertedMiddle(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[0]) * 1000 / 216));
		guides[1].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (21600 - avList[1]) * 2000 / 216));
		guides[2].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[2]) * 1000 / 216));
	}

	static int[] readTripleInvertedMiddle(float shapeW, float shapeH, AdjustGuide[] guides) {
		int[] avList = new int[3];
		avList[0] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(
						(float) guides[0].getValue() / 1000 * 216);
		avList[1] = 21600 - (int) com.aspose.slides.internal.arrays.MathHelper.round(
				(float) guides[1].getValue() / 2000 * 216);
		avList[2] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(
						(float) guides[2].getValue() / 1000 * 216);
		return avList;
	}

	/**
	 * Guide 0 takes avList[1] unscaled, and guide 1 takes avList[0] as a doubled distance below
	 * 10800, so {5400, 5400} gives 25000 and 50000.
	 */
	static void writeSwappedWithCenter(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[1]) * 1000 / 216));
		guides[1].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (10800 - avList[0]) * 2000 / 216));
	}

	/**
	 * Reads the guides in the opposite order to rebuild the list: avList[0] from guide 1 and
	 * avList[1] from guide 0.
	 */
	static int[] readSwappedWithCenter(float shapeW, float shapeH, AdjustGuide[] guides) {
		int[] avList = new int[2];
		avList[0] = 10800 - (int) com.aspose.slides.internal.arrays.MathHelper.round(
				(float) guides[1].getValue() / 2000 * 216);
		avList[1] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(
						(float) guides[0].getValue() / 1000 * 216);
		return avList;
	}

	/**
	 * Like writeSwappedWithCenter, except that guide 0 holds the converted distance of avList[1]
	 * from 21600.
	 */
	static void writeSwappedInvertedWithCenter(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (21600 - avList[1]) * 1000 / 216));
		guides[1].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (10800 - avList[0]) * 2000 / 216));
	}

	static int[] readSwappedInvertedWithCenter(float shapeW, float shapeH, AdjustGuide[] guides) {
		int[] avList = new int[2];
		avList[0] = 10800 - (int) com.aspose.slides.internal.arrays.MathHelper.round(
				(float) guides[1].getValue() / 2000 * 216);
		avList[1] = 21600 - (int) com.aspose.slides.internal.arrays.MathHelper.round(
				(float) guides[0].getValue() / 1000 * 216);
		return avList;
	}

	/**
	 * Both entries become signed offsets from 10800: 10800 gives 0, and 0 gives -50000.
	 */
	static void writeCenteredPair(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[0] - 10800) * 1000 / 216));
		guides[1].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[1] - 10800) * 1000 / 216));
	}

	/**
	 * The rounded offset is narrowed to int before 10800 is added, so a guide value of 0 gives
	 * back exactly 10800.
	 */
	static int[] readCenteredPair(float shapeW, float shapeH, AdjustGuide[] guides) {
		int[] avList = new int[2];
		avList[0] = 10800 + com.aspose.slides.internal.types.TypeHelper.toInt(
				com.aspose.slides.internal.arrays.MathHelper.round(
						(float) guides[0].getValue() / 1000 * 216), 14);
		avList[1] = 10800 + com.aspose.slides.internal.types.TypeHelper.toInt(
				com.aspose.slides.internal.arrays.MathHelper.round(
						(float) guides[1].getValue() / 1000 * 216), 14);
		return avList;
	}

	/**
	 * Same two offsets as writeCenteredPair plus a fixed 16667 in guide 2, which the matching
	 * reader does not return.
	 */
	static void writeCenteredPairWithConstant(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[0] - 10800) * 1000 / 216));
		guides[1].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[1] - 10800) * 1000 / 216));
		guides[2].setValue(16667L);
	}

	static int[] readCenteredPairWithConstant(float shapeW, float shapeH, AdjustGuide[] guides) {
		int[] avList = new int[2];
		avList[0] = 10800 + com.aspose.slides.internal.types.TypeHelper.toInt(
				com.aspose.slides.internal.arrays.MathHelper.round(
						(float) guides[0].getValue() / 1000 * 216), 14);
		avList[1] = 10800 + com.aspose.slides.internal.types.TypeHelper.toInt(
				com.aspose.slides.internal.arrays.MathHelper.round(
						(float) guides[1].getValue() / 1000 * 216), 14);
		return avList;
	}

	/**
	 * Plain linear conversion with the order flipped: avList[0] lands in guide 3 and avList[3] in
	 * guide 0.
	 */
	static void writeReversedFour(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[3]) * 1000 / 216));
		guides[1].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[2]) * 1000 / 216));
		guides[2].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[1]) * 1000 / 216));
		guides[3].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[0]) * 1000 / 216));
	}

	/**
	 * guides[3 - i] flips the order back; guides needs at least four elements, and exactly four
	 * entries are returned.
	 */
	static int[] readReversedFour(float shapeW, float shapeH, AdjustGuide[] guides) {
		int[] avList = new int[4];
		for (int i = 0; i < 4; i++) {
			avList[i] =
					(int) com.aspose.slides.internal.arrays.MathHelper.round(
							(float) guides[3 - i].getValue() / 1000 * 216);
		}
		return avList;
	}

	/**
	 * Same reversal across six positions; both arrays need at least six elements.
	 */
	static void writeReversedSix(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[5]) * 1000 / 216));
		guides[1].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[4]) * 1000 / 216));
		guides[2].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[3]) * 1000 / 216));
		guides[3].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[2]) * 1000 / 216));
		guides[4].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[1]) * 1000 / 216));
		guides[5].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[0]) * 1000 / 216));
	}

	static int[] readReversedSix(float shapeW, float shapeH, AdjustGuide[] guides) {
        int[] avList = new int[6];
		for (int i = 0; i < 6; i++) {
			avList[i] =
					(int) com.aspose.slides.internal.arrays.MathHelper.round(
							(float) guides[5 - i].getValue() / 1000 * 216);
		}
		return avList;
	}

	/**
	 * Eight-position reversal; both arrays need at least eight elements.
	 */
	static void writeReversedEight(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[7]) * 1000 / 216));
		guides[1].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[6]) * 1000 / 216));
		guides[2].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[5]) * 1000 / 216));
		guides[3].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[4]) * 1000 / 216));
		guides[4].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[3]) * 1000 / 216));
		guides[5].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[2]) * 1000 / 216));
		guides[6].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[1]) * 1000 / 216));
		guides[7].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[0]) * 1000 / 216));
	}

	static int[] readReversedEight(float shapeW, float shapeH, AdjustGuide[] guides) {
        int[] avList = new int[8];
		for (int i = 0; i < 8; i++) {
			avList[i] =
					(int) com.aspose.slides.internal.arrays.MathHelper.round(
							(float) guides[7 - i].getValue() / 1000 * 216);
		}
		return avList;
	}

	/**
	 * Matches writeQuadHeightBasedMirrored for guides 0 to 2. Guide 3 differs: it is the doubled
	 * distance of avList[0] below 10800, so avList[0] = 5400 gives 50000.
	 */
	static void writeQuadHeightBasedCentered(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (10800 - avList[3]) * 2000 / 216 * shapeH / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
		guides[1].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (10800 - avList[1]) * 1000 / 216 * shapeH / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
		guides[2].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[2]) * 1000 / 216 * shapeW / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
		guides[3].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (10800 - avList[0]) * 2000 / 216));
	}

	static int[] readQuadHeightBasedCentered(float shapeW, float shapeH, AdjustGuide[] guides) {
		int[] avList = new int[4];
		avList[0] = 10800 - (int) com.aspose.slides.internal.arrays.MathHelper.round(
				(float) guides[3].getValue() / 2000 * 216);
		avList[1] = 10800 - (int) com.aspose.slides.internal.arrays.MathHelper.round(
				(float) guides[1].getValue() / 1000 * 216 / shapeH * com.aspose.slides.internal.arrays.MathHelper.min(shapeW, shapeH));
		avList[2] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(
						(float) guides[2].getValue() / 1000 * 216 / shapeW * com.aspose.slides.internal.arrays.MathHelper.min(shapeW, shapeH));
		avList[3] = 10800 - (int) com.aspose.slides.internal.arrays.MathHelper.round(
				(float) guides[0].getValue() / 2000 * 216 / shapeH * com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW));
		return avList;
	}

	/**
	 * Width-based counterpart of writeQuadHeightBasedCentered: guides 0 and 1 scale by shapeW,
	 * guide 2 by shapeH, and guide 3 is the doubled centre distance of avList[0].
	 */
	static void writeQuadWidthBasedCentered(float shapeW, float shapeH, AdjustGuide[] guides, int[] avList) {
		guides[0].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (10800 - avList[3]) * 2000 / 216 * shapeW / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
		guides[1].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (10800 - avList[1]) * 1000 / 216 * shapeW / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
		guides[2].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (avList[2]) * 1000 / 216 * shapeH / com.aspose.slides.internal.arrays.MathHelper.min(shapeH, shapeW)));
		guides[3].setValue(
				(long) com.aspose.slides.internal.arrays.MathHelper.round(
						(double) (10800 - avList[0]) * 2000 / 216));
	}

	static int[] readQuadWidthBasedCentered(float shapeW, float shapeH, AdjustGuide[] guides) {
		int[] avList = new int[4];
		avList[0] = 10800 - (int) com.aspose.slides.internal.arrays.MathHelper.round(
				(float) guides[3].getValue() / 2000 * 216);
		avList[1] = 10800 - (int) com.aspose.slides.internal.arrays.MathHelper.round(
				(float) guides[1].getValue() / 1000 * 216 / shapeW * com.aspose.slides.internal.arrays.MathHelper.min(shapeW, shapeH));
		avList[2] =
				(int) com.aspose.slides.internal.arrays.MathHelper.round(
						(float) guides[2].getValue() / 1000 * 216 / shapeH * com.aspose.slides.internal.arrays.MathHelper.min(shapeW, shapeH));
		avList[3] = 10800 - (int) com.aspose.slides.internal.arrays.MathHelper.round(
				(float) guides[0].getValue() / 2000 * 216 / shapeW * com.aspose.slides.internal.arrays.MathHelper.min(shapeW, shapeH));
		return avList;
	}

	static {

		// Indexes without an entry in indexPairs map to -1.
		for (int i = 0; i < indexTable.length; i++) {
			indexTable[i] = -1;
		}

		// Runs after the -1 fill, so each key listed in indexPairs replaces its sentinel, and a
		// later pair for the same key would replace an earlier one.
		for (int i = 0; i < indexPairs.length; i += 2) {
			// The pairs array holds autoboxed Integers that these casts unbox; a key of 203 or
			// more would throw here and abort class initialization.
			int v1 = (Integer) indexPairs[i];
			int v2 = (Integer) indexPairs[i + 1];
			indexTable[v1] = v2;
		}
		// Each code registered below gets both a writer and a reader, 62 codes in all. A code
		// missing here uses the linear fallback in both applyAdjust and readAdjust.
		pathBuilders = new Dictionary<Integer, AdjustValueWriter>();
        pathReaders = new Dictionary<Integer, AdjustValueReader>();
        pathBuilders.addItem(89, new Type89AdjustWriter());
        pathReaders.addItem(89, new Type89AdjustReader());
        pathBuilders.addItem(82, new Type82AdjustWriter());
        pathReaders.addItem(82, new Type82AdjustReader());
        pathBuilders.addItem(74, new Type74AdjustWriter());
        pathReaders.addItem(74, new Type74AdjustReader());
        pathBuilders.addItem(7, new Type7AdjustWriter());
        pathReaders.addItem(7, new Type7AdjustReader());
        pathBuilders.addItem(90, new Type90AdjustWriter());
        pathReaders.addItem(90, new Type90AdjustReader());
        pathBuilders.addItem(91, new Type91AdjustWriter());
        pathReaders.addItem(91, new Type91AdjustReader());
        pathBuilders.addItem(79, new Type79AdjustWriter());
        pathReaders.addItem(79, new Type79AdjustReader());
        pathBuilders.addItem(41, new Type41AdjustWriter());
        pathReaders.addItem(41, new Type41AdjustReader());
        pathBuilders.addItem(65, new Type65AdjustWriter());
        pathReaders.addItem(65, new Type65AdjustReader());
        pathBuilders.addItem(92, new Type92AdjustWriter());
        pathReaders.addItem(92, new Type92AdjustReader());
        pathBuilders.addItem(93, new Type93AdjustWriter());
        pathReaders.addItem(93, new Type93AdjustReader());
        pathBuilders.addItem(44, new Type44AdjustWriter());
        pathReaders.addItem(44, new Type44AdjustReader());
        pathBuilders.addItem(49, new Type49AdjustWriter());
        pathReaders.addItem(49, new Type49AdjustReader());
        pathBuilders.addItem(45, new Type45AdjustWriter());
        pathReaders.addItem(45, new Type45AdjustReader());
        pathBuilders.addItem(47, new Type47AdjustWriter());
        pathReaders.addItem(47, new Type47AdjustReader());
        pathBuilders.addItem(46, new Type46AdjustWriter());
        pathReaders.addItem(46, new Type46AdjustReader());
        pathBuilders.addItem(11, new Type11AdjustWriter());
        pathReaders.addItem(11, new Type11AdjustReader());
        pathBuilders.addItem(10, new Type10AdjustWriter());
        pathReaders.addItem(10, new Type10AdjustReader());
        pathBuilders.addItem(51, new Type51AdjustWriter());
        pathReaders.addItem(51, new Type51AdjustReader());
        pathBuilders.addItem(52, new Type52AdjustWriter());
        pathReaders.addItem(52, new Type52AdjustReader());
        pathBuilders.addItem(37, new Type37AdjustWriter());
        pathReaders.addItem(37, new Type37AdjustReader());
        pathBuilders.addItem(38, new Type38AdjustWriter());
        pathReaders.addItem(38, new Type38AdjustReader());
        pathBuilders.addItem(69, new Type69AdjustWriter());
        pathReaders.addItem(69, new Type69AdjustReader());
        pathBuilders.addItem(68, new Type68AdjustWriter());
        pathReaders.addItem(68, new Type68AdjustReader());
        pathBuilders.addItem(70, new Type70AdjustWriter());
        pathReaders.addItem(70, new Type70AdjustReader());
        pathBuilders.addItem(71, new Type71AdjustWriter());
        pathReaders.addItem(71, new Type71AdjustReader());
        pathBuilders.addItem(129, new Type129AdjustWriter());
        pathReaders.addItem(129, new Type129AdjustReader());
        pathBuilders.addItem(130, new Type130AdjustWriter());
        pathReaders.addItem(130, new Type130AdjustReader());
        pathBuilders.addItem(57, new Type57AdjustWriter());
        pathReaders.addItem(57, new Type57AdjustReader());
        pathBuilders.addItem(56, new Type56AdjustWriter());
        pathReaders.addItem(56, new Type56AdjustReader());
        pathBuilders.addItem(59, new Type59AdjustWriter());
        pathReaders.addItem(59, new Type59AdjustReader());
        pathBuilders.addItem(58, new Type58AdjustWriter());
        pathReaders.addItem(58, new Type58AdjustReader());
        pathBuilders.addItem(60, new Type60AdjustWriter());
        pathReaders.addItem(60, new Type60AdjustReader());
        pathBuilders.addItem(61, new Type61AdjustWriter());
        pathReaders.addItem(61, new Type61AdjustReader());
        pathBuilders.addItem(16, new Type16AdjustWriter());
        pathReaders.addItem(16, new Type16AdjustReader());
        pathBuilders.addItem(17, new Type17AdjustWriter());
        pathReaders.addItem(17, new Type17AdjustReader());
        pathBuilders.addItem(18, new Type18AdjustWriter());
        pathReaders.addItem(18, new Type18AdjustReader());
        pathBuilders.addItem(20, new Type20AdjustWriter());
        pathReaders.addItem(20, new Type20AdjustReader());
        pathBuilders.addItem(22, new Type22AdjustWriter());
        pathReaders.addItem(22, new Type22AdjustReader());
        pathBuilders.addItem(23, new Type23AdjustWriter());
        pathReaders.addItem(23, new Type23AdjustReader());
        pathBuilders.addItem(24, new Type24AdjustWriter());
        pathReaders.addItem(24, new Type24AdjustReader());
        pathBuilders.addItem(25, new Type25AdjustWriter());
        pathReaders.addItem(25, new Type25AdjustReader());
        pathBuilders.addItem(124, new Type124AdjustWriter());
        pathReaders.addItem(124, new Type124AdjustReader());
        pathBuilders.addItem(125, new Type125AdjustWriter());
        pathReaders.addItem(125, new Type125AdjustReader());
        pathBuilders.addItem(122, new Type122AdjustWriter());
        pathReaders.addItem(122, new Type122AdjustReader());
        pathBuilders.addItem(123, new Type123AdjustWriter());
        pathReaders.addItem(123, new Type123AdjustReader());
        pathBuilders.addItem(119, new Type119AdjustWriter());
        pathReaders.addItem(119, new Type119AdjustReader());
        pathBuilders.addItem(118, new Type118AdjustWriter());
        pathReaders.addItem(118, new Type118AdjustReader());
        pathBuilders.addItem(117, new Type117AdjustWriter());
        pathReaders.addItem(117, new Type117AdjustReader());
        pathBuilders.addItem(120, new Type120AdjustWriter());
        pathReaders.addItem(120, new Type120AdjustReader());
        pathBuilders.addItem(105, new Type105AdjustWriter());
        pathReaders.addItem(105, new Type105AdjustReader());
        pathBuilders.addItem(111, new Type111AdjustWriter());
        pathReaders.addItem(111, new Type111AdjustReader());
        pathBuilders.addItem(108, new Type108AdjustWriter());
        pathReaders.addItem(108, new Type108AdjustReader());
        pathBuilders.addItem(114, new Type114AdjustWriter());
        pathReaders.addItem(114, new Type114AdjustReader());
        pathBuilders.addItem(106, new Type106AdjustWriter());
        pathReaders.addItem(106, new Type106AdjustReader());
        pathBuilders.addItem(112, new Type112AdjustWriter());
        pathReaders.addItem(112, new Type112AdjustReader());
        pathBuilders.addItem(109, new Type109AdjustWriter());
        pathReaders.addItem(109, new Type109AdjustReader());
        pathBuilders.addItem(115, new Type115AdjustWriter());
        pathReaders.addItem(115, new Type115AdjustReader());
        pathBuilders.addItem(107, new Type107AdjustWriter());
        pathReaders.addItem(107, new Type107AdjustReader());
        pathBuilders.addItem(113, new Type113AdjustWriter());
        pathReaders.addItem(113, new Type113AdjustReader());
        pathBuilders.addItem(110, new Type110AdjustWriter());
        pathReaders.addItem(110, new Type110AdjustReader());
        pathBuilders.addItem(116, new Type116AdjustWriter());
        pathReaders.addItem(116, new Type116AdjustReader());
	}
}
