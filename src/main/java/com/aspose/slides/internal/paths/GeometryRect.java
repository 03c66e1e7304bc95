package com.aspose.slides.internal.paths;

/**
 * <p>Defines the dimensions of a rectangle.</p>
*/
public class GeometryRect extends com.aspose.slides.internal.types.ValueStruct 
{
	private double left;
	private double right;
	private double top;
	private double bottom;
	
	/**
	 * <p>Initializes an empty rectangle.</p>
	*/
	public GeometryRect()
	{
		
	}
	
	/**
	 * <p>Gets a value that specifies the x-axis value of the left side of the rectangle.</p>
	*/
	public double getLeft() {
		return left;
	}
	
	/**
	 * <p>Gets a value that specifies the y-axis value of the top side of the rectangle.</p>
	*/
	public double getTop() {
		return top;
	}
	
	/**
	 * <p>Gets a value that specifies the x-axis value of the right side of the rectangle.</p>
	*/
	public double getRight() {
		return right;
	}
	
	/**
	 * <p>Gets a value that specifies the y-axis value of the bottom side of the rectangle. </p>
	*/
	public double getBottom() {
		return bottom;
	}
	
	/**
	 * <p>Gets the location of the top-left corner of the rectangle.</p>
	*/
	public Point2D getTopLeft() {
		return new Point2D(left, top);
	}
	
	/**
	 * <p>Gets the location of the bottom-right corner of the rectangle.</p>
	*/
	public Point2D getBottomRight() {
		return new Point2D(right, bottom);
	}
	
	/**
	 * <p>Gets the width of the rectangle.</p>
	*/
	public double getWidth() {
		// abs keeps width non-negative even when right is less than left, e.g. left 10, right 4
		// gives 6.
		return com.aspose.slides.ms.System.MathUtils.abs(right - left);
	}
	
	/**
	 * <p>Gets the height of the rectangle.</p>
	*/
	public double getHeight() {
		// abs keeps height non-negative even when bottom is above top.
		return com.aspose.slides.ms.System.MathUtils.abs(bottom - top);
	}
	
	/**
	 * <p>Gets center point of the rectangle.</p>
	*/
	public Point2D getCenter() {
		// The center uses abs of the extents added to left and top, so it is only the true
		// midpoint when right >= left and bottom >= top; a flipped rectangle gets a center outside
		// its span.
		return new Point2D((left + com.aspose.slides.ms.System.MathUtils.abs(right - left) / 2), (top + com.aspose.slides.ms.System.MathUtils.abs(bottom - top) / 2));
	}
	
	/**
	 * <p>Initializes a new instance of the GeometryRect class with the specified x-axis
	 * and y-axis coordinates for two opposite corners of the rectangle.</p>
	 * 
	 * @param left The x-axis value of the left side of the rectangle.
	 * @param top The y-axis value of the top side of the rectangle.
	 * @param right The x-axis value of the right side of the rectangle.
	 * @param bottom The y-axis value of the bottom side of the rectangle.
	*/
	public GeometryRect(double left, double top, double right, double bottom)
	{
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}
	
	/**
	 * <p>Initializes a new instance of the GeometryRect class with the specified
	 * top-left and bottom-right points.</p>
	 * 
	 * @param topLeft Top-left points.
	 * @param bottomRight Bottom-right points.
	*/
	public GeometryRect(Point2D topLeft, Point2D bottomRight)
	{
		// Only the coordinates of the points are read, so later changes to those points do not
		// affect this rectangle.
		this(topLeft.getX(), topLeft.getY(), bottomRight.getX(), bottomRight.getY());
	}
	
	/**
	 * <p>Scales the rectangle relative to the specified center point.</p>
	 * 
	 * @param center The point to scale around.
	 * @param delta The scale factor.
	*/
	public GeometryRect scaleAround(Point2D center, double delta)
	{
		// Corners are taken as vectors from the center, so scaling moves each corner along its own
		// ray; a delta of 1 returns the same coordinates and 0 collapses both corners onto the
		// center.
		PointD topLeftVec = (Point2D.delta(getTopLeft(), center)).toPointD();
		PointD bottomRightVec = (Point2D.delta(getBottomRight(), center)).toPointD();
		
		// Each scaled vector is added back to the center, e.g. corner (0,0), center (10,10), delta
		// 2 gives (-10,-10).
		return new GeometryRect((PointD.offset(center, PointD.scale(topLeftVec, delta))).toPoint2D(),
				(PointD.offset(center, PointD.scale(bottomRightVec, delta))).toPoint2D());
	}
	
	/**
	 * <p>Copy values to object.</p>
	 * 
	 * @param g The target rectangle.
	*/
	public void copyTo(GeometryRect g)
	{
		// Fields are written straight into the target, so copying onto itself leaves it unchanged;
		// a null target throws.
		g.left = left;
		g.right = right;
		g.top = top;
		g.bottom = bottom;
	}
	
	/**
	 * <p>Make copy of rect.</p>
	*/
	public GeometryRect copy()
	{
		GeometryRect g = new GeometryRect();
		copyTo(g);
		return g;
	}
	
	/**
	 * <p>Make copy of rect.</p>
	*/
	@Override
	public Object clone()
	{
		return copy();
	}
	
	/**
	 * <p>Make copy of rect.</p>
	*/
	public Object Clone()
	{
		return copy();
	}
	
	/**
	 * <p>Copy values to object.</p>
	 * 
	 * @param g The target rectangle.
	*/
	public void CloneTo(Object g)
	{
		// The cast throws if the argument is not a GeometryRect.
		copyTo((GeometryRect) g);
	}
	
	/**
	 * <p>Compares the coordinates with those of another rect.</p>
	*/
	private boolean isSameAs(GeometryRect g)
	{
		// Exact double comparison: NaN sides never match and 0.0 equals -0.0 here.
		return g.left == left && g.right == right && g.top == top && g.bottom == bottom;
	}
	
	public int hashCode()
	{
		// Hashes the same four sides that equals compares, so equal rectangles share a hash.
		return com.aspose.slides.internal.hashing.HashUtils.combine(left, right, top, bottom);
	}
	
	/**
	 * <p>Compares this rect with another object.</p>
	*/
	public boolean equals(Object obj)
	{
		if (com.aspose.slides.ms.System.ObjectUtils.referenceEquals(null, obj))
		{
			return false;
		}
		if (com.aspose.slides.ms.System.ObjectUtils.referenceEquals(this, obj))
		{
			return true;
		}
		if (!(obj instanceof GeometryRect))
		{
			return false;
		}
		// The instanceof check above guarantees the conditional yields obj, never null.
		return isSameAs((GeometryRect)((obj instanceof GeometryRect) ? obj : null));
	}
}
