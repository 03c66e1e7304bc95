/*
 * Keeps the lines laid out for an owning Context and renders them in order. appendLine derives
 * each new line's width from the owner's width and margins. Before adding, it drops a trailing
 * empty line so that empty lines do not pile up at the end. isOpen scans for a non-empty line and
 * caches the negative answer.
 */
package com.aspose.slides.internal.flow;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.RenderContext;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class LineSequence extends com.aspose.slides.internal.flow.Node2 {
    private Context owner;
    private List<Line> lines;
    private boolean open = true;

    public LineSequence(Context owner) {
        this.owner = owner;
        lines = new List<Line>();
        this.open = true;
        setProperty(31, Boolean.valueOf(true));
    }

    public final Line appendLine(boolean display) {
        // Only the single last line is checked; empty lines earlier in the list remain.
        if (lines.size() > 0 && getLastLine().isEmpty())
            lines.removeAt(lines.size() - 1);

        Metrics m = owner.getMetrics();
        // Example: an owner width of 500 with a left margin of 20 and a right margin of 30 gives
        // 450.
        int width = owner.getWidth() - m.getLeft() - m.getRight();
        // A display line takes depth 1; any other line takes the owner's depth.
        lines.addItem(new Line(display ? 1 : getOwnerDepth(), getOwnerTop(),
                width));
        return getLastLine();
    }

    public final List<Line> getLines() {
        return lines;
    }

    public final void setLines(List<Line> value) {
        lines = new List<Line>(value);
    }

    public final Line getLastLine() {
        // Requires at least one line.
        return lines.get_Item(lines.size() - 1);
    }

    // Stays true only while every line is empty; once a non-empty line is seen it is cleared for good.
    public final boolean isOpen() {
        // Once open has been cleared the scan is skipped, so later calls return false at once.
        if (open && lines != null) {
            Iterator iterator = lines.iterator();
            try {
                while (iterator.hasNext()) {
                    if (!((Line) iterator.next()).isEmpty()) {
                        open = false;
                        break;
                    }
                }
            } finally {
                if (TypeHelper.canCastTo(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        return open;
    }

    public final int getOwnerDepth() {
        return owner.getDepth();
    }

    public final int getOwnerTop() {
        return owner.getTop();
    }

    @Override
    public void render(RenderContext c) {
        Iterator iterator = getLines().iterator();
        try {
            while (iterator.hasNext())
                ((Line) iterator.next()).render(c);
        } finally {
            if (TypeHelper.canCastTo(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }
}
