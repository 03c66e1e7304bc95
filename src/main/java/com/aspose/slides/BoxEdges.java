package com.aspose.slides;

import com.aspose.slides.internal.drawing.PointF2;

/// Used to get scaled shape edges according to p:sldSize value.
class BoxEdges 
{
	private ColorSpaceUtil center;
	private ColorSpaceUtil size;
	/**
	 * True means the frame has not been read yet; ensureInitialized clears it after the first
	 * read.
	 */
	private boolean initialized;
	
	public final IShape shape;
	
	public BoxEdges(IShape shape) 
	{
		this.center = new ColorSpaceUtil();
		this.size = new ColorSpaceUtil();
		this.initialized = true;
		this.shape = shape;
	}


	public float scale;
		
	/**
	 * Center and size are read from the frame once and cached, so later frame changes are not
	 * seen.
	 */
	private void ensureInitialized() 
	{
		if (initialized) 
		{
			initialized = false;
			
			IShapeFrame frame = shape.getFrame();
			center = new ColorSpaceUtil(frame.getCenterX(), frame.getCenterY());
			size = new ColorSpaceUtil(frame.getWidth(), frame.getHeight());
		}
	}
	
	/// Gets the scaled shape's x-center.
	public final float getScaledCenterX() 
	{
		return getScaledCenter().x;
	}
	
	/// Gets the scaled shape's y-center. 
	public final float getScaledCenterY() 
	{
		return getScaledCenter().y;
	}
	
	/// Gets the scaled shape's width. 
	public final float getScaledWidth() 
	{
		return getScaledSize().x;
	}
	
	/// Gets the scaled shape's height. 
	public final float getScaledHeight() 
	{
		return getScaledSize().y;
	}
	
	/// Gets the scale factor.
	public final float getScale() 
	{
		return scale;
	}
	
	private ColorSpaceUtil getScaledCenter() 
	{
		ensureInitialized();
		PointF2 slideSize = ((SlideSize)(shape.getPresentation().getSlideSize())).getSizeData().getSize();
		// Results are fractions of the slide size, which is read again on every call. Example:
		// center x 480 on a 960-wide slide gives 0.5.
		return new ColorSpaceUtil(center.x / slideSize.getX(), center.y / slideSize.getY());
	}
	
	private ColorSpaceUtil getScaledSize() 
	{
		ensureInitialized();
		PointF2 slideSize = ((SlideSize)(shape.getPresentation().getSlideSize())).getSizeData().getSize();
		return new ColorSpaceUtil(size.x / slideSize.getX(), size.y / slideSize.getY());
	}
}
