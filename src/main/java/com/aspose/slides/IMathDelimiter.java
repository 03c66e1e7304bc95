/*
 * A delimiter element that exposes its arguments as a collection, along with the opening,
 * separator and closing characters and the growth and shape settings; delimit returns a delimiter
 * that uses the given separator character.
 */
package com.aspose.slides;

/**
 * A sequence of arguments enclosed in brackets and split by a separator.
 */
public interface IMathDelimiter extends IMathElement
{
	IMathElementCollection getArguments();
	char getBeginningCharacter();
	void setBeginningCharacter(char value);
	char getSeparatorCharacter();
	void setSeparatorCharacter(char value);
	char getEndingCharacter();
	void setEndingCharacter(char value);
	boolean getGrowToMatchOperandHeight();
	void setGrowToMatchOperandHeight(boolean value);
	int getDelimiterShape();
	void setDelimiterShape(int value);
	IMathDelimiter delimit(char separatorCharacter);
}
