/*
 * Holds six static lookup tables that map integer keys to CodeEntry records, next to the
 * per-instance state this class adds to EffectBase. The static block only creates the tables
 * empty, so initialize() must run before any lookup, or every table reads as empty. Each CodeEntry
 * pairs a code with either a list of subtype values or a text, and containsSubtype reports whether
 * a given value is in that list. initialize() fills the tables in a fixed order, and later calls
 * return early once primaryCodes holds entries.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.SortedList;

class AnimationState extends EffectBase {
    private boolean enabled;

    /**
     * Each key is a lookup value and its CodeEntry holds the code that key maps to; the tables are
     * static, so every instance shares them, and only initialize() fills them.
     */
    private static final SortedList<Integer, CodeEntry> primaryCodes;
    private static final SortedList<Integer, CodeEntry> secondaryCodes;
    private static final SortedList<Integer, CodeEntry> simpleEffects;
    private static final SortedList<Integer, CodeEntry> mediaEffects;
    private static final SortedList<Integer, CodeEntry> extraCodes;
    private static final SortedList<Integer, CodeEntry> indexedEntries;

    private int duration;

    /**
     * Only allocates the six tables; they stay empty until initialize() runs, so a lookup made
     * before that finds nothing.
     */
    static
    {
        primaryCodes = new SortedList<Integer, CodeEntry>();
        secondaryCodes = new SortedList<Integer, CodeEntry>();
        simpleEffects = new SortedList<Integer, CodeEntry>();
        mediaEffects = new SortedList<Integer, CodeEntry>();
        extraCodes = new SortedList<Integer, CodeEntry>();
        indexedEntries = new SortedList<Integer, CodeEntry>();
    }

    /**
     * Immutable record of a code plus at most one of an int array of subtype values or a text;
     * each constructor sets the field it does not take to null.
     */
    static class CodeEntry {
        /**
         * A single-argument call such as new CodeEntry(1) binds here rather than to the varargs
         * constructor, because Java tries non-varargs overloads first, so such entries have null
         * ranges.
         */
        public CodeEntry(int code) {
            this.code = code;
            this.ranges = null;
            this.text = null;
        }

        /**
         * Keeps the varargs array as given, in the caller's order; containsSubtype does not depend
         * on that order.
         */
        public CodeEntry(int code, int... ranges) {
            this.code = code;
            this.ranges = ranges;
            this.text = null;
        }

        public CodeEntry(int code, String text) {
            this.code = code;
            this.ranges = null;
            this.text = text;
        }

        public final int getCode() {
            return this.code;
        }

        /**
         * Returns null for every entry built with the two int-based constructors.
         */
        public final String getText() {
            return this.text;
        }

        /**
         * Returns the stored array itself, not a copy, so writing an element through it changes
         * what containsSubtype reports for every user of this shared static entry.
         */
        public final int[] getRanges() {
            return this.ranges;
        }

        /**
         * Scans ranges linearly and returns false when ranges is null, which holds for entries
         * built with the single-int or the text constructor. Example: the entry under primaryCodes
         * key 47 (code 2, ranges 36, 30, 38, 2, 39, 40, 3, 4) gives true for containsSubtype(38)
         * and false for containsSubtype(5).
         */
        public final boolean containsSubtype(int subtype) {
            if (ranges != null)
            {
                for (int x : ranges)
                {
                    if (x == subtype) {
                        return true;
                    }

                }

            }

            return false;
        }

        private final int code;
        private final int[] ranges;
        private final String text;
    }

    // Fills the lookup tables once; later calls return immediately.
    public static void initialize() {
        // Only primaryCodes is checked; it is the first table filled below, so a non-empty
        // primaryCodes is taken to mean all six are filled.
        if (primaryCodes.size() != 0) {
            return;
        }

        // Codes in this table run from 0 to 58 with gaps (nothing maps to 32, 33, 36, 44, 46 or
        // 57), and keys are added out of numeric order. A caller must not treat the code as a
        // dense index. Key 31 maps to code 0 here and also in secondaryCodes.
        primaryCodes.addItem(31, new CodeEntry(0));
        primaryCodes.addItem(0, new CodeEntry(1));
        primaryCodes.addItem(47, new CodeEntry(2, 36, 30, 38, 2, 39, 40, 3, 4));
        primaryCodes.addItem(4, new CodeEntry(3, 22, 44));
        primaryCodes.addItem(10, new CodeEntry(4, 25, 32));
        primaryCodes.addItem(20, new CodeEntry(5, 44, 1));
        primaryCodes.addItem(21, new CodeEntry(6, 25, 32));
        primaryCodes.addItem(29, new CodeEntry(7, 36, 30, 38, 2));
        primaryCodes.addItem(35, new CodeEntry(8, 25, 32));
        primaryCodes.addItem(36, new CodeEntry(9));
        primaryCodes.addItem(39, new CodeEntry(10));
        primaryCodes.addItem(43, new CodeEntry(11));
        primaryCodes.addItem(123, new CodeEntry(12, 36, 30, 38, 2));
        primaryCodes.addItem(125, new CodeEntry(13, 25, 32));
        primaryCodes.addItem(126, new CodeEntry(14, 22, 44));
        primaryCodes.addItem(133, new CodeEntry(15));
        primaryCodes.addItem(134, new CodeEntry(16, 23, 24, 45, 46));
        primaryCodes.addItem(135, new CodeEntry(17, 36, 30, 38, 2, 1));
        primaryCodes.addItem(136, new CodeEntry(18, 42, 43, 14, 13));
        primaryCodes.addItem(139, new CodeEntry(19, 22, 44));
        primaryCodes.addItem(146, new CodeEntry(20));
        primaryCodes.addItem(147, new CodeEntry(21, 47, 48, 49, 50, 51));
        primaryCodes.addItem(149, new CodeEntry(22, 38, 36, 2, 30));
        // Key 151 carries the longest list, eight values. Keys 29 and 123 share the list 36, 30,
        // 38, 2, and key 149 holds the same four values in another order, which containsSubtype
        // treats the same.
        primaryCodes.addItem(151, new CodeEntry(23, 25, 32, 27, 33, 35, 28, 34, 26));
        primaryCodes.addItem(127, new CodeEntry(24));
        primaryCodes.addItem(8, new CodeEntry(25));
        primaryCodes.addItem(9, new CodeEntry(26));
        primaryCodes.addItem(23, new CodeEntry(27));
        primaryCodes.addItem(30, new CodeEntry(28));
        primaryCodes.addItem(37, new CodeEntry(29));
        primaryCodes.addItem(46, new CodeEntry(30));
        primaryCodes.addItem(50, new CodeEntry(31));
        primaryCodes.addItem(54, new CodeEntry(34));
        primaryCodes.addItem(124, new CodeEntry(35));
        primaryCodes.addItem(128, new CodeEntry(37));
        primaryCodes.addItem(138, new CodeEntry(38));
        primaryCodes.addItem(141, new CodeEntry(39));
        primaryCodes.addItem(143, new CodeEntry(40));
        primaryCodes.addItem(148, new CodeEntry(41));
        primaryCodes.addItem(2, new CodeEntry(42));
        primaryCodes.addItem(13, new CodeEntry(43));
        primaryCodes.addItem(40, new CodeEntry(45));
        primaryCodes.addItem(34, new CodeEntry(47));
        primaryCodes.addItem(130, new CodeEntry(48));
        primaryCodes.addItem(132, new CodeEntry(49));
        primaryCodes.addItem(27, new CodeEntry(50));
        primaryCodes.addItem(150, new CodeEntry(51));
        primaryCodes.addItem(1, new CodeEntry(52));
        primaryCodes.addItem(41, new CodeEntry(53, 25, 27, 7, 6));
        primaryCodes.addItem(49, new CodeEntry(54));
        primaryCodes.addItem(38, new CodeEntry(55));
        primaryCodes.addItem(45, new CodeEntry(56));
        primaryCodes.addItem(48, new CodeEntry(58));
        // secondaryCodes is a separate key-to-code mapping. Its codes run from 0 to 36 with gaps
        // (no 11, 12, 13, 17 or 29), so the same code number can appear here and in primaryCodes
        // for different keys.
        secondaryCodes.addItem(31, new CodeEntry(0));
        secondaryCodes.addItem(15, new CodeEntry(2));
        // Keys 19, 16 and 14 carry the same four subtype values 29, 21, 10, 11, while key 17 has
        // only 29 and 21. So containsSubtype(10) is true for the first three and false for key 17.
        secondaryCodes.addItem(19, new CodeEntry(7, 29, 21, 10, 11));
        secondaryCodes.addItem(16, new CodeEntry(3, 29, 21, 10, 11));
        secondaryCodes.addItem(14, new CodeEntry(1, 29, 21, 10, 11));
        secondaryCodes.addItem(17, new CodeEntry(4, 29, 21));
        secondaryCodes.addItem(18, new CodeEntry(5, 16, 17, 20));
        secondaryCodes.addItem(51, new CodeEntry(6));
        secondaryCodes.addItem(131, new CodeEntry(8));
        secondaryCodes.addItem(142, new CodeEntry(9));
        secondaryCodes.addItem(6, new CodeEntry(10));
        secondaryCodes.addItem(3, new CodeEntry(14));
        secondaryCodes.addItem(7, new CodeEntry(15));
        secondaryCodes.addItem(11, new CodeEntry(16));
        secondaryCodes.addItem(12, new CodeEntry(18));
        secondaryCodes.addItem(22, new CodeEntry(19));
        secondaryCodes.addItem(24, new CodeEntry(20));
        secondaryCodes.addItem(25, new CodeEntry(21));
        secondaryCodes.addItem(26, new CodeEntry(22));
        secondaryCodes.addItem(28, new CodeEntry(23));
        secondaryCodes.addItem(32, new CodeEntry(24));
        secondaryCodes.addItem(33, new CodeEntry(25));
        secondaryCodes.addItem(42, new CodeEntry(26));
        secondaryCodes.addItem(44, new CodeEntry(27));
        secondaryCodes.addItem(52, new CodeEntry(28));
        secondaryCodes.addItem(53, new CodeEntry(30));
        secondaryCodes.addItem(137, new CodeEntry(31));
        secondaryCodes.addItem(140, new CodeEntry(32));
        secondaryCodes.addItem(144, new CodeEntry(33));
        secondaryCodes.addItem(145, new CodeEntry(34));
        secondaryCodes.addItem(5, new CodeEntry(35));
        secondaryCodes.addItem(129, new CodeEntry(36));
        // Every simpleEffects entry uses the text constructor, so ranges stay null and
        // containsSubtype is false for all of them. Keys span 58 to 122 plus 127, and each code
        // from 0 to 64 appears exactly once, with -1 as the one extra code.
        simpleEffects.addItem(119, new CodeEntry(0, ""));
        // Key 127 is the only entry here mapped to -1. The same key maps to code 24 in
        // primaryCodes, and each table resolves it independently.
        simpleEffects.addItem(127, new CodeEntry(-1, ""));
        simpleEffects.addItem(70, new CodeEntry(1, ""));
        simpleEffects.addItem(102, new CodeEntry(2, ""));
        simpleEffects.addItem(80, new CodeEntry(3, ""));
        simpleEffects.addItem(88, new CodeEntry(4, ""));
        simpleEffects.addItem(59, new CodeEntry(5, ""));
        simpleEffects.addItem(71, new CodeEntry(6, ""));
        simpleEffects.addItem(109, new CodeEntry(7, ""));
        simpleEffects.addItem(113, new CodeEntry(8, ""));
        simpleEffects.addItem(86, new CodeEntry(9, ""));
        simpleEffects.addItem(95, new CodeEntry(10, ""));
        simpleEffects.addItem(60, new CodeEntry(11, ""));
        simpleEffects.addItem(84, new CodeEntry(12, ""));
        simpleEffects.addItem(82, new CodeEntry(13, ""));
        simpleEffects.addItem(96, new CodeEntry(14, ""));
        simpleEffects.addItem(98, new CodeEntry(15, ""));
        simpleEffects.addItem(58, new CodeEntry(16, ""));
        simpleEffects.addItem(61, new CodeEntry(17, ""));
        simpleEffects.addItem(112, new CodeEntry(18, ""));
        simpleEffects.addItem(100, new CodeEntry(19, ""));
        simpleEffects.addItem(72, new CodeEntry(20, ""));
        simpleEffects.addItem(73, new CodeEntry(21, ""));
        simpleEffects.addItem(120, new CodeEntry(22, ""));
        simpleEffects.addItem(76, new CodeEntry(23, ""));
        simpleEffects.addItem(93, new CodeEntry(24, ""));
        simpleEffects.addItem(69, new CodeEntry(25, ""));
        simpleEffects.addItem(89, new CodeEntry(26, ""));
        simpleEffects.addItem(97, new CodeEntry(27, ""));
        simpleEffects.addItem(83, new CodeEntry(28, ""));
        simpleEffects.addItem(94, new CodeEntry(29, ""));
        simpleEffects.addItem(111, new CodeEntry(30, ""));
        simpleEffects.addItem(66, new CodeEntry(31, ""));
        simpleEffects.addItem(99, new CodeEntry(32, ""));
        simpleEffects.addItem(91, new CodeEntry(33, ""));
        simpleEffects.addItem(90, new CodeEntry(34, ""));
        simpleEffects.addItem(92, new CodeEntry(35, ""));
        simpleEffects.addItem(115, new CodeEntry(36, ""));
        simpleEffects.addItem(62, new CodeEntry(37, ""));
        simpleEffects.addItem(122, new CodeEntry(38, ""));
        simpleEffects.addItem(104, new CodeEntry(39, ""));
        simpleEffects.addItem(105, new CodeEntry(40, ""));
        simpleEffects.addItem(67, new CodeEntry(41, ""));
        simpleEffects.addItem(81, new CodeEntry(42, ""));
        simpleEffects.addItem(116, new CodeEntry(43, ""));
        simpleEffects.addItem(65, new CodeEntry(44, ""));
        simpleEffects.addItem(87, new CodeEntry(45, ""));
        simpleEffects.addItem(107, new CodeEntry(46, ""));
        simpleEffects.addItem(121, new CodeEntry(47, ""));
        simpleEffects.addItem(74, new CodeEntry(48, ""));
        simpleEffects.addItem(78, new CodeEntry(49, ""));
        simpleEffects.addItem(114, new CodeEntry(50, ""));
        simpleEffects.addItem(63, new CodeEntry(51, ""));
        // This text is computed by a StringUtil.concat call over an empty array when initialize
        // runs, rather than given as a literal like its neighbours.
        simpleEffects.addItem(85, new CodeEntry(52, com.aspose.slides.ms.System.StringUtil.concat(new String[]{})));
        simpleEffects.addItem(108, new CodeEntry(53, ""));
        simpleEffects.addItem(68, new CodeEntry(54, ""));
        simpleEffects.addItem(106, new CodeEntry(55, ""));
        simpleEffects.addItem(79, new CodeEntry(56, ""));
        simpleEffects.addItem(117, new CodeEntry(57, ""));
        simpleEffects.addItem(64, new CodeEntry(58, ""));
        simpleEffects.addItem(103, new CodeEntry(59, ""));
        simpleEffects.addItem(77, new CodeEntry(60, ""));
        simpleEffects.addItem(75, new CodeEntry(61, ""));
        simpleEffects.addItem(110, new CodeEntry(62, ""));
        simpleEffects.addItem(101, new CodeEntry(63, ""));
        simpleEffects.addItem(118, new CodeEntry(64, ""));
        // Keys 55, 56 and 57 are added starting with 56, which gets code 1, so the code order does
        // not follow the key order: 55 maps to 2 and 57 to 3.
        mediaEffects.addItem(56, new CodeEntry(1));
        mediaEffects.addItem(55, new CodeEntry(2));
        mediaEffects.addItem(57, new CodeEntry(3));
        // Keys 152, 153 and 154 map to 0, 1 and 2, so for each entry the code equals the key minus
        // 152.
        extraCodes.addItem(152, new CodeEntry(0));
        extraCodes.addItem(153, new CodeEntry(1));
        extraCodes.addItem(154, new CodeEntry(2));
        // Keys here are small indexes from 0 to 51, with 5, 8, 9, 15, 18, 19, 31 and 37 absent.
        // Several keys share one code: 4, 10 and 14 all map to 6, and 1, 11 and 22 map to 10. A
        // reverse lookup from code to key is therefore not unique.
        indexedEntries.addItem(0, new CodeEntry(0));
        indexedEntries.addItem(1, new CodeEntry(10));
        indexedEntries.addItem(2, new CodeEntry(4));
        indexedEntries.addItem(3, new CodeEntry(12));
        indexedEntries.addItem(4, new CodeEntry(6));
        indexedEntries.addItem(10, new CodeEntry(6));
        indexedEntries.addItem(11, new CodeEntry(10));
        indexedEntries.addItem(12, new CodeEntry(4));
        indexedEntries.addItem(13, new CodeEntry(12));
        indexedEntries.addItem(14, new CodeEntry(6));
        indexedEntries.addItem(16, new CodeEntry(1));
        indexedEntries.addItem(17, new CodeEntry(2));
        indexedEntries.addItem(20, new CodeEntry(4));
        indexedEntries.addItem(21, new CodeEntry(2));
        indexedEntries.addItem(22, new CodeEntry(10));
        indexedEntries.addItem(23, new CodeEntry(26));
        indexedEntries.addItem(24, new CodeEntry(42));
        indexedEntries.addItem(25, new CodeEntry(16));
        indexedEntries.addItem(26, new CodeEntry(20));
        // Codes in this table are not confined to small values: 528, 272, 544 and 288 appear
        // alongside single digits.
        indexedEntries.addItem(27, new CodeEntry(528));
        indexedEntries.addItem(28, new CodeEntry(272));
        indexedEntries.addItem(29, new CodeEntry(1));
        indexedEntries.addItem(30, new CodeEntry(8));
        indexedEntries.addItem(32, new CodeEntry(32));
        indexedEntries.addItem(33, new CodeEntry(36));
        indexedEntries.addItem(34, new CodeEntry(544));
        indexedEntries.addItem(35, new CodeEntry(288));
        indexedEntries.addItem(36, new CodeEntry(2));
        indexedEntries.addItem(38, new CodeEntry(1));
        indexedEntries.addItem(39, new CodeEntry(9));
        indexedEntries.addItem(40, new CodeEntry(3));
        indexedEntries.addItem(41, new CodeEntry(3));
        indexedEntries.addItem(42, new CodeEntry(9));
        indexedEntries.addItem(43, new CodeEntry(3));
        indexedEntries.addItem(44, new CodeEntry(5));
        indexedEntries.addItem(45, new CodeEntry(21));
        indexedEntries.addItem(46, new CodeEntry(37));
        indexedEntries.addItem(47, new CodeEntry(1));
        indexedEntries.addItem(48, new CodeEntry(2));
        indexedEntries.addItem(49, new CodeEntry(3));
        indexedEntries.addItem(50, new CodeEntry(4));
        indexedEntries.addItem(51, new CodeEntry(8));
        // Keys 7 and 6 are added last, out of numeric order. They reuse codes 544 and 32, the same
        // codes held by keys 34 and 32.
        indexedEntries.addItem(7, new CodeEntry(544));
        indexedEntries.addItem(6, new CodeEntry(32));
    }
}
