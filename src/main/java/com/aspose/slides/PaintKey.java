/*
 * Composite key that pairs a render target with a drawing style. It compares both fields by value
 * through ObjectHelper.areEqual and hashes from the same two fields. All copies are shallow:
 * copyInto, copy, clone, Clone and CloneTo share the referenced target and style objects instead
 * of duplicating them.
 */
package com.aspose.slides;

import com.aspose.slides.internal.util.HashCodes;
import com.aspose.slides.ms.System.ObjectHelper;

class PaintKey extends com.aspose.slides.internal.runtime.Struct
{
	public PageRenderTarget paintKey;
	public com.aspose.slides.internal.drawing.DrawingStyle styleKey;

	public PaintKey()
	{
	}

	public void copyInto(PaintKey dst)
	{
		dst.paintKey = paintKey;
		dst.styleKey = styleKey;
	}

	public PaintKey copy()
	{
		PaintKey dst = new PaintKey();
		copyInto(dst);
		return dst;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean isEqualTo(PaintKey val)
	{
		return ObjectHelper.areEqual(val.paintKey, paintKey) && ObjectHelper.areEqual(val.styleKey, styleKey);
	}

	@Override
	public int hashCode()
	{
		return HashCodes.combine(this.paintKey, this.styleKey);
	}

	@Override
	public boolean equals(Object val)
	{
		if (ObjectHelper.referenceEquals(null, val))
		{
			return false;
		}

		if (ObjectHelper.referenceEquals(this, val))
		{
			return true;
		}

		if (!(val instanceof PaintKey))
		{
			return false;
		}

		return isEqualTo((PaintKey) val);
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	@Override
	public void CloneTo(Object src)
	{
		// The argument is the destination, since this key's fields are copied into it; an argument
		// that is not a PaintKey throws ClassCastException.
		copyInto((PaintKey)src);
	}

}
