/*
 * Holds a portion's bold and italic settings as tri-state bytes, both -1 until copyFrom takes
 * another format's values; the getters are final, so subclasses cannot change what they report.
 */
package com.aspose.slides;

/**
 * The text format values of a portion. Tri-state values are 1 true, 0 false, -1 not defined; a
 * new format defines none.
 */
abstract class BasePortionFormat implements IPortionFormat
{
	private byte fontBold = -1;
	private byte fontItalic = -1;

	@Override
	public final byte getFontBold()
	{
		return fontBold;
	}

	@Override
	public final byte getFontItalic()
	{
		return fontItalic;
	}

	/**
	 * Takes every value of the given format.
	 */
	final void copyFrom(BasePortionFormat format)
	{
		fontBold = format.fontBold;
		fontItalic = format.fontItalic;
	}
}
