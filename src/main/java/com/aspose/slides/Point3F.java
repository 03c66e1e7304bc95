/*
 * A mutable three-float value type with copy, clone, and value-based equality and hashing; both
 * clone overrides return a separate copy filled by copyTo.
 */
package com.aspose.slides;

import com.aspose.slides.internal.util.HashHelper;

class Point3F extends com.aspose.slides.internal.runtime.Struct
{
	public float x;

	public float y;

	public float z;

	public Point3F()
	{
	}

	public void copyTo(Point3F dst)
	{
		dst.x = this.x;
		dst.y = this.y;
		dst.z = this.z;
	}

	public Point3F copy()
	{
		Point3F dst = new Point3F();
		this.copyTo(dst);
		return dst;
	}

	@Override public Object clone()
	{
		return this.copy();
	}

	private boolean valuesEqual(Point3F other)
	{
                // Uses float ==, so a NaN component makes two distinct instances unequal, and 0.0
                // equals -0.0.
                return (other.x == this.x) && (other.y == this.y) && (other.z == this.z); 
	}
	
	@Override public int hashCode()
	{
		return HashHelper.combine(this.x, this.y, this.z);
	}
	
	@Override public boolean equals(Object other)
	{
            if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(null, other)) return false;
             if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(this, other)) return true; 
		if (!(other instanceof Point3F))
		{
			return false;
		}
		return this.valuesEqual((Point3F)other);
	}

        @Override
        public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        // The target must be a Point3F, or the cast throws ClassCastException.
        this.copyTo((Point3F)target);
    }
}
