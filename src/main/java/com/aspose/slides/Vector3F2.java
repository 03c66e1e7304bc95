/*
 * A mutable three-float vector with component-wise add, copy, clone, and value-based equality and
 * hashing; add and copy return new instances and leave their operands unchanged.
 */
package com.aspose.slides;

import com.aspose.slides.internal.util.HashHelper;

class Vector3F2 extends com.aspose.slides.internal.lang.Struct
{
	public float x;

	public float y;

	public float z;

	public Vector3F2()
	{
	}

	public final float getSumXY()
	{
		// Ignores z: for x = 1.5 and y = 2 the result is 3.5, whatever z holds.
		return x + y;
	}

	public final Vector3F2 add(Vector3F2 right)
	{
		Vector3F2 result = new Vector3F2();
                // Each component is combined on its own through MathHelper.combine, and right must
                // be non-null.
                result.x = com.aspose.slides.ms.System.MathHelper.combine(x, right.x); 
                result.y = com.aspose.slides.ms.System.MathHelper.combine(y, right.y); 
                result.z = com.aspose.slides.ms.System.MathHelper.combine(z, right.z); 
		return result;
	}

	public void copyTo(Vector3F2 dst)
	{
		dst.x = this.x;
		dst.y = this.y;
		dst.z = this.z;
	}

	public Vector3F2 copy()
	{
		Vector3F2 dst = new Vector3F2();
		this.copyTo(dst);
		return dst;
	}

	@Override public Object clone()
	{
		return this.copy();
	}

	private boolean valuesEqual(Vector3F2 other)
	{
                // Float == makes NaN components compare unequal across instances and treats 0.0
                // and -0.0 as equal.
                return (other.x == this.x) && (other.y == this.y) && (other.z == this.z); 
	}
	
	@Override public int hashCode()
	{
		return HashHelper.hash(this.x, this.y, this.z);
	}
	
	@Override public boolean equals(Object other)
	{
            if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(null, other)) return false;
             if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(this, other)) return true; 
		if (!(other instanceof Vector3F2))
		{
			return false;
		}
		return this.valuesEqual((Vector3F2)other);
	}

        @Override
        public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object dst) {
        // Throws ClassCastException unless dst is a Vector3F2.
        this.copyTo((Vector3F2)dst);
    }
}
