/*
 * Holds effective sketch settings as a packed long and a sketch type, where -1 means the type is
 * unset. assignFrom first copies another instance, then lets a SketchFormat overwrite both fields
 * only when its type is not -1. reset restores both defaults.
 */
package com.aspose.slides;

import com.aspose.slides.internal.colorparser.MathUtil;

final class SketchFormatData2 extends EffectiveDataBase<SketchFormat, SketchFormatData2> implements ISketchFormatEffectiveData
{
	long packedValue = 1219033472L;
	int sketchType = (int)-1;
	
	final void reset()
	{
		packedValue = 1219033472L;
		sketchType = (int)-1;
	}
	
	@Override
	public final int getSketchType()
	{
		return sketchType;
	}

	final void copyFrom(CellFormatBase source)
	{
		// The cast requires source to be a SketchFormatData2; any other CellFormatBase raises
		// ClassCastException.
		SketchFormatData2 src = (SketchFormatData2)source;
		this.packedValue = src.packedValue;
		this.sketchType = src.sketchType;
	}

	@Override
	void assignFrom(CellFormatBase cellFormat, SketchFormat sourceFormat)
	{
		copyFrom(cellFormat);
		setFromFormat(sourceFormat);
	}

	final void setFromFormat(SketchFormat sketchFormat)
	{
		// A format whose type is -1 leaves the values copied from cellFormat unchanged.
		if (sketchFormat.getSketchType() != (int)-1)
		{
			this.packedValue = sketchFormat.getPackedValue();
			this.sketchType = sketchFormat.getSketchType();
		}
	}

	@Override
	boolean isEqual(SketchFormatData2 other)
	{
		// A null other is never equal; otherwise both fields must match.
		if (other == null)
			return false;

		// All bits of packedValue take part in equality.
		return MathUtil.areEqual(this.packedValue, other.packedValue) &&
			this.sketchType == other.sketchType;
	}
}
