/*
 * Builds the plot-area node of a chart's shape tree and drives its child series views. The
 * constructor groups the context's series layouts by a folded chart type code plus their
 * secondary-axis flag, keeping groups in first-seen order and sorting each group with
 * ZOrderComparator. It then creates one view per group, with category and value axes chosen from
 * the SeriesHolder, and keeps each view both in children2 and as a tree child. The style and
 * layout passes hand a LabelSize, shrunk when the plot location is auto-calculated, to the views:
 * the style pass passes the whole size and the layout pass passes only the offset shift. Refresh
 * draws the first view's bounds as the plot area, and layout writes this node's position and size
 * back into the ChartPlotArea.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.DrawingColor;
import com.aspose.slides.internal.runtime.Struct;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.BoolHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.IEquatable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.ObjectHelper;

import java.util.Iterator;

/**
 * Child views are built only once, in the constructor; children2 holds them in group order and is
 * what the style, layout, refresh and axis-extent code iterates.
 */
class ChartAxisInfo extends ShapeTreeNode {
    private final ChartContext2 context;
    /**
     * Source of every axis used here; returned by markNeedsLayout.
     */
    private final SeriesHolder groupHost;
    private final List<ShapeTreeNode> children2;

    public ChartAxisInfo(ChartContext2 context, SeriesHolder groupHost) {
        this.context = context;
        this.groupHost = groupHost;
        this.children2 = new List<ShapeTreeNode>();
        // Children must exist before any pass runs. An empty series list leaves children2 empty,
        // so onRefresh draws nothing and getAxisExtent reports 0..0 for every axis.
        this.collectDescendants(groupSeriesByType(context.getSeriesLayouts()));
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    protected void onApplyStyle(LabelOptions options) {
        // options must be a LabelSize or the cast fails. Every view gets the same adjusted size,
        // which is the options unchanged when the plot-area location is not auto-calculated.
        LabelSize adjusted = this.adjustForAutoLocation((LabelSize) options);
        Iterator iterator = this.children2.iterator();

        try {
            while (iterator.hasNext()) {
                ShapeTreeNode child = (ShapeTreeNode) iterator.next();
                child.applyFormat(adjusted);
            }
        } finally {
            // The iterator is disposed only if it implements IDisposable; every loop in this class
            // follows the same pattern.
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

    }

    @Override
    protected void onApplyLayout(LabelOptions options) {
        LabelSize original = (LabelSize) options;
        LabelSize adjusted = this.adjustForAutoLocation(original);
        // Only the shift added by the adjustment is passed on. For example, an original offset X
        // of 10 and an adjusted one of 25 give each view an offset of 15.
        float offsetX = adjusted.getOffsetX() - original.getOffsetX();
        float offsetY = adjusted.getOffsetY() - original.getOffsetY();
        Iterator iterator = this.children2.iterator();

        try {
            while (iterator.hasNext()) {
                ShapeTreeNode child = (ShapeTreeNode) iterator.next();
                child.setOffsetX(offsetX);
                child.setOffsetY(offsetY);
                child.markForUpdate();
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

        // All tree children are marked again, not only the views in children2.
        ShapeTreeNode[] nodes = this.getChildren();
        for (ShapeTreeNode node : nodes) {
            node.markForUpdate();
        }

    }

    @Override
    protected void onRefresh() {
        if (this.children2.size() > 0) {
            ShapeTreeNode first = this.children2.get_Item(0);
            // A first view with zero width and zero height leaves the plot area undrawn.
            if (first.getWidth2() == 0.0F && first.getHeight2() == 0.0F) {
                return;
            }

            // Charts that are neither pie nor doughnut hand the first view's absolute bounds to
            // the plot layout, which applies the plot-area formatting. Only the first view's
            // bounds count, even when there are several groups.
            if (!ChartTypeCharacterizer.isChartTypePie(this.context.getChart().getType()) && !ChartTypeCharacterizer.isChartTypeDoughnut(this.context.getChart().getType())) {
                this.context.plotLayout.bounds = new Bounds(first.getAbsoluteX(), first.getAbsoluteY(), first.getWidth2(), first.getHeight2());
                this.context.plotLayout.applyFormatting();
            } else {
                Bounds bounds = new Bounds(first.getAbsoluteX(), first.getAbsoluteY(), first.getWidth2(), first.getHeight2());
                ChartPlotArea plotArea = (ChartPlotArea) this.context.getChart().getPlotArea();
                // Pie and doughnut charts draw the plot area here, and each call gets its own copy
                // of bounds and empty colors. The two effect-drawing calls run only when
                // drawThreeDShape returns false.
                if (!ChartScale.drawThreeDShape(bounds.copy(), bounds.copy(), this.context, plotArea.getFormat().getEffect3D(), (FillFormat) plotArea.getFormat().getFill(), (LineFormat) plotArea.getFormat().getLine(), DrawingColor.EMPTY.copy(), DrawingColor.EMPTY.copy())) {
                    ChartScale.drawShapeWithEffectsDefault(DrawingColor.EMPTY.copy(), DrawingColor.EMPTY.copy(), this.context, bounds.copy(), (LineFormat) plotArea.getFormat().getLine(), (FillFormat) plotArea.getFormat().getFill(), plotArea.getFormat().getEffect());
                    ChartScale.drawShapeWithEffects(DrawingColor.EMPTY.copy(), DrawingColor.EMPTY.copy(), this.context, bounds.copy(), (LineFormat) plotArea.getFormat().getLine(), (FillFormat) plotArea.getFormat().getFill(), plotArea.getFormat().getEffect());
                }
            }

        }
    }

    /**
     * Creates one view per group, in order. A group for which createChildLayout returns null adds
     * nothing, so children2 can hold fewer views than there are groups.
     */
    private void collectDescendants(List<KeyValuePair<ChartGroupKey, List<ChartSeriesLayout>>> groups) {
        Iterator iterator = groups.iterator();

        try {
            while (iterator.hasNext()) {
                KeyValuePair<ChartGroupKey, List<ChartSeriesLayout>> group = (KeyValuePair) iterator.next();
                // The key's type is already folded by mapChartType. The group's list is turned
                // into an array for the view constructors.
                ShapeTreeNode child = this.createChildLayout(((ChartGroupKey) group.getKey()).type, (ChartSeriesLayout[]) ((List) group.getValue()).toArray(new ChartSeriesLayout[0]));
                if (child != null) {
                    this.children2.addItem(child);
                    this.addChild(child);
                }
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

    }

    /**
     * indexByKey maps each key to its position in groups, so lookup goes through ChartGroupKey's
     * equals and hashCode while the returned list keeps insertion order. For example, primary-axis
     * series of types A, B, A give the groups [A: s1, s3] and [B: s2]. A series of type A on the
     * secondary axis would form a third group.
     */
    private static List<KeyValuePair<ChartGroupKey, List<ChartSeriesLayout>>> groupSeriesByType(List<ChartSeriesLayout> seriesLayouts) {
        Dictionary indexByKey = new Dictionary();
        List groups = new List();
        Iterator iterator = seriesLayouts.iterator();

        try {
            while (iterator.hasNext()) {
                ChartSeriesLayout seriesLayout = (ChartSeriesLayout) iterator.next();
                ChartGroupKey key = new ChartGroupKey(mapChartType(seriesLayout.getSeries().getType()), seriesLayout.getSeries().getPlotOnSecondAxis());
                List members;
                // Each lookup and insert uses a fresh copy, so the keys stored in the dictionary
                // and in groups are separate instances.
                if (indexByKey.containsKey(key.copyKey())) {
                    members = (List) ((KeyValuePair) groups.get_Item((Integer) indexByKey.get_Item(key.copyKey()))).getValue();
                } else {
                    // The stored index is the position the new pair is about to take in groups.
                    indexByKey.addItem(key.copyKey(), Integer.valueOf(groups.size()));
                    members = new List();
                    groups.addItem(new KeyValuePair(key.copyKey(), members));
                }

                members.addItem(seriesLayout);
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

        // Sorting runs only after every series has been placed, so each group is sorted once over
        // its full membership.
        iterator = groups.iterator();

        try {
            while (iterator.hasNext()) {
                KeyValuePair<ChartGroupKey, List<ChartSeriesLayout>> group = (KeyValuePair) iterator.next();
                ((List) group.getValue()).sort(new ZOrderComparator());
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

        return groups;
    }

    // Folds chart type variants that share one layout into a single group type.
    private static int mapChartType(int chartType) {
        // For example, 22 returns 19, so series of types 19 and 22 on the same axis share one
        // group and one view. Any code not listed returns unchanged.
        switch (chartType) {
            case 22:
                return 19;
            case 23:
                return 20;
            case 24:
                return 21;
            case 29:
                return 26;
            case 67:
                return 66;
            default:
                return chartType;
        }
    }

    /**
     * seriesLayouts[0] decides the radar check and the axis side. groupSeriesByType never yields
     * an empty group, so index 0 exists. The radar check uses the series' own type, not the folded
     * group type.
     */
    private ShapeTreeNode createChildLayout(int groupType, ChartSeriesLayout[] seriesLayouts) {
        boolean isRadar = ChartTypeCharacterizer.isChartTypeRadar(seriesLayouts[0].getSeries().getType());
        AxisBase categoryAxis;
        AxisBase valueAxis;
        // Secondary-axis groups pick axes through isEffectivelyVisible and selectSecondaryAxisAlt.
        // Radar groups replace both choices with the holder's radar axes.
        if (seriesLayouts[0].getSeries().getPlotOnSecondAxis()) {
            categoryAxis = this.isEffectivelyVisible();
            valueAxis = this.selectSecondaryAxisAlt();
            if (isRadar) {
                categoryAxis = this.markNeedsLayout().getRadarCategoryAxis();
                valueAxis = this.markNeedsLayout().getSecondaryRadarValueAxis();
            }
        } else {
            categoryAxis = this.getSortedDescendants();
            valueAxis = this.getEffectivePriority();
            if (isRadar) {
                categoryAxis = this.markNeedsLayout().getRadarCategoryAxis();
                valueAxis = this.markNeedsLayout().getRadarValueAxis();
            }
        }

        // For non-radar primary-axis groups, this applies when the primary value axis is missing
        // or hidden and the secondary category axis is also missing or hidden. The value axis is
        // then set to getPrimaryValueAxis, possibly null, in place of whatever
        // getEffectivePriority chose.
        if (!isRadar && (this.markNeedsLayout().getPrimaryValueAxis() == null || !this.markNeedsLayout().getPrimaryValueAxis().getOwner3().getAxis().isVisible()) && (this.markNeedsLayout().getSecondaryCategoryAxis() == null || !this.markNeedsLayout().getSecondaryCategoryAxis().getOwner3().getAxis().isVisible()) && !seriesLayouts[0].getSeries().getPlotOnSecondAxis()) {
            valueAxis = this.markNeedsLayout().getPrimaryValueAxis();
        }

        // Codes with no view, and any unlisted code, return null. Codes 26/29, 28, 31, 74 and 75
        // use only seriesLayouts[0], 80 uses it plus the value axis, and 66/67 take the whole
        // group without axes. Every other code gets the whole group and both axes.
        switch (groupType) {
            case 0:
            case 1:
            case 2:
                return new ColumnSeriesView(seriesLayouts, valueAxis, categoryAxis);
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 25:
            case 27:
            case 30:
            case 33:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 50:
            case 51:
            case 52:
            case 62:
            case 63:
            case 64:
            case 65:
            case 73:
            default:
                return null;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                return new AreaSeriesView(seriesLayouts, valueAxis, categoryAxis);
            case 26:
            case 29:
                return new SingleSeriesView(seriesLayouts[0]);
            case 28:
                return new SingleSeriesViewB(seriesLayouts[0]);
            case 31:
                return new PieSeriesView(seriesLayouts[0]);
            case 32:
            case 34:
            case 35:
                return new LineSeriesView(seriesLayouts, valueAxis, categoryAxis);
            case 47:
            case 48:
            case 49:
                return new ScatterSeriesView(seriesLayouts, valueAxis, categoryAxis);
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                return new StockSeriesView(seriesLayouts, valueAxis, categoryAxis);
            case 58:
            case 59:
            case 60:
            case 61:
                return new BubbleSeriesView(seriesLayouts, valueAxis, categoryAxis);
            case 66:
            case 67:
                return new DoughnutLayout(seriesLayouts);
            case 68:
            case 69:
                return new RadarSeriesView(seriesLayouts, valueAxis, categoryAxis);
            case 70:
            case 71:
            case 72:
                return new SurfaceSeriesView(seriesLayouts, valueAxis, categoryAxis);
            case 74:
                return new SingleSeriesViewC(seriesLayouts[0]);
            case 75:
                return new SingleSeriesViewD(seriesLayouts[0]);
            case 76:
                return new ComboSeriesView(seriesLayouts, valueAxis, categoryAxis);
            case 77:
                return new DoughnutSeriesView(seriesLayouts, valueAxis, categoryAxis);
            case 78:
                return new FunnelSeriesView(seriesLayouts, valueAxis, categoryAxis);
            case 79:
                return new WaterfallSeriesView(seriesLayouts, valueAxis, categoryAxis);
            case 80:
                return new SeriesLayoutManager(seriesLayouts[0], valueAxis);
        }
    }

    /**
     * When the plot-area location is auto-calculated, width and height are each reduced to the
     * smallest value any series asks for; the two minima can come from different series. Otherwise
     * the size is returned as given.
     */
    private LabelSize adjustForAutoLocation(LabelSize size) {
        if (((ChartPlotArea) this.context.getChart().getPlotArea()).isLocationAutocalculated()) {
            float width = size.getWidth();
            float height = size.getHeight();
            Iterator iterator = this.context.getSeriesLayouts().iterator();

            try {
                while (iterator.hasNext()) {
                    ChartSeriesLayout seriesLayout = (ChartSeriesLayout) iterator.next();
                    LabelSize seriesSize = this.adjustForSeries(seriesLayout.getSeries(), size);
                    width = MathHelper.min(width, seriesSize.getWidth());
                    height = MathHelper.min(height, seriesSize.getHeight());
                }
            } finally {
                if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }

            }

            // The result keeps size's other properties as withSize sets them, with the two minima
            // applied.
            return size.withSize(width, height);
        } else {
            return size;
        }
    }

    private LabelSize adjustForSeries(ChartSeries series, LabelSize size) {
        // Series that are neither pie nor doughnut return size unchanged, so they never lower the
        // minimum in adjustForAutoLocation.
        return !ChartTypeCharacterizer.isChartTypePie(series.getType()) && !ChartTypeCharacterizer.isChartTypeDoughnut(series.getType()) ? size : this.fitPieBounds(series, size);
    }

    /**
     * Shrinks for labels, floors each side at 4, then squares the result for most types. For
     * example, a 400x300 size with visible labels becomes 348.8x261.6 before squaring.
     */
    private LabelSize fitPieBounds(ChartSeries series, LabelSize size) {
        float width = size.getWidth();
        float height = size.getHeight();
        if (hasVisibleLabels(series)) {
            // Leave room for the data labels on both sides.
            float labelMargin = 0.064F;
            // Each side loses 12.8% in total: 0.064 * 2 * 300 = 38.4, so a height of 300 becomes
            // 261.6.
            height -= labelMargin * 2.0F * height;
            width -= labelMargin * 2.0F * width;
        }

        // Very small or label-shrunk sizes are raised to at least 4 on each side.
        int minSize = 4;
        if (width < (float) minSize) {
            width = (float) minSize;
        }

        if (height < (float) minSize) {
            height = (float) minSize;
        }

        LabelSize fitted = size.withSize(width, height);
        // Types 28 and 31 keep separate width and height; every other pie or doughnut type goes
        // through toSquare.
        if (series.getType() != 28 && series.getType() != 31) {
            return fitted.toSquare();
        } else {
            return fitted;
        }
    }

    final SeriesHolder markNeedsLayout() {
        return this.groupHost;
    }

    /**
     * Returns the views in children2 that are ChartLayoutContext instances and hold axis, by
     * reference, as their first or second axis, in children2 order. The outer loop only returns
     * after one full pass.
     */
    private List<ChartLayoutContext> getChildrenForAxis(AxisBase axis) {
        List result = new List();
        Iterator iterator = this.children2.iterator();

        try {
            while (true) {
                while (iterator.hasNext()) {
                    ShapeTreeNode child = (ShapeTreeNode) iterator.next();
                    if (TypeHelper.isInstanceOf(child, ChartLayoutContext.class)) {
                        ChartLayoutContext layoutContext = (ChartLayoutContext) child;
                        if (layoutContext.firstAxis != axis && layoutContext.secondAxis != axis) {
                            continue;
                        }

                        result.addItem(layoutContext);
                    }
                }

                return result;
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Writes the combined range into min[0] and max[0]. The result is 0..0 when no view uses the
     * axis, otherwise the first view's range widened by each later view's. For example, ranges
     * 0..50 and -10..40 give -10..50.
     */
    final void getAxisExtent(AxisBase axis, double[] min, double[] max) {
        List contexts = this.getChildrenForAxis(axis);
        if (contexts.size() == 0) {
            min[0] = 0.0D;
            max[0] = 0.0D;
        } else {
            // The range getter matches the slot in which the view holds the axis.
            if (((ChartLayoutContext) contexts.get_Item(0)).firstAxis == axis) {
                ((ChartLayoutContext) contexts.get_Item(0)).getFirstAxisRange(min, max);
            } else {
                ((ChartLayoutContext) contexts.get_Item(0)).getSecondAxisRange(min, max);
            }

            if (contexts.size() > 1) {
                double currentMin = 0.0D;
                double currentMax = 0.0D;

                for (int i = 1; i < contexts.size(); ++i) {
                    if (((ChartLayoutContext) contexts.get_Item(i)).firstAxis == axis) {
                        // Later ranges go through one-element holders seeded with the previous
                        // view's values. The merge below only widens min and max, never narrows
                        // them.
                        double[] minHolder = new double[]{currentMin};
                        double[] maxHolder = new double[]{currentMax};
                        ((ChartLayoutContext) contexts.get_Item(i)).getFirstAxisRange(minHolder, maxHolder);
                        currentMin = minHolder[0];
                        currentMax = maxHolder[0];
                    } else {
                        double[] minHolder = new double[]{currentMin};
                        double[] maxHolder = new double[]{currentMax};
                        ((ChartLayoutContext) contexts.get_Item(i)).getSecondAxisRange(minHolder, maxHolder);
                        currentMin = minHolder[0];
                        currentMax = maxHolder[0];
                    }

                    if (currentMin < min[0]) {
                        min[0] = currentMin;
                    }

                    if (currentMax > max[0]) {
                        max[0] = currentMax;
                    }
                }
            }

        }
    }

    @Override
    protected void onLayout() {
        // Stores this node's position relative to its parent, and its size, on the ChartPlotArea.
        // A parent must be present because getParent is dereferenced.
        TypeHelper.asType(this.context.getChart().getPlotArea(), ChartPlotArea.class).setActualX(this.getAbsoluteX() - this.getParent().getAbsoluteX());
        TypeHelper.asType(this.context.getChart().getPlotArea(), ChartPlotArea.class).setActualY(this.getAbsoluteY() - this.getParent().getAbsoluteY());
        TypeHelper.asType(this.context.getChart().getPlotArea(), ChartPlotArea.class).setActualWidth(this.getWidth2());
        TypeHelper.asType(this.context.getChart().getPlotArea(), ChartPlotArea.class).setActualHeight(this.getHeight2());
    }

    /**
     * A null series throws ArgumentNullException. Hidden or empty label collections count as no
     * labels, and types 66 and 67 count any visible labels. Other types count only when the
     * default label position is 6, 1 or -1.
     */
    private static boolean hasVisibleLabels(ChartSeries series) {
        if (series == null) {
            throw new ArgumentNullException("series");
        } else {
            IDataLabelCollection labels = series.getLabels();
            if (!labels.isVisible()) {
                return false;
            } else if (labels.getCount() == 0) {
                return false;
            } else if (series.getType() == 66 || series.getType() == 67) {
                return true;
            } else {
                int position = labels.getDefaultDataLabelFormat().getPosition();
                return position == 6 || position == 1 || position == -1;
            }
        }
    }

    /**
     * Category axis for primary-axis groups: the secondary axis is returned only when it is
     * present and visible while the primary one is missing or hidden. Every later branch returns
     * the primary axis.
     */
    private AxisBase getSortedDescendants() {
        if (this.markNeedsLayout().getSecondaryCategoryAxis() == null) {
            return this.markNeedsLayout().getPrimaryCategoryAxis();
        } else if (!this.markNeedsLayout().getSecondaryCategoryAxis().getOwner3().getAxis().isVisible()) {
            return this.markNeedsLayout().getPrimaryCategoryAxis();
        } else if (this.markNeedsLayout().getPrimaryCategoryAxis() == null) {
            return this.markNeedsLayout().getSecondaryCategoryAxis();
        } else if (!this.markNeedsLayout().getPrimaryCategoryAxis().getOwner3().getAxis().isVisible()) {
            return this.markNeedsLayout().getSecondaryCategoryAxis();
        } else if (this.markNeedsLayout().getPrimaryCategoryAxis().getTickLabelPositionValue() != this.markNeedsLayout().getSecondaryCategoryAxis().getTickLabelPositionValue()) {
            return this.markNeedsLayout().getPrimaryCategoryAxis();
        } else if (this.markNeedsLayout().getPrimaryCategoryAxis().getOwner3().getAxis().isPlotOrderReversed() != this.markNeedsLayout().getSecondaryCategoryAxis().getOwner3().getAxis().isPlotOrderReversed()) {
            return this.markNeedsLayout().getPrimaryCategoryAxis();
        } else {
            return this.markNeedsLayout().getPrimaryCategoryAxis();
        }
    }

    /**
     * Category axis for secondary-axis groups, with a missing axis replaced by the other one. The
     * secondary axis is also returned when hidden if its tick label position or plot-order
     * reversal differs from the primary's.
     */
    private AxisBase isEffectivelyVisible() {
        if (this.markNeedsLayout().getPrimaryCategoryAxis() == null) {
            return this.markNeedsLayout().getSecondaryCategoryAxis();
        } else if (this.markNeedsLayout().getSecondaryCategoryAxis() == null) {
            return this.markNeedsLayout().getPrimaryCategoryAxis();
        } else if (this.markNeedsLayout().getSecondaryCategoryAxis().getOwner3().getAxis().isVisible()) {
            return this.markNeedsLayout().getSecondaryCategoryAxis();
        } else if (this.markNeedsLayout().getSecondaryCategoryAxis().getTickLabelPositionValue() != this.markNeedsLayout().getPrimaryCategoryAxis().getTickLabelPositionValue()) {
            return this.markNeedsLayout().getSecondaryCategoryAxis();
        } else if (this.markNeedsLayout().getSecondaryCategoryAxis().getOwner3().getAxis().isPlotOrderReversed() != this.markNeedsLayout().getPrimaryCategoryAxis().getOwner3().getAxis().isPlotOrderReversed()) {
            return this.markNeedsLayout().getSecondaryCategoryAxis();
        } else {
            return this.markNeedsLayout().getPrimaryCategoryAxis();
        }
    }

    /**
     * Value axis for primary-axis groups, with the same rule as getSortedDescendants: the
     * secondary axis only when it is present and visible while the primary one is missing or
     * hidden.
     */
    private AxisBase getEffectivePriority() {
        if (this.markNeedsLayout().getSecondaryValueAxis() == null) {
            return this.markNeedsLayout().getPrimaryValueAxis();
        } else if (!this.markNeedsLayout().getSecondaryValueAxis().getOwner3().getAxis().isVisible()) {
            return this.markNeedsLayout().getPrimaryValueAxis();
        } else if (this.markNeedsLayout().getPrimaryValueAxis() == null) {
            return this.markNeedsLayout().getSecondaryValueAxis();
        } else if (!this.markNeedsLayout().getPrimaryValueAxis().getOwner3().getAxis().isVisible()) {
            return this.markNeedsLayout().getSecondaryValueAxis();
        } else if (this.markNeedsLayout().getPrimaryValueAxis().getTickLabelPositionValue() != this.markNeedsLayout().getSecondaryValueAxis().getTickLabelPositionValue()) {
            return this.markNeedsLayout().getPrimaryValueAxis();
        } else if (this.markNeedsLayout().getPrimaryValueAxis().getOwner3().getAxis().isPlotOrderReversed() != this.markNeedsLayout().getSecondaryValueAxis().getOwner3().getAxis().isPlotOrderReversed()) {
            return this.markNeedsLayout().getPrimaryValueAxis();
        } else {
            return this.markNeedsLayout().getPrimaryValueAxis();
        }
    }

    /**
     * Value axis for secondary-axis groups; it follows isEffectivelyVisible and also returns the
     * secondary axis when the two axes have different runtime classes.
     */
    private AxisBase selectSecondaryAxisAlt() {
        if (this.markNeedsLayout().getPrimaryValueAxis() == null) {
            return this.markNeedsLayout().getSecondaryValueAxis();
        } else if (this.markNeedsLayout().getSecondaryValueAxis() == null) {
            return this.markNeedsLayout().getPrimaryValueAxis();
        } else if (this.markNeedsLayout().getSecondaryValueAxis().getOwner3().getAxis().isVisible()) {
            return this.markNeedsLayout().getSecondaryValueAxis();
        } else if (ObjectHelper.getType(this.markNeedsLayout().getSecondaryValueAxis()) != ObjectHelper.getType(this.markNeedsLayout().getPrimaryValueAxis())) {
            return this.markNeedsLayout().getSecondaryValueAxis();
        } else if (this.markNeedsLayout().getSecondaryValueAxis().getTickLabelPositionValue() != this.markNeedsLayout().getPrimaryValueAxis().getTickLabelPositionValue()) {
            return this.markNeedsLayout().getSecondaryValueAxis();
        } else if (this.markNeedsLayout().getSecondaryValueAxis().getOwner3().getAxis().isPlotOrderReversed() != this.markNeedsLayout().getPrimaryValueAxis().getOwner3().getAxis().isPlotOrderReversed()) {
            return this.markNeedsLayout().getSecondaryValueAxis();
        } else {
            return this.markNeedsLayout().getPrimaryValueAxis();
        }
    }

    /**
     * Value-style grouping key made of a type code and a secondary-axis flag. Equality compares
     * both fields, so two keys built from the same series data find the same dictionary entry.
     */
    private static class ChartGroupKey extends Struct implements IEquatable<ChartGroupKey> {
        int type;
        boolean secondaryAxis;

        public ChartGroupKey() {
            this.type = 0;
            this.secondaryAxis = false;
        }

        public final boolean isSameKey(ChartGroupKey other) {
            return this.type == other.type && this.secondaryAxis == other.secondaryAxis;
        }

        @Override
        public boolean equals(Object obj) {
            if (ObjectHelper.referenceEquals(null, obj)) {
                return false;
            } else {
                // Null and any object that is not a ChartGroupKey compare unequal; otherwise the
                // fields are compared on a copy of obj.
                return !TypeHelper.isInstanceOf(obj, ChartGroupKey.class) ? false : this.isSameKey(TypeHelper.castTo(obj, ChartGroupKey.class).copyKey());
            }
        }

        @Override
        public int hashCode() {
            // Multiplication binds before XOR, so type 19 gives 7543 XOR the flag's hash, and keys
            // with equal fields always hash alike.
            return this.type * 397 ^ BoolHelper.getHashCode(this.secondaryAxis);
        }

        ChartGroupKey(int type, boolean secondaryAxis) {
            this.type = type;
            this.secondaryAxis = secondaryAxis;
        }

        public void copyKeyTo(ChartGroupKey target) {
            target.type = this.type;
            target.secondaryAxis = this.secondaryAxis;
        }

        /**
         * Builds a new key with the same fields; clone, Clone and CloneTo all delegate to this
         * copying.
         */
        public ChartGroupKey copyKey() {
            ChartGroupKey copy = new ChartGroupKey();
            this.copyKeyTo(copy);
            return copy;
        }

        @Override
        public Object clone() {
            return this.copyKey();
        }

        @Override
        public Object Clone() {
            return this.copyKey();
        }

        @Override
        public void CloneTo(Object target) {
            this.copyKeyTo((ChartGroupKey) target);
        }
    }
}
