/*
 * Ends the parent chain that portions and paragraphs walk up.
 */
package com.aspose.slides;

/**
 * A shape's text frame. Only the part that math portions use is here: the flag that its text has
 * changed since it was last laid out.
 */
public class TextFrame implements ChartGroupParent
{
	private boolean changed;

	final void setChanged(boolean value)
	{
		changed = value;
	}

	@Override
	public final ChartGroupParent getParent_Immediate()
	{
		// A text frame has no parent in this chain, so walks up from a portion stop here.
		return null;
	}
}
