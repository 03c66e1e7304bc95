/*
 * Records a traversal of the formatting tree as a flat list of replay entries and later plays that
 * list back into any other NodeVisitor. Each visit and leave override appends one small wrapper
 * object that keeps the node with its concrete static type. acceptAll walks the list in insertion
 * order and has every wrapper call the matching visit or leave overload on the target. The list is
 * the only state: it grows on every recorded call, is never cleared here, and may be replayed any
 * number of times. If acceptAll runs before the recording traversal finishes, the replay sees only
 * the entries recorded so far.
 */
package com.aspose.slides.internal.visit;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.elements.BasicLinkElement;
import com.aspose.slides.internal.elements.BlockContainerElement;
import com.aspose.slides.internal.elements.BlockElement;
import com.aspose.slides.internal.xslfo.CharacterElement;
import com.aspose.slides.internal.xslfo.ExternalGraphicElement;
import com.aspose.slides.internal.elements.FlowElement;
import com.aspose.slides.internal.elements.FootnoteBodyElement;
import com.aspose.slides.internal.elements.FootnoteElement;
import com.aspose.slides.internal.elements.InlineContainerElement;
import com.aspose.slides.internal.elements.InlineElement;
import com.aspose.slides.internal.elements.ListBlockElement;
import com.aspose.slides.internal.elements.ListItemBodyElement;
import com.aspose.slides.internal.elements.ListItemElement;
import com.aspose.slides.internal.elements.ListItemLabelElement;
import com.aspose.slides.internal.elements.PageSequenceElement;
import com.aspose.slides.internal.elements.RootElement;
import com.aspose.slides.internal.elements.StaticContentElement;
import com.aspose.slides.internal.elements.WrapperElement;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.internal.tables.TableBody;
import com.aspose.slides.internal.tables.TableCaption;
import com.aspose.slides.internal.tablelayout.TableCell;
import com.aspose.slides.internal.tables.TableElement;
import com.aspose.slides.internal.tables.TableFooter;
import com.aspose.slides.internal.tables.TableHeader;
import com.aspose.slides.internal.tablelayout.TableRow;
import com.aspose.slides.internal.traversal.NodeVisitor;
import com.aspose.slides.internal.markup2.TextNode;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/**
 * Records every visited node in order so that the sequence can be replayed to another visitor.
 */
public class NodeCollector extends NodeVisitor {
    /**
     * Common shape of every recorded entry: one method that re-issues the single call it stands
     * for against the visitor passed in. Because the list is typed to this interface, acceptAll
     * can replay mixed entries without any type checks or casts on the node itself.
     */
    private static interface VisitableNode {
        void accept(NodeVisitor v);
    }

    /**
     * Entry for a character element. The collector has only a visit override for CharacterElement
     * and no leave, so one entry covers it rather than a start and end pair.
     */
    private static class MaskNode implements VisitableNode {
        /**
         * Held by reference as received, so any change made to the element between recording and
         * replay is seen by the replayed visitor. A null passed to visit is stored and handed on
         * as null.
         */
        private CharacterElement node;

        public MaskNode(CharacterElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            // The field's declared type fixes which visit overload is chosen, because Java picks
            // overloads at compile time. Storing the element as a wider base type here would route
            // the replay to a different overload.
            v.visit(node);
        }
    }

    /**
     * Entry that re-issues leave for an inline container. It is appended by the leave override and
     * pairs with a QuadNode entry recorded earlier by visit.
     */
    private static class QuadNodeAlt implements VisitableNode {
        private InlineContainerElement node;

        public QuadNodeAlt(InlineContainerElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.leave(node);
        }
    }

    /**
     * Entry that re-issues visit for an inline container. It is appended by the visit override,
     * and its leave counterpart is QuadNodeAlt.
     */
    private static class QuadNode implements VisitableNode {
        private InlineContainerElement node;

        public QuadNode(InlineContainerElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.visit(node);
        }
    }

    /**
     * End half of the footnote-body pair. Start and end entries are separate objects, so the
     * replay reproduces the nesting exactly as the recorded traversal produced it; nothing checks
     * that each start has a matching end.
     */
    private static class FootnoteBodyEndNode implements VisitableNode {
        private FootnoteBodyElement node;

        public FootnoteBodyEndNode(FootnoteBodyElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.leave(node);
        }
    }

    /**
     * Start half of the footnote-body pair. It replays visit, while FootnoteBodyEndNode replays
     * leave for the same kind of element.
     */
    private static class FootnoteBodyStartNode implements VisitableNode {
        private FootnoteBodyElement node;

        public FootnoteBodyStartNode(FootnoteBodyElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.visit(node);
        }
    }

    /**
     * Footnote entries form their own start and end pair, separate from the footnote-body pair. A
     * footnote recorded around its body therefore replays as four calls in that nested order.
     */
    private static class FootnoteEndNode implements VisitableNode {
        private FootnoteElement node;

        public FootnoteEndNode(FootnoteElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.leave(node);
        }
    }

    private static class FootnoteStartNode implements VisitableNode {
        private FootnoteElement node;

        public FootnoteStartNode(FootnoteElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.visit(node);
        }
    }

    /**
     * Wrapper elements replay leave through this entry; its partner WrapperStartNode replays
     * visit.
     */
    private static class WrapperEndNode implements VisitableNode {
        private WrapperElement node;

        public WrapperEndNode(WrapperElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.leave(node);
        }
    }

    private static class WrapperStartNode implements VisitableNode {
        private WrapperElement node;

        public WrapperStartNode(WrapperElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.visit(node);
        }
    }

    /**
     * Basic links are recorded with both a start and an end entry, unlike external graphics, which
     * get only one.
     */
    private static class BasicLinkEndNode implements VisitableNode {
        private BasicLinkElement node;

        public BasicLinkEndNode(BasicLinkElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.leave(node);
        }
    }

    private static class BasicLinkStartNode implements VisitableNode {
        private BasicLinkElement node;

        public BasicLinkStartNode(BasicLinkElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.visit(node);
        }
    }

    /**
     * Entry for an external graphic. Like characters and text nodes, it is recorded only through
     * visit, so there is no end counterpart.
     */
    private static class ExternalGraphicNode implements VisitableNode {
        private ExternalGraphicElement node;

        public ExternalGraphicNode(ExternalGraphicElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.visit(node);
        }
    }

    private static class InlineEndNode implements VisitableNode {
        private InlineElement node;

        public InlineEndNode(InlineElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.leave(node);
        }
    }

    private static class InlineStartNode implements VisitableNode {
        private InlineElement node;

        public InlineStartNode(InlineElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.visit(node);
        }
    }

    /**
     * A list item records its own pair plus separate pairs for its label and body. Each pair is
     * appended only when the traversal actually visits that part.
     */
    private static class ListItemBodyEndNode implements VisitableNode {
        private ListItemBodyElement node;

        public ListItemBodyEndNode(ListItemBodyElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.leave(node);
        }
    }

    private static class ListItemBodyStartNode implements VisitableNode {
        private ListItemBodyElement node;

        public ListItemBodyStartNode(ListItemBodyElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.visit(node);
        }
    }

    private static class ListItemLabelEndNode implements VisitableNode {
        private ListItemLabelElement node;

        public ListItemLabelEndNode(ListItemLabelElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.leave(node);
        }
    }

    private static class ListItemLabelStartNode implements VisitableNode {
        private ListItemLabelElement node;

        public ListItemLabelStartNode(ListItemLabelElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.visit(node);
        }
    }

    private static class ListItemEndNode implements VisitableNode {
        private ListItemElement node;

        public ListItemEndNode(ListItemElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.leave(node);
        }
    }

    private static class ListItemStartNode implements VisitableNode {
        private ListItemElement node;

        public ListItemStartNode(ListItemElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.visit(node);
        }
    }

    private static class ListBlockEndNode implements VisitableNode {
        private ListBlockElement node;

        public ListBlockEndNode(ListBlockElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.leave(node);
        }
    }

    private static class ListBlockStartNode implements VisitableNode {
        private ListBlockElement node;

        public ListBlockStartNode(ListBlockElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.visit(node);
        }
    }

    /**
     * The table entries come in start and end pairs for the table itself, its header, footer, body
     * and caption, rows and cells. Within each pair, the only difference is whether accept calls
     * visit or leave.
     */
    private static class TableCellEndNode implements VisitableNode {
        private TableCell node;

        public TableCellEndNode(TableCell node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.leave(node);
        }
    }

    private static class TableCellStartNode implements VisitableNode {
        private TableCell node;

        public TableCellStartNode(TableCell node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.visit(node);
        }
    }

    private static class TableRowEndNode implements VisitableNode {
        private TableRow node;

        public TableRowEndNode(TableRow node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.leave(node);
        }
    }

    private static class TableRowStartNode implements VisitableNode {
        private TableRow node;

        public TableRowStartNode(TableRow node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.visit(node);
        }
    }

    private static class TableCaptionEndNode implements VisitableNode {
        private TableCaption node;

        public TableCaptionEndNode(TableCaption node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.leave(node);
        }
    }

    private static class TableCaptionStartNode implements VisitableNode {
        private TableCaption node;

        public TableCaptionStartNode(TableCaption node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.visit(node);
        }
    }

    private static class TableBodyEndNode implements VisitableNode {
        private TableBody node;

        public TableBodyEndNode(TableBody node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.leave(node);
        }
    }

    private static class TableBodyStartNode implements VisitableNode {
        private TableBody node;

        public TableBodyStartNode(TableBody node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.visit(node);
        }
    }

    private static class TableFooterEndNode implements VisitableNode {
        private TableFooter node;

        public TableFooterEndNode(TableFooter node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.leave(node);
        }
    }

    private static class TableFooterStartNode implements VisitableNode {
        private TableFooter node;

        public TableFooterStartNode(TableFooter node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.visit(node);
        }
    }

    private static class TableHeaderEndNode implements VisitableNode {
        private TableHeader node;

        public TableHeaderEndNode(TableHeader node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.leave(node);
        }
    }

    private static class TableHeaderStartNode implements VisitableNode {
        private TableHeader node;

        public TableHeaderStartNode(TableHeader node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.visit(node);
        }
    }

    private static class TableEndNode implements VisitableNode {
        private TableElement node;

        public TableEndNode(TableElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.leave(node);
        }
    }

    private static class TableStartNode implements VisitableNode {
        private TableElement node;

        public TableStartNode(TableElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.visit(node);
        }
    }

    /**
     * Block containers and plain blocks use distinct entry types, so replay keeps each on its own
     * overload rather than merging them.
     */
    private static class BlockContainerEndNode implements VisitableNode {
        private BlockContainerElement node;

        public BlockContainerEndNode(BlockContainerElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.leave(node);
        }
    }

    private static class BlockContainerStartNode implements VisitableNode {
        private BlockContainerElement node;

        public BlockContainerStartNode(BlockContainerElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.visit(node);
        }
    }

    private static class BlockEndNode implements VisitableNode {
        private BlockElement node;

        public BlockEndNode(BlockElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.leave(node);
        }
    }

    private static class BlockStartNode implements VisitableNode {
        private BlockElement node;

        public BlockStartNode(BlockElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.visit(node);
        }
    }

    private static class StaticContentEndNode implements VisitableNode {
        private StaticContentElement node;

        public StaticContentEndNode(StaticContentElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.leave(node);
        }
    }

    private static class StaticContentStartNode implements VisitableNode {
        private StaticContentElement node;

        public StaticContentStartNode(StaticContentElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.visit(node);
        }
    }

    private static class FlowEndNode implements VisitableNode {
        private FlowElement node;

        public FlowEndNode(FlowElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.leave(node);
        }
    }

    private static class FlowStartNode implements VisitableNode {
        private FlowElement node;

        public FlowStartNode(FlowElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.visit(node);
        }
    }

    /**
     * Each end entry holds whatever object was passed to leave, which need not be the one passed
     * to visit. Nothing links a start entry to its end entry.
     */
    private static class PageSequenceEndNode implements VisitableNode {
        private PageSequenceElement node;

        public PageSequenceEndNode(PageSequenceElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.leave(node);
        }
    }

    private static class PageSequenceStartNode implements VisitableNode {
        private PageSequenceElement node;

        public PageSequenceStartNode(PageSequenceElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.visit(node);
        }
    }

    private static class RootEndNode implements VisitableNode {
        private RootElement node;

        public RootEndNode(RootElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.leave(node);
        }
    }

    /**
     * If the recording traversal opens and closes with the root, this entry is first in the list
     * and RootEndNode is last, framing every other entry between them.
     */
    private static class RootStartNode implements VisitableNode {
        private RootElement node;

        public RootStartNode(RootElement node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.visit(node);
        }
    }

    /**
     * Entry for a text node, replayed through visit only, as with characters and external
     * graphics.
     */
    private static class PageNode implements VisitableNode {
        private TextNode node;

        public PageNode(TextNode node0) {
            node = node0;
        }

        @Override
        public final void accept(NodeVisitor v) {
            v.visit(node);
        }
    }

    /**
     * Recorded entries in the order the visit and leave calls arrived. Duplicates are kept:
     * visiting the same node twice appends two entries and replays it twice.
     */
    private List<VisitableNode> items;

    /**
     * Starts with an empty list, so calling acceptAll before anything is recorded makes no calls
     * on the target.
     */
    public NodeCollector() {
        items = new List<VisitableNode>();
    }

    /**
     * Replays every recorded entry into v, first to last. For a traversal of a root, a page
     * sequence, a flow and one block holding one text node, the list has nine entries. v then
     * receives visit root, visit page sequence, visit flow, visit block, visit text, leave block,
     * leave flow, leave page sequence and leave root. It can be called repeatedly, with the same
     * or different visitors, because iterating does not remove entries.
     */
    public final void acceptAll(NodeVisitor v) {
        // A raw Iterator is used, so each element is cast back to VisitableNode inside the loop.
        Iterator iterator = items.iterator();
        try {
            // An exception thrown by the target's visit or leave stops the replay at that entry
            // and propagates after the finally block has run. Later entries are not replayed.
            while (iterator.hasNext()) {
                ((VisitableNode) iterator.next()).accept(v);
            }
        } finally {
            // release the iterator if it holds resources
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Each override below appends exactly one entry and makes no calls on the node, so recording
     * has no side effects on the tree. A visit is paired with a leave only if the traversal calls
     * both.
     */
    @Override
    public void visit(RootElement box) {
        items.addItem(new RootStartNode(box));
    }

    /**
     * Appends the entry that replays leave for the root element. Like every other entry it goes to
     * the end of the list, so its position reflects when the traversal called it.
     */
    @Override
    public void leave(RootElement box) {
        items.addItem(new RootEndNode(box));
    }

    @Override
    public void visit(PageSequenceElement box) {
        items.addItem(new PageSequenceStartNode(box));
    }

    /**
     * Page sequence, flow and static content each append a start entry on visit and an end entry
     * on leave, keeping them distinct so the replay calls the matching overload.
     */
    @Override
    public void leave(PageSequenceElement box) {
        items.addItem(new PageSequenceEndNode(box));
    }

    @Override
    public void visit(FlowElement box) {
        items.addItem(new FlowStartNode(box));
    }

    @Override
    public void leave(FlowElement box) {
        items.addItem(new FlowEndNode(box));
    }

    @Override
    public void visit(StaticContentElement box) {
        items.addItem(new StaticContentStartNode(box));
    }

    @Override
    public void leave(StaticContentElement box) {
        items.addItem(new StaticContentEndNode(box));
    }

    @Override
    public void visit(BlockElement box) {
        items.addItem(new BlockStartNode(box));
    }

    @Override
    public void leave(BlockElement box) {
        items.addItem(new BlockEndNode(box));
    }

    @Override
    public void visit(BlockContainerElement box) {
        items.addItem(new BlockContainerStartNode(box));
    }

    @Override
    public void leave(BlockContainerElement box) {
        items.addItem(new BlockContainerEndNode(box));
    }

    @Override
    public void visit(TableElement box) {
        items.addItem(new TableStartNode(box));
    }

    @Override
    public void leave(TableElement box) {
        items.addItem(new TableEndNode(box));
    }

    @Override
    public void visit(TableHeader box) {
        items.addItem(new TableHeaderStartNode(box));
    }

    @Override
    public void leave(TableHeader box) {
        items.addItem(new TableHeaderEndNode(box));
    }

    @Override
    public void visit(TableFooter box) {
        items.addItem(new TableFooterStartNode(box));
    }

    @Override
    public void leave(TableFooter box) {
        items.addItem(new TableFooterEndNode(box));
    }

    @Override
    public void visit(TableBody box) {
        items.addItem(new TableBodyStartNode(box));
    }

    @Override
    public void leave(TableBody box) {
        items.addItem(new TableBodyEndNode(box));
    }

    /**
     * The caption, row and cell overrides name their parameter tr or td, but they record in the
     * same way as the others: one typed entry per call.
     */
    @Override
    public void visit(TableCaption tr) {
        items.addItem(new TableCaptionStartNode(tr));
    }

    @Override
    public void leave(TableCaption tr) {
        items.addItem(new TableCaptionEndNode(tr));
    }

    @Override
    public void visit(TableRow tr) {
        items.addItem(new TableRowStartNode(tr));
    }

    @Override
    public void leave(TableRow tr) {
        items.addItem(new TableRowEndNode(tr));
    }

    @Override
    public void visit(TableCell td) {
        items.addItem(new TableCellStartNode(td));
    }

    @Override
    public void leave(TableCell td) {
        items.addItem(new TableCellEndNode(td));
    }

    @Override
    public void visit(ListBlockElement box) {
        items.addItem(new ListBlockStartNode(box));
    }

    @Override
    public void leave(ListBlockElement box) {
        items.addItem(new ListBlockEndNode(box));
    }

    /**
     * List items, labels and bodies append one entry per call, in call order. Nothing checks that
     * a label or body falls inside an open list item.
     */
    @Override
    public void visit(ListItemElement box) {
        items.addItem(new ListItemStartNode(box));
    }

    @Override
    public void leave(ListItemElement box) {
        items.addItem(new ListItemEndNode(box));
    }

    @Override
    public void visit(ListItemLabelElement box) {
        items.addItem(new ListItemLabelStartNode(box));
    }

    @Override
    public void leave(ListItemLabelElement box) {
        items.addItem(new ListItemLabelEndNode(box));
    }

    @Override
    public void visit(ListItemBodyElement box) {
        items.addItem(new ListItemBodyStartNode(box));
    }

    @Override
    public void leave(ListItemBodyElement box) {
        items.addItem(new ListItemBodyEndNode(box));
    }

    @Override
    public void visit(InlineElement box) {
        items.addItem(new InlineStartNode(box));
    }

    @Override
    public void leave(InlineElement box) {
        items.addItem(new InlineEndNode(box));
    }

    /**
     * External graphics get only a visit override here, so recording one yields a single
     * ExternalGraphicNode and replay issues no leave for it.
     */
    @Override
    public void visit(ExternalGraphicElement box) {
        items.addItem(new ExternalGraphicNode(box));
    }

    @Override
    public void visit(BasicLinkElement box) {
        items.addItem(new BasicLinkStartNode(box));
    }

    @Override
    public void leave(BasicLinkElement box) {
        items.addItem(new BasicLinkEndNode(box));
    }

    @Override
    public void visit(WrapperElement box) {
        items.addItem(new WrapperStartNode(box));
    }

    @Override
    public void leave(WrapperElement box) {
        items.addItem(new WrapperEndNode(box));
    }

    @Override
    public void visit(FootnoteElement box) {
        items.addItem(new FootnoteStartNode(box));
    }

    @Override
    public void leave(FootnoteElement box) {
        items.addItem(new FootnoteEndNode(box));
    }

    @Override
    public void visit(FootnoteBodyElement box) {
        items.addItem(new FootnoteBodyStartNode(box));
    }

    @Override
    public void leave(FootnoteBodyElement box) {
        items.addItem(new FootnoteBodyEndNode(box));
    }

    /**
     * Recorded as a QuadNode, which replays visit for the inline container.
     */
    @Override
    public void visit(InlineContainerElement box) {
        items.addItem(new QuadNode(box));
    }

    /**
     * Recorded as a QuadNodeAlt, which replays leave for the same container type.
     */
    @Override
    public void leave(InlineContainerElement box) {
        items.addItem(new QuadNodeAlt(box));
    }

    /**
     * Recorded as a MaskNode. Characters have no leave override here, so each one contributes
     * exactly one entry.
     */
    @Override
    public void visit(CharacterElement chr) {
        items.addItem(new MaskNode(chr));
    }

    /**
     * Recorded as a PageNode. On replay, the same TextNode object is handed back to the target's
     * visit.
     */
    @Override
    public void visit(TextNode node) {
        items.addItem(new PageNode(node));
    }
}
