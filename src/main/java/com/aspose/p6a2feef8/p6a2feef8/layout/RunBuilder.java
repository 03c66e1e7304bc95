/*
 * Rebuilds a flat sequence of layout nodes into a new tree of copied segments and lines. build
 * walks the source nodes in order. For each node it finds the enclosing Line and the chain of
 * non-line ancestor segments, flushes the line being filled when the line or index changes, closes
 * copies of segments the node has left, opens copies of segments it has entered, and then adds the
 * node to a line copy or to the innermost open copy. Two parallel stacks hold the open source
 * segments and their copies. A finished item goes into the copy below it, or into the result list
 * when no copy is open. finish runs last so the pending line and any copies still open reach the
 * result.
 */
package com.aspose.p6a2feef8.p6a2feef8.layout;

import com.aspose.render.Enumerator;
import com.aspose.render.ListEnumerator;
import com.aspose.render.model.Box;
import com.aspose.render.model.Element;
import com.aspose.render.model.layout.Block;
import com.aspose.render.model.layout.Container;
import com.aspose.render.model.layout.Line;
import com.aspose.render.model.layout.Marker;
import com.aspose.render.model.layout.Node2;
import com.aspose.render.model.layout.Segment;
import com.aspose.render.model.layout.Wrapper;
import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.Collections.Stack;
import com.aspose.slides.internal.render.TypeHelper;

import java.util.Iterator;

/**
 * Single-use builder: build mutates the fields, so a second call would flush into the same result
 * again.
 */
class RunBuilder {
    private ArrayList sourceNodes;
    /**
     * Top-level output, holding nodes, lines and outermost segment copies in the order they were
     * closed or added.
     */
    private ArrayList result;
    /**
     * Index of the last placed node; -1 means none has been placed yet, so the index check in
     * shouldFlush cannot fire on the first node.
     */
    private int lastIndex;
    private Line lastLine;
    /**
     * Line collecting nodes until a flush. It is a fresh copy for ordinary lines, but it is the
     * source line itself when that line is a Block.
     */
    private Line pendingLine;
    // source segments currently open, parallel to segmentCopies
    private Stack openSegments;
    /**
     * Copies made by copySegment. Its top is the container that receives flushed lines, closed
     * copies and loose nodes.
     */
    private Stack segmentCopies;

    public RunBuilder(ArrayList sourceNodes) {
        this.sourceNodes = sourceNodes;
        this.result = new ArrayList();
        this.lastIndex = -1;
        this.openSegments = new Stack();
        this.segmentCopies = new Stack();
    }

    /**
     * A null source list still runs finish and yields an empty result.
     */
    public ArrayList build() {
        if (this.sourceNodes != null) {
            Iterator it = this.sourceNodes.iterator();
            while (it.hasNext()) {
                processNode((Node2) it.next());
            }
        }
        finish();
        return this.result;
    }

    private void processNode(Node2 node) {
        ArrayList path = collectAncestorSegments(node);
        Line targetLine = findLine(node);
        // Ancestors are resolved before any state changes, because the flush and close steps
        // depend on both the path and the line.
        processNode(path, targetLine, node);
    }

    private void processNode(ArrayList path, Line targetLine, Node2 node) {
        // A node whose line is already the pending line is skipped entirely. This only happens for
        // a Block, since other pending lines are copies.
        if (this.pendingLine == null || targetLine != this.pendingLine) {
            flushIfNeeded(targetLine, node);
            closeSegmentsIfNeeded(path, targetLine);
            placeNode(path, targetLine, node);
        }
    }

    /**
     * Flushes on a change of line, or on a change of node index even within the same line, which
     * keeps runs with different indices in separate line copies.
     */
    private boolean shouldFlush(Line targetLine, Node2 node) {
        if (this.lastLine != null && targetLine != this.lastLine) {
            return true;
        }
        if (this.lastIndex != -1 && node.getIndex() != this.lastIndex) {
            return true;
        }
        return false;
    }

    private void flushPendingLine() {
        flushPendingLine(null);
    }

    private void flushPendingLine(Line line) {
        if (this.pendingLine != null) {
            // Height is adjusted only at flush, after every node of the run has been appended.
            adjustLineHeight(this.pendingLine);
            // The line goes into the innermost open copy, so flushing must happen before
            // closeSegments pops that copy.
            if (this.segmentCopies.size() != 0) {
                ((Segment) this.segmentCopies.peek()).append(this.pendingLine);
            }
            else {
                this.result.addItem(this.pendingLine);
            }
        }
        this.pendingLine = null;
    }

    private void flushIfNeeded(Line targetLine, Node2 node) {
        if (!shouldFlush(targetLine, node)) {
            return;
        }
        flushPendingLine(targetLine);
    }

    /**
     * Closing is skipped while the node's innermost segment is the open top or a direct child of
     * it, since pushMissingSegments will then just extend the stack.
     */
    private boolean shouldCloseSegments(ArrayList path, Line targetLine) {
        if (path == null || path.size() == 0) {
            return this.openSegments.size() != 0;
        }
        if (this.openSegments.size() == 0) {
            return false;
        }
        Segment targetSegment = (Segment) path.get_Item(0);
        Segment topSegment = (Segment) this.openSegments.peek();
        // Only the immediate parent counts. A deeper descendant of the top segment still triggers
        // a close, which pops until a segment on the path is on top.
        return targetSegment != topSegment && !isChildOf(targetSegment, topSegment);
    }

    private void closeAllSegments() {
        closeSegments((ArrayList) null, (Line) null);
    }

    private void closeSegmentsIfNeeded(ArrayList path, Line targetLine) {
        if (!shouldCloseSegments(path, targetLine)) {
            return;
        }
        closeSegments(path, targetLine);
    }

    private void closeSegments(ArrayList path, Line targetLine) {
        if (path == null || path.size() == 0) {
            // An empty path closes everything. Each copy is appended to the one beneath it, so the
            // whole nest ends up as one result entry.
            while (this.segmentCopies.size() != 0) {
                this.openSegments.pop();
                Segment closedElement = (Segment) this.segmentCopies.pop();
                if (this.segmentCopies.size() == 0) {
                    this.result.addItem(closedElement);
                } else {
                    ((Segment) this.segmentCopies.peek()).append(closedElement);
                }
            }
            return;
        }
        // close open segments until the one on the new node's path is on top
        // Pops copies until the top of openSegments is a segment on the path. Each popped copy
        // goes into its enclosing copy, or into result when it was the outermost.
        while (this.openSegments.size() != 0 && !path.contains(this.openSegments.peek())) {
            this.openSegments.pop();
            Segment closedElement = (Segment) this.segmentCopies.pop();
            if (this.segmentCopies.size() == 0) {
                this.result.addItem(closedElement);
            } else {
                ((Segment) this.segmentCopies.peek()).append(closedElement);
            }
        }
    }

    private void finish() {
        flushPendingLine();
        closeAllSegments();
    }

    private void placeNode(ArrayList path, Line targetLine, Node2 node) {
        // A node that affects a segment already in the result is dropped rather than placed. The
        // pending line is flushed and lastLine is cleared, while lastIndex is left unchanged.
        if (affectsResult(node)) {
            if (this.pendingLine != null) {
                flushPendingLine();
                this.lastLine = null;
            } else {
                this.lastLine = null;
            }
            return;
        }
        if (path != null && path.size() != 0) {
            pushMissingSegments(path);
        }
        if (targetLine != null) {
            addToLine(targetLine, node);
        } else {
            addToCurrent(node);
        }
        // Recorded only for placed nodes, so shouldFlush compares against the last node actually
        // added.
        this.lastIndex = node.getIndex();
        this.lastLine = targetLine;
    }

    private boolean affectsResult(Node2 node) {
        // Only top-level result items are checked; segments nested inside copies are not examined.
        Iterator snapshot = this.result.iterator();
        while (snapshot.hasNext()) {
            Object item = snapshot.next();
            if (item instanceof Segment && node.affects((Segment) item)) {
                return true;
            }
        }
        return false;
    }

    private void pushMissingSegments(ArrayList path) {
        // path runs from the innermost ancestor outwards; open the missing ones outermost first
        ArrayList missing = new ArrayList();
        Iterator pathIt = path.iterator();
        while (pathIt.hasNext()) {
            Segment item = (Segment) pathIt.next();
            // Stops at the first ancestor that is already open, because every ancestor beyond it
            // is open too. For example, with path [C, B, A] and A open, missing becomes [B, C], so
            // B is pushed before C.
            if (this.openSegments.contains(item)) {
                break;
            }
            missing.insertItem(0, item);
        }
        Iterator missingIt = missing.iterator();
        while (missingIt.hasNext()) {
            Segment item = (Segment) missingIt.next();
            this.openSegments.push(item);
            this.segmentCopies.push(copySegment(item));
        }
    }

    private void addToLine(Line targetLine, Node2 node) {
        // A Block is kept as is rather than copied, and the node itself is not appended to it.
        if (TypeHelper.isInstance(targetLine, Block.class)) {
            this.pendingLine = targetLine;
        } else {
            if (this.pendingLine == null) {
                // One copy is made per run, and later nodes of the same run are appended to it.
                this.pendingLine = copyLine(targetLine);
            }
            this.pendingLine.append(node);
        }
    }

    private void addToCurrent(Node2 node) {
        if (this.segmentCopies.size() == 0) {
            this.result.addItem(node);
        } else {
            ((Segment) this.segmentCopies.peek()).append(node);
        }
    }

    private static Segment copySegment(Segment segment) {
        // Type dispatch picks the matching copy routine. Any other segment gets only the common
        // properties.
        if (TypeHelper.isInstance(segment, Container.class)) {
            return copyContainer((Container) segment);
        }
        if (TypeHelper.isInstance(segment, Wrapper.class)) {
            return copyWrapper((Wrapper) segment);
        }
        return copyPlainSegment(segment);
    }

    private static Segment copyContainer(Container source) {
        Container copy = new Container();
        if (source != null) {
            copyCommonProperties(copy, source);
            copyBox(copy, source);
        }
        return copy;
    }

    private static void copyBox(Container target, Container source) {
        Box sourceBox = source.getBox();
        if (sourceBox != null) {
            String[] names = sourceBox.getNames();
            // Only the first name is reused. The new box belongs to the copy and is registered on
            // the source box with addLinked, and a box without names leaves the copy without one.
            if (names.length > 0) {
                String name = names[0];
                Box box = new Box(name, target);
                target.setBox(box);
                sourceBox.addLinked(box);
            }
        }
    }

    private static Segment copyWrapper(Wrapper source) {
        Wrapper copy = new Wrapper();
        if (source != null) {
            copyCommonProperties(copy, source);
            copyWrapperProperties(copy, source);
        }
        return copy;
    }

    private static void copyWrapperProperties(Wrapper target, Wrapper source) {
        target.setExtent(source.getExtent());
        target.setSpacing(source.getSpacing());
    }

    private static Segment copyPlainSegment(Segment source) {
        Segment copy = new Segment();
        if (source != null) {
            copyCommonProperties(copy, source);
        }
        return copy;
    }

    private static void copyCommonProperties(Segment target, Segment source) {
        target.setStyle(source.getStyle());
        target.setAttributes(source.getAttributes());
        target.setTag(source.getTag());
    }

    private static Line copyLine(Line source) {
        Line copy = new Line();
        if (source != null) {
            copy.setStyle(source.getStyle());
            copy.setAttributes(source.getAttributes());
            copy.setTag(source.getTag());
            copy.setBaseline(source.getBaseline());
            copy.setLineHeight(source.getLineHeight());
            copy.setAlignment(source.getAlignment());
        }
        return copy;
    }

    // each line break inside the line adds one more line height
    private static void adjustLineHeight(Line line) {
        // For example, with lineHeight 12, height 14 and two line-break markers, the height
        // becomes 14 + 2 × 12 = 38.
        int breakCount = 0;
        for (Node2 child : (Iterable<Node2>) line.getChildren()) {
            if (TypeHelper.isInstance(child, Marker.class) && ((Marker) child).isLineBreak()) {
                breakCount++;
            }
        }
        if (breakCount > 0) {
            line.setHeight(line.getHeight() + breakCount * line.getLineHeight());
        }
    }

    /**
     * Checks the node itself first, then its ancestors while they are Node2. It returns null when
     * the chain leaves Node2 before any Line is found.
     */
    private static Line findLine(Node2 node) {
        Line line = null;
        while (line == null) {
            // The continue re-tests the loop condition, which now ends the loop with the line
            // found.
            if (TypeHelper.isInstance(node, Line.class)) {
                line = (Line) node;
                continue;
            }
            Element parent = node.getParent();
            if (!TypeHelper.isInstance(parent, Node2.class)) {
                break;
            }
            node = (Node2) parent;
        }
        return line;
    }

    // ancestor segments of the node, innermost first, lines excluded
    private static ArrayList collectAncestorSegments(Node2 node) {
        ArrayList path = new ArrayList();
        Element parent = node.getParent();
        // The walk stops at the first ancestor that is not a Node2, so segments above such an
        // element are never collected.
        while (parent != null) {
            if (TypeHelper.isInstance(parent, Node2.class)) {
                if (TypeHelper.isInstance(parent, Segment.class)
                        && !TypeHelper.isInstance(parent, Line.class)) {
                    path.addItem((Segment) parent);
                }
                parent = ((Node2) parent).getParent();
                continue;
            }
            parent = null;
        }
        return path;
    }

    private static boolean isChildOf(Segment child, Segment parent) {
        return child.getParent() == parent;
    }
}
