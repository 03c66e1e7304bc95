/*
 * Lays out and draws the labels of a category chart axis, including multi-level category rows
 * stacked below or above the main labels. layoutLabels drives the pass: it resets state, creates
 * one formatter per category, builds the level rows, measures the label block, then adds that
 * height to the axis and records the overflow at both ends. Measurement goes through
 * measureLabels, which either picks a rotation or calls fitLabels; both may raise the context's
 * tick label spacing or rotation angle and measure again. positionLabels later places every
 * spacing-th label at labelSpacing() intervals and stacks the rows, and draw paints the row
 * separators inside a clip.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.geometry.Bounds;
import com.aspose.slides.internal.geometry.Extent;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

class CategoryAxisLayouter extends AxisLayouterBase {
    /**
     * When true, positionLabels staggers labels: even indices are moved down by their own height
     * and odd ones stay at the base offset; it defaults to false.
     */
    protected boolean alternateLabelRows = false;
    /**
     * Set by fitLabels or tryWrapLabels after labels were shrunk; layoutLabels then allocates one
     * ellipsis height less for the label block.
     */
    private boolean labelsOverflow;
    /**
     * Height taken by the multi-level rows alone, captured before the main label block is added.
     */
    float labelBlockSize = 0;


    CategoryAxisLayouter(AxisContext axis) {
        super(axis);
    }

    /**
     Allocates space for the category names and lays out the labels.
     */
    @Override
    protected void layoutLabels(RenderContext sizeLimit) {
        // Overflow flag is cleared on every pass so a shrink from a previous layout does not
        // reduce this one.
        resetLayout();
        labelsOverflow = false;
        if (!isLayoutNeeded(sizeLimit)) return;
        // Height starts at zero because layoutSeriesLabels adds each row's height to it.
        setHeight(0f);
        setWidth(0f);

        prepareLabels(sizeLimit);
        createLabels();
        if (hasDataTable2() && getContext().getAxisIndex() == 0) setLabelsVisible(false);
        // Width must be the full available width before measuring, since labelSpacing() divides it
        // by the label count.
        setWidth(sizeLimit.getWidth());

        // Multi-level rows are built only when the first series' chart type has a category axis;
        // seriesItems must hold at least one item here.
        if (!ChartTypeCharacterizer.hasNoCategoryAxis(seriesItems.get_Item(0).getSeries().getType()))
            layoutSeriesLabels(sizeLimit);

        Extent size = measureLabels(sizeLimit).copy();
        arrangeLabels();
        labelBlockSize = getHeight();
        // Total height is rows + label block + gap, less an ellipsis height on overflow: rows 30,
        // labels 20, gap 4 gives 54, or 42 with an ellipsis of 12.
        setHeight(getHeight() + (labelsOverflow ? size.getHeight() + getLabelGap() - measureText("...").getHeight() : size.getHeight() + getLabelGap()));
        setLabelBounds(size.copy());
        computeOverflow(sizeLimit);
    }

    /**
     * Builds one row of formatters per category level, each label sized to its span, and grows the
     * axis height by the tallest label of each row.
     */
    private void layoutSeriesLabels(RenderContext sizeLimit) {
        // Nothing to lay out without category levels
        if (getContext().getChartContext().getCategoryLevels() == null) return;
        if (getContext().getAxis().getLabelFormat().isMultiLevelDisabled()) return;

        // Rows are cleared first so repeated layouts do not append duplicate rows.
        getLabelRows().clear();
        for (int serIdx = 0; serIdx < getContext().getChartContext().getCategoryLevels().length; serIdx++) {
            List<AxisLabelFormatter> stuff = new List<AxisLabelFormatter>();
            getLabelRows().addItem(stuff);
            float maxHeight = 0;
            for (int i = 0; i < getContext().getChartContext().getCategoryLevels()[serIdx].size(); i++) {
                AxisLabelFormatter labelFormatter = new AxisLabelFormatter(
                        ((CategoryLevelItem) getContext().getChartContext().getCategoryLevels()[serIdx].get_Item(i)).getValue(), this);
                labelFormatter.setAngle(0f);
                labelFormatter.setSpan(
                        AxisUtils.getSpan((CategoryLevelItem) getContext().getChartContext().getCategoryLevels()[serIdx].get_Item(i)));
                addChild((TrendLabelBase) labelFormatter);

                stuff.addItem(labelFormatter);
                // Width offered is the larger of the preferred width and the span's share of the
                // axis: a label spanning 3 categories of 50 units each may use 150.
                LabelSize calculatedSize = labelFormatter.measure(
                        new RenderContext(
                                MathHelper.max(labelFormatter.measurePreferred(sizeLimit).getWidth(),
                                        labelSpacing() * labelFormatter.getSpan()),
                                sizeLimit.getHeight())).copy();
                if (calculatedSize.height > maxHeight) maxHeight = calculatedSize.height;
                labelFormatter.setSize(
                        new RenderContext(calculatedSize.width, calculatedSize.height));
            }

            // Reversing the row keeps level labels in the same order as the reversed plot.
            if (getContext().getAxis().isPlotOrderReversed())
                stuff.reverse();

            // Each row adds its tallest label plus one label gap to the axis height.
            setHeight(getHeight() + maxHeight + getLabelGap());
        }
    }

    /**
     Returns the space allocated to an individual value in the category axis.
     */
    final float labelSpacing() {
        // Between ticks every label owns a cell, otherwise the labels sit on the cell boundaries:
        // width 300 with 3 labels gives 100 versus 150.
        return getContext().isLabelBetweenTicks()
                ? getWidth() / labels.size()
                : getWidth() / (labels.size() - 1);
    }

    /**
     Positions the labels along the category axis.
     */
    @Override
    protected void positionLabels(RenderContext mapper) {
        // Reversed order (or series type 80) reverses the label list in place and starts from the
        // last label of the first spacing group.
        int tickLabelRank = 0;
        if (getContext().getAxis().isPlotOrderReversed() || seriesItems.get_Item(0).getSeries().getType() == 80) {
            tickLabelRank = getContext().getTickLabelSpacing() - 1;
            labels.reverse();
        }
        // Only every tick-label-spacing-th label is placed; the others keep their previous
        // position.
        for (int i = tickLabelRank; i < labels.size(); i += getContext().getTickLabelSpacing()) {
            AxisLabelFormatter labelFormatter = labels.get_Item(i);

            // Anchor is the cell centre between ticks, else the tick: spacing 100, i = 2 gives 250
            // or 200.
            float labelPosition = getContext().isLabelBetweenTicks()
                    ? labelSpacing() * i + labelSpacing() / 2f
                    : labelSpacing() * i;

            // Unrotated or right-angle labels are placed by alignment: case 1 shifts the anchor
            // back half a cell, case 2 moves it half a cell forward and centres the label there,
            // and any other value centres the label on the anchor.
            if (getContext().getRotationAngle2() == 0
                    || getContext().getRotationAngle2() % 90 == 0) {
                switch (getContext().getAxis().getLabelFormat().getAlignment()) {
                    case 1:
                        labelPosition -= labelSpacing() / 2f;
                        break;
                    case 2:
                        labelPosition += labelSpacing() / 2f;
                        labelPosition -= labelFormatter.getWidth() / 2f;
                        break;
                    default:
                        labelPosition -= labelFormatter.getWidth() / 2f;
                }
            } else {
                // Rotated labels hang from one corner: the sign of the angle and the reversed
                // order choose whether the label's right end (width minus rotation offset) or its
                // left end (rotation offset) meets the anchor.
                if (getContext().getRotationAngle2() < 0) {
                    if (getOwner().getContext().getAxis().isPlotOrderReversed()) {
                        labelPosition -= labelFormatter.getWidth();
                        labelPosition += getRotationOffset();
                    } else
                        labelPosition -= getRotationOffset();
                } else {
                    if (getOwner().getContext().getAxis().isPlotOrderReversed()) {
                        labelPosition -= getRotationOffset();
                    } else {
                        labelPosition -= labelFormatter.getWidth();
                        labelPosition += getRotationOffset();

                    }
                }
                switch (getContext().getAxis().getLabelFormat().getAlignment()) {
                    case 1:
                        labelPosition -= labelSpacing() / 2f;
                        labelPosition += labelFormatter.getWidth() / 2f;
                        break;
                    case 2:
                        labelPosition += labelSpacing() / 2f;
                        labelPosition -= labelFormatter.getWidth() / 2f;
                        break;
                    default:
                        break;
                }
            }
            labelFormatter.setX(labelPosition);
            // Labels that are effectively visible and at a right-angle rotation are raised by one
            // ellipsis height above the gap.
            float tempScale = measureText("...").getHeight();
            float y;
            if (labelFormatter.isEffectivelyVisible2() && getContext().getRotationAngle2() % 90 == 0)
                y = getLabelGap() - tempScale;
            else y = getLabelGap();
            if (alternateLabelRows)
                if (i % 2 == 0) labelFormatter.setY(y + labelFormatter.getHeight());
                else labelFormatter.setY(y);
            else
                labelFormatter.setY(getLabelPosition() == 3 ?
                        getHeight() - y - labelFormatter.getHeight() :
                        y);
        }
        // Rows are stacked after the main labels; rows placed here would otherwise be left at
        // their default positions.
        stackLabelRows();

        // Each child, row labels included, recomputes its layout from the positions just set.
        for (TrendLabelBase label : getChildren())
            label.updateLayout();
    }

    /**
     * Places each multi-level row: every label is centred in its span and each row is one band
     * deep; bands grow down from the top for label position 3, otherwise up from the bottom.
     */
    private void stackLabelRows() {
        if (getLabelRows().size() == 0) return;

        float unitWidth = labelSpacing();
        float offset = getLabelPosition() == 3 ? 0 : getHeight();
        Iterator iterator = getLabelRows().iterator();
        try {
            while (iterator.hasNext()) {
                List stuff = (List) iterator.next();
                float currentOffset = 0;
                float height = 0;
                for (int i = 0; i < stuff.size(); i++)
                    height = MathHelper.max(((AxisLabelFormatter) stuff.get_Item(
                            i)).getHeight(), height);
                for (int i = 0; i < stuff.size(); i++) {
                    AxisLabelFormatter labelFormatter = (AxisLabelFormatter) stuff.get_Item(i);
                    float labelSpace = unitWidth * labelFormatter.getSpan();
                    // Spans are laid end to end: with unitWidth 50 and spans 2 then 1, centres
                    // fall at 50 and 125.
                    float labelOffset = currentOffset + labelSpace / 2;
                    currentOffset += labelSpace;
                    labelFormatter.setX(labelOffset - labelFormatter.getWidth() / 2);
                    labelFormatter.setY(
                            getLabelPosition() == 3 ?
                                    offset : offset - height);
                }
                // Moves to the next band by the row's tallest label plus the gap, in the direction
                // chosen above.
                offset = getLabelPosition() == 3 ?
                        offset + height + getLabelGap() :
                        offset - height - getLabelGap();
            }
        } finally {
            // The row iterator is disposed only when it implements IDisposable.
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     Returns the bounds for the category names.
     */
    protected Extent measureLabels(RenderContext sizeLimit) {
        // A hidden axis, or tick label position 3, takes no space.
        if (!getContext().getAxis().isVisible() ||
                getContext().getAxis().getTickLabelPosition() == 3)
            return new Extent(0, 0);
        // A visible context first chooses a rotation and then measures at that angle; otherwise
        // fitLabels decides spacing and wrapping itself.
        if (getContext().isVisible()) {
            ensureLabelFit(sizeLimit);
            chooseRotation(sizeLimit);

            return measureRotatedLabels(sizeLimit);
        } else {
            ensureLabelFit(sizeLimit);
            return fitLabels(sizeLimit);
        }
    }

    /**
     * When auto spacing is on and each tick gets under one unit of width, raises the spacing in
     * steps of 10 until each shown label gets at least an empty label's width.
     */
    private void ensureLabelFit(RenderContext sizeLimit) {
        //    Increase the labelspacing if not all labels will fit.
        int tickCount = getTickCount();
        if (getContext().isAutoTickLabelSpacing() &&
                (float) (getWidth() / tickCount) < 1) {
            AxisLabelFormatter empty = createLabel("");
            float labelSize = empty.measure(sizeLimit).width;
            // Example: width 50, 100 ticks, label size 10: spacing 1 gives 0.5, 11 gives 5.5, 21
            // gives 10.5 and stops.
            while (getWidth() / ((double) tickCount / getContext().getTickLabelSpacing()) <
                    labelSize) {
                getContext().setTickLabelSpacing(
                        getContext().getTickLabelSpacing() + 10);
            }
            // The probe label is released so it does not stay among the labels.
            releaseLabel(empty);
        }
    }

    private boolean hasDataTable2() {
        return getContext().getChartContext().getChart().hasDataTable();
    }

    @Override
    protected void onLayoutDone() {
        finalizeLayout();
    }

    @Override
    protected RenderContext toLabelSpace(RenderContext sizeLimit) {
        // Splits the available size into per-tick cells, less the label gap in height: 400 × 60, 8
        // ticks and gap 5 give 50 × 55; zero ticks give the whole width.
        int tickCount = getTickCount();
        float labelWidth = tickCount == 0 ?
                sizeLimit.getWidth() :
                sizeLimit.getWidth() / tickCount;
        float labelHeight = sizeLimit.getHeight() - getLabelGap();
        return new RenderContext(labelWidth, labelHeight);
    }

    /**
     Returns the bounds of the horizontal axis category names.
     */
    protected final Extent fitLabels(RenderContext sizeLimit) {
        // mapper is one tick's cell; fitMapper is the chart's maximum size, used for nearly
        // unconstrained measurement.
        RenderContext mapper = toLabelSpace(sizeLimit);
        RenderContext fitMapper = new RenderContext(
                getContext().getChartContext().getMaxWidth(),
                getContext().getChartContext().getMaxHeight());

        if (getContext().isTextWrapping()) {
            Extent oneLineSize = measureLabelBlock(fitMapper).copy();
            // With wrapping, a one-line block that overflows the cell in both directions raises
            // spacing to ceil(labels / (width / cell width)): 20 labels, width 400, cell 40 give
            // spacing 2, and fitting restarts.
            if (oneLineSize.getHeight() > mapper.getHeight() &&
                    oneLineSize.getWidth() > mapper.getWidth()) {
                float n = getWidth() / mapper.getWidth();
                getContext().setTickLabelSpacing(TypeHelper.convertTo(
                        Double.valueOf(MathHelper.ceiling((double) (labels.size() / n))), 14));
                return fitLabels(sizeLimit);
            }
        } else if (getContext().getRotationAngle2() == 0) {
            Extent unrotatedLabelBounds = new Extent();

            // With at most one shown label the block is measured in the cell, falling back to
            // unbounded size when taller than the limit.
            if (getContext().getTickLabelSpacing() >= labels.size()) {
                measureLabelBlock(mapper).copyTo(unrotatedLabelBounds);
                if (unrotatedLabelBounds.getHeight() > sizeLimit.getHeight())
                    return measureLabelBlock(unboundedSize);
            }

            float unrotatedMinimumSize = getMinimumLabelWidth(fitMapper);
            // If the narrowest possible label exceeds the cell, auto spacing becomes ceil(labels /
            // floor(width / minimum)): width 300, minimum 70 and 10 labels give 4 per axis and
            // spacing 3; fixed spacing just measures unconstrained.
            if (unrotatedMinimumSize > mapper.getWidth()) {
                if (getContext().isAutoTickLabelSpacing()) {
                    double n = MathHelper.floor
                            (getWidth() / unrotatedMinimumSize);
                    getContext().setTickLabelSpacing(TypeHelper.convertTo(
                            Double.valueOf(MathHelper.ceiling(labels.size() / n)), 14));
                    return fitLabels(sizeLimit);
                } else
                    return measureLabelBlock(fitMapper);
            }
            fitToWidth(sizeLimit, mapper, unrotatedMinimumSize).copyTo(unrotatedLabelBounds);
            // A block taller than allowed is refitted with unbounded limits.
            if (unrotatedLabelBounds.getHeight() > sizeLimit.getHeight())
                fitToWidth(unboundedSize, unboundedSize, unrotatedMinimumSize).copyTo(unrotatedLabelBounds);
            return unrotatedLabelBounds;
        } else {
            if (getContext().getRotationAngle2() % 90 != 0) {
                Extent rotatedLabelBounds = measureLabelBlock(fitMapper).copy();
                if (getContext().getTickLabelSpacing() >= labels.size())
                    return rotatedLabelBounds;

                // At a slanted angle, a block wider than the cell with auto spacing raises spacing
                // by one and restarts, unless overlapsAtAngle reports the cell is wide enough.
                if (getContext().isAutoTickLabelSpacing() && rotatedLabelBounds.getWidth() > mapper.getWidth() &&
                        !overlapsAtAngle(mapper.getWidth(), getContext().getRotationAngle2())) {
                    getContext().setTickLabelSpacing(
                            getContext().getTickLabelSpacing() + 1);

                    return fitLabels(sizeLimit);
                }

                return rotatedLabelBounds;
            } else {
                if (getContext().getTickLabelSpacing() >= labels.size())
                    return measureLabelBlock(mapper);

                Extent rotatedLabelBounds = measureLabelBlock(mapper).copy();
                if (!(rotatedLabelBounds.getWidth() >
                        mapper.getWidth()))
                    return rotatedLabelBounds;
                // At a right angle, spacing is recomputed only when the widest label exceeds the
                // cell by more than 9%: cell 50 and label 60 give 1.2 and restart, while 53 gives
                // 1.06 and falls through.
                if (getMaxLabelWidth() / mapper.getWidth() > 1.09f) {
                    float n = getWidth() / getMaxLabelWidth();
                    getContext().setTickLabelSpacing(
                            TypeHelper.convertTo(
                                    Double.valueOf(MathHelper.ceiling((double) (labels.size() / n))),
                                    14));

                    return fitLabels(sizeLimit);
                }
            }
        }

        // Reached from the wrapping branch or the right-angle branch: rotated labels taller than
        // the cell are shrunk one by one and the block is measured again unconstrained.
        float wrappedHeight = measureLabelBlock(fitMapper).getHeight();
        if (getContext().getRotationAngle2() != 0 && wrappedHeight > mapper.getHeight()) {
            Iterator iterator = labels.iterator();
            try {
                while (iterator.hasNext()) {
                    shrinkLabel((AxisLabelFormatter) iterator.next(), mapper);
                }
            } finally {
                if (TypeHelper.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            labelsOverflow = true;
            return measureLabelBlock(fitMapper);
        }
        return measureLabelBlock(mapper);
    }

    /**
     * Shrinks every label when rotated labels exceed the cell height and returns true so the
     * caller measures again.
     */
    private boolean tryWrapLabels(RenderContext cellSize, Extent size) {
        if (getContext().getRotationAngle2() != 0) {
            if (size.getHeight() > cellSize.getHeight()) {
                Iterator iterator = labels.iterator();
                try {
                    while (iterator.hasNext()) {
                        shrinkLabel((AxisLabelFormatter) iterator.next(), cellSize);
                    }
                } finally {
                    if (TypeHelper.is(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
                labelsOverflow = true;
                return true;
            }
        }
        return false;
    }

    private void chooseRotation(RenderContext sizeLimit) {
        // Cell is computed for one unit more than the available width, then the angle is reset to
        // 0 before the tests.
        RenderContext labelLimit = toLabelSpace(
                new RenderContext(sizeLimit.getWidth() + 1, sizeLimit.getHeight()));
        getContext().setRotationAngle(0);

        // Preference order is horizontal, then 45 degrees (only without multi-level rows), then
        // 90; vertical is ruled out when auto spacing is on and the widest label is not narrower
        // than the cell.
        int horizontal = getTickCount() <= 1 || fitsWithoutRotation(labelLimit) ? 1 : 0;
        int diagonal = getLabelRows().size() == 0 && overlapsAtAngle(labelLimit.getWidth(), 45) ? 1 : 0;
        int vertical = getContext().isAutoTickLabelSpacing() && !(getMaxLabelWidth() < labelLimit.getWidth()) ? 0 : 1;
        if (horizontal != 0)
            getContext().setRotationAngle(0);
        else if (diagonal != 0)
            getContext().setRotationAngle(45);
        else if (vertical != 0)
            getContext().setRotationAngle(90);
        else {
            // No angle fits, so spacing grows by one and the choice is repeated with fewer shown
            // labels.
            getContext().setTickLabelSpacing(
                    getContext().getTickLabelSpacing() + 1);
            chooseRotation(sizeLimit);
        }
    }

    private Extent measureRotatedLabels(RenderContext sizeLimit) {
        RenderContext labelLimit = toLabelSpace(sizeLimit);
        Extent size = new Extent();

        // Unrotated labels are fitted to width using the minimum width measured without limits.
        if (getContext().getRotationAngle2() == 0)
            return fitToWidth(sizeLimit,
                    labelLimit, getMinimumLabelWidth(unboundedSize));

        if ((getContext().getRotationAngle2() % 90) != 0)
            measureLabelBlock(unboundedSize).copyTo(size);
        else
            measureLabelBlock(labelLimit).copyTo(size);

        // After a shrink the labels are measured again with unbounded limits, returning that
        // result instead of the stale size.
        return tryWrapLabels(labelLimit, size.copy())
                ? measureRotatedLabels(unboundedSize)
                : size;
    }

    protected final Extent fitToWidth(RenderContext sizeLimit,
            RenderContext labelLimit, float minimumWidth) {
        // Gives each label an equal share of the width unless a label cannot be that narrow or
        // spacing already skips labels: 400 width and 8 labels give 50, used when the minimum
        // width is 40 and spacing is 1.
        float perLabelWidth = sizeLimit.getWidth() / labels.size();
        RenderContext widthToFit = minimumWidth > perLabelWidth || getContext().getTickLabelSpacing() > 1
                ? labelLimit
                : new RenderContext(perLabelWidth, labelLimit.getHeight());

        return measureLabelBlock(widthToFit);
    }

    /**
     Clips the label so it fits into sizeLimit if possible.
     */
    protected final void shrinkLabel(AxisLabelFormatter label, RenderContext sizeLimit) {
        // The label text is measured with a temporary formatter at the chart's maximum size,
        // removed again right after measuring.
        RenderContext fitMapper = new RenderContext(
                getContext().getChartContext().getMaxWidth(),
                getContext().getChartContext().getMaxHeight());
        String labelValue = label.getText();
        AxisLabelFormatter tempScaleFormatter = new AxisLabelFormatter(labelValue, this);
        addChild((TrendLabelBase) tempScaleFormatter);

        LabelSize tempScaleSize = tempScaleFormatter
                .measure(fitMapper).copy();
        removeChild(tempScaleFormatter);
        // A label that already fits keeps its text and is not marked truncated.
        if (tempScaleSize.height <= sizeLimit.getHeight()) return;
        // Trims the text at its last space or hyphen, whichever comes later, or by one character
        // when there is neither, until it fits or one character remains.
        while (tempScaleSize.height > sizeLimit.getHeight() && labelValue.length() > 1) {
            if (StringHelper.split(labelValue, ' ', '-').length > 1) {
                if (StringHelper.lastIndexOf(labelValue, ' ') >
                        StringHelper.lastIndexOf(labelValue, '-'))
                    labelValue = StringHelper.substring(labelValue, 0,
                            StringHelper.lastIndexOf(labelValue, ' '));
                else
                    labelValue = StringHelper.substring(labelValue, 0,
                            StringHelper.lastIndexOf(labelValue, '-'));
            } else
                labelValue = StringHelper.substring(labelValue, 0, labelValue.length() - 1);

            tempScaleFormatter = new AxisLabelFormatter(StringHelper.concat(new Object[]{}), this);
            addChild((TrendLabelBase) tempScaleFormatter);
            tempScaleFormatter.measure(fitMapper).copyTo(tempScaleSize);
            removeChild(tempScaleFormatter);
        }
        // Marks the label as truncated once trimming has run.
        label.setTruncated(true);
        label.setText(StringHelper.concat(new Object[]{}));
    }

    /**
     Returns the bounds for the labels of the category axis.
     */
    @Override
    public Extent getLabelBounds() {
        return computeLabelBounds();
    }

    @Override
    float valueToCoordinate(double value) {
        // Maps a 1-based category number onto the width: 5 categories, width 400, value 3 give 200
        // either way, while value 1 gives 0, or 400 when reversed.
        if (getContext().getAxis().isPlotOrderReversed())
            return (float) ((getCategoryCount() - value) / (getCategoryCount() - 1) * getWidth());
        else
            return (float) ((value - 1) / (getCategoryCount() - 1) * getWidth());
    }

    private boolean overlapsAtAngle(float availableWidth, int angle) {
        // Projects the width onto the angle, converted from degrees to radians: width 100 at 45
        // degrees gives about 70.7.
        double height = availableWidth * MathHelper.cos(
                (float) (MathHelper.abs(angle) * 0.01745329251994329576923690768489d));
        // With an auto-calculated plot area the test accepts labels up to 10% wider: a widest
        // label of 75 passes against 67.5 but fails the plain test.
        if (TypeHelper.as(getContext().getChartContext().getChart().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated())
            return height >= this.getMaxLabelWidth() * 0.9f;

        return height >= this.getMaxLabelWidth();
    }


    @Override
    protected void computeOverflow(RenderContext mapper) {
        // Overflow is reset first so a hidden axis or an all-empty label set reports none.
        overflowStart = overflowEnd = 0;

        if (!isVisible()) return;

        AxisLabelFormatter first = null;
        AxisLabelFormatter last = null;

        float firstLabelStart = Float.NaN;
        float lastLabelStart = Float.NaN;
        float labelSpace = labelSpacing();

        // First and last visible labels with text are found from each end; their anchors are half
        // a cell in from the edge between ticks, else the edge itself.
        for (int i = 0; i < labels.size(); i++) {
            if (labels.get_Item(i).isVisible() &&
                    !StringHelper.isNullOrEmpty(labels.get_Item(i).getText())) {
                first = labels.get_Item(i);
                firstLabelStart = getContext().isLabelBetweenTicks()
                        ? labelSpace / 2
                        : 0;
                break;
            }
        }

        for (int i = labels.size() - 1; i >= 0; i--) {
            if (labels.get_Item(i).isVisible() &&
                    !StringHelper.isNullOrEmpty(labels.get_Item(i).getText())) {
                last = labels.get_Item(i);
                lastLabelStart = getContext().isLabelBetweenTicks()
                        ? mapper.getWidth() - labelSpace / 2
                        : mapper.getWidth();
                break;
            }
        }

        if (first == null || last == null) return;

        float a = 0, b = 0;
        // Unrotated labels are centred on the anchor: width 80 at anchor 50 starts at 10 (no
        // overflow), at anchor 0 it starts at -40, giving overflowStart 40.
        if (getContext().getRotationAngle2() == 0) {
            a = firstLabelStart - first.getWidth() / 2;
            b = lastLabelStart + last.getWidth() / 2;
        } else if ((getContext().getRotationAngle2() % 90) != 0) {
            float labelSurroundSize = getContext().getLabelMetrics().getLineHeight();
            float sprod = MathHelper.abs(getContext().getRotationAngle2() / 90f * labelSurroundSize);
            if (getContext().getRotationAngle2() > 0) {
                a = firstLabelStart
                        + getRotationOffset()
                        - first.getWidth()
                        + sprod;
                b = lastLabelStart + getRotationOffset() + sprod;
            } else {
                a = firstLabelStart + getRotationOffset() * -1 - sprod;
                b = lastLabelStart
                        - getRotationOffset()
                        + last.getWidth()
                        - sprod;
            }
        }

        if (a < 0)
            overflowStart = a * -1;
        if (b > mapper.getWidth())
            overflowEnd = b - mapper.getWidth();
    }

    @Override
    protected void draw() {
        super.draw();
        // Drawing is clipped to the axis bounds, and the clip is restored in the finally block
        // even if drawing fails.
        Bounds floatingBounds = new Bounds(
                getBounds().getLeft(), getBounds().getTop(),
                getBounds().getWidth(), getBounds().getHeight());
        ClipScope clipScope = new ClipScope(getContext().getChartContext());
        clipScope.clip(floatingBounds.toRectangle());
        try {
            // Separators are drawn only when multi-level rows exist; rowHeight is the tallest
            // visible main label.
            if (getLabelRows().size() > 0) {
                float rowHeight = 0;
                Iterator iterator = labels.iterator();
                try {
                    while (iterator.hasNext()) {
                        AxisLabelFormatter label = (AxisLabelFormatter) iterator.next();
                        if (label.isVisible())
                            rowHeight = MathHelper.max(rowHeight, label.getHeight());
                    }
                } finally {
                    if (TypeHelper.is(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }

                // Unless the major tick mark style is 2, one more boundary line than labels is
                // drawn, each spanning the gap plus the main label height.
                if (getContext().getAxis().getMajorTickMark() != 2) {
                    for (int i = 0; i <= labels.size(); i++) {
                        if (getLabelPosition() == 3)
                            getContext().drawLine(
                                    getLeft() + labelSpacing() * i,
                                    getTop() + getHeight(),
                                    getLeft() + labelSpacing() * i,
                                    getTop() + getHeight() - getLabelGap() - rowHeight);
                        else
                            getContext().drawLine(
                                    getLeft() + labelSpacing() * i,
                                    getTop(),
                                    getLeft() + labelSpacing() * i,
                                    getTop() + getLabelGap() + rowHeight);
                    }
                }

                float offset = getLabelPosition() == 3 ?
                        0 :
                        getHeight();
                // A line along the left edge spans the whole axis height.
                getContext().drawLine(
                        getLeft(), getTop(),
                        getLeft(), getTop() + getHeight());

                // In each row a separator is drawn at the right end of every span, from that row's
                // band offset to the opposite side, and the offset then advances as in
                // stackLabelRows.
                Iterator rowIterator = getLabelRows().iterator();
                try {
                    while (rowIterator.hasNext()) {
                        List stuff = (List) rowIterator.next();
                        float currentOffset = 0;
                        float height = 0;
                        for (int i = 0; i < stuff.size(); i++)
                            height = MathHelper.max(
                                    ((AxisLabelFormatter) stuff.get_Item(i)).getHeight(),
                                    height);
                        for (int i = 0; i < stuff.size(); i++) {
                            AxisLabelFormatter labelFormatter = (AxisLabelFormatter) stuff.get_Item(i);
                            currentOffset += labelSpacing() * labelFormatter.getSpan();
                            getContext().drawLine(
                                    getLeft() + currentOffset,
                                    getLabelPosition() == 3 ? getTop() + offset : getTop() + getHeight() - offset,
                                    getLeft() + currentOffset,
                                    getLabelPosition() == 3 ? getTop() + getHeight() - offset : getTop() + offset);
                        }
                        offset = getLabelPosition() == 3 ?
                                offset + height + getLabelGap() :
                                offset - height - getLabelGap();
                    }
                } finally {
                    if (TypeHelper.is(rowIterator, IDisposable.class)) {
                        ((IDisposable) rowIterator).dispose();
                    }
                }
            }
        } finally {
            clipScope.restore();
        }
    }
}
