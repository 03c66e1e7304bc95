/*
 * A layout box for a block element. It owns a line sequence created at construction, plus spacing,
 * padding and statistics objects created on first request. Width and height are fixed when the
 * context is built. isFinished combines the state of the runs, the padding and the spacing, and
 * accept hands rendering to the line sequence. clone gives the copy a new line sequence bound to
 * the copy rather than sharing the original's.
 */
package com.aspose.slides.internal.flow;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.document.BlockElement;
import com.aspose.slides.internal.visiting.Visitor;

public class Context extends LayoutBox {
    private Spacing spacing;
    private LineSequence runs;
    private Padding padding;
    private int height;
    private int width;
    private Statistics statistics;

    public final Statistics getStatistics() {
        if (statistics == null) {
            statistics = new Statistics();
        }

        return statistics;
    }

    /**
     * Takes the kind, name, width and height from the element, so a Context always matches the
     * size its element reported.
     */
    public Context(BlockElement e, Metrics metrics) {
        this(e.getKind(), e.getName(), metrics, e.getWidth(), e.getHeight());
    }

    public Context(int kind, String name, Metrics line, int width, int height) {
        super(kind, name, line);
        this.spacing = null;
        this.padding = null;
        this.statistics = null;
        this.width = width;
        this.height = height;
        this.runs = new LineSequence(this);
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final LineSequence getRuns() {
        return runs;
    }

    public final boolean isFinished() {
        // Each part that is absent counts as satisfied, so a context whose padding and spacing
        // were never requested is judged by its runs alone.
        return (runs == null || runs.isOpen()) && (padding == null || padding.isEmpty()) && (spacing == null || spacing.isEmpty());
    }

    public final Spacing getSpacing() {
        if (spacing == null) {
            spacing = new Spacing();
        }

        return spacing;
    }

    public final Padding getPadding() {
        if (padding == null) {
            padding = new Padding();
        }

        return padding;
    }

    // Layout height minus the heights of all lines except the last one.
    public final int getRemainingHeight() {
        int consumed = 0;
        List lines = getRuns().getLines();
        // With lines of heights 10, 12 and 8 and a layout height of 50, consumed is 22 and the
        // result is 28. With no lines, length is -1, the loop does not run and the full layout
        // height is returned.
        int length = lines.size() - 1;

        for(int index = 0; index < length; ++index) {
            Object obj = lines.get_Item(index);
            consumed += ((Line)obj).getHeight();
        }

        return getLayoutHeight() - consumed;
    }

    @Override
    public void accept(Visitor visitor) {
        if (getRuns() != null) {
            getRuns().render(visitor);
        }

    }

    @Override
    public Object clone() {
        Context c = (Context)super.clone();
        // Without this, the copy would keep the original's line sequence, which is bound to the
        // original context.
        c.runs = new LineSequence(c);
        return c;
    }
}
