/*
 * Holds a mutable triple of a float size and underline and strike flags, copied field by field by
 * copyTo, with copy, clone, Clone and CloneTo all built on it, and with equals and hashCode both
 * over the same three fields so equal values hash alike.
 */
package com.aspose.slides;

class Offset extends com.aspose.slides.internal.runtime.Struct
{
    public static final Offset DEFAULT = new Offset();

    public float size;
    public boolean underline;
    public boolean strike; 

    static
    {
        DEFAULT.size = 0;
        DEFAULT.strike = false;
        DEFAULT.underline = false;
    }

    public Offset()
    {
    }

    /**
     * Overwrites every field of destObject, which must be non-null; the source is left unchanged.
     */
    public void copyTo(Offset destObject)
    {
        destObject.size = size;
        destObject.underline = underline;
        destObject.strike = strike;
    }

    public Offset copy()
    {
        Offset dest = new Offset();
        copyTo(dest);
        return dest;
    }

	@Override
	public Object clone() {
		return copy();
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object target) {
		copyTo((Offset)target);		
	}
	
	private boolean equalsValues(Offset value)
	{
	    return value.size == this.size && value.underline == this.underline && value.strike == this.strike;
	}

	@Override
	public int hashCode()
	{
		return com.aspose.slides.internal.util.HashHelper.combine(this.size, this.underline, this.strike);
	}

	@Override
	public boolean equals(Object obj)
	{
	    if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(null, obj))
	    {
	        return false;
	    }

	    if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(this, obj))
	    {
	        return true;
	    }

	    // Other types are rejected here, so only an Offset reaches the field-by-field comparison.
	    if (!(obj instanceof Offset))
	    {
	        return false;
	    }

	    return equalsValues((Offset)obj);
	}
}
