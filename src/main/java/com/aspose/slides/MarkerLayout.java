/*
 * Lays out a chart data point's marker by wrapping it in a MarkerNode, which serves both as the
 * stored state and as this layout's child; style and layout calls are forwarded to that node.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.PointF;

class MarkerLayout extends ChartElementBase2
{
	private MarkerNode state;
	final MarkerNode markNeedsLayout()
	{
		return state;
	}
	final void setState(MarkerNode value)
	{
		state = value;
	}

	public MarkerLayout(DataPoint dp )
	{
		super(dp);

		IMarker tmp = dp.getPointFormat().getMarker();
		// Falls back to the series marker when the point has none.
		if (tmp == null)
			tmp = dp.getSeriesLayout().getSeries().getMarker();
		setState(new MarkerNode(tmp, dp.getSeriesLayout()));
		setChild((ShapeTreeNode)markNeedsLayout());
	}

	@Override
	protected void onApplyStyle(RenderContext context )
	{
		// The node is styled against a fixed 100 by 100 context, not the context passed in.
		markNeedsLayout().applyStyle(new RenderContext(100f, 100f));
		setAppearance(markNeedsLayout().getAppearance());
		onApplySize(markNeedsLayout().getSize());
	}

	@Override
	protected void onApplySize(RenderContext width )
	{
	}

	@Override
	protected void onApplyLayout(RenderContext context )
	{
		markNeedsLayout().layout();
	}

	@Override
	PointF createView()
	{
		return new PointF(getLocation().getX(), getLocation().getY());
	}

	@Override
	PointF createViewFor(DataLabelLayout label )
	{
		return new PointF(getLocation().getX(), getLocation().getY());
	}
}
