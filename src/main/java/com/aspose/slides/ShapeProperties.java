/*
 * Plain mutable record of per-shape rendering values, from counters and flags to text lines,
 * ranges, a mesh and a fill. Each setter stores its argument as given with no validation or copy,
 * so nulls and any int value are accepted and the caller shares the stored objects. Until set,
 * ints read 0, the flag reads false and references read null.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;

class ShapeProperties
{
	private int index;

	public final int getIndex()
	{
		return index;
	}

	public final void setIndex(int value)
	{
		index = value;
	}

	private int count;

	public final int getCount()
	{
		return count;
	}

	public final void setCount(int value)
	{
		count = value;
	}

	private boolean visible;

	public final boolean getVisible()
	{
		return visible;
	}

	public final void setVisible(boolean value)
	{
		visible = value;
	}

	/**
	 * Holds the caller's list itself, so changes made through either reference are seen by both.
	 */
	private List<com.aspose.slides.internal.text.TextLine> items;

	public final List<com.aspose.slides.internal.text.TextLine> getItems()
	{
		return items;
	}

	public final void setItems(List<com.aspose.slides.internal.text.TextLine> value)
	{
		items = value;
	}

	private com.aspose.slides.internal.drawing.TextRange fill;

	public final com.aspose.slides.internal.drawing.TextRange getFill()
	{
		return fill;
	}

	public final void setFill(com.aspose.slides.internal.drawing.TextRange value)
	{
		fill = value;
	}

	private com.aspose.slides.internal.drawing.TextRange line;

	public final com.aspose.slides.internal.drawing.TextRange getLine()
	{
		return line;
	}

	public final void setLine(com.aspose.slides.internal.drawing.TextRange value)
	{
		line = value;
	}

	private com.aspose.slides.internal.raster.ShapeMesh effect;

	public final com.aspose.slides.internal.raster.ShapeMesh getEffect()
	{
		return effect;
	}

	public final void setEffect(com.aspose.slides.internal.raster.ShapeMesh value)
	{
		effect = value;
	}

	private int flags;

	public final int getFlags()
	{
		return flags;
	}

	public final void setFlags(int value)
	{
		flags = value;
	}

	private ShapeFill transform;

	public final ShapeFill getTransform()
	{
		return transform;
	}

	public final void setTransform(ShapeFill value)
	{
		transform = value;
	}

	private int opacity;

	public final int getOpacity()
	{
		return opacity;
	}

	public final void setOpacity(int value)
	{
		opacity = value;
	}
}
