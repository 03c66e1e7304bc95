package com.aspose.slides;

/**  Defines the common properties for the chart element.*/
abstract class ChartElementBase2 extends TrendLabelBase
{
    private PointValues pointData;
    
    /** Gets the point data.*/
    final PointValues getPointData()
    {
        return pointData;
    }
    
    /** Sets the point data.*/
    final void setPointData(PointValues value)
    {
        pointData = value;
    }
    
    private PointLayoutInfo layoutInfo;
    
    /** Gets the Chart Point Layout Information.*/
    final PointLayoutInfo getLayoutInfo()
    {
        return layoutInfo;
    }
    
    /** Sets the Chart Point Layout Information.*/
    final void setLayoutInfo(PointLayoutInfo value)
    {
        layoutInfo = value;
    }
    
    private ChartPoint owner;
    
    /** Gets the owning chart point.*/
    public final ChartPoint getOwner4()
    {
        return owner;
    }
    
    /** Sets the owning chart point.*/
    public final void setOwner(ChartPoint value)
    {
        owner = value;
    }
    
    /** Initializes a new instance of the ChartElementBase2 class with ChartPoint owner.
     
     @param owner The chart point.*/
    protected ChartElementBase2(ChartPoint owner)
    {
        // The owner must be set first, because the following calls read it.
        setOwner(owner);
        setLayoutInfo(getOwner4().getLayoutInfo());
        setPointData(getOwner4().getPointValues());
        // The element is visible when the chart's blank display mode is 2, or when the point is
        // not blank.
        setVisible(getOwner4().getSeriesLayout().getSeries().getChart().getDisplayBlanksAs() == 2 || !getOwner4().isBlank());
    }
    
    abstract com.aspose.slides.internal.drawing.PointF createView();
    abstract com.aspose.slides.internal.drawing.PointF createViewFor(PointValues pointData);
    
    @Override
    protected void onLayout()
    {
        if (isVisible2())
        {
            // The label rectangle is relative to the plot area: an absolute X of 120 with the plot
            // area at 20 gives 100.
            getOwner4().getLabelRect().setX(getAbsoluteX() - getOwner4().getSeriesLayout().getPlotArea().getLocation().getX());
            getOwner4().getLabelRect().setY(getAbsoluteY() - getOwner4().getSeriesLayout().getPlotArea().getLocation().getY());
            getOwner4().getLabelRect().setWidth(getWidth2());
            getOwner4().getLabelRect().setHeight(getHeight2());
        }
    }
    
    private double extent;
    
    public final double getExtent()
    {
        return extent;
    }
    
    public final void setExtent(double value)
    {
        extent = value;
    }
    
    public double getPosition()
    {
        if (getParent() != null && com.aspose.slides.internal.runtime.TypeHelper.isInstanceOf(getParent(), ChartElementLayout.class))
        {
            ChartElementLayout parentELayout = ((ChartElementLayout)((getParent() instanceof ChartElementLayout) ? getParent() : null));
            if (ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(parentELayout.getSeriesLayout().getSeries().getType()))
            {
                // Without a position value, the element's place in the layout gives the position.
                if (parentELayout.getFirstElement().owner != null && com.aspose.slides.internal.runtime.TypeHelper.isInstanceOf(parentELayout.getFirstElement().owner, BarDirectionFlag.class) && com.aspose.slides.ms.System.DoubleExtensions.isNaN(positionValue))
                    return parentELayout.elements.indexOf(this) + 1;
            }
        }
        // Otherwise the stored value is returned, even when it is NaN.
        return positionValue;
    }
    
    private double positionValue;
    
    public void setPositionValue(double value)
    {
        positionValue = value;
    }
}
