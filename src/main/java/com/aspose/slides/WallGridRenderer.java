/*
 * Draws the short ticks and edge lines of a 3-D chart wall or floor using the wall's border
 * format. drawWallGridLines picks a colour, builds a border style and stops early when there is no
 * wall or the border is invisible. Otherwise it computes depth offsets and passes line segments to
 * the chart's LabelRenderer, with one layout for surface charts and another for every other type.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.graphics.TextLine;
import com.aspose.slides.ms.System.MathHelper;

class WallGridRenderer extends ChartWallRenderContext
{
    public WallGridRenderer(ChartRenderContext parent, IChartWall wall)
    {
        super(parent, wall);
    }

    @Override
    void drawWallGridLines()
    {
        if (wall == null)
        {
            return;
        }

        // Only the chart floor gets the floor fill colour as its base; any other wall passes an
        // empty colour to createLineStyle.
        ArgbColor color = (wall == chartData.getChart().getFloor())
                ? chartData.getChart().getFloorFill((byte)0).copy()
                : ArgbColor.Empty.copy();

        LineFormat border = (LineFormat)wall.getFormat().getLine();
        BorderFormat borderFormat = ChartScale.createLineStyle(color.copy(), border, chartData, (float)1);

        if (!borderFormat.isVisible())
        {
            return;
        }

        float shiftZ = -getDepth();
        float shiftY = 0;
        Bounds layoutOuter = getBounds().getRenderBounds();
        // Without right-angle axes, shiftY is minus the sum of the series depth and the gap. For
        // example, plot height 200 at depth 100% gives depth 200, and gap depth 150% adds 300, so
        // shiftY is -500. The & 0xFFFF reads both percentages as unsigned 16-bit values. This path
        // reads the first series, so the chart needs at least one series, and it also clips to the
        // outer bounds.
        if (!chartData.getChart().getRotation3D().getRightAngleAxes())
        {
            float depth = chartData.getPlotArea().getHeight() * ((chartData.getChart().getRotation3D().getDepthPercents() & 0xFFFF) / (float)100.0);
            float gapWidth = depth * ((chartData.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xFFFF) / (float)100.0);
            shiftY = -(depth + gapWidth);
            chartData.getClipper().clip(layoutOuter);
        }
        LabelRenderer labelRenderer = chartData.getLabelRenderer();
        // Tick length is the border weight but never below 1, so a weight of 0.25 still gives a
        // tick of length 1.
        float size = (float) MathHelper.maxDouble(1.0d, borderFormat.getWeight());
        float xWall;
        float yWall;

        if (ChartTypeHelper.isSurfaceChart(chartData.getChart().getType()))
        {
            xWall = getX0();
            TextLine line = new TextLine();
            line.setLine(xWall, getY0(), xWall, getY0() + size);
            labelRenderer.renderLine(layoutOuter.getRenderTarget(), null, borderFormat, line, shiftZ, shiftY);

            xWall = getX1();
            line = new TextLine();
            line.setLine(xWall, getY1(), xWall, getY1() + size);
            labelRenderer.renderLine(layoutOuter.getRenderTarget(), null, borderFormat, line, shiftZ, shiftY);

            // With right-angle axes shiftY stays 0, so this edge is drawn once offset by the wall
            // depth and once with no offset.
            if (chartData.getChart().getRotation3D().getRightAngleAxes())
            {
                yWall = getY0();
                line = new TextLine();
                line.setLine(getX0(), yWall, getX1(), yWall);
                labelRenderer.renderLine(layoutOuter.getRenderTarget(), null, borderFormat, line, 0, getDepth());
                labelRenderer.renderLine(layoutOuter.getRenderTarget(), null, borderFormat, line, 0, shiftY);
            }
            else
            {
                yWall = getY0();
                line = new TextLine();
                line.setLine(getX0(), yWall, getX1(), yWall);
                labelRenderer.renderLine(layoutOuter.getRenderTarget(), null, borderFormat, line, 0, 0);
                labelRenderer.renderLine(layoutOuter.getRenderTarget(), null, borderFormat, line, 0, shiftY);
            }
        }
        else
        {
            // Other chart types put both ticks on the X0 edge, at Y0 and at Y1, and then draw the
            // vertical edge at X0 between them.
            xWall = getX0();
            TextLine line = new TextLine();
            line.setLine(xWall, getY0(), xWall, getY0() + size);
            labelRenderer.renderLine(layoutOuter.getRenderTarget(), null, borderFormat, line, shiftZ, shiftY);

            xWall = getX0();
            line = new TextLine();
            line.setLine(xWall, getY1(), xWall, getY1() + size);
            labelRenderer.renderLine(layoutOuter.getRenderTarget(), null, borderFormat, line, shiftZ, shiftY);

            if (chartData.getChart().getRotation3D().getRightAngleAxes())
            {
                xWall = getX0();
                TextLine line1 = new TextLine();
                line1.setLine(xWall, getY0(), xWall, getY1());
                labelRenderer.renderLine(layoutOuter.getRenderTarget(), null, borderFormat, line1, 0, shiftY);

                // The depth-offset copy of the vertical edge is drawn only when the chart has no
                // legend or its legend is hidden.
                if (chartData.getLegend() == null || !chartData.getLegend().getOptions().isVisible())
                {
                    labelRenderer.renderLine(layoutOuter.getRenderTarget(), null, borderFormat, line1, 0, getDepth());
                }
            }
            else
            {
                xWall = getX0();
                TextLine line1 = new TextLine();
                line1.setLine(xWall, getY0(), xWall, getY1());
                // Without right-angle axes the edge is drawn at shiftY and again with no offset,
                // whatever the legend state.
                labelRenderer.renderLine(layoutOuter.getRenderTarget(), null, borderFormat, line1, 0, shiftY);
                labelRenderer.renderLine(layoutOuter.getRenderTarget(), null, borderFormat, line1, 0, 0);
            }
        }
    }
}
