/*
 * Holds the settings of one chart style entry as a mutable property bag on top of
 * StyleElementBase: identity and text fields, flags, six style index slots, a source id and five
 * optional format objects. Each accessor reads or writes one field directly, with no validation
 * and no side effects. Callers therefore own any range or consistency rules, and they share
 * whatever objects they pass in.
 */
package com.aspose.slides;

class ChartStyleInfo extends StyleElementBase
{
	private long id;
	private String name;
	private String label;
	private String description;
	/**
	 * A new instance starts with the DEFAULT constant of ColorSchemeType, so the scheme is defined
	 * before any setter runs.
	 */
	private int colorScheme = com.aspose.slides.internal.chartstyle.ColorSchemeType.DEFAULT;
	/**
	 * A new entry starts at version 1, enabled, unlocked, not customized and not read-only.
	 */
	private long version = 1L;
	private boolean customized = false;
	private boolean locked = false;
	private long offset = 0L;
	private boolean enabled = true;
	private boolean readOnly = false;

	/**
	 * The index slots start at 0xFFFFFFFFL, which is 4294967295, the largest unsigned 32-bit
	 * value. They are longs so that value stays positive, whereas an int with the same bits would
	 * read as -1. The setters accept any long, so larger or negative values are stored unchecked.
	 */
	private long lineIndex = 0xFFFFFFFFL;
	private long fillIndex = 0xFFFFFFFFL;
	private long effectIndex = 0xFFFFFFFFL;
	private long fontIndex = 0xFFFFFFFFL;
	private long colorIndex = 0xFFFFFFFFL;
	private long themeIndex = 0xFFFFFFFFL;

	/**
	 * Title, category and subtitle stay null until set, and sourceId shares the all-ones 32-bit
	 * default of the index slots.
	 */
	private String title;
	private String category;
	private String subtitle;
	private long sourceId = 0xFFFFFFFFL;

	/**
	 * The five format objects start null and may stay null. Their getters return them as stored,
	 * so mutating a returned object changes this entry too.
	 */
	private com.aspose.slides.internal.chartstyle.ShadowFormatData shadowFormat;
	private com.aspose.slides.internal.chartstyle.FillFormatData fillFormat;
	private com.aspose.slides.internal.chartstyle.TextFormatData textFormat;
	private com.aspose.slides.internal.chartstyle.LineStyleData lineStyle;
	private com.aspose.slides.internal.markup.ExtensionList4 effectStyle;

	public final long getId()
	{
		return id;
	}
	public final void setId(long value)
	{
		id = value;
	}

	public final String getName()
	{
		return name;
	}
	public final void setName(String value)
	{
		name = value;
	}

	public final String getLabel()
	{
		return label;
	}
	public final void setLabel(String value)
	{
		label = value;
	}

	public final String getDescription()
	{
		return description;
	}
	public final void setDescription(String value)
	{
		description = value;
	}

	public final int getColorScheme()
	{
		return colorScheme;
	}
	/**
	 * Any int is stored, even one outside the ColorSchemeType constants.
	 */
	public final void setColorScheme(int value)
	{
		colorScheme = value;
	}

	public final long getVersion()
	{
		return version;
	}
	public final void setVersion(long value)
	{
		version = value;
	}

	public final boolean getCustomized()
	{
		return customized;
	}
	public final void setCustomized(boolean value)
	{
		customized = value;
	}

	public final boolean getLocked()
	{
		return locked;
	}
	public final void setLocked(boolean value)
	{
		locked = value;
	}

	public final long getOffset()
	{
		return offset;
	}
	public final void setOffset(long value)
	{
		offset = value;
	}

	public final boolean getEnabled()
	{
		return enabled;
	}
	public final void setEnabled(boolean value)
	{
		enabled = value;
	}

	public final boolean getReadOnly()
	{
		return readOnly;
	}
	public final void setReadOnly(boolean value)
	{
		readOnly = value;
	}

	public final long getLineIndex()
	{
		return lineIndex;
	}
	public final void setLineIndex(long value)
	{
		lineIndex = value;
	}

	public final long getFillIndex()
	{
		return fillIndex;
	}
	public final void setFillIndex(long value)
	{
		fillIndex = value;
	}

	public final long getEffectIndex()
	{
		return effectIndex;
	}
	public final void setEffectIndex(long value)
	{
		effectIndex = value;
	}

	public final long getFontIndex()
	{
		return fontIndex;
	}
	public final void setFontIndex(long value)
	{
		fontIndex = value;
	}

	public final long getColorIndex()
	{
		return colorIndex;
	}
	public final void setColorIndex(long value)
	{
		colorIndex = value;
	}

	public final long getThemeIndex()
	{
		return themeIndex;
	}
	public final void setThemeIndex(long value)
	{
		themeIndex = value;
	}

	public final String getTitle()
	{
		return title;
	}
	public final void setTitle(String value)
	{
		title = value;
	}

	public final String getCategory()
	{
		return category;
	}
	public final void setCategory(String value)
	{
		category = value;
	}

	public final String getSubtitle()
	{
		return subtitle;
	}
	public final void setSubtitle(String value)
	{
		subtitle = value;
	}

	public final long getSourceId()
	{
		return sourceId;
	}
	public final void setSourceId(long value)
	{
		sourceId = value;
	}

	public final com.aspose.slides.internal.chartstyle.ShadowFormatData getShadowFormat()
	{
		return shadowFormat;
	}
	public final void setShadowFormat(com.aspose.slides.internal.chartstyle.ShadowFormatData value)
	{
		shadowFormat = value;
	}

	public final com.aspose.slides.internal.chartstyle.FillFormatData getFillFormat()
	{
		return fillFormat;
	}
	public final void setFillFormat(com.aspose.slides.internal.chartstyle.FillFormatData value)
	{
		fillFormat = value;
	}

	public final com.aspose.slides.internal.chartstyle.TextFormatData getTextFormat()
	{
		return textFormat;
	}
	public final void setTextFormat(com.aspose.slides.internal.chartstyle.TextFormatData value)
	{
		textFormat = value;
	}

	public final com.aspose.slides.internal.chartstyle.LineStyleData getLineStyle()
	{
		return lineStyle;
	}
	public final void setLineStyle(com.aspose.slides.internal.chartstyle.LineStyleData value)
	{
		lineStyle = value;
	}

	public final com.aspose.slides.internal.markup.ExtensionList4 getEffectStyle()
	{
		return effectStyle;
	}
	public final void setEffectStyle(com.aspose.slides.internal.markup.ExtensionList4 value)
	{
		effectStyle = value;
	}
}
