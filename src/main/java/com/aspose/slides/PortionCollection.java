/*
 * Links a paragraph's portions up to their paragraph; getParent_Immediate and getParentParagraph
 * return the same field, one typed for the parent chain.
 */
package com.aspose.slides;

/**
 * The portions of a paragraph. Only the part that math portions use is here.
 */
final class PortionCollection implements ChartGroupParent
{
	private Paragraph parentParagraph;

	final Paragraph getParentParagraph()
	{
		return parentParagraph;
	}

	@Override
	public final ChartGroupParent getParent_Immediate()
	{
		return parentParagraph;
	}
}
