package com.aspose.slides.internal.tiff2;

import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.StringHelper;

/**
 Represents a rational number.*/
public class Rational
{
	private long denominator;
	private long numerator;
	
	public Rational()
	{
	}
	
	public Rational(long value)
	{
		this.numerator = value;
		this.denominator = 1;
	}
	
	public Rational(long numerator, long denominator)
	{
		this.numerator = numerator;
		this.denominator = denominator;
	}
	
	public final long getDenominator()
	{
		return denominator;
	}
	
	public final long getNumerator()
	{
		return numerator;
	}
	
	/**
	 Converts the Rational to a floating point number.
	 
	 @return The Rational as a float, rounded if necessary.  
	  
	 */
	public final float toFloat()
	{
		return (float)(numerator & 0xFFFFFFFFL) / (float)(denominator & 0xFFFFFFFFL);
	}
	
	/**
	 Converts the Rational to a double.
	 
	 @return The Rational as a double, rounded if necessary.  
	  
	 */
	public final double toDouble()
	{
		return (double)(numerator & 0xFFFFFFFFL) / (double)(denominator & 0xFFFFFFFFL);
	}
	
	/**
	 Returns a string that represents the current object.*/
	public String toString()
	{
		return StringHelper.concat(new Object[] { });
	}
	
	public static boolean equalsRational(Rational right, Rational left)
	{
		return (ObjectHelper.referenceEquals(right, null) && ObjectHelper.referenceEquals(left, null))
				|| !ObjectHelper.referenceEquals(right, null) && !ObjectHelper.referenceEquals(left, null) && right.numerator == left.numerator && right.denominator == left.denominator;
	}
	
	public boolean equals(Object value)
	{
		return equalsRational(this, TypeHelper.asType(value, Rational.class));
	}
	
	public int hashCode()
	{
		return (int)(numerator ^ denominator);
	}
}
