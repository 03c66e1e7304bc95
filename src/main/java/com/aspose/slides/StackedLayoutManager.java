/*
 * Lays out a container's child shapes in a line or in pairs, reading direction codes from the
 * layout options, which it treats as TextBodyInsets. The left inset gives the primary direction
 * and the right inset a secondary one; per the inline comments, 2, 4, 3 and 1 mean left to right,
 * top to bottom, right to left and bottom to top. layoutChildren chooses between pair blocks
 * (computeBlockOrigin), plain stacking (stackItems) and stacking that clears earlier shapes'
 * regions (arrangeWithoutOverlap). It then refreshes the bounds and aligns the content, while
 * fitToLayout and setLayoutDimensions scale the shape's numbered parameters.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.types.ObjectFactory;
import com.aspose.slides.internal.types.TypeOperators;
import com.aspose.slides.ms.System.ArrayUtils;
import com.aspose.slides.ms.System.MathUtils;

class StackedLayoutManager extends AutoFitLayoutBase {

    @Override
    public boolean isHorizontalAlignment(int alignment) {
        return alignment == 29 || alignment == 30;
    }

    @Override
    public void setLayoutDimensions(NodeContext shape, double value) {
        // Scales the same four parameters that fitToLayout scales on the shape itself, but leaves
        // the children unchanged.
        shape.scaleParameters(value, 30, 29, 28, 4);
    }

    @Override
    public boolean fitToLayout(NodeContext shapeContext, Coordinate newSize) {
        // Uses the smaller of the two ratios so the box keeps its proportions and fits both
        // dimensions. Example: a 200 by 100 box fitted into 100 by 80 gives min(0.5, 0.8) = 0.5.
        double sf = MathUtils.min(newSize.x / shapeContext.getBox().getWidth(), newSize.y / shapeContext.getBox().getHeight());
        // When the factor is refused, nothing is scaled and false tells the caller the fit failed.
        if (isScaleAllowed(sf)) {
            for (NodeContext sc : shapeContext.getChildren()) {
                sc.scaleParameters(sf, 61, 15);
            }

            shapeContext.scaleParameters(sf, 30, 29, 28, 4);
            return true;
        }

        return false;
    }

    @Override
    public boolean layoutChildren(NodeContext renderer) {
        // A primary direction of 0 means no arrangement, so the children keep their positions and
        // the call still reports success.
        if (getOptions().getLeftInset() == 0) {
            return true;
        }

        List<NodeContext> theNodes = renderer.getLayoutChildren();
        if (theNodes.size() <= 0) {
            return true;
        }

        // Parameter 29 serves as the gap between items or blocks in every branch below.
        double leftAxis = renderer.getParameter(29);
        boolean leftIsAligned = (getOptions().getLeftInset() == 4) || (getOptions().getLeftInset() == 1);
        boolean rightIsAligned = (getOptions().getRightInset() == 4) || (getOptions().getRightInset() == 1);

        // Block packing runs only when a secondary direction is set and exactly one of the two
        // directions is vertical (4 or 1), so pairs run one way and blocks the other. In that case
        // parameter 28 becomes the gap inside each pair.
        if (getOptions().getRightInset() != 0 && leftIsAligned != rightIsAligned) {
            double depthAxis = renderer.getParameter(28);
            Coordinate startPos = computeBlockOrigin(theNodes, leftAxis, depthAxis).copy();
            // The returned point, halfway across the gap after the first column, is stored into
            // box values 4 and 5.
            renderer.getBox().setValue(4, startPos.x);
            renderer.getBox().setValue(5, startPos.y);
        } else {
            // Vertical alignment 3 or 4 selects the overlap-avoiding arrangement. The alignment
            // pass runs first, with the box position as the extent to align against.
            int curVAlign = renderer.getIntValue(getVAlignRef());
            boolean isSibling = curVAlign == 3 || curVAlign == 4;
            Coordinate startPos = renderer.getBox().getPosition(true).copy();

            alignItems(theNodes, getOptions().getLeftInset(), getOptions().getTopInset(), startPos.x, startPos.y);

            if (isSibling) {
                arrangeWithoutOverlap(theNodes, leftAxis);
            }
            else {
                stackItems(theNodes, leftAxis);
            }
        }

        // Bounds are refreshed after the children move and before the content is aligned.
        renderer.getBox().updateBounds();
        alignContent(renderer, getOptions().getHorizontalAlign(), getOptions().getVerticalAlign());
        return true;
    }

    /**
     * Splits the nodes into even-index (left) and odd-index (right) columns and records each
     * column's widest and tallest node. Nodes are then placed two at a time: the pair runs along
     * the primary direction, and each slot is as large as its column's maximum plus rightGap.
     * After each pair the cursor steps along the secondary direction by leftGap plus the pair's
     * largest extent, and a trailing odd node forms a pair of one.
     */
    private Coordinate computeBlockOrigin(IGenericList<NodeContext> theNodes, double leftGap, double rightGap) {
        double leftW = 0.0, leftH = 0.0;
        double rightW = 0.0, rightH = 0.0;

        int nodeCount = theNodes.size();
        int intCapacity = (int) MathUtils.ceiling((double) theNodes.size() / 2);
        IGenericList<NodeContext> leftNodes = new List<NodeContext>(intCapacity);
        IGenericList<NodeContext> rightNodes = new List<NodeContext>(intCapacity);

        for (int i = 0; i < nodeCount; ++i) {
            NodeContext node = theNodes.get_Item(i);
            LayoutBox nodeRender = node.getBox();
            double width = nodeRender.getBoundsWidth();
            double height = nodeRender.getBoundsHeight();

            if (i % 2 == 0) {
                if (leftW < width) {
                    leftW = width;
                }
                if (leftH < height) {
                    leftH = height;
                }
                leftNodes.addItem(node);
            }
            else {
                if (rightW < width) {
                    rightW = width;
                }
                if (rightH < height) {
                    rightH = height;
                }
                rightNodes.addItem(node);
            }
        }

        double x = 0.0;
        double y = 0.0;

        Coordinate[] pos = new Coordinate[nodeCount];

        // Example: with left-to-right pairs stacked top to bottom, four 30 by 20 nodes, leftGap 5
        // and rightGap 10 land at (0,0), (40,0), (0,25) and (40,25).
        int count = 0, total = nodeCount;
        while (count < total) {
            double levelMax = 0.0;
            double parentGapMax = 0.0;

            //get info for next level items
            int level = 0;
            int index = count;
            // This first pass over the next pair only measures it; count does not advance until
            // the placement loop below.
            while (level < 2 && index < total) {
                LayoutBox rend = theNodes.get_Item(index++).getBox();
                if (parentGapMax < rend.getBoundsWidth()) {
                    parentGapMax = rend.getBoundsWidth();
                }
                if (levelMax < rend.getBoundsHeight()) {
                    levelMax = rend.getBoundsHeight();
                }

                ++level;
            }

            //set next level pos
            level = 0;
            while (level < 2 && count < total) {
                LayoutBox rend = theNodes.get_Item(count).getBox();

                double width = (level == 0) ? leftW : rightW;
                double height = (level == 0) ? leftH : rightH;
                switch (getOptions().getLeftInset()) {
                    case 2: {//LeftToRight
                        pos[count] = new Coordinate(x, y);
                        x += width + rightGap;
                        break;
                    }
                    case 4: {//TopToBottom
                        pos[count] = new Coordinate(x, y);
                        y += height + rightGap;
                        break;
                    }
                    case 3: { //RightToLeft
                        // Right to left and bottom to top place each node before the cursor, so
                        // coordinates go negative until the shift below.
                        pos[count] = new Coordinate(x - width, y);
                        x = x - width - rightGap;
                        break;
                    }
                    case 1: { //BottomToTop
                        pos[count] = new Coordinate(x, y - height);
                        y = y - height - rightGap;
                        break;
                    }
                }

                ++level;
                ++count;
            }

            // Moving to the next pair resets the coordinate along the pair direction to 0, so
            // every pair starts on the same line as the first.
            switch (getOptions().getRightInset()) {
                case 2: {//LeftToRight
                    y = 0.0;
                    x += leftGap + parentGapMax;
                    break;
                }
                case 4: {//TopToBottom
                    x = 0.0;
                    y += leftGap + levelMax;
                    break;
                }
                case 3: { //RightToLeft
                    y = 0.0;
                    x -= leftGap + parentGapMax;
                    break;
                }
                case 1: { //BottomToTop
                    x = 0.0;
                    y -= leftGap + levelMax;
                    break;
                }
            }
        }

        //shift all items so the bounding box starts at the origin
        Bounds bounds = SmartArtGeometry.computeBoundingBox(pos).copy();
        //set all items to pos
        for (int i = 0; i < pos.length; ++i) {
            Coordinate original = pos[i].copy();
            double offX = original.x - bounds.getX();
            double offY = original.y - bounds.getY();

            theNodes.get_Item(i).getBox().setOffset(offX, offY);
        }

        //align the left and right columns now that they are packed
        alignItems(leftNodes, getOptions().getRightInset(), getOptions().getTopInset(), leftW, leftH);
        alignItems(rightNodes, getOptions().getRightInset(), getOptions().getTopInset(), rightW, rightH);
        //align each pair of siblings
        List<NodeContext> parents = new List<NodeContext>();
        // Only complete pairs are aligned against each other; a lone last node keeps only its
        // column alignment.
        for (int i = 0; (i + 1) < nodeCount; i += 2) {
            NodeContext leftChild = theNodes.get_Item(i);
            NodeContext rightChild = theNodes.get_Item(i + 1);

            parents.clear();
            parents.addItem(leftChild);
            parents.addItem(rightChild);
            double parentW = MathUtils.max(leftChild.getBox().getBoundsWidth(), rightChild.getBox().getBoundsWidth());
            double parentH = MathUtils.max(leftChild.getBox().getBoundsHeight(), rightChild.getBox().getBoundsHeight());

            alignItems(parents, getOptions().getLeftInset(), getOptions().getBottomInset(), parentW, parentH);
        }

        Coordinate retV;

        // Example: with left-to-right pairs, leftW 30 and rightGap 10, the result is (35, 0). A
        // primary direction outside 1 to 4 returns Coordinate.EMPTY.
        switch (getOptions().getLeftInset()) {
            case 2: { //LeftToRight
                retV = new Coordinate(leftW + rightGap / 2, 0.0);
                break;
            }
            case 4: { //TopToBottom
                retV = new Coordinate(0.0, leftH + rightGap / 2);
                break;
            }
            case 3: { //RightToLeft
                retV = new Coordinate(rightW + rightGap / 2, 0.0);
                break;
            }
            case 1: { //BottomToTop
                retV = new Coordinate(0.0, rightH + rightGap / 2);
                break;
            }
            default: {
                retV = Coordinate.EMPTY;
            }
        }

        return retV;
    }

    /**
     * Places nodes end to end along the primary direction with leftGap between them. For 3 and 1
     * the list is walked backwards from the origin, so the first node lands furthest out. Example:
     * widths 10, 20 and 30 with gap 5, right to left, put the third node at 0, the second at 35
     * and the first at 60.
     */
    private void stackItems(IGenericList<NodeContext> theNodes, double leftGap) {
        double x = 0.0;
        double y = 0.0;

        int leftAlign = getOptions().getLeftInset();
        boolean isReverse = (leftAlign == 1) || (leftAlign == 3);

        for (
                int i = (isReverse) ? (theNodes.size() - 1) : 0;
                (isReverse) ? (i >= 0) : (i < theNodes.size());
                i += (isReverse) ? -1 : 1
        ) {
            NodeContext n = theNodes.get_Item(i);
            LayoutBox rend = n.getBox();

            switch (leftAlign) {
                case 2:
                case 3: {
                    rend.setOffset(x, y);
                    x += rend.getBoundsWidth() + leftGap;
                    break;
                }
                case 4:
                case 1: {
                    rend.setOffset(x, y);
                    y += rend.getBoundsHeight() + leftGap;
                    break;
                }
            }
        }
    }

    /**
     * Places nodes one after another so that each next node clears the regions of every node
     * placed so far, not only its neighbour. Vertical directions move only y and horizontal ones
     * only x. The new coordinate is leftGap plus the largest overlap found, not added to the
     * previous position, so a node that overlaps nothing goes to leftGap.
     */
    private void arrangeWithoutOverlap(IGenericList<NodeContext> theNodes, double leftGap) {
        double x = 0.0;
        double y = 0.0;

        List<Bounds> store = new List<Bounds>();
        int leftAlign = getOptions().getLeftInset();
        boolean isDown = (leftAlign == 4) || (leftAlign == 1);
        boolean isReverse = (leftAlign == 1) || (leftAlign == 3);
        int dir = (isReverse) ? -1 : 1;
        for (
                int i = (isReverse) ? (theNodes.size() - 1) : 0;
                (isReverse) ? (i >= 0) : (i < theNodes.size());
                i += dir
        ) {
            NodeContext n = theNodes.get_Item(i);
            LayoutBox rend = n.getBox();

            rend.setOffset(x, y);

            // The last node in walking order has no successor, so nothing is measured after it.
            if ((isReverse) ? (i + dir >= 0) : (i + dir < theNodes.size())) {
                store.addRange(ArrayUtils.toEnumerable(rend.getRegions()));
                IGenericEnumerable<Bounds> nextRend = ArrayUtils.toEnumerable(theNodes.get_Item(i + dir).getBox().getRegions());
                if (isDown) {
                    y = leftGap + maxOverlapOffsetX(store, nextRend);
                }
                else {
                    x = leftGap + maxOverlapOffsetY(store, nextRend);
                }
            }
        }
    }

    /**
     * Right-aligns nodes within maxW for vertical directions when vAlign is 4, and bottom-aligns
     * them within maxH for horizontal directions when vAlign is 2. Every other combination leaves
     * the nodes alone. Example: maxW 50 and a node 30 wide give an x offset of 20.
     */
    private static void alignItems(IGenericList<NodeContext> parents, int theCase, int vAlign, double maxW, double maxH) {
        boolean isVert = (theCase == 4) || (theCase == 1); //TopToBottom or BottomToTop Case
        boolean isHoriz = (theCase == 2) || (theCase == 3); //RightToLeft or LeftToRight

        if (isVert && vAlign == 4) {
            for (NodeContext n : parents) {
                LayoutBox rb = n.getBox();
                double offX = maxW - rb.getBoundsWidth();

                rb.setOffset(offX, 0.0);
            }
        }

        else if (isHoriz && vAlign == 2) {
            for (NodeContext n : parents) {
                LayoutBox rb = n.getBox();
                double offY = maxH - rb.getBoundsHeight();

                rb.setOffset(0.0, offY);
            }
        }
    }

    /**
     * The layout options must be TextBodyInsets, or the cast throws ClassCastException.
     */
    private TextBodyInsets getOptions() {
        return (TextBodyInsets) getLayoutOptions();
    }

    /**
     * Over every pair of boxes whose horizontal spans meet, takes the largest gap from the outer
     * box's bottom to the inner box's top. A pair counts only if the inner box's left or right
     * edge lies within the outer span, inclusive. Example: an outer box ending at y 40 and an
     * inner box starting at y 10 give 30; with no counted pair the result is 0.
     */
    private static double maxOverlapOffsetX(
            IGenericEnumerable<Bounds> region1,
            IGenericEnumerable<Bounds> region2) {
        double maxOffset = -Double.MAX_VALUE;
        boolean maxOffAssigned = false;

        for (Bounds inner : region2) {
            for (Bounds outer : region1) {
                if ((inner.getX() >= outer.getX() && inner.getX() <= outer.getMaxX()) ||
                        (inner.getMaxX() >= outer.getX() && inner.getMaxX() <= outer.getMaxX())) {
                    maxOffset = MathUtils.max(maxOffset, outer.getMaxY() - inner.getY());
                    maxOffAssigned = true;
                }
            }
        }

        return (maxOffAssigned) ? maxOffset : 0.0;
    }

    /**
     * Same test on vertical spans, giving the largest distance from the outer box's right edge to
     * the inner box's left edge, or 0 when no pair counts.
     */
    private static double maxOverlapOffsetY(
            IGenericEnumerable<Bounds> region1,
            IGenericEnumerable<Bounds> region2) {
        double maxOffset = -Double.MAX_VALUE;
        boolean maxOffAssigned = false;

        for (Bounds inner : region2) {
            for (Bounds outer : region1) {
                if ((inner.getY() >= outer.getY() && inner.getY() <= outer.getMaxY()) ||
                        (inner.getMaxY() >= outer.getY() && inner.getMaxY() <= outer.getMaxY())) {
                    maxOffset = MathUtils.max(maxOffset, outer.getMaxX() - inner.getX());
                    maxOffAssigned = true;
                }
            }
        }

        return (maxOffAssigned) ? maxOffset : 0.0;
    }

    static {
        // Registers a factory so the type helpers can create default Coordinate instances; it runs
        // once, when this class is loaded.
        TypeOperators.registerFactory(Coordinate.class, new ObjectFactory() {
            public Coordinate create() {
                return new Coordinate();
            }

            @Override
            public Object createInstance() {
                return create();
            }
        });
    }
}
