package com.aspose.slides;

import com.aspose.slides.internal.runtime.StructBase;
import com.aspose.slides.internal.util.HashCodeHelper;
import com.aspose.slides.ms.System.MathExtensions;
import com.aspose.slides.ms.System.ObjectExtensions;
import com.aspose.slides.ms.System.StringExtensions;

/** 
 Represents an ordered pair of float x- and y-coordinates that defines a single point on the xy-plane. 
*/
class ColorSpaceUtil extends StructBase
{
	/** 
	 Represents the x-coordinate of a point. 
	*/
	public float x;

	/** 
	 Represents the y-coordinate of a point. 
	*/
	public float y;

	/** 
	 Creates a new instance of the ColorSpaceUtil class with 
	 member data left in the default state.
	*/
	public ColorSpaceUtil()
	{
	}

	/**
	 Creates a new instance of the ColorSpaceUtil class with the given coordinates.
	 @param	x	The x-coordinate of the ColorSpaceUtil.
	 @param	y	The y-coordinate of the ColorSpaceUtil.
	*/
	public ColorSpaceUtil(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	/** 
	 A point with both coordinates equal to zero.
	*/
	public static final ColorSpaceUtil EMPTY = new ColorSpaceUtil(0.0F, 0.0F);

	/** 
	 A point with both coordinates equal to one.
	*/
	public static final ColorSpaceUtil ONE = new ColorSpaceUtil(1.0F, 1.0F);

	/** 
	 Returns a string that represents the current object.
	 @return Returns a string that represents the current object.
	*/
	@Override
	public String toString()
	{
		return StringExtensions.format("", new Object[] {});
	}

	public final void swap()
	{
		float tmp = x;
		x = y;
		y = tmp;
	}

	/** 
	 Adds the coordinates of two ColorSpaceUtil structures to create a new ColorSpaceUtil structure.
	*/
	public static ColorSpaceUtil add(ColorSpaceUtil b1, ColorSpaceUtil b2)
	{
		return new ColorSpaceUtil(b1.x + b2.x, b1.y + b2.y);
	}

	/** 
	 Subtracts the coordinates of the second ColorSpaceUtil structure from those of the first 
	 to create a new ColorSpaceUtil structure.
	*/
	public static ColorSpaceUtil subtract(ColorSpaceUtil b1, ColorSpaceUtil b2)
	{
		return new ColorSpaceUtil(b1.x - b2.x, b1.y - b2.y);
	}

	/** 
	 Divides both coordinates of a ColorSpaceUtil structure to create a new ColorSpaceUtil structure.
	*/
	public static ColorSpaceUtil divide(ColorSpaceUtil b1, int b2)
	{
		return new ColorSpaceUtil(b1.x / b2, b1.y / b2);
	}

	/** 
	 Multiplies both coordinates of a ColorSpaceUtil structure to create a new ColorSpaceUtil structure.
	*/
	public static ColorSpaceUtil multiply(ColorSpaceUtil b1, float b2)
	{
		return new ColorSpaceUtil(b1.x * b2, b1.y * b2);
	}

	/** 
	 Compares the location of two ColorSpaceUtil structures and returns true 
	 if both are equal.
	 @param b1	The first ColorSpaceUtil.
	 @param b2	The second ColorSpaceUtil.
	*/
	public static boolean isEqual(ColorSpaceUtil b1, ColorSpaceUtil b2)
	{
		return b1.x == b2.x && b1.y == b2.y;
	}

	/** 
	 Compares the location of two ColorSpaceUtil structures and returns true 
	 if they are not equal.
	 @param b1	The first ColorSpaceUtil.
	 @param b2	The second ColorSpaceUtil.
	*/
	public static boolean isNotEqual(ColorSpaceUtil b1, ColorSpaceUtil b2)
	{
		return !isEqual(b1, b2);
	}

	public final Coordinate toSize()
	{
		return new Coordinate(x, y);
	}

	public final ColorSpaceUtil scale(float scaleWidth, float scaleHeight)
	{
		return new ColorSpaceUtil(x * scaleWidth, y * scaleHeight);
	}

	/** 
	 Creates a new ColorSpaceUtil structure from the larger of each pair of coordinates.
	*/
	public static ColorSpaceUtil max(ColorSpaceUtil b1, ColorSpaceUtil b2)
	{
		return new ColorSpaceUtil(MathExtensions.max(b1.x, b2.x), MathExtensions.max(b1.y, b2.y));
	}

	public final double length()
	{
		return MathExtensions.sqrt(x * x + y * y);
	}

	public void copyTo(ColorSpaceUtil targetObj)
	{
		targetObj.x = x;
		targetObj.y = y;
	}

	public ColorSpaceUtil copy()
	{
		ColorSpaceUtil clone = new ColorSpaceUtil();
		copyTo(clone);
		return clone;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean sameAs(ColorSpaceUtil other)
	{
		return other.x == x && other.y == y;
	}

	@Override
	public int hashCode()
	{
		return HashCodeHelper.combine(x, y);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectExtensions.referenceEquals(null, obj))
			return false;

		if (ObjectExtensions.referenceEquals(this, obj))
			return true;

		if (!(obj instanceof ColorSpaceUtil))
			return false;

		return sameAs((ColorSpaceUtil)obj);
	}

	/** 
	 Creates a new object that is a copy of the current instance.
	*/
	@Override
	public Object Clone()
	{
		return copy();
	}

	@Override
	public void CloneTo(Object targetObj)
	{
		copyTo((ColorSpaceUtil)targetObj);
	}
}
