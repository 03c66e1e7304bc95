/*
 * Checks FontFallBackRule, which holds a Unicode range and a list of font names. Names given as
 * comma-separated text are split and trimmed, and empty parts are dropped. Bounds or arguments
 * that break the rule are refused, and the rule is left unchanged.
 */
package com.aspose.slides;

import static org.junit.jupiter.api.Assertions.*;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import org.junit.jupiter.api.Test;

class FontFallBackRuleTest
{
    @Test
    void cyrillicRuleAddsAndRemovesFonts()
    {
        FontFallBackRule rule = new FontFallBackRule(0x400, 0x4FF, "Arial, Times New Roman");
        // A single array element holding "Tahoma,Verdana" still gives two names, so splitting
        // applies to array items too.
        rule.addFallBackFonts(new String[] { "Tahoma,Verdana" });
        rule.remove("Arial");

        assertArrayEquals(new String[] { "Times New Roman", "Tahoma", "Verdana" }, rule.toArray());
        // The query is trimmed before lookup, so " Tahoma " is found at index 1 once Arial has
        // been removed.
        assertEquals(1, rule.indexOf(" Tahoma "));
        // toArray(start, count) copies count names from start; asking for 2 names when only one
        // exists throws.
        assertArrayEquals(new String[] { "Tahoma" }, rule.toArray(1, 1));
        assertEquals(0x400, rule.getRangeStartIndex());
        assertEquals(0x4FF, rule.getRangeEndIndex());
        rule.clear();
        assertEquals(0, rule.getCount());
    }

    @Test
    void refusesReversedRangesAndBlankNames()
    {
        assertThrows(ArgumentException.class, () -> new FontFallBackRule(0x4FF, 0x400, "Arial"));
        FontFallBackRule rule = new FontFallBackRule(0x400, 0x4FF, "Arial");
        // 0x3FF lies below the start 0x400, so this end bound is refused.
        assertThrows(ArgumentException.class, () -> rule.setRangeEndIndex(0x3FF));
        assertThrows(ArgumentException.class, () -> rule.addFallBackFonts(" \t"));
        assertThrows(ArgumentException.class, () -> rule.addFallBackFonts((String) null));
        assertThrows(ArgumentException.class, () -> rule.toArray(0, 2));
        assertThrows(ArgumentOutOfRangeException.class, () -> rule.removeAt(1));
    }

    @Test
    void refusedRangeBoundLeavesRangeAsItWas()
    {
        FontFallBackRule rule = new FontFallBackRule(0x600, 0x620, "Arial");
        // 0x700 would pass the end 0x620, and 0x500 would fall below the start 0x600; both are
        // refused and the range stays as it was.
        assertThrows(ArgumentException.class, () -> rule.setRangeStartIndex(0x700));
        assertThrows(ArgumentException.class, () -> rule.setRangeEndIndex(0x500));
        assertEquals(0x600, rule.getRangeStartIndex());
        assertEquals(0x620, rule.getRangeEndIndex());
    }

    @Test
    void emptyPartsOfCommaListAreNotAdded()
    {
        // "Arial,,Calibri" gives two names and "Tahoma, " gives one, so blank parts inside a list
        // are skipped, while a wholly blank argument throws.
        FontFallBackRule rule = new FontFallBackRule(0x400, 0x4FF, "Arial,,Calibri");
        rule.addFallBackFonts("Tahoma, ");
        assertArrayEquals(new String[] { "Arial", "Calibri", "Tahoma" }, rule.toArray());
    }
}
