package com.aspose.slides;

import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.PointF2;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.MathUtils;

class ValueAxisLayout extends AxisLayoutBase
{
	public ValueAxisLayout(SeriesHolder holder, ChartLayoutContainer context)
	{
		super(holder, context);
	}
	
	/*
	 * Obtain label measurements from context (i.e. offsets of labels and axis).
	 */
	@Override
	void layoutLabels(LabelOptions position)
	{
		PointF labelalignment = new PointF();
		PointF2 labelsize = new PointF2();
		PointF[] alignments = new PointF[] {labelalignment};
		PointF2[] sizes = new PointF2[] {labelsize};
		
		//Obtain label alignment and bounds from context.
		getContext().loadLayoutBounds(
				getChart().getPlotArea(),
				alignments,
				sizes);
		alignments[0].copyTo(labelalignment);//restore proper values
		sizes[0].copyTo(labelsize);
		
		//Align to the plot area if it lies inside the chart.
		//Otherwise align to the midline.
		boolean alignToLast = hasPlotAreaLeftMargin() && isPlotAreaRightInside() && isPlotAreaBottomInside();
		if (getLeftLabelHolder() != null)
			getLeftLabelHolder().arrange(
					new LabelOptions(
							alignToLast ? labelalignment.getX() : position.getWidth() / 2,
							labelsize.getHeight()));
		
		if (getBottomLabelHolder() != null)
			getBottomLabelHolder().arrange(
					new LabelOptions(
							alignToLast ? labelalignment.getX() : position.getWidth() / 2,
							labelsize.getHeight()));
		
		if (getRightLabelHolder() != null)
			getRightLabelHolder().arrange(
					new LabelOptions(
							labelsize.getWidth(),
							position.getHeight() / 2));
		
		if (getTopLabelHolder() != null)
			getTopLabelHolder().arrange(
					new LabelOptions(
							labelsize.getWidth(),
							position.getHeight() / 2));
		
		//Evaluate max heights on both sides of the axis.
		float maxHeightLeft = MathUtils.max(
				getSeriesHolder().getMaxHeight(3),
				getSeriesHolder().getTotalHeight(3) > 0 ? //if sum of heights is positive have margin to the left
						getSeriesHolder().getTotalHeight(3) + getContext().margin : 0);
		
		float maxHeightRight = MathUtils.max(
				getSeriesHolder().getMaxHeight(0),
				getSeriesHolder().getTotalHeight(0) > 0 ? //if sum of heights is positive have margin to the right
						getSeriesHolder().getTotalHeight(0) + getContext().margin : 0);
		
		//Evaluate right and bottom bounds measured from category axis (i.e. not the outer border of chart).
		float maxRight = getSeriesHolder().getTotalHeight(1);
		float maxBottom = getSeriesHolder().getTotalHeight(2);
		overlapping = maxRight > labelalignment.getX() || //overlap measured from right bound of chart
				maxBottom > getChart().getWidth() - (labelalignment.getX() + labelsize.getWidth()) || //overlap measured from bottom bound of chart
				maxHeightLeft > labelalignment.getY() || //max height right from category axis overlaps top bound of chart
				maxHeightRight > getChart().getHeight() - (labelalignment.getY() + labelsize.getHeight()); //max height left from category axis overlaps bottom bound of chart
		
		//Check left label holder.
		if (getLeftLabelHolder() != null && getLeftLabelHolder().isVisible2())
		{
			if (getLeftLabelHolder().getOwner3().getAxis().getTickLabelPosition() == 1 ||
					getLeftLabelHolder().getOwner3().getAxis().getTickLabelPosition() == 0)
				overlapping = true;
			//Overlap occurs when max width along horizontal axis is greater than width of series.
			if (TypeHelper.isInstance(getLeftLabelHolder(), BarDirectionFlag.class) &&
					TypeHelper.castTo(getLeftLabelHolder(), BarDirectionFlag.class).measureWidth(position) > maxRight)
				overlapping = true;
		}
		
		if (getBottomLabelHolder() != null && getBottomLabelHolder().isVisible2())
		{
			if (getBottomLabelHolder().getOwner3().getAxis().getTickLabelPosition() == 1 ||
					getBottomLabelHolder().getOwner3().getAxis().getTickLabelPosition() == 0)
				overlapping = true;
		}
		
		if (overlapping)
		{
			//Align labels with the plot area bounds.
			layoutTickLabels(labelalignment.copy(), labelsize.copy());
		}
		else
		{
			//Keep labels inside the chart on the side they are placed.
			layoutLabelsWithOffset(labelalignment.copy(), labelsize.copy(), position);
		}
	}
	
	private boolean hasPlotAreaLeftMargin()
	{
		return getChart().getPlotArea().getX() > 0.1 && getChart().getPlotArea().getX() < getChart().getPlotArea().getWidth();
	}
	
	private boolean isPlotAreaRightInside()
	{
		return getChart().getPlotArea().getRight() < 1;
	}
	
	private boolean isPlotAreaBottomInside()
	{
		return getRightLabelHolder() == null || (getRightLabelHolder().isVisible2() && getChart().getPlotArea().getBottom() < 1);
	}
	
	//Find out where labels can be placed on chart relative to axes.
	//Layout associated value axis.
	private void layoutTickLabels(PointF labelalignment, PointF2 labelsize)
	{
		PointF realalignment = labelalignment.copy();
		PointF2 realsize = labelsize.copy();
		PointF[] centers = new PointF[] {labelalignment};
		PointF2[] bounds = new PointF2[] {labelsize};
		getContext().loadLayoutBounds(
				getChart().getPlotArea(),
				centers,
				bounds);
		centers[0].copyTo(labelalignment);//restore proper values
		bounds[0].copyTo(labelsize);
		
		//Decide how to align value axes.
		//If the plot area is not inside the chart, set axis labels centered in the middle.
		boolean alignToLast = hasPlotAreaLeftMargin() && isPlotAreaRightInside() && isPlotAreaBottomInside();
		if (getLeftLabelHolder() != null)
			getLeftLabelHolder().arrange(
					new LabelOptions(
							alignToLast ? labelalignment.getX() : getChart().getWidth() / 2,
							labelsize.getHeight()));
		if (getBottomLabelHolder() != null)
			getBottomLabelHolder().arrange(
					new LabelOptions(
							alignToLast ? labelalignment.getX() : getChart().getWidth() / 2,
							labelsize.getHeight()));
		
		//If overlaps occur, align the remaining labels with the chart height.
		if (getSeriesHolder().getMaxHeight(1) > realalignment.getX() ||
				getSeriesHolder().getMaxHeight(2) > getChart().getWidth() - (realalignment.getX() + realsize.getWidth()))
		{
			centers[0] = labelalignment;
			bounds[0] = labelsize;
			getContext().loadLayoutBounds(
					getChart().getPlotArea(),
					centers,
					bounds);
			centers[0].copyTo(labelalignment);//restore proper values
			bounds[0].copyTo(labelsize);
			
			if (getRightLabelHolder() != null)
				getRightLabelHolder().arrange(
						new LabelOptions(
								labelsize.getWidth(),
								getChart().getHeight()));
			
			if (getTopLabelHolder() != null)
				getTopLabelHolder().arrange(
						new LabelOptions(
								labelsize.getWidth(),
								getChart().getHeight()));
		}
	}
	
	//Moves labels that do not fit at the left or right side of the plot area.
	private void layoutLabelsWithOffset(PointF labelalignment, PointF2 labelsize, LabelOptions position)
	{
		PointF realalignment = labelalignment.copy();
		PointF2 realsize = labelsize.copy();
		
		//Free space to the left and to the right of the plot area.
		float maxLeft = realalignment.getX();
		float maxRight = getChart().getWidth() - (realalignment.getX() + realsize.getWidth());
		
		//If there is no free space at the side of the plot area,
		//center the label, else place it at the border of the free space.
		if (getLeftLabelHolder() != null)
		{
			//Width of the axis.
			float axisWidth = getLeftLabelHolder().getOwner3().getAxisSize().getWidth();
			
			//Check if out of bounds on the left side.
			if (getLeftLabelHolder().markNeedsLayout() == 1)
				if (getLeftLabelHolder().getLabelBounds().getWidth() > maxLeft)
					if (maxLeft < axisWidth)
						getLeftLabelHolder().arrange(
								new LabelOptions(
										position.getWidth() / 2, 
										realsize.getHeight()));
					else 
						getLeftLabelHolder().arrange(
								new LabelOptions(
										maxLeft, 
										realsize.getHeight()));
			//Check if out of bounds on the right side.
			if (getLeftLabelHolder().markNeedsLayout() == 2)
				if (getLeftLabelHolder().getLabelBounds().getWidth() > maxRight)
					if (maxRight < axisWidth)
						getLeftLabelHolder().arrange(
								new LabelOptions(
										position.getWidth() / 2, 
										realsize.getHeight()));
					else
						getLeftLabelHolder().arrange(
								new LabelOptions(
										maxRight, 
										realsize.getHeight()));
		}
	
		if (getBottomLabelHolder() != null)
		{
			//Width of the axis.
			float axisWidth = getBottomLabelHolder().getOwner3().getAxisSize().getWidth();
			
			//Check if out of bounds on the left side.
			if (getBottomLabelHolder().markNeedsLayout() == 1)
				if (getBottomLabelHolder().getLabelBounds().getWidth() > maxLeft)
					if (maxLeft < axisWidth)
						getBottomLabelHolder().arrange(
								new LabelOptions(
										position.getWidth() / 2,
										realsize.getHeight()));
					else 
						getBottomLabelHolder().arrange(
								new LabelOptions(
										maxLeft,
										realsize.getHeight()));
			//Check if out of bounds on the right side.
			if (getBottomLabelHolder().markNeedsLayout() == 2)
				if (getBottomLabelHolder().getLabelBounds().getWidth() > maxRight)
					if (maxRight < axisWidth)
						getBottomLabelHolder().arrange(
								new LabelOptions(
										position.getWidth() / 2,
										realsize.getHeight()));
					else
						getBottomLabelHolder().arrange(
								new LabelOptions(
										maxRight, 
										realsize.getHeight()));
		}
	}
	
	//Possibly adjust overlapping lables and offset overlapping series.
	@Override
	void layoutAxisBounds(PointF[] alignvalue, PointF2[] sizevalue)
	{
		float baseangle = getContext().margin;
		
		//Compute possible offset of axis from left/right layout.
		float maxHeightLeft = getSeriesHolder().getTotalHeight(1) > 0 ? getSeriesHolder().getTotalHeight(1) + baseangle : 0;
		float maxHeightRight = getSeriesHolder().getTotalHeight(2) > 0 ? getSeriesHolder().getTotalHeight(2) + baseangle : 0;
		
		//If labels are put to the same side, then consider label overlap.
		if (getLeftLabelHolder() != null && getLeftLabelHolder().isVisible2() && 
				(getLeftLabelHolder().getOwner3().getAxis().getTickLabelPosition() == 1 ||
				 getLeftLabelHolder().getOwner3().getAxis().getTickLabelPosition() == 0))
		{
			if (getLeftLabelHolder().getTickLabelPositionValue() == 1)
				maxHeightLeft = MathUtils.max(maxHeightLeft, getSeriesHolder().getMaxHeight(1));
			if (getLeftLabelHolder().getTickLabelPositionValue() == 2)
				maxHeightRight = MathUtils.max(maxHeightRight, getSeriesHolder().getMaxHeight(2));
		}
		
		//Evaluate top and bottom bounds measured from category axis.
		float maxHeightTop = MathUtils.max(
				getSeriesHolder().getMaxHeight(3),
				getSeriesHolder().getTotalHeight(3) > 0 ?
						getSeriesHolder().getTotalHeight(3) + baseangle : 0);
		
		float maxHeightBottom = MathUtils.max(
				getSeriesHolder().getMaxHeight(0),
				getSeriesHolder().getTotalHeight(0) > 0 ?
						getSeriesHolder().getTotalHeight(0) + baseangle : 0);
		
		
		if (overlapping)
		{
			//Shift and shrink the axis bounds so that the margins fit inside the chart.
			fitWithinChart(alignvalue, sizevalue, maxHeightLeft, maxHeightRight, maxHeightTop, maxHeightBottom);
			
			float maxleft = getSeriesHolder().getMaxHeight(1);
			if (maxleft > alignvalue[0].getX())
			{
				sizevalue[0].setWidth(sizevalue[0].getWidth() - (maxleft - alignvalue[0].getX()));
				alignvalue[0].setX(maxleft);
			}
			float maxright = getSeriesHolder().getMaxHeight(2);
			if (alignvalue[0].getX() + sizevalue[0].getWidth() + maxright > getChart().getWidth())
			{
				sizevalue[0].setWidth(sizevalue[0].getWidth() - ((alignvalue[0].getX() + sizevalue[0].getWidth() + maxright) - getChart().getWidth()));
			}
		}
	}	
}
