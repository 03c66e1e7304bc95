/*
 * Holds the fill choice for a chart group parent. The fill type byte selects the source: type 1
 * uses this object's own FillFormat, type 2 resolves a theme fill style by style index and passes
 * this object's ColorFormat to that lookup, and any other type yields null. Both setters bump a
 * private change counter.
 */
package com.aspose.slides;

class FillSource implements ChartGroupParent
{
	private byte fillType; 
	private FillFormat fillFormat;
	private ColorFormat colorFormat;
	private long styleIndex;
	private ChartGroupParent parent;

	/**
	 * Incremented once per setter call through markChanged.
	 */
	private long changeCount;

	public final long getStyleIndex()
	{
		return this.styleIndex;
	}

	public final void setStyleIndex(long value)
	{
		styleIndex = value;
		markChanged();
	}

	public final IFillFormat getFillFormat()
	{
		return this.fillFormat;
	}

	public final IColorFormat getColorFormat()
	{
		return this.colorFormat;
	}

	public final byte getFillType()
	{
		return this.fillType;
	}

	public final void setFillType(byte value)
	{
		fillType = value;
		markChanged();
	}

	FillSource(ChartGroupParent parent)
	{
		this.fillType = 0;
		this.parent = parent;
		this.fillFormat = new FillFormat(this);
		this.colorFormat = new ColorFormat(this);
		fillType = 0;
	}

	final IFillParamSource getFillParamSource(IBaseSlide slide, IThemeEffectiveData themeEx)
	{
		// Type 0, which the constructor sets, and any value other than 1 or 2 fall through to
		// return null.
		switch (fillType)
		{
			case 1:
				return this.fillFormat;
			case 2:
				EffectiveTheme theme = (EffectiveTheme) themeEx;
				// styleIndex is narrowed to int, so any value above Integer.MAX_VALUE wraps before
				// the lookup.
				return theme.resolveFillStyle(slide, (int)this.styleIndex, this.colorFormat);
		}

		return null;
	}

	final SolidFillFormat getEffectiveFillType(IBaseSlide slide)
	{
		switch (fillType)
		{
			case 1:
				return this.fillFormat.getSolidFormat();
			case 2:
				// The theme comes from the slide itself rather than from a caller-supplied
				// argument as in getFillParamSource.
				FillFormatWrapper fill = ((EffectiveTheme) slide.createThemeEffective()).resolveFillStyle(slide, (int)styleIndex, this.colorFormat);
				// When the theme style does not resolve, this returns SolidFillFormat.DEFAULT
				// where getFillParamSource would return null.
				return fill != null ? fill.solidFormat : SolidFillFormat.DEFAULT;
		}
		return null;
	}

	@Override
	public final ChartGroupParent getParent_Immediate()
	{
		return this.parent;
	}

	/* Increments the change counter; called whenever a property changes. */
	private void markChanged()
	{
		changeCount++;
	}
}
