/*
 * Lays out the 3D plot box for a chart and writes it into the shared ChartContext2. The box is the
 * left edge, the bottom y (stored as "top"), width, height, depth, projected offsets and shrink
 * scale. layoutDataPoints is the entry point: it routes stacked charts to layoutStackedPoints and
 * the rest to layoutClusteredPoints. Both derive a slot count from the categories or axis units,
 * scale the frame for rotation and perspective, and fit the projected box back into the frame.
 * They then fill the data point and point bounds, and finally place the front and back wall strips
 * from those same values.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.ms.System.MathHelper;

/**
 * Handles layout of data points for 3D charts.
 */
class Chart3DPointLayout {

    /**
     * Chart types 27 and 30 leave the context untouched. The inverted flag is passed through to
     * the chosen routine, where it swaps which wall gets each face layout.
     */
    static void layoutDataPoints(ChartContext2 ctx, boolean inverted, Rectangle2 frame) {
        if (isExcludedChartType(ctx.getChart().getType())) {
            return;
        }
        if (ChartHelper.isStacked(ctx.getChart())) {
            layoutStackedPoints(ctx, inverted, frame.getRectangle());
        } else {
            layoutClusteredPoints(ctx, inverted, frame.getRectangle());
        }
    }

    /**
     * Depth per slot comes from the frame width, or the height when inverted, divided by the
     * number of slots. With baseUnit 4, three series, gap width 1.5 and gap depth 1.5 that is
     * (3+1.5)*4/2.5 = 7.2 slots. Fixed-slot charts use 4/3 instead. This method reads series 0, so
     * the series collection must not be empty.
     */
    private static void layoutClusteredPoints(ChartContext2 ctx, boolean inverted, Rectangle2 frame) {
        if (isExcludedChartType(ctx.getChart().getType())) {
            return;
        }
        int chartType = ctx.getChart().getType();
        IRotation3D rotation = ctx.getChart().getRotation3D();

        // Masking to the low 16 bits makes the percentage unsigned before it becomes a fraction.
        // For example, 100 becomes 1.0.
        float depthPercent = (float) (rotation.getDepthPercents() & 0xffff) / 100f;
        float gapDepth = (float) (ctx.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff) / 100f;
        float gapWidth = (float) (ctx.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xffff) / 100f;

        int categoryCount = ChartContext2.countCategories(ctx.getSeries());
        int categoryAxisType = ctx.getAxisFormatter().getAxis().getCategoryAxisType();

        // For category axis type 1 the slot count is built from the axis range. It is the base
        // unit, or the unit count between the axis minimum and maximum plus one. For any other
        // type it is the category count, or only the visible categories for the alternate layout
        // types.
        int baseUnit;
        if (categoryAxisType != 1) {
            baseUnit = isAlternateLayoutType(chartType)
                    ? AxisFormatter.countVisibleItems(ctx.getAxisFormatter(), categoryCount)
                    : categoryCount;
        } else {
            baseUnit = isAlternateLayoutType(chartType)
                    ? ctx.getAxisFormatter().getBaseUnit()
                    : AxisLabelLayout.countUnitsBetween(
                        ctx.getAxisFormatter().getAxis().getBaseUnitScale(),
                        com.aspose.slides.internal.conversion.TypeHelper.toInt(Double.valueOf(ctx.getAxisFormatter().getMinimum()), 14),
                        com.aspose.slides.internal.conversion.TypeHelper.toInt(Double.valueOf(ctx.getAxisFormatter().getMaximum()), 14),
                        com.aspose.slides.internal.conversion.TypeHelper.toInt(Double.valueOf(ctx.getAxisFormatter().getMinimum()), 14), false) + 1;
        }

        // Depth-bar types count as a single series, so every series shares one slot.
        int seriesCount = isDepthBarType(chartType) ? 1 : ctx.getSeries().size();
        float scaledGapDepth = ChartHelper.usesFixedSlotWidth(ctx.getChart())
                ? (float) baseUnit / (float) seriesCount
                : ((float) seriesCount + gapWidth) * (float) baseUnit / (1.0f + gapDepth);

        // A height of 0.67 is used for single-series charts of the listed types. Types 6 and 25
        // with more series get 0.7. The rest keep the full frame height.
        float heightScale = 1.0f;
        if (ctx.getSeries().size() == 1 && (chartType == 6 || chartType == 14 || chartType == 10 || chartType == 18 || chartType == 25)) {
            heightScale = 0.67f;
        } else if (chartType == 6 || chartType == 25) {
            heightScale = 0.7f;
        }

        // rotX takes the Y rotation and rotY takes the X rotation. The Y rotation is masked to an
        // unsigned 16-bit value, so a negative value would become a very large angle.
        float rotX = (float) (rotation.getRotationY() & 0xffff);
        float rotY = rotation.getRotationX();
        float scaledWidth = frame.getWidth();
        float scaledHeight = frame.getHeight() * heightScale;

        // Rotated, non-right-angle views with a combined tilt of at least 10 degrees are shrunk.
        // Type 6 also shrinks its width, and the listed types divide both sides by a perspective
        // factor. For example, perspective 30 gives 1 + 30/200 = 1.15.
        if (!rotation.getRightAngleAxes() && MathHelper.abs(rotX) + MathHelper.abs(rotY) >= 10.0f) {
            if (chartType == 6) {
                scaledHeight = frame.getHeight() * heightScale;
                scaledWidth = frame.getWidth() * heightScale;
            }
            if (chartType == 3 || chartType == 4 || chartType == 5 || chartType == 33 || chartType == 36 || chartType == 37) {
                float perspectiveScale = 1.0f + (float) (rotation.getPerspective() & 0xff) / 200.0f;
                scaledWidth /= perspectiveScale;
                scaledHeight /= perspectiveScale;
            }
        }

        float baseOffsetX = !inverted ? scaledWidth / scaledGapDepth : scaledHeight / scaledGapDepth;
        double rotRadX = MathHelper.sin((double) rotX * 3.141592653589793d / 180.0d);
        double rotRadY = MathHelper.sin((double) rotY * 3.141592653589793d / 180.0d);
        // The sines were already computed above and are recomputed here. Non-right-angle views
        // halve them for types 6 and 25 and double them for types 3, 5 and 33, which changes how
        // far the back face is projected.
        if (!rotation.getRightAngleAxes()) {
            rotRadX = MathHelper.sin((double) rotX * 3.141592653589793d / 180.0d);
            rotRadY = MathHelper.sin((double) rotY * 3.141592653589793d / 180.0d);
            if (chartType != 3 && chartType != 33 && chartType != 5) {
                if (chartType == 6 || chartType == 25) {
                    rotRadX = MathHelper.sin((double) rotX * 3.141592653589793d / 180.0d) / 2.0d;
                    rotRadY = MathHelper.sin((double) rotY * 3.141592653589793d / 180.0d) / 2.0d;
                }
            } else {
                rotRadX = MathHelper.sin((double) rotX * 3.141592653589793d / 180.0d) * 2.0d;
                rotRadY = MathHelper.sin((double) rotY * 3.141592653589793d / 180.0d) * 2.0d;
            }
        }

        // Projected depth offset is the sine of the angle times the slot depth times the depth
        // fraction. For example, sin 20° ≈ 0.342 × 7.2 × 1.0 ≈ 2.46.
        float offsetX = (float) (rotRadX * (baseOffsetX * depthPercent));
        float offsetY = (float) (rotRadY * (baseOffsetX * depthPercent));
        // Scale is the larger overflow ratio of the box plus its projected offset against the
        // frame, and never less than 1. For example, width 400 with offset 50 gives (400+50-2)/400
        // = 1.12, so the box is divided by 1.12 to fit.
        float scale = MathHelper.max(MathHelper.max((scaledWidth + MathHelper.abs(offsetX) - 2.0f) / frame.getWidth(), (scaledHeight + MathHelper.abs(offsetY) - 2.0f) / frame.getHeight()), 1.0f);

        scaledWidth = scaledWidth / scale;
        scaledHeight = scaledHeight / scale;
        // The sign of each offset, -1, 0 or 1, shifts the box by 4 units toward the side the depth
        // projects to.
        float outlineOffsetH = MathHelper.sign(offsetX);
        float outlineOffsetV = MathHelper.sign(offsetY);

        // "top" holds the lower y edge of the box, because the bounds below use top - height as
        // the minimum y and top as the maximum y.
        float left;
        float top;
        if (ctx.getChart().getRotation3D().getRightAngleAxes()) {
            left = frame.getLeft() + ((((frame.getWidth() - scaledWidth) + (offsetX / scale)) - (4.0f * outlineOffsetH)) / 2.0f);
            top = frame.getTop() + scaledHeight + (((frame.getHeight() - scaledHeight) - (offsetY / scale)) + (4.0f * outlineOffsetV)) / 2.0f;
        } else {
            // Types 6, 36, 37, 5 and 25, and charts with a data table, center the box after
            // subtracting the horizontal offset. Only type 6 also moves its base down by the
            // vertical offset.
            if (ctx.getChart().hasDataTable() || chartType == 6 || chartType == 37 || chartType == 36 || chartType == 5 || chartType == 25) {
                left = frame.getLeft() + (((frame.getWidth() - scaledWidth) - offsetX) - (4.0f * outlineOffsetH)) / 2.0f;
                if (chartType == 6) {
                    top = frame.getTop() + scaledHeight + ((frame.getHeight() - scaledHeight) / 2.0f) + offsetY;
                } else {
                    top = frame.getTop() + scaledHeight + ((frame.getHeight() - scaledHeight) / 2.0f);
                }
            } else {
                left = frame.getLeft() + ((frame.getWidth() - scaledWidth) / 2.0f);
                top = frame.getTop() + scaledHeight + (((frame.getHeight() - scaledHeight) + (offsetY / scale)) + (4.0f * outlineOffsetV)) / 2.0f;
            }
        }

        // The data point keeps depth and offsets divided by scale, so they match the shrunken
        // width and height.
        ctx.getDataPoint().setLeft(left);
        ctx.getDataPoint().setTop(top);
        ctx.getDataPoint().setWidth(scaledWidth);
        ctx.getDataPoint().setHeight(scaledHeight);
        ctx.getDataPoint().setDepth(baseOffsetX / scale);
        ctx.getDataPoint().setOffsetX(offsetX / scale);
        ctx.getDataPoint().setOffsetY(offsetY / scale);
        ctx.getDataPoint().setScale(scale);

        // Point bounds repeat the face rectangle with zero depth and store it as min/max corners.
        ctx.getPointBounds().setLeft(left);
        ctx.getPointBounds().setTop(top);
        ctx.getPointBounds().setWidth(scaledWidth);
        ctx.getPointBounds().setHeight(scaledHeight);
        ctx.getPointBounds().setDepth(0.0f);
        ctx.getPointBounds().setMinX(left);
        ctx.getPointBounds().setMinY(top - scaledHeight);
        ctx.getPointBounds().setMaxX(left + scaledWidth);
        ctx.getPointBounds().setMaxY(top);

        // The wall depth is read back from the data point after it has been stored, so the order
        // of these steps matters. It is the stored Y offset times the depth fraction divided by (1
        // + gap depth); adding the gap share back multiplies that by (1 + gap depth) again.
        float wallDepth = (ctx.getDataPoint().getOffsetY() * depthPercent) / (1.0f + gapDepth);
        float wallOffset = wallDepth + (wallDepth * gapDepth);

        // When inverted, the back wall takes the front-face layout and the front wall takes the
        // back-face layout.
        if (!inverted) {
            applyFrontFaceLayout(ctx.getFrontWall(), rotX, rotY, left, top, scaledHeight, scaledWidth, wallOffset);
            applyBackFaceLayout(ctx.getBackWall(), rotX, rotY, left, top, scaledHeight, scaledWidth, wallOffset);
        } else {
            applyFrontFaceLayout(ctx.getBackWall(), rotX, rotY, left, top, scaledHeight, scaledWidth, wallOffset);
            applyBackFaceLayout(ctx.getFrontWall(), rotX, rotY, left, top, scaledHeight, scaledWidth, wallOffset);
        }
    }

    /**
     * Uses the same slot and fitting steps as the clustered layout, but the slot count is always
     * the base unit divided by the real series count. The width and height factors come from that
     * ratio instead of chart-specific constants.
     */
    private static void layoutStackedPoints(ChartContext2 ctx, boolean inverted, Rectangle2 frame) {
        if (isExcludedChartType(ctx.getChart().getType())) {
            return;
        }
        int chartType = ctx.getChart().getType();
        IRotation3D rotation = ctx.getChart().getRotation3D();
        float depthPercent = (rotation.getDepthPercents() & 0xffff) / 100f;
        float gapDepth = (float) (ctx.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff) / 100f;
        float rotX = (float) (rotation.getRotationY() & 0xffff);
        float rotY = rotation.getRotationX();
        double rotRadX = MathHelper.sin((double) rotX * 3.141592653589793d / 180.0d);
        double rotRadY = MathHelper.sin((double) rotY * 3.141592653589793d / 180.0d);

        int baseUnit;
        int categoryCount = ChartContext2.countCategories(ctx.getSeries());
        int categoryAxisType = ctx.getAxisFormatter().getAxis().getCategoryAxisType();
        if (categoryAxisType != 1) {
            baseUnit = isAlternateLayoutType(chartType)
                    ? AxisFormatter.countVisibleItems(ctx.getAxisFormatter(), categoryCount)
                    : categoryCount;
        } else {
            if (!isAlternateLayoutType(chartType)) {
                int baseUnitScale = ctx.getAxisFormatter().getAxis().getBaseUnitScale();
                int minimum = com.aspose.slides.internal.conversion.TypeHelper.toInt(Double.valueOf(ctx.getAxisFormatter().getMinimum()), 14);
                baseUnit = AxisLabelLayout.countUnitsBetween(
                        baseUnitScale,
                        minimum,
                        com.aspose.slides.internal.conversion.TypeHelper.toInt(Double.valueOf(ctx.getAxisFormatter().getMaximum()), 14),
                        minimum, false) + 1;
            } else {
                baseUnit = ctx.getAxisFormatter().getBaseUnit();
            }
        }

        // The defaults 0.6 for height and 0.95 for width hold only for non-right-angle views with
        // at least one slot per series. The branches below replace them in the other cases.
        float scaledHeightFactor = 0.6f;
        float scaledWidthFactor = 0.95f;
        float scaledGapDepth = (float) baseUnit / (float) ctx.getSeries().size();
        float depthAdjustFactor = 1.0f;

        // With right-angle axes, two slots per series give 0.5*(1+1/5) = 0.6. Half a slot gives
        // 0.5*(1+1/0.25) = 2.5, which the clamp below cuts to 1. Rotated views with less than one
        // slot per series use the product of the two sines instead.
        if (rotation.getRightAngleAxes()) {
            if (scaledGapDepth >= 1.0f) {
                scaledHeightFactor = 0.5f * (1.0f + (1.0f / ((scaledGapDepth * scaledGapDepth) + 1.0f)));
            } else {
                scaledHeightFactor = 0.5f * (1.0f + (1.0f / (scaledGapDepth * scaledGapDepth)));
            }
            depthAdjustFactor = 0.95f;
        } else if (scaledGapDepth < 1.0f) {
            scaledHeightFactor = 0.5f * (1.0f + (((float) (rotRadY * rotRadX)) / scaledGapDepth));
            scaledWidthFactor = scaledHeightFactor;
        } else {
            depthAdjustFactor = 0.95f;
            scaledWidthFactor = 0.8f;
        }

        if (scaledHeightFactor > 1.0f) {
            scaledHeightFactor = 1.0f;
        }

        float scaledWidth = frame.getWidth() * scaledWidthFactor;
        float scaledHeight = frame.getHeight() * scaledHeightFactor;
        // Depth per series is the scaled width divided by slots per series. For example, 380 / 2 =
        // 190.
        float widthPerItem = scaledWidth / scaledGapDepth;
        float scaledGapDepth2 = 0.0f;
        float rotOffsetX = 0.0f;
        // Despite the names, rotOffsetY is the horizontal projection from rotX and rotOffsetX2 is
        // the vertical projection from rotY. rotOffsetX and scaledGapDepth2 stay zero, so the data
        // point's X and Y offsets are stored as zero.
        float rotOffsetY = (float) (rotRadX * (widthPerItem * depthPercent));
        float rotOffsetX2 = (float) (rotRadY * (widthPerItem * depthPercent));

        float frameNormW = (scaledWidth + rotOffsetY) / frame.getWidth();
        float frameNormH = (scaledHeight + rotOffsetX2) / frame.getHeight();
        float scale;
        // Right-angle views shrink by the larger overflow ratio. Rotated views shrink by the
        // smaller one. Both never go below 1.
        if (rotation.getRightAngleAxes()) {
            scale = MathHelper.max(MathHelper.max(frameNormW, frameNormH), 1.0f);
        } else {
            scale = MathHelper.max(MathHelper.min(frameNormW, frameNormH), 1.0f);
        }

        scaledWidth = scaledWidth / scale;
        scaledHeight = scaledHeight / scale;
        float outlineOffsetH = MathHelper.sign(rotOffsetY);
        float outlineOffsetV = MathHelper.sign(rotOffsetX2);

        float left;
        float top;
        if (ctx.getChart().getRotation3D().getRightAngleAxes()) {
            left = frame.getLeft() + ((((frame.getWidth() - scaledWidth) + (rotOffsetY / scale)) - (4.0f * outlineOffsetH)) / 2.0f);
            top = frame.getTop() + scaledHeight + (((frame.getHeight() - scaledHeight) - (rotOffsetX2 / scale)) + (8.0f * outlineOffsetV)) / 2.0f;
        } else {
            // In rotated views the box is moved left by the X sine and down by the Y sine, both
            // times the larger of the two projections, instead of being shifted by the outline
            // sign.
            float maxOffset = MathHelper.max(rotOffsetY, rotOffsetX2);
            left = (frame.getLeft() + ((frame.getWidth() - scaledWidth) - (4.0f * outlineOffsetH)) / 2.0f) - (((float) rotRadX) * maxOffset);
            top = frame.getTop() + scaledHeight + ((frame.getHeight() - scaledHeight) / 2.0f) + (((float) rotRadY) * maxOffset);
        }

        ctx.getDataPoint().setLeft(left);
        ctx.getDataPoint().setTop(top);
        ctx.getDataPoint().setWidth(scaledWidth);
        ctx.getDataPoint().setHeight(scaledHeight);
        // Right-angle views and rotated views with at least one slot per series reduce the depth
        // by 5% before scaling.
        ctx.getDataPoint().setDepth((widthPerItem * depthAdjustFactor) / scale);
        ctx.getDataPoint().setOffsetX(rotOffsetX / scale);
        ctx.getDataPoint().setOffsetY(scaledGapDepth2 / scale);
        ctx.getDataPoint().setScale(scale);

        ctx.getPointBounds().setLeft(left);
        ctx.getPointBounds().setTop(top);
        ctx.getPointBounds().setWidth(scaledWidth);
        ctx.getPointBounds().setHeight(scaledHeight);
        ctx.getPointBounds().setDepth(0.0f);
        ctx.getPointBounds().setMinX(left);
        ctx.getPointBounds().setMinY(top - scaledHeight);
        ctx.getPointBounds().setMaxX(left + scaledWidth);
        ctx.getPointBounds().setMaxY(top);

        // Because the Y offset stored above is zero, the wall offset computed here is zero as
        // well. The walls therefore get no depth in the stacked layout.
        float wallDepth = (ctx.getDataPoint().getOffsetY() * depthPercent) / (1.0f + gapDepth);
        float wallOffset = wallDepth + (wallDepth * gapDepth);

        if (!inverted) {
            applyFrontFaceLayout(ctx.getFrontWall(), rotX, rotY, left, top, scaledHeight, scaledWidth, wallOffset);
            applyBackFaceLayout(ctx.getBackWall(), rotX, rotY, left, top, scaledHeight, scaledWidth, wallOffset);
        } else {
            applyFrontFaceLayout(ctx.getBackWall(), rotX, rotY, left, top, scaledHeight, scaledWidth, wallOffset);
            applyBackFaceLayout(ctx.getFrontWall(), rotX, rotY, left, top, scaledHeight, scaledWidth, wallOffset);
        }
    }

    /**
     * Builds a 1-unit-wide vertical strip as tall as the box. It sits at the left edge while rotX
     * is under 180, and at the right edge otherwise. The left strip starts 1 unit higher, and its
     * lower edge moves up by 1 when rotY is non-negative.
     */
    private static void applyFrontFaceLayout(ChartWallRenderContext wall, float rotX, float rotY,
            float left, float top, float height, float width, float offsetY) {
        if (rotX < 180.0f) {
            wall.setLeft(left);
            wall.setTop(top);
            wall.setHeight(height);
            wall.setWidth(1.0f);
            wall.setDepth(offsetY);
            wall.setMinX(left);
            wall.setMinY((top - height) - 1.0f);
            wall.setMaxX(left + 1.0f);
            wall.setMaxY(top);
            if (rotY >= 0.0f) {
                wall.setMaxY(top - 1.0f);
            }
        } else {
            wall.setLeft(left + width);
            wall.setTop(top);
            wall.setHeight(height);
            wall.setWidth(1.0f);
            wall.setDepth(offsetY);
            wall.setMinX(left + width);
            wall.setMinY(top - height);
            wall.setMaxX((left + width) + 1.0f);
            wall.setMaxY(top);
        }
    }

    /**
     * For a non-negative rotY this builds a 1-unit-high strip along the base, from one unit left
     * of the box to its right edge. Otherwise every bound and the depth are set to zero.
     */
    private static void applyBackFaceLayout(ChartWallRenderContext wall, float rotX, float rotY,
            float left, float top, float height, float width, float offsetY) {
        if (rotY >= 0.0f) {
            wall.setMinX(left - 1.0f);
            wall.setMinY(top - 2.0f);
            wall.setMaxX(left + width);
            wall.setMaxY(top - 1.0f);
            wall.setDepth(offsetY);
        } else {
            wall.setMinX(0.0f);
            wall.setMinY(0.0f);
            wall.setMaxX(0.0f);
            wall.setMaxY(0.0f);
            wall.setDepth(0.0f);
        }
    }

    /**
     * Types that make the clustered layout treat all series as one depth slot.
     */
    private static boolean isDepthBarType(int t) {
        switch (t) {
            case 4:
            case 5:
            case 8:
            case 9:
            case 12:
            case 13:
            case 16:
            case 17:
            case 36:
            case 37:
            case 39:
            case 40:
            case 42:
            case 43:
            case 45:
            case 46:
                return true;
            default:
                return false;
        }
    }

    /**
     * Types that take the slot count from visible items or the axis base unit instead of the raw
     * category count or the unit range.
     */
    private static boolean isAlternateLayoutType(int t) {
        switch (t) {
            case 25:
            case 50:
            case 51:
            case 52:
                return true;
            default:
                return false;
        }
    }

    /**
     * Types for which each layout routine returns without changing the context.
     */
    private static boolean isExcludedChartType(int t) {
        switch (t) {
            case 27:
            case 30:
                return true;
            default:
                return false;
        }
    }
}
