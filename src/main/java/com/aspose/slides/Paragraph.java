/*
 * Links a paragraph up to its collection, one step in the chain that getParent_Immediate walks
 * from a portion to its text frame.
 */
package com.aspose.slides;

/**
 * A paragraph of a text frame. Only the part that math portions use is here.
 */
public class Paragraph implements ChartGroupParent
{
	private ParagraphCollection parent;

	/**
	 * The paragraph collection that holds this paragraph, or null.
	 */
	@Override
	public final ChartGroupParent getParent_Immediate()
	{
		return parent;
	}
}
