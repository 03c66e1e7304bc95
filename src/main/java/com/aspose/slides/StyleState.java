/*
 * Holds mutable formatting state for a styled element. It keeps fill, stroke and outline hosts,
 * four effect lists, an angle, visibility and enabled flags, and index, rank, count and seed
 * numbers. Every member is a plain getter and setter pair with no validation, so callers keep the
 * fields consistent with each other.
 */
package com.aspose.slides;

class StyleState extends EffectBase
{
	private double angle;
	private boolean visible = true;
	/**
	 * Index and rank start at -1 until assigned, visible starts true and enabled false; fill,
	 * stroke, outline and the effect lists stay null until set.
	 */
	private int index = -1;
	private com.aspose.slides.internal.markup.ChartPartHost fill;
	private com.aspose.slides.internal.markup.ChartPartHost stroke;
	private com.aspose.slides.internal.markup.ChartPartHost outline;
	private boolean enabled = false;
	private int rank = -1;
	/**
	 * The initializer runs for every new instance, so each starts with a seed from its own fresh
	 * GUID until setSeed replaces it.
	 */
	private int seed = computeSeed();
	private int count;

	private com.aspose.slides.internal.markup.EntryList shadow;
	private com.aspose.slides.internal.markup.EntryList glow;
	private com.aspose.slides.internal.markup.EntryList reflection;
	private com.aspose.slides.internal.markup.EntryList softEdge;

	public StyleState()
	{
	}

	public final com.aspose.slides.internal.markup.EntryList getShadow()
	{
		return shadow;
	}

	public final void setShadow(com.aspose.slides.internal.markup.EntryList value)
	{
		shadow = value;
	}

	public final com.aspose.slides.internal.markup.EntryList getGlow()
	{
		return glow;
	}

	public final void setGlow(com.aspose.slides.internal.markup.EntryList value)
	{
		glow = value;
	}

	public final com.aspose.slides.internal.markup.EntryList getReflection()
	{
		return reflection;
	}

	public final void setReflection(com.aspose.slides.internal.markup.EntryList value)
	{
		reflection = value;
	}

	public final com.aspose.slides.internal.markup.EntryList getSoftEdge()
	{
		return softEdge;
	}

	public final void setSoftEdge(com.aspose.slides.internal.markup.EntryList value)
	{
		softEdge = value;
	}

	public final double getAngle()
	{
		return angle;
	}

	public final void setAngle(double value)
	{
		angle = value;
	}

	/**
	 * Returns the fill exactly as stored by setFill; the visibility flag is not consulted.
	 */
	public final com.aspose.slides.internal.markup.ChartPartHost getVisibleFill()
	{
		return fill;
	}

	public final void setFill(com.aspose.slides.internal.markup.ChartPartHost value)
	{
		fill = value;
	}

	public final com.aspose.slides.internal.markup.ChartPartHost getStroke()
	{
		return stroke;
	}

	public final void setStroke(com.aspose.slides.internal.markup.ChartPartHost value)
	{
		stroke = value;
	}

	public final com.aspose.slides.internal.markup.ChartPartHost getOutline()
	{
		return outline;
	}

	public final void setOutline(com.aspose.slides.internal.markup.ChartPartHost value)
	{
		outline = value;
	}

	public final int getIndex()
	{
		return index;
	}

	public final void setIndex(int value)
	{
		index = value;
	}

	public final boolean isEnabled()
	{
		return enabled;
	}

	public final void setEnabled(boolean value)
	{
		enabled = value;
	}

	public final int getRank()
	{
		return rank;
	}

	public final void setRank(int value)
	{
		rank = value;
	}

	public final int getSeed()
	{
		return seed;
	}

	public final void setSeed(int value)
	{
		seed = value;
	}

	public final int getCount()
	{
		return count;
	}

	public final void setCount(int value)
	{
		count = value;
	}

	public final boolean isVisible()
	{
		return visible;
	}

	public final void setVisible(boolean value)
	{
		visible = value;
	}

	private int computeSeed()
	{
		// Takes the string form of a new GUID, hashes it and passes the result through abs.
		String encoded = com.aspose.slides.ms.System.Guid.newGuid().toString();

		return com.aspose.slides.ms.System.Math.abs(encoded.hashCode());
	}

}
