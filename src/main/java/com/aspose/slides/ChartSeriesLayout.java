/*
 * Lays out and draws one chart series. The constructor turns the series' data points into
 * DataPoint entries, wraps each trendline in a TrendlineLabel and builds a MarkerView, all bound
 * back to this layout. The apply and render methods pass the series' formats, or its parent
 * group's, to ChartScale and LabelRenderer. They add default colors picked from the chart model's
 * palette and style number. Visibility is mirrored into the owning chart context, and both up/down
 * bar methods take their outline color from getShadeColor.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing2d.TextLine;

class ChartSeriesLayout {
    /**
     * Drawable entries built by the constructor; a source point can be skipped, or added more than
     * once when several type checks below match it.
     */
    private List<DataPoint> points = new List<DataPoint>();
    private ChartSeries series;
    private ChartContext2 chart;
    private MarkerView marker;
    /**
     * Entry with no source point, bound to this layout and returned by getSeriesPoint.
     */
    private DataPoint seriesPoint;
    private List<TrendlineLabel> trendlines = new List<TrendlineLabel>();
    private boolean visible = true;

    final boolean isVisible() {
        return visible;
    }

    final void setVisible(boolean value) {
        // Acts only on a real change, so setting the current value twice leaves the chart
        // untouched; the chart is updated only when its own flag differs, which avoids a redundant
        // call back into it.
        if (visible != value) {
            visible = value;
            if (chart != null && (chart.isVisible() != value)) {
                chart.setVisible(value);
            }
        }
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="ChartSeriesLayout"/> class.
    /// </summary>
    /// <param name="series">The series.</param>
    /// <param name="chart">The chart.</param>
    ChartSeriesLayout(ChartSeries series, ChartContext2 chart) {
        // Preparation must run before the data points are read below, so the points built here
        // reflect the prepared series.
        if (ChartTypeCharacterizer.isSeriesRequiresPreparation(series.getType())) {
            series.prepare();
        }

        this.series = series;
        this.chart = chart;
        // The marker and each trendline label get this layout, so they can reach the series and
        // chart through it.
        marker = new MarkerView(chart, series.getMarker(), this);

        if (series.getTrendLines() != null) {
            for (int i = 0; i < series.getTrendLines().getCount(); i++) {
                trendlines.addItem(new TrendlineLabel((Trendline) series.getTrendLines().get_Item(i), this));
            }
        }

        int len = series.getDataPoints().size();
        seriesPoint = new DataPoint(null, this);
        // True for any workbook source type other than 2; it selects which skip and visibility
        // rules apply to each point below.
        boolean isRowsSourceType =
                ((ChartData) chart.getModel().getChartData()).getWorkbook().getSourceType() != 2;

        // The value, Y-value and type 74/75 checks are independent, so one source point can add
        // one entry per check that matches; a continue in an earlier check skips the later checks
        // for that point.
        for (int i = 0; i < len; i++) {
            ChartDataPoint dataPoint = (ChartDataPoint) series.getDataPoints().get_Item(i);
            if (ChartTypeCharacterizer.isSeriesUsesValueCoordinate(series.getType())) {
                // With source type 2, a point whose X value has data source type 0 and no backing
                // cell is dropped entirely.
                if (!isRowsSourceType) {
                    IDoubleChartValue xval = series.getDataPoints().get_Item(i).getValue();
                    if (xval.getDataSourceType() == 0 && xval.getAsCell() == null)
                        continue;
                    points.addItem(new DataPoint((ChartDataPoint) series.getDataPoints().get_Item(i), this));
                } else {
                    // Otherwise empty points are dropped, and a kept point is marked visible when
                    // its value source type is 0 and its value source holds no data.
                    if (dataPoint.isEmpty())
                        continue;
                    points.addItem(new DataPoint((ChartDataPoint) series.getDataPoints().get_Item(i), this));
                    if ((series.getDataPoints().get_Item(i).getValue().getDataSourceType() == 0) && dataPoint.getValueSource().getData() == null)
                        points.get_Item(points.size() - 1).setVisible(true);
                }
            }

            if (ChartTypeCharacterizer.isSeriesUsesYValueCoordinate(series.getType())) {
                IDoubleChartValue yval = series.getDataPoints().get_Item(i).getYValue();
                // Points whose Y value has a non-zero data source type are always added, through
                // the else branch.
                if (yval.getDataSourceType() == 0) {
                    if (!isRowsSourceType) {
                        // Repeats the source-type test already made by the enclosing if; only the
                        // missing cell decides here, and a skipped point also skips the 74/75
                        // check.
                        if (yval.getDataSourceType() == 0 && yval.getAsCell() == null)
                            continue;
                        points.addItem(new DataPoint((ChartDataPoint) series.getDataPoints().get_Item(i), this));
                    } else {
                        points.addItem(new DataPoint((ChartDataPoint) series.getDataPoints().get_Item(i), this));
                        // Precedence makes this "data is null, or data is a Double that is NaN";
                        // either marks the newly added entry visible.
                        if (dataPoint.getYValueSource().getData() == null || (TypeHelper.isInstance(dataPoint.getYValueSource().getData(), Double.class)) && (com.aspose.slides.ms.System.DoubleHelper.isNaN(TypeHelper.unbox(dataPoint.getYValueSource().getData(), double.class).doubleValue())))
                            points.get_Item(points.size() - 1).setVisible(true);

                        // A visible label whose value label holds no data also marks the entry
                        // visible.
                        if (dataPoint.getLabelOptions().isVisibleLabel()) {
                            if (dataPoint.getValueLabel().getData() == null)
                                points.get_Item(points.size() - 1).setVisible(true);
                        }

                        // A value label whose text is empty, or which holds a NaN Double, marks
                        // the entry visible as well.
                        if ((dataPoint.getValueLabel().getData() != null && "".equals(dataPoint.getValueLabel().getData().toString()))
                                || (TypeHelper.isInstance(dataPoint.getValueLabel().getData(), Double.class) && com.aspose.slides.ms.System.DoubleHelper.isNaN(TypeHelper.unbox(dataPoint.getValueLabel().getData(), double.class).doubleValue()))) {
                            points.get_Item(points.size() - 1).setVisible(true);
                        }
                    }

                } else {
                    points.addItem(new DataPoint((ChartDataPoint) series.getDataPoints().get_Item(i), this));
                }
            }
            // Series types 74 and 75 add every point unconditionally, on top of whatever the
            // checks above added.
            if (series.getType() == 74 || series.getType() == 75) {
                points.addItem(new DataPoint((ChartDataPoint) series.getDataPoints().get_Item(i), this));
            }
        }
    }

    /// <summary>
    /// Gets the index.
    /// </summary>
    /// <value>The index.</value>
    public final int getIndex() {
        // Position of this layout in the chart's series list, so it follows the list order rather
        // than any stored number.
        return chart.getSeriesList().indexOf(this);
    }

    private double scaleFactor;

    /// <summary>
    /// Sets the scale factor.
    /// </summary>
    public final void setScaleFactor(double value) {
        scaleFactor = value;
    }

    /// <summary>
    /// Determines whether the series type is one of the specified types.
    /// </summary>
    /// <param name="val">The chart types to check.</param>
    /// <returns>
    ///   <c>true</c> if the series type is in <paramref name="val"/>; otherwise, <c>false</c>.
    /// </returns>
    final boolean isSeriesTypeIn(int[] val) {
        // Linear scan returning on the first match; an empty array gives false.
        for (int i : val)
            if (series.getType() == i)
                return true;
        return false;
    }

    /// <summary>
    /// Gets the name.
    /// </summary>
    /// <value>The name.</value>
    public final String getName() {
        // Same workbook source-type test as the constructor: true for any type other than 2.
        boolean isColXlSource = ((ChartData) chart.getModel().getChartData()).getWorkbook().getSourceType() != 2;

        // With a name of data source type 0 and such a workbook, the plain name text is used, and
        // a null or empty text gives an empty result.
        if ((series.getName().getDataSourceType() == 0) && isColXlSource) {
            if ((com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(series.getNameText()))) {
                if (com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(series.getNameSource()))
                    return com.aspose.slides.ms.System.StringHelper.concat(new String[]{});
                else
                    return "";
            } else {
                return series.getNameText();
            }
        } else {
            // Otherwise the name value is cast to StringChartValue, so any other implementation
            // fails the cast; its data is viewed as a cell collection, or null if it is not one.
            ChartCellCollection sourceCells = TypeHelper.as(((StringChartValue) series.getName()).getData(), ChartCellCollection.class);
            // An empty name backed by a cell collection with zero cells returns an empty result;
            // every other case returns the value's string form.
            if (com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(series.getName().toString()) && sourceCells != null && sourceCells.getCount() == 0)
                return com.aspose.slides.ms.System.StringHelper.concat(new String[]{});
            else {
                return series.getName().toString();
            }
        }
    }

    /// <summary>
    /// Gets a value indicating whether this instance is supported.
    /// </summary>
    /// <value>
    ///   Always <c>true</c>.
    /// </value>
    public final boolean isSupported() {
        return true;
    }

    /// <summary>
    /// Gets the trendlines.
    /// </summary>
    /// <value>The trendlines.</value>
    public final List<TrendlineLabel> getTrendlines() {
        return trendlines;
    }

    /// <summary>
    /// Gets the series.
    /// </summary>
    /// <value>The series.</value>
    public final ChartSeries getSeries() {
        return series;
    }

    /// <summary>
    /// Gets the series style color.
    /// </summary>
    /// <value>The series style color.</value>
    public final ArgbColor getSeriesStyle() {
        // The series index selects an entry of the model's color palette, so it must lie within
        // that array's bounds. For example, index 2 returns the third palette color.
        int idx = (int) series.getSeriesIndex().getValue();
        return chart.getModel().getColors()[idx];
    }

    /// <summary>
    /// Gets the points.
    /// </summary>
    /// <value>The points.</value>
    public final List<DataPoint> getPoints() {
        return points;
    }

    /// <summary>
    /// Gets the chart.
    /// </summary>
    /// <value>The chart.</value>
    public final ChartContext2 getChart() {
        return chart;
    }

    /// <summary>
    /// Gets the marker.
    /// </summary>
    /// <value>The marker.</value>
    public final MarkerView getMarker() {
        return marker;
    }

    public final DataPoint getSeriesPoint() {
        return seriesPoint;
    }

    public final void applyLine(PointF ptFirst, PointF ptSecond) {
        // Draws a straight segment with the series line format, passing the palette color from
        // getSeriesStyle as the default color.
        ChartScale.drawLine(ptFirst.toPoint(), ptSecond.toPoint(), getSeriesStyle().toArgb(), (LineFormat) series.getFormat().getLine(), getChart());
    }

    /// <summary>
    /// Applies the format.
    /// </summary>
    public final void applyFormat(Bounds r) {
        // Fills the rectangle with the series line, fill and effect at scale 1.0 and no default
        // colors, then strokes its outline in a second call.
        ChartScale.drawShape(ArgbColor.EMPTY.toArgb(), ArgbColor.EMPTY.toArgb(), chart, r.toRectangle(), (LineFormat) series.getFormat().getLine(), (FillFormat) series.getFormat().getFill(), series.getFormat().getEffect(), 1.0f);
        ChartScale.drawShapeOutline(ArgbColor.EMPTY.toArgb(), chart, r.toRectangle(), (LineFormat) series.getFormat().getLine(), series.getFormat().getEffect());
    }

    /// <summary>
    /// Applies the outline.
    /// </summary>
    /// <param name="path">The path.</param>
    public final void applyOutline(TextLine path) {
        // Strokes the path with the whole series format and no default colors;
        // applyTrendlineFormat differs only by passing the series' own style color.
        ChartScale.drawTextLine(ArgbColor.EMPTY.toArgb(), ArgbColor.EMPTY.toArgb(), getChart(), path,
                (Format) series.getFormat());
    }

    /**
     * Bounding-box size of a point set: the larger of its width and height, less 2. For example,
     * (0,0) and (10,4) give max(10,4) - 2 = 8. At least one point is required, since the first one
     * seeds the minimum and maximum.
     */
    private double computeSizeBounds(PointF[] points) {
        float xMin = points[0].getX();
        float yMin = points[0].getY();
        float xMax = xMin;
        float yMax = yMin;

        // The seed point is compared again on the first pass, which changes nothing.
        for (PointF point : points) {
            if (point.getX() < xMin)
                xMin = point.getX();
            if (point.getY() < yMin)
                yMin = point.getY();

            if (point.getX() > xMax)
                xMax = point.getX();
            if (point.getY() > yMax)
                yMax = point.getY();
        }

        return com.aspose.slides.ms.System.MathHelper.max((xMax - xMin), (yMax - yMin)) - 2;
    }

    public final void applyScaledLine(TextLine path) {
        // The width is changed on a fresh Format built with the same immediate parent and filled
        // by copyFrom, not on the series' own format object.
        Format format = new Format(((Format) series.getFormat()).getParent_Immediate());
        format.copyFrom(series.getFormat());

        // Limit the line width by the extent of the path
        format.getLine().setWidth(com.aspose.slides.ms.System.MathHelper.min(format.getLine().getWidth(), computeSizeBounds(path.getPoints())));

        // Strokes with the width-limited copy and no default colors.
        ChartScale.drawTextLine(ArgbColor.EMPTY.toArgb(), ArgbColor.EMPTY.toArgb(), getChart(), path, format);
    }

    /// <summary>
    /// Applies the series format.
    /// </summary>
    public final void applySeriesFormat(Bounds r) {
        // Unlike getSeriesStyle on this class, which reads the chart palette, this uses the
        // ChartSeries' own style color as the second color.
        ChartScale.drawBarShape(ArgbColor.EMPTY.toArgb(), getSeries().getSeriesStyle().toArgb(), getChart(), r.toRectangle(), (Format) series.getFormat());
    }

    /// <summary>
    /// Applies the trendline format.
    /// </summary>
    /// <param name="path">The path.</param>
    public final void applyTrendlineFormat(TextLine path) {
        ChartScale.drawTextLine(ArgbColor.EMPTY.toArgb(), getSeries().getSeriesStyle().toArgb(), getChart(), path, (Format) series.getFormat());
    }

    final void applyScaledTrendlineFormat(TextLine path) {
        // Same width clamp as applyScaledLine, but the series' own style color is passed as the
        // default.
        Format format = new Format(((Format) series.getFormat()).getParent_Immediate());
        format.copyFrom(series.getFormat());

        format.getLine().setWidth(com.aspose.slides.ms.System.MathHelper.min(format.getLine().getWidth(), computeSizeBounds(path.getPoints())));

        ChartScale.drawTextLine(ArgbColor.EMPTY.toArgb(), getSeries().getSeriesStyle().toArgb(), getChart(), path, format);
    }

    public final void applySeriesGroupLine(PointF ptFirst, PointF ptSecond) {
        // Palette index 1 when the style number is 40 or more (style + 1 > 40), otherwise index 0.
        // The group is read through a ChartSeriesGroup view of the parent series group.
        ArgbColor col = getChart().getModel().getColorAt((byte) ((getChart().getModel().getStyle() + 1 > 40) ? 1 : 0)).toArgb();
        ChartScale.drawLine(ptFirst.toPoint(), ptSecond.toPoint(), col.toArgb(), (LineFormat) TypeHelper.as(series.getParentSeriesGroup(), ChartSeriesGroup.class).getGroupLineFormat().getLine(), getChart());
    }

    /// <summary>
    /// Applies the line style.
    /// </summary>
    /// <param name="path">The path.</param>
    /// <param name="lf">The line format.</param>
    /// <param name="opacity">
    /// The opacity.
    /// </param>
    public final void applyLineStyle(ArgbColor r, TextLine path, LineFormat lf, float opacity) {
        // The caller supplies both the color and the line format; only the effect comes from the
        // series.
        ChartScale.drawLineStyled(r.toArgb(), ArgbColor.EMPTY.toArgb(), getChart(), path, lf, series.getFormat().getEffect(), opacity);
    }

    /// <summary>
    /// Applies the line style to chart.
    /// </summary>
    /// <param name="path">The path.</param>
    /// <param name="lf">The line format.</param>
    public final void applyLineStyleTo(ArgbColor r, TextLine path, LineFormat lf, float opacity) {
        // Same inputs as applyLineStyle, but drawn through renderLine with a null argument in the
        // sixth position.
        ChartScale.renderLine(r.toArgb(), ArgbColor.EMPTY.toArgb(), getChart(), path, lf, null, series.getFormat().getEffect(),
                opacity);
    }

    /// <summary>
    /// Applies the group line default.
    /// </summary>
    /// <param name="ptFirst">The first point.</param>
    /// <param name="ptSecond">The second point.</param>
    public final void applyGroupLineDefault(PointF ptFirst, PointF ptSecond) {
        // Same palette choice as applySeriesGroupLine, but drawn with the group's default
        // group-line format.
        ArgbColor col = getChart().getModel().getColorAt((byte) ((getChart().getModel().getStyle() + 1 > 40) ? 1 : 0)).toArgb();
        ChartScale.drawLine(ptFirst.toPoint(), ptSecond.toPoint(), col.toArgb(), (LineFormat) TypeHelper.as(series.getParentSeriesGroup(), ChartSeriesGroup.class).getDefaultGroupLineFormat().getLine(), getChart());
    }

    /// <summary>
    /// Applies the hi low line.
    /// </summary>
    /// <param name="ptFirst">The first point.</param>
    /// <param name="ptSecond">The second point.</param>
    public final void applyHiLowLine(PointF ptFirst, PointF ptSecond) {
        // Same palette choice again, drawn with the group's high-low line format.
        ArgbColor col = getChart().getModel().getColorAt((byte) ((getChart().getModel().getStyle() + 1 > 40) ? 1 : 0)).toArgb();
        ChartScale.drawLine(ptFirst.toPoint(), ptSecond.toPoint(), col.toArgb(), (LineFormat) TypeHelper.as(series.getParentSeriesGroup(), ChartSeriesGroup.class).getHiLowLinesFormat().getLine(), getChart());
    }

    /// <summary>
    /// Applies the up down bars.
    /// </summary>
    /// <param name="isUpFormat">if set to <c>true</c>, the up bars format is used.</param>
    public final void applyUpDownBars(Bounds r, boolean isUpFormat) {
        // fc carries the fill color and lc the outline color; both start empty and are overwritten
        // through copyTo.
        ArgbColor fc = ArgbColor.EMPTY.toArgb(), lc = ArgbColor.EMPTY.toArgb();
        int id = getChart().getModel().getStyle() + 1;
        Format format = null;
        if (isUpFormat)
            format = (Format) series.getParentSeriesGroup().getUpDownBars().getUpBarsFormat();
        else
            format = (Format) series.getParentSeriesGroup().getUpDownBars().getDownBarsFormat();

        // The rectangle is adjusted and filled only when the bar line's fill type is non-zero. The
        // adjustment changes the caller's Bounds, since r is modified in place.
        if (format.getLine().getFillFormat().getFillType() != 0) {
            // The width shrinks by half the line width only when it is larger than that. For
            // example, width 10 with line width 2 becomes 10 - 1 = 9. The height is then kept at
            // least 1.
            if (r.getWidth() > format.getLine().getWidth() / 2)
                r.setWidth(r.getWidth() - (float) format.getLine().getWidth() / 2.0F);
            if (r.getHeight() < 1)
                r.setHeight(1);

            // Fill color by style number id = style + 1: palette color 0 up to 16, none for 17–32,
            // palette color 0 for 33–34, a shaded palette color for 35–40, and none above 40.
            if (id <= 16) {
                getChart().getModel().getColorAt((byte) 0).copyTo(fc);
            } else if (id <= 32)
                ArgbColor.EMPTY.copyTo(fc);
            else if (id <= 34)
                getChart().getModel().getColorAt((byte) 0).copyTo(fc);
            else if (id <= 40) {
                // style - 30 equals id - 31. For example, style 35 gives id 36, so palette color 5
                // is darkened by 0.25 and then made fully opaque.
                int cId = getChart().getModel().getStyle() - 30;
                ArgbColor px = getChart().getModel().getColorAt((byte) cId).toArgb();
                ColorShading.shade(px.toArgb(), 0.25).copyTo(px);
                ArgbColor.fromArgb(255, px.toArgb()).copyTo(fc);
            } else
                ArgbColor.EMPTY.copyTo(fc);

            ChartScale.drawBarShape(fc.toArgb(), ArgbColor.EMPTY.toArgb(), getChart(), r.toRectangle(), format);
        }

        // The outline pass always runs, even without the fill pass, using the style-dependent
        // color from getShadeColor and the unadjusted rectangle when the fill type is 0.
        ArgbColor shadeColor = getShadeColor(isUpFormat);
        shadeColor.copyTo(lc);
        ChartScale.drawBarShape(ArgbColor.EMPTY.toArgb(), lc.toArgb(), getChart(), r.toRectangle(), format);
    }

    public final void applyShapeFormat(TextLine path, float opacity) {
        // Fills and strokes the path with the series formats, scale 1.0 and the given opacity; the
        // ChartSeries' own style color is the second color.
        LabelRenderer.renderShape(ArgbColor.EMPTY.toArgb(), getSeries().getSeriesStyle().toArgb(), getChart(), path, (LineFormat) series.getFormat().getLine(), (FillFormat) series.getFormat().getFill(), 1.0f, opacity);
    }

    public final void applyShapeFormatDefault(TextLine path, float opacity) {
        // Same as applyShapeFormat but with no default colors.
        LabelRenderer.renderShape(ArgbColor.EMPTY.toArgb(), ArgbColor.EMPTY.toArgb(), getChart(), path, (LineFormat) series.getFormat().getLine(), (FillFormat) series.getFormat().getFill(), 1.0f, opacity);
    }

    public final boolean intersects3D(TextLine path) {
        // A null path counts as no hit.
        if (path == null)
            return false;

        IThreeDFormat tdf = series.getFormat().getEffect3D();
        FillFormat ff = (FillFormat) series.getFormat().getFill();
        LineFormat lf = (LineFormat) series.getFormat().getLine();
        // The hit test uses the bounds of the path's owner, together with the series' 3-D, fill
        // and line formats and no default colors.
        return ChartScale.hitTest3D(path, path.getOwner().toRectangle(), getChart(), tdf, ff, lf, ArgbColor.EMPTY.toArgb(),
                ArgbColor.EMPTY.toArgb());
    }

    /**
     * Hit-tests an up or down bar instead of drawing it, using the same format choice, rectangle
     * adjustment and fill color as applyUpDownBars; r is modified in place here too.
     */
    public final boolean renderUpDownBars(Bounds r, boolean isUpFormat) {
        int id = getChart().getModel().getStyle() + 1;
        Format format = null;

        if (isUpFormat)
            format = (Format) series.getParentSeriesGroup().getUpDownBars().getUpBarsFormat();
        else
            format = (Format) series.getParentSeriesGroup().getUpDownBars().getDownBarsFormat();

        ArgbColor fc = ArgbColor.EMPTY.toArgb();
        if (format.getLine().getFillFormat().getFillType() != 0) {
            if (r.getWidth() > format.getLine().getWidth() / 2)
                r.setWidth(r.getWidth() - (float) format.getLine().getWidth() / 2.0F);
            if (r.getHeight() < 1)
                r.setHeight(1);

            if (id <= 16) {
                getChart().getModel().getColorAt((byte) 0).copyTo(fc);
            } else if (id <= 32)
                ArgbColor.EMPTY.copyTo(fc);
            else if (id <= 34)
                getChart().getModel().getColorAt((byte) 0).copyTo(fc);
            else if (id <= 40) {
                int cId = getChart().getModel().getStyle() - 30;
                ArgbColor px = getChart().getModel().getColorAt((byte) cId).toArgb();

                ColorShading.shade(px.toArgb(), 0.25).copyTo(px);
                ArgbColor.fromArgb(255, px.toArgb()).copyTo(fc);
            } else
                ArgbColor.EMPTY.copyTo(fc);
        }

        // A temporary path holding only the rectangle bounds is built for the test and disposed in
        // finally, even when the hit test throws.
        TextLine path = new TextLine();
        try {
            path.setBounds(r.toRectangle());

            ArgbColor lc = getShadeColor(isUpFormat).toArgb();
            IThreeDFormat iTd = format.getEffect3D();
            FillFormat ff = (FillFormat) format.getFill();
            LineFormat lf = (LineFormat) format.getLine();
            // The outline color from getShadeColor and the computed fill color are passed,
            // together with the chosen bar format's 3-D, fill and line settings.
            return ChartScale.hitTest3D(path, r.toRectangle(), getChart(), iTd, ff, lf, lc.toArgb(), fc.toArgb());
        } finally {
            if (path != null) {
                path.dispose();
            }
        }
    }

    // Picks the up or down bar color for the current chart style
    private ArgbColor getShadeColor(boolean isUpFormat) {
        // Every non-empty result is forced fully opaque with alpha 255; style numbers above 48
        // give EMPTY.
        ArgbColor c = ArgbColor.EMPTY.toArgb();
        int id = getChart().getModel().getStyle() + 1;
        // Palette color 0, used as the base for the styles that tint a single base color.
        ArgbColor baseColor = getChart().getModel().getColorAt((byte) 0).toArgb();

        if (isUpFormat) {
            // Up bars: ids 1, 9, 17, 25 and 41 tint the base color by 0.25; ids 2, 10, 18 and 26
            // tint it by 0.05. The other ranges tint a palette color by 0.25, and ids 33–40 and 42
            // take palette color 1 untinted.
            if (id == 1) {
                ColorShading.tint(baseColor.toArgb(), 0.25).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id == 2) {
                ColorShading.tint(baseColor.toArgb(), 0.05).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id <= 8) {
                int cId = id;
                getChart().getModel().getColorAt((byte) cId).copyTo(c);
                ColorShading.tint(c.toArgb(), 0.25).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id == 9) {
                ColorShading.tint(baseColor.toArgb(), 0.25).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id == 10) {
                ColorShading.tint(baseColor.toArgb(), 0.05).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id <= 16) {
                // Each block of eight ids cycles through palette colors 2–7. For example, id 13
                // gives 13 - 7 = palette color 6.
                int cId = id - 7;
                getChart().getModel().getColorAt((byte) cId).copyTo(c);
                ColorShading.tint(c.toArgb(), 0.25).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id == 17) {
                ColorShading.tint(baseColor.toArgb(), 0.25).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id == 18) {
                ColorShading.tint(baseColor.toArgb(), 0.05).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id <= 24) {
                int cId = id - 15;
                getChart().getModel().getColorAt((byte) cId).copyTo(c);
                ColorShading.tint(c.toArgb(), 0.25).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id == 25) {
                ColorShading.tint(baseColor.toArgb(), 0.25).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id == 26) {
                ColorShading.tint(baseColor.toArgb(), 0.05).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id <= 32) {
                int cId = id - 23;
                getChart().getModel().getColorAt((byte) cId).copyTo(c);
                ColorShading.tint(c.toArgb(), 0.25).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id <= 40) {
                // Ids 33–40 share palette color 1 with no tint, so no per-style cycling happens in
                // this range.
                int cId = 1;
                getChart().getModel().getColorAt((byte) cId).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id == 41) {
                ColorShading.tint(baseColor.toArgb(), 0.25).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id == 42) {
                int cId = 1;
                getChart().getModel().getColorAt((byte) cId).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id <= 48) {
                // For example, id 45 gives 45 - 39 = palette color 6, tinted by 0.25.
                int cId = id - 39;
                getChart().getModel().getColorAt((byte) cId).copyTo(c);
                ColorShading.tint(c.toArgb(), 0.25).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else
                return ArgbColor.EMPTY;
        } else {
            // Down bars mirror the up-bar ranges, but shade the cycled palette color by 0.25
            // instead of tinting it. The base color is tinted by 0.85 or 0.95 for the first two
            // ids of each block.
            if (id == 1) {
                ColorShading.tint(baseColor.toArgb(), 0.85).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id == 2) {
                ColorShading.tint(baseColor.toArgb(), 0.95).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id <= 8) {
                int cId = id;
                getChart().getModel().getColorAt((byte) cId).copyTo(c);
                ColorShading.shade(c.toArgb(), 0.25).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id == 9) {
                ColorShading.tint(baseColor.toArgb(), 0.85).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id == 10) {
                ColorShading.tint(baseColor.toArgb(), 0.95).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id <= 16) {
                // For example, id 13 gives palette color 6, darkened by 0.25, so the up and down
                // bars of one style use lighter and darker forms of the same palette color.
                int cId = id - 7;
                getChart().getModel().getColorAt((byte) cId).copyTo(c);
                ColorShading.shade(c.toArgb(), 0.25).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id == 17) {
                ColorShading.tint(baseColor.toArgb(), 0.85).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id == 18) {
                ColorShading.tint(baseColor.toArgb(), 0.95).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id <= 24) {
                int cId = id - 15;
                getChart().getModel().getColorAt((byte) cId).copyTo(c);
                ColorShading.shade(c.toArgb(), 0.25).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id == 25) {
                ColorShading.tint(baseColor.toArgb(), 0.85).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id == 26) {
                ColorShading.tint(baseColor.toArgb(), 0.95).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id <= 32) {
                int cId = id - 23;
                getChart().getModel().getColorAt((byte) cId).copyTo(c);
                ColorShading.shade(c.toArgb(), 0.25).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id == 33) {
                ColorShading.tint(baseColor.toArgb(), 0.85).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id == 34) {
                ColorShading.tint(baseColor.toArgb(), 0.95).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id <= 40) {
                // For example, id 36 gives 36 - 31 = palette color 5, shaded by 0.25.
                int cId = id - 31;
                getChart().getModel().getColorAt((byte) cId).copyTo(c);
                ColorShading.shade(c.toArgb(), 0.25).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id == 41) {
                ColorShading.tint(baseColor.toArgb(), 0.85).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id == 42) {
                // Id 42 uses the base color unchanged, only made fully opaque.
                baseColor.copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else if (id <= 48) {
                int cId = id - 39;
                getChart().getModel().getColorAt((byte) cId).copyTo(c);
                ColorShading.shade(c.toArgb(), 0.25).copyTo(c);
                return ArgbColor.fromArgb(255, c.toArgb());
            } else
                return ArgbColor.EMPTY;
        }
    }
}
