/*
 * Lays out the tick labels of a chart axis and measures the space they take. Each axis reads its
 * settings from the AxisContext it is built with. It also reads the crossing axis stored through
 * setCrossAxis, including the crossing axis's scaleFactor. From these it sets an internal
 * tickLabelPosition code. Labels are measured by briefly adding a temporary AxisLabelItem as a
 * child, measuring it and then detaching it. Measurements of the "0" label are cached per text.
 * Subclasses supply the offset, the scale, tick values and label arrangement.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;

/**
 Common type for chart axes.
*/
abstract class AxisBase extends TrendLabelBase {
    /**
     Get collection of items (labels or values) of axis.
    */
    List<AxisLabelItem> items = new List<AxisLabelItem>();

    /**
     Get collection of data series.
    */
    List<ChartSeries> dataSeries = new List<ChartSeries>();

    /**
     Get default renderer size.<br>
    */
    protected RenderContext defaultSize = new RenderContext(1000, 1000);

    /**
     Builds instance of AxisBase.<br>

     @param ctx The context.
    */
    protected AxisBase(AxisContext ctx) {
        // The owner must be stored first, because getOwner3() below reads this field.
        privateOwner = ctx;
        // A configured tick label position of 3, or an axis marked invisible in its settings,
        // hides the whole axis from construction on.
        if (getOwner3().getAxis().getTickLabelPosition() == 3 ||
                !getOwner3().getAxis().isVisible()) {
            setVisible(false);
        }
    }

    /**
     * Crossing value for this axis. The other axis writes it in updateCrossingValue and
     * getEffectivePriority and reads it there too, through getCrossAxis().scaleFactor.
     */
    protected double scaleFactor = 0;

    /**
     Axis which cross this axis.
    */
    private AxisBase privateCrossAxis;

    final AxisBase getCrossAxis() {
        return privateCrossAxis;
    }

    final void setCrossAxis(AxisBase value) {
        privateCrossAxis = value;
    }

    /**
     Axis context.
    */
    private AxisContext privateOwner;

    final AxisContext getOwner3() {
        return privateOwner;
    }

    float offsetX3 = 0.0f;
    float offsetY3 = 0.0f;

    /**
     * Implemented by subclasses to place the labels within the given constraint.
     */
    protected abstract void arrangeLabels(RenderContext constraint);

    /**
     Adds the item.<br>

     @param value The value.
     @return Item.
    */
    protected final AxisLabelItem addItem(Object value) {
        // The item is registered both in items and as a child element, so detach must undo both.
        AxisLabelItem item = new AxisLabelItem(value, this);
        items.addItem(item);
        addChild((TrendLabelBase) item);
        return item;
    }

    /**
     Detaches the specified item.<br>

     @param item The item.<br>
    */
    protected final void detach(AxisLabelItem item) {
        // Reverses addItem by removing the item from both the items list and the child elements.
        items.removeItem(item);
        removeChild(item);
    }

    /**
     Gets offset.
    */
    public abstract float getOffset();

    /**
     Gets the scale.
    */
    public abstract double getScale();

    /**
     Gets the label layout.
    */
    public abstract com.aspose.slides.internal.drawing.SizeF getLabelLayout();

    /**
     * Returns false when the constraint has no area, or when it cannot hold even a "0" label. In
     * that case there is no room to lay out labels.
     */
    protected final boolean prepareApply(RenderContext constraint) {
        if (constraint.getWidth() == 0f || constraint.getHeight() == 0f) {
            return false;
        }

        // Clones the cached size so the value used here is a separate copy.
        com.aspose.slides.internal.drawing.SizeF labelSize = getCachedLabelSize("0").clone();

        // With no rotation, a label's width runs along the category direction and its height along
        // the value direction. Any rotation swaps the two.
        float maxLengthCat = (getOwner3().getRotationAngle2() == 0) ? labelSize.getWidth() : labelSize.getHeight();
        float maxLengthVal = (getOwner3().getRotationAngle2() == 0) ? labelSize.getHeight() : labelSize.getWidth();

        // For example, a measured "0" of 8x12 with no rotation needs a constraint of at least 8
        // wide and 12 high.
        if (constraint.getHeight() < maxLengthVal || constraint.getWidth() < maxLengthCat) {
            return false;
        }

        return true;
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    @Override
    protected void onApplySize(RenderContext constraint) {
    }

    /**
     Computes the line height of the label font.
    */
    protected final float computeLength() {
        // Converts the font's ascent and descent from design units to the text size by dividing by
        // the em height. It then adds the two to get one line height.
        int emHeight = getOwner3().getTextFormat().getFontFamily()
                .getEmHeight(0);

        int b = getOwner3().getTextFormat().getFontFamily()
                .getCellAscent(0);
        float a = (b * getOwner3().getTextFormat().getSize()) / emHeight;
        int cellDescent = getOwner3().getTextFormat().getFontFamily()
                .getCellDescent(0);
        a += (cellDescent * getOwner3().getTextFormat().getSize()) / emHeight;

        return a;
    }

    /**
     Gets the axis position.<br>

     @return The axis position.
    */
    final int markNeedsLayout() {
        // Returns the axis position from the settings, which the tick-label rules compare against
        // the crossing axis's position.
        return privateOwner.getAxis().getPosition();
    }

    /**
     Checks whether this axis is one of the typed axes.<br>

     @return True for typed axes.
    */
    final boolean isTypedAxis() {
        // Only these four horizontal axis classes count as typed. Typed axes use tick label codes
        // 1 and 2, where other axes use 0 and 3.
        return com.aspose.slides.internal.runtime.TypeHelper.isInstanceOf(this, HorizontalCategoryAxis.class) ||
                com.aspose.slides.internal.runtime.TypeHelper.isInstanceOf(this, HorizontalValueAxis.class) ||
                com.aspose.slides.internal.runtime.TypeHelper.isInstanceOf(this, HorizontalDateAxis.class) ||
                com.aspose.slides.internal.runtime.TypeHelper.isInstanceOf(this, HorizontalSeriesAxis.class);
    }

    /**
     * Reads the number format straight from the axis settings on each call.
     */
    String getNumberFormat2() {
        return getOwner3().getAxis().getNumberFormat();
    }

    /**
     Tick label position.<br>
    */
    private int tickLabelPosition;

    /**
     Computes the tick label position.<br>
    */
    protected final void getSortedDescendants() {
        // Maps the configured tick label position and the crossing axis's settings to the internal
        // code. For example, a configured 0 on a typed axis gives 2, or 1 when the crossing axis
        // has reversed plot order.
        switch (getOwner3().getAxis().getTickLabelPosition()) {
            case 0: {
                tickLabelPosition = (isTypedAxis()) ? 2 : 3;

                // Cases 0 and 1 call getCrossAxis() without a null test, so they need a crossing
                // axis to be set first.
                if (getCrossAxis().getOwner3().getAxis().isPlotOrderReversed()) {
                    tickLabelPosition = (isTypedAxis()) ? 1 : 0;
                }

                break;
            }
            case 1: {
                tickLabelPosition = (isTypedAxis()) ? 1 : 0;

                if (getCrossAxis().getOwner3().getAxis().isPlotOrderReversed()) {
                    tickLabelPosition = (isTypedAxis()) ? 2 : 3;
                }

                break;
            }
            // Case 2 picks a side using the crossing axis's cross type, plot order and the
            // positions of both axes. Only this case then calls layoutLabels.
            case 2: {
                // With no crossing axis, the code is 1 whatever the axis type.
                if (getCrossAxis() == null) {
                    tickLabelPosition = 1;
                } else if (getCrossAxis().getOwner3().getAxis().getCrossType() == 0) {
                    if (getCrossAxis().getOwner3().getAxis().isPlotOrderReversed()) {
                        tickLabelPosition = (isTypedAxis()) ? 2 : 3;
                    } else {
                        // For cross type 0 and normal order, the opposite side is used only when
                        // this axis's position is 2 and the crossing axis's position is 0.
                        if (markNeedsLayout() == 2 &&
                                getCrossAxis().markNeedsLayout() == 0) {
                            tickLabelPosition = (isTypedAxis()) ? 2 : 3;
                        } else {
                            tickLabelPosition = (isTypedAxis()) ? 1 : 0;
                        }
                    }
                } else if (getCrossAxis().getOwner3().getAxis().getCrossType() == 1) {
                    if (getCrossAxis().getOwner3().getAxis().isPlotOrderReversed()) {
                        tickLabelPosition = (isTypedAxis()) ? 1 : 0;
                    } else {
                        // For cross type 1, the near side is kept only when this axis's position
                        // is 1 and the crossing axis's position is 3.
                        if (markNeedsLayout() == 1 &&
                                getCrossAxis().markNeedsLayout() == 3) {
                            tickLabelPosition = (isTypedAxis()) ? 1 : 0;
                        } else {
                            tickLabelPosition = (isTypedAxis()) ? 2 : 3;
                        }
                    }
                } else {
                    // Any other cross type falls back to the near side.
                    tickLabelPosition = (isTypedAxis()) ? 1 : 0;
                }
                layoutLabels();
                break;
            }
            case 3: {
                // Case 3 gives the near side; other values leave the code unchanged.
                tickLabelPosition = (isTypedAxis()) ? 1 : 0;
                break;
            }
            default:
                break;
        }
    }

    /**
     Lays out labels.
    */
    protected abstract void layoutLabels();

    /**
     Updates the tick label position from the crossing axis.<br>
    */
    protected final void getEffectivePriority() {
        // Without a crossing axis there is nothing to adjust.
        if (getCrossAxis() == null) {
            return;
        }

        // Series of type 77 always force code 2. This reads the first data series, so dataSeries
        // must not be empty.
        if (dataSeries.get_Item(0).getSeries().getType() == 77) {
            tickLabelPosition = 2;
            return;
        }

        boolean autoZero = false;

        // Cross type 0 resets the crossing axis's value to 0. Cross type 2 compares it with the
        // crossing axis's actual minimum.
        if (getCrossAxis().getOwner3().getAxis().getCrossType() == 0) {
            getCrossAxis().scaleFactor = 0;
        } else if ((getCrossAxis().getOwner3().getAxis().getCrossType() == 2) || autoZero) {
            double immediateScale = getCrossAxis().getOwner3().getActualMinValue();

            // When the crossing value is at or below the minimum, labels go to side 1, or to side
            // 2 under reversed plot order.
            if (getCrossAxis().scaleFactor <= immediateScale) {
                if (!getCrossAxis().getOwner3().getAxis().isPlotOrderReversed()) {
                    tickLabelPosition = 1;
                } else {
                    tickLabelPosition = 2;
                }
            }
        }
    }

    /**
     * Needs a crossing axis to be set; getCrossAxis() is used without a null test.
     */
    protected final void updateCrossingValue() {
        boolean setToZero = false;

        // Cross type 0 sets the crossing value to 0 for a ValueAxisBase crossing axis, and to its
        // actual minimum otherwise. It then falls into the clamping below.
        if (getCrossAxis().getOwner3().getAxis().getCrossType() == 0) {
            if (com.aspose.slides.internal.runtime.TypeHelper.isInstanceOf(getCrossAxis(),
                    ValueAxisBase.class)) {
                getCrossAxis().scaleFactor = 0;
            } else {
                getCrossAxis().scaleFactor =
                        getCrossAxis().getOwner3().getActualMinValue();
            }

            setToZero = true;
        }

        /// Is there defined crossing value?<br/>
        if (getCrossAxis().getOwner3().getAxis().getCrossType() == 2 || setToZero) {
            // For example, 4 categories with axis-between-categories give 5. The crossing value 0
            // is then clamped up to 1, which sets code 0, or 3 under reversed plot order.
            int count = ChartRenderContext.getCategoryCount(dataSeries);

            /// Increase count if axis is between categories.<br/>
            if (getCrossAxis().getOwner3().isAxisBetweenCategories() ||
                    getCrossAxis().getOwner3().getChartContext().getChart()
                            .hasDataTable()) {
                // A data table also adds a slot, the same as between-category placement.
                count++;
            }

            /// Correct count.<br/>
            count = (count <= 1) ? 2 : count;

            // The crossing value is clamped to the range from 1 to count. Only a crossing value
            // that ends at 1 changes tickLabelPosition.
            double crossValue = getCrossAxis().scaleFactor;

            /// Is it latest value?<br/>
            if (getCrossAxis().getOwner3().getAxis().getCrossType() == 1) {
                crossValue = count;
            }

            /// Limit cross value by axis length.<br/>
            if (crossValue > count) {
                crossValue = count;
            } else if (crossValue < 1) {
                crossValue = 1;
            }

            if (!getCrossAxis().getOwner3().getAxis().isPlotOrderReversed()) {
                if (crossValue == 1) {
                    tickLabelPosition = 0;
                }
            } else {
                if (crossValue == 1) {
                    tickLabelPosition = 3;
                }
            }
        }
    }

    /**
     Get maximum offset of rotated text.<br>

     @return The rotation offset.
    */
    protected final float getRotationOffset() {
        // Scales half the text height by the fraction of a right angle. For example, 45 degrees
        // with height 20 gives 0.5 * 10 = 5. Negative angles give the same value because of abs.
        return com.aspose.slides.ms.System.MathHelper.abs((getOwner3()
                .getRotationAngle2() / 90.0f) *
                (getOwner3().getScaledTextFormat()
                        .getHeight() / 2.0f));
    }

    /**
     Computes the offset.<br>

     @param constraint The constraint.
    */
    protected abstract com.aspose.slides.internal.drawing.SizeF computeOffset(
            RenderContext constraint);

    /**
     Used to fill label texts.
    */
    public abstract List<Float> getTickLabels();

    /**
     * Tick values supplied by the subclass.
     */
    public abstract List<Float> getTickValues();

    /**
     Gets the tick label position.<br>

     @return The tickLabelPosition.
    */
    public final int getTickLabelPositionValue() {
        // Returns the code last set by getSortedDescendants, getEffectivePriority or
        // updateCrossingValue, or 0 if none of them has run.
        return tickLabelPosition;
    }

    /**
     * Maps label text to measured size. Entries are only added in the code shown, never removed.
     */
    private Dictionary<String, com.aspose.slides.internal.drawing.SizeF>
            labelCache
            = new Dictionary<String, com.aspose.slides.internal.drawing.SizeF>();

    /**
     Gets the size of the cached label.<br>

     @param text The text.
     @return Cached size.
    */
    protected final com.aspose.slides.internal.drawing.SizeF getCachedLabelSize(
            String text) {
        // On a hit the stored size is returned with no new measurement.
        if (labelCache.containsKey(text)) {
            return labelCache.get_Item(text);
        }

        // Measured with bounds measuring off. A clone is stored so the stored value is separate
        // from the one returned.
        com.aspose.slides.internal.drawing.SizeF additional =
                measureWithVisibility(text, false).clone();
        labelCache.addItem(text, additional.clone());
        return additional;
    }

    /**
     Measures requirements for label.<br>

     @param text The text.
     @return The label size.
    */
    final com.aspose.slides.internal.drawing.SizeF measureLabelBounds(String text) {
        return measureWithVisibility(text, true);
    }

    /**
     Measures requirements for label.<br>

     @param text The text.
     @return The label size.
    */
    final com.aspose.slides.internal.drawing.SizeF measureLabel(String text) {
        // Rotation is forced to 0 so the size is unrotated, and the finally block restores the
        // caller's angle even when measuring throws.
        int oldAngle = getOwner3().getRotationAngle2();
        getOwner3().setRotationAngle2(0);
        try {
            AxisLabelItem item = addItem(text);
            item.setMeasureBounds(true);
            // A fixed 500x500 space is offered to the label for measuring.
            RenderContext context = new RenderContext(500, 500);
            ColorSpaceUtil size = item.measure(context).getSize();
            // The temporary item is detached so measuring leaves items and children as they were.
            detach(item);

            return new com.aspose.slides.internal.drawing.SizeF(size.width,
                    size.height);
        }
        finally {
            getOwner3().setRotationAngle2(oldAngle);
        }
    }

    private com.aspose.slides.internal.drawing.SizeF measureWithVisibility(
            String text, boolean visible) {
        // Same add, measure and detach sequence as measureLabel, but the rotation angle is not
        // changed and bounds measuring follows the flag.
        AxisLabelItem item = addItem(text);
        item.setMeasureBounds(visible);
        RenderContext context = new RenderContext(500, 500);
        ColorSpaceUtil size = item.measure(context).getSize();
        com.aspose.slides.internal.drawing.SizeF result =
                new com.aspose.slides.internal.drawing.SizeF(size.width,
                        size.height);
        detach(item);

        return result;
    }

    /**
     Scales value.<br>

     @param value The value.<br>
    */
    abstract float scaleValue(double value);

    /**
     Gets the label bounds.<br>

     @return The bounds.
    */
    protected final com.aspose.slides.internal.drawing.SizeF getLabelBounds() {
        // A hidden axis reports zero height but keeps its width.
        if (!isVisible2()) {
            return new com.aspose.slides.internal.drawing.SizeF(getWidth2(),
                    0);
        }

        // For configured position 2, only the part of the labels that extends past the crossing
        // axis is reported.
        if (getOwner3().getAxis().getTickLabelPosition() == 2 && getCrossAxis() != null) {
            float chartLabelWidth = getCrossAxis().getHeight2();
            float offsetTolabel = getCrossAxis().getOffset();

            if (!getCrossAxis().getOwner3().getAxis().isPlotOrderReversed()) {
                if (getOwner3().getAxis().getPosition() == 0) {
                    // For example, offset 80, label height 30 and crossing height 100 give 10, so
                    // 10 units extend beyond.
                    float offsetR = (offsetTolabel + getHeight2()) -
                            chartLabelWidth;
                    return (offsetR > 0) ?
                            new com.aspose.slides.internal.drawing.SizeF(getWidth2(), offsetR) :
                            new com.aspose.slides.internal.drawing.SizeF(getWidth2(), 0);
                } else {
                    // For other positions, overflow is the amount the label height exceeds the
                    // offset. Offset 20 with height 30 gives 10.
                    float offsetR = offsetTolabel - getHeight2();
                    return (offsetR < 0) ?
                            new com.aspose.slides.internal.drawing.SizeF(getWidth2(),
                                    offsetR * -1) :
                            new com.aspose.slides.internal.drawing.SizeF(getWidth2(), 0);
                }
            }

            // Under reversed plot order only position 3 is trimmed; other positions fall through
            // to the full size.
            if (getOwner3().getAxis().getPosition() == 3) {
                float offsetR = offsetTolabel - getHeight2();
                return (offsetR < 0) ?
                        new com.aspose.slides.internal.drawing.SizeF(getWidth2(), -offsetR) :
                        new com.aspose.slides.internal.drawing.SizeF(getWidth2(), 0);
            }
        }

        return new com.aspose.slides.internal.drawing.SizeF(getWidth2(), getHeight2());
    }

    /**
     Gets the title bounds.<br>

     @return The bounds.
    */
    protected final com.aspose.slides.internal.drawing.SizeF getTitleBounds() {
        /// Check if title must be visible at all.<br/>
        if (!isVisible2()) {
            // A hidden axis reports zero width but keeps its height.
            return new com.aspose.slides.internal.drawing.SizeF(0,
                    getHeight2());
        }

        if (getCrossAxis() == null) {
            return new com.aspose.slides.internal.drawing.SizeF(getWidth2(),
                    getHeight2());
        }

        // Series of type 77 skip trimming, matching the forced code in getEffectivePriority.
        if (dataSeries.get_Item(0).getSeries().getType() == 77) {
            return new com.aspose.slides.internal.drawing.SizeF(getWidth2(),
                    getHeight2());
        }

        if (getOwner3().getAxis().getTickLabelPosition() == 2) {
            float chartLabelWidth = getCrossAxis().getWidth2();
            float offsetTolabel = getCrossAxis().getOffset();

            if (getCrossAxis().getOwner3().getAxis().isPlotOrderReversed()) {
                if (getOwner3().getAxis().getPosition() == 2) {
                    // Reversed order at position 2: offset 90, width 20 and crossing width 100
                    // give 110, so 10 is reported. A result of 100 or less reports 0.
                    float offsetR = (offsetTolabel + getWidth2());
                    return (offsetR <= chartLabelWidth) ? new com.aspose.slides.internal.drawing.SizeF(0, getHeight2()) :
                            new com.aspose.slides.internal.drawing.SizeF(offsetR - chartLabelWidth,
                                    getHeight2());
                }
            } else {
                if (getOwner3().getAxis().getPosition() == 1) {
                    // Normal order at position 1 reports how far the width exceeds the offset, or
                    // 0 if it fits.
                    float offsetR = offsetTolabel - getWidth2();
                    return (offsetR >= 0) ?
                            new com.aspose.slides.internal.drawing.SizeF(0, getHeight2()) :
                            new com.aspose.slides.internal.drawing.SizeF(-offsetR, getHeight2());
                }
                // Both branches of this test return the full size, the same as the final return.
                if (chartLabelWidth - offsetTolabel - getWidth2() < 0) {
                    return new com.aspose.slides.internal.drawing.SizeF(getWidth2(),
                            getHeight2());
                }
            }
        }

        return new com.aspose.slides.internal.drawing.SizeF(getWidth2(), getHeight2());
    }

    /**
     Gets offset of bounds.<br>

     @return The label offset size.
    */
    final float getLabelOffsetSize() {
        if (!isVisible2()) {
            return 0;
        }

        float offset;
        if (isTypedAxis()) {
            // Typed axes use a larger gap (height / 2.8) than other axes (height / 4).
            offset = getOwner3().getScaledTextFormat().getHeight() / 2.8f;
        } else {
            offset = getOwner3().getScaledTextFormat().getHeight() / 4.0f;
        }

        // Only the low 16 bits of the label offset are used, read as a percentage. For example,
        // height 14 on a typed axis gives 5, and an offset of 100 doubles it to 10.
        offset += offset * (float) ((getOwner3().getAxis().getLabelOffset() & 0xFFFF) / 100.0);
        return offset;
    }

    /**
     Applies labels layout.<br>

     @param labelSize Initial label size.<br>
    */
    protected final void positionLabels(com.aspose.slides.internal.drawing.SizeF labelSize) {
        // Only every spacing-th item is arranged; the ones between are skipped.
        for (int index = 0; index < items.size();
             index += getOwner3().getTickLabelSpacing()) {
            // Labels rotated by an angle that is not a multiple of 90 get the 1000x1000 default
            // size instead of the given label size.
            if (getOwner3().getRotationAngle2() != 0 &&
                    getOwner3().getRotationAngle2() % 90 != 0) {
                items.get_Item(index).arrange(defaultSize);
            } else if (com.aspose.slides.internal.runtime.TypeHelper.isInstanceOf(this,
                    CompactLabelAxis.class) &&
                    (items.get_Item(index).getText().length() <= 2)) {
                /// Default value.<br/>
                items.get_Item(index).arrange(defaultSize);
            } else {
                // All remaining items share the one label size passed in.
                items.get_Item(index).arrange(new RenderContext(labelSize.getWidth(), labelSize.getHeight()));
            }
        }
    }
}
