/*
 * Lays out a vertical value axis. layoutElements regenerates the labels, reverses them for
 * reversed plot order, reserves space and sets start, length and spacing from the computed bounds.
 * It then derives the edge offsets from the first and last labels. computeScale checks whether the
 * label lines fit the available height and, if not, coarsens the major unit and recurses.
 * positionLabels centres each label on the coordinate that toCoordinate gives for its value. All
 * of these share the inherited points, minValue, maxValue, scaleValue and offset fields.
 */
package com.aspose.slides;

import com.aspose.slides.internal.conversion.Operators;
import com.aspose.slides.internal.drawing.LayoutRect;
import com.aspose.slides.ms.System.MathHelper;

class ValueAxisLayout2 extends AxisScale {
    ValueAxisLayout2(AxisFormatter f) {
        super(f);
    }

    @Override
    protected void layoutElements(LabelOptions o) {
        // Clearing first stops repeated layout passes from piling up labels.
        clearPoints();
        generateLabels(o);

        if (getFormatter().getAxis().isPlotOrderReversed()) {
            points.reverse();
        }

        reserveSpace();
        LayoutRect q = computeBounds(o).getBounds();
        setStart(q.getY() + getDataOffset());
        setLength(o.getHeight());
        setSpacing(q.getHeight());
        // Must run after the points are filled, since it indexes the first and last label.
        computeEdgeOffsets(o);
    }

    @Override
    protected void positionLabels(LabelOptions o) {
        for (int i = 0; i < points.size(); i++) {
            AxisLabelFormatter s = points.get_Item(i);
            // The label's value is unboxed from getSortedDescendants. Subtracting half the height
            // centres the label on that value's coordinate.
            float coord = toCoordinate(Operators.unbox(s.getSortedDescendants(), double.class).doubleValue()) - s.getHeight() / 2.0F;
            // With tick label spacing 1, the label's right edge sits dataOffset in from the plot
            // width. Otherwise its left edge sits at dataOffset.
            s.setPosition(getTickLabelSpacing() == 1 ? (getPlotWidth() - getDataOffset() - s.getWidth()) : getDataOffset());
            s.setCoordinate(coord);
        }

        // Children are flagged for update only after every label has its position.
        ChartElement[] elements = this.getChildren();
        for (ChartElement element : elements) {
            element.markForUpdate();
        }
    }

    @Override
    protected void computeScale(LabelOptions o) {
        LabelSize innerSize = Operators.castAs(this.getParent().getParent(), ChartLayoutContainer.class).computeInnerRect(new LabelOptions(
            getFormatter().getChartContext().getWidth(), getFormatter().getChartContext().getHeight()));

        boolean isAutoCalculated = Operators.castAs(
            getFormatter().getChartContext().getChart().getPlotArea(),
            ChartPlotArea.class).isLocationAutocalculated();

        // e is the height budget, equal to the inner offset Y plus 2.
        double e = innerSize.getOffsetY() + 2.0F;
        // For a manually placed plot area with layout target type 1, the budget becomes the full
        // chart height.
        if (!isAutoCalculated && getFormatter().getChartContext().getChart().getPlotArea().getLayoutTargetType() == 1) {
            e = this.getFormatter().getChartContext().getChart().getHeight();
        }

        // The radar test uses only the first series. The budget is half the larger plot-area
        // offset when placed manually, and 0.6 of the larger inner offset when placed
        // automatically.
        if (ChartTypeCharacterizer.isChartTypeRadar(series.get_Item(0).getChartGroup().getType())) {
            if (!isAutoCalculated) {
                LabelSize plotAreaSize = Operators.castAs(this.getParent().getParent(),
                    ChartLayoutContainer.class).computePlotAreaRect(o);

                e = MathHelper.max(plotAreaSize.getOffsetX(), plotAreaSize.getOffsetY()) * 0.5F;
            } else {
                e = MathHelper.max(innerSize.getOffsetX(), innerSize.getOffsetY()) * 0.6F;
            }
        }

        int emHeight = getFormatter().getTextFormat().getFontFamily().getEmHeight(0);
        int lineSpacing = getFormatter().getTextFormat().getFontFamily().getLineSpacing(0);

        // height of one label line
        float f = getFormatter().getTextFormat().getSize() * lineSpacing / emHeight;

        // d is the height needed. For example, size 10 with a spacing-to-em ratio of 1.2 gives f =
        // 12, so six labels need 7 × 12 = 84.
        double d = (points.size() + 1) * f;
        // An axis scaled automatically at both ends, crossing zero with exactly 11 labels, counts
        // 11 lines instead of 12.
        if (getFormatter().getAxis().isAutomaticMaxValue() && getFormatter().getAxis().isAutomaticMinValue() && minValue < 0 &&
            maxValue > 0 && points.size() == 11) {
            d = points.size() * f;
        }

        // The label limit is 12 when the range crosses zero and 11 otherwise. Large charts shrink
        // d by 0.55 and allow up to 21 labels.
        int maxLabels = minValue < 0 && maxValue > 0 ? 12 : 11;
        if (isLargeChart()) {
            d *= 0.55F;
            maxLabels = 21;
        }

        // labels do not fit: coarsen the scale and lay out again
        if ((d > e || points.size() > maxLabels) && getFormatter().isAutoMajorUnit() && points.size() > 2 &&
            (!(points.size() == 3 && Operators.unbox(points.get_Item(0).getSortedDescendants(), double.class).doubleValue() > 0 &&
               Operators.unbox(points.get_Item(2).getSortedDescendants(), double.class).doubleValue() < 0))) {
            // Only applies with an automatic major unit and more than two labels; three labels
            // with the first above 0 and the third below 0 are excluded. The one-element arrays
            // let computeNiceScale write back its result. That result is multiplied by 10 before
            // the bounds are rebuilt and the method recurses. The recursion ends once the
            // condition above fails.
            double[] scale = {scaleValue};
            double[] spacing = {0};

            ObjectTypeHelper.computeNiceScale(scale[0], scale, spacing, getFormatter());
            scaleValue = scale[0];
            scaleValue *= 10.0;
            updateBounds();
            computeScale(o);
        }

        // minValue and maxValue are reset to the smaller and larger of the first and last label
        // values, whatever the plot order.
        if (points.size() >= 2) {
            minValue = MathHelper.min(Operators.unbox(points.get_Item(0).getSortedDescendants(), double.class).doubleValue(),
                Operators.unbox(points.get_Item(points.size() - 1).getSortedDescendants(), double.class).doubleValue());
            maxValue = MathHelper.max(Operators.unbox(points.get_Item(0).getSortedDescendants(), double.class).doubleValue(),
                Operators.unbox(points.get_Item(points.size() - 1).getSortedDescendants(), double.class).doubleValue());

            if (getFormatter().isAutoMinorUnit()) {
                // The automatic minor unit is one fifth of scaleValue or of the major unit, so a
                // major unit of 20 gives 4.
                getFormatter().setMinorUnit(getFormatter().isAutoMajorUnit() ? (scaleValue / 5) : (getFormatter().getMajorUnit() / 5));
            }
        }
    }

    @Override
    protected void computeEdgeOffsets(LabelOptions o) {
        // On a hidden axis the offsets keep their previous values.
        if (!isVisible2()) {
            return;
        }

        // For angles that are neither 0 nor a multiple of 90, half heights are read once with the
        // angle set to 90 and again after the original angle is restored. Each offset keeps the
        // smaller of its two readings.
        if (getFormatter().getRotationAngle2() != 0 && getFormatter().getRotationAngle2() % 90 != 0) {
            int hor_l = getFormatter().getRotationAngle2();
            getFormatter().setRotationAngle(90);

            float off = 0;
            float top = 0;
            if (getFormatter().getAxis().isPlotOrderReversed()) {
                off = points.get_Item(0).getHeight() / 2.0F;
                top = points.get_Item(points.size() - 1).getHeight() / 2.0F;
            } else {
                off = points.get_Item(points.size() - 1).getHeight() / 2.0F;
                top = points.get_Item(0).getHeight() / 2.0F;
            }

            getFormatter().setRotationAngle(hor_l);

            if (getFormatter().getAxis().isPlotOrderReversed()) {
                topOffset = points.get_Item(0).getHeight() / 2.0F;
                bottomOffset = points.get_Item(points.size() - 1).getHeight() / 2.0F;
            } else {
                topOffset = points.get_Item(points.size() - 1).getHeight() / 2.0F;
                bottomOffset = points.get_Item(0).getHeight() / 2.0F;
            }

            if (topOffset > off) {
                topOffset = off;
            }

            if (bottomOffset > top) {
                bottomOffset = top;
            }
        } else {
            // Without reversal, the top offset comes from the last label and the bottom offset
            // from the first.
            if (getFormatter().getAxis().isPlotOrderReversed()) {
                topOffset = points.get_Item(0).getHeight() / 2.0F;
                bottomOffset = points.get_Item(points.size() - 1).getHeight() / 2.0F;
            } else {
                topOffset = points.get_Item(points.size() - 1).getHeight() / 2.0F;
                bottomOffset = points.get_Item(0).getHeight() / 2.0F;
            }
        }

        // When the plot area is placed automatically, each offset drops by 8 and is floored at 0,
        // so 11 becomes 3 and 5 becomes 0.
        if (Operators.castAs(
            getFormatter().getChartContext().getChart().getPlotArea(),
            ChartPlotArea.class).isLocationAutocalculated()) {
            float f;
            bottomOffset = bottomOffset >= 8.0F ? f = bottomOffset - 8.0F : 0.0F;
            topOffset = topOffset >= 8.0F ? f = topOffset - 8.0F : 0.0F;
        }
    }

    @Override
    protected void refresh() {
        updateRange();
    }

    @Override
    float toCoordinate(double value) {
        // The local names are swapped: minVal holds maxValue.
        double minVal = maxValue;
        double maxVal = minValue;

        float x = 0;
        // Without reversal, maxValue maps to 0 and minValue to the full height. With min 0, max
        // 100 and height 200, the value 25 gives 150, or 50 when reversed.
        if (!getFormatter().getAxis().isPlotOrderReversed()) {
            x = (float) ((minVal - value) / (minVal - maxVal) * getHeight2());
        } else {
            x = (float) ((value - maxVal) / (minVal - maxVal) * getHeight2());
        }

        return x;
    }

    @Override
    public LayoutRect getLayout() {
        return getLayoutBounds();
    }
}
