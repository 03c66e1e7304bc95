/*
 * A mutable value type holding four doubles (x, y, width, height) that can be scaled, compared,
 * copied and turned into a float RectangleF. The scaling methods and replaceNaN return new
 * instances and leave their inputs unchanged. copyTo writes into an existing target, and copy,
 * clone and Clone each build a fresh instance through it. Equality compares the four fields with
 * ==, and hashCode combines the same four fields.
 */
package com.aspose.slides;

class Insets extends com.aspose.slides.internal.runtime.Struct
{
    public static final Insets Empty = new Insets(0.0);
    
    public double x;
        
    public double y;
        
    public double width;
        
    public double height;
    
    public Insets()
     {
    }
    
    public Insets(double x, double y, double width, double height)
     {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
    
    public Insets(double value)
     {
        x = value;
        y = value;
        width = value;
        height = value;
    }
    
    
    /**
     * Each NaN component is replaced on its own by the matching component of defaultValue, so
     * (NaN, 2, NaN, 4) with a default of (1, 1, 1, 1) gives (1, 2, 1, 4).
     */
    public final  Insets replaceNaN(Insets defaultValue)
    {
        return new Insets(com.aspose.slides.ms.System.DoubleHelper.isNaN(x) ? defaultValue.x : x, com.aspose.slides.ms.System.DoubleHelper.isNaN(y) ? defaultValue.y : y, com.aspose.slides.ms.System.DoubleHelper.isNaN(width) ? defaultValue.width : width, com.aspose.slides.ms.System.DoubleHelper.isNaN(height) ? defaultValue.height : height);
    }
    
    public static  Insets multiply(Insets insets, double factor)
    {
        return new Insets(insets.x * factor, insets.y * factor, insets.width * factor, insets.height * factor);
    }
    
    /**
     * Division follows double rules and throws no exception: dividing by zero turns nonzero
     * components into ±Infinity and zero components into NaN.
     */
    public static  Insets divide(Insets insets, double divisor)
    {
        return new Insets(insets.x / divisor, insets.y / divisor, insets.width / divisor, insets.height / divisor);
    }
        
    /**
     * Because == is used, a NaN component makes two instances unequal even when both hold NaN,
     * while -0.0 and 0.0 count as equal.
     */
    public static boolean isEqual(Insets left, Insets right) 
    {
        return left.x == right.x && left.y == right.y && left.width == right.width && left.height == right.height;
    }
    
    public static boolean isNotEqual(Insets left, Insets right) 
    {
        return !isEqual(left, right);
    }
    
    /** 
     Converts Insets to RectangleF
    */
    public final com.aspose.slides.internal.drawing.RectangleF toRectangleF()
    {
        // Each double is narrowed to float, so precision beyond float is lost.
        return new com.aspose.slides.internal.drawing.RectangleF(((float)x), ((float)y), ((float)width), ((float)height));
    }
    
    /** 
     Returns a string representation of this object.
     
    */
    @Override
    public String toString()
    {
        return com.aspose.slides.ms.System.StringHelper.format("", new Object[]{});
    }
        
    public void copyTo(Insets target)
    {
        target.x = x;
        target.y = y;
        target.width = width;
        target.height = height;
    }
        
    public Insets copy()
    {
        Insets tmp = new Insets();
        copyTo(tmp);
        return tmp;
    }
        
    @Override
    public Object clone()
    {
        return copy();
    }
        
    private boolean sameValues( Insets other)
    {
        return (other.x == x) && (other.y == y) && (other.width == width) && (other.height == height);
    }
    
    @Override
    public int hashCode()
    {
        return com.aspose.slides.internal.util.HashHelper.combine(x, y, width, height);
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(null, obj))
            return false;
        // The reference check runs before sameValues, so an instance with NaN fields still equals
        // itself.
        if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(this, obj))
            return true;
        if (!(obj instanceof Insets))
            return false;
        return sameValues((Insets)obj);
    }
    
    /** 
     Creates and returns a copy of this object.
    */
    @Override
    public Object Clone()
    {
        return copy();
    }
    
    /** 
     Copies the values of this object into the given object.
    */
    @Override
    public void CloneTo(Object o)
    {
        // The cast throws ClassCastException when o is not an Insets.
        copyTo((Insets)o);
    }
}
