/*
 * Holds the geometry of one chart wall or floor (position, height, depth and front/back/edge
 * extents) and draws it through the chart context. Callers set the geometry with the setters
 * before drawing. getWallBounds, calculateBarWidth and calculateDepthSize derive sizes from those
 * values and from the first series' group gap settings. drawFloor, drawFill and drawWall read the
 * wall's fill, line and effect formats. resolveWallColor supplies the default colour from the
 * chart style.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.drawing.Color;
import com.aspose.slides.internal.drawing.RectangleF;
import com.aspose.slides.internal.imaging.ImageAttributes;

class ChartWallRenderContext {
    protected ChartContext2 context;
    protected IChartWall wall;
    private float left;
    private float top;
    private float depthOffset;
    private float height;
    private float depth;
    private float width3D;
    private float backWidth;
    private float backHeight;
    private float frontWidth;
    private float frontHeight;
    private float rightEdge;
    private float bottomEdge;

    public ChartWallRenderContext(ChartContext2 context, IChartWall wall) {
        this.context = context;
        this.wall = wall;
    }

    final float getLeft() {
        return left;
    }

    final void setLeft(float value) {
        left = value;
    }

    final float getTop() {
        return top;
    }

    final void setTop(float value) {
        top = value;
    }

    final float getDepthOffset() {
        return depthOffset;
    }

    final void setDepthOffset(float value) {
        depthOffset = value;
    }

    final float getHeight() {
        return height;
    }

    final void setHeight(float value) {
        height = value;
    }

    /**
     * Horizontal midpoint of the rectangle that getWallBounds returns, whose width is depthOffset;
     * for example, left 10 and depthOffset 50 give 35.
     */
    final float getCenterX() {
        return getLeft() + getDepthOffset() / 2.0f;
    }

    final float getDepth() {
        return depth;
    }

    final void setDepth(float value) {
        depth = value;
    }

    /**
     * The gap width is read as an unsigned 16-bit percentage from the first series' group, so the
     * chart must have at least one series. For example, with divide false, depthOffset 300,
     * seriesCount 3, stackPosition 1 and gap width 150, the result is 300/3 = 100, then 100/(1 +
     * 1.5) = 40. A seriesCount of 0 produces an infinite or NaN float rather than an exception.
     */
    final float calculateBarWidth(boolean divide, int seriesCount, int stackPosition) {
        float fGapWidth = (context.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xffff) / 100.0f;
        float barWidth = 0.0f;

        if (divide) {
            barWidth = getHeight() / (float)seriesCount;
        } else {
            barWidth = getDepthOffset() / (float)seriesCount;
        }
        barWidth /= ((float)(stackPosition) + fGapWidth);

        return barWidth;
    }

    /**
     * Shrinks depth by the first group's gap depth taken as a fraction; for example, depth 200
     * with gap depth 150 gives 200/2.5 = 80.
     */
    final float calculateDepthSize() {
        float fGapDepth = (context.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff) / 100.0f;
        return getDepth() / (1.0f + fGapDepth);
    }

    /**
     * The chart's own floor uses style colour 0, and any other wall uses white; that colour serves
     * both the bordered fill and the outline.
     */
    final void drawFloor(ImageAttributes imgAttr) {

        Color color = (wall == context.getChart().getFloor() ?
                context.getChart().getStyleColor((byte)0) : Color.WHITE).copy();

        LineFormat line = (LineFormat) wall.getFormat().getLine();
        ChartScale.drawBorderedFill(color.copy(), Color.WHITE.copy(), context, imgAttr, line,
                (FillFormat) wall.getFormat().getFill(), wall.getFormat().getEffect(), 1.0f);
        ChartScale.drawLine(color.copy(), context, imgAttr, line, wall.getFormat().getEffect());
    }

    /**
     * The fill is drawn at the given zOffset with the style-derived colour from resolveWallColor.
     */
    final void drawFill(ImageAttributes imgAttr, float zOffset) {
        FillFormat fill = (FillFormat) wall.getFormat().getFill();
        ChartScale.drawFill(resolveWallColor().copy().copy(), context, imgAttr, fill, zOffset, wall.getFormat().getEffect());
    }

    /**
     * presetIndex is the chart style plus one. Up to 32 gives white. 33–34 give style colour 0
     * with tint 0.5. 35–40 give style colour presetIndex−34, so 1 to 6, with tint 0.2. Anything
     * higher gives style colour 0 with tint 0.95. For example, style 36 gives presetIndex 37,
     * which uses style colour 3 with tint 0.2. Every tinted result is forced to alpha 255.
     */
    protected final Color resolveWallColor() {
        int presetIndex = context.getChart().getStyle() + 1;
        Color color = Color.WHITE.copy();
        if (presetIndex <= 32) {
            Color.WHITE.copyTo(color);
        } else if (presetIndex <= 34) {
            context.getChart()
                    .getStyleColor((byte)0)
                    .copyTo(color);
            ChartScale.applyTint(color.copy(), 0.5).copyTo(color);
            Color.fromArgb(255, color.copy()).copyTo(color);
        } else if (presetIndex <= 40) {
            context.getChart()
                    .getStyleColor((byte)(presetIndex - 34))
                    .copyTo(color);
            ChartScale.applyTint(color.copy(), 0.2).copyTo(color);
            Color.fromArgb(255, color.copy()).copyTo(color);
        } else {
            context.getChart()
                    .getStyleColor((byte)0)
                    .copyTo(color);
            ChartScale.applyTint(color.copy(), 0.95).copyTo(color);
            Color.fromArgb(255, color.copy()).copyTo(color);
        }
        return color;
    }

    public final float getWidth3D() {
        return width3D;
    }

    public final void setWidth3D(float value) {
        width3D = value;
    }

    public final float getFrontWidth() {
        return frontWidth;
    }

    public final void setFrontWidth(float value) {
        frontWidth = value;
    }

    public final float getFrontHeight() {
        return frontHeight;
    }

    public final void setFrontHeight(float value) {
        frontHeight = value;
    }

    public final float getBackWidth() {
        return backWidth;
    }

    public final void setBackWidth(float value) {
        backWidth = value;
    }

    public final float getBackHeight() {
        return backHeight;
    }

    public final void setBackHeight(float value) {
        backHeight = value;
    }

    public final float getRightEdge() {
        return rightEdge;
    }

    public final void setRightEdge(float value) {
        rightEdge = value;
    }

    public final float getBottomEdge() {
        return bottomEdge;
    }

    public final void setBottomEdge(float value) {
        bottomEdge = value;
    }

    /**
     * Draws nothing when no wall is set or when the fill image reports transparency state 0.
     */
    void drawWall() {
        if (wall == null) {
            return;
        }

        FillFormat fillFormat = (FillFormat) wall.getFormat().getFill();
        ImageAttributes imgAttr = new ImageAttributes();
        // The image bounds span from the back width/height corner to the right and bottom edges.
        imgAttr.setBounds(new RectangleF(getBackWidth(), getBackHeight(), getRightEdge() - getBackWidth(), getBottomEdge() - getBackHeight()));
        Image img = ChartScale.createFillImage(resolveWallColor().copy().copy(), fillFormat, context, 1.0f, imgAttr);

        if (img.getTransparencyState() == 0) {
            return;
        }

        // Depth is passed negated to the renderer.
        float depth = -getDepth();
        float depthOffset = 0.0f;

        RectangleF wallBounds = getWallBounds().copy();

        // Without right-angle axes, the offset is the plot depth scaled by depth percent and then
        // grown by gap depth. For example, plot depth 100, depth percent 100 and gap depth 150
        // give z = 100 + 150 = 250 and an offset of −250.
        if (!context.getChart().getRotation3D().getRightAngleAxes()) {
            float depthPercents = (context.getChart().getRotation3D().getDepthPercents() & 0xffff) / 100.0f;
            float z = context.getPlotLayout().getDepth() * depthPercents;
            float gapDepth = (context.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff) / 100.0f;
            z = z + (z * gapDepth);
            depthOffset = -z;

            context.getTransformer().resetBounds(wallBounds);
        }

        LabelRenderer renderer = context.getLabelRenderer();
        // Draws only when the transparency state is neither 0 nor −1. Depth mode is turned on only
        // for a nonzero depth and is always switched off afterwards, so later renderer calls start
        // in flat mode.
        if (img.getTransparencyState() != 0x0 && img.getTransparencyState() != -1) {
            if (depth != 0.0f){
                renderer.setDepthMode(true);
            }
            renderer.drawImage(wallBounds.copy(), img, null, imgAttr, depth, depthOffset);
            renderer.setDepthMode(false);
        }
    }

    void drawBorder3D() {
        if (wall == null) {
            return;
        }
        throw new NotImplementedException("ChartWallRenderContext.DrawBorder3D");
    }

    /**
     * Treats top as the bottom edge: y = top − height. For example, left 10, top 200, depthOffset
     * 50 and height 120 give (10, 80, 50, 120).
     */
    final RectangleF getWallBounds() {
        return new RectangleF(getLeft(), getTop() - getHeight(), getDepthOffset(), getHeight());
    }
}
