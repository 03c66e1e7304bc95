/*
 * Lays out one chart point's data label as a container holding the label text and, when the legend
 * key is shown, a key element in front of it. onApplyStyle measures the children, sets the
 * container size and reads the manual offset. onApplyLayout then centers key and text together,
 * and onLayout writes the resulting position and size back to the point's DataLabel. getGeometry
 * and the line getters describe the label's outline for placement, and offsetPoint applies the
 * manual offset to points.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.lang.Operators;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.FloatExtensions;
import com.aspose.slides.ms.System.MathExtensions;

class DataLabelLayout extends TrendLabelBase {
    /**
     * Despite its name, this holds the ChartPoint whose label is laid out, and all label data is
     * read through it.
     */
    private final ChartPoint chart;
    /**
     * This stays null unless the legend key is shown when the constructor runs.
     */
    private LegendKeyElement layoutHelper;
    private final LabelTextElement labelSource;
    /**
     * These offsets are set in onApplyStyle as the DataLabel's x and y fractions times the chart
     * area size.
     */
    private float offsetX2;

    public final float getOffsetX2() {
        return this.offsetX2;
    }

    public final void setOffsetX2(float value) {
        this.offsetX2 = value;
    }

    public float getOffsetY2() {
        return this.offsetY2;
    }

    public void setOffsetY2(float value) {
        this.offsetY2 = value;
    }

    private float offsetY2;

    @Override
    public int getPriority() {
        return 4;
    }

    public final void setLegendKeyVisible(boolean value) {
        labelSource.setVisible(value);
    }

    final ChartPoint getOwner2() {
        return chart;
    }

    @Override
    public boolean isVisible2() {
        return this.chart.getLabelData().isLabelVisible();
    }

    final LabelTextElement getSource() {
        return labelSource;
    }

    final Bounds[] getSourcePoints() {
        return labelSource.getTextBounds();
    }

    /**
     * Replaces the geometry of the label shape when the label is shown as a data callout.
     */
    public final void applyCalloutGeometry(PointF anchor) {
        if (this.getSource().getShape() == null) {
            return;
        }
        DataLabel label = this.getOwner2().getLabelData().getDataLabel();
        // The label's own callout shape wins when it is shown as a callout; otherwise the series
        // default is tried. -1 means no shape, and then nothing changes.
        int shapeType = -1;
        if (label.getDataLabelFormat().getShowLabelAsDataCallout() && label.getCalloutShape() != null
                && label.getCalloutShape().getShapeType() != -1) {
            shapeType = label.getCalloutShape().getShapeType();
        } else {
            DataLabelCollection labels = (DataLabelCollection) label.getOwnerSeries().getLabels();
            if (labels.getDefaultDataLabelFormat().getShowLabelAsDataCallout() && labels.getDefaultCalloutShape() != null
                    && labels.getDefaultCalloutShape().getShapeType() != -1) {
                shapeType = ((DataLabelCollection) label.getOwnerSeries().getLabels()).getDefaultCalloutShape().getShapeType();
            }
        }
        if (shapeType == -1) {
            return;
        }
        // Only shape type 117 gets a new path, sized to the shape and pointing at the anchor.
        // Every other type keeps its geometry.
        switch (shapeType) {
            case 117:
                {
                    GeometryPath path = CalloutPathBuilder.createCalloutPath(this.getSource().getShape().getWidth(),
                            this.getSource().getShape().getHeight(), anchor.copy());
                    this.getSource().getShape().setGeometryPath(path);
                    break;
                }
            default:
                break;
        }
    }

    public final RenderContext computeSize() {
        float chWidth = this.getChartArea().getWidth2();
        float chHeight = this.getChartArea().getHeight2();
        float layoutWidth = this.markNeedsLayout().getWidth();
        float layoutHeight = this.markNeedsLayout().getHeight();
        // When the DataLabel has no manual size, the chart area is used, cut to 0.199 of its width
        // for reduced-width labels: a 500-wide chart gives 99.5. Otherwise the fractions scale the
        // chart area, so 0.2 × 500 gives 100.
        if (FloatExtensions.isNaN(layoutWidth) || FloatExtensions.isNaN(layoutHeight)) {
            float chartWidth = this.chart.getLabelData().hasReducedWidth() ? chWidth * 0.199f : chWidth;
            return new RenderContext(chartWidth, chHeight);
        }
        return new RenderContext(layoutWidth * chWidth, layoutHeight * chHeight);
    }

    public final PathPoints getGeometry() {
        // Labels without fills use their text bounds as the outline; all others use the
        // twelve-point rectangle. Both outlines are set around the label center.
        if (this.getSortedDescendants()) {
            PathPoints p = new PathPoints(this.labelSource.getTextBounds());
            p.setOrigin(this.getCenter().copy());
            return p;
        }

        return this.createRectPath();
    }

    public final boolean getSortedDescendants() {
        // This is true only when there is no legend key and both the frame fill type and the text
        // fill type are -1 or 0.
        if (this.showsLegendKey()) {
            return false;
        }

        byte fraCol = this.chart.getLabelData().getFormat().getFillFormat().getFillType();
        byte tFCol = this.chart.getLabelData().getTextFill().getFillType();
        return (fraCol == -1 || fraCol == 0) && (tFCol == -1 || tFCol == 0);
    }

    /**
     * Builds twelve points around the label rectangle: corners, quarter points and side midpoints.
     */
    public final PathPoints createRectPath() {
        // Points are in label-local coordinates: for a width of 80, the quarter points fall at x
        // 20, 40 and 60. Indexes 0-4 run along the top, 5-6 down the right side, 7-9 along the
        // bottom from left to right, and 10-11 up the left side.
        PointF[] pf = (PointF[]) ArrayHelper.unwrap(ArrayHelper.createInstance(Operators.typeOf(PointF.class), 12));
        pf[0] = new PointF(0, 0);
        pf[1] = new PointF(this.getWidth2() * 0.25f, 0);
        pf[2] = new PointF(this.getWidth2() * 0.5f, 0);
        pf[3] = new PointF(this.getWidth2() * 0.75f, 0);
        pf[4] = new PointF(this.getWidth2(), 0);

        pf[5] = new PointF(this.getWidth2(), this.getHeight2() / 2);
        pf[6] = new PointF(this.getWidth2(), this.getHeight2());

        pf[7] = new PointF(this.getWidth2() * 0.25f, this.getHeight2());
        pf[8] = new PointF(this.getWidth2() * 0.5f, this.getHeight2());
        pf[9] = new PointF(this.getWidth2() * 0.75f, this.getHeight2());
        pf[10] = new PointF(0, this.getHeight2());
        pf[11] = new PointF(0, this.getHeight2() / 2);

        PathPoints path = new PathPoints(pf);
        path.setOrigin(this.getCenter().copy());
        return path;
    }

    /**
     * This returns the placement code from the label data, not a visibility flag.
     */
    public int isEffectivelyVisible() {
        return this.getOwner2().getLabelData().getPlacement();
    }

    /**
     * This is the same horizontal line through the label center as getBaseLine, spanning the label
     * width.
     */
    public final PointF[] getBottomLine() {
        return new PointF[]{new PointF(this.getAbsoluteX(), this.getCenter().getY()),
                new PointF(this.getAbsoluteX() + this.getWidth2(), this.getCenter().getY())};
    }

    public final PointF[] getBaseLine() {
        return new PointF[]{new PointF(this.getAbsoluteX(), this.getCenter().getY()),
                new PointF(this.getAbsoluteX() + this.getWidth2(), this.getCenter().getY())};
    }

    /**
     * This is a vertical line through the label's horizontal center, spanning its height.
     */
    public final PointF[] getCenterLine() {
        return new PointF[]{new PointF(this.getAbsoluteX() + this.getWidth2() / 2, this.getAbsoluteY()),
                new PointF(this.getAbsoluteX() + this.getWidth2() / 2, this.getAbsoluteY() + this.getHeight2())};
    }

    public final PointF rotatePoint(PointF p, Bounds bounds) {
        // Subtracting half the size makes the point relative to the label center before the offset
        // is applied.
        PointF bt = PointMath.offset(p.copy(), -this.getWidth2() / 2, -this.getHeight2() / 2).copy().copy();
        return this.offsetPoint(bt, bounds.copy());
    }

    public final PointF offsetPoint(PointF p, Bounds bounds) {
        PointF poto = PointMath.transform(p.copy(), this.getWidth2(), this.getHeight2(), bounds.copy(), true).copy();
        // With no manual offset the point is transformed back with the inverse flag without adding
        // an offset.
        if (this.offsetX2 == 0 && this.offsetY2 == 0) {
            return PointMath.transform(poto.copy(), this.getWidth2(), this.getHeight2(), bounds.copy(), false);
        }

        // The manual offset is added between the forward transform (flag true) and the inverse
        // transform (flag false); an offset of (10, -5) shifts the transformed point by those
        // amounts.
        poto.setX(poto.getX() + this.offsetX2);
        poto.setY(poto.getY() + this.offsetY2);
        return PointMath.transform(poto.copy(), this.getWidth2(), this.getHeight2(), bounds.copy(), false);
    }

    private boolean showsLegendKey() {
        return this.chart.getLabelData().getDataLabel().getDataLabelFormat().getShowLegendKey();
    }

    public DataLabelLayout(ChartPoint point, final LabelTextElement sour) {
        this.labelSource = sour;
        this.chart = point;
        // The key is added before the text, so it is the first child. A group with a single series
        // uses a marker-based key, and any larger group uses a series key.
        if (this.showsLegendKey()) {
            if (point.getSeriesContext().getSeries().getParentSeriesGroup().getSeries().size() == 1) {
                this.layoutHelper = new ChartMarkerFormatter(point);
            } else {
                this.layoutHelper = new SeriesLegendKey(point.getSeriesContext());
            }

            this.addChild(this.layoutHelper);
        }

        this.addChild(this.labelSource);
        // setLegendKeyVisible sets the visibility of the text element, so a hidden label hides its
        // text.
        this.setLegendKeyVisible(this.isVisible2());
    }

    private DataLabel markNeedsLayout() {
        return this.chart.getLabelData().getDataLabel();
    }

    @Override
    protected void onLayout() {
        // Only visible labels report back, with position given relative to the chart's x and y.
        if (this.isVisible2()) {
            DataLabel dlbl = this.getOwner2().getLabelData().getDataLabel();
            dlbl.setActualX(this.getAbsoluteX() - this.getOwner2().getSeriesContext().getRenderContext().getChart().getX());
            dlbl.setActualY(this.getAbsoluteY() - this.getOwner2().getSeriesContext().getRenderContext().getChart().getY());

            dlbl.setActualWidth(this.getWidth2());
            dlbl.setActualHeight(this.getHeight2());
        }
    }

    /**
     * Size is set in onApplyStyle, so this step does nothing.
     */
    @Override
    protected void onApplySize(final RenderContext ctx) {
    }

    @Override
    protected void onApplyStyle(final RenderContext ctx) {
        // The text is measured first because the container width is built from it.
        this.labelSource.measure(ctx);
        if (this.showsLegendKey()) {
            float key;
            int ps = this.layoutHelper.getMarkerStyle();
            // legend key side is a third of the label font size
            key = (float) MathExtensions.round((double) (this.getSource().getFont().getSize() / 3.0F), 0);

            RenderContext ctx2;
            // Marker style 0 gets a square key; for example, font size 24 gives an 8 × 8 key.
            // Other styles take their width from LegendKeyMetrics but keep the same height.
            if (ps == 0) {
                ctx2 = new RenderContext(key, key);
            } else {

                float ss = LegendKeyMetrics.getKeyWidth(ps);
                ctx2 = new RenderContext(ss, key);
            }

            this.layoutHelper.measure(ctx2);
        }

        // Width is the text plus the key, with 8 more for style 0; height is the text height
        // alone.
        float sz = this.labelSource.getWidth2();
        if (this.showsLegendKey()) {
            sz += this.layoutHelper.getWidth2();
            if (this.layoutHelper.getMarkerStyle() == 0) {
                sz += 8f;
            }
        }

        this.setWidth(sz);
        this.setHeight(this.labelSource.getHeight2());

        // When the layout is ignored, the offsets keep their earlier values.
        if (!this.chart.getLabelData().isLayoutIgnored()) {
            this.offsetX2 = this.markNeedsLayout().getX() * this.getChartArea().getWidth2();
            this.offsetY2 = this.markNeedsLayout().getY() * this.getChartArea().getHeight2();
        }
    }

    @Override
    protected void onApplyLayout(final RenderContext ctx) {
        // bs is the combined content width. For example, text 60 with an 8-wide style-0 key gives
        // 8 + 8 + 2 + 60 = 78.
        float bs = 0;
        if (this.showsLegendKey()) {
            if (this.layoutHelper.getMarkerStyle() == 0) {
                bs += 8f;
            }

            bs += this.layoutHelper.getWidth2() + 2;
        }

        bs += this.labelSource.getWidth2();

        // The text is centered vertically in the container.
        this.labelSource.setTop(this.getHeight2() / 2 - this.labelSource.getHeight2() / 2);
        // legend key and text are centered together horizontally
        float sw = this.getWidth2() / 2 - bs / 2;

        if (this.showsLegendKey()) {
            if (this.layoutHelper.getMarkerStyle() == 0) {
                sw += 8f;
            }

            // The key's top is centered on half the font size, not on the container height. The
            // text then starts after the key width plus the style's spacing.
            this.layoutHelper.setTop(
                    (float) (this.getSource().getFont().getSize() / 2.0 - this.layoutHelper.getHeight2() / 2.0));
            this.layoutHelper.setLeft(sw + 6);
            this.layoutHelper.arrange();
            sw += this.layoutHelper.getWidth2() + LegendKeyMetrics.getKeySpacing(this.layoutHelper.getMarkerStyle(),
                    this.getSource().getFont().getSize());
        }

        this.labelSource.setLeft(sw);
        this.labelSource.arrange();
    }
}
