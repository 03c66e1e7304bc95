/*
 * Maps between dash types and their dash-length patterns. getDashType looks up a type by exact
 * pattern match. getDashArray scales a type's pattern by the line width into a comma-separated
 * list.
 */
package com.aspose.slides;

import java.util.Arrays;

/**
 * Dash types of lines and their SVG dash arrays, in multiples of the line width: 1 round dot,
 * 2 square dot, 3 dash, 4 long dash, 5 dash dot, 6 long dash dot, 7 long dash dot dot.
 */
final class LineDashPatterns {
    /**
     * Indexed by dash type. Slot 0 is null, so type numbers equal array indices and there is no
     * type 0.
     */
    private static final int[][] PATTERNS = {
            null,
            {0, 2},
            {1, 1},
            {3, 1},
            {8, 3},
            {3, 1, 1, 1},
            {8, 3, 1, 3},
            {8, 3, 1, 3, 1, 3},
    };

    private LineDashPatterns() {
    }

    /**
     * The dash type of dash lengths given in line widths, -1 for none of the known patterns.
     */
    static byte getDashType(int[] dashLengths) {
        // Starting at 1 skips the null slot, so a null input returns -1. Arrays.equals compares
        // length and elements: {3, 1} matches type 3, while {3, 1, 1} matches nothing.
        for (byte type = 1; type < PATTERNS.length; type++) {
            if (Arrays.equals(PATTERNS[type], dashLengths)) {
                return type;
            }
        }
        return -1;
    }

    /**
     * The stroke-dasharray of the dash type for the line width ("none" for an unknown type).
     */
    static String getDashArray(byte dashType, double width) {
        // The range check keeps slot 0 and out-of-range values from being read. Both 0 and -1
        // therefore give "none".
        if (dashType < 1 || dashType >= PATTERNS.length) {
            return "none";
        }
        StringBuilder sb = new StringBuilder();
        for (int length : PATTERNS[dashType]) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            // Each length is multiplied by the width. Example: type 5 with width 2 gives the
            // values 6, 2, 2, 2, joined by commas.
            sb.append(com.aspose.slides.ms.System.DoubleHelper.toString(length * width, null));
        }
        return sb.toString();
    }
}
