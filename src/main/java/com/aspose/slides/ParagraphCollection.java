/*
 * Links the paragraph list up to its text frame; getParent_Immediate and getParentTextFrame return
 * the same field, one typed for the parent chain.
 */
package com.aspose.slides;

/**
 * The paragraphs of a text frame. Only the part that math portions use is here.
 */
final class ParagraphCollection implements ChartGroupParent
{
	private TextFrame parentTextFrame;

	final TextFrame getParentTextFrame()
	{
		return parentTextFrame;
	}

	@Override
	public final ChartGroupParent getParent_Immediate()
	{
		return parentTextFrame;
	}
}
