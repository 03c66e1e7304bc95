/*
 * Reads axis label settings from a markup element's attributes, keyed by numeric attribute id.
 * Unknown ids are ignored, and any setting not present keeps its default: 4 for the skips, 0 for
 * both modes, and null for the strings.
 */
package com.aspose.slides;

class ChartAxisOptions extends MarkupParserBase
{
	private String categoryFormat;

	public final String getCategoryFormat()
	{
		return categoryFormat;
	}

	private String valueFormat;

	public final String getValueFormat()
	{
		return valueFormat;
	}

	private String titleText;

	public final String getTitleText()
	{
		return titleText;
	}

	private int tickLabelSkip = 4;

	public final int getTickLabelSkip()
	{
		return tickLabelSkip;
	}

	private int tickMarkSkip = 4;

	private int labelPositionAfter = 0;

	public final int getLabelPositionAfter()
	{
		return labelPositionAfter;
	}

	private int stepMode = 0;

	public final int getStepMode()
	{
		return stepMode;
	}

	/**
	Reads the axis settings from the attributes of the given element.
	*/
	public ChartAxisOptions(com.aspose.slides.internal.markup.MarkupElement element)
	{
		for(com.aspose.slides.internal.markup.MarkupAttribute el : element.getAttributes())
		{
			switch (el.getId())
			{
				case 22:
					this.tickLabelSkip = parseInt(el.getValue());
					break;
				case 53:
					this.tickMarkSkip = parseInt(el.getValue());
					break;
				case 33:
					// Only the exact value "aft" gives 1; any other value gives 0.
					this.labelPositionAfter = "aft".equals(el.getValue()) ? (byte)1 : (byte)0;
					break;
				case 34:
					// The mapping is inverted: "step" gives 0 and any other value gives 1.
					this.stepMode = "step".equals(el.getValue()) ? (byte)0 : (byte)1;
					break;
				case 36:
					this.categoryFormat = el.getValue();
					break;
				case 32:
					this.titleText = el.getValue();
					break;
				case 35:
					this.valueFormat = el.getValue();
					break;
			}
		}
	}
}
