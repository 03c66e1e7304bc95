/*
 * Lays out one inline field from an InlineSource as a single layout node, choosing the node kind
 * from the source's field type. prepare must run first, because it builds the font metrics that
 * the field-type-35 branch measures with. move creates the line box and returns one sequence of
 * four items: a layout item, a penalty, a glue and a closing layout item; it then marks the
 * operation done. checkPending clears that flag, so closeLine can emit the same four-item pattern
 * again from the state that move saved. For field type 158, createElement runs a nested paragraph
 * layout through a LineLayoutSource and keeps its items, and write later replays them into the
 * line box.
 */
package com.aspose.slides.internal.breaking;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.breakitems.BreakItem;
import com.aspose.slides.internal.breakitems.ItemEnumerator;
import com.aspose.slides.internal.elements.LayoutElement;
import com.aspose.slides.internal.fonts.FontFactory;
import com.aspose.slides.internal.fonts.FontMetrics;
import com.aspose.slides.internal.fonts.Typeface;
import com.aspose.slides.internal.layout3.ArrayItemSequence;
import com.aspose.slides.internal.layout3.GlueItem;
import com.aspose.slides.internal.layout3.ItemRange;
import com.aspose.slides.internal.layout3.ItemSequence;
import com.aspose.slides.internal.layout3.ItemSource;
import com.aspose.slides.internal.layout3.NodeStyles;
import com.aspose.slides.internal.layout3.PenaltyItem;
import com.aspose.slides.internal.layout3.SlideRenderOptions;
import com.aspose.slides.internal.layout3.TextState;
import com.aspose.slides.internal.metrics.LineMetrics;
import com.aspose.slides.internal.nodes.CharNode;
import com.aspose.slides.internal.nodes.LayoutNode;
import com.aspose.slides.internal.nodes.SectionNode;
import com.aspose.slides.internal.nodes.SpacerNode;
import com.aspose.slides.internal.nodes.SpanNode;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.textmodel.InlineSource;
import com.aspose.slides.internal.textmodel.ParagraphElement;
import com.aspose.slides.internal.flow.Node2;
import com.aspose.slides.internal.values.FixedValue;
import com.aspose.slides.ms.System.SystemStrings;

public class LayoutOperation extends TextLayoutBase {
    private InlineSource context;
    private FontMetrics metrics = null;
    private List<BreakItem> lines = null;
    private LineLayoutSource innerSource = null;

    private int offset = 0;
    @Override
    public int getOffset() {
        return offset;
    }
    private void setOffset(int value) {
        offset = value;
    }

    public LayoutOperation(InlineSource context) {
        super(context);
        this.context = context;
    }

    @Override
    public void prepare() {
        FontFactory factory = context.getRenderer().createFontFactory();
        Typeface[] faces = context.getFontFamilies().toTypefaces(factory);

        // Metrics come from the first typeface at the default font size, so the family list must
        // convert to at least one typeface.
        this.metrics = factory.createFont(faces[0], context.getFontFamilies().defaultFontSize.getValue(this), faces[0].getUnitsPerEm());

        this.applySettings(context.getFontSettings());

    }

    @Override
    public LayoutNode createLineBox(TextState v) {
        return createElement(v);
    }

    @Override
    protected LineMetrics measureFont(int offset) {
        return createRunBox(offset);
    }

    /**
     * Subtracts the layout context's computed offset (0 when there is no context) from the stored
     * offset and from each vertical metric. For example, an offset of 500 with a computed offset
     * of 100 stores 400, and a cap height of 800 becomes 700.
     */
    private LineMetrics createRunBox(int offset) {
        int computedWidth = 0;
        if (this.layoutContext != null) {
            computedWidth = this.layoutContext.computeOffset(false, this);
        }

        this.setOffset(offset - computedWidth);

        int capHeight = context.getVerticalMetrics().getCapHeight(this).resolve().getValue(this) - computedWidth;

        return LineMetrics.create(context.getVerticalMetrics().getDescent(this).resolve().getValue(this) - computedWidth, capHeight,
                context.getVerticalMetrics().getLineGap(this).resolve().getValue(this) - computedWidth);
    }

    /**
     * Builds the node for the current field type and then applies the run format. When a
     * field-type-158 source has no content, a warning is reported and null is returned; move then
     * ends the operation.
     */
    private LayoutNode createElement(TextState v) {
        LayoutNode me = null;
        int code = context.getBreakCode();

        if (context.getFieldType() == 123) {
            // An underscore character becomes a spacer of the field width instead of a glyph node.
            if (context.getCharacter() != '_') {
                CharNode t = new CharNode();
                t.setCharacter(context.getCharacter());
                t.setCharWidth(context.getWidth().getValue(this));
                me = t;
            }
            else {
                me = new SpacerNode();
                if (code >= 0)
                    me.setBreakCode(code);
            }

            me.setWidth(context.getWidth().getValue(this));
            me.setProperty(7, context.getFormat().getFill());

            if (code >= 0)
                me.setBreakCode(code);
        }
        else if (context.getFieldType() == 134) {
            me = new SpacerNode();
            me.setWidth(context.getWidth().getValue(this));

            if (code >= 0)
                me.setBreakCode(code);
        }
        else if (context.getFieldType() == 35) {
            // The section holds empty text and takes the width of '.' from the metrics as its
            // advance, width and minimum width.
            SectionNode group = new SectionNode();

            int index = metrics.getCharWidth('.');

            group.initialize(
                SystemStrings.concat(new Object[] {}),
                index,
                null,
                code >= 0 ? new int[] { code } : null,
                ((int[][]) null), 0);
            group.setAdvance(index);
            group.setWidth(index);
            group.setMinWidth(index);
            NodeStyles.applyFont(group, metrics);
            group.setProperty(7, context.getFormat().getFill());

            // a spacer pads the field up to its minimum width
            SpacerNode front = null;
            int w = context.getMinWidth().getValue(this);

            // Pads up to the minimum width. For example, a '.' width of 300 with a minimum of 1000
            // adds a spacer with advance 700 and sets the span extent to 1000, while the span's
            // width stays at the group's 300.
            if (w > index) {
                front = new SpacerNode();
                front.setAdvance(w - index);
                if (code >= 0)
                    front.setBreakCode(code);
                index = w;
            }

            SpanNode span = new SpanNode();
            span.setExtent(index);

            span.addChild((Node2) group);
            if (front != null)
                span.addChild((Node2) front);

            span.setWidth(group.getWidth());

            me = span;
        }
        else if (context.getFieldType() == 158) {
            if (context.getContent() == null) {
                LayoutEvents.forCallback(getParagraph().getDocument().getWarningCallback()).reportMissingContent(this, getParagraph().getPosition());
                return null;
            }

            // Nested layout: a SpanNode is filled by a ParagraphLayout placed under a
            // LineLayoutSource child, moved with a fresh TextState that keeps only the caller's
            // alignment. The resulting items are kept in lines for write.
            pendingLayout = null;

            SpanNode sn = new SpanNode();
            innerSource = new LineLayoutSource(sn, this);
            attachChild(innerSource);
            ParagraphLayout pl = new ParagraphLayout(context);
            innerSource.attachChild(pl);
            pl.prepare();
            TextState vv = new TextState(0);
            vv.setAlignment(v.getAlignment());

            lines = innerSource.move(vv, 0);

            // getLineCount is the sum of the nested item widths, so it is padded like a width. For
            // example, 600 against a minimum width of 900 appends a spacer with advance 300 and
            // gives an extent of 900.
            int l = innerSource.getLineCount();
            if (l != 0) {
                SpacerNode back = null;
                if (context.getMinWidth().getValue(this) > l) {
                    back = new SpacerNode();
                    back.setAdvance(context.getMinWidth().getValue(this) - l);
                    if (code >= 0)
                        back.setBreakCode(code);
                    l = context.getMinWidth().getValue(this);
                }

                sn.setExtent(l);

                if (back != null)
                    sn.addChild((Node2) back);

                me = sn;
            }
            else {
                // When the nested items have no total width, a plain spacer with the field width
                // and the source's default break code is used instead.
                me = new SpacerNode();
                me.setWidth(context.getWidth().getValue(this));
                me.setBreakCode(context.getDefaultBreakCode());
            }
        }

        NodeStyles.applyFormat(me, context.getRunFormat());
        return me;
    }

    @Override
    public void write(ItemEnumerator<SlideRenderOptions> queue, TextState v) {
        if (context.getFieldType() != 158)
            super.write(queue, v);
        else {
            // Field type 158 writes the nested items that move produced directly into the line
            // box, so move must have run first. The remaining queue items are then read and
            // discarded.
            beginWrite();

            initLineBox(lineBox, v);

            // Indents and offsets are applied only when a layout context exists.
            if (layoutContext != null) {
                NodeStyles.applyIndents(lineBox, layoutContext, false, false, this);
                NodeStyles.applyOffset(lineBox, layoutContext, this);
            }

            ItemRange ln = new ItemRange<>(lines, 0, lines.size());

            innerSource.write(ln, v);

            writer.writeLine(lineBox);

            while (queue.moveNext()) {
                queue.current();
            }

        }
    }

    /**
     * Returns null and marks the operation done when no line box could be built; otherwise it
     * returns a single-element list holding one sequence.
     */
    @Override
    public List<BreakItem> move(TextState v, int al) {
        lineBox = createLineBox(v);
        ItemSequence seq = new ArrayItemSequence();

        if (lineBox == null) {
            setDone(true);
            return null;
        }

        paint = new BreakPosition(lineBox.getWidth(), context.getTextFormat(), context.getStyleName(), context.getChars(), context.isStyled(), v.getAlignment());

        LineMetrics adv = measureFont(v.getOffset());

        // A nested span's baseline replaces the metric height only when it lies above the height
        // and no higher than the line spacing. For example, a height of 800, a spacing of 1200 and
        // a baseline of 1000 produce metrics rebuilt with 1000.
        if (context.getFieldType() == 158 && Operators.is(lineBox, SpanNode.class)) {
            int pos = ((SpanNode) lineBox).getBaseline();

            if (adv.getHeight() < pos && pos <= adv.getLineSpacing())
                adv = LineMetrics.create(adv.getAscent(), pos, adv.getLineSpacing());
        }

        state = new LayoutState((short) 0, adv, false, v.getAlignment());
        lineBox.setMetrics(adv.getTotalHeight(), adv.getDescent(), 0);
        prepareSequence(seq);

        LineMetrics metricsAdj = LineMetrics.EMPTY;
        int spaceAdj = state.metrics.getHeight();
        LayoutElement element = getParent().getElement();

        // For alignments other than 70 and 0, the leading item keeps the metric height, and the
        // glue gets only a height, from empty metrics. The exception is a kind-207 paragraph with
        // a fixed cap height at offset 0, where the leading item gets 0 and the glue gets fixed
        // metrics. For alignments 70 and 0, the leading item gets 0 and the glue carries the full
        // state metrics.
        if (al != 70 && al != 0) {
            if (Operators.is(element, ParagraphElement.class)
                && Operators.as(element, ParagraphElement.class).getProperties().getKind() == 207
                && Operators.is(context.getVerticalMetrics().getCapHeight(this), FixedValue.class)
                && v.getOffset() == 0
            ) {
                spaceAdj = 0;
                metricsAdj = LineMetrics.create(116250);
            }
        }
        else {
            spaceAdj = 0;
            metricsAdj = state.metrics;
        }

        seq.addItem(new LayoutItem(spaceAdj, paint, new ItemSource(this, -1), true));
        seq.addItem(new PenaltyItem(0, 1000, false, new ItemSource(this, -1), true));

        if (al != 70 && al != 0) {
            seq.addItem(new GlueItem(metricsAdj.getHeight(), 0, 0, new ItemSource(this, 0), false));
        }
        else {
            seq.addItem(new GlueItem(metricsAdj, new ItemSource(this, 0), false));
        }

        seq.addItem(new LayoutItem(0, paint, new ItemSource(this, -1), true));

        setPendingSequence(seq);

        // Marking the operation done tells the caller that this field produces no further items
        // until checkPending resets the flag.
        setDone(true);

        List<BreakItem> l = new List<BreakItem>();
        l.addItem(seq);

        return l;
    }

    @Override
    public void applyState(SlideRenderOptions target, BreakState state) {
        super.applyState(target, state);
    }

    /**
     * Clears the done flag so that the next closeLine call emits items again; it never reports
     * anything pending.
     */
    @Override
    public boolean checkPending(List<BreakItem> trail) {
        setDone(false);
        return false;
    }

    /**
     * Repeats the four-item pattern of move with the state's paint style and metrics, but the
     * leading item always has zero size. It returns null while the operation is done and relies on
     * state having been set by move.
     */
    @Override
    public List<BreakItem> closeLine(List<BreakItem> items, int atLine) {
        if (isDone())
            return null;

        List<BreakItem> l = new List<BreakItem>();
        prepareItems(l);

        l.addItem(new LayoutItem(0, state.paintStyle, new ItemSource(this, -1), true));
        l.addItem(new PenaltyItem(0, 1000, false, new ItemSource(this, -1), true));

        if (atLine != 70 && atLine != 0) {
            l.addItem(new GlueItem(state.metrics.getHeight(), 0, 0, new ItemSource(this, 0), false
            ));
        }
        else {
            l.addItem(new GlueItem(state.metrics, new ItemSource(this, 0), false));
        }


        l.addItem(new LayoutItem(0, state.paintStyle, new ItemSource(this, -1), true));
        setPendingItems(l);

        setDone(true);

        return l;
    }

    /**
     * Ignores both arguments' targets and forwards the state to the parent with the parent's own
     * element.
     */
    @Override
    public int advance(int state, LayoutElement target) {
        int advance = getParent().advance(state, getParent().getElement());

        return advance;
    }

    @Override
    public void release() {
        items.clear();
        super.release();
    }
}
