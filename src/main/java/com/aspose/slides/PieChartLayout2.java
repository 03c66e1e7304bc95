package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.numerics.RangeUtils;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.MathUtils;

class PieChartLayout2 extends SeriesLayoutGroup
{
	//Labels of points that have leader labels.
	private final ConnectorShape[] leaderLabels;
	
	//Shapes of the slices.
	private final ArcGradientPath[] slices;
	
	//Collection of all leader lines in this doughnut/pie.
	private final ChartLayoutInfo2[] leaderLines;
	
	//Leader line of each leader label, or null when that label has none.
	private final ChartLayoutInfo2[] labelLeaderLines;
	
	//Default percentage by which slices are offset.
	private final int percentOffset;
	
	/*
	 * Creates slices for all points and separate shapes for their leader labels and lines.
	 */
	public PieChartLayout2(double angleoffset, int percentageOffset, DataPoint[] points)
	{
		this.percentOffset = percentageOffset;
		
		double dcolumninfinity = sumValues(ArrayHelper.toEnumerable(points));
		
		if (dcolumninfinity > 0)
		{
			this.slices = new ArcGradientPath[points.length];
			
			double angle = angleoffset;
			
			double total = dcolumninfinity;
			
			double minangle = 0;
			double maxangle = 0;
			double[] minangleRef = {0.0};
			double[] maxangleRef = {0.0};
			
			//Evaluate bound values for angles.
			getAngleBounds(ArrayHelper.toEnumerable(points), minangleRef, maxangleRef);
			minangle = minangleRef[0];
			maxangle = maxangleRef[0];
			
			double currentinfinity;
			
			//Add all series to layout.
			for (int i = 0; i < points.length; i++)
			{
				DataPoint point = points[i];
				
				//Share of the point in the total.
				currentinfinity = MathUtils.abs(point.getValue()) / total;
				
				//Tiny collapsible points get no angle.
				double angleinfinity = currentinfinity < 1.0e-9D && point.isCollapsible() ?
						0 :
						RangeUtils.clamp(currentinfinity * 360, minangle, maxangle);
				
				ArcGradientPath slice = new ArcGradientPath(
						point,
						angle, 
						angleinfinity, 
						currentinfinity, 
						point.getValue());
				
				slices[i] = slice;
				
				angle += angleinfinity;
			}
			
			setTotal(total);
			
			//Add leader shapes for all data labels.
			List<ConnectorShape> labels = new List<ConnectorShape>();
			List<ChartLayoutInfo2> labellines = new List<ChartLayoutInfo2>();
			List<ChartLayoutInfo2> labellinks = new List<ChartLayoutInfo2>();
			for (int i = 0; i < points.length; i++)
			{
				DataPoint point = points[i];
				ArcGradientPath slice = slices[i];
				
				//To have a leader shape, point should have a visible label.
				if (point.getLabel() != null && point.getLabel().isVisible() && 
							hasLeaderLabel(slice, point))
				{
					labels.addItem(new ConnectorShape(slice, point));
					labellinks.addItem(null);
					
					if (point.getLabel().getDataLabel().getDataLabelFormat().getShowLeaderLines() ||
							point.getSeriesInfo().getSeries().getLabels().getDefaultDataLabelFormat().getShowLeaderLines())
					{
						ChartLayoutInfo2 line = new ChartLayoutInfo2(point);
						labellines.addItem(line);
						labellinks.set_Item(labellinks.size() - 1, line);
					}
				}
			}
			
			leaderLabels = labels.toArray(new ConnectorShape[0]);
			
			//Create labels layout for leader lines.
			leaderLines = labellines.toArray(new ChartLayoutInfo2[0]);
			labelLeaderLines = labellinks.toArray(new ChartLayoutInfo2[0]);
		}
		else
		{
			leaderLabels = new ConnectorShape[0];
			slices = new ArcGradientPath[0];
			leaderLines = new ChartLayoutInfo2[0];
			labelLeaderLines = new ChartLayoutInfo2[0];
		}
		
		//Add all slices to underlying tree.
		for (ArcGradientPath slice : slices)
			addChild(slice);
		
		//Add all leader lines.
		for (ChartLayoutInfo2 line : leaderLines)
			addChild(line);
		
		//Add all leader shapes.
		for (ConnectorShape label  : leaderLabels)
			addChild(label);
	}
	
	@Override
	protected ShapeBase[] getSlices() {
		return slices;
	}
	
	@Override
	protected void layoutSlices(LabelOptions alignment)
	{
		for (ArcGradientPath slice : slices)
			slice.arrange(alignment);
		
		//Leader labels are arranged by their own preferred size.
		for (ConnectorShape leaderlabel : leaderLabels)
		{
			leaderlabel.arrange(leaderlabel.getPreferredSize());
		}
		
		for (ChartLayoutInfo2 line : leaderLines)
			line.arrange(alignment);
	}

	@Override
	protected void applyLayout(LabelOptions size)
	{
		LabelSize alignment = (LabelSize)size;
		
		positionSliceLabels(alignment);
		
		positionLeaderLabels(alignment);
		
		positionLeaderLines();
	}
	
	private void positionSliceLabels(LabelSize alignment)
	{
		for (ArcGradientPath children : slices)
		{
			if (percentOffset >= 0)
			{
				int offset = children.getExplosion() < 0 ?
						percentOffset :
							children.getExplosion();
				
				PointF nexteffectiveoffset = children.getOffsetPoint((double)children.getExtent() * ((double)offset / 100), alignment).copy();
				
				children.setOffsetX(nexteffectiveoffset.getX());
				children.setOffsetY(nexteffectiveoffset.getY());
			}
			
			children.updateLayout();
		}
	}
	
	private void positionLeaderLabels(LabelSize alignment)
	{
		//Resolve label offsets.
		Bounds handle = new Bounds(
				-alignment.getOffsetX(),
				-alignment.getOffsetY(),
				getLayoutBounds().getWidth(),
				getLayoutBounds().getHeight());
		
		
		//Label anchors are moved along the slice only in this layout mode.
		int angledirection = 0;
		if (((DoughnutLayout)getParent()).markNeedsLayout() == 0)
			angledirection = 1;

		for (int i = 0; i < leaderLabels.length; i++)
		{
			ConnectorShape shape = leaderLabels[i];
			ArcGradientPath children = shape.asLine();
			
			PointF nexteffective = new PointF();
			
			//Pick the anchor point on the slice according to the label position.
			if (angledirection > 0)
			{
				double childrenangle = children.getExtent() - children.getAngleOffset();
				switch (shape.isEffectivelyVisible())
				{
				case 2:
					children.getAnchorPoint().copyTo(nexteffective);
					break;
				case 4:
					children.getInnerPoint(
							shape.getAlignment().getGeometry().getRadius(), 
							children.getAngleOffset() + childrenangle * 0.96).copyTo(nexteffective);
					break;
				case 1:
				default:
					children.getOuterPoint(
							shape.getAlignment().getGeometry().getRadius(), 
							children.getAngleOffset() + childrenangle * 1.04).copyTo(nexteffective);
					break;
				}
			}
			else
				//Just select slice position when angle is not modified.
				children.getAnchorPoint().copyTo(nexteffective);
			
			//Adjust shape.
			PointF neweffective = shape.placeWithin(nexteffective.copy(), handle.toRect()).copy();
			shape.setOffsetX(neweffective.getX());
			shape.setOffsetY(neweffective.getY());
			shape.updateLayout();
			
			//Check if offset is made.
			if (labelLeaderLines[i] != null)
			{
				labelLeaderLines[i].setClosed(shape.getOffsetX() != 0 || shape.getOffsetY() != 0);
			}
		}
	}
	
	/*
	 * Routes the leader lines from the slices to their labels.
	 */
	private void positionLeaderLines()
	{
		for (int i = 0; i < labelLeaderLines.length; i++)
		{
			ChartLayoutInfo2 line = labelLeaderLines[i];
			if (line == null)
				continue;
			if (line.markNeedsLayout())
			{
				ConnectorShape shape = leaderLabels[i];
				PointF[] points = new PointF[] { shape.asLine().getAnchorPoint() };
				line.applyRouteToLabel(line.routeLine(shape.getAlignment().getPath(), points, shape.getTransforms()));
			}
			line.updateLayout();
		}
	}
	
	@Override
	void refreshAll()
	{
		if (!isVisible2())
			return;
		
		for (ShapeTreeNode shapeTreeNode : getChildNodes())
		{
			shapeTreeNode.onAttach();
		}
	}
}
