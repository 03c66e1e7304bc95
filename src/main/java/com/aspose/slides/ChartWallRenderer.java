/*
 * Draws the outline of one 3D chart wall through the chart's shared painter, as four separate
 * edges with no fill. The border comes from the wall's line format plus a back color, which is the
 * chart's wall color only when this wall is the chart floor. Edge coordinates and bounds come from
 * the base render context, which the constructor seeds with the chart context and wall.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.graphics.TextLine;

/**
 * Draw3D charts walls' rendering class.
 */
class ChartWallRenderer extends ChartWallRenderContext
{
	/**
	 * Initializes a new instance of the {@link ChartWallRenderer} class.
	 * 
	 * @param chartData The chart data.
	 * @param wall The wall.
	 */
	public ChartWallRenderer(ChartContext chartData, IChartWall wall)
	{
		super(chartData, wall);
	}

	/// <summary>
	/// Draws the wall.
	/// </summary>
	@Override
	void drawWall()
	{
		// A missing wall draws nothing.
		if (wall == null)
		{
			return;
		}
		ArgbColor backColor = (wall == chartData.getChart().getFloor() ? chartData.getChart().getWallColor((byte)0) : ArgbColor.EMPTY).getColor();
		LineFormat lineFormat = (LineFormat)wall.getFormat().getLine();
		BorderFormat border = ChartScale.getBorderFormat(backColor.getColor(), lineFormat, chartData, 1F);
		// border is hidden
		if (!border.isVisible())
		{
			return;
		}
		float wallDepth = -getDepth();
		float depth = 0F;
		Bounds layoutBounds = getBounds().copy();
		// Without right-angle axes the depth offset grows with depth and gap percentages, read as
		// unsigned 16-bit values; for example height 200, depth 100 and gap 150 give 200 and then
		// -(200 + 300) = -500.
		if (!chartData.getChart().getRotation3D().getRightAngleAxes())
		{
			float deltaMult3D = chartData.getScale().getHeight() * ((chartData.getChart().getRotation3D().getDepthPercents() & 0xffff) / 100F);
			// The gap depth is read from the first series' group, so this branch needs at least
			// one series.
			depth = -(deltaMult3D + deltaMult3D * ((chartData.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff) / 100F));
			chartData.getLayoutHelper().setBounds(layoutBounds);
		}
		ShapePainter painter = chartData.getPainter();
		TextLine line = new TextLine();
		// Bottom and top edges run from the right X to the depth X, and the two verticals stand at
		// those same X values.
		line.addLine(getRightX(), getBottomY(), getDepthX(), getBottomY());
		line.closePath();
		line.addLine(getRightX(), getTopY(), getDepthX(), getTopY());
		line.closePath();
		line.addLine(getRightX(), getBottomY(), getRightX(), getTopY());
		line.closePath();
		line.addLine(getDepthX(), getBottomY(), getDepthX(), getTopY());
		// Passing null as the fill means only the border is stroked, shifted by the depth computed
		// above.
		painter.paint(layoutBounds.copy(), null, border, line, 0F, depth);
	}
}
