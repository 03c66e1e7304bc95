/*
 * Lays out a source node as a block-level element: it reports itself as block rather than inline,
 * takes its theme and frame from the source, and gives each new context the mode from its
 * settings. bind stores the content block and both anchors, and run later prepares that content
 * and rebinds it over all its children, so bind must come before run or getEnd.
 */
package com.aspose.slides.internal.layout3;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.iteration.Element;
import com.aspose.slides.internal.options.LayoutSettings;

public abstract class BlockLayout extends LayoutElement {
    private SourceNode source;
    private LayoutSettings settings;
    protected ContentBlock content;
    private Anchor endBound;
    private Anchor startBound;

    public BlockLayout(SourceNode source, LayoutSettings settings) {
        this.source = source;
        this.settings = settings;
    }

    @Override
    protected boolean isInline() {
        return false;
    }

    @Override
    protected boolean isBlock() {
        return true;
    }

    @Override
    protected LayoutUnit getTheme() {
        return this.source;
    }

    @Override
    protected LayoutContext createContext() {
        // Only the mode is changed here; everything else comes from the base context.
        LayoutContext context = super.createContext();
        context.setMode(this.settings.getMode());
        return context;
    }

    @Override
    protected List<Element> layoutItems(LayoutContext context, int i) {
        return null;
    }

    @Override
    protected boolean isNotEmpty() {
        return !this.source.isEmpty();
    }

    @Override
    protected void bind(ContentBlock content, int i, Anchor start, Anchor end) {
        this.content = content;
        this.startBound = start;
        this.endBound = end;
    }

    @Override
    protected void bindEmpty(ContentBlock content, Placeholder placeholder) {
    }

    @Override
    protected LayoutUnit getFrame() {
        return this.source.frame;
    }

    public final void run() {
        if (isLocked()) {
            return;
        }
        // prepare runs first, so the child count passed to rebind is read after preparation.
        this.content.prepare();
        rebind(this.content, this.content.getChildren().size(), this.startBound, this.endBound);
    }

    public int getEnd() {
        return this.content.endIndex;
    }
}
