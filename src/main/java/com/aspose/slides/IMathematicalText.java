/*
 * The text value is read and replaced as a string; the format has a getter only.
 */
package com.aspose.slides;

/**
 * A run of mathematical text with its format.
 */
public interface IMathematicalText extends IMathElement
{
	String getValue();
	void setValue(String value);
	IPortionFormat getFormat();
}
