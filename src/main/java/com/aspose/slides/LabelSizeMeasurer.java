/*
 * Measures legend and label text and lays out chart legends for rendering. Text sizes come from
 * GdipTextMeasurer or TextLayout over series names, category labels or legend entry texts, and
 * feed size calculations such as computeLegendSize and computeLegendLayout. The positioning
 * methods store the legend rectangle in the shared ctx.getLayoutInfo().plotLayout.bounds and
 * shrink plotAreas[0] to make room. layoutLegendEntries and layoutSeriesBars then read that
 * rectangle to place each symbol and its text, so they work inside whatever rectangle positioning
 * last stored. All working methods are static, and the struct carries no fields.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.globalization.NumberFormatInfo;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.ConvertHelper;
import com.aspose.slides.ms.System.EnumHelper;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.PrimitiveHelper;
import com.aspose.slides.ms.System.StringHelper;

/**
 * No instance state exists, so the copy, clone and equality members at the end have nothing to
 * transfer or compare; all real work happens in the static methods.
 */
class LabelSizeMeasurer extends com.aspose.slides.internal.runtime.Struct {
    public LabelSizeMeasurer() {
    }

    /**
     * Measures every series name with the label font and keeps the largest width and the largest
     * height independently, so names measuring 40x10 and 25x14 yield 40x14. An empty series list
     * yields 0x0. getSeriesLabelSize uses the resulting height to size the symbol slot.
     */
    private static com.aspose.slides.internal.drawing.SizeF measureDataLabels(ChartRenderContext chartRenderContext) {
        ChartRenderContext mchartRenderContext = chartRenderContext;
        List<SeriesRenderer> mlist = mchartRenderContext.getSeriesList();
        com.aspose.slides.internal.drawing.SizeF msize = new com.aspose.slides.internal.drawing.SizeF(0, 0);
        com.aspose.slides.internal.drawing.SizeF mitemSize = new com.aspose.slides.internal.drawing.SizeF();
        // One TextLayout instance is built before the loop and reused for every name; each
        // measurement is copied into mitemSize, so only mitemSize changes per iteration.
        com.aspose.slides.internal.drawing.TextLayout mlayout = com.aspose.slides.internal.drawing.TextLayout.create(new com.aspose.slides.internal.drawing.TextRange(1, 1));
        for (int mi = 0; mi < mlist.size(); mi++) {
            SeriesRenderer mseries = mlist.get_Item(mi);
            mlayout.layoutText(mseries.getName(), mchartRenderContext.getLayoutInfo().getLabelFont()).copyInto(mitemSize);
            // Width and height are maximised separately, so the result may combine dimensions
            // taken from two different names.
            if (msize.getWidth() < mitemSize.getWidth())
                msize.setWidth(mitemSize.getWidth());

            if (msize.getHeight() < mitemSize.getHeight())
                msize.setHeight(mitemSize.getHeight());

        }

        return msize;
    }

    /**
     * Returns true at the first series whose line fill type differs from 0 and whose chart type is
     * a line type, breaking out of the loop there. An empty list, or one with no such series,
     * returns false.
     */
    private static boolean hasFilledSeries(List<SeriesRenderer> seriesList) {
        boolean result = false;
        for (int i = 0; i < seriesList.size(); i++) {
            SeriesRenderer series = seriesList.get_Item(i);
            if (series.getSeries().getFormat().getLine().getFillFormat().getFillType() != 0) {
                if (ChartTypeCharacterizer.isLineType(series.getSeries().getType())) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Derives the legend symbol slot from the measured names: the height is the tallest name and
     * the width half of it, so a 14 high name gives a 7x14 slot. When hasFilledSeries finds a
     * filled line series, the width becomes a fixed 28 and the height still follows the text,
     * giving 28x14 in the same case.
     */
    static com.aspose.slides.internal.drawing.SizeF getSeriesLabelSize(ChartRenderContext chartRenderContext) {
        com.aspose.slides.internal.drawing.SizeF msize = measureDataLabels(chartRenderContext).toSizeF();
        float mwidth = 0.5f * msize.getHeight();
        float mheight = msize.getHeight();
        if (hasFilledSeries(chartRenderContext.getSeriesList())) {
            mwidth = 28.0f;
        }

        return new com.aspose.slides.internal.drawing.SizeF(mwidth, mheight);
    }

    /**
     * Picks one of three drawing paths by the series chart type: bubbles, any other non-line type,
     * and line types. For the square shapes the side equals the cell width and the square is
     * centred vertically, so a cell 20 wide and 30 high yields a 20x20 square starting 5 below the
     * cell top.
     */
    static void layoutDataPoint(com.aspose.slides.internal.drawing.Bounds bounds, SeriesRenderer series, ChartPoint point) {
        if (ChartTypeCharacterizer.isChartTypeBubble(series.getSeries().getType())) {
            // The bubble square's bounds are handed to a TextLine, which the series then styles
            // through its trendline format and its outline.
            com.aspose.slides.internal.drawing.Bounds mbubble = new com.aspose.slides.internal.drawing.Bounds(bounds.getX(), bounds.getY() + ((bounds.getHeight() - bounds.getWidth()) / 2f), bounds.getWidth(), bounds.getWidth());
            com.aspose.slides.internal.graphics.TextLine mline = new com.aspose.slides.internal.graphics.TextLine();
            mline.setBounds(mbubble.toRectangle());
            series.applyTrendlineFormat(mline);
            series.applyOutline(mline);
        } else if (!ChartTypeCharacterizer.isLineType(series.getSeries().getType())) {
            float msize = bounds.getWidth();
            com.aspose.slides.internal.drawing.Bounds mrc = new com.aspose.slides.internal.drawing.Bounds(bounds.getX(), bounds.getY() + ((bounds.getHeight() - msize) / 2), msize, msize);
            // With exactly one series point on the chart, the point itself gets the square as its
            // box and label box, but only when it does not already contain that square. With more
            // points, the square is styled through the series format and fill instead.
            if (series.getChart().getSeriesPoints().size() == 1) {
                if (!point.contains(mrc.toRectangle())) {
                    point.setBox(mrc.toRectangle());
                    point.setLabelBox(mrc.toRectangle());
                }
            } else {
                series.applySeriesFormat(mrc.toRectangle());
                series.applyFormat(mrc.toRectangle());
            }
        } else {
            // Line types draw a horizontal stroke through the vertical middle of the cell, from
            // its left edge to its right edge.
            if (series.getSeries().getFormat().getLine().getFillFormat().getFillType() != 0 || series.getSeries().getFormat().getLine().getFillFormat().getFillType() != -1)
                series.applyLine(new com.aspose.slides.internal.drawing.PointF(bounds.getX(), bounds.getY() + (bounds.getHeight() / 2f)), new com.aspose.slides.internal.drawing.PointF(bounds.getX() + bounds.getWidth(), bounds.getY() + (bounds.getHeight() / 2f)));

            // The marker sits at the cell centre and its size is capped at half the cell height,
            // so a size 9 marker in a 12 high cell is drawn at 6, while a size 4 marker keeps 4.
            if (series.getSeries().getMarker() != null) {
                float cx = bounds.getX() + bounds.getWidth() / 2;
                float cy = bounds.getY() + bounds.getHeight() / 2;
                float mpercent = bounds.getHeight() * 0.5f;
                float msize = series.getSeries().getMarker().getSize();
                if (msize > mpercent)
                    msize = mpercent;

                series.getMarker().setCenterAndSize(cx, cy, msize);
            }
        }
    }

    /**
     * Returns true only for a chart with exactly one series that has no trend lines and whose type
     * is found in the mss lookup. That series must also either have its colour-varied flag set or
     * have data points that are not all formatted alike. The checks run in that order, and the
     * first one that fails returns false.
     */
    static boolean isColorVariedSingleSeries(Chart mchart) {
        if (mchart.getChartData().getSeries().size() != 1)
            return false;

        if (mchart.getChartData().getSeries().get_Item(0).getTrendLines() != null && mchart.getChartData().getSeries().get_Item(0).getTrendLines().getCount() > 0)
            return false;

        ChartSeries mchartData = (ChartSeries) mchart.getChartData().getSeries().get_Item(0);
        int[] mss = {};
        int mindex = 0;
        // Linear search: mindex stops at the first matching type, and reaching mss.length means
        // the type is absent.
        while (mindex < mss.length && mchartData.getType() != mss[mindex])
            mindex++;
        if (mindex == mss.length)
            return false;

        IChartDataPointCollection mpoints = mchartData.getDataPoints();
        if (mchartData.isColorVaried())
            return true;

        // A non-empty point collection whose points differ from the first one counts as varied
        // even without the colour-varied flag.
        if (mpoints.size() > 0 && !allPointsIdentical(mpoints))
            return true;

        return false;
    }

    /**
     * Compares every point against the first on four properties: fill format, marker format,
     * marker size and marker symbol. The first mismatch returns false. The loop starts at 1, so an
     * empty or single-point collection returns true.
     */
    private static boolean allPointsIdentical(IChartDataPointCollection dataPoints) {
        for (int i = 1; i < dataPoints.size(); i++) {
            boolean mformat = dataPoints.get_Item(0).getFormat().equals(dataPoints.get_Item(i).getFormat());
            boolean mmarker = dataPoints.get_Item(0).getMarker().getFormat().equals(dataPoints.get_Item(i).getMarker().getFormat());
            boolean mele = PrimitiveHelper.areEqual(dataPoints.get_Item(0).getMarker().getSize(), dataPoints.get_Item(i).getMarker().getSize());
            boolean mele2 = EnumHelper.areEqual(MarkerStyleType.class, dataPoints.get_Item(0).getMarker().getSymbol(), MarkerStyleType.class, dataPoints.get_Item(i).getMarker().getSymbol());
            if (!mformat || !mmarker || !mele || !mele2)
                return false;
        }

        return true;
    }

    /**
     * Places one symbol and one label per point of the series inside the legend rectangle held in
     * plotLayout.bounds. It first plans a grid whose cell is the symbol width plus the widest
     * name. It switches to a single row when all symbols plus every category label fit in the
     * available width. Entries flagged hidden in the legend entry list are skipped, and layout
     * stops as soon as a row would overflow the bottom of the legend.
     */
    static void layoutLegendEntries(SeriesRenderer series, ChartRenderContext ctx, Legend legend, SeriesRenderer nextSeries) {
        ChartLayoutInfo mli = ctx.getLayoutInfo();
        PlotLayout mplotLayout = mli.plotLayout;
        // An explicit legend position is used only when both X and Y are numbers. They are
        // fractions of the context size, so X 0.25 with left 10 and width 400 places the legend at
        // 110. Negative results are clamped to 0.
        if (!(FloatHelper.isNaN(legend.getX()) || FloatHelper.isNaN(legend.getY()))) {
            mplotLayout.bounds.setX(TypeHelper.convert(ctx.getLeft() + (legend.getX() * ctx.getWidth()), 13));
            mplotLayout.bounds.setY(TypeHelper.convert(ctx.getTop() + (legend.getY() * ctx.getHeight()), 13));
            if (mplotLayout.bounds.getX() < 0)
                mplotLayout.bounds.setX(0);

            if (mplotLayout.bounds.getY() < 0)
                mplotLayout.bounds.setY(0);

        }

        List<ChartPoint> mpoints = series.getPoints();
        mplotLayout.reset();
        com.aspose.slides.internal.drawing.SizeF memfSize = getSeriesLabelSize(ctx).toSizeF();
        com.aspose.slides.internal.drawing.SizeF mexSize = measureSeriesNames(series, ctx).toSizeF();
        // Grid geometry: mwidth1 is one cell, mwidth the number of columns that fit in the width
        // less a 4 margin (at least 1), and mheight the rows needed for all items. For a 200 wide
        // legend with 47 wide cells, (200-4)/47 gives 4 columns, 8 items give 2 rows, and mdx =
        // (200-47*4)/4 = 3 of spare space per column.
        int mwidth1 = TypeHelper.convert(memfSize.getWidth() + mexSize.getWidth(), 13);
        int malloc = mplotLayout.bounds.getWidth();
        int mheight1 = mplotLayout.bounds.getHeight();
        int mwidth = (malloc - 4) / mwidth1;
        if (mwidth <= 0)
            mwidth = 1;

        int mheight = LayoutMath.roundUp(((float) mli.getItemCount()) / mwidth);
        float mdx = (float) (malloc - mwidth1 * mwidth) / ((float) mwidth);
        if (mdx < 0)
            mdx = 0f;

        // mdy is the vertical gap per row after an 8 margin and the row heights are taken out. A
        // negative gap, where rows overlap, is limited to 0.6 of the symbol height, so with a 10
        // high symbol it never goes below -6.
        float mdy = TypeHelper.convert((mheight1 - 8 - mexSize.getHeight() * mheight) / mheight, 13);
        if (mdy < 0) {
            if (-mdy > 0.6f * memfSize.getHeight())
                mdy = -0.6f * memfSize.getHeight();

        }

        // Single-row test: all symbols side by side plus the summed widths of every category label
        // from measureCategoryLabels. When that fits in the width less 4, the grid becomes one row
        // and the spare width is spread evenly per point. For example, 196 available and 156
        // needed over 4 points gives mdx 10.
        com.aspose.slides.internal.drawing.SizeF barSizeF = measureCategoryLabels(series, ctx).toSizeF();
        int width = TypeHelper.convert(memfSize.getWidth() * mpoints.size() + barSizeF.getWidth(), 13);
        boolean hasSpaceForAllEntries = width <= malloc - 4;
        if (hasSpaceForAllEntries) {
            mwidth = 1;
            mheight = 1;
            mdx = (malloc - 4f - width) / ((float) mpoints.size());
            mdy = TypeHelper.convert((mheight1 - (mexSize.getHeight() * mheight)) / mheight, 13);
        }

        // Placement starts 4 in from the left edge and half a gap into the first cell in each
        // direction, so the gaps are centred around the entries.
        float mx = mplotLayout.bounds.getX() + 4f;
        float my = mplotLayout.bounds.getY();
        float currPosX = mx + mdx / 2;
        float currPosY = my + mdy / 2;
        // Category labels come from the axis group the series is plotted on, primary or secondary.
        List<CategoryValueItem> axisLabels = null;
        if (!series.getSeries().getPlotOnSecondAxis())
            axisLabels = ctx.getPrimaryItems();
        else
            axisLabels = ctx.getSecondaryItems();

        // i is 1-based because a point without categories shows the number i as its label. Points
        // beyond the legend entry list have no hide flag and are always laid out.
        for (int i = 1; i <= mpoints.size(); i++) {
            if ((i > mli.getLegendEntries().size()) || !mli.getLegendEntries().get_Item(i - 1).getEntryFormat().getHide()) {
                // Returns from the whole layout, not just this entry, once the next symbol would
                // extend more than 0.6 of its height past the legend bottom.
                if (currPosY + 0.6f * memfSize.getHeight() > mplotLayout.bounds.getY() + mplotLayout.bounds.getHeight()) {
                    return;
                }
                layoutPointAt(new com.aspose.slides.internal.drawing.Bounds(currPosX, currPosY, memfSize.getWidth(), memfSize.getHeight()).toRectangle(), series, i - 1, ctx);
                // Label text falls back to the 1-based index only when there are no categories at
                // all. With some categories but fewer than points, the extra points get an empty
                // label.
                String labelText = PrimitiveHelper.toString(i, NumberFormatInfo.getInvariant());
                if ((i - 1) < axisLabels.size()) {
                    labelText = getCategoryText(axisLabels.get_Item(i - 1));
                } else if (axisLabels.size() != 0) {
                    labelText = "";
                }

                // The text box starts right after the symbol and spans the rest of the column; its
                // height is at least one name height.
                float wColumn = (float) (malloc - 4) / mwidth;
                float hRow = mplotLayout.bounds.getHeight() < mexSize.getHeight() ? mexSize.getHeight() : mplotLayout.bounds.getHeight();
                if (currPosY + memfSize.getHeight() > mplotLayout.bounds.getY() + mplotLayout.bounds.getHeight()) {
                    hRow -= (currPosY + memfSize.getHeight() - mplotLayout.bounds.getY() + mplotLayout.bounds.getHeight());
                }

                com.aspose.slides.internal.drawing.Bounds pointBounds = new com.aspose.slides.internal.drawing.Bounds(currPosX + memfSize.getWidth(), currPosY, wColumn - memfSize.getWidth(), hRow);
                // The label is measured unwrapped within a 1000x1000 limit. Its width drives the
                // advance in single-row mode, while placeRotatedShape draws the text into
                // pointBounds.
                com.aspose.slides.internal.drawing.SizeF textBounds = com.aspose.slides.internal.drawing.Size.fromMeasure(GdipTextMeasurer.measureTextSize(labelText, 0f, mli.getFont(), 0, ctx, new com.aspose.slides.internal.drawing.SizeF(1000f, 1000f))).toSizeF();
                GdipTextMeasurer.placeRotatedShape(pointBounds.toRectangle(), labelText, 0, mli.getFont(), mli.getTextStyle().getAlignment(), 0, 2, ctx);
                // In single-row mode each entry advances by its own symbol and text width plus the
                // even gap. In grid mode every cell advances by the fixed cell width and, after
                // every mwidth-th index, wraps to the first column of the next row.
                if (hasSpaceForAllEntries) {
                    currPosX += memfSize.getWidth() + textBounds.getWidth() + mdx;
                } else {
                    currPosX += mwidth1 + mdx;
                    if (i % mwidth == 0) {
                        currPosX = mplotLayout.bounds.getX() + 4 + mdx / 2;
                        currPosY += mexSize.getHeight() + mdy;
                    }

                }

            }

        }

    }

    /**
     * Lays out the symbol for the point at index inside the given cell, falling back to the series
     * point when the list slot holds null. Bubbles get a square of the layout default width,
     * centred vertically. Other non-line types get a full-width box half the cell height, also
     * centred. Line types get a middle stroke plus a marker.
     */
    static void layoutPointAt(com.aspose.slides.internal.drawing.Bounds plotBounds, SeriesRenderer series, int index, ChartRenderContext ctx) {
        ChartPoint mpoint = series.getPoints().get_Item(index);
        if (mpoint == null)
            mpoint = series.getSeriesPoint();

        if (ChartTypeCharacterizer.isChartTypeBubble(series.getSeries().getType())) {
            float msize = ctx.getLayoutInfo().getDefaultWidth();
            com.aspose.slides.internal.drawing.Bounds mbubble = new com.aspose.slides.internal.drawing.Bounds(plotBounds.getX(), plotBounds.getY() + ((plotBounds.getHeight() - msize) / 2f), msize, msize);
            com.aspose.slides.internal.graphics.TextLine mline = new com.aspose.slides.internal.graphics.TextLine();
            mline.setBounds(mbubble.toRectangle());
            mpoint.setFormat(mline);
            mpoint.setOutline(mline);
        } else if (!ChartTypeCharacterizer.isLineType(series.getSeries().getType())) {
            float msize = plotBounds.getWidth();
            float mheight = plotBounds.getHeight() / 2f;
            // The box is centred vertically: a cell at y 100 that is 20 high gives a 10 high box
            // from y 105 to 115.
            com.aspose.slides.internal.drawing.Bounds mrc = new com.aspose.slides.internal.drawing.Bounds(plotBounds.getX(), (plotBounds.getY() + plotBounds.getHeight() / 2) - mheight / 2, msize, mheight);
            mpoint.setLabelBox(mrc.toRectangle());
            mpoint.setBox(mrc.toRectangle());
        } else {
            if (series.getSeries().getFormat().getLine().getFillFormat().getFillType() != 0 || series.getSeries().getFormat().getLine().getFillFormat().getFillType() != -1)
                mpoint.applyLine(new com.aspose.slides.internal.drawing.PointF(plotBounds.getX(), plotBounds.getY() + (plotBounds.getHeight() / 2f)), new com.aspose.slides.internal.drawing.PointF(plotBounds.getX() + plotBounds.getWidth(), plotBounds.getY() + (plotBounds.getHeight() / 2f)));

            if (mpoint.getMarkerData().getMarkerFormat() != null) {
                float cx = plotBounds.getX() + plotBounds.getWidth() / 2;
                float cy = plotBounds.getY() + plotBounds.getHeight() / 2;
                float mdelta = 0f;
                // Marker size rule: a size of 0 means 0.4 of the cell height, and a size up to
                // that limit is used as is. A larger size grows the limit by its ratio to the
                // context height, capped at 1, so the marker never exceeds 0.8 of the cell.
                // Example: a 20 high cell, size 30 and context height 300 give 8 * (1 + 0.1) =
                // 8.8.
                if (mpoint.getMarkerData().getMarker().getSize() == 0) {
                    mdelta = plotBounds.getHeight() * 0.4f;
                } else if (mpoint.getMarkerData().getMarker().getSize() <= plotBounds.getHeight() * 0.4f) {
                    mdelta = mpoint.getMarkerData().getMarker().getSize();
                } else {
                    float coef = mpoint.getMarkerData().getMarker().getSize() / ctx.getHeight();
                    if (coef > 1f)
                        coef = 1;

                    mdelta = plotBounds.getHeight() * 0.4f * (1 + coef);
                }

                mpoint.getMarkerShape().setCenterAndSize(cx, cy, mdelta);
            }

        }

    }

    /**
     * Returns the largest width and largest height among the texts shown next to each point. These
     * are category labels from the series' axis group, or the numbers 1 to n when there are no
     * categories. Points hidden in the legend entry list are left out. With fewer categories than
     * points, every label is measured as a single space, and each measurement is bounded by
     * 1000x1000.
     */
    static com.aspose.slides.internal.drawing.SizeF measureSeriesNames(SeriesRenderer series, ChartRenderContext ctx) {
        List<ChartPoint> mpoints = series.getPoints();
        com.aspose.slides.internal.drawing.SizeF msize = new com.aspose.slides.internal.drawing.SizeF(0, 0);
        com.aspose.slides.internal.drawing.SizeF mitemSize = new com.aspose.slides.internal.drawing.SizeF();
        List<CategoryValueItem> axisLabels = null;
        if (!series.getSeries().getPlotOnSecondAxis())
            axisLabels = ctx.getPrimaryItems();
        else
            axisLabels = ctx.getSecondaryItems();

        if (axisLabels.size() > 0) {
            for (int i = 0; i < mpoints.size(); i++) {
                // The first condition admits points that have no legend entry; only points with an
                // entry can be hidden.
                if ((i > ctx.getLayoutInfo().getLegendEntries().size() - 1) || !ctx.getLayoutInfo().getLegendEntries().get_Item(i).getEntryFormat().getHide()) {
                    if (axisLabels.size() >= mpoints.size()) {
                        com.aspose.slides.internal.drawing.Size.fromMeasure(GdipTextMeasurer.measureTextSize(getCategoryText(axisLabels.get_Item(i)), 0f, ctx.getLayoutInfo().getFont(), 0, ctx, new com.aspose.slides.internal.drawing.SizeF(1000f, 1000f))).copyInto(mitemSize);
                    } else {
                        com.aspose.slides.internal.drawing.Size.fromMeasure(GdipTextMeasurer.measureTextSize(" ", 0f, ctx.getLayoutInfo().getFont(), 0, ctx, new com.aspose.slides.internal.drawing.SizeF(1000f, 1000f))).copyInto(mitemSize);
                    }

                    if (msize.getWidth() < mitemSize.getWidth())
                        msize.setWidth(mitemSize.getWidth());

                    if (msize.getHeight() < mitemSize.getHeight())
                        msize.setHeight(mitemSize.getHeight());

                }

            }

        } else {
            for (int i = 1; i <= mpoints.size(); i++) {
                com.aspose.slides.internal.drawing.Size.fromMeasure(GdipTextMeasurer.measureTextSize(PrimitiveHelper.toString(i, NumberFormatInfo.getInvariant()), 0f, ctx.getLayoutInfo().getFont(), 0, ctx, new com.aspose.slides.internal.drawing.SizeF(1000f, 1000f))).copyInto(mitemSize);
                if (msize.getWidth() < mitemSize.getWidth())
                    msize.setWidth(mitemSize.getWidth());

                if (msize.getHeight() < mitemSize.getHeight())
                    msize.setHeight(mitemSize.getHeight());

            }

        }

        return msize;
    }

    /**
     * Formats the item with formatCategory, then follows getParent links upward until one returns
     * null, reassigning the text at each level. An item without a parent keeps its formatted text.
     */
    private static String getCategoryText(CategoryValueItem item) {
        String mstr = formatCategory(item);
        CategoryValueItem mparent = item;
        while (mparent.getParent() != null) {
            mparent = mparent.getParent();
            mstr = StringHelper.concat(new String[] {});
        }
        return mstr;
    }

    /**
     * The item's label serves as the format pattern. Date items have their value read as a double
     * and converted through LayoutMath.toCalendarDate before formatting; all other items are
     * formatted from the raw value.
     */
    private static String formatCategory(CategoryValueItem item) {
        String fmt = item.getLabel();
        if (item.isDate()) {
            return CategoryValueFactory.format(LayoutMath.toCalendarDate(ConvertHelper.toDouble(item.getValue()), false).getDateTime().getCulture(), fmt, false);
        } else {
            return CategoryValueFactory.format(item.getValue(), fmt, false);
        }
    }

    /**
     * Unlike measureSeriesNames, widths are summed to give the length of one row of labels, while
     * the height is still the maximum; labels 30, 20 and 25 wide give a 75 wide row. It iterates
     * over the categories, not the points, and ignores hide flags. It measures a single space per
     * category when categories are fewer than points. Without categories, it sums the widths of
     * the numbers 1 to n.
     */
    static com.aspose.slides.internal.drawing.SizeF measureCategoryLabels(SeriesRenderer series, ChartRenderContext ctx) {
        List<ChartPoint> mpoints = series.getPoints();
        com.aspose.slides.internal.drawing.SizeF msize = new com.aspose.slides.internal.drawing.SizeF(0, 0);
        com.aspose.slides.internal.drawing.SizeF mitemSize = new com.aspose.slides.internal.drawing.SizeF();
        List<CategoryValueItem> axisLabels = null;
        if (series.getSeries().getPlotOnSecondAxis())
            axisLabels = ctx.getSecondaryItems();
        else
            axisLabels = ctx.getPrimaryItems();

        if (axisLabels.size() > 0) {
            for (int i = 0; i < axisLabels.size(); i++) {
                if (axisLabels.size() >= mpoints.size()) {
                    com.aspose.slides.internal.drawing.Size.fromMeasure(GdipTextMeasurer.measureTextSize(getCategoryText(axisLabels.get_Item(i)), 0f, ctx.getLayoutInfo().getFont(), 0, ctx, new com.aspose.slides.internal.drawing.SizeF(1000f, 1000f))).copyInto(mitemSize);
                } else {
                    com.aspose.slides.internal.drawing.Size.fromMeasure(GdipTextMeasurer.measureTextSize(" ", 0f, ctx.getLayoutInfo().getFont(), 0, ctx, new com.aspose.slides.internal.drawing.SizeF(1000f, 1000f))).copyInto(mitemSize);
                }

                msize.setWidth(msize.getWidth() + mitemSize.getWidth());
                if (msize.getHeight() < mitemSize.getHeight())
                    msize.setHeight(mitemSize.getHeight());

            }

        } else {
            for (int i = 1; i <= mpoints.size(); i++) {
                com.aspose.slides.internal.drawing.Size.fromMeasure(GdipTextMeasurer.measureTextSize(PrimitiveHelper.toString(i, NumberFormatInfo.getInvariant()), 0f, ctx.getLayoutInfo().getFont(), 0, ctx, new com.aspose.slides.internal.drawing.SizeF(1000f, 1000f))).copyInto(mitemSize);
                msize.setWidth(msize.getWidth() + mitemSize.getWidth());
                if (msize.getHeight() < mitemSize.getHeight())
                    msize.setHeight(mitemSize.getHeight());

            }

        }

        return msize;
    }

    /**
     * Symbol size derived from the name height: the width is 0.4 of the tallest label, so a 15
     * high label gives a 6x15 symbol.
     */
    static com.aspose.slides.internal.drawing.SizeF measureLegendEntries(SeriesRenderer series, ChartRenderContext ctx) {
        com.aspose.slides.internal.drawing.SizeF msize = measureSeriesNames(series, ctx).toSizeF();
        float mwidth = 0.4f * msize.getHeight();
        float mheight = msize.getHeight();
        return new com.aspose.slides.internal.drawing.SizeF(mwidth, mheight);
    }

    /**
     * Computes the legend box in whole units for layoutLegendWithPlot. Positions other than 3 and
     * 0 stack the entries in one column, while positions 3 and 0 lay them out in rows. Both
     * results are clamped so the height is at most the context height less 16.
     */
    static com.aspose.slides.internal.drawing.Size computeLegendSize(SeriesRenderer firstSerie, Legend legendFormat, ChartRenderContext ctx) {
        List<ChartPoint> mpoints = firstSerie.getPoints();
        com.aspose.slides.internal.drawing.SizeF msizeLegend = new com.aspose.slides.internal.drawing.SizeF();
        int mw = 0;
        int mh = 0;
        if (legendFormat.getPosition() != 3 && legendFormat.getPosition() != 0) {
            com.aspose.slides.internal.drawing.SizeF mfSize = getSeriesLabelSize(ctx).toSizeF();
            measureSeriesNames(firstSerie, ctx).copyInto(msizeLegend);
            // Column width is a 4 margin, the symbol slot and the widest label, plus 1. Height is
            // one label per point plus an 8 margin, so 5 points of 12 give 68. The width is
            // clamped to the context width.
            mw = TypeHelper.convert(4f + mfSize.getWidth() + msizeLegend.getWidth(), 13) + 1;
            mh = TypeHelper.convert(msizeLegend.getHeight() + 8 + ((mpoints.size() - 1) * msizeLegend.getHeight()), 13);
            if (mw > ctx.getWidth())
                mw = TypeHelper.convert(ctx.getWidth(), 13);

            if (mh > ctx.getHeight() - 16)
                mh = TypeHelper.convert(ctx.getHeight(), 13) - 16;

        } else {
            com.aspose.slides.internal.drawing.SizeF mfSize = getSeriesLabelSize(ctx).toSizeF();
            com.aspose.slides.internal.drawing.SizeF mexSize = measureSeriesNames(firstSerie, ctx).toSizeF();
            // Row layout: mwidth5 is one cell, mnextPlotAreaWidth the context width less 20, and
            // mwidth0 the cells per line, at least 1. For example, 280 available with 50 wide
            // cells gives 5 per line.
            int mwidth5 = TypeHelper.convert(mfSize.getWidth() + mexSize.getWidth(), 13) + 1;
            int mnextPlotAreaWidth = TypeHelper.convert(ctx.getWidth(), 13) - 16 - 4;
            int mwidth0 = mnextPlotAreaWidth / mwidth5;
            int mnLinesCount = 1;
            if (mwidth0 == 0)
                mwidth0 = 1;

            com.aspose.slides.internal.drawing.SizeF catLabelSize = measureCategoryLabels(firstSerie, ctx).toSizeF();
            // When the symbols plus all category labels fit in one row, the width adds half the
            // leftover space and subtracts 8 per category, and the height is one label plus 8.
            // Otherwise the line count comes from the cells per line. For example, 10 points at 5
            // per line give 2 lines, a width of 4 + 5*50 = 254 and a height of 2 labels plus 8.
            int mwidth3 = TypeHelper.convert(mfSize.getWidth() * firstSerie.getPoints().size() + catLabelSize.getWidth(), 13) + 1;
            boolean mbCanFit = mwidth3 <= mnextPlotAreaWidth;
            if (mbCanFit) {
                List<CategoryValueItem> axisLabels = null;
                if (firstSerie.getSeries().getPlotOnSecondAxis())
                    axisLabels = ctx.getSecondaryItems();
                else
                    axisLabels = ctx.getPrimaryItems();

                mw = 4 + mwidth3 + ((mnextPlotAreaWidth - mwidth3) / 2 - (8 * axisLabels.size()));
                mh = TypeHelper.convert(catLabelSize.getHeight(), 13) + 8;
            } else {
                mnLinesCount = LayoutMath.roundUp(((double) firstSerie.getPoints().size()) / mwidth0);
                mw = 4 + (LayoutMath.roundUp(((double) firstSerie.getPoints().size()) / mnLinesCount)) * mwidth5;
                mh = mnLinesCount * TypeHelper.convert(catLabelSize.getHeight(), 13) + 8;
            }

            if (mh > ctx.getHeight() - 16)
                mh = TypeHelper.convert(ctx.getHeight(), 13) - 16;

        }

        return new com.aspose.slides.internal.drawing.Size(mw, mh);
    }

    /**
     * Sizes the legend with computeLegendSize and stores that size, or an explicit one, in
     * plotLayout.bounds. It then positions the legend by its position value with an 8 margin to
     * the chart edge. Unless the legend overlays the chart, plotAreas[0] loses the legend size
     * plus a 6 gap on the side the legend occupies. Position values outside 0 to 4 leave lx and ly
     * at 0.
     */
    static com.aspose.slides.internal.drawing.Point layoutLegendWithPlot(SeriesRenderer firstSerie, com.aspose.slides.internal.drawing.Rectangle2[] plotAreas, ChartRenderContext ctx) {
        float lx = 0;
        float ly = 0;
        ILegend mleg = ctx.getChart().getLegend();
        com.aspose.slides.internal.drawing.Size msize = computeLegendSize(firstSerie, (Legend) mleg, ctx).copy();
        int mspace1 = 8;
        int mspace2 = 6;
        PlotLayout mplotLayout = ctx.getLayoutInfo().plotLayout;
        mplotLayout.bounds = new com.aspose.slides.internal.drawing.Rectangle2(0, 0, msize.getWidth(), msize.getHeight());
        // Explicit width and height are fractions of the context size and are used unless both are
        // NaN. The placement below still uses the computed size, while the stored rectangle keeps
        // the size chosen here.
        if (FloatHelper.isNaN(mleg.getWidth()) && FloatHelper.isNaN(mleg.getHeight())) {
            mplotLayout.bounds = new com.aspose.slides.internal.drawing.Rectangle2(0, 0, msize.getWidth(), msize.getHeight());
        } else {
            mplotLayout.bounds = new com.aspose.slides.internal.drawing.Rectangle2(0, 0, TypeHelper.convert(mleg.getWidth() * ctx.getWidth(), 13), TypeHelper.convert(mleg.getHeight() * ctx.getHeight(), 13));
        }

        int mrchart = TypeHelper.convert(ctx.getHeight(), 13);
        int mrchart0 = TypeHelper.convert(ctx.getWidth(), 13);
        int mplotX = TypeHelper.convert(ctx.getLeft(), 13);
        int mplotY = TypeHelper.convert(ctx.getTop(), 13);
        switch (mleg.getPosition()) {
            case 0:
                {
                    // Centred horizontally, with its bottom 8 above the chart bottom: left 10,
                    // width 400 and a 100 wide legend give x 160. Only the plot height shrinks, by
                    // the legend height plus 6.
                    lx = (float) (mplotX + (mrchart0 - msize.getWidth()) / 2.0);
                    ly = mplotY + mrchart - mspace1 - msize.getHeight();
                    if (!mleg.getOverlay()) {
                        plotAreas[0].setHeight(plotAreas[0].getHeight() - (msize.getHeight() + mspace2));
                    }

                    break;
                }

            case 1:
                {
                    // Left edge 8 in, centred vertically. The plot moves right and narrows by the
                    // same legend width plus 6, so its right edge stays put.
                    lx = mplotX + mspace1;
                    ly = (float) (mplotY + (mrchart - msize.getHeight()) / 2.0);
                    if (!mleg.getOverlay()) {
                        plotAreas[0].setX(plotAreas[0].getX() + (msize.getWidth() + mspace2));
                        plotAreas[0].setWidth(plotAreas[0].getWidth() - (msize.getWidth() + mspace2));
                    }

                    break;
                }

            case 2:
                {
                    // Right edge 8 in from the chart's right, centred vertically. Only the plot
                    // width shrinks, so its left edge stays.
                    lx = mplotX + mrchart0 - mspace1 - msize.getWidth();
                    ly = (float) (mplotY + (mrchart - msize.getHeight()) / 2.0);
                    if (!mleg.getOverlay()) {
                        plotAreas[0].setWidth(plotAreas[0].getWidth() - (msize.getWidth() + mspace2));
                    }

                    break;
                }

            case 3:
                {
                    // Centred horizontally, with its top below an 8 margin, the height already
                    // stored in plotLayout.bounds and a 6 gap. The plot moves down and shortens by
                    // the legend height plus 6.
                    lx = (float) (mplotX + (mrchart0 - msize.getWidth()) / 2.0);
                    ly = mplotY + mspace1 + mplotLayout.bounds.getHeight() + mspace2;
                    if (!mleg.getOverlay()) {
                        plotAreas[0].setY(plotAreas[0].getY() + (msize.getHeight() + mspace2));
                        plotAreas[0].setHeight(plotAreas[0].getHeight() - (msize.getHeight() + mspace2));
                    }

                    break;
                }

            case 4:
                {
                    // Right-aligned. The legend drops to the same offset as position 3 only when
                    // the chart has a title; otherwise it sits 8 from the top. Only the plot width
                    // shrinks.
                    lx = mplotX + mrchart0 - mspace1 - msize.getWidth();
                    if (ctx.getChart().hasTitle())
                        ly = mplotY + mspace1 + mplotLayout.bounds.getHeight() + mspace2;
                    else
                        ly = mplotY + mspace1;

                    if (!mleg.getOverlay()) {
                        plotAreas[0].setWidth(plotAreas[0].getWidth() - (msize.getWidth() + mspace2));
                    }

                    break;
                }

        }
        // Rebuilds the rectangle at the computed corner, keeping the width and height chosen
        // above; its top-left corner is returned.
        mplotLayout.bounds = new com.aspose.slides.internal.drawing.Rectangle2(TypeHelper.convert(lx, 13), TypeHelper.convert(ly, 13), mplotLayout.bounds.getWidth(), mplotLayout.bounds.getHeight());
        return new com.aspose.slides.internal.drawing.Point(mplotLayout.bounds.getX(), mplotLayout.bounds.getY());
    }

    /**
     * Places the legend like layoutLegendWithPlot, but the size comes from computeLegendLayout.
     * The vertical offsets for positions 3 and 4 read the height of
     * ctx.getChartLayout().plotLayout.bounds. Position 4 also pushes the plot down when the legend
     * is not an overlay. The final rectangle uses the computed size.
     */
    static com.aspose.slides.internal.drawing.Point layoutLegendInPlace(com.aspose.slides.internal.drawing.Rectangle2[] plotAreas, ChartRenderContext ctx) {
        float lx = 0;
        float ly = 0;
        com.aspose.slides.internal.drawing.Size mSize = new com.aspose.slides.internal.drawing.Size();
        ILegend mleg = ctx.getChart().getLegend();
        computeLegendLayout(ctx, (Legend) mleg).copyTo(mSize);
        int mrchart = TypeHelper.convert(ctx.getHeight(), 13);
        int mrchart0 = TypeHelper.convert(ctx.getWidth(), 13);
        int mplotX = TypeHelper.convert(ctx.getLeft(), 13);
        int mplotY = TypeHelper.convert(ctx.getTop(), 13);
        int mspace1 = 8;
        int mspace2 = 6;
        switch (mleg.getPosition()) {
            case 0:
                {
                    lx = (float) (mplotX + (mrchart0 - mSize.getWidth()) / 2.0);
                    ly = mplotY + mrchart - mspace1 - mSize.getHeight();
                    if (!mleg.getOverlay()) {
                        plotAreas[0].setHeight(plotAreas[0].getHeight() - (mSize.getHeight() + mspace2));
                    }

                    break;
                }

            case 1:
                {
                    lx = mplotX + mspace1;
                    ly = (float) (mplotY + (mrchart - mSize.getHeight()) / 2.0);
                    if (!mleg.getOverlay()) {
                        plotAreas[0].setX(plotAreas[0].getX() + (mSize.getWidth() + mspace2));
                        plotAreas[0].setWidth(plotAreas[0].getWidth() - (mSize.getWidth() + mspace2));
                    }

                    break;
                }

            case 2:
                {
                    lx = mplotX + mrchart0 - mspace1 - mSize.getWidth();
                    ly = (float) (mplotY + (mrchart - mSize.getHeight()) / 2.0);
                    if (!mleg.getOverlay()) {
                        plotAreas[0].setWidth(plotAreas[0].getWidth() - (mSize.getWidth() + mspace2));
                    }

                    break;
                }

            case 3:
                {
                    lx = (float) (mplotX + (mrchart0 - mSize.getWidth()) / 2.0);
                    ly = mplotY + mspace1 + ctx.getChartLayout().plotLayout.bounds.getHeight() + mspace2;
                    if (!mleg.getOverlay()) {
                        plotAreas[0].setY(plotAreas[0].getY() + (mSize.getHeight() + mspace2));
                        plotAreas[0].setHeight(plotAreas[0].getHeight() - (mSize.getHeight() + mspace2));
                    }

                    break;
                }

            case 4:
                {
                    lx = mplotX + mrchart0 - mspace1 - mSize.getWidth();
                    if (ctx.getChart().hasTitle())
                        ly = mplotY + mspace1 + ctx.getChartLayout().plotLayout.bounds.getHeight() + mspace2;
                    else
                        ly = mplotY + mspace1;

                    if (!mleg.getOverlay()) {
                        plotAreas[0].setWidth(plotAreas[0].getWidth() - (mSize.getWidth() + mspace2));
                        plotAreas[0].setY(plotAreas[0].getY() + (mSize.getHeight() + mspace2));
                    }

                    break;
                }

        }
        ctx.getLayoutInfo().plotLayout.bounds = new com.aspose.slides.internal.drawing.Rectangle2(TypeHelper.convert(lx, 13), TypeHelper.convert(ly, 13), mSize.getWidth(), mSize.getHeight());
        return new com.aspose.slides.internal.drawing.Point(ctx.getLayoutInfo().plotLayout.bounds.getX(), ctx.getLayoutInfo().plotLayout.bounds.getY());
    }

    /**
     * Computes the legend box from the legend entry texts, using padding and spacing from the
     * layout info, and records on the layout info whether entries stack vertically. Positions
     * other than 3 and 0 stack entries in a column limited to a third of the chart width.
     * Positions 3 and 0 lay them out in rows limited to half the chart height less 8.
     */
    static com.aspose.slides.internal.drawing.Size computeLegendLayout(ChartRenderContext ctx, Legend mfor) {
        com.aspose.slides.internal.drawing.SizeF mplotAreaSize = getPlotAreaSize(ctx).toSizeF();
        int mnPadding = ctx.getLayoutInfo().getPadding();
        int mnSpacing = ctx.getLayoutInfo().getSpacing();
        int mpoints = ctx.getLayoutInfo().getLegendEntries().size();
        com.aspose.slides.internal.drawing.SizeF msizeLegend = new com.aspose.slides.internal.drawing.SizeF();
        if (mfor.getPosition() != 3 && mfor.getPosition() != 0) {
            ctx.getLayoutInfo().setVerticalLayout(true);
            int mnextPlotAreaHeight = TypeHelper.convert(ctx.getHeight(), 13) - 16;
            int mnextPlotAreaWidth = TypeHelper.convert(ctx.getWidth(), 13) / 3;
            measureSeriesNamesScaled(new com.aspose.slides.internal.drawing.SizeF(mnextPlotAreaWidth, mnextPlotAreaHeight).toSizeF(), ctx).copyInto(msizeLegend);
            // Column size: the width is padding, symbol slot and widest entry; the height is
            // padding above and below plus one entry height and spacing per entry. With padding 4,
            // spacing 2 and 5 entries 12 high, that is 8 + 5*14 = 78. Both values are clamped to
            // the slot.
            int mw = LayoutMath.roundUp(mnPadding + mplotAreaSize.getWidth() + msizeLegend.getWidth());
            int mh = LayoutMath.roundUp(2 * mnPadding + mpoints * (msizeLegend.getHeight() + mnSpacing));
            if (mw > mnextPlotAreaWidth)
                mw = mnextPlotAreaWidth;

            if (mh > mnextPlotAreaHeight)
                mh = mnextPlotAreaHeight;

            return new com.aspose.slides.internal.drawing.Size(mw, mh);
        } else {
            com.aspose.slides.internal.drawing.SizeF mnextPlotAreaSize = new com.aspose.slides.internal.drawing.SizeF(ctx.getWidth() - 16f, ctx.getHeight() / 2f - 8f);
            measureSeriesNamesScaled(mnextPlotAreaSize.toSizeF(), ctx).copyInto(msizeLegend);
            int mw = LayoutMath.roundUp(mplotAreaSize.getWidth() + msizeLegend.getWidth());
            // mcols is the usable width, the slot width truncated less the padding. mnLinesCount
            // is the number of cells that fit per line, at least 1.
            int mcols = LayoutMath.truncate(mnextPlotAreaSize.getWidth()) - mnPadding;
            int mnLinesCount = mcols / mw;
            if (mnLinesCount == 0)
                mnLinesCount = 1;

            // The single-row test uses the summed entry widths from measureSeriesNamesLegacy. When
            // they fit, the box is one row: padding plus everything plus spacing wide, and the row
            // height plus padding above and below high.
            com.aspose.slides.internal.drawing.SizeF magMSize = measureSeriesNamesLegacy(mnextPlotAreaSize.toSizeF(), ctx).toSizeF();
            int mwidth3 = LayoutMath.roundUp(mplotAreaSize.getWidth() * mpoints + magMSize.getWidth());
            boolean mbCanFit = mwidth3 <= mcols;
            int mh = 0;
            if (mbCanFit) {
                ctx.getLayoutInfo().setVerticalLayout(false);
                mw = mnPadding + mwidth3 + mnSpacing;
                mh = LayoutMath.roundUp(magMSize.getHeight() + 2 * mnPadding);
            } else {
                ctx.getLayoutInfo().setVerticalLayout(false);
                mw = mnPadding + mnLinesCount * mw + mnSpacing;
                // Grid: the width holds mnLinesCount cells, and the height is one rounded entry
                // height plus spacing per row. When that exceeds the half-height cap, the loop
                // steps one row at a time until it passes the cap or runs out of entries. Example
                // with 3 per line, rows of 14, padding 4, a cap of 50 and 20 entries: heights 8,
                // 22, 36, 50 and 64 stop the loop with mpos 15. Since 15 < 20 and 64 exceeds 50,
                // one row is removed, giving 50.
                mh = LayoutMath.roundUp(((float) mpoints) / mnLinesCount) * (LayoutMath.roundUp(msizeLegend.getHeight()) + mnSpacing) + 2 * mnPadding;
                int mmaxH = TypeHelper.convert(ctx.getHeight(), 13) / 2 - 8;
                if (mh > mmaxH) {
                    int mlocH = 0;
                    int mpos = 0;
                    while ((mlocH <= mmaxH) && mpos <= mpoints) {
                        mlocH = LayoutMath.roundUp(((float) mpos) / mnLinesCount) * (LayoutMath.roundUp(msizeLegend.getHeight()) + mnSpacing) + 2 * mnPadding;
                        mpos += mnLinesCount;
                    }

                    if (mpos < mpoints && mlocH != mmaxH) {
                        if (mlocH > mmaxH) {
                            mh = mlocH - (LayoutMath.roundUp(msizeLegend.getHeight()) + mnSpacing);
                        }

                    } else {
                        mh = mlocH;
                    }

                }

            }

            // The final clamp covers both row layouts: the height never exceeds the context height
            // less 16.
            if (mh > ctx.getHeight() - 16f)
                mh = TypeHelper.convert(ctx.getHeight(), 13) - 16;

            return new com.aspose.slides.internal.drawing.Size(mw, mh);
        }

    }

    /**
     * Adds up the width of every legend entry text, each measured within slot with the label font
     * and widened by spacing on both sides, and keeps the tallest height. Entries 30 and 40 wide
     * with spacing 2 give 34 + 44 = 78, the length of all entries in one row.
     */
    static com.aspose.slides.internal.drawing.SizeF measureSeriesNamesLegacy(com.aspose.slides.internal.drawing.SizeF slot, ChartRenderContext ctx) {
        List<LegendEntry> mlegendEntries = ctx.getLayoutInfo().getLegendEntries();
        com.aspose.slides.internal.drawing.SizeF msize = new com.aspose.slides.internal.drawing.SizeF(0, 0);
        com.aspose.slides.internal.drawing.SizeF mitemSize = new com.aspose.slides.internal.drawing.SizeF();
        int mspacing = ctx.getLayoutInfo().getSpacing();
        for (int mi = 0; mi < mlegendEntries.size(); mi++) {
            GdipTextMeasurer.measureText(mlegendEntries.get_Item(mi).getText(), ctx.getLayoutInfo().getLabelFont(), slot.toSizeF()).copyInto(mitemSize);
            mitemSize.setWidth(mitemSize.getWidth() + 2 * mspacing);
            msize.setWidth(msize.getWidth() + mitemSize.getWidth());
            if (msize.getHeight() < mitemSize.getHeight())
                msize.setHeight(mitemSize.getHeight());

        }

        return msize;
    }

    /**
     * Size of the symbol slot next to each legend text. The width is the alternate or the default
     * layout width, depending on the transposed flag, and the height is one line of the label
     * font.
     */
    static com.aspose.slides.internal.drawing.SizeF getPlotAreaSize(ChartRenderContext ctx) {
        com.aspose.slides.internal.drawing.SizeF msizeLegend;
        if (ctx.getLayoutInfo().isTransposed()) {
            msizeLegend = new com.aspose.slides.internal.drawing.SizeF(ctx.getLayoutInfo().getAltWidth(), GdipTextMeasurer.measureFontHeight(ctx.getLayoutInfo().getLabelFont()));
        } else {
            msizeLegend = new com.aspose.slides.internal.drawing.SizeF(ctx.getLayoutInfo().getDefaultWidth(), GdipTextMeasurer.measureFontHeight(ctx.getLayoutInfo().getLabelFont()));
        }

        return msizeLegend;
    }

    /**
     * Returns the widest and the tallest legend entry text, each measured inside slot with the
     * label font and widened by spacing on both sides. It serves as the cell size when entries
     * wrap into a grid. An empty entry list gives 0x0.
     */
    static com.aspose.slides.internal.drawing.SizeF measureSeriesNamesScaled(com.aspose.slides.internal.drawing.SizeF slot, ChartRenderContext ctx) {
        com.aspose.slides.internal.drawing.SizeF mstuzhe = new com.aspose.slides.internal.drawing.SizeF(slot.getWidth(), slot.getHeight());
        com.aspose.slides.internal.drawing.SizeF msizeLegend = new com.aspose.slides.internal.drawing.SizeF(0, 0);
        com.aspose.slides.internal.drawing.SizeF mitemSize = new com.aspose.slides.internal.drawing.SizeF();
        int mspacing = ctx.getLayoutInfo().getSpacing();
        List<LegendEntry> mlegendEntries = ctx.getLayoutInfo().getLegendEntries();
        for (int mi = 0; mi < mlegendEntries.size(); mi++) {
            GdipTextMeasurer.measureText(mlegendEntries.get_Item(mi).getText(), ctx.getLayoutInfo().getLabelFont(), mstuzhe.toSizeF()).copyInto(mitemSize);
            mitemSize.setWidth(mitemSize.getWidth() + 2 * mspacing);
            if (msizeLegend.getWidth() < mitemSize.getWidth())
                msizeLegend.setWidth(mitemSize.getWidth());

            if (msizeLegend.getHeight() < mitemSize.getHeight())
                msizeLegend.setHeight(mitemSize.getHeight());

        }

        return msizeLegend;
    }

    /**
     * Lays out and draws all legend entries into plotLayout.bounds. applyLegendPosition may first
     * replace those bounds with an explicit position, and orderSeriesForRendering fixes the entry
     * order. Then either one row with even gaps or a grid of widest-entry cells is chosen. Entries
     * of chart types 58 to 61 get their text without a symbol.
     */
    static void layoutSeriesBars(boolean reserved, SeriesRenderer series, ChartRenderContext ctx, Legend mfor) {
        ChartLayoutInfo mli = ctx.getLayoutInfo();
        applyLegendPosition(ctx);
        boolean swp = mli.isReversed();
        List<LegendEntry> mlist = mli.getLegendEntries();
        mlist = orderSeriesForRendering(swp, reserved, mlist, ctx);
        int mcount = mlist.size();
        PlotLayout mplotLayout = mli.plotLayout;
        mplotLayout.reset();
        com.aspose.slides.internal.drawing.SizeF mfSize = getPlotAreaSize(ctx).toSizeF();
        int mpadding = mli.getPadding();
        int mspacing = mli.getSpacing();
        float mheight1 = mli.getMinHeight();
        float mwidth1 = mli.getMinWidth();
        int mvcount = 1;
        int mvwidth = mplotLayout.bounds.getWidth();
        int mvheight = mplotLayout.bounds.getHeight();
        float mspace = 0;
        float mstemheight = 0;
        com.aspose.slides.internal.drawing.SizeF mdw = com.aspose.slides.internal.drawing.SizeF.EMPTY.toSizeF();
        int divWidth = 0;
        // mfS is the length of all entry texts in one row, and width is that row plus every
        // symbol. bsize is the slot each name is measured in: the legend width less padding and
        // one symbol wide, and the larger of the legend height and the row height high.
        com.aspose.slides.internal.drawing.SizeF mfS = measureSeriesNamesLegacy(new com.aspose.slides.internal.drawing.SizeF(ctx.getWidth(), ctx.getHeight()), ctx).toSizeF();
        float rightArea = (mplotLayout.bounds.getHeight() < mfS.getHeight() ? mfS.getHeight() : mplotLayout.bounds.getHeight());
        int width = TypeHelper.convert(mfSize.getWidth() * mcount + mfS.getWidth(), 13);
        int nextLog = mplotLayout.bounds.getWidth() - mpadding;
        int height = nextLog - TypeHelper.convert(mfSize.getWidth(), 13);
        com.aspose.slides.internal.drawing.SizeF bsize = new com.aspose.slides.internal.drawing.SizeF(height, rightArea);
        measureSeriesNamesScaled(bsize.toSizeF(), ctx).copyInto(mdw);
        // 1 when all entries fit into a single line
        int fitsInOneLine = 0;
        int divHeight = 1;
        int mcolumns;
        // One-line case: every entry gets its own column, and the spare width is split into count
        // + 1 gaps. For example, 300 available after padding, with 240 needed over 5 entries,
        // gives 60 / 6 = 10 per gap.
        if (width <= mvwidth - mpadding) {
            mcolumns = mcount;
            int mlines = 1;
            mspace = (float) (mvwidth - mpadding - width) / (mcolumns + 1);
            mstemheight = (float) (mvheight - ctx.getLayoutInfo().getMaxWidth() * mlines) / mlines;
            fitsInOneLine = 1;
        } else {
            // Grid case: divWidth is one cell and mfit the cells per line, at least 1; rows and
            // then columns are recomputed from those, so 8 entries at 4 per line give 2 rows of 4.
            // divHeight is how many rows fit vertically, kept between 1 and the row count.
            // mstemheight is the vertical gap per visible row.
            divWidth = TypeHelper.convert(mfSize.getWidth() + mdw.getWidth(), 13);
            int mfit = LayoutMath.roundDown((float) nextLog / divWidth);
            if (mfit < 1)
                mfit = 1;

            int mrows = LayoutMath.roundUp((float) mcount / mfit);
            mcolumns = LayoutMath.roundUp((float) mcount / mrows);
            mspace = (float) (nextLog - (divWidth * mcolumns)) / mcolumns;
            divHeight = TypeHelper.convert(MathHelper.round(mvheight / mdw.getHeight()), 14);
            if (divHeight == 0)
                divHeight = 1;

            if (divHeight > mrows) {
                divHeight = mrows;
            }

            mstemheight = (mvheight - (mdw.getHeight() * divHeight)) / divHeight;
            // mvcount is how many label-font lines the tallest entry spans. Multi-line entries
            // raise the gap to at least the minimum width, and single-line entries to at least the
            // minimum height.
            mvcount = LayoutMath.roundUp(mdw.getHeight() / GdipTextMeasurer.measureFontHeight(mli.getLabelFont()));
        }

        if (mspace < 0)
            mspace = 0f;

        if (mvcount > 1) {
            if (mstemheight < mwidth1)
                mstemheight = mwidth1;

        } else {
            if (mstemheight < mheight1)
                mstemheight = mheight1;

        }

        // The first entry is offset by a full gap in one-line mode and by half a gap in grid mode,
        // matching how mspace was divided in each case.
        float currPosX = mplotLayout.bounds.getX() + mpadding + mspace / (fitsInOneLine != 0 ? 1 : 2);
        float currPosY = mplotLayout.bounds.getY() + mstemheight / 2;
        // A SlideRenderOptions target is replaced by its original while drawing, and the render
        // bounds are set to the legend rectangle. Afterwards the current target's text state is
        // passed to the wrapper's text state through apply, and the wrapper is put back. Any other
        // target gets the saved layout bounds back as its render bounds.
        SlideRenderOptions mroptions = null;
        if (TypeHelper.isInstance(ctx.getRenderTarget(), SlideRenderOptions.class)) {
            mroptions = (SlideRenderOptions) ctx.getRenderTarget();
            ctx.setRenderTarget(mroptions.getOriginal());
        }

        com.aspose.slides.internal.drawing.Bounds oldLayout = ctx.getRenderTarget().getLayoutBounds().toRectangle();
        ctx.getRenderTarget().setRenderBounds(com.aspose.slides.internal.drawing.Bounds.fromRectangle(mplotLayout.bounds).toRectangle());
        int currentType = 0;
        for (int i = 0; i < mlist.size(); i++) {
            LegendEntry mentry = mlist.get_Item(i);
            // In grid mode with more than one visible row, drawing stops at the first entry whose
            // bottom would round past the legend bottom.
            if (divHeight > 1 && MathHelper.round(currPosY + mdw.getHeight()) > mplotLayout.bounds.getBottom())
                break;

            // For chart type 73, the type of the first series is used in place of the chart type.
            if (ctx.getChart().getType() != 73)
                currentType = ctx.getChart().getType();
            else
                currentType = ctx.getChart().getChartData().getSeries().get_Item(0).getType();
            com.aspose.slides.internal.drawing.Bounds destination = new com.aspose.slides.internal.drawing.Bounds(currPosX, currPosY, mfSize.getWidth(), mfSize.getHeight());
            if (currentType != 58 && currentType != 59 && currentType != 60 && currentType != 61) {
                drawLegendEntry(destination.toRectangle(), mentry, ctx);
            }

            String labelText = mentry.getText();
            com.aspose.slides.internal.drawing.PointF mLogicLocation = new com.aspose.slides.internal.drawing.PointF(currPosX + mfSize.getWidth() + mspacing, currPosY);
            // One-line mode: the text is placed in a box the size of the widest entry. The cursor
            // then advances by the symbol, the text's wrapped width within the legend size,
            // spacing on both sides and the gap, so entries take different widths.
            if (fitsInOneLine != 0) {
                GdipTextMeasurer.placeRotatedShape(new com.aspose.slides.internal.drawing.Bounds(mLogicLocation.toPoint(), new com.aspose.slides.internal.drawing.SizeF(mdw.getWidth(), mdw.getHeight())), labelText, 0, mli.getFont(), mli.getTextStyle().getAlignment(), 0, 2, ctx);
                com.aspose.slides.internal.drawing.Size bounds1 = mplotLayout.bounds.getSize().copy();
                if (bounds1.getHeight() < GdipTextMeasurer.measureFontHeight(mli.getLabelFont())) {
                    bounds1.setWidth(LayoutMath.truncate(GdipTextMeasurer.measureFontHeight(mli.getLabelFont()) + 1.0));
                }

                com.aspose.slides.internal.drawing.SizeF mzs = GdipTextMeasurer.measureWrappedText(labelText, mli.getLabelFont(), bounds1.copy()).toSizeF();
                currPosX = currPosX + (mfSize.getWidth() + mzs.getWidth() + 2 * mspacing) + mspace;
            } else {
                // Grid mode: the text goes into the bsize slot, whose width is rounded up less 1.
                // The cursor advances by one fixed cell plus the gap, and after every mcolumns
                // entries it wraps to the first column of the next row.
                float mwidth0 = LayoutMath.roundUp(bsize.getWidth()) - 1;
                float mheight0 = LayoutMath.roundUp(bsize.getHeight());
                GdipTextMeasurer.placeRotatedShape(new com.aspose.slides.internal.drawing.Bounds(mLogicLocation.getX(), mLogicLocation.getY(), mwidth0, mheight0).toRectangle(), labelText, 0, mli.getFont(), mli.getTextStyle().getAlignment(), 0, 2, ctx);
                currPosX += divWidth + mspace;
                if ((i + 1) % mcolumns == 0) {
                    currPosX = mplotLayout.bounds.getX() + mpadding + mspace / 2;
                    currPosY += mdw.getHeight() + mstemheight;
                }

            }

        }

        if (mroptions != null) {
            com.aspose.slides.internal.text.TextSettings roState = TypeHelper.cast(ctx.getRenderTarget(), SlideRenderOptions.class).getTextState();
            mroptions.getTextState().apply(roState);
            ctx.setRenderTarget(mroptions);
        } else {
            ctx.getRenderTarget().setRenderBounds(oldLayout.toRectangle());
        }

    }

    /**
     * Applies an explicit legend position, only when both X and Y are numbers. Positions 0 and 3
     * turn vertical layout off, positions 1, 2 and 4 turn it on, and other values keep the current
     * flag. X, Y, width and height are fractions of the context, so X 0.5 on a 400 wide context at
     * left 20 gives 220. Negative corners are clamped to 0.
     */
    private static void applyLegendPosition(ChartRenderContext ctx) {
        PlotLayout mplotLayout = ctx.getLayoutInfo().plotLayout;
        ILegend mleg = ctx.getChart().getLegend();
        if (!(FloatHelper.isNaN(mleg.getX()) || FloatHelper.isNaN(mleg.getY()))) {
            switch (mleg.getPosition()) {
                case 0:
                case 3:
                    {
                        ctx.getLayoutInfo().setVerticalLayout(false);
                        break;
                    }

                case 1:
                case 2:
                case 4:
                    {
                        ctx.getLayoutInfo().setVerticalLayout(true);
                        break;
                    }

            }
            int mx = TypeHelper.convert(ctx.getLeft() + (mleg.getX() * ctx.getWidth()), 13);
            int my = TypeHelper.convert(ctx.getTop() + (mleg.getY() * ctx.getHeight()), 13);
            com.aspose.slides.internal.drawing.Size msize = new com.aspose.slides.internal.drawing.Size(TypeHelper.convert(mleg.getWidth() * ctx.getWidth(), 13), TypeHelper.convert(mleg.getHeight() * ctx.getHeight(), 13));
            if (mx < 0)
                mx = 0;

            if (my < 0)
                my = 0;

            mplotLayout.bounds = new com.aspose.slides.internal.drawing.Rectangle2(new com.aspose.slides.internal.drawing.Point(mx, my), msize.copy());
        }

    }

    /**
     * Draws the symbol for one legend entry. Type 2 entries get a stroke across the vertical
     * middle, using the series item's line width and format. Type 1 entries follow the series
     * chart type: bubbles get a square of the default width, and line types a middle stroke and a
     * marker. Stock types get nothing, and every other type gets a full-width band of the default
     * width, centred vertically. Other entry types draw nothing.
     */
    static void drawLegendEntry(com.aspose.slides.internal.drawing.Bounds bounds, LegendEntry entry, ChartRenderContext ctx) {
        if (entry.getType() == 2) {
            com.aspose.slides.internal.drawing.PointF LineStartPoint = new com.aspose.slides.internal.drawing.PointF(bounds.getX(), bounds.getY() + bounds.getHeight() / 2f);
            com.aspose.slides.internal.drawing.PointF LineEndPoint = new com.aspose.slides.internal.drawing.PointF(bounds.getRight(), bounds.getY() + bounds.getHeight() / 2f);
            GdipChartScale.drawLine(LineStartPoint.toPoint(), LineEndPoint.toPoint(), entry.getSeriesItem().getLineStyle().getWidth(), (LineFormat) entry.getSeriesItem().getDataFormat().getFormat().getLine(), ctx);
        } else if (entry.getType() == 1) {

            SeriesRenderer mseria = entry.getSeries();
            SeriesRenderer mpoint = entry.getSeries();
            if (ChartTypeCharacterizer.isChartTypeBubble(mseria.getSeries().getType())) {
                float msize = ctx.getLayoutInfo().getDefaultWidth();
                com.aspose.slides.internal.drawing.Bounds mbubble = new com.aspose.slides.internal.drawing.Bounds(bounds.getX(), bounds.getY() + ((bounds.getHeight() - msize) / 2f), msize, msize);

                com.aspose.slides.internal.graphics.TextLine mline = new com.aspose.slides.internal.graphics.TextLine();
                mline.setBounds(mbubble.toRectangle());
                mseria.applyTrendlineFormat(mline);
                mseria.applyOutline(mline);
            } else if (ChartTypeCharacterizer.isLineType(mseria.getSeries().getType())) {
                if (mseria.getSeries().getFormat().getLine().getFillFormat().getFillType() != 0 || mseria.getSeries().getFormat().getLine().getFillFormat().getFillType() != -1)
                    mseria.applyLine(new com.aspose.slides.internal.drawing.PointF(bounds.getX(), bounds.getY() + (bounds.getHeight() / 2f)), new com.aspose.slides.internal.drawing.PointF(bounds.getX() + bounds.getWidth(), bounds.getY() + (bounds.getHeight() / 2f)));

                // Marker symbol 4 skips the marker. A size of 0 means half the cell height, and
                // any size is capped at half, so a 12 high cell draws a size 5 marker at 5 and a
                // size 9 marker at 6.
                if (mpoint.getSeries().getMarker().getSymbol() != 4) {
                    float cx = bounds.getX() + bounds.getWidth() / 2;
                    float cy = bounds.getY() + bounds.getHeight() / 2;
                    float mdelta = 0f;
                    if (mpoint.getSeries().getMarker().getSize() == 0) {
                        mdelta = bounds.getHeight() * 0.5f;
                    } else if (mpoint.getSeries().getMarker().getSize() <= bounds.getHeight() * 0.5f) {
                        mdelta = mpoint.getSeries().getMarker().getSize();
                    } else {
                        mdelta = bounds.getHeight() * 0.5f;
                    }

                    mpoint.getMarker().setCenterAndSize(cx, cy, mdelta);
                }

            } else if (!ChartTypeCharacterizer.isChartTypeStock(mseria.getSeries().getType())) {
                com.aspose.slides.internal.drawing.Bounds mrc = null;
                float mwidth = bounds.getWidth();
                float msize = ctx.getLayoutInfo().getDefaultWidth();
                mrc = new com.aspose.slides.internal.drawing.Bounds(bounds.getX(), bounds.getY() + bounds.getHeight() / 2 - msize / 2, mwidth, msize);
                // When ChartHelper.hasPictureFill reports a picture fill for the chart, the band
                // is filled directly from the entry's fill source; otherwise the series formatting
                // is applied to it.
                if (!ChartHelper.hasPictureFill(ctx.getChart())) {
                    mseria.applySeriesFormat(mrc.toRectangle());
                    mseria.applyFormat(mrc.toRectangle());
                } else {
                    GdipChartScale.drawFilled(entry.getFillSource().getFill(), ctx, mrc.toRectangle(), (FillFormat) null, (IEffectFormat) null);
                }

            }

        }

    }

    /**
     * Orders legend entries for drawing. Entries are split into four groups by entry type 1 or 2
     * and by primary or secondary axis, each group keeping input order. Stacking is judged from
     * the first type 1 entry on each axis. The groups are joined with type 1 before type 2, and
     * primary before secondary unless the first series plots on the secondary axis.
     */
    static List<LegendEntry> orderSeriesForRendering(boolean reserved, boolean mswap, List<LegendEntry> mlist, ChartRenderContext ctx) {
        List<LegendEntry> mlocalList1 = filterSeriesByAxis(1, false, mlist);
        List<LegendEntry> mlocalList2 = filterSeriesByAxis(1, true, mlist);
        List<LegendEntry> mlocalList3 = filterSeriesByAxis(2, false, mlist);
        List<LegendEntry> mlocalList4 = filterSeriesByAxis(2, true, mlist);
        boolean mupToDown = ctx.getPrimaryGroup().getAxis().isPlotOrderReversed();
        boolean mupToDown1 = ctx.getSecondaryGroup().getAxis().isPlotOrderReversed();
        boolean mbSecondFirst = true;
        List<SeriesRenderer> mcharts = ctx.getSeriesList();
        if (mcharts.size() > 0)
            if (mcharts.get_Item(0).getSeries().getPlotOnSecondAxis())
                mbSecondFirst = false;

        boolean mbStacked = false;
        if (mlocalList1.size() > 0) {
            SeriesRenderer fs = ((LegendEntry) mlocalList1.get_Item(0)).getSeries();
            if (ChartTypeCharacterizer.isStackedType(fs.getSeries().getType()) || ChartTypeCharacterizer.isPercentStackedType(fs.getSeries().getType()))
                mbStacked = true;
        }

        if (mlocalList2.size() > 0) {
            SeriesRenderer fs = ((LegendEntry) mlocalList2.get_Item(0)).getSeries();
            if (ChartTypeCharacterizer.isStackedType(fs.getSeries().getType()) || ChartTypeCharacterizer.isPercentStackedType(fs.getSeries().getType()))
                mbStacked = true;
        }

        // Reversal happens only when reserved is true, and then for all four groups at once. With
        // mswap set, unstacked charts need an unreversed primary axis, and stacked charts a
        // reversed secondary axis. With mswap clear, only stacked charts reverse. Type 1 groups
        // reverse within same-type runs, and type 2 groups reverse entirely.
        if (mswap) {
            if (!mbStacked) {
                if (!mupToDown) {
                    if (reserved) {
                        mlocalList1 = reverseSeriesGroups(mlocalList1);
                        mlocalList2 = reverseSeriesGroups(mlocalList2);
                        mlocalList3.reverse();
                        mlocalList4.reverse();
                    }

                }

            } else {
                if (mupToDown1) {
                    if (reserved) {
                        mlocalList1 = reverseSeriesGroups(mlocalList1);
                        mlocalList2 = reverseSeriesGroups(mlocalList2);
                        mlocalList3.reverse();
                        mlocalList4.reverse();
                    }

                }

            }

        } else if (mbStacked) {
            if (reserved) {
                mlocalList1 = reverseSeriesGroups(mlocalList1);
                mlocalList2 = reverseSeriesGroups(mlocalList2);
                mlocalList3.reverse();
                mlocalList4.reverse();
            }

        }

        // An empty series list keeps mbSecondFirst true, so the primary groups come first.
        List<LegendEntry> mlocal = new List<LegendEntry>();
        if (mbSecondFirst) {
            mlocal.addRange(mlocalList1);
            mlocal.addRange(mlocalList2);
            mlocal.addRange(mlocalList3);
            mlocal.addRange(mlocalList4);
        } else {
            mlocal.addRange(mlocalList2);
            mlocal.addRange(mlocalList1);
            mlocal.addRange(mlocalList4);
            mlocal.addRange(mlocalList3);
        }

        return mlocal;
    }

    /**
     * Reverses each run of consecutive entries whose series share a chart type, keeping the runs
     * in place; types A, A, B, A become A2, A1, B, A3. The runs are new lists, so reversing them
     * leaves source unchanged. An empty source is returned as is.
     */
    private static List<LegendEntry> reverseSeriesGroups(List<LegendEntry> source) {
        List<List<LegendEntry>> mgroupsBySameType = new List<List<LegendEntry>>();
        List<LegendEntry> mfirstGroup = null;
        if (source.size() > 0) {
            SeriesRenderer seriesGroup = source.get_Item(0).getSeries();
            mfirstGroup = new List<LegendEntry>();
            mfirstGroup.addItem(source.get_Item(0));
            mgroupsBySameType.addItem(mfirstGroup);
            for (int i = 1; i < source.size(); i++) {
                LegendEntry curEntry = source.get_Item(i);
                if (curEntry.getSeries().getSeries().getType() == seriesGroup.getSeries().getType()) {
                    mgroupsBySameType.get_Item(mgroupsBySameType.size() - 1).addItem(source.get_Item(i));
                } else {
                    seriesGroup = curEntry.getSeries();
                    List<LegendEntry> newGroup = new List<LegendEntry>();
                    newGroup.addItem(source.get_Item(i));
                    mgroupsBySameType.addItem(newGroup);
                }

            }
            List<LegendEntry> mresult = new List<LegendEntry>();
            for (int i = 0; i < mgroupsBySameType.size(); i++) {
                List<LegendEntry> group = mgroupsBySameType.get_Item(i);
                group.reverse();
                mresult.addRange(group);
            }

            return mresult;
        } else {
            return source;
        }

    }

    /**
     * Returns a new list of the entries that match both the entry type and the axis flag, in input
     * order.
     */
    private static List<LegendEntry> filterSeriesByAxis(int legendEntryType, boolean plotOnSecondaryAxis, List<LegendEntry> mlist) {
        List<LegendEntry> result = new List<LegendEntry>();
        for (int i = 0; i < mlist.size(); i++) {
            LegendEntry entry = mlist.get_Item(i);
            if (entry.getType() != legendEntryType || entry.getSeries().getSeries().getPlotOnSecondAxis() != plotOnSecondaryAxis)
                continue;
            result.addItem(entry);
        }

        return result;
    }

    /**
     * No fields exist, so there is nothing to copy.
     */
    public void copyFrom(LabelSizeMeasurer objSrc) {
    }

    public LabelSizeMeasurer copy() {
        LabelSizeMeasurer copy = new LabelSizeMeasurer();
        copyFrom(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * With no state to compare, any two instances are equal.
     */
    private boolean isEqualTo(LabelSizeMeasurer other) {
        return true;
    }

    /**
     * Null and non-LabelSizeMeasurer objects are unequal; every other instance equals this one
     * through isEqualTo.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof LabelSizeMeasurer)) {
            return false;
        }

        return isEqualTo((LabelSizeMeasurer) obj);
    }

    /**
     * Both clone entry points return a fresh instance from copy.
     */
    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyFrom((LabelSizeMeasurer) target);
    }
}
