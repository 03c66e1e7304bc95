/*
 * Builds and lays out a treemap of chart data points grouped by category levels. The root
 * constructor splits the categories into top-level groups. Each group then splits its range at the
 * next lower level, down to leaves that each hold one data point and its value box. A node's
 * weight comes from markNeedsLayout, which sums the leaf values beneath it, and nodes with a
 * weight of zero or less are dropped while the tree is built. At layout time onApplyStyle sizes
 * the node, sorts its children by weight and gives each an area proportional to its weight.
 * packChildren and placeChildren then fit those areas into strips, moving the shared
 * offsetX/offsetY cursor as space is used.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.ms.System.DoubleUtils;
import com.aspose.slides.ms.System.MathUtils;
import com.aspose.slides.ms.System.StringUtils;

class CategoryLevelNode extends ShapeTreeNode {
    /**
     * Child category nodes in packing order, kept apart from the generic child list, which also
     * holds the label and value boxes.
     */
    private List<CategoryLevelNode> children3 = new List<CategoryLevelNode>();
    /**
     * Area handed to this node by its parent's prepareApply; packing reads it back through
     * getSortedDescendants.
     */
    private float size;
    /**
     * offsetX and offsetY mark the origin of the still unfilled region inside this node.
     * onApplyStyle resets them and placeChildren advances them after each strip.
     */
    private float offsetX;
    private float offsetY;
    private LabelBox labelBox;
    private ValueBox valueBox;
    /**
     * True when the node stands for one data point; only leaves paint, and only they take their
     * weight from the point itself.
     */
    private boolean isLeaf;
    private ChartDataPointLevel dataPointLevel;
    private SeriesRenderContext context;
    /**
     * For a leaf, the data point index; for a group, the first category of its range, whose data
     * point level supplies the label format.
     */
    private int categoryIndex = 0;

    CategoryLevelNode(SeriesRenderContext context) {
        this.context = context;
        ChartCategoryCollection cats = (ChartCategoryCollection) context.getSeries().getChart().getChartData().getCategories();
        int maxId = 0;

        // With no categories, every data point becomes a leaf of its own directly under the root.
        if (cats.size() == 0) {
            for (int index = 0; index < context.getPoints().size(); index++) {
                // maxId travels in a one-element array so nested constructors can increment one
                // shared counter and the caller can read it back.
                int[] ref = new int[] {maxId};
                CategoryLevelNode node = new CategoryLevelNode(context, -1, index, index, ref, true);
                maxId = ref[0];
                children3.addItem(node);
                addChild(node);
            }
            return;
        }

        // Index of the top level, taken from the first category's level count, or from the
        // grouping level count when the source type is 2.
        int levels = (((ChartData) context.getSeries().getChart().getChartData()).getSourceInfo().getSourceType() != 2) ? (((ChartCategory) cats.get_Item(0)).getLevelsInfo().getLevelCount() - 1) : (cats.getGroupingLevelCount() - 1);
        List list = cats.getLevelGroups(levels);

        // Each group key is the start index of a group, so a child spans from its key to the next
        // key; the last group, handled below, runs to the category count. Example: keys 0, 3 and 5
        // with 7 categories give the ranges [0,3), [3,5) and [5,7).
        for (int index = 0; index < list.size() - 1; index++) {
            int[] ref = new int[] {maxId};
            CategoryLevelNode node = new CategoryLevelNode(context, levels - 1, (int) ((KeyValuePair) list.get_Item(index)).getKey(), (int) ((KeyValuePair) list.get_Item(index + 1)).getKey(), ref, true);
            maxId = ref[0];
            // Children whose total weight is zero or less would take no area, so they are left
            // out.
            if (node.markNeedsLayout() <= 0.0)
                continue;

            children3.addItem(node);
            addChild(node);
        }

        if (list.size() > 0) {
            int[] ref = new int[] {maxId};
            CategoryLevelNode node = new CategoryLevelNode(context, levels - 1, (int) ((KeyValuePair) list.get_Item(list.size() - 1)).getKey(), cats.size(), ref, true);
            maxId = ref[0];
            if (node.markNeedsLayout() <= 0.0)
                return;

            children3.addItem(node);
            addChild(node);
        }
    }

    /**
     * Builds a node for categories [categoryIndex, end) at levelIndex, where -1 means a single
     * data point. hasLabel is true only for nodes made directly by the root constructor, so only
     * they can get a label box.
     */
    CategoryLevelNode(SeriesRenderContext context, int levelIndex, int categoryIndex, int end, int[] maxId, boolean hasLabel) {
        this.context = context;
        ChartCategoryCollection cats = (ChartCategoryCollection) context.getSeries().getChart().getChartData().getCategories();
        this.categoryIndex = categoryIndex;

        if (levelIndex == -1) {
            isLeaf = true;
            ChartDataPointLevel mLevel = (ChartDataPointLevel) (context.getSeries().getDataPoints().get_Item(this.categoryIndex).getDataPointLevels().get_Item(levelIndex + 1));
            valueBox = new ValueBox(mLevel, this.context.getChart());
            addChild(valueBox);
            dataPointLevel = mLevel;
        }
        else {

            // The scan starts a new child each time a non-empty key differs from the current run's
            // key; empty and null keys extend the current run. Example: keys A, "", A, B at
            // indexes 0 to 3 with end 4 close a child [0,3) when B is met and leave [3,4) for
            // after the loop.
            Object levelKey = ((ChartCategory) cats.get_Item(categoryIndex)).getLevelValue(levelIndex);
            int lastIndex = categoryIndex;

            for (int index = categoryIndex; index < end; index++) {
                Object key = ((ChartCategory) cats.get_Item(index)).getLevelValue(levelIndex);

                if (key != null) {
                    if (!StringUtils.areEqual(levelKey.toString(), key.toString()) && !"".equals(key.toString())) {
                        maxId[0]++;
                        CategoryLevelNode node = new CategoryLevelNode(context, levelIndex - 1, lastIndex, index, maxId, false);
                        lastIndex = index;
                        levelKey = key;
                        // lastIndex and levelKey move even when the child is dropped, so the
                        // dropped range never joins the next child.
                        if (node.markNeedsLayout() <= 0.0)
                            continue;

                        children3.addItem(node);
                        addChild(node);
                    }
                }
            }

            // An empty or null key for the last run makes this node a leaf for its first data
            // point instead of a group.
            if (levelKey == null || "".equals(levelKey.toString())) {
                isLeaf = true;
                ChartDataPointLevel mLevel = (ChartDataPointLevel) (context.getSeries().getDataPoints().get_Item(this.categoryIndex).getDataPointLevels().get_Item(levelIndex + 1));
                valueBox = new ValueBox(mLevel, this.context.getChart());
                addChild(valueBox);
                dataPointLevel = mLevel;
            }
            else {

                maxId[0]++;
                // Closes the final run. The label below is added only when this last child
                // survives, because a zero-weight child returns before it.
                CategoryLevelNode node = new CategoryLevelNode(context, levelIndex - 1, lastIndex, end, maxId, false);
                if (node.markNeedsLayout() <= 0.0)
                    return;

                children3.addItem(node);
                addChild(node);
                // A parent label layout of 1 suppresses group labels. Otherwise the label uses the
                // data point level format of the group's first category.
                if (hasLabel && context.getSeries().getParentLabelLayout() != 1) {
                    if (children3.size() > 0) {
                        ChartDataPointLevel mLevel = (ChartDataPointLevel) (context.getSeries().getDataPoints().get_Item(this.categoryIndex).getDataPointLevels().get_Item(levelIndex + 1));
                        labelBox = new LabelBox(mLevel, context.getChart());
                        addChild(labelBox);
                        dataPointLevel = mLevel;
                    }
                }
            }
        }
    }

    @Override
    protected void onApplySize(LabelOptions opt) {
    }

    /**
     * Sets this node's size, formats its boxes, then lays out the children in the space left over
     * after the label.
     */
    @Override
    protected void onApplyStyle(LabelOptions opt) {
        setWidth(opt.getWidth());
        setHeight(opt.getHeight());

        float w = opt.getWidth();
        float h = opt.getHeight();

        if (valueBox != null) {
            valueBox.applyFormat(opt);
        }

        offsetX = 0;
        offsetY = 0;


        if (labelBox != null) {
            labelBox.applyFormat(opt);
            // Layout 0 puts the label in a strip across the top, so the packing area starts below
            // the label and loses its height.
            if (context.getSeries().getParentLabelLayout() == 0) {
                offsetY += labelBox.getHeight2();
                h -= labelBox.getHeight2();
            }
        }

        if (children3.size() == 0)
            return;

        // Order matters: areas are assigned first, then the children are sorted, then packing
        // reads the areas. Integer.MAX_VALUE as the starting ratio bound lets the first child open
        // the first strip.
        prepareApply(new LabelOptions(w, h));
        collectDescendants(children3);
        packChildren(0, 0, 0, Integer.MAX_VALUE, new LabelOptions(w, h));
    }

    // sorts the nodes by value, largest first
    private void collectDescendants(List<CategoryLevelNode> col) {
        // Bubble sort that stops after a pass with no swaps, so equal weights keep their order.
        // Weights are recomputed on every comparison, so for group nodes each comparison walks
        // their subtrees.
        boolean flag = true;
        int i = col.size();

        while (i > 0 && flag) {
            flag = false;
            for (int j = 1; j < i; j++) {
                if (col.get_Item(j - 1).markNeedsLayout() < col.get_Item(j).markNeedsLayout()) {
                    CategoryLevelNode tmp = col.get_Item(j - 1);
                    col.set_Item(j - 1, col.get_Item(j));
                    col.set_Item(j, tmp);
                    flag = true;
                }
            }

            i--;
        }
    }

    /**
     * Weight of the node: a leaf's value, or a group's sum over its kept children. For source type
     * 2 a leaf uses the point's size value, with NaN counting as 0; otherwise it uses the raw
     * value, with null counting as 0.
     */
    final double markNeedsLayout() {
        if (isLeaf) {
            ChartDataPoint dp = ((ChartDataPoint) (context.getSeries().getDataPoints().get_Item(categoryIndex)));
            if (((ChartData) context.getChart().getSourceChart().getChartData()).getSourceInfo().getSourceType() != 2) {
                return (dp.getValueData().getRawValue() == null) ? 0
                        : ((double) dp.getValueData().getRawValue());
            }
            double sizeValue = dp.getSizeValue().toDouble();
            return DoubleUtils.isNaN(sizeValue) ? 0.0 : sizeValue;
        }
        else {
            double sum = 0.0;
            for (CategoryLevelNode child : children3) {
                sum += child.markNeedsLayout();
            }
            return sum;
        }
    }

    /**
     * Gives this node the full area and each child a share proportional to its weight. Example: a
     * 100 by 50 area with weights 3 and 1 gives the areas 3750 and 1250. A zero sum is replaced by
     * 1 to avoid dividing by zero.
     */
    private void prepareApply(LabelOptions opt) {
        float mCount = opt.getWidth() * opt.getHeight();

        double sum = 0.0;
        for (CategoryLevelNode child : children3) {
            sum += child.markNeedsLayout();
        }
        
        setSize(mCount);
        if (sum == 0.0) {
            sum = 1;
        }
        
        float mChartRoot = ((mCount / ((float) sum)));
        float v1 = 0.0f;

        for (CategoryLevelNode child : children3) {
            float val = ((float) child.markNeedsLayout()) * mChartRoot;
            child.setSize(val);
        }
    }

    /**
     * Grows a strip of children along the shorter side: from is the strip's first child, h the
     * area already in it, and vRem the ratio of the child added last. Each candidate's ratio is
     * the larger of height over width times 1.622305 and width over height times 2.511665. The
     * candidate joins if its ratio does not exceed vRem; otherwise the strip is placed without it.
     */
    private void packChildren(int from, int index, float h, float vRem, LabelOptions options) {
        boolean flag = applyPosition(options);
        // Past the last child, whatever is in the pending strip is placed and the recursion ends.
        if (index >= children3.size()) {
            placeChildren(from, index, h, options, flag);
        }
        else {
            // Example: in a 100 by 50 area with the areas 3750 and 1250, the first child gets 75
            // by 50, with a ratio of about 3.77. Adding the second makes it 100 by 12.5, with a
            // ratio of about 20.09, which is larger, so only the first child is placed.
            float total = h + children3.get_Item(index).getSortedDescendants();
            if (flag) {
                children3.get_Item(index).setWidth(total / options.getHeight());
                children3.get_Item(index).setHeight(options.getHeight() * (children3.get_Item(index).getSortedDescendants() / total));
            }
            else {
                children3.get_Item(index).setHeight(total / options.getWidth());
                children3.get_Item(index).setWidth(options.getWidth() * (children3.get_Item(index).getSortedDescendants() / total));
            }
            float val = (children3.get_Item(index).getHeight2() * 1.622305f) / children3.get_Item(index).getWidth2();
            
            float val1 = (children3.get_Item(index).getWidth2() * 2.511665f) / children3.get_Item(index).getHeight2();

            val = MathUtils.max(val, val1);
            
            if (val <= vRem) {
                packChildren(from, index + 1, h + children3.get_Item(index).getSortedDescendants(), val, options);
            }
            else {
                placeChildren(from, index, h, options, flag);
            }
        }
    }

    /**
     * Places children [i, index) as one strip whose thickness is h divided by the side it runs
     * along. They stack down the strip when flag is set and across it otherwise, starting from
     * this node's cursor. The cursor then moves past the strip and the rest of the area is packed
     * anew. If i equals index, nothing is placed and the area is unchanged.
     */
    private void placeChildren(int i, int index, float h, LabelOptions options, boolean flag) {
        LabelOptions rem = new LabelOptions(options.getWidth(), options.getHeight());

        float mOffsetX = offsetX;
        float mOffsetY = offsetY;

        for (int mI = i; mI < index; mI++) {
            if (flag) {
                children3.get_Item(mI).applyFormat(new LabelOptions((float) (h / options.getHeight()), (float) ((children3.get_Item(mI).getSortedDescendants() / h * options.getHeight()))));

                children3.get_Item(mI).setOffsetX(mOffsetX);
                children3.get_Item(mI).setOffsetY(mOffsetY);

                // Every child of the strip has the same thickness, so the last rebuilt rem is the
                // area beside the strip.
                rem = new LabelOptions(options.getWidth() - children3.get_Item(mI).getWidth2(), options.getHeight());
                mOffsetY += children3.get_Item(mI).getHeight2();
            }
            else {
                children3.get_Item(mI).applyFormat(new LabelOptions((float) (children3.get_Item(mI).getSortedDescendants() / h * options.getWidth()), (float) (h / options.getWidth())));

                children3.get_Item(mI).setOffsetX(mOffsetX);
                children3.get_Item(mI).setOffsetY(mOffsetY);

                rem = new LabelOptions(options.getWidth(), options.getHeight() - children3.get_Item(mI).getHeight2());
                mOffsetX += children3.get_Item(mI).getWidth2();
            }
        }

        if (flag) {
            offsetX += (options.getWidth() - rem.getWidth());
        }
        else {
            offsetY += (options.getHeight() - rem.getHeight());
        }

        // Continues with the remaining area; in the example above, the second child then fills the
        // 25 by 50 rest as a strip of its own.
        if (index < children3.size()) {
            packChildren(index, index, 0, Integer.MAX_VALUE, rem);
        }
    }

    /**
     * True when the area is wider than tall, so the next strip runs along the height.
     */
    private boolean applyPosition(LabelOptions opt) {
        return opt.getWidth() > opt.getHeight();
    }

    @Override
    protected void onRefresh() {
        // Only leaves paint: first the resolved fill and effects of their data point level, then a
        // thin border over the same rectangle.
        if (!isLeaf)
            return;

        FillFormat formats = dataPointLevel.resolveFill();
        IEffectFormat effects = dataPointLevel.resolveEffect();
        ChartScale.renderFill(ArgbColor.FILL_COLOR.copy(), context.getChart(), getBoundingRect().toRect(), formats, effects);
        context.getChart().getGraphics().drawRectangle(getBoundingRect().toRect(),
            new BorderFormat(ArgbColor.getBorderColor().copy(), 0.15f),
            new ShapeFill(ArgbColor.FILL_COLOR.copy())
        );
    }

    @Override
    protected void onApplyLayout(LabelOptions opt) {
        // Pins the value box 3 units in from the left and bottom edges of this node.
        if (valueBox != null) {
            valueBox.setOffsetX(3);
            valueBox.setOffsetY(getHeight2() - valueBox.getHeight2() - 3);
        }

        // Every child, including the label and value boxes, is marked for update after this node
        // is laid out.
        for (ShapeTreeNode n : getChildren()) {
            n.markForUpdate();
        }
    }

    final float getSortedDescendants() {
        return size;
    }

    final void setSize(float value) {
        size = value;
    }
}
