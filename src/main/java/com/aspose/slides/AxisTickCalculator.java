/*
 * Generates tick labels, tick positions and gridline positions for a date-style category axis by
 * stepping from a start value to an end value in base units with AxisLabelLayout.addUnitsToDate.
 * The start is read from the owner's minorUnit() and the end from tickLabelSpacing(), both
 * truncated to int. Step counts between those values are turned into pixel offsets by dividing the
 * axis length by getTickStepCount. The unit-picking methods (setUnitsForDays, setUnitsForMinimum,
 * advanceStepState, resetAutoUnits) rewrite the owner's major unit, minor unit, base unit and
 * spacing and mark them automatic. applySettings copies the owner's values back onto the axis. All
 * of this shares state through getOwner3() and the inherited items label list.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.i0v.TypeHelper;
import com.aspose.slides.internal.colorparser.ExceptionHandler;
import com.aspose.slides.internal.u6t.CultureHelper;
import com.aspose.slides.internal.w5a.PointF2;
import com.aspose.slides.ms.System.ConvertUtil;
import com.aspose.slides.ms.System.DateTimeValue;
import com.aspose.slides.ms.System.DoubleParser;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathFunctions;
import com.aspose.slides.ms.System.StringUtil;

import java.util.Iterator;

/**
 * Subclasses supply scaleTo; everything else reads and writes the shared owner context reached
 * through getOwner3().
 */
abstract class AxisTickCalculator extends AxisBase {
    /**
     * The unit-picking methods below check the auto flags before changing units. Seeding an
     * automatic unit with 1 and setting its flag is what lets them adjust that unit later.
     */
    protected AxisTickCalculator(AxisContext owner) {
        super(owner);
        if (getOwner3().getAxis().isAutomaticMajorUnit()) {
            getOwner3().setMajorUnit(1);
            getOwner3().setAutoMajorUnit(true);
        }

        if (getOwner3().getAxis().isAutomaticMinorUnit()) {
            getOwner3().setMinorUnit(1);
            getOwner3().setAutoMinorUnit(true);
        }
    }

    /**
     * Rebuilds items with one label per step from start to end. If each addUnitsToDate call
     * advanced by 10, a start of 100 and an end of 130 would give labels 100, 110, 120 and 130.
     * The end is included because the loop runs while leftMost - lastv >= 0. No labels are added
     * when the axis is hidden or its tick label position is 3.
     */
    public void fillTickLabels(RenderContext IRender) {
        // Clearing first keeps repeated layout passes from stacking duplicate labels.
        items.clear();
        if ((getOwner3().getAxis().isVisible())
                && (getOwner3().getAxis().getTickLabelPosition() != 3)) {
            int autoStart = TypeHelper.castToInt(Double.valueOf(getOwner3().minorUnit()), 14);
            int leftMost = TypeHelper.castToInt(Double.valueOf(getOwner3().tickLabelSpacing()), 14);
            // convert to period-start for auto-scale
            if (getOwner3().getAxis().getBaseUnitScale() == 2) /* Months */ {
                // On the month scale the start is snapped to day 1 of its month and stored back as
                // an OA date, so a start on the 17th moves to the 1st of that month and every
                // later step begins on a month start.
                DateTimeValue fd = AxisLabelFormatter.toDate(ConvertUtil.toInt32(Integer.valueOf(autoStart)), false)
                        .getDate();
                autoStart = TypeHelper.castToInt(
                        Double.valueOf(new DateTimeValue(fd.getYear(), fd.getMonth(), 1).toOADate()), 14);
            }

            int lastv = autoStart;

            // with a yearly scale only the maximum is shown when the first step already passes it
            if ((getOwner3().getAxis().getBaseUnitScale() == 3) && (AxisLabelLayout
                    .addUnitsToDate(getOwner3().getAxis().getBaseUnitScale(), getOwner3().autoTickLabelSpacing(),
                            TypeHelper.castToInt(Double.valueOf(getOwner3().getMinorUnit()), 14), lastv,
                            false) > leftMost)) {
                // Only the end value becomes a label, and the early return skips the stepping loop
                // below.
                addItem(Integer.valueOf(leftMost));
                return;
            } else {
                // Otherwise the start value is always the first label.
                addItem(Integer.valueOf(autoStart));
            }

            // Each next value is computed from the previous one, using the owner's current spacing
            // and minor unit on every pass, so a change to those values during layout affects the
            // remaining steps.
            for (lastv = AxisLabelLayout.addUnitsToDate(getOwner3().getAxis().getBaseUnitScale(),
                    getOwner3().autoTickLabelSpacing(),
                    TypeHelper.castToInt(Double.valueOf(getOwner3().getMinorUnit()), 14), lastv, false);
                 ((leftMost - lastv) >= 0);
                 lastv = AxisLabelLayout.addUnitsToDate(getOwner3().getAxis().getBaseUnitScale(),
                         getOwner3().autoTickLabelSpacing(),
                         TypeHelper.castToInt(Double.valueOf(getOwner3().getMinorUnit()), 14), lastv, false)) {
                addItem(Integer.valueOf(lastv));
            }
        }
    }

    /**
     * Counts the same start-to-end sequence as fillTickLabels without creating labels. numElems
     * starts at 1 for the start value itself. This count does not apply the month snapping or the
     * yearly shortcut that fillTickLabels uses.
     */
    protected final int getTickCount() {
        int autoStart = TypeHelper.castToInt(Double.valueOf(getOwner3().minorUnit()), 14);
        int leftMost = TypeHelper.castToInt(Double.valueOf(getOwner3().tickLabelSpacing()), 14);
        int lastv = autoStart;
        int numElems = 1;

        // With an automatic major unit, a fixed minor unit and a minor unit of 0, the count is the
        // number of tickMarkType units between end and start divided by the major unit. For
        // example, 12 units with a major unit of 3 returns 4.
        if ((getOwner3().isAutoMajorUnit()) && (!getOwner3().isAutoMinorUnit())) {
            if (getOwner3().getMinorUnit() == 0) {
                return MathUtil.toInt(
                        (float) (AxisLabelLayout.countUnitsBetweenDates(getOwner3().tickMarkType(),
                                leftMost, autoStart, false)
                                / getOwner3().getMajorUnit()));
            }
        }

        // Each stepped value that is still at or below the end adds one to the count.
        for (lastv = AxisLabelLayout.addUnitsToDate(
                getOwner3().getAxis().getBaseUnitScale(), getOwner3().autoTickLabelSpacing(),
                TypeHelper.castToInt(Double.valueOf(getOwner3().getMinorUnit()), 14), lastv, false);
             (leftMost - lastv) >= 0;
             lastv = AxisLabelLayout.addUnitsToDate(
                     getOwner3().getAxis().getBaseUnitScale(), getOwner3().autoTickLabelSpacing(),
                     TypeHelper.castToInt(Double.valueOf(getOwner3().getMinorUnit()), 14), lastv, false)) {
            numElems++;
        }

        return numElems;
    }

    /**
     * Builds a temporary label for each item, measures it and releases it. The result holds the
     * largest width and the largest height seen, which may come from different labels: sizes 40x10
     * and 25x18 give 40x18. An empty items list gives 0x0.
     */
    @Override
    protected PointF2 measureLabelBounds(RenderContext context) {
        PointF2 out = new PointF2(0.0F, 0.0F);

        for (int j = 0; j < items.size(); j++) {
            AxisLabelFormatter textItem = addItem(items.get_Item(j).getSortedDescendants());
            ColorSpaceUtil b = textItem.prepareApply(context).copy();
            // Releasing right after measuring keeps the temporary label from staying attached.
            releaseLabel(textItem);
            if (b.x > out.getWidth()) {
                out.setWidth(b.x);
            }

            if (b.y > out.getHeight()) {
                out.setHeight(b.y);
            }
        }

        return out;
    }

    /**
     * Returns the largest label size measured before any trimming. Labels are trimmed only for
     * BarGroupProperties instances with a non-zero rotation angle, and only when the tallest label
     * is taller than the available height.
     */
    protected final PointF2 trimOverlappingLabels(RenderContext context) {
        PointF2 labelSize = measureMaxBounds(context).copy();

        if (TypeHelper.isInstance(this, BarGroupProperties.class) && getOwner3().getRotationAngle2() != 0) {
            if (labelSize.getHeight() > context.getAvailableHeight()) {
                Iterator iterator = items.iterator();
                try {
                    while (iterator.hasNext()) {
                        AxisLabelFormatter textItem = (AxisLabelFormatter) iterator.next();
                        trimLabel(textItem, context);
                    }
                } finally {
                    // The iterator is disposed in finally so cleanup still happens if trimLabel
                    // throws.
                    if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }

                measureMaxBounds(context).setSize(labelSize);
            }
        }

        return labelSize;
    }

    /**
     * Measures every getTickLabelSpacing()-th item from index 0 and returns the largest width and
     * height. With a spacing of 2 and five items, it measures indices 0, 2 and 4. The spacing must
     * be positive for the loop to advance.
     */
    protected final PointF2 measureMaxBounds(RenderContext context) {
        float w = 0;
        float h = 0;
        // With reversed plot order the list is reversed first, so sampling starts from the last
        // label.
        if (getOwner3().getAxis().isPlotOrderReversed()) {
            items.reverse();
        }

        for (int j = 0; j < items.size(); j += getOwner3().getTickLabelSpacing()) {
            AxisLabelFormatter textItem = (AxisLabelFormatter) items.get_Item(j);
            ColorSpaceUtil b = textItem.prepareApply(context).copy();
            if (b.x > w) {
                w = b.x;
            }

            if (b.y > h) {
                h = b.y;
            }
        }

        // This second reverse restores the original order of the shared items list, so the two
        // reversals must stay paired.
        if (getOwner3().getAxis().isPlotOrderReversed()) {
            items.reverse();
        }

        return new PointF2(w, h);
    }

    /**
     * Leaves the label unchanged when its height is at most half the available height; with 100
     * available, the limit is 50. Otherwise it removes the last character of s repeatedly,
     * measuring a temporary linked child label after each cut and copying its bounds into current.
     * It stops once the height fits or only one character is left, since i stays 1. Finally it
     * marks the label linked and sets its cell value.
     */
    private void trimLabel(AxisLabelFormatter textItem, RenderContext context) {
        String s = textItem.getText();

        ColorSpaceUtil current = textItem.prepareApply(context).copy();
        if (current.y <= (context.getAvailableHeight() / 2.0F)) {
            return;
        }

        int i = 1;
        while ((current.y > (context.getAvailableHeight() / 2.0F)) && (s.length() > i)) {
            s = StringUtil.substring(s, 0, s.length() - 1);
            AxisLabelFormatter tmp = new AxisLabelFormatter(StringUtil.concat(new Object[0]), this);
            tmp.setLinked(true);
            // The temporary label is added as a child only long enough to be measured, then
            // removed on the next line.
            addChild((ShapeTreeNode) tmp);
            tmp.prepareApply(context).copyBoundsTo(current);
            removeChild(tmp);
        }

        textItem.setLinked(true);
        textItem.setCellValue(StringUtil.concat(new Object[0]));
    }

    /**
     * Measures the height of a temporary label built for the end value, then releases it.
     */
    float getLastLabelHeight(RenderContext context) {
        AxisLabelFormatter lastLabel = addItem(Double.valueOf(getOwner3().tickLabelSpacing()));
        float lastLabelHeight = lastLabel.applyPosition(context).getHeight();
        releaseLabel(lastLabel);
        return lastLabelHeight;
    }

    /**
     * Returns the number of intervals the axis length is divided into. When ticks sit on
     * categories and there is no data table, it is the count of base units between end and start,
     * raised to at least 1. In the other case it is that count plus one. For example, 4 units
     * gives 4 intervals in the first case and 5 in the second.
     */
    final int getTickStepCount(int baseUnitScale) {
        int tickStepCount = 0;
        if (!getOwner3().getAxis().getAxisBetweenCategories() && !getOwner3().getChartContext().getChart()
                .hasDataTable()) {
            tickStepCount = AxisLabelLayout
                    .countUnitsBetween(baseUnitScale,
                            TypeHelper.castToInt(Double.valueOf(getOwner3().tickLabelSpacing()), 14),
                            TypeHelper.castToInt(Double.valueOf(getOwner3().minorUnit()), 14),
                            TypeHelper.castToInt(Double.valueOf(getOwner3().tickLabelSpacing()), 14), false);
            // A minimum of 1 keeps the divisor in getTickPositions and getGridPositions from being
            // 0.
            if (tickStepCount == 0) {
                tickStepCount = 1;
            }
        } else {
            tickStepCount = AxisLabelLayout
                    .countUnitsBetween(baseUnitScale,
                            TypeHelper.castToInt(Double.valueOf(getOwner3().tickLabelSpacing()), 14),
                            TypeHelper.castToInt(Double.valueOf(getOwner3().minorUnit()), 14),
                            TypeHelper.castToInt(Double.valueOf(getOwner3().tickLabelSpacing()), 14), false) + 1;
        }
        return tickStepCount;
    }

    /**
     * Returns the end value, moved one base unit further when the axis is between categories or
     * there is a data table, so the extra interval added in getTickStepCount has a value to reach.
     */
    protected final int getMajorStepIndex() {
        int startPos = TypeHelper.castToInt(Double.valueOf(getOwner3().tickLabelSpacing()), 14);
        if ((getOwner3().isAxisBetweenCategories()) || (getOwner3().getChartContext().getChart()
                .hasDataTable())) {
            startPos = AxisLabelLayout.addUnitsToDate(getOwner3().getAxis().getBaseUnitScale(),
                    getOwner3().getAxis().getBaseUnitScale(), 1, startPos, false);
        }

        return startPos;
    }

    @Override
    public float getAxisOffset() {
        return getPositionForValue(computeCrossValue());
    }

    @Override
    public double computeCrossValue() {
        int step = TypeHelper.castToInt(Double.valueOf(getOwner3().minorUnit()), 14);
        int mstart = AxisLabelLayout.getPeriodStart(getOwner3().getAxis().getBaseUnitScale(),
                TypeHelper.castToInt(Float.valueOf(getOwner3().majorUnit()), 13), false);
        if (getOwner3().getAxis().getCrossType() == 1) {
            mstart = getMajorStepIndex();
        }

        if (mstart > getMajorStepIndex()) {
            mstart = getMajorStepIndex();
        } else if (mstart < step) {
            mstart = step;
        }

        getOwner3().setCrossValue((float) mstart);
        return mstart;
    }

    /**
     * When both units are automatic, everything is reset to 1 and the base unit is taken from the
     * axis. When only the minor unit is automatic, the minor unit is halved and truncated, with 0
     * raised to 1: 5 becomes 2 and 1 becomes 1. The spacing then follows autoTickLabelSpacing().
     */
    public final void resetAutoUnits() {
        if (getOwner3().isAutoMajorUnit() && getOwner3().isAutoMinorUnit()) {
            getOwner3().setBaseUnit(getOwner3().getAxis().getBaseUnitScale());
            getOwner3().setTickLabelSpacing(1);
            getOwner3().setMajorUnit(1);
            getOwner3().setMinorUnit(1);

            getOwner3().setAutoMajorUnit(true);
            getOwner3().setAutoMinorUnit(true);
        }

        // This branch cannot run right after the first one, because the first leaves both flags
        // true.
        if (getOwner3().isAutoMajorUnit() == false && getOwner3().isAutoMinorUnit()) {
            getOwner3().setMinorUnit(
                    TypeHelper.castToInt(Double.valueOf(getOwner3().getMinorUnit() / 2.0), 14) == 0 ? 1.0
                            : TypeHelper.castToInt(Double.valueOf(getOwner3().getMinorUnit() / 2.0), 14));
            getOwner3().setAutoMinorUnit(true);
            getOwner3().setTickLabelSpacing(getOwner3().autoTickLabelSpacing());
        }
    }

    /**
     * Picks the primary or secondary category list by axis index and turns each category into an
     * integer key. If the list is empty, or any unselected category has no valid index, the keys
     * and list are replaced by synthetic categories 1 to seriesCount. The smallest and largest
     * keys become the automatic min and max.
     */
    protected final void buildCategoryLabels(RenderContext context) {
        int seriesCount = ChartContext2.getSeriesCount(dataSeries);
        List list =
                (getOwner3().getAxisIndex() == 0 ? getOwner3().getChartContext().getPrimaryCategories() : getOwner3()
                        .getChartContext().getSecondaryCategories());
        boolean needExpand = (list.size() == 0);

        List<Integer> categoryKeys = new List<Integer>();

        for (int k = 0; k < list.size(); k++) {
            CategoryItem curCategory = (CategoryItem) list.get_Item(k);
            if ((curCategory.getValue() != null) && (StringUtil.areEqual(curCategory.getValue().toString(),
                    ""))) {
                // Removing shifts later items down, so k is stepped back to visit the item that
                // moved into this slot.
                list.removeAt(k);
                k--;
                continue;
            }

            int index = AxisScaleCalculator.toCategoryIndex(curCategory.getValue(), false);
            if (index >= 0) {
                categoryKeys.addItem(index);
            } else if (!curCategory.isSelected()) {
                needExpand = true;
                categoryKeys.clear();
                list.clear();
                break;
            }
        }

        if (needExpand) {
            for (int idx = 1; idx <= seriesCount; idx++) {
                list.addItem(new CategoryItem(null, Integer.valueOf(idx)));
                categoryKeys.addItem(idx);
            }
        }

        // Sorting a copy lets the first and last entries serve as minimum and maximum. This needs
        // at least one key.
        List<Integer> sortedKeys = new List<Integer>(categoryKeys);
        sortedKeys.sort();

        if (getOwner3().getAxis().isAutomaticMaxValue()) {
            getOwner3().setMaxValue((double) sortedKeys.get_Item(sortedKeys.size() - 1).intValue());
        }

        if (getOwner3().getAxis().isAutomaticMinValue()) {
            getOwner3().setMinValue((double) sortedKeys.get_Item(0).intValue());
        }

        // For date categories on scale 0, the base scale is chosen from the average days between
        // points, (end date - start date) / (points - 1). For example, 730 days over 3 points
        // gives 365 and scale 3, 90 days over 4 points gives 30 and scale 2, and 10 days over 6
        // points gives 2 and scale 1. An average below 1 leaves scale 0.
        if ((getOwner3().getAxis().hasDateCategories()) && (getOwner3().getAxis().getBaseUnitScale() == 0)) {
            ChartSeriesLayout s = dataSeries.get_Item(0);
            DateTimeValue dtMin = AxisLabelLayout.doubleToDateTime(getOwner3().minorUnit(), false).getDate();
            DateTimeValue dtTick = AxisLabelLayout.doubleToDateTime(getOwner3().tickLabelSpacing(), false).getDate();

            double dateDiff = (float) DateTimeValue.subtract(dtTick, dtMin).getTotalDays() / (s.getPoints().size() - 1);
            if (dateDiff >= 365) {
                getOwner3().getAxis().setBaseUnitScale(3);
            } else if (dateDiff >= 30) {
                getOwner3().getAxis().setBaseUnitScale(2);
            } else if ((dateDiff >= 1) && (getOwner3().getAxis().getBaseUnitScale() == 0)) {
                getOwner3().getAxis().setBaseUnitScale(1);
            }
        }
    }

    protected abstract RenderContext scaleTo(RenderContext ctx, int i);

    /**
     * autoState is a one-element array used as in/out state. In state 1, minor units 1 and 2 give
     * major units 2 and 7; any other value moves to state 2 with base unit and spacing 2 and major
     * unit 1. In state 2, minor units 1 to 3 give major units 2 to 4; any other value moves to
     * state 3 with base 3. State 3 sets major to minor plus 1. Other state values only set the
     * auto flag.
     */
    protected final void advanceStepState(int[] autoState) {
        switch (autoState[0]) {
            case 1:
                if (getOwner3().getMinorUnit() == 1) {
                    getOwner3().setMajorUnit(2);
                } else if (getOwner3().getMinorUnit() == 2) {
                    getOwner3().setMajorUnit(7);
                } else {
                    getOwner3().setMajorUnit(1);
                    autoState[0] = 2;
                    getOwner3().setBaseUnit(2);
                    getOwner3().setTickLabelSpacing(2);
                }
                break;
            case 2:
                if (getOwner3().getMinorUnit() == 1) {
                    getOwner3().setMajorUnit(2);
                } else if (getOwner3().getMinorUnit() == 2) {
                    getOwner3().setMajorUnit(3);
                } else if (getOwner3().getMinorUnit() == 3) {
                    getOwner3().setMajorUnit(4);
                } else {
                    getOwner3().setMajorUnit(1);
                    autoState[0] = 3;
                    getOwner3().setBaseUnit(3);
                    getOwner3().setTickLabelSpacing(3);
                }
                break;
            case 3:
                getOwner3().setMajorUnit(getOwner3().getMinorUnit() + 1);
                break;
        }

        getOwner3().setAutoMajorUnit(true);
    }

    /**
     * On scale 1, the day span picks the units. Up to 2 days gives major = days. 3 to 7 days gives
     * major 7. 8 to 14 days gives major 14 with minor 7. 15 to 30 days switches to base unit 2
     * with major 1. 31 to 360 days gives major ceil(days/30), so 95 gives 4. Larger spans give
     * major ceil(days/360), so 400 gives 2. On other scales the value is used directly as the
     * major unit.
     */
    protected final void setUnitsForDays(int days) {
        if (getOwner3().getAxis().getBaseUnitScale() == 1) {
            if (days <= 2) {
                getOwner3().setMajorUnit(days);
                getOwner3().setMinorUnit(1);
                getOwner3().setBaseUnit(getOwner3().getAxis().getBaseUnitScale());
                // Here the spacing is set to the scale value itself, keeping it equal to the base
                // unit.
                getOwner3().setTickLabelSpacing(getOwner3().getAxis().getBaseUnitScale());
            } else if (days > 2 && days <= 7) {
                getOwner3().setMajorUnit(7);
                getOwner3().setMinorUnit(1);
                getOwner3().setBaseUnit(getOwner3().getAxis().getBaseUnitScale());
                getOwner3().setTickLabelSpacing(getOwner3().getAxis().getBaseUnitScale());
            } else if (days > 7 && days <= 14) {
                getOwner3().setMajorUnit(14);
                getOwner3().setMinorUnit(7);
                getOwner3().setBaseUnit(getOwner3().getAxis().getBaseUnitScale());
                getOwner3().setTickLabelSpacing(getOwner3().getAxis().getBaseUnitScale());
            } else if (days > 14 && days <= 30) {
                getOwner3().setMajorUnit(1);
                getOwner3().setMinorUnit(1);
                getOwner3().setBaseUnit(2);
                getOwner3().setTickLabelSpacing(2);
            } else if (days > 30 && days <= 360) {
                // days / 30.0F is a float division, so the ceiling rounds up any partial month.
                getOwner3().setMajorUnit(MathFunctions.ceiling((double) (days / 30.0F)));
                getOwner3().setMinorUnit(
                        TypeHelper.castToInt(Double.valueOf(getOwner3().getMinorUnit() / 2.0), 14) == 0 ? 1.0
                                : TypeHelper.castToInt(Double.valueOf(getOwner3().getMinorUnit() / 2.0), 14));
                getOwner3().setBaseUnit(2);
                getOwner3().setTickLabelSpacing(2);
            } else {
                // Whole-number ceiling: 720 gives 2 and 721 gives 3.
                getOwner3().setMajorUnit(days % 360 == 0 ? days / 360 : days / 360 + 1);
                getOwner3().setMinorUnit(
                        TypeHelper.castToInt(Double.valueOf(getOwner3().getMinorUnit() / 2.0), 14) == 0 ? 1.0
                                : TypeHelper.castToInt(Double.valueOf(getOwner3().getMinorUnit() / 2.0), 14));
                getOwner3().setBaseUnit(3);
                getOwner3().setTickLabelSpacing(3);
            }
        } else if (getOwner3().getAxis().getBaseUnitScale() == 2) {
            getOwner3().setMajorUnit(days);
            getOwner3().setMinorUnit(
                    TypeHelper.castToInt(Double.valueOf(getOwner3().getMinorUnit() / 2.0), 14) == 0 ? 1.0
                            : TypeHelper.castToInt(Double.valueOf(getOwner3().getMinorUnit() / 2.0), 14));
            getOwner3().setBaseUnit(2);
            getOwner3().setTickLabelSpacing(2);
        } else {
            getOwner3().setMajorUnit(days);
            getOwner3().setMinorUnit(
                    TypeHelper.castToInt(Double.valueOf(getOwner3().getMinorUnit() / 2.0), 14) == 0 ? 1.0
                            : TypeHelper.castToInt(Double.valueOf(getOwner3().getMinorUnit() / 2.0), 14));
            getOwner3().setBaseUnit(3);
            getOwner3().setTickLabelSpacing(3);
        }

        getOwner3().setAutoMajorUnit(true);
        getOwner3().setAutoMinorUnit(true);
    }

    /**
     * Chooses the major unit and base unit from a minimum span min in axis base units and always
     * marks the major unit automatic. On scale 1, a tickMarkType above the scale, or equal to 3
     * for spans of 8 days or more, takes over as base unit and keeps the major unit. Otherwise the
     * same day thresholds as setUnitsForDays apply, except that 31 to 360 days switches to years
     * when the minor unit exceeds 2.
     */
    protected final void setUnitsForMinimum(int min) {
        if (getOwner3().getAxis().getBaseUnitScale() == 1) {
            if (min <= 2) {
                if (getOwner3().tickMarkType() > getOwner3().getAxis().getBaseUnitScale()) {
                    getOwner3().setBaseUnit(getOwner3().tickMarkType());
                    getOwner3().setMajorUnit(getOwner3().getMajorUnit());
                } else {
                    getOwner3().setBaseUnit(getOwner3().getAxis().getBaseUnitScale());
                    getOwner3().setMajorUnit(min);
                    if (getOwner3().getMinorUnit() < getOwner3().getMajorUnit()) {
                        getOwner3().setMajorUnit(getOwner3().getMajorUnit());
                    }
                }
            } else if (min > 2 && min <= 7) {
                if (getOwner3().tickMarkType() > getOwner3().getAxis().getBaseUnitScale()) {
                    getOwner3().setBaseUnit(getOwner3().tickMarkType());
                    getOwner3().setMajorUnit(getOwner3().getMajorUnit());
                } else {
                    getOwner3().setBaseUnit(getOwner3().getAxis().getBaseUnitScale());
                    getOwner3().setMajorUnit(7);
                    if (getOwner3().getMinorUnit() < getOwner3().getMajorUnit()) {
                        getOwner3().setMajorUnit(getOwner3().getMajorUnit());
                    }
                }
            } else if (min > 7 && min <= 30) {
                if (getOwner3().tickMarkType() == 3) {
                    getOwner3().setBaseUnit(getOwner3().tickMarkType());
                    getOwner3().setMajorUnit(getOwner3().getMajorUnit());
                } else {
                    getOwner3().setBaseUnit(2);
                    getOwner3().setMajorUnit(1);
                    if (getOwner3().getMinorUnit() < getOwner3().getMajorUnit() && getOwner3()
                            .tickMarkType() == 2) {
                        getOwner3().setMajorUnit(getOwner3().getMajorUnit());
                    }
                }
            } else if (min > 30 && min <= 360) {
                if (getOwner3().tickMarkType() == 3) {
                    getOwner3().setBaseUnit(getOwner3().tickMarkType());
                    getOwner3().setMajorUnit(getOwner3().getMajorUnit());
                } else {
                    getOwner3().setBaseUnit(2);
                    // Ceiling of min/30 months: 61 gives 3 and 60 gives 2.
                    getOwner3().setMajorUnit(min % 30 == 0 ? min / 30 : min / 30 + 1);
                    if (getOwner3().getMinorUnit() > 2) {
                        getOwner3().setBaseUnit(3);
                        getOwner3().setMajorUnit(1);
                    }
                    if (getOwner3().getMinorUnit() < getOwner3().getMajorUnit() && getOwner3()
                            .tickMarkType() == 2) {
                        getOwner3().setMajorUnit(getOwner3().getMajorUnit());
                    }
                }
            } else {
                getOwner3().setMajorUnit(min % 360 == 0 ? min / 360 : min / 360 + 1);
                getOwner3().setBaseUnit(3);
                if (getOwner3().getMinorUnit() < getOwner3().getMajorUnit() && getOwner3()
                        .tickMarkType() == 3) {
                    getOwner3().setMajorUnit(getOwner3().getMajorUnit());
                }
            }
        } else if (getOwner3().getAxis().getBaseUnitScale() == 2) {
            // On the month scale, under 12 months with tickMarkType 2 keeps the larger of the
            // current major unit and min. Any other tickMarkType switches the base unit to years
            // and keeps the major unit.
            if (min < 12) {
                if (getOwner3().tickMarkType() == 2) {
                    if (getOwner3().getMajorUnit() <= min) {
                        getOwner3().setMajorUnit(min);
                        getOwner3().setBaseUnit(2);
                    } else {
                        getOwner3().setMajorUnit(getOwner3().getMajorUnit());
                        getOwner3().setBaseUnit(2);
                    }
                } else {
                    getOwner3().setMajorUnit(getOwner3().getMajorUnit());
                    getOwner3().setBaseUnit(3);
                }
            } else {
                // Converts months to whole years rounded up, so 13 gives 2 and 24 gives 2. This
                // reuses min for the rest of the method.
                min = min % 12 == 0 ? min / 12 : min / 12 + 1;
                if (getOwner3().tickMarkType() == 2) {
                    getOwner3().setMajorUnit(min);
                    getOwner3().setBaseUnit(3);
                } else {
                    if (getOwner3().getMajorUnit() <= min) {
                        getOwner3().setMajorUnit(min);
                        getOwner3().setBaseUnit(3);
                    } else {
                        getOwner3().setMajorUnit(getOwner3().getMajorUnit());
                        getOwner3().setBaseUnit(3);
                    }
                }
            }
        } else {
            // On any other scale the major unit becomes the larger of itself and min, in years.
            if (getOwner3().getMajorUnit() <= min) {
                getOwner3().setMajorUnit(min);
            } else {
                getOwner3().setMajorUnit(getOwner3().getMajorUnit());
            }
            getOwner3().setBaseUnit(3);
        }

        getOwner3().setAutoMajorUnit(true);
    }

    static double toDouble(Object o) {
        if (o == null) {
            return Double.NaN;
        } else if (TypeHelper.isInstance(o, String.class)) {
            String s = o.toString();
            if ("".equals(s)) {
                return Double.NaN;
            }
            double[] parsed = {0};
            boolean isNumber = DoubleParser.tryParse(s, 111, CultureHelper.getInvariantCulture(),
                    parsed);
            return isNumber ? parsed[0]
                    : Double.NaN;
        } else if (TypeHelper.isInstance(o, Double.class) ||
                TypeHelper.isInstance(o, Integer.class) ||
                TypeHelper.isInstance(o, Boolean.class)) {
            return ConvertUtil.toDoubleValue(o);
        } else if (TypeHelper.isInstance(o, DateTimeValue.class)) {
            return
                    MathUtil
                            .toOADate(TypeHelper.castTo(o, DateTimeValue.class).getDate().getDate(), false);
        } else {
            try {
                return ConvertUtil.toDouble(o);
            } catch (RuntimeException e) {
                ExceptionHandler.handle(e);
            }
        }
        return Double.NaN;
    }

    @Override
    public List<Float> getTickPositions() {
        List<Float> ticks = new List<Float>();
        float position = 0;

        final int stepCount = getTickStepCount(getOwner3().getAxis().getBaseUnitScale());

        float axisLength = isCrossingValueAxis() ? getAxisHeight()
                : getAxisWidth();

        double ticklen = (double) axisLength / stepCount;
        position = getOwner3().getAxis().isPlotOrderReversed() ? axisLength : 0;
        float frameSize = getOwner3().getAxis().isPlotOrderReversed() ? axisLength : getStartOffset();
        for (int i = 0; i < items.size(); i++) {
            // v is the item's isEffectivelyVisible() result converted to int, and the gap below is
            // measured from it.
            int v = ConvertUtil.toInt32(items.get_Item(i).isEffectivelyVisible());

            if (getOwner3().getAxis().isPlotOrderReversed()) {
                frameSize -= position;
            } else {
                frameSize += position;
            }

            int labelV = AxisLabelLayout
                    .addUnitsToDate(getOwner3().getAxis().getBaseUnitScale(),
                            getOwner3().autoTickLabelSpacing(),
                            TypeHelper.castToInt(Double.valueOf(getOwner3().getMinorUnit()), 14), v, false);
            // The gap computed here is applied to the next tick, not this one, because frameSize
            // was already moved at the top of the iteration.
            position = (float) (ticklen * (AxisLabelLayout
                    .countUnitsBetween(getOwner3().getAxis().getBaseUnitScale(),
                            labelV, v,
                            TypeHelper.castToInt(Double.valueOf(getOwner3().tickLabelSpacing()), 14), false)));

            ticks.addItem(frameSize);
        }

        return ticks;
    }

    @Override
    public List<Float> getGridPositions() {
        List<Float> ticks = new List<Float>();
        float position = 0;

        int stepCount = getTickStepCount(getOwner3().getAxis().getBaseUnitScale());

        float axisLength = isCrossingValueAxis() ? getAxisHeight()
                : getAxisWidth();

        double ticklen = (double) axisLength / stepCount;

        position = getOwner3().getAxis().isPlotOrderReversed() ? axisLength : 0;

        int minPrevValue = TypeHelper.castToInt(Double.valueOf(getOwner3().minorUnit()), 14);
        int minValue =
                AxisLabelLayout.addUnitsToDate(
                        getOwner3().getAxis().getBaseUnitScale(), getOwner3().autoTickLabelSpacing(),
                        TypeHelper.castToInt(Double.valueOf(getOwner3().getMinorUnit()), 14),
                        TypeHelper.castToInt(Double.valueOf(getOwner3().minorUnit()), 14), false);

        do {
            int majorValue =
                    AxisLabelLayout.addUnitsToDate(
                            getOwner3().getAxis().getBaseUnitScale(), getOwner3().tickMarkType(),
                            TypeHelper.castToInt(Double.valueOf(getOwner3().getMajorUnit()), 14), minPrevValue,
                            false);
            boolean minorstep = true;
            // A major value equal to the pending minor value is not recorded, and minValue moves
            // one minor step on so the comparison keeps pace with the walk.
            if (majorValue == minValue) {
                minorstep = false;
                minValue =
                        AxisLabelLayout.addUnitsToDate(
                                getOwner3().getAxis().getBaseUnitScale(),
                                getOwner3().autoTickLabelSpacing(),
                                TypeHelper.castToInt(Double.valueOf(getOwner3().getMinorUnit()), 14),
                                minValue, false);
            }

            // If the major value is still at or past minValue, minValue is advanced once more. It
            // moves at most one extra step per iteration.
            if (majorValue >= minValue) {
                minValue =
                        AxisLabelLayout
                                .addUnitsToDate(getOwner3().getAxis().getBaseUnitScale(),
                                        getOwner3().autoTickLabelSpacing(),
                                        TypeHelper.castToInt(Double.valueOf(getOwner3().getMinorUnit()), 14),
                                        minValue, false);
            }

            float step =
                    (float) (ticklen *
                            (AxisLabelLayout.countUnitsBetween(getOwner3().getAxis().getBaseUnitScale(),
                                    majorValue, minPrevValue,
                                    TypeHelper.castToInt(Double.valueOf(getOwner3().tickLabelSpacing()), 14),
                                    false)));

            if (getOwner3().getAxis().isPlotOrderReversed()) {
                position -= step;
            } else {
                position += step;
            }

            if (minorstep && position >= 0 && position <= axisLength) {
                ticks.addItem(position);
            }
            // The next major value is measured from this one, so the step sizes chain from the
            // start.
            minPrevValue = majorValue;
            if (!(position >= 0 && position <= axisLength)) {
                break;
            }
        } while (true);

        return ticks;
    }

    @Override
    protected void applySettings() {
        getOwner3().getAxis().updateMajorUnit(getOwner3().getMinorUnit());
        getOwner3().getAxis().updateMinorUnit(getOwner3().getMajorUnit());
        getOwner3().getAxis().updateMajorUnitScale(getOwner3().autoTickLabelSpacing());
        getOwner3().getAxis().updateMinorUnitScale(getOwner3().tickMarkType());
    }
}
