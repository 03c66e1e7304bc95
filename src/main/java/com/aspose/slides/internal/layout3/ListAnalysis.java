/*
 * Static checks and sums over lists of sequence nodes whose layout entries carry sizes and level
 * or threshold values. checkLimit walks the list forward or backward and adds up sizes until a
 * limit is reached. While walking, it raises font levels and adjustable thresholds below 1000 to
 * 1000 and inserts zero-size font entries beside gaps, so a call can change the list it inspects.
 * The other helpers sum sizes over a leading range, test whether the first or last entry is
 * simple, and find earlier font entries whose level is still below 1000.
 */
package com.aspose.slides.internal.layout3;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.collections.ListHelper;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.sequences.ListSequenceIterator;
import com.aspose.slides.internal.sequences.SequenceIterator;
import com.aspose.slides.internal.sequences.SequenceNode;

public class ListAnalysis
{
    /**
     * Returns true when the summed sizes stay below the limit, scanning from the front.
     */
    public static boolean withinLimit(List<SequenceNode> list, int limit)
    {
        return checkLimit(list, limit, false);
    }

    public static boolean withinLimitBackward(List<SequenceNode> list, int limit)
    {
        return checkLimit(list, limit, true);
    }

    // Walks the list in the given direction, adjusting entries and summing sizes until the limit is reached.
    private static boolean checkLimit(List<SequenceNode> list, int limit, boolean backward)
    {
        int total = 0;
        // A backward walk starts with the cursor past the last element, so the first movePrevious
        // yields the final entry.
        SequenceIterator iter = new ListSequenceIterator<SequenceNode>(list, backward ? list.size() : 0);

        while (backward ? iter.movePrevious() : iter.moveNext())
        {
            LayoutEntry entry;

            if (backward)
            {
                entry = ((SequenceNode) iter.previous()).getEntry();
            }
            else
            {
                entry = ((SequenceNode) iter.next()).getEntry();
            }

            // Font entries add nothing to the total; one whose level is below 1000 is replaced in
            // place by a copy with level 1000 and all other fields kept.
            if (entry.isFontEntry())
            {
                FontEntry font = (FontEntry) entry;

                if (font.getLevel() < 1000)
                {
                    iter.replace(new FontEntry(font.getSize(), 1000, font.isFlagged(), font.getTag(), font.isAuxiliary()));
                }
            }
            else if (entry.isGap())
            {
                // A gap adds its size. The cursor then steps back to reach the entry beside the
                // gap, and when that entry is content, a font entry with size 0 and level 1000 is
                // inserted. In a forward walk the extra moves put the cursor back past the gap, so
                // the loop continues with the next entry.
                total += ((GapEntry) entry).getSize();

                if (!backward)
                {
                    iter.previous();
                }

                LayoutEntry next = (LayoutEntry) iter.previous();

                iter.next();

                if (next.isContent())
                {
                    iter.insert(new FontEntry(0, 1000, false, null, false));
                }

                if (!backward)
                {
                    iter.next();
                }
            }
            else if (entry.isSpecial())
            {
                if (TypeHelper.isInstance(entry, AdjustableEntry.class))
                {
                    AdjustableEntry sized = (AdjustableEntry) entry;

                    if (sized.getThreshold() < 1000)
                    {
                        sized.setThreshold(1000);
                    }
                }
                else if (TypeHelper.isInstance(entry, CompositeEntry.class))
                {
                    // Composite entries add the total of their metrics, while adjustable entries
                    // add nothing and only have their threshold raised.
                    total += ((CompositeEntry) entry).getMetrics().getTotal();
                }
            }
            else
            {
                total += ((MeasuredEntry) entry).getSize();
            }

            // The check runs after every entry, and reaching the limit counts as failure. With
            // limit 10 and sizes 4 and 6, the total is 10 after the second entry and the method
            // returns false, leaving later entries unchanged. An empty list returns true.
            if (total >= limit)
            {
                return false;
            }
        }

        return true;
    }

    public static int countRange(List<SequenceNode> list, int start, int end)
    {
        SequenceIterator iter = new ListSequenceIterator<SequenceNode>(list);
        // The window length is end - start + 1, but counting always begins at index 0. For start 2
        // and end 4, the first three entries are summed. If end is below start, remaining never
        // reaches 0 and the whole list is summed.
        int remaining = end - start + 1;
        int count = 0;

        while (iter.moveNext())
        {
            LayoutEntry entry = ((SequenceNode) iter.next()).getEntry();

            // Only content and gap sizes add to the count; other entries use up one place in the
            // window but add nothing.
            if (entry.isContent())
            {
                count += ((MeasuredEntry) entry).getSize();
            }
            else if (entry.isGap())
            {
                count += ((MeasuredEntry) entry).getSize();
            }

            remaining--;

            if (remaining == 0)
            {
                break;
            }
        }

        return count;
    }

    public static int countAll(List<SequenceNode> list)
    {
        return countRange(list, 0, list.size() - 1);
    }

    /**
     * For a non-leaf node, the answer comes from that node's first child rather than the node
     * itself.
     */
    public static boolean isLastSimple(List<SequenceNode> list)
    {
        SequenceNode last = (SequenceNode) ListHelper.last(list);

        if (last.isLeaf())
        {
            return last.getEntry().isSimple();
        }
        else
        {
            return last.getChildren().get_Item(0).getEntry().isSimple();
        }
    }

    public static boolean isLeadingSimple(List<SequenceNode> list)
    {
        // An empty list reports false instead of reading a first element.
        if (list.size() == 0)
        {
            return false;
        }

        SequenceNode first = list.get_Item(0);

        if (first.isLeaf())
        {
            return first.getEntry().isSimple();
        }
        else
        {
            return first.getChildren().get_Item(0).getEntry().isSimple();
        }
    }

    /**
     * True when the last entry still has a font level or adjustable threshold below 1000, meaning
     * checkLimit has not yet raised it.
     */
    public static boolean isBelowLimitAtEnd(List<SequenceNode> list)
    {
        LayoutEntry entry = (LayoutEntry) ListHelper.last(list);

        if (entry.isFontEntry() && ((FontEntry) entry).getLevel() < 1000)
        {
            return true;
        }

        if (TypeHelper.isInstance(entry, AdjustableEntry.class) && ((AdjustableEntry) entry).getThreshold() < 1000)
        {
            return true;
        }

        return false;
    }

    public static int findPreviousShort(List<SequenceNode> list, int index)
    {
        int position;

        // Scans backward from the entry just before index and stops at the first font entry whose
        // level is below 1000. For example, with index 5 and a match at 2, it returns 2; with no
        // match, or with index 0, the loop ends at -1.
        for (position = index - 1; position >= 0; position--)
        {
            MeasuredEntry item = (MeasuredEntry) list.get_Item(position);

            if (item.isFontEntry() && item.getLevel() < 1000)
            {
                break;
            }
        }

        return position;
    }
}
