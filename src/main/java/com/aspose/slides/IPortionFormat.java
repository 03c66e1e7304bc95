package com.aspose.slides;

/**
 * The text format of a portion.
 */
public interface IPortionFormat
{
	/**
	 * Bold: 1 true, 0 false, -1 not defined (inherited).
	 */
	byte getFontBold();

	/**
	 * Italic: 1 true, 0 false, -1 not defined (inherited).
	 */
	byte getFontItalic();
}
