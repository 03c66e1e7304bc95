/*
 * Adapts a single child handler (next) to the Breakable interface around a target node. move
 * prepares the child and drains it until it reports done. It flattens any sequences into
 * WidthItems and adds every item's width to lineCount, so lineCount holds a total width, not a
 * number of lines. write forwards to the child with a zero indent and restores the target's
 * advance afterwards. The constructor that takes a layout context builds a GroupNode target,
 * creates the child through the context's handler factory and lays it out immediately. Most other
 * interface methods return fixed values or pass their input through.
 */
package com.aspose.slides.internal.breaking;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.breakitems.BreakItem;
import com.aspose.slides.internal.breakitems.ItemEnumerator;
import com.aspose.slides.internal.breakitems.SequenceEnumerator;
import com.aspose.slides.internal.content.ContentElement;
import com.aspose.slides.internal.layout3.ClearSetting;
import com.aspose.slides.internal.layout3.HandlerBase;
import com.aspose.slides.internal.layout3.ItemRange;
import com.aspose.slides.internal.layout3.ItemSequence;
import com.aspose.slides.internal.layout3.LayoutContext;
import com.aspose.slides.internal.layout3.SlideRenderOptions;
import com.aspose.slides.internal.layout3.TextState;
import com.aspose.slides.internal.layout3.ThemeEntry;
import com.aspose.slides.internal.layout3.WidthItem;
import com.aspose.slides.internal.nodes.LayoutNode;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.flow.GroupNode;
import com.aspose.slides.internal.tree.MarkerNode;
import com.aspose.slides.internal.flow.Node2;
import com.aspose.slides.ms.System.SystemStrings;

public class LineLayoutSource extends HandlerBase implements Breakable {
    private Node2 target;
    private ThemeEntry owner;
    /**
     * The only child; attachChild replaces it, and move and write assume it has been set.
     */
    private Breakable next = null;

    private int lineCount;

    public LineLayoutSource(Node2 target, ThemeEntry owner) {
        this.target = target;
        this.owner = owner;
    }

    public LineLayoutSource(LayoutContext owner, ContentElement parent) {
        this.owner = owner;
        target = new GroupNode();

        try {
            ThemeEntry b = owner.getHandlerFactory().createHandler(parent);

            this.attachChild(b);
            layoutInner(b);
        }
        catch (InvalidOperationException e) {
            throw e;
        }
        return;
    }

    @Override
    public void prepare() {
        return;
    }

    /**
     * Runs a measuring pass (a TextState with clears off, a very large maximum width and alignment
     * 135). It then writes all measured items back through the child with a TextState of type 0
     * and flag 256.
     */
    private void layoutInner(ThemeEntry b) {
        int width = 14000;

        int columnWidth = 12000;
        int margin = 2000;

        int left = (width - columnWidth - margin) / 2;
        int offsetA = columnWidth + left;
        int offsetB = margin + left;
        int tolerance = offsetB;

        TextState ctx = new TextState(2);

        ctx.setLeftClear(new ClearSetting(false));
        ctx.setRightClear(new ClearSetting(false));
        ctx.setMaxWidth(1000000);


        List<BreakItem> ml;
        lineCount = 0;
        ml = move(ctx, 135);

        if (offsetB - offsetA > tolerance) {
            int usWidth = offsetB - offsetA;
        }

        ctx = new TextState(0);
        ctx.setFlag(256, true);
        ctx.setLeftClear(new ClearSetting(false));
        ctx.setRightClear(new ClearSetting(false));

        b.write(new ItemRange(ml, 0, ml.size()), ctx);
    }

    /**
     * Indent is zeroed on a new state built from v. The target's advance is saved and restored, so
     * getOffset reports the same value before and after the child writes.
     */
    @Override
    public void write(ItemEnumerator<SlideRenderOptions> queue, TextState v) {
        int w = ((LayoutNode) target).getAdvance();
        TextState ctx = new TextState(v);
        ctx.setIndent(0.0);
        next.write(queue, ctx);
        ((LayoutNode) target).setAdvance(w);
    }

    public final int getLineCount() {
        return lineCount;
    }

    @Override
    public Node2 resolveNode(Node2 b) {
        return target;
    }


    @Override
    public void appendNode(Node2 b) {
        target.addChild(b);
    }

    @Override
    public void setParent(ThemeEntry theme) {
        owner = theme;
    }

    @Override
    public ThemeEntry getParent() {
        return owner;
    }


    @Override
    public boolean isDone() {
        return false;
    }

    /**
     * Does nothing, so isDone stays false even after move calls setDone(true).
     */
    public void setDone(boolean b) {

    }

    @Override
    public boolean canBreakAt(int descent) {
        return false;
    }


    @Override
    public List<ThemeEntry> getChildren() {
        // Always a one-element list, which holds null when no child has been attached.
        List la = new List<>(1);
        la.addItem(next);
        return la;
    }

    /**
     * A null child is ignored; otherwise the child's parent is set to this handler before the
     * child replaces any previous one.
     */
    @Override
    public void attachChild(ThemeEntry b) {
        if (b == null) {
            return;
        }

        b.setParent(this);
        next = (Breakable) b;
    }

    @Override
    public List<BreakItem> move(TextState v, int alignment) {
        List ml = new List<>();
        next.prepare();

        while (!next.isDone()) {
            List items = next.move(v, alignment);
            if (items != null) {
                // sequences are flattened; every item's width adds to the total
                while (items.size() > 0) {
                    BreakItem item = (BreakItem) items.get_Item(0);
                    items.removeAt(0);
                    if (item.isSequence()) {
                        ItemSequence sequence = item.getSequence();
                        ItemEnumerator enumerator = new SequenceEnumerator<>(sequence);
                        while (enumerator.moveNext()) {
                            WidthItem widthItem = (WidthItem) enumerator.current();
                            lineCount += widthItem.getWidth();
                            ml.addItem(widthItem);
                        }
                        continue;
                    }
                    WidthItem widthItem = (WidthItem) item;
                    lineCount += widthItem.getWidth();
                    ml.addItem(widthItem);
                }
            }
        }

        setDone(true);
        return ml;
    }

    @Override
    public final List<BreakItem> filterItems(List<BreakItem> fn) {
        return fn;
    }

    @Override
    public final List<BreakItem> filterItemsAt(List<BreakItem> predecessor, int initialSeek) {
        return filterItems(predecessor);
    }

    @Override
    public final String convertText(SlideRenderOptions text) {
        return SystemStrings.EMPTY;
    }

    @Override
    public final void applyState(SlideRenderOptions text, BreakState state) {
        return;
    }


    @Override
    public final boolean checkPending(
        List<BreakItem> fn) {
        return false;
    }


    @Override
    public final boolean checkPendingAt(List<BreakItem> fn, int atLine) {
        return checkPending(fn);
    }

    @Override
    public List<BreakItem> closeLine(List<BreakItem> fn, int atLine) {
        return null;
    }


    @Override
    public final List<BreakItem> closeLineAt(List<BreakItem> fn, int advance, int alignment) {
        return closeLine(fn, advance);
    }

    /**
     * Delegates to the owner, so an owner must have been set by a constructor or by setParent.
     */
    @Override
    public LayoutContext getLayoutContext() {
        return owner.getLayoutContext();
    }

    @Override
    public int getOffset() {
        return target.getAdvance();
    }

    @Override
    public int getWidth() {
        return target.getWidth();
    }

    @Override
    public boolean isDeferred() {
        return false;
    }

    /**
     * True for a GroupNode target, as from the layout-context constructor, or for a MarkerNode
     * target.
     */
    @Override
    public boolean isContainer() {
        return isGroup() || Operators.is(target, MarkerNode.class);
    }

    @Override
    public boolean isGroup() {
        return Operators.is(target, GroupNode.class);
    }

    @Override
    public SlideRenderOptions mapOptions(SlideRenderOptions input) {
        return input;
    }
}
