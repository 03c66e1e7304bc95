/*
 * Translates segment shapes into a nested tree of group, row and segment commands and routes their
 * leaf contents through the inherited node visitor. Each push adds a command to the current
 * target, saves the old target on segmentStack and makes the new command the target; each pop
 * restores the saved target. Every push is therefore paired with a pop on every path, including
 * the early breaks on failure. The state field records the innermost open level: 0 none, 1 group,
 * 2 row, 3 segment. routeLeaf reads it to decide whether to open its own group, row and segment or
 * to fill the segment already open.
 */
package com.aspose.core.routing;

import com.aspose.core.LayoutMath;
import com.aspose.core.commands.Command;
import com.aspose.core.commands.GroupCommand;
import com.aspose.core.commands.RowCommand;
import com.aspose.core.commands.SegmentCommand;
import com.aspose.core.layout.LineGeometry;
import com.aspose.core.layout.LineSegment;
import com.aspose.core.math.DirectionSorter;
import com.aspose.diagram.shapes.ConnectorShape;
import com.aspose.diagram.shapes.SegmentShape;
import com.aspose.diagram.shapes.Shape2;
import com.aspose.diagram.shapes.ShapeGroup2;
import com.aspose.diagram.shapes.ShapeRef;
import com.aspose.diagram.shapes.VisitedSet;
import com.aspose.core.util.PathSimplifier;
import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.Collections.Stack;
import com.aspose.slides.pa5e0ff62.arrays.ArgumentException;
import com.aspose.slides.pa5e0ff62.arrays.CultureException;
import com.aspose.slides.compat.arrays.MathUtil;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.compat.runtime.TypeHelper;

import java.util.Iterator;

public class SegmentRouter extends RouteNode {

    private final Stack segmentStack = new Stack();
    private int state;

    public SegmentRouter(RouteNode parent, RouteContext context) {
        super(parent, context);
    }

    public SegmentRouter(RouteContext context) {
        // Without a parent node, a fresh RouteStore over the same context serves as the parent.
        super(new RouteStore(context), context);
    }

    @Override
    public boolean visitNode(Shape2 shape) {
        boolean processed = false;
        SegmentShape segment = TypeHelper.tryCast(shape, SegmentShape.class);

        // Resetting per visit means a leaf reached at top level opens its own group, row and
        // segment.
        state = 0;

        if (segment != null) {
            processed = routeBlock(segment);
        }

        // Shapes that are not segments, or whose routing failed, fall back to the inherited
        // visitor; finishNode runs only on success and only for shapes with a parent.
        if (!processed) {
            processed = super.visitNode(shape);
        } else if (shape.getParent() != null) {
            finishNode(shape, current);
        }

        return processed;
    }

    private boolean routeBlock(SegmentShape segment) {
        segment.compact();

        // A layout with children is routed as a sequence of rows and segments; one without
        // children is a single leaf.
        if (segment.getLayout().getChildCount() != 0) {
            return routeSequence(segment);
        } else {
            return routeLeaf(segment);
        }
    }

    private boolean routeSequence(SegmentShape segment) {
        boolean retVal = true;

        // Every sequence opens exactly one group, closed by popGroup at the end whatever the
        // branch or result.
        this.pushGroup(
                pickDirection(segment),
                spanOf(segment),
                measureGap(segment));

        // Non-uniform layouts give each child its own row and segment when vertical, or one shared
        // row with a segment per child when horizontal, and route each child again through
        // routeBlock, so nested layouts recurse. Uniform layouts take the grid path in
        // routeSingle.
        if (!isUniformSpacing(segment)) {
            if (segment.getLayout().isVertical()) {
                for (int j = 0; j < segment.getLayout().getChildCount(); j++) {
                    pushRow(segment.getLayout().getChild(j).getExtent().getRowSpan());
                    pushSegment(segment.getLayout().getChild(j).getExtent().getColumnSpan(),
                            segment.getLayout().getChild(j).isFixed());

                    retVal &= routeBlock((SegmentShape) segment.getLayout().getChild(j).getContent());

                    // Pops come before the failure check so the stack stays balanced when the loop
                    // breaks.
                    popSegment();
                    popRow();

                    if (!retVal) {
                        break;
                    }
                }
            } else {
                // The shared row takes its span from the first child only.
                pushRow(segment.getLayout().getChild(0).getExtent().getRowSpan());
                for (int j = 0; j < segment.getLayout().getChildCount(); j++) {
                    pushSegment(
                            segment.getLayout().getChild(j).getExtent().getColumnSpan(),
                            segment.getLayout().getChild(j).isFixed());

                    retVal &= routeBlock((SegmentShape) segment.getLayout().getChild(j).getContent());

                    popSegment();

                    if (!retVal) {
                        break;
                    }
                }
                popRow();
            }
        } else {
            retVal = routeSingle(segment);
        }
        this.popGroup();
        return retVal;
    }

    private boolean routeSingle(SegmentShape segment) {
        boolean retVal = true;
        if (segment.getLayout().isVertical()) {
            retVal = routeRows(segment, retVal);
        } else {
            retVal = routeColumns(segment, retVal);
        }
        return retVal;
    }

    private boolean routeRows(SegmentShape segment, boolean retVal) {
        for (int j = 0; j < segment.getLayout().getChildCount(); j++) {
            // Each layout child becomes a row; its sub-children, if any, become the row's
            // segments, otherwise the child itself is the single segment. After pushSegment the
            // state is 3, so routeLeaf fills that segment instead of opening its own.
            pushRow(segment.getLayout().getChild(j).getExtent().getRowSpan());
            if (segment.getLayout().getChild(j).getChildCount() != 0) {
                for (int k = 0; k < segment.getLayout().getChild(j).getChildCount(); k++) {
                    pushSegment(
                            segment.getLayout().getChild(j).getChild(k).getExtent().getColumnSpan(),
                            segment.getLayout().getChild(j).getChild(k).isFixed());

                    retVal &= routeLeaf(
                            (SegmentShape) segment.getLayout().getChild(j).getChild(k).getContent());
                    popSegment();

                    if (!retVal) {
                        break;
                    }
                }
            } else {
                pushSegment(
                        segment.getLayout().getChild(j).getExtent().getColumnSpan(),
                        segment.getLayout().getChild(j).isFixed());

                retVal &= routeLeaf((SegmentShape) segment.getLayout().getChild(j).getContent());
                popSegment();
            }
            popRow();

            if (!retVal) {
                break;
            }
        }
        return retVal;
    }

    private boolean routeColumns(SegmentShape segment, boolean retVal) {
        // With sub-children under the first column, the grid is read transposed: row j holds the
        // j-th sub-child of every column, and the first column's sub-child count sets the number
        // of rows.
        if (segment.getLayout().getChild(0).getChildCount() != 0) {
            for (int j = 0; j < segment.getLayout().getChild(0).getChildCount(); j++) {
                pushRow(segment.getLayout().getChild(0).getChild(j).getExtent().getRowSpan());

                for (int k = 0; k < segment.getLayout().getChildCount(); k++) {
                    // A column with too few sub-children fills the row with itself; for example,
                    // with columns of 3 and 1 sub-children, row 1 takes the second sub-child of
                    // the first column and the whole second column.
                    if (j < segment.getLayout().getChild(k).getChildCount()) {
                        pushSegment(
                                segment.getLayout().getChild(k).getChild(j).getExtent().getColumnSpan(),
                                segment.getLayout().getChild(k).getChild(j).isFixed());

                        retVal &= routeLeaf((SegmentShape) segment.getLayout().getChild(k).getChild(j).getContent());

                    } else {
                        pushSegment(
                                segment.getLayout().getChild(k).getExtent().getColumnSpan(),
                                segment.getLayout().getChild(k).isFixed());

                        retVal &= routeLeaf((SegmentShape) segment.getLayout().getChild(k).getContent());
                    }

                    popSegment();

                    if (!retVal) {
                        break;
                    }
                }
                popRow();

                // The row is already popped, so returning here leaves only the caller's group
                // open.
                if (!retVal) {
                    return retVal;
                }
            }
            return retVal;
        }

        // Without sub-children, all columns share one row that uses the layout's own row span.
        pushRow(segment.getLayout().getExtent().getRowSpan());

        float total = 0;
        for (int j = 0; j < segment.getLayout().getChildCount(); j++) {
            if (j == 0) {
                // nearest enclosing segment, or the default origin when there is none
                Shape2 prev = segment.getParent();
                while (prev != null && !(prev instanceof SegmentShape)) {
                    prev = prev.getParent();
                }

                float previous = prev != null ? prev.getBounds().getLeft()
                        : ((Float) current.getOptions().getDefaults().get(2)).floatValue();

                // A gap of more than 1 between that origin and this segment's left edge becomes a
                // fixed leading segment holding only a placeholder; for example, origins 100 and
                // 112 give a 12-wide segment before grid snapping, while a gap of 0.5 adds
                // nothing. The default origin is read from defaults entry 2 as a Float.
                float margin = segment.getBounds().getLeft() - previous;
                if (margin > 1) {
                    pushSegment(margin, true);
                    current.getTarget().add(createPlaceholder());
                    popSegment();
                }
            }

            LineSegment rsegment = segment.getLayout().getChild(j);
            float advance = rsegment.getExtent().getColumnSpan();

            float seg;
            // Anchored columns take what is left of their span after the carry from the previous
            // column, but never less than 1; other columns add a carry of 4, or one less than the
            // next column's span when that column is anchored and wider than 4.
            if (rsegment.isAnchored()) {
                if (total > advance) {
                    seg = 1;
                } else {
                    seg = advance - total;
                }
            } else {
                total = 4;
                if (j + 1 != segment.getLayout().getChildCount()) {
                    LineSegment nextSegment = segment.getLayout().getChild(j + 1);
                    if (nextSegment.isAnchored()) {
                        if (nextSegment.getExtent().getColumnSpan() > total) {
                            total = nextSegment.getExtent().getColumnSpan() - 1;
                        }
                    }
                }
                // Example: a free column of 30 followed by an anchored column of 50 gives a carry
                // of 49, so spans 79 and then 50 - 49 = 1; if the anchored column is only 3 wide,
                // the carry stays 4, giving 34 and then 1. An anchored first column has no carry
                // and keeps its full span.
                seg = advance + total;
            }

            pushSegment(seg, rsegment.isFixed());

            retVal &= routeLeaf((SegmentShape) rsegment.getContent());
            popSegment();

            if (!retVal) {
                break;
            }
        }
        popRow();
        return retVal;
    }

    private boolean routeLeaf(SegmentShape segment) {
        boolean noPair;
        boolean retVal = false;

        // a leaf routed directly inside a segment reuses the enclosing group, row and segment
        noPair = state != 3;

        // Leaves must have a childless layout; reaching one with children here throws.
        if (segment.getLayout().getChildCount() != 0) {
            throw new CultureException("Please report exception.");
        }

        if (noPair) {
            pushGroup(
                    pickDirection(segment),
                    spanOf(segment),
                    measureGap(segment));

            pushRow(segment.getLayout().getExtent().getRowSpan());
            pushSegment(
                    segment.getLayout().getExtent().getColumnSpan(),
                    segment.getLayout().isFixed());
        }

        if (segment.getContentCount() != 0) {
            // Only the first item of the first path is checked for a group.
            ShapeGroup2 grp = TypeHelper.tryCast(segment.getPath(0).getItem(0), ShapeGroup2.class);
            if (grp != null) {
                // References of a non-atomic group are visited one by one; when one fails, the
                // whole group is flattened into a single connector, which takes the segment
                // through inheritFrom and is visited instead.
                if (!grp.isAtomic()) {
                    VisitedSet visitor = new VisitedSet();
                    for (ShapeRef refShape : (Iterable<ShapeRef>) grp) {
                        if (!visitor.contains(refShape)) {
                            retVal = super.visitNode(refShape.getShape());

                            if (!retVal) {
                                ConnectorShape connector = PathSimplifier.flatten(grp);
                                // The same visited set is passed to simplifyRecursive and checked
                                // before each later reference, so anything it holds is skipped.
                                PathSimplifier.simplifyRecursive(grp, visitor);

                                connector.inheritFrom(segment);
                                retVal = super.visitNode(connector);
                            }
                            visitor.add(refShape);
                        }
                    }
                } else {
                    // An atomic group is not routed; a placeholder stands in for it and counts as
                    // success.
                    current.getTarget().add(createPlaceholder());
                    retVal = true;
                }
            } else {
                Iterator iterator = segment.iterator();
                // Every shape of the segment is visited, and the result kept is that of the last
                // one.
                while (iterator.hasNext()) {
                    retVal = super.visitNode(((ShapeRef) iterator.next()).getShape());
                }
            }
        } else {
            // A segment with no content succeeds without routing anything into its segment.
            retVal = true;
        }

        // Closes, in reverse order, exactly what this call opened.
        if (noPair) {
            popSegment();
            popRow();
            popGroup();
        }
        return retVal;
    }

    private float measureGap(SegmentShape segment) {
        float gap = 0;
        // A gap is measured only when the parent is not a segment and the content top equals the
        // segment top exactly; the top-left corner is mapped through the parent with the current
        // matrix and the current origin X subtracted, so a mapped X of 130 with origin 100 gives
        // 30. Without a parent the gap stays 0.
        if (!(segment.getParent() instanceof SegmentShape) && (segment.getContentBounds().getTop() - segment.getBounds().getTop()) == 0) {
            if (segment.getParent() != null) {
                gap = segment.getParent().mapPoint(
                        new PointF(segment.getBounds().getLeft(), segment.getBounds().getTop()),
                        current.getMatrix()).getLocation().getX()
                        - current.getOriginX();
            }
        }
        return gap;
    }

    private void pushGroup(int direction, float span, float gap) {
        GroupCommand groupCommand = new GroupCommand();

        // Attribute 11 always holds the direction; span and gap are set only above 0 and 1
        // respectively, so smaller values leave those attributes unset.
        groupCommand.getAttributes().set(11, direction);

        if (span > 0) {
            groupCommand.getAttributes().set(2, span);
        }

        if (gap > 1) {
            groupCommand.getAttributes().set(4, gap);
        }

        current.getTarget().add(groupCommand);
        // The previous target is saved before the switch so that popGroup can restore it.
        segmentStack.push(current.getTarget());
        this.current.setTarget(groupCommand);
        state = 1;
    }

    private void popGroup() {
        current.setTarget((Command) segmentStack.pop());
        state = 0;
    }

    private void pushRow(float span) {
        // The row span is snapped to the grid row step before the command is built.
        RowCommand rowCommand = new RowCommand(LayoutMath.snap(span, current.getOptions().getGrid().getRowStep()));
        current.getTarget().add(rowCommand);
        segmentStack.push(current.getTarget());
        this.current.setTarget(rowCommand);
        state = 2;
    }

    private void popRow() {
        current.setTarget((Command) segmentStack.pop());
        state = 1;
    }

    private void pushSegment(float span, boolean forward) {
        // The span is snapped to the column step; the flag, which callers take from each child's
        // isFixed, is passed straight to the command.
        span = LayoutMath.snap(span, current.getOptions().getGrid().getColumnStep());
        SegmentCommand segmentCommand = forward ? new SegmentCommand(span, true) : new SegmentCommand(span, false);
        current.getTarget().add(segmentCommand);
        segmentStack.push(current.getTarget());
        this.current.setTarget(segmentCommand);
        state = 3;
    }

    private void popSegment() {
        current.setTarget((Command) segmentStack.pop());
        state = 2;
    }

    private static boolean isUniformSpacing(SegmentShape segment) {
        // Uniform means every child with sub-children has the first child's count and the same
        // inner edges, row-edge Y when vertical and column-edge X otherwise, within nearlyEqual;
        // children without sub-children are not compared. For example, edges at 10 and 20 in both
        // children pass, while 2 sub-children against 3 fail.
        boolean uniform = true;
        int prevCount = -1;

        ArrayList prevGaps = new ArrayList();

        for (int i = 0; i < segment.getLayout().getChildCount(); i++) {
            if (prevCount != -1) {
                if (segment.getLayout().getChild(i).getChildCount() != 0
                        && prevCount != segment.getLayout().getChild(i).getChildCount()) {
                    uniform = false;
                    break;
                }

                for (int j = 0; j < segment.getLayout().getChild(i).getChildCount() - 1; j++) {
                    float current = segment.getLayout().isVertical()
                            ? segment.getLayout().getChild(i).getChild(j).getRowEdge().getLocation().getY()
                            : segment.getLayout().getChild(i).getChild(j).getColumnEdge().getLocation().getX();

                    if (!LineGeometry.nearlyEqual(current, (Float) prevGaps.get_Item(j))) {
                        uniform = false;
                        break;
                    }
                }
            } else {
                prevCount = segment.getLayout().getChild(i).getChildCount();
                for (int j = 0; j < segment.getLayout().getChild(i).getChildCount() - 1; j++) {
                    prevGaps.addItem(
                            segment.getLayout().isVertical()
                                    ? segment.getLayout().getChild(i).getChild(j).getRowEdge().getLocation().getY()
                                    : segment.getLayout().getChild(i).getChild(j).getColumnEdge().getLocation().getX());
                }
            }
        }

        if (uniform) {
            // The second pass looks two levels down: any sub-child with children of its own rules
            // out the flat grid routing.
            for (int i = 0; i < segment.getLayout().getChildCount(); i++) {
                for (int j = 0; j < segment.getLayout().getChild(i).getChildCount(); j++) {
                    if (segment.getLayout().getChild(i).getChild(j).getChildCount() != 0) {
                        uniform = false;
                        break;
                    }
                }
            }
        }

        return uniform;
    }

    private static int pickDirection(SegmentShape segment) {
        // Direction 1 is used when there is no parent or the parent bounds are empty.
        int direction = 1;

        if (segment.getParent() != null && !segment.getParent().getBounds().isEmpty()) {
            // Three differences between content and parent are collected: left edge, width, and
            // rotation from the decomposed transforms. DirectionSorter writes the position of its
            // pick into index[0], which maps 0 to 0, 1 to 2 and 2 to 1.
            ArrayList values = new ArrayList(3);

            values.addItem((double) MathUtil.abs(
                    segment.getContentBounds().getLeft() - segment.getParent().getBounds().getLeft()));
            values.addItem(
                    (double) MathUtil.abs(segment.getContentBounds().getWidth() - segment.getParent().getBounds().getWidth()));
            values.addItem((double) MathUtil.abs(
                    LayoutMath.decompose(segment.getContentBounds().getTransform()).getRotation()
                            - LayoutMath.decompose(segment.getParent().getBounds().getTransform()).getRotation()));
            int[] index = {0};
            DirectionSorter.pickIndex(values, index);

            switch (index[0]) {
                case 0:
                    direction = 0;
                    break;
                case 1:
                    direction = 2;
                    break;
                case 2:
                    direction = 1;
                    break;
                default:
                    // Any other position is treated as an internal error.
                    throw new ArgumentException("index", "Please report exception");
            }
        }
        return direction;
    }

    private static float spanOf(SegmentShape segment) {
        // Positive only when the content starts left of the bounds; for example, bounds left 50
        // and content left 40 give 10. pushGroup ignores non-positive spans.
        return segment.getBounds().getLeft() - segment.getContentBounds().getLeft();
    }

}
