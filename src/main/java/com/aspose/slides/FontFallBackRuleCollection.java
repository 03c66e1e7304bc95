/*
 * Stores font fallback rules as a linked list of character ranges in ascending order, and answers
 * which rule covers a given character index. insertRule places a new range by splitting existing
 * nodes at its borders, merging the new rule's contexts into the nodes it overlaps and adding
 * fresh nodes for the gaps, so the stored ranges stay disjoint. findRule and insertRule share
 * lastAccessedRuleNode as a cursor, so nearby requests walk only a few nodes, and findRule also
 * caches nodes per block of 256 indices. Range indices are compared as unsigned 32-bit values
 * through the 0xffffffffL masks.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.LinkedList;
import com.aspose.slides.Collections.Generic.LinkedListNode;
import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.exceptions.ArgumentNullException;

class FontFallBackRuleCollection
{
    /**
     * Passed to addContextsFrom whenever contexts are merged into an existing node; the
     * constructor sets it to true.
     */
    private boolean modified;
    private FontFallBackRuleOwner owner_Rule = null;
    private LinkedList<FontFallBackRule> rules = null;
    /**
     * Cursor shared by findRule and insertRule. It is null only while the list is empty, which is
     * why findRule returns early when there are no rules.
     */
    private LinkedListNode<FontFallBackRule> lastAccessedRuleNode = null;

    /**
     * Maps a block key (character index shifted right by _CACHE_KEY_BITS) to a node found for that
     * block; an entry counts as current only while that node's rule id equals cacheVersion.
     */
    private SortedList<Long, LinkedListNode<FontFallBackRule>> ruleCacheIndex = null;
    private long cacheVersion = 0L;

    // Number of low bits dropped from a character index to form its cache key.
    private final int _CACHE_KEY_BITS = 8;

    /**
     * Upper bound on the extra cache probes findRule makes when neither of the cursor's blocks
     * matches the requested one.
     */
    private final int _MAX_CACHE_OVERFLOW_STEPS = 4;

    FontFallBackRuleCollection(FontFallBackRuleOwner owner)
    {
        this.owner_Rule = owner;
        setModified(true);
        this.ruleCacheIndex = new SortedList<Long, LinkedListNode<FontFallBackRule>>();
        this.rules = new LinkedList<FontFallBackRule>();
    }

    /**
     * Each rule is released before the list is emptied, and the cursor is dropped so the next
     * insertRule goes through its empty-list branch.
     */
    public final void clearRules()
    {
        for (IFontFallBackRule r : rules)
        {
            ((FontFallBackRule)r).release();
        }
        rules.clear();
        this.lastAccessedRuleNode = null;
    }

    public final void addRule(long rangeStartIndex, long rangeEndIndex, String fontName)
    {
        insertRule(new FontFallBackRule(rangeStartIndex, rangeEndIndex, fontName));
    }

    public final int getRuleCount()
    {
        return rules.size();
    }

    public final IFontFallBackRule findRule(long characterIndex)
    {
        if (getRuleCount() == 0)
        {
            return null;
        }

        // Example: with 8 key bits, indices 0x1200 to 0x12FF all map to block key 0x12.
        long cacheIndex = (characterIndex & 0xffffffffL) >> _CACHE_KEY_BITS & 0xffffffffL;
        LinkedListNode<FontFallBackRule> result = null;

        if (ruleCacheIndex.containsKey(cacheIndex))
        {
            result = ruleCacheIndex.get_Item(cacheIndex);
        }

        // Block keys of the cursor's first and last index; when the requested block equals either
        // one, the cursor is tried first.
        long rule0StartIndex = this.lastAccessedRuleNode.getValue().getRangeStartIndex();
        rule0StartIndex = (rule0StartIndex & 0xffffffffL) >> _CACHE_KEY_BITS & 0xffffffffL;
        long rule1EndIndex = this.lastAccessedRuleNode.getValue().getRangeEndIndex();
        rule1EndIndex = (rule1EndIndex & 0xffffffffL) >> _CACHE_KEY_BITS & 0xffffffffL;

        // A cache write is needed when the block has no entry or when its node's rule id no longer
        // equals cacheVersion.
        boolean bNeedToCacheIndex = (result == null || (result.getValue().getRuleId() & 0xffffffffL) !=
            (cacheVersion & 0xffffffffL));

        if (rule0StartIndex == cacheIndex || rule1EndIndex == cacheIndex) // use this.lastAccessedRuleNode :
        {
            if (bNeedToCacheIndex)
            {
                // Stamping the rule id with cacheVersion marks the entry as current; addItem is
                // used for a new key and set_Item to replace a stale one.
                this.lastAccessedRuleNode.getValue().setRuleId(cacheVersion);

                if (result == null)
                {
                    ruleCacheIndex.addItem(cacheIndex, this.lastAccessedRuleNode);
                }
                else
                {
                    ruleCacheIndex.set_Item(cacheIndex, this.lastAccessedRuleNode);
                }

                bNeedToCacheIndex = false;
            }

            // If the cursor shares the block but doesn't contain the index, control falls through
            // to the walk below with the cache already written.
            if ((this.lastAccessedRuleNode.getValue().getRangeStartIndex() & 0xffffffffL) <=
                (characterIndex & 0xffffffffL) && (characterIndex & 0xffffffffL) <=
                (this.lastAccessedRuleNode.getValue().getRangeEndIndex() & 0xffffffffL))
            {
                return this.lastAccessedRuleNode.getValue();
            }
        }
        else // otherwise try the cache overflow keys:
        {
            int overflowStep = 0;
            // Probing stops at the first hit, and offsets that come out negative are skipped, so
            // no key below cacheIndex is looked up.
            while (result == null && overflowStep < _MAX_CACHE_OVERFLOW_STEPS)
            {
                ++overflowStep;

                int resetBit = (overflowStep >> 1) * -(overflowStep & 1);

                if (resetBit >= 0)
                {
                    long key = (cacheIndex & 0xffffffffL) + (resetBit & 0xffffffffL);
                    key = key & 0xffffffffL;

                    if (ruleCacheIndex.containsKey(key))
                    {
                        result = ruleCacheIndex.get_Item(key);
                    }
                }
            }

            // use the overflow result:

            if (result != null)
            {
                // A node found in the cache becomes the starting point for the walk below.
                this.lastAccessedRuleNode = result;
            }
        }

        // backward search:
        while (this.lastAccessedRuleNode.getPrevious() != null &&
            (this.lastAccessedRuleNode.getPrevious().getValue().getRangeEndIndex() & 0xffffffffL) >=
            (characterIndex & 0xffffffffL))
        {
            // Stepping back while the previous node ends at or after the index, then forward while
            // the next one starts at or before it, leaves the cursor on the node that would
            // contain the index.
            this.lastAccessedRuleNode = this.lastAccessedRuleNode.getPrevious();
        }

        // forward search:
        while (this.lastAccessedRuleNode.getNext() != null &&
            (this.lastAccessedRuleNode.getNext().getValue().getRangeStartIndex() & 0xffffffffL) <=
            (characterIndex & 0xffffffffL))
        {
            this.lastAccessedRuleNode = this.lastAccessedRuleNode.getNext();
        }

        // Example: with rules 0x00-0x7F and 0x100-0x1FF and the cursor on the first,
        // findRule(0x150) walks forward, caches the second rule under key 0x01 and returns it; a
        // later findRule(0x90) ends in the gap and returns null.
        if ((this.lastAccessedRuleNode.getValue().getRangeStartIndex() & 0xffffffffL) <=
            (characterIndex & 0xffffffffL) &&
            (characterIndex & 0xffffffffL) <=
            (this.lastAccessedRuleNode.getValue().getRangeEndIndex() & 0xffffffffL))
        {
            if (bNeedToCacheIndex)
            {
                this.lastAccessedRuleNode.getValue().setRuleId(cacheVersion);

                if (result == null)
                {
                    ruleCacheIndex.addItem(cacheIndex, this.lastAccessedRuleNode);
                }
                else
                {
                    ruleCacheIndex.set_Item(cacheIndex, this.lastAccessedRuleNode);
                }
            }

            return this.lastAccessedRuleNode.getValue();
        }

        return null;
    }

    final void insertRule(FontFallBackRule sourceFontFallBackRule)
    {
        if (sourceFontFallBackRule == null)
        {
            throw new ArgumentNullException(
                "sourceFallBackRule",
                "The source rule for adding doesn't specified!");
        }

        // The owner is told about the rule before any branch links it in.
        this.owner_Rule.attachRule(sourceFontFallBackRule);

        if (getRuleCount() == 0) // add first node if list is empty:
        {
            this.lastAccessedRuleNode = this.rules.addFirst(sourceFontFallBackRule);
            return;
        }

        long rangeStartIndex = sourceFontFallBackRule.getRangeStartIndex();
        long rangeEndIndex = sourceFontFallBackRule.getRangeEndIndex();

        // check the border cases:
        if ((rangeEndIndex & 0xffffffffL) <
            (this.rules.getFirst().getValue().getRangeStartIndex() & 0xffffffffL))
        {
            // A range wholly before the first node or after the last is linked in as the given
            // object itself; every other case links copies built from it.
            this.lastAccessedRuleNode = this.rules.addFirst(sourceFontFallBackRule);
            return;
        }
        else if ((rangeStartIndex & 0xffffffffL) >
            (this.rules.getLast().getValue().getRangeEndIndex() & 0xffffffffL))
        {
            this.lastAccessedRuleNode = this.rules.addLast(sourceFontFallBackRule);
            return;
        }

        // implement the optimized search from the last accessed node:

        // any backward search:
        while (this.lastAccessedRuleNode.getPrevious() != null &&
            (this.lastAccessedRuleNode.getPrevious().getValue().getRangeEndIndex() & 0xffffffffL) >=
            (rangeStartIndex & 0xffffffffL))
        {
            // Moving back while the previous node still ends at or after rangeStartIndex, then
            // forward while the next one ends before it, puts the cursor on or just before the
            // first node the new range can touch.
            this.lastAccessedRuleNode = this.lastAccessedRuleNode.getPrevious();
        }

        // any forward search:
        while (this.lastAccessedRuleNode.getNext() != null &&
            (this.lastAccessedRuleNode.getNext().getValue().getRangeEndIndex() & 0xffffffffL) <
            (rangeStartIndex & 0xffffffffL))
        {
            this.lastAccessedRuleNode = this.lastAccessedRuleNode.getNext();
        }

        // common case:

        while (true)
        {
            // Example: with nodes [10-19] and [30-39], inserting [15-34] splits the first into
            // [10-14] and [15-19], which takes the contexts; adds [20-29] for the gap; then splits
            // [30-39] into [30-34] and [35-39], and [30-34] takes the contexts before the loop
            // stops.
            if ((rangeEndIndex & 0xffffffffL) <
                (this.lastAccessedRuleNode.getValue().getRangeStartIndex() & 0xffffffffL))
            {
                // The rest of the range fits in the gap before the cursor, so it becomes one new
                // node.
                this.lastAccessedRuleNode = this.rules.addBefore(
                    this.lastAccessedRuleNode,
                    new FontFallBackRule(rangeStartIndex, rangeEndIndex, sourceFontFallBackRule));
                break;
            }

            if ((rangeStartIndex & 0xffffffffL) <
                (this.lastAccessedRuleNode.getValue().getRangeStartIndex() & 0xffffffffL))
            {
                // add range from 'rangeStartIndex' to the current node's start index - 1:
                this.rules.addBefore(this.lastAccessedRuleNode, new FontFallBackRule(rangeStartIndex, ((this.lastAccessedRuleNode.getValue().getRangeStartIndex() & 0xffffffffL) - 1) & 0xffffffffL, sourceFontFallBackRule));
                // The gap before the cursor now has its own node, so the pending start moves to
                // the cursor's start.
                rangeStartIndex = this.lastAccessedRuleNode.getValue().getRangeStartIndex();
            }

            // Splitting at the pending start makes the range begin exactly on a node boundary; the
            // cursor then moves to the second half.
            if (splitNodeAt(this.lastAccessedRuleNode, rangeStartIndex))
            {
                this.lastAccessedRuleNode = this.lastAccessedRuleNode.getNext(); // move to the next node:
            }

            if ((rangeStartIndex & 0xffffffffL) > (rangeEndIndex & 0xffffffffL))
            {
                break;
            }

            // If the range ends inside the cursor, splitting at end + 1 cuts off the tail, so the
            // cursor node ends exactly at rangeEndIndex and takes the contexts.
            if (splitNodeAt(this.lastAccessedRuleNode, ((rangeEndIndex & 0xffffffffL) + 1) & 0xffffffffL))
            {
                // and exit this loop for the last node case:
                this.lastAccessedRuleNode.getValue().addContextsFrom(sourceFontFallBackRule, isModified());
                break;
            }

            // The cursor ends within the range, so it takes the contexts and the pending start
            // moves past it; on the last node, any remainder becomes a new node after it.
            if ((rangeEndIndex & 0xffffffffL) >= (this.lastAccessedRuleNode.getValue().getRangeEndIndex() & 0xffffffffL))
            {
                if ((rangeStartIndex & 0xffffffffL) <=
                    (this.lastAccessedRuleNode.getValue().getRangeEndIndex() & 0xffffffffL))
                {
                    this.lastAccessedRuleNode.getValue().addContextsFrom(sourceFontFallBackRule, isModified());

                    rangeStartIndex = ((this.lastAccessedRuleNode.getValue().getRangeEndIndex() & 0xffffffffL) + 1) & 0xffffffffL;
                }

                if (this.lastAccessedRuleNode.getNext() == null) // last node case:
                {
                    if ((rangeStartIndex & 0xffffffffL) <= (rangeEndIndex & 0xffffffffL))
                    {
                        this.lastAccessedRuleNode = this.rules.addAfter(
                            this.lastAccessedRuleNode,
                            new FontFallBackRule(rangeStartIndex, rangeEndIndex, sourceFontFallBackRule));
                        break;
                    }
                }
                else
                {
                    this.lastAccessedRuleNode = this.lastAccessedRuleNode.getNext();
                }
            }

            if ((rangeStartIndex & 0xffffffffL) > (rangeEndIndex & 0xffffffffL))
            {
                break;
            }
        }
    }

    /**
     * Splits ruleNode when position lies after its start and no later than its end. The node keeps
     * [start, position-1], and a new node built from it covers [position, end]. Example: splitting
     * [10-19] at 15 gives [10-14] and [15-19]; at 10 or 20 nothing changes and false is returned,
     * since one half would be empty.
     */
    private boolean splitNodeAt(
        LinkedListNode<FontFallBackRule> ruleNode,
        long position)
    {
        if ((position & 0xffffffffL) > (ruleNode.getValue().getRangeStartIndex() & 0xffffffffL) &&
            (position & 0xffffffffL) <= (ruleNode.getValue().getRangeEndIndex() & 0xffffffffL))
        {
            // split current node to the two nodes:
            FontFallBackRule splitRules = new FontFallBackRule(position, ruleNode.getValue().getRangeEndIndex(), ruleNode.getValue());

            // modify current node:
            ruleNode.getValue().setRangeEndIndex(((position & 0xffffffffL) - 1) & 0xffffffffL);

            // add the splitted node:
            this.rules.addAfter(ruleNode, splitRules);
            return true;
        }

        return false;
    }

    public final boolean isModified()
    {
        return modified;
    }

    public final void setModified(boolean value)
    {
        modified = value;
    }
}
