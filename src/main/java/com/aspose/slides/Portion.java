/*
 * Gives a text run its format and its link up the parent chain to its collection.
 */
package com.aspose.slides;

/**
 * A run of text in a paragraph, with its format. Only the part that math portions use is here.
 */
public class Portion implements ChartGroupParent
{
	/**
	 * Made with the portion and never replaced; both getters hand out this same object, one typed
	 * as the interface and one as the base class.
	 */
	private final PortionFormat portionFormat = new PortionFormat();
	private PortionCollection parent;

	public Portion()
	{
	}

	public final IPortionFormat getPortionFormat()
	{
		return portionFormat;
	}

	final BasePortionFormat getPortionFormatInternal()
	{
		return portionFormat;
	}

	/**
	 * The portion collection that holds this portion, or null.
	 */
	@Override
	public final ChartGroupParent getParent_Immediate()
	{
		return parent;
	}
}
