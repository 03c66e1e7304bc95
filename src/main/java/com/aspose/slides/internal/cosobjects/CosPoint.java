/*
 * Reads one point from a CosArray that can hold many points: the point at index i uses elements 2i
 * and 2i+1. The default constructor builds [0, 1] with index 0, which gives X 0 and Y 1.
 * toCosObject returns the whole array, not just this point's pair.
 */
package com.aspose.slides.internal.cosobjects;

import com.aspose.slides.internal.cos.CosArray;
import com.aspose.slides.internal.cos.CosNumber;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.cos.CosObjectHolder;
import com.aspose.slides.internal.cos.CosReal;

public class CosPoint implements CosObjectHolder
{
	private CosArray values;
	private int index;

	public CosPoint()
	{
		values = new CosArray();
		values.add(new CosReal(0f));
		values.add(new CosReal(1f));
		index = 0;
	}

	public CosPoint(CosArray values, int index)
	{
		this.values = values;
		this.index = index;
	}

	@Override
	public final CosObject toCosObject()
	{ return values;}

	public final float getX()
	{ return ((CosNumber) values.get(2 * index)).floatValue();}

	public final float getY()
	{ return ((CosNumber) values.get(2 * index + 1)).floatValue();}
}
