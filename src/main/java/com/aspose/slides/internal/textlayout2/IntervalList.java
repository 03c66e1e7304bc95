/*
 * Builds the plain text of a run of markup and records which markup node supplied each stretch of
 * it, so that bidirectional levels can be resolved and pushed back onto those nodes. appendReader
 * and appendChar grow the shared text buffer and add one interval per call, each covering a
 * half-open character range. applyFirstInterval then runs script analysis on the first interval's
 * node and, if it yields a run, resolves one level per character. It splits the intervals wherever
 * the level changes, sets a base direction on each interval's paragraph ancestor, and applies
 * every interval.
 */
package com.aspose.slides.internal.textlayout2;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.enumerators.CharArray;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.scripts.Direction;
import com.aspose.slides.internal.scripts.ScriptAnalyzer;
import com.aspose.slides.internal.scripts.ScriptBreak;
import com.aspose.slides.internal.scripts.ScriptRun;
import com.aspose.slides.internal.markup2.CharReader;
import com.aspose.slides.internal.markup2.MarkupElement;
import com.aspose.slides.internal.markup2.MarkupNode;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Strings;

import java.util.Iterator;

public class IntervalList {
    private MarkupNode source;
    private TextBuilder text;
    /**
     * Intervals in append order; their [start, end) ranges are offsets into text, so they are
     * contiguous and together cover the whole buffer.
     */
    private List<IntervalRange> intervals;

    public IntervalList(MarkupNode sourceNode) {
        this.source = sourceNode;
        this.text = new TextBuilder();
        this.intervals = new List<>();
    }

    public final MarkupNode getSource() {
        return this.source;
    }

    /**
     * Drains the reader into the buffer and records a single interval for everything it produced;
     * a null reader adds neither text nor an interval.
     */
    public final void appendReader(CharReader reader, MarkupNode node) {
        if (reader != null) {
            int offset = this.text.getLength();
            int end = offset;
            while (reader.hasNext()) {
                char ch = reader.nextChar();
                this.text.append(ch);
                end++;
            }
            // A reader with no characters still adds an empty interval (offset == end), which
            // splitInterval later drops because its loop never runs.
            this.intervals.addItem(new IntervalRange(node, offset, end));
        }
    }

    public final void appendChar(char ch, MarkupNode node) {
        // A NUL character is ignored entirely, so it neither adds text nor shifts later offsets.
        if (ch != '\0') {
            int offset = this.text.getLength();
            this.text.append(ch);
            this.intervals.addItem(new IntervalRange(node, offset, offset + 1));
        }
    }

    public final boolean isEmpty() {
        return this.text.getLength() == 0;
    }

    /**
     * Reads item 0 unconditionally, so at least one interval must have been appended first; only
     * that first node decides the script run used for the whole text.
     */
    public final void applyFirstInterval() {
        ScriptRun match = ScriptAnalyzer.analyze(this.intervals.get_Item(0).getNode());
        if (match != null) {
            applyLevels(match.getDirection(), match.getScriptBreak());
        }
    }

    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder(Strings.concat(new String[] {}));
        sb.append(", intervals <");
        boolean first = true;
        Iterator iterator = this.intervals.iterator();
        try {
            while (iterator.hasNext()) {
                IntervalRange interalCell = (IntervalRange)iterator.next();
                if (first) {
                    first = false;
                } else {
                    sb.append(',');
                }
                sb.append(interalCell.toString());
            }
        } finally {
            if (TypeHelper.isAssignable(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }
        sb.append("> }");
        return sb.toString();
    }

    private void applyLevels(Direction direction, ScriptBreak lastScriptBreak) {
        // One level per character of the buffer is resolved from the text, the run's direction and
        // the current intervals; a null result leaves everything untouched.
        int[] log2Vis = LevelResolver.resolve(new CharArray(Strings.toCharArray(this.text.toString())), direction, this.intervals);
        if (log2Vis != null) {
            // When the run's script break is AFTER, every level is raised by one, e.g. levels
            // 0,0,1 become 1,1,2.
            if (lastScriptBreak == ScriptBreak.AFTER) {
                for (int i = 0; i < log2Vis.length; i++) {
                    log2Vis[i]++;
                }
            }
            // Splitting must come first so that base directions and apply() see one interval per
            // level run.
            splitIntervals(log2Vis);
            setBaseDirections(direction);
            applyIntervals();
        }
    }

    private void splitIntervals(int[] log2Vis) {
        // Sized from the current count, though splitting can produce more or fewer entries.
        List<IntervalRange> temp = new List<IntervalRange>(this.intervals.size());
        Iterator iterator = this.intervals.iterator();
        try {
            while (iterator.hasNext()) {
                IntervalRange interalCell = (IntervalRange)iterator.next();
                temp.addRange(splitInterval(interalCell, log2Vis));
            }
        } finally {
            if (TypeHelper.isAssignable(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        if (!temp.equals(this.intervals)) {
            this.intervals = temp;
        }
    }

    /**
     * Cuts one interval into maximal runs of equal level, e.g. [3,7) with levels 0,0,1,1 at
     * positions 3..6 gives [3,5) level 0 and [5,7) level 1.
     */
    private static List<IntervalRange> splitInterval(IntervalRange prev, int[] log2Vis) {
        IntervalRange interval = prev;
        List<IntervalRange> result = new List<IntervalRange>();
        MarkupNode node = interval.getNode();
        int start = interval.getStart();
        int end = interval.getEnd();
        int i = start;
        while (i < end) {
            int interval_start = i;
            int level = log2Vis[i];
            int j;
            // Advances j to the first position in the interval whose level differs from
            // log2Vis[i], or to end.
            for (j = i; j < end && log2Vis[j] == level; ++j);
            // If a single run spans the whole original range, the existing object is reused and
            // only its level is set; otherwise a new range is built on the same node, also passing
            // the original start.
            if (interval.getStart() == interval_start && interval.getEnd() == j) {
                interval.setLevel(level);
            } else {
                interval = new IntervalRange(node, start, interval_start, j, level);
            }

            result.addItem(interval);
            i = j;
        }

        return result;
    }

    private void applyIntervals() {
        Iterator iterator = this.intervals.iterator();
        try {
            while (iterator.hasNext()) {
                IntervalRange interval = (IntervalRange)iterator.next();
                interval.apply();
            }
        } finally {
            if (TypeHelper.isAssignable(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }
    }

    private void setBaseDirections(Direction direction) {
        boolean isRtl = direction == Direction.RIGHT_TO_LEFT;
        Iterator iterator = this.intervals.iterator();
        try {
            while (iterator.hasNext()) {
                IntervalRange interval = (IntervalRange)iterator.next();
                setBaseDirection(interval.getNode(), isRtl);
            }
        } finally {
            if (TypeHelper.isAssignable(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }
    }

    // Sets the direction on the nearest paragraph ancestor if it has none yet
    private static void setBaseDirection(MarkupNode node, boolean isRtl) {
        MarkupNode current = node;
        while (current != null) {
            if (TypeHelper.isInstance(current, MarkupElement.class)) {
                MarkupElement parent = (MarkupElement)current;
                if (parent.isParagraph()) {
                    // A negative value counts as unset; it becomes 1 for right-to-left and 0
                    // otherwise, so the first interval under a paragraph decides it and later ones
                    // leave it alone.
                    if (parent.getBaseDirection() < 0) {
                        parent.setBaseDirection(isRtl ? 1 : 0);
                    }

                    return;
                }
            }

            current = current.getParent();
        }
    }
}
