/*
 * Reorders a group's text segments by their levels and rebuilds the group's children from the
 * result. applyLayout gathers segments from the children and clears the level arrays of atomic
 * level -1 segments. It then flattens one level of nesting and finds the minimum and maximum
 * level. Runs at or above each level from the maximum down to the lowest odd level are reversed,
 * and the segments are converted back into a TreeBuilder-built child list. applyStackLayout is
 * separate: it keeps the non-empty interval lists and applies each one's first interval.
 */
package com.aspose.slides.internal.textlayout2;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.Stack;
import com.aspose.slides.internal.collections.Enumerator;
import com.aspose.slides.internal.collections.ListEnumerator;
import com.aspose.slides.internal.layout.LayoutNode;
import com.aspose.slides.internal.flow.GroupNode;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.textflow.IntervalSource;
import com.aspose.slides.ms.System.Converter;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class ParagraphBuilder {

    public static void applyStackLayout(IntervalSource source) {
        Stack<IntervalList> stack = source.collectIntervals(new Stack<IntervalList>());
        List<IntervalList> result = collectActiveItems(stack);
        disposeItems(result);
    }

    public static void applyLayout(GroupNode target) {
        List<TextSegment> items = collectItems(target.getChildren(), new List<TextSegment>());

        for (int i = 0; i < items.size(); i++) {
            TextSegment segment = items.get_Item(i);

            // Only atomic segments whose level is -1 are touched. Each entry of their level array
            // is set to 0 and stored back, and a null array is skipped.
            if (segment.isAtomic() && segment.getLevel() == -1) {
                int[] indices = segment.getLevels();

                if (indices != null) {
                    for (int idx = 0; idx < indices.length; idx++) {
                        indices[idx] = 0;
                    }

                    segment.setLevels(indices);
                }
            }
        }
        List<TextSegment> filtered = filterVisibleItems(items);
        // Passing null makes computeRange start from [MAX_VALUE, MIN_VALUE]. For an empty list the
        // range stays that way, rangeMax is negative, and no reversal happens.
        int[] range = computeRange(filtered, null);

        int rangeMin = range[0];
        int rangeMax = range[1];

        if (rangeMax > 0) {
            // reverse runs from the highest level down to the lowest odd level
            int start = ((rangeMin & 1) == 0 ? rangeMin + 1 : rangeMin);

            for (int idx = rangeMax; idx >= start; idx--) {
                filtered = truncateAt(filtered, idx);
            }
        }
        applyFlag(filtered, true);
        storeItems(target, toItemList(filtered));
    }

    /**
     * Calls applyFirstInterval once on each list that collectActiveItems kept.
     */
    private static void disposeItems(List<IntervalList> items) {
        Enumerator<IntervalList> itemEnum = new ListEnumerator<IntervalList>(items);

        while (itemEnum.moveNext()) {
            itemEnum.getCurrent().applyFirstInterval();
        }
    }

    /**
     * Each child node appends its own segments and returns the list to use next, so result is
     * threaded through every call.
     */
    private static List<TextSegment> collectItems(List<LayoutNode> source, List<TextSegment> target) {
        List<TextSegment> result = target;
        Enumerator<LayoutNode> itemEnum = new ListEnumerator<LayoutNode>(source);

        while (itemEnum.moveNext()) {
            result = itemEnum.getCurrent().collectSegments(result);
        }
        return result;
    }

    /**
     * Atomic segments stay as they are, and any other segment is replaced in place by its
     * sub-segments. Only one level of nesting is flattened.
     */
    private static List<TextSegment> filterVisibleItems(List<TextSegment> source) {
        List<TextSegment> result = new List<TextSegment>();
        Enumerator<TextSegment> itemEnum = new ListEnumerator<TextSegment>(source);

        while (itemEnum.moveNext()) {
            TextSegment value = itemEnum.getCurrent();

            if (value.isAtomic()) {
                result.addItem(value);
                continue;
            }

            result.addRange(value.getSubSegments());
        }

        if (!result.equals(source)) {
            source = result;
        }
        return source;
    }

    private static int[] computeRange(List<TextSegment> items, int[] target) {
        if (target == null) {
            target = new int[]{Integer.MAX_VALUE, Integer.MIN_VALUE};
        }
        Enumerator<TextSegment> itemEnum = new ListEnumerator<TextSegment>(items);

        while (itemEnum.moveNext()) {
            // Each segment widens target[0] (minimum) and target[1] (maximum) with its own levels.
            itemEnum.getCurrent().updateLevelRange(target);
        }
        return target;
    }

    /**
     * Copies segments below cutoff as they are. Each maximal run at or above cutoff is replaced by
     * that run reversed. For example, levels [0,1,1,0] with cutoff 1 give [a, c, b, d].
     */
    private static List<TextSegment> truncateAt(List<TextSegment> items, int cutoff) {
        List<TextSegment> result = new List<TextSegment>();
        int length = items.size();

        for (int idx = 0; idx < length; idx++) {
            TextSegment elem = items.get_Item(idx);

            if (elem.getLevel() < cutoff) {
                result.addItem(elem);
                continue;
            }

            int inner = idx;

            while (inner < length && items.get_Item(inner).getLevel() >= cutoff) {
                inner++;
            }

            if (idx < inner) {
                result.addRange(sliceReversed(items, idx, inner));
            }
            // Setting idx to inner - 1 makes the loop's increment resume right after the run, so
            // no element is visited twice.
            idx = inner - 1;
        }

        if (!result.equals(items)) {
            items = result;
        }
        return items;
    }

    /**
     * Builds the slice from its last element to its first and calls reverse() on each element. A
     * segment sitting above several cutoffs is therefore reversed once per pass.
     */
    private static List<TextSegment> sliceReversed(List<TextSegment> source, int startIdx, int endIdx) {
        int count = endIdx - startIdx;
        List<TextSegment> result = new List<TextSegment>(count);

        if (count > 0) {
            for (int idx = 0; idx < count; idx++) {
                TextSegment elem = source.get_Item(startIdx + (count - idx - 1));
                elem.reverse();
                result.addItem(elem);
            }
        }
        return result;
    }

    private static void applyFlag(List<TextSegment> items, boolean flag) {
        Enumerator<TextSegment> itemEnum = new ListEnumerator<TextSegment>(items);

        while (itemEnum.moveNext()) {
            itemEnum.getCurrent().setProcessed(flag);
        }
    }

    private static List<TextSegment> toItemList(List<TextSegment> source) {
        return source;
    }

    /**
     * Segments become layout nodes, TreeBuilder rebuilds the hierarchy from the flat list, and the
     * result replaces the target's children.
     */
    private static void storeItems(GroupNode target, List<TextSegment> items) {
        List<LayoutNode> converted = items.convertAll(new Converter<TextSegment, LayoutNode>() {
            @Override
            public LayoutNode invoke(TextSegment x) {
                return x.toLayoutNode();
            }
        });

        List<LayoutNode> reordered = reorderItems(converted);
        target.setChildren(reordered);
    }

    private static List<LayoutNode> reorderItems(List<LayoutNode> items) {
        return new TreeBuilder(items).build();
    }

    private static List<IntervalList> collectActiveItems(Stack<IntervalList> source) {
        List<IntervalList> result = new List<IntervalList>();
        Iterator<IntervalList> itemEnum = source.iterator();

        try {
            while (itemEnum.hasNext()) {
                IntervalList current = itemEnum.next();

                if (!current.isEmpty()) {
                    result.addItem(current);
                }
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable, and this happens even
            // if a check throws.
            if (TypeHelper.isInstanceOf(itemEnum, IDisposable.class)) {
                ((IDisposable) itemEnum).dispose();
            }
        }
        return result;
    }
}
