/*
 * Parses the space-separated text fields of a selector list into typed lists of ints and booleans.
 * Each of the three constructors accepts a different markup data type but reads the same six
 * fields the same way, with one parser per kind of field. The getters hand out the stored lists
 * themselves, so changes made through them are seen by every caller.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;

/**
 Selectors list.
 */

class SelectorListReader
{
    public final List<Integer> getAxes() {
        return axes;
    }

    public final List<Integer> getSelectors() {
        return selectors;
    }

    public final List<Integer> getIds() {
        return ids;
    }

    public final List<Integer> getSteps() {
        return steps;
    }

    public final List<Integer> getDepths() {
        return depths;
    }

    public final List<Boolean> getFlags() {
        return flags;
    }

    private List<Integer> axes;

    private List<Integer> selectors;

    private List<Integer> ids;

    private List<Integer> steps;

    private List<Integer> depths;

    private List<Boolean> flags;

    /**
     * Axis names map to their position in this array, so ch becomes 3 and root becomes 11;
     * parseAxes depends on this order.
     */
    private static final com.aspose.slides.internal.collections.StringIndexMap AXIS_NAMES = new com.aspose.slides.internal.collections.StringIndexMap(new String[] { "none", "ancst", "ancstOrSelf", "ch", "des", "desOrSelf", "follow", "followSib", "par", "preced", "precedSib", "root", "self" });

    /**
     Initializes selectors list, from specified xml data.
     */
    public SelectorListReader(com.aspose.slides.internal.markup.SelectorListData selectorList)
    {
        
        // The six fields are parsed independently; nothing here compares the lengths of the
        // resulting lists.
        ids = parseSelectors(selectorList.getIds());
        axes = parseAxes(selectorList.getAxes());
        selectors = parseInts(selectorList.getSelectors());
        steps = parseInts(selectorList.getSteps());
        depths = parseInts(selectorList.getDepths());
        flags = parseFlags(selectorList.getFlags());
    }

    /**
     Initializes selectors list, from specified xml data.
     */
    public SelectorListReader(com.aspose.slides.internal.markup.AlternateSelectorListData selectorList)
    {
        
        ids = parseSelectors(selectorList.getIds());
        axes = parseAxes(selectorList.getAxes());
        selectors = parseInts(selectorList.getSelectors());
        steps = parseInts(selectorList.getSteps());
        depths = parseInts(selectorList.getDepths());
        flags = parseFlags(selectorList.getFlags());
    }

    /**
     Initializes selectors list, from specified xml data.
     */
    public SelectorListReader(com.aspose.slides.internal.markup.ExtendedSelectorListData selectorList)
    {
        
        ids = parseSelectors(selectorList.getIds());
        axes = parseAxes(selectorList.getAxes());
        selectors = parseInts(selectorList.getSelectors());
        steps = parseInts(selectorList.getSteps());
        depths = parseInts(selectorList.getDepths());
        flags = parseFlags(selectorList.getFlags());
    }

    /**
     * Empty tokens from repeated spaces are skipped, so "ch  des" gives [3, 4].
     */
    private static List<Integer> parseAxes(String text)
    {
        List<Integer> ret = new List<Integer>();
        ret.clear();
        for (String item : com.aspose.slides.ms.System.StringHelper.split(text, new char[] { ' ' }))
        {
            if (item.length() == 0)
            {
                continue;
            }
            ret.addItem(AXIS_NAMES.indexOf(item));
        }
        return ret;
    }

    /**
     * Each non-empty token is converted by SelectorIdParser; empty tokens are dropped.
     */
    private static List<Integer> parseSelectors(String text)
    {
        List<Integer> ret = new List<Integer>();
        for (String item : com.aspose.slides.ms.System.StringHelper.splitOn(text, ' '))
        {
            if (item.length() == 0)
            {
                continue;
            }
            ret.addItem(com.aspose.slides.internal.markup.SelectorIdParser.parse(item));
        }
        return ret;
    }

    /**
     * Parses each non-empty token as an int, e.g. "2 0 5" gives [2, 0, 5].
     */
    private static List<Integer> parseInts(String text)
    {
        List<Integer> ret = new List<Integer>();
        for (String item : com.aspose.slides.ms.System.StringHelper.splitOn(text, ' '))
        {
            if (item.length() == 0)
            {
                continue;
            }
            ret.addItem(com.aspose.slides.ms.System.IntParser.parse(item));
        }
        return ret;
    }

    /**
     * Only false, False, 0 and f count as false; any other non-empty token is true, so "1 f yes"
     * gives [true, false, true].
     */
    private static List<Boolean> parseFlags(String text)
    {
        List<Boolean> ret = new List<Boolean>();
        for (String item : com.aspose.slides.ms.System.StringHelper.splitOn(text, ' '))
        {
            if (item.length() == 0)
            {
                continue;
            }
            // The comparison is case-sensitive, so FALSE or F yields true.
            if (!("false".equals(item) || "0".equals(item) || "False".equals(item) || "f".equals(item)))
            {
                ret.addItem(true);
            }
            else
            {
                ret.addItem(false);
            }
        }
        return ret;
    }
}
